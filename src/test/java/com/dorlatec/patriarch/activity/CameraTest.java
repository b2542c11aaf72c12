/*
 * Covers the camera screens: the manager's counts, live playback of class and public cameras, and
 * a class camera that lacks its parameters. It also covers the common-problem page and the fault
 * report with its checks on the device. Playback is checked through the RTSP client's playing URL.
 * Reports are checked in the replacement's "repairs" table. `statusRebound` rebinds a visible row
 * to another item to catch status text left over from a reused row.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.haikangcamera.HaikangLiveActivity;
import com.dorlatec.patriarch.haikangcamera.data.Config;
import com.dorlatec.patriarch.haikangcamera.data.TempData;
import com.google.gson.JsonObject;
import com.hik.mcrsdk.rtsp.RtspClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Cameras and their live view; camera help and fault reports. */
public class CameraTest extends BabyScreensBase {

    private HaikangLiveActivity live(Activity from) {
        // The live activity may start after the tap returns, so the test waits for a started
        // intent before taking it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        HaikangLiveActivity live = next(from, HaikangLiveActivity.class);
        waitForText(screen(live), "播放中");
        return live;
    }

    /** Row 0's status once its view is bound to item 1, as a scrolled list reuses a row. */
    private static String statusRebound(Activity cameras) {
        RecyclerView rows = cameras.findViewById(R.id.recyclerview);
        // Binds row 0's holder to item 1, as scrolling would reuse a row. This shows whether the
        // status is set for each item or left from the previous one.
        rows.getAdapter().onBindViewHolder(rows.getChildViewHolder(rows.getChildAt(0)), 1);
        return ((TextView) rows.getChildAt(0).findViewById(R.id.tv_camera_status)).getText().toString();
    }

