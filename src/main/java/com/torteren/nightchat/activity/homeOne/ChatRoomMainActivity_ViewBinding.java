/*
 * Binds ChatRoomMainActivity's tab indicator and pager fields to its layout and routes debounced
 * clicks on rl_back to the activity's rl_back method. unbind clears those fields and detaches the
 * listener. It throws if called a second time, because the cleared target field marks the binding
 * as already released.
 */
package com.torteren.nightchat.activity.homeOne;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.magicindicator.MagicIndicator;

public class ChatRoomMainActivity_ViewBinding implements Unbinder {
  private ChatRoomMainActivity target;

  private View rlBackClickView;

  @UiThread
  public ChatRoomMainActivity_ViewBinding(ChatRoomMainActivity target) {
    // Uses the window's decor view, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomMainActivity_ViewBinding(final ChatRoomMainActivity target, View source) {
    this.target = target;

    View view;
    target.magic_tab = Utils.findRequiredViewAsType(source, R.id.magic_tab, "field 'magic_tab'", MagicIndicator.class);
    target.viewpager_home_tab = Utils.findRequiredViewAsType(source, R.id.viewpager_home_tab, "field 'viewpager_home_tab'", ViewPager.class);
    // rl_back has no field on the activity; the view is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    rlBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later unbind call fail the null check.
    ChatRoomMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magic_tab = null;
    target.viewpager_home_tab = null;

    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
  }
}
