/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), a plain stand-in: the IM service is not
 * rebuilt here. Told of new messages (TIMManager.receiveMessage) on the main thread.
 */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {

    /**
     * Returns true when the listener consumed the messages; the stand-in ignores the value.
     */
    boolean onNewMessages(List<TIMMessage> msgs);
}
