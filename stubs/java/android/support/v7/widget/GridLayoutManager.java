// Stand-in for the Android support RecyclerView library (android.support.v7.widget): working
// replacement. GridLayoutManager lays the RecyclerView's items out in rows of spanCount equal
// columns, top to bottom; a row is as tall as its tallest item. Subclasses may override
// canScrollVertically() to stop the scrolling (the app's MyGridLayoutManager does).
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        mSpanCount = spanCount;
    }

    @Override
    int getSpanCount() {
        return mSpanCount;
    }
}
