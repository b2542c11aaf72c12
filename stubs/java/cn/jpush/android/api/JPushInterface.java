/*
 * Stand-in for JPush (cn.jpush.android.api), a plain stand-in: the push service is not rebuilt
 * here. init registers this install under a random id kept in SharedPreferences. A push reaches
 * the app as the service delivers it, a broadcast with the ACTION_ and EXTRA_ names below to the
 * app's receiver; sendNotificationOpened is the stand-in's hook that delivers a tapped
 * notification that way.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "jpush.registration_id";
    public static final String EXTRA_MESSAGE = "jpush.message";
    public static final String EXTRA_NOTIFICATION_ID = "jpush.notification_id";
    public static final String EXTRA_NOTIFICATION_TITLE = "jpush.notification_title";
    /** The push's custom fields, as JSON text. */
    public static final String EXTRA_EXTRA = "jpush.extra";
    public static final String EXTRA_CONNECTION_CHANGE = "jpush.connection_change";

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();
    private static int nextNotificationId = 1;

    /**
     * Does nothing: the stand-in writes no log.
     */
    public static void setDebugMode(boolean debug) {
    }

    /**
     * Registers this install: makes its registration id on the first call.
     */
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The id is a random UUID made here. JPush gets the id from its own server instead, and it
        // announces the id with an ACTION_REGISTRATION_ID broadcast, which this stub never sends.
        if (!prefs.contains(KEY_REGISTRATION_ID)) {
            prefs.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString()).commit();
        }
    }

    /**
     * This install's id, the same on every call; empty before init has run.
     */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }

    /**
     * Keeps the style that pushes asking for builder id use.
     */
    public static void setPushNotificationBuilder(int id, BasicPushNotificationBuilder builder) {
        // The builder is only stored, because this stub shows no notifications. JPush uses it to
        // style incoming notifications that name this builder id.
        builders.put(id, builder);
    }

    /**
     * The stand-in's hook: the user tapped a push notification whose custom fields are extrasJson.
     * Broadcasts ACTION_NOTIFICATION_OPENED with EXTRA_EXTRA to the app's own receiver.
     */
    public static void sendNotificationOpened(Context context, String extrasJson) {
        Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_NOTIFICATION_ID, nextNotificationId++);
        intent.putExtra(EXTRA_EXTRA, extrasJson);
        context.sendBroadcast(intent);
    }
}
