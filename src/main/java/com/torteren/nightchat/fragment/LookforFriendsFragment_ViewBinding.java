/*
 * Binds the fragment's three annotated view fields from its root view and routes clicks on the
 * filter button to rl_roomCJ(); unbind reverses both.
 */
package com.torteren.nightchat.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LookforFriendsFragment_ViewBinding implements Unbinder {
  private LookforFriendsFragment target;

  private View rlRoomCJView;

  public LookforFriendsFragment_ViewBinding(LookforFriendsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name in its message if the view is missing or of the
    // wrong type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recy_videolive_view = Utils.findRequiredViewAsType(source, R.id.recy_videolive_view, "field 'recy_videolive_view'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_roomCJ, "method 'rl_roomCJ'");
    rlRoomCJView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps opens only one
    // popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_roomCJ();
      }
    });
  }

  @Override
  public void unbind() {
    LookforFriendsFragment target = this.target;
    // A second unbind throws; nulling the fields is why the fragment's network callbacks check its
    // views for null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recy_videolive_view = null;
    target.stateLayout = null;

    rlRoomCJView.setOnClickListener(null);
    rlRoomCJView = null;
  }
}
