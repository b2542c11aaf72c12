/*
 * Finds the SmartRefreshLayout and the list by id, each required, and casts them into the
 * activity's two fields. reset nulls both, so the activity drops its references to the views.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

/**
 * Binds the refresh layout and the list of MessageListActivity.
 */
public class MessageListActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.MessageListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.recyclerview = null;
  }
}
