/*
 * Connects WechatBindPhoneActivity to its layout with ButterKnife. The constructor looks up three
 * input fields and two clickable views and stores them on the activity, then attaches a debouncing
 * click listener to six views so that each one calls the activity method of the same name. The six
 * views are also kept in this object's own fields so that unbind can later remove each listener
 * and clear every reference. unbind must come after the constructor and may run only once.
 */
package com.torteren.nightchat.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class WechatBindPhoneActivity_ViewBinding implements Unbinder {
    private WechatBindPhoneActivity target;

    /**
     * Held only so unbind can detach the click listeners; iv_imageCode and btn_get_code are also
     * stored on the activity, the other four views are not.
     */
    private View ivImageCodeView;
    private View btnGetCodeView;
    private View ivBtnLoginView;
    private View tvGoLoginView;
    private View tvYonghuView;
    private View tvYinsiView;

    public WechatBindPhoneActivity_ViewBinding(WechatBindPhoneActivity target) {
        // Uses the window's decor view as the search root, so every id below must be somewhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public WechatBindPhoneActivity_ViewBinding(final WechatBindPhoneActivity target, View source) {
        this.target = target;

        target.et_phont = Utils.findRequiredViewAsType(source, R.id.et_phont, "field 'et_phont'", EditText.class);
        target.et_codeYZM = Utils.findRequiredViewAsType(source, R.id.et_codeYZM, "field 'et_codeYZM'", EditText.class);
        target.et_ImageYZM = Utils.findRequiredViewAsType(source, R.id.et_ImageYZM, "field 'et_ImageYZM'", EditText.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both; a required lookup throws when an id is missing, which stops binding partway.
        View view = Utils.findRequiredView(source, R.id.iv_imageCode, "field 'iv_imageCode' and method 'iv_imageCode'");
        target.iv_imageCode = Utils.castView(view, R.id.iv_imageCode, "field 'iv_imageCode'", ImageView.class);
        ivImageCodeView = view;
        // DebouncingOnClickListener drops clicks on any debounced view until a re-enable runnable
        // posted after this click has run, so a fast double tap normally reaches iv_imageCode
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_imageCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'btn_get_code'");
        target.btn_get_code = Utils.castView(view, R.id.btn_get_code, "field 'btn_get_code'", Button.class);
        btnGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_get_code();
            }
        });
        // This view is only a click target, so the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.iv_btnLogin, "method 'iv_btnLogin'");
        ivBtnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_btnLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goLogin, "method 'tv_goLogin'");
        tvGoLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_goLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yonghu, "method 'tv_yonghu'");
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
    }

    @Override
    public void unbind() {
        WechatBindPhoneActivity target = this.target;
        // A second unbind fails here, before it reaches listeners on views that were already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_phont = null;
        target.et_codeYZM = null;
        target.et_ImageYZM = null;
        target.iv_imageCode = null;
        target.btn_get_code = null;

        // Removing each listener drops the anonymous listener's captured reference to the
        // activity.
        ivImageCodeView.setOnClickListener(null);
        ivImageCodeView = null;
        btnGetCodeView.setOnClickListener(null);
        btnGetCodeView = null;
        ivBtnLoginView.setOnClickListener(null);
        ivBtnLoginView = null;
        tvGoLoginView.setOnClickListener(null);
        tvGoLoginView = null;
        tvYonghuView.setOnClickListener(null);
        tvYonghuView = null;
        tvYinsiView.setOnClickListener(null);
        tvYinsiView = null;
    }
}
