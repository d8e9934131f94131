/*
 * Binds VideoRoomLiveFragment's three view fields to the views with ids refresh,
 * recy_videolive_view and state_layout inside the given root view; the lookup fails if any of them
 * is missing or has the wrong type. unbind nulls those fields and the stored fragment.
 */
package com.torteren.nightchat.fragment.main.homeCenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoRoomLiveFragment_ViewBinding implements Unbinder {
  private VideoRoomLiveFragment target;

  public VideoRoomLiveFragment_ViewBinding(VideoRoomLiveFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recy_videolive_view = Utils.findRequiredViewAsType(source, R.id.recy_videolive_view, "field 'recy_videolive_view'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    VideoRoomLiveFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's network callbacks skip the refresh layout and the state layout
    // through their null checks.
    target.mRefreshLayout = null;
    target.recy_videolive_view = null;
    target.stateLayout = null;
  }
}
