// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.api): working replacement. The
// refresh layout as its listeners see it: the view itself, and the calls that end a refresh or a
// load-more and say whether more data can come.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {

    /** The refresh layout's own view. */
    ViewGroup getLayout();

    /** Ends the refresh: the header closes. */
    RefreshLayout finishRefresh();

    /** Ends the load-more: the footer closes. */
    RefreshLayout finishLoadMore();

    /** With true, a pull-up shows "没有更多数据了" and loads nothing more. */
    RefreshLayout setNoMoreData(boolean noMoreData);
}
