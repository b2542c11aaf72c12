/*
 * Binds CameraMommonPorblemActivity's webview field to the required view with id webview, casting
 * it to Html5Webview, and sets the field back to null on reset.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;
import com.zj.public_lib.view.webview.Html5Webview;

public class CameraMommonPorblemActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.CameraMommonPorblemActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = (Html5Webview) finder.castView(view, R.id.webview, "field 'webview'");
    }

    @Override public void reset(T target) {
        target.webview = null;
    }
}
