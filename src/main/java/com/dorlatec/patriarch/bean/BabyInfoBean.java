/*
 * Plain holder of two strings, a child's name and picture address, each null until its setter is
 * called.
 */
package com.dorlatec.patriarch.bean;

/**
 * A child's name and head picture.
 */
public class BabyInfoBean {
    private String name;
    private String picture;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
