/*
 * Drives LoginActivity against the store's backend: a login with the texted code, the input
 * checks, the appeal flow for a phone bound to another device, and the return to login on a
 * logged-out answer. login() starts a fresh screen with both fields filled, so a test can refill
 * them and click again on the same screen. Results are read from MyApplication, the Okhttp token,
 * the IM SDK's user, the store's tables and the last toast, after waitFor has let the answers
 * arrive.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dorlatec.patriarch.AppTestBase;
import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.utils.Okhttp;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Log in with phone and SMS code; an account bound elsewhere appeals. */
public class LoginTest extends AppTestBase {

    /**
     * Starts a new LoginActivity and types into both fields without clicking; an empty string
     * leaves a field blank.
     */
    private LoginActivity login(String phone, String code) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        return login;
    }

    @Test
    public void logInWithTheTextedCode() {
        guideSeen();
        LoginActivity login = login(PHONE, "");
        // Asks for a code, then waits for the confirmation toast before reading the code the store
        // recorded for PHONE.
        click(login.findViewById(R.id.tv_code));
        waitFor(() -> "请注意查收验证码".equals(lastToast()));
        ((EditText) login.findViewById(R.id.et_code)).setText(store().sentCode(PHONE));
        click(login.findViewById(R.id.tv_login));

        // The user info arrives after the login answer, so the test waits for it rather than
        // reading it straight after the click.
        waitFor(() -> MyApplication.getInstance().getUserInfo() != null);
        assertEquals("王芳", MyApplication.getInstance().getUserInfo().getName());
        assertNotNull(store().userByToken(Okhttp.getTokenId()));
        // The app's IM account must equal the user the IM SDK reports, so the chat login followed
        // the app login.
        assertEquals(MyApplication.getInstance().getMIAoccunt(), TIMManager.getInstance().getLoginUser());
        assertTrue(MyApplication.getInstance().isLogin());
        // the chat password is not written to the app's preferences in plain text
        String imPassword = store().userByToken(Okhttp.getTokenId()).get("im_password").getAsString();
        // Searches every preference value, not one key, so the password is found under any name.
        assertFalse(MyApplication.sp.getAll().containsValue(imPassword));
        // Waits for either a started activity or finishing, then requires that the screen
        // finished.
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsAndAWrongCodeAreRefused() {
        // Only the phone is empty, so the phone check fires first; the next step swaps which field
        // is empty.
        LoginActivity login = login("", "123456");
        click(login.findViewById(R.id.tv_login));
        assertEquals("手机号不能为空", lastToast());
        ((EditText) login.findViewById(R.id.et_mobile)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_code)).setText("");
        click(login.findViewById(R.id.tv_login));
        assertEquals("验证码不能为空", lastToast());

        // The typed code always differs from the one sent: if the sent code is 000000, 111111 is
        // typed, otherwise 000000.
        store().sendCode(PHONE);
        ((EditText) login.findViewById(R.id.et_code)).setText("000000".equals(store().sentCode(PHONE)) ? "111111" : "000000");
        click(login.findViewById(R.id.tv_login));
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(MyApplication.getInstance().isLogin());
    }

    @Test
    public void aPhoneBoundToAnotherDeviceAppeals() {
        String phone = "13900139000";
        store().sendCode(phone);
        LoginActivity first = login(phone, store().sentCode(phone));
        click(first.findViewById(R.id.tv_login));
        // Also requires tv_yes, so a dialog without that button does not end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes) != null);
        Dialog bound = ShadowDialog.getLatestDialog();
        click(bound.findViewById(R.id.tv_yes));

        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        AppealActivity appeal = next(first, AppealActivity.class);
        click(appeal.findViewById(R.id.tv_submint));
        assertEquals("申诉原因不能为空", lastToast());
        ((EditText) appeal.findViewById(R.id.et_content)).setText("换了新手机");
        click(appeal.findViewById(R.id.tv_submint));
        waitFor(() -> "提交申诉成功,请耐心等待!".equals(lastToast()));
        // Reads row 0, so the typed reason must be the first appeal stored.
        assertEquals("换了新手机", store().table("appeals").get(0).get("content").getAsString());

        // the appeal is now under way: the next attempt shows its page
        store().sendCode(phone);
        LoginActivity second = login(phone, store().sentCode(phone));
        click(second.findViewById(R.id.tv_login));
        // Compares with the first dialog by identity, because getLatestDialog would still return
        // it and end the wait at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != bound && ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        // The yes button now leads to AppealingActivity, as an appeal is already on record.
        next(second, AppealingActivity.class);
    }

    @Test
    public void aLoggedOutAnswerSendsTheAppBackToLogin() {
        loggedIn();
        // The session from loggedIn() gets a token the backend is expected to refuse, so
        // MainActivity's first request gets the logged-out answer.
        Okhttp.setTokenId("expired");
        start(MainActivity.class);
        waitFor(() -> MyApplication.getInstance().getUserInfo() == null);
        assertEquals("", Okhttp.getTokenId());
        // The login screen is started from the application, so its intent is read from the
        // application's shadow.
        waitFor(() -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        Intent next = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFinish", false));
    }
}
