/*
 * Receives JPush broadcasts and branches on the intent action. Registration, connection, rich-push
 * and received-notification events are only logged. A custom message installs a notification
 * style. An opened notification is routed by the integer "type" in its JSON extras to a stack of
 * activities, started with MainActivity at the bottom. All work runs inside one try block, so any
 * exception, such as malformed extras, is logged and the broadcast is otherwise dropped.
 */
package com.dorlatec.patriarch.jpush;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.AgainSubmitCheckActivity;
import com.dorlatec.patriarch.activity.BabyCurrentKaoqinActivity;
import com.dorlatec.patriarch.activity.BabyCurrentMorningCheckActivity;
import com.dorlatec.patriarch.activity.KaoqinSelectBabyActivity;
import com.dorlatec.patriarch.activity.MessageListActivity;
import com.dorlatec.patriarch.activity.MorningCheckSelectBabyActivity;
import com.dorlatec.patriarch.activity.NoticeVipPayActivity;
import com.dorlatec.patriarch.event.CheckingEvent;
import com.zj.public_lib.utils.Logutil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 极光推送
 */

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The bundle is used without a null check in the handled branches, so an intent with
            // no extras ends in the catch block rather than crashing the receiver.
            Bundle bundle = intent.getExtras();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Logutil.e("trace====[MyReceiver] 接收Registration Id : " + regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Logutil.e("trace====[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                processCustomMessage(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Logutil.e("trace ====[MyReceiver] 接收到推送下来的通知");
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Logutil.e("trace============= 用户点击打开了通知");

                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                Logutil.e("trace =====extras === " + extras);
                // new JSONObject throws on text that is not a JSON object, which ends handling in
                // the catch block with nothing started.
                org.json.JSONObject custom_json = new JSONObject(extras);
                // optInt gives 0 when "type" is missing or not numeric; 0 matches no branch, so it
                // falls to the final else.
                int type = custom_json.optInt("type");
                if (type == 2) {
                    String child = custom_json.optString("child");
                    String from_id = custom_json.optString("from_id");
                    String message = custom_json.optString("message");
                    // Type 2 starts only MainActivity and passes it the type, child, from_id and
                    // message as extras.
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    // The flag is required because a receiver's Context is not an Activity, and
                    // starting an activity from it without FLAG_ACTIVITY_NEW_TASK throws.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra("type", type);
                    mainIntent.putExtra("child", child);
                    mainIntent.putExtra("message", message);
                    mainIntent.putExtra("from_id", from_id);
                    context.startActivity(mainIntent);
                }else if (type == 4){
                    /**
                     * status 为 1 时打开VIP缴费页，否则打开重新提交页
                     */
                    String msg_id = custom_json.optString("msg_id");
                    String status = custom_json.optString("status");
                    String student_id = custom_json.optString("student_id");

                    // startActivities puts index 0 at the bottom of the back stack, so pressing
                    // back from the second screen returns to MainActivity, started here with extra
                    // index 4.
                    Intent[] intentAct = new Intent[2];

                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra("index", 4);
                    intentAct[0] = mainIntent;
                    // Only the exact string "1" selects the VIP payment page; a missing status
                    // reads as "" and opens AgainSubmitCheckActivity with msg_id as its "id"
                    // extra.
                    if ("1".equals(status)) {
                        Intent vipIntent = new Intent(context, NoticeVipPayActivity.class);
                        vipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        vipIntent.putExtra("student_id", student_id);
                        intentAct[1] = vipIntent;
                    } else {
                        Intent againCIntent = new Intent(context, AgainSubmitCheckActivity.class);
                        againCIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        againCIntent.putExtra("id", msg_id);
                        intentAct[1] = againCIntent;
                    }
                    // The CheckingEvent is posted to the default EventBus before the activities
                    // are started.
                    EventBus.getDefault().post(new CheckingEvent());
                    context.startActivities(intentAct);
                }else if (type == 1) {
                    // Types 1 and 8 build the same two-screen stack, MainActivity with index 1
                    // under MessageListActivity, and pass no fields from the JSON.
                    Intent[] intentAct = new Intent[2];

                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra("index", 1);
                    intentAct[0] = mainIntent;

                    Intent msgIntent = new Intent(context, MessageListActivity.class);
                    msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentAct[1] = msgIntent;

                    context.startActivities(intentAct);

                }else if (8 == type){
                    Intent[] intentAct = new Intent[2];

                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra("index", 1);
                    intentAct[0] = mainIntent;

                    Intent msgIntent = new Intent(context, MessageListActivity.class);
                    msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentAct[1] = msgIntent;

                    context.startActivities(intentAct);

                }else if (6 == type){
                    /**
                     * 晨检提醒
                     */
                    String student_id = custom_json.optString("student_id");
                    String kid = custom_json.optString("kid");

                    // Type 6 stacks three screens: MainActivity, then
                    // MorningCheckSelectBabyActivity, then BabyCurrentMorningCheckActivity. Back
                    // therefore steps down one level at a time, and student_id and kid go only to
                    // the top screen.
                    Intent[] intentAct = new Intent[3];

                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra("index", 1);
                    intentAct[0] = mainIntent;

                    Intent morningStudentIntent = new Intent(context, MorningCheckSelectBabyActivity.class);
                    morningStudentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentAct[1] = morningStudentIntent;

                    Intent morningInfoIntent = new Intent(context, BabyCurrentMorningCheckActivity.class);
                    morningInfoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    morningInfoIntent.putExtra("student_id", student_id);
                    morningInfoIntent.putExtra("kid", kid);
                    intentAct[2] = morningInfoIntent;

                    context.startActivities(intentAct);
                }else if (5 == type){
                    /**
                     * 考勤提醒
                     */
                    String student_id = custom_json.optString("student_id");
                    String kid = custom_json.optString("kid");

                    // Type 5 builds the same three-level stack as type 6, with
                    // KaoqinSelectBabyActivity and BabyCurrentKaoqinActivity, and gives the same
                    // student_id and kid extras to the top screen.
                    Intent[] intentAct = new Intent[3];

                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra("index", 1);
                    intentAct[0] = mainIntent;

                    Intent kaoqinStudentIntent = new Intent(context, KaoqinSelectBabyActivity.class);
                    kaoqinStudentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentAct[1] = kaoqinStudentIntent;

                    Intent babyCurrentKaoqinIntent = new Intent(context, BabyCurrentKaoqinActivity.class);
                    babyCurrentKaoqinIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    babyCurrentKaoqinIntent.putExtra("student_id", student_id);
                    babyCurrentKaoqinIntent.putExtra("kid", kid);
                    intentAct[2] = babyCurrentKaoqinIntent;

                    context.startActivities(intentAct);
                }else {
                    // Any other type, including 0 from a missing field, opens MainActivity alone
                    // with no extras.
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                }

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Logutil.e("trace=========[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // The value defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Logutil.e("trace=========[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logutil.e("trace=========[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Logutil.e("trace=========异常  " + e.getMessage());
        }

    }

    // 设置自定义通知样式
    private void processCustomMessage(Context context, Bundle bundle) {
        // Logs the message fields, then registers a notification builder under id 1 with the
        // launcher icon, auto-cancel, lights, default sound and vibration. Nothing here posts a
        // notification, so the style applies only to notifications that JPush later builds with
        // builder id 1.
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);

        Logutil.e("trace====message==" + message);
        Logutil.e("trace====title==" + title);
        Logutil.e("trace====extra==" + extra);

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.drawable.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为自动消失和呼吸灯闪烁
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                | Notification.DEFAULT_LIGHTS;  // 设置为铃声、震动、呼吸灯闪烁都要
        JPushInterface.setPushNotificationBuilder(1, builder);
    }
}
