/*
 * Robolectric tests of the home screen's article categories and its kindergarten card, built on
 * MainTestBase. The article test opens a category's list, then pages and refreshes the first tab's
 * RecyclerView with drag gestures made by pull(). It holds the store's lock to delay a backend
 * answer while a row is tapped. page() finds a pager page by the tag FragmentPagerAdapter gives
 * its fragments, and html() returns the HTML last loaded into a screen's WebView.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.event.MainRefreshEvent;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.time.Duration;

/** An article category and the kindergarten's page, from home. */
public class HomeEntriesTest extends MainTestBase {

    @Test
    public void articlesOfACategory() {
        ViewGroup labels = home().findViewById(R.id.ll_bottom_small);
        waitFor(() -> labels.getChildCount() == 4);
        // After the refresh, there must still be 4 labels, so a reload replaces the labels instead
        // of adding to them.
        EventBus.getDefault().post(new MainRefreshEvent()); // as after a login
        answered();
        assertEquals(4, labels.getChildCount());
        click(labels.getChildAt(1));
        ArticleListActivity list = next(main, ArticleListActivity.class);
        // Tapping label 1 opens the list with page 1 selected among the 4 category pages.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.vp)).getCurrentItem());
        assertEquals(4, ((ViewPager) list.findViewById(R.id.vp)).getAdapter().getCount());
        assertTrue(texts(list.findViewById(R.id.tl)).contains("育儿知识\n健康饮食\n安全教育\n亲子游戏"));
        waitForText(page(list, 1), "幼儿早餐怎么吃");

        View tab = page(list, 0);
        RecyclerView rv = tab.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // Scrolls to the end, then drags upward (dy -600) to load the next page; the 10 loaded
        // rows become 11.
        rv.scrollBy(0, 100000);
        pull(tab.findViewById(R.id.refreshLayout), -600);
        waitForText(tab, "培养孩子的自理能力");
        assertEquals(11, rv.getAdapter().getItemCount());

        JsonObject a = new JsonObject();
        a.addProperty("id", 600);
        a.addProperty("class_id", 31);
        a.addProperty("title", "新学期寄语");
        // The new article is filed under category 31, the category the first tab lists, with its
        // creation time now in seconds.
        a.addProperty("create_time", System.currentTimeMillis() / 1000);
        store().table("articles").add(a);
        rv.scrollBy(0, -100000);
        synchronized (store()) { // the backend answers the refresh only after the tap
            pull(tab.findViewById(R.id.refreshLayout), 600);
            // a row tapped before the new page arrives still opens its article
            click(rv.getChildAt(1));
        }
        // The row tapped during the pending refresh opens its details before the new page replaces
        // the list.
        assertEquals(ArticleDetailsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        waitForText(tab, "新学期寄语");
        // The refresh reloads from the first page, so the count drops from 11 back to 10.
        assertEquals(10, rv.getAdapter().getItemCount());

        // After the refresh, row 1 shows a different article, and its details screen displays that
        // article's title and body.
        click(rv.getChildAt(1));
        ArticleDetailsActivity details = next(list, ArticleDetailsActivity.class);
        assertTrue(texts(screen(details)).contains("如何培养孩子的阅读习惯"));
        assertTrue(html(details).contains("每天固定二十分钟的亲子阅读"));
    }

    @Test
    public void kindergartenPage() {
        View card = home().findViewById(R.id.rl_kindergarten);
        waitForText(card, "阳光幼儿园");
        click(card);
        KindergartenInfoActivity info = next(main, KindergartenInfoActivity.class);
        assertTrue(html(info).contains("地址:杭州市西湖区文三路100号"));
    }

    private static View page(ArticleListActivity list, int i) {
        // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>; this
        // throws if the page's fragment has not been created yet.
        return list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + i).getView();
    }

    static String html(android.app.Activity a) {
        WebView web = a.findViewById(R.id.webview);
        // Waits until the WebView has been given data, then returns that HTML.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Drags the view by dy and lets go, then lets the list's 2 s delay pass. */
    private static void pull(View v, int dy) {
        // All four events share one timestamp; the two moves go halfway and then the full dy, so
        // the layout sees a drag before the release.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
