// Stand-in for Glide (com.bumptech.glide.load.engine): working replacement. Names how a load would
// be cached on disk. This stand-in keeps no disk cache, so ALL and NONE both load afresh.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {

    /** Cache the fetched data and the transformed picture. */
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();
    /** Cache nothing. */
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
