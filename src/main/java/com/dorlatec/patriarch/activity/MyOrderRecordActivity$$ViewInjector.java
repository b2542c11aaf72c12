/*
 * Looks up the required view with id recyclerview in the source and assigns it, cast to the
 * field's type, to the order record activity's recyclerview field. reset sets that field back to
 * null.
 */
package com.dorlatec.patriarch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class MyOrderRecordActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.MyOrderRecordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void reset(T target) {
    target.recyclerview = null;
  }
}
