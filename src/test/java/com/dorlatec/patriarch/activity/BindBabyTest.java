/*
 * Drives baby binding from the Me tab: drop-down picks for school, class and child, typed fields,
 * then the submit button. Each success is checked both through the toast and in the replacement's
 * "verifications" table. A refused application is resubmitted and must update its existing record
 * rather than add one. Fields are checked on the device in a fixed order, and a logged-out user is
 * sent to login. The helpers find list rows by their text and pick from the latest popup window,
 * so each pick needs the drop-down its tap just opened.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatec.patriarch.AppTestBase;
import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Bind a baby from the Me tab, the pending page, resubmission after a refusal. */
public class BindBabyTest extends AppTestBase {

    @Test
    public void bindsAChildThatThenWaitsForReview() {
        loggedIn();
        MainActivity main = meTab();
        click(main.findViewById(R.id.iv_add_baby));
        // Each tap below opens a drop-down that `pick` chooses from; school comes before class and
        // class before child, because the third test shows a child tap without a school only
        // raises a toast.
        SubmitCheckActivity submit = next(main, SubmitCheckActivity.class);
        click(submit.findViewById(R.id.et_school_name));
        pick("阳光幼儿园");
        click(submit.findViewById(R.id.et_class_name));
        pick("大一班");
        click(submit.findViewById(R.id.et_baby_name));
        pick("李小红");
        type(submit, R.id.et_student_id, "G2019002");
        type(submit, R.id.et_relation, "妈妈");
        type(submit, R.id.et_your_name, "王芳");
        click(submit.findViewById(R.id.tv_submint));
        // The submission is answered asynchronously, so the test polls for the success toast
        // instead of reading it right away.
        waitFor(() -> "提交成功".equals(lastToast()));
        JsonObject v = application("26");
        // Status 0 marks the new application as awaiting review, which is what the list row and
        // the checking screen then reflect.
        assertEquals(0, v.get("status").getAsInt());
        assertEquals("G2019002 妈妈 王芳", v.get("student_no").getAsString() + " " + v.get("relation").getAsString()
                + " " + v.get("parent_name").getAsString());

        ListView babies = main.findViewById(R.id.listview);
        View child = row(babies, "李小红");
        assertTrue(texts(child).contains("查看审核进度"));
        click(child.findViewById(R.id.tv_vip_bs));
        CheckingActivity checking = next(main, CheckingActivity.class);
        assertTrue(texts(screen(checking)).contains("宝宝信息正在审核中"));
    }

    @Test
    public void resubmitsARefusedChildWithItsId() {
        loggedIn();
        MainActivity main = meTab();
        ListView babies = main.findViewById(R.id.listview);
        click(row(babies, "王小宝").findViewById(R.id.tv_vip_bs));
        AgainSubmitCheckActivity again = next(main, AgainSubmitCheckActivity.class);
        View screen = screen(again);
        waitForText(screen, "拒绝原因：学籍号不符");
        // The refused application's stored choices are prefilled in order: school, class, child
        // name, student number, relation and parent name.
        assertTrue(texts(screen).contains("阳光幼儿园\n班级\n小一班\n宝宝姓名\n王小宝\n学籍号\nG2021999\n关系\n妈妈\n您的姓名\n王芳"));
        // the parent had chosen the wrong child
        click(again.findViewById(R.id.et_baby_name));
        pick("陈小花");
        type(again, R.id.et_student_id, "G2021006");
        click(again.findViewById(R.id.tv_submint));
        waitFor(() -> "提交成功".equals(lastToast()));
        JsonObject v = application("30");
        // The record keeps id 9 and the table stays at four rows, so resubmission changes the
        // refused application in place rather than adding one.
        assertEquals(9, v.get("id").getAsInt());
        assertEquals(0, v.get("status").getAsInt());
        assertEquals("G2021006", v.get("student_no").getAsString());
        assertEquals(4, store().table("verifications").size());
    }

    @Test
    public void missingChoicesAndFieldsAreRefusedOnTheDevice() {
        // Every empty submit below stops at the first missing item, and this order fixes which
        // toast appears.
        loggedIn();
        SubmitCheckActivity submit = start(SubmitCheckActivity.class);
        click(submit.findViewById(R.id.tv_submint));
        assertEquals("请选择学校", lastToast());
        click(submit.findViewById(R.id.et_baby_name));
        // Tapping the child field before a school is chosen gives the same school toast and opens
        // no list.
        assertEquals("请选择学校", lastToast());
        click(submit.findViewById(R.id.et_school_name));
        pick("阳光幼儿园");
        click(submit.findViewById(R.id.tv_submint));
        assertEquals("请选择班级", lastToast());
        click(submit.findViewById(R.id.et_class_name));
        pick("大一班");
        click(submit.findViewById(R.id.tv_submint));
        assertEquals("请选择宝宝", lastToast());
        click(submit.findViewById(R.id.et_baby_name));
        pick("王小明");
        click(submit.findViewById(R.id.tv_submint));
        assertEquals("请填写宝宝学籍号", lastToast());
        type(submit, R.id.et_student_id, "G2019001");
        click(submit.findViewById(R.id.tv_submint));
        assertEquals("请填写您与宝宝的关系", lastToast());
        type(submit, R.id.et_relation, "妈妈");
        click(submit.findViewById(R.id.tv_submint));
        assertEquals("请填写您的真实姓名", lastToast());
        // Still four rows: none of the refused submits reached the replacement.
        assertEquals(4, store().table("verifications").size());
        // a child already bound: the replacement refuses, its msg is shown
        type(submit, R.id.et_your_name, "王芳");
        click(submit.findViewById(R.id.tv_submint));
        // This child is already bound to the parent, so the reply's message is shown as the toast.
        waitFor(() -> "您已绑定该宝宝".equals(lastToast()));
    }

    @Test
    public void addingABabyLoggedOutLeadsToLogin() {
        // `guideSeen` without `loggedIn` leaves the app logged out.
        guideSeen();
        MainActivity main = meTab();
        click(main.findViewById(R.id.iv_add_baby));
        assertEquals("您未登录,请登录！", lastToast());
        // `next` fails unless login was the activity started.
        next(main, LoginActivity.class);
    }

    private MainActivity meTab() {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.main_title3_ll));
        return main;
    }

    /** The parent's application for the child. */
    private JsonObject application(String studentId) {
        // Matches user 1001 with the given student id; `get()` throws if no such application
        // exists.
        return store().table("verifications").stream().filter(v -> v.get("user_id").getAsInt() == 1001
                && studentId.equals(v.get("student_id").getAsString())).findFirst().get();
    }

    /**
     * Sets the text directly, with no key events, which is enough for fields the activity reads on
     * submit.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The list's row that shows the text. */
    static View row(ViewGroup list, String text) {
        // Waits until the whole list shows the text, then returns the first child holding it. It
        // throws if no single row holds it, for example when the text spans rows.
        waitFor(() -> texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /** Taps the row of the open drop-down list that shows the text. */
    private static void pick(String text) {
        // The drop-down is the latest popup window the application's shadow recorded, so this must
        // run right after the tap that opened it.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.listview);
        View row = row(list, text);
        int position = list.getPositionForView(row);
        // Passes position and the adapter's item id as a real item tap would, so the list's
        // item-click listener sees normal arguments.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }
}
