/*
 * Searches users by keyword one page at a time, lists them, and opens a profile page when a row is
 * tapped. A caller passes the keyword to getSearChUserData, which restarts at page 1.
 * Pull-to-refresh also restarts at page 1, and load-more moves to the next page; all three go
 * through getSearchData. A successful response for page 1 replaces the shared list dataBeansUser,
 * and a later page appends to it. The adapter is then notified, and checkData switches between the
 * list and the empty state by item count. initView must run before any search, because the
 * response handler and checkData use the adapter it creates.
 */
package com.torteren.nightchat.fragment.main.homeOne;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.PersonalHomepageActivity;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.SearchUserDataBean;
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
import com.tencent.RxRetrofitHttp.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
  按关键字搜索用户
 */

public class SearchUserFragment extends BaseFragment {
    @BindView(R.id.recy_SearchView)
    RecyclerView recy_SearchView;

    @BindView(R.id.smartrefreshlayout_atten)
    SmartRefreshLayout smartrefreshlayout_atten;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * Sent as "pageno". It starts at 1, goes back to 1 on a new search or refresh, and goes up by
     * one on each load-more.
     */
    private int pageNum = 1;
    /**
     * Keyword from the last getSearChUserData call, sent as "sousuo" on every page request, so
     * refresh and load-more query the same term.
     */
    private String sousuoContent;
    private BaseRVAdapter baseRVAdapter;
    /**
     * Rows shown by the list. onBind reads them by position, and the response handler clears or
     * extends this list in place before notifying the adapter.
     */
    private List<SearchUserDataBean.DataBean> dataBeansUser = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_user;
    }

    @Override
    protected void initView() {
        recy_SearchView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {

            }

            @Override
            public void loginClick() {

            }
        });
        smartrefreshlayout_atten.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the response replace the list instead of appending to
                // it.
                pageNum = 1;
                getSearchData();

            }
        });
        smartrefreshlayout_atten.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. If that page fails, onError steps back,
                // so the next load-more asks for the same page again.
                pageNum++;
                getSearchData();
                // This runs right after the request is sent, so it reflects the list before the
                // new page arrives; the response handler calls checkData again.
                checkData();
            }
        });
        baseRVAdapter = new BaseRVAdapter<SearchUserDataBean.DataBean>(getActivity(), dataBeansUser) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // Rows show the round avatar view, hide the left image, and further down also hide
                // the online indicator block.
                Round10ImageView iv_ImageLeft=holder.getView(R.id.iv_ImageLeft);
                iv_ImageLeft.setVisibility(View.GONE);
                final SimpleDraweeView imgUserHead = holder.getView(R.id.image_heard);
                imgUserHead.setVisibility(View.VISIBLE);

                final TextView tv_Name = holder.getTextView(R.id.tv_Name);
                final TextView tv_idShow = holder.getTextView(R.id.tv_idShow);
                HelperGlide.loadHead(getActivity(), dataBeansUser.get(position).getPic()+"", imgUserHead);
                tv_Name.setText(dataBeansUser.get(position).getNick()+ "");
                tv_idShow.setText("用户ID："+ dataBeansUser.get(position).getUsercode());
                LinearLayout ll_online=holder.getView(R.id.ll_online);
                ll_online.setVisibility(View.GONE);
                View view_isOnline=holder.getView(R.id.view_isOnline);
                TextView tv_onlineText=holder.getTextView(R.id.tv_onlineText);
                ImageView sex_image = holder.getImageView(R.id.sex_image);
                // Sex code 1 shows the male icon, 2 the female icon, and any other value the
                // default icon.
                if (dataBeansUser.get(position).getSex() == 1) {
                    sex_image.setImageResource(R.drawable.man_icon);
                } else if (dataBeansUser.get(position).getSex() == 2) {
                    sex_image.setImageResource(R.drawable.girl_icon);
                } else {
                    sex_image.setImageResource(R.drawable.sex_icon_moren);
                }
                View ll_onclick=holder.getView(R.id.ll_onclick);
                ll_onclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the row's id equals userDataBean.getUserId(), the profile page opens
                        // as "self". Otherwise it opens as "other", with the row's id passed as
                        // the "userid" string extra.
                        if (dataBeansUser.get(position).getId() == userDataBean.getUserId()) {
                            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("isSelfOrOther", "self"));
                        } else {
                            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("userid", dataBeansUser.get(position).getId() + "").putExtra("isSelfOrOther", "other"));
                        }
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.search_layout_item;
            }


        };
        recy_SearchView.setAdapter(baseRVAdapter);
        // The list has no rows yet, so the empty state is shown at start.
        checkData();
    }

    /**
     * Stores the keyword and restarts at page 1 so the results replace the old list. It also shows
     * the loading indicator, which both callbacks hide.
     */
    public void getSearChUserData(String sousuoContent) {
        this.sousuoContent = sousuoContent;
        pageNum = 1;
        showLoading("正在搜索");
        getSearchData();
    }

    /**
     * Posts the current page and keyword to the search endpoint with access token and timestamp
     * enabled. The callbacks read pageNum when the response arrives, not when the request was
     * sent.
     */
    private void getSearchData() {
        HttpParams params = new HttpParams();
        params.put("pageno", pageNum + "");
        params.put("sousuo", sousuoContent + "");
        EasyHttp.post(BaseNetWorkAllApi.APP_searchUser)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====用户搜索onError==", "==" + e.getMessage());
                        // On failure, page 1 only ends the refresh animation, while a later page
                        // steps pageNum back so it is requested again. The no-network view is
                        // shown on either path. The null checks cover views that unbinding has
                        // already cleared before the callback arrives.
                        if (pageNum == 1) {
                            if (smartrefreshlayout_atten != null)
                                smartrefreshlayout_atten.finishRefresh(true);
                        } else {
                            pageNum--;
                            if (smartrefreshlayout_atten != null)
                                smartrefreshlayout_atten.finishLoadMore();
                        }
                        if (stateLayout != null)
                            stateLayout.showNoNetworkView();
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(s);
                            // Code 0 means success. Any other code only ends the refresh or
                            // load-more animation and shows the server's "msg" as a toast.
                            if (object.getInt("code") == 0) {
                                Gson gson = new Gson();
                                SearchUserDataBean dataBean = gson.fromJson(s, SearchUserDataBean.class);
                                List<SearchUserDataBean.DataBean> data = dataBean.getData();
                                // Example: page 1 with 10 users replaces the list with those 10.
                                // If page 2 then returns 0 users, it is marked as having no more
                                // data and the list stays at 10.
                                if (pageNum == 1) {
                                    dataBeansUser.clear();
                                    dataBeansUser.addAll(data);
                                    if (smartrefreshlayout_atten != null)
                                        smartrefreshlayout_atten.finishRefresh(true);
                                } else {
                                    // On an empty later page, finishLoadMoreWithNoMoreData is
                                    // followed by finishLoadMore on the same path, and nothing is
                                    // added to the list.
                                    if(data.size()==0){
                                        if (smartrefreshlayout_atten != null)
                                            smartrefreshlayout_atten.finishLoadMoreWithNoMoreData();
                                    }
                                    dataBeansUser.addAll(data);
                                    if (smartrefreshlayout_atten != null)
                                        smartrefreshlayout_atten.finishLoadMore();
                                }
                                baseRVAdapter.notifyDataSetChanged();
                            } else {
                                if (pageNum == 1) {
                                    if (smartrefreshlayout_atten != null)
                                        smartrefreshlayout_atten.finishRefresh(true);
                                } else {
                                    if (smartrefreshlayout_atten != null)
                                        smartrefreshlayout_atten.finishLoadMore();
                                }
                                ToastshowUtils.showToastSafe(object.getString("msg"));
                            }
                            // Reached for both success and error codes, so the list/empty switch
                            // follows the adapter count after every parsed response. A
                            // JSONException skips it, and the loading indicator has already been
                            // hidden.
                            checkData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Shows exactly one of the refresh layout and the state layout. With zero items, the list is
     * hidden and the state layout shows its empty view; with any items, the state layout is
     * hidden. baseRVAdapter must already exist.
     */
    private void checkData() {

        if (baseRVAdapter.getItemCount() == 0) {
            if (smartrefreshlayout_atten != null)
                smartrefreshlayout_atten.setVisibility(View.GONE);
            if (stateLayout != null) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        } else {
            if (stateLayout != null)
                stateLayout.setVisibility(View.GONE);
            if (smartrefreshlayout_atten != null)
                smartrefreshlayout_atten.setVisibility(View.VISIBLE);
        }
    }
}
