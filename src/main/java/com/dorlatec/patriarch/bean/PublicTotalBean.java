package com.dorlatec.patriarch.bean;

/**
 * A public camera area of the kindergarten and how many cameras it has.
 */
public class PublicTotalBean {
    private int id;
    private String name;
    /**
     * An area with no cameras and a count never set both read 0.
     */
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
