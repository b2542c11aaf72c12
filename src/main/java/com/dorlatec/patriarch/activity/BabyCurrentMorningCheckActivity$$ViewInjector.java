/*
 * Binds the morning check screen's views. inject looks up each required view by id, casts it to
 * its field's type and stores it on the target, and reset nulls those same six fields. The phone
 * text also gets a click listener that calls target.tv_phone(). The quoted descriptions name the
 * field or method in lookup error messages.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import com.dorlatec.patriarch.R;

public class BabyCurrentMorningCheckActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.BabyCurrentMorningCheckActivity> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_pic, "field 'iv_head_pic'");
    target.iv_head_pic = finder.castView(view, R.id.iv_head_pic, "field 'iv_head_pic'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tv_class_name'");
    target.tv_class_name = finder.castView(view, R.id.tv_class_name, "field 'tv_class_name'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher'");
    target.tv_teacher = finder.castView(view, R.id.tv_teacher, "field 'tv_teacher'");
    view = finder.findRequiredView(source, R.id.tv_boby_name, "field 'tv_boby_name'");
    target.tv_boby_name = finder.castView(view, R.id.tv_boby_name, "field 'tv_boby_name'");
    // This description names both a field and a method, because one view backs the tv_phone field
    // and the tv_phone click handler.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    // The debouncing listener ignores repeat taps in quick succession, so one burst of taps runs
    // tv_phone once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tv_phone();
        }
      });
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  /**
   * After reset the target must not use these fields until inject runs again.
   */
  @Override public void reset(T target) {
    target.iv_head_pic = null;
    target.tv_class_name = null;
    target.tv_teacher = null;
    target.tv_boby_name = null;
    target.tv_phone = null;
    target.recyclerview = null;
  }
}
