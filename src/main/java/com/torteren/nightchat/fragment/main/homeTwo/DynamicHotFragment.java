/*
 * Shows a paged, pull-to-refresh list of posts fetched from the server and handles actions on each
 * item. initView wires the refresh layout and adapter, then getHotDTData loads page 1. Refresh
 * resets pageNum to 1 and load-more increments it. Each successful response either replaces or
 * appends to dataBeanList, hands the list to the adapter, and lets checkData toggle the empty
 * view. Item callbacks from DynamicAdapter toggle a like through OnclickDZ, open a profile, open a
 * gift dialog, or open one of two bottom popups: a report popup for other users' posts, and a
 * removal popup for the user's own posts that calls upRemoveDT.
 */
package com.torteren.nightchat.fragment.main.homeTwo;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.tencent.RxRetrofitHttp.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicHotFragment extends BaseFragment {

    @BindView(R.id.recyClerView)
    RecyclerView recyClerView;

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Page currently requested or last loaded, starting at 1. Refresh resets it to 1 and load-more
     * increments it before the request; a failed load-more steps it back so the next attempt asks
     * for the same page.
     */
    private int pageNum = 1;

    /**
     * Item callbacks index this list with the adapter position they receive, so the list is handed
     * to the adapter after every page load.
     */
    private List<DynamicHotDataBean.DataBean> dataBeanList = new ArrayList<>();

    private DynamicAdapter baseAdapterDynamic;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_new;
    }

    @Override
    protected void initView() {


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page, which makes the response replace
                // the list instead of appending to it.
                pageNum = 1;
                getHotDTData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; onError rolls it back if this page fails.
                pageNum++;
                getHotDTData();
            }
        });


        recyClerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        baseAdapterDynamic = new DynamicAdapter(getActivity());
        baseAdapterDynamic.setOnclickDZ(new DynamicAdapter.OnclickDTDianZan() {
            @Override
            public void OnclickDianZan(int possion) {
                // Sends the opposite state: an item with dzstate 1 sends type "2", and any other
                // value sends "1". The local state only changes after the server answers code 0.
                if (dataBeanList.get(possion).getDzstate() == 1) {
                    OnclickDZ(possion, "2");
                } else {
                    OnclickDZ(possion, "1");
                }
            }

            @Override
            public void OnclickIntentPetsonl(int possion) {
                // Compares the post's user id with the signed-in user's id from userDataBean. A
                // match opens the profile in self mode with no userid extra; otherwise the post's
                // user id is passed as a string.
                if (dataBeanList.get(possion).getUserid() == userDataBean.getUserId()) {
                    startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("isSelfOrOther", "self"));
                } else {
                    Log.i("==userid=", dataBeanList.get(possion).getUserid() + "====");
                    startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("userid", "" + dataBeanList.get(possion).getUserid()).putExtra("isSelfOrOther", "other"));
                }
            }

            @Override
            public void OnclickSendGifts(int possion) {
                // Created on the first tap and reused afterwards. setUserid resets its target data
                // for the tapped post each time before it is shown in the child fragment manager.
                if (im1V1GiftFragment == null) {
                    im1V1GiftFragment = new IM1V1GiftFragment();
                }
                im1V1GiftFragment.setUserid(null, "" + userDataBean.getId(), "" + userDataBean.getTengxuncode(), "Personal", "" + dataBeanList.get(possion).getId());
                im1V1GiftFragment.show(getChildFragmentManager());
            }

            @Override
            public void OnclickDTMore(int position) {
                // The user's own posts get the removal popup, and other users' posts get the
                // report popup.
                if (dataBeanList.get(position).getUserid() == userDataBean.getUserId()) {
                    dialogAnchorManagement(position);
                } else {
                    dialogjubao(position);
                }
            }
        });
        recyClerView.setAdapter(baseAdapterDynamic);
        // The loading indicator shown here is hidden in both callbacks of getHotDTData.
        showLoading();
        getHotDTData();
    }

    private IM1V1GiftFragment im1V1GiftFragment;


    /**
     * Posts a fixed leixing value and the current page number with access token and timestamp. The
     * callbacks use pageNum to decide whether to end a refresh or a load-more, and whether to
     * replace or append the list.
     */
    private void getHotDTData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("leixing", "1");
        httpParams.put("pageno", "" + pageNum);

        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_rezanlistdynamic_list).params(httpParams).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====热门动态onError==", "==" + e.getMessage());
                // A failed page 1 just ends the refresh. A failed later page steps pageNum back,
                // so a failed page 3 leaves it at 2 and the next load-more asks for 3 again. The
                // layouts are null-checked because unbind clears these fields, and a response can
                // arrive after that.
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
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject mJsonObject = new JSONObject(s);
                    int code = mJsonObject.getInt("code");
                    // Only code 0 parses the body with Gson into DynamicHotDataBean; any other
                    // code keeps the current list unchanged.
                    if (code == 0) {
                        DynamicHotDataBean dynamicNews = new Gson().fromJson(s, DynamicHotDataBean.class);
                        List<DynamicHotDataBean.DataBean> data = dynamicNews.getData();
                        if (pageNum == 1) {

                            dataBeanList.clear();
                            dataBeanList.addAll(data);
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(true);
                            }
                        } else {
                            // An empty later page marks the footer as having no more data. pageNum
                            // stays at that empty page's number, and the append and finishLoadMore
                            // below still run.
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
                        // The whole list is handed back to the adapter and fully redrawn, both for
                        // a replaced first page and for an appended later page.
                        baseAdapterDynamic.refreshNewData(dataBeanList);
                        baseAdapterDynamic.notifyDataSetChanged();

                    } else {
                        // Code 1001 logs the user out through BaseActivity. The refresh or
                        // load-more state is still ended, and the server's msg is shown as for any
                        // other error code.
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
                        ToastshowUtils.showToastSafe(mJsonObject.getString("msg"));
                    }

                    // Runs after both code branches, but not when the body fails to parse, because
                    // the JSONException jumps past it.
                    checkData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sends the post id and the requested type. On code 0 it flips the local state and count
     * instead of reloading the page. Example: an item with dzstate 1 and givenum 5 sends type "2",
     * and success leaves dzstate 2 and givenum 4. From there the next tap sends "1" and returns
     * the item to 1 and 5.
     */
    private void OnclickDZ(int possion, String type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("dongtaiId", "" + dataBeanList.get(possion).getId());
        httpParams.put("type", "" + type);
        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_updateDongtaiLike).params(httpParams).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====动态点赞onError==", "==" + e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject mJsonObject = new JSONObject(s);
                    int code = mJsonObject.getInt("code");
                    if (code == 0) {
                        Gson gson = new Gson();
                        // The flip reads the item's dzstate again after the response, rather than
                        // using the type that was sent.
                        if (dataBeanList.get(possion).getDzstate() == 1) {
                            dataBeanList.get(possion).setDzstate(2);
                            int givenum = dataBeanList.get(possion).getGivenum() - 1;
                            dataBeanList.get(possion).setGivenum(givenum);
                        } else {
                            dataBeanList.get(possion).setDzstate(1);
                            int givenum = dataBeanList.get(possion).getGivenum() + 1;
                            dataBeanList.get(possion).setGivenum(givenum);
                        }
                        baseAdapterDynamic.notifyDataSetChanged();
                    }
                    // The server's msg is shown whether or not the code was 0.
                    ToastshowUtils.showToastSafe(mJsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Replaced on every call to dialogjubao, so they always refer to the most recently opened
     * report popup.
     */
    private PopupWindow popupManagement;
    private View inflatetManagement;

    /**
     * Builds a new bottom popup on each call and dims the activity window to alpha 0.8 while it is
     * shown; alpha goes back to 1 on dismiss. The single action item is relabelled and opens
     * ReportActivity for the post at possion.
     */
    private void dialogjubao(int possion) {
        inflatetManagement = View.inflate(getActivity(), R.layout.room_dongtai_remove_layout, null);
        popupManagement = new PopupWindow(inflatetManagement, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupManagement.setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside, or the back key, dismiss the popup.
        // That dismissal also runs the listener that restores the window alpha.
        popupManagement.setOutsideTouchable(true);
        // 设置动画
        popupManagement.setAnimationStyle(R.style.anim_menu_bottombar);
        //设置背景颜色变暗
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.8f;
        getActivity().getWindow().setAttributes(lp);

        popupManagement.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        TextView tv_itemOnclick = inflatetManagement.findViewById(R.id.tv_itemOnclick);
        tv_itemOnclick.setText("举报");

        inflatetManagement.findViewById(R.id.ll_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs the dismiss listener, so the dimming is cleared before the
                // report screen opens.
                popupManagement.dismiss();

                startActivity(new Intent(getActivity(), ReportActivity.class)
                        .putExtra("leixing", "dongtai").putExtra("JubaoID", "" + dataBeanList.get(possion).getId()));
            }
        });

        inflatetManagement.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupManagement.dismiss();
            }
        });
        // Anchored at the bottom, with no offset, on the activity's user_linyout view, so the
        // hosting activity's layout has to contain that view.
        popupManagement.showAtLocation((View) getActivity().findViewById(R.id.user_linyout), Gravity.BOTTOM, 0, 0);

    }


    /**
     * Replaced on every call to dialogAnchorManagement, so they always refer to the most recently
     * opened removal popup.
     */
    private PopupWindow popupManagementRemove;
    private View inflatetManagementMove;

    /**
     * 个人管理弹窗
     */
    private void dialogAnchorManagement(int possion) {
        // Uses the same layout and dimming as dialogjubao. Here the action item keeps its label
        // from the layout and deletes the post through upRemoveDT.
        inflatetManagementMove = View.inflate(getActivity(), R.layout.room_dongtai_remove_layout, null);
        popupManagementRemove = new PopupWindow(inflatetManagementMove, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupManagementRemove.setFocusable(true);
        popupManagementRemove.setOutsideTouchable(true);
        // 设置动画
        popupManagementRemove.setAnimationStyle(R.style.anim_menu_bottombar);
        //设置背景颜色变暗
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.8f;
        getActivity().getWindow().setAttributes(lp);

        popupManagementRemove.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });


        //删除动态
        inflatetManagementMove.findViewById(R.id.ll_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupManagementRemove.dismiss();
                // Uses the position captured when the popup was opened.
                upRemoveDT(possion);
            }
        });

        inflatetManagementMove.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupManagementRemove.dismiss();
            }
        });
        popupManagementRemove.showAtLocation((View) getActivity().findViewById(R.id.user_linyout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Deletes the post on the server by id. Only on code 0 does it remove the item at that
     * position from dataBeanList and redraw the adapter. The server's msg is shown in either case,
     * and errors only hide the loading indicator.
     */
    private void upRemoveDT(final int possion) {
        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_delDongtai).params("id", "" + dataBeanList.get(possion).getId()).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                JSONObject mJsonObject = null;
                try {
                    mJsonObject = new JSONObject(s);
                    int code = mJsonObject.getInt("code");
                    if (code == 0) {
                        dataBeanList.remove(possion);

                        baseAdapterDynamic.notifyDataSetChanged();
                    }
                    ToastshowUtils.showToastSafe("" + mJsonObject.getString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    // 列表为空时显示空视图，否则隐藏状态布局
    private void checkData() {
        // Uses the adapter's item count rather than dataBeanList. When items exist, the whole
        // state layout is hidden, so a no-network view left by an earlier onError disappears after
        // a later non-empty load.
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
