/*
 * Looks up the fragment's four bound views by id in the inflated layout and assigns them to its
 * fields, failing if a required view is missing or has the wrong type. unbind sets those fields
 * back to null.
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

public class MyFansFragment_ViewBinding implements Unbinder {
  private MyFansFragment target;

  public MyFansFragment_ViewBinding(MyFansFragment target, View source) {
    this.target = target;

    target.recy_View = Utils.findRequiredViewAsType(source, R.id.recy_View, "field 'recy_View'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.et_seachFS = Utils.findRequiredViewAsType(source, R.id.et_seachFS, "field 'et_seachFS'", EditText.class);
  }

  @Override
  public void unbind() {
    MyFansFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws. The nulled fields are
    // what the fragment's callbacks test before they touch the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_View = null;
    target.smartrefreshlayout = null;
    target.stateLayout = null;
    target.et_seachFS = null;
  }
}
