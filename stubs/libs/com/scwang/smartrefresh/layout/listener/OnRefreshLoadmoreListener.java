// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener),
// which is not served here: the callbacks the app implements.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener {

    /** Pulled down (or autoRefresh): reload from the first page. */
    void onRefresh(RefreshLayout refreshLayout);

    /** Pulled up at the end of the content: load the next page. */
    void onLoadmore(RefreshLayout refreshLayout);
}
