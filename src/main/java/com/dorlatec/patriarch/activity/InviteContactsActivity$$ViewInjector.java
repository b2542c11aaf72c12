/*
 * Binds InviteContactsActivity's views for ButterKnife. inject finds the search box and the list
 * by id and stores them in the activity, and wires the add view to add() through a debouncing
 * listener. reset sets the two fields back to null.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class InviteContactsActivity$$ViewInjector<T extends InviteContactsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The add view is looked up only to attach the listener; no field holds it, so reset does not
    // touch it.
    view = finder.findRequiredView(source, R.id.tv_add, "method 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.add();
      }
    });
  }

  @Override public void reset(T target) {
    target.et_search = null;
    target.listview = null;
  }
}
