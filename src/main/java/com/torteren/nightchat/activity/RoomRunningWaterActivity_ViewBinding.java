/*
 * Binds RoomRunningWaterActivity's two lists and two empty-state images from its layout and routes
 * clicks on the back view to rl_back. The back view is kept here so that unbind can detach its
 * listener. unbind nulls the activity's four view fields and throws if called a second time.
 */
package com.torteren.nightchat.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;

public class RoomRunningWaterActivity_ViewBinding implements Unbinder {
  private RoomRunningWaterActivity target;

  private View view2131297463;

  /**
   * Looks up every view under the window's decor view, so this constructor needs the activity's
   * content view set first.
   */
  public RoomRunningWaterActivity_ViewBinding(RoomRunningWaterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomRunningWaterActivity_ViewBinding(final RoomRunningWaterActivity target, View source) {
    this.target = target;

    target.recy_roomLS = Utils.findRequiredViewAsType(source, R.id.recy_roomLS, "field 'recy_roomLS'", RecyclerView.class);
    target.recy_ItemLS = Utils.findRequiredViewAsType(source, R.id.recy_ItemLS, "field 'recy_ItemLS'", RecyclerView.class);
    target.iv_kongBottom = Utils.findRequiredViewAsType(source, R.id.iv_kongBottom, "field 'iv_kongBottom'", ImageView.class);
    target.iv_kongTop = Utils.findRequiredViewAsType(source, R.id.iv_kongTop, "field 'iv_kongTop'", ImageView.class);
    // This view is not a field on the activity. It is held here only so unbind can remove its
    // debounced listener.
    view2131297463 = Utils.findRequiredView(source, R.id.rl_back, "method 'rl_back'");
    view2131297463.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_back();
      }
    });
  }

  @Override
  public void unbind() {
    RoomRunningWaterActivity target = this.target;
    // Clearing target right after this check makes any later unbind call fail here.
    if(target == null) { throw new IllegalStateException("Bindings already cleared."); }
    this.target = null;

    target.recy_roomLS = null;
    target.recy_ItemLS = null;
    target.iv_kongBottom = null;
    target.iv_kongTop = null;

    // Removing the listener drops its reference to the activity before this field is cleared.
    view2131297463.setOnClickListener(null);
    view2131297463 = null;
  }
}
