/*
 * Hooks up the two close controls of the checking screen: `ll_finish` and `tv_back` each get a
 * debounced click listener that calls the target method of the same name.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class CheckingActivity$$ViewInjector<T extends CheckingActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_finish, "method 'll_finish'");
        // ButterKnife's `DebouncingOnClickListener` drops a click that arrives while an earlier
        // click is still being handled, so a double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_finish();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_back, "method 'tv_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_back();
            }
        });
    }

    /**
     * Empty because `inject` keeps no view references on the target; the listeners live on the
     * views themselves.
     */
    @Override
    public void reset(T target) {
    }
}
