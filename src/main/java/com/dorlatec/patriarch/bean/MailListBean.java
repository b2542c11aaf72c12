package com.dorlatec.patriarch.bean;

/**
 * A teacher or principal to talk to; an empty class_name marks the principal.
 */
public class MailListBean {
    private String picture;
    /**
     * A null class_name fails equals("") but passes TextUtils.isEmpty, so the chosen test decides
     * whether null marks the principal.
     */
    private String class_name;
    private String name;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
