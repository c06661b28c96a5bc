// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no reachable registry
// serves: the layout that the listeners and creators receive.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
