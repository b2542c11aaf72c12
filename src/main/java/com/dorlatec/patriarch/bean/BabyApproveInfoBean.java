/*
 * Carries the fields of a child application as they come back after a refusal: school, child and
 * class names with their ids, kid, relation, parent_name, student_no and verify_reason. It only
 * stores and returns these values and checks none of them.
 */
package com.dorlatec.patriarch.bean;

/**
 * A refused child application, shown again to be corrected and resubmitted.
 */
public class BabyApproveInfoBean {
    private String school_name;
    private int kid;
    private String student_name;
    /**
     * student_id and class_id are ints that stay 0 when never set, so 0 cannot be told apart from
     * a missing value.
     */
    private int student_id;
    private String class_name;
    private int class_id;
    private String relation;
    private String parent_name;
    /**
     * Like every String field here, verify_reason starts as null and stays null unless
     * setVerify_reason is called.
     */
    private String verify_reason;
    /**
     * student_no is a String rather than an int, so leading zeros or letters in it are kept.
     */
    private String student_no;

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public int getKid() {
        return kid;
    }

    public void setKid(int kid) {
        this.kid = kid;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getVerify_reason() {
        return verify_reason;
    }

    public void setVerify_reason(String verify_reason) {
        this.verify_reason = verify_reason;
    }

    public String getStudent_no() {
        return student_no;
    }

    public void setStudent_no(String student_no) {
        this.student_no = student_no;
    }
}
