/*
 * Drives the kommon runtime against the app manager's content provider under Robolectric. init
 * reads this package's row, a broadcast guarded by a permission switches the environment and
 * notifies the listener, and setBaseURL writes back to the same row. The steps share one
 * application and the KRuntime singleton, so they must run in this order within a single test,
 * with unInit last.
 */
package com.dalnoza.kommon.app;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.dalnoza.kommon.env.AppColumn;
import com.dalnoza.kommon.env.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.AppManagerProvider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job c: the environment from the app manager's provider, its change broadcast, the base URL written back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KRuntimeTest {

    @Test
    public void readsFollowsAndWritesTheEnvironment() {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is registered before put and init so that both reach it through its
        // authority.
        Robolectric.setupContentProvider(AppManagerProvider.class, AppManagerProvider.AUTHORITY);
        // Whatever this row holds, init must then report ENV_BETA, debug mode on and this base
        // URL.
        AppManagerProvider.put(app, "http://127.0.0.1:8080/", 1, 1);
        Kommon.INSTANCE.init(app);
        assertSame(Environment.ENV_BETA, KRuntime.getEnv());
        assertTrue(KRuntime.isDebugMode());
        assertEquals("http://127.0.0.1:8080/", KRuntime.getEnv().getBaseUrl());

        List<Object> told = new ArrayList<>();
        // Each call appends two entries, the package and then the environment, so exactly one
        // delivered change leaves two.
        KRuntime.INSTANCE.setOnEnvironmentChangeListener((pkg, env) -> { told.add(pkg); told.add(env); });
        String permission = "com.dalnoza.kommon.permission.ENV_CHANGED";
        // Names another package, so it must not reach the listener even though it carries the
        // permission.
        app.sendBroadcast(new Intent("com.dalnoza.appmanager.env_changed")
                .putExtra("extra_package_name", "other.app").putExtra("extra_env_code", 0), permission);
        app.sendBroadcast(new Intent("com.dalnoza.appmanager.env_changed") // a sender without the permission
                .putExtra("extra_package_name", app.getPackageName()).putExtra("extra_env_code", 2)
                .putExtra("extra_base_url", "http://127.0.0.1:6060/").putExtra("extra_mode", 1));
        app.sendBroadcast(new Intent("com.dalnoza.appmanager.env_changed")
                .putExtra("extra_package_name", app.getPackageName()).putExtra("extra_env_code", 0)
                .putExtra("extra_base_url", "http://127.0.0.1:9090/").putExtra("extra_mode", 0), permission);
        // The broadcasts wait on the main looper; nothing is delivered, and told stays empty,
        // until it idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, told.size());
        assertEquals(app.getPackageName(), told.get(0));
        assertSame(Environment.ENV_RELEASE, told.get(1));
        assertFalse(KRuntime.isDebugMode());
        assertEquals("http://127.0.0.1:9090/", KRuntime.getEnv().getBaseUrl());

        // Read back through the resolver, the row keeps env code 0 from the last accepted
        // broadcast while base_url takes the new value.
        KRuntime.INSTANCE.setBaseURL("http://127.0.0.1:7070/");
        try (Cursor c = app.getContentResolver().query(AppColumn.CONTENT_URI, null, "package_name=?",
                new String[]{app.getPackageName()}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("http://127.0.0.1:7070/", c.getString(c.getColumnIndex("base_url")));
            assertEquals(0, c.getInt(c.getColumnIndex("env_code")));
        }
        Kommon.INSTANCE.unInit(app);
    }
}
