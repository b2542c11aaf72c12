// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib.core): working replacement.
// Everything a version check needs, built with VersionParams.Builder and passed (Serializable) in
// the intents of the service and of the dialog activity: the request (URL, method, parameters,
// headers), the AVersionService subclass that sends it, the VersionDialogActivity subclass that
// offers the update, the folder the APK is downloaded to, and the download flags. Of those flags
// this stand-in acts on forceRedownload, showDownloadingDialog and showDownLoadFailDialog; it
// accepts silentDownload, onlyDownload and showNotification but keeps to the usual flow (ask,
// then download with a progress dialog) and shows no notification.
package com.allenliu.versionchecklib.core;

import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;

import java.io.Serializable;

public class VersionParams implements Serializable {

    private String requestUrl;
    private HttpRequestMethod requestMethod = HttpRequestMethod.GET;
    private HttpParams requestParams = new HttpParams();
    private HttpHeaders httpHeaders = new HttpHeaders();
    private Class<? extends AVersionService> service;
    private Class<? extends VersionDialogActivity> customDownloadActivityClass = VersionDialogActivity.class;
    private String downloadAPKPath;
    private boolean forceRedownload;
    private boolean showDownloadingDialog = true;
    private boolean showDownLoadFailDialog = true;

    public String getRequestUrl() {
        return requestUrl;
    }

    public HttpRequestMethod getRequestMethod() {
        return requestMethod;
    }

    public HttpParams getRequestParams() {
        return requestParams;
    }

    public HttpHeaders getHttpHeaders() {
        return httpHeaders;
    }

    public Class<? extends AVersionService> getService() {
        return service;
    }

    public Class<? extends VersionDialogActivity> getCustomDownloadActivityClass() {
        return customDownloadActivityClass;
    }

    /** The folder the APK is saved in. */
    public String getDownloadAPKPath() {
        return downloadAPKPath;
    }

    /** With false, an APK already downloaded to the same file is used again. */
    public boolean isForceRedownload() {
        return forceRedownload;
    }

    public boolean isShowDownloadingDialog() {
        return showDownloadingDialog;
    }

    /** With false, a failed download shows a toast instead of a retry dialog. */
    public boolean isShowDownLoadFailDialog() {
        return showDownLoadFailDialog;
    }

    public static class Builder {

        private final VersionParams params = new VersionParams();

        public Builder setRequestUrl(String requestUrl) {
            params.requestUrl = requestUrl;
            return this;
        }

        public Builder setRequestMethod(HttpRequestMethod requestMethod) {
            params.requestMethod = requestMethod;
            return this;
        }

        public Builder setRequestParams(HttpParams requestParams) {
            params.requestParams = requestParams == null ? new HttpParams() : requestParams;
            return this;
        }

        public Builder setHttpHeaders(HttpHeaders httpHeaders) {
            params.httpHeaders = httpHeaders == null ? new HttpHeaders() : httpHeaders;
            return this;
        }

        public Builder setService(Class<? extends AVersionService> service) {
            params.service = service;
            return this;
        }

        public Builder setCustomDownloadActivityClass(Class<? extends VersionDialogActivity> activityClass) {
            params.customDownloadActivityClass = activityClass;
            return this;
        }

        public Builder setDownloadAPKPath(String downloadAPKPath) {
            params.downloadAPKPath = downloadAPKPath;
            return this;
        }

        public Builder setForceRedownload(boolean forceRedownload) {
            params.forceRedownload = forceRedownload;
            return this;
        }

        public Builder setShowDownloadingDialog(boolean showDownloadingDialog) {
            params.showDownloadingDialog = showDownloadingDialog;
            return this;
        }

        public Builder setShowDownLoadFailDialog(boolean showDownLoadFailDialog) {
            params.showDownLoadFailDialog = showDownLoadFailDialog;
            return this;
        }

        /** Accepted; see the file comment. */
        public Builder setSilentDownload(boolean silentDownload) {
            return this;
        }

        /** Accepted; see the file comment. */
        public Builder setOnlyDownload(boolean onlyDownload) {
            return this;
        }

        /** Accepted; see the file comment. */
        public Builder setShowNotification(boolean showNotification) {
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
