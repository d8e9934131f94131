/*
 * ButterKnife binding for InviteFriendsActivity. It stores five TextViews found by id in the
 * activity's fields. It sends taps on the copy text to tv_copy() and taps on the invite button to
 * iv_ljyaoqing(). unbind() nulls the fields, removes both listeners and rejects a second call.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  /**
   * Holds the copy view so that unbind can remove its listener.
   */
  private View view7f090635;

  /**
   * Holds the invite button, which has no field in the activity; this reference is the only one,
   * and unbind needs it to remove the listener.
   */
  private View view7f0902a4;

  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.tv_yaoqingma = Utils.findRequiredViewAsType(source, R.id.tv_yaoqingma, "field 'tv_yaoqingma'", TextView.class);
    target.tv_PeoleNum = Utils.findRequiredViewAsType(source, R.id.tv_PeoleNum, "field 'tv_PeoleNum'", TextView.class);
    target.tv_JIangliMoney = Utils.findRequiredViewAsType(source, R.id.tv_JIangliMoney, "field 'tv_JIangliMoney'", TextView.class);
    target.tv_yaoqingGZ = Utils.findRequiredViewAsType(source, R.id.tv_yaoqingGZ, "field 'tv_yaoqingGZ'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tv_copy' and method 'tv_copy'");
    target.tv_copy = Utils.castView(view, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    view7f090635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_copy();
      }
    });
    // Looked up only for its click method, so a missing view fails here with that message.
    view = Utils.findRequiredView(source, R.id.iv_ljyaoqing, "method 'iv_ljyaoqing'");
    view7f0902a4 = view;
    // DebouncingOnClickListener lets through one click and drops repeats that arrive right after
    // it, so a quick double tap does not open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_ljyaoqing();
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // Throws if bindings were already cleared, so unbind must run at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_yaoqingma = null;
    target.tv_PeoleNum = null;
    target.tv_JIangliMoney = null;
    target.tv_yaoqingGZ = null;
    target.tv_copy = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view7f090635.setOnClickListener(null);
    view7f090635 = null;
    view7f0902a4.setOnClickListener(null);
    view7f0902a4 = null;
  }
}
