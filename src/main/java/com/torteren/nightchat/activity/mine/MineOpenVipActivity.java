/*
 * Runs a membership screen with a five-tab row of tiers, a grid of perk icons, and a button that
 * opens a bottom popup for choosing one of three options. Tapping a tab stores its index in
 * positionItem and redraws the row. Binding the selected tab requests that tier's data with id
 * index + 1, and the reply fills dataBeanVipType and sets the labels and the button state. The
 * popup reads prices from dataBeanVipType and keeps the chosen option in tianshu, so it relies on
 * an earlier successful getVipData reply. Confirming sends positionItem + 1 and tianshu, and a
 * reply with code 0 closes the screen.
 */
package com.torteren.nightchat.activity.mine;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.OpenVipTypeBean;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineOpenVipActivity extends BaseActivity {
    @BindView(R.id.recy_zuanshuView)
    RecyclerView recy_zuanshuView;

    /**
     * Tab labels. Index i is sent as tier id i + 1 and shares its index with listVipImage, so both
     * lists must keep the same order and length.
     */
    private List<String> listTitle = new ArrayList<>();

    @BindView(R.id.recy_viewTitle)
    RecyclerView recy_viewTitle;

    @BindView(R.id.iv_vipImage)
    ImageView iv_vipImage;
    /**
     * Index of the selected tab, 0 to 4. Starting at 0 means the first bind of tab 0 loads tier
     * "1". It also sets the id sent by OpenVipData and the level compared in getVipData.
     */
    private int positionItem = 0;
    /**
     * Perk icons; their order must match the label switch in the grid's onBind.
     */
    private List<Integer> listImage = new ArrayList<>();
    private List<Integer> listVipImage = new ArrayList<>();
    @BindView(R.id.tv_Nick)
    TextView tv_Nick;
    @BindView(R.id.image_heard)
    SimpleDraweeView image_heard;

    /**
     * Both are rebuilt on every openVipDialog call, and the popup's listeners dismiss the current
     * instance.
     */
    private PopupWindow popupWindowVip;
    private View inflateVip;
    /**
     * Option picked in the popup, 1, 2 or 3. It is reset to 1 each time the popup opens and sent
     * unchanged as "tianshu".
     */
    private int tianshu = 1;
    @BindView(R.id.tv_vipDJ)
    TextView tv_vipDJ;
    @BindView(R.id.tv_vipSj)
    TextView tv_vipSj;
    @BindView(R.id.tv_VipTime)
    TextView tv_VipTime;
    @BindView(R.id.tv_openVip)
    TextView tv_openVip;
    /**
     * Data from the most recent code-0 reply of getVipData. It is null until the first such reply
     * and replaced on each later one.
     */
    private OpenVipTypeBean.DataBean dataBeanVipType;

    @Override
    protected void initData() {
        columnTitle();
    }

    @Override
    protected void initView() {
        // Concatenating with "" turns a null nick into the text "null" rather than throwing.
        tv_Nick.setText("" + userDataBean.getNick());
        HelperGlide.loadHead(MineOpenVipActivity.this, "" + userDataBean.getPic(), image_heard);
        // Same order as listTitle, because onBind reads both lists at the same position.
        listVipImage.add(R.drawable.vip_qingtong_icon);
        listVipImage.add(R.drawable.vip_baiyin_icon);
        listVipImage.add(R.drawable.vip_huangj_icon);
        listVipImage.add(R.drawable.vip_zuanshi_icon);
        listVipImage.add(R.drawable.vip_ssswangze_icon);

        listTitle.add("青铜");
        listTitle.add("白银");
        listTitle.add("黄金");
        listTitle.add("金币");
        listTitle.add("王者");
        // Five columns, so all five tabs sit in one row.
        recy_viewTitle.setLayoutManager(new GridLayoutManager(this, 5));
        recy_viewTitle.setAdapter(new BaseRVAdapter(this, listTitle) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                TextView textView = holder.getTextView(R.id.tv_vipItem);
                textView.setText(listTitle.get(position));
                View view = holder.getView(R.id.view_line);
                // Only the selected row does the work. It requests that tier's data and updates
                // the header label and large image. The request runs inside onBind, so it is sent
                // again whenever the selected row is bound, such as after each
                // notifyDataSetChanged.
                if (positionItem == position) {
                    // Position 2 sends id "3".
                    getVipData(""+(position+1));
                    tv_vipDJ.setText(listTitle.get(positionItem)+"会员");
                    iv_vipImage.setImageResource(listVipImage.get(position));
                    textView.setTextColor(getResources().getColor(R.color.vip_text_xz));
                    view.setVisibility(View.VISIBLE);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.vip_text_wxz));
                    view.setVisibility(View.INVISIBLE);
                }
                holder.getView(R.id.ll_vipItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Save the tapped position and then rebind every row. This removes the old
                        // highlight, and the new selected row fires getVipData.
                        positionItem = position;
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.open_vip_layout_item;
            }
        });

        listImage.add(R.drawable.vip_zuanshu_ts_icon);
        listImage.add(R.drawable.vip_zuanshu_zj_icon);
        listImage.add(R.drawable.vip_zuanshu_mp_icon);
        listImage.add(R.drawable.vip_zuanshu_qipao_icon);
        listImage.add(R.drawable.vip_xunza_icon);
        // Four columns, so the five perks wrap and leave one item on a second row.
        recy_zuanshuView.setLayoutManager(new GridLayoutManager(this, 4));
        recy_zuanshuView.setAdapter(new BaseRVAdapter(this, listImage) {
            @Override
            public void onBind(BaseViewHolder holder, int i) {
                ImageView imageView = holder.getImageView(R.id.iv_ImageItem);
                TextView textView = holder.getTextView(R.id.tv_TextItem);
                imageView.setImageResource(listImage.get(i));
                // Labels are chosen by index and line up with the order of listImage.
                switch (i) {
                    case 0:
                        textView.setText("专属头饰");
                        break;
                    case 1:
                        textView.setText("专属坐骑");
                        break;
                    case 2:
                        textView.setText("专属铭牌");
                        break;
                    case 3:
                        textView.setText("专属气泡");
                        break;
                    case 4:
                        textView.setText("会员勋章");
                        break;
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recu_zuanshu_item;
            }
        });
    }

    @OnClick({R.id.rl_close, R.id.tv_openVip})
    public void OncClickEven(View view) {
        // Both ids bound in the binding class land here.
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.tv_openVip:
                openVipDialog();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_open_vip;
    }

    private void openVipDialog() {
        // A fresh view and popup are built on each call, so old selection state never carries
        // over.
        inflateVip = View.inflate(this, R.layout.room_openvip_layout, null);
        popupWindowVip = new PopupWindow(inflateVip,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets the back key or a tap outside dismiss the popup,
        // and either path runs onDismiss.
        popupWindowVip.setFocusable(true);
        popupWindowVip.setOutsideTouchable(true);
        popupWindowVip.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams params1 = getWindow().getAttributes();
        // Dims the screen to 0.6 while the popup shows. onDismiss resets it to 1, and every way of
        // closing the popup passes through that listener.
        params1.alpha = 0.6f;
        getWindow().setAttributes(params1);
        popupWindowVip.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        ImageView iv_xuanzhongIcon1 = inflateVip.findViewById(R.id.iv_xuanzhongIcon1);
        ImageView iv_xuanzhongIcon2 = inflateVip.findViewById(R.id.iv_xuanzhongIcon2);
        ImageView iv_xuanzhongIcon3 = inflateVip.findViewById(R.id.iv_xuanzhongIcon3);

        TextView tv_zhuanshiNum1 = inflateVip.findViewById(R.id.tv_zhuanshiNum1);
        TextView tv_zhuanshiNum2 = inflateVip.findViewById(R.id.tv_zhuanshiNum2);
        TextView tv_zhuanshiNum3 = inflateVip.findViewById(R.id.tv_zhuanshiNum3);

        RelativeLayout rl_vipBtn1 = inflateVip.findViewById(R.id.rl_vipBtn1);
        RelativeLayout rl_vipBtn2 = inflateVip.findViewById(R.id.rl_vipBtn2);
        RelativeLayout rl_vipBtn3 = inflateVip.findViewById(R.id.rl_vipBtn3);

        // Prices come from the last tier reply. With "" + any value becomes text.
        tv_zhuanshiNum1.setText("" + dataBeanVipType.getYue());
        tv_zhuanshiNum2.setText("" + dataBeanVipType.getJidu());
        tv_zhuanshiNum3.setText("" + dataBeanVipType.getNian());

        // Start on option 1 so the highlighted row matches tianshu, even if the last popup was
        // left on option 3.
        tianshu = 1;
        rl_vipBtn1.setSelected(true);
        rl_vipBtn2.setSelected(false);
        rl_vipBtn3.setSelected(false);
        iv_xuanzhongIcon1.setVisibility(View.VISIBLE);
        iv_xuanzhongIcon2.setVisibility(View.GONE);
        iv_xuanzhongIcon3.setVisibility(View.GONE);

        // Each of the three handlers sets tianshu and selects only its own row and tick icon,
        // keeping the choice single.
        rl_vipBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tianshu = 1;
                rl_vipBtn1.setSelected(true);
                rl_vipBtn2.setSelected(false);
                rl_vipBtn3.setSelected(false);
                iv_xuanzhongIcon1.setVisibility(View.VISIBLE);
                iv_xuanzhongIcon2.setVisibility(View.GONE);
                iv_xuanzhongIcon3.setVisibility(View.GONE);
            }
        });
        rl_vipBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tianshu = 2;
                rl_vipBtn1.setSelected(false);
                rl_vipBtn2.setSelected(true);
                rl_vipBtn3.setSelected(false);
                iv_xuanzhongIcon1.setVisibility(View.GONE);
                iv_xuanzhongIcon2.setVisibility(View.VISIBLE);
                iv_xuanzhongIcon3.setVisibility(View.GONE);

            }
        });
        rl_vipBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tianshu = 3;
                rl_vipBtn1.setSelected(false);
                rl_vipBtn2.setSelected(false);
                rl_vipBtn3.setSelected(true);
                iv_xuanzhongIcon1.setVisibility(View.GONE);
                iv_xuanzhongIcon2.setVisibility(View.GONE);
                iv_xuanzhongIcon3.setVisibility(View.VISIBLE);
            }
        });

        TextView openVipDialogBtn = inflateVip.findViewById(R.id.tv_openVipDialog);
        // A non-empty expiry time means a membership already exists. This is the same test
        // getVipData uses for the main button's text.
        if (dataBeanVipType.getDaoqitime()!=null&&!dataBeanVipType.getDaoqitime().isEmpty()){
            openVipDialogBtn.setText("立即续费");
        }else {
            openVipDialogBtn.setText("立即开通");
        }
        openVipDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores the screen brightness before the loading indicator
                // appears.
                popupWindowVip.dismiss();
                OpenVipData();
            }
        });

        inflateVip.findViewById(R.id.iv_closeDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowVip.dismiss();
            }
        });
        // The anchor view only supplies the window; Gravity.BOTTOM with zero offsets places the
        // popup at the bottom edge.
        popupWindowVip.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 开通会员
     */
    private void OpenVipData() {
        showLoading("正在开通");
        // Tier id is the tab index plus one. For example, the third tab (index 2) sends "3".
        int i = positionItem+1;
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_nobilitynoblesOpen)
                .params("huiyuanid", ""+i)
                .params("tianshu", "" + tianshu)
                .accessToken(true)
                .timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed request only hides loading and logs; the user sees no message.
                        hideLoading();
                        Log.i("===开通会员==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Code 0 closes the screen. The server message is toasted for both
                            // success and failure codes.
                            if (jsonObject.getInt("code") == 0) {
                                finish();
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getVipData(String position) {
        // Each request shows loading, and both callbacks hide it first.
        showLoading("正在加载");
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_getUserVip)
                .params("id", position)
                .accessToken(true)
                .timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("===获取会员等级==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        Log.e("====获取会员等级==", "onSuccess==" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code") == 0) {
                                // The body is mapped to the bean only after the code check passes.
                                OpenVipTypeBean openVipTypeBean = new Gson().fromJson(s, OpenVipTypeBean.class);
                                dataBeanVipType = openVipTypeBean.getData();
                                // Compares the selected tier number with the user's level. With
                                // tab index 1 (tier 2) and getDengji 4, 2 < 4 holds, so the button
                                // is greyed and disabled. With an equal or lower level it stays
                                // active.
                                if (positionItem+1<dataBeanVipType.getDengji()){
                                    tv_vipSj.setText("已有更高等级");
                                    tv_VipTime.setText("已有更高等级VIP");
                                    tv_openVip.setBackground(getResources().getDrawable(R.drawable.vip_open_btn_bg_huise));
                                    tv_openVip.setTextColor(getResources().getColor(R.color.main_text9));
                                    tv_openVip.setEnabled(false);
                                }else {
                                    // Enabled explicitly because an earlier tab's reply may have
                                    // disabled it.
                                    tv_openVip.setEnabled(true);
                                    tv_openVip.setBackground(getResources().getDrawable(R.drawable.vip_open_btn_bg));
                                    // Expiry present means renew with the date shown; otherwise
                                    // the button offers to open a membership.
                                    if (dataBeanVipType.getDaoqitime()!=null&&!dataBeanVipType.getDaoqitime().isEmpty()){
                                        tv_VipTime.setText("到期时间："+dataBeanVipType.getDaoqitime());
                                        tv_vipSj.setText("当前等级");
                                        tv_openVip.setText("立即续费");
                                        tv_openVip.setTextColor(getResources().getColor(R.color.black));
                                    }else {
                                        tv_vipSj.setText("待升级");
                                        tv_openVip.setText("立即开通");
                                        tv_VipTime.setText(("暂未开通"));
                                        tv_openVip.setTextColor(getResources().getColor(R.color.black));
                                    }
                                }

                            }else {
                                // With a non-zero code, dataBeanVipType and the labels keep the
                                // values from the previous tab.
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
