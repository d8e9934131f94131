/*
 * Lets the user recharge a balance at a server-given ratio. On start it fetches the price tiers,
 * the ratio and the current balance, and shows the tiers in a three-column grid. It keeps the
 * amount box, the tier highlight and the computed total in step with each other. Confirming posts
 * the entered amount to one of two endpoints chosen by the payment method, then either hands the
 * returned fields to wxPayUtils or runs Alipay's PayTask on a worker thread whose result returns
 * through mHandler. A reported success refetches the data. Back, from the key or rl_back, goes to
 * VideoLiveRoomNavigator.toLiveRoom with the starting identity.
 */
package com.torteren.nightchat.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.VideoLiveRoomNavigator;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.JewelListDataBean;
import com.torteren.nightchat.bean.WxPayEvent;
import com.torteren.nightchat.bean.pay.AlipayDataBean;
import com.torteren.nightchat.bean.pay.WXPayBean;
import com.torteren.nightchat.utils.PayResult;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.torteren.nightchat.utils.WXPayUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity {
    @BindView(R.id.recy_money_view)
    RecyclerView recy_money_view;
    @BindView(R.id.et_money_shuru)
    EditText et_money_shuru;
    @BindView(R.id.iv_weixinzhifu)
    ImageView iv_weixinzhifu;
    @BindView(R.id.iv_zhifubaozhifu)
    ImageView iv_zhifubaozhifu;
    @BindView(R.id.tv_chongzhiBL)
    TextView tv_chongzhiBL;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_zhuanshiAll)
    TextView tv_zhuanshiAll;
    @BindView(R.id.tv_zhuanshi)
    TextView tv_zhuanshi;
    @BindView(R.id.vip_pay)
    LinearLayout vip_pay;

    /**
     * Index of the highlighted tier. It starts at 0, so the first tier is preselected once data
     * arrives. It becomes -1 when a typed amount is below the selected tier, and then no tier is
     * highlighted.
     */
    private int positionNUm = 0;
    /**
     * 0 until a method is picked, then 1 for ll_zhifubao and 2 for ll_weixin. tv_queding refuses
     * to submit while it is 0, and getLingQuJL reads it both to pick the endpoint and to parse the
     * reply.
     */
    private int moneyPayType = 0;
    private BaseRVAdapter baseRVAdapter;
    private List<JewelListDataBean.DataBean.ListBean> dataBeanList = new ArrayList<>();
    private String identity;
    /**
     * Whole-number multiplier from amount to total, taken from the server's ratio. It stays 0
     * until the list loads, so any total computed before that shows 0.
     */
    private int bili = 0;
    private WXPayUtils wxPayUtils;

    private String ZuanShiNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData() {
        tv_title.setText("充值");
        // Kept for finishExit, which passes it on to the live room navigator.
        identity = getIntent().getStringExtra("identity");
        wxPayUtils = new WXPayUtils(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        // Three tiles per row. The adapter shares dataBeanList, so filling that list and calling
        // notifyDataSetChanged is enough to show new tiers.
        recy_money_view.setLayoutManager(new GridLayoutManager(this, 3));
        baseRVAdapter = new BaseRVAdapter(this, dataBeanList) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                TextView tv_zhuanshiNum = holder.getTextView(R.id.tv_zhuanshiNum);
                TextView tv_money = holder.getTextView(R.id.tv_money);
                LinearLayout ll_moneyItem = (LinearLayout) holder.getView(R.id.ll_money_item);

                // The "#.#" pattern drops a trailing .0, so a money of 6.0 formats as "6" and
                // parses as an int; with bili 10 the tile shows 60.
                final DecimalFormat df = new DecimalFormat("#.#");
                tv_zhuanshiNum.setText("" + (Integer.parseInt(df.format(dataBeanList.get(position).getMoney())) * bili));
                tv_money.setText("" + dataBeanList.get(position).getName());

                // Only the tile whose index equals positionNUm gets the outlined background and
                // coloured price; with -1, no tile matches.
                if (positionNUm == position) {
                    ll_moneyItem.setBackground(getResources().getDrawable(R.drawable.money_item_bg_line));
                    tv_zhuanshiNum.setTextColor(getResources().getColor(R.color.money_xuanzhong_text));
                    tv_money.setTextColor(getResources().getColor(R.color.money_xuanzhong_text));
                } else {
                    ll_moneyItem.setBackground(getResources().getDrawable(R.drawable.ling_10dp_bg));
                    tv_zhuanshiNum.setTextColor(getResources().getColor(R.color.money_xuanzhong_text));
                    tv_money.setTextColor(getResources().getColor(R.color.black));
                }
                ll_moneyItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting the amount box fires afterTextChanged synchronously. The typed
                        // value then equals this tier's money, so the tier stays selected through
                        // that check.
                        positionNUm = position;
                        String s = df.format(dataBeanList.get(positionNUm).getMoney());
                        et_money_shuru.setText(s);

                        // This total uses the double product before formatting, e.g. 6.0 * 10
                        // shows as 60.
                        tv_zhuanshiAll.setText(df.format(dataBeanList.get(positionNUm).getMoney() * bili) + "");
                        notifyDataSetChanged();
                    }
                });

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_recharge_money_item;
            }
        };
        recy_money_view.setAdapter(baseRVAdapter);

        et_money_shuru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (TextUtils.isEmpty(charSequence.toString())) {
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Clearing the box reselects the first tier's highlight, but the total keeps its
                // old text until new digits are typed.
                if (editable.toString().length() == 0) {
                    positionNUm = 0;

                    // The refresh is posted so that it runs after this text callback has returned,
                    // not inside it.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            baseRVAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    //选中档位的金额大于输入金额时取消选中
                    if (positionNUm >= 0 && dataBeanList.size() > 0 && dataBeanList.get(positionNUm).getMoney() > (Double.parseDouble(editable.toString()))) {
                        // An amount below the selected tier deselects it, e.g. typing 3 while a 6
                        // tier is selected. A larger amount keeps the tier highlighted. The
                        // positionNUm >= 0 check keeps get(-1) from running once no tier is
                        // selected.
                        positionNUm = -1;
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                baseRVAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                    // The long cast truncates fractional totals: 12.55 with bili 10 gives 125.5,
                    // which shows as 125.
                    long l = (long) (Double.parseDouble(et_money_shuru.getText().toString()) * bili);
                    tv_zhuanshiAll.setText(l + "");
                }
            }
        });


        // Runs last, so the adapter and text watcher exist before the response fills them.
        getRechargeJewelData();

    }

    @OnClick(R.id.rl_back)
    public void rl_back() {
        finishExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never runs and
        // finishExit alone decides where to go.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishExit() {
        VideoLiveRoomNavigator.toLiveRoom(this, identity);
    }

    @OnClick(R.id.ll_weixin)
    public void ll_weixin() {
        moneyPayType = 2;
        // The two icons act as a radio pair: selecting one clears the other.
        iv_weixinzhifu.setSelected(true);
        iv_zhifubaozhifu.setSelected(false);

    }

    @OnClick(R.id.ll_zhifubao)
    public void ll_zhifubao() {
        moneyPayType = 1;
        iv_weixinzhifu.setSelected(false);
        iv_zhifubaozhifu.setSelected(true);
    }

    @OnClick(R.id.tv_queding)
    public void tv_queding() {
        //钻石充值
        if (TextUtils.isEmpty(et_money_shuru.getText().toString())) {
            ToastUtil.toastLongMessage("请输入充值金额");
            return;
        }
        // getLingQuJL is called only from here, so these early returns guarantee it sees a
        // non-empty amount and a type of 1 or 2.
        if (moneyPayType == 0) {
            ToastUtil.toastLongMessage("请选择支付方式");
            return;
        }

        getLingQuJL();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WxPayEvent(WxPayEvent wxPayEvent) {
        Log.e("====WxPayEvent==", wxPayEvent.isResult() + "===");
    }

    private void getLingQuJL() {
        HttpParams hashMap = new HttpParams();

        // api would stay null for type 0; the check in tv_queding keeps that case from reaching
        // the request.
        String api = null;
        if (moneyPayType == 2) {
            api = BaseNetWorkAllApi.APP_diamondRecharge;
        } else if (moneyPayType == 1) {
            api = BaseNetWorkAllApi.APP_alipay_diamondRecharge;
        }

        // Sends the amount exactly as typed, not the tier's value or the computed total.
        hashMap.put("money", et_money_shuru.getText().toString());
        Log.i("=====支付==", "==" + hashMap.toString());

        showLoading();
        // The loading indicator shown here is hidden again in both onError and onSuccess.
        EasyHttp.post(api)
                .params(hashMap)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        Log.i("=====微信充值=onError==", e.getMessage() + "==");
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        try {
                            Log.d(TAG, "onSuccess, " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a code of 0 proceeds to payment; any other code shows the
                            // server's msg instead.
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();
                                // moneyPayType is read again when the reply arrives, and its value
                                // decides which bean the response is parsed into.
                                if (moneyPayType == 2) {
                                    // Each field is prefixed with "" so numbers reach
                                    // toWXPayNotSign as strings; sign is passed unchanged.
                                    WXPayBean wxPayBean = gson.fromJson(response, WXPayBean.class);
                                    //调起微信支付
                                    wxPayUtils.toWXPayNotSign("" + wxPayBean.getData().getPartnerid(), "" + wxPayBean.getData().getPrepayid(), "" +
                                            wxPayBean.getData().getPackageX(), "" + wxPayBean.getData().getNoncestr(), "" + wxPayBean.getData().getTimestamp(), wxPayBean.getData().getSign());


                                } else if (moneyPayType == 1) {

                                    // The reply's msg field is the string handed to payV2.
                                    AlipayDataBean alipayDataBean = gson.fromJson(response, AlipayDataBean.class);

                                    // payV2 blocks until its payment flow ends, so the result map
                                    // is posted to mHandler tagged SDK_PAY_FLAG instead of being
                                    // returned to this thread.
                                    Runnable payRunnable = () -> {
                                        PayTask alipay = new PayTask(RechargeActivity.this);
                                        Map<String, String> result = alipay.payV2(alipayDataBean.getMsg(), true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    };
                                    // 必须异步调用
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();

                                }
                            } else {
                                ToastshowUtils.showToastSafe("" + jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or launching payment is only printed,
                            // and the user sees no message.
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private static final String TAG = "RechargeActivity";

    /**
     * Message.what tag that routes the Alipay result through mHandler.
     */
    private static final int SDK_PAY_FLAG = 10001;

    //获取充值钻石数据  充值列表
    private void getRechargeJewelData() {
        // Called on start and again after a successful Alipay payment; it returns the tiers, the
        // ratio and the balance in one response.
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_getRechargeAmountList)
                .accessToken(true)
                .timeStamp(true);

        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        JewelListDataBean bean = gson.fromJson(response, JewelListDataBean.class);
                        List<JewelListDataBean.DataBean.ListBean> dataBean = bean.getData().getList();
                        // The list is replaced, not appended to, so a refetch after payment does
                        // not duplicate tiers.
                        dataBeanList.clear();
                        dataBeanList.addAll(dataBean);
                        DecimalFormat df = new DecimalFormat("#.#");
                        String s2 = df.format(bean.getData().getRechargeRatio());
                        // A ratio of 10.0 formats as "10" and becomes bili 10, which every tile
                        // and total then uses.
                        bili = Integer.parseInt(s2);
                        // getYue is shown as the current balance, so the refetch after a payment
                        // updates it.
                        ZuanShiNum = bean.getData().getYue();
                        tv_zhuanshi.setText("" + ZuanShiNum);

                        //充值比例
                        tv_chongzhiBL.setText("充值比例 1：" + s2);

                        //初始化选中的值
                        if (positionNUm >= 0 && positionNUm < dataBeanList.size()) {
                            // The bounds check skips this when positionNUm is -1 or past a shorter
                            // list. Otherwise the tier's amount fills the box, which also runs
                            // afterTextChanged.
                            JewelListDataBean.DataBean.ListBean listBean = dataBeanList.get(positionNUm);
                            String s = df.format(listBean.getMoney());
                            et_money_shuru.setText(s);
                            tv_zhuanshiAll.setText(df.format(listBean.getMoney() * bili) + "");
                        }

                        // Rebinds every tile so they pick up the new bili and the current
                        // highlight.
                        baseRVAdapter.notifyDataSetChanged();
                    } else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here; on a parse error the previous list, ratio
                    // and balance stay in place.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can update
     * views and show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that payV2 returned on the worker thread.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.w(TAG, "handleMessage, "+payResult);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Any status other than "9000", including a missing one, shows failure.
                        // Success refetches the list, ratio and balance.
                        Log.e("===支付成功===", "==");
                        ToastUtil.toastLongMessage("支付成功");
                        //重新获取充值数据
                        getRechargeJewelData();
                    } else {
                        Log.e("===支付失败===", "==");

                        ToastUtil.toastLongMessage("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending messages so that a late payment result is not handled after
            // destruction.
            mHandler.removeCallbacks(null);
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }
}
