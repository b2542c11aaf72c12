// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.listener): working replacement.
// Told when the user pulls the content up past the footer at its end.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
