/*
 * Plain data holder for one class video collection entry: id, name, description and creation time,
 * with getters and setters only.
 */
package com.dorlatec.patriarch.bean;

/**
 * One video collection of a class; created_at is in Unix seconds.
 */
public class ClassVideoBean {
    private int id;
    private String name;
    private String desc;
    /**
     * Stays 0 when unset, which read as Unix seconds is the start of 1970.
     */
    private long created_at;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }
}
