// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib.core): working replacement,
// written from the app's callers. The base of the app's version-check service (DemoService): on
// start it reads the VersionParams from its intent, sends the request with okhttp off the main
// thread (a form POST, or a GET with the parameters in the query, with the params' headers) and
// hands a successful reply's body to onResponses on the main thread, then stops itself (also
// when the request fails). onResponses may call showVersionDialog to offer the update.
package com.allenliu.versionchecklib.core;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.core.http.HttpRequestMethod;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AVersionService extends Service {

    /** The intent extra holding the VersionParams (Serializable). */
    public static final String VERSION_PARAMS_KEY = "VERSION_PARAMS_KEY";

    private static OkHttpClient client;

    protected VersionParams versionParams;

    /** Handles the server's reply to the version request (on the main thread). */
    public abstract void onResponses(AVersionService service, String response);

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        versionParams = intent == null ? null : (VersionParams) intent.getSerializableExtra(VERSION_PARAMS_KEY);
        if (versionParams == null || versionParams.getRequestUrl() == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        httpClient().newCall(buildRequest(versionParams)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        stopSelf(startId);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                } finally {
                    response.close();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (body != null) {
                            onResponses(AVersionService.this, body);
                        }
                        stopSelf(startId);
                    }
                });
            }
        });
        return START_NOT_STICKY;
    }

    private static Request buildRequest(VersionParams params) {
        Request.Builder request = new Request.Builder();
        for (Map.Entry<String, String> header : params.getHttpHeaders().entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        if (params.getRequestMethod() == HttpRequestMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.getRequestParams().entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            return request.url(params.getRequestUrl()).post(form.build()).build();
        }
        HttpUrl.Builder url = HttpUrl.get(params.getRequestUrl()).newBuilder();
        for (Map.Entry<String, Object> param : params.getRequestParams().entrySet()) {
            url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return request.url(url.build()).get().build();
    }

    private static synchronized OkHttpClient httpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * Starts the params' VersionDialogActivity subclass (a new task) to offer the update, with
     * the download URL, title, message and bundle as extras (VersionDialogActivity.EXTRA_*) and
     * the params.
     */
    public void showVersionDialog(String downloadUrl, String title, String updateMsg, Bundle paramBundle) {
        Intent intent = new Intent(this, versionParams.getCustomDownloadActivityClass());
        intent.putExtra(VersionDialogActivity.EXTRA_DOWNLOAD_URL, downloadUrl);
        intent.putExtra(VersionDialogActivity.EXTRA_TITLE, title);
        intent.putExtra(VersionDialogActivity.EXTRA_UPDATE_MSG, updateMsg);
        if (paramBundle != null) {
            intent.putExtra(VersionDialogActivity.EXTRA_PARAM_BUNDLE, paramBundle);
        }
        intent.putExtra(VERSION_PARAMS_KEY, versionParams);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
