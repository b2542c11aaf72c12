/*
 * Connects the fields and click handlers that CameraManageActivity declares to views found in a
 * given source. inject looks up each id as a required view and casts it into the matching field.
 * It attaches debounced click listeners that forward to the activity's ll_finish and
 * ll_class_video methods. reset sets only the six view fields back to null and leaves the
 * listeners on the views.
 */
package com.dorlatec.patriarch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class CameraManageActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.CameraManageActivity> implements ButterKnife.Injector<T> {
    /**
     * The description string passed with each lookup names the field or method bound to that id,
     * so a missing view can be reported by name.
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
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
        target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
        // ll_finish and ll_class_video have no field; the found view is used only to carry the
        // listener, which is why reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll_finish, "method 'll_finish'");
        // DebouncingOnClickListener drops a click that arrives while a previous one is still
        // pending, so a quick double tap calls the target method once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.ll_finish();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_class_video, "method 'll_class_video'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.ll_class_video();
                    }
                });
    }

    /**
     * reset clears the references to the bound views, but the click listeners stay on the views
     * and keep a reference to the target.
     */
    @Override public void reset(T target) {
        target.iv_head_pic = null;
        target.tv_class_name = null;
        target.tv_teacher = null;
        target.tv_boby_name = null;
        target.tv_status = null;
        target.recyclerview = null;
    }
}
