/*
 * Binds SearchRoomFragment's list, refresh layout and state layout from the inflated view tree,
 * and each lookup throws if its id is missing or the view has another class. unbind clears all
 * three fields and the stored fragment, and a second call throws IllegalStateException.
 */
package com.torteren.nightchat.fragment.main.homeOne;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchRoomFragment_ViewBinding implements Unbinder {
    private SearchRoomFragment target;

    public SearchRoomFragment_ViewBinding(SearchRoomFragment target, View source) {
        this.target = target;
        target.recy_SearchView = Utils.findRequiredViewAsType(source, R.id.recy_SearchView, "field 'recy_SearchView'", RecyclerView.class);
        target.smartrefreshlayout_atten = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout_atten, "field 'smartrefreshlayout_atten'", SmartRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    }

    @Override
    public void unbind() {
        SearchRoomFragment searchRoomFragment = this.target;
        if (searchRoomFragment != null) {
            // Clearing target first is what makes a repeated unbind reach the throw below.
            this.target = null;
            searchRoomFragment.recy_SearchView = null;
            searchRoomFragment.smartrefreshlayout_atten = null;
            searchRoomFragment.stateLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
