/*
 * Holds one class choice: its id, class_name and cr_no, with getters and setters and no logic.
 */
package com.dorlatec.patriarch.bean;

/**
 * A class of the chosen kindergarten, with its classroom number.
 */
public class ClasssBean {
    private int id;
    private String class_name;
    /**
     * cr_no is a String, so a number with leading zeros keeps them.
     */
    private String cr_no;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getCr_no() {
        return cr_no;
    }

    public void setCr_no(String cr_no) {
        this.cr_no = cr_no;
    }
}
