package com.dorlatec.patriarch.chat.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the user's IM groups known so far, by group id; cleared at logout.
 */
public class GroupInfo {

    private static final GroupInfo instance = new GroupInfo();

    /**
     * This is a plain HashMap. Calls from several threads need outside locking.
     */
    private final Map<String, String> names = new HashMap<>();

    private GroupInfo() {
    }

    public static GroupInfo getInstance() {
        return instance;
    }

    /**
     * A second call for the same group replaces the earlier name.
     */
    public void setGroupName(String groupId, String name) {
        names.put(groupId, name);
    }

    /**
     * The known name of this group, or null.
     */
    public String getGroupName(String groupId) {
        return names.get(groupId);
    }

    public void clear() {
        names.clear();
    }
}
