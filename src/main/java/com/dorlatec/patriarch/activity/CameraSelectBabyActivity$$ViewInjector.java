/*
 * Binds the screen's list view: `inject` looks up the required `recyclerview` view in `source`,
 * casts it and stores it on the target, and `reset` clears that reference again.
 */
package com.dorlatec.patriarch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class CameraSelectBabyActivity$$ViewInjector<T extends CameraSelectBabyActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    }

    @Override
    public void reset(T target) {
        // Dropping the reference lets the view hierarchy be released once the target no longer
        // needs it.
        target.recyclerview = null;
    }
}
