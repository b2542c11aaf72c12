/*
 * Tests the notice list: paging by ten with a pull-up load, opening a notice, and what the details
 * and the list show once the notices are gone. openList() logs in and goes from home to the list;
 * drag() builds a touch gesture on the refresh layout. Eight extra notices with older create_time
 * values are added before the list opens, and the test expects them on the second page.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dorlatec.patriarch.AppTestBase;
import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The school notices and one notice's details. */
public class MessageListTest extends AppTestBase {

    /** The parent drags the list by dy (negative: up) and lets go. */
    static void drag(View layout, float dy) {
        // A drag up starts at the bottom pixel row and a drag down at the top, so the finger stays
        // inside the layout; with height 800 and dy -400 it runs from 799 to 399.
        float x = layout.getWidth() / 2f, y = dy < 0 ? layout.getHeight() - 1 : 1;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two moves, half way and then the full distance, with rising event times, before the UP
        // at the end point.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 15, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    private MessageListActivity openList() {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.ll_message));
        return next(main, MessageListActivity.class);
    }

    @Test
    public void noticesPageByTenAndOpen() {
        // Ids 201 to 208; page one holds 10 items and the list holds 12 after the load, so the
        // seeded table holds 4.
        for (int i = 1; i <= 8; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("id", 200 + i);
            n.addProperty("kid", 3);
            n.addProperty("type", 3);
            n.addProperty("title", "旧通知" + i);
            n.addProperty("create_time", 1000000000L - i);
            store().table("notices").add(n);
        }
        MessageListActivity list = openList();
        View screen = screen(list);
        waitForText(screen, "放假通知");
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals(10, rows.getAdapter().getItemCount());
        String shown = texts(screen);
        assertTrue(shown.contains("公告\n放假通知") && shown.contains("系统通知\n系统升级通知") && shown.contains("通知\n秋季体检通知"));

        // Scrolls to the end first, so the pull-up at the bottom loads the next page.
        rows.scrollBy(0, 100000);
        drag(list.findViewById(R.id.refreshLayout), -400);
        waitForText(screen, "旧通知8");
        assertEquals(12, rows.getAdapter().getItemCount());
        assertTrue(texts(screen).contains("没有更多数据了"));

        // Row 1 is the Children's Day notice whose body the details screen must show.
        click(rows.getChildAt(1));
        View details = screen(next(list, MessageDetailsActivity.class));
        waitForText(details, "六一儿童节当天上午9点在操场举行文艺汇演，欢迎家长参加。");
        assertTrue(texts(details).contains("六一儿童节活动通知"));
    }

    @Test
    public void aGoneNoticeShowsTheRefusalAndAnEmptyListSaysSo() {
        MessageListActivity list = openList();
        View screen = screen(list);
        waitForText(screen, "放假通知");
        // Cleared after the list has loaded: the rows still show, but row 0's notice is gone when
        // its details are requested.
        store().table("notices").clear();
        click(((RecyclerView) list.findViewById(R.id.recyclerview)).getChildAt(0));
        next(list, MessageDetailsActivity.class);
        waitFor(() -> "消息不存在".equals(lastToast()));
        // A pull down refreshes; with the table empty the list shows its empty text.
        drag(list.findViewById(R.id.refreshLayout), 400);
        waitForText(screen, "暂无消息");
    }
}
