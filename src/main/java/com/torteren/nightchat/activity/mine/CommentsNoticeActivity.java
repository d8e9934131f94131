/*
 * Shows a paged list of items from the APP_pinglun_list endpoint, with pull-to-refresh and pull-up
 * loading. Tapping a row opens DynamicDetailsActivity. initView sets up the listeners and the
 * adapter, then shows a loading message and requests page 1. getPingLunData reads the shared
 * pageNum to choose between replacing and appending dataBeanList. After each handled reply,
 * checkData switches between the list and the StateLayout's empty view. A failed request shows the
 * StateLayout's no-network view.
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
import com.torteren.nightchat.bean.CommentTongZhiBean;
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
import com.tencent.RxRetrofitHttp.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsNoticeActivity extends BaseActivity {

    @BindView(R.id.recyView)
    RecyclerView recyView;


    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Page sent as "pageno". It is reset to 1 on refresh, raised on pull-up and lowered again when
     * that request fails; a value of 1 tells the callbacks to replace the list.
     */
    private int pageNum = 1;
    private BaseRVAdapter baseRVAdapter;
    /**
     * Passed to the adapter and changed in place. onBind and the click handler both index into
     * this field.
     */
    private List<CommentTongZhiBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comments_notice;
    }

    @Override
    protected void initData() {
        initTitle("评论通知", "", true);
    }

    @Override
    protected void initView() {
        // A refresh always restarts at page 1, so the reply clears the earlier pages.
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getPingLunData();
            }
        });
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Rolled back if the request fails, so the next pull-up requests this page again.
                pageNum++;
                getPingLunData();
            }
        });

        recyView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Binds one row: a head image from getPingluntouxiang, plus the getPinglun,
        // getPinglunnicheng and getFangwenshijian texts. The "" prefixes turn a null into the text
        // "null".
        baseRVAdapter = new BaseRVAdapter(this, dataBeanList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                SimpleDraweeView iv_heard = (SimpleDraweeView) holder.getView(R.id.image_heard);
                TextView tv_NameItem = (TextView) holder.getView(R.id.tv_NameItem);
                TextView tv_pinglunContent = (TextView) holder.getView(R.id.tv_pinglunContent);
                TextView tv_TimeItem = holder.getTextView(R.id.tv_TimeItem);
                Round10ImageView iv_image = (Round10ImageView) holder.getView(R.id.iv_image);

                HelperGlide.loadHead(CommentsNoticeActivity.this, "" + dataBeanList.get(position).getPingluntouxiang(), iv_heard);

                tv_pinglunContent.setText("" + dataBeanList.get(position).getPinglun());

                tv_NameItem.setText("" + dataBeanList.get(position).getPinglunnicheng());

                tv_TimeItem.setText("" + dataBeanList.get(position).getFangwenshijian());

                // When getPingluntouxiang is an empty string, the right-hand image comes from
                // getBeipingluntouxiang; otherwise it comes from getDongtaipic.
                if (dataBeanList.get(position).getPingluntouxiang().isEmpty()) {
                    HelperGlide.loadImg(CommentsNoticeActivity.this, "" + dataBeanList.get(position).getBeipingluntouxiang(), iv_image);
                } else {
                    HelperGlide.loadImg(CommentsNoticeActivity.this, "" + dataBeanList.get(position).getDongtaipic(), iv_image);
                }

                // A new listener is attached on every bind, so a recycled row opens the item it
                // currently shows. getDongtaiid goes as a String extra under the key "dongtaiId".
                holder.getView(R.id.ll_itemBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(CommentsNoticeActivity.this, DynamicDetailsActivity.class)
                                .putExtra("dongtaiId", "" + dataBeanList.get(position).getDongtaiid()));
                    }
                });
            }

            @Override
            public int getLayoutId(int i) {
                return R.layout.recy_pinglunnotice_item;
            }
        };

        recyView.setAdapter(baseRVAdapter);
        // Hidden again by hideLoading in both callbacks.
        showLoading("正在加载");
        getPingLunData();
    }

    private void getPingLunData() {
        String url = BaseNetWorkAllApi.APP_pinglun_list;
        PostRequest post = EasyHttp.post(url);
        post.params("pageno", "" + pageNum)
                .accessToken(true)
                .timeStamp(true)
        ;
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====评论通知=onError==", e.getMessage() + "==");
                // Page 1 only ends the refresh animation. A later page lowers pageNum so the
                // failed page is asked for again; for example, a failure on page 2 leaves pageNum
                // at 1. The null checks cover views that unbind has already cleared.
                if (pageNum == 1) {
                    if (smartrefreshlayout != null) {
                        smartrefreshlayout.finishRefresh(true);
                    }
                } else {
                    pageNum--;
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
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only code 0 is parsed with Gson into CommentTongZhiBean. getData gives the
                    // rows of this page.
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        CommentTongZhiBean commentTongZhiBean = gson.fromJson(s, CommentTongZhiBean.class);
                        List<CommentTongZhiBean.DataBean> dataBeans = commentTongZhiBean.getData();
                        // Page 1 clears and refills the list, while later pages append. An empty
                        // later page switches the footer to no-more-data.
                        if (pageNum == 1) {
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
                        // One full refresh of the adapter handles both the clear-and-refill case
                        // and the append case.
                        baseRVAdapter.notifyDataSetChanged();
                    } else {
                        // On a non-zero code, no rows change and pageNum keeps its value. The
                        // running indicator is closed and the server's msg is shown as a toast.
                        if (pageNum == 1) {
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
                    // Runs after either code branch. A JSONException skips it and leaves the
                    // indicators running.
                    checkData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * With no adapter items, hides the list and shows the StateLayout's empty view; otherwise,
     * shows the list and hides the StateLayout. It must follow the update to dataBeanList, because
     * it checks the adapter's count.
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
