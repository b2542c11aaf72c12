/*
 * Binds ScheduleActivity's views: inject looks up the required tv_time, tab and viewpager views by
 * id and casts each into the matching target field, and reset nulls all three. A view missing from
 * the layout makes findRequiredView fail with a message naming the field.
 */
package com.dorlatec.patriarch.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorlatec.patriarch.R;

public class ScheduleActivity$$ViewInjector<T extends ScheduleActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void reset(T target) {
    target.tv_time = null;
    target.tab = null;
    target.viewpager = null;
  }
}
