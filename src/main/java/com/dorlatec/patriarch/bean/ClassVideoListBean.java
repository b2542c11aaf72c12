/*
 * Plain data holder for one video of a class collection: id, kid, url and quondam_name.
 * AlbumImageDetailsBean has the same fields, but this type is not Parcelable, so it cannot be put
 * into an intent extra as it stands.
 */
package com.dorlatec.patriarch.bean;

/**
 * One video of a class collection: its address and original file name.
 */
public class ClassVideoListBean {
    private int id;
    private int kid;
    private String url;
    private String quondam_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getKid() {
        return kid;
    }

    public void setKid(int kid) {
        this.kid = kid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQuondam_name() {
        return quondam_name;
    }

    public void setQuondam_name(String quondam_name) {
        this.quondam_name = quondam_name;
    }
}
