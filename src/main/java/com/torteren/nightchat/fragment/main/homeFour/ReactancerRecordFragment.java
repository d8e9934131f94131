/*
 * Shows a paged list of records fetched by POST from APP_chongzhi_caifulist. Pull-to-refresh goes
 * back to page 1, and load-more moves on to the next page. getReactancerData is the only request
 * path. Its callback either replaces the rows (page 1) or appends them (later pages), then
 * notifies the adapter and calls checkData to switch between the list and the StateLayout empty
 * view. The listeners and the callback share pageno: listeners change it before each request, and
 * failures on later pages step it back so the same page is asked for again.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.ReactanceCZBean;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值纪录fragment
 */
public class ReactancerRecordFragment extends BaseFragment {
    @BindView(R.id.recyview_react)
    RecyclerView recyview_react;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * Built in initView over listBeanList; it reads that list by position, so each change to the
     * list is followed by notifyDataSetChanged.
     */
    private BaseRVAdapter baseRVAdapter;
    /**
     * Page number sent with each request; while it is 1 the response replaces the rows instead of
     * appending them.
     */
    private int pageno = 1;
    /**
     * Changed in place, never reassigned, because the adapter was given this same list reference.
     */
    private List<ReactanceCZBean.DataBean> listBeanList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reactancer_record;
    }

    @Override
    protected void initView() {
        //刷新接口数据
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the request so onSuccess takes the replace branch and drops the
                // earlier pages.
                pageno = 1;
                getReactancerData();
            }
        });
        //加载更多
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request; if page 3 fails, onError brings pageno back to 2,
                // so the next load-more asks for 3 again.
                pageno++;
                getReactancerData();
                // Runs at once against the rows already in the adapter; the callback runs
                // checkData again when the page arrives.
                checkData();
            }
        });

        //无网络状态下数据的显示
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                // Shows the StateLayout loading view while page 1 is requested again.
                stateLayout.showLoddingView();
                pageno = 1;
                getReactancerData();
            }

            @Override
            public void loginClick() {
            }
        });

        recyview_react.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Each row shows the amount with a plus sign when getLeixing() is 1 and a minus sign
        // otherwise, so qianshu 50 with leixing 2 shows "-50".
        baseRVAdapter = new BaseRVAdapter(getActivity(), listBeanList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {

                TextView moeny_text = holder.getTextView(R.id.moeny_text);
                TextView tv_time = holder.getTextView(R.id.tv_time);
                TextView tv_rightText = holder.getTextView(R.id.tv_rightText);

                // Appending "" turns the value into text; a null becomes "null" instead of
                // throwing.
                moeny_text.setText(listBeanList.get(position).getNeirong() + "");
                tv_time.setText(listBeanList.get(position).getTime() + "");

                if (listBeanList.get(position).getLeixing() == 1) {
                    tv_rightText.setText("+"+listBeanList.get(position).getQianshu() + "");
                } else {
                    tv_rightText.setText("-"+listBeanList.get(position).getQianshu() + "");
                }

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_reactancer_item;
            }
        };
        recyview_react.setAdapter(baseRVAdapter);

        // Hidden again by hideLoading at the start of both callbacks.
        showLoading();

        //获取接口数据
        getReactancerData();
    }

    private void getReactancerData() {
        // Sends leixing fixed at 1 and the current pageno, with the accessToken and timeStamp
        // options on.
        EasyHttp.post(BaseNetWorkAllApi.APP_chongzhi_caifulist)
                .params("leixing", 1 + "")
                .params("pageno", pageno + "")
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====充值列表=onError==", e.getMessage() + "==");
                        // On page 1 only the refresh header is closed; on later pages the footer
                        // is closed and the page is rolled back.
                        if (pageno == 1) {
                            if (null != smartrefreshlayout)//刷新结束
                            smartrefreshlayout.finishRefresh(true);
                        } else {
                            if (null != smartrefreshlayout)//刷新结束
                            smartrefreshlayout.finishLoadMore();
                            pageno--;
                        }
                        // Shown after any failure, even when a load-more fails over a list that
                        // already has rows.
                        if (null!=stateLayout)
                        stateLayout.showNoNetworkView();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        Log.i("====充值列表=Oneo==", "==="+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 0 is read as data; any other code closes the indicators
                            // and shows the server's msg as a toast.
                            if (jsonObject.getInt("code") == 0) {
                                //解析json
                                ReactanceCZBean reactanceCZBean = new Gson().fromJson(response, ReactanceCZBean.class);
                                final List<ReactanceCZBean.DataBean> data = reactanceCZBean.getData();
                                if (pageno == 1) {
                                    // Clearing before adding means a refresh keeps only page 1.
                                    listBeanList.clear();
                                    listBeanList.addAll(data);
                                    if (null != smartrefreshlayout)//刷新结束
                                    smartrefreshlayout.finishRefresh(true);
                                } else {
                                    // An empty later page marks the footer as having no more data,
                                    // which stops further load-more; appending the empty list adds
                                    // nothing.
                                    if (data.size() == 0 && null != smartrefreshlayout) {//没有更多数据
                                        smartrefreshlayout.finishLoadMoreWithNoMoreData();
                                    }
                                    listBeanList.addAll(data);
                                    if (null != smartrefreshlayout)
                                    smartrefreshlayout.finishLoadMore();
                                }
                                baseRVAdapter.notifyDataSetChanged();
                            } else {
                                if (pageno == 1) {
                                    if (null != smartrefreshlayout)//刷新结束
                                    smartrefreshlayout.finishRefresh(true);
                                } else {
                                    if (null != smartrefreshlayout)//刷新结束
                                    smartrefreshlayout.finishLoadMore();
                                    // Undoes the increment from onLoadMore, as onError does.
                                    pageno--;
                                }
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                            // Reached for every code, so an empty first page shows the empty view;
                            // a JSONException skips this call and everything after the failing
                            // parse step.
                            checkData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    private void checkData() {
        // With zero rows the whole refresh layout is hidden and the empty view shown; otherwise
        // the StateLayout is hidden and the list shown.
        if(baseRVAdapter.getItemCount() ==0){//显示无数据
            if (null!=smartrefreshlayout) {
                smartrefreshlayout.setVisibility(View.GONE);
            }
            if (null!=stateLayout) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }

        } else {
            if(null!=stateLayout) {
                stateLayout.setVisibility(View.GONE);
            }
            if (null!=smartrefreshlayout) {
                smartrefreshlayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
