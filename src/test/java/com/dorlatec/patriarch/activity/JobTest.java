/*
 * Robolectric tests of the homework screens. Each test logs in, marks student 25 paid and picks
 * the baby on the selection screen to reach today's homework. The first test follows the screens
 * from today's list to the record and on to one item's details. The second removes the first
 * homework row from the store and expects the empty view.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dorlatec.patriarch.R;

import org.junit.Test;

/** Today's homework, the homework record and one homework's details. */
public class JobTest extends BabyScreensBase {

    @Test
    public void todaysHomeworkTheRecordAndDetails() {
        loggedIn();
        store().markPaidForTest("25");
        JobStatusActivity today = pick(fromHome(R.id.ll_job, JobSelectBabyActivity.class), JobStatusActivity.class);
        waitForText(screen(today), "认识数字");
        // Two homework items are listed for today.
        assertEquals(2, today.<ListView>findViewById(R.id.listview).getAdapter().getCount());
        click(today.findViewById(R.id.lib_header_right_text));
        JobRecordActivity record = next(today, JobRecordActivity.class);
        RecyclerView list = record.findViewById(R.id.recyclerview);
        waitForText(list, "儿歌背诵");
        // The record lists today's item first; tapping row 1 opens the second item's details.
        assertTrue(texts(list).startsWith("认识数字"));
        click(list.getChildAt(1));
        JobDetailsActivity details = next(record, JobDetailsActivity.class);
        waitForText(screen(details), "用彩笔画一幅秋天的画，明天带到幼儿园。");
        assertTrue(texts(screen(details)).contains("画一画秋天"));
        assertEquals(1, details.<ListView>findViewById(R.id.listview).getAdapter().getCount());
    }

    @Test
    public void noHomeworkTodayShowsTheEmptyView() {
        loggedIn();
        store().markPaidForTest("25");
        store().table("homework").remove(0);
        JobStatusActivity today = pick(start(JobSelectBabyActivity.class), JobStatusActivity.class);
        // With that row gone there is no homework today, so the empty view shows and the list
        // block is hidden.
        waitFor(() -> today.findViewById(R.id.ll_no_job).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, today.findViewById(R.id.ll_yet_job).getVisibility());
    }
}
