/*
 * Shows a paged list of visitor records in a RecyclerView, with pull-to-refresh, load-more and a
 * state layout for loading, empty and no-network views. Every fetch goes through getFangKeData,
 * which reads the shared pageNum field to decide whether a response replaces the list (page 1) or
 * is appended to it. The refresh, load-more and retry listeners only adjust pageNum before calling
 * it. Each row is bound straight from dataBeanList. OnclickGZ changes a row's follow flag in that
 * same list after a successful request and then rebinds through notifyDataSetChanged. After each
 * successful response, checkData uses the adapter's item count to choose between the list and the
 * empty view.
 */
package com.torteren.nightchat.activity.mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.PersonalHomepageActivity;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.CallerRecordBean;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访客记录
 */

public class CallerRecordActivity extends BaseActivity {
    /**
     * Filled in by CallerRecordActivity_ViewBinding and set back to null by its unbind, which is
     * why the network callbacks and checkData null-check these three views before touching them.
     */
    @BindView(R.id.recyView)
    RecyclerView recyView;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Page currently requested from the server, starting at 1. Refresh and retry reset it to 1,
     * load-more increments it, and a failed load-more decrements it again.
     */
    private int pageNum = 1;
    /**
     * Backing list shared by the row adapter and every callback. Rows read it by position, so each
     * change here is followed by notifyDataSetChanged.
     */
    private List<CallerRecordBean.DataBean> dataBeanList = new ArrayList<>();
    private BaseRVAdapter baseRVAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_caller_record;
    }

    @Override
    protected void initData() {
        initTitle("访客通知", "", true);
    }

    @Override
    protected void initView() {
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from the first page, so the response replaces the list
                // rather than being appended to it.
                pageNum = 1;
                getFangKeData();
            }
        });
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advance before fetching; getFangKeData reads pageNum both to request the next
                // page and to choose the append path for its reply.
                pageNum++;
                getFangKeData();
            }
        });
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                // Retry from the state layout: show its loading view and reload from page 1, so
                // the reply replaces whatever the list held.
                stateLayout.showLoddingView();
                pageNum = 1;
                getFangKeData();
            }

            @Override
            public void loginClick() {

            }
        });
        recyView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Row adapter over dataBeanList; onBind reads every field from the entry at the bound
        // position rather than from a per-row copy.
        baseRVAdapter = new BaseRVAdapter(this, dataBeanList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_new_caller_item_layout;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                SimpleDraweeView head = (SimpleDraweeView) holder.getView(R.id.head_image_fk);
                TextView tv_name_fk = holder.getTextView(R.id.tv_name_fk);
                ImageView iv_sexFk = holder.getImageView(R.id.iv_sexFk);
                TextView tv_qianming = holder.getTextView(R.id.tv_qianming);
                TextView tv_address = holder.getTextView(R.id.tv_adress);
                TextView tv_isOnlineLive = holder.getTextView(R.id.tv_isOnlineLive);

                // String concatenation turns the avatar value into a String before it is handed to
                // the image loader.
                HelperGlide.loadHead(CallerRecordActivity.this, dataBeanList.get(position).getFangwenrentouxiang() + "", head);
                tv_name_fk.setText(dataBeanList.get(position).getFangwenrennicheng() + "");
                // Sex values 1 and 2 pick dedicated icons; any other value, including 0, falls
                // back to the default icon.
                if (dataBeanList.get(position).getFangwenrensex() == 1) {
                    iv_sexFk.setImageResource(R.drawable.man_icon);
                } else if (dataBeanList.get(position).getFangwenrensex() == 2) {
                    iv_sexFk.setImageResource(R.drawable.girl_icon);
                } else {
                    iv_sexFk.setImageResource(R.drawable.sex_icon_moren);
                }

                // A null city clears the address text.
                if (dataBeanList.get(position).getCity() != null) {
                    tv_address.setText(dataBeanList.get(position).getCity() + "");
                } else {
                    tv_address.setText("");
                }

                // zhibo selects the live badge: 0 shows the live label and rings the avatar, 1
                // shows the online label with no ring, and 2 clears both.
                if (dataBeanList.get(position).getZhibo() == 0) {
                    tv_isOnlineLive.setText("直播中");
                    tv_isOnlineLive.setBackground(getResources().getDrawable(R.drawable.home_btn_joinroom_bg));
                    head.setBackground(getResources().getDrawable(R.drawable.line_zhiboz_bg_head));
                } else if (dataBeanList.get(position).getZhibo() == 1) {
                    tv_isOnlineLive.setText("在线");
                    tv_isOnlineLive.setBackground(getResources().getDrawable(R.drawable.user_homeisonline_bg));
                    head.setBackground(null);
                } else if (dataBeanList.get(position).getZhibo() == 2) {
                    tv_isOnlineLive.setText("");
                    tv_isOnlineLive.setBackground(null);
                    head.setBackground(null);
                }
                // The follow button reflects shifouguanzhu: 1 renders the followed style, and any
                // other value renders the follow style. OnclickGZ flips this value after a
                // successful request.
                TextView tv_isguanzhu = holder.getTextView(R.id.tv_isguanzhu);
                if (dataBeanList.get(position).getShifouguanzhu() == 1) {//已关注
                    tv_isguanzhu.setText("已关注");
                    tv_isguanzhu.setTextColor(getResources().getColor(R.color.main_text9));
                    tv_isguanzhu.setBackground(getResources().getDrawable(R.drawable.yiguanzhu_bg_bt));
                } else {
                    tv_isguanzhu.setText("关注");
                    tv_isguanzhu.setTextColor(getResources().getColor(R.color.white));
                    tv_isguanzhu.setBackground(getResources().getDrawable(R.drawable.personal_line_songliwu));
                }
                // Each bind builds a new horizontal adapter over this entry's xunzhang list, so
                // the nested list always matches the row currently shown.
                RecyclerView recy_XunZhangView = (RecyclerView) holder.getView(R.id.recy_XunZhangView);
                recy_XunZhangView.setLayoutManager(new LinearLayoutManager(CallerRecordActivity.this, LinearLayoutManager.HORIZONTAL, false));
                List<String> userxunzhanglist = dataBeanList.get(position).getXunzhang();
                BaseRVAdapter baseRVAdapter = new BaseRVAdapter(CallerRecordActivity.this, userxunzhanglist) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.persion_item_xunzhang_layout;
                    }

                    @Override
                    public void onBind(BaseViewHolder holder, int i) {
                        ImageView iv_XunZhangIcon = holder.getImageView(R.id.iv_XunZhangIcon);
                        // The nested row re-reads the image path through the outer position
                        // captured by this bind, indexed by the inner position i.
                        HelperGlide.loadNoErrorImage(CallerRecordActivity.this, dataBeanList.get(position).getXunzhang().get(i) + "", iv_XunZhangIcon);
                    }
                };
                recy_XunZhangView.setAdapter(baseRVAdapter);

                // A null or empty signature shows the default text.
                if (dataBeanList.get(position).getFangwenrenqianming() != null && !dataBeanList.get(position).getFangwenrenqianming().equals("")) {
                    tv_qianming.setText(dataBeanList.get(position).getFangwenrenqianming());
                } else {
                    tv_qianming.setText("这个人很懒，什么也没留下");
                }
                // Click handlers capture position at bind time. notifyDataSetChanged rebinds every
                // row, so the captured index follows dataBeanList after each reload or follow
                // change.
                head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the visitor id equals userDataBean.getUserId(), the homepage opens
                        // in self mode with no userid extra. Otherwise the visitor id is passed as
                        // a string along with other mode.
                        if (dataBeanList.get(position).getFangwenrenid() == userDataBean.getUserId()) {
                            startActivity(new Intent(CallerRecordActivity.this, PersonalHomepageActivity.class)
                                    .putExtra("isSelfOrOther", "self"));
                        } else {
                            startActivity(new Intent(CallerRecordActivity.this, PersonalHomepageActivity.class)
                                    .putExtra("userid", dataBeanList.get(position).getFangwenrenid() + "")
                                    .putExtra("isSelfOrOther", "other"));
                        }
                    }
                });
                // Same navigation as tapping the avatar, attached to the row's homepage area.
                holder.getView(R.id.ll_jinruZhuye).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dataBeanList.get(position).getFangwenrenid() == userDataBean.getUserId()) {
                            startActivity(new Intent(CallerRecordActivity.this, PersonalHomepageActivity.class)
                                    .putExtra("isSelfOrOther", "self"));
                        } else {
                            startActivity(new Intent(CallerRecordActivity.this, PersonalHomepageActivity.class)
                                    .putExtra("userid", dataBeanList.get(position).getFangwenrenid() + "")
                                    .putExtra("isSelfOrOther", "other"));
                        }
                    }
                });
                holder.getView(R.id.rl_chatLL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request type is derived from the current flag, so the value sent is
                        // the opposite action of what the button currently shows.
                        if (dataBeanList.get(position).getShifouguanzhu() == 1) {
                            OnclickGZ(position, "2");//2 取消关注
                        } else {
                            OnclickGZ(position, "1"); //1 关注
                        }
                    }
                });
            }
        };
        recyView.setAdapter(baseRVAdapter);
        // First load: pageNum is still 1, so the reply fills the list from scratch and ends behind
        // the loading dialog shown here.
        showLoading("正在加载");
        getFangKeData();
    }

    /**
     * Posts pageNum and a fixed leixing of "2" with access token and timestamp enabled. The reply
     * is then routed by pageNum: page 1 replaces the list and ends the refresh animation, while
     * later pages append and end the load-more animation.
     */
    private void getFangKeData() {
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_fangwenlist).params("pageno", pageNum + "").params("leixing", "2")
                .accessToken(true)
                .timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====访客记录=onError==", e.getMessage() + "==");
                        // On failure the matching refresh or load-more animation is ended and the
                        // no-network view is shown. A failed load-more page is rolled back so it
                        // is requested again.
                        if (pageNum == 1) {
                            // These null checks guard against the bound views having been cleared
                            // by unbind before the reply arrives.
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishRefresh(true);
                            }
                        } else {
                            pageNum--;
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishLoadMore();
                            }
                        }
                        if (stateLayout != null) {
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String callerRecordBean) {
                        hideLoading();
                        Log.i("====访客记录===", "===" + callerRecordBean);
                        try {
                            // The code field is read from a raw JSONObject first; Gson parses the
                            // full bean only when code is 0.
                            JSONObject jsonObject = new JSONObject(callerRecordBean);
                            if (jsonObject.getInt("code") == 0) {
                                CallerRecordBean bean = new Gson().fromJson(callerRecordBean, CallerRecordBean.class);
                                List<CallerRecordBean.DataBean> data = bean.getData();
                                // Example: after two pages have loaded, a refresh sets pageNum to
                                // 1, and the list becomes only this response's rows.
                                if (pageNum == 1) {
                                    dataBeanList.clear();
                                    dataBeanList.addAll(data);
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishRefresh(true);
                                    }
                                } else {
                                    // An empty later page switches the footer to its no-more-data
                                    // state. The empty result is still appended, and
                                    // finishLoadMore is still called afterwards.
                                    if (data.size() == 0) {
                                        if (smartrefreshlayout != null) {
                                            smartrefreshlayout.finishLoadMoreWithNoMoreData();
                                        }
                                    }
                                    dataBeanList.addAll(data);
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                }
                                baseRVAdapter.notifyDataSetChanged();
                            } else {
                                // A non-zero code ends whichever animation is running and shows
                                // the server's msg as a toast; the list itself is left unchanged.
                                if (pageNum == 1) {
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishRefresh(true);
                                    }
                                } else {
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                }
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                            // Runs for both code branches so the empty view tracks the list. A
                            // JSONException skips it and leaves the views as they were.
                            checkData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the follow request for the visitor at position, with leixing set to oneortwo. On code
     * 0 it flips that row's shifouguanzhu locally instead of reloading the page.
     */
    private void OnclickGZ(int position, String oneortwo) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("userid", dataBeanList.get(position).getFangwenrenid() + "");
        httpParams.put("leixing", oneortwo);
        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure only the dialog is dismissed; the row keeps its current
                        // follow state, and no message is shown.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String responGz) {
                        hideLoading();
                        try {
                            JSONObject jsonObjectgz = new JSONObject(responGz);
                            if (jsonObjectgz.getInt("code") == 0) {
                                // Example: a row with flag 0 sent "1", and on success it becomes 1
                                // and rebinds as followed. A row with flag 1 sent "2" and becomes
                                // 2, which binds with the follow style.
                                int s = dataBeanList.get(position).getShifouguanzhu();
                                if (s == 1) {
                                    dataBeanList.get(position).setShifouguanzhu(2);
                                } else {
                                    dataBeanList.get(position).setShifouguanzhu(1);
                                }
                                baseRVAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows the empty view in place of the refresh layout when the adapter has no rows, and
     * restores the list otherwise.
     */
    private void checkData() {
        if (baseRVAdapter.getItemCount() == 0) {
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
