/*
 * Stand-in for the Tencent IM presentation layer (com.tencent.qcloud.sdk.presentation.event), a
 * plain stand-in running on the IM SDK stand-in. Observers are told of each new message (the
 * TIMMessage is the argument), on the main thread.
 */
package com.tencent.qcloud.sdk.presentation.event;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

public class MessageEvent extends Observable implements TIMMessageListener {

    private static final MessageEvent instance = new MessageEvent();

    public static MessageEvent getInstance() {
        return instance;
    }

    /**
     * Adds this event's message listener to the config and gives the config back.
     */
    public TIMUserConfig init(TIMUserConfig config) {
        return config.setMessageListener(this);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            setChanged();
            notifyObservers(msg);
        }
        return false;
    }
}
