/*
 * Screen that shows the installed app version. It supplies its layout id and title bar to the base
 * activity, and initData writes the app name plus the package's versionName into the injected
 * tv_version view; startActivity is the launch helper.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorlatec.patriarch.R;
import com.zj.public_lib.ui.BaseSwipeActivity;

public class AboutUsActivity extends BaseSwipeActivity {

    @InjectView(R.id.tv_version)
    TextView tv_version;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getResources().getString(R.string.title_au_about));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Looks up this app's own package. On any failure the stack trace is printed and the view
        // keeps its layout text.
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            tv_version.setText("智童家园 \u3000\u2000 v "+info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Launches the screen with no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

}
