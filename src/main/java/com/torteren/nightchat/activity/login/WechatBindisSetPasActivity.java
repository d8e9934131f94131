/*
 * Takes the WeChat user data passed in the intent (phone, code, openid, nickname, avatar URL),
 * lets the user enter a password and an optional invitation code, and sends all of it in one login
 * request. initData reads that data, and the confirm click checks the password and then calls
 * WechatLoginNextApi. A successful response is written to the local user table, its token is added
 * to every later EasyHttp request, and MainActivity replaces this screen. Two text links open
 * AgreementXYActivity with a title.
 */
package com.torteren.nightchat.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.nightchat.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.nightchat.activity.MainActivity;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.bean.wechat.WechaUserDataBean;
import com.torteren.nightchat.bean.wechat.WechatLoginDataBean;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import org.json.JSONObject;

/**
 * 微信设置密码
 */
public class WechatBindisSetPasActivity extends BaseActivity {


    /**
     * Set by WechatBindisSetPasActivity_ViewBinding and cleared by its unbind, so they are null
     * after unbinding.
     */
    @BindView(R.id.et_PassWord)
    EditText et_PassWord;
    @BindView(R.id.et_yaoqingma)
    EditText et_yaoqingma;

    /**
     * Null when the intent lacks the extra, in which case WechatLoginNextApi fails on its first
     * getter call.
     */
    private WechaUserDataBean wechaUserDataBean;//微信登录信息


    @Override
    protected void initData() {
        statusbar(true);
        // The cast assumes the sender put a WechaUserDataBean under exactly this key.
        wechaUserDataBean=(WechaUserDataBean) getIntent().getSerializableExtra("WechaUserDataBean");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wechat_bindis_set_pas;
    }


    //用户协议
    @OnClick(R.id.tv_yonghu)
    public void tv_yonghu() {
        Intent intent=new Intent(WechatBindisSetPasActivity.this, AgreementXYActivity.class);
        // Both links open the same activity and differ only in this title extra.
        intent.putExtra("title","用户协议");
        startActivity(intent);
    }

    //隐私协议
    @OnClick(R.id.tv_yinsi)
    public void tv_yinsi() {
        Intent intent=new Intent(WechatBindisSetPasActivity.this, AgreementXYActivity.class);
        intent.putExtra("title","隐私协议");
        startActivity(intent);
    }

    //确定
    @OnClick(R.id.iv_btnLogin)
    public void iv_btnLogin() {
        // Only the password is required; an empty invitation code is still sent, as an empty
        // string.
        if (TextUtils.isEmpty(et_PassWord.getText().toString())){
            ToastshowUtils.showToastSafe("请输入密码");
            return;
        }
        WechatLoginNextApi();
    }



    //微信登录
    private void WechatLoginNextApi() {
        showLoading("登录中");
        // Every value sent comes from the intent bean except the two typed fields, which are read
        // at click time.
        HttpParams params = new HttpParams();
        params.put("phone",wechaUserDataBean.getPhone());//电话
        params.put("code",wechaUserDataBean.getCode());//验证码
        params.put("openid",wechaUserDataBean.getOpenid());//微信的openid
        params.put("nick",wechaUserDataBean.getNickname());//微信的昵称
        params.put("pic",wechaUserDataBean.getHeadimgurl());//微信头像
        params.put("password",et_PassWord.getText().toString());//设置密码
        params.put("invitationcode",et_yaoqingma.getText().toString());//邀请码

        // The request asks for a String, so onSuccess gets the unparsed body and decides success
        // itself from its code field.
        EasyHttp.post(BaseNetWorkAllApi.APP_login_jyphone)
                .params(params)
                .accessToken(true)//开启统一添加accessToken
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Errors only close the loading view and log; the user sees no message.
                        hideLoading();
                        Log.i("=====校验=onError==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            Gson gson = new Gson();
                            WechatLoginDataBean wechatLoginDataBean = gson.fromJson(s, WechatLoginDataBean.class);
                            // A code of 0 means success; any other value shows the msg field of
                            // the same body.
                            if (wechatLoginDataBean.getCode()==0){
                                // Opens a fresh session on the USER_DATA_BEAN database on each
                                // success and writes the reused userDataBean object, so the stored
                                // row mirrors the fields set below.
                                UserDataBeanDao userDataBeanDao = DaoMaster.newDevSession(WechatBindisSetPasActivity.this.getBaseContext(), "USER_DATA_BEAN").getUserDataBeanDao();
                                // Each value prefixed with an empty string turns a null into the
                                // text "null" and a number into its decimal text; this
                                // setStates(1) is later overwritten by the server's states value.
                                userDataBean.setStates(1);
                                userDataBean.setToken(""+wechatLoginDataBean.getData().getToken());
                                userDataBean.setCode(""+wechatLoginDataBean.getData().getUser().getCode());
                                userDataBean.setCreatetime(""+wechatLoginDataBean.getData().getUser().getCreatetime());//创建时间
                                userDataBean.setDongtai(""+wechatLoginDataBean.getData().getUser().getDongtai());//动态
                                userDataBean.setDongtaiall(""+wechatLoginDataBean.getData().getUser().getDongtaiall());//动态全部
                                userDataBean.setFansnumall(""+wechatLoginDataBean.getData().getUser().getFansnumall());
                                userDataBean.setGuanzhu(""+wechatLoginDataBean.getData().getUser().getGuanzhu());//关注
                                userDataBean.setLoginname(""+wechatLoginDataBean.getData().getUser().getLoginname());//手机号
                                userDataBean.setOnlinestatus(""+wechatLoginDataBean.getData().getUser().getOnlinestatus());//在线状态
                                userDataBean.setPic(""+wechatLoginDataBean.getData().getUser().getPic());//头像
                                userDataBean.setSex(""+wechatLoginDataBean.getData().getUser().getSex());//性别
                                userDataBean.setShipinstate(""+wechatLoginDataBean.getData().getUser().getShipinstate());//视频状态
                                userDataBean.setShipinzb(""+wechatLoginDataBean.getData().getUser().getShipinzb());//视频直播
                                userDataBean.setStates(wechatLoginDataBean.getData().getUser().getStates());
                                userDataBean.setUsercode(""+wechatLoginDataBean.getData().getUser().getUsercode());//用户id 唯一
                                userDataBean.setYinpinzb(""+wechatLoginDataBean.getData().getUser().getYinpinzb());//音频直播
                                userDataBean.setUserId(wechatLoginDataBean.getData().getUser().getId());
                                userDataBean.setFansnum(wechatLoginDataBean.getData().getUser().getFansnum());//被关注数量
                                userDataBean.setIswanshan(wechatLoginDataBean.getData().getUser().getIswanshan());//是否完善资料
                                // insertOrReplace overwrites an existing row with the same key
                                // instead of failing, so a repeat login updates the stored user.
                                userDataBeanDao.insertOrReplace(userDataBean);
                                // The token goes into both the shared headers and the shared
                                // params so every later EasyHttp request carries it.
                                EasyHttp.getInstance().getCommonHeaders().put("token", userDataBean.getToken());
                                EasyHttp.getInstance().getCommonParams().put("token", userDataBean.getToken());
                                startActivity(new Intent(WechatBindisSetPasActivity.this,MainActivity.class));
                                hideLoading();
                                // finish removes this screen, so pressing back from MainActivity
                                // does not return to it.
                                finish();

                            } else {
                                hideLoading();
                                ToastshowUtils.showToastSafe(new JSONObject(s).optString("msg"));
                            }
                        } catch (Exception E) {
                            E.printStackTrace();
                        }
                    }
                });
    }

}
