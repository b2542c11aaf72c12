package com.dorlatec.patriarch.bean;

/**
 * A class group to talk in.
 */
public class GroupBean {
    private String group_name;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }
}
