/*
 * A screen with one password field. On confirm it posts the typed login password to the server. On
 * success it closes the activities keyed "Indepent" and "Set", finishes itself and toasts that
 * teen mode is off. tv_queding rejects empty input before setForGerPassData sends the request.
 * showLoading is matched by hideLoading in both callbacks.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QSNGorGetPassActivity extends BaseActivity {

    @BindView(R.id.et_loginPass)
    EditText et_loginPass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_q_s_n_gor_get_pass;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @OnClick(R.id.tv_queding)
    public void tv_queding(){
        // Empty input only shows a toast and sends no request.
        if (TextUtils.isEmpty(et_loginPass.getText().toString())){
            ToastshowUtils.showToastSafe("请输入密码");
        }else {
            setForGerPassData();
        }
    }

    private void setForGerPassData() {
        showLoading();
        HttpParams httpParams = new HttpParams();
        // Sent as the loginpassword parameter exactly as typed, with no trimming.
        httpParams.put("loginpassword",""+et_loginPass.getText().toString());
        EasyHttp.post(BaseNetWorkAllApi.APP_qingshaonian_chongzhimima)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code")==0){
                                // The two keyed activities are closed before this screen finishes,
                                // then a toast reports that teen mode is off.
                                BaseAppLication.destoryActivity("Indepent");
                                BaseAppLication.destoryActivity("Set");
                                finish();
                                ToastshowUtils.showToastSafe("已关闭青少年模式");
                            }else {
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A network failure is only logged; the user sees no message.
                        hideLoading();
                        Log.i("====忘记青少年==","=="+e.getMessage());
                    }
                });
    }
}
