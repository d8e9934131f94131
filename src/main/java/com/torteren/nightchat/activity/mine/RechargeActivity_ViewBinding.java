/*
 * Connects a RechargeActivity to its layout. Nine views are looked up under a root and stored in
 * the activity's @BindView fields. Four clickable views are wired to rl_back, ll_weixin,
 * ll_zhifubao and tv_queding, and are also held here so that unbind can detach their listeners and
 * release the activity. Every lookup is required, so the layout must contain each id. unbind may
 * be called only once.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; unbind treats a null value here as a sign that
     * it was already called.
     */
    private RechargeActivity target;

    /**
     * Kept only so unbind can clear its listener; there is one such field for each click handler
     * below.
     */
    private View view7f0904c5;
    private View view7f0903a3;
    private View view7f0903af;
    private View view7f0906b2;

    public RechargeActivity_ViewBinding(RechargeActivity target) {
        // Searches from the window's decor view, so every id must already be in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        View view;
        // Each call finds the view and checks its class. It throws with the quoted description if
        // the id is absent or the view has another type, so the classes named here must match the
        // activity's field types.
        target.recy_money_view = Utils.findRequiredViewAsType(source, R.id.recy_money_view, "field 'recy_money_view'", RecyclerView.class);
        target.tv_zhuanshiAll = Utils.findRequiredViewAsType(source, R.id.tv_zhuanshiAll, "field 'tv_zhuanshiAll'", TextView.class);
        target.et_money_shuru = Utils.findRequiredViewAsType(source, R.id.et_money_shuru, "field 'et_money_shuru'", EditText.class);
        target.iv_weixinzhifu = Utils.findRequiredViewAsType(source, R.id.iv_weixinzhifu, "field 'iv_weixinzhifu'", ImageView.class);
        target.iv_zhifubaozhifu = Utils.findRequiredViewAsType(source, R.id.iv_zhifubaozhifu, "field 'iv_zhifubaozhifu'", ImageView.class);
        target.tv_chongzhiBL = Utils.findRequiredViewAsType(source, R.id.tv_chongzhiBL, "field 'tv_chongzhiBL'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_zhuanshi = Utils.findRequiredViewAsType(source, R.id.tv_zhuanshi, "field 'tv_zhuanshi'", TextView.class);
        target.vip_pay = Utils.findRequiredViewAsType(source, R.id.vip_pay, "field 'vip_pay'", LinearLayout.class);
        // rl_back, ll_weixin, ll_zhifubao and tv_queding get no activity field; each is looked up
        // only to attach its handler.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
        view7f0904c5 = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier click is still
        // pending in the same main-loop pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_back();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'll_weixin'");
        view7f0903a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_weixin();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhifubao, "method 'll_zhifubao'");
        view7f0903af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_zhifubao();
            }
        });
        // tv_queding starts the payment request, so the debounce keeps a fast double tap from
        // reaching it twice in one pass.
        view = Utils.findRequiredView(source, R.id.tv_queding, "method 'tv_queding'");
        view7f0906b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_queding();
            }
        });
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        // A second unbind fails loudly instead of clearing bindings that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields, so code running after unbind sees null rather than
        // detached views.
        target.recy_money_view = null;
        target.tv_zhuanshiAll = null;
        target.et_money_shuru = null;
        target.iv_weixinzhifu = null;
        target.iv_zhifubaozhifu = null;
        target.tv_chongzhiBL = null;
        target.tv_title = null;
        target.tv_zhuanshi = null;
        target.vip_pay = null;

        // Removing each listener drops the anonymous class's reference to the activity, so these
        // views no longer keep it reachable.
        view7f0904c5.setOnClickListener(null);
        view7f0904c5 = null;
        view7f0903a3.setOnClickListener(null);
        view7f0903a3 = null;
        view7f0903af.setOnClickListener(null);
        view7f0903af = null;
        view7f0906b2.setOnClickListener(null);
        view7f0906b2 = null;
    }
}
