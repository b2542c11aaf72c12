// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib.core): working replacement,
// written from the app's callers. The activity AVersionService.showVersionDialog starts (the app
// names its subclass, CustomVersionDialogActivity, in the params; the subclass is what the
// manifest registers). It shows the update's title and message in a dialog with "立即升级" and
// "以后再说". Upgrading downloads the APK with okhttp into the params' download folder, showing
// the progress, then opens it with the package installer (ACTION_VIEW); a failed download offers a
// retry (or shows a toast). "以后再说" closes it. Subclasses may change any step through the
// protected methods: e.g. showVersionDialog for their own dialog, calling downloadFile to upgrade
// and dismissAll/finish to cancel.
package com.allenliu.versionchecklib.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class VersionDialogActivity extends Activity {

    /** Intent extra: the APK's URL. */
    public static final String EXTRA_DOWNLOAD_URL = "downloadUrl";
    /** Intent extra: the dialog's title. */
    public static final String EXTRA_TITLE = "title";
    /** Intent extra: the update's description. */
    public static final String EXTRA_UPDATE_MSG = "text";
    /** Intent extra: the Bundle the service passed to showVersionDialog. */
    public static final String EXTRA_PARAM_BUNDLE = "paramBundle";

    private static OkHttpClient client;

    protected Dialog versionDialog;
    protected ProgressDialog loadingDialog;
    protected Dialog failDialog;

    private String downloadUrl;
    private String versionTitle;
    private String versionUpdateMsg;
    private Bundle versionParamBundle;
    private VersionParams versionParams;
    private Call downloadCall;
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        versionTitle = intent.getStringExtra(EXTRA_TITLE);
        versionUpdateMsg = intent.getStringExtra(EXTRA_UPDATE_MSG);
        versionParamBundle = intent.getBundleExtra(EXTRA_PARAM_BUNDLE);
        versionParams = (VersionParams) intent.getSerializableExtra(AVersionService.VERSION_PARAMS_KEY);
        if (versionParams == null) {
            versionParams = new VersionParams.Builder().build();
        }
        showVersionDialog();
    }

    protected String getDownloadUrl() {
        return downloadUrl;
    }

    protected String getVersionTitle() {
        return versionTitle;
    }

    protected String getVersionUpdateMsg() {
        return versionUpdateMsg;
    }

    /** The bundle passed to showVersionDialog, or null. */
    protected Bundle getVersionParamBundle() {
        return versionParamBundle;
    }

    protected VersionParams getVersionParams() {
        return versionParams;
    }

    /** Shows the title and message with "立即升级" (downloadFile) and "以后再说" (close). */
    protected void showVersionDialog() {
        versionDialog = new AlertDialog.Builder(this)
                .setTitle(versionTitle)
                .setMessage(versionUpdateMsg)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadFile();
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismissAll();
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dismissAll();
                        finish();
                    }
                })
                .create();
        versionDialog.show();
    }

    /** Where the APK goes: the params' folder, named after the URL's last segment. */
    protected File getDownloadFile() {
        String folder = versionParams.getDownloadAPKPath();
        File dir = TextUtils.isEmpty(folder) ? getCacheDir() : new File(folder);
        String name = downloadUrl == null ? null : Uri.parse(downloadUrl).getLastPathSegment();
        if (TextUtils.isEmpty(name) || !name.endsWith(".apk")) {
            name = getPackageName() + ".apk";
        }
        return new File(dir, name);
    }

    /** Downloads the APK (off the main thread), reporting onDownloading, then success or failure. */
    protected void downloadFile() {
        if (versionDialog != null) {
            versionDialog.dismiss();
        }
        final File file = getDownloadFile();
        if (!versionParams.isForceRedownload() && file.isFile() && file.length() > 0) {
            onDownloadSuccess(file);
            return;
        }
        if (downloadUrl == null || HttpUrl.parse(downloadUrl) == null) {
            onDownloadFail();
            return;
        }
        onDownloading(0);
        final Handler main = new Handler(Looper.getMainLooper());
        downloadCall = httpClient().newCall(new Request.Builder().url(downloadUrl).build());
        downloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postResult(main, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File saved = null;
                try {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        save(body, file, main);
                        saved = file;
                    }
                } catch (IOException e) {
                    file.delete();
                } finally {
                    response.close();
                }
                postResult(main, saved);
            }
        });
    }

    /** Writes the body to the file, posting the percentage as it goes. */
    private void save(ResponseBody body, File file, Handler main) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot make " + dir);
        }
        long total = body.contentLength();
        long done = 0;
        int lastPercent = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!destroyed) {
                                onDownloading(percent);
                            }
                        }
                    });
                }
            }
        }
    }

    private void postResult(Handler main, final File saved) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (saved != null) {
                    onDownloadSuccess(saved);
                } else {
                    onDownloadFail();
                }
            }
        });
    }

    /** Progress in percent; shows it in the downloading dialog unless the params turn it off. */
    protected void onDownloading(int progress) {
        if (versionParams.isShowDownloadingDialog()) {
            showLoadingDialog(progress);
        }
    }

    protected void showLoadingDialog(int progress) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setTitle("正在下载");
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            loadingDialog.setMax(100);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
        loadingDialog.setProgress(progress);
    }

    /** Opens the downloaded APK with the package installer and closes. */
    protected void onDownloadSuccess(File file) {
        dismissAll();
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(install);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "安装包已下载到" + file.getPath(), Toast.LENGTH_LONG).show();
        }
        finish();
    }

    /** Offers a retry (or, when the params turn that dialog off, shows a toast and closes). */
    protected void onDownloadFail() {
        dismissAll();
        if (versionParams.isShowDownLoadFailDialog()) {
            showFailDialog();
        } else {
            Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    protected void showFailDialog() {
        failDialog = new AlertDialog.Builder(this)
                .setTitle("下载失败")
                .setMessage("安装包下载失败，是否重试？")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadFile();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .create();
        failDialog.show();
    }

    /** Closes every dialog this activity shows. */
    protected void dismissAll() {
        if (versionDialog != null && versionDialog.isShowing()) {
            versionDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        dismissAll();
        super.onDestroy();
    }

    private static synchronized OkHttpClient httpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
