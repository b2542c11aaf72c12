/*
 * Holds one homework's detail: id, title, content, creation time and a list of UrlBean pictures,
 * each wrapping one picurl string. JobRecordBean has the same shape but its own nested UrlBean, so
 * a list from one cannot be assigned to the other without copying.
 */
package com.dorlatec.patriarch.bean;

import java.util.List;

/**
 * A homework with its pictures; created_at is in Unix seconds.
 */
public class JobDetailsBean {
    private int id;
    private String title;
    private String content;
    private long created_at;
    /**
     * Null until setUrl is called, so getUrl() needs a check before iterating.
     */
    private List<UrlBean> url;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public List<UrlBean> getUrl() {
        return url;
    }

    public void setUrl(List<UrlBean> url) {
        this.url = url;
    }

    /**
     * One picture of the homework.
     */
    public static class UrlBean {
        private String picurl;

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }
    }
}
