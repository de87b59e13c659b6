// Stands in for SmartRefreshLayout v1's api.RefreshLayout (not served): v2's RefreshLayout under
// v1's name.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
