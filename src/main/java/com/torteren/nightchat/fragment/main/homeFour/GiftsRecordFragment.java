/*
 * Lists the gifts the user received, page by page. Pull-to-refresh resets to page 1, load-more
 * advances pageno, and getGiftsData fetches that page, replacing or appending to dataBeanList.
 * finish closes whichever spinner matches pageno, and after each reply the empty view replaces the
 * list when nothing is loaded. The listeners, the request and finish all share pageno, so the
 * order in which it changes matters.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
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
import com.torteren.nightchat.bean.GifsListDataBean;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.StateLayout;
import com.torteren.nightchat.utils.ToastshowUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

//收到的礼物: chongzhi_liwulist with leixing 1, in the rows of SendGiftsRecordFragment (送礼, leixing 2)
public class GiftsRecordFragment extends BaseFragment {
    /**
     * Every page loaded so far; the adapter reads this list directly.
     */
    private final List<GifsListDataBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Page of the next or in-flight request, starting at 1.
     */
    private int pageno = 1;
    private SmartRefreshLayout smartrefreshlayout;
    private StateLayout stateLayout;
    private BaseRVAdapter baseRVAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_gifts_record;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set up here instead of in initView, after the base class has created the view.
        super.onViewCreated(view, savedInstanceState);
        smartrefreshlayout = view.findViewById(R.id.smartrefreshlayout);
        stateLayout = view.findViewById(R.id.state_layout);
        smartrefreshlayout.setOnRefreshListener(refreshLayout -> {
            pageno = 1;
            getGiftsData();
        });
        smartrefreshlayout.setOnLoadMoreListener(refreshLayout -> {
            // Advanced before the request; onError steps it back so the next attempt asks for the
            // same page.
            pageno++;
            getGiftsData();
        });
        RecyclerView recyview_Account = view.findViewById(R.id.recyview_Account);
        recyview_Account.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseRVAdapter = new BaseRVAdapter(getActivity(), dataBeanList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_account_gifts_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                GifsListDataBean.DataBean bean = dataBeanList.get(position);
                HelperGlide.loadHead(getActivity(), "" + bean.getTouxiang(), (SimpleDraweeView) holder.getView(R.id.image_heard));
                HelperGlide.loadImg(getActivity(), "" + bean.getLiwutupian(), (SimpleDraweeView) holder.getView(R.id.recyc_gift));
                holder.getTextView(R.id.tv_text_account).setText("" + bean.getMingzi());
                holder.getTextView(R.id.tv_peopleSend).setText("" + bean.getLiwu());
                holder.getTextView(R.id.tv_rece_send).setText("x" + bean.getLiwushuliang());
                holder.getTextView(R.id.tv_meili_or_gongxian).setText("魅力值+" + bean.getMeilishuliang());
                holder.getTextView(R.id.tv_liwuTime).setText("" + bean.getShijian());
            }
        };
        recyview_Account.setAdapter(baseRVAdapter);
        getGiftsData();
    }

    private void getGiftsData() {
        EasyHttp.post(BaseNetWorkAllApi.APP_chongzhi_liwulist).params("leixing", "1").params("pageno", "" + pageno)
                .accessToken(true).timeStamp(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // finish must run before pageno is decremented: a failed page 2 must end the
                // load-more, and decrementing first would make finish see page 1 and end a
                // refresh.
                finish(false);
                if (pageno > 1) pageno--;
                stateLayout.showNoNetworkView();
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getInt("code") == 0) {
                        List<GifsListDataBean.DataBean> data = new Gson().fromJson(s, GifsListDataBean.class).getData();
                        // A refresh replaces the list; later pages append to it.
                        if (pageno == 1) dataBeanList.clear();
                        dataBeanList.addAll(data);
                        baseRVAdapter.notifyDataSetChanged();
                        // Only an empty later page means the end: page 3 returning nothing shows
                        // no-more-data, while an empty page 1 falls through to the empty view
                        // below.
                        finish(pageno > 1 && data.isEmpty());
                    } else {
                        finish(false);
                        ToastshowUtils.showToastSafe(obj.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both success and error codes; an empty list hides the refresh layout
                // and shows the empty state.
                boolean empty = dataBeanList.isEmpty();
                smartrefreshlayout.setVisibility(empty ? View.GONE : View.VISIBLE);
                stateLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
                if (empty) stateLayout.showEmptyView();
            }
        });
    }

    /**
     * Page 1 always ends a refresh; later pages end the load-more, marking no more data when
     * asked.
     */
    private void finish(boolean noMore) {
        if (pageno == 1) smartrefreshlayout.finishRefresh(true);
        else if (noMore) smartrefreshlayout.finishLoadMoreWithNoMoreData();
        else smartrefreshlayout.finishLoadMore();
    }
}
