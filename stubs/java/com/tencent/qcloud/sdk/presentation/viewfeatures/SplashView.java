/*
 * Stand-in for the Tencent IM presentation layer (com.tencent.qcloud.sdk.presentation.viewfeatures),
 * a plain stand-in: the view the splash screen implements.
 */
package com.tencent.qcloud.sdk.presentation.viewfeatures;

public interface SplashView {

    void navToHome();

    void navToLogin();

    boolean isUserLogin();
}
