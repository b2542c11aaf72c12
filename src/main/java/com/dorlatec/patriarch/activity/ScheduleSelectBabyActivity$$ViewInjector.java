/*
 * Binds the target's recyclerview field to the view with id recyclerview found through the finder
 * in source, which fails if that view is missing; reset sets the field back to null.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

// Generated code from Butter Knife. Do not modify!
public class ScheduleSelectBabyActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.ScheduleSelectBabyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void reset(T target) {
    // Only this field is cleared; the bound view itself is left untouched.
    target.recyclerview = null;
  }
}
