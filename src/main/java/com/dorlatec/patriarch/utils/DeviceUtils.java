package com.dorlatec.patriarch.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id sent at login and with an account appeal.
 */
public class DeviceUtils {

    private static final String PREFS = "device_info";
    private static final String KEY_UUID = "device_uuid";

    /**
     * The device's ANDROID_ID; where the system gives none, a random id made once and kept in the
     * app's preferences, so it stays the same for this install.
     */
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null or empty on some devices.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            // 32 hex characters once the dashes are removed.
            uuid = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously, so the id is stored before it is returned. Clearing the
            // app's data makes a new one.
            sp.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }
}
