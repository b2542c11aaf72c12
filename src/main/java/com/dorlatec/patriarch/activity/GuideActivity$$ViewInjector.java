/*
 * Binds GuideActivity's views for ButterKnife. inject looks up the guide pager and the start text
 * by id and casts them into the activity's fields, and reset sets both back to null.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class GuideActivity$$ViewInjector<T extends GuideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_guide, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager_guide, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tv_start'");
    target.tv_start = finder.castView(view, R.id.tv_start, "field 'tv_start'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.tv_start = null;
  }
}
