/*
 * Shows the user's withdrawal records as a paged list from the chongzhi_caifulist endpoint,
 * filtered by the value leixing() returns. Refresh and load-more both go through getRecordData,
 * which shares pageno and listBeanList with the adapter and ends the running spinner through
 * finish().
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.ReactanceCZBean;
import com.torteren.nightchat.utils.StateLayout;
import com.torteren.nightchat.utils.ToastshowUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

//提现记录: chongzhi_caifulist with leixing 2, in the rows of ReactancerRecordFragment (充值, leixing 1)
public class WithdrawRecordFragment extends BaseFragment {
    /**
     * Same list instance the adapter holds, so it is only changed in place.
     */
    private final List<ReactanceCZBean.DataBean> listBeanList = new ArrayList<>();
    private int pageno = 1;
    private SmartRefreshLayout smartrefreshlayout;
    private StateLayout stateLayout;
    private BaseRVAdapter baseRVAdapter;

    /**
     * Sent as the leixing parameter; a subclass can override it to list another kind of record
     * with the same screen.
     */
    protected String leixing() {
        return "2";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reactancer_record;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartrefreshlayout = view.findViewById(R.id.smartrefreshlayout);
        stateLayout = view.findViewById(R.id.state_layout);
        smartrefreshlayout.setOnRefreshListener(refreshLayout -> {
            pageno = 1;
            getRecordData();
        });
        smartrefreshlayout.setOnLoadMoreListener(refreshLayout -> {
            pageno++;
            getRecordData();
        });
        RecyclerView recyview_react = view.findViewById(R.id.recyview_react);
        recyview_react.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseRVAdapter = new BaseRVAdapter(getActivity(), listBeanList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_reactancer_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                ReactanceCZBean.DataBean bean = listBeanList.get(position);
                holder.getTextView(R.id.moeny_text).setText(bean.getNeirong() + "");
                holder.getTextView(R.id.tv_time).setText(bean.getTime() + "");
                // The sign follows the record's own leixing: 1 gives "+" and anything else "-", so
                // qianshu 50 with leixing 2 shows "-50".
                holder.getTextView(R.id.tv_rightText).setText((bean.getLeixing() == 1 ? "+" : "-") + bean.getQianshu());
            }
        };
        recyview_react.setAdapter(baseRVAdapter);
        getRecordData();
    }

    private void getRecordData() {
        EasyHttp.post(BaseNetWorkAllApi.APP_chongzhi_caifulist).params("leixing", leixing()).params("pageno", "" + pageno)
                .accessToken(true).timeStamp(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                finish(false);
                // Rolls the page counter back after a failed load-more, so the next pull asks for
                // the same page again; page 1 stays 1.
                if (pageno > 1) pageno--;
                stateLayout.showNoNetworkView();
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("code") == 0) {
                        List<ReactanceCZBean.DataBean> data = new Gson().fromJson(s, ReactanceCZBean.class).getData();
                        // Page 1 replaces the list; later pages append to it.
                        if (pageno == 1) listBeanList.clear();
                        listBeanList.addAll(data);
                        baseRVAdapter.notifyDataSetChanged();
                        // An empty page after the first means the end: page 3 returning no rows
                        // calls finish(true).
                        finish(pageno > 1 && data.isEmpty());
                    } else {
                        finish(false);
                        ToastshowUtils.showToastSafe(obj.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The empty view replaces the list whenever it has no rows, including after a
                // first page that returned none.
                boolean empty = listBeanList.isEmpty();
                smartrefreshlayout.setVisibility(empty ? View.GONE : View.VISIBLE);
                stateLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
                if (empty) stateLayout.showEmptyView();
            }
        });
    }

    /**
     * Ends whichever gesture started the request: page 1 is always a refresh and any later page a
     * load-more, so noMore only matters for load-more.
     */
    private void finish(boolean noMore) {
        if (pageno == 1) smartrefreshlayout.finishRefresh(true);
        else if (noMore) smartrefreshlayout.finishLoadMoreWithNoMoreData();
        else smartrefreshlayout.finishLoadMore();
    }
}
