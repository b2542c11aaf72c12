/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), a plain stand-in: the IM service is not
 * rebuilt here. Keeps the login, the user config, the offline-push listener and the
 * conversations in memory. Login succeeds when the identifier and the signature are both
 * non-empty. receiveMessage is the stand-in's hook for a message arriving from the service.
 * Callbacks come on the main thread.
 */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMManager {

    /** The stand-in's error code for a login with an empty identifier or signature. */
    public static final int ERR_INVALID_LOGIN = 6017;

    private static final TIMManager instance = new TIMManager();

    private String loginUser = "";
    private TIMUserConfig userConfig;
    private TIMOfflinePushListener offlinePushListener;
    /** Most recently active first. */
    private final List<TIMConversation> conversations = new ArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * Nothing to set up: the stand-in keeps its state in memory.
     */
    public void init(Context context) {
    }

    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        this.offlinePushListener = listener;
    }

    /**
     * Null until the app sets one; a test calls it to deliver an offline push.
     */
    public TIMOfflinePushListener getOfflinePushListener() {
        return offlinePushListener;
    }

    public void login(final String identifier, final String userSig, final TIMCallBack cb) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
                    cb.onError(ERR_INVALID_LOGIN, "identifier or userSig is empty");
                    return;
                }
                loginUser = identifier;
                cb.onSuccess();
            }
        });
    }

    public void logout(final TIMCallBack cb) {
        loginUser = "";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }

    /**
     * The logged-in identifier, empty when no one is logged in.
     */
    public String getLoginUser() {
        return loginUser;
    }

    /**
     * A copy of the conversations, most recently active first.
     */
    public List<TIMConversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    /**
     * The stand-in's hook: a text message from sender arrives in the conversation of this type
     * with peer (a user or group identifier), as the IM service would deliver it. The
     * conversation is made if new and moved to the top; the message counts as unread unless the
     * logged-in user sent it. The config's message and refresh listeners hear of it on the main
     * thread.
     */
    public TIMConversation receiveMessage(TIMConversationType type, String peer, String sender, String text) {
        TIMConversation conversation = null;
        for (TIMConversation c : conversations) {
            if (c.getType() == type && c.getPeer().equals(peer)) {
                conversation = c;
                break;
            }
        }
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
        } else {
            conversations.remove(conversation);
        }
        conversations.add(0, conversation);
        final TIMMessage msg = new TIMMessage(sender, text, System.currentTimeMillis() / 1000);
        conversation.addMessage(msg, !sender.equals(loginUser));

        final TIMConversation changed = conversation;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userConfig == null) {
                    return;
                }
                if (userConfig.getMessageListener() != null) {
                    userConfig.getMessageListener().onNewMessages(Collections.singletonList(msg));
                }
                if (userConfig.getRefreshListener() != null) {
                    userConfig.getRefreshListener().onRefreshConversation(Collections.singletonList(changed));
                }
            }
        });
        return conversation;
    }
}
