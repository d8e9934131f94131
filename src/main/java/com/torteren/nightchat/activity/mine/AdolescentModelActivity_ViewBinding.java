/*
 * Finds the youth-mode screen's icon, title, two indicator views and button under the source root
 * and assigns them to the activity's fields. The button calls its handler through a debounced
 * listener. unbind clears every field and the button's listener.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class AdolescentModelActivity_ViewBinding implements Unbinder {
  private AdolescentModelActivity target;

  private View tvQuedingView;

  public AdolescentModelActivity_ViewBinding(AdolescentModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdolescentModelActivity_ViewBinding(final AdolescentModelActivity target,
      View source) {
    this.target = target;

    View view;
    target.iv_qingshaoIcon = Utils.findRequiredViewAsType(source, R.id.iv_qingshaoIcon, "field 'iv_qingshaoIcon'", ImageView.class);
    target.tv_qsnTitle = Utils.findRequiredViewAsType(source, R.id.tv_qsnTitle, "field 'tv_qsnTitle'", TextView.class);
    target.tv_viewOne = Utils.findRequiredViewAsType(source, R.id.tv_viewOne, "field 'tv_viewOne'", TextView.class);
    target.tv_viewTwo = Utils.findRequiredViewAsType(source, R.id.tv_viewTwo, "field 'tv_viewTwo'", TextView.class);
    // The button is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept in tvQuedingView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_queding, "field 'tv_queding' and method 'tv_queding'");
    target.tv_queding = Utils.castView(view, R.id.tv_queding, "field 'tv_queding'", TextView.class);
    tvQuedingView = view;
    // The debouncing listener keeps a rapid double tap from running tv_queding, and so starting
    // the next screen, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_queding();
      }
    });
  }

  @Override
  public void unbind() {
    AdolescentModelActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qingshaoIcon = null;
    target.tv_qsnTitle = null;
    target.tv_viewOne = null;
    target.tv_viewTwo = null;
    target.tv_queding = null;

    tvQuedingView.setOnClickListener(null);
    tvQuedingView = null;
  }
}
