/*
 * Runs the WeChat screens under Robolectric against Device's backend. WXEntryActivity and
 * WXPayEntryActivity get their replies through fromWechat, and the bind screens are filled in with
 * type and smsCode. The tests check the started intents, the toasts, the backend account, the
 * saved session and EasyHttp's common token. Only the pay test registers on EventBus, and stop
 * undoes that.
 */
package com.torteren.nightchat.wxapi;

import static com.torteren.nightchat.Device.settle;
import static com.torteren.nightchat.Device.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torteren.nightchat.Device;
import com.torteren.nightchat.R;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.nightchat.activity.MainActivity;
import com.torteren.nightchat.activity.login.LoginActivity;
import com.torteren.nightchat.activity.login.WechatBindPhoneActivity;
import com.torteren.nightchat.activity.login.WechatBindisSetPasActivity;
import com.torteren.nightchat.bean.WxPayEvent;
import com.torteren.nightchat.bean.wechat.WechaUserDataBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Accounts;
import standin.Backend;

/**
 * WeChat log-in, phone binding and pay results. There is no WeChat app here: the log-in button meets
 * the code's own "not installed" check, and what follows WeChat's consent (WXEntryActivity asking
 * api.weixin.qq.com for the token and profile) needs WeChat's servers. The bind screens are opened
 * with the profile WXEntryActivity passes them; WeChat's replies come through the SDK's channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Device.App.class)
public class WechatTest {
    /**
     * Filled by onPay on the posting thread, so the pay event has to be posted while Device.open
     * runs for the check right after it.
     */
    private final List<WxPayEvent> payEvents = new ArrayList<>();

    @After
    public void stop() {
        // The default bus outlives a test, and only the pay test registers.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        Device.stop();
    }

    @Test
    public void wechatLoginNeedsTheWechatApp() throws Exception {
        LoginActivity login = Device.open(LoginActivity.class, null);
        login.findViewById(R.id.iv_wechatLoginBtn).performClick();
        assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());
        // A cancelled auth reply: the entry activity must finish and open no bind screen.
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity entry = Device.open(WXEntryActivity.class, fromWechat(WXEntryActivity.class, cancelled));
        assertTrue(entry.isFinishing());
        assertNull(started(WechatBindPhoneActivity.class));
    }

    @Test
    public void bindTheWechatAccountToARegisteredPhone() throws Exception {
        Backend.User user = Accounts.newUser(Device.backend, "13800000001", "abc123", null);
        WechatBindPhoneActivity bind = openBind();
        type(bind, R.id.et_phont, "13800000001");
        String sms = smsCode(bind);
        // Uses 000000 unless that is the real code, then 111111, so the code typed is always
        // wrong.
        type(bind, R.id.et_codeYZM, "000000".equals(sms) ? "111111" : "000000"); // a wrong code keeps the form
        bind.findViewById(R.id.iv_btnLogin).performClick();
        settle(300);
        assertFalse(bind.isFinishing());
        type(bind, R.id.et_codeYZM, sms);
        bind.findViewById(R.id.iv_btnLogin).performClick();
        // The phone already has an account, so the right code logs straight into MainActivity; a
        // new phone goes to the password screen instead, as the next test shows.
        assertNotNull(started(MainActivity.class));
        assertTrue(bind.isFinishing());
        // The openid from openBind is now on the existing account.
        assertEquals("wx-openid-1", user.profile.get("openid"));
        // loadAll().get(0) takes the first saved row, so the session has to hold this account
        // first.
        assertEquals(user.token, DaoMaster.newDevSession(bind, "USER_DATA_BEAN").getUserDataBeanDao().loadAll().get(0).getToken());
        assertEquals(user.token, EasyHttp.getInstance().getCommonParams().urlParamsMap.get("token"));
    }

    @Test
    public void setAPasswordForANewWechatAccount() throws Exception {
        WechatBindPhoneActivity bind = openBind();
        // No account has this phone, so the code leads on to WechatBindisSetPasActivity with the
        // profile and the phone.
        type(bind, R.id.et_phont, "13900000009");
        type(bind, R.id.et_codeYZM, smsCode(bind));
        bind.findViewById(R.id.iv_btnLogin).performClick();
        Intent next = started(WechatBindisSetPasActivity.class);
        assertEquals("13900000009", ((WechaUserDataBean) next.getSerializableExtra("WechaUserDataBean")).getPhone());

        WechatBindisSetPasActivity setPas = Device.open(WechatBindisSetPasActivity.class, next);
        setPas.findViewById(R.id.iv_btnLogin).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        settle(100);
        type(setPas, R.id.et_PassWord, "pw1234");
        type(setPas, R.id.et_yaoqingma, "NOSUCH"); // no user has this invitation code
        setPas.findViewById(R.id.iv_btnLogin).performClick();
        settle(500);
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        // getLatestDialog must find the dialog shown while the request ran; it returns null if
        // none was shown, and this line would then throw.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the invitation code empty, the account is created and MainActivity starts.
        type(setPas, R.id.et_yaoqingma, "");
        setPas.findViewById(R.id.iv_btnLogin).performClick();
        assertNotNull(started(MainActivity.class));
        Backend.User made = Accounts.find(Device.backend, "13900000009");
        assertEquals("pw1234", made.password);
        assertEquals("小微", made.profile.get("nick"));
        assertEquals("wx-openid-1", made.profile.get("openid"));
        // Here the token is checked in EasyHttp's common headers, where the bind test checked the
        // url params.
        assertEquals(made.token, EasyHttp.getInstance().getCommonHeaders().get("token"));
    }

    @Test
    public void wechatPayResultGoesOutAsAnEvent() throws Exception {
        EventBus.getDefault().register(this);
        PayResp paid = new PayResp();
        // 0 is BaseResp.ErrCode.ERR_OK, which has to come out as isResult true.
        paid.errCode = 0;
        WXPayEntryActivity entry = Device.open(WXPayEntryActivity.class, fromWechat(WXPayEntryActivity.class, paid));
        assertEquals(1, payEvents.size());
        assertTrue(payEvents.get(0).isResult());
        assertTrue(entry.isFinishing());
    }

    @Subscribe
    public void onPay(WxPayEvent event) {
        payEvents.add(event);
    }

    /** WeChat's reply as its app sends it back through the SDK's channel to the app's entry activity. */
    private static Intent fromWechat(Class<? extends Activity> entry, BaseResp resp) throws InterruptedException {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The token extra the WeChat SDK checks before it treats an incoming intent as coming from
        // WeChat.
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = extras;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // send only starts the activity; Robolectric records that intent without launching it, and
        // started hands it back for Device.open.
        return started(entry);
    }

    /** The bind screen as WXEntryActivity opens it with the WeChat profile. */
    private static WechatBindPhoneActivity openBind() throws InterruptedException {
        // The profile WXEntryActivity would pass on: the openid and nickname that the tests later
        // find on the backend account.
        WechaUserDataBean profile = new WechaUserDataBean();
        profile.setOpenid("wx-openid-1");
        profile.setNickname("小微");
        profile.setHeadimgurl("");
        WechatBindPhoneActivity bind = Device.open(WechatBindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WechatBindPhoneActivity.class).putExtra("WechaUserDataBean", profile));
        settle(500);
        return bind;
    }

    /** Types the image captcha the screen shows, asks for the SMS code and reads it off the phone. */
    private static String smsCode(WechatBindPhoneActivity bind) throws InterruptedException {
        // The phone field must be filled first, because the SMS code is looked up under sms: plus
        // the text typed there.
        type(bind, R.id.et_ImageYZM, Device.backend.codes.get("captcha"));
        bind.findViewById(R.id.btn_get_code).performClick();
        // Time for the code request to reach the backend.
        settle(300);
        return Device.backend.codes.get("sms:" + ((EditText) bind.findViewById(R.id.et_phont)).getText());
    }

    /**
     * Sets the text directly, so text watchers run but no key events or input method are involved.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
