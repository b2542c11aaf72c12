// Stand-in for Glide (com.bumptech.glide.request): working replacement. The options of a load: the
// drawable shown while loading (placeholder) and after a failure (error), fit-centre scaling, a
// bitmap transformation, and the disk cache strategy (accepted; there is no disk cache here). Each
// setter changes this object and returns it, so calls may be chained or made one by one.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RequestOptions {

    private int placeholderId;
    private int errorId;
    private boolean fitCenter;
    private BitmapTransformation transformation;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    /** Scales the picture to fit inside the view, keeping its shape. */
    public RequestOptions fitCenter() {
        // Here this is kept alongside transform. In Glide, a later transform(...) replaces
        // fitCenter's transformation.
        fitCenter = true;
        return this;
    }

    public RequestOptions transform(BitmapTransformation transformation) {
        this.transformation = transformation;
        return this;
    }

    /** Accepted: this stand-in keeps no disk cache and loads every picture afresh. */
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }

    public boolean isFitCenter() {
        return fitCenter;
    }

    public BitmapTransformation getTransformation() {
        return transformation;
    }
}
