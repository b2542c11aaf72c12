/*
 * Robolectric tests of the weekly cookbook screen, run against the in-process store that each test
 * seeds or edits before the screen is started. Each test logs in, or only marks the guide as seen,
 * then opens CookbookActivity through the home entry or directly. It reads the day pages through
 * page(), and finds the weekday tabs as the children of the tab layout's first child. Store edits
 * come before start(), so the screen's first load already sees them.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorlatec.patriarch.R;
import com.google.gson.JsonArray;

import org.junit.Test;

import java.time.Duration;
import java.time.LocalDate;

/** The cookbook of the week. */
public class CookbookTest extends BabyScreensBase {

    @Test
    public void theWeeksMealsWithTheirDishes() {
        loggedIn();
        CookbookActivity cookbook = fromHome(R.id.ll_recipe, CookbookActivity.class);
        ViewPager pager = cookbook.findViewById(R.id.viewpager);
        ViewGroup tabs = (ViewGroup) cookbook.<ViewGroup>findViewById(R.id.tab).getChildAt(0);
        // ISO weekdays run from Monday = 1 to Sunday = 7, so subtracting 1 gives the pager index;
        // for example, a Wednesday gives 2.
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        assertEquals(7, tabs.getChildCount());
        assertEquals(today, pager.getCurrentItem());
        // Waits for today's page to load first, then taps the first tab to check that the pager
        // switches to Monday and that Monday's dishes load.
        waitForText(page(pager, today), "早餐");
        click(tabs.getChildAt(0));
        waitForText(page(pager, 0), "番茄炒蛋");
        String shown = texts(page(pager, 0));
        // The shown text is the assert message, so a failure prints the whole screen; only the
        // prefix is fixed, and later meals may follow it.
        assertTrue(shown, shown.startsWith("早餐\n牛奶\n鸡蛋\n午餐\n米饭\n番茄炒蛋\n紫菜汤\n午点"));
    }

    @Test
    public void aReboundCardKeepsItsSpacingAndShowsOnlyItsOwnDishes() {
        loggedIn();
        // Monday's 午点 has no dishes
        store().table("cookbook").get(0).getAsJsonArray("meals").get(2).getAsJsonObject().add("data", new JsonArray());
        CookbookActivity cookbook = start(CookbookActivity.class);
        ViewPager pager = cookbook.findViewById(R.id.viewpager);
        click(((ViewGroup) cookbook.<ViewGroup>findViewById(R.id.tab).getChildAt(0)).getChildAt(0));
        waitForText(page(pager, 0), "番茄炒蛋");
        RecyclerView cards = page(pager, 0).findViewById(R.id.recyclerview);
        View card = cards.getChildAt(0);
        // Records the connector line's height after the first bind, so it can be compared after
        // every card is bound again.
        int line = card.findViewById(R.id.v_line).getLayoutParams().height;
        cards.getAdapter().notifyDataSetChanged(); // every card is bound again, as scrolling back does
        assertEquals(line, card.findViewById(R.id.v_line).getLayoutParams().height);
        cards.getAdapter().onBindViewHolder(cards.getChildViewHolder(card), 2); // 早餐's card reused for 午点
        // The reused card is now bound to the meal whose dish list is empty, so any dish left over
        // from its breakfast binding would show up here.
        assertFalse(texts(card), texts(card).contains("牛奶"));
    }

    @Test
    public void aDayWithoutMealsShowsTheEmptyView() {
        loggedIn();
        // Drops the cookbook entry for day 3, which is pager page 2 under the day-to-index mapping
        // above; the pages on either side still have meals.
        store().table("cookbook").removeIf(c -> c.get("day").getAsInt() == 3);
        CookbookActivity cookbook = start(CookbookActivity.class);
        ViewPager pager = cookbook.findViewById(R.id.viewpager);
        click(((ViewGroup) cookbook.<ViewGroup>findViewById(R.id.tab).getChildAt(0)).getChildAt(2));
        // the days around it are answered with it
        waitFor(() -> texts(page(pager, 1)).contains("早餐") && texts(page(pager, 3)).contains("早餐"));
        assertTrue(texts(page(pager, 2)).contains("暂无食谱"));
    }

    @Test
    public void loggedOutTheBackendAsksToLogIn() {
        guideSeen();
        CookbookActivity cookbook = fromHome(R.id.ll_recipe, CookbookActivity.class);
        waitFor(() -> "您未登录,请登录!".equals(lastToast()));
        // Lets 500 ms of main-looper time pass before the login screen is expected to have been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(next(cookbook, LoginActivity.class).getIntent().getBooleanExtra("isFinish", false));
    }

    /**
     * Reads the view of the fragment that the pager's adapter returns for the given day index; the
     * callers poll this view until its content appears.
     */
    static View page(ViewPager pager, int day) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(day).getView();
    }
}
