/*
 * Shows a paged list of feed posts fetched from the server, with pull-to-refresh, load-more and
 * actions on each item. The refresh and load-more listeners set pageNum and call getNewDTData,
 * which either replaces or appends to dataBeanList and then hands the whole list to the adapter.
 * The adapter's click callbacks pass a position that indexes into dataBeanList. Those callbacks
 * toggle a like (OnclickDZ), open a homepage, open a gift dialog, or show a bottom popup. For the
 * user's own posts the popup deletes the post (upRemoveDT); for other posts it opens a report
 * screen. The network callbacks change dataBeanList in place and call notifyDataSetChanged, so the
 * list and the adapter stay in the same order.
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

public class DynamicNewFragment extends BaseFragment {
    /**
     * These three views are filled by DynamicNewFragment_ViewBinding and set back to null on
     * unbind, which is why the network callbacks null-check them before use.
     */
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyClerView)
    RecyclerView recyClerView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * The 1-based page to request. Refresh and onResume reset it to 1, and load-more raises it
     * before the request. A failed load-more lowers it again, so the next attempt asks for the
     * same page.
     */
    private int pageNum = 1;
    private DynamicAdapter baseAdapterDynamic;

    /**
     * Holds every loaded item across pages. Callback positions and the popups' captured positions
     * are used as indices into this list.
     */
    private List<DynamicHotDataBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_new;
    }

    @Override
    protected void initView() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to 1 makes onSuccess clear the list instead of appending to it.
                pageNum = 1;
                getNewDTData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After pages 1 and 2 have loaded, this asks for page 3. If that request fails,
                // onError sets it back to 2.
                pageNum = pageNum + 1;
                getNewDTData();
            }
        });

        recyClerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        baseAdapterDynamic = new DynamicAdapter(getActivity());
        baseAdapterDynamic.setOnclickDZ(new DynamicAdapter.OnclickDTDianZan() {
            @Override
            public void OnclickDianZan(int possion) {
                // A dzstate of 1 sends type "2", and any other value sends "1". OnclickDZ's
                // onSuccess flips the local state the same way.
                if (dataBeanList.get(possion).getDzstate() == 1) {
                    OnclickDZ(possion,"2");
                } else {
                    OnclickDZ(possion,"1");

                }
            }

            @Override
            public void OnclickIntentPetsonl(int position) {
                // The item's userid is compared with the current user's getUserId(). The user's
                // own posts open the homepage as "self" with no userid extra.
                if (dataBeanList.get(position).getUserid() == userDataBean.getUserId()) {
                    startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("isSelfOrOther", "self"));
                } else {
                    startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("userid","" + dataBeanList.get(position).getUserid()).putExtra("isSelfOrOther", "other"));
                    Log.i("===UserId=111=","==="+dataBeanList.get(position).getUserid());
                }

            }

            @Override
            public void OnclickSendGifts(int position) {
                // The gift dialog is created on the first tap and then reused. setUserid is called
                // on every tap, so the dialog always targets the post that was tapped.
                if (im1V1GiftFragment == null) {
                    im1V1GiftFragment = new IM1V1GiftFragment();
                }
                im1V1GiftFragment.setUserid(null, "" + userDataBean.getId(), "" + userDataBean.getTengxuncode(), "Personal", "" + dataBeanList.get(position).getId());
                im1V1GiftFragment.show(getChildFragmentManager());
            }

            @Override
            public void OnclickDTMore(int position) {
                // The user's own posts get the delete popup, and all other posts get the report
                // popup.
                if (dataBeanList.get(position).getUserid() == userDataBean.getUserId()) {
                    dialogAnchorManagement(position);
                } else {
                    dialogjubao(position);
                }
            }
        });
        recyClerView.setAdapter(baseAdapterDynamic);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, and restarts from page 1 so that the reply
        // replaces the list.
        pageNum = 1;
        getNewDTData();
    }

    /**
     * Posts the request for pageNum. Page 1 replaces the list, and any later page is appended.
     * Every outcome ends the refresh or load-more indicator. checkData runs only after a parsed
     * response; it does not run in onError or after a JSONException.
     */
    private void getNewDTData() {
        HttpParams params = new HttpParams();
        params.put("leixing", "2");
        params.put("pageno", "" + pageNum);
        EasyHttp.post(BaseNetWorkAllApi.APP_rezanlistdynamic_list)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("====最新动态onError==", "==" + e.getMessage());
                        // An error leaves the list as it is. A failed load-more steps pageNum
                        // back, for example from 3 to 2.
                        if (pageNum == 1) {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(true);///传入false表示刷新失败
                            }
                        } else {
                            pageNum = pageNum - 1;
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                            }
                        }

                        if (stateLayout != null) {
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String resPost) {
                        try {
                            JSONObject jsonObject = new JSONObject(resPost);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                DynamicHotDataBean dynamicDTHotBen = gson.fromJson(resPost, DynamicHotDataBean.class);
                                List<DynamicHotDataBean.DataBean> daobeanList = dynamicDTHotBen.getData();
                                if (pageNum == 1) {
                                    dataBeanList.clear();
                                    dataBeanList.addAll(daobeanList);
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishRefresh(true);//传入false表示刷新失败
                                    }
                                } else {
                                    // An empty later page marks the end of the data, and
                                    // finishLoadMore below still runs. pageNum stays on the empty
                                    // page's number.
                                    if (daobeanList.size() == 0) {
                                        if (mRefreshLayout != null) {
                                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                                        }
                                    }
                                    dataBeanList.addAll(daobeanList);
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishLoadMore();
                                    }
                                }
                                // The adapter always receives the whole accumulated list, not only
                                // the page that just arrived.
                                baseAdapterDynamic.refreshNewData(dataBeanList);
                                baseAdapterDynamic.notifyDataSetChanged();
                            } else {
                                // Code 1001 also logs the user out. The indicator is still
                                // finished and the server's msg is still shown.
                                if (code == 1001) {
                                    BaseActivity.logout(getActivity());
                                }
                                if (pageNum == 1) {
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishRefresh(true);//传入false表示刷新失败
                                    }
                                } else {
                                    if (mRefreshLayout != null) {
                                        mRefreshLayout.finishLoadMore();
                                    }
                                }
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                            // Runs for both success and error codes, so the empty view matches the
                            // adapter's current count.
                            checkData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the like toggle with the given type and shows loading until a reply arrives. The local
     * like state and count change only when the reply's code is 0.
     */
    private void OnclickDZ(int position,String types) {
        HttpParams params = new HttpParams();
        params.put("dongtaiId", "" + dataBeanList.get(position).getId());
        params.put("type", "" +types);
        showLoading();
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
                    public void onSuccess(String resPost) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(resPost);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                // Mirrors the type chosen in OnclickDianZan. For example, dzstate
                                // 1 with givenum 5 becomes dzstate 2 with givenum 4, and any other
                                // state moves to 1 and adds one.
                                if (dataBeanList.get(position).getDzstate() == 1) {
                                    dataBeanList.get(position).setDzstate(2);
                                    int givenum = dataBeanList.get(position).getGivenum();
                                    givenum = givenum - 1;
                                    dataBeanList.get(position).setGivenum(givenum);

                                } else {
                                    dataBeanList.get(position).setDzstate(1);
                                    int givenum = dataBeanList.get(position).getGivenum();
                                    givenum = givenum + 1;
                                    dataBeanList.get(position).setGivenum(givenum);
                                }
                                baseAdapterDynamic.notifyDataSetChanged();
                            }
                            // The server's msg is shown for every parsed reply, whatever its code.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The popup and its view are rebuilt on every call. These fields keep the latest ones so that
     * its click listeners can dismiss it.
     */
    private PopupWindow popupManagement;
    private View inflatetManagement;

    //举报弹出框
    private void dialogjubao(int possion) {
        inflatetManagement = View.inflate(getActivity(), R.layout.room_dongtai_remove_layout, null);
        popupManagement = new PopupWindow(inflatetManagement, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupManagement.setFocusable(true);
        popupManagement.setOutsideTouchable(true); // 设置允许在外点击消失

        popupManagement.setAnimationStyle(R.style.anim_menu_bottombar);

        //设置背景半透明
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // The host window is dimmed to 0.8 alpha while the popup is open, and the dismiss listener
        // brings it back to 1.
        lp.alpha = 0.8f;
        getActivity().getWindow().setAttributes(lp);

        //在pop的状态链接 pop消失之后变成不透明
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
                popupManagement.dismiss();
                // The report screen receives "dongtai" as leixing and the item's id as JubaoID.
                startActivity(new Intent(getActivity(), ReportActivity.class).putExtra("leixing", "dongtai").putExtra("JubaoID", "" + dataBeanList.get(possion).getId()));
            }
        });

        inflatetManagement.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupManagement.dismiss();
            }
        });
        // Shown at the bottom of the host activity's window, anchored on the view with id
        // user_linyout.
        popupManagement.showAtLocation((View) getActivity().findViewById(R.id.user_linyout), Gravity.BOTTOM, 0, 0);
    }

    private View inflatetManagementMove;
    private PopupWindow popupManagementRemove;

    //删除动态弹出框
    private void dialogAnchorManagement(int possion) {
        // Uses the same layout as the report popup but keeps the layout's own label. Tapping
        // ll_remove dismisses the popup and starts the delete.
        inflatetManagementMove = View.inflate(getActivity(), R.layout.room_dongtai_remove_layout, null);
        popupManagementRemove = new PopupWindow(inflatetManagementMove, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupManagementRemove.setFocusable(true);
        popupManagementRemove.setOutsideTouchable(true); // 设置允许在外点击消失

        popupManagementRemove.setAnimationStyle(R.style.anim_menu_bottombar);

        //设置背景半透明
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.8f;
        getActivity().getWindow().setAttributes(lp);

        //在pop的状态链接 pop消失之后变成不透明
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
            public void onClick(View v) {
                popupManagementRemove.dismiss();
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
     * Deletes the post by its id. The position was captured when the popup opened, and it is used
     * to remove the local entry only after a reply with code 0.
     */
    private void upRemoveDT(int possion) {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_delDongtai)
                .params("id", "" + dataBeanList.get(possion).getId())
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String resPost) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(resPost);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                // Removing by index shifts every later item down one place, which
                                // matches what the adapter shows after the notify.
                                dataBeanList.remove(possion);
                                baseAdapterDynamic.notifyDataSetChanged();
                            }
                            ToastshowUtils.showToastSafe(""+jsonObject.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void checkData() {
        // Checks the adapter's count rather than dataBeanList. A count of zero shows the empty
        // view; any other count hides the whole state layout.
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
    private IM1V1GiftFragment im1V1GiftFragment;
}
