/*
 * Plain holder for one parent or relative entry: each field has a getter and setter that store and
 * return it unchanged, with no checks.
 */
package com.dorlatec.patriarch.bean;

/**
 * A parent or relative of the child; type 2 may be deleted.
 */
public class PatriarchListBean {
    private int id;
    /**
     * Only the value 2 marks an entry that may be deleted; the default 0 of an unset bean does
     * not, so it reads as not deletable.
     */
    private int type;
    private String parent_name;
    private String relation;
    private String phone;
    private String picture;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
