/*
 * Drives the version check from the settings screen against Device.backend.release. The test logs
 * in, goes through tab 4 to SettingActivity, taps the version row and inspects the latest dialog.
 * With updatestate 2 the dialog cannot be cancelled, tv_close is invisible, and the upgrade button
 * starts an ACTION_VIEW intent for the apk URL and dismisses the dialog. The release map stays
 * shared with the backend, so setting updatestate to 1 changes the next response: the dialog
 * becomes cancelable and tv_close closes it.
 */
package com.torteren.nightchat.base;

import static com.torteren.nightchat.Device.backend;
import static com.torteren.nightchat.Device.settle;
import static com.torteren.nightchat.Device.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.MainActivity;
import com.torteren.nightchat.activity.mine.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The version check (BaseActivity.upAppUpData) from 设置 when a newer release is out, forced or optional ("已是最新版本": SettingTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class UpdateCheckTest {
    @After
    public void stop() {
        Device.stop();
    }

    @Test
    public void newerReleaseOffersTheUpdateForcedOrNot() throws Exception {
        // Filled before login so that every later version request reads these values.
        backend.release.putAll(Map.of("updatestate", 2, "verint", 6000, "vername", "2.0.0", "content", "修复已知问题",
                "url", backend.baseUrl() + "apk/nightchat.apk"));
        MainActivity main = Device.login("13800000001", "abc123");
        Device.click(main, R.id.ll_tab4);
        Device.click(main, R.id.ll_setting);
        // Robolectric only records started activities, so Device.open builds the settings screen
        // from the intent MainActivity started.
        SettingActivity setting = Device.open(SettingActivity.class, started(SettingActivity.class));
        Device.click(setting, R.id.ll_banben);
        // Lets the asynchronous release request answer before the dialog is looked up.
        settle(300);
        Dialog update = ShadowDialog.getLatestDialog();
        // The dialog shows vername with a V in front: "2.0.0" becomes "V2.0.0".
        assertEquals("V2.0.0", ((TextView) update.findViewById(R.id.tv_versionsss)).getText().toString());
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_versionText)).getText().toString());
        assertEquals(View.INVISIBLE, update.findViewById(R.id.tv_close).getVisibility()); // forced: no way to close it
        assertFalse(shadowOf(update).isCancelable());
        update.findViewById(R.id.tv_versionSJ).performClick();
        // The upgrade button hands the apk URL to a view intent recorded on the settings activity,
        // and also dismisses the dialog.
        Intent download = org.robolectric.Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(backend.baseUrl() + "apk/nightchat.apk", download.getDataString());
        assertTrue(!update.isShowing());

        // Only updatestate changes, so the second dialog describes the same release.
        backend.release.put("updatestate", 1); // optional: it can be closed
        Device.click(setting, R.id.ll_banben);
        settle(300);
        // The forced dialog is dismissed, so the latest dialog is now the new one.
        Dialog optional = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(optional).isCancelable());
        assertEquals(View.VISIBLE, optional.findViewById(R.id.tv_close).getVisibility());
        optional.findViewById(R.id.tv_close).performClick();
        assertFalse(optional.isShowing());
    }
}
