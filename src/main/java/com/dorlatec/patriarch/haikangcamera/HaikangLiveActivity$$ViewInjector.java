/*
 * Sets and clears HaikangLiveActivity's status TextView for ButterKnife.
 */
package com.dorlatec.patriarch.haikangcamera;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

/**
 * Binds the status line of HaikangLiveActivity.
 */
public class HaikangLiveActivity$$ViewInjector<T extends com.dorlatec.patriarch.haikangcamera.HaikangLiveActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Fails with the field name if tv_status is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
  }

  /**
   * Clears the field so the activity no longer refers to the view.
   */
  @Override public void reset(T target) {
    target.tv_status = null;
  }
}
