/*
 * Plain holder for one mall order: each field has a getter and setter that store and return it
 * unchanged, with no checks or conversion.
 */
package com.dorlatec.patriarch.bean;

/**
 * One love-point mall order; status 1 waits for shipping, 2 for receipt, else done.
 */
public class OrderRecordBean {
    private String thumb;
    private String product_name;
    /**
     * product_sum and total are strings, kept as the text given; nothing here parses them or
     * checks that they agree.
     */
    private String product_sum;
    private String total;
    private long created_at;
    /**
     * An unset status keeps the default 0, which falls in the "else done" case, so a bean never
     * given a status reads as done.
     */
    private int status;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_sum() {
        return product_sum;
    }

    public void setProduct_sum(String product_sum) {
        this.product_sum = product_sum;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
