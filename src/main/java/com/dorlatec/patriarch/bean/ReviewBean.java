/*
 * Plain holder for one album comment: each field has a getter and setter that store and return it
 * unchanged.
 */
package com.dorlatec.patriarch.bean;

/**
 * One comment on a class album picture; created_at is in Unix seconds.
 */
public class ReviewBean {
    private String name;
    private String content;
    private String picture;
    /**
     * A java.util.Date needs milliseconds, so multiply by 1000: 1500000000 seconds becomes
     * 1500000000000 ms.
     */
    private long created_at;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }
}
