/*
 * Binds the layout's RecyclerView with id recyclerview into the activity's recyclerview field on
 * inject, and clears that field again on reset.
 */
package com.dorlatec.patriarch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class ClassVideoListActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.ClassVideoListActivity> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    }

    /**
     * Nulls the field so the target no longer holds the view after unbinding.
     */
    @Override public void reset(T target) {
        target.recyclerview = null;
    }
}
