/*
 * Binds the view with id recyclerview, looked up through the ButterKnife finder in the given
 * source, to ScheduleFragment's recyclerview field, failing with the quoted field name if it is
 * missing; reset sets that field back to null.
 */
package com.dorlatec.patriarch.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class ScheduleFragment$$ViewInjector<T extends com.dorlatec.patriarch.fragment.ScheduleFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void reset(T target) {
    target.recyclerview = null;
  }
}
