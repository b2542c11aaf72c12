package com.dorlatec.patriarch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlatec.patriarch.bean.UserBean;
import com.dorlatec.patriarch.utils.Okhttp;
import com.google.gson.JsonObject;
import com.zj.public_lib.lib.okhttp.OkHttpUtils;
import com.zj.public_lib.utils.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import schoolserver.SchoolServer;
import schoolserver.Store;

/**
 * Base of the app's tests: one backend replacement per test JVM (the app builds its URLs once,
 * from patriarch.base_url), reseeded before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Every test logs in with this phone number.
     */
    public static final String PHONE = "13800138000";
    protected static final SchoolServer server;

    static {
        try {
            // Port 0 lets the system pick a free port. The static block starts one server for the
            // whole JVM.
            server = SchoolServer.start(0);
        } catch (Exception e) {
            // A static initializer cannot throw a checked exception, so it is wrapped.
            throw new IllegalStateException(e);
        }
        // Set in the static block so it is in place before any test starts the app.
        System.setProperty("patriarch.base_url", server.baseUrl());
    }

    /**
     * JUnit makes a new instance for each test, so the list starts empty every time.
     */
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void resetBackend() throws Exception {
        // Reseeds the backend so tests do not see each other's data.
        server.reset();
        // Clears the token that an earlier test's login left in the static field.
        Okhttp.tokenId = "";
        // the parent allowed what the app asks for
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Lets the answers still on the way arrive, then closes the screens. */
    @After
    public void closeActivities() {
        // Waits first so that no answer is left to land in the next test.
        answered();
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        // Runs what was posted during destroy.
        idle();
    }

    protected Store store() {
        return server.store();
    }

    /** The guide was seen: a later start. */
    protected void guideSeen() {
        // commit writes at once, so the flag is stored before the next screen reads it.
        MyApplication.sp.edit().putBoolean("isGuide", true).commit();
    }

    /** Logs the parent in on the backend and stores what LoginActivity stores. */
    protected void loggedIn() {
        guideSeen();
        store().sendCode(PHONE);
        // Logs in with the code that the backend recorded as sent.
        JsonObject login = store().login(PHONE, store().sentCode(PHONE), "", "");
        Okhttp.setTokenId(login.get("token").getAsString());
        MyApplication app = MyApplication.getInstance();
        app.setMIAoccunt(login.get("im_account").getAsString());
        app.setMISig(login.get("user_sig").getAsString());
        app.setLoginAccount(PHONE);
        // Looks the user up by the token that was just stored.
        String user = store().userInfo(store().userByToken(Okhttp.getTokenId())).toString();
        app.setUserInfo(JsonUtil.json2pojo(user, UserBean.class));
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(MyApplication.getInstance(), type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        // Runs what the screen posted while starting.
        idle();
        return c.get();
    }

    /** Starts the activity the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        List<String> seen = new ArrayList<>();
        // getNextStartedActivity uses up each intent. Intents skipped here are gone for later
        // calls and are only listed in the failure message.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            // Intents without a component (implicit ones) never match.
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return start(type, i);
            }
            seen.add(String.valueOf(i));
        }
        throw new AssertionError(from.getClass().getSimpleName() + " did not start " + type.getSimpleName() + ": " + seen);
    }

    /** Taps the home tab's module entry and starts the screen it opens. */
    protected <T extends Activity> T fromHome(int entry, Class<T> screen) {
        // Starts a new MainActivity on every call.
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(entry));
        return next(main, screen);
    }

    protected static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the backend answers on okhttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is 10 seconds of real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // the app's clock moves with the wait, so its delayed posts run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // The last toast often shows why the expected state never came.
                throw new AssertionError("timed out; last toast: " + lastToast());
            }
            try {
                // The sleep gives okhttp's threads time to deliver their answers.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every call the app sent has been answered. */
    protected static void answered() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Counts both running and queued calls, so a call waiting for a free slot still counts as
        // pending.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Runs the callbacks that the last answer posted.
        idle();
    }

    /** Waits until the view shows the text and the screen's other calls have their answers too. */
    protected static void waitForText(View root, String text) {
        waitFor(() -> texts(root).contains(text));
        // The wait also covers calls that are still pending after the text appears.
        answered();
    }

    protected static void click(View view) {
        // performClick runs the listener at once. idle() runs what the listener posted.
        view.performClick();
        idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every visible text under the view, one string. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Buttons and edit texts are TextViews, so their text counts too. Each text ends with
            // '\n', so a match never spans two views unless the search text contains '\n'.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
