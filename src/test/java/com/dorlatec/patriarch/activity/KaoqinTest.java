/*
 * Robolectric tests of today's attendance and the attendance record. After logging in and marking
 * student 25 paid, the tests pick the baby on the selection screen. The first test reads the
 * record, then rebinds a leave row whose leave details have been removed. The second adds a leave
 * for today through the store and expects the leave panel instead of the attendance times.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.KaoqinRecordAdapter;
import com.dorlatec.patriarch.bean.KaoqinRecordBean;
import com.dorlatec.patriarch.utils.Okhttp;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** Attendance of today and the record. */
public class KaoqinTest extends BabyScreensBase {

    @Test
    public void todaysAttendanceAndTheRecord() {
        loggedIn();
        store().markPaidForTest("25");
        BabyCurrentKaoqinActivity today = pick(fromHome(R.id.ll_salary, KaoqinSelectBabyActivity.class),
                BabyCurrentKaoqinActivity.class);
        waitForText(screen(today), "已到校:08:05");
        String shown = texts(screen(today));
        // The shown text is the assert message; the arrival time, sign-in place and dismissal time
        // must appear in this order.
        assertTrue(shown, shown.contains("08:00\n已到校:08:05\n校门口签到\n放学\n14:00"));
        click(today.findViewById(R.id.lib_header_right_text));
        KaoqinRecordActivity record = next(today, KaoqinRecordActivity.class);
        waitForText(screen(record), "休息日");
        shown = texts(screen(record));
        // The record shows different sign-in sources, and leave rows show their kind and reason.
        assertTrue(shown, shown.contains("校车上签到") && shown.contains("老师补签到")
                && shown.contains("请假\n请假类型: \n病假\n请假原因: \n发烧"));

        // the leave row bound again to a leave day whose details are missing
        RecyclerView rows = record.findViewById(R.id.recyclerview);
        List<KaoqinRecordBean> days = ((KaoqinRecordAdapter) rows.getAdapter()).getData();
        // Finds the first day of type 3, the leave row; if no day has that type, get() runs past
        // the list's end and throws.
        int leave = 0;
        while (days.get(leave).getType() != 3) {
            leave++;
        }
        days.get(leave).setLeaveBean(null);
        rows.getAdapter().notifyItemChanged(leave);
        // After its leave details are set to null and the row is rebound, it must not keep the
        // earlier 病假.
        assertFalse(texts(rows.getChildAt(leave)).contains("病假"));
    }

    @Test
    public void aLeaveDayShowsTheLeave() {
        loggedIn();
        store().markPaidForTest("25");
        String day = LocalDate.now().toString();
        // Applies for a one-day leave for today straight through the store, as the logged-in user.
        store().applyLeave(store().userByToken(Okhttp.getTokenId()), Map.of("student_id", "25", "type", "事假",
                "reason", "看牙医", "start_time", day, "end_time", day));
        BabyCurrentKaoqinActivity today = pick(start(KaoqinSelectBabyActivity.class), BabyCurrentKaoqinActivity.class);
        waitForText(screen(today), "看牙医");
        // On a leave day the leave panel replaces the attendance panel, and the date is shown on
        // its own line.
        assertEquals(View.VISIBLE, today.findViewById(R.id.ll_leave_show).getVisibility());
        assertEquals(View.GONE, today.findViewById(R.id.ll_kaoqin_show).getVisibility());
        assertTrue(texts(screen(today)).contains(day + "\n"));
        assertEquals("事假", ((TextView) today.findViewById(R.id.tv_leave_type)).getText().toString());
    }
}
