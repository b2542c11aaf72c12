/*
 * Holds today's leave: reason, type, relation, householder and start and end times. All six are
 * strings, with getters and setters and no parsing.
 */
package com.dorlatec.patriarch.bean;

/**
 * Today's leave; the dates come as text and are shown as they are, and type is the leave's label
 * (病假, 事假, ...).
 */
public class KaoqinLeaveBean {
    private String reason;
    private String type;
    private String relation;
    private String householder;
    /**
     * These are Strings here, while KaoqinRecordBean.LeaveBean keeps its times as long seconds, so
     * values cannot be copied between the two without converting them.
     */
    private String start_time;
    private String end_time;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getHouseholder() {
        return householder;
    }

    public void setHouseholder(String householder) {
        this.householder = householder;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
