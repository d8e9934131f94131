/*
 * Shows the signed-in user's fans as a paged, searchable list loaded from the server, and lets the
 * user follow or unfollow each one from its row. Pull-to-refresh, onResume and every edit of the
 * search box set pageNum to 1, while load-more increments it; all of them then call getFansData.
 * On success, page 1 replaces the contents of the shared dataBeanList and later pages append to
 * it. The adapter is then notified and checkData toggles the empty view. A row's follow button
 * calls OnclickGZ, which flips that bean's isGuanzhu flag when the server answers with code 0.
 * Tapping the avatar opens PersonalHomepageActivity.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.activity.PersonalHomepageActivity;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.FansDataBean;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFansFragment extends BaseFragment {
    @BindView(R.id.recy_View)
    RecyclerView recy_View;

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.et_seachFS)
    EditText et_seachFS;
    /**
     * Page number sent as pageno. It is set back to 1 by refresh, resume and search, raised by
     * load-more, and lowered again when a later page fails.
     */
    private int pageNum = 1;
    /**
     * The same list instance is passed to the adapter and read by onBind, so updates clear it and
     * add to it in place instead of reassigning the field.
     */
    private List<FansDataBean.DataBean> dataBeanList = new ArrayList<>();
    private BaseRVAdapter baseRVAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_fans;
    }

    @Override
    protected void initView() {

        recy_View.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes onSuccess replace the list instead of appending to
                // it.
                pageNum = 1;
                getFansData();
            }
        });
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; onError lowers it again if the request
                // fails.
                pageNum++;
                getFansData();
            }
        });

        initSetData();
        // The loading indicator stays visible until a getFansData callback calls hideLoading.
        showLoading("正在加载");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, from the first page with the current search text.
        pageNum = 1;
        getFansData();
    }


    private void initSetData() {
        baseRVAdapter = new BaseRVAdapter(getActivity(), dataBeanList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_attenion_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.image_heard);
                // Concatenating with "" passes the text "null" instead of a null reference when
                // the icon field is missing.
                HelperGlide.loadHead(getActivity(), dataBeanList.get(position).getUsericon() + "", imageView);
                holder.getTextView(R.id.tv_name_fj).setText(dataBeanList.get(position).getUsernick() + "");
                TextView tv_adress = holder.getTextView(R.id.tv_adress);
                holder.getTextView(R.id.tv_name_fj).setText(dataBeanList.get(position).getUsernick() + "");
                TextView tv_isOnlineLive = holder.getTextView(R.id.tv_isOnlineLive);
                // A null or empty qianming shows the fixed placeholder text instead.
                if (dataBeanList.get(position).getQianming() == null || dataBeanList.get(position).getQianming().equals("")) {
                    holder.getTextView(R.id.tv_qianming).setText("这个人很懒，什么也没留下");
                } else {
                    holder.getTextView(R.id.tv_qianming).setText(dataBeanList.get(position).getQianming() + "");
                }
                ImageView iv_Sex = holder.getImageView(R.id.iv_Sex);
                // usersex 1 and 2 pick the two gender icons; any other value, such as 0, gets the
                // default icon.
                if (dataBeanList.get(position).getUsersex() == 1) {
                    iv_Sex.setImageResource(R.drawable.man_icon);
                } else if (dataBeanList.get(position).getUsersex() == 2) {
                    iv_Sex.setImageResource(R.drawable.girl_icon);
                } else {
                    iv_Sex.setImageResource(R.drawable.sex_icon_moren);
                }
                if (dataBeanList.get(position).getCity() != null) {
                    tv_adress.setText(dataBeanList.get(position).getCity() + "");
                }
                ImageView imageView1 = holder.getImageView(R.id.iv_headFram);
                // The frame overlay is shown and loaded only when toushi is non-empty; otherwise
                // it is hidden.
                if (dataBeanList.get(position).getToushi() == null || dataBeanList.get(position).getToushi().equals("")) {
                    imageView1.setVisibility(View.GONE);
                } else {
                    imageView1.setVisibility(View.VISIBLE);
                    HelperGlide.loadNoErrorImage(getActivity(), dataBeanList.get(position).getToushi() + "", imageView1);
                }
                // The else branch clears the live text and both backgrounds, because RecyclerView
                // reuses holders and a row last bound as live would otherwise keep that styling.
                if (dataBeanList.get(position).getZhibo() == 1) {
                    tv_isOnlineLive.setText("直播中");
                    tv_isOnlineLive.setBackground(getResources().getDrawable(R.drawable.home_btn_joinroom_bg));
                    imageView.setBackground(getResources().getDrawable(R.drawable.line_zhiboz_bg_head));
                } else {
                    tv_isOnlineLive.setText("");
                    tv_isOnlineLive.setBackground(null);
                    imageView.setBackground(null);
                }

                TextView tv_isGuanZhu = holder.getTextView(R.id.tv_isGuanZhu);
                if (dataBeanList.get(position).isGuanzhu()) {
                    tv_isGuanZhu.setText("已关注");
                    tv_isGuanZhu.setTextColor(getResources().getColor(R.color.main_text9));
                    tv_isGuanZhu.setBackground(getResources().getDrawable(R.drawable.yiguanzhu_bg_gzbt));
                } else {
                    tv_isGuanZhu.setText("关注");
                    tv_isGuanZhu.setTextColor(getResources().getColor(R.color.white));
                    tv_isGuanZhu.setBackground(getResources().getDrawable(R.drawable.personal_line_songliwu));
                }
                //添加关注事件
                tv_isGuanZhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action is chosen from the bean's state at click time: "2" when it is
                        // currently followed, "1" when it is not.
                        if (dataBeanList.get(position).isGuanzhu()) {
                            OnclickGZ(position, "2");
                        } else {
                            OnclickGZ(position, "1");
                        }
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An id equal to the inherited userDataBean's id opens the homepage in
                        // "self" mode without a userid; any other id is passed as a string with
                        // "other".
                        if (dataBeanList.get(position).getUserid() == userDataBean.getUserId()) {
                            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("isSelfOrOther", "self"));
                        } else {
                            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("userid", dataBeanList.get(position).getUserid() + "").putExtra("isSelfOrOther", "other"));
                        }
                    }
                });
            }
        };
        recy_View.setAdapter(baseRVAdapter);

        //搜索内容变化时重新加载第一页
        et_seachFS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                if (TextUtils.isEmpty(s.toString())) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every edit, including each typed or deleted character, and issues
                // a fresh page-1 request with the current text.
                pageNum = 1;
                getFansData();
            }
        });
    }


    /**
     * Sends the current pageNum and search text. Because the request reads both fields when it is
     * built, callers must set pageNum before calling.
     */
    private void getFansData() {
        HttpParams params = new HttpParams();
        params.put("pageno", pageNum + "");
        params.put("select", et_seachFS.getText().toString());
        EasyHttp.post(BaseNetWorkAllApi.APP_fensilsit)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        // Undoing the increment means the next load-more asks for the same page
                        // again; for example, a failed page 3 sets pageNum to 2, and the next
                        // load-more requests 3. Page 1 never goes below 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        // The bound view fields are set to null by unbind, so a response that
                        // arrives after the view is gone must not touch them.
                        if (smartrefreshlayout != null) {
                            // Both finish calls are made because the failed request may have come
                            // from either a refresh or a load-more.
                            smartrefreshlayout.finishRefresh(false);
                            smartrefreshlayout.finishLoadMore(false);
                        }
                        if (stateLayout != null) {
                            stateLayout.showNoNetworkView();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        //数据返回
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only code 0 updates the list; any other code shows the server's msg
                            // as a toast and leaves the list as it was.
                            if (jsonObject.getInt("code") == 0) {
                                List<FansDataBean.DataBean> dataBeans = new Gson().fromJson(s, FansDataBean.class).getData();
                                if (pageNum == 1) {
                                    dataBeanList.clear();
                                    dataBeanList.addAll(dataBeans);
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishRefresh();
                                    }
                                } else {
                                    // An empty later page marks the end of the data, so load-more
                                    // stops offering further pages.
                                    if (dataBeans.size() == 0 && smartrefreshlayout != null) {
                                        smartrefreshlayout.finishLoadMoreWithNoMoreData();
                                    }
                                    dataBeanList.addAll(dataBeans);
                                    if (smartrefreshlayout != null) {
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                }
                                baseRVAdapter.notifyDataSetChanged();
                                // checkData runs after the adapter is notified because it decides
                                // from the adapter's item count.
                                checkData();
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
     * 关注与取消接口
     */
    private void OnclickGZ(int position, String leixing) {
        //关注和取消关注
        final FansDataBean.DataBean bean = dataBeanList.get(position);
        // The bean is taken before the request, so a success toggles that same object even if the
        // row at this position changes in the meantime.
        HttpParams params = new HttpParams();
        params.put("userid", bean.getUserid() + "");
        params.put("leixing", leixing);
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi)
                .params(params)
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
                            // On code 0 the local flag is flipped instead of reloading the list;
                            // on an error or any other code the button keeps its old state.
                            if (jsonObject.getInt("code") == 0) {
                                //更新当前用户列表数据
                                bean.setGuanzhu(!bean.isGuanzhu());
                                baseRVAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * An empty adapter shows the state layout with its empty view. Otherwise the whole state
     * layout is hidden, which also removes a no-network view left by an earlier failed load.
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
