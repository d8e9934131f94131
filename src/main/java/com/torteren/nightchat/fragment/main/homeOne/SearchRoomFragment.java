/*
 * Shows room search results in a paged list. getSearChRoomData starts a search, and getSearchData
 * posts the query and current page number; its callback replaces the rows on page 1 or appends
 * later pages, then tells the adapter and the refresh layout that loading ended. Pull-to-refresh
 * reloads page 1 and load-more asks for the next page, while checkData switches between the list
 * and an empty view by whether any rows are held. Tapping a row calls getRoomType for that room
 * when a login code is stored, and closes the host activity unless the reply is 2.
 */
package com.torteren.nightchat.fragment.main.homeOne;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.SearchRoomDataBean;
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
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRoomFragment extends BaseFragment {
    private BaseRVAdapter baseRVAdapter;
    @BindView(R.id.recy_SearchView)
    RecyclerView recy_SearchView;
    @BindView(R.id.smartrefreshlayout_atten)
    SmartRefreshLayout smartrefreshlayout_atten;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * 1-based page of the latest request: raised by load-more, reset to 1 by refresh and by each
     * new search, and lowered again when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Null until getSearChRoomData runs; string concatenation then sends the text null as the
     * query, as happens if the user refreshes before searching.
     */
    private String sousuoContent;
    /**
     * This same list object is handed to the adapter, so it is only cleared and refilled, never
     * reassigned; a new list would leave the adapter showing the old rows.
     */
    private List<SearchRoomDataBean.DataBean> dataBeansRoom = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_room;
    }

    @Override
    protected void initView() {
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the first row at the top.
        this.recy_SearchView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        this.stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {

            @Override
            public void refreshClick() {
            }

            @Override
            public void loginClick() {
            }
        });
        this.smartrefreshlayout_atten.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshComment) {
                // Resetting to 1 makes the reply replace the rows instead of appending to them.
                SearchRoomFragment.this.pageNum = 1;
                SearchRoomFragment.this.getSearchData();
            }
        });
        this.smartrefreshlayout_atten.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshComment) {
                // The page number goes up before the request. A request that returns no rows
                // leaves it raised.
                SearchRoomFragment.this.pageNum++;
                SearchRoomFragment.this.getSearchData();
                // This runs before the reply comes back, so it judges the rows held before the new
                // page; the callback calls it again once the page is in.
                SearchRoomFragment.this.checkData();
            }
        });
        this.baseRVAdapter = new BaseRVAdapter(getActivity(), this.dataBeansRoom) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.search_layout_item;
            }

            // Every field shown is read from dataBeansRoom at position, the list the adapter was
            // built on.
            @Override
            public void onBind(final BaseViewHolder holder, final int position) {
                Round10ImageView iv_ImageLeft = (Round10ImageView) holder.getView(R.id.iv_ImageLeft);
                TextView tv_Name = holder.getTextView(R.id.tv_Name);
                TextView tv_idShow = holder.getTextView(R.id.tv_idShow);
                ImageView iv_zhibozhuantai = holder.getImageView(R.id.iv_zhibozhuantai);
                TextView textView = holder.getTextView(R.id.tv_zhibozhong);
                HelperGlide.loadImg(SearchRoomFragment.this.getActivity(), "" + ((SearchRoomDataBean.DataBean) SearchRoomFragment.this.dataBeansRoom.get(position)).getRoomimg(), iv_ImageLeft);
                tv_Name.setText("" + ((SearchRoomDataBean.DataBean) SearchRoomFragment.this.dataBeansRoom.get(position)).getRoomname());
                tv_idShow.setText("房间ID：" + ((SearchRoomDataBean.DataBean) SearchRoomFragment.this.dataBeansRoom.get(position)).getRoomcode());
                // A kbzhuangtai of 1 shows both the icon and the text, and any other value hides
                // them. The else branch matters because RecyclerView reuses holders, and a reused
                // row would otherwise keep the previous room's visibility.
                if (((SearchRoomDataBean.DataBean) SearchRoomFragment.this.dataBeansRoom.get(position)).getKbzhuangtai() == 1) {
                    iv_zhibozhuantai.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    iv_zhibozhuantai.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                }
                // A new listener is set on every bind, replacing the one left by the holder's
                // previous room.
                holder.getView(R.id.ll_onclick).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An empty stored login code counts as logged out, and the toast is the
                        // only reaction then.
                        String userCode = SharedPreferencesUtils.getString(SearchRoomFragment.this.getActivity(), "logincode", "");
                        if (userCode.isEmpty()) {
                            ToastshowUtils.showToastSafe("请您登录后再操作!");
                        } else {
                            // The room's reply comes later; the search screen closes once the room is found.
                            SearchRoomFragment.this.getRoomType("" + ((SearchRoomDataBean.DataBean) SearchRoomFragment.this.dataBeansRoom.get(position)).getId(), "" + ((SearchRoomDataBean.DataBean) SearchRoomFragment.this.dataBeansRoom.get(position)).getTengxuncode(), userCode, new SimpleCallBack<Integer>() {
                                @Override
                                public void onSuccess(Integer data) {
                                    // Any reply other than 2 ends the host activity, a reply of 2
                                    // leaves the search open, and errors are ignored.
                                    if (data != 2) SearchRoomFragment.this.getActivity().finish();
                                }

                                @Override
                                public void onError(ApiException e) {
                                }
                            });
                        }
                    }
                });
            }
        };
        this.recy_SearchView.setAdapter(this.baseRVAdapter);
        checkData();
    }

    /**
     * Stores the query for later pages and refreshes too. It resets pageNum, so every new search
     * loads page 1.
     */
    public void getSearChRoomData(String sousuo) {
        this.sousuoContent = sousuo;
        this.pageNum = 1;
        showLoading("正在搜索");
        getSearchData();
    }

    /**
     * Posts pageno and sousuo as strings. The callbacks read pageNum when the reply arrives, not
     * when the request left, so the choice between replacing and appending follows the field's
     * value at that moment.
     */
    private void getSearchData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageno", "" + this.pageNum);
        httpParams.put("sousuo", "" + this.sousuoContent);
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_updatesearchRoom).params(httpParams).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                // Ends the loading shown by getSearChRoomData; it also runs for refresh and
                // load-more requests, which showed none.
                SearchRoomFragment.this.hideLoading();
                Log.i("====房间搜索onError==", "==" + e.getMessage());
                if (SearchRoomFragment.this.pageNum == 1) {
                    if (SearchRoomFragment.this.smartrefreshlayout_atten != null) {
                        SearchRoomFragment.this.smartrefreshlayout_atten.finishRefresh(true);
                    }
                } else {
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page: a failed page 3 sets pageNum back to 2, and the retry raises it to 3
                    // again.
                    SearchRoomFragment.this.pageNum--;
                    if (SearchRoomFragment.this.smartrefreshlayout_atten != null) {
                        SearchRoomFragment.this.smartrefreshlayout_atten.finishLoadMore();
                    }
                }
                // The no-network view is shown even when rows from earlier pages are still in the
                // list.
                if (SearchRoomFragment.this.stateLayout != null) {
                    SearchRoomFragment.this.stateLayout.showNoNetworkView();
                }
            }

            @Override
            public void onSuccess(String t) {
                SearchRoomFragment.this.hideLoading();
                try {
                    // The code field is read with org.json before Gson parses the whole body, so
                    // an error reply never has to match SearchRoomDataBean.
                    JSONObject jsonObject = new JSONObject(t);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        List<SearchRoomDataBean.DataBean> data = ((SearchRoomDataBean) new Gson().fromJson(t, SearchRoomDataBean.class)).getData();
                        // Page 1 replaces the rows; a search that finds nothing leaves the list
                        // empty, and checkData below then shows the empty view.
                        if (SearchRoomFragment.this.pageNum == 1) {
                            SearchRoomFragment.this.dataBeansRoom.clear();
                            SearchRoomFragment.this.dataBeansRoom.addAll(data);
                            if (SearchRoomFragment.this.smartrefreshlayout_atten != null) {
                                SearchRoomFragment.this.smartrefreshlayout_atten.finishRefresh(true);
                            }
                        } else {
                            // An empty later page tells the layout there is no more data, so it
                            // stops offering load-more until reset.
                            if (data.size() == 0 && SearchRoomFragment.this.smartrefreshlayout_atten != null) {
                                SearchRoomFragment.this.smartrefreshlayout_atten.finishLoadMoreWithNoMoreData();
                            }
                            SearchRoomFragment.this.dataBeansRoom.addAll(data);
                            if (SearchRoomFragment.this.smartrefreshlayout_atten != null) {
                                SearchRoomFragment.this.smartrefreshlayout_atten.finishLoadMore();
                            }
                        }
                        // One full adapter refresh after the list change; no per-row notifications
                        // are sent.
                        SearchRoomFragment.this.baseRVAdapter.notifyDataSetChanged();
                    } else {
                        // A non-zero code ends whichever indicator the request started and leaves
                        // the rows unchanged.
                        if (SearchRoomFragment.this.pageNum == 1) {
                            if (SearchRoomFragment.this.smartrefreshlayout_atten != null) {
                                SearchRoomFragment.this.smartrefreshlayout_atten.finishRefresh(true);
                            }
                        } else if (SearchRoomFragment.this.smartrefreshlayout_atten != null) {
                            SearchRoomFragment.this.smartrefreshlayout_atten.finishLoadMore();
                        }
                        // 1001 logs the user out through BaseActivity, and the server message is
                        // still toasted after that.
                        if (code == 1001) {
                            BaseActivity.logout(SearchRoomFragment.this.getActivity());
                        }
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                    // Runs after both code branches, but is skipped when the body fails to parse
                    // as JSON.
                    SearchRoomFragment.this.checkData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With no rows the refresh layout is hidden and the state layout shows its empty view; with
     * rows it is the other way round. While the refresh layout is hidden, pull-to-refresh and
     * load-more can't be reached, so only a new search brings the list back, and the call at the
     * end of initView starts the screen on the empty view. The null checks cover replies that
     * arrive after unbind has cleared the views.
     */
    private void checkData() {
        if (this.baseRVAdapter.getItemCount() == 0) {
            SmartRefreshLayout smartRefreshLayout = this.smartrefreshlayout_atten;
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setVisibility(View.GONE);
            }
            StateLayout stateLayout2 = this.stateLayout;
            if (stateLayout2 != null) {
                stateLayout2.setVisibility(View.VISIBLE);
                this.stateLayout.showEmptyView();
                return;
            }
            return;
        }
        StateLayout stateLayout3 = this.stateLayout;
        if (stateLayout3 != null) {
            stateLayout3.setVisibility(View.GONE);
        }
        SmartRefreshLayout smartRefreshLayout2 = this.smartrefreshlayout_atten;
        if (smartRefreshLayout2 != null) {
            smartRefreshLayout2.setVisibility(View.VISIBLE);
        }
    }
}
