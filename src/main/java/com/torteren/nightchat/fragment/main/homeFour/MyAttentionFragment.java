/*
 * Shows a paged, searchable list of AttentionDataBean.DataBean entries loaded from
 * APP_guanzhulist, with pull-to-refresh and load-more. The pageNum field is shared by every path:
 * refresh, onResume and search edits reset it to 1, load-more increments it, and the network
 * callbacks read it when the response arrives to decide whether to replace or append dataBeanList.
 * The adapter binds rows directly from dataBeanList, and checkData switches the StateLayout empty
 * view from the adapter's item count. Tapping a row's tv_isGuanZhu posts to APP_appguanzhuandfensi
 * and drops that entry on success, and tapping the avatar opens PersonalHomepageActivity.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.AttentionDataBean;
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

public class MyAttentionFragment extends BaseFragment {
    @BindView(R.id.recy_View)
    RecyclerView recy_View;
    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.et_seachGZ)
    EditText et_seachGZ;
    /**
     * One-based page number sent as "pageno". The callbacks read it again when the response lands,
     * so it must still describe the page that was requested. For example, load-more moves it from
     * 1 to 2, and a failure moves it back to 1.
     */
    private int pageNum=1;
    private BaseRVAdapter baseRVAdapter;
    /**
     * Backing list handed to the adapter once. It is only changed in place with clear, addAll and
     * remove, each followed by notifyDataSetChanged, so the adapter always sees the same list
     * object.
     */
    private List<AttentionDataBean.DataBean> dataBeanList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_attention;
    }

    @Override
    protected void initView() {
        recy_View.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));

        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onSuccess replace the list instead of appending to it.
                pageNum=1;
                getAttentionData();
                // This runs right after the request is sent, so it reflects the list as it was
                // before the response. onSuccess calls checkData again once the new rows are in.
                checkData();
            }
        });
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request. onError decrements it so a failed page is asked
                // for again on the next load-more.
                pageNum++;
                getAttentionData();
            }
        });
        //设置页面
        initSetData();
        // The first fetch comes from onResume, and its callbacks call hideLoading on both success
        // and error.
        showLoading("正在加载");
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView never fetches, so this makes the first load and also reloads on every return,
        // starting again at page 1 with the current search text.
        pageNum=1;
        getAttentionData();
    }

    private void initSetData(){
        // Every row is read by position from dataBeanList, the same list that getAttentionData and
        // OnclickDZ change.
        baseRVAdapter=new BaseRVAdapter<AttentionDataBean.DataBean>(getActivity(),dataBeanList) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.recy_attenion_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                final SimpleDraweeView imageView=(SimpleDraweeView)holder.getView(R.id.image_heard);
                // Concatenating with "" turns a null icon or nick into the text "null" instead of
                // throwing.
                HelperGlide.loadHead(getActivity(),""+dataBeanList.get(position).getUsericon(),imageView);
                holder.getTextView(R.id.tv_name_fj).setText(""+dataBeanList.get(position).getUsernick());
                TextView tv_adress =holder.getTextView(R.id.tv_adress);
                TextView tv_isOnlineLive =holder.getTextView(R.id.tv_isOnlineLive);
                // A null or empty value shows the fixed placeholder text instead.
                if ((dataBeanList.get(position).getQianming()==null)||dataBeanList.get(position).getQianming().equals("")){
                    holder.getTextView(R.id.tv_qianming).setText("这个人很懒，什么也没留下");
                }else {
                    holder.getTextView(R.id.tv_qianming).setText(""+dataBeanList.get(position).getQianming());
                }
                ImageView iv_Sex =holder.getImageView(R.id.iv_Sex);
                // A value of 1 or 2 picks its own icon, and any other value, including 0, gets the
                // default icon.
                if (dataBeanList.get(position).getUsersex() == 1){
                    iv_Sex.setImageResource(R.drawable.man_icon);
                }else if (dataBeanList.get(position).getUsersex() == 2){
                    iv_Sex.setImageResource(R.drawable.girl_icon);
                }else {
                    iv_Sex.setImageResource(R.drawable.sex_icon_moren);
                }
                // When getCity is null the TextView is not touched, so it keeps whatever text it
                // already had.
                if ((dataBeanList.get(position).getCity()!=null)){
                    tv_adress.setText(""+dataBeanList.get(position).getCity());
                }
                // Both branches set the label and both backgrounds, so a reused view never carries
                // over the other state.
                if (dataBeanList.get(position).getZhibo() == 1){
                    tv_isOnlineLive.setText("直播中");
                    tv_isOnlineLive.setBackground(getResources().getDrawable(R.drawable.home_btn_joinroom_bg));
                    imageView.setBackground(getResources().getDrawable(R.drawable.line_zhiboz_bg_head));
                }else {
                    tv_isOnlineLive.setText("");
                    tv_isOnlineLive.setBackground(null);
                    imageView.setBackground(null);
                }
                // The frame overlay is hidden when getToushi is null or empty. Otherwise it is
                // shown and loaded without an error image.
                if ((dataBeanList.get(position).getToushi()==null)||dataBeanList.get(position).getToushi().equals("")){
                    holder.getImageView(R.id.iv_headFram).setVisibility(View.GONE);
                }else {
                    holder.getImageView(R.id.iv_headFram).setVisibility(View.VISIBLE);
                    HelperGlide.loadNoErrorImage(getActivity(),""+dataBeanList.get(position).getToushi(),holder.getImageView(R.id.iv_headFram));
                }
                holder.getTextView(R.id.tv_isGuanZhu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position this row was bound with.
                        OnclickDZ(position);
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the row's id equals userDataBean's id, only "self" is passed. Any
                        // other id is passed as a string together with "other".
                        if (dataBeanList.get(position).getUserid() == userDataBean.getUserId()){
                            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("isSelfOrOther","self"));
                        }else {
                            startActivity(new Intent(getActivity(), PersonalHomepageActivity.class).putExtra("userid",""+dataBeanList.get(position).getUserid()).putExtra("isSelfOrOther","other"));
                        }
                    }
                });
            }
        };
        recy_View.setAdapter(baseRVAdapter);
        et_seachGZ.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                } else {
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Every text change, including clearing the box, restarts from page 1 with the new
                // text. Each keystroke therefore sends its own request.
                pageNum=1;
                getAttentionData();
            }
        });
    }

    private void getAttentionData(){
        HttpParams params = new HttpParams();
        params.put("pageno",""+pageNum);
        // The current search text is sent as is, and an empty box sends an empty string.
        params.put("select",et_seachGZ.getText().toString());
        EasyHttp.post(BaseNetWorkAllApi.APP_guanzhulist)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====关注列表onError==","=="+e.getMessage());
                        // Page 1 only ends the refresh. Later pages roll pageNum back, so if page
                        // 3 fails, pageNum returns to 2 and the next load-more asks for 3 again.
                        if (pageNum==1){
                            if (smartrefreshlayout!=null) {
                                smartrefreshlayout.finishRefresh(true);
                            }
                        }else {
                            pageNum--;
                            if (smartrefreshlayout!=null) {
                                smartrefreshlayout.finishLoadMore();
                            }
                        }
                        if (stateLayout!=null) {
                            // The no-network view is shown whichever page failed.
                            stateLayout.showNoNetworkView();
                        }
                    }
                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject json = new JSONObject(s);
                            // Only "code" is read before the body is mapped with Gson, and the
                            // mapping happens only when the code is 0.
                            int code = json.getInt("code");
                            if (code==0){
                                AttentionDataBean attentionDataBean=  new Gson().fromJson(s, AttentionDataBean.class);
                                List<AttentionDataBean.DataBean> data = attentionDataBean.getData();
                                // Page 1 replaces the whole list. Any other page is appended after
                                // the existing rows.
                                if (pageNum==1){
                                    dataBeanList.clear();
                                    dataBeanList.addAll(data);
                                    if (smartrefreshlayout!=null) {
                                        smartrefreshlayout.finishRefresh();
                                    }
                                }else {
                                    // An empty page marks the end of the data, and finishLoadMore
                                    // is still called after it.
                                    if (data.size()==0){
                                        if (smartrefreshlayout!=null) {
                                            smartrefreshlayout.finishLoadMoreWithNoMoreData();
                                        }
                                    }
                                    dataBeanList.addAll(data);
                                    if (smartrefreshlayout!=null) {
                                        smartrefreshlayout.finishLoadMore();
                                    }
                                }
                                baseRVAdapter.notifyDataSetChanged();
                                checkData();
                            }else {
                                // Code 1001 logs out, and every non-zero code, including 1001,
                                // shows the server's "msg" as a toast.
                                if (code == 1001) {
                                    BaseActivity.logout(getActivity());
                                }
                                ToastshowUtils.showToastSafe(json.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, and the list and refresh state stay
                            // as they were.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends leixing "2" for this row's user. On code 0 this row's entry is removed locally
     * instead of reloading the list, if it is still in the list when the response arrives.
     */
    private void OnclickDZ(int position){
        // The entry is captured as an object, not an index, because remove(bean) then finds it
        // even if rows before it were removed while the request was running.
        final AttentionDataBean.DataBean bean = dataBeanList.get(position);
        HttpParams params = new HttpParams();
        params.put("userid",""+bean.getUserid());
        params.put("leixing","2");
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failure only hides the loading indicator, and the row stays in the
                        // list.
                        hideLoading();
                    }
                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject json = new JSONObject(s);
                            int code = json.getInt("code");
                            // A non-zero code leaves the list unchanged and shows no message.
                            if (code==0){
                                dataBeanList.remove(bean);
                                baseRVAdapter.notifyDataSetChanged();;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    private void checkData(){
        // An empty adapter shows the empty view. Otherwise the whole StateLayout is hidden, and
        // that also hides a no-network view left by onError.
        if (baseRVAdapter.getItemCount()==0){
            if (stateLayout!=null) {
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout.showEmptyView();
            }
        }else {
            if (stateLayout!=null) {
                stateLayout.setVisibility(View.GONE);
            }
        }
    }
}
