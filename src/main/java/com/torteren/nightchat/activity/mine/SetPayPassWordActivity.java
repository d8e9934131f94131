/*
 * Checks a new pay password and its repeat, plus the old one when changing it, and then posts them
 * to the server. On a code 0 reply it marks the locally stored user record as having a pay
 * password and closes the screen. On every parsed reply it shows the server's msg.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;
import android.widget.EditText;

import com.torteren.nightchat.R;
import com.torteren.nightchat.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the 6-digit pay password (PayPasswordStatus != 1) or changes it, giving the old one
 * (PayPasswordStatus == 1).
 */
public class SetPayPassWordActivity extends BaseActivity {
    private EditText et_oldPass, et_payPass, et_payPassTwo;
    private int payPasswordStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_pass_word;
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which selects the first-time set form.
        payPasswordStatus = getIntent().getIntExtra("PayPasswordStatus", 0);
        initTitle(payPasswordStatus == 1 ? "修改支付密码" : "设置支付密码", "", true);
    }

    @Override
    protected void initView() {
        et_oldPass = findViewById(R.id.et_oldPass);
        et_payPass = findViewById(R.id.et_payPass);
        et_payPassTwo = findViewById(R.id.et_payPassTwo);
        // The old-password field is hidden for a first set, so the empty-field check in tv_queding
        // applies only when status is 1.
        et_oldPass.setVisibility(payPasswordStatus == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_queding).setOnClickListener(v -> tv_queding());
    }

    private void tv_queding() {
        String pass = et_payPass.getText().toString();
        // The checks run in order: old password present, then a length of 6, then a match. For
        // example, "123456" and "123465" pass the first two and stop at 密码不一致.
        if (payPasswordStatus == 1 && et_oldPass.getText().toString().isEmpty()) {
            ToastshowUtils.showToastSafe("请输入原支付密码");
            return;
        }
        // This checks only the length, so 5 or 7 characters stop here before the two entries are
        // compared.
        if (pass.length() != 6) {
            ToastshowUtils.showToastSafe("请输入6位数字支付密码");
            return;
        }
        if (!pass.equals(et_payPassTwo.getText().toString())) {
            ToastshowUtils.showToastSafe("密码不一致");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("paypassword", pass);
        if (payPasswordStatus == 1) {
            // The old password is sent only in change mode, so a first set posts paypassword
            // alone.
            params.put("oldpaypassword", et_oldPass.getText().toString());
        }
        // Both callbacks hide the loading indicator, so any reply or error ends it.
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_shezhizhifumima).params(params).accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code") == 0) {
                                // The settings screen reads this stored 1 before opening this
                                // screen, so the next visit shows the change form.
                                userDataBean.setShezhizhifumima(1);
                                // insertOrReplace writes the whole userDataBean back over its
                                // stored row.
                                DaoMaster.newDevSession(getBaseContext(), "USER_DATA_BEAN").getUserDataBeanDao().insertOrReplace(userDataBean);
                                finish();
                            }
                            // Runs for every code, so on success the server's message still shows
                            // after finish has been called.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
