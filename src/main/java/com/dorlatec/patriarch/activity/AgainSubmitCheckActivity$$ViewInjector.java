/*
 * Binds the views of AgainSubmitCheckActivity's layout to its fields and connects click handlers
 * to its methods, then clears those fields again on reset. inject looks up each id in source
 * through the Finder and casts it to the field's type. For the three picker text views and the
 * back and submit buttons, it also attaches a click listener that calls the matching activity
 * method. reset nulls the thirteen view fields, so it belongs after the activity has finished
 * using its views.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class AgainSubmitCheckActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.AgainSubmitCheckActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup; each block is done with it before the next
        // findRequiredView replaces it, and the listener closures capture target, not view.
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so injection stops at that id instead of leaving a null field behind.
        view = finder.findRequiredView(source, R.id.et_school_name, "field 'et_school_name' and method 'et_school_name'");
        // castView checks the found view against the field's declared type and reports the
        // description if they do not match.
        target.et_school_name = finder.castView(view, R.id.et_school_name, "field 'et_school_name'");
        // DebouncingOnClickListener drops further clicks that arrive before the previous one has
        // been handled, so a quick double tap calls et_school_name once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.et_school_name();
                    }
                });
        view = finder.findRequiredView(source, R.id.et_class_name, "field 'et_class_name' and method 'et_class_name'");
        target.et_class_name = finder.castView(view, R.id.et_class_name, "field 'et_class_name'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.et_class_name();
                    }
                });
        view = finder.findRequiredView(source, R.id.et_baby_name, "field 'et_baby_name' and method 'et_baby_name'");
        target.et_baby_name = finder.castView(view, R.id.et_baby_name, "field 'et_baby_name'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.et_baby_name();
                    }
                });
        // From here on the fields are bound without listeners; the activity reads or fills them
        // directly.
        view = finder.findRequiredView(source, R.id.et_student_id, "field 'et_student_id'");
        target.et_student_id = finder.castView(view, R.id.et_student_id, "field 'et_student_id'");
        view = finder.findRequiredView(source, R.id.et_relation, "field 'et_relation'");
        target.et_relation = finder.castView(view, R.id.et_relation, "field 'et_relation'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
        view = finder.findRequiredView(source, R.id.et_your_name, "field 'et_your_name'");
        target.et_your_name = finder.castView(view, R.id.et_your_name, "field 'et_your_name'");
        view = finder.findRequiredView(source, R.id.rl_select_school, "field 'rl_select_school'");
        target.rl_select_school = finder.castView(view, R.id.rl_select_school, "field 'rl_select_school'");
        view = finder.findRequiredView(source, R.id.rl_select_class, "field 'rl_select_class'");
        target.rl_select_class = finder.castView(view, R.id.rl_select_class, "field 'rl_select_class'");
        view = finder.findRequiredView(source, R.id.rl_select_baby_name, "field 'rl_select_baby_name'");
        target.rl_select_baby_name = finder.castView(view, R.id.rl_select_baby_name, "field 'rl_select_baby_name'");
        view = finder.findRequiredView(source, R.id.iv_school_direction, "field 'iv_school_direction'");
        target.iv_school_direction = finder.castView(view, R.id.iv_school_direction, "field 'iv_school_direction'");
        view = finder.findRequiredView(source, R.id.iv_class_direction, "field 'iv_class_direction'");
        target.iv_class_direction = finder.castView(view, R.id.iv_class_direction, "field 'iv_class_direction'");
        view = finder.findRequiredView(source, R.id.iv_student_direction, "field 'iv_student_direction'");
        target.iv_student_direction = finder.castView(view, R.id.iv_student_direction, "field 'iv_student_direction'");
        // ll_finish and tv_submint are only click targets and have no field, so reset has nothing
        // to clear for them.
        view = finder.findRequiredView(source, R.id.ll_finish, "method 'll_finish'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.ll_finish();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_submint, "method 'submint'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.submint();
                    }
                });
    }

    /**
     * Nulls every injected field so the activity no longer holds its views; the listeners set in
     * inject stay attached to the views themselves.
     */
    @Override public void reset(T target) {
        target.et_school_name = null;
        target.et_class_name = null;
        target.et_baby_name = null;
        target.et_student_id = null;
        target.et_relation = null;
        target.et_content = null;
        target.et_your_name = null;
        target.rl_select_school = null;
        target.rl_select_class = null;
        target.rl_select_baby_name = null;
        target.iv_school_direction = null;
        target.iv_class_direction = null;
        target.iv_student_direction = null;
    }
}
