/*
 * Stand-in for the Tencent IM SDK group extension (com.tencent.imsdk.ext.group), a plain
 * stand-in: the IM service is not rebuilt here. A group's id and name.
 */
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfo {

    private final String groupId;
    private final String groupName;

    TIMGroupDetailInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
