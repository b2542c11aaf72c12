/*
 * Lists the public cameras for the id and kid passed in the intent, and opens live video for a
 * tapped camera. initData reads the extras, sets up the list, and requests the devices. The reply
 * is appended to deviceDatas and handed to the adapter. Tapping a type-1 device logs into the
 * video SDK on a worker thread, using the configured address and account. On success, the main
 * thread parses the device's parameters into a CameraInfo, stores the login and camera in
 * TempData, and starts HaikangLiveActivity. servInfo is filled by the login and read after it.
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
import com.dorlatec.patriarch.adapter.PublicCameraListAdapter;
import com.dorlatec.patriarch.bean.PublicCameraDeviceBean;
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
import com.zj.public_lib.utils.MyDecoration;
import com.zj.public_lib.utils.PublicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class PublicCameraActivity extends BaseSwipeActivity {

    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;


    /**
     * Holds every device list returned so far. It becomes the adapter's data.
     */
    private ArrayList<PublicCameraDeviceBean> deviceDatas = new ArrayList<>();
    private PublicCameraListAdapter adapter;

    private String kid;
    private String id;
    /**
     * Filled in by VMSNetSDK.login on the worker thread, then saved to TempData on success.
     */
    private ServInfo servInfo;
    private CameraLoginDialog cameraLoginDialog;

    /**
     * Created when the activity is constructed, so runnables posted to it run on the main thread,
     * where the dialog, toast and startActivity are used.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_camera;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("公共局域摄像头");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        kid = getIntent().getStringExtra("kid");

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PublicCameraListAdapter();
        // Spaces list items by 8dp, converted to pixels for this screen.
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 8)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PublicCameraDeviceBean cameraDeviceBean= (PublicCameraDeviceBean) adapter.getData().get(position);
                // Only type 1 devices respond to a tap. Taps on any other type do nothing.
                if(1==cameraDeviceBean.getType()){//海康摄像头
                    haikangLoginDevice(cameraDeviceBean);
                }
            }
        });

        getPublicCameraDevice();

    }


    private void haikangLoginDevice(final PublicCameraDeviceBean cameraDeviceBean) {
        // A fresh ServInfo for each tap, so each login writes into a new object.
        servInfo = new ServInfo();
        cameraLoginDialog = new CameraLoginDialog(PublicCameraActivity.this, "正在加载...");
        cameraLoginDialog.show();
        // The login call runs off the main thread. Its boolean result is carried back to the main
        // thread through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String haiKangIP = Config.getIns().getHaiKangIP();
                String haiKangAccount = Config.getIns().getHaiKangAccount();
                String haiKangPW = Config.getIns().getHaiKangPW();
                String macAddr = HaikangLoginUtile.getMacAddr(PublicCameraActivity.this);
                // The address is normalized first, and the domain passed to login is derived from
                // that normalized form.
                haiKangIP = HaikangLoginUtile.checkAddressFormat(haiKangIP);
                String mDomainAddress = HaikangLoginUtile.clearDomainAddress(haiKangIP);
                final boolean ret = VMSNetSDK.getInstance().login(haiKangIP, haiKangAccount, haiKangPW, macAddr, servInfo, mDomainAddress);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ret) {
                            // The login info is stored before the live screen is started.
                            TempData.getInstance().setLoginData(servInfo);
                            Intent intent = new Intent(PublicCameraActivity.this, HaikangLiveActivity.class);
                            // device_param must parse into a CameraInfo, because info.getId() is
                            // read just below; a device without it fails to load.
                            CameraInfo info = JsonUtil.json2pojo(cameraDeviceBean.getDevice_param(),CameraInfo.class);
                            if (info == null) {
                                showToast("加载设备失败");
                                cameraLoginDialog.dismiss();
                                return;
                            }
                            // The live screen receives the camera id parsed from device_param and
                            // the device's tag.
                            intent.putExtra("camera_id", info.getId());
                            intent.putExtra("device_tag", cameraDeviceBean.getTage());
                            TempData.getIns().setCameraInfo(info);
                            if (cameraLoginDialog != null) {
                                cameraLoginDialog.dismiss();
                            }
                            startActivity(intent);
                        } else {
                            showToast("加载设备失败");
                            if (cameraLoginDialog != null) {
                                cameraLoginDialog.dismiss();
                            }
                        }
                    }
                });
            }
        }).start();
    }


    private void getPublicCameraDevice() {
        Map<String, String> paramMap = new HashMap<>();
        // id comes from the intent. kid is passed separately, alongside the URL.
        paramMap.put("id", id);
        paramMap.put("is_public","1");//is_public 1公共摄像头
        showProgressBar(true);

        Okhttp.postString(true, kid, ConstantUrl.GET_PUBLIC_CAMERA_URL, paramMap, new Okhttp.CallBac() {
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

                    int code = result_json.optInt("code");
                    // optInt yields 0 when "code" is missing, so such a reply is also parsed as a
                    // device list.
                    if (code == 0) {
                        String data = result_json.optString("data");
                        ArrayList<PublicCameraDeviceBean> devices = JsonUtil.json2beans(data, PublicCameraDeviceBean.class);
                        // Appends rather than replaces, so items from every successful reply
                        // accumulate.
                        deviceDatas.addAll(devices);

                        notifyDataSetChanged();

                    } else {
                        showToast(result_json.optString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pushes deviceDatas to the adapter only when it holds items. An empty result leaves the list
     * as it was.
     */
    public void notifyDataSetChanged() {
        if (deviceDatas.size() != 0) {
            adapter.setNewData(deviceDatas);

        }
    }

    /**
     * Puts the id and kid extras that initData reads back.
     */
    public static void startActivity(Context context, String id, String kid) {
        context.startActivity(new Intent(context, PublicCameraActivity.class).putExtra("kid", kid).putExtra("id", id));
    }

}
