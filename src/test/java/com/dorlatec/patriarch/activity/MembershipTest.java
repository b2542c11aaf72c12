/*
 * Tests buying membership from two entries, the Me tab's baby list and a tapped push, against the
 * store's pay_orders and students tables. plans() opens the plan screen and checks prices and
 * layout; pay() clicks pay and waits for both the order row and the start of WXPayEntryActivity;
 * expiry() reads student 25's expiry back. WXAPIFactory.answerPaidForTest sets whether WeChat
 * answers paid, and the paid test resets it in a finally block.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.UserBean;
import com.dorlatec.patriarch.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zj.public_lib.utils.TimeUtil;

import org.junit.Test;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

/** Membership plans and the WeChat payment, from the Me tab and from a push. */
public class MembershipTest extends MainTestBase {

    /** Me tab → 王小明's 开通: the plans with their prices, the first chosen. */
    private VipPayActivity plans() {
        // Row 0 of the baby list is 王小明, student 25, whose order and expiry the tests check.
        ListView babies = meTab().findViewById(R.id.listview);
        click(babies.getChildAt(0).findViewById(R.id.tv_vip_bs));
        VipPayActivity pay = next(main, VipPayActivity.class);
        // ¥99 is the 3-month price, so the first plan is chosen before any click.
        waitForText(pay.findViewById(R.id.tv_total_money), "¥99");
        String shown = texts(pay.findViewById(R.id.recyclerview));
        // The text runs through the first two plans in order, with the first's original price 128
        // between them, plus the 12-month plan at 328.
        assertTrue(shown, shown.contains("3个月\n¥\n99\n原价 ¥\n128\n6个月\n¥\n188") && shown.contains("12个月\n¥\n328"));
        RecyclerView list = pay.findViewById(R.id.recyclerview);
        // Child 1 ends inside the list's width and child 0 ends before child 1 starts, so both sit
        // on one row.
        assertTrue("two plans side by side", list.getChildAt(1).getRight() <= list.getWidth()
                && list.getChildAt(0).getRight() <= list.getChildAt(1).getLeft());
        return pay;
    }

    /** Pays; WeChat's reply comes to WXPayEntryActivity. */
    private void pay(Activity pay, int orders) {
        click(pay.findViewById(R.id.bt_commitpay));
        // orders is the expected row count of pay_orders, so one click must add exactly that many
        // orders.
        waitFor(() -> store().table("pay_orders").size() == orders && shadowOf(pay).peekNextStartedActivity() != null);
        next(pay, WXPayEntryActivity.class);
    }

    private long expiry() {
        // Throws if no student has id 25, since findFirst().get() has no fallback.
        return store().table("students").stream().filter(s -> s.get("id").getAsInt() == 25).findFirst().get().get("expiry_time").getAsLong();
    }

    @Test
    public void unpaidReplyLeavesTheBabyUnpaid() {
        VipPayActivity pay = plans();
        // Child 1 is the 6-month plan: the total becomes ¥188 and the order's meal_id 2.
        click(((RecyclerView) pay.findViewById(R.id.recyclerview)).getChildAt(1));
        assertEquals("¥188", ((android.widget.TextView) pay.findViewById(R.id.tv_total_money)).getText().toString());
        pay(pay, 1);
        assertEquals("网络不好,再试试看!", lastToast());
        JsonObject order = store().table("pay_orders").get(0);
        assertEquals(25, order.get("student_id").getAsInt());
        assertEquals(2, order.get("meal_id").getAsInt());
        assertFalse(pay.isFinishing());
        // equalTime on the expiry holds while unpaid; after a paid order it no longer does, as the
        // next test checks.
        assertTrue(TimeUtil.equalTime(expiry()));
    }

    @Test
    public void paidReplyClosesAndRefreshesTheUser() {
        VipPayActivity pay = plans();
        WXAPIFactory.answerPaidForTest(true);
        try {
            // Marks student 25 paid in the store before pay(), so the backend agrees with the paid
            // WeChat reply.
            store().markPaidForTest("25"); // WeChat tells the backend
            pay(pay, 1);
        } finally {
            WXAPIFactory.answerPaidForTest(false);
        }
        // Runs what the main looper has queued for the next 500 ms before checking that the screen
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(pay.isFinishing());
        waitFor(() -> {
            UserBean.ChildListBean child = MyApplication.getInstance().getUserInfo().getChild_list().get(0);
            return child.getStudent_id() == 25 && !TimeUtil.equalTime(child.getExpiry_time());
        });
    }

    @Test
    public void pushAboutAnUnpaidBaby() {
        loggedIn();
        MyApplication app = MyApplication.getInstance();
        // Opening the push makes the app start an activity; its intent is taken from the
        // application's shadow and replayed through start().
        JPushInterface.sendNotificationOpened(app, "{\"type\":4,\"status\":\"1\",\"student_id\":\"25\"}");
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        shadowOf(app).clearNextStartedActivities();
        NoticeVipPayActivity notice = start(NoticeVipPayActivity.class, opened);
        waitForText(notice.findViewById(R.id.tv_baby_name), "王小明");
        waitForText(notice.findViewById(R.id.tv_total_money), "¥99");
        // Three plans, as on the Me tab path, with the baby's name and the ¥99 total shown.
        assertEquals(3, ((RecyclerView) notice.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        pay(notice, 1);
        assertEquals("网络不好,再试试看!", lastToast());

        // a baby that is not the parent's: the backend refuses, the app shows its msg
        NoticeVipPayActivity other = start(NoticeVipPayActivity.class, new Intent(opened).putExtra("student_id", "26"));
        waitFor(() -> "没有该宝宝".equals(lastToast()));
        assertEquals(0, ((RecyclerView) other.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
