/*
 * Shows a paged list of nearby users fetched by POST, with pull-to-refresh and load-more. initView
 * wires the refresh listeners, builds the adapter over dataBeanListFans and fires the first
 * request. getNearbyData posts the shared pageNum; its callback replaces the list when pageNum is
 * 1 and appends otherwise, then checkData switches between the list and an empty-state view by
 * item count. Each row shows avatar, sex, city, live/online status, a frame, a nested horizontal
 * medal list and a signature. Taps open the user's homepage, or send a greeting message and then
 * open a chat.
 */
package com.torteren.nightchat.fragment.main.homeThree;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXKit.chat.ChatActivity;
import com.torteren.nightchat.activity.PersonalHomepageActivity;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.NearbyPeopleBean;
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
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 首页附近的人的子Fragment
 *
 *
 * */

public class NearbyFragment extends BaseFragment {

    /**
     * These three fields are assigned by NearbyFragment_ViewBinding and set back to null by its
     * unbind, which is why the network callbacks and checkData null-check them before use.
     */
    @BindView(R.id.recyClerView)
    RecyclerView recyClerView;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Page sent as "pageno". The value 1 means refresh and replace the list; any larger value
     * means append. Both listeners write it, and the request callback reads it when the response
     * arrives, not when the request was sent.
     */
    private int pageNum = 1;
    //承载附近的人数据的集合
    private List<NearbyPeopleBean.DataBean> dataBeanListFans = new ArrayList<NearbyPeopleBean.DataBean>();
    private BaseRVAdapter baseRVAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nearby;
    }


    @Override
    protected void initView() {
        recyClerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));



        // Both callbacks are empty, so the state view's refresh and login buttons trigger nothing
        // here.
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {

            }

            @Override
            public void loginClick() {

            }
        });


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response callback clear the list instead of appending
                // to it.
                pageNum = 1;
                //获取附近的人数据
                getNearbyData();
                // This ends the refresh animation straight away, before the response arrives; the
                // callback calls finishRefresh again when the request completes.
                mRefreshLayout.finishRefresh(true);// 传入false表示刷新失败

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // This is incremented before the request so the callback sees pageNum > 1 and
                // appends. A failed request steps it back, so the next load-more asks for the
                // same page again.
                pageNum++;
                //获取附近的人数据
                getNearbyData();
                // This runs before the response arrives, so it reflects the items already loaded;
                // the callback runs checkData again after updating the list.
                checkData();

            }
        });

        // The adapter must exist before the first request, because the callback calls
        // baseRVAdapter.notifyDataSetChanged and checkData reads its item count.
        initSetData();

        //获取附近的人数据
        getNearbyData();
    }

    private void initSetData() {

        baseRVAdapter = new BaseRVAdapter(getActivity(), dataBeanListFans) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_new_neardy_item_layout;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {

                SimpleDraweeView headImageFuJin = (SimpleDraweeView) holder.getView(R.id.head_image_fujin);
                TextView tv_nameFJ = holder.getTextView(R.id.tv_name_fj);
                ImageView ivSex = holder.getImageView(R.id.iv_sexFJ);
                TextView tv_qianming = holder.getTextView(R.id.tv_qianming);
                TextView tv_adress = holder.getTextView(R.id.tv_adress);
                TextView tv_isOnlineLive = holder.getTextView(R.id.tv_isOnlineLive);

                // Prefixing "" turns a null icon URL into the string "null" rather than passing
                // null to the loader; the same pattern is used for the other text fields below.
                HelperGlide.loadHead(getActivity(), "" + dataBeanListFans.get(position).getUsericon(), headImageFuJin);

                tv_nameFJ.setText("" + dataBeanListFans.get(position).getUsernick());

                // usersex 1 selects the man icon and 2 the girl icon; any other value, for example
                // 0, gets the default icon.
                if (dataBeanListFans.get(position).getUsersex() == 1) {

                    ivSex.setImageResource(R.drawable.man_icon);

                } else if (dataBeanListFans.get(position).getUsersex() == 2) {

                    ivSex.setImageResource(R.drawable.girl_icon);
                } else {
                    ivSex.setImageResource(R.drawable.sex_icon_moren);
                }

                // A null city leaves the text view with whatever it already showed.
                if (dataBeanListFans.get(position).getCity() != null) {
                    tv_adress.setText("" + dataBeanListFans.get(position).getCity());

                }


                // onlinestatus 0 shows the live label and puts a ring background on the avatar. 1
                // shows the online label with no ring, and 2 clears both. Any other value changes
                // neither view.
                if (dataBeanListFans.get(position).getOnlinestatus() == 0) {
                    tv_isOnlineLive.setText("直播中");
                    tv_isOnlineLive.setBackground(getResources().getDrawable(R.drawable.home_btn_joinroom_bg));
                    headImageFuJin.setBackground(getResources().getDrawable(R.drawable.line_zhiboz_bg_head));

                } else if (dataBeanListFans.get(position).getOnlinestatus() == 1) {
                    tv_isOnlineLive.setText("在线");
                    tv_isOnlineLive.setBackground(getResources().getDrawable(R.drawable.user_homeisonline_bg));
                    headImageFuJin.setBackground(null);
                } else if (dataBeanListFans.get(position).getOnlinestatus() == 2) {
                    tv_isOnlineLive.setText("");
                    tv_isOnlineLive.setBackground(null);
                    headImageFuJin.setBackground(null);
                }

                ImageView headFram = holder.getImageView(R.id.iv_headFram);
                // The frame is loaded only for a non-empty URL. Otherwise the image view is
                // cleared.
                if (dataBeanListFans.get(position).getToushi() != null && !dataBeanListFans.get(position).getToushi().equals("")) {
                    HelperGlide.loadNoErrorImage(getActivity(), "" + dataBeanListFans.get(position).getToushi(), headFram);

                } else {
                    Glide.with(getActivity()).clear(headFram);
                }

                /*
                 * 勋章集合展示
                 */
                RecyclerView recyXunZhangView = (RecyclerView) holder.getView(R.id.recy_XunZhangView);
                // A new layout manager and adapter are created on every bind, so the medal list is
                // rebuilt each time the row is bound.
                recyXunZhangView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

                BaseRVAdapter baseRVAdapter1 = new BaseRVAdapter(getActivity(), dataBeanListFans.get(position).getXunzhang()) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.persion_item_xunzhang_layout;
                    }

                    @Override
                    public void onBind(BaseViewHolder holder, int pos) {

                        ImageView iv_XunZhangIcon = holder.getImageView(R.id.iv_XunZhangIcon);

                        // The medal URL is picked by the outer row's position captured from the
                        // enclosing onBind, plus this inner adapter's own pos.
                        HelperGlide.loadNoErrorImage(getActivity(), "" + dataBeanListFans.get(position).getXunzhang().get(pos), iv_XunZhangIcon);

                    }
                };

                recyXunZhangView.setAdapter(baseRVAdapter1);


                /*
                 * 签名
                 * */
                if (dataBeanListFans.get(position).getQianming() != null && !dataBeanListFans.get(position).getQianming().equals("")) {

                    tv_qianming.setText("" + dataBeanListFans.get(position).getQianming());

                } else {
                    // A null or empty signature shows a fixed placeholder text instead.
                    tv_qianming.setText("这个人很懒，什么也没留下");

                }
                // The avatar and the ll_jinruZhuye area use the same rule. If the row's user id
                // equals userDataBean's id, the homepage opens in "self" mode without a userid.
                // Otherwise the id is passed as a string with "other".
                headImageFuJin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (dataBeanListFans.get(position).getUserid() == userDataBean.getUserId()) {
                            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("isSelfOrOther", "self"));
                        } else {
                            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("userid", "" + dataBeanListFans.get(position).getUserid()).putExtra("isSelfOrOther", "other"));

                        }

                    }
                });

                holder.getView(R.id.ll_jinruZhuye).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dataBeanListFans.get(position).getUserid() == userDataBean.getUserId()) {
                            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("isSelfOrOther", "self"));
                        } else {
                            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("userid", "" + dataBeanListFans.get(position).getUserid()).putExtra("isSelfOrOther", "other"));

                        }
                    }
                });

                //聊天点击跳转点击事件
                holder.getView(R.id.rl_chatLL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading dialog stays up until the send callback either opens the
                        // chat or logs the error.
                        showLoading("请稍候");

                        // Sends a fixed greeting as a one-to-one text message to the user's
                        // texcode id. The chat screen opens only after the send succeeds, so a
                        // failed send leaves the user on this list.
                        V2TIMManager.getInstance().sendC2CTextMessage("Hi，你好啊！", "" + dataBeanListFans.get(position).getTexcode(), new V2TIMValueCallback<V2TIMMessage>() {
                            @Override
                            public void onSuccess(V2TIMMessage v2TIMMessage) {

                                /*
                                 * 跳转页面
                                 * */
                                ChatInfo chatInfo = new ChatInfo();
                                // The conversation id is the same texcode the greeting was sent
                                // to, and the nickname becomes the chat title; ChatActivity
                                // receives it all through the "chatInfo" extra.
                                chatInfo.setType(V2TIMConversation.V2TIM_C2C); // 设置聊天类型
                                chatInfo.setId("" + dataBeanListFans.get(position).getTexcode());  // 设置聊天id
                                chatInfo.setChatName("" + dataBeanListFans.get(position).getUsernick());  // 设置聊天名称
                                Intent intent = new Intent(getActivity(), ChatActivity.class);
                                intent.putExtra("chatInfo", chatInfo);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                hideLoading();

                            }

                            @Override
                            public void onError(int i, String s) {
                                // Errors are only logged and the dialog is hidden; the user sees
                                // no message.
                                Log.i("====1v1送礼===", "" + i + "==" + s);
                                hideLoading();

                            }
                        });

                    }
                });



            }
        };
        recyClerView.setAdapter(baseRVAdapter);



    }

    private void getNearbyData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageno", "" + pageNum);
        // The page number goes out as a string parameter on the fujinren list endpoint.
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_appfujinren_list).params(httpParams).accessToken(true).timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.i("====附近的人onError==", "==" + e.getMessage());

                // A page-1 failure only ends the refresh. showNoNetworkView is then called for any
                // page, but checkData is not run on this path, so the list and state views keep
                // their current visibility.
                if (pageNum == 1) {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh(true);
                    }
                } else {
                    pageNum--;
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishLoadMore();
                    }
                }


                if (stateLayout != null) {

                    stateLayout.showNoNetworkView();
                }

            }

            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject jo = new JSONObject(response);
                    // A code of 0 means success. Any other code ends the refresh or load-more
                    // animation and toasts the server's "msg", leaving the list untouched.
                    if (jo.getInt("code") == 0) {

                        // The body is parsed twice: org.json reads only "code" and "msg", and Gson
                        // maps the whole response into NearbyPeopleBean.
                        NearbyPeopleBean nearbyPeopleBean = new Gson().fromJson(response, NearbyPeopleBean.class);
                        List<NearbyPeopleBean.DataBean> dataBeanList = nearbyPeopleBean.getData();
                        // With pageNum 1 and 10 items, the list becomes exactly those 10. With
                        // pageNum 3 and 10 items, they are added after the 20 already held, giving
                        // 30.
                        if (pageNum == 1) {
                            dataBeanListFans.clear();
                            dataBeanListFans.addAll(dataBeanList);

                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(true);
                            }

                        } else {

                            // An empty later page marks that no more data remains; finishLoadMore
                            // is still called afterwards and pageNum keeps its incremented value.
                            if (dataBeanList.size() == 0 && mRefreshLayout != null) {

                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            dataBeanListFans.addAll(dataBeanList);


                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                        // A single full notify covers both the replace and the append cases.
                        baseRVAdapter.notifyDataSetChanged();
                    } else {

                        if (pageNum == 1) {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(true);
                            }
                        } else {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                            }
                        }

                        // Unlike onError, this path does not step pageNum back, so the next
                        // load-more asks for the page after the one that failed.
                        ToastshowUtils.showToastSafe(jo.getString("msg"));

                    }

                    // This runs for both success and server-error codes, but not when a
                    // JSONException is thrown, for example when "code" is missing. In that case
                    // this callback also leaves the refresh or load-more animation running.
                    checkData();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * An adapter with no items hides the refresh layout and shows the state view's empty view. Any
     * items reverse this, hiding the state view and showing the list.
     */
    private void checkData() {
        if (baseRVAdapter.getItemCount() == 0) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setVisibility(View.GONE);
            }
            if (stateLayout != null) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        } else {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.GONE);
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
