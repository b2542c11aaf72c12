/*
 * Binds CameraProblemFeedBackActivity's four view fields to required views and wires two debounced
 * click handlers. The ll_problem row goes to ll_problem(), and the tv_submint view goes to
 * commit(). reset nulls only the four fields.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class CameraProblemFeedBackActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.CameraProblemFeedBackActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
        view = finder.findRequiredView(source, R.id.tv_problem_type, "field 'tv_problem_type'");
        target.tv_problem_type = finder.castView(view, R.id.tv_problem_type, "field 'tv_problem_type'");
        view = finder.findRequiredView(source, R.id.iv_arrows, "field 'iv_arrows'");
        target.iv_arrows = finder.castView(view, R.id.iv_arrows, "field 'iv_arrows'");
        // ll_problem is both a field and a click target, so one lookup fills the field and
        // receives the listener.
        view = finder.findRequiredView(source, R.id.ll_problem, "field 'll_problem' and method 'll_problem'");
        target.ll_problem = finder.castView(view, R.id.ll_problem, "field 'll_problem'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.ll_problem();
                    }
                });
        // tv_submint is bound only for its click, so no field is set from it and reset does not
        // touch it.
        view = finder.findRequiredView(source, R.id.tv_submint, "method 'commit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.commit();
                    }
                });
    }

    @Override public void reset(T target) {
        target.et_content = null;
        target.tv_problem_type = null;
        target.iv_arrows = null;
        target.ll_problem = null;
    }
}
