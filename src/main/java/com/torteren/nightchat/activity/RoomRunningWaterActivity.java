/*
 * Shows a room's earnings ledger as two vertical lists, a summary list and a per-date list, filled
 * from one POST request. initData reads the identity and roomid intent extras. initView sets up
 * both lists over the shuzhiBeans and riqiBeans fields and then calls upRoomLSData, which reads
 * roomid and so relies on initData having set it first. A successful reply with code 0 refills
 * both lists in place, refreshes the adapters, and shows an empty-state image for whichever list
 * has no rows. The back key and the rl_back view both leave through
 * VideoLiveRoomNavigator.toLiveRoom with the stored identity.
 */
package com.torteren.nightchat.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.RoomRunWaterBean;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RoomRunningWaterActivity extends BaseActivity {
    /**
     * Per-date list adapter; it is kept so onSuccess can notify it after riqiBeans is refilled.
     */
    private BaseRVAdapter baseRVAdapterBottom;
    /**
     * Summary list adapter; it is kept so onSuccess can notify it after shuzhiBeans is refilled.
     */
    private BaseRVAdapter baseRVAdapterTop;
    /**
     * Read from the intent in initData and only used when leaving through finishExit.
     */
    private String identity;
    @BindView(R.id.iv_kongBottom)
    ImageView iv_kongBottom;
    @BindView(R.id.iv_kongTop)
    ImageView iv_kongTop;
    @BindView(R.id.recy_ItemLS)
    RecyclerView recy_ItemLS;
    @BindView(R.id.recy_roomLS)
    RecyclerView recy_roomLS;
    private String roomid;
    private RoomRunWaterBean.DataBean dataBeanList = new RoomRunWaterBean.DataBean();
    /**
     * Bound rows read straight from this list object, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<RoomRunWaterBean.DataBean.ShuzhiBean> shuzhiBeans = new ArrayList();
    private List<RoomRunWaterBean.DataBean.RiqiBean> riqiBeans = new ArrayList();

    @Override 
    protected int getLayoutId() {
        return R.layout.activity_room_running_water;
    }

    @Override 
    protected void initData() {
        this.identity = getIntent().getStringExtra("identity");
        this.roomid = getIntent().getStringExtra("roomid");
    }

    @Override 
    protected void initView() {
        // Orientation 1 is vertical, and false means items are not laid out in reverse.
        this.recy_roomLS.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.recy_ItemLS.setLayoutManager(new LinearLayoutManager(this, 1, false));
        // Binds each summary row's name and num. The "" + concatenation turns numbers into text,
        // and a null field shows as the text "null".
        BaseRVAdapter r0 = new BaseRVAdapter(this, this.shuzhiBeans) { 

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.getTextView(R.id.tv_LsName).setText("" + ((RoomRunWaterBean.DataBean.ShuzhiBean) RoomRunningWaterActivity.this.shuzhiBeans.get(position)).getName());
                holder.getTextView(R.id.tv_LSNumZS).setText("" + ((RoomRunWaterBean.DataBean.ShuzhiBean) RoomRunningWaterActivity.this.shuzhiBeans.get(position)).getNum());
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.room_liushui_item;
            }
        };
        this.baseRVAdapterTop = r0;
        this.recy_roomLS.setAdapter(r0);
        BaseRVAdapter r02 = new BaseRVAdapter(this, this.riqiBeans) { 

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.getTextView(R.id.tv_LsRQName).setText("" + ((RoomRunWaterBean.DataBean.RiqiBean) RoomRunningWaterActivity.this.riqiBeans.get(position)).getName());
                holder.getTextView(R.id.tv_LSRQNumZS).setText("" + ((RoomRunWaterBean.DataBean.RiqiBean) RoomRunningWaterActivity.this.riqiBeans.get(position)).getNum());
                LinearLayout ll_itemLayout = (LinearLayout) holder.getView(R.id.ll_itemLayout);
                // alternate row background colors
                if ((position & 1) != 0) {
                    // Both branches set a color, so a recycled row never keeps the color from its
                    // earlier position. Odd positions such as 1 and 3 get the first color, and
                    // even positions, including 0, get the second.
                    ll_itemLayout.setBackgroundColor(Color.parseColor("#FFF0F4"));
                } else {
                    ll_itemLayout.setBackgroundColor(Color.parseColor("#FFFCFD"));
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.room_liushuidata_item;
            }
        };
        this.baseRVAdapterBottom = r02;
        this.recy_ItemLS.setAdapter(r02);
        // Runs only after both adapters are attached, because onSuccess notifies both of them.
        upRoomLSData();
    }

    /**
     * Posts roomid to the ledger endpoint with an access token and a timestamp attached. The
     * loading indicator shown here is hidden first thing in both callbacks.
     */
    private void upRoomLSData() {
        HttpParams params = new HttpParams();
        params.put("roomid", this.roomid);
        showLoading();
        ((PostRequest) EasyHttp.post(BaseNetWorkAllApi.APP_roomliushui).params(params).accessToken(true).timeStamp(true)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // On a network or API error the lists keep whatever they held before, and the
                // empty-state images are left as they are.
                RoomRunningWaterActivity.this.hideLoading();
                Log.i("=====房间流水=onError==", e.getMessage() + "==");
            }

            @Override
            public void onSuccess(String t) {
                RoomRunningWaterActivity.this.hideLoading();
                Log.i("=====房间流水===", "==" + t);
                // Any JSON parse failure or missing field lands in the catch below, which only
                // prints the stack trace, so the screen shows no message in that case.
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // The raw string is checked for code 0 with org.json first. Only a successful
                    // reply is parsed in full with Gson, so the msg of a failed reply never has to
                    // fit RoomRunWaterBean.
                    if (jsonObject.getInt("code") == 0) {
                        Gson son = new Gson();
                        RoomRunWaterBean roomRunWaterBean = (RoomRunWaterBean) son.fromJson(t, RoomRunWaterBean.class);
                        RoomRunningWaterActivity.this.shuzhiBeans.clear();
                        RoomRunningWaterActivity.this.shuzhiBeans.addAll(roomRunWaterBean.getData().getShuzhi());
                        RoomRunningWaterActivity.this.riqiBeans.clear();
                        RoomRunningWaterActivity.this.riqiBeans.addAll(roomRunWaterBean.getData().getRiqi());
                        // Both adapters are notified only after both lists are refilled, so
                        // neither redraws from a half-updated state.
                        RoomRunningWaterActivity.this.baseRVAdapterTop.notifyDataSetChanged();
                        RoomRunningWaterActivity.this.baseRVAdapterBottom.notifyDataSetChanged();
                        // The empty-state image is the inverse of the list's contents: 0 rows show
                        // the image, and 1 or more rows hide it.
                        if (RoomRunningWaterActivity.this.shuzhiBeans.size() > 0) {
                            RoomRunningWaterActivity.this.iv_kongTop.setVisibility(View.GONE);
                        } else {
                            RoomRunningWaterActivity.this.iv_kongTop.setVisibility(View.VISIBLE);
                        }
                        if (RoomRunningWaterActivity.this.riqiBeans.size() > 0) {
                            RoomRunningWaterActivity.this.iv_kongBottom.setVisibility(View.GONE);
                        } else {
                            RoomRunningWaterActivity.this.iv_kongBottom.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // For a nonzero code the server's msg is shown as a toast, and both lists
                        // keep their earlier rows.
                        ToastshowUtils.showToastSafe("" + jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key. Other keys go to the default handling.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        // Returning true consumes the back press, so the default back behaviour does not also run.
        finishExit();
        return true;
    }

    @OnClick({R.id.rl_back})
    public void rl_back() {
        finishExit();
    }

    /**
     * Does not call finish itself; leaving is handed to VideoLiveRoomNavigator.toLiveRoom with the
     * identity read in initData.
     */
    private void finishExit() {
        VideoLiveRoomNavigator.toLiveRoom(this, this.identity);
    }
}
