package com.dorlatec.patriarch.chat.service;

import android.content.Context;

/**
 * The app's entry to the IM sign-in ticket (TLSService).
 */
public class TlsBusiness {

    /**
     * This class has static entry points only, so it is never instantiated.
     */
    private TlsBusiness() {
    }

    /**
     * Called once at start before TLSService is read. There is no TLS SDK to set up here: the
     * service reads the app's saved IM account, so nothing more is needed.
     */
    public static void init(Context context) {
    }

    /**
     * Signs identifier out of the ticket store: its saved signature is dropped, so
     * TLSService.needLogin(identifier) is true afterwards. The IM session itself is not touched.
     */
    public static void logout(String identifier) {
        // For an identifier other than the saved account, needLogin keeps whatever answer it had.
        TLSService.getInstance().clearUserInfo(identifier);
    }
}
