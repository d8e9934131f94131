/*
 * Shows a paged three-column grid of head frames fetched from the server, lets the user pick one,
 * and buys the picked frame through a confirm dialog. getFrameData posts pageno and pagesize, and
 * its callback either replaces the list (page 1) or appends to it (later pages), then redraws the
 * adapter. ItemPosition is the single selected index, shared by the adapter's onBind, the pay
 * button and showPopByPay. Binding the selected row writes its price and term into the two summary
 * views and passes its image URL to the host activity through HeadFramListener. A purchase runs
 * tv_PayBuy, then showPopByPay, then getBtnPayData, and showPopByPayFail on a non-zero code.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.mine.RechargeActivity;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.PictureFrameBean;
import com.tencent.qcloudnew.tim.uikit.dialog.CheckUpDialog;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.StateLayout;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureFrameFragment extends BaseFragment {

    @BindView(R.id.recyview_react)
    RecyclerView recyview_react;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;//上拉、下拉状态显示布局
    @BindView(R.id.tv_zhuanshi)
    TextView tv_zhuanshi;
    @BindView(R.id.tv_shiyongQX)
    TextView tv_shiyongQX;
    private BaseRVAdapter baseRVAdapter;
    /**
     * Index of the selected item in listBeanList, or -1 when nothing is chosen. It is reset to -1
     * whenever page 1 reloads, so it never points into a replaced list.
     */
    private int ItemPosition = -1;
    /**
     * pageno is the page to request next and starts at 1. Refresh resets it to 1 and load-more
     * increments it before the request. The response handler treats page 1 as "replace" and any
     * higher page as "append".
     */
    private int pageno = 1,pagesize = 20;
    /**
     * Handed to the adapter by reference, so the callbacks change it in place and then call
     * notifyDataSetChanged. Reassigning the field would leave the adapter showing the old list.
     */
    private List<PictureFrameBean.DataBean> listBeanList=new ArrayList<PictureFrameBean.DataBean>();
    /**
     * Set from the host activity in onAttach. It receives the image URL of whichever row is bound
     * as selected.
     */
    private HeadFramListener headFramListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_frame;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity implements HeadFramListener,
        // so every activity that hosts this fragment must implement it.
        headFramListener= (HeadFramListener) getActivity();
    }
    @Override
    protected void initView() {
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes the response handler clear the list and the selection
                // instead of appending.
                pageno=1;
                getFrameData();
            }
        });
        //加载更多
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so getFrameData asks for the following page. For
                // example, after the first load pageno becomes 2 and the result is appended.
                // checkData then chooses between the list and the empty view using the adapter's
                // item count at that moment.
                pageno++;
                getFrameData();
                checkData();
            }
        });
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                // A retry click only switches the state layout to its loading view; it sends no
                // request.
                stateLayout.showLoddingView();
            }
            @Override
            public void loginClick() {
            }
        });
        // Three columns per row. Each cell uses recy_shop_frameandzuoji_item.
        recyview_react.setLayoutManager(new GridLayoutManager(getActivity(),3));
        baseRVAdapter = new BaseRVAdapter(getActivity(),listBeanList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_shop_frameandzuoji_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                final RelativeLayout rl_itemAll = (RelativeLayout) holder.getView(R.id.rl_itemAll);
                final ImageView iv_ItemXZ = holder.getImageView(R.id.iv_ItemXZ);
                ImageView iv_imageItem = holder.getImageView(R.id.iv_imageItem);
                HelperGlide.loadImg(getActivity(), ""+listBeanList.get(position).getImgurl(), iv_imageItem);
                TextView tv_imageName = holder.getTextView(R.id.tv_imageName);
                tv_imageName.setText(""+listBeanList.get(position).getName());
                // Only the row at ItemPosition gets the selected background and check mark.
                // Binding that row also updates the fragment's price and term views and notifies
                // the host, so these side effects repeat each time the row is bound.
                if (ItemPosition==position){
                    rl_itemAll.setBackground(getResources().getDrawable(R.drawable.shop_item_xz_bgline));
                    iv_ItemXZ.setVisibility(View.VISIBLE);
                    tv_zhuanshi.setText(""+listBeanList.get(ItemPosition).getMoney());
                    headFramListener.sendHeadFramValue(listBeanList.get(position).getImgurl());
                    // For example, getDay() returning 30 shows 使用期限：30天.
                    tv_shiyongQX.setText("使用期限："+listBeanList.get(ItemPosition).getDay()+"天");
                }else {
                    rl_itemAll.setBackground(getResources().getDrawable(R.drawable.white_10dp_bg));
                    iv_ItemXZ.setVisibility(View.GONE);
                }
                rl_itemAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storing the position and redrawing every row makes the old selection
                        // rebind as unselected and the new one rebind as selected.
                        ItemPosition=position;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        recyview_react.setAdapter(baseRVAdapter);
        // First load, at pageno 1. Both callbacks call hideLoading, so the loading view clears on
        // success and on failure.
        showLoading();
        getFrameData();
    }

    /**
     * 立即支付
     */
    @OnClick(R.id.tv_PayBuy)
    public void tv_PayBuy(){
        // ItemPosition stays -1 until a row is tapped, so buying is blocked with a toast until a
        // frame is chosen.
        if (ItemPosition>-1){
            showPopByPay();
        }else {
            ToastUtil.toastLongMessage("请选择要购买的头像框");
        }

    }
    //支付弹窗
    private CheckUpDialog dialogSryletwo,dialogPayDail;
    private void showPopByPay() {
        dialogSryletwo = new CheckUpDialog(getActivity(), R.style.MyDialog);
        dialogSryletwo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSryletwo.setContentView(R.layout.activity_buypay_dialog);
        // Back and outside taps are ignored. Only the close icon or the confirm button dismisses
        // the dialog.
        dialogSryletwo.setCancelable(false);
        ImageView iv_closeIcon=dialogSryletwo.findViewById(R.id.iv_closeIcon);
        iv_closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSryletwo.dismiss();
            }
        });
        TextView tv_goumaiGift=dialogSryletwo.findViewById(R.id.tv_goumaiGift);
        // The bean is captured when the dialog is built, so confirming sends the id of the frame
        // named in the dialog.
        final PictureFrameBean.DataBean selectedBean = listBeanList.get(ItemPosition);
        tv_goumaiGift.setText("是否购买头像框“"+selectedBean.getName()+"”");
        dialogSryletwo.findViewById(R.id.tv_payBuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSryletwo.dismiss();
                getBtnPayData(selectedBean.getId());
            }
        });
        dialogSryletwo.show();
    }
    //支付失败
    private void showPopByPayFail(final int code, String allCost) {
        dialogPayDail = new CheckUpDialog(getActivity(), R.style.MyDialog);
        dialogPayDail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPayDail.setContentView(R.layout.activity_buypay_failtwo_dialog);
        dialogPayDail.setCancelable(false);
        ImageView iv_closeIcon=dialogPayDail.findViewById(R.id.iv_closeIcon);
        iv_closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPayDail.dismiss();
            }
        });
        TextView tv_goumaiTS=dialogPayDail.findViewById(R.id.tv_goumaiTS);
        TextView tv_GoChongzhi=dialogPayDail.findViewById(R.id.tv_GoChongzhi);
        // Despite its name, allCost holds the server's msg text from the failed purchase.
        tv_goumaiTS.setText(""+allCost);
        // Code 1002 turns the button into a recharge link that opens RechargeActivity. Any other
        // failure code only shows the message with a plain confirm button.
        if (code==1002){
            tv_GoChongzhi.setText("去充值");
        }else {
            tv_GoChongzhi.setText("确定");
        }
        dialogPayDail.findViewById(R.id.tv_GoChongzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPayDail.dismiss();
                if (code==1002){
                    startActivity(new Intent(getActivity(),RechargeActivity.class));
                }
            }
        });
        dialogPayDail.show();
    }

    //购买头像框
    private void getBtnPayData(int goodid) {
        HttpParams params=new HttpParams();
        params.put("goodid",""+goodid);
        params.put("type","2");
        EasyHttp.post(BaseNetWorkAllApi.APP_buyMountsOrHeadwear)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        Log.i("====头像购买onSuccess==","=="+s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            // Code 0 toasts the server msg. Any other code opens the failure
                            // dialog with that code and msg. Any exception while parsing is
                            // printed and otherwise ignored.
                            if (code==0){
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }else {
                                String msg=jsonObject.getString("msg");
                                showPopByPayFail(code,msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====购买onError==","=="+e.getMessage());
                    }
                });
    }

    //获取头像框数据
    private  void getFrameData(){
        HttpParams params=new HttpParams();
        params.put("pageno",""+pageno);
        params.put("pagesize",""+pagesize);
        EasyHttp.post(BaseNetWorkAllApi.APP_getHeadwear)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The JSONObject is used only to read code and msg. The full body is
                            // parsed with Gson into PictureFrameBean, and only when code is 0.
                            if (jsonObject.getInt("code") == 0) {
                                PictureFrameBean pictureFrameBean = new Gson().fromJson(s,PictureFrameBean.class);
                                List<PictureFrameBean.DataBean> dataBeans = pictureFrameBean.getData();
                                // Page 1 clears the list and the selection before adding the new
                                // items, then ends both the refresh and the load-more states.
                                if (pageno==1){
                                    listBeanList.clear();
                                    ItemPosition = -1;
                                    listBeanList.addAll(dataBeans);
                                    if (smartrefreshlayout!=null){
                                        smartrefreshlayout.finishRefresh(true);
                                    }
                                    if (smartrefreshlayout!=null){
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                }else {
                                    //判断数据是否为空
                                    if (dataBeans.size()==0){
                                        if (smartrefreshlayout!=null){
                                            smartrefreshlayout.finishLoadMoreWithNoMoreData();
                                        }
                                    }
                                    listBeanList.addAll(dataBeans);
                                    if (smartrefreshlayout!=null){
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                }
                                baseRVAdapter.notifyDataSetChanged();
                            }else {
                                // For a non-zero code the list is left unchanged. Only the spinner
                                // for the current mode ends, and the server msg is toasted.
                                if (pageno==1){
                                    if (smartrefreshlayout!=null) {
                                        smartrefreshlayout.finishRefresh(true);
                                    }
                                }else {
                                    if (smartrefreshlayout!=null) {
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                }
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====头饰列表onError==","=="+e.getMessage());
                        // On a network failure both spinners end and the state layout shows the
                        // no-network view, whichever page was requested.
                        if (smartrefreshlayout!=null){
                            smartrefreshlayout.finishRefresh(true);
                        }
                        if (smartrefreshlayout!=null){
                            smartrefreshlayout.finishLoadMore();
                        }
                        if (stateLayout!=null){
                            stateLayout.showNoNetworkView();
                        }
                    }
                });
    }


    private void checkData() {
        // An empty adapter hides the refresh layout and shows the state layout's empty view;
        // otherwise the list is shown and the state layout is hidden.
        if (baseRVAdapter.getItemCount() == 0) {
            if (smartrefreshlayout != null) {
                smartrefreshlayout.setVisibility(View.GONE);
            }
            if (stateLayout != null) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        } else {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.GONE);
            }
            if (smartrefreshlayout != null) {
                smartrefreshlayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Implemented by the host activity to receive the image URL of the row currently bound as
     * selected.
     */
    public interface HeadFramListener{
        void sendHeadFramValue(String ValueImageUrl);
    }
}
