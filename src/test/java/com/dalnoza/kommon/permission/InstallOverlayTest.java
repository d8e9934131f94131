/*
 * Checks the two permissions that AndPermission obtains through a system settings page: installing
 * packages and drawing overlays. Each request starts PermissionActivity, which opens a settings
 * page for a result. settingsPage builds that activity, checks the page, optionally changes the
 * permission state as a user would, returns a cancelled result and runs the main looper. The
 * listener's calls collect in told.
 */
package com.dalnoza.kommon.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job b: the install-packages and the overlay permissions, each through its settings page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallOverlayTest {
    /**
     * These fields are initialised per test instance, so each test gets its own activity and its
     * own list.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> told = new ArrayList<>();
    private final PermissionListener listener = new PermissionListener() {
        @Override public void onGranted() { told.add("granted"); }
        @Override public void onDenied() { told.add("denied"); }
    };

    /** Opens the PermissionActivity that was started and returns the settings page it opened. */
    private Intent settingsPage(String action, boolean allowAfter, Runnable allow) {
        // Built from the next intent the app started, which must be PermissionActivity's.
        Activity host = Robolectric.buildActivity(PermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent page = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(action, page.getAction());
        // The settings page is scoped to this app through a package URI.
        assertEquals("package:" + app.getPackageName(), page.getDataString());
        // This runs before the result comes back, so the permission check that follows sees the
        // new state.
        if (allowAfter) allow.run();
        // RESULT_CANCELED matches a user pressing back, so the outcome depends only on the
        // permission state.
        shadowOf(host).receiveResult(page, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return page;
    }

    @Test
    public void installPermissionThenTheInstaller() throws Exception {
        File apk = new File(app.getFilesDir(), "update.apk");
        apk.createNewFile();
        // The test starts without install rights, so the request has to go through the settings
        // page.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        AndPermission.with(caller).install().file(apk).onAction(listener).start();
        settingsPage(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, true,
                () -> shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true));
        assertEquals(List.of("granted"), told);
        // Once the permission is granted, the installer intent is started from the calling
        // activity.
        Intent installer = shadowOf(caller).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The APK is handed over as a content URI through a provider whose authority is the
        // package name plus a suffix.
        assertEquals(app.getPackageName() + ".file.path.share", installer.getData().getAuthority());
    }

    @Test
    public void overlayPermissionDeniedThenGranted() {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED denies the overlay app-op, which canDrawOverlays reports as false.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(AndPermission.with(caller).canDrawOverlays());
        AndPermission.with(caller).overlay().onAction(listener).start();
        // The user returns without allowing anything, so the listener hears denied.
        settingsPage(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, false, null);
        assertEquals(List.of("denied"), told);

        shadowOf(ops).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The permission is already allowed, so granted arrives without any settings page.
        AndPermission.with(caller).overlay().onAction(listener).start();
        assertEquals(List.of("denied", "granted"), told);
    }
}
