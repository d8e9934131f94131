/*
 * Looks up MoneyConversionActivity's total-amount text, amount input and confirm button in a view
 * tree and stores the first two in the activity's fields. The confirm button is wired to the
 * activity's tv_queding method through a debouncing click listener. unbind clears every reference
 * it set and can run only once.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class MoneyConversionActivity_ViewBinding implements Unbinder {
    private MoneyConversionActivity target;
    private View tvQuedingView;

    /**
     * The single-argument form searches the whole window through its decor view, so the layout
     * must already be set on the activity.
     */
    public MoneyConversionActivity_ViewBinding(MoneyConversionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MoneyConversionActivity_ViewBinding(final MoneyConversionActivity target, View source) {
        this.target = target;

        target.tv_moneyAll = Utils.findRequiredViewAsType(source, R.id.tv_moneyAll, "field 'tv_moneyAll'", TextView.class);
        target.et_money_shuru = Utils.findRequiredViewAsType(source, R.id.et_money_shuru, "field 'et_money_shuru'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_queding, "method 'tv_queding'");
        tvQuedingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_queding();
            }
        });
    }

    @Override
    public void unbind() {
        MoneyConversionActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of touching views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_moneyAll = null;
        target.et_money_shuru = null;

        // The button is kept in its own field so that its listener, which holds the activity, can
        // be detached here.
        tvQuedingView.setOnClickListener(null);
        tvQuedingView = null;
    }
}
