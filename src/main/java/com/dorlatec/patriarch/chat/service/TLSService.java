package com.dorlatec.patriarch.chat.service;

import android.text.TextUtils;

import com.dorlatec.patriarch.MyApplication;

/**
 * The IM sign-in ticket of the last user. There is no TLS SDK here: the IM account and signature
 * the app saved at its last IM login (MyApplication's MI account and MI sig) stand for the ticket.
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
        return TextUtils.isEmpty(account) ? null : account;
    }

    /**
     * True unless identifier is the saved account and its signature is saved too.
     */
    public boolean needLogin(String identifier) {
        if (TextUtils.isEmpty(identifier)) {
            return true;
        }
        MyApplication app = MyApplication.getInstance();
        return !identifier.equals(app.getMIAoccunt()) || TextUtils.isEmpty(app.getMISig());
    }

    /**
     * Drops the saved signature of identifier, so it needs a login again; another identifier, or
     * null, leaves the saved ticket alone.
     */
    void clearUserInfo(String identifier) {
        MyApplication app = MyApplication.getInstance();
        if (!TextUtils.isEmpty(identifier) && identifier.equals(app.getMIAoccunt())) {
            app.setMISig("");
        }
    }
}
