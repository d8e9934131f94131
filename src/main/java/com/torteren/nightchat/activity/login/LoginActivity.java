/*
 * Handles phone-and-password login, with links to registration, password reset, the two agreement
 * pages and a WeChat authorization request. A login attempt must pass the form checks in
 * tv_loginBtn, including the agreement checkbox, before loginApi posts the credentials. On a zero
 * result code, the user record is copied from the JSON reply into userDataBean and saved through a
 * database session. Its token is then added to every later EasyHttp request, MainActivity opens
 * and this screen closes. Both the close button and the back key end in finishVoid.
 */
package com.torteren.nightchat.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.nightchat.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.nightchat.activity.MainActivity;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.bean.LoginUserBean;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_goZhuche)
    TextView tv_goZhuche;//去注册的
    @BindView(R.id.et_phone)
    EditText et_phone;//手机号
    @BindView(R.id.et_password)
    EditText et_password;//密码
    /**
     * Looked up with findViewById in initView rather than bound by annotation, so it must be read
     * only after initView has run.
     */
    private CheckBox mCb;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        statusbar(true);
    }

    @Override
    protected void initView() {
        mCb = findViewById(R.id.chekBox);
    }

    @OnClick(R.id.rl_close)
    public void rl_close() {
        finishVoid();

    }

    /**
     * Single exit point shared by the close button and the back key.
     */
    private void finishVoid() {
        finish();
    }

    @OnClick(R.id.tv_goZhuche)
    public void tv_goZhuche() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.tv_loginBtn)
    public void tv_loginBtn() {
        // The phone is trimmed before both checks, so "  12345678901  " passes with trimmed length
        // 11, while a 10-digit number is rejected. The untrimmed text is what gets sent.
        if (TextUtils.isEmpty(et_phone.getText().toString().trim()) || et_phone.getText().toString().trim().length() < 11) {
            ToastshowUtils.showToastSafe("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(et_password.getText().toString())) {
            ToastshowUtils.showToastSafe("请输入密码");
            return;
        }
        // Credentials are sent only once the agreement checkbox is ticked; otherwise the user is
        // told to tick it.
        if(mCb.isChecked()){
            loginApi();
        }else {
            ToastshowUtils.showToastSafe("请先勾选用户和隐私协议");
        }


    }

    @OnClick(R.id.iv_wechatLoginBtn)
    public void iv_wechatLoginBtn() {
        WXLogin();
    }

    //  微信登录授权
    private void WXLogin() {
        // The same app id string creates the API object and registers the app, both before the
        // installed check.
        String appkey = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(this, appkey);
        api.registerApp(appkey);//将该app注册到微信
        // WeChat must be installed; otherwise a short toast is shown and no request is sent.
        if (api != null && api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for permission to read the user's profile; state is a fixed
            // value returned with the authorization result.
            req.scope = "snsapi_userinfo";
            req.state = "snsapi_state";
            api.sendReq(req);
        } else {
            Toast.makeText(this, "用户未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    //点击忘记密码
    @OnClick(R.id.tv_forgetPass)
    public void tv_forgetPass() {
        // Opened without the "AmendPass" extra, so the reset screen keeps its forgot-password
        // wording.
        startActivity(new Intent(this, ForGetPassWordActivity.class));
    }

    @OnClick(R.id.tv_yonghu)
    public void tv_yonghu() {
        startActivity(new Intent(this, AgreementXYActivity.class)
                .putExtra("title", "用户协议"));
    }

    @OnClick(R.id.tv_yinsi)
    public void tv_yinsi() {
        startActivity(new Intent(this, AgreementXYActivity.class)
                .putExtra("title", "隐私协议"));
    }


    private void loginApi() {
        showLoading("登录中");
        EasyHttp.post(BaseNetWorkAllApi.APP_login)
                .params("loginname", et_phone.getText().toString())
                .params("password", et_password.getText().toString())
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();

                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();

                        try {
                            JSONObject json = new JSONObject(response);
                            // Here code is read as an int. A reply without code or msg lands in
                            // the catch, with no toast and no navigation.
                            int code = json.getInt("code");
                            String msg = json.getString("msg");
                            if (code == 0) {
                                // The same response string is parsed a second time, now into typed
                                // objects, to read the token and user fields.
                                LoginUserBean bean = new Gson().fromJson(response, LoginUserBean.class);
                                // Opens a session on the database named "USER_DATA_BEAN" and takes
                                // its DAO for user records.
                                UserDataBeanDao userDataBeanDao = DaoMaster.newDevSession(LoginActivity.this.getBaseContext(), "USER_DATA_BEAN").getUserDataBeanDao();
                                // This value of 1 is overwritten below by the server's states
                                // value, so the server's value is what gets stored.
                                userDataBean.setStates(1);
                                // Prefixing with "" turns each value into a String; a null value
                                // becomes the text "null".
                                userDataBean.setToken("" + bean.getData().getToken());
                                userDataBean.setCode("" + bean.getData().getUser().getCode());
                                userDataBean.setCreatetime("" + bean.getData().getUser().getCreatetime());
                                userDataBean.setDongtai("" + bean.getData().getUser().getDongtai());
                                userDataBean.setDongtaiall("" + bean.getData().getUser().getDongtaiall());
                                userDataBean.setFansnumall("" + bean.getData().getUser().getFansnumall());
                                userDataBean.setGuanzhu("" + bean.getData().getUser().getGuanzhu());
                                userDataBean.setLoginname("" + bean.getData().getUser().getLoginname());
                                userDataBean.setOnlinestatus("" + bean.getData().getUser().getOnlinestatus());
                                userDataBean.setPic("" + bean.getData().getUser().getPic());
                                userDataBean.setSex("" + bean.getData().getUser().getSex());
                                userDataBean.setShipinstate("" + bean.getData().getUser().getShipinstate());
                                userDataBean.setShipinzb("" + bean.getData().getUser().getShipinzb());
                                userDataBean.setStates(bean.getData().getUser().getStates());
                                userDataBean.setUsercode("" + bean.getData().getUser().getUsercode());
                                userDataBean.setYinpinzb("" + bean.getData().getUser().getYinpinzb());
                                userDataBean.setUserId(bean.getData().getUser().getId());
                                userDataBean.setFansnum(bean.getData().getUser().getFansnum());
                                userDataBean.setIswanshan(bean.getData().getUser().getIswanshan());
                                // insertOrReplace overwrites a stored row with the same key
                                // instead of adding a duplicate.
                                userDataBeanDao.insertOrReplace(userDataBean);

                                // Putting the token in both the common headers and the common
                                // params makes every later EasyHttp request carry it without each
                                // caller adding it.
                                EasyHttp.getInstance().getCommonHeaders().put("token", userDataBean.getToken());
                                EasyHttp.getInstance().getCommonParams().put("token", userDataBean.getToken());

                                // The login screen finishes after MainActivity starts, so going
                                // back from the main screen does not return here.
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();

                            } else {
                                ToastshowUtils.showToastSafe(msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed; every other key or action goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishVoid();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
