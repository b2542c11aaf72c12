/*
 * Holds one category (id, parent_id, class_name) and flattens it to a Parcel as two ints followed
 * by a string; CREATOR rebuilds it through the protected Parcel constructor.
 */
package com.dorlatec.patriarch.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article category of the home tab; the category list goes to ArticleListActivity in the
 * intent, hence Parcelable.
 */
public class ArticleBean implements Parcelable {
    private int id;
    private int parent_id;
    private String class_name;

    public ArticleBean() {
    }

    /**
     * The order matches writeToParcel: id, then parent_id, then class_name. A mismatch would
     * silently swap the two ints.
     */
    protected ArticleBean(Parcel in) {
        id = in.readInt();
        parent_id = in.readInt();
        class_name = in.readString();
    }

    public static final Creator<ArticleBean> CREATOR = new Creator<ArticleBean>() {
        @Override
        public ArticleBean createFromParcel(Parcel in) {
            return new ArticleBean(in);
        }

        @Override
        public ArticleBean[] newArray(int size) {
            return new ArticleBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry a null class_name through as null.
        dest.writeInt(id);
        dest.writeInt(parent_id);
        dest.writeString(class_name);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }
}
