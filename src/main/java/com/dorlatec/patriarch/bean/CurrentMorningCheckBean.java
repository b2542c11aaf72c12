/*
 * Holds one morning-check row: name, remarks, msg, an int type and a String status, with getters
 * and setters only.
 */
package com.dorlatec.patriarch.bean;

/**
 * One item of today's morning check: type 1 is the temperature (status holds the reading),
 * else status "1" is normal.
 */
public class CurrentMorningCheckBean {
    private String name;
    private String remarks;
    private String msg;
    private int type;
    /**
     * Both cases share this String, so it holds either a reading such as "36.5" or a flag such as
     * "1". Compare it with equals("1"), because == on strings tests identity.
     */
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
