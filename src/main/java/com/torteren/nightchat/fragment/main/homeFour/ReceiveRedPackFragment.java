/*
 * Shows a header with the current user's avatar and nick, totals sent by the server, and a paged
 * list of records from APP_getHongbaoRecordLingqu. Pull-down refresh is disabled, so data comes
 * from the first load in initView and from load-more. getRedPackLQData sends pageNum. On page 1
 * its callback fills the header totals and replaces the rows; on later pages it appends them.
 * checkData then shows or hides the StateLayout empty view. The listeners and onError both change
 * pageNum.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.RedPackLQBean;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取红包记录
 */
public class ReceiveRedPackFragment extends BaseFragment {
    @BindView(R.id.recy_View)
    RecyclerView recy_View;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    @BindView(R.id.image_heard)
    SimpleDraweeView image_heard;
    @BindView(R.id.tv_UserName)
    TextView tv_UserName;
    @BindView(R.id.tv_xingzuanAllMoney)
    TextView tv_xingzuanAllMoney;
    @BindView(R.id.tv_redPackNum)
    TextView tv_redPackNum;
    @BindView(R.id.tv_zuijiaNum)
    TextView tv_zuijiaNum;

    /**
     * While 1, a response also refreshes the header totals and replaces the rows; higher values
     * only append.
     */
    private int pageNum = 1;
    private BaseRVAdapter baseRVAdapter;
    /**
     * Same reference the adapter reads; changed in place only.
     */
    private List<RedPackLQBean.DataBean.ListBean> dataBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receive_red_pack;
    }

    @Override
    protected void initView() {
        recy_View.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // The refresh listener below is still set, but the pull gesture will not fire it.
        smartrefreshlayout.setEnableRefresh(false);//是否启用下拉刷新功能

        //刷新接口数据
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                getRedPackLQData();
            }
        });
        //加载更多
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Moved forward before the request; onError steps it back when the load fails.
                pageNum++;
                getRedPackLQData();
            }
        });

        // Must run before the first request, because the callback calls notifyDataSetChanged and
        // checkData calls getItemCount on the adapter created here.
        initSetData();

        showLoading("正在加载");

        getRedPackLQData();

    }

    private void initSetData() {
        //圆形头像
        HelperGlide.loadHead(getActivity(), userDataBean.getPic() + "", image_heard);
        tv_UserName.setText(userDataBean.getNick() + "");//用户名称

        baseRVAdapter = new BaseRVAdapter(getActivity(), dataBeanList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.image_heard_item);
                // Each row loads its avatar from getPic and shows the amount with a 金币 suffix, so
                // lingqumoney 5 appears as "5金币".
                HelperGlide.loadHead(getActivity(), dataBeanList.get(position).getPic() + "", simpleDraweeView);


                TextView tv_xingzhuan = holder.getTextView(R.id.tv_xingzhuan);
                TextView tv_name = holder.getTextView(R.id.tv_name_fj);//昵称
                TextView tv_timtText = holder.getTextView(R.id.tv_timtText);//时间

                tv_xingzhuan.setText(dataBeanList.get(position).getLingqumoney() + "金币");
                tv_name.setText(dataBeanList.get(position).getNick() + "");
                tv_timtText.setText(dataBeanList.get(position).getCreatetime() + "");

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_redpackjilu_item;
            }
        };
        recy_View.setAdapter(baseRVAdapter);

    }

    private void getRedPackLQData() {
        HttpParams httpParams = new HttpParams();
        // The page number is the only parameter, passed through an HttpParams map.
        httpParams.put("pageNo", pageNum + "");
        EasyHttp.post(BaseNetWorkAllApi.APP_getHongbaoRecordLingqu)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====红包领取记录onError==", "==" + e.getMessage());
                        // Page 1 closes the refresh header; later pages roll pageNum back first
                        // and then close the footer.
                        if (pageNum == 1) {
                            if (null != smartrefreshlayout)//刷新结束
                                smartrefreshlayout.finishRefresh(true);
                        } else {
                            pageNum--;
                            if (null != smartrefreshlayout)//刷新结束
                                smartrefreshlayout.finishLoadMore();
                        }
                        // Shown after any failure, even over rows already on screen.
                        if (null != stateLayout)
                            stateLayout.showNoNetworkView();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 0 is read as data; any other code closes the indicators
                            // and shows the server's msg.
                            if (jsonObject.getInt("code") == 0) {

                                RedPackLQBean redPackLQBean = new Gson().fromJson(response, RedPackLQBean.class);
                                final List<RedPackLQBean.DataBean.ListBean> list = redPackLQBean.getData().getList();
                                if (pageNum == 1) {
                                    // Totals are set only from page 1, so load-more responses
                                    // never change the header; the null checks skip them once the
                                    // views are cleared.
                                    if (null != tv_xingzuanAllMoney && null != tv_zuijiaNum && null != tv_redPackNum) {
                                        tv_xingzuanAllMoney.setText(redPackLQBean.getData().getZongmoney() + "");//领取总金额
                                        tv_zuijiaNum.setText(redPackLQBean.getData().getZuijianum() + "");//最佳手气次数
                                        tv_redPackNum.setText(redPackLQBean.getData().getAllnum() + "");
                                    }
                                    //设置列表信息数据
                                    dataBeanList.clear();
                                    dataBeanList.addAll(list);
                                    if (null != smartrefreshlayout)//刷新结束
                                        smartrefreshlayout.finishRefresh(true);
                                } else {
                                    // An empty later page marks the footer as having no more data,
                                    // which stops further load-more.
                                    if (list.size() == 0 && null != smartrefreshlayout) {//没有更多数据
                                        smartrefreshlayout.finishLoadMoreWithNoMoreData();
                                    }
                                    dataBeanList.addAll(list);
                                    if (null != smartrefreshlayout)
                                        smartrefreshlayout.finishLoadMore();
                                }
                                baseRVAdapter.notifyDataSetChanged();
                            } else {
                                // Closes whichever indicator is running before showing the server
                                // message.
                                if (pageNum == 1) {
                                    if (null != smartrefreshlayout)//刷新结束
                                        smartrefreshlayout.finishRefresh(true);
                                } else {
                                    if (null != smartrefreshlayout)//刷新结束
                                        smartrefreshlayout.finishLoadMore();
                                }
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                            // Reached for every code; a JSONException skips it along with the rest
                            // of the branch.
                            checkData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });

    }


    private void checkData() {
        // Only the StateLayout is toggled here; the refresh layout and the header stay visible
        // even with no rows.
        if (baseRVAdapter.getItemCount() == 0) {//显示无数据
            if (null != stateLayout) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }

        } else {
            if (null != stateLayout) {
                stateLayout.setVisibility(View.GONE);
            }
        }
    }

}
