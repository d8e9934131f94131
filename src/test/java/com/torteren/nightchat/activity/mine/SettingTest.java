/*
 * Drives the 设置 screen reached from the Mine tab and checks both what each screen shows and what
 * ends up in Mine.user.profile, the local database and the HTTP common parameters. Every test
 * starts on a fresh Mine tab with 设置 already open in setting. The teen-mode tests rebuild the path
 * from Mine.main after Mine.resume, because turning the mode on closes 设置. Guardian passwords go
 * straight into PwdEditText fields with no submit tap, and the screen reacts to the text once the
 * wait is over.
 */
package com.torteren.nightchat.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.login.AgreementXYActivity;
import com.torteren.nightchat.activity.login.LoginActivity;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.fragment.main.homeFour.QSNGorGetPassActivity;
import com.torteren.nightchat.view.PwdEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 设置 from the Mine tab (修改登录密码: AmendLoginPassTest): teen mode (on, off, off by the login password), about, contact, update check, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class SettingTest {
    /**
     * The 設置 instance under test. It is replaced whenever a test reopens 设置, so isFinishing checks
     * always apply to the latest instance.
     */
    SettingActivity setting;

    @Before
    public void setting() throws Exception {
        Mine.tab();
        setting = Mine.go(Mine.main, R.id.ll_setting, SettingActivity.class);
    }

    @After
    public void stop() {
        Device.stop();
    }

    /**
     * Resumes the main screen and walks 设置 → 青少年模式 → 确定 afresh, returning the password screen. The
     * assert proves the mode screen closes itself once the password screen starts. The same call
     * reaches the set-password screen while the mode is off and the exit screen once it is on.
     */
    private IndependentPassActivity teenMode() throws Exception {
        Mine.resume();
        setting = Mine.go(Mine.main, R.id.ll_setting, SettingActivity.class);
        AdolescentModelActivity teen = Mine.go(setting, R.id.ll_qingshaonian, AdolescentModelActivity.class);
        IndependentPassActivity pass = Mine.go(teen, R.id.tv_queding, IndependentPassActivity.class);
        assertTrue(teen.isFinishing());
        return pass;
    }

    /**
     * Sets the whole password in one call and then waits 300 ms. Nothing is tapped, so any toast
     * or state change must come from the field's own text handling and is read only after the
     * wait.
     */
    private static void guardian(IndependentPassActivity pass, int id, String pw) throws InterruptedException {
        ((PwdEditText) pass.findViewById(id)).setText(pw);
        Device.settle(300);
    }

    @Test
    public void teenModeOnThenOffWithGuardianPassword() throws Exception {
        AdolescentModelActivity teen = Mine.go(setting, R.id.ll_qingshaonian, AdolescentModelActivity.class);
        assertEquals("青少年模式未开启", Mine.text(teen, R.id.tv_qsnTitle));
        IndependentPassActivity pass = teenMode();
        // A confirmation of 654321 against 123456 must give 密码不一致 and leave the mode off. Only the
        // matching second entry turns it on.
        guardian(pass, R.id.et_PwdEditText, "123456");
        guardian(pass, R.id.et_PwdEditTextTwo, "654321");
        assertEquals("密码不一致", Mine.toast());
        guardian(pass, R.id.et_PwdEditTextTwo, "123456");
        assertEquals("已开启青少年模式", Mine.toast());
        assertTrue(setting.isFinishing());
        // qingshaonian is 1 while the mode is on and 0 once it is off, as the two halves of this
        // test show.
        assertEquals(1, Mine.user.profile.get("qingshaonian"));

        // 设置 finished when the mode went on, so the flow is rebuilt from the main screen before
        // the title is checked to read 已开启.
        Mine.resume();
        setting = Mine.go(Mine.main, R.id.ll_setting, SettingActivity.class);
        teen = Mine.go(setting, R.id.ll_qingshaonian, AdolescentModelActivity.class);
        assertEquals("青少年模式已开启", Mine.text(teen, R.id.tv_qsnTitle));
        pass = Mine.go(teen, R.id.tv_queding, IndependentPassActivity.class);
        assertEquals("退出青少年模式", Mine.text(pass, R.id.tv_titleText));
        // With the mode on, the screen asks only once for the guardian password. A wrong one is
        // refused by toast, and the one set above turns the mode off.
        guardian(pass, R.id.et_PwdEditText, "999999");
        assertEquals("监护密码错误", Mine.toast());
        guardian(pass, R.id.et_PwdEditText, "123456");
        assertEquals("已关闭青少年模式", Mine.toast());
        assertEquals(0, Mine.user.profile.get("qingshaonian"));
    }

    @Test
    public void forgottenGuardianPasswordTurnsOffWithLoginPassword() throws Exception {
        IndependentPassActivity pass = teenMode();
        guardian(pass, R.id.et_PwdEditText, "123456");
        guardian(pass, R.id.et_PwdEditTextTwo, "123456");
        assertEquals(1, Mine.user.profile.get("qingshaonian"));
        // The second teenMode call lands on the exit screen because the mode is now on.
        pass = teenMode();
        assertEquals("退出青少年模式", Mine.text(pass, R.id.tv_titleText));
        QSNGorGetPassActivity forgot = Mine.go(pass, R.id.tv_forGetPassQSN, QSNGorGetPassActivity.class);
        // The login password is tried empty, then wrong, then as abc123, which is accepted as the
        // account's login password. Only the last attempt turns the mode off.
        Mine.click(forgot, R.id.tv_queding);
        assertEquals("请输入密码", Mine.toast());
        Mine.type(forgot, R.id.et_loginPass, "wrong1");
        Mine.click(forgot, R.id.tv_queding);
        assertEquals("登录密码错误", Mine.toast());
        Mine.type(forgot, R.id.et_loginPass, "abc123");
        Mine.click(forgot, R.id.tv_queding);
        assertEquals("已关闭青少年模式", Mine.toast());
        // Success closes both the exit screen and the 设置 behind it.
        assertTrue(pass.isFinishing() && setting.isFinishing());
        assertEquals(0, Mine.user.profile.get("qingshaonian"));
    }

    @Test
    public void aboutOpensTheAgreements() throws Exception {
        AboutMeActivity about = Mine.go(setting, R.id.ll_aboutMe, AboutMeActivity.class);
        AgreementXYActivity terms = Mine.go(about, R.id.ll_yonghuxieyi, AgreementXYActivity.class);
        // Both agreements open the same activity, and only the title extra tells them apart.
        assertEquals("用户协议", terms.getIntent().getStringExtra("title"));
        assertTrue(Mine.text(terms, R.id.tv_text).length() > 0);
        AgreementXYActivity privacy = Mine.go(about, R.id.ll_yinsixieyi, AgreementXYActivity.class);
        assertEquals("隐私协议", privacy.getIntent().getStringExtra("title"));
    }

    @Test
    public void contactShowsTheOfficialContact() throws Exception {
        ContactUsActivity contact = Mine.go(setting, R.id.ll_contactUs, ContactUsActivity.class);
        assertTrue(Mine.text(contact, R.id.tv_textContent).contains("官方客服"));
    }

    @Test
    public void checkForUpdateSaysLatest() throws Exception {
        Mine.click(setting, R.id.ll_banben);
        assertEquals("已是最新版本", Mine.toast());
    }

    @Test
    public void logOutGoesToLogin() throws Exception {
        // The logout view is tapped directly, and the next started intent is then read to prove
        // LoginActivity was launched.
        setting.findViewById(R.id.tv_logout).performClick();
        Intent login = Device.started(LoginActivity.class);
        assertNotNull(login);
        assertTrue(Mine.main.isFinishing());
        // Logging out must both empty the local USER_DATA_BEAN table and remove the token entry
        // from EasyHttp's common URL parameters.
        assertEquals(0, com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster.newDevSession(setting, "USER_DATA_BEAN").getUserDataBeanDao().count());
        assertNull(com.tencent.RxRetrofitHttp.EasyHttp.getInstance().getCommonParams().urlParamsMap.get("token"));
    }
}
