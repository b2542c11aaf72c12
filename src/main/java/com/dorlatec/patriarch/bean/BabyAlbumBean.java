/*
 * Plain data holder for one child album: id, kid, name, description, a cover picture address and
 * the creation time, each with a getter and a setter.
 */
package com.dorlatec.patriarch.bean;

/**
 * One album of a child; created_at is in Unix seconds.
 */
public class BabyAlbumBean {
    private int id;
    private int kid;
    private String name;
    private String desc;
    private String pic_url;
    /**
     * Left at 0 when unset. Multiply by 1000 before handing it to java.util.Date, which counts
     * milliseconds.
     */
    private long created_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getKid() {
        return kid;
    }

    public void setKid(int kid) {
        this.kid = kid;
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

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }
}
