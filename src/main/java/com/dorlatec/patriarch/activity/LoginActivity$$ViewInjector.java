/*
 * Wires LoginActivity's views. inject looks up the mobile and code inputs and the code button and
 * stores them in the target's fields. It routes clicks on the code button to code() and clicks on
 * the login button to sginIn(). reset nulls the stored fields.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class LoginActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.LoginActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
      target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
      target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'code'");
      target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
      // The debouncing listener collapses a burst of taps, so the SMS request is not fired once
      // per tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
                  View p0
          ) {
              target.code();
          }
      });
    // The login button gets no field, only a click listener, which is why reset clears three
    // fields and not four.
    view = finder.findRequiredView(source, R.id.tv_login, "method 'sginIn'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
                  View p0
          ) {
              target.sginIn();
          }
      });
  }

  @Override public void reset(T target) {
    target.et_mobile = null;
    target.et_code = null;
    target.tv_code = null;
  }
}
