/*
 * Wires IMMessageListFragment to its layout. The constructor finds five required views by id,
 * casts them and stores them in the fragment's fields, then attaches click handlers to two more
 * views that call the fragment's rl_messageYD and ll_systemMessage methods. Those two clickable
 * views are kept in this object's own fields so that unbind can detach their listeners later.
 * unbind nulls every field the constructor set and drops the fragment reference.
 */
package com.torteren.nightchat.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.tencent.qcloudnew.tim.uikit.modules.conversation.ConversationLayout;

public class IMMessageListFragment_ViewBinding implements Unbinder {
  private IMMessageListFragment target;

  /**
   * Kept only so unbind can remove the listener set below; the fragment itself has no field for
   * this view.
   */
  private View rlMessageYDView;

  private View llSystemMessageView;

  public IMMessageListFragment_ViewBinding(final IMMessageListFragment target, View source) {
    this.target = target;

    target.mConversationLayout = Utils.findRequiredViewAsType(source, R.id.conversation_layout, "field 'mConversationLayout'", ConversationLayout.class);
    target.user_linyout = Utils.findRequiredViewAsType(source, R.id.user_linyout, "field 'user_linyout'", RelativeLayout.class);
    target.tv_systemTime = Utils.findRequiredViewAsType(source, R.id.tv_systemTime, "field 'tv_systemTime'", TextView.class);
    target.tv_systemTitle = Utils.findRequiredViewAsType(source, R.id.tv_systemTitle, "field 'tv_systemTitle'", TextView.class);
    target.iv_xiaoxiZW = Utils.findRequiredViewAsType(source, R.id.iv_xiaoxiZW, "field 'iv_xiaoxiZW'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_messageYD, "method 'rl_messageYD'");
    rlMessageYDView = view;
    // DebouncingOnClickListener folds rapid repeated taps into one doClick, so a double tap calls
    // the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rl_messageYD();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_systemMessage, "method 'll_systemMessage'");
    llSystemMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ll_systemMessage();
      }
    });
  }

  @Override
  public void unbind() {
    IMMessageListFragment target = this.target;
    // A second unbind finds target already null and throws, so the fields below are cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConversationLayout = null;
    target.user_linyout = null;
    target.tv_systemTime = null;
    target.tv_systemTitle = null;
    target.iv_xiaoxiZW = null;

    // Removing the listeners drops the anonymous handlers, which each capture the fragment.
    rlMessageYDView.setOnClickListener(null);
    rlMessageYDView = null;
    llSystemMessageView.setOnClickListener(null);
    llSystemMessageView = null;
  }
}
