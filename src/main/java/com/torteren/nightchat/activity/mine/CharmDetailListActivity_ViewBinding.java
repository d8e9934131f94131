/*
 * Finds the activity's RecyclerView, SmartRefreshLayout and StateLayout by id and assigns them to
 * its fields, then sets them back to null on unbind. The one-argument constructor searches the
 * window's decor view, and findRequiredViewAsType fails when an id is missing or the view has
 * another type.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CharmDetailListActivity_ViewBinding implements Unbinder {
  private CharmDetailListActivity target;

  public CharmDetailListActivity_ViewBinding(CharmDetailListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CharmDetailListActivity_ViewBinding(CharmDetailListActivity target, View source) {
    this.target = target;

    target.recyview_blackList = Utils.findRequiredViewAsType(source, R.id.recyview_blackList, "field 'recyview_blackList'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    CharmDetailListActivity target = this.target;
    // Can be called only once, because the first call nulls target and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyview_blackList = null;
    target.smartrefreshlayout = null;
    target.stateLayout = null;
  }
}
