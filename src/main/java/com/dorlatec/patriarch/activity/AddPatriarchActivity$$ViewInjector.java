/*
 * Binds AddPatriarchActivity's photo view and three text fields, and wires two debounced click
 * handlers: the photo view calls iv_image() and the submit view calls submint().
 */
package com.dorlatec.patriarch.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class AddPatriarchActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.AddPatriarchActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'iv_image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    // iv_image is both a bound field and a click target, so one lookup serves both.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_image();
      }
    });
    view = finder.findRequiredView(source, R.id.et_relation, "field 'et_relation'");
    target.et_relation = finder.castView(view, R.id.et_relation, "field 'et_relation'");
    view = finder.findRequiredView(source, R.id.et_contact, "field 'et_contact'");
    target.et_contact = finder.castView(view, R.id.et_contact, "field 'et_contact'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    // tv_submint is only given a listener and never stored, which is why reset does not clear it.
    view = finder.findRequiredView(source, R.id.tv_submint, "method 'submint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submint();
      }
    });
  }

  /**
   * Only the four fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.iv_image = null;
    target.et_relation = null;
    target.et_contact = null;
    target.et_name = null;
  }
}
