/*
 * Holds one camera record: id, kid, the tage label, a numeric type and device_param. The bean
 * keeps device_param as unparsed text for its caller to read according to type.
 */
package com.dorlatec.patriarch.bean;

/**
 * A classroom camera; type 1 is a Hikvision camera, and device_param is the JSON text of its
 * CameraInfo.
 */
public class ClassCameraDeviceBean {
    private int id;
    private int kid;
    private String tage;
    /**
     * type is a plain int with no check, so a value other than 1 is stored just the same.
     */
    private int type;
    /**
     * Kept as raw text, so malformed JSON goes unnoticed until something parses it.
     */
    private String device_param;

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

    public String getTage() {
        return tage;
    }

    public void setTage(String tage) {
        this.tage = tage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDevice_param() {
        return device_param;
    }

    public void setDevice_param(String device_param) {
        this.device_param = device_param;
    }
}
