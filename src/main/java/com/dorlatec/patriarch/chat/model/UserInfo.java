package com.dorlatec.patriarch.chat.model;

/**
 * The IM identity of this app's user: the IM identifier and its signature (UserSig).
 */
public class UserInfo {

    private static final UserInfo ourInstance = new UserInfo();

    /**
     * Both fields live only in memory. A new process starts with both null until they are set.
     */
    private String id;
    private String userSig;

    private UserInfo() {
    }

    public static UserInfo getInstance() {
        return ourInstance;
    }

    /**
     * The IM identifier; null when no one is signed in to IM.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
