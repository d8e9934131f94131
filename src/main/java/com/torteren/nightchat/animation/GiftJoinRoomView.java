/*
 * Shows a banner saying a user entered the room; the banner slides in, pauses, then slides back
 * out. init inflates the layout and parks the banner one screen width to the right.
 * starJoinRoomAnimation sets the text and starts the entry animation. When that ends, it schedules
 * the exit animation in pendingExit to run a second later, and each new call cancels an exit that
 * is still waiting. onHide clears any running animation and parks the banner off-screen as GONE.
 * The context is cast to Activity to read the display width and to check whether the activity is
 * ending.
 */
package com.torteren.nightchat.animation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.nightchat.R;

public class GiftJoinRoomView  extends LinearLayout {
    Context mContext;
    //用户进入房间
    View mainView;
    View ll_joinRoom;
    TextView tv_userJoin;
    /**
     * Null until the first entry animation has ended. It holds the exit step, so a later call can
     * cancel it before it runs.
     */
    private Runnable pendingExit;

    private Handler handler = new Handler();
    public GiftJoinRoomView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        mainView = LayoutInflater.from(getContext()).inflate(R.layout.gift_joinroom_star_layout, this);
        ll_joinRoom = mainView.findViewById(R.id.ll_joinRoom);
        tv_userJoin = mainView.findViewById(R.id.tv_userJoin);
        WindowManager wm = ((Activity)getContext()).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // At rest the banner is pushed right by a full screen width; the animations below draw
        // relative to this offset.
        ll_joinRoom.setTranslationX(width);
        ll_joinRoom.setVisibility(VISIBLE);
    }

    public void starJoinRoomAnimation(String username){

        // Nothing is shown for an activity that is finishing or already destroyed.
        if (((Activity) getContext()).isDestroyed() || ((Activity) getContext()).isFinishing()) {
            return ;
        }


        // Cancels the previous banner's queued exit so it cannot slide the new banner out early.
        ll_joinRoom.removeCallbacks(pendingExit);
        mainView.bringToFront();
        tv_userJoin.setText(username+"进入房间");
        // The offsets are multiples of the banner's own width, applied on top of the screen-width
        // translation. Example: screen 1080 px and banner 360 px wide: the banner moves from its
        // left plus 0 to its left plus 720.
        Animation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -3f
                , Animation.RELATIVE_TO_SELF, -1.0f
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0);
        translateAnimation2.setDuration(2000);
        //设置重复次数
        translateAnimation2.setRepeatCount(0);
        // fillAfter keeps the banner at its end position during the one-second pause before the
        // exit.
        translateAnimation2.setFillAfter(true);
        //动画播放监听
        translateAnimation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                //动画开始
                ll_joinRoom.setVisibility(VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                //动画结束
                pendingExit = () -> {
                    Animation translateAnimation22 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f
                            , Animation.RELATIVE_TO_SELF, -3f
                            , Animation.RELATIVE_TO_SELF, 0
                            , Animation.RELATIVE_TO_SELF, 0);
                    // The full cycle is 2000 ms in, a 1000 ms pause, then 3000 ms out, about 6 s
                    // in all.
                    translateAnimation22.setDuration(3000);
                    //设置重复次数
                    translateAnimation22.setRepeatCount(0);
                    translateAnimation22.setFillAfter(true);
                    //动画播放监听
                    translateAnimation22.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            //动画结束
                            ll_joinRoom.clearAnimation();
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    ll_joinRoom.startAnimation(translateAnimation22);
                };
                ll_joinRoom.postDelayed(pendingExit, 1000);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        ll_joinRoom.setVisibility(VISIBLE);
        ll_joinRoom.startAnimation(translateAnimation2);



    }

    /**
     * Unlike the end of the exit animation, this also sets the banner GONE. starJoinRoomAnimation
     * makes it visible again.
     */
    private void stopView() {

        ll_joinRoom.clearAnimation();
        WindowManager wm =((Activity)getContext()).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        ll_joinRoom.setTranslationX(width);
        ll_joinRoom.setVisibility(GONE);
    }


    public void onHide() {

        stopView();
    }
}
