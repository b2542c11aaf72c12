/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), a plain stand-in: the IM service is not
 * rebuilt here. Kind of a conversation: one to one (C2C), a group, or system notices.
 */
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid,
    C2C,
    Group,
    System
}
