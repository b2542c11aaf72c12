/*
 * Binds the activity's recyclerview field to the required view with id recyclerview, casting it to
 * the field's type, and sets that field back to null on reset so the view is no longer referenced.
 */
package com.dorlatec.patriarch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class MorningCheckSelectBabyActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.MorningCheckSelectBabyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void reset(T target) {
    target.recyclerview = null;
  }
}
