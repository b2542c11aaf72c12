// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.listener): working replacement.
// Told when the user pulls the content down past the header (or autoRefresh is called).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
