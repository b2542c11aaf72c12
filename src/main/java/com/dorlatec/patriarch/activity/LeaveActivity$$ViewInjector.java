/*
 * Connects LeaveActivity to its layout: inject looks up each view by id, stores the ones
 * LeaveActivity keeps as fields, and attaches click listeners that call LeaveActivity's matching
 * handler methods. reset clears the stored fields. Each lookup goes through
 * finder.findRequiredView, so a layout that lacks one of these ids fails during inject, and the
 * failure names the field or method from the description string.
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

public class LeaveActivity$$ViewInjector<T extends LeaveActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs when ButterKnife injects the activity. The target's fields are usable only after this
   * returns, so LeaveActivity's initData and click handlers depend on it having run first.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_pic, "field 'iv_head_pic'");
    target.iv_head_pic = finder.castView(view, R.id.iv_head_pic, "field 'iv_head_pic'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tv_class_name'");
    target.tv_class_name = finder.castView(view, R.id.tv_class_name, "field 'tv_class_name'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher'");
    target.tv_teacher = finder.castView(view, R.id.tv_teacher, "field 'tv_teacher'");
    view = finder.findRequiredView(source, R.id.tv_boby_name, "field 'tv_boby_name'");
    target.tv_boby_name = finder.castView(view, R.id.tv_boby_name, "field 'tv_boby_name'");
    // The view with id et_leave_type is stored in the field tv_leave_type, because that is how
    // LeaveActivity declares the binding.
    view = finder.findRequiredView(source, R.id.et_leave_type, "field 'tv_leave_type'");
    target.tv_leave_type = finder.castView(view, R.id.et_leave_type, "field 'tv_leave_type'");
    view = finder.findRequiredView(source, R.id.tv_leave_start_time, "field 'tv_leave_start_time'");
    target.tv_leave_start_time = finder.castView(view, R.id.tv_leave_start_time, "field 'tv_leave_start_time'");
    view = finder.findRequiredView(source, R.id.tv_leave_end_time, "field 'tv_leave_end_time'");
    target.tv_leave_end_time = finder.castView(view, R.id.tv_leave_end_time, "field 'tv_leave_end_time'");
    view = finder.findRequiredView(source, R.id.et_leave_bace, "field 'et_leave_bace'");
    target.et_leave_bace = finder.castView(view, R.id.et_leave_bace, "field 'et_leave_bace'");
    view = finder.findRequiredView(source, R.id.rl_select_type, "field 'rl_select_type' and method 'rl_select_type'");
    target.rl_select_type = finder.castView(view, R.id.rl_select_type, "field 'rl_select_type'");
    // Each DebouncingOnClickListener ignores rapid repeat clicks, so one tap cannot start the same
    // handler twice, for example opening two date pickers.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.rl_select_type();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_select_start_time, "field 'rl_select_start_time' and method 'rl_select_start_time'");
    target.rl_select_start_time = finder.castView(view, R.id.rl_select_start_time, "field 'rl_select_start_time'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.rl_select_start_time();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_select_end_time, "field 'rl_select_end_time' and method 'rl_select_end_time'");
    target.rl_select_end_time = finder.castView(view, R.id.rl_select_end_time, "field 'rl_select_end_time'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.rl_select_end_time();
        }
      });
    // ll_finish, ll_leave_record and tv_submint only get click listeners, because LeaveActivity
    // has no fields for them. The local view is reused only for the lookup.
    view = finder.findRequiredView(source, R.id.ll_finish, "method 'll_finish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ll_finish();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_leave_record, "method 'll_leave_record'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ll_leave_record();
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
   * Nulls only the eleven fields set in inject. The click listeners stay attached to their views,
   * and the three listener-only views had nothing stored to clear.
   */
  @Override public void reset(T target) {
    target.iv_head_pic = null;
    target.tv_class_name = null;
    target.tv_teacher = null;
    target.tv_boby_name = null;
    target.tv_leave_type = null;
    target.tv_leave_start_time = null;
    target.tv_leave_end_time = null;
    target.et_leave_bace = null;
    target.rl_select_type = null;
    target.rl_select_start_time = null;
    target.rl_select_end_time = null;
  }
}
