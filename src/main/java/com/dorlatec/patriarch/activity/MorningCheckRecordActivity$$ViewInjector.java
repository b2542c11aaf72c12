/*
 * Finds the required view with id recyclerview and casts it into the activity's only bound field.
 * reset nulls it so the activity drops the view.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

/**
 * Binds the single RecyclerView of MorningCheckRecordActivity.
 */
public class MorningCheckRecordActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.MorningCheckRecordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void reset(T target) {
    target.recyclerview = null;
  }
}
