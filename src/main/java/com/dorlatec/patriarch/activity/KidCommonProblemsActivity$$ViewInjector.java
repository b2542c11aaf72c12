/*
 * Binds the activity's webview field to the view with id R.id.webview when inject runs, failing if
 * that view is absent, and nulls the field again on reset.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class KidCommonProblemsActivity$$ViewInjector<T extends KidCommonProblemsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void reset(T target) {
    target.webview = null;
  }
}
