/*
 * Binds FeedBackActivity's views for ButterKnife. inject looks up the picture grid and the text
 * box by id and stores them in the activity's fields, and wires the commit button to commit()
 * through a debouncing listener. reset sets the two fields back to null.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class FeedBackActivity$$ViewInjector<T extends FeedBackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_pic, "field 'gv_pic'");
    target.gv_pic = finder.castView(view, R.id.gv_pic, "field 'gv_pic'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    // The button is looked up only to attach the listener, so no field keeps it and reset has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.bt_commit, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.commit();
      }
    });
  }

  @Override public void reset(T target) {
    target.gv_pic = null;
    target.et_content = null;
  }
}
