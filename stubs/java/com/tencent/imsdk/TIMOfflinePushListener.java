/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), a plain stand-in: the IM service is not
 * rebuilt here. Receives the offline pushes of IM messages; the app registers it through
 * TIMManager.setOfflinePushListener, and a test delivers one by calling it with a
 * TIMOfflinePushNotification it builds.
 */
package com.tencent.imsdk;

public interface TIMOfflinePushListener {

    void handleNotification(TIMOfflinePushNotification notification);
}
