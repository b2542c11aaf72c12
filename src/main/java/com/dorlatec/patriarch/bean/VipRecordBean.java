/*
 * Plain holder for one membership purchase: each field has a getter and setter that store and
 * return it unchanged.
 */
package com.dorlatec.patriarch.bean;

/**
 * One membership purchase; the times are in Unix seconds.
 */
public class VipRecordBean {
    private String name;
    /**
     * A double holds binary fractions, so adding up payments can show tails such as 0.1 + 0.2
     * giving 0.30000000000000004; round before showing a sum.
     */
    private double payment;
    private long payment_time;
    private long start_time;
    /**
     * Nothing here checks that start_time comes before end_time.
     */
    private long end_time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public long getPayment_time() {
        return payment_time;
    }

    public void setPayment_time(long payment_time) {
        this.payment_time = payment_time;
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
}
