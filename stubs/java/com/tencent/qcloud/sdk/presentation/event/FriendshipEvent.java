/*
 * Stand-in for the Tencent IM presentation layer (com.tencent.qcloud.sdk.presentation.event), a
 * plain stand-in running on the IM SDK stand-in, which reports no friendship changes.
 */
package com.tencent.qcloud.sdk.presentation.event;

import com.tencent.imsdk.TIMUserConfig;

public class FriendshipEvent {

    private static final FriendshipEvent instance = new FriendshipEvent();

    public static FriendshipEvent getInstance() {
        return instance;
    }

    /**
     * Gives the config back; there are no friendship changes to listen for.
     */
    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
