/*
 * Stand-in for JPush (cn.jpush.android.api), a plain stand-in: the push service is not rebuilt
 * here. The style of the notifications a builder id stands for; the app sets its fields and
 * registers it with JPushInterface.setPushNotificationBuilder.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    /** Small icon resource. */
    public int statusBarDrawable;
    /** Notification.FLAG_ values. */
    public int notificationFlags;
    /** Notification.DEFAULT_ values. */
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
