/*
 * Plain data holder for a single string, a banner picture address, with a getter and a setter.
 */
package com.dorlatec.patriarch.bean;

/**
 * One home banner picture.
 */
public class BannerBean {
    private String ad_picture;

    public String getAd_picture() {
        return ad_picture;
    }

    public void setAd_picture(String ad_picture) {
        this.ad_picture = ad_picture;
    }
}
