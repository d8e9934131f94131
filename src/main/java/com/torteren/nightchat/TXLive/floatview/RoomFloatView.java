/*
 * Shows and hides one inflated bubble view in the activity's own window manager. mShown tracks
 * whether the view is attached, so show and destory can be called repeatedly. The layout params
 * come from the application object and are overwritten here for a non-focusable, translucent,
 * wrap-content window on the right edge, vertically centred.
 */
package com.torteren.nightchat.TXLive.floatview;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseAppLication;

/**
 * The bubble of a minimised room, a small window over the activity that shows it: the room's picture goes back
 * into the room (enter), the cross closes the room (close).
 */
public class RoomFloatView {
    private final Activity mActivity;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private final View mView;
    private final ImageView mIvHead;
    private boolean mShown;

    public RoomFloatView(Activity activity, FloatViewCb cb) {
        mActivity = activity;
        mWindowManager = activity.getWindowManager();
        mParams = BaseAppLication.getInstanceKit().getMywmParams();
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Not focusable keeps key input with the activity. Not touch modal lets touches outside
        // the bubble reach the activity below.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mView = View.inflate(activity, R.layout.trtc_view_room_float, null);
        mIvHead = mView.findViewById(R.id.trtc_iv_float_head);
        mIvHead.setOnClickListener(v -> cb.enter());
        mView.findViewById(R.id.trtc_tv_float_close).setOnClickListener(v -> cb.close());
    }

    public void sethead(String url) {
        Glide.with(mActivity).load(url).apply(RequestOptions.circleCropTransform()).into(mIvHead);
    }

    public void show() {
        // The flag guards against adding the same view twice, which WindowManager rejects with an
        // exception; destory likewise removes only an attached view.
        if (mShown) return;
        mWindowManager.addView(mView, mParams);
        mShown = true;
    }

    public void destory() {
        if (!mShown) return;
        mWindowManager.removeView(mView);
        mShown = false;
    }

    public interface FloatViewCb {
        void enter();

        void close();
    }
}
