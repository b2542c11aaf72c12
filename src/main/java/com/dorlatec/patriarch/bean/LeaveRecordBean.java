/*
 * Plain holder for one leave request: each private field has a getter and setter that read and
 * write it as is, with no checks or conversion, so whatever a caller sets (null strings included)
 * comes back unchanged.
 */
package com.dorlatec.patriarch.bean;

/**
 * One leave request; the times are in Unix seconds, status 0 pending, 1 approved, 2 refused.
 */
public class LeaveRecordBean {
    private long created_at;
    private String type;
    private String reason;
    private String relation;
    /**
     * start_time and end_time are long, so second counts beyond the int range fit; nothing here
     * checks that start_time comes before end_time.
     */
    private long start_time;
    private long end_time;
    private String parent_name;
    private String permiter;
    /**
     * An unset status keeps the int default 0, so a bean never given a status reads as pending;
     * values outside 0 to 2 are kept as given.
     */
    private int status;

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getPermiter() {
        return permiter;
    }

    public void setPermiter(String permiter) {
        this.permiter = permiter;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
