/*
 * Wraps one full-size, centre-cropped ImageView and a looping scale animation on it. setHeadPhoto
 * loads the picture through HelperGlide.loadHead, starHeadViewPic starts the pulse and stopPlay
 * ends it, and either may be called repeatedly. getRealAvatar hands out that same ImageView.
 */
package com.torteren.nightchat.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torteren.nightchat.utils.HelperGlide;

/**
 * The host seat's avatar in voice_room_item_head: the picture, and a pulse while the seat plays.
 */
public class HeadPhotoView extends FrameLayout {
    private final ImageView avatar;
    private final ObjectAnimator pulse;

    public HeadPhotoView(Context context) {
        this(context, null);
    }

    public HeadPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Each one-second cycle scales the avatar from 1 up to 1.08 at its midpoint and back to 1,
        // repeating until cancelled.
        pulse = ObjectAnimator.ofPropertyValuesHolder(avatar, PropertyValuesHolder.ofFloat("scaleX", 1f, 1.08f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.08f, 1f));
        pulse.setDuration(1000);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
    }

    public ImageView getRealAvatar() {
        return avatar;
    }

    public void setHeadPhoto(String url) {
        HelperGlide.loadHead(getContext(), url, avatar);
    }

    public void starHeadViewPic() {
        // The isStarted check keeps a second call during a pulse from restarting the cycle at
        // scale 1.
        if (!pulse.isStarted()) pulse.start();
    }

    public void stopPlay() {
        // cancel leaves the avatar at whatever scale the cycle had reached, so both scales are
        // reset to 1 afterwards.
        pulse.cancel();
        avatar.setScaleX(1f);
        avatar.setScaleY(1f);
    }
}
