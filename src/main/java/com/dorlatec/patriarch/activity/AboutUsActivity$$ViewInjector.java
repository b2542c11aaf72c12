/*
 * Binds AboutUsActivity's version text: inject finds R.id.tv_version in the source and casts it
 * into the field, and reset sets the field back to null.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class AboutUsActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.AboutUsActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, naming the field in its message.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
  }

  @Override public void reset(T target) {
    target.tv_version = null;
  }
}
