/*
 * Binds the views of SubmitCheckActivity's layout to its fields and wires its click handlers
 * through ButterKnife's Finder, so the lookup works on whatever source object the caller passes.
 * inject resolves each id once, casts the found view into the matching field and, for clickable
 * ids, attaches a listener that calls back into the activity. reset later nulls the same twelve
 * fields. inject needs the layout in place first, because every lookup here is a required one.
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

public class SubmitCheckActivity$$ViewInjector<T extends SubmitCheckActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call throws, quoting its description string, if the id is absent, so a
   * layout missing any of these fourteen ids stops injection at that lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_school_name, "field 'et_school_name' and method 'et_school_name'");
    // castView converts the view to the field's declared type; the same view object is then reused
    // for the listener, so the field and its handler share one lookup.
    target.et_school_name = finder.castView(view, R.id.et_school_name, "field 'et_school_name'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on a later
    // pass of the main loop, so a rapid double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.et_school_name();
      }
    });
    view = finder.findRequiredView(source, R.id.et_class_name, "field 'et_class_name' and method 'et_class_name'");
    target.et_class_name = finder.castView(view, R.id.et_class_name, "field 'et_class_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.et_class_name();
      }
    });
    view = finder.findRequiredView(source, R.id.et_baby_name, "field 'et_baby_name' and method 'et_baby_name'");
    target.et_baby_name = finder.castView(view, R.id.et_baby_name, "field 'et_baby_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.et_baby_name();
      }
    });
    // The remaining nine fields are bound without listeners; the activity reads them or changes
    // their images itself.
    view = finder.findRequiredView(source, R.id.et_student_id, "field 'et_student_id'");
    target.et_student_id = finder.castView(view, R.id.et_student_id, "field 'et_student_id'");
    view = finder.findRequiredView(source, R.id.et_relation, "field 'et_relation'");
    target.et_relation = finder.castView(view, R.id.et_relation, "field 'et_relation'");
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
    // ll_finish and tv_submint are looked up only to attach click handlers; no field holds them,
    // so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_finish, "method 'll_finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.ll_finish();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submint, "method 'submint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.submint();
      }
    });
  }

  /**
   * Nulls every field set in inject so the activity stops holding those views; listeners already
   * set on the views are not removed here.
   */
  @Override public void reset(T target) {
    target.et_school_name = null;
    target.et_class_name = null;
    target.et_baby_name = null;
    target.et_student_id = null;
    target.et_relation = null;
    target.et_your_name = null;
    target.rl_select_school = null;
    target.rl_select_class = null;
    target.rl_select_baby_name = null;
    target.iv_school_direction = null;
    target.iv_class_direction = null;
    target.iv_student_direction = null;
  }
}
