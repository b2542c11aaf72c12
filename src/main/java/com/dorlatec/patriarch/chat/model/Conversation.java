package com.dorlatec.patriarch.chat.model;

import com.tencent.imsdk.TIMConversationType;

/**
 * One row of the chat list: who it is with (identify and type), the name and avatar to show, and
 * its last message and unread count.
 */
public abstract class Conversation {

    /**
     * The peer: a user identifier for C2C, a group id for Group.
     */
    protected String identify;
    /**
     * Subclass constructors set identify, type and name. All three are null before that.
     */
    protected TIMConversationType type;
    protected String name;

    public String getIdentify() {
        return identify;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * The name to show when no profile or group name comes from IM.
     */
    public String getName() {
        return name;
    }

    /**
     * Drawable resource of the default avatar.
     */
    public abstract int getAvatar();

    /**
     * Text of the last message, empty when there is none.
     */
    public abstract String getLastMessageSummary();

    /**
     * Time of the last message in Unix seconds, 0 when there is none.
     */
    public abstract long getLastMessageTime();

    /**
     * The count of unread messages in this conversation. It is 0 when all are read.
     */
    public abstract long getUnreadNum();
}
