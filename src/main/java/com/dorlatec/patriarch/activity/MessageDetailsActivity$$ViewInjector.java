/*
 * Fills the three TextView fields from the views with ids tv_title, tv_time and tv_content. Each
 * is required, so a layout lacking one fails at once. reset nulls all three so the activity no
 * longer keeps its views.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

/**
 * Binds the title, time and text of MessageDetailsActivity.
 */
public class MessageDetailsActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.MessageDetailsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override public void reset(T target) {
    target.tv_title = null;
    target.tv_time = null;
    target.tv_content = null;
  }
}
