/*
 * Stand-in for the Tencent IM presentation layer (com.tencent.qcloud.sdk.presentation.event), a
 * plain stand-in running on the IM SDK stand-in. Observers are told when conversations change
 * (the list of changed TIMConversations is the argument), on the main thread.
 */
package com.tencent.qcloud.sdk.presentation.event;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

public class RefreshEvent extends Observable implements TIMRefreshListener {

    private static final RefreshEvent instance = new RefreshEvent();

    public static RefreshEvent getInstance() {
        return instance;
    }

    /**
     * Adds this event's refresh listener to the config and gives the config back.
     */
    public TIMUserConfig init(TIMUserConfig config) {
        return config.setRefreshListener(this);
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
        setChanged();
        notifyObservers(conversations);
    }
}
