/*
 * Binds the views of PersonInfoActivity. inject looks up the nickname field, the name field and
 * the head image by id, and casts each one into the target's field. It also wires a debounced
 * click on the head image to target.head(). reset sets the three fields back to null.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class PersonInfoActivity$$ViewInjector<T extends PersonInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'et_nickname'");
    target.et_nickname = finder.castView(view, R.id.et_nickname, "field 'et_nickname'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    // The listener goes on the same view that was just cast into iv_head, so tapping the head
    // image runs head() on the activity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.head();
        }
      });
  }

  @Override public void reset(T target) {
    target.et_nickname = null;
    target.et_name = null;
    target.iv_head = null;
  }
}
