/*
 * Tests the push receiver. open() sends a tapped notification with JSON extras, returns the
 * activity the app started for it and clears the queue, so each call sees only its own start. Each
 * type value maps to a screen, checked either by class name or by starting that screen with the
 * returned intent and waiting for data it loads. Empty extras fall back to the main screen. An
 * invite push shows a dialog: refusing sets the invitation's status to 2, and accepting sets it to
 * 1 and adds the child to the user. The IM offline-push listener gets every group option once and
 * must post one notification.
 */
package com.dorlatec.patriarch.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;

import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.AgainSubmitCheckActivity;
import com.dorlatec.patriarch.activity.BabyCurrentKaoqinActivity;
import com.dorlatec.patriarch.activity.BabyCurrentMorningCheckActivity;
import com.dorlatec.patriarch.activity.MainTestBase;
import com.dorlatec.patriarch.activity.MessageListActivity;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.zj.public_lib.utils.PublicUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/** A tapped push opens its screen; the IM offline push notifies only where set to. */
public class MyReceiverTest extends MainTestBase {

    /** Taps a push with these custom fields; gives the screen it opens on top. */
    private Intent open(String extras) {
        MyApplication app = MyApplication.getInstance();
        // The extras string is the notification's custom JSON, and its type field chooses the
        // screen.
        JPushInterface.sendNotificationOpened(app, extras);
        idle();
        Intent top = shadowOf(app).getNextStartedActivity();
        // Clearing the queue keeps a leftover start from being returned by the next open call.
        shadowOf(app).clearNextStartedActivities();
        return top;
    }

    private String shown(Class<? extends android.app.Activity> type, String extras, String text) {
        // Starting the screen with the push's intent carries its extras, such as student and
        // record ids, into that screen.
        android.view.View root = screen(start(type, open(extras)));
        waitForText(root, text);
        return texts(root);
    }

    @Test
    public void eachPushOpensItsScreen() {
        loggedIn();
        assertEquals(MessageListActivity.class.getName(), open("{\"type\":1}").getComponent().getClassName());
        // Types 1 and 8 both open the message list.
        assertEquals(MessageListActivity.class.getName(), open("{\"type\":8}").getComponent().getClassName());
        shown(BabyCurrentKaoqinActivity.class, "{\"type\":5,\"student_id\":\"25\",\"kid\":\"3\"}", "已到校:08:05");
        shown(BabyCurrentMorningCheckActivity.class, "{\"type\":6,\"student_id\":\"25\",\"kid\":\"3\"}", "36.5℃");
        // Type 4 with status 2 opens resubmission for the refused record named by msg_id.
        shown(AgainSubmitCheckActivity.class, "{\"type\":4,\"status\":\"2\",\"msg_id\":\"9\"}", "拒绝原因：学籍号不符");
        assertEquals(MainActivity.class.getName(), open("{}").getComponent().getClassName());
    }

    private Dialog invite() {
        loggedIn();
        // Starting the main screen with the invite push's intent makes it show the invite dialog,
        // which getLatestDialog then returns.
        main = start(MainActivity.class, open("{\"type\":2,\"child\":\"29\",\"from_id\":\"1004\",\"message\":\"张伟邀请您成为宝宝张小军的家人\"}"));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void inviteIsRefused() {
        int families = store().table("family").size();
        click(invite().findViewById(R.id.tv_no));
        waitFor(() -> "拒绝邀请成功".equals(lastToast()));
        // Refusing sets status 2 and adds no family row, so the family count is unchanged.
        assertEquals(2, store().table("invitations").get(0).get("status").getAsInt());
        assertEquals(families, store().table("family").size());
    }

    @Test
    public void inviteIsAccepted() {
        Dialog invite = invite();
        assertTrue(texts(invite.getWindow().getDecorView()).contains("张伟邀请您成为宝宝张小军的家人"));
        // The message view's laid-out width must equal 280 dp converted to pixels for this
        // context.
        assertEquals(PublicUtil.dip2px(invite.getContext(), 280), invite.findViewById(R.id.tv_message).getWidth()); // the layout's width
        click(invite.findViewById(R.id.tv_yes));
        waitFor(() -> "同意邀请成功".equals(lastToast()));
        assertEquals(1, store().table("invitations").get(0).get("status").getAsInt());
        // Accepting links child 29, which must then appear in the reloaded user's child list.
        waitFor(() -> MyApplication.getInstance().getUserInfo().getChild_list().stream()
                .anyMatch(c -> c.getStudent_id() == 29));
    }

    @Test
    public void offlinePushNotifiesOnlyGroupsSetTo() {
        for (TIMGroupReceiveMessageOpt opt : TIMGroupReceiveMessageOpt.values()) {
            // Each option is passed once, with its name as the text, so the posted notification
            // shows which option got through.
            TIMManager.getInstance().getOfflinePushListener().handleNotification(new TIMOfflinePushNotification("大一班", opt.name(), opt));
        }
        NotificationManager nm = MyApplication.getInstance().getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // Only ReceiveAndNotify may produce a notification.
        assertEquals("ReceiveAndNotify", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.text"));
    }
}
