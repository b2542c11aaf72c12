/*
 * Finds the required file-name text and pager in BabyAblumImageDetailsActivity's layout and stores
 * them in tv_file_name and viewPager, casting the pager to the field's type. reset nulls both
 * fields.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.view.HackyViewPager;

public class BabyAblumImageDetailsActivity$$ViewInjector<T extends BabyAblumImageDetailsActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_file_name, "field 'tv_file_name'");
        target.tv_file_name = finder.castView(view, R.id.tv_file_name, "field 'tv_file_name'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    }

    @Override public void reset(T target) {
        target.tv_file_name = null;
        target.viewPager = null;
    }
}
