/*
 * Covers the me tab of the main screen. meTab sets up a logged-in parent, starts the main screen,
 * taps the tab and keeps the activity in main, which baby() and invite() read, so they must run
 * after it. The tests check several things: the profile, and each baby row's button according to
 * its review or payment state; daily sign-in; the invite dialog's checks on the typed number; the
 * visible tab after the activity is recreated; and a logged-out tab that sends the parent to
 * login.
 */
package com.dorlatec.patriarch.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlatec.patriarch.AppTestBase;
import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.AgainSubmitCheckActivity;
import com.dorlatec.patriarch.activity.BabyInfoActivity;
import com.dorlatec.patriarch.activity.CheckingActivity;
import com.dorlatec.patriarch.activity.LoginActivity;
import com.dorlatec.patriarch.activity.VipPayActivity;
import com.dorlatec.patriarch.event.MainRefreshEvent;
import com.dorlatec.patriarch.utils.Okhttp;
import com.google.gson.JsonObject;


import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The me tab. */
public class MeFragmentTest extends AppTestBase {

    /**
     * Set by meTab and reassigned in the last test; baby() and invite() read whatever is here.
     */
    private MainActivity main;

    private View meTab() {
        loggedIn();
        main = start(MainActivity.class);
        click(main.findViewById(R.id.main_title3_ll));
        return main.findViewById(R.id.content);
    }

    private View baby(int row, int id) {
        // getChildAt indexes the list's laid-out child views, so the wanted row must currently be
        // on screen.
        return ((ListView) main.findViewById(R.id.listview)).getChildAt(row).findViewById(id);
    }

    @Test
    public void profileAndBabiesEachOpenTheirScreen() {
        String shown = texts(meTab());
        assertTrue(shown.contains("王芳\n芳芳\n宝宝爱心值 120个"));
        assertTrue(shown.contains("王小明\n30\n成为会员享受更多福利\n开通\n"));
        assertTrue(shown.contains("王小雨\n为了数据安全,请耐心等待审核!\n查看审核进度\n"));
        assertTrue(shown.contains("王小宝\n审核不通过,您可以重新审核!\n重新提交审核\n"));

        click(baby(0, R.id.ll_baby_info));
        assertEquals("25", next(main, BabyInfoActivity.class).getIntent().getStringExtra("baby_id"));
        // Row 0 is a baby not yet a member, row 1 is awaiting review and row 2 was refused. The
        // same button therefore opens payment, review progress and resubmission.
        click(baby(0, R.id.tv_vip_bs));
        assertEquals("25", next(main, VipPayActivity.class).getIntent().getStringExtra("student_id"));
        click(baby(1, R.id.tv_vip_bs));
        next(main, CheckingActivity.class);
        click(baby(2, R.id.tv_vip_bs));
        assertEquals("9", next(main, AgainSubmitCheckActivity.class).getIntent().getStringExtra("id"));

        // the school removed every child: a refresh empties the list
        store().table("verifications").clear();
        // The refresh event makes the fragment reload its babies; answered() is relied on to let
        // the reply arrive before the adapter count is read.
        EventBus.getDefault().post(new MainRefreshEvent());
        answered();
        assertEquals(0, ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void signInCountsOnceADay() {
        meTab();
        JsonObject user = store().userByToken(Okhttp.getTokenId());
        click(main.findViewById(R.id.iv_is_sign_in));
        // One sign-in raises the cached love value from the 120 shown on the tab to 125.
        waitFor(() -> MyApplication.getInstance().getUserInfo().getLove_val_num().equals("125"));
        assertEquals("签到成功", lastToast());
        click(main.findViewById(R.id.iv_is_sign_in));
        waitFor(() -> "今天已经签到过了".equals(lastToast()));
        // The second tap on the same day only toasts; the server's stored value stays at 125.
        assertEquals(125, user.get("love_val_num").getAsInt());
    }

    @Test
    public void aScreenTurnedOnThisTabComesBackShowingOneTab() {
        meTab();
        // Recreating the last controller's activity mimics a configuration change. Afterwards home
        // must be visible and the me fragment hidden, not both shown.
        MainActivity turned = (MainActivity) controllers.get(controllers.size() - 1).recreate().get();
        idle();
        assertTrue(turned.getSupportFragmentManager().findFragmentByTag(MeFragment.class.getName()).isHidden());
        assertFalse(turned.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isHidden());
    }

    private void invite(String phone) {
        click(main.findViewById(R.id.ll_invite));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_mobile)).setText(phone);
        click(dialog.findViewById(R.id.tv_invite));
    }

    @Test
    public void inviteSendsTheTypedNumberButNotAnEmptyOne() {
        meTab();
        // An empty number is refused on the device with a toast, so it is asserted at once; the
        // next two cases wait for the server's answer.
        invite("");
        assertEquals("手机号码不能为空", lastToast());
        // This number is expected to be the logged-in parent's own, which the server refuses.
        invite("13800138000");
        waitFor(() -> "不能邀请自己".equals(lastToast()));
        invite("13911112222");
        waitFor(() -> "邀请成功".equals(lastToast()));
        // Only the accepted invite adds a row holding the typed number.
        assertTrue(store().table("invitations").stream().anyMatch(i -> i.get("phone").getAsString().equals("13911112222")));
    }

    @Test
    public void paidBabyOffersRenewalAndLoggedOutTabAsksToLogIn() {
        // Marking baby 25 as paid before the tab loads turns its button into renewal, with an
        // expiry date shown.
        store().markPaidForTest("25");
        String shown = texts(meTab());
        assertTrue(shown.contains("王小明\n30\n会员到期时间:") && shown.contains("\n续费\n"));

        // With the cached user cleared, a new main screen treats the parent as logged out; tapping
        // the name then toasts and opens login.
        MyApplication.getInstance().setUserInfo(null);
        main = start(MainActivity.class);
        click(main.findViewById(R.id.main_title3_ll));
        click(main.findViewById(R.id.tv_name));
        assertEquals("您未登录,请登录！", lastToast());
        next(main, LoginActivity.class);
    }
}
