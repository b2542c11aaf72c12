/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), a plain stand-in: the IM service is not
 * rebuilt here. One text message, made by TIMManager.receiveMessage: who sent it, its text and
 * when (Unix seconds).
 */
package com.tencent.imsdk;

public class TIMMessage {

    private final String sender;
    private final String text;
    private final long timestamp;

    TIMMessage(String sender, String text, long timestamp) {
        this.sender = sender;
        this.text = text;
        this.timestamp = timestamp;
    }

    public String getSender() {
        return sender;
    }

    /**
     * The message's text, as a conversation list shows it.
     */
    public String getSummary() {
        return text;
    }

    /**
     * Send time in Unix seconds.
     */
    public long timestamp() {
        return timestamp;
    }
}
