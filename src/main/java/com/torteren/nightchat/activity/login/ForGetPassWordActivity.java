/*
 * Drives a reset-password screen that becomes a change-password screen when started with the extra
 * "AmendPass" equal to "Yes". On start it loads a graphic captcha into the image view. The user
 * types that captcha and a phone number to request an SMS code through getCode, which also starts
 * a 60-second countdown on the button. Submitting checks the form in tv_mimaBtn, and forgetPass
 * then posts phone, SMS code and new password, closing the screen when the server replies with
 * code "0". Each request shows a loading overlay that its callback hides again.
 */
package com.torteren.nightchat.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 忘记密码的
 */
public class ForGetPassWordActivity extends BaseActivity {

    @BindView(R.id.btn_get_code)
    Button btn_get_code;//获取验证码
    @BindView(R.id.et_phone)
    EditText et_phone;//手机号
    @BindView(R.id.et_codeYZM)
    EditText et_codeYZM;//获取的验证码
    @BindView(R.id.et_ImageYZM)
    EditText et_ImageYZM;//图形验证码
    @BindView(R.id.iv_imageCode)
    ImageView iv_imageCode;//图形验证码图片
    @BindView(R.id.et_password)
    EditText et_password;//密码

    @BindView(R.id.tv_PassType)
    TextView tv_PassType;
    @BindView(R.id.ll_Bottom)
    LinearLayout ll_Bottom;
    @BindView(R.id.tv_passTextSM)
    TextView tv_passTextSM;

    /**
     * Recreated on every code request, and counts down on btn_get_code itself.
     */
    private CodeCountDownTimer codeCountDownTimer;
    /**
     * Holds the "AmendPass" intent extra; it is null when the screen is opened without it, as the
     * login screen does.
     */
    private String AmendPass ;//从我的界面跳转过来修改密码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_for_get_pass_word;
    }

    @Override
    protected void initData() {
        statusbar(true);
        // initView reads this field, so the mode switch works only because initData has set it
        // first.
        AmendPass = getIntent().getStringExtra("AmendPass");;//从我的界面跳转过来修改密码

    }

    @Override
    protected void initView() {

        // Any value other than exactly "Yes", including null, keeps the forgot-password texts and
        // the bottom section visible.
        if (AmendPass!=null&&AmendPass.equals("Yes")){
            tv_PassType.setText("修改密码");
            tv_passTextSM.setText("请输入以下信息修改密码");
            ll_Bottom.setVisibility(View.GONE);
        }

        // Loaded here so a captcha is already on screen before the user can request an SMS code.
        getImageCode();
    }

    @OnClick(R.id.rl_close)
    public void rl_close() {
        finish();
    }

    @OnClick(R.id.btn_get_code)
    public void btn_get_code() {
        // Only emptiness is checked here; the 11-character phone rule is applied later, in
        // tv_mimaBtn.
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            ToastshowUtils.showToastSafe("手机号不可为空");
            return;
        }
        if (TextUtils.isEmpty(et_ImageYZM.getText().toString())) {
            ToastshowUtils.showToastSafe("请输入图形验证码");
            return;
        }
        // The countdown starts as soon as the request is sent, whatever the server answers: 60000
        // ms in total, in 1000 ms ticks.
        getCode();
        codeCountDownTimer = new CodeCountDownTimer(this, 60000, 1000, btn_get_code);
        codeCountDownTimer.start();
    }

    @OnClick(R.id.iv_imageCode)
    public void iv_imageCode() {
        // Tapping the image fetches a new captcha; caching is off in getImageCode, so each tap
        // loads it from the server again.
        getImageCode();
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

    @OnClick(R.id.tv_mimaBtn)
    public void tv_mimaBtn() {
        // Checks run in order: phone, captcha, SMS code, password present, password length. The
        // first failure shows its toast and stops. The phone is trimmed only for the length test,
        // so " 1380013800" (a leading space plus 10 digits) is rejected with trimmed length 10,
        // while the untrimmed text is what gets sent.
        if (!TextUtils.isEmpty(et_phone.getText().toString()) && et_phone.getText().toString().trim().length() >= 11) {
            if (TextUtils.isEmpty(et_ImageYZM.getText().toString())) {
                ToastshowUtils.showToastSafe("请输入图形验证码");
                return;
            }
            if (TextUtils.isEmpty(et_codeYZM.getText().toString())) {
                ToastshowUtils.showToastSafe("请输入验证码");
                return;
            }
            if (TextUtils.isEmpty(et_password.getText().toString())) {
                ToastshowUtils.showToastSafe("请输入密码");
                return;
            }
            // Length counts untrimmed characters, so "abc12" (5) is refused and "abc123" (6)
            // passes.
            if (et_password.getText().toString().length()<6){
                ToastshowUtils.showToastSafe("请输入不少于6位的密码");
                return;
            }

            forgetPass();

        } else {
            ToastshowUtils.showToastSafe("请输入正确的手机号");
        }
    }


    /**
     * 重置密码
     * loginname	String	用户手机号，必填
     * code	String	验证码，必填
     * password	String	密码，必填
     */
    private void forgetPass() {
        showLoading();

        // Only phone, SMS code and password are posted; the captcha text was used by getCode and
        // is not sent again.
        EasyHttp.post(BaseNetWorkAllApi.APP_zhaohui_pass)
                .params("loginname", et_phone.getText().toString())
                .params("code", et_codeYZM.getText().toString())
                .params("password", et_password.getText().toString())
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request only removes the overlay and shows no message.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        try {
                            JSONObject json = new JSONObject(response);
                            String code = json.getString("code");
                            String msg = json.getString("msg");
                            // Success closes the screen, and the server's msg is toasted in both
                            // outcomes. A reply without code or msg lands in the catch, with no
                            // toast.
                            if(code.equals("0")){
                                finish();
                            }
                            ToastshowUtils.showToastSafe(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * vercode	String	图形验证码，必填
     */
    private void getCode() {
        showLoading();
        // Sends the phone number together with the captcha text the user read from iv_imageCode.
        EasyHttp.post(BaseNetWorkAllApi.APP_GetCode)
                .params("loginname", et_phone.getText().toString())
                .params("vercode", et_ImageYZM.getText().toString())
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====code=onError==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        try {
                            JSONObject json = new JSONObject(response);
                            String code = json.getString("code");
                            String msg = json.getString("msg");
                            if (code.equals("0")) {

                            }
                            // Whatever the code, the server's msg is shown as a toast; parse
                            // failures are only printed.
                            ToastshowUtils.showToastSafe(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    private void getImageCode() {
        // The captcha URL is the base URL plus the endpoint path and never changes, so skipping
        // both memory and disk cache is what forces a fresh network load each time.
        Glide.with(this).load(BaseNetWorkAllApi.getBaseURL() + BaseNetWorkAllApi.APP_vercode)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_imageCode);
    }

}
