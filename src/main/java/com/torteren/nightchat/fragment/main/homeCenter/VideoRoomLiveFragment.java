/*
 * Shows one category of live rooms as a two-column grid with pull-to-refresh and paged load-more.
 * getFragment puts the room type and category id into the arguments, and initView reads them back,
 * installs the refresh listeners and the adapter, then fetches page 1. getVideoLiveData posts to
 * an endpoint chosen by the room type, sending the current pageNum. It replaces listBeansVideoRoom
 * on page 1 and appends to it on later pages, and the adapter renders that list directly. Tapping
 * a card passes the room id, txcode and stored login code to getRoomType.
 */
package com.torteren.nightchat.fragment.main.homeCenter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseAppLication;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.VideoLiveRoomDataBean;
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
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRoomLiveFragment extends BaseFragment {

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recy_videolive_view)
    RecyclerView recy_videolive_view;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    private BaseRVAdapter baseRVAdapter;
    /**
     * Shared by the grid adapter and the network callback. The adapter indexes it by position, so
     * it is changed only right before notifyDataSetChanged.
     */
    private List<VideoLiveRoomDataBean.DataBean> listBeansVideoRoom = new ArrayList<>();//直播间房间数据集合
    /**
     * 1-based page number sent as pageno. Refresh resets it to 1, load-more increments it, and a
     * failed load-more steps it back.
     */
    private int pageNum = 1;
    /**
     * Set from the arguments in initView. RoomType picks the endpoint and RoomId is sent as catid.
     */
    private String RoomType,RoomId;


    public VideoRoomLiveFragment() {

    }

    /**
     * Stores both values in the argument Bundle so that they survive fragment recreation; catid is
     * saved under the key RoomId.
     */
    public static VideoRoomLiveFragment getFragment(String RoomType,String catid) {
        Bundle args = new Bundle();
        args.putString("RoomType", RoomType);
        args.putString("RoomId", catid);
        VideoRoomLiveFragment fragment = new VideoRoomLiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_room_live;
    }

    @Override
    protected void initView() {
        // Expects the arguments written by getFragment, so the fragment should be created through
        // that factory.
        RoomType = getArguments().getString("RoomType");
        RoomId = getArguments().getString("RoomId");

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recy_videolive_view.setLayoutManager(manager);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down always restarts from page 1, so the response replaces the list
                // instead of appending to it.
                pageNum = 1;
                getVideoLiveData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; the error path undoes this so the same page can
                // be asked for again.
                pageNum++;
                getVideoLiveData();
            }
        });

        // Binds each room card from listBeansVideoRoom, the same list the network callback fills.
        baseRVAdapter = new BaseRVAdapter<VideoLiveRoomDataBean.DataBean>(getActivity(), listBeansVideoRoom) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.rect_video_live_item_layout;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                Round10ImageView iv_videoImage = (Round10ImageView) holder.getView(R.id.iv_videoImage);
                TextView tv_peopleNum = holder.getTextView(R.id.tv_peopleNum);
                TextView tv_VideoRoomName = holder.getTextView(R.id.tv_VideoRoomName);

                VideoLiveRoomDataBean.DataBean dataBean = listBeansVideoRoom.get(position);
                // Prefixing "" turns a null getter result into the text "null" instead of passing
                // null.
                HelperGlide.loadImg(getActivity(),""+dataBean.getFengmian() , iv_videoImage);
                tv_peopleNum.setText(dataBean.getRenshu() + "人在线");
                tv_VideoRoomName.setText(""+dataBean.getRoomname());
                SimpleDraweeView image_heard = (SimpleDraweeView) holder.getView(R.id.image_heard);
                HelperGlide.loadHead(getActivity(), "" + dataBean.getFangzhu(), image_heard);
                RecyclerView recy_heardView = (RecyclerView) holder.getView(R.id.recy_heardView);
                TextView tv_BiaoQian = holder.getTextView(R.id.tv_BiaoQian);
                tv_BiaoQian.setText(""+dataBean.getBiaoqian());
                // sehao must hold two comma-separated colour strings, for example
                // "#FF5A5A,#FF9A3C", which become the start and end of the tag gradient.
                String sehao = dataBean.getSehao();
                String[] color = sehao.split(",");
                int startColor = Color.parseColor(""+color[0]);
                int endColor = Color.parseColor(""+color[1]);
                //标签背景:从左到右的圆角渐变色
                GradientDrawable gradientDrawable=new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{startColor,endColor});
                gradientDrawable.setCornerRadius(10f);
                tv_BiaoQian.setBackground(gradientDrawable);
                // A fresh horizontal list and nested adapter are built on every bind, with one
                // head image per entry of getJiabin.
                recy_heardView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                recy_heardView.setAdapter(new BaseRVAdapter<String>(getActivity(), dataBean.getJiabin()) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.recy_jiabin_item;
                    }

                    @Override
                    public void onBind(BaseViewHolder holder, int position) {
                        SimpleDraweeView image_JBheard = (SimpleDraweeView) holder.getView(R.id.image_JBheard);
                        // Uses dataBean captured from the enclosing onBind, so each nested list
                        // shows only that card's entries.
                        HelperGlide.loadHead(getActivity(), "" +dataBean.getJiabin().get(position), image_JBheard);
                    }
                });

                holder.getView(R.id.ll_videoItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty stored logincode means no login. The tap then stops with a
                        // toast and sends no request.
                        String logincode = SharedPreferencesUtils.getString(getActivity(), "logincode", "");
                        if (logincode.isEmpty()) {
                            ToastshowUtils.showToastSafe("请您登录后再操作!");
                            return;
                        }
                        // The room id and txcode are turned into strings before the call.
                        getRoomType("" + dataBean.getRoomid(), String.valueOf(dataBean.getTxcode()), logincode, new SimpleCallBack<Integer>() {
                            @Override
                            public void onSuccess(Integer model) {
                                // A room opened (1 voice, 3 video) triggers destoryActivity; 2 (no
                                // room) and errors are ignored.
                                if (model != 2) {
                                    BaseAppLication.destoryActivity("ChatRoomMainActivity");
                                }
                            }

                            @Override
                            public void onError(ApiException e) {

                            }
                        });
                    }
                });

            }
        };
        recy_videolive_view.setAdapter(baseRVAdapter);
        getVideoLiveData();//请求视频直播房间数据
    }


    /**
     * 请求视频直播房间数据
     */
    private void getVideoLiveData() {
        // Only RoomType "1" and "2" map to an endpoint: "1" uses APP_getRoomList and "2" uses
        // APP_getWeiRenZhengRoomList.
        String interfaceUrl = null;
        if (RoomType!=null&&RoomType.equals("1")){
            interfaceUrl = BaseNetWorkAllApi.APP_getRoomList;
        }else if (RoomType!=null&&RoomType.equals("2")){
            interfaceUrl = BaseNetWorkAllApi.APP_getWeiRenZhengRoomList;
        }

        EasyHttp.post(interfaceUrl)
                .params("catid", ""+RoomId)
                .params("pageno", "" + pageNum)//传入页码
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String model) {
                        hideLoading();
                        try {
                            // The body is parsed twice: first as a JSONObject to read code and
                            // msg, then with Gson into VideoLiveRoomDataBean, but only when code
                            // is 0.
                            JSONObject jsonObject = new JSONObject(model);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                VideoLiveRoomDataBean videoLiveRoomDataBean = new Gson().fromJson(model, VideoLiveRoomDataBean.class);
                                List<VideoLiveRoomDataBean.DataBean> listBeans = videoLiveRoomDataBean.getData();
                                // Page 1 replaces the list and later pages append to it. For
                                // example, a refresh returning 10 rooms leaves 10, and a load-more
                                // returning 10 more leaves 20.
                                if (pageNum == 1) {
                                    listBeansVideoRoom.clear();
                                    listBeansVideoRoom.addAll(listBeans);
                                    // The view fields are null-checked because unbind sets them to
                                    // null, and a response can arrive after that.
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishRefresh(true);//刷新完成
                                    }
                                } else {
                                    // An empty later page marks the footer as having no more data;
                                    // the append and finishLoadMore below still run.
                                    if (listBeans.size() == 0) {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                                        }
                                    }
                                    listBeansVideoRoom.addAll(listBeans);
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishLoadMore();
                                    }
                                }
                                baseRVAdapter.notifyDataSetChanged();
                                // Runs after notifyDataSetChanged so that getItemCount reflects
                                // the list just updated.
                                checkData();
                            } else {
                                // Non-zero codes still end whichever spinner is active, then show
                                // the server's msg as a toast.
                                if (pageNum == 1) {
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishRefresh(true);//刷新完成
                                    }
                                } else {
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishLoadMore();
                                    }
                                }
                                if (code == 1001) {
                                    BaseActivity.logout(getActivity());//退出登录
                                }
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====直播房间=onError==", e.getMessage() + "==");
                        if (pageNum == 1) {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(true);//刷新完成
                            }
                        } else {
                            // Rolls back the increment from onLoadMore. For example, if page 3
                            // fails, pageNum drops to 2 and the next load-more asks for page 3
                            // again.
                            pageNum--;
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                        // A request error on any page switches the state layout to its no-network
                        // view.
                        if (stateLayout!=null) {
                            stateLayout.showNoNetworkView();
                        }
                    }
                });
    }

    /**
     * Called only after a successful response. It shows the empty view when the adapter has no
     * rows and hides the state layout otherwise.
     */
    private void checkData() {
        if (baseRVAdapter.getItemCount() == 0) {
            if (stateLayout!=null) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        } else {
            if (stateLayout!=null) {
                stateLayout.setVisibility(View.GONE);
            }
        }
    }

}
