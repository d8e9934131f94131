/*
 * Finds the fragment's RecyclerView, SmartRefreshLayout and StateLayout by id in the inflated view
 * and assigns them to its fields. Utils.findRequiredViewAsType fails if an id is missing or has
 * the wrong type. unbind nulls those fields and the target so the views are released.
 */
package com.torteren.nightchat.fragment.main.homeTwo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicAttentionFragment_ViewBinding implements Unbinder {
    private DynamicAttentionFragment target;

    public DynamicAttentionFragment_ViewBinding(DynamicAttentionFragment target, View source) {
        this.target = target;

        target.recyClerView = Utils.findRequiredViewAsType(source, R.id.recyClerView, "field 'recyClerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    }

    @Override
    public void unbind() {
        DynamicAttentionFragment target = this.target;
        // A second unbind call throws, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyClerView = null;
        target.mRefreshLayout = null;
        target.stateLayout = null;
    }
}
