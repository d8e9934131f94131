/*
 * Finishes a WeChat sign-in by linking a phone number. The WechaUserDataBean passed in the intent
 * supplies the openid; the user loads a captcha image and requests an SMS code, then the phone,
 * code and openid are sent for verification. Depending on the reply, the user either continues to
 * password setup with the phone and code added to that bean, or is logged in directly. In the
 * direct case, the returned user is written to the local user table, the token is added to
 * EasyHttp's common headers and params, and MainActivity opens. In both cases this screen closes
 * afterwards.
 */
package com.torteren.nightchat.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.nightchat.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.nightchat.activity.MainActivity;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.bean.wechat.WechaUserDataBean;
import com.torteren.nightchat.bean.wechat.WechatLoginDataBean;
import com.torteren.nightchat.utils.CodeCountDownTimer;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatBindPhoneActivity extends BaseActivity {
    @BindView(R.id.et_phont)       EditText et_phont;
    @BindView(R.id.et_ImageYZM)    EditText et_ImageYZM;
    @BindView(R.id.iv_imageCode)   ImageView iv_imageCode;
    @BindView(R.id.et_codeYZM)   EditText et_codeYZM;
    @BindView(R.id.btn_get_code) Button btn_get_code;


    /**
     * Created anew on each successful code request.
     */
    private CodeCountDownTimer codeCountDownTimer;

    private WechaUserDataBean wechaUserDataBean;
    @Override
    protected void initData() {
        statusbar(true);
     // Read under the key "WechaUserDataBean"; the same key is used when passing the updated bean
     // on to WechatBindisSetPasActivity. WechatLoginNextApi reads its openid, so this must run
     // before the verify button is used.
     wechaUserDataBean = (WechaUserDataBean)getIntent().getSerializableExtra("WechaUserDataBean");
    }

    @Override
    protected void initView() {
        getImageCode();
    }





    @OnClick(R.id.iv_btnLogin)
    public void  iv_btnLogin(){
        // The captcha field is required here, although WechatLoginNextApi sends only phone, code
        // and openid; no password is asked on this screen.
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

        WechatLoginNextApi();




    }
    @OnClick(R.id.tv_goLogin)
    public void tv_goLogin(){
        finish();
    }

    @OnClick(R.id.tv_yonghu)
    public void tv_yonghu(){
        startActivity(new Intent(WechatBindPhoneActivity.this,AgreementXYActivity.class).putExtra("title","用户协议"));

    }
    @OnClick(R.id.tv_yinsi)
    public void tv_yinsi(){
        startActivity(new Intent(WechatBindPhoneActivity.this,AgreementXYActivity.class).putExtra("title","隐私协议"));

    }

    @OnClick(R.id.btn_get_code)
    public void btn_get_code(){
        // Both fields are checked because getCode sends both values.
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

    private void getCode() {
        showLoading();
        // Phone goes as loginname and captcha as vercode. Success starts a countdown built with
        // 60000 ms and 1000 ms steps on btn_get_code; otherwise msg is toasted.
        EasyHttp.post(BaseNetWorkAllApi.APP_GetCode)


                .params("loginname",et_phont.getText().toString())
                .params("vercode",et_ImageYZM.getText().toString())

                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====code=onError==",e.getMessage()+"==");
                    }

                    @Override
                    public void onSuccess(String response) {

                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String code=  jsonObject.getString("code");
                            String msg=  jsonObject.getString("msg");
                            if(code.equals("0")){
                                codeCountDownTimer = new CodeCountDownTimer(WechatBindPhoneActivity.this, 60000, 1000, btn_get_code);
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


    private void WechatLoginNextApi() {
        showLoading("请稍候");

        // Collected in a HttpParams map rather than chained params; openid comes from the bean
        // read in initData.
        HttpParams params = new HttpParams();
        params.put("phone",et_phont.getText().toString());
        params.put("code",et_codeYZM.getText().toString());
        params.put("openid",wechaUserDataBean.getOpenid());


        EasyHttp.post(BaseNetWorkAllApi.APP_login_jyphone)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failures only hide the indicator and log; the user stays on this screen.
                        hideLoading();
                        Log.i("=====校验=onError==",e.getMessage()+"==");
                    }

                    @Override
                    public void onSuccess(String response) {



                        try {
                            // Parsed only to reject malformed responses before Gson mapping
                            JSONObject jsonObject = new JSONObject(response);

                            // Gson maps the same text into WechatLoginDataBean; here the code is
                            // compared as a number, not as the string "0".
                            WechatLoginDataBean wechatLoginDataBean = new Gson().fromJson(response, WechatLoginDataBean.class);
                            if(wechatLoginDataBean.getCode()==0){
                                // leixing 2: phone not yet registered, continue to password setup
                                if(wechatLoginDataBean.getData().getLeixing()==2){
                                    // The bean now carries phone and code alongside the WeChat
                                    // data, and the next screen receives it under the same extra
                                    // key.
                                    wechaUserDataBean.setPhone(et_phont.getText().toString());
                                    wechaUserDataBean.setCode(et_codeYZM.getText().toString());

                                    startActivity(new Intent(WechatBindPhoneActivity.this,WechatBindisSetPasActivity.class)
                                            .putExtra("WechaUserDataBean",wechaUserDataBean));
                                }else {
                                    // Opens a session on the database named USER_DATA_BEAN to get
                                    // the user table's DAO.
                                    UserDataBeanDao userDataBeanDao = DaoMaster.newDevSession(WechatBindPhoneActivity.this.getBaseContext(), "USER_DATA_BEAN").getUserDataBeanDao();

                                    // This value is replaced by the server's user states further
                                    // down; the last setStates call wins.
                                    userDataBean.setStates(1);
                                    // Each ""+ turns the value into a String; a null field becomes
                                    // the text "null", so a missing pic is stored as "null".
                                    userDataBean.setToken(""+wechatLoginDataBean.getData().getToken());
                                    userDataBean.setCode(""+wechatLoginDataBean.getData().getUser().getCode());
                                    userDataBean.setCreatetime(""+wechatLoginDataBean.getData().getUser().getCreatetime());
                                    userDataBean.setDongtai(""+wechatLoginDataBean.getData().getUser().getDongtai());
                                    userDataBean.setDongtaiall(""+wechatLoginDataBean.getData().getUser().getDongtaiall());
                                    userDataBean.setFansnumall(""+wechatLoginDataBean.getData().getUser().getFansnumall());
                                    userDataBean.setGuanzhu(""+wechatLoginDataBean.getData().getUser().getGuanzhu());
                                    userDataBean.setLoginname(""+wechatLoginDataBean.getData().getUser().getLoginname());
                                    userDataBean.setOnlinestatus(""+wechatLoginDataBean.getData().getUser().getOnlinestatus());
                                    userDataBean.setPic(""+wechatLoginDataBean.getData().getUser().getPic());
                                    userDataBean.setSex(""+wechatLoginDataBean.getData().getUser().getSex());
                                    userDataBean.setShipinstate(""+wechatLoginDataBean.getData().getUser().getShipinstate());
                                    userDataBean.setShipinzb(""+wechatLoginDataBean.getData().getUser().getShipinzb());
                                    userDataBean.setStates(wechatLoginDataBean.getData().getUser().getStates());
                                    userDataBean.setUsercode(""+wechatLoginDataBean.getData().getUser().getUsercode());
                                    userDataBean.setYinpinzb(""+wechatLoginDataBean.getData().getUser().getYinpinzb());
                                    // userId, fansnum, iswanshan and states are passed without
                                    // string conversion.
                                    userDataBean.setUserId(wechatLoginDataBean.getData().getUser().getId());
                                    userDataBean.setFansnum(wechatLoginDataBean.getData().getUser().getFansnum());
                                    userDataBean.setIswanshan(wechatLoginDataBean.getData().getUser().getIswanshan());
                                    // insertOrReplace overwrites a stored row with the same key
                                    // instead of adding a second one.
                                    userDataBeanDao.insertOrReplace(userDataBean);
                                    // Putting the token in both the common headers and the common
                                    // params makes EasyHttp requests made after this point carry
                                    // it.
                                    EasyHttp.getInstance().getCommonHeaders().put("token", userDataBean.getToken());
                                    EasyHttp.getInstance().getCommonParams().put("token", userDataBean.getToken());


                                    startActivity(new Intent(WechatBindPhoneActivity.this,MainActivity.class));
                                }

                                // Both branches close this screen after starting the next one, so
                                // pressing back does not return here.
                                hideLoading();
                                finish();


                            }else {
                                // A non-zero code hides the indicator and shows no message.
                                hideLoading();
                            }




                        } catch (JSONException e) {
                            // On success the indicator is hidden only inside the branches above,
                            // so a parse failure needs its own hideLoading call.
                            hideLoading();
                            e.printStackTrace();
                        }

                    }
                });
    }


    // Loads a fresh captcha image, bypassing memory and disk caches
    private void getImageCode() {
        // Same URL every time; with both caches skipped, each tap downloads a new captcha.
        Glide.with(this)
                .load( BaseNetWorkAllApi.getBaseURL()+BaseNetWorkAllApi.APP_vercode)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_imageCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wechat_bind_phone;
    }
}
