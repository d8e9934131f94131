/*
 * Wires AutonymApproveActivity's annotated fields and click handlers to views in its layout, and
 * undoes that wiring in unbind. The one-argument constructor searches the window's decor view. The
 * two-argument one looks up each view by id, fails at once if a required view is absent, and keeps
 * the three clickable views so their listeners can be removed later.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class AutonymApproveActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null here marks the binding as released.
   */
  private AutonymApproveActivity target;

  /**
   * Held only so unbind can detach this view's click listener.
   */
  private View view7f090389;

  private View view7f090388;

  private View view7f0906b2;

  public AutonymApproveActivity_ViewBinding(AutonymApproveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutonymApproveActivity_ViewBinding(final AutonymApproveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.iv_shengz_z = Utils.findRequiredViewAsType(source, R.id.iv_shengz_z, "field 'iv_shengz_z'", ImageView.class);
    target.iv_shengfenz_f = Utils.findRequiredViewAsType(source, R.id.iv_shengfenz_f, "field 'iv_shengfenz_f'", ImageView.class);
    target.et_fenzheng = Utils.findRequiredViewAsType(source, R.id.et_fenzheng, "field 'et_fenzheng'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_shimingrenzShuoming = Utils.findRequiredViewAsType(source, R.id.tv_shimingrenzShuoming, "field 'tv_shimingrenzShuoming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shenfenz_zheng, "method 'll_shenfenz_zheng'");
    view7f090389 = view;
    // DebouncingOnClickListener ignores a rapid repeat click, so a quick double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_shenfenz_zheng();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shenfenz_fan, "method 'll_shenfenz_fan'");
    view7f090388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_shenfenz_fan();
      }
    });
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
    AutonymApproveActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_shengz_z = null;
    target.iv_shengfenz_f = null;
    target.et_fenzheng = null;
    target.et_name = null;
    target.tv_shimingrenzShuoming = null;

    // Each listener is removed so the anonymous classes no longer reference the activity.
    view7f090389.setOnClickListener(null);
    view7f090389 = null;
    view7f090388.setOnClickListener(null);
    view7f090388 = null;
    view7f0906b2.setOnClickListener(null);
    view7f0906b2 = null;
  }
}
