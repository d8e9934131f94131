/*
 * Shows a paged, pull-to-refresh list of collected rooms requested with fenlei 1, with a remove
 * button and a join action on each row. initView sets up the listeners and the adapter over
 * dataBeansRoom, shows the loading indicator and loads page 1. getRoomCollectData replaces or
 * extends the list according to pageNum, and checkData toggles the empty view. pageNum is shared
 * between the listeners and the network callbacks, which step it back when a later page fails.
 * Removal posts to the update endpoint and drops the row locally only on a zero code.
 */
package com.torteren.nightchat.fragment.main.homeFour;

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
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRoomSCFragment extends BaseFragment {


    /**
     * Filled by VoiceRoomSCFragment_ViewBinding and nulled by its unbind, hence the null checks in
     * the callbacks.
     */
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.recy_LiveRoomView)
    RecyclerView recy_LiveRoomView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    private  BaseRVAdapter baseRVAdapter;
    /**
     * The same list instance is shared with the adapter, so it is always changed in place and
     * never reassigned.
     */
    private List<MineCollectRoomBean.DataBean> dataBeansRoom=new ArrayList<>();
    /**
     * One-based page last requested; it is read again inside the callbacks to decide whether to
     * replace or append.
     */
    private int pageNum=1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voice_room_s_c;
    }

    @Override
    protected void initView() {
        recy_LiveRoomView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        smartrefreshlayout.setOnRefreshListener(refreshLayout -> {

            // Reset so the reply replaces the list instead of appending to it.
            pageNum = 1;
            getRoomCollectData();

        });

        smartrefreshlayout.setOnLoadMoreListener(refreshLayout -> {

            // Raised before the request. For example, going from 2 to 3 and failing returns it to
            // 2, so the next pull-up asks for page 3 again.
            pageNum = 1 + pageNum;
            getRoomCollectData();
        });


       baseRVAdapter = new BaseRVAdapter(getActivity(), dataBeansRoom) {
            @Override
            public void onBind(final BaseViewHolder baseViewHolder, final int position) {
                TextView tv_nametext = baseViewHolder.getTextView(R.id.tv_nametext);
                Round5ImageView iv_headImage = (Round5ImageView) baseViewHolder.getView(R.id.iv_headImage);
                ImageView iv_remove = baseViewHolder.getImageView(R.id.iv_remove);
                TextView tv_roomcode = baseViewHolder.getTextView(R.id.tv_roomcode);
                RelativeLayout rl_joinRoom = (RelativeLayout) baseViewHolder.getView(R.id.rl_joinRoom);
                HelperGlide.loadImg(getActivity(), dataBeansRoom.get(position).getRoomimg() + "", iv_headImage);
                tv_nametext.setText(dataBeansRoom.get(position).getRoomname()+"");
                // Null fields become the text "null" through the "" concatenation.
                tv_roomcode.setText("ID："+dataBeansRoom.get(position).getRoomcode()+"");

                // The lambda keeps the bind-time position, which upRoomISSCData turns into a bean
                // as soon as it runs.
                iv_remove.setOnClickListener(view -> upRoomISSCData(position));

                rl_joinRoom.setOnClickListener(view -> {
                    String logincode = SharedPreferencesUtils.getString (getActivity(), "logincode", "");
                    // A null callback is passed here, so only the int that getRoomType returns is
                    // used, and that value is only logged.
                    int roomType = getRoomType(dataBeansRoom.get(position).getRoomid() + "", dataBeansRoom.get(position).getTengxuncode() + "", logincode, null);
                    Log.e("TAG", "onBind: "+roomType);
                });
            }
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_room_shoucang_item;
            }
        };
        recy_LiveRoomView.setAdapter(baseRVAdapter);

        // showLoading comes before the first load. Every callback path of getRoomCollectData calls
        // hideLoading.
        showLoading();
        getRoomCollectData();

    }


    /**
     * Posts pageNum with fenlei 1, an access token and a timestamp. It then ends the matching
     * refresh or load-more animation and replaces or appends rows.
     */
    private void getRoomCollectData() {
        EasyHttp.post(BaseNetWorkAllApi.APP_getRoomCollection)
                .params("pageno", pageNum + "")
                .params("fenlei", 1+ "")
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        // A pageNum of 1 is the first load or a refresh, so there is nothing to
                        // roll back.
                        if (pageNum == 1) {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishRefresh();
                            }
                        }
                        else {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishLoadMore();
                            }
                            // Steps back the load-more increment so the same page is asked for
                            // again.
                            pageNum = pageNum - 1;
                        }
                        if (stateLayout != null){
                            // The list is left as it was, and checkData does not run on this path.
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        Log.i("=====房间收藏=语音==", "======" + s);
                        try {

                            JSONObject jsonObject1 = new JSONObject(s);

                            // Any code other than 0 is treated like a failed page, and the
                            // server's msg is shown as a toast.
                            if (jsonObject1.getInt("code") == 0) {
                                Gson gson = new Gson();
                                MineCollectRoomBean mineCollectRoomBean = gson.fromJson(s, MineCollectRoomBean.class);
                                List<MineCollectRoomBean.DataBean> data = mineCollectRoomBean.getData();
                                // For example, 10 rows on page 1 and 4 on page 2 give 14 rows; a
                                // later refresh cuts back to the page-1 rows.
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
                                // The whole list is redrawn because it may have been cleared and
                                // refilled.
                                baseRVAdapter.notifyDataSetChanged();


                            }else {
                                if (pageNum == 1) {
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishRefresh();
                                    }
                                }
                                else {
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                    // Same rollback as onError, so a refused later page is
                                    // retried.
                                    pageNum = pageNum - 1;
                                }
                                ToastshowUtils.showToastSafe(jsonObject1.getString("msg"));
                            }

                            // Runs after both branches so the empty view reflects the final row
                            // count; a JSONException skips it.
                            checkData();
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    private void upRoomISSCData(int i) {
        showLoading();
        // The bean is taken now, so the reply removes this exact object even if rows shift before
        // it arrives.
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
                        Log.i("=====房间收藏=onError==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only code 0 removes the row; other codes and errors leave the list
                            // unchanged.
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson1 = new Gson();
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
     * Makes the state layout visible with its empty view when the adapter has no rows, and hides
     * it otherwise.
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
