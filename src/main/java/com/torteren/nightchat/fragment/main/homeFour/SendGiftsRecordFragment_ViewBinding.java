/*
 * Finds each required view in source by id and stores it in the fragment's package-private fields.
 * unbind later clears those fields, which the fragment's asynchronous callbacks guard against with
 * null checks.
 */
package com.torteren.nightchat.fragment.main.homeFour;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SendGiftsRecordFragment_ViewBinding implements Unbinder {
  private SendGiftsRecordFragment target;

  @UiThread
  public SendGiftsRecordFragment_ViewBinding(SendGiftsRecordFragment target, View source) {
    this.target = target;

    target.recyview_Account = Utils.findRequiredViewAsType(source, R.id.recyview_Account, "field 'recyview_Account'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    SendGiftsRecordFragment target = this.target;
    // A second unbind throws, since the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyview_Account = null;
    target.smartrefreshlayout = null;
    target.stateLayout = null;
  }
}