    @Test
    public void paidBabyShowsCameraCountsAndPlaysClassAndPublicCameras() {
        // a fresh start: no camera platform settings nor session yet
        Config.getIns().seHaiKangIP(null);
        TempData.getInstance().setLoginData(null);
        loggedIn();
        store().markPaidForTest("25");
        // Device 1 is given type 2, which the test treats as not on the camera platform.
        store().table("devices").get(1).addProperty("type", 2); // 大一班午睡室 is not on the platform
        // Entering through the splash screen follows the app's real start into the main activity.
        SplashActivity splash = start(SplashActivity.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        click(main.findViewById(R.id.ll_camera_listener));
        CameraSelectBabyActivity select = next(main, CameraSelectBabyActivity.class);
        click(row(screen(select), 0));
        CameraManageActivity manage = next(select, CameraManageActivity.class);
        waitForText(screen(manage), "未绑定设备");
        // Each camera group shows its bound device count; a group without devices shows the
        // unbound text instead.
        assertTrue(texts(screen(manage)).contains("教室摄像头\n已绑定2个"));
        assertTrue(texts(screen(manage)).contains("操场\n已绑定2个\n>\n食堂\n已绑定2个\n>\n大门\n未绑定设备"));

        click(manage.findViewById(R.id.ll_class_video));
        ClassCameraActivity classCameras = next(manage, ClassCameraActivity.class);
        waitForText(screen(classCameras), "大一班午睡室");
        click(row(screen(classCameras), 0));
        HaikangLiveActivity live = live(classCameras);
        assertTrue(texts(screen(live)).contains("大一班教室"));
        // Only the URL's fixed part is compared, because the query after "?" is left unchecked.
        assertTrue(RtspClient.getInstance().getPlayingUrl().startsWith("rtsp://vms.school-service.example:443/realplay/a1b2c3d4e5f6?"));
        assertEquals("设备离线", statusRebound(classCameras)); // 教室's online row now shows 午睡室

        click(row(screen(manage), 1));
        PublicCameraActivity canteen = next(manage, PublicCameraActivity.class);
        waitForText(screen(canteen), "后厨");
        // Row 1 here is a type 2 device, so tapping it must start nothing.
        click(row(screen(canteen), 1)); // not the platform's type: nothing opens
        assertNull(shadowOf(canteen).peekNextStartedActivity());
        click(row(screen(canteen), 0));
        assertTrue(texts(screen(live(canteen))).contains("食堂"));
        assertTrue(RtspClient.getInstance().getPlayingUrl().contains("/realplay/b1b2c3d4e5f3?"));
        assertEquals("设备离线", statusRebound(canteen)); // 食堂's online row now shows 后厨 (type 2)
    }

    @Test
    public void aClassCameraWithoutItsParametersFailsToLoadAndClosesItsDialog() {
        loggedIn();
        store().markPaidForTest("25");
        JsonObject platform = store().cameraConfig();
        Config.getIns().seHaiKangIP(platform.get("ip").getAsString());
        Config.getIns().seHaiKangAccount(platform.get("username").getAsString());
        Config.getIns().seHaiKangPW(platform.get("password").getAsString());
        store().table("devices").get(0).remove("device_param");
        ClassCameraActivity cameras = start(ClassCameraActivity.class, new Intent(MyApplication.getInstance(),
                ClassCameraActivity.class).putExtra("class_id", "12").putExtra("kid", "3"));
        click(row(screen(cameras), 0));
        waitFor(() -> "设备加载失败".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(cameras).peekNextStartedActivity());
    }

    /** Opens the type list (the first tap loads it) and picks one. */
    private void chooseType(CameraProblemFeedBackActivity page, int index) {
        // The first tap only loads the types, so the tap repeats until a popup window appears.
        waitFor(() -> {
            click(page.findViewById(R.id.ll_problem));
            return shadowOf(MyApplication.getInstance()).getLatestPopupWindow() != null;
        });
        PopupWindow popup = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        ListView types = popup.getContentView().findViewById(R.id.listview);
        // Passes the index as position and id alike.
        types.performItemClick(types.getChildAt(index), index, index);
        idle();
    }

    private void submit(CameraProblemFeedBackActivity page, String text) {
        ((EditText) page.findViewById(R.id.et_content)).setText(text);
        click(page.findViewById(R.id.tv_submint));
    }

    @Test
    public void commonProblemsAndAFaultReportTheReplacementKeeps() {
        loggedIn();
        store().markPaidForTest("25");
        ClassCameraActivity cameras = start(ClassCameraActivity.class, new Intent(MyApplication.getInstance(),
                ClassCameraActivity.class).putExtra("class_id", "12").putExtra("kid", "3"));
        click(row(screen(cameras), 0).findViewById(R.id.ll_common_problem));
        CameraMommonPorblemActivity problems = next(cameras, CameraMommonPorblemActivity.class);
        ShadowWebView page = shadowOf((WebView) problems.findViewById(R.id.webview));
        // The help page is loaded as data with a base URL, so the test reads the WebView shadow's
        // last data load.
        waitFor(() -> page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("为什么看不到画面？"));

        click(row(screen(cameras), 0).findViewById(R.id.ll_problem_faeback));
        CameraProblemFeedBackActivity report = next(cameras, CameraProblemFeedBackActivity.class);
        // Choosing index 1 shows its name and is stored as type 2 in the repair, so type equals
        // index plus one for this list.
        chooseType(report, 1);
        assertTrue(texts(screen(report)).contains("画面卡顿"));
        submit(report, "晚上一直黑屏看不到画面");
        waitFor(() -> store().table("repairs").size() == 1);
        JsonObject repair = store().table("repairs").get(0);
        // Device 55 is the device of the first class camera row.
        assertEquals(55, repair.get("device_id").getAsInt());
        assertEquals(2, repair.get("type").getAsInt());
        assertEquals("晚上一直黑屏看不到画面", repair.get("remark").getAsString());
        waitFor(() -> "谢谢您的反馈".equals(lastToast()));
    }

    @Test
    public void faultReportNeedsATypeAndTenCharacters() {
        loggedIn();
        store().markPaidForTest("25");
        CameraProblemFeedBackActivity page = start(CameraProblemFeedBackActivity.class, new Intent(
                MyApplication.getInstance(), CameraProblemFeedBackActivity.class).putExtra("id", "55").putExtra("kid", "3"));
        submit(page, "晚上一直黑屏看不到画面");
        assertEquals("请选择一个问题类型", lastToast());
        chooseType(page, 0);
        submit(page, "");
        assertEquals("反馈内容不能为空", lastToast());
        submit(page, "看不到画面");
        assertEquals("反馈内容不能少于十个字符", lastToast());
        // No repair reaches the replacement while any check fails.
        assertEquals(0, store().table("repairs").size());
    }
}
