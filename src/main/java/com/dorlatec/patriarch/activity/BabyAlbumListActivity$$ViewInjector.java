/*
 * Binds the view with id recyclerview into the activity's recyclerview field on inject, and clears
 * that field on reset.
 */
package com.dorlatec.patriarch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class BabyAlbumListActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.BabyAlbumListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no such id, so inject
    // never leaves the field unset.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void reset(T target) {
    target.recyclerview = null;
  }
}
