// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.api.RefreshKernel): the
// handle a header receives in onInitialized. The app only receives it, so it has no members.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
