/*
 * Holds one album picture and carries it across an intent. writeToParcel writes id, kid, url and
 * quondam_name in that order, and the Parcel constructor, reached through CREATOR, reads them back
 * in the same order.
 */
package com.dorlatec.patriarch.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of an album: its address and original file name. The album's pictures go to the
 * picture viewer in the intent, hence Parcelable.
 */
public class AlbumImageDetailsBean implements Parcelable {
    private int id;
    private int kid;
    private String url;
    private String quondam_name;

    public AlbumImageDetailsBean() {
    }

    /**
     * Reads must mirror writeToParcel exactly: adding a field, or swapping the two ints or the two
     * strings, in one place but not the other shifts every later value without any error.
     */
    protected AlbumImageDetailsBean(Parcel in) {
        id = in.readInt();
        kid = in.readInt();
        url = in.readString();
        quondam_name = in.readString();
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public static final
     * and be named CREATOR.
     */
    public static final Creator<AlbumImageDetailsBean> CREATOR = new Creator<AlbumImageDetailsBean>() {
        @Override
        public AlbumImageDetailsBean createFromParcel(Parcel in) {
            return new AlbumImageDetailsBean(in);
        }

        @Override
        public AlbumImageDetailsBean[] newArray(int size) {
            return new AlbumImageDetailsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(kid);
        dest.writeString(url);
        dest.writeString(quondam_name);
    }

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
