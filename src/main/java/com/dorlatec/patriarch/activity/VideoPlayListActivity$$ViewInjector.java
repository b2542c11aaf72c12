/*
 * Fills VideoPlayListActivity's recycler list and full-screen container fields from the given
 * source. ButterKnife's findRequiredView fails when either id is absent, and reset sets both
 * fields back to null.
 */
package com.dorlatec.patriarch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

// Injector for com.dorlatec.patriarch.activity.VideoPlayListActivity
public class VideoPlayListActivity$$ViewInjector<T extends VideoPlayListActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_item_recycler, "field 'listItemRecycler'");
        target.listItemRecycler = finder.castView(view, R.id.list_item_recycler, "field 'listItemRecycler'");
        view = finder.findRequiredView(source, R.id.video_full_container, "field 'videoFullContainer'");
        target.videoFullContainer = finder.castView(view, R.id.video_full_container, "field 'videoFullContainer'");
    }

    /**
     * Both references are dropped so the activity's views are no longer held through these fields
     * after reset.
     */
    @Override public void reset(T target) {
        target.listItemRecycler = null;
        target.videoFullContainer = null;

    }
}
