/*
 * Starts a version check against the update server, using the library's builder to send the
 * installed version name. The service and dialog activity that handle the result are set up
 * through static fields before the check begins. Any exception is printed and the method returns
 * without checking.
 */
package com.dorlatec.patriarch.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.allenliu.versionchecklib.core.VersionParams;
import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.dorlatec.patriarch.appupdate.CustomVersionDialogActivity;
import com.dorlatec.patriarch.appupdate.DemoService;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.zj.public_lib.utils.Logutil;

public class UpdateUtils {

    /**
     * res is stored in DemoService.res for the service; a missing package or any other exception
     * ends in printStackTrace only.
     */
    public static void update(Context context,int res){
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String versionName = info.versionName;

            HttpHeaders headers = new HttpHeaders();

            if (!TextUtils.isEmpty(versionName + "")) {
                HttpParams httpParams = new HttpParams();
                // old_version carries the installed versionName, alongside fixed type and client
                // values of "1".
                httpParams.put("old_version", versionName);
                httpParams.put("type", "1");
                httpParams.put("client",  "1");
                Logutil.e("dev ======= version == " + versionName);

                VersionParams.Builder builder = new VersionParams.Builder()
                        .setHttpHeaders(headers)
                        .setRequestMethod(HttpRequestMethod.POST)
                        .setRequestParams(httpParams)
                        .setRequestUrl(ConstantUrl.VERSION_UPDATE_URL)
                        .setService(DemoService.class);

                DemoService.res = res;

                // Stops any DemoService instance already running before a new check is started
                // with it.
                context.stopService(new Intent(context, DemoService.class));

                // Downloaded APKs go to the root of external storage.
                builder.setDownloadAPKPath(Environment.getExternalStorageDirectory().getPath());
                // These static fields are set before startVersionCheck, so they are in place
                // before the check runs.
                CustomVersionDialogActivity.customVersionDialogIndex = 2;
                builder.setCustomDownloadActivityClass(CustomVersionDialogActivity.class);
                CustomVersionDialogActivity.isCustomDownloading = false;
                builder.setCustomDownloadActivityClass(VersionDialogActivity.class);
                CustomVersionDialogActivity.isForceUpdate = false;
                // Of the three setCustomDownloadActivityClass calls, this last one leaves
                // CustomVersionDialogActivity as the download activity.
                builder.setCustomDownloadActivityClass(CustomVersionDialogActivity.class);
                builder.setSilentDownload(false);
                builder.setForceRedownload(false);
                builder.setOnlyDownload(false);
                builder.setShowNotification(true);
                builder.setShowDownloadingDialog(true);
                builder.setShowDownLoadFailDialog(false);
                // Downloads are not silent and not forced: a notification and a progress dialog
                // are shown, but no dialog appears on failure.
                AllenChecker.startVersionCheck(context, builder.build());
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
