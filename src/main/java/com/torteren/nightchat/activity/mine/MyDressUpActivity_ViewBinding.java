/*
 * Binds MyDressUpActivity's two tab headers, their underlines, the ViewPager, the avatar view and
 * the frame overlay into the activity's fields. Three click targets (back, picture-frame tab and
 * mount tab) are wired to the activity's matching methods through debouncing listeners. Each
 * clickable view is also kept here so that unbind can detach its listener. unbind nulls the
 * activity fields and those views, and it throws if called a second time.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.nightchat.R;

public class MyDressUpActivity_ViewBinding implements Unbinder {
    private MyDressUpActivity target;
    private View rlBackWhiteView;
    private View llTouxiangkuangView;
    private View llZuojiView;

    /**
     * Searches the activity's decor view, so the content layout must be set before this binding is
     * created.
     */
    public MyDressUpActivity_ViewBinding(MyDressUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required, so a missing id or a view of the wrong type fails here at bind
     * time rather than later in the activity.
     */
    public MyDressUpActivity_ViewBinding(final MyDressUpActivity target, View source) {
        this.target = target;

        target.tv_leftBtn = Utils.findRequiredViewAsType(source, R.id.tv_leftBtn, "field 'tv_leftBtn'", TextView.class);
        target.tv_rightBtn = Utils.findRequiredViewAsType(source, R.id.tv_rightBtn, "field 'tv_rightBtn'", TextView.class);
        target.view_line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
        target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.image_heard = Utils.findRequiredViewAsType(source, R.id.image_heard, "field 'image_heard'", SimpleDraweeView.class);
        target.iv_headFram = Utils.findRequiredViewAsType(source, R.id.iv_headFram, "field 'iv_headFram'", ImageView.class);
        // The local view variable is reused for all three click targets. Each result is copied
        // into its own field first so that unbind can still reach it.
        View view = Utils.findRequiredView(source, R.id.rl_back_white, "method 'rl_back_white'");
        rlBackWhiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_back_white();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_touxiangkuang, "method 'll_touxiangkuang'");
        llTouxiangkuangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_touxiangkuang();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zuoji, "method 'll_zuoji'");
        llZuojiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_zuoji();
            }
        });
    }

    @Override
    public void unbind() {
        MyDressUpActivity target = this.target;
        // target is read and nulled before anything else, so a repeated unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_leftBtn = null;
        target.tv_rightBtn = null;
        target.view_line1 = null;
        target.view_line2 = null;
        target.mViewPager = null;
        target.image_heard = null;
        target.iv_headFram = null;

        // Detaching the listeners releases the anonymous classes that hold the final target
        // reference.
        rlBackWhiteView.setOnClickListener(null);
        rlBackWhiteView = null;
        llTouxiangkuangView.setOnClickListener(null);
        llTouxiangkuangView = null;
        llZuojiView.setOnClickListener(null);
        llZuojiView = null;
    }
}
