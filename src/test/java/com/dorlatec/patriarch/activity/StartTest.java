/*
 * Drives the app's start-up from the splash screen. On a first run the guide must appear. Its
 * start button shows only at page index 4, and tapping it stores the isGuide flag. The following
 * splash then goes straight to the main screen, with its four expected tabs and the home fragment
 * visible. The second test first logs out of IM, clears the camera IP and changes the stored
 * user's name. It then waits until the splash has refetched the IP, reloaded the user, stored a
 * non-empty push id and logged back in to IM.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorlatec.patriarch.AppTestBase;
import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.fragment.HomeFragment;
import com.dorlatec.patriarch.haikangcamera.data.Config;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;

/** Splash, the guide on a first run, then home; a start while logged in. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsTheGuideThenHome() {
        GuideActivity guide = next(start(SplashActivity.class), GuideActivity.class);
        View go = guide.findViewById(R.id.tv_start);
        // The start button is hidden on the opening page, so this assertion fails if the guide
        // shows it too early.
        assertEquals(View.GONE, go.getVisibility());
        ((ViewPager) guide.findViewById(R.id.viewpager_guide)).setCurrentItem(4);
        assertEquals(View.VISIBLE, go.getVisibility());
        click(go);
        assertTrue(MyApplication.sp.getBoolean("isGuide", false));

        // After the guide, control comes back to the splash screen, which now reads the flag and
        // moves on to the main screen instead of the guide.
        MainActivity main = next(next(guide, SplashActivity.class), MainActivity.class);
        String tabs = texts(main.findViewById(R.id.main_nab));
        for (String tab : new String[]{"首页", "商城", "消息", "我的"}) {
            assertTrue(tabs, tabs.contains(tab));
        }
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
    }

    @Test
    public void startWhileLoggedInSendsThePushTokenReadsTheUserAndLogsInToIm() {
        loggedIn();
        // Logging out of IM and clearing the IP first means the checks below can pass only if the
        // splash itself redoes both steps.
        TIMManager.getInstance().logout(new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
            }
        });
        Config.getIns().seHaiKangIP(null);
        // Changing the stored name makes the user reload visible, because the app's cached user
        // can only get this name from a fresh fetch.
        store().table("users").get(0).addProperty("name", "王芳芳");

        SplashActivity splash = start(SplashActivity.class);
        // The three conditions come from separate asynchronous calls made by the splash, so they
        // are polled together rather than asserted one after another.
        waitFor(() -> Config.getIns().getHaiKangIP() != null
                && "王芳芳".equals(MyApplication.getInstance().getUserInfo().getName())
                && !store().table("users").get(0).get("jpush_id").getAsString().isEmpty());
        // The IM login user must equal the account the app keeps for IM.
        assertEquals(MyApplication.getInstance().getMIAoccunt(), TIMManager.getInstance().getLoginUser());
        next(splash, MainActivity.class);
    }
}
