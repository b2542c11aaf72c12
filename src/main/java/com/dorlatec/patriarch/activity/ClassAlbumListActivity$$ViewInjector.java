/*
 * Binds the list screen's RecyclerView into its recyclerview field on inject, failing when the
 * layout has no R.id.recyclerview, and clears that field again on reset.
 */
package com.dorlatec.patriarch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class ClassAlbumListActivity$$ViewInjector<T extends ClassAlbumListActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    }

    /**
     * Drops the view reference so the target no longer holds the view.
     */
    @Override public void reset(T target) {
        target.recyclerview = null;
    }
}
