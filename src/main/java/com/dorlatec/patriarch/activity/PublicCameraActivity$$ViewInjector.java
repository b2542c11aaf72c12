/*
 * Binds PublicCameraActivity's only view: inject finds the required view with id recyclerview and
 * casts it into the target field, and reset sets that field back to null.
 */
package com.dorlatec.patriarch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class PublicCameraActivity$$ViewInjector<T extends PublicCameraActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void reset(T target) {
    target.recyclerview = null;
  }
}
