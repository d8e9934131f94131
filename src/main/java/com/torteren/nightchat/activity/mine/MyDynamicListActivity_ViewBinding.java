/*
 * Binds MyDynamicListActivity's RecyclerView, SmartRefreshLayout and StateLayout from a view tree
 * into the activity's fields. No click handlers are wired here. unbind nulls the three fields and
 * throws if the binding was already cleared.
 */
package com.torteren.nightchat.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torteren.nightchat.R;
import com.torteren.nightchat.utils.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDynamicListActivity_ViewBinding implements Unbinder {
    private MyDynamicListActivity target;

    public MyDynamicListActivity_ViewBinding(MyDynamicListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each view is required and type-checked, so a missing id or a wrong view class fails at bind
     * time. The one-argument constructor passes the window's decor view as the source.
     */
    public MyDynamicListActivity_ViewBinding(MyDynamicListActivity target, View source) {
        this.target = target;

        target.recyview_dynamicList = Utils.findRequiredViewAsType(source, R.id.recyview_dynamicList, "field 'recyview_dynamicList'", RecyclerView.class);
        target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshlayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    }

    @Override
    public void unbind() {
        MyDynamicListActivity target = this.target;
        // Nulling target before the fields makes any second unbind call throw instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyview_dynamicList = null;
        target.smartrefreshlayout = null;
        target.stateLayout = null;
    }
}
