/*
 * Checks the version-update flow against the stored versions table, which the service reads each
 * time it runs. The app starts an update service, and check() builds and runs it by hand from the
 * recorded start intent. When the latest version is newer, the service opens a dialog activity.
 * dialog() waits for that activity, starts it, checks the dialog's text and whether cancel is
 * offered, then presses back. Back finishes the activity only for an optional update. Each check()
 * call consumes one queued service start, so stray starts must be cleared first.
 */
package com.dorlatec.patriarch.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.MainTestBase;
import com.dorlatec.patriarch.activity.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The update check against the backend's latest version (the app is 1.0). */
public class UpdateCheckTest extends MainTestBase {

    /** Runs the check the app started (Robolectric runs no started service by itself). */
    private DemoService check() {
        // Consumes the next queued service start, so every check() pairs with exactly one start
        // made by the app.
        Intent started = shadowOf(MyApplication.getInstance()).getNextStartedService();
        return Robolectric.buildService(DemoService.class, started).create().startCommand(0, 1).get();
    }

    /** The update dialog the check opened. */
    private Dialog dialog(DemoService service, boolean forced) {
        waitFor(() -> shadowOf(service).peekNextStartedActivity() != null);
        CustomVersionDialogActivity activity = start(CustomVersionDialogActivity.class,
                shadowOf(service).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).startsWith("检查版本更新\n1.修复已知问题\n2.优化使用体验\n"));
        // A forced update hides the cancel button, so the visibility is compared against the flag
        // rather than against a fixed value.
        assertEquals(forced, dialog.findViewById(R.id.tv_cancel).getVisibility() != View.VISIBLE);
        activity.onBackPressed();
        // Back closes the dialog's activity only when the update is optional, so isFinishing must
        // be the opposite of forced.
        assertEquals(!forced, activity.isFinishing());
        return dialog;
    }

    @Test
    public void newerVersionIsOffered() {
        JsonObject latest = store().table("versions").get(0);
        latest.addProperty("latest", "1.1");
        // Opening settings through the main screen has already queued one check, and the first
        // check() below runs that one, before any click.
        SettingActivity settings = settings(); // home checked on its start
        dialog(check(), false);

        // Setting level to 1 makes the next offer forced, so its dialog must also refuse to be
        // cancelled.
        latest.addProperty("level", 1);
        click(settings.findViewById(R.id.ll_update_version));
        assertFalse(shadowOf(dialog(check(), true)).isCancelable());
    }

    @Test
    public void noneNewerSaysSo() {
        SettingActivity settings = settings();
        // Dropping the start queued at launch makes check() run the one triggered by the click
        // below.
        shadowOf(MyApplication.getInstance()).clearStartedServices();
        click(settings.findViewById(R.id.ll_update_version));
        DemoService service = check();
        waitFor(() -> "没有发现新的版本".equals(lastToast()));
        // With no newer version the service only toasts and opens no activity.
        assertNull(shadowOf(service).getNextStartedActivity());
    }
}
