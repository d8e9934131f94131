/*
 * Lets the user spend diamonds to smash 1, 10 or 100 eggs for the seat's user, and shows the prize
 * pool and the prizes won. initData reads the room, the target and the host-seat flag from the
 * Intent. initView wires the three buttons, builds two four-column grids over the shared pool and
 * won lists, shows whom the prizes go to and loads the config. getConfig fills the balance, rules
 * text, button prices and pool. draw posts one smash, replaces the won list with the result, then
 * calls getConfig again so the balance and pool refresh.
 */
package com.torteren.nightchat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.RoomUserDataBean;
import com.torteren.nightchat.bean.SmashEggbeginBean;
import com.torteren.nightchat.bean.SmashEggdataBean;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.ToastshowUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 砸蛋 for a seated user (the hammer on a seat): 1, 10 or 100 eggs, paid in diamonds; the prizes go into the bag
 * of the user on the seat (userId, their IM id; leixing 12: the host's seat). The prize pool and the prizes won show.
 */
public class SmashEggActivity extends BaseActivity {
    /**
     * Backing lists of both grids; each entry is {picture URL, caption}. The adapters read these
     * same list objects, so the lists are cleared and refilled in place, never reassigned.
     */
    final List<String[]> pool = new ArrayList<>(), won = new ArrayList<>(); // {picture, text}
    String roomId;
    /**
     * IM id of the seat's user, sent as txcode; neither showTarget nor target reads it when
     * hostSeat is true.
     */
    private String userId;
    /**
     * True only when the Intent extra leixing is 12. The owner is then sent as zhuchi=1 instead of
     * a txcode, and no nick lookup is made.
     */
    private boolean hostSeat;
    private TextView tv_smashBalance, tv_smashShuoming;
    /**
     * Indexes 0, 1 and 2 hold the 1-, 10- and 100-egg buttons; getConfig labels them in that
     * order, and draw receives index+1 as leixing.
     */
    private final TextView[] buttons = new TextView[3];
    private BaseRVAdapter<String[]> poolAdapter, wonAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smash_egg;
    }

    /**
     * Protected so a subclass can change the title; roomName is read from the Intent on each call.
     */
    protected String title() {
        return "砸蛋 " + getIntent().getStringExtra("roomName");
    }

    /**
     * Endpoint for the config (balance, prices, rules text, pool); a subclass may override it,
     * like actionPath.
     */
    protected String configPath() {
        return BaseNetWorkAllApi.APP_zadan_peizhi;
    }

    /**
     * Endpoint that performs one smash; draw posts to it.
     */
    protected String actionPath() {
        return BaseNetWorkAllApi.APP_zadan_action;
    }

    /**
     * Fills the fields that showTarget, target and draw later read. A missing leixing extra
     * defaults to 0, which means not the host seat.
     */
    @Override
    protected void initData() {
        roomId = getIntent().getStringExtra("roomID");
        userId = getIntent().getStringExtra("userId");
        hostSeat = getIntent().getIntExtra("leixing", 0) == 12;
        initTitle(title(), "", true);
    }

    @Override
    protected void initView() {
        tv_smashBalance = findViewById(R.id.tv_smashBalance);
        tv_smashShuoming = findViewById(R.id.tv_smashShuoming);
        buttons[0] = findViewById(R.id.tv_smashOne);
        buttons[1] = findViewById(R.id.tv_smashTwo);
        buttons[2] = findViewById(R.id.tv_smashThree);
        for (int i = 0; i < 3; i++) {
            // A fresh local on each pass, because the lambda needs an effectively final value:
            // button 1 (10 eggs) sends "2", and button 2 (100 eggs) sends "3".
            String leixing = "" + (i + 1);
            buttons[i].setOnClickListener(v -> draw(leixing));
        }
        poolAdapter = grid(R.id.recy_smashPool, pool);
        wonAdapter = grid(R.id.recy_smashWon, won);
        // showTarget and getConfig are independent requests, and neither waits for the other.
        showTarget(findViewById(R.id.tv_smashTarget));
        getConfig();
    }

    /** Whom the prizes go to. */
    protected void showTarget(TextView target) {
        if (hostSeat) {
            target.setText("为主持砸蛋");
            return;
        }
        EasyHttp.post(BaseNetWorkAllApi.APP_txCodelookTinfo).params("txcode", "" + userId).params("roomid", "" + roomId).accessToken(true).timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            // The body is parsed twice: JSONObject for the code, then Gson for the
                            // typed nick.
                            if (new JSONObject(s).getInt("code") == 0) {
                                target.setText("为 " + new Gson().fromJson(s, RoomUserDataBean.class).getData().getNick() + " 砸蛋");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** The params naming whom the prizes go to. */
    protected void target(PostRequest request) {
        if (hostSeat) request.params("zhuchi", "1");
        else request.params("txcode", "" + userId);
    }

    /**
     * Attaches a four-column grid adapter over list and returns it so callers can notify it.
     * onBind reads element [0] as the image URL and [1] as the caption.
     */
    private BaseRVAdapter<String[]> grid(int id, List<String[]> list) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        BaseRVAdapter<String[]> adapter = new BaseRVAdapter<String[]>(this, list) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                HelperGlide.loadImg(mContext, list.get(position)[0], holder.getImageView(R.id.iv_jiangciGifts));
                holder.getTextView(R.id.tv_GiftsName).setText(list.get(position)[1]);
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_smallegg_layout_jiangci;
            }
        };
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Runs once at start and again after every successful draw. A non-zero code shows the server's
     * msg and leaves the previous display unchanged; onError does nothing.
     */
    private void getConfig() {
        EasyHttp.post(configPath()).accessToken(true).timeStamp(true).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") != 0) {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        return;
                    }
                    SmashEggdataBean.DataBean data = new Gson().fromJson(s, SmashEggdataBean.class).getData();
                    tv_smashBalance.setText("钻石：" + data.getZuanshi());
                    tv_smashShuoming.setText(data.getShuoming());
                    // Same order as buttons. A price of 0 or less hides that button; for example,
                    // baicizadan 0 leaves only the 1- and 10-egg buttons.
                    int[] prices = {data.getYicizadan(), data.getShicizadan(), data.getBaicizadan()};
                    String[] times = {"1次", "10次", "100次"};
                    for (int i = 0; i < 3; i++) {
                        buttons[i].setText(times[i] + "\n" + prices[i] + "钻石");
                        buttons[i].setVisibility(prices[i] > 0 ? View.VISIBLE : View.GONE);
                    }
                    // Cleared first, so repeated calls do not append duplicates.
                    pool.clear();
                    for (SmashEggdataBean.DataBean.JiangchiBean g : data.getJiangchi()) pool.add(new String[]{g.getPicture(), g.getGiftname()});
                    poolAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * leixing is "1", "2" or "3", taken from the button index. Both callbacks hide the loading
     * indicator before anything else, so an error or a bad code never leaves it showing.
     */
    private void draw(String leixing) {
        showLoading();
        PostRequest request = EasyHttp.post(actionPath());
        request.params("leixing", leixing).params("roomid", "" + roomId);
        target(request);
        request.accessToken(true).timeStamp(true);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") != 0) {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        return;
                    }
                    // The won grid shows only this draw's result, not a running total; each
                    // caption reads, for example, "x3" for num 3.
                    won.clear();
                    for (SmashEggbeginBean.DataBean g : new Gson().fromJson(s, SmashEggbeginBean.class).getData()) won.add(new String[]{g.getLiwupic(), "x" + g.getNum()});
                    wonAdapter.notifyDataSetChanged();
                    // Refreshes the balance and the pool after the spend.
                    getConfig();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
