/*
 * Wires AppealingActivity's ll_finish and tv_back views to the methods of the same names. Both
 * views must exist in the layout, and both handlers close the screen.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class AppealingActivity$$ViewInjector<T extends AppealingActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_finish, "method 'll_finish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.ll_finish();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_back, "method 'tv_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.tv_back();
            }
        });
    }

    /**
     * There is nothing to clear, because no view is stored in a field and the click listeners stay
     * on their views.
     */
    @Override public void reset(T target) {
    }
}
