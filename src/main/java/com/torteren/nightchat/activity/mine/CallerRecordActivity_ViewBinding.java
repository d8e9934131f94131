/*
 * Binds CallerRecordActivity's list, refresh layout and state layout fields by id from a source
 * view, and clears them again in unbind. The one-argument constructor uses the activity window's
 * decor view as that source.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CallerRecordActivity_ViewBinding implements Unbinder {
  private CallerRecordActivity target;

  public CallerRecordActivity_ViewBinding(CallerRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallerRecordActivity_ViewBinding(CallerRecordActivity target, View source) {
    this.target = target;

    target.recyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyView'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    CallerRecordActivity target = this.target;
    // A second unbind throws, since the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the activity's network callbacks guard against with their null
    // checks.
    target.recyView = null;
    target.smartrefreshlayout = null;
    target.stateLayout = null;
  }
}
