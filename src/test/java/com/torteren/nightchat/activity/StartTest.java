package com.torteren.nightchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.login.LoginActivity;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.fragment.main.HomeMainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.AppManagerProvider;
import standin.Backend;

/** The app's start: no stored user goes to the login screen by logout; a registered user logs in to the four tabs (location uploaded, rankings one tap away). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.DeviceApp.class)
public class StartTest {
    static Backend backend;

    public static class DeviceApp extends BaseAppLication {
        @Override
        public void onCreate() {
            try {
                backend = new Backend();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            Robolectric.setupContentProvider(AppManagerProvider.class, AppManagerProvider.AUTHORITY);
            AppManagerProvider.put(this, backend.baseUrl(), 0, 0);
            super.onCreate();
        }
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Runs the main looper while the network answers; the first started activity of that class, or null. */
    private static Intent started(Class<? extends Activity> cls) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
            }
        }
        return null;
    }

    @Test
    public void freshStartLogsOutToLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent login = started(LoginActivity.class);
        assertNotNull(login);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, login.getFlags() & flags);
        assertTrue(main.isFinishing());
    }

    @Test
    public void registeredUserLogsInToTheFourTabs() throws Exception {
        backend.codes.put("sms:13812345678", "246810");
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "Register").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write("phone=13812345678&password=abc123&code=246810".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13812345678");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        ((CheckBox) login.findViewById(R.id.chekBox)).setChecked(true);
        login.findViewById(R.id.tv_loginBtn).performClick();
        Intent next = started(MainActivity.class);
        assertNotNull(next);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNull(started(LoginActivity.class));
        assertEquals("首页找朋友消息我的", "" + ((TextView) main.findViewById(R.id.tv_tab_one)).getText()
                + ((TextView) main.findViewById(R.id.tv_tab_two)).getText() + ((TextView) main.findViewById(R.id.tv_tab_three)).getText()
                + ((TextView) main.findViewById(R.id.tv_tab_four)).getText());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeMainFragment && f.isVisible()));
        assertNotNull(backend.users.get(0).profile.get("address")); // the location went up (updateWeiZhi)
        main.findViewById(R.id.tv_ranking).performClick(); // the home tab's 排行榜
        assertNotNull(started(RankingListActivity.class));
    }
}
