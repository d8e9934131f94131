/*
 * Shared paged list screen for one kind of room user. Subclasses supply the title, the list and
 * removal paths, the removal parameter name and an optional onRemoved step. initView sets up
 * pull-to-refresh and load-more around pageon, and getListData fetches one page at a time for the
 * room id from the Intent. Each row's 移除 calls remove, which drops the row locally once the server
 * agrees and then runs onRemoved. postRoomMessage is the helper subclasses use to announce a
 * removal over EventBus, and check toggles the empty view after every change.
 */
package com.torteren.nightchat.activity.AudioAndVideoLive;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.BlackPeopleDataBean;
import com.torteren.nightchat.bean.RoomMessageDataBean;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.StateLayout;
import com.torteren.nightchat.utils.ToastshowUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A room's users of one kind (managers, muted, blacklisted) from the room settings, 20 a page, each with 移除.
 */
abstract class RoomUserListActivity extends BaseActivity {
    RecyclerView recyview_blackList;
    SmartRefreshLayout smartrefreshlayout;
    StateLayout stateLayout;

    String userRoomId;
    /**
     * 1-based page cursor shared by refresh, load-more and the rollback on error.
     */
    private int pageon = 1;
    /**
     * The adapter binds straight from this list, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private final List<BlackPeopleDataBean.DataBean> dataBeanList = new ArrayList<>();
    private BaseRVAdapter<BlackPeopleDataBean.DataBean> adapter;

    /**
     * Shown as the screen title by initData.
     */
    abstract String title();

    /**
     * Path for one page; it gets roomid and pageon.
     */
    abstract String listPath();

    /**
     * Path for one removal; it gets roomid and the user under removeParam().
     */
    abstract String removePath();

    /** The param naming the user to remove. */
    abstract String removeParam();

    /** After a removal: tells the room (a room message the room screen relays), where the kind needs it. */
    void onRemoved(BlackPeopleDataBean.DataBean user) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initData() {
        // Read before the first request, so the Intent must carry userRoomId; without it the
        // string "null" is sent as the room id.
        userRoomId = getIntent().getStringExtra("userRoomId");
        initTitle(title(), "", true);
    }

    @Override
    protected void initView() {
        recyview_blackList = findViewById(R.id.recyview_blackList);
        smartrefreshlayout = findViewById(R.id.smartrefreshlayout);
        stateLayout = findViewById(R.id.state_layout);
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1, which makes the next success replace the list.
                pageon = 1;
                getListData();
            }
        });
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request, so the callbacks see the page being loaded.
                pageon++;
                getListData();
            }
        });
        recyview_blackList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BaseRVAdapter<BlackPeopleDataBean.DataBean>(this, dataBeanList) {
            @Override
            public void onBind(BaseViewHolder holder, int pos) {
                BlackPeopleDataBean.DataBean user = dataBeanList.get(pos);
                HelperGlide.loadHead(mContext, user.getPic() + "", holder.getImageView(R.id.image_heard));
                holder.getTextView(R.id.tv_text_account).setText(user.getNick());
                holder.getTextView(R.id.tv_qianming).setText(user.getQianming());
                ImageView iv_sex = holder.getImageView(R.id.iv_sex);
                iv_sex.setImageResource(user.getSex() == 1 ? R.drawable.man_icon : user.getSex() == 2 ? R.drawable.girl_icon : R.drawable.sex_icon_moren);
                holder.getTextView(R.id.tv_yichu).setOnClickListener(v -> remove(user));
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_blacklist_item;
            }
        };
        recyview_blackList.setAdapter(adapter);
        // The loading view covers only the first load; refresh and load-more use the layout's own
        // indicators.
        showLoading();
        getListData();
    }

    private void getListData() {
        EasyHttp.post(listPath()).params("roomid", "" + userRoomId).params("pageon", "" + pageon).accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        finishLoad();
                        // Rolls back a failed load-more: e.g. if page 3 fails, pageon returns to 2
                        // and the next load-more asks for 3 again; page 1 stays 1.
                        if (pageon > 1) pageon--;
                        // The no-network view appears on any error, even when earlier pages are on
                        // screen.
                        stateLayout.showNoNetworkView();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        finishLoad();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A non-zero code only shows the server's msg; the list and pageon
                            // stay as they were.
                            if (jsonObject.getInt("code") != 0) {
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                                return;
                            }
                            List<BlackPeopleDataBean.DataBean> list = new Gson().fromJson(response, BlackPeopleDataBean.class).getData();
                            // Page 1 replaces the rows; later pages append to them.
                            if (pageon == 1) dataBeanList.clear();
                            // An empty later page tells the layout there is no more data.
                            if (pageon > 1 && list.isEmpty()) smartrefreshlayout.finishLoadMoreWithNoMoreData();
                            dataBeanList.addAll(list);
                            adapter.notifyDataSetChanged();
                            check();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void remove(BlackPeopleDataBean.DataBean user) {
        showLoading();
        // The user's key name comes from the subclass, e.g. jyuserid for muted users, and the id
        // is sent as a string.
        EasyHttp.post(removePath()).params("roomid", "" + userRoomId).params(removeParam(), "" + user.getUserid()).accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server's msg is shown on both outcomes.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            if (jsonObject.getInt("code") == 0) {
                                // Removes the instance bound to the tapped row.
                                dataBeanList.remove(user);
                                adapter.notifyDataSetChanged();
                                check();
                                // Runs after the list is updated and only on code 0, so no room
                                // message is posted for a failed removal.
                                onRemoved(user);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** A room message of this type about the user (message = app user id), for the room screen to send. */
    void postRoomMessage(int type, BlackPeopleDataBean.DataBean user, String maiId) {
        // Fills a room message with the removed user's id as its text and the current user's
        // profile as the sender, then posts it over EventBus; e.g. a type 11 call for user 42
        // posts message "42" with an empty maiId.
        RoomMessageDataBean.MessageDataBean message = new RoomMessageDataBean.MessageDataBean();
        message.setMessage("" + user.getUserid());
        message.setPic("" + userDataBean.getPic());
        message.setUserid("" + userDataBean.getUserId());
        message.setMessageType(type);
        message.setName("" + userDataBean.getNick());
        // The stored "logincode", or empty when none is stored.
        message.setTXuserId(SharedPreferencesUtils.getString(this, "logincode", ""));
        message.setSex("" + userDataBean.getSex());
        message.setMaiId(maiId);
        EventBus.getDefault().post(message);
    }

    private void finishLoad() {
        // Both are closed on every result, because either indicator may be the one running.
        smartrefreshlayout.finishRefresh();
        smartrefreshlayout.finishLoadMore();
    }

    private void check() {
        // An empty list shows the empty view; otherwise the state layout is hidden so the rows can
        // be seen.
        if (dataBeanList.isEmpty()) {
            stateLayout.setVisibility(android.view.View.VISIBLE);
            stateLayout.showEmptyView();
        } else {
            stateLayout.setVisibility(android.view.View.GONE);
        }
    }
}
