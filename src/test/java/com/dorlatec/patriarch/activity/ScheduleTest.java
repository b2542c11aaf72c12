/*
 * Checks the week's schedule: seven day tabs, the pager opening on today with Monday as 0, and
 * each day's page showing its courses or, at the weekend, the empty text.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dorlatec.patriarch.R;

import org.junit.Test;

import java.time.LocalDate;

/** The class schedule of the week. */
public class ScheduleTest extends BabyScreensBase {

    @Test
    public void theWeeksCoursesStartingAtToday() {
        loggedIn();
        store().markPaidForTest("25");
        ScheduleActivity schedule = pick(fromHome(R.id.ll_class_schedule, ScheduleSelectBabyActivity.class),
                ScheduleActivity.class);
        ViewPager pager = schedule.findViewById(R.id.viewpager);
        ViewGroup tabs = (ViewGroup) schedule.<ViewGroup>findViewById(R.id.tab).getChildAt(0);
        // getValue() runs from 1 for Monday to 7 for Sunday, so today is 0 to 6; Saturday gives 5
        // and Sunday 6, both weekend below.
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        assertEquals(7, tabs.getChildCount());
        assertEquals(today, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(today).isSelected());
        // today's page shows the class's courses of the day, or none at the weekend
        waitForText(page(pager, today), today < 5 ? "09:00-09:40" : "暂无课程");
        click(tabs.getChildAt(0));
        waitForText(page(pager, 0), "09:00-09:40");
        assertTrue(texts(page(pager, 0)).contains("音乐") && texts(page(pager, 0)).contains("体育"));
        // After clicking tab 5, page 4 (Friday) still has courses and page 5 (Saturday) has none.
        click(tabs.getChildAt(5));
        waitForText(page(pager, 4), "09:00-09:40");
        assertTrue(texts(page(pager, 5)).contains("暂无课程"));
    }

    static View page(ViewPager pager, int day) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(day).getView();
    }
}
