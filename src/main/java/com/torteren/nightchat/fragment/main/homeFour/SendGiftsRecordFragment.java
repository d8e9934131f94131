/*
 * Shows a paged list of gift records fetched with leixing set to 2, inside a pull-to-refresh
 * layout with a state view for empty and network-error cases. initView wires the refresh,
 * load-more and retry listeners, builds the adapter over dataBeanList and sends the first request.
 * Each response replaces the list on page 1 or appends to it on later pages, then notifies the
 * adapter. checkData runs after a parsed response and shows either the refresh layout or the state
 * view, depending on the adapter's item count.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.GifsListDataBean;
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
import com.tencent.RxRetrofitHttp.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//赠送的礼物
public class SendGiftsRecordFragment extends BaseFragment {


    /**
     * Created in initView; the request callbacks and checkData use it without a null check, so it
     * must exist before the first request goes out.
     */
    private BaseRVAdapter baseRVAdapter;
    /**
     * One-based page sent as pageno; 1 means replace the list, higher values mean append. Pull
     * refresh and the retry button reset it to 1, and load-more advances it.
     */
    private int pageno = 1;
    /**
     * The three bound views are assigned by the binding class and set back to null on unbind,
     * which is why the asynchronous callbacks check them for null.
     */
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.recyview_Account)
    RecyclerView recyview_Account;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * Backing list handed to the adapter by reference; each change to it here is followed by
     * notifyDataSetChanged, and onBind reads it by position.
     */
    private List<GifsListDataBean.DataBean> dataBeanList = new ArrayList<>();

    /**
     * The callbacks read the pageno field when they run, not a copy taken at send time, so its
     * value then decides whether the response replaces or appends.
     */
    private void getReactancerData() {
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_chongzhi_liwulist).params("leixing", "2")
                .params("pageno", "" + pageno)
                .accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("=====送礼=onError==", e.getMessage() + "==");
                // The spinner that matches the request kind is stopped. A later page steps pageno
                // back, e.g. 3 returns to 2, while page 1 has nothing to undo.
                if (pageno == 1) {
                    if (smartrefreshlayout != null) {
                        smartrefreshlayout.finishRefresh(true);
                    }
                } else {
                    if (smartrefreshlayout != null) {
                        smartrefreshlayout.finishLoadMore();
                    }
                    pageno--;
                }
                // checkData is not called on this path, so neither view's visibility is changed
                // here.
                if (stateLayout != null) {
                    stateLayout.showNoNetworkView();
                }
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject obj = new JSONObject(s);
                    //成功
                    if (obj.getInt("code") == 0) {
                        GifsListDataBean dataBean = new Gson().fromJson(s,GifsListDataBean.class);
                        List<GifsListDataBean.DataBean> list = dataBean.getData();
                        if (pageno == 1) {
                            // Page 1 replaces the list, so a refresh leaves no rows from earlier
                            // pages.
                            dataBeanList.clear();
                            dataBeanList.addAll(list);
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishRefresh(true);
                            }
                        } else {
                            // An empty later page marks the end of the data so load-more stops;
                            // the addAll and finishLoadMore below still run with the empty list.
                            if (list.size() == 0) {
                                if (smartrefreshlayout != null) {
                                    smartrefreshlayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                            dataBeanList.addAll(list);
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishLoadMore();
                            }
                        }
                        baseRVAdapter.notifyDataSetChanged();
                    } else {//异常
                        // A non-zero code still ends the spinner and shows the server's msg;
                        // pageno keeps its value on this path.
                        if (pageno == 1) {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishRefresh(true);
                            }
                        } else {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishLoadMore();
                            }
                        }
                        ToastshowUtils.showToastSafe(obj.getString("msg"));
                    }

                    // Runs after both code branches, but is skipped when the body is not valid
                    // JSON because the exception jumps past it.
                    checkData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows exactly one of the two areas: with zero items the refresh layout is hidden and the
     * empty view shown, otherwise the reverse.
     */
    private void checkData() {
        if (baseRVAdapter.getItemCount() == 0) {
            if (smartrefreshlayout != null) {
                smartrefreshlayout.setVisibility(View.GONE);
            }
            if (stateLayout != null) {
                stateLayout.showEmptyView();
                stateLayout.setVisibility(View.VISIBLE);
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

    @Override
    protected void initView() {
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageno = 1;
                getReactancerData();
            }
        });
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request and rolled back on a request error, so the next
                // load-more asks for this page again.
                pageno++;
                getReactancerData();
                // This runs right after the request is queued and before its response, so it
                // reflects the list as it stood before the new page.
                checkData();
            }
        });
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                // While checkData has the refresh layout hidden, this retry is the way to reload
                // from page 1.
                stateLayout.showLoddingView();
                pageno = 1;
                getReactancerData();
            }

            @Override
            public void loginClick() {

            }
        });
        recyview_Account.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        baseRVAdapter = new BaseRVAdapter(getActivity(), dataBeanList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(R.id.image_heard);
                SimpleDraweeView recyc_gift = (SimpleDraweeView) holder.getView(R.id.recyc_gift);
                TextView tv_text_account = (TextView) holder.getTextView(R.id.tv_text_account);
                TextView tv_peopleSend = (TextView) holder.getTextView(R.id.tv_peopleSend);
                TextView tv_rece_send = (TextView) holder.getTextView(R.id.tv_rece_send);
                TextView tv_meili_or_gongxian = (TextView) holder.getTextView(R.id.tv_meili_or_gongxian);
                TextView tv_liwuTime = (TextView) holder.getTextView(R.id.tv_liwuTime);

                // Concatenating with "" turns each value, numbers included, into a String before
                // it reaches the loaders and setText; a null field becomes the text null.
                HelperGlide.loadHead(getActivity(), "" + dataBeanList.get(position).getTouxiang(), draweeView);
                tv_text_account.setText("" + dataBeanList.get(position).getMingzi());
                tv_peopleSend.setText("" + dataBeanList.get(position).getLiwu());
                HelperGlide.loadImg(getActivity(), "" + dataBeanList.get(position).getLiwutupian(), recyc_gift);
                // Quantity gets an x prefix and the value a 贡献值+ prefix, e.g. 3 shows as x3.
                tv_rece_send.setText("x" + dataBeanList.get(position).getLiwushuliang());
                tv_meili_or_gongxian.setText("贡献值+" + dataBeanList.get(position).getMeilishuliang());
                tv_liwuTime.setText("" + dataBeanList.get(position).getShijian());
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.recy_account_gifts_item;
            }
        };
        recyview_Account.setAdapter(baseRVAdapter);

        // Sent only after the adapter exists, since the success callback notifies it.
        getReactancerData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_gifts_record;
    }
}
