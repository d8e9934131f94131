// Stand-in for SmartRefreshLayout's old com.scwang.smartrefresh.layout.api.RefreshLayout: the served
// kernel's RefreshLayout (com.scwang.smart.refresh.layout.api) under the old name.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
