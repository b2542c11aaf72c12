/*
 * Tests the morning-check screens reached through the baby picker: today's check with its items
 * and contact phone, the past checks, the empty view when today has none, and the call offered
 * once CALL_PHONE is granted. Each test logs in and marks student 25 paid first, because picking
 * an unpaid baby opens VipPayActivity instead. callOfferedOnGrant answers the permission request
 * itself and returns the text of the dialog that follows.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The morning check of today and the past checks. */
public class MorningCheckTest extends BabyScreensBase {

    @Test
    public void todaysCheckAndThePastChecks() {
        loggedIn();
        // Without this the picker would open VipPayActivity instead of today's check.
        store().markPaidForTest("25");
        BabyCurrentMorningCheckActivity today = pick(fromHome(R.id.ll_morning_check,
                MorningCheckSelectBabyActivity.class), BabyCurrentMorningCheckActivity.class);
        // Waits until both the temperature and the contact phone are shown before reading the
        // text.
        waitFor(() -> texts(screen(today)).contains("36.5℃") && texts(screen(today)).contains("联系电话:0571-88888888"));
        String shown = texts(screen(today));
        assertTrue(shown, shown.contains("口腔\n状态: \n正常") && shown.contains("精神状态\n状态: \n异常")
                && shown.contains("备注: \n无\n"));
        // The header's right text opens the past checks.
        click(today.findViewById(R.id.lib_header_right_text));
        MorningCheckRecordActivity record = next(today, MorningCheckRecordActivity.class);
        waitForText(screen(record), "37.4℃");
        shown = texts(screen(record));
        assertTrue(shown, shown.contains("体温偏高，已通知家长") && shown.contains("休息日") && shown.contains("宝宝请假了"));

        // rows bound again, as scrolling back does, keep their item spacing
        RecyclerView rows = record.findViewById(R.id.recyclerview);
        // Measures a row's inner list, binds the data twice more and measures again; the height
        // must stay the same, so rebinding adds no spacing.
        int items = itemsHeight(rows.getChildAt(0));
        rows.getAdapter().notifyDataSetChanged();
        rows.getAdapter().notifyDataSetChanged();
        assertEquals(items, itemsHeight(rows.getChildAt(0)));
    }

    /** The height the row's list of inspection items takes. */
    private static int itemsHeight(View row) {
        View items = row.findViewById(R.id.recyclerview);
        // A spec of 0 is size 0 with mode UNSPECIFIED, so the height is what the items need, not
        // what a parent allows.
        items.measure(0, 0);
        return items.getMeasuredHeight();
    }

    @Test
    public void noCheckYetShowsTheEmptyView() {
        loggedIn();
        store().markPaidForTest("25");
        // Relies on row 0 of morning_checks being today's check.
        store().table("morning_checks").remove(0);
        BabyCurrentMorningCheckActivity today = pick(start(MorningCheckSelectBabyActivity.class),
                BabyCurrentMorningCheckActivity.class);
        // the loading dialog closes when today's check has been answered
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && texts(screen(today)).contains("0571"));
        assertTrue(texts(screen(today)).contains("今日暂无晨检数据"));
    }

    @Test
    public void grantingTheCallPermissionOffersTheCall() {
        loggedIn();
        store().markPaidForTest("25");
        // Denied first, so tapping the phone asks for the permission instead of calling.
        shadowOf(MyApplication.getInstance()).denyPermissions(Manifest.permission.CALL_PHONE);
        BabyCurrentMorningCheckActivity today = pick(start(MorningCheckSelectBabyActivity.class),
                BabyCurrentMorningCheckActivity.class);
        waitForText(screen(today), "联系电话:0571-88888888");
        click(today.findViewById(R.id.tv_phone));
        assertTrue(callOfferedOnGrant(today).contains("Tel: 0571-88888888"));
    }

    /** The parent grants the call permission the screen asked for; the text of the dialog that then shows. */
    static String callOfferedOnGrant(Activity screen) {
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Delivers the grant directly with request code 11, the code the screen is expected to
        // have asked with.
        screen.onRequestPermissionsResult(11, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog call = ShadowDialog.getLatestDialog();
        String shown = texts(call.getWindow().getDecorView());
        // Dismissed so the dialog does not stay open after the helper returns.
        call.dismiss();
        return shown;
    }
}
