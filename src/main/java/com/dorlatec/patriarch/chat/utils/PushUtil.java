/*
 * Turns each TIMMessage that MessageEvent passes to its observers into a system notification.
 * Nothing is posted while the app is in the foreground, while the user's push setting is off, or
 * when the sender is the logged-in user. The private constructor registers the single instance
 * with MessageEvent, so nothing is shown until getInstance has run once. update does the
 * filtering, and showNotification builds the notification from the application context and posts
 * it.
 */
package com.dorlatec.patriarch.chat.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.SplashActivity;
import com.dorlatec.patriarch.chat.model.FriendshipInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.sdk.presentation.event.MessageEvent;

import java.util.Observable;
import java.util.Observer;

/**
 * Shows a system notification for each new IM message from someone else while the app is in the
 * background and the user's push switch is on. Listens once getInstance has been called.
 */
public class PushUtil implements Observer {

    /**
     * Every notification is posted under this one fixed id, and reusing the id is what lets a
     * later message take the place of the earlier one.
     */
    private static final int PUSH_ID = 1;
    /**
     * Channel id used from Android 8.0 on; creating a channel again with the same id does not add
     * a second one.
     */
    private static final String CHANNEL_ID = "im_message";

    private static PushUtil instance;

    private PushUtil() {
        MessageEvent.getInstance().addObserver(this);
    }

    /**
     * Creating the instance under the class lock keeps two threads from both constructing it,
     * which would register two observers and show each message twice.
     */
    public static synchronized PushUtil getInstance() {
        if (instance == null) {
            instance = new PushUtil();
        }
        return instance;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Anything that does not come from MessageEvent, or whose data is not a TIMMessage, is
        // ignored.
        if (!(observable instanceof MessageEvent) || !(data instanceof TIMMessage)) {
            return;
        }
        TIMMessage msg = (TIMMessage) data;
        // A null Foreground is read as background, so the notification is still shown.
        Foreground foreground = Foreground.get();
        if (foreground != null && foreground.isForeground()) {
            return;
        }
        if (!MyApplication.getInstance().getPush()) {
            return;
        }
        // TextUtils.equals treats two nulls as equal, so a null sender while no user is logged in
        // is skipped too.
        if (TextUtils.equals(msg.getSender(), TIMManager.getInstance().getLoginUser())) {
            return;
        }
        showNotification(msg);
    }

    /**
     * One notification, replaced by the next: "name: text", opening the app where it was left.
     */
    private void showNotification(TIMMessage msg) {
        Context context = MyApplication.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String sender = FriendshipInfo.getInstance().getName(msg.getSender());
        if (TextUtils.isEmpty(sender)) {
            sender = msg.getSender();
        }
        // A null summary becomes empty text, giving "name: " rather than "name: null".
        String text = sender + ": " + (msg.getSummary() == null ? "" : msg.getSummary());

        // Same action and category as the launcher, plus RESET_TASK_IF_NEEDED, so a tap brings
        // back the app's task; NEW_TASK is needed because the context is the application, not an
        // activity.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23, and recent Android versions require every
        // PendingIntent to state its mutability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);

        Notification.Builder builder;
        // From Android 8.0 a notification without a channel is not shown, so the channel is
        // created first (a no-op when it already exists) and the builder is tied to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // timestamp() is in seconds and setWhen takes milliseconds, hence the factor: 1700000000 s
        // becomes 1700000000000 ms.
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setTicker(text)
                .setWhen(msg.timestamp() * 1000)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent);
        manager.notify(PUSH_ID, builder.build());
    }
}
