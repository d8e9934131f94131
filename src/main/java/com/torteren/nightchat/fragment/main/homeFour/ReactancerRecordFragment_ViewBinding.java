/*
 * Connects the three view fields of ReactancerRecordFragment to the views with matching ids inside
 * source, and sets them back to null in unbind. The fragment's code reads these fields, so they
 * must be filled before its initView runs.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReactancerRecordFragment_ViewBinding implements Unbinder {
  private ReactancerRecordFragment target;

  public ReactancerRecordFragment_ViewBinding(ReactancerRecordFragment target, View source) {
    this.target = target;

    // Fails with the quoted field name in the message if the id is missing or the view is not of
    // the given class.
    target.recyview_react = Utils.findRequiredViewAsType(source, R.id.recyview_react, "field 'recyview_react'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    ReactancerRecordFragment target = this.target;
    // unbind works only once; a second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyview_react = null;
    target.smartrefreshlayout = null;
    target.stateLayout = null;
  }
}
