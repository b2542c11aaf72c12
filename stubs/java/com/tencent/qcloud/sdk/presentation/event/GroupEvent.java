/*
 * Stand-in for the Tencent IM presentation layer (com.tencent.qcloud.sdk.presentation.event), a
 * plain stand-in running on the IM SDK stand-in, which reports no group changes.
 */
package com.tencent.qcloud.sdk.presentation.event;

import com.tencent.imsdk.TIMUserConfig;

public class GroupEvent {

    private static final GroupEvent instance = new GroupEvent();

    public static GroupEvent getInstance() {
        return instance;
    }

    /**
     * Gives the config back; there are no group changes to listen for.
     */
    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
