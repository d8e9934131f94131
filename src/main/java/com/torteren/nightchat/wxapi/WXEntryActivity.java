/*
 * Carries a WeChat sign-in result through to the app's own login. The SDK delivers the result to
 * onResp. On success, WechatloginApi trades the returned code for a token and openid,
 * getWeiXinUser fetches the profile, and wechatLoginApi posts that profile to the app's server.
 * Each step starts the next from inside its callback, so they run strictly in order. A network
 * failure at any step finishes the activity. On a code-0 reply the flow either opens
 * WechatBindPhoneActivity with the profile, or stores the returned user locally, installs its
 * token for later EasyHttp requests, and opens MainActivity.
 */
package com.torteren.nightchat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.nightchat.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.nightchat.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.nightchat.activity.MainActivity;
import com.torteren.nightchat.activity.login.WechatBindPhoneActivity;
import com.torteren.nightchat.bean.wechat.WechaUserDataBean;
import com.torteren.nightchat.bean.wechat.WechatLoginDataBean;
import com.torteren.nightchat.bean.wechat.WeiXinBean;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.dialog.LoadingUtils;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate. onActivityResult and onNewIntent use it without a null check, so they
     * depend on onCreate having run first.
     */
    private IWXAPI api;
    /**
     * Written by onResp and read by WechatloginApi, so each instance carries one pending code at a
     * time.
     */
    private String code;
    private LoadingUtils mLoading;
    /**
     * Each base URL ends with '?' because the request URL is built by appending params.toString()
     * directly after it.
     */
    private String url_access_token = "https://api.weixin.qq.com/sns/oauth2/access_token?";
    private String url_refresh_token = "https://api.weixin.qq.com/sns/oauth2/refresh_token?";
    private String userinfo_url = "https://api.weixin.qq.com/sns/userinfo?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same app id string is repeated here, in registerApp and in the token request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        try {
            // A false return means the SDK did not accept the launching intent, and the activity
            // closes. Thrown exceptions are only printed.
            boolean b = api.handleIntent(getIntent(), this);
            if (!b) {
                Log.i("===微信===", "onCreate: 参数不合法");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the returned intent to the SDK, which reports back through onReq or onResp.
        api.handleIntent(data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent. finish follows immediately and
        // does not wait for any network request that onResp starts.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The response is read as a sign-in response. The code is taken before errCode is checked,
        // but only the ERR_OK branch uses it.
        code = ((SendAuth.Resp) baseResp).code;
        switch (baseResp.errCode) {
            // Only success keeps the activity open and continues the chain. Every other result
            // closes it.
            case BaseResp.ErrCode.ERR_OK:
                WechatloginApi();

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                Log.i("lnk", "onResp: " + "发送取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝
                Log.i("lnk", "onResp: " + "发送被拒绝");
                finish();
                break;
            default:
                Log.i("lnk", "onResp: " + "发送返回");
                finish();
                break;
        }

    }

    private void WechatloginApi() {
        final HttpParams params = new HttpParams();
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", "YOUR_WECHAT_APP_SECRET");
        params.put("code", code);
        params.put("grant_type", "authorization_code");

        // A new client is built for each call. The callbacks run on OkHttp's background thread, so
        // every later step in the chain starts off the main thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url_access_token + (params.toString()))
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // string() reads the whole body and can be called only once per response.
                String ResponseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(ResponseData);
                    final WeiXinBean weiXinBean = new WeiXinBean();
                    // optString returns "" for a missing key. A reply without these keys still
                    // continues, with empty values.
                    weiXinBean.setAccess_token(jsonObject.optString("access_token"));
                    weiXinBean.setExpires_in(jsonObject.optString("expires_in"));
                    weiXinBean.setRefresh_token(jsonObject.optString("refresh_token"));
                    weiXinBean.setOpenid(jsonObject.optString("openid"));
                    weiXinBean.setScope(jsonObject.optString("scope"));
                    weiXinBean.setUnionid(jsonObject.optString("unionid"));

                    // Only access_token and openid are used downstream. The other fields are
                    // dropped with this local bean.
                    getWeiXinUser(weiXinBean);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    private void getWeiXinUser(WeiXinBean weiXinBean) {

        final HttpParams params = new HttpParams();
        // The token and openid from the previous step authorize the profile request.
        params.put("access_token", weiXinBean.getAccess_token());
        params.put("openid", weiXinBean.getOpenid());

        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(userinfo_url + (params.toString()))
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String ResponseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(ResponseData);
                    WechaUserDataBean wechaUserDataBean = new WechaUserDataBean();
                    // Only openid, nickname and headimgurl are copied from the reply. Anything
                    // else the bean exposes keeps its default value.
                    wechaUserDataBean.setOpenid(jsonObject.optString("openid"));
                    wechaUserDataBean.setNickname(jsonObject.optString("nickname"));
                    wechaUserDataBean.setHeadimgurl(jsonObject.optString("headimgurl"));

                    wechatLoginApi(wechaUserDataBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * 微信登录
     */
    private void wechatLoginApi(final WechaUserDataBean userData) {
        // The profile fields become the server's parameters. Concatenating with "" turns the sex
        // value into a string.
        final HttpParams params = new HttpParams();
        params.put("openid", userData.getOpenid());
        params.put("nick", userData.getNickname());
        params.put("pic", userData.getHeadimgurl());
        params.put("sex",userData.getSex()+"");
        EasyHttp.post(BaseNetWorkAllApi.APP_login_wxlogin)
                .accessToken(true)
                .params(params)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                        finish();
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.i("=====微信登录=onSuccess==", "==");
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only a numeric code of 0 continues. Any other value, or a body
                            // without "code" (a JSONException), ends here with no navigation.
                            if (jsonObject.getInt("code") == 0) {
                                // The same body is parsed again with Gson into the typed bean,
                                // whose getters drive the branch below.
                                WechatLoginDataBean wechatLoginDataBean = new Gson().fromJson(s, WechatLoginDataBean.class);

//检测手机号
                                if (wechatLoginDataBean.getData().getLeixing() == 2) {
                                    // The profile travels as an extra so the next screen can carry
                                    // on with it.
                                    startActivity(new Intent(WXEntryActivity.this, WechatBindPhoneActivity.class)
                                            .putExtra("WechaUserDataBean", userData));

                                } else {
                                    startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                                    // A new session is opened on each login, against the database
                                    // named USER_DATA_BEAN.
                                    UserDataBeanDao userDataBeanDao = DaoMaster.newDevSession(WXEntryActivity.this.getBaseContext(), "USER_DATA_BEAN").getUserDataBeanDao();
                                    UserDataBean userDataBean = new UserDataBean();
                                    // This 1 is replaced a few lines below by the states value
                                    // from the server.
                                    userDataBean.setStates(1);
                                    // The "" + prefix converts each value to a string. A null
                                    // field is stored as the text "null".
                                    userDataBean.setToken("" + wechatLoginDataBean.getData().getToken());
                                    userDataBean.setCode("" + wechatLoginDataBean.getData().getUser().getCode());
                                    userDataBean.setCreatetime("" + wechatLoginDataBean.getData().getUser().getCreatetime());
                                    userDataBean.setDongtai("" + wechatLoginDataBean.getData().getUser().getDongtai());
                                    userDataBean.setDongtaiall("" + wechatLoginDataBean.getData().getUser().getDongtaiall());
                                    userDataBean.setFansnumall("" + wechatLoginDataBean.getData().getUser().getFansnumall());
                                    userDataBean.setGuanzhu("" + wechatLoginDataBean.getData().getUser().getGuanzhu());
                                    userDataBean.setLoginname("" + wechatLoginDataBean.getData().getUser().getLoginname());
                                    userDataBean.setOnlinestatus("" + wechatLoginDataBean.getData().getUser().getOnlinestatus());
                                    userDataBean.setPic("" + wechatLoginDataBean.getData().getUser().getPic());
                                    userDataBean.setSex("" + wechatLoginDataBean.getData().getUser().getSex());
                                    userDataBean.setShipinstate("" + wechatLoginDataBean.getData().getUser().getShipinstate());
                                    userDataBean.setShipinzb("" + wechatLoginDataBean.getData().getUser().getShipinzb());
                                    userDataBean.setStates(wechatLoginDataBean.getData().getUser().getStates());
                                    userDataBean.setUsercode("" + wechatLoginDataBean.getData().getUser().getUsercode());
                                    userDataBean.setYinpinzb("" + wechatLoginDataBean.getData().getUser().getYinpinzb());
                                    userDataBean.setUserId(wechatLoginDataBean.getData().getUser().getId());
                                    userDataBean.setFansnum(wechatLoginDataBean.getData().getUser().getFansnum());
                                    userDataBean.setIswanshan(wechatLoginDataBean.getData().getUser().getIswanshan());

                                    // insertOrReplace overwrites a row with the same key, so
                                    // repeat logins update that row rather than adding a
                                    // duplicate.
                                    userDataBeanDao.insertOrReplace(userDataBean);
                                    // The token is installed as both a common header and a common
                                    // parameter, so later EasyHttp requests carry it.
                                    EasyHttp.getInstance().getCommonHeaders().put("token", userDataBean.getToken());
                                    EasyHttp.getInstance().getCommonParams().put("token", userDataBean.getToken());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Creates the dialog helper on first use, then shows it with the fixed default title.
     */
    public void showLoading() {
        if (mLoading == null) {
            mLoading = new LoadingUtils(this);
        }
        mLoading.setTitle("请稍候");
        mLoading.showLoadingDialog();
    }

    /**
     * Same as the no-argument form, but with the caller's title.
     */
    public void showLoading(String title) {
        if (mLoading == null) {
            mLoading = new LoadingUtils(this);
        }
        mLoading.setTitle(title);
        mLoading.showLoadingDialog();
    }

    public void hideLoading() {
        if (mLoading != null) {
            mLoading.dismissLoadingDialog();
            // Dropping the helper means the next show builds a new one.
            mLoading = null;
        }
    }


}
