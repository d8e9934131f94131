/*
 * Wires RedPacketRecordActivity's annotated view fields and click handlers to views in its layout,
 * and undoes that wiring in unbind. The constructor looks up each required view, casts it into the
 * activity's field, and keeps the clickable views so unbind can detach their listeners. unbind may
 * be called only once per binding.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class RedPacketRecordActivity_ViewBinding implements Unbinder {
  private RedPacketRecordActivity target;

  private View tvRedPackSDView;
  private View tvRedPackSendView;
  private View rlCloseView;

  public RedPacketRecordActivity_ViewBinding(RedPacketRecordActivity target) {
    // The activity form searches from the window's decor view, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RedPacketRecordActivity_ViewBinding(final RedPacketRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_redPackSD, "field 'tv_redPackSD' and method 'tv_redPackSD'");
    target.tv_redPackSD = Utils.castView(view, R.id.tv_redPackSD, "field 'tv_redPackSD'", TextView.class);
    tvRedPackSDView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so each
    // handler runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_redPackSD();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_redPackSend, "field 'tv_redPackSend' and method 'tv_redPackSend'");
    target.tv_redPackSend = Utils.castView(view, R.id.tv_redPackSend, "field 'tv_redPackSend'", TextView.class);
    tvRedPackSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_redPackSend();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'rl_close'");
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_close();
      }
    });
  }

  @Override
  public void unbind() {
    RedPacketRecordActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_redPackSD = null;
    target.tv_redPackSend = null;
    target.mViewPager = null;

    // Removing the listeners drops the anonymous classes that hold the final target, so they no
    // longer keep a reference to the activity.
    tvRedPackSDView.setOnClickListener(null);
    tvRedPackSDView = null;
    tvRedPackSendView.setOnClickListener(null);
    tvRedPackSendView = null;
    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
  }
}
