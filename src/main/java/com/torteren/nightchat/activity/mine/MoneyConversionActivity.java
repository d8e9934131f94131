/*
 * Converts a balance passed to the screen: it shows the amount, takes a typed quantity, and
 * confirms it with a payment password from a bottom sheet. The user is prompted to set a payment
 * password when the user flag is not 1. Confirming sends the quantity and password. A reply with
 * code 0 subtracts the quantity from the displayed balance and clears the input.
 */
package com.torteren.nightchat.activity.mine;

import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.torteren.nightchat.view.PayPasswordView;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;

import org.json.JSONObject;

public class MoneyConversionActivity extends BaseActivity {
    /**
     * Balance text from the "DuiHuan" extra. If the extra is absent it displays as "null", and the
     * later parseInt then fails.
     */
    private String DuiHuan;

    @BindView(R.id.tv_moneyAll)
    TextView tv_moneyAll;
    @BindView(R.id.et_money_shuru)
    EditText et_money_shuru;

    @Override
    protected void initData() {
        initTitle("兑换", "", true);
        DuiHuan = getIntent().getStringExtra("DuiHuan");
    }

    @Override
    protected void initView() {
        // Any value other than 1 opens the set-password dialog before the balance is shown.
        if (userDataBean.getShezhizhifumima()!=1){
            showSetPayPassDialog();
        }
        tv_moneyAll.setText(""+DuiHuan);

    }

    @OnClick(R.id.tv_queding)
    public void tv_queding() {
        // Only empty input is rejected here; the value itself is checked by the server.
        if (et_money_shuru.getText().toString().isEmpty()) {
            ToastshowUtils.showToastSafe("请输入兑换金币的数量");
            return;
        }
        openPayPasswordDialog();
    }

    private void openPayPasswordDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        PayPasswordView payPasswordView = new PayPasswordView(this);
        // The callback receives the entered password, starts the request, then closes the sheet.
        payPasswordView.setPasswordCallListener(new PayPasswordView.PasswordCallListener() {
            @Override
            public void passwordCallBack(String password) {
                getDuiHuanJL(password);
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setContentView(payPasswordView);
        // A tap outside does not close the sheet; only the password callback does.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }

    private void getDuiHuanJL(String password) {
        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_duihuanDiamond)
                .params("money", "" + et_money_shuru.getText().toString())
                .params("paypassword", password)
                .accessToken(true)
                .timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failure only hides loading; nothing is shown to the user.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        Log.i("=====金币兑换=onSuccess==", s + "==");
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();

                                // Updates the balance locally instead of reloading it. For
                                // example, 500 with 120 entered shows 380 and clears the input. If
                                // either text is not an integer, the exception is caught below,
                                // and neither the update nor the toast happens.
                                int i = Integer.parseInt(tv_moneyAll.getText().toString());
                                int i2 = Integer.parseInt(et_money_shuru.getText().toString());
                                int all = i-i2;
                                et_money_shuru.setText("");
                                tv_moneyAll.setText(""+all);
                            }
                            // The server message is shown for both success and failure codes.
                            ToastshowUtils.showToastSafe("" + jsonObject.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_conversion;
    }
}
