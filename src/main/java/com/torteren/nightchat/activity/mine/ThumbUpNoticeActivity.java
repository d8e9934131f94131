/*
 * Shows a paged list of like notifications fetched from the server, with pull-to-refresh,
 * load-more and a state layout for the empty and network-error cases. initView wires the refresh,
 * load-more and retry handlers, builds the adapter over dataBeanList and fires the first request.
 * Every request goes through getXingZuanData, which sends the shared pageNum field. Page 1
 * replaces the list and later pages append to it, while a failed later page steps pageNum back so
 * the next load-more asks for that page again. After each parsed response checkData switches
 * between the list and the empty view.
 */
package com.torteren.nightchat.activity.mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.DynamicDetailsActivity;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.DianZaninformBean;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.StateLayout;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.torteren.nightchat.view.Round10ImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThumbUpNoticeActivity extends BaseActivity {
    @BindView(R.id.recyView)
    RecyclerView recyView;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    private BaseRVAdapter baseRVAdapter;
    //当前页
    private int pageNum=1;

    /**
     * Backing list of the adapter, filled by the request callback. It is cleared and refilled in
     * place, so the adapter keeps seeing the same list object.
     */
    private List<DianZaninformBean.DataBean> dataBeanList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_thumb_up_notice;
    }

    @Override
    protected void initData() {
        initTitle("点赞通知","",true);
    }

    @Override
    protected void initView() {
        //智能刷新
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, so the response replaces the whole list
                // instead of appending to it.
                pageNum=1;
                getXingZuanData();
            }
        });
        //加载更多
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is advanced before the request is sent, and both failure paths in the
                // callback step it back. For example, a load-more from page 2 asks for page 3, and
                // if that fails pageNum returns to 2.
                pageNum++;
                getXingZuanData();
            }
        });
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                // The retry button of the state layout shows its loading view and reloads from
                // page 1, the same as a pull-to-refresh.
                stateLayout.showLoddingView();
                pageNum=1;
                getXingZuanData();
            }

            @Override
            public void loginClick() {

            }
        });
        recyView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        baseRVAdapter=new BaseRVAdapter(this,dataBeanList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_thumbuonotice_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                SimpleDraweeView sdvHeard=(SimpleDraweeView) holder.getView(R.id.image_heard);
                TextView tvName=holder.getTextView(R.id.tv_Name);
                TextView tvDianZanNum=holder.getTextView(R.id.tv_dianZanNum);
                TextView tvTimeText=holder.getTextView(R.id.tv_TimeText);
                Round10ImageView ivImageShow=(Round10ImageView) holder.getView(R.id.iv_imageShow);
                HelperGlide.loadHead(ThumbUpNoticeActivity.this,""+dataBeanList.get(position).getDianzantouxiang(),sdvHeard);
                tvName.setText(""+dataBeanList.get(position).getDianzannicheng());
                tvTimeText.setText(""+dataBeanList.get(position).getFangwenshijian());

                // Picks the thumbnail on the right. When the liker's getDianzantouxiang field is
                // empty, the post picture getDongtaipic is loaded; otherwise getBeidianzantouxiang
                // is loaded.
                if(dataBeanList.get(position).getDianzantouxiang().isEmpty()){
                    HelperGlide.loadImg(ThumbUpNoticeActivity.this,""+dataBeanList.get(position).getDongtaipic(),ivImageShow);
                }else{
                    HelperGlide.loadImg(ThumbUpNoticeActivity.this,""+dataBeanList.get(position).getBeidianzantouxiang(),ivImageShow);
                }
                // Tapping a row opens DynamicDetailsActivity for that item, passing getDongtaiid
                // as the string extra "dongtaiId"; the position is the one captured when the row
                // was bound.
                holder.getView(R.id.ll_itemBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ThumbUpNoticeActivity.this, DynamicDetailsActivity.class).
                                putExtra("dongtaiId",""+dataBeanList.get(position).getDongtaiid()));
                    }
                });
            }
        };
        recyView.setAdapter(baseRVAdapter);
        // The loading indicator stays up until the first response, because both callbacks call
        // hideLoading.
        showLoading("正在加载");
        getXingZuanData();
    }
    //获取点赞通知的数据
    private void getXingZuanData() {
        // Posts pageno as text together with the access-token and timestamp flags. The reply
        // arrives as a raw JSON string and is parsed by hand in onSuccess.
        EasyHttp.post(BaseNetWorkAllApi.APP_appdianzan_list)
                .params("pageno",""+pageNum)
                .accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====点赞通知=onError==",e.getMessage()+"==");
                        // On a transport failure, page 1 ends the refresh spinner and later pages
                        // end the load-more spinner and roll pageNum back. Each view is
                        // null-checked because unbind sets the bound fields to null.
                        if(pageNum==1){
                            if (smartrefreshlayout!=null) {
                                smartrefreshlayout.finishRefresh(true);
                            }
                        }else{
                            if (smartrefreshlayout!=null) {
                                smartrefreshlayout.finishLoadMore();
                            }
                            pageNum--;
                        }
                        if (stateLayout!=null) {
                            stateLayout.showNoNetworkView();
                        }
                    }
                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            // Only code 0 is parsed into DianZaninformBean. Any other code takes
                            // the else branch, which undoes the page step and shows the server's
                            // msg.
                            if(jsonObject.getInt("code")==0) {
                                Gson gson = new Gson();
                                DianZaninformBean informBean = gson.fromJson(s, DianZaninformBean.class);
                                List<DianZaninformBean.DataBean> data = informBean.getData();
                                if (pageNum == 1) {
                                    dataBeanList.clear();
                                    dataBeanList.addAll(data);
                                    if (smartrefreshlayout!=null) {
                                        smartrefreshlayout.finishRefresh(true);
                                    }
                                } else {
                                    // An empty later page marks the end of the data. The empty
                                    // list is still appended, and finishLoadMore is then called as
                                    // well.
                                    if (data.size() == 0) {
                                        if (smartrefreshlayout!=null) {
                                            smartrefreshlayout.finishLoadMoreWithNoMoreData();
                                        }
                                    }
                                    dataBeanList.addAll(data);
                                    if (smartrefreshlayout!=null) {
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                }
                                baseRVAdapter.notifyDataSetChanged();
                            }else{
                                // Same spinner handling and pageNum rollback as onError, but the
                                // message shown comes from the response's msg field.
                                if(pageNum==1){
                                    if (smartrefreshlayout!=null) {
                                        smartrefreshlayout.finishRefresh(true);
                                    }
                                }else{
                                    if (smartrefreshlayout!=null) {
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                    pageNum--;
                                }
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                            // Runs after both the code-0 branch and the error-code branch. It is
                            // skipped when the JSON cannot be parsed and in onError.
                            checkData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Shows either the list or the empty view, based on the adapter's item count after the update.
     * For example, if page 1 returns an empty data array, the count is 0, so the refresh layout is
     * hidden and the state layout shows its empty view; any items reverse this.
     */
    private void checkData() {
        if(baseRVAdapter.getItemCount()==0){
            if (smartrefreshlayout!=null) {
                smartrefreshlayout.setVisibility(View.GONE);
            }
            if (stateLayout!=null) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        }else{
            if (stateLayout!=null) {
                stateLayout.setVisibility(View.GONE);
            }
            if (smartrefreshlayout!=null) {
                smartrefreshlayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
