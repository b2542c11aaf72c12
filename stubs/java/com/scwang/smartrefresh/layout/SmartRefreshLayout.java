// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): working replacement, written
// from the app's callers. A view holding one content view (like a FrameLayout), with a text header
// above it and a text footer below it. Dragging down while the content is at its top pulls the
// header in; let go past it and the layout refreshes (OnRefreshListener) until finishRefresh.
// Dragging up while the content is at its end does the same with the footer and load-more
// (OnLoadMoreListener, finishLoadMore), unless load-more is off or setNoMoreData(true) was
// called. autoRefresh starts a refresh from code. Load-more starts only from a pull: the
// "auto load-more when scrolled to the end" mode is not built, as every caller turns it off.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_LOADING = 3;

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;

    private int mState = STATE_NONE;
    /** How far the content is pulled: down is positive (refresh), up negative (load-more). */
    private int mSpinner;
    private float mDownX;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = makeText(context, "下拉刷新");
        mFooter = makeText(context, "上拉加载更多");
        addView(mHeader);
        addView(mFooter);
    }

    private static TextView makeText(Context context, String text) {
        TextView view = new TextView(context);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setText(text);
        return view;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** Accepted: load-more starts only from a pull here (see the file comment). */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /** Opens the header and refreshes, as a pull would. */
    public boolean autoRefresh() {
        if (mState == STATE_REFRESHING || mState == STATE_LOADING) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == STATE_REFRESHING) {
            mState = STATE_NONE;
            moveSpinner(0);
        }
        mHeader.setText("下拉刷新");
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == STATE_LOADING) {
            mState = STATE_NONE;
            moveSpinner(0);
        }
        mFooter.setText(mNoMoreData ? "没有更多数据了" : "上拉加载更多");
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mState != STATE_LOADING) {
            mFooter.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        }
        return this;
    }

    private void startRefresh() {
        mState = STATE_REFRESHING;
        mHeader.setText("正在刷新...");
        moveSpinner(mHeader.getMeasuredHeight());
        if (mRefreshListener != null) {
            // The listener is told at once, before any layout has shown the header. The library
            // animates the header open first and calls onRefresh after that.
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        mFooter.setText("正在加载...");
        moveSpinner(-mFooter.getMeasuredHeight());
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
    }

    /** The content view: the child that is neither header nor footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    /**
     * The offset takes effect in a single layout pass, with no animation. The library animates the
     * header and footer open and shut instead.
     */
    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        requestLayout();
        invalidate();
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = getContent();
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        int measuredWidth = resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec);
        int measuredHeight = resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        int textWidth = MeasureSpec.makeMeasureSpec(Math.max(0, measuredWidth - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int textHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeader.measure(textWidth, textHeight);
        mFooter.measure(textWidth, textHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mSpinner;
        View content = getContent();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        int bottom = getHeight() - getPaddingBottom() + mSpinner;
        mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mFooter.getMeasuredHeight());
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    // ---- pulling ----

    /** Whether the view, or a view inside it under the point (in the view's coordinates), can scroll. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when a drag by dy from the touch-down point should pull the header or footer. */
    private boolean startsPull(float dx, float dy) {
        View content = getContent();
        if (mState != STATE_NONE || content == null || Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        float x = mDownX - content.getLeft();
        float y = mDownY - content.getTop();
        if (dy > 0) {
            return !canScroll(content, -1, x, y);
        }
        return mEnableLoadMore && !canScroll(content, 1, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (startsPull(ev.getX() - mDownX, ev.getY() - mDownY)) {
                    mState = STATE_PULLING;
                    return true;
                }
                return false;
            default:
                return mState == STATE_PULLING;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState != STATE_PULLING) {
                    if (!startsPull(ev.getX() - mDownX, ev.getY() - mDownY)) {
                        return true;
                    }
                    mState = STATE_PULLING;
                }
                // The pull is half the finger's travel, with no upper limit. For example, a 120px
                // drag with a 53px-high header gives 60, so the text reads "release" and lifting
                // the finger refreshes. The library damps the pull and stops it at a multiple of
                // the header or footer height.
                int pulled = (int) ((ev.getY() - mDownY) / 2);
                if (pulled > 0) {
                    mHeader.setText(pulled >= mHeader.getMeasuredHeight() ? "释放立即刷新" : "下拉刷新");
                } else if (!mNoMoreData) {
                    mFooter.setText(-pulled >= mFooter.getMeasuredHeight() ? "释放立即加载" : "上拉加载更多");
                }
                moveSpinner(pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == STATE_PULLING) {
                    mState = STATE_NONE;
                    boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                    if (release && mSpinner > 0 && mSpinner >= mHeader.getMeasuredHeight()) {
                        startRefresh();
                    } else if (release && mSpinner < 0 && -mSpinner >= mFooter.getMeasuredHeight() && !mNoMoreData) {
                        startLoadMore();
                    } else {
                        mHeader.setText("下拉刷新");
                        mFooter.setText(mNoMoreData ? "没有更多数据了" : "上拉加载更多");
                        moveSpinner(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
