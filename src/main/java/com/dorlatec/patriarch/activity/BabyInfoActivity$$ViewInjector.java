/*
 * Looks up each view the baby info screen needs by resource id, casts it into the matching field
 * of the target activity, and attaches click listeners that call the target's handler methods.
 * Each lookup is required, so inject must run after the layout exists in source. reset later
 * clears only the fields that inject assigned and leaves the listeners on the views.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class BabyInfoActivity$$ViewInjector<T extends BabyInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the iv_head field and the head click handler, and the description
    // names both uses, so a missing view is reported for each.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on the picture
    // does not start the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.head();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tv_class_name'");
    target.tv_class_name = finder.castView(view, R.id.tv_class_name, "field 'tv_class_name'");
    view = finder.findRequiredView(source, R.id.tv_class_director, "field 'tv_class_director'");
    target.tv_class_director = finder.castView(view, R.id.tv_class_director, "field 'tv_class_director'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_status_name, "field 'tv_status_name'");
    target.tv_status_name = finder.castView(view, R.id.tv_status_name, "field 'tv_status_name'");
    view = finder.findRequiredView(source, R.id.tv_status_value, "field 'tv_status_value'");
    target.tv_status_value = finder.castView(view, R.id.tv_status_value, "field 'tv_status_value'");
    // rl_patriarch and rl_phone are bound for clicks only and get no field, so reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.rl_patriarch, "method 'rl_patriarch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_patriarch();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_phone, "method 'rl_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_phone();
      }
    });
  }

  /**
   * Nulls the nine view fields so the activity no longer holds the views; the click listeners stay
   * attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.iv_head = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_age = null;
    target.tv_class_name = null;
    target.tv_class_director = null;
    target.tv_phone = null;
    target.tv_status_name = null;
    target.tv_status_value = null;
  }
}
