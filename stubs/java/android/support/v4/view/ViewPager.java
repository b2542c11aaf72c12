// Stand-in for support-v4's ViewPager (android.support.v4.view): working replacement, written
// from the app's callers, because the served r7 jar predates addOnPageChangeListener and
// PageTransformer that the app calls. It replaces r7's class on the classpath (nothing else in r7
// refers to ViewPager); the adapters stay r7's PagerAdapter. The pages are laid side by side, each
// the pager's size, and the current page with one page on each side is kept made through the
// adapter. setCurrentItem and horizontal drags/flings turn the pages, telling the listeners and
// the PageTransformer; the reverse drawing order asked for with the transformer is honoured.
// Saved state is not kept.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewPager extends ViewGroup {

    /**
     * These are private here, where the library declares the three scroll states public so callers
     * can name them.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    /** Pages kept made on each side of the current one. */
    private static final int OFFSCREEN_PAGES = 1;
    private static final int MAX_SETTLE_DURATION = 600; // ms
    private static final int MIN_FLING_DISTANCE = 25; // dp
    private static final int INVALID_POINTER = -1;

    /** Told when a page is selected and while the pages scroll. */
    public interface OnPageChangeListener {

        /** position is the page at the left edge, offset how far (0..1) the next one has come in. */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** Changes a page's look from its place: position 0 centred, -1 one page left, 1 one right. */
    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    /** A page the adapter made: its position and the object instantiateItem returned. */
    private static class ItemInfo {
        final Object object;
        int position;

        ItemInfo(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<>();
    private OnPageChangeListener mOnPageChangeListener;
    private PagerAdapter mAdapter;
    private DataSetObserver mObserver;
    private PageTransformer mPageTransformer;
    private boolean mReverseDrawingOrder;
    private int[] mDrawingOrder;

    private int mCurItem;
    /** The position laid out at scroll x 0; kept at mCurItem when idle so pixel offsets stay small. */
    private int mBaseItem;
    private int mPageMargin;
    private boolean mPopulating;
    private int mScrollState = SCROLL_STATE_IDLE;
    private final Scroller mScroller;

    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private final int mFlingDistance;
    private VelocityTracker mVelocityTracker;
    private int mActivePointerId = INVALID_POINTER;
    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mLastMotionX;
    private boolean mIsBeingDragged;
    private boolean mIsUnableToDrag;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mFlingDistance = (int) (MIN_FLING_DISTANCE * getResources().getDisplayMetrics().density);
    }

    /** Shows the adapter's pages from page 0; the previous adapter's pages are destroyed. */
    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mPopulating = true;
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) {
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mAdapter.finishUpdate(this);
            mPopulating = false;
            mItems.clear();
        }
        mCurItem = 0;
        restOnCurrentItem();
        mAdapter = adapter;
        if (adapter != null) {
            if (mObserver == null) {
                mObserver = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        dataSetChanged();
                    }
                };
            }
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    /** Turns to the page, scrolling smoothly once the pager has been laid out. */
    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, getWidth() > 0, false, 0);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false, 0);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    /** Sets the one listener the tab strips use; listeners added with addOnPageChangeListener stay. */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Listeners added here stay for good. The library's removeOnPageChangeListener and
     * clearOnPageChangeListeners are not in this stub.
     */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    /**
     * Calls the transformer for every page on each scroll change. With reverseDrawingOrder the
     * pages further along are drawn first (under the earlier ones).
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        mPageTransformer = transformer;
        mReverseDrawingOrder = reverseDrawingOrder;
        setChildrenDrawingOrderEnabled(transformer != null && reverseDrawingOrder);
        transformPages();
        invalidate();
    }

    /** Gap in pixels between neighbouring pages. */
    public void setPageMargin(int marginPixels) {
        mPageMargin = marginPixels;
        restOnCurrentItem();
        requestLayout();
    }

    private void setCurrentItemInternal(int item, boolean smooth, boolean always, int velocity) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        if (!always && item == mCurItem && !mItems.isEmpty()) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        // Does nothing when this call comes from the adapter's startUpdate during populate.
        populate();
        if (mCurItem != item) {
            return; // the adapter's startUpdate moved the pager itself
        }
        if (smooth && getWidth() > 0) {
            smoothScrollTo(item, velocity);
            if (changed) {
                dispatchOnPageSelected(item);
            }
        } else {
            if (changed) {
                dispatchOnPageSelected(item);
            }
            restOnCurrentItem();
            pageScrolled();
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    /**
     * Makes the pages from mCurItem - OFFSCREEN_PAGES to mCurItem + OFFSCREEN_PAGES that are
     * missing and destroys the others.
     */
    private void populate() {
        if (mAdapter == null || mPopulating) {
            return;
        }
        mPopulating = true;
        mAdapter.startUpdate(this); // may move mCurItem (the home banner's adapter does)
        int count = mAdapter.getCount();
        // One page on each side is fixed here; the library changes this through
        // setOffscreenPageLimit.
        int first = Math.max(0, mCurItem - OFFSCREEN_PAGES);
        int last = Math.min(count - 1, mCurItem + OFFSCREEN_PAGES);
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            if (ii.position < first || ii.position > last) {
                mAdapter.destroyItem(this, ii.position, ii.object);
                it.remove();
            }
        }
        for (int position = first; position <= last; position++) {
            if (infoForPosition(position) == null) {
                mItems.add(new ItemInfo(mAdapter.instantiateItem(this, position), position));
            }
        }
        ItemInfo current = infoForPosition(mCurItem);
        if (current != null) {
            mAdapter.setPrimaryItem(this, mCurItem, current.object);
        }
        mAdapter.finishUpdate(this);
        mPopulating = false;
        requestLayout();
    }

    /** After notifyDataSetChanged: drops the pages the adapter reports as POSITION_NONE, refills. */
    private void dataSetChanged() {
        mPopulating = true;
        boolean updating = false;
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            int position = mAdapter.getItemPosition(ii.object);
            if (position == PagerAdapter.POSITION_NONE) {
                if (!updating) {
                    mAdapter.startUpdate(this);
                    updating = true;
                }
                mAdapter.destroyItem(this, ii.position, ii.object);
                it.remove();
            } else if (position != PagerAdapter.POSITION_UNCHANGED) {
                ii.position = position;
            }
        }
        if (updating) {
            mAdapter.finishUpdate(this);
        }
        mPopulating = false;
        int count = mAdapter.getCount();
        if (count > 0) {
            setCurrentItemInternal(Math.min(mCurItem, count - 1), false, true, 0);
        } else {
            mCurItem = 0;
            populate();
            restOnCurrentItem();
        }
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    /** The page a child belongs to (a fragment's view is added by the FragmentManager). */
    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** Pixels from one page's left edge to the next one's. */
    private int getStride() {
        return getClientWidth() + mPageMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(Math.max(0, getClientWidth()), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(
                Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(width, height);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            restOnCurrentItem();
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutPages();
    }

    /** Puts each page at its position's place, then re-applies the transformer. */
    private void layoutPages() {
        int width = getClientWidth();
        if (width <= 0 || mAdapter == null) {
            return;
        }
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = infoForChild(child);
            // A child that no page claims, such as a PagerTitleStrip, is left unplaced here. The
            // library lays such decor views along its edges and keeps them out of paging.
            if (ii != null && child.getVisibility() != GONE) {
                int left = getPaddingLeft() + (ii.position - mBaseItem) * getStride();
                child.layout(left, top, left + width, bottom);
            }
        }
        transformPages();
    }

    /** Stops any scroll and lays the pages out around mCurItem, which then sits at scroll x 0. */
    private void restOnCurrentItem() {
        mScroller.abortAnimation();
        mBaseItem = mCurItem;
        scrollTo(0, 0);
        layoutPages();
    }

    private void smoothScrollTo(int item, int velocity) {
        int stride = getStride();
        int startX = getScrollX();
        int dx = (item - mBaseItem) * stride - startX;
        if (dx == 0) {
            completeScroll();
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        velocity = Math.abs(velocity);
        int duration;
        if (velocity > 0) {
            duration = 4 * Math.round(1000f * Math.abs(dx) / velocity);
        } else {
            duration = (int) ((Math.abs(dx) / (float) stride + 1) * 100);
        }
        mScroller.startScroll(startX, 0, dx, 0, Math.min(duration, MAX_SETTLE_DURATION));
        removeCallbacks(mScrollStep);
        postOnAnimation(mScrollStep);
    }

    /**
     * One animation frame of a settle. Driven by postOnAnimation rather than computeScroll, so it
     * also runs where nothing is drawn (Robolectric: the settle ends as its clock advances).
     */
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.isFinished() || !mScroller.computeScrollOffset()) {
                return;
            }
            if (mScroller.getCurrX() != getScrollX()) {
                scrollTo(mScroller.getCurrX(), 0);
                pageScrolled();
            }
            if (mScroller.isFinished()) {
                completeScroll();
            } else {
                postOnAnimation(this);
            }
        }
    };

    /** The pager has come to rest on mCurItem: re-anchors there and drops pages out of range. */
    private void completeScroll() {
        restOnCurrentItem();
        populate();
        setScrollState(SCROLL_STATE_IDLE);
    }

    /** Tells the listeners where the pages are and re-applies the transformer. */
    private void pageScrolled() {
        int stride = getStride();
        int position = mCurItem;
        float offset = 0;
        int offsetPixels = 0;
        if (stride > 0) {
            int pages = Math.floorDiv(getScrollX(), stride);
            position = mBaseItem + pages;
            offsetPixels = getScrollX() - pages * stride;
            offset = offsetPixels / (float) stride;
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onPageScrolled(position, offset, offsetPixels);
        }
        transformPages();
    }

    private void transformPages() {
        int stride = getStride();
        if (mPageTransformer == null || stride <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // This divides by the stride, margin included. The library divides by the page width
            // alone, so with a page margin the positions differ.
            float position = (child.getLeft() - getPaddingLeft() - getScrollX()) / (float) stride;
            mPageTransformer.transformPage(child, position);
        }
    }

    private void dispatchOnPageSelected(int position) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onPageSelected(position);
        }
    }

    private void setScrollState(int state) {
        if (mScrollState == state) {
            return;
        }
        mScrollState = state;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onPageScrollStateChanged(state);
        }
    }

    /** With reverse drawing order on: the rightmost page first, the leftmost last. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (i == 0 || mDrawingOrder == null || mDrawingOrder.length != childCount) {
            if (mDrawingOrder == null || mDrawingOrder.length != childCount) {
                mDrawingOrder = new int[childCount];
            }
            for (int j = 0; j < childCount; j++) {
                int left = getChildAt(j).getLeft();
                int k = j;
                while (k > 0 && getChildAt(mDrawingOrder[k - 1]).getLeft() < left) {
                    mDrawingOrder[k] = mDrawingOrder[k - 1];
                    k--;
                }
                mDrawingOrder[k] = j;
            }
        }
        return mDrawingOrder[i];
    }

    /** Takes the gesture from the children once it moves horizontally beyond the touch slop. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endDrag();
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && (mIsBeingDragged || mIsUnableToDrag)) {
            return mIsBeingDragged;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = mLastMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                mIsUnableToDrag = false;
                mIsBeingDragged = false;
                if (mScrollState == SCROLL_STATE_SETTLING) {
                    // Catch the settling page under the finger.
                    mScroller.abortAnimation();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The library first lets a child that can scroll sideways keep the gesture; this
                // stub takes it regardless.
                checkStartDrag(ev);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            default:
                break;
        }
        trackVelocity(ev);
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = mLastMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                if (mScrollState == SCROLL_STATE_SETTLING) {
                    mScroller.abortAnimation();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(ev);
                }
                if (mIsBeingDragged) {
                    int index = ev.findPointerIndex(mActivePointerId);
                    if (index >= 0) {
                        float x = ev.getX(index);
                        float delta = mLastMotionX - x;
                        mLastMotionX = x + (delta - (int) delta);
                        performDrag((int) delta);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    int index = ev.findPointerIndex(mActivePointerId);
                    float x = index >= 0 ? ev.getX(index) : mLastMotionX;
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = (int) mVelocityTracker.getXVelocity(mActivePointerId);
                    setCurrentItemInternal(targetPage(velocity, (int) (x - mInitialMotionX)), true, true, velocity);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    setCurrentItemInternal(mCurItem, true, true, 0);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                mLastMotionX = ev.getX(index);
                mActivePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            default:
                break;
        }
        return true;
    }

    /** Starts dragging once the finger has moved more sideways than down, beyond the slop. */
    private void checkStartDrag(MotionEvent ev) {
        int index = ev.findPointerIndex(mActivePointerId);
        if (index < 0) {
            return;
        }
        float dx = ev.getX(index) - mInitialMotionX;
        float dy = Math.abs(ev.getY(index) - mInitialMotionY);
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > dy) {
            mLastMotionX = dx > 0 ? mInitialMotionX + mTouchSlop : mInitialMotionX - mTouchSlop;
            startDrag();
        } else if (dy > mTouchSlop) {
            mIsUnableToDrag = true;
        }
    }

    private void startDrag() {
        mIsBeingDragged = true;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    /** Scrolls by dx pixels, no further than the pages made beside the current one. */
    private void performDrag(int dx) {
        int stride = getStride();
        int first = Math.max(0, mCurItem - OFFSCREEN_PAGES);
        int last = Math.min(mAdapter.getCount() - 1, mCurItem + OFFSCREEN_PAGES);
        int x = getScrollX() + dx;
        // The drag is clamped with no overscroll glow, unlike the library, which draws edge
        // effects past the first and last page.
        x = Math.max((first - mBaseItem) * stride, Math.min((last - mBaseItem) * stride, x));
        scrollTo(x, 0);
        pageScrolled();
    }

    /** The page to settle on: by fling direction when flung, else the nearer one. */
    private int targetPage(int velocity, int deltaX) {
        int stride = getStride();
        if (stride <= 0) {
            return mCurItem;
        }
        int pages = Math.floorDiv(getScrollX(), stride);
        int page = mBaseItem + pages;
        float offset = (getScrollX() - pages * stride) / (float) stride;
        if (Math.abs(deltaX) > mFlingDistance && Math.abs(velocity) > mMinimumVelocity) {
            return velocity > 0 ? page : page + 1;
        }
        // This uses a fixed halfway threshold. The library turns forward from an offset of 0.6
        // when at or past the current page, and from 0.4 when before it.
        return offset >= 0.5f ? page + 1 : page;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int index = ev.getActionIndex();
        if (ev.getPointerId(index) == mActivePointerId) {
            int newIndex = index == 0 ? 1 : 0;
            mLastMotionX = ev.getX(newIndex);
            mActivePointerId = ev.getPointerId(newIndex);
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void endDrag() {
        mIsBeingDragged = false;
        mIsUnableToDrag = false;
        mActivePointerId = INVALID_POINTER;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
