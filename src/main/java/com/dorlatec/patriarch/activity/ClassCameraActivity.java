/*
 * Lists a class's camera devices and opens live video for those of type 1. startActivity passes
 * class_id and kid as extras; initData reads them, sets up the list and calls
 * getClassCameraDevice, which posts both to the server and, on a response with code 0, appends the
 * parsed devices to deviceDatas and hands them to the adapter. Tapping a type 1 device runs
 * haikangLoginDevice: a VMSNetSDK login on a worker thread, then, back on the UI thread through
 * handler, the ServInfo and the device's CameraInfo go into TempData and HaikangLiveActivity
 * starts. A loading dialog covers the login and is dismissed on every outcome.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.ClassCameraListAdapter;
import com.dorlatec.patriarch.bean.ClassCameraDeviceBean;
import com.dorlatec.patriarch.camera.devicelogin.CameraLoginDialog;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.haikangcamera.HaikangLiveActivity;
import com.dorlatec.patriarch.haikangcamera.data.Config;
import com.dorlatec.patriarch.haikangcamera.data.TempData;
import com.dorlatec.patriarch.haikangcamera.utils.HaikangLoginUtile;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.utils.MyDecoration;
import com.zj.public_lib.utils.PublicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * @desc 班级监控
 */
public class ClassCameraActivity extends BaseSwipeActivity {

    /**
     * Taken from the launch intent; both class_id and kid are sent as request parameters, and kid
     * is also passed as the second argument of Okhttp.postString.
     */
    private String class_id;
    private ClassCameraListAdapter adapter;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Accumulates the devices from each successful response; it is only pushed to the adapter when
     * non-empty.
     */
    private ArrayList<ClassCameraDeviceBean> deviceDatas = new ArrayList<ClassCameraDeviceBean>();

    private String kid;
    /**
     * Created with the activity, so runnables posted here run on the UI thread, where the login
     * result is applied.
     */
    private Handler handler = new Handler();
    /**
     * Replaced on each device tap and passed to the SDK login on the worker thread before the UI
     * runnable stores it.
     */
    private ServInfo servInfo;
    private CameraLoginDialog cameraLoginDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_camera;
    }


    @Override
    protected void initView() {
        initTopBarForLeftGray("教室摄像头");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        class_id = getIntent().getStringExtra("class_id");
        kid = getIntent().getStringExtra("kid");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClassCameraListAdapter();
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 8)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's own data, so position indexes the list last
                // given through setNewData; only type 1 devices react to a tap, any other type is
                // ignored.
                ClassCameraDeviceBean cameraDeviceBean = (ClassCameraDeviceBean) adapter.getData().get(position);
                int type = cameraDeviceBean.getType();
                if (type == 1) {
                    haikangLoginDevice(cameraDeviceBean);
                }
            }
        });

        getClassCameraDevice();
    }


    /**
     * Logs in to the video server with the address, account and password from Config plus this
     * device's MAC address, then opens the live view for the tapped device.
     */
    private void haikangLoginDevice(final ClassCameraDeviceBean cameraDeviceBean) {
        servInfo = new ServInfo();
        cameraLoginDialog = new CameraLoginDialog(this, "正在加载...");
        cameraLoginDialog.show();
        // The SDK login returns its result synchronously, so it runs on a new thread to keep the
        // UI responsive while the dialog is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String haiKangIP = Config.getIns().getHaiKangIP();
                String haiKangAccount = Config.getIns().getHaiKangAccount();
                String haiKangPW = Config.getIns().getHaiKangPW();
                String macAddr = HaikangLoginUtile.getMacAddr(ClassCameraActivity.this);
                // clearDomainAddress takes the output of checkAddressFormat, not the raw Config
                // value, so this order matters.
                haiKangIP = HaikangLoginUtile.checkAddressFormat(haiKangIP);
                String mDomainAddress = HaikangLoginUtile.clearDomainAddress(haiKangIP);
                Logutil.e("dev ==== haiKangIP" + haiKangIP);
                Logutil.e("dev ==== haiKangAccount" + haiKangAccount);
                // ret is final so the posted runnable can read it; the same servInfo object is
                // stored in TempData on success.
                final boolean ret = VMSNetSDK.getInstance().login(haiKangIP, haiKangAccount, haiKangPW, macAddr, servInfo, mDomainAddress);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ret) {
                            TempData.getInstance().setLoginData(servInfo);

                            Intent intent = new Intent(ClassCameraActivity.this, HaikangLiveActivity.class);
                            // device_param is parsed as a CameraInfo JSON string; a device
                            // without it fails to load like a failed login.
                            CameraInfo info = JsonUtil.json2pojo(cameraDeviceBean.getDevice_param(), CameraInfo.class);
                            if (info == null) {
                                showToast("设备加载失败");
                                cameraLoginDialog.dismiss();
                                return;
                            }
                            // Only the camera id and the device tag travel as extras; the full
                            // CameraInfo is handed over through TempData.
                            intent.putExtra("camera_id", info.getId());
                            intent.putExtra("device_tag",cameraDeviceBean.getTage());
                            TempData.getIns().setCameraInfo(info);
                            if (null != cameraLoginDialog) {
                                cameraLoginDialog.dismiss();
                            }
                            startActivity(intent);
                        } else {
                            showToast("设备加载失败");
                            if (null != cameraLoginDialog) {
                                cameraLoginDialog.dismiss();
                            }
                        }
                    }
                });
            }
        }).start();

    }

    private void getClassCameraDevice() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("class_id", class_id);
        paramMap.put("kid", kid);
        showProgressBar(true);
        // The request carries class_id and kid; the progress bar shown just above is hidden in
        // both callbacks.
        Okhttp.postString(true,kid, ConstantUrl.GET_CLASS_CAMERA_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressBar();
                try {
                    JSONObject result_json = new JSONObject(response);
                    // optInt returns 0 when code is missing, so a response without code is handled
                    // as success and its data parsed.
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        String data = result_json.optString("data");
                        ArrayList<ClassCameraDeviceBean> devices = JsonUtil.json2beans(data, ClassCameraDeviceBean.class);
                        deviceDatas.addAll(devices);
                        notifyDataSetChanged();
                    } else {

                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    // A malformed body is only printed; the list stays as it was and no message is
                    // shown.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An empty list is never pushed, so the adapter keeps its previous contents when no devices
     * arrive.
     */
    public void notifyDataSetChanged() {
        if (deviceDatas.size() != 0)
            adapter.setNewData(deviceDatas);

    }


    /**
     * The extra names here must match the keys read in initData.
     */
    public static void startActivity(Context context, String class_id, String kid) {
        context.startActivity(new Intent(context, ClassCameraActivity.class)
                .putExtra("kid", kid)
                .putExtra("class_id", class_id));
    }
}
