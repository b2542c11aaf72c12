/*
 * Binds CookBookFragment's recyclerview field to the view with id recyclerview found in source,
 * and sets it back to null on reset.
 */
package com.dorlatec.patriarch.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class CookBookFragment$$ViewInjector<T extends CookBookFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a missing view fails here, and the quoted text names the field
    // in the error.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void reset(T target) {
    target.recyclerview = null;
  }
}
