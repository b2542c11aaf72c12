/*
 * Settings screen that shows the cache size, app version, a push toggle and an exit label that
 * depends on login state, and handles feedback, about, cache clearing, update checks and logout.
 * initData reads the cache size and the package info in separate try blocks, so a failure in one
 * does not stop the other. The push switch writes each change straight to MyApplication. logout
 * signs out of TLS, opens the login screen, posts KillEvent, clears the user info and token, and
 * then finishes this activity.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.chat.model.UserInfo;
import com.dorlatec.patriarch.chat.service.TlsBusiness;
import com.dorlatec.patriarch.utils.CacheUtil;
import com.dorlatec.patriarch.utils.Okhttp;
import com.dorlatec.patriarch.utils.UpdateUtils;
import com.zj.public_lib.event.KillEvent;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.Logutil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面
 *
 */
public class SettingActivity extends BaseSwipeActivity {
    @InjectView(R.id.tv_version)
    TextView tv_version;
    @InjectView(R.id.tv_cache)
    TextView tv_cache;
    @InjectView(R.id.tv_exit)
    TextView tv_exit;
    @InjectView(R.id.sw_switch)
    Switch sw_switch;

    private int versionCode;
    private String versionName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray(getResources().getString(R.string.setting_title));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            String size = CacheUtil.getTotalCacheSize(this);//获取缓存总大小
            tv_cache.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            // The version view shows versionName with a "v " prefix; if getPackageInfo throws, the
            // view keeps its layout text.
            tv_version.setText("v " + info.versionName);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The switch is checked before the listener is attached, so setting its starting state
        // does not write back to MyApplication.
        sw_switch.setChecked(MyApplication.getInstance().getPush());
        sw_switch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                        MyApplication.getInstance().setPush(isChecked);
                    }
                }
        );
        // Only the label depends on login state; tapping it calls logout in either case.
        if (MyApplication.getInstance().isLogin()) {
            tv_exit.setText("退出登录");
        } else {
            tv_exit.setText("您未登录,去登陆!");
        }



    }

    /**
     * 意见反馈
     */
    @OnClick(R.id.ll_faceback)
    public void ll_faceback() {
        FeedBackActivity.startActivity(this);
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.ll_about_us)
    public void ll_about_us() {
        AboutUsActivity.startActivity(this);
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.tv_exit)
    public void exit() {
        // Delegates to logout, which is public so that other code can sign out without a click.
        logout();
    }

    /**
     * TLS退出登录
     */
    public void logout() {
        Logutil.e("tester=============Id=="+ UserInfo.getInstance().getId());
        TlsBusiness.logout(UserInfo.getInstance().getId());
        // LoginActivity is opened with false before the KillEvent broadcast, and this activity
        // finishes last, after the user info and token have been reset.
        LoginActivity.startActivity(this,false);
        // 发送退出事件
        EventBus.getDefault().post(new KillEvent());
        // 清除用户信息
        MyApplication.getInstance().setUserInfo(null);
        //清除token
        Okhttp.setTokenId("");
        finish();
    }

    /**
     * 清除缓存
     */
    @OnClick(R.id.ll_clear)
    public void clear() {
        // When the trimmed size text equals the literal "0K", only the toast is shown. Any other
        // text, including layout text left by a failed read in initData, triggers clearAllCache
        // and a fresh size read.
        if ("0K".equals(tv_cache.getText().toString().trim())) {
            showToast("清除缓存成功");
        } else {
            CacheUtil.clearAllCache(this);//清除缓存
            try {
                // If this re-read throws, the view keeps the old size and no success toast is
                // shown, even though clearing has already run.
                String size = CacheUtil.getTotalCacheSize(this);//获取缓存总大小
                tv_cache.setText(size);
                showToast("清除缓存成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查更新
     */
    @OnClick(R.id.ll_update_version)
    public void updateVersion(){
        UpdateUtils.update(this, 12);
    }

    /**
     * 打开activity
     * @param context
     */
    public static void startActivity(Context context){
        // Starts the screen with no extras, so all shown state is read again in initData.
        context.startActivity(new Intent(context, SettingActivity.class));
    }

}
