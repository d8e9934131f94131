/*
 * Finds the RecyclerView, SmartRefreshLayout and StateLayout by id and stores them in the
 * activity's fields, then nulls them on unbind. The one-argument constructor searches the window's
 * decor view, and a missing id or a wrong view type makes findRequiredViewAsType fail.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentsNoticeActivity_ViewBinding implements Unbinder {
  private CommentsNoticeActivity target;

  public CommentsNoticeActivity_ViewBinding(CommentsNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentsNoticeActivity_ViewBinding(CommentsNoticeActivity target, View source) {
    this.target = target;

    target.recyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyView'", RecyclerView.class);
    target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    CommentsNoticeActivity target = this.target;
    // A repeated unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyView = null;
    target.smartrefreshlayout = null;
    target.stateLayout = null;
  }
}
