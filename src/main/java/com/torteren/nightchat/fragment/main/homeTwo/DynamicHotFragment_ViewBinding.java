/*
 * Connects DynamicHotFragment's three view fields to the views with matching ids in source,
 * failing if any view is missing or of the wrong type. The target is kept so unbind can null those
 * fields again. A second unbind throws IllegalStateException, because the first call clears the
 * target reference.
 */
package com.torteren.nightchat.fragment.main.homeTwo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicHotFragment_ViewBinding implements Unbinder {
  private DynamicHotFragment target;

  public DynamicHotFragment_ViewBinding(DynamicHotFragment target, View source) {
    this.target = target;

    target.recyClerView = Utils.findRequiredViewAsType(source, R.id.recyClerView, "field 'recyClerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    DynamicHotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyClerView = null;
    target.mRefreshLayout = null;
    target.stateLayout = null;
  }
}
