/*
 * Connects a MyWalletActivity to its layout. The constructor looks up each required view under a
 * root, stores four TextViews into the activity's fields, and wires six clickable views to the
 * activity's handler methods of the same names. The clickable views are also kept in private
 * fields so that unbind can later detach their listeners. Every lookup is required, so the
 * activity's content must already be set when this runs. unbind may run only once per instance.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; unbind treats a null value here as a sign that
     * it was already called.
     */
    private MyWalletActivity target;

    /**
     * Kept only so unbind can remove the listener; there is one such field for each click handler
     * below.
     */
    private View view7f09058f;
    private View view7f090629;
    private View view7f0903b4;
    private View view7f090352;
    private View view7f09063c;
    private View view7f0906f8;

    public MyWalletActivity_ViewBinding(MyWalletActivity target) {
        // Searches from the window's decor view, so every bound id must be in the activity's
        // current view tree.
        this(target, target.getWindow().getDecorView());
    }

    public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
        this.target = target;

        View view;
        // tilt_right_tv is both stored as a field and given a click handler. findRequiredView
        // throws instead of returning null when the id is missing, so a layout without this view
        // fails here.
        view = Utils.findRequiredView(source, R.id.tilt_right_tv, "field 'tilt_right_tv' and method 'tilt_right_tv'");
        target.tilt_right_tv = Utils.castView(view, R.id.tilt_right_tv, "field 'tilt_right_tv'", TextView.class);
        view7f09058f = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // pending in the same main-loop pass, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tilt_right_tv();
            }
        });
        target.tv_zhuanshi = Utils.findRequiredViewAsType(source, R.id.tv_zhuanshi, "field 'tv_zhuanshi'", TextView.class);
        target.tv_meilizhi = Utils.findRequiredViewAsType(source, R.id.tv_meilizhi, "field 'tv_meilizhi'", TextView.class);
        target.tv_ketixianMoney = Utils.findRequiredViewAsType(source, R.id.tv_ketixianMoney, "field 'tv_ketixianMoney'", TextView.class);
        // The remaining five views are looked up only to attach handlers; the activity gets no
        // field for them.
        view = Utils.findRequiredView(source, R.id.tv_chongzhi, "method 'tv_chongzhi'");
        view7f090629 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_chongzhi();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zuanshimingX, "method 'll_zuanshimingX'");
        view7f0903b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_zuanshimingX();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_itemMeLZ, "method 'll_itemMeLZ'");
        view7f090352 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_itemMeLZ();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_duihuan, "method 'tv_duihuan'");
        view7f09063c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_duihuan();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tixian, "method 'tv_tixian'");
        view7f0906f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_tixian();
            }
        });
    }

    @Override
    public void unbind() {
        MyWalletActivity target = this.target;
        // A second unbind fails loudly rather than touching bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tilt_right_tv = null;
        target.tv_zhuanshi = null;
        target.tv_meilizhi = null;
        target.tv_ketixianMoney = null;

        // Removing each listener drops the anonymous class's reference to the activity, so these
        // views no longer keep it reachable after unbind.
        view7f09058f.setOnClickListener(null);
        view7f09058f = null;
        view7f090629.setOnClickListener(null);
        view7f090629 = null;
        view7f0903b4.setOnClickListener(null);
        view7f0903b4 = null;
        view7f090352.setOnClickListener(null);
        view7f090352 = null;
        view7f09063c.setOnClickListener(null);
        view7f09063c = null;
        view7f0906f8.setOnClickListener(null);
        view7f0906f8 = null;
    }
}
