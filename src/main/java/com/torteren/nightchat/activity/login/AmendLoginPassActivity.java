/*
 * Changes the login password. Tapping the confirm button runs three emptiness checks in order and
 * shows a toast for the first empty field it finds. getblacklistData then posts the old, new and
 * confirmation passwords together. The activity closes when the server answers code 0, and the
 * server's msg is shown for any response that parses.
 */
package com.torteren.nightchat.activity.login;

import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AmendLoginPassActivity extends BaseActivity {
    @BindView(R.id.et_phone_pass)
    EditText et_phone_pass;
    @BindView(R.id.et_newPassWordOne)
    EditText et_newPassWordOne;//新登录密码
    @BindView(R.id.et_newPassWordTwo)
    EditText et_newPassWordTwo;//确认登录密码
    @Override
    protected int getLayoutId() {
        return R.layout.activity_amend_login_pass;
    }

    @Override
    protected void initData(){
        initTitle("",
                "", true);
    }

    /**
     * Nothing is set up here; all work starts from the button click.
     */
    @Override
    protected void initView() {

    }

    /**
     * Only emptiness is checked on the device; the two new entries are not compared here, both are
     * sent, and any mismatch is reported by the server's reply.
     */
    @OnClick(R.id.tv_queding)
    public void tv_queding() {
        if (et_phone_pass.getText().toString().isEmpty()){
            ToastshowUtils.showToastSafe("请输入旧登录密码");
            return;
        }
        if (et_newPassWordOne.getText().toString().isEmpty()){
            ToastshowUtils.showToastSafe("请输入新登密码");
            return;
        }
        if (et_newPassWordTwo.getText().toString().isEmpty()){
            ToastshowUtils.showToastSafe("请再次确认新登密码");
            return;
        }
        getblacklistData();
    }
    
    private void getblacklistData() {
        HttpParams params = new HttpParams();
        // The fields password, newpassword and surepassword carry the old, new and confirmation
        // values.
        params.put("password",et_phone_pass.getText().toString());
        params.put("newpassword",et_newPassWordOne.getText().toString());
        params.put("surepassword",et_newPassWordTwo.getText().toString());
        // The overlay is dismissed in both callbacks.
        showLoading("请稍候");
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_user_xiugaipass)
                .params(params)
                .accessToken(true)
                .timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the overlay closes and the form keeps its input for another
                        // try.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        // Logs the raw response body.
                        Log.i("===修改登录密码==","=="+s);
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            // Code 0 closes the screen, and the msg toast still appears after
                            // finish; a body that is not valid JSON only prints a stack trace.
                            if (jsonObject.getInt("code")==0){
                                    finish();
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    
}
