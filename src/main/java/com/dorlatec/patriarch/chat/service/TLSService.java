package com.dorlatec.patriarch.chat.service;

import android.text.TextUtils;

import com.dorlatec.patriarch.MyApplication;
import com.tencent.imsdk.TIMManager;

/**
 * The IM sign-in ticket of the last user. There is no TLS SDK here: the IM account the app saved at
 * its last IM login (MyApplication's MI account) is the last user, and the IM session says whether
 * it is signed in.
 */
public class TLSService {

    private static final TLSService instance = new TLSService();

    private TLSService() {
    }

    public static TLSService getInstance() {
        return instance;
    }

    /**
     * The IM identifier of the last login, or null when none is saved.
     */
    public String getLastUserIdentifier() {
        String account = MyApplication.getInstance().getMIAoccunt();
        // An empty saved account maps to null, so callers test for null alone.
        return TextUtils.isEmpty(account) ? null : account;
    }

    /**
     * True unless the IM session is already signed in as identifier (a cold start is not).
     */
    public boolean needLogin(String identifier) {
        // An empty or null identifier always needs a login. Otherwise the answer comes from the
        // SDK's current login user.
        return TextUtils.isEmpty(identifier) || !identifier.equals(TIMManager.getInstance().getLoginUser());
    }

    /**
     * Drops the saved signature of identifier, so it needs a login again; another identifier, or
     * null, leaves the saved ticket alone.
     */
    void clearUserInfo(String identifier) {
        MyApplication app = MyApplication.getInstance();
        // Only the saved account's signature is dropped. A logout for any other identifier changes
        // nothing.
        if (!TextUtils.isEmpty(identifier) && identifier.equals(app.getMIAoccunt())) {
            // The account stays saved, so getLastUserIdentifier still returns it after this.
            app.setMISig("");
        }
    }
}
