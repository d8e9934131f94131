/*
 * Shows the signed-in user's own posts in a paged, pull-to-refresh list and lets the user like,
 * unlike or delete a post. pageon is the state shared across requests. Refresh, the state-layout
 * retry and onResume reset it to 1, and load-more raises it. getPersonalDTData reads it when the
 * reply arrives to choose between replacing and appending, and it steps the page back after a
 * failed load-more. Likes and deletes index dyNamicDataBeans by adapter position and change it
 * only when the server returns code 0. After each successful list reply, checkData switches
 * between the list and the empty view.
 */
package com.torteren.nightchat.activity.mine;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.adapter.DynamicAdapter;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.bean.DynamicHotDataBean;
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

public class MyDynamicListActivity extends BaseActivity {
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.recyview_dynamicList)
    RecyclerView recyview_dynamicList;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    /**
     * A 1-based page number sent as pageno. It is read inside the reply callbacks, so a request
     * started before an earlier one returns changes how that earlier reply is handled.
     */
    private int pageon = 1;
    private DynamicAdapter myDynamicAdapter;
    /**
     * Backing list handed to the adapter after each load. Positions from the adapter callbacks
     * index into it directly.
     */
    private List<DynamicHotDataBean.DataBean> dyNamicDataBeans = new ArrayList<>();
    /**
     * The popup and its content view are rebuilt on every dialogAnchorManagement call, and these
     * fields always hold the most recent ones.
     */
    private PopupWindow popupManagementRemove;
    private View inflatetManagementMove;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_dynamic_list;
    }

    @Override
    protected void initData() {
        initTitle("我的动态", "", true);
    }

    @Override
    protected void initView() {

        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the reply replace the list instead of appending to it.
                pageon = 1;
                getPersonalDTData();
            }
        });
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. If the request fails, onError lowers it
                // again.
                pageon++;
                getPersonalDTData();
            }
        });
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                // The retry shows the loading view, then reloads from page 1.
                stateLayout.showLoddingView();
                pageon = 1;
                getPersonalDTData();
            }

            @Override
            public void loginClick() {

            }
        });
        myDynamicAdapter = new DynamicAdapter(MyDynamicListActivity.this);
        recyview_dynamicList.setAdapter(myDynamicAdapter);
        recyview_dynamicList.setLayoutManager(new LinearLayoutManager(MyDynamicListActivity.this, RecyclerView.VERTICAL, false));
        // A like tap chooses its request type from dzstate: a value of 1 means the post is liked,
        // so it sends type "2" to unlike; any other value sends type "1" to like.
        myDynamicAdapter.setOnclickDZ(new DynamicAdapter.OnclickDTDianZan() {
            @Override
            public void OnclickDianZan(int position) {
                if (dyNamicDataBeans.get(position).getDzstate() == 1) {//已点赞状态
                    OnclickDZ(position, "2");
                } else {//没点赞状态
                    OnclickDZ(position, "1");
                }
            }

            @Override
            public void OnclickDTMore(int position) {
                dialogAnchorManagement(position);
            }

            @Override
            public void OnclickSendGifts(int position) {
            }

            @Override
            public void OnclickIntentPetsonl(int position) {
            }
        });

        // initView starts no request itself; the first load comes from onResume, whose callbacks
        // call hideLoading.
        showLoading("正在加载");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads from page 1 every time the screen resumes, so changes made elsewhere
        // appear on return.
        pageon = 1;
        getPersonalDTData();
    }

    //动态点赞
    private void OnclickDZ(int position, String type) {
        HttpParams params = new HttpParams();
        // The post id is read when the tap happens; the reply later updates whatever item is at
        // that same position.
        params.put("dongtaiId", "" + dyNamicDataBeans.get(position).getId());
        params.put("type", "" + type);//点赞：1 取消点赞：2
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
                    public void onSuccess(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();
                                // The local state flips from dzstate as read when the reply
                                // arrives. For example, dzstate 1 with givenum 5 becomes dzstate 2
                                // with givenum 4, and any other state gains one like.
                                if (dyNamicDataBeans.get(position).getDzstate() == 1) {
                                    dyNamicDataBeans.get(position).setDzstate(2);
                                    int num = dyNamicDataBeans.get(position).getGivenum() - 1;
                                    dyNamicDataBeans.get(position).setGivenum(num);
                                } else {
                                    dyNamicDataBeans.get(position).setDzstate(1);
                                    int num = dyNamicDataBeans.get(position).getGivenum() + 1;
                                    dyNamicDataBeans.get(position).setGivenum(num);
                                }
                                myDynamicAdapter.notifyDataSetChanged();
                            } else {

                                // For a non-zero code the server's msg is shown as a toast and the
                                // item is left unchanged.
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取我的动态
    private void getPersonalDTData() {
        HttpParams params = new HttpParams();
        params.put("userid", "" + userDataBean.getUserId());
        params.put("pageno", "" + pageon);
        EasyHttp.post(BaseNetWorkAllApi.APP_getTdongtai)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();

                        Log.i("=====动态列表=onError==", e.getMessage() + "==");
                        // Only the indicator that matches the request is closed. For a later page,
                        // pageon is stepped back so the next load-more asks for the same page
                        // again; for example, a failed page 3 leaves pageon at 2.
                        if (pageon == 1) {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishRefresh();
                            }
                        } else {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishLoadMore();

                            }
                            pageon--;
                        }
                        if (stateLayout != null) {
                            // Any network error shows the no-network view, including one from a
                            // load-more. checkData is not called on this path.
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        Log.i("=====我的动态列表=onSuccess==", "===" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();
                                DynamicHotDataBean dynamicHotDataBean = gson.fromJson(s, DynamicHotDataBean.class);
                                List<DynamicHotDataBean.DataBean> dataBeans = dynamicHotDataBean.getData();
                                // Page 1 replaces the whole list. Later pages are appended below
                                // the posts already loaded.
                                if (pageon == 1) {
                                    dyNamicDataBeans.clear();
                                    dyNamicDataBeans.addAll(dataBeans);
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishRefresh();

                                    }
                                } else {
                                    // An empty later page puts the footer into its no-more-data
                                    // state. pageon keeps the raised value, and appending the
                                    // empty list changes nothing.
                                    if (dataBeans.size() == 0) {
                                        if (smartrefreshlayout != null) {
                                            smartrefreshlayout.finishLoadMoreWithNoMoreData();
                                        }
                                    }
                                    dyNamicDataBeans.addAll(dataBeans);
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                }

                                // The adapter receives the same list object on every load,
                                // followed by a full redraw.
                                myDynamicAdapter.refreshNewData(dyNamicDataBeans);
                                myDynamicAdapter.notifyDataSetChanged();

                            } else {
                                // A non-zero code closes the matching indicator and shows the
                                // server message. Unlike onError, pageon is not stepped back here.
                                if (pageon == 1) {
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishRefresh();
                                    }
                                } else {
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                }
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                            // The empty-state check runs after both code branches, but it is
                            // skipped if parsing throws first.
                            checkData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Opens a bottom popup offering remove or cancel for the post at possion. The window is dimmed
     * to alpha 0.8 while the popup is open, and onDismiss restores it to 1. Because the popup is
     * focusable and touchable outside, that restore runs for either button and for an outside tap.
     */
    private void dialogAnchorManagement(int possion) {
        inflatetManagementMove = View.inflate(MyDynamicListActivity.this, R.layout.room_dongtai_remove_layout, null);
        popupManagementRemove = new PopupWindow(inflatetManagementMove, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupManagementRemove.setFocusable(true);
        popupManagementRemove.setOutsideTouchable(true);
        popupManagementRemove.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.8f;
        getWindow().setAttributes(params);
        popupManagementRemove.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        inflatetManagementMove.findViewById(R.id.ll_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupManagementRemove.dismiss();
                // The popup is dismissed before the request, so the window brightness is restored
                // while the deletion is still in progress.
                upRemoveDT(possion);
            }
        });
        inflatetManagementMove.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupManagementRemove.dismiss();
            }
        });

        // The popup is anchored to the all_linyout view with BOTTOM gravity and no offset, so it
        // sits at the bottom of the window.
        popupManagementRemove.showAtLocation((View) findViewById(R.id.all_linyout), Gravity.BOTTOM, 0, 0);
    }

    //移除动态
    private void upRemoveDT(int possion) {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_delDongtai)
                .params("id", "" + dyNamicDataBeans.get(possion).getId())
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code")==0){
                                // On code 0 the item is removed by the position captured when the
                                // popup opened. The server message is shown for any code.
                                dyNamicDataBeans.remove(possion);
                                myDynamicAdapter.notifyDataSetChanged();
                            }
                            ToastshowUtils.showToastSafe(""+jsonObject.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Decides visibility from the adapter's item count, not from dyNamicDataBeans. With no items,
     * the refresh layout is hidden and the state layout shows its empty view; otherwise the state
     * layout is hidden and the list is shown.
     */
    private void checkData() {
        if (myDynamicAdapter.getItemCount() == 0) {
            if (smartrefreshlayout != null) {
                smartrefreshlayout.setVisibility(View.GONE);
            }
            if (stateLayout != null) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        } else {
            if (stateLayout != null) {
                stateLayout.setVisibility(View.GONE);
            }
            if (smartrefreshlayout != null) {
                smartrefreshlayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
