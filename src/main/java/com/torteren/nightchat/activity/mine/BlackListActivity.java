/*
 * Shows the user's block list in pages, with pull-to-refresh, load-more and a state panel for the
 * empty and no-network cases. pageon is shared state: refresh and the panel's retry reset it to 1,
 * load-more increments it, and the response handler reads it to decide whether to replace or
 * append dataBeanList. Each row opens that person's homepage or unblocks them, and a successful
 * unblock removes the row locally. check switches between the list and the state panel based on
 * the adapter's item count.
 */
package com.torteren.nightchat.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.PersonalHomepageActivity;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.BlackPeopleDataBean;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlackListActivity extends BaseActivity {

    @BindView(R.id.recyview_blackList)
    RecyclerView recyview_blackList;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * One-based page number sent as pageon; callbacks also use it to tell a refresh (1) from a
     * load-more (above 1).
     */
    private int pageon = 1;
    private BaseRVAdapter baseRVAdapter;
    /**
     * Changed only in place, followed by notifyDataSetChanged, and never reassigned.
     */
    private List<BlackPeopleDataBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected void initData() {
        initTitle("黑名单", "", true);
    }

    @Override
    protected void initView() {
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageon = 1;
                getblacklistData();
            }
        });
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request, so the callback sees a value above 1 and
                // appends.
                pageon = pageon + 1;
                getblacklistData();
                check();
            }
        });
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {//刷新点击
                stateLayout.showLoddingView();
                pageon = 1;
                getblacklistData();
            }

            @Override
            public void loginClick() {//登录点击
            }
        });
        recyview_blackList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        baseRVAdapter = new BaseRVAdapter(this, dataBeanList) {
            @Override
            public void onBind(BaseViewHolder holder, int pos) {
                ImageView image_heard = holder.getImageView(R.id.image_heard);
                // Concatenating with an empty string turns a null pic into the text "null" instead
                // of passing null.
                HelperGlide.loadHead(BlackListActivity.this, dataBeanList.get(pos).getPic() + "", image_heard);
                holder.getTextView(R.id.tv_qianming).setText(dataBeanList.get(pos).getQianming());
                holder.getTextView(R.id.tv_text_account).setText(dataBeanList.get(pos).getNick());

                ImageView iv_sex = holder.getImageView(R.id.iv_sex);
                // Sex 1 and 2 choose the two gendered icons; any other value, 0 included, gets the
                // default icon.
                if (dataBeanList.get(pos).getSex() == 1) {
                    iv_sex.setImageResource(R.drawable.man_icon);
                } else if (dataBeanList.get(pos).getSex() == 2) {
                    iv_sex.setImageResource(R.drawable.girl_icon);
                }else {
                    iv_sex.setImageResource(R.drawable.sex_icon_moren);
                }

                image_heard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The homepage receives userid as a string and isSelfOrOther set to
                        // "other".
                        startActivity(new Intent(BlackListActivity.this, PersonalHomepageActivity.class).putExtra("userid", "" + dataBeanList.get(pos).getUserid()).putExtra("isSelfOrOther", "other"));
                    }
                });

                holder.getTextView(R.id.tv_yichu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//移除拉黑
                        getRemoveItemData(pos);
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_blacklist_item;
            }
        };
        recyview_blackList.setAdapter(baseRVAdapter);
        // Only the first load shows the blocking dialog; later loads use the refresh header and
        // footer instead.
        showLoading();
        getblacklistData();

    }

    private void getblacklistData() {
        EasyHttp.post(BaseNetWorkAllApi.APP_applaheit_userlist).params("pageon", pageon + "").accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        // pageon shows which indicator is running, so only that one is finished.
                        if (pageon == 1) {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishRefresh();
                            }
                        } else {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishLoadMore();
                            }
                        }
                        // Any failed request, on any page, switches the state panel to its
                        // no-network view.
                        if (stateLayout != null) {
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 0) {
                                // The body is parsed twice: once as a JSONObject to read code,
                                // then by Gson into BlackPeopleDataBean for the rows.
                                BlackPeopleDataBean serves = new Gson().fromJson(response, BlackPeopleDataBean.class);
                                List<BlackPeopleDataBean.DataBean> list = serves.getData();
                                // Page 1 replaces the list and later pages append to it. For
                                // example, a refresh returning 20 rows followed by a load-more
                                // returning 5 leaves 25 rows.
                                if (pageon == 1) {
                                    dataBeanList.clear();
                                    dataBeanList.addAll(list);
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishRefresh();
                                    }
                                } else {
                                    // An empty later page marks the end, so the footer stops
                                    // offering load-more; finishLoadMore is still called after it.
                                    if (list.size() == 0) {
                                        if (smartrefreshlayout != null) {
                                            smartrefreshlayout.finishLoadMoreWithNoMoreData();
                                        }
                                    }
                                    dataBeanList.addAll(list);
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                }
                                baseRVAdapter.notifyDataSetChanged();
                                // check runs after the notify, so the item count already includes
                                // the new rows.
                                check();
                            } else {
                                // A non-zero code still stops the indicator for the matching
                                // gesture and shows the server's msg, leaving the list unchanged.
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
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Unblocks the row's user by posting its userid as lhuserid. On code 0 the row is dropped from
     * the local list instead of reloading the page.
     */
    private void getRemoveItemData(final int pos) {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_qxuserlahei).params("lhuserid", "" + dataBeanList.get(pos).getUserid()).accessToken(true).timeStamp(true)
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
                            if (jsonObject.getInt("code") == 0) {
                                dataBeanList.remove(pos);
                                baseRVAdapter.notifyDataSetChanged();
                                // After the removal, check shows the empty panel once the last row
                                // is gone.
                                check();
                            } else {
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Chooses between the list and the state panel from the adapter's count. For example, 0 rows
     * hides the refresh layout and shows the empty view, while 1 or more hides the panel.
     */
    private void check() {
        if (baseRVAdapter.getItemCount() == 0) {
            //没有数据的时候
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }
}
