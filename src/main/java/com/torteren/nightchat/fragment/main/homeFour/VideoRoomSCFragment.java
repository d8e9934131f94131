/*
 * Shows a paged, pull-to-refresh list of collected rooms requested with fenlei 2, and lets the
 * user remove a room from the list or enter it. initView sets up the refresh listeners, builds the
 * adapter over the shared dataBeansRoom list and fires the first page request. getRoomCollectData
 * then fills or extends that list, and checkData switches the empty view. pageNum is shared by the
 * refresh and load-more listeners and the network callbacks, which roll it back when a later page
 * fails. Removing a row calls the update endpoint and deletes the row locally only after a zero
 * code comes back.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.MineCollectRoomBean;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.StateLayout;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.torteren.nightchat.view.Round5ImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRoomSCFragment extends BaseFragment {

    /**
     * Assigned by VideoRoomSCFragment_ViewBinding and set back to null by its unbind, which is why
     * the network callbacks test these views for null before touching them.
     */
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.recy_LiveRoomView)
    RecyclerView recy_LiveRoomView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * Renders dataBeansRoom directly, so every change to that list must be followed by a notify
     * call before the rows show it.
     */
    private BaseRVAdapter baseRVAdapter;
    /**
     * One-based number of the last requested page. Refresh resets it to 1 and load-more raises it
     * before the request. A failure on a later page lowers it again, so the next pull-up retries
     * the same page.
     */
    private int pageNum=1;
    /**
     * The same list object is handed to the adapter and mutated by the callbacks, so it is cleared
     * and refilled in place and never replaced.
     */
    private List<MineCollectRoomBean.DataBean> dataBeansRoom=new ArrayList<>();

    public VideoRoomSCFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_room_s_c;
    }

    @Override
    protected void initView() {

        recy_LiveRoomView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the call because getRoomCollectData reads pageNum both to build the
                // request and, in its callbacks, to choose between replacing and appending.
                pageNum = 1;
                getRoomCollectData();
            }
        });

        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request and stepped back by the callbacks on failure. For
                // example, 3 becomes 4 here, returns to 3 on an error, and the next pull-up asks
                // for page 4 again.
                pageNum = 1 + pageNum;
                getRoomCollectData();
            }
        });


        // Each row reads its bean from dataBeansRoom by position at bind time, so the list and the
        // adapter must stay in step.
        baseRVAdapter = new BaseRVAdapter(getActivity(), dataBeansRoom) {
            @Override
            public void onBind(final BaseViewHolder baseViewHolder, final int position) {
                TextView tv_nametext = baseViewHolder.getTextView(R.id.tv_nametext);
                Round5ImageView iv_headImage = (Round5ImageView) baseViewHolder.getView(R.id.iv_headImage);
                ImageView iv_remove = baseViewHolder.getImageView(R.id.iv_remove);
                TextView tv_roomcode = baseViewHolder.getTextView(R.id.tv_roomcode);
                RelativeLayout rl_joinRoom = (RelativeLayout) baseViewHolder.getView(R.id.rl_joinRoom);
                // Concatenating with "" turns a null image, name or code into the text "null"
                // rather than passing null on.
                HelperGlide.loadImg(getActivity(), dataBeansRoom.get(position).getRoomimg() + "", iv_headImage);
                tv_nametext.setText(dataBeansRoom.get(position).getRoomname() + "");
                tv_roomcode.setText("ID：" + dataBeansRoom.get(position).getRoomcode());

                // position is the index at bind time; upRoomISSCData turns it into a bean as soon
                // as the click arrives.
                iv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        upRoomISSCData(position);
                    }
                });

                rl_joinRoom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Falls back to an empty string when no logincode is stored. It goes to
                        // getRoomType together with this row's room id and tengxuncode.
                        String logincode = SharedPreferencesUtils.getString(getActivity(), "logincode", "");
                        // The host activity closes once the reply has opened the room.
                        getRoomType(dataBeansRoom.get(position).getRoomid()+ "", dataBeansRoom.get(position).getTengxuncode() + "", logincode, new SimpleCallBack<Integer>() {
                            @Override
                            public void onSuccess(Integer data) {
                                // data is unboxed and compared to 2, so the activity stays open
                                // only for that value; any other reply finishes it.
                                if (data != 2) getActivity().finish();
                            }

                            // Errors are ignored, leaving the activity and the list as they are.
                            @Override
                            public void onError(ApiException e) {
                            }
                        });
                    }
                });

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_room_shoucang_item;
            }
        };
        recy_LiveRoomView.setAdapter(baseRVAdapter);


        // The first load runs with pageNum still at 1, so its reply replaces the list.
        getRoomCollectData();

    }

    /**
     * Posts the current pageNum with fenlei 2, an access token and a timestamp. It then ends
     * whichever animation, refresh or load-more, matches pageNum, and updates the list.
     */
    private void getRoomCollectData() {
        EasyHttp.post(BaseNetWorkAllApi.APP_getRoomCollection)
                .params("pageno", pageNum + "")
                .params("fenlei", 2 + "")
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                        hideLoading();
                        // A pageNum of 1 means the call came from the first load or a refresh, so
                        // only the refresh animation needs ending and there is no page to roll
                        // back.
                        if (pageNum == 1) {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishRefresh();
                            }
                        }
                        else {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishLoadMore();
                            }
                            // Undoes the increment from onLoadMore so the failed page is requested
                            // again next time.
                            pageNum = pageNum - 1;
                        }
                        if (stateLayout != null){
                            // checkData is not reached on this path, so the list keeps whatever it
                            // held before the failure.
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        Log.i("=====房间收藏=视频==", "======" + s);
                        try {
                            JSONObject jsonObject1 = new JSONObject(s);
                            // Only code 0 counts as success. Any other code is handled like a
                            // failed page but shows the server's msg.
                            if (jsonObject1.getInt("code") == 0) {
                                Gson gson = new Gson();
                                MineCollectRoomBean mineCollectRoomBean = gson.fromJson(s, MineCollectRoomBean.class);
                                List<MineCollectRoomBean.DataBean> data = mineCollectRoomBean.getData();
                                // Page 1 replaces the contents while later pages append. For
                                // example, 10 rows on page 1 plus 5 on page 2 leave 15 rows.
                                if (pageNum == 1) {
                                    dataBeansRoom.clear();
                                    dataBeansRoom.addAll(data);
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishRefresh();
                                    }
                                }
                                else {
                                    // An empty later page tells the layout that no more data
                                    // exists.
                                    if (data.size() == 0) { //显示加载到底的提示
                                        if (smartrefreshlayout != null) {
                                            smartrefreshlayout.finishLoadMoreWithNoMoreData();
                                        }
                                    }

                                    dataBeansRoom.addAll(data);
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                }
                                // A full refresh is needed because the list may have been cleared
                                // and refilled rather than changed row by row.
                                baseRVAdapter.notifyDataSetChanged();
                            }
                            else {
                                if (pageNum == 1) {
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishRefresh();
                                    }
                                }
                                else {
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                    // Same rollback as in onError: a refused later page is retried
                                    // with the same number.
                                    pageNum = pageNum - 1;
                                }
                                ToastshowUtils.showToastSafe(jsonObject1.getString("msg"));

                            }
                            // Runs after both the success and the refused-code branches, once the
                            // list is final, so the empty view matches the row count. A
                            // JSONException skips it.
                            checkData();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the row's room id with type 2 to the update endpoint. i must still be a valid index
     * into dataBeansRoom when the click arrives, or get throws.
     */
    private void upRoomISSCData(int i) {
        showLoading();
        // The row at index i is captured when the request is built, and that same row is
        // removed when the reply arrives.
        final MineCollectRoomBean.DataBean bean = dataBeansRoom.get(i);
        EasyHttp.post(BaseNetWorkAllApi.APP_updateRoomCollect)
                .params("roomid", bean.getRoomid() + "")
                .params("type", 2 + "")
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        // On error the row stays, and only a log line records the message.
                        Log.i("=====房间收藏=onError==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only a zero code removes the row; other codes leave the list
                            // untouched and show no message.
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson1 = new Gson();
                                // Removing by object rather than by i means rows added or removed
                                // by other replies in the meantime do not change which row goes.
                                dataBeansRoom.remove(bean);
                                baseRVAdapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows the empty view when the adapter has no rows and hides the state layout otherwise. The
     * null check covers replies that arrive after the views are unbound.
     */
    private void checkData() {
        if (baseRVAdapter.getItemCount()==0){
            if (stateLayout != null){
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        }else {
            if (stateLayout != null){
                stateLayout.setVisibility(View.GONE);
            }
        }
    }
}
