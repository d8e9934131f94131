/*
 * Shows a paged list of entries from the APP_meililist endpoint. A SmartRefreshLayout provides
 * pull-to-refresh and pull-up loading, and a StateLayout provides the empty and no-network views.
 * initView wires the listeners and the adapter, shows the loading indicator and requests page 1.
 * Every request goes through getZSData, which reads the shared pageon counter to decide whether
 * the reply replaces or extends dataBeanList. After each handled reply, checkData shows either the
 * list or the state layout, based on the adapter's item count.
 */
package com.torteren.nightchat.activity.mine;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.GoldDetailDataBean;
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
import com.tencent.RxRetrofitHttp.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CharmDetailListActivity extends BaseActivity {

    @BindView(R.id.recyview_blackList)
    RecyclerView recyview_blackList;

    private BaseRVAdapter baseRVAdapter;

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * Page number sent as the "pageno" form field. It starts at 1, is reset to 1 by
     * pull-to-refresh and by the retry click, and is raised by pull-up. In the callbacks, a value
     * of 1 means the reply replaces the list instead of being appended.
     */
    private int pageon = 1;

    /**
     * Handed to the adapter when it is built and changed only in place with clear and addAll. The
     * bind code reads rows from this same field by index.
     */
    private List<GoldDetailDataBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charm_detail_list;
    }

    @Override
    protected void initData() {
        initTitle("魅力值明细", "", true);
    }

    @Override
    protected void initView() {

        // Pull-to-refresh starts over from the first page.
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageon = 1;
                getZSData();
            }
        });
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request and rolled back on error, so the next pull-up
                // asks for this page again.
                pageon++;
                getZSData();
                checkData();
            }
        });
        // Retry from the state layout: shows its loading view and requests page 1 again. The login
        // callback does nothing here.
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                stateLayout.showLoddingView();
                pageon = 1;
                getZSData();
            }

            @Override
            public void loginClick() {
            }
        });

        recyview_blackList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Each row shows getNeirong and getTime as text. The amount gets a "+" when getLeixing is
        // 1 and a "-" when it is 2; for example, getQianshu 50 with type 2 shows "-50". The ""
        // concatenations turn a null field into the text "null" instead of throwing.
        baseRVAdapter = new BaseRVAdapter(this, dataBeanList) {
            @Override
            public void onBind(BaseViewHolder holder, int i) {
                TextView tvNeirong = holder.getTextView(R.id.tv_text_neirong);
                TextView tvTime = holder.getTextView(R.id.tv_time);
                TextView tvAccountRight = holder.getTextView(R.id.tv_account_right);

                tvNeirong.setText(dataBeanList.get(i).getNeirong() + "");
                tvTime.setText(dataBeanList.get(i).getTime() + "");

                if (dataBeanList.get(i).getLeixing() == 1) {
                    tvAccountRight.setText("+" + dataBeanList.get(i).getQianshu());
                } else if (dataBeanList.get(i).getLeixing() == 2) {
                    tvAccountRight.setText("-" + dataBeanList.get(i).getQianshu());
                }

            }

            @Override
            public int getLayoutId(int i) {
                return R.layout.recy_withdraw_item;
            }
        };
        recyview_blackList.setAdapter(baseRVAdapter);
        // The loading indicator shown here is hidden again in both onError and onSuccess.
        showLoading();
        getZSData();
    }


    private void getZSData() {
        String url = BaseNetWorkAllApi.APP_meililist;
        // Each request is a POST whose only form field is the page number, with the builder's
        // access-token and timestamp options switched on.
        PostRequest post = EasyHttp.post(url);
        post.params("pageno", "" + pageon)
                .accessToken(true)
                .timeStamp(true)
        ;
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====魅力值明细=onError==", e.getMessage() + "==");
                // After a failed request for page 3, for example, pageon drops back to 2. The null
                // checks cover the views having been set to null by the binding's unbind before
                // the reply arrives.
                if (pageon == 1) {
                    if (smartrefreshlayout != null) {
                        smartrefreshlayout.finishRefresh(true);
                    }
                } else {
                    pageon--;
                    if (smartrefreshlayout != null) {
                        smartrefreshlayout.finishLoadMore();
                    }
                }
                if (stateLayout != null) {
                    stateLayout.showNoNetworkView();
                }
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                Log.i("====魅力值明细=Oneo==", "===" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A code of 0 marks success. Only then is the whole body parsed with Gson into
                    // GoldDetailDataBean, whose getData holds this page's rows.
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        GoldDetailDataBean goldDetailDataBean = gson.fromJson(s, GoldDetailDataBean.class);
                        List<GoldDetailDataBean.DataBean> dataBeans = goldDetailDataBean.getData();
                        // Page 1 replaces the list contents and later pages are appended. An empty
                        // later page switches the footer into its no-more-data state.
                        if (pageon == 1) {
                            dataBeanList.clear();
                            dataBeanList.addAll(dataBeans);
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishRefresh(true);
                            }
                        } else {
                            if (dataBeans.size() == 0) {
                                if (smartrefreshlayout != null) {
                                    smartrefreshlayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                            dataBeanList.addAll(dataBeans);
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishLoadMore();
                            }
                        }
                        // One full notifyDataSetChanged covers both the replace case and the
                        // append case.
                        baseRVAdapter.notifyDataSetChanged();
                    } else {
                        // Any other code leaves the list unchanged. It still closes whichever
                        // indicator is running, so that the indicator does not keep spinning, and
                        // it shows the server's msg as a toast.
                        if (pageon == 1) {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishRefresh(true);
                            }
                        } else {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishLoadMore();
                            }
                        }

                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                    // Runs for both code branches, after the list has been updated. It does not
                    // run when the body is not valid JSON.
                    checkData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Shows exactly one of the two containers. With zero adapter items, the refresh layout is
     * hidden and the state layout shows its empty view; otherwise the list is shown and the state
     * layout is hidden. Because it reads the adapter's count, it gives the right answer only after
     * dataBeanList has changed.
     */
    private void checkData() {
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

}
