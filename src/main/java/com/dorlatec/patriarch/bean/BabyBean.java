/*
 * Holds one child entry for the select-baby lists: ids, name, picture, class and teacher names, a
 * verification status, an expiry time and fid. No method derives or checks anything; each getter
 * returns what its setter stored.
 */
package com.dorlatec.patriarch.bean;

/**
 * A child of the parent as the select-baby lists show it; id is the student id and fid the
 * verification record id.
 */
public class BabyBean {
    private int id;
    private int class_id;
    private int kid;
    private String name;
    private String picture;
    private String class_name;
    private String teacher_name;
    /**
     * A bare int with no constants defined in this class, left at 0 when unset.
     */
    private int verify_status;
    /**
     * Kept as a long, so a count past Integer.MAX_VALUE (2147483647) still fits; this class does
     * not fix its unit.
     */
    private long expiry_time;
    /**
     * fid is a String while the other ids are ints, so code that needs an int must parse it first.
     */
    private String fid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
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

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public int getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(int verify_status) {
        this.verify_status = verify_status;
    }

    public long getExpiry_time() {
        return expiry_time;
    }

    public void setExpiry_time(long expiry_time) {
        this.expiry_time = expiry_time;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
