package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dorlatec.patriarch.R;

import org.junit.Test;

import java.time.Duration;
import java.time.LocalDate;

/** Job 24: the cookbook of the week. */
public class CookbookTest extends BabyScreensBase {

    @Test
    public void theWeeksMealsWithTheirDishes() {
        loggedIn();
        CookbookActivity cookbook = fromHome(R.id.ll_recipe, CookbookActivity.class);
        ViewPager pager = cookbook.findViewById(R.id.viewpager);
        ViewGroup tabs = (ViewGroup) cookbook.<ViewGroup>findViewById(R.id.tab).getChildAt(0);
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        assertEquals(7, tabs.getChildCount());
        assertEquals(today, pager.getCurrentItem());
        waitForText(page(pager, today), "早餐");
        click(tabs.getChildAt(0));
        waitForText(page(pager, 0), "番茄炒蛋");
        String shown = texts(page(pager, 0));
        assertTrue(shown, shown.startsWith("早餐\n牛奶\n鸡蛋\n午餐\n米饭\n番茄炒蛋\n紫菜汤\n午点"));
    }

    @Test
    public void aDayWithoutMealsShowsTheEmptyView() {
        loggedIn();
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(next(cookbook, LoginActivity.class).getIntent().getBooleanExtra("isFinish", false));
    }

    static View page(ViewPager pager, int day) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(day).getView();
    }
}
