/*
 * Binds the required views with ids recyclerview and refreshLayout from the source to
 * TabFragment's fields of the same names. Each view is cast to its field's type, and a missing
 * view fails with the quoted field name. reset sets both fields to null.
 */
package com.dorlatec.patriarch.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class TabFragment$$ViewInjector<T extends com.dorlatec.patriarch.fragment.TabFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void reset(T target) {
    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
