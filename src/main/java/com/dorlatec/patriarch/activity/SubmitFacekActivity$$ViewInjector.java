/*
 * Binds SubmitFacekActivity's views from the given source. The image view is stored in its field,
 * and both it and the submit button get ButterKnife debouncing click listeners that call the
 * activity's iv_image() and submint() handlers; reset clears the stored view reference again.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class SubmitFacekActivity$$ViewInjector<T extends SubmitFacekActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'iv_image'");
        target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.iv_image();
            }
        });
        // The submit button is looked up only to attach its click, and no field keeps it, so reset
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_submint, "method 'submint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.submint();
            }
        });
    }

    @Override public void reset(T target) {
        target.iv_image = null;
    }
}
