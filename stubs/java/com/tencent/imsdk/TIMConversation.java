/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), a plain stand-in: the IM service is not
 * rebuilt here. One conversation kept in TIMManager's memory: its type, the peer (a user or group
 * identifier), the unread count and the last message.
 */
package com.tencent.imsdk;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    private long unreadNum;
    private TIMMessage lastMsg;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Only grows here; reading messages lowers it in the real SDK.
     */
    public long getUnreadMessageNum() {
        return unreadNum;
    }

    /**
     * Null while the conversation holds no message.
     */
    public TIMMessage getLastMsg() {
        return lastMsg;
    }

    void addMessage(TIMMessage msg, boolean unread) {
        lastMsg = msg;
        if (unread) {
            unreadNum++;
        }
    }
}
