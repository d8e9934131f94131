/*
 * Runs a floating gift banner across the top for one gift message. It shows the sender's avatar
 * and an HTML line: sender "gives to" receiver in white, gift name and count in gold. Each
 * starView call parks the banner one screen width right and slides it 1.2 of its own width left
 * over 2500 ms. A second later pendingExit slides it a further 0.8 width out, then stopView makes
 * it GONE. Calling starView again cancels an exit still queued. The context is cast to Activity
 * both for the display width and for the check that skips finishing activities.
 */
package com.torteren.nightchat.animation;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.nightchat.R;
import com.torteren.nightchat.bean.RoomRecePtionServerGifsBean;
import com.torteren.nightchat.utils.HelperGlide;

public class GiftPiaoPingView extends LinearLayout {
    Context mContext;
    //飘屏礼物动画
    View mainView;
    View topLayout;
    SimpleDraweeView room_heard_imageview;
    TextView   tv_textContent;
    /**
     * Stays null until an entry slide completes; then it is the exit step waiting to run for the
     * latest banner.
     */
    private Runnable pendingExit;


    public GiftPiaoPingView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        mainView = LayoutInflater.from(getContext()).inflate(R.layout.gift_piaoping_star_layout, this);
        topLayout = mainView.findViewById(R.id.topLayout);
        room_heard_imageview =  mainView.findViewById(R.id.room_heard_imageview);
        tv_textContent = mainView.findViewById(R.id.tv_textContent);
        WindowManager wm = ((Activity)getContext()).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        topLayout.setTranslationX(width);
        topLayout.setVisibility(VISIBLE);
    }


    public void starView(RoomRecePtionServerGifsBean.DataBean diftdataBean){

        // A finishing or destroyed activity gets no banner.
        if (((Activity) getContext()).isDestroyed() || ((Activity) getContext()).isFinishing()) {
            return ;
        }


        // Drops the previous gift's queued exit so it cannot slide this new banner away before its
        // pause.
        topLayout.removeCallbacks(pendingExit);
        mainView.bringToFront();
        WindowManager wm = ((Activity)getContext()).getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        // Resets to the off-screen start regardless of any earlier banner's state. Example: screen
        // 1080 px, banner 900 px: the entry brings its left edge to 0 offset (1080 − 1080), and
        // the exit ends 720 px left of it (1080 − 1800).
        topLayout.setTranslationX(width);
        topLayout.setVisibility(VISIBLE);
        Animation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f
                , Animation.RELATIVE_TO_SELF, -1.2f
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0);
        translateAnimation2.setDuration(2500);//设置动画时间,为2500毫秒
        translateAnimation2.setRepeatCount(0);//动画重复的次数,为0，即动画不重复
        // Keeps the banner where the entry slide ended during the pause that follows.
        translateAnimation2.setFillAfter(true);
        translateAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                topLayout.setVisibility(VISIBLE);
                // The avatar and both text parts are applied when the entry slide begins rather
                // than up front.
                HelperGlide.loadHead(mContext,diftdataBean.getSongliUserPic(),room_heard_imageview);
                // The white sender/receiver part and the gold gift part are parsed by
                // Html.fromHtml into one styled line.
                String mystring = "<font size='12' color='#ffffff'><strong>" + diftdataBean.getSongliUserNiCheng()+"赠送给"+diftdataBean.getShouliUserNiCheng() + "</strong></font>";
                String mystring2 = "<font size='12' color='#FFC83E'><strong>" + diftdataBean.getGiftName()+ " x"+diftdataBean.getGiftNum()+"</strong></font>";
                tv_textContent.setText(Html.fromHtml(mystring+mystring2));

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Selection is what lets a marquee-ellipsized TextView scroll, so long text starts
                // moving once the banner is in place.
                tv_textContent.setSelected(true);

                pendingExit = new Runnable() {
                    @Override
                    public void run() {
                        Animation translateAnimation22 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.2f
                                , Animation.RELATIVE_TO_SELF, -2f
                                , Animation.RELATIVE_TO_SELF, 0
                                , Animation.RELATIVE_TO_SELF,0);
                        translateAnimation22.setDuration(2500);//设置动画时间,为2500毫秒
                        translateAnimation22.setRepeatCount(0);//动画重复的次数,为0，即动画不重复
                        translateAnimation22.setFillAfter(true);
                        translateAnimation22.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {

                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                // The banner goes off-screen and GONE after the exit slide, until
                                // starView shows it again.
                                stopView();
                            }
                        });


                        topLayout.startAnimation(translateAnimation22);
                    }
                };
                // The one-second pause sits between two 2500 ms slides, about 6 s per gift.
                topLayout.postDelayed(pendingExit, 1000);

            }
        });
        topLayout.startAnimation(translateAnimation2);


    }

    /**
     * Removes the filled animation, restores the screen-width offset and sets the banner GONE.
     */
    private void stopView() {
        topLayout.clearAnimation();
        WindowManager wm =((Activity)getContext()).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        topLayout.setTranslationX(width);
        topLayout.setVisibility(GONE);
    }

    public void onHide() {
        stopView();
    }
}
