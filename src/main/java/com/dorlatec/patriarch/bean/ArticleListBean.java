/*
 * Plain data holder for one article of a category list: an id, title, thumbnail address,
 * introduction text and creation time, with getters and setters and no other logic.
 */
package com.dorlatec.patriarch.bean;

/**
 * One article of a category; create_time is in Unix seconds.
 */
public class ArticleListBean {
    private int id;
    private String title;
    private String thumb;
    /**
     * java.util.Date and System.currentTimeMillis count milliseconds, so a value of 1500000000
     * here is 1500000000000 there.
     */
    private long create_time;
    private String introduction;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
