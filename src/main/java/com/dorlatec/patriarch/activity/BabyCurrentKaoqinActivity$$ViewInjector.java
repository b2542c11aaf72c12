/*
 * Copies views from an inflated hierarchy into the fields of a BabyCurrentKaoqinActivity, and can
 * clear them again. inject looks up each id through the Finder with findRequiredView, which in
 * ButterKnife throws an exception naming the field when the id is absent. castView then converts
 * the found view to the field's declared type, so the source must hold every listed id with a
 * matching widget class. reset nulls the same fields, so the activity must not use them after
 * reset until inject runs again.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

/**
 * The bound T extends BabyCurrentKaoqinActivity lets this injector fill subclasses too. It writes
 * the fields directly, which works only because they are package-private and this class sits in
 * the same package.
 */
public class BabyCurrentKaoqinActivity$$ViewInjector<T extends BabyCurrentKaoqinActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each found view is consumed by the assignment on
        // the following line before the next lookup overwrites it.
        View view;
        // The third argument is only a description placed in error messages, so a missing or
        // wrongly typed view reports which field failed to bind.
        view = finder.findRequiredView(source, R.id.iv_head_pic, "field 'iv_head_pic'");
        target.iv_head_pic = finder.castView(view, R.id.iv_head_pic, "field 'iv_head_pic'");
        view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tv_class_name'");
        target.tv_class_name = finder.castView(view, R.id.tv_class_name, "field 'tv_class_name'");
        view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher'");
        target.tv_teacher = finder.castView(view, R.id.tv_teacher, "field 'tv_teacher'");
        view = finder.findRequiredView(source, R.id.tv_boby_name, "field 'tv_boby_name'");
        target.tv_boby_name = finder.castView(view, R.id.tv_boby_name, "field 'tv_boby_name'");
        view = finder.findRequiredView(source, R.id.tv_am_time, "field 'tv_am_time'");
        target.tv_am_time = finder.castView(view, R.id.tv_am_time, "field 'tv_am_time'");
        view = finder.findRequiredView(source, R.id.tv_am, "field 'tv_am'");
        target.tv_am = finder.castView(view, R.id.tv_am, "field 'tv_am'");
        view = finder.findRequiredView(source, R.id.tv_pm, "field 'tv_pm'");
        target.tv_pm = finder.castView(view, R.id.tv_pm, "field 'tv_pm'");
        view = finder.findRequiredView(source, R.id.tv_am_status, "field 'tv_am_status'");
        target.tv_am_status = finder.castView(view, R.id.tv_am_status, "field 'tv_am_status'");
        view = finder.findRequiredView(source, R.id.tv_pm_time, "field 'tv_pm_time'");
        target.tv_pm_time = finder.castView(view, R.id.tv_pm_time, "field 'tv_pm_time'");
        view = finder.findRequiredView(source, R.id.tv_pm_status, "field 'tv_pm_status'");
        target.tv_pm_status = finder.castView(view, R.id.tv_pm_status, "field 'tv_pm_status'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        view = finder.findRequiredView(source, R.id.iv_am_status, "field 'iv_am_status'");
        target.iv_am_status = finder.castView(view, R.id.iv_am_status, "field 'iv_am_status'");
        view = finder.findRequiredView(source, R.id.iv_pm_status, "field 'iv_pm_status'");
        target.iv_pm_status = finder.castView(view, R.id.iv_pm_status, "field 'iv_pm_status'");
        // v_am_pm_status is declared as a plain View, so the found view is assigned as is, with no
        // castView step.
        view = finder.findRequiredView(source, R.id.v_am_pm_status, "field 'v_am_pm_status'");
        target.v_am_pm_status = view;
        view = finder.findRequiredView(source, R.id.ll_kaoqin_show, "field 'll_kaoqin_show'");
        target.ll_kaoqin_show = finder.castView(view, R.id.ll_kaoqin_show, "field 'll_kaoqin_show'");
        view = finder.findRequiredView(source, R.id.ll_leave_show, "field 'll_leave_show'");
        target.ll_leave_show = finder.castView(view, R.id.ll_leave_show, "field 'll_leave_show'");
        view = finder.findRequiredView(source, R.id.tv_leave_type, "field 'tv_leave_type'");
        target.tv_leave_type = finder.castView(view, R.id.tv_leave_type, "field 'tv_leave_type'");
        view = finder.findRequiredView(source, R.id.tv_leave_persion, "field 'tv_leave_persion'");
        target.tv_leave_persion = finder.castView(view, R.id.tv_leave_persion, "field 'tv_leave_persion'");
        view = finder.findRequiredView(source, R.id.tv_leave_bace, "field 'tv_leave_bace'");
        target.tv_leave_bace = finder.castView(view, R.id.tv_leave_bace, "field 'tv_leave_bace'");
        view = finder.findRequiredView(source, R.id.tv_leave_relation, "field 'tv_leave_relation'");
        target.tv_leave_relation = finder.castView(view, R.id.tv_leave_relation, "field 'tv_leave_relation'");
        view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
        target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
        target.tv_end_time = finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
        view = finder.findRequiredView(source, R.id.tv_am_sign_in_type, "field 'tv_am_sign_in_type'");
        target.tv_am_sign_in_type = finder.castView(view, R.id.tv_am_sign_in_type, "field 'tv_am_sign_in_type'");
        view = finder.findRequiredView(source, R.id.tv_pm_sign_in_type, "field 'tv_pm_sign_in_type'");
        target.tv_pm_sign_in_type = finder.castView(view, R.id.tv_pm_sign_in_type, "field 'tv_pm_sign_in_type'");
        // rl_rest_show is cast to RelativeLayout; a different widget class under this id in the
        // layout would make castView fail.
        view = finder.findRequiredView(source, R.id.rl_rest_show, "field 'rl_rest_show'");
        target.rl_rest_show = finder.castView(view, R.id.rl_rest_show, "field 'rl_rest_show'");
    }

    @Override
    public void reset(T target) {
        // Clears each field that inject assigned, in the same order, so the activity stops holding
        // the old views through them; a field added to inject needs a matching line here.
        target.iv_head_pic = null;
        target.tv_class_name = null;
        target.tv_teacher = null;
        target.tv_boby_name = null;
        target.tv_am_time = null;
        target.tv_am = null;
        target.tv_pm = null;
        target.tv_am_status = null;
        target.tv_pm_time = null;
        target.tv_pm_status = null;
        target.tv_phone = null;
        target.iv_am_status = null;
        target.iv_pm_status = null;
        target.v_am_pm_status = null;
        target.ll_kaoqin_show = null;
        target.ll_leave_show = null;
        target.tv_leave_type = null;
        target.tv_leave_persion = null;
        target.tv_leave_bace = null;
        target.tv_leave_relation = null;
        target.tv_start_time = null;
        target.tv_end_time = null;
        target.tv_am_sign_in_type = null;
        target.tv_pm_sign_in_type = null;
        target.rl_rest_show = null;
    }
}
