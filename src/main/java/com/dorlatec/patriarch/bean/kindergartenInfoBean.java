/*
 * Plain holder for the kindergarten's id, name, picture and summary, each with a getter and setter
 * that store and return it unchanged.
 */
package com.dorlatec.patriarch.bean;

/**
 * The parent's kindergarten as the home tab shows it.
 */
public class kindergartenInfoBean {
    /**
     * An unset id keeps the default 0.
     */
    private int id;
    private String name;
    private String picture;
    private String summary;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
