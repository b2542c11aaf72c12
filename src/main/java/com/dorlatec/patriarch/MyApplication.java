/*
 * Process-wide Application subclass: onCreate stores display metrics, the default
 * SharedPreferences and the singleton into static fields, restores the saved user, builds the
 * shared OkHttp client and starts the push, crash-reporting, IM and video SDKs. After that, the
 * rest of the app reads and writes login state and settings through getInstance(). Most of these
 * values live in SharedPreferences and are written with synchronous commit(). The user object is
 * cached in memory and mirrored as JSON under "patriarch_userinfo". The statics are only filled by
 * onCreate, so they are null before it runs.
 */
package com.dorlatec.patriarch;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.hik.mcrsdk.MCRSDK;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hik.mcrsdk.talk.TalkClientSDK;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.dorlatec.patriarch.bean.UserBean;
import com.dorlatec.patriarch.chat.utils.Foreground;
import com.dorlatec.patriarch.utils.Okhttp;
import com.tencent.bugly.imsdk.crashreport.CrashReport;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.zj.public_lib.lib.okhttp.OkHttpUtils;
import com.zj.public_lib.lib.okhttp.cookie.CookieJarImpl;
import com.zj.public_lib.lib.okhttp.cookie.store.PersistentCookieStore;
import com.zj.public_lib.lib.okhttp.log.LoggerInterceptor;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.Logutil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate; getInstance() returns null before that.
     */
    public static MyApplication instance = null;
    public static Context applicationContext;
    public static int sWidthPix;
    public static int sHeightPix;
    /**
     * Display density factor: pixels = dp × sScale, e.g. 10 dp at density 2.0 is 20 px.
     */
    public static float sScale;

    /**
     * Every getter and setter below goes through this field, so calling one before onCreate has
     * assigned it throws NullPointerException.
     */
    public static SharedPreferences sp;

    private UserBean userBean;
    /** The chat account's password, kept in memory only: the login uses the stored sig. */
    private String miPwd = "";
    private static Context context;

    public  void onCreate() {
        super.onCreate();
        // Must come before initUser and initOkhttp: initUser calls getInstance().setUserInfo and
        // initOkhttp hands instance to the cookie store.
        instance = this;
        applicationContext = this;
        sScale = getResources().getDisplayMetrics().density;
        sWidthPix = getResources().getDisplayMetrics().widthPixels;
        sHeightPix = getResources().getDisplayMetrics().heightPixels;
        // Must be assigned before initUser reads the saved user from it.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true); //替换第二个参数

        initUser();
        initOkhttp();
        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        Foreground.init(this);
        context = getApplicationContext();
        // Application.onCreate runs once in every process of the app, so the offline push listener
        // is registered only in the main one.
        if (MsfSdkUtils.isMainProcess(this)) {
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {

                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    // Notifications whose group receive option is anything other than
                    // ReceiveAndNotify are not shown.
                    if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                        notification.doNotify(MyApplication.this.getApplicationContext(), R.drawable.ic_launcher);
                    }
                }
            });
        }
        // The video SDK core is initialised before its RTSP and talk libraries; log printing is
        // switched on for the SDK and the network SDK.
        MCRSDK.init();
        RtspClient.initLib();
        MCRSDK.setPrint(1, null);
        TalkClientSDK.initLib();

        VMSNetSDK.getInstance().openLog(true);

    }
    public static Context getContext() {
        return context;
    }
    /**
     * MultiDex is installed here, before onCreate, so classes in secondary dex files can already
     * be loaded when onCreate runs.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Cookies persist across restarts through PersistentCookieStore; connect and read time out
     * after 10 s, and each request is logged under the tag "REQUEST".
     */
    private void initOkhttp() {
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(instance));
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("REQUEST"))
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();
        OkHttpUtils.initClient(okHttpClient,this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Returns the in-memory user, or null when none was restored or set.
     */
    public UserBean getUserInfo() {
        if (userBean == null) {
            return null;
        }
        return userBean;
    }

    /**
     * If the stored JSON is empty or fails to parse, the exception is swallowed and the user stays
     * null. If it parses, setUserInfo writes the same JSON back and caches the object.
     */
    public void initUser() {
        String userinfo = sp.getString("patriarch_userinfo", "");
        if (!TextUtils.isEmpty(userinfo)) {
            try {
                UserBean userInfo = JsonUtil.json2pojo(userinfo, UserBean.class);
                if (userInfo != null) {
                    getInstance().setUserInfo(userInfo);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Serialises the user, logs the JSON and commits it synchronously, then updates the in-memory
     * copy.
     */
    public void setUserInfo(UserBean userBean) {
        String user_text = JsonUtil.obj2json(userBean);
        Logutil.e("ME", "sp_userinfo=" + user_text);
        sp.edit().putString("patriarch_userinfo",user_text).commit();
        this.userBean = userBean;
    }

    /**
     * Logged in only when Okhttp holds a non-empty token and a user object is cached; if either is
     * missing, the app counts as logged out.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(Okhttp.getTokenId())&& getUserInfo()!=null;
    }

    public void setMIAoccunt(String aoccunt){
        sp.edit().putString("patriarch_MI_ACCOUNT",aoccunt).commit();
    }
    public String getMIAoccunt(){
        return sp.getString("patriarch_MI_ACCOUNT","");
    }
    public void setMIPWD(String mipwd){
        // Removes any password persisted under the old key; after a process restart getMIPWD
        // returns the empty initial value.
        sp.edit().remove("patriarch_MI_PWD").commit();
        this.miPwd = mipwd;
    }
    public String getMIPWD(){
        return miPwd;
    }
    public void setMISig(String user_sig){
        // Stored under the key "patriarch_MI_SID".
        sp.edit().putString("patriarch_MI_SID",user_sig).commit();
    }
    public String getMISig(){
        return sp.getString("patriarch_MI_SID","");
    }
    //早上上学时间
    public void setam_start(String am_start){
        // The school times are stored as raw strings with no format check; each getter returns ""
        // until a value is set.
        sp.edit().putString("am_start",am_start).commit();
    }
    public String getam_start(){
        return sp.getString("am_start","");
    }
    //早上放学时间
    public void setam_end(String am_end){
        sp.edit().putString("am_end",am_end).commit();
    }
    public String getam_end(){
        return sp.getString("am_end","");
    }
    //下午上学时间
    public void setpm_start(String pm_start){
        sp.edit().putString("pm_start",pm_start).commit();
    }
    public String getpm_start(){
        return sp.getString("pm_start","");
    }
    //下午放学时间
    public void setpm_end(String pm_end){
        sp.edit().putString("pm_end",pm_end).commit();
    }
    public String getpm_end(){
        return sp.getString("pm_end","");
    }
    public void setPush(boolean ispush){
        sp.edit().putBoolean("ispush",ispush).commit();
    }
    public boolean getPush(){
        // Push defaults to enabled when it was never set.
        return sp.getBoolean("ispush",true);
    }

    public void setLoginAccount(String account) {
        // Stored under the plain key "account", separate from the chat account key.
        sp.edit().putString("account", account).commit();
    }

    public String getLoginAccount() {
        return sp.getString("account", "");
    }

}
