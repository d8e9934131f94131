/*
 * Sets DynamicNewFragment's three bound view fields from views found by id under the given root.
 * ButterKnife's findRequiredViewAsType throws if a view is missing or has the wrong type. unbind
 * sets the fields back to null and may run only once.
 */
package com.torteren.nightchat.fragment.main.homeTwo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicNewFragment_ViewBinding implements Unbinder {
  private DynamicNewFragment target;

  public DynamicNewFragment_ViewBinding(DynamicNewFragment target, View source) {
    this.target = target;

    target.recyClerView = Utils.findRequiredViewAsType(source, R.id.recyClerView, "field 'recyClerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    DynamicNewFragment target = this.target;
    // The target is cleared on the first call, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyClerView = null;
    target.mRefreshLayout = null;
    target.stateLayout = null;
  }
}
