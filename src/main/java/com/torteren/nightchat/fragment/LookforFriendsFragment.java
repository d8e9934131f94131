/*
 * Shows a paged, pull-to-refresh list of other users fetched from a friend-finding endpoint, with
 * an optional sex filter picked from a bottom popup. initView wires the refresh and load-more
 * callbacks, builds the row adapter over dataBeanList and starts the first fetch. Every fetch goes
 * through getFriendsData, which reads the shared pageNum and sexType fields. On success, page 1
 * replaces the list and later pages append to it, then checkData toggles the empty-state view.
 * Each row can open a chat, open a profile, or open a full-screen viewer over that user's images.
 */
package com.torteren.nightchat.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.TXKit.chat.ChatActivity;
import com.torteren.nightchat.activity.PersonalHomepageActivity;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.LookForFriendBean;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.StateLayout;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.torteren.nightchat.view.Round10ImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.wanglu.photoviewerlibrary.PhotoViewer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LookforFriendsFragment extends BaseFragment {


    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recy_videolive_view)
    RecyclerView recy_videolive_view;
    private BaseRVAdapter baseRVAdapter;

    /**
     * Backing rows for the list; onBind and the image viewer read this list directly by position,
     * and the network callback clears or extends it before notifyDataSetChanged.
     */
    private List<LookForFriendBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * 1-based page index sent as "pageno"; a failed load-more decrements it, so the next load-more
     * asks for the same page again, e.g. 2 goes to 3, the request fails and it returns to 2, and
     * the next swipe requests 3 again.
     */
    private int pageNum = 1;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * Null means no filter and no "sex" parameter; the popup sets it to "1" or "2", and once set
     * it stays in force for later refreshes and load-more requests.
     */
    private String sexType;

    @Override
    protected void initView() {
        // Resetting to page 1 makes the success handler clear and replace the list instead of
        // appending.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            getFriendsData();
        });
        // Incremented before the request; both failure paths in getFriendsData undo it.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageNum ++;
            getFriendsData();
        });

        recy_videolive_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        baseRVAdapter = new BaseRVAdapter(getActivity(),dataBeanList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_lookfriends_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // Looks up every view of the recycled row holder so each bind overwrites what a
                // previous row left there.
                SimpleDraweeView sdr_logo = (SimpleDraweeView) holder.getView(R.id.head_image_fujin);
                TextView tv_name_fj = holder.getTextView(R.id.tv_name_fj);
                ImageView iv_sexFJ = holder.getImageView(R.id.iv_sexFJ);
                TextView tv_qianming = holder.getTextView(R.id.tv_qianming);
                TextView tv_isOnlineLive = holder.getTextView(R.id.tv_isOnlineLive);
                TextView tv_itemNianL = holder.getTextView(R.id.tv_itemNianL);
                TextView tv_item_XZ = holder.getTextView(R.id.tv_item_XZ);

                tv_name_fj.setText(""+dataBeanList.get(position).getName());
                // Sex code 1 shows the man icon, 2 the girl icon, and any other value falls back
                // to the default icon.
                if (dataBeanList.get(position).getSex() == 1) {
                    iv_sexFJ.setImageResource(R.drawable.man_icon);
                } else if (dataBeanList.get(position).getSex() == 2) {
                    iv_sexFJ.setImageResource(R.drawable.girl_icon);
                } else {
                    iv_sexFJ.setImageResource(R.drawable.sex_icon_moren);
                }
                HelperGlide.loadHead(getActivity(), "" + dataBeanList.get(position).getPic(), sdr_logo);
                // A zhibo value of 1 marks a live user with a label and highlighted backgrounds;
                // the else branch clears all three because a recycled holder may still carry a
                // previous row's live styling.
                if (dataBeanList.get(position).getZhibo() == 1) {
                    tv_isOnlineLive.setText("直播中");
                    tv_isOnlineLive.setBackground(getResources().getDrawable(R.drawable.home_btn_joinroom_bg));
                    sdr_logo.setBackground(getResources().getDrawable(R.drawable.line_zhiboz_bg_head));
                } else {
                    tv_isOnlineLive.setText("");
                    tv_isOnlineLive.setBackground(null);
                    sdr_logo.setBackground(null);
                }
                if (dataBeanList.get(position).getQianming() != null) {
                    tv_qianming.setText("签名：" + dataBeanList.get(position).getQianming());
                }
                if (dataBeanList.get(position).getXingzuo() != null) {
                    tv_item_XZ.setText(""+dataBeanList.get(position).getXingzuo());
                }
                tv_itemNianL.setText(dataBeanList.get(position).getAge()+"岁");

                RecyclerView recy_Image = (RecyclerView) holder.getView(R.id.recy_Image);
                // Hides the horizontal image strip when the user has no pictures; the list itself
                // must be non-null since size() is called on it.
                if (dataBeanList.get(position).getXingxianglist().size() == 0) {
                    recy_Image.setVisibility(View.GONE);
                }else {
                    recy_Image.setVisibility(View.VISIBLE);
                }
                // Opens a chat of type 1 keyed by the user's txcode, passing the ChatInfo as the
                // "chatInfo" extra.
                holder.getView(R.id.rl_chatLL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(1);
                        chatInfo.setId(""+dataBeanList.get(position).getTxcode());
                        chatInfo.setChatName(""+dataBeanList.get(position).getName());

                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("chatInfo", chatInfo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                // The profile area and the avatar (below) behave the same: the current user's own
                // row opens the homepage as "self" with no id, and any other row passes the userid
                // as a string with "other".
                holder.getView(R.id.ll_jinruZhuye).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dataBeanList.get(position).getUserid() == userDataBean.getUserId()) {
                            startActivity(new Intent(getActivity(),PersonalHomepageActivity.class)
                                    .putExtra("isSelfOrOther","self")
                            );
                        }else {
                            startActivity(new Intent(getActivity(),PersonalHomepageActivity.class)
                                    .putExtra("userid",""+dataBeanList.get(position).getUserid())
                                    .putExtra("isSelfOrOther","other")
                            );
                        }
                    }
                });
                holder.getView(R.id.rl_headBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dataBeanList.get(position).getUserid() == userDataBean.getUserId()) {
                            startActivity(new Intent(getActivity(),PersonalHomepageActivity.class)
                                    .putExtra("isSelfOrOther","self")
                            );
                        }else {
                            startActivity(new Intent(getActivity(),PersonalHomepageActivity.class)
                                    .putExtra("userid",""+dataBeanList.get(position).getUserid())
                                    .putExtra("isSelfOrOther","other")
                            );
                        }
                    }
                });

                // A fresh horizontal adapter is built on every bind, so the strip always reflects
                // this row's image list.
                recy_Image.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                recy_Image.setAdapter(new BaseRVAdapter(getActivity(),dataBeanList.get(position).getXingxianglist()) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.recy_image_itempy;
                    }

                    @Override
                    public void onBind(BaseViewHolder holder, int position1) {
                        Round10ImageView iv_imageItemDF = (Round10ImageView) holder.getView(R.id.iv_imageItem);
                        HelperGlide.loadImg(getActivity(),dataBeanList.get(position).getXingxianglist().get(position1), iv_imageItemDF);

                        iv_imageItemDF.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Opens the viewer at the tapped image over the row's whole image
                                // list, using recy_Image as the container and Glide with an error
                                // placeholder to load each page.
                                PhotoViewer.INSTANCE
                                        .setData((ArrayList<String>) dataBeanList.get(position).getXingxianglist())
                                        .setCurrentPage(position1)
                                        .setIndicatorType("INDICATOR_TYPE_TEXT")
                                        .setImgContainer(recy_Image)
                                        .setShowImageViewInterface((imageView, url) -> Glide.with(getActivity()).load(url).placeholder(R.mipmap.image_error).into(imageView))//glide等图片加载框架进行加载
                                        .start((AppCompatActivity) getActivity());
                            }
                        });
                    }
                });

            }
        };
        recy_videolive_view.setAdapter(baseRVAdapter);
        // First load: page 1 with no sex filter, with the loading indicator cleared in either
        // callback.
        showLoading();
        getFriendsData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lookfor_friends;
    }

    /**
     * Bound to the filter button by the generated binding class; each tap builds and shows a new
     * popup.
     */
    @OnClick(R.id.rl_roomCJ)
    public void rl_roomCJ(){
        dialogZPY();
    }

    private View inflatetZPY;
    private PopupWindow popupZPY;
    private void  dialogZPY(){
        inflatetZPY = View.inflate(getActivity(), R.layout.room_saixuan_layout , null);
        popupZPY = new PopupWindow(inflatetZPY,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup or the back key dismiss
        // it.
        popupZPY.setFocusable(true);// 取得焦点
        popupZPY.setOutsideTouchable(true);
        popupZPY.setAnimationStyle(R.style.anim_menu_bottombar);

        //设置屏幕透明度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to 80% opacity while the popup is up; the dismiss
        // listener restores full opacity, so every way of closing it undoes the dim.
        lp.alpha = 0.8f;
        getActivity().getWindow().setAttributes(lp);
        popupZPY.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        // Choosing a sex closes the popup, stores the filter and reloads from page 1, replacing
        // the current list.
        inflatetZPY.findViewById(R.id.tv_nanOnclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupZPY.dismiss();
                showLoading();
                sexType = "1";
                pageNum = 1;
                getFriendsData();
            }
        });
        inflatetZPY.findViewById(R.id.tv_nvOnclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupZPY.dismiss();
                showLoading();
                sexType = "2";
                pageNum = 1;
                getFriendsData();
            }
        });

       // Closes without changing the filter or reloading.
       inflatetZPY.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
            popupZPY.dismiss();
           }
       });


        // Anchored at the bottom of the hosting activity's user_linyout view, so the activity
        // layout must contain that id.
        popupZPY.showAtLocation((View) getActivity().findViewById(R.id.user_linyout), Gravity.BOTTOM, 0, 0);

    }
    /**
     * Requests the page in pageNum with the current filter; the callbacks reconcile pageNum, the
     * list, the refresh indicators and the state layout.
     */
    private void getFriendsData() {
        HttpParams params = new HttpParams();
        // The "sex" parameter is omitted entirely when no filter has been chosen.
        if (sexType != null) {
            params.put("sex",sexType);
        }
        params.put("pageno",""+pageNum);
        EasyHttp.post(BaseNetWorkAllApi.APP_zhaopengyou)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====找朋友=onError==", e.getMessage() + "==");
                        // Page 1 only needs its refresh indicator ended; for later pages pageNum
                        // is rolled back as well. The view null checks cover callbacks that arrive
                        // after the binding has cleared the fields.
                        if (pageNum == 1) {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(true);
                            }
                        }else {
                            pageNum--;
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                        // Any transport or API failure shows the no-network view, whether the list
                        // already has rows or not.
                        if (stateLayout != null) {
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        Log.i("====找朋友=Center==" , "==="+ response);
                        try {
                            JSONObject jbbh = new JSONObject(response);
                            // A code of 0 means success; any other code is treated as a failed
                            // request whose "msg" is shown to the user.
                            int code = jbbh.getInt("code");
                            if (code == 0) {
                                LookForFriendBean friendBean = new Gson().fromJson(response, LookForFriendBean.class);
                                List<LookForFriendBean.DataBean> data = friendBean.getData();

                                // Page 1 replaces the rows, so a refresh or a filter change never
                                // mixes results from earlier queries.
                                if (pageNum == 1) {
                                    dataBeanList.clear();
                                    dataBeanList.addAll(data);
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishRefresh(true);
                                    }
                                }else {
                                    // An empty later page marks the list as complete so further
                                    // load-more is not triggered; adding the empty list leaves the
                                    // rows unchanged.
                                    if (data.size() == 0) {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                                        }
                                    }
                                    dataBeanList.addAll(data);
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishLoadMore();
                                    }
                                }
                                // Refreshes the list first so checkData sees the new item count.
                                baseRVAdapter.notifyDataSetChanged();
                                checkData();
                            } else {
                                // Same rollback as onError, keeping pageNum on the last page that
                                // actually loaded.
                                if (pageNum == 1) {
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishRefresh(true);
                                    }
                                }else {
                                    pageNum--;
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishLoadMore();
                                    }
                                }

                                // Code 1001 logs the user out before the server message is shown.
                                if (code == 1001) {
                                    BaseActivity.logout(getActivity());
                                }
                                ToastshowUtils.showToastSafe(jbbh.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    /**
     * Shows the empty view when the adapter has no rows and hides the whole state layout
     * otherwise, which also hides a no-network view left by an earlier failure.
     */
    private void checkData() {
        if (baseRVAdapter.getItemCount() == 0) {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        } else {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.GONE);
            }
        }
    }

}
