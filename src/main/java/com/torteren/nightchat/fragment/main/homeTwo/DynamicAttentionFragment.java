/*
 * Shows a paged, pull-to-refresh feed of posts fetched from the server, with per-post like/unlike,
 * profile navigation, gifting, report and delete actions. initView wires the refresh and load-more
 * listeners and the adapter callbacks, then loads page 1. getGuanZhuDTData owns pageNum and fills
 * dataBeanList, and every per-post action indexes that same list by the adapter position it
 * receives. Each network callback changes dataBeanList, then notifies the adapter; checkData then
 * shows or hides the empty-state view based on the adapter's item count.
 */
package com.torteren.nightchat.fragment.main.homeTwo;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.PersonalHomepageActivity;
import com.torteren.nightchat.activity.mine.ReportActivity;
import com.torteren.nightchat.adapter.DynamicAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.bean.DynamicHotDataBean;
import com.torteren.nightchat.fragment.IM1V1GiftFragment;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicAttentionFragment extends BaseFragment {
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyClerView)
    RecyclerView recyClerView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    private DynamicAdapter baseAdapterDynamic;

    /**
     * Page number sent as "pageno", starting at 1. Refresh resets it to 1, load-more raises it
     * before the request, and a failed load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * Backing list shared with the adapter through refreshNewData. Positions passed to the adapter
     * callbacks index into this list, so it must match what the adapter shows.
     */
    private List<DynamicHotDataBean.DataBean> dataBeanList = new ArrayList<>();

    /**
     * Created on the first gift tap and reused for later taps.
     */
    private IM1V1GiftFragment im1V1GiftFragment;

    /**
     * The next four fields are replaced each time a popup is opened: each dialog method inflates a
     * new layout and builds a new PopupWindow.
     */
    private View inflatetManagementMove;
    private PopupWindow popupManagementRemove;
    private View inflatetManagement;
    private PopupWindow popupManagement;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_new;
    }

    @Override
    protected void initView() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes onSuccess clear the list instead of appending to it.
                pageNum = 1;
                getGuanZhuDTData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so the new page is fetched. onError lowers it again,
                // so a failed page 3 leaves pageNum at 2 and the next load-more asks for page 3
                // again.
                pageNum = pageNum + 1;
                getGuanZhuDTData();
            }
        });
        recyClerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        baseAdapterDynamic = new DynamicAdapter(getActivity());
        baseAdapterDynamic.setOnclickDZ(new DynamicAdapter.OnclickDTDianZan() {
            @Override
            public void OnclickDianZan(int Possion) {
                // Sends the opposite of the current state to toggle it. Any dzstate other than 1
                // counts as not liked, so it sends "1".
                if (dataBeanList.get(Possion).getDzstate() == 1) {//1点赞，2非点赞
                    OnclickDZ(Possion, "2");
                } else {
                    OnclickDZ(Possion, "1");//点赞
                }
            }

            @Override
            public void OnclickIntentPetsonl(int Possion) {
                // For the user's own post, only the "self" mode is passed and no userid extra.
                // Other users' posts pass their id as a string.
                if (dataBeanList.get(Possion).getUserid() == userDataBean.getUserId()) {
                    startActivity(new Intent(getActivity(), PersonalHomepageActivity.class)
                            .putExtra("isSelfOrOther", "self"));//自己
                } else {
                    startActivity(new Intent(getActivity(), PersonalHomepageActivity.class)
                            .putExtra("userid", dataBeanList.get(Possion).getUserid() + "")
                            .putExtra("isSelfOrOther", "other"));//他人
                }
            }

            @Override
            public void OnclickSendGifts(int Possion) {
                if (im1V1GiftFragment == null) {
                    im1V1GiftFragment = new IM1V1GiftFragment();
                }
                // Passes the current user's id and tengxuncode, and the tapped post's id as the
                // last argument.
                im1V1GiftFragment.setUserid(null, userDataBean.getId() + "", userDataBean.getTengxuncode() + "", "Personal", dataBeanList.get(Possion).getId() + "");
                im1V1GiftFragment.show(getChildFragmentManager());
            }

            @Override
            public void OnclickDTMore(int Possion) {
                // Own posts get the delete popup, and everyone else's posts get the report popup.
                // Both use the same layout.
                if (dataBeanList.get(Possion).getUserid() == userDataBean.getUserId()) {
                    dialogAnchorManagement(Possion);//自己动态
                } else {
                    dialogjubao(Possion);//他人动态
                }
            }
        });
        recyClerView.setAdapter(baseAdapterDynamic);
        // The loading indicator stays up until either callback of the first fetch calls
        // hideLoading.
        showLoading("正在加载");
        getGuanZhuDTData();
    }

    /**
     * 获取关注的动态列表
     */
    private void getGuanZhuDTData() {
        HttpParams params = new HttpParams();
        params.put("leixing", "2");
        params.put("pageno", pageNum + "");
        EasyHttp.post(BaseNetWorkAllApi.APP_guanzhulist_list)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                hideLoading();
                                Log.i("====关注动态onError==", "==" + e.getMessage());
                                // A failed first page still finishes the refresh with the success
                                // flag, so the spinner stops and the current list stays as it was.
                                if (pageNum == 1) {//刷新
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishRefresh(true);
                                    }
                                } else {//加载更多
                                    // Rolls back the increment made in onLoadMore so the same page
                                    // is requested next time.
                                    pageNum = pageNum - 1;
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishLoadMore();
                                    }
                                }
                                // The no-network view is shown for any error, including a failed
                                // load-more on a list that already has items.
                                if (stateLayout != null) {
                                    stateLayout.showNoNetworkView();
                                }
                            }

                            @Override
                            public void onSuccess(String response) {
                                hideLoading();
                                try {
                                    JSONObject jsonObject1 = new JSONObject(response);
                                    int code = jsonObject1.getInt("code");
                                    // Only code 0 is parsed into beans. Any other code is treated
                                    // as a failure, and its "msg" is shown as a toast.
                                    if (code == 0) {
                                        Gson gson = new Gson();
                                        DynamicHotDataBean dataBean = gson.fromJson(response, DynamicHotDataBean.class);
                                        List<DynamicHotDataBean.DataBean> data = dataBean.getData();
                                        // Page 1 replaces the whole list. Later pages append to
                                        // it.
                                        if (pageNum == 1) {
                                            dataBeanList.clear();
                                            dataBeanList.addAll(data);
                                            if (mRefreshLayout != null) {
                                                mRefreshLayout.finishRefresh(true);
                                            }
                                        } else {
                                            // An empty later page marks the end of the data so
                                            // load-more stops triggering. finishLoadMore below is
                                            // still called after it.
                                            if (data.size() == 0) {
                                                if (mRefreshLayout != null) {
                                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                                }
                                            }
                                            dataBeanList.addAll(data);
                                            if (mRefreshLayout != null) {
                                                mRefreshLayout.finishLoadMore();
                                            }
                                        }
                                        // Hands the same list object to the adapter each time,
                                        // then redraws every row.
                                        baseAdapterDynamic.refreshNewData(dataBeanList);
                                        baseAdapterDynamic.notifyDataSetChanged();
                                    } else {
                                        // Code 1001 logs the user out. The refresh or load-more is
                                        // still finished, and the message is still shown.
                                        if (code == 1001) {
                                            BaseActivity.logout(getActivity());
                                        }
                                        if (pageNum == 1) {
                                            if (mRefreshLayout != null) {
                                                mRefreshLayout.finishRefresh(true);
                                            }
                                        } else {
                                            if (mRefreshLayout != null) {
                                                mRefreshLayout.finishLoadMore();
                                            }
                                        }
                                        ToastshowUtils.showToastSafe(jsonObject1.getString("msg"));
                                    }
                                    // Runs after both the success and the non-zero code paths, but
                                    // not after onError or a JSONException.
                                    checkData();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
    }

    /**
     * 动态点赞取消点赞
     * 请 求 参 数	dongtaiId 动态id
     * type 类型(1点赞 2取消)
     */
    private void OnclickDZ(int Possion, String type) {
        // Possion is captured and used again in onSuccess. The list must not shift between the tap
        // and the response, or the wrong post is updated.
        HttpParams params = new HttpParams();
        params.put("dongtaiId", dataBeanList.get(Possion).getId() + "");
        params.put("type", type + "");
        showLoading("请稍候");
        EasyHttp.post(BaseNetWorkAllApi.APP_updateDongtaiLike)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                             @Override
                             public void onError(ApiException e) {
                                 hideLoading();
                                 Log.i("====动态点赞onError==", "==" + e.getMessage());
                             }

                             @Override
                             public void onSuccess(String response) {
                                 hideLoading();
                                 try {
                                     JSONObject jsonObject1 = new JSONObject(response);
                                     int code = jsonObject1.getInt("code");
                                     if (code == 0) {
                                         Gson gson = new Gson();
                                         // Flips the local state from its current value rather
                                         // than from the type that was sent. For example, a liked
                                         // post with givenum 5 becomes dzstate 2 with givenum 4.
                                         if (dataBeanList.get(Possion).getDzstate() == 1) {
                                             dataBeanList.get(Possion).setDzstate(2);
                                             int i = dataBeanList.get(Possion).getGivenum() - 1;
                                             dataBeanList.get(Possion).setGivenum(i);
                                         } else {
                                             dataBeanList.get(Possion).setDzstate(1);
                                             int i = dataBeanList.get(Possion).getGivenum() + 1;
                                             dataBeanList.get(Possion).setGivenum(i);
                                         }
                                         baseAdapterDynamic.notifyDataSetChanged();
                                     }
                                     // The server's "msg" is shown as a toast for every code,
                                     // whether or not the like changed.
                                     ToastshowUtils.showToastSafe(jsonObject1.getString("msg"));
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                );
    }

    private void dialogjubao(int possion) {
        // Inflates a new popup on every call. The position is captured for the report action.
        inflatetManagement = View.inflate(getActivity(), R.layout.room_dongtai_remove_layout, null);
        popupManagement = new PopupWindow(inflatetManagement, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupManagement.setFocusable(true);
        //设置是否允许在外点击使其消失，这个会验证会不会重叠,默认是false
        popupManagement.setOutsideTouchable(true);
        popupManagement.setAnimationStyle(R.style.anim_menu_bottombar);

        //设置背景灰色
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.8f;
        getActivity().getWindow().setAttributes(lp);

        //添加pop窗口关闭事件
        popupManagement.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        TextView tv = inflatetManagement.findViewById(R.id.tv_itemOnclick);
        // Relabels the shared remove layout's action text. The delete popup keeps the layout's
        // default text.
        tv.setText("举报");

        inflatetManagement.findViewById(R.id.ll_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupManagement.dismiss();
                // The popup is closed before ReportActivity starts, with report type "dongtai" and
                // the post id as a string.
                startActivity(new Intent(getActivity(), ReportActivity.class)
                        .putExtra("leixing", "dongtai")
                        .putExtra("JubaoID", dataBeanList.get(possion).getId() + ""));
            }
        });
        inflatetManagement.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupManagement.dismiss();
            }
        });
        // Anchored at the bottom of the activity's user_linyout view. That view is looked up on
        // the activity, not in this fragment's layout.
        popupManagement.showAtLocation((View) getActivity().findViewById(R.id.user_linyout), Gravity.BOTTOM, 0, 0);
    }

    private void dialogAnchorManagement(int possion) {
        // Same popup setup as dialogjubao, but the action deletes the post at this position
        // instead of reporting it.
        inflatetManagementMove = View.inflate(getActivity(), R.layout.room_dongtai_remove_layout, null);
        popupManagementRemove = new PopupWindow(inflatetManagementMove, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupManagementRemove.setFocusable(true);
        //设置是否允许在外点击使其消失，这个会验证会不会重叠,默认是false
        popupManagementRemove.setOutsideTouchable(true);
        popupManagementRemove.setAnimationStyle(R.style.anim_menu_bottombar);

        //设置背景灰色
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.8f;
        getActivity().getWindow().setAttributes(lp);

        //添加pop窗口关闭事件
        popupManagementRemove.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        inflatetManagementMove.findViewById(R.id.ll_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupManagementRemove.dismiss();
                // Deletes using the position captured when the popup was opened.
                upRemoveDT(possion);
            }
        });
        inflatetManagementMove.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupManagementRemove.dismiss();
            }
        });
        popupManagementRemove.showAtLocation((View) getActivity().findViewById(R.id.user_linyout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 动态删除
     */
    private void upRemoveDT(int possion) {
        // The loading indicator is hidden in both callbacks. A failure is only logged by the HTTP
        // layer and leaves the list unchanged.
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_delDongtai)
                .params("id", dataBeanList.get(possion).getId() + "")
                .accessToken(true)
                .timeStamp(true)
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
                                     int code = jsonObject.getInt("code");
                                     if (code == 0) {
                                         // Removes by the captured position only after the server
                                         // confirms with code 0. The empty-state view is not
                                         // rechecked here.
                                         dataBeanList.remove(possion);
                                         baseAdapterDynamic.notifyDataSetChanged();
                                     }
                                     // Catches every Exception, so a parse problem only prints a
                                     // stack trace and shows no toast.
                                     ToastshowUtils.showToastSafe("" + jsonObject.getString("msg"));
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                );
    }

    private void checkData() {
        // Checks the adapter's count, not dataBeanList, so the empty view follows what the adapter
        // reports.
        if (baseAdapterDynamic.getItemCount() == 0) {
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
