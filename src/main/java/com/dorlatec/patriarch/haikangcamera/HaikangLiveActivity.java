package com.dorlatec.patriarch.haikangcamera;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.haikangcamera.data.Config;
import com.dorlatec.patriarch.haikangcamera.data.TempData;
import com.dorlatec.patriarch.haikangcamera.utils.HaikangLoginUtile;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hik.mcrsdk.rtsp.RtspClientCallback;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.Logutil;

/**
 * Live view of one camera. The camera lists start it after their platform login, with the
 * session in TempData and the camera in the extras "camera_id" and "device_tag" (its name). With
 * no session in TempData it logs in itself with Config's account. The platform calls block, so
 * they run on a thread; the stream is stopped when the screen goes.
 */
public class HaikangLiveActivity extends BaseSwipeActivity {

    @InjectView(R.id.tv_status)
    TextView tv_status;

    /**
     * Made while the activity is built on the main thread, so its posts run there.
     */
    private Handler handler = new Handler();
    private String cameraId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_haikang_live;
    }

    @Override
    protected void initView() {
        cameraId = getIntent().getStringExtra("camera_id");
        String deviceTag = getIntent().getStringExtra("device_tag");
        initTopBarForLeftGray(TextUtils.isEmpty(deviceTag) ? "实时监控" : deviceTag);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tv_status.setText("正在连接...");
        // Login and the play-address call block, so they stay off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ServInfo servInfo = TempData.getInstance().getLoginData();
                // A session with no id counts as none and is replaced by a new login.
                if (servInfo == null || TextUtils.isEmpty(servInfo.getSessionID())) {
                    servInfo = login();
                }
                if (servInfo == null) {
                    showStatus("登录失败");
                    return;
                }
                final String url = VMSNetSDK.getInstance().getRealPlayURL(servInfo, cameraId);
                Logutil.e("dev ==== realPlayURL" + url);
                if (TextUtils.isEmpty(url)) {
                    showStatus("获取播放地址失败");
                    return;
                }
                // The stream is started on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        startPlay(url);
                    }
                });
            }
        }).start();
    }

    /**
     * Logs in with the platform account from Config, as the camera lists do; the session, or null
     * when the login fails. Runs on the worker thread.
     */
    private ServInfo login() {
        // The address is normalized first, and the domain is taken from that normalized form.
        String haiKangIP = HaikangLoginUtile.checkAddressFormat(Config.getIns().getHaiKangIP());
        String mDomainAddress = HaikangLoginUtile.clearDomainAddress(haiKangIP);
        String macAddr = HaikangLoginUtile.getMacAddr(this);
        ServInfo servInfo = new ServInfo();
        boolean ret = VMSNetSDK.getInstance().login(haiKangIP, Config.getIns().getHaiKangAccount(),
                Config.getIns().getHaiKangPW(), macAddr, servInfo, mDomainAddress);
        if (!ret) {
            return null;
        }
        // Stored so that later screens reuse this session instead of logging in again.
        TempData.getInstance().setLoginData(servInfo);
        return servInfo;
    }

    private void startPlay(String url) {
        // The screen may have closed while the worker thread ran.
        if (isFinishing()) {
            return;
        }
        boolean started = RtspClient.getInstance().startRtspProc(url, new RtspClientCallback() {
            @Override
            public void onStreamStarted(String url) {
                // The screen may be closing by the time the stream starts.
                if (!isFinishing()) {
                    tv_status.setText("播放中");
                }
            }
        });
        if (!started) {
            tv_status.setText("播放失败");
        }
    }

    /**
     * Shows text in the status line, from any thread.
     */
    private void showStatus(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    tv_status.setText(text);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending posts are dropped so no startPlay or status change runs after destroy.
        RtspClient.getInstance().stopRtspProc();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
