/*
 * Drives AndPermission runtime requests end to end under Robolectric. The calling activity starts
 * PermissionActivity; the test builds that activity from the started intent, feeds it a permission
 * result, and records the listener's calls in told. settle runs out main-looper delays before
 * anything is checked. The tests cover grant and deny, a rationale that cancels, the settings page
 * offered after a denial, and a request from a fragment with no context.
 */
package com.dalnoza.kommon.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalnoza.kommon.permission.request.Rationale;
import com.dalnoza.kommon.permission.request.RequestExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job a: runtime permissions through AndPermission and PermissionActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndPermissionTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private Application app;
    private AppCompatActivity caller;
    /**
     * Holds one entry per listener callback, in the order the callbacks arrive.
     */
    private final List<String> told = new ArrayList<>();
    private final PermissionListener listener = new PermissionListener() {
        @Override public void onGranted() { told.add("granted"); }
        @Override public void onDenied() { told.add("denied"); }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fully set-up activity acts as the requester for each test.
        caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Builds the PermissionActivity the last start asked for. */
    private Activity permissionActivity() {
        // Started intents are taken in order, so each call consumes the next one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent.getComponent() == null) intent = shadowOf(app).getNextStartedActivity(); // the system's permission dialog
        // The test fails if anything other than PermissionActivity was started next.
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
    }

    private void settle() {
        // Runs the main-looper tasks due within the next 200ms, so callbacks posted with a short
        // delay have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void grantedGoesToOnGrantedDeniedToOnDenied() {
        AndPermission.with(caller).permission(CAMERA).onAction(listener).start();
        Activity asking = permissionActivity();
        // The activity must have asked the system for exactly the requested permission.
        assertArrayEquals(new String[]{CAMERA}, shadowOf(asking).getLastRequestedPermission().requestedPermissions);
        // The grant is recorded with the shadow package manager as well as being passed in the
        // result array.
        shadowOf(app).grantPermissions(CAMERA);
        asking.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{0});
        settle();
        // PermissionActivity finishes itself once it has delivered the result.
        assertTrue(asking.isFinishing());
        assertEquals("granted", told.get(0));

        shadowOf(app).denyPermissions(CAMERA);
        // The denial here goes straight to onDenied with no dialog. Compare the test below, where
        // settings are not turned off.
        AndPermission.with(caller).permission(CAMERA).settings(false).onAction(listener).start();
        permissionActivity().onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{-1});
        settle();
        assertEquals(List.of("granted", "denied"), told);
    }

    @Test
    public void rationaleShowsTheUngrantedPermissionsAndMayCancel() {
        // RECORD_AUDIO is already granted and only CAMERA is flagged for a rationale, so the
        // rationale should show CAMERA alone.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        List<Object> shown = new ArrayList<>();
        AndPermission.with(caller).permission(CAMERA, Manifest.permission.RECORD_AUDIO)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                        shown.add(data);
                        // Cancelling ends the request: no activity starts, and onDenied is called
                        // before start returns, with no looper run.
                        executor.cancel();
                    }
                }).settings(false).onAction(listener).start();
        assertEquals(List.of(List.of(CAMERA)), shown);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(List.of("denied"), told);
    }

    @Test
    public void alwaysDeniedOffersTheSettingsPage() {
        // Without settings(false), a denial first opens a dialog, and the listener hears nothing
        // yet.
        AndPermission.with(caller).permission(CAMERA).onAction(listener).start();
        permissionActivity().onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{-1});
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(told.isEmpty());
        // The positive button starts another PermissionActivity, which opens the app's details
        // page for a result.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();

        Activity settingsHost = permissionActivity();
        Intent settings = shadowOf(settingsHost).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The page targets this package through its package URI.
        assertEquals(app.getPackageName(), settings.getData().getSchemeSpecificPart());
        shadowOf(app).grantPermissions(CAMERA);
        // The cancel result code still leads to granted, so the outcome follows the permission
        // state, not the result code.
        shadowOf(settingsHost).receiveResult(settings, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(List.of("granted"), told);
    }

    @Test
    public void aDetachedFragmentAskingFirstLeavesLaterRequestsWorking() throws Exception {
        // Clears the cached manifest permission list through reflection, so the next request has
        // to read it again.
        Field manifest = AndPermission.class.getDeclaredField("sManifestPermissions");
        manifest.setAccessible(true);
        manifest.set(null, null); // as on a fresh start: the manifest list is not read yet
        AndPermission.with(new Fragment()).permission(CAMERA).onAction(listener).start(); // no context: nothing to do
        assertTrue(told.isEmpty());
        shadowOf(app).grantPermissions(CAMERA);
        // This request must still report granted, so the first attempt must not have left the
        // manifest cache in a state that blocks later requests.
        AndPermission.with(caller).permission(CAMERA).onAction(listener).start();
        assertEquals(List.of("granted"), told);
    }
}
