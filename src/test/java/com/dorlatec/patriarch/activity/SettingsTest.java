/*
 * Tests the settings screen from the Me tab: the cache size and clearing, about us, logging out,
 * and the push switch, which also decides whether a chat message raises a notification while no
 * screen is in front.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.widget.Switch;
import android.widget.TextView;

import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.utils.Okhttp;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** Settings: the push switch, the cache, about us, log out. */
public class SettingsTest extends MainTestBase {

    @Test
    public void cacheAboutAndLogout() throws Exception {
        loggedIn();
        // 5120 bytes are 5120/1024 = 5 KB, hence the 5.00KB label.
        try (FileOutputStream out = new FileOutputStream(new File(MyApplication.getInstance().getCacheDir(), "img.cache"))) {
            out.write(new byte[5120]);
        }
        SettingActivity settings = settings();
        TextView cache = settings.findViewById(R.id.tv_cache);
        assertEquals("5.00KB", cache.getText().toString());
        click(settings.findViewById(R.id.ll_clear));
        // After clearing, the label reads 0K and the cache directory holds no files.
        assertEquals("0K", cache.getText().toString());
        assertEquals(0, MyApplication.getInstance().getCacheDir().list().length);

        click(settings.findViewById(R.id.ll_about_us));
        assertTrue(texts(screen(next(settings, AboutUsActivity.class))).contains("智童家园 \u3000\u2000 v 1.0"));

        click(settings.findViewById(R.id.tv_exit));
        assertNull(MyApplication.getInstance().getUserInfo());
        assertEquals("", Okhttp.getTokenId());
        // Logging out clears the user and the token, closes both home and settings, and then opens
        // login.
        assertTrue(main.isFinishing() && settings.isFinishing());
        next(settings, LoginActivity.class);
        // A new settings screen, now logged out, turns the exit button into a prompt to log in.
        assertEquals("您未登录,去登陆!", ((TextView) start(SettingActivity.class).findViewById(R.id.tv_exit)).getText().toString());
    }

    @Test
    public void pushSwitchOffSilencesChat() {
        loggedIn();
        // Home is reached through SplashActivity here, the way the app starts, rather than through
        // home().
        main = next(start(SplashActivity.class), MainActivity.class);
        click(main.findViewById(R.id.main_title3_ll));
        click(main.getSupportFragmentManager().findFragmentByTag(com.dorlatec.patriarch.fragment.MeFragment.class.getName()).getView()
                .findViewById(R.id.lib_header_right_image));
        SettingActivity settings = next(main, SettingActivity.class);
        Switch push = settings.findViewById(R.id.sw_switch);
        assertTrue(push.isChecked());
        // The switch is saved in MyApplication and read back by a new settings screen.
        click(push);
        assertFalse(MyApplication.getInstance().getPush());
        assertFalse(((Switch) start(SettingActivity.class).findViewById(R.id.sw_switch)).isChecked());

        // Pauses and stops every started activity, so the message arrives with no screen in front.
        for (ActivityController<?> c : controllers) {
            c.pause().stop(); // the app goes to the background
        }
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "teacher_101", "teacher_101", "明天记得带水杯");
        idle();
        NotificationManager nm = MyApplication.getInstance().getSystemService(NotificationManager.class);
        // No notification while push is off; after setPush(true) the same message makes exactly
        // one.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        MyApplication.getInstance().setPush(true);
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "teacher_101", "teacher_101", "明天记得带水杯");
        idle();
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }
}
