/*
 * Shows the avatar and nickname from userDataBean above a paged list of red-packet records
 * requested from APP_getHongbaoRecordFasong, plus three totals that come with the first page.
 * initView fills the header, wires load-more, builds the adapter and sends the first request after
 * showLoading. Each response either replaces the list and updates the totals on page 1 or appends
 * on later pages. It then notifies the adapter and calls checkData, which toggles only the state
 * view while the list area stays visible.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseFragment;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.RedPackLQBean;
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

//发出

public class SendRedPackFragment extends BaseFragment {

    /**
     * Bound by the binding class and set to null on unbind, hence the null checks in the
     * asynchronous callbacks.
     */
    @BindView(R.id.recy_View)
    RecyclerView recy_View;

    @BindView(R.id.smartrefreshlayout)
    SmartRefreshLayout smartrefreshlayout;
 
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
 
    /**
     * Header views: the first two are filled once in initView, the other three from the page-1
     * response.
     */
    @BindView(R.id.image_heard)
    SimpleDraweeView image_heard;
    @BindView(R.id.tv_UserName)
    TextView tv_UserName;
    @BindView(R.id.tv_xingzuanAllMoney)
    TextView tv_xingzuanAllMoney;
    @BindView(R.id.tv_redPackNum)
    TextView tv_redPackNum;
    @BindView(R.id.tv_zuijiaNum)
    TextView tv_zuijiaNum;
    private BaseRVAdapter baseRVAdapter;
    /**
     * Backing list shared with the adapter by reference and read by onBind.
     */
    private List<RedPackLQBean.DataBean.ListBean> dataBeanList = new ArrayList<>();
    /**
     * One-based page sent as pageNo; 1 replaces the list and refreshes the totals, higher values
     * append.
     */
    private int pageNum =1;

    @Override
    protected void initView() {


        HelperGlide.loadHead(getActivity(),""+userDataBean.getPic(),image_heard);
        tv_UserName.setText(""+userDataBean.getNick());
        recy_View.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        // Pull-down is turned off, so pageNum goes back to 1 only through the onRefresh listener
        // below.
        smartrefreshlayout.setEnableRefresh(false);
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getRedPackSendData();
            }
        });
        smartrefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // E.g. 2 becomes 3 here; if the request for page 3 fails, onError returns it to 2.
                pageNum ++;
                getRedPackSendData();
            }
        });
        //设置适配器
        initSetData();

        // Both callbacks call hideLoading first, whatever the outcome.
        showLoading();

        getRedPackSendData();
        
    }

    /**
     * Creates the adapter over dataBeanList and attaches it; it must run before getRedPackSendData
     * because the success callback and checkData use baseRVAdapter.
     */
    private void initSetData() {


       baseRVAdapter=new BaseRVAdapter(getActivity(),dataBeanList) {
           @Override
           public void onBind(BaseViewHolder holder, int position) {
               SimpleDraweeView simpleDraweeView=(SimpleDraweeView)holder.getView(R.id.image_heard_item);//头像

               HelperGlide.loadHead(getActivity(),""+dataBeanList.get(position).getRoompic(),simpleDraweeView);
               TextView tv_name_fj=(TextView)holder.getTextView(R.id.tv_name_fj);//上面的某某
               TextView tv_timtText=(TextView)holder.getTextView(R.id.tv_timtText);
               TextView tv_xingzhuan=(TextView)holder.getTextView(R.id.tv_xingzhuan);//星钻个数

               // The amount is followed by 金币, e.g. 50 shows as 50金币; room picture, room name and
               // creation time fill the rest of the row.
               tv_xingzhuan.setText(dataBeanList.get(position).getJine()+"金币");
               tv_name_fj.setText(""+dataBeanList.get(position).getRoomname());
               tv_timtText.setText(""+dataBeanList.get(position).getCreatetime());
           }

           @Override
           public int getLayoutId(int position) {
               return R.layout.recy_redpackjilu_item;
           }
       };


       recy_View.setAdapter(baseRVAdapter);
        
    }
    /**
     * 发出记录
     */
    private void getRedPackSendData() {
        // The page goes in HttpParams under pageNo, spelled differently from the gift list's
        // pageno parameter.
        HttpParams params = new HttpParams();
        params.put("pageNo", "" + pageNum);
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_getHongbaoRecordFasong).params(params).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("====红包发出记录onError==", "==" + e.getMessage());
                // A failed later page rolls pageNum back by one; page 1 only stops the refresh
                // spinner.
                if (pageNum == 1) {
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
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject obj = new JSONObject(s);
                    //成功
                    if (obj.getInt("code") == 0) {
                        RedPackLQBean redPackLQBean = new Gson().fromJson(s, RedPackLQBean.class);
                        List<RedPackLQBean.DataBean.ListBean> list = redPackLQBean.getData().getList();
                        if (pageNum == 1) {
                           
                            // Totals are read only on page 1, so later pages leave the header
                            // numbers as the first page set them.
                            if (null != tv_xingzuanAllMoney && null != tv_zuijiaNum && null != tv_redPackNum) {
                                tv_xingzuanAllMoney.setText(""+redPackLQBean.getData().getZongmoney());
                                tv_zuijiaNum.setText(""+redPackLQBean.getData().getZuijianum());
                                tv_redPackNum.setText(""+redPackLQBean.getData().getHongbaoHum());
                            }
                            
                            dataBeanList.clear();
                            dataBeanList.addAll(list);
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishRefresh(true);
                            }
                        } else {
                            // An empty later page tells the layout there is no more data; the
                            // empty addAll and finishLoadMore below still run.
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
                    } else {//异常
                        // A non-zero code stops the spinner and toasts the server msg; pageNum is
                        // left as it is.
                        if (pageNum == 1) {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishRefresh(true);
                            }
                        } else {
                            if (smartrefreshlayout != null) {
                                smartrefreshlayout.finishLoadMore();
                            }
                        }
                        ToastshowUtils.showToastSafe(obj.getString("msg"));
                    }

                    // Skipped when the body is not valid JSON, since the exception jumps past it.
                    checkData();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only the state view's visibility changes: it is shown with the empty view when the adapter
     * has no rows and hidden otherwise, while the refresh layout is never hidden here.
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
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_red_pack;
    }
}
