/*
 * Robolectric tests that drive the login screen and the screens it links to (registration,
 * forgotten password and the two agreements) against Device.backend. They check the toasts,
 * whether a screen finishes, and what the backend stores afterwards. Each flow opens LoginActivity
 * and taps a link, then builds the next screen from the intent that tap recorded. The SMS-code
 * flows first wait for the backend to issue a captcha and type it back. They then read the SMS
 * code the backend stored under "sms:" plus the phone number. Device.stop after every test tears
 * the shared state down.
 */
package com.torteren.nightchat.activity.login;

import static com.torteren.nightchat.Device.backend;
import static com.torteren.nightchat.Device.settle;
import static com.torteren.nightchat.Device.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;

/** Register, reset a password and read the agreements from the login screen; the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class LoginScreensTest {
    /**
     * The phone number every test uses; tests that need an existing account create it with
     * Accounts.newUser before opening any screen.
     */
    private static final String PHONE = "13900001111";

    /**
     * JUnit runs this even when a test throws, so a failed test still stops the Device before the
     * next one.
     */
    @After
    public void stop() {
        Device.stop();
    }

    /**
     * Fails with a ClassCastException if the id is not an EditText; setText runs any text watchers
     * at once.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static <T extends Activity> T fromLogin(int button, Class<T> cls) throws InterruptedException {
        // A null intent opens the login screen in its default state.
        LoginActivity login = Device.open(LoginActivity.class, null);
        // Under Robolectric the click only records the start intent; it does not create the next
        // activity.
        login.findViewById(button).performClick();
        // Device.started(cls) fetches the recorded intent, so the returned activity is the one the
        // click asked for, with its extras.
        return Device.open(cls, started(cls));
    }

    /** The captcha image was fetched (the backend issued it); its text as the user reads it off the image; the SMS code sent. */
    private static void requestSmsCode(Activity a, int phoneField, String phone) throws InterruptedException {
        // Polls up to 100 times with settle(50), about five seconds in all, until the backend has
        // a "captcha" code; if none appears it carries on and the final assert decides.
        for (int i = 0; i < 100 && backend.codes.get("captcha") == null; i++) settle(50);
        type(a, phoneField, phone);
        type(a, R.id.et_ImageYZM, backend.codes.get("captcha"));
        a.findViewById(R.id.btn_get_code).performClick();
        // Lets the code request reach the backend before the stored code is checked.
        settle(500);
        // SMS codes are keyed by "sms:" plus the phone, for example "sms:13900001111".
        assertNotNull(backend.codes.get("sms:" + phone));
    }

    @Test
    public void registerWithCaptchaAndSmsCode() throws Exception {
        RegisterActivity reg = fromLogin(R.id.tv_goZhuche, RegisterActivity.class);
        requestSmsCode(reg, R.id.et_phont, PHONE);
        // A successful send switches the button to the 60-second countdown text.
        assertEquals("60s后重新获取", ((TextView) reg.findViewById(R.id.btn_get_code)).getText().toString().toLowerCase());
        // Appending "0" adds one digit to the real code, so this first attempt must be refused.
        type(reg, R.id.et_codeYZM, backend.codes.get("sms:" + PHONE) + "0");
        type(reg, R.id.et_PassWord, "abc123");
        reg.findViewById(R.id.tv_zhuceBtn).performClick();
        settle(500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The refused attempt must leave no account behind for the phone.
        assertNull(Accounts.find(backend, PHONE));
        type(reg, R.id.et_codeYZM, backend.codes.get("sms:" + PHONE));
        reg.findViewById(R.id.tv_zhuceBtn).performClick();
        settle(500);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Success closes the register screen, and the password typed above is the one stored.
        assertTrue(reg.isFinishing());
        assertEquals("abc123", Accounts.find(backend, PHONE).password);
    }

    @Test
    public void resetForgottenPasswordThenLogIn() throws Exception {
        // The account must exist with the old password before the reset flow.
        Accounts.newUser(backend, PHONE, "old123", null);
        ForGetPassWordActivity reset = fromLogin(R.id.tv_forgetPass, ForGetPassWordActivity.class);
        requestSmsCode(reset, R.id.et_phone, PHONE);
        type(reset, R.id.et_codeYZM, backend.codes.get("sms:" + PHONE));
        // "new12" has five characters, one short of the six the toast asks for.
        type(reset, R.id.et_password, "new12");
        reset.findViewById(R.id.tv_mimaBtn).performClick();
        settle(300);
        assertEquals("请输入不少于6位的密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_password, "new123");
        reset.findViewById(R.id.tv_mimaBtn).performClick();
        settle(500);
        assertTrue(reset.isFinishing());
        // Logging in with the new password works only if the reset reached the backend.
        assertNotNull(Device.login(PHONE, "new123"));
    }

    @Test
    public void loginNeedsTheAgreementTicked() throws Exception {
        Accounts.newUser(backend, PHONE, "abc123", null);
        LoginActivity login = Device.open(LoginActivity.class, null);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.tv_loginBtn).performClick();
        // Checked without settling: the refusal toast appears straight from the click.
        assertEquals("请先勾选用户和隐私协议", ShadowToast.getTextOfLatestToast());
        settle(50); // ButterKnife takes the next click after the looper ran
        ((CheckBox) login.findViewById(R.id.chekBox)).setChecked(true);
        // A six-character wrong password gets past any length rule, so the refusal after settling
        // is the wrong-password toast.
        type(login, R.id.et_password, "wrong1");
        login.findViewById(R.id.tv_loginBtn).performClick();
        settle(500);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login leaves the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void readUserAgreementAndPrivacyPolicy() throws Exception {
        // Both agreement links open AgreementXYActivity; only the title and text tell them apart.
        AgreementXYActivity user = fromLogin(R.id.tv_yonghu, AgreementXYActivity.class);
        // Lets the agreement text load before it is read.
        settle(500);
        assertEquals("用户协议", ((TextView) user.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) user.findViewById(R.id.tv_text)).getText().toString().contains("夜聊用户协议"));
        // fromLogin opens a fresh LoginActivity, so the second tap is not made from the first
        // agreement screen.
        AgreementXYActivity privacy = fromLogin(R.id.tv_yinsi, AgreementXYActivity.class);
        settle(500);
        assertTrue(((TextView) privacy.findViewById(R.id.tv_text)).getText().toString().contains("夜聊隐私协议"));
    }
}
