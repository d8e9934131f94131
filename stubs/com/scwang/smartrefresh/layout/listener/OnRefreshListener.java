// Stand-in for SmartRefreshLayout's old com.scwang.smartrefresh.layout.listener.OnRefreshListener
// (the old package's SmartRefreshLayout adapts it to the served kernel's listener).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
