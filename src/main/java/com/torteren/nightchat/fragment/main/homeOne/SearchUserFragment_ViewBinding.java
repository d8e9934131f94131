/*
 * Butter Knife binding for SearchUserFragment. The constructor finds the recycler view, refresh
 * layout and state layout in the given root view and assigns them to the fragment's fields. unbind
 * sets those fields back to null, and a second unbind throws IllegalStateException because the
 * first call cleared the target.
 */
package com.torteren.nightchat.fragment.main.homeOne;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchUserFragment_ViewBinding implements Unbinder {
  private SearchUserFragment target;

  @UiThread
  public SearchUserFragment_ViewBinding(SearchUserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the string
    // names the field in that error.
    target.recy_SearchView = Utils.findRequiredViewAsType(source, R.id.recy_SearchView, "field 'recy_SearchView'", RecyclerView.class);
    target.smartrefreshlayout_atten = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout_atten, "field 'smartrefreshlayout_atten'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recy_SearchView = null;
    target.smartrefreshlayout_atten = null;
    target.stateLayout = null;
  }
}
