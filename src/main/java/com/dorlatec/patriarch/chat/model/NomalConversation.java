/*
 * Wraps one IM SDK conversation for the chat list. The constructor copies type and peer from the
 * SDK object and picks the display name once; the other methods ask the wrapped conversation again
 * on each call, so the last message and unread count stay current while the name does not.
 */
package com.dorlatec.patriarch.chat.model;

import android.text.TextUtils;

import com.dorlatec.patriarch.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;

/**
 * A C2C or group conversation of the IM SDK. The name is the one GroupInfo or FriendshipInfo
 * knows, else the peer's identifier.
 */
public class NomalConversation extends Conversation {

    private final TIMConversation conversation;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        this.type = conversation.getType();
        this.identify = conversation.getPeer();
        // The name is looked up only here; a name that GroupInfo or FriendshipInfo learns later
        // does not reach this object, so a new wrapper must be made to show it.
        String known = type == TIMConversationType.Group
                ? GroupInfo.getInstance().getGroupName(identify)
                : FriendshipInfo.getInstance().getName(identify);
        // A null or empty known name falls back to the peer id, so a peer "u100" with no known
        // name shows as "u100".
        this.name = TextUtils.isEmpty(known) ? identify : known;
    }

    @Override
    public int getAvatar() {
        // Any type other than Group, C2C included, gets default_image.
        return type == TIMConversationType.Group ? R.drawable.class_group_head_url : R.drawable.default_image;
    }

    @Override
    public String getLastMessageSummary() {
        TIMMessage msg = conversation.getLastMsg();
        // A null message or null summary gives "", so callers never get null here.
        return msg == null || msg.getSummary() == null ? "" : msg.getSummary();
    }

    @Override
    public long getLastMessageTime() {
        TIMMessage msg = conversation.getLastMsg();
        // With no last message the time is 0, which sorts such a conversation as oldest.
        return msg == null ? 0 : msg.timestamp();
    }

    @Override
    public long getUnreadNum() {
        // Read from the SDK on each call, so it reflects messages read or received since this
        // wrapper was made.
        return conversation.getUnreadMessageNum();
    }
}
