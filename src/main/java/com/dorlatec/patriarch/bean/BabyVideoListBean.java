package com.dorlatec.patriarch.bean;

/**
 * One video of a child's collection.
 */
public class BabyVideoListBean {
    /**
     * Address of the video; null until set.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
