/*
 * ButterKnife binding for VoiceRoomSCFragment. The constructor finds the refresh layout, recycler
 * view and state layout in the inflated view and writes them into the fragment. unbind nulls those
 * fields and its own target.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VoiceRoomSCFragment_ViewBinding implements Unbinder {
  private VoiceRoomSCFragment target;

  public VoiceRoomSCFragment_ViewBinding(VoiceRoomSCFragment target, View source) {
    this.target = target;

    // Throws with the quoted field name if the id is missing or the view is of another type.
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.recy_LiveRoomView = Utils.findRequiredViewAsType(source, R.id.recy_LiveRoomView, "field 'recy_LiveRoomView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    VoiceRoomSCFragment target = this.target;
    // The target is cleared after the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartrefreshlayout = null;
    target.recy_LiveRoomView = null;
    target.stateLayout = null;
  }
}
