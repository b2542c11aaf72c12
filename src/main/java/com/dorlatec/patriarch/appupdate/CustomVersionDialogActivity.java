package com.dorlatec.patriarch.appupdate;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.dorlatec.patriarch.R;

/**
 * The app's update dialog: the title and release notes with "立即更新" and "取消". A forced update
 * (DemoService puts isForceUpdate in the param bundle) has no cancel button, and neither a tap
 * outside nor back closes it. Downloading is the library's.
 */
public class CustomVersionDialogActivity extends VersionDialogActivity {

    /**
     * Which dialog style to show; UpdateUtils sets 2. This screen has the one dialog below.
     */
    public static int customVersionDialogIndex = 2;
    /**
     * Whether the app draws its own download progress; UpdateUtils sets false, so the library's
     * progress dialog shows.
     */
    public static boolean isCustomDownloading = false;
    /**
     * Whether the update shown is forced; UpdateUtils resets it before a check, and the dialog
     * takes it from its param bundle.
     */
    public static boolean isForceUpdate = false;

    @Override
    protected void showVersionDialog() {
        Bundle bundle = getVersionParamBundle();
        // A missing bundle counts as not forced. The static keeps the value so onBackPressed reads
        // the same answer.
        isForceUpdate = bundle != null && bundle.getBoolean("isForceUpdate", false);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_version, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_title.setText(getVersionTitle());
        tv_content.setText(getVersionUpdateMsg());
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here; the download itself is the library's.
                downloadFile();
            }
        });
        if (isForceUpdate) {
            // With no cancel button, a forced update leaves updating as the only action.
            tv_cancel.setVisibility(View.GONE);
        } else {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAll();
                    // Closing the dialogs alone would leave this dialog-only screen open, so the
                    // activity ends too.
                    finish();
                }
            });
        }

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Forced or not, neither back nor a tap outside closes the dialog itself. Only the cancel
        // button does, and only when not forced.
        dialog.setCancelable(false);
        // The inherited versionDialog field holds it rather than a local.
        versionDialog = dialog;
        versionDialog.show();
    }

    /**
     * A forced update cannot be left with back.
     */
    @Override
    public void onBackPressed() {
        // Back is swallowed only while the update is forced.
        if (!isForceUpdate) {
            super.onBackPressed();
        }
    }
}
