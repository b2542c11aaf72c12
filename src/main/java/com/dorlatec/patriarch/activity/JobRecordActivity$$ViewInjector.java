/*
 * Binds JobRecordActivity's single RecyclerView field through ButterKnife. inject finds the
 * required recyclerview id in the source and casts it into the field, and reset sets it back to
 * null.
 */
package com.dorlatec.patriarch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class JobRecordActivity$$ViewInjector<T extends JobRecordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void reset(T target) {
    target.recyclerview = null;
  }
}
