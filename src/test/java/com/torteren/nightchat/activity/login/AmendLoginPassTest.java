/*
 * Changes the login password from the mine tab through settings, submitting on the same screen an
 * empty form, then a wrong old password, then the right one. type refills all three fields for
 * each attempt, so every attempt overwrites the previous input. Only the last attempt finishes the
 * screen and changes the password stored on the backend.
 */
package com.torteren.nightchat.activity.login;

import static com.torteren.nightchat.Device.settle;
import static com.torteren.nightchat.Device.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.MainActivity;
import com.torteren.nightchat.activity.mine.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Changing the login password: 我的 → 设置 → 修改登录密码. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class AmendLoginPassTest {
    @After
    public void stop() {
        Device.stop();
    }

    @Test
    public void changeTheLoginPassword() throws Exception {
        MainActivity main = Device.login("13800000001", "abc123");
        main.findViewById(R.id.ll_tab4).performClick();
        settle(300);
        main.findViewById(R.id.ll_setting).performClick();
        SettingActivity setting = Device.open(SettingActivity.class, started(SettingActivity.class));
        setting.findViewById(R.id.ll_amendPass).performClick();
        AmendLoginPassActivity amend = Device.open(AmendLoginPassActivity.class, started(AmendLoginPassActivity.class));

        // With every field empty, the first thing checked is the old password.
        amend.findViewById(R.id.tv_queding).performClick();
        assertEquals("请输入旧登录密码", ShadowToast.getTextOfLatestToast());
        settle(100);
        type(amend, "abc999", "newpass1", "newpass1");
        amend.findViewById(R.id.tv_queding).performClick();
        settle(300);
        assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast());
        // The wrong-password toast appears only after the settle, and the screen stays open for
        // another try.
        assertFalse(amend.isFinishing());

        type(amend, "abc123", "newpass1", "newpass1");
        amend.findViewById(R.id.tv_queding).performClick();
        settle(300);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(amend.isFinishing());
        assertEquals("newpass1", Device.backend.users.get(0).password);
    }

    /**
     * Fills the old, new and repeated new password fields in that order. The two new values are
     * separate parameters so that a mismatch could be typed, though this test always passes the
     * same value twice.
     */
    private static void type(AmendLoginPassActivity a, String old, String one, String two) {
        ((EditText) a.findViewById(R.id.et_phone_pass)).setText(old);
        ((EditText) a.findViewById(R.id.et_newPassWordOne)).setText(one);
        ((EditText) a.findViewById(R.id.et_newPassWordTwo)).setText(two);
    }
}
