/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), a plain stand-in: the IM service is not
 * rebuilt here. Told on the main thread when a conversation changed (TIMManager.receiveMessage).
 */
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {

    void onRefreshConversation(List<TIMConversation> conversations);
}
