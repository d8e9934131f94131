/*
 * Fills MyAttentionFragment's four bound view fields by looking up their ids in the given root
 * view, then sets them back to null on unbind.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAttentionFragment_ViewBinding implements Unbinder {
  private MyAttentionFragment target;

  public MyAttentionFragment_ViewBinding(MyAttentionFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type, and the quoted
    // field name is used in that error.
    target.recy_View = Utils.findRequiredViewAsType(source, R.id.recy_View, "field 'recy_View'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.et_seachGZ = Utils.findRequiredViewAsType(source, R.id.et_seachGZ, "field 'et_seachGZ'", EditText.class);
  }

  @Override
  public void unbind() {
    MyAttentionFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's callbacks null-check smartrefreshlayout and stateLayout, so responses that
    // arrive after unbind skip those views.
    target.recy_View = null;
    target.smartrefreshlayout = null;
    target.stateLayout = null;
    target.et_seachGZ = null;
  }
}
