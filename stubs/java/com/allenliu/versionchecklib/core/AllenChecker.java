// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib.core): working replacement.
// startVersionCheck starts the app's AVersionService subclass named in the params
// (VersionParams.Builder.setService) with the params in the intent; that service asks the server.
package com.allenliu.versionchecklib.core;

import android.content.Context;
import android.content.Intent;

public final class AllenChecker {

    private AllenChecker() {
    }

    public static void startVersionCheck(Context context, VersionParams versionParams) {
        if (versionParams.getService() == null) {
            throw new IllegalArgumentException("VersionParams has no service: call setService");
        }
        Intent intent = new Intent(context, versionParams.getService());
        intent.putExtra(AVersionService.VERSION_PARAMS_KEY, versionParams);
        context.startService(intent);
    }
}
