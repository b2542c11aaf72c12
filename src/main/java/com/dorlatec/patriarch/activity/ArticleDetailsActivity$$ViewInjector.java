/*
 * Finds the required webview in ArticleDetailsActivity's layout, casts it into the webview field,
 * and nulls that field again on reset.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class ArticleDetailsActivity$$ViewInjector<T extends ArticleDetailsActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    }

    @Override public void reset(T target) {
        target.webview = null;
    }
}
