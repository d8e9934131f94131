/*
 * Binds PictureFrameFragment's five view fields and its pay button from the inflated view, and
 * clears them again on unbind. The constructor looks up each id with Utils.findRequiredView or
 * findRequiredViewAsType, which fails when a view is missing or has the wrong type. The pay button
 * gets a DebouncingOnClickListener that forwards to target.tv_PayBuy(). unbind may run only once,
 * because a second call finds target already null and throws.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PictureFrameFragment_ViewBinding implements Unbinder {
  private PictureFrameFragment target;

  /**
   * Kept so unbind can remove the click listener from the pay button.
   */
  private View view7f0905db;

  public PictureFrameFragment_ViewBinding(final PictureFrameFragment target, View source) {
    this.target = target;

    View view;
    target.recyview_react = Utils.findRequiredViewAsType(source, R.id.recyview_react, "field 'recyview_react'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.tv_zhuanshi = Utils.findRequiredViewAsType(source, R.id.tv_zhuanshi, "field 'tv_zhuanshi'", TextView.class);
    target.tv_shiyongQX = Utils.findRequiredViewAsType(source, R.id.tv_shiyongQX, "field 'tv_shiyongQX'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_PayBuy, "method 'tv_PayBuy'");
    view7f0905db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_PayBuy();
      }
    });
  }

  @Override
  public void unbind() {
    PictureFrameFragment target = this.target;
    // A second unbind call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyview_react = null;
    target.smartrefreshlayout = null;
    target.stateLayout = null;
    target.tv_zhuanshi = null;
    target.tv_shiyongQX = null;

    // Removing the listener drops the button's reference to the fragment through the anonymous
    // listener.
    view7f0905db.setOnClickListener(null);
    view7f0905db = null;
  }
}
