package com.dorlatec.patriarch.bean;

/**
 * One change of the love value: source 1 plain, else an exchange for goods; type 1 a gain, else a
 * spend. created_at is in Unix seconds.
 */
public class LoveRocordBean {
    /**
     * Any source other than 1 counts as an exchange, including 0 when the value is never set.
     */
    private int source;
    private String relation;
    private String name;
    /**
     * A type of 0, the default, falls in the spend branch.
     */
    private int type;
    /**
     * num is text, so parse it before doing arithmetic. A non-numeric value fails the parse.
     */
    private String num;
    private long created_at;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }
}
