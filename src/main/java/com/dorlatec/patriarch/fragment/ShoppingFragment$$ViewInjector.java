/*
 * Binds two required views from the source to ShoppingFragment: the view with id webview, cast to
 * the field's ShoppingWebview type, and the plain view with id view into v_view; reset clears both
 * fields to null.
 */
package com.dorlatec.patriarch.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;
import com.zj.public_lib.view.webview.ShoppingWebview;

public class ShoppingFragment$$ViewInjector<T extends com.dorlatec.patriarch.fragment.ShoppingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.view, "field 'v_view'");
    target.v_view = view;
  }

  @Override public void reset(T target) {
    target.webview = null;
    target.v_view = null;
  }
}
