/*
 * Connects MineOpenVipActivity's view fields and click handlers to views under a root, and undoes
 * this in unbind. The constructor finds each required id under source, casts it, and assigns it to
 * the activity's package-visible fields. tv_openVip and rl_close both route clicks to
 * OncClickEven. Those two views are kept so unbind can remove their listeners after clearing the
 * fields.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.nightchat.R;

public class MineOpenVipActivity_ViewBinding implements Unbinder {
  private MineOpenVipActivity target;

  private View tvOpenVipView;
  private View rlCloseView;

  /**
   * Uses the window's decor view as the root, so the content layout must already be set when this
   * runs.
   */
  public MineOpenVipActivity_ViewBinding(MineOpenVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineOpenVipActivity_ViewBinding(final MineOpenVipActivity target, View source) {
    this.target = target;

    View view;
    target.recy_zuanshuView = Utils.findRequiredViewAsType(source, R.id.recy_zuanshuView, "field 'recy_zuanshuView'", RecyclerView.class);
    target.recy_viewTitle = Utils.findRequiredViewAsType(source, R.id.recy_viewTitle, "field 'recy_viewTitle'", RecyclerView.class);
    target.iv_vipImage = Utils.findRequiredViewAsType(source, R.id.iv_vipImage, "field 'iv_vipImage'", ImageView.class);
    target.tv_Nick = Utils.findRequiredViewAsType(source, R.id.tv_Nick, "field 'tv_Nick'", TextView.class);
    target.image_heard = Utils.findRequiredViewAsType(source, R.id.image_heard, "field 'image_heard'", SimpleDraweeView.class);
    target.tv_vipDJ = Utils.findRequiredViewAsType(source, R.id.tv_vipDJ, "field 'tv_vipDJ'", TextView.class);
    target.tv_vipSj = Utils.findRequiredViewAsType(source, R.id.tv_vipSj, "field 'tv_vipSj'", TextView.class);
    target.tv_VipTime = Utils.findRequiredViewAsType(source, R.id.tv_VipTime, "field 'tv_VipTime'", TextView.class);
    // tv_openVip is both a field and a click target, so it is found once, cast for the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_openVip, "field 'tv_openVip' and method 'OncClickEven'");
    target.tv_openVip = Utils.castView(view, R.id.tv_openVip, "field 'tv_openVip'", TextView.class);
    tvOpenVipView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-arms, which keeps a
    // double tap from opening two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OncClickEven(p0);
      }
    });
    // rl_close is only a click target, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'OncClickEven'");
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OncClickEven(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineOpenVipActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_zuanshuView = null;
    target.recy_viewTitle = null;
    target.iv_vipImage = null;
    target.tv_Nick = null;
    target.image_heard = null;
    target.tv_vipDJ = null;
    target.tv_vipSj = null;
    target.tv_VipTime = null;
    target.tv_openVip = null;

    // Removing listeners drops their references to the activity held by the views.
    tvOpenVipView.setOnClickListener(null);
    tvOpenVipView = null;
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
  }
}
