/*
 * Customizes the inherited draw screen through its hooks: a title, the config and draw paths, no
 * target shown and no extra request parameter. Leaving by the title's back arrow or by the back
 * key goes back to the live room named by the identity extra instead of closing the screen.
 */
package com.torteren.nightchat.activity.AudioAndVideoLive;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.torteren.nightchat.activity.SmashEggActivity;
import com.torteren.nightchat.activity.VideoLiveRoomNavigator;

/**
 * 幸运抽奖 from a room (identity names it): 1, 10 or 100 draws paid in diamonds, the prizes into one's own bag;
 * played as the smash-egg page is, on the lottery's own prices and pool.
 */
public class DrawaLotteryActivity extends SmashEggActivity {
    @Override
    protected String title() {
        return "幸运抽奖";
    }

    @Override
    protected String configPath() {
        return BaseNetWorkAllApi.APP_choujiang_peizhi;
    }

    @Override
    protected String actionPath() {
        return BaseNetWorkAllApi.APP_choujiang;
    }

    @Override
    protected void showTarget(TextView target) {
        // Hidden, because target() adds nothing to the request.
        target.setVisibility(View.GONE);
    }

    @Override
    protected void target(PostRequest request) {
    }

    @Override
    protected void onClickTitleLeft(View view) {
        VideoLiveRoomNavigator.toLiveRoom(this, getIntent().getStringExtra("identity"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the title arrow and is consumed, so the default
        // finish never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickTitleLeft(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
