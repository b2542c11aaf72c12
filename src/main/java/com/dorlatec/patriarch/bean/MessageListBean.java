/*
 * Plain holder for one school notice: each field has a getter and setter that store and return it
 * unchanged, with no checks.
 */
package com.dorlatec.patriarch.bean;

/**
 * One school notice: type 1 system notice, 2 announcement, else notice. create_time is in Unix
 * seconds.
 */
public class MessageListBean {
    private String id;
    private String title;
    private String content;
    /**
     * An unset type keeps the default 0, which falls in the "else notice" case.
     */
    private int type;
    /**
     * Held as long seconds; a java.util.Date needs milliseconds, so multiply by 1000.
     */
    private long create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
