/*
 * Binds AppealActivity's views once its layout is set. It stores the content box in et_content and
 * wires the close and submit views to ll_finish and tv_submint. Each lookup is required, so a
 * layout missing any of these ids fails at bind time.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class AppealActivity$$ViewInjector<T extends AppealActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
        view = finder.findRequiredView(source, R.id.ll_finish, "method 'll_finish'");
        // The debouncing listener drops a second tap that arrives before the first click has run,
        // so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.ll_finish();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submint, "method 'tv_submint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.tv_submint();
            }
        });
    }

    /**
     * Only the field is cleared; the click listeners stay on their views.
     */
    @Override public void reset(T target) {
        target.et_content = null;
    }
}
