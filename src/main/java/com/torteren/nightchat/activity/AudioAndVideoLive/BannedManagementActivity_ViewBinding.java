/*
 * Binds three views from the activity's layout into its fields and clears them again on unbind.
 * The one-argument constructor searches the whole window's decor view, while the two-argument one
 * searches under the given root. Each lookup fails at once if the id is absent or the view has
 * another type.
 */
package com.torteren.nightchat.activity.AudioAndVideoLive;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BannedManagementActivity_ViewBinding implements Unbinder {
  private BannedManagementActivity target;

  public BannedManagementActivity_ViewBinding(BannedManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BannedManagementActivity_ViewBinding(BannedManagementActivity target, View source) {
    this.target = target;

    target.recyview_blackList = Utils.findRequiredViewAsType(source, R.id.recyview_blackList, "field 'recyview_blackList'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    BannedManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind call hit the exception above.
    this.target = null;

    target.recyview_blackList = null;
    target.smartrefreshlayout = null;
    target.stateLayout = null;
  }
}
