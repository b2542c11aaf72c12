/*
 * Binds the image-detail screen: `inject` looks up and casts the pager, title, review list and
 * input views into the target's fields, and attaches debounced click listeners that call
 * `ll_finish` and `iv_send_review`.
 */
package com.dorlatec.patriarch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class ClassAblumImageDetailsActivity$$ViewInjector<T extends ClassAblumImageDetailsActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each `findRequiredView` call names the field it serves, so an id missing from the layout
        // is reported with the field it belongs to.
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
        view = finder.findRequiredView(source, R.id.et_review_input, "field 'et_review_input'");
        target.et_review_input = finder.castView(view, R.id.et_review_input, "field 'et_review_input'");
        view = finder.findRequiredView(source, R.id.ll_finish, "method 'll_finish'");
        // The listener captures the `final` target, which is why the parameter is declared
        // `final`.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_finish();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_send_review, "method 'iv_send_review'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_send_review();
            }
        });
    }

    /**
     * Only the four view fields are cleared; the click listeners stay on their views.
     */
    @Override
    public void reset(T target) {
        target.viewPager = null;
        target.tv_title = null;
        target.recyclerview = null;
        target.et_review_input = null;
    }
}
