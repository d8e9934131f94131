/*
 * Lets the user withdraw their balance to an Alipay account. It loads the withdrawable balance and
 * a set of preset amounts, shows the presets in a three-column grid, and keeps the amount field
 * and the selected preset in step. positionNUm is shared by the grid, the text watcher and the
 * loader: picking a preset writes its amount into the field, and typing an amount below the
 * selected preset clears the selection to -1. tv_queding checks amount, balance, name and account
 * in that order, then opens a pay-password sheet whose callback sends the request. On success the
 * shown balance is reduced locally.
 */
package com.torteren.nightchat.activity.mine;

import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.WithDrawMoneyListBean;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.torteren.nightchat.view.PayPasswordView;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawDepositActivity extends BaseActivity {
    @BindView(R.id.tv_moneyAll)
    TextView tv_moneyAll;
    @BindView(R.id.tv_alltixian)
    TextView tv_alltixian;
    @BindView(R.id.recy_money_view)
    RecyclerView recy_money_view;

    @BindView(R.id.et_money_shuru)
    EditText et_money_shuru;
    @BindView(R.id.et_phoneZFB)
    EditText et_phoneZFB;
    @BindView(R.id.et_NameXM)
    EditText et_NameXM;

    private BaseRVAdapter baseRVAdapter;
    /**
     * Index of the highlighted preset in listBeansMoney; -1 means none is highlighted. The loader
     * also reads it to prefill the amount field.
     */
    private int positionNUm=0;
    //选择的支付方式
    private int moneyPayType=0;

    /**
     * Preset amounts shown in the grid, replaced in place by getKetixianData.
     */
    private List<WithDrawMoneyListBean.DataBean.ListBean> listBeansMoney=new ArrayList<>();
    //当前可提现的金额
    private String tixinMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_deposit;
    }

    @Override
    protected void initData() {
        initTitle("提现","",true);
    }

    @Override
    protected void initView() {
        //判断是否设置了支付密码
        if(userDataBean.getShezhizhifumima()!=1){
            showSetPayPassDialog();
        }else{
            showLoading();
        }

        recy_money_view.setLayoutManager(new GridLayoutManager(this,3));
        tv_alltixian.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        baseRVAdapter=new BaseRVAdapter(this,listBeansMoney) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_tixian_money_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                TextView tvMoney=holder.getTextView(R.id.tv_money);
                LinearLayout llMoneyItem=(LinearLayout) holder.getView(R.id.ll_money_item);
                tvMoney.setText(""+listBeansMoney.get(position).getMoney()+"元");
               // Only the item at positionNUm gets the highlighted background and text colour; all
               // others get the plain style, so a full redraw is needed after the index changes.
               if(positionNUm==position){
                   llMoneyItem.setBackground(getResources().getDrawable(R.drawable.money_item_bg_line));
                   tvMoney.setTextColor(getResources().getColor(R.color.money_xuanzhong_text));
               }else{
                   llMoneyItem.setBackground(getResources().getDrawable(R.drawable.ling_10dp_bg));
                   tvMoney.setTextColor(getResources().getColor(R.color.black));
               }
               llMoneyItem.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                        // Stores the tapped index and copies its amount into the field, which also
                        // triggers the text watcher below, then redraws every item.
                        positionNUm=position;
                       et_money_shuru.setText(""+listBeansMoney.get(positionNUm).getMoney());
                       notifyDataSetChanged();
                   }
               });
            }
        };
        recy_money_view.setAdapter(baseRVAdapter);
        /**
         * 设置EditText禁止输入空格和换行符，控制输入小数点后两位
         */
        et_money_shuru.setKeyListener(new DigitsKeyListener(false, true));
        et_money_shuru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                //控制输入小数点后几位
                if(s.toString().contains(".")){
                    // Trims the text to two decimals. For example, "12.345" has length 6 and its
                    // point at index 2, so 6-2-2=2 is greater than 1 and the text is cut at index
                    // 2+3 to "12.34". "12.34" gives 1 and is left alone. The setText call runs
                    // this watcher again with the shorter text.
                    if (s.length() - 2 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 1 + 2);
                        et_money_shuru.setText(s);
                        et_money_shuru.setSelection(s.toString().trim().length());
                    }
                }
                //开头输入.时补0
                if(s.toString().trim().substring(0).equals(".")){
                    s= "0"+s;
                    et_money_shuru.setText(s);
                    et_money_shuru.setSelection(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field re-selects the first preset. The redraw is posted to a
                // Handler so it runs after this callback returns, not during the text change.
                if(s.toString().length()==0){
                    positionNUm=0;
                    //放在列表当中刷新
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            baseRVAdapter.notifyDataSetChanged();
                        }
                    });
                }else{//如果输入的数字小于当前选中的金额 清除选中状态
                    // Deselects when the typed amount is below the selected preset; for example,
                    // with a 50 preset selected, typing "5" sets the index to -1. The bounds check
                    // skips this when nothing is selected or the list is empty.
                    if(positionNUm>=0&&positionNUm<listBeansMoney.size()&&Double.parseDouble(String.valueOf(listBeansMoney.get(positionNUm).getMoney()))>Double.parseDouble(s.toString())){
                        positionNUm=-1;
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                baseRVAdapter.notifyDataSetChanged();
                            }
                        });

                    }
                }
            }
        });
        getKetixianData();
    }
    @OnClick({ R.id.tv_alltixian})
    public void tv_alltixian(){
        // Puts the full withdrawable balance, as stored by the last load or withdrawal, into the
        // amount field.
        et_money_shuru.setText(""+tixinMoney);
    }
    @OnClick({R.id.tv_queding})
    public void tv_queding(){
        // The checks run in order, and each failing check shows a toast and stops before the
        // password sheet.
        if(TextUtils.isEmpty(et_money_shuru.getText().toString())){
            ToastUtil.toastLongMessage("请输入提现金额");
            return;
        }
        if(tixinMoney==null||tixinMoney.isEmpty()){
            ToastUtil.toastLongMessage("余额不足");
            return;
        }
        // compareTo returns 1 only when the entered amount is larger; for example, "100.5" against
        // "100" is rejected, while an equal amount passes.
        if(new BigDecimal(et_money_shuru.getText().toString()).compareTo(new BigDecimal(tixinMoney))==1){
            ToastUtil.toastLongMessage("余额不足");
            return;
        }
        if(TextUtils.isEmpty(et_NameXM.getText().toString())){
            ToastUtil.toastLongMessage("请输入真实姓名");
            return;
        }
        if(TextUtils.isEmpty(et_phoneZFB.getText().toString())){
            ToastUtil.toastLongMessage("请输入支付宝账号");
            return;
        }
        openPayPasswordDialog();
    }

    //打开支付密码窗口
    private void openPayPasswordDialog(){
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(WithdrawDepositActivity.this);
        PayPasswordView payPasswordView = new PayPasswordView(WithdrawDepositActivity.this);
        // The entered password goes straight to upSQTXData, and the sheet is dismissed right after
        // the request is started.
        payPasswordView.setPasswordCallListener(new PayPasswordView.PasswordCallListener() {
            @Override
            public void passwordCallBack(String pass) {
                //提交提现申请
                upSQTXData(pass);
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setContentView(payPasswordView);
        bottomSheetDialog.setCanceledOnTouchOutside(false);    // false 不能用手机通过点击使其取消显示，必须要点击按钮来触发其消失事件
        bottomSheetDialog.show();
    }
    /**
     * Sends amount, Alipay account, real name and pay password, all taken from the current field
     * contents at call time. On code 0 the balance is reduced locally instead of being fetched
     * again, and the name and account fields are cleared while the amount stays. The server's msg
     * is shown for any parsed reply.
     */
    private void upSQTXData(String payPass) {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_addCash)
                .params("money",""+et_money_shuru.getText().toString())//提现金额
                .params("alipay",""+et_phoneZFB.getText().toString())//支付宝账号
                .params("realname",""+et_NameXM.getText().toString())//真实姓名
                .params("paypassword",payPass)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====申请提现=onError==",e.getMessage()+"==");
                    }
                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        Log.i("=====申请提现=onSuccess==","======"+s);
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            if(jsonObject.getInt("code")==0){
                               Gson gson=new Gson();
                                // For example, a balance of "100" minus "30.5" gives 69.5, which
                                // is shown as "¥69.5" and stored as the new balance text for later
                                // checks.
                                double subMoney=subMoney(Double.parseDouble(tixinMoney), Double.parseDouble(et_money_shuru.getText().toString()));
                                tv_moneyAll.setText("¥"+subMoney);
                                tixinMoney=""+subMoney;
                                et_NameXM.setText("");
                                et_phoneZFB.setText("");
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //支持小数运算的减法
    public static double subMoney(double v1,double v2){
        BigDecimal b1=new BigDecimal(Double.toString(v1));
        BigDecimal b2=new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
    //获取可提现金额列表
    private void getKetixianData() {
        // On code 0 this replaces the presets, stores ktxmoney as text, shows it and prefills the
        // amount field. Transport errors only hide the loading indicator.
        EasyHttp.post(BaseNetWorkAllApi.APP_cashMoney)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }
                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        Log.i("=====提现金额列表=onSuccess==","======"+s);
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            if(jsonObject.getInt("code")==0){
                                Gson gson=new Gson();
                                WithDrawMoneyListBean bean = gson.fromJson(s, WithDrawMoneyListBean.class);
                                List<WithDrawMoneyListBean.DataBean.ListBean> listBeans = bean.getData().getList();
                                listBeansMoney.clear();
                                listBeansMoney.addAll(listBeans);
                                DecimalFormat decimalFormat = new DecimalFormat("#.#");
                                tixinMoney=""+bean.getData().getKtxmoney();
                                tv_moneyAll.setText("¥"+tixinMoney);
                                if(listBeansMoney.size()>0){
                                    // Prefills the amount from the preset at positionNUm, which is
                                    // 0 unless the selection was changed earlier. This setText
                                    // also runs the text watcher.
                                    et_money_shuru.setText(""+ listBeansMoney.get(positionNUm).getMoney());
                                }
                                baseRVAdapter.notifyDataSetChanged();
                            }else{
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
