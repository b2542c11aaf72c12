/*
 * Launch screen that decides where the app goes first: the guide, the login screen or the main
 * screen. Once the five runtime permissions are held, init starts the instant-messaging SDK,
 * restores the last IM identity and, if the app reports a login, either goes straight home or logs
 * into IM with this activity as the callback. navToHome installs IM status and connection
 * listeners, pushes the user profile, fires three background requests and opens MainActivity
 * without waiting for them. onError and onSuccess receive the IM login result and route to login
 * or home.
 */
package com.dorlatec.patriarch.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.UserBean;
import com.dorlatec.patriarch.chat.model.UserInfo;
import com.dorlatec.patriarch.chat.service.TLSService;
import com.dorlatec.patriarch.chat.service.TlsBusiness;
import com.dorlatec.patriarch.chat.utils.PushUtil;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.haikangcamera.data.Config;
import com.dorlatec.patriarch.utils.DialogUtil;
import com.dorlatec.patriarch.utils.Okhttp;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qcloud.sdk.presentation.business.InitBusiness;
import com.tencent.qcloud.sdk.presentation.business.LoginBusiness;
import com.tencent.qcloud.sdk.presentation.event.FriendshipEvent;
import com.tencent.qcloud.sdk.presentation.event.GroupEvent;
import com.tencent.qcloud.sdk.presentation.event.MessageEvent;
import com.tencent.qcloud.sdk.presentation.event.RefreshEvent;
import com.tencent.qcloud.sdk.presentation.viewfeatures.SplashView;
import com.zj.public_lib.event.KillEvent;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.permission.AfterPermissionGranted;
import com.zj.public_lib.permission.PermissionUtils;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.Logutil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements SplashView, TIMCallBack {
    /**
     * Request code passed when navToLogin starts the login screen.
     */
    private   int LOGIN_RESULT_CODE = 100;
    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this clears every notification and makes the window
        // fullscreen, so both happen whenever the base class asks for the layout.
        clearNotification();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

        // Until the guide flag is stored as true, the guide opens instead. finish() only schedules
        // the close and does not stop later setup, so init repeats this check before any IM work.
        if (!MyApplication.sp.getBoolean("isGuide", false)) {
            GuideActivity.startActivity(this);
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // init runs at once only when all five permissions are already granted. Otherwise they are
        // requested with code 10, the same code as the @AfterPermissionGranted annotation on init,
        // which is what makes init run after the user grants them.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};

        if (PermissionUtils.hasPermissions(this, perms)) {
            init();

        } else {
            PermissionUtils.requestPermissions(this, "您需要开启的权限,不开启有可能影响您的使用.", 10, perms);
        }

    }

    /**
     * 跳转首页
     */
    @Override
    public void navToHome() {
        //初始化程序后台后消息推送
        PushUtil.getInstance();
        //初始化消息监听
        MessageEvent.getInstance();
        Logutil.e("mira ==== mira =="+"聊天登录成功");
        //进行腾讯云相关配置初始化,主要是为了监听imsdk的登录状态的监听和一些突发状态，比如用户票据过期等
        TIMUserConfig userConfig = new TIMUserConfig();
        // The status listener outlives this screen's own navigation: a forced logout or an expired
        // signature can arrive later, while other screens are showing.
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                //被挤下线
                navToLogin();
                // navToLogin already calls finish(), so this second call has no further effect on
                // the flow.
                finish();
            }

            @Override
            public void onUserSigExpired() {
                //用户签名过期了，需要刷新userSig重新登录sdk，或者踢出用户
                DialogUtil.showLoginDialogs(SplashActivity.this, getString(R.string.tls_expire), new DialogUtil.DialogBack() {
                    @Override
                    public void clickOK() {
                        EventBus.getDefault().post(new KillEvent());
                        navToLogin();
                    }

                    @Override
                    public void clickNO() {
                        EventBus.getDefault().post(new KillEvent());
                    }
                });
            }
        })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        //已连接
				
                        Logutil.e("mira IM================onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        //已断开
	
                        Logutil.e("mira IM==========onDisconnected连接断开=====code=="+code);
                        Logutil.e("mira IM==========onDisconnected连接断开=====desc=="+desc);
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        //wifi 需要认证
		
                        Logutil.e("mira IM================onWifiNeedAuth");
                    }
                });
        // The config is threaded through four event singletons in turn. RefreshEvent's return
        // value is not kept, while the other three replace userConfig. All of this must finish
        // before setUserConfig so their listeners are part of what the SDK receives.
        RefreshEvent.getInstance().init(userConfig);
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        userConfig = GroupEvent.getInstance().init(userConfig);
        userConfig = MessageEvent.getInstance().init(userConfig);

        TIMManager.getInstance().setUserConfig(userConfig);
        //初始化资料
        if (MyApplication.getInstance().getUserInfo() != null) {
            TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
            param.setNickname(MyApplication.getInstance().getUserInfo().getName());// 即时通信用户昵称
            param.setFaceUrl(MyApplication.getInstance().getUserInfo().getPicture());// 设置即时通信头像 URL
            TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Logutil.e("mira === 失败");
                }

                @Override
                public void onSuccess() {
                    Logutil.e("mira ===== 成功");
                }
            });

        }
        //极光token
        setPushToken();
        //获取用户信息
        getUserInfo();
        //获取摄像头信息
        getCameraConfig();

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * 跳转登录
     */
    @Override
    public void navToLogin() {
        // Uses the application context, and this activity finishes right after, so the login
        // screen is not stacked on top of the splash.
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivityForResult(intent, LOGIN_RESULT_CODE);
        finish();
    }

    /**
     * 获取是否已经登录
     */
    @Override
    public boolean isUserLogin() {
        // True only when an IM id was restored and TLSService says that id does not need a new
        // login. For example, a null id gives false, and loginIm is then attempted.
        return !(UserInfo.getInstance().getId() == null || TLSService.getInstance().needLogin(UserInfo.getInstance().getId()));
    }

    @Override
    public void onError(int i, String s) {
        Logutil.e("mira =========login error : code " + i + " " + s);
        switch (i) {
            case 6200:
                //网络不可用
                Logutil.e("mira=======登录失败，当前无网络=== 去登录");
                navToLogin();
                break;
            case 6208:
                //用户在其他设备上登录

                DialogUtil.showLoginDialogs(SplashActivity.this, getString(R.string.kick_logout), new DialogUtil.DialogBack() {
                    @Override
                    public void clickOK() {
                        navToLogin();
                    }

                    @Override
                    public void clickNO() {
                        navToHome();
                    }
                });
                break;
            default:
                Logutil.e("mira=======登录失败，请稍后重试=== 去登录");
                navToLogin();
                break;
        }
    }

    @Override
    public void onSuccess() {
        navToHome();
    }


    // 申请权限监听,如果申请成功,就初始化
    @AfterPermissionGranted(10)
    private void init() {
        // Same guide check as initView, repeated so IM setup never runs before the guide has been
        // seen.
        if (!MyApplication.sp.getBoolean("isGuide", false)) {
            GuideActivity.startActivity(this);
            finish();
        } else {

            SharedPreferences pref = getSharedPreferences("data",
                    MODE_PRIVATE);
            // The SDK log level is read from the "data" preferences as an ordinal and defaults to
            // the DEBUG ordinal when it was never stored.
            int loglvl = pref.getInt("loglvl", TIMLogLevel.DEBUG.ordinal());
            //初始化即时通信SDK

            InitBusiness.start(getApplicationContext(), loglvl);

            TlsBusiness.init(getApplicationContext());
            // Restores the last TLS identity and the stored signature into UserInfo, and
            // isUserLogin reads that id a few lines later.
            String id = TLSService.getInstance().getLastUserIdentifier();
            UserInfo.getInstance().setId(id);
            UserInfo.getInstance().setUserSig(MyApplication.getInstance().getMISig());
            Logutil.e("mira =====id ======="+UserInfo.getInstance().getId());
            Logutil.e("mira =====MIAoccunt ======="+MyApplication.getInstance().getMIAoccunt());
            Logutil.e("mira =====UserSig set =="+!TextUtils.isEmpty(UserInfo.getInstance().getUserSig()));

            // Decision table: app login with a valid IM session goes home, and app login without
            // one logs into IM and waits for onSuccess or onError. No app login also goes home;
            // there setPushToken and getCameraConfig send nothing, and getUserInfo sends its
            // request only if a token exists.
            if (MyApplication.getInstance().isLogin()) {
                if (isUserLogin()) {
                    navToHome();
                } else {
                    LoginBusiness.loginIm(MyApplication.getInstance().getMIAoccunt(), MyApplication.getInstance().getMISig(), this);
                }
            } else {
                navToHome();

            }



        }


    }

    /**
     * True only when the running-process list holds an entry with this process id whose name
     * equals the package name, meaning the code runs in the app's main process.
     */
    private boolean shouldMiInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清除通知栏中的所有通知
     */
    private void clearNotification() {
        // Cancels every notification this app has posted, so stale message notifications are gone
        // when the app is opened again.
        NotificationManager messageNotification = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        messageNotification.cancelAll();
    }
    public void getUserInfo() {
        // Skipped when there is no token. The request body is an empty map, so the token sent by
        // Okhttp must identify the user.
        if (!TextUtils.isEmpty(Okhttp.getTokenId())) {
            Map<String, String> param = new HashMap<>();
            Okhttp.postString(true, ConstantUrl.GET_USERINFO_URL, param, new Okhttp.CallBac() {
                @Override
                public void onError(Call call, ApiException e, int id) {

                }

                @Override
                public void onResponse(String data, int id) {
                    try {
                        JSONObject response_json = new JSONObject(data);
                        int status = response_json.optInt("code");
                        // Code 0 means success: "data" is parsed into a UserBean, stored on the
                        // application, then pushed to IM as nickname and avatar. Any other code
                        // shows the server's "msg" as a toast.
                        if (status == 0) {
                            String content = response_json.optString("data");
                            UserBean userBean = JsonUtil.json2pojo(content, UserBean.class);
                            MyApplication.getInstance().setUserInfo(userBean);
                            //初始化资料
                            TIMFriendshipManager.ModifyUserProfileParam profileParam = new TIMFriendshipManager.ModifyUserProfileParam();
                            profileParam.setNickname(userBean.getName());// 即时通信用户昵称
                            profileParam.setFaceUrl(userBean.getPicture());// 设置即时通信头像 URL
                            TIMFriendshipManager.getInstance().modifyProfile(profileParam, new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {
                                    Logutil.e("mira === 失败");
                                }

                                @Override
                                public void onSuccess() {
                                    Logutil.e("mira ===== 成功");
                                }
                            });
                        } else {
                            showToast(response_json.optString("msg"));

                        }
                    } catch (Exception e) {
                        // A malformed body or a parse failure is only printed, and the cached user
                        // info stays as it was. Network errors are ignored too, in the empty
                        // onError above.
                        e.printStackTrace();

                    }
                }
            });

        }
    }
    public void setPushToken(){
        if(MyApplication.getInstance().isLogin()){
            // Sends the JPush registration id as "jpush_id" so the backend can target this device.
            // Both the response and any error are ignored.
            String registrationID = JPushInterface.getRegistrationID(this);
            Map<String, String> param = new HashMap<>();
            param.put("jpush_id", registrationID);
            Okhttp.postString(true, ConstantUrl.SEND_PUSH_TOKEN_URL, param, new Okhttp.CallBac() {
                @Override
                public void onError(Call call, ApiException e, int id) {
                }

                @Override
                public void onResponse(String data, int id) {

                }
            });
        }

    }
    public void getCameraConfig(){
        // Runs only when the app reports a login, like setPushToken.
        if(MyApplication.getInstance().isLogin()){

            Map<String, String> param = new HashMap<>();
            Okhttp.postString(true, ConstantUrl.CAMERA_CONFIG_URL, param, new Okhttp.CallBac() {
                @Override
                public void onError(Call call, ApiException e, int id) {
                }

                @Override
                public void onResponse(String data, int id) {
                    try {
                        JSONObject response_json = new JSONObject(data);
                        int status = response_json.optInt("code");
                        if (status == 0) {
                           // Camera settings are stored only when code is 0 and "data" is an
                           // object. optString turns a missing field into an empty string, so
                           // {"code":0,"data":{"ip":"x"}} stores "x" with an empty account and
                           // password.
                           if(response_json.optJSONObject("data") != null){
                               JSONObject data_json = response_json.optJSONObject("data");
                               Config.getIns().seHaiKangIP(data_json.optString("ip"));
                               Config.getIns().seHaiKangAccount(data_json.optString("username"));
                               Config.getIns().seHaiKangPW(data_json.optString("password"));
                           }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }
    /**
     * Convenience launcher that starts this screen from any caller's context with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }
}
