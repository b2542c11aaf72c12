package com.dorlatec.patriarch.bean;

/**
 * Today's afternoon sign-out; created_at is in Unix seconds, bookedway 1 school bus, 2 school
 * gate, else a teacher's make-up.
 */
public class KaoqinPMBean {
    /**
     * Seconds; multiply by 1000 for millisecond APIs.
     */
    private long created_at;
    private int bookedway;

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public int getBookedway() {
        return bookedway;
    }

    public void setBookedway(int bookedway) {
        this.bookedway = bookedway;
    }
}
