package com.dorlatec.patriarch.chat.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the user's IM contacts known so far, by identifier; cleared at logout.
 */
public class FriendshipInfo {

    private static final FriendshipInfo instance = new FriendshipInfo();

    /**
     * This is a plain HashMap. Writes from several threads need outside locking.
     */
    private final Map<String, String> names = new HashMap<>();

    private FriendshipInfo() {
    }

    public static FriendshipInfo getInstance() {
        return instance;
    }

    /**
     * A later call for the same identifier replaces the name. Storing null makes getName answer as
     * if the contact were unknown.
     */
    public void setName(String identify, String name) {
        names.put(identify, name);
    }

    /**
     * The known name of this contact, or null.
     */
    public String getName(String identify) {
        return names.get(identify);
    }

    public void clear() {
        names.clear();
    }
}
