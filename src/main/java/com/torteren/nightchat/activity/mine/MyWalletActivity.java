/*
 * Shows the signed-in user's diamond, charm and coin balances, and opens the recharge, withdraw,
 * exchange and detail screens. The balances are fetched again on every onResume, so coming back
 * from any of those screens shows fresh figures. Each reply is read twice: first as a JSONObject
 * to branch on its code, then by Gson into MinePersonalBean for the numbers. The public
 * no-argument methods are click handlers named after the views they serve.
 */
package com.torteren.nightchat.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.bean.MinePersonalBean;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包: diamonds, charm and coins (withdrawable), with recharge, withdraw, exchange and the
 * detail lists. Registered as "Wallet" so the pay-password prompt can close it.
 */
public class MyWalletActivity extends BaseActivity {
    TextView tilt_right_tv;
    TextView tv_zhuanshi;
    TextView tv_meilizhi;
    TextView tv_ketixianMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initData() {
        initTitle("我的钱包", "", true);
        tilt_right_tv.setText("明细");
        tilt_right_tv.setVisibility(View.VISIBLE);
        BaseAppLication.addDestoryActivity(this, "Wallet");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here and not in initData is what updates the balances after a recharge,
        // withdrawal or exchange screen closes.
        getWalletData();
    }

    private void getWalletData() {
        EasyHttp.post(BaseNetWorkAllApi.APP_getMessage).accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Code 0 fills the three balances, 1001 logs the user out, and any
                            // other code shows the server's msg. A reply that is not JSON, or that
                            // has no code, only prints a stack trace and leaves the old figures on
                            // screen.
                            if (jsonObject.getInt("code") == 0) {
                                MinePersonalBean.DataBean data = new Gson().fromJson(s, MinePersonalBean.class).getData();
                                // The numbers are turned into text by string concatenation, with
                                // no formatting or unit added.
                                tv_zhuanshi.setText("" + data.getDiamonds());
                                tv_meilizhi.setText("" + data.getCharmvalue());
                                tv_ketixianMoney.setText("" + data.getJinbi());
                            } else if (jsonObject.getInt("code") == 1001) {
                                logout(MyWalletActivity.this);
                            } else {
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //账户明细
    public void tilt_right_tv() {
        startActivity(new Intent(this, AccountDetailactivity.class));
    }

    public void tv_chongzhi() {
        startActivity(new Intent(this, RechargeActivity.class));
    }

    //钻石明细
    public void ll_zuanshimingX() {
        // Opens the same detail screen as the 明细 button in the title bar.
        startActivity(new Intent(this, AccountDetailactivity.class));
    }

    //魅力值明细
    public void ll_itemMeLZ() {
        startActivity(new Intent(this, CharmDetailListActivity.class));
    }

    //金币兑换
    public void tv_duihuan() {
        // Sends the coin balance as it is currently shown. Before the first reply arrives, this is
        // whatever text the view started with.
        startActivity(new Intent(this, MoneyConversionActivity.class).putExtra("DuiHuan", tv_ketixianMoney.getText().toString()));
    }

    public void tv_tixian() {
        startActivity(new Intent(this, WithdrawDepositActivity.class));
    }
}
