/*
 * Runs the phone registration screen. It shows a captcha image and, once the phone and captcha
 * fields are filled, asks the server to send a verification code. It then submits the phone, code,
 * password and invitation code to create the account. Each network call shows a loading indicator,
 * hides it in both callbacks and reads a JSON reply whose "code" field is "0" on success. A
 * successful code request starts a countdown on the get-code button, and a successful registration
 * closes the screen.
 */
package com.torteren.nightchat.activity.login;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.utils.CodeCountDownTimer;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    /**
     * Null until the first successful code request; each later success assigns a new timer here.
     */
    private CodeCountDownTimer codeCountDownTimer;

    @BindView(R.id.tv_goLogin)   TextView tv_goLogin;
    @BindView(R.id.btn_get_code) Button btn_get_code;

    @BindView(R.id.et_phont)     EditText et_phont;
    @BindView(R.id.et_codeYZM)   EditText et_codeYZM;
    @BindView(R.id.et_PassWord)  EditText et_PassWord;
    @BindView(R.id.iv_imageCode) ImageView iv_imageCode;
    @BindView(R.id.et_ImageYZM)  EditText et_ImageYZM;

    @BindView(R.id.et_yaoqingma) EditText et_yaoqingma;




    @Override
    protected void initData() {
        // Two font spans: a grey prompt followed by a blue link-styled part. The whole TextView is
        // the tap target for tv_goLogin.
        tv_goLogin.setText(Html.fromHtml("<font size='15' color='#999999'>已有账号，</font>" +
                "<font size='15' color='#547CFF'>去登录></font>"));
        statusbar(true);
    }

    @Override
    protected void initView() {
        // Loads the first captcha so the user can fill et_ImageYZM before requesting a code.
        getImageCode();

    }


    @OnClick(R.id.rl_close)
    public void rl_close(){
        finish();
    }


    @OnClick(R.id.btn_get_code)
    public void btn_get_code(){
        // Only emptiness is checked; any other rejection of the phone comes back from the server
        // as a msg that getCode toasts.
        if(TextUtils.isEmpty(et_phont.getText().toString())){
            ToastshowUtils.showToastSafe("手机号不可为空");
            return;
        }
        if(TextUtils.isEmpty(et_ImageYZM.getText().toString())){
            ToastshowUtils.showToastSafe("请输入图形验证码");
            return;
        }
        getCode();
    }

    @OnClick(R.id.iv_imageCode)
    public void iv_imageCode(){
        getImageCode();
    }
    @OnClick(R.id.tv_zhuceBtn)
    public void tv_zhuceBtn(){

        // The four checks run in order and stop at the first empty field, so at most one toast
        // shows. The invitation code is not checked and may be sent empty.
        if(TextUtils.isEmpty(et_phont.getText().toString())){
            ToastshowUtils.showToastSafe("手机号不可为空");
            return;
        }
        if(TextUtils.isEmpty(et_ImageYZM.getText().toString())){
            ToastshowUtils.showToastSafe("请输入图形验证码");
            return;
        }
        if(TextUtils.isEmpty(et_codeYZM.getText().toString())){
            ToastshowUtils.showToastSafe("请输入验证码");
            return;
        }

        if(TextUtils.isEmpty(et_PassWord.getText().toString())){
            ToastshowUtils.showToastSafe("请输入密码");
            return;
        }

        registerApi();

    }
    @OnClick(R.id.tv_goLogin)
    public void tv_goLogin(){
        finish();
    }


    @OnClick(R.id.tv_yonghu)
    public void tv_yonghu(){
        startActivity(new Intent(RegisterActivity.this,AgreementXYActivity.class).putExtra("title","用户协议"));

    }
    @OnClick(R.id.tv_yinsi)
    public void tv_yinsi(){
        startActivity(new Intent(RegisterActivity.this,AgreementXYActivity.class).putExtra("title","隐私协议"));

    }


    private void getCode() {
        showLoading();
        // Sends the phone as loginname and the typed captcha as vercode, with the builder's
        // access-token and timestamp options switched on.
        EasyHttp.post(BaseNetWorkAllApi.APP_GetCode)


                .params("loginname",et_phont.getText().toString())
                .params("vercode",et_ImageYZM.getText().toString())

                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        // Failures only log and hide the indicator; no timer starts, so the button
                        // is left as it was.
                        Log.i("=====code=onError==",e.getMessage()+"==");
                    }

                    @Override
                    public void onSuccess(String response) {

                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // getString throws JSONException when code or msg is absent, which
                            // lands in the catch with the indicator already hidden.
                            String code=  jsonObject.getString("code");
                            String msg=  jsonObject.getString("msg");
                            if(code.equals("0")){
                                // Constructed with 60000 ms total, 1000 ms steps and btn_get_code.
                                // A non-"0" code instead toasts the server's msg.
                                codeCountDownTimer = new CodeCountDownTimer(RegisterActivity.this, 60000, 1000, btn_get_code);
                                codeCountDownTimer.start();

                            }else {
                                ToastshowUtils.showToastSafe(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void registerApi() {
        showLoading("注册中");
        EasyHttp.post(BaseNetWorkAllApi.APP_Register)

                .params("phone",et_phont.getText().toString())
                .params("code",et_codeYZM.getText().toString())
                .params("password",et_PassWord.getText().toString())
                .params("invitationcode",et_yaoqingma.getText().toString())
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failures hide the indicator with no toast; the form stays filled for
                        // another try.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String response) {

                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String code=  jsonObject.getString("code");
                            String msg=  jsonObject.getString("msg");
                            if(code.equals("0")){
                                // finish() does not end this method, so msg is toasted on success
                                // as well as on failure.
                                finish();
                            }
                            ToastshowUtils.showToastSafe(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // Loads a fresh captcha image, bypassing memory and disk caches
    private void getImageCode() {
        // Same URL every time; skipping both caches forces a new download, so each tap shows a new
        // captcha.
        Glide.with(this)
                .load( BaseNetWorkAllApi.getBaseURL()+BaseNetWorkAllApi.APP_vercode)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_imageCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


}
