// Stand-in for the Android support RecyclerView library (android.support.v7.widget): working
// replacement. LinearLayoutManager stacks the RecyclerView's items one after another, top to
// bottom (VERTICAL, the default) or left to right (HORIZONTAL), each item's decoration offsets
// around it; it scrolls along that direction. GridLayoutManager reuses it with several items per
// row.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int mOrientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientation = orientation;
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    /** The first adapter position whose view shows at least in part, or RecyclerView.NO_POSITION. */
    public int findFirstVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.findFirstVisibleItemPosition();
    }

    /** The last adapter position whose view shows at least in part, or RecyclerView.NO_POSITION. */
    public int findLastVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.findLastVisibleItemPosition();
    }

    /** Items side by side across the scroll direction; 1 for a plain list. */
    int getSpanCount() {
        return 1;
    }

    /**
     * Lays the items out in lines of getSpanCount() cells along the scroll direction ("main"
     * axis). Across it ("cross" axis) each cell gets an equal share of the RecyclerView's room (or,
     * when that is unbounded, the widest item's room). Along it an item is measured unbounded
     * unless its size is fixed, or it is match_parent in a RecyclerView of exact size.
     */
    @Override
    void measureChildren(RecyclerView parent, int widthSpec, int heightSpec, int[] outSize) {
        boolean vertical = mOrientation == VERTICAL;
        int spans = getSpanCount();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPadding = vertical ? parent.getPaddingLeft() + parent.getPaddingRight()
                : parent.getPaddingTop() + parent.getPaddingBottom();
        int mainPadding = vertical ? parent.getPaddingTop() + parent.getPaddingBottom()
                : parent.getPaddingLeft() + parent.getPaddingRight();
        boolean crossBounded = View.MeasureSpec.getMode(crossSpec) != View.MeasureSpec.UNSPECIFIED;
        int crossRoom = Math.max(0, View.MeasureSpec.getSize(crossSpec) - crossPadding);
        int cell = crossBounded ? crossRoom / spans : -1;
        int count = parent.getChildCount();

        int widest = 0;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            Rect insets = parent.getItemDecorInsetsForChild(child);
            int crossUsed = vertical ? insets.left + insets.right + lp.leftMargin + lp.rightMargin
                    : insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            int mainUsed = vertical ? insets.top + insets.bottom + lp.topMargin + lp.bottomMargin
                    : insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int crossDim = vertical ? lp.width : lp.height;
            int mainDim = vertical ? lp.height : lp.width;

            int childCross;
            if (cell >= 0) {
                childCross = ViewGroup.getChildMeasureSpec(
                        View.MeasureSpec.makeMeasureSpec(cell, View.MeasureSpec.EXACTLY), crossUsed, crossDim);
            } else if (crossDim >= 0) {
                childCross = View.MeasureSpec.makeMeasureSpec(crossDim, View.MeasureSpec.EXACTLY);
            } else {
                childCross = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            int childMain;
            if (mainDim >= 0) {
                childMain = View.MeasureSpec.makeMeasureSpec(mainDim, View.MeasureSpec.EXACTLY);
            } else if (mainDim == ViewGroup.LayoutParams.MATCH_PARENT
                    && View.MeasureSpec.getMode(mainSpec) == View.MeasureSpec.EXACTLY) {
                childMain = View.MeasureSpec.makeMeasureSpec(
                        Math.max(0, View.MeasureSpec.getSize(mainSpec) - mainPadding - mainUsed), View.MeasureSpec.EXACTLY);
            } else {
                childMain = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            if (vertical) {
                child.measure(childCross, childMain);
                widest = Math.max(widest, child.getMeasuredWidth() + crossUsed);
            } else {
                child.measure(childMain, childCross);
                widest = Math.max(widest, child.getMeasuredHeight() + crossUsed);
            }
        }
        if (cell < 0) {
            cell = widest;
        }

        int main = 0;
        int index = 0;
        while (index < count) {
            // One line: the next `spans` visible children.
            int lineStart = index;
            int inLine = 0;
            int lineSize = 0;
            while (index < count && inLine < spans) {
                View child = parent.getChildAt(index++);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                lineSize = Math.max(lineSize, decoratedMainSize(child, vertical));
                inLine++;
            }
            int column = 0;
            for (int i = lineStart; i < index; i++) {
                View child = parent.getChildAt(i);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int crossStart = column * cell;
                int crossEnd = spans == 1 ? crossStart + decoratedCrossSize(child, vertical) : crossStart + cell;
                if (vertical) {
                    lp.mFrame.set(crossStart, main, crossEnd, main + lineSize);
                } else {
                    lp.mFrame.set(main, crossStart, main + lineSize, crossEnd);
                }
                column++;
            }
            main += lineSize;
        }
        int cross = spans == 1 ? widest : cell * spans;
        outSize[0] = vertical ? cross : main;
        outSize[1] = vertical ? main : cross;
    }

    private static int decoratedMainSize(View child, boolean vertical) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        Rect insets = lp.mDecorInsets;
        return vertical ? child.getMeasuredHeight() + insets.top + insets.bottom + lp.topMargin + lp.bottomMargin
                : child.getMeasuredWidth() + insets.left + insets.right + lp.leftMargin + lp.rightMargin;
    }

    private static int decoratedCrossSize(View child, boolean vertical) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        Rect insets = lp.mDecorInsets;
        return vertical ? child.getMeasuredWidth() + insets.left + insets.right + lp.leftMargin + lp.rightMargin
                : child.getMeasuredHeight() + insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
    }
}
