/*
 * Binds WechatBindisSetPasActivity to its layout. The constructor stores the password and
 * invitation code inputs on the activity and makes three views call tv_yonghu, tv_yinsi and
 * iv_btnLogin through debouncing click listeners. unbind may run only once; it clears the two
 * activity fields and removes and forgets each listener.
 */
package com.torteren.nightchat.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class WechatBindisSetPasActivity_ViewBinding implements Unbinder {
    private WechatBindisSetPasActivity target;

    /**
     * Kept only for unbind; none of these views is stored on the activity.
     */
    private View tvYonghuView;
    private View tvYinsiView;
    private View ivBtnLoginView;

    public WechatBindisSetPasActivity_ViewBinding(WechatBindisSetPasActivity target) {
        // With no root given, lookups search the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public WechatBindisSetPasActivity_ViewBinding(final WechatBindisSetPasActivity target, View source) {
        this.target = target;

        target.et_PassWord = Utils.findRequiredViewAsType(source, R.id.et_PassWord, "field 'et_PassWord'", EditText.class);
        target.et_yaoqingma = Utils.findRequiredViewAsType(source, R.id.et_yaoqingma, "field 'et_yaoqingma'", EditText.class);
        // A missing id throws here, leaving the later views unbound.
        View view = Utils.findRequiredView(source, R.id.tv_yonghu, "method 'tv_yonghu'");
        tvYonghuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_yonghu();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'tv_yinsi'");
        tvYinsiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_yinsi();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btnLogin, "method 'iv_btnLogin'");
        ivBtnLoginView = view;
        // The debouncing listener ignores a tap that arrives before the re-enable it posts after
        // each click has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_btnLogin();
            }
        });
    }

    @Override
    public void unbind() {
        WechatBindisSetPasActivity target = this.target;
        // Calling unbind twice fails here, before it reaches the view fields that were already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_PassWord = null;
        target.et_yaoqingma = null;

        tvYonghuView.setOnClickListener(null);
        tvYonghuView = null;
        tvYinsiView.setOnClickListener(null);
        tvYinsiView = null;
        ivBtnLoginView.setOnClickListener(null);
        ivBtnLoginView = null;
    }
}
