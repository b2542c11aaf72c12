// Stand-in for the Android design support library's TabLayout (android.support.design.widget):
// working replacement, written from the app's callers. A horizontal row of tabs, each showing its
// text or its custom view, with a line under the selected one. Tapping a tab selects it;
// setupWithViewPager makes one tab per page (titled by the adapter's page titles) and keeps the
// selected tab and the pager's current page in step both ways. The OnTabSelectedListener hears
// every change. MODE_FIXED shares the width equally, MODE_SCROLLABLE lets the row scroll. No XML
// attributes are read: the colours and sizes are set by code.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private final TabStrip mStrip;
    private Tab mSelectedTab;
    private OnTabSelectedListener mListener;
    private ViewPager mViewPager;
    private int mMode = MODE_FIXED;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mStrip = new TabStrip(context);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setTabMode(int mode) {
        mMode = mode;
        for (Tab tab : mTabs) {
            tab.mView.setLayoutParams(tabLayoutParams());
        }
    }

    public void setSelectedTabIndicatorColor(int color) {
        mStrip.mPaint.setColor(color);
        mStrip.invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        mStrip.mIndicatorHeight = height;
        mStrip.invalidate();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    /** The tab at the index, or null when there is none. */
    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    /**
     * Replaces the tabs by one per page of the pager's adapter, titled with its page titles, and
     * selects the pager's current page. From now on a selected tab turns the pager and a turned
     * page selects its tab.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mTabs.clear();
        mStrip.removeAllViews();
        mSelectedTab = null;
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            Tab tab = new Tab(i);
            tab.setText(title);
            mTabs.add(tab);
            mStrip.addView(tab.mView, tabLayoutParams());
        }
        if (count > 0) {
            markSelected(mTabs.get(Math.min(viewPager.getCurrentItem(), count - 1)));
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != mSelectedTab) {
                    selectTab(tab);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        if (mMode == MODE_FIXED) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Selects the tab, telling the listener, and turns the pager to its page. */
    void selectTab(Tab tab) {
        Tab previous = mSelectedTab;
        if (previous == tab) {
            if (mListener != null) {
                mListener.onTabReselected(tab);
            }
            return;
        }
        markSelected(tab);
        if (previous != null && mListener != null) {
            mListener.onTabUnselected(previous);
        }
        if (mListener != null) {
            mListener.onTabSelected(tab);
        }
        if (mViewPager != null && mViewPager.getCurrentItem() != tab.mPosition) {
            mViewPager.setCurrentItem(tab.mPosition);
        }
    }

    private void markSelected(Tab tab) {
        if (mSelectedTab != null) {
            mSelectedTab.mView.setSelected(false);
        }
        mSelectedTab = tab;
        tab.mView.setSelected(true);
        mStrip.invalidate();
        if (mMode == MODE_SCROLLABLE) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mSelectedTab != null) {
                        View view = mSelectedTab.mView;
                        smoothScrollTo(view.getLeft() - (getWidth() - view.getWidth()) / 2, 0);
                    }
                }
            });
        }
    }

    /** One tab: its text, or a custom view shown instead of the text. */
    public final class Tab {

        final int mPosition;
        final FrameLayout mView;
        private final TextView mTextView;
        private View mCustomView;

        Tab(int position) {
            mPosition = position;
            mView = new FrameLayout(getContext());
            mView.setPadding(dp(12), 0, dp(12), 0);
            mView.setMinimumHeight(dp(48));
            mView.setClickable(true);
            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(Tab.this);
                }
            });
            mTextView = new TextView(getContext());
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setSingleLine(true);
            mView.addView(mTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }

        public int getPosition() {
            return mPosition;
        }

        public Tab setText(CharSequence text) {
            mTextView.setText(text);
            return this;
        }

        /** Shows the view in place of the tab's text. */
        public Tab setCustomView(View view) {
            if (mCustomView != null) {
                mView.removeView(mCustomView);
            }
            mCustomView = view;
            mTextView.setVisibility(view == null ? View.VISIBLE : View.GONE);
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                mView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                view.setSelected(mView.isSelected());
            }
            return this;
        }

        public View getCustomView() {
            return mCustomView;
        }
    }

    /** Told when a tab becomes selected, stops being selected, or is tapped again. */
    public interface OnTabSelectedListener {

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** The row of tab views; draws the line under the selected one. */
    private class TabStrip extends LinearLayout {

        final Paint mPaint = new Paint();
        int mIndicatorHeight;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            mPaint.setColor(Color.BLACK);
            mIndicatorHeight = Math.round(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mSelectedTab != null && mIndicatorHeight > 0) {
                View view = mSelectedTab.mView;
                canvas.drawRect(view.getLeft(), getHeight() - mIndicatorHeight, view.getRight(), getHeight(), mPaint);
            }
        }
    }
}
