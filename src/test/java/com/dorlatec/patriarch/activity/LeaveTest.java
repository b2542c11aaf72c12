/*
 * Robolectric tests of applying for leave and of the leave record. Each test logs in, marks
 * student 25 paid and picks the baby on the selection screen. chooseType() taps a kind in the
 * popup list, and pickDate() moves the date picker's year wheel and confirms. The first test
 * submits a valid leave and then finds it in the record. The second walks the submit checks one
 * field at a time and ends with an end date before the start date.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.dorlatec.patriarch.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.List;

/** Apply for leave and see it in the leave record. */
public class LeaveTest extends BabyScreensBase {

    @Test
    public void applyForLeaveThenTheRecordListsIt() {
        loggedIn();
        store().markPaidForTest("25");
        LeaveSelectBabyActivity select = fromHome(R.id.ll_vacate, LeaveSelectBabyActivity.class);
        LeaveActivity leave = pick(select, LeaveActivity.class);
        // Kind position 1 is stored as 事假; both dates shift by 0 years, so they are today.
        chooseType(leave, 1);
        pickDate(leave, R.id.rl_select_start_time, 0);
        pickDate(leave, R.id.rl_select_end_time, 0);
        ((EditText) leave.findViewById(R.id.et_leave_bace)).setText("看牙医");
        click(leave.findViewById(R.id.tv_submint));
        waitFor(() -> "提交成功".equals(lastToast()));
        List<JsonObject> leaves = store().table("leaves");
        JsonObject added = leaves.get(leaves.size() - 1);
        assertEquals("事假", added.get("type").getAsString());
        assertEquals("看牙医", added.get("reason").getAsString());

        click(select.<ViewGroup>findViewById(R.id.recyclerview).getChildAt(0));
        LeaveActivity again = next(select, LeaveActivity.class);
        click(again.findViewById(R.id.ll_leave_record));
        LeaveRecordActivity record = next(again, LeaveRecordActivity.class);
        waitForText(screen(record), "看牙医");
        String shown = texts(screen(record));
        // The new leave appears as pending, with its kind, reason and today's start date; earlier
        // seeded leaves show approved and rejected states.
        assertTrue(shown, shown.contains("待审核\n请假类型: \n事假\n请假原因: \n看牙医\n开始时间: \n" + LocalDate.now())
                && shown.contains("已审核") && shown.contains("拒绝"));
    }

    @Test
    public void aMissingFieldOrEndBeforeStartIsRefused() {
        loggedIn();
        store().markPaidForTest("25");
        LeaveActivity leave = pick(start(LeaveSelectBabyActivity.class), LeaveActivity.class);
        View submit = leave.findViewById(R.id.tv_submint);
        // Each submit reports only the first missing field, in the order kind, start, end, reason.
        click(submit);
        assertEquals("请选择请假类型", lastToast());
        chooseType(leave, 0);
        click(submit);
        assertEquals("请选择开始时间", lastToast());
        // The start date is one year ahead and the end date is today, so the end comes before the
        // start.
        pickDate(leave, R.id.rl_select_start_time, 1);
        click(submit);
        assertEquals("请选择结束时间", lastToast());
        pickDate(leave, R.id.rl_select_end_time, 0);
        click(submit);
        assertEquals("请假原因不能为空", lastToast());
        int before = store().table("leaves").size();
        ((EditText) leave.findViewById(R.id.et_leave_bace)).setText("发烧");
        click(submit);
        // This refusal comes asynchronously, unlike the earlier ones, so it is awaited; the
        // unchanged table size shows that no leave was stored.
        waitFor(() -> "结束时间不能早于开始时间".equals(lastToast()));
        assertEquals(before, store().table("leaves").size());
    }

    /** Opens the kind-of-leave popup and taps the kind at the position. */
    private void chooseType(LeaveActivity leave, int position) {
        // Performs the item click on the popup list with a null view, using the position as the
        // id.
        click(leave.findViewById(R.id.rl_select_type));
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listview);
        list.performItemClick(null, position, position);
    }

    /** Opens the date picker of the row, turns its year wheel on by the years, and confirms. */
    private void pickDate(LeaveActivity leave, int row, int years) {
        click(leave.findViewById(row));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker year = yearWheel(dialog.getWindow().getDecorView());
        int from = year.getValue();
        // NumberPicker.setValue does not notify its OnValueChangeListener, so the listener is
        // called by hand with the old and new years before the dialog is confirmed.
        year.setValue(from + years);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, from, from + years);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first NumberPicker under the view, taken here as the
     * year wheel; it returns null if there is none.
     */
    private static NumberPicker yearWheel(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker found = yearWheel(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
