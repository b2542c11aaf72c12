/*
 * Binds the views with ids tv_time, tab and viewpager from the layout into the matching fields of
 * CookbookActivity, requiring each to be present, and nulls them on reset.
 */
package com.dorlatec.patriarch.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorlatec.patriarch.R;

public class CookbookActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.CookbookActivity> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
        target.tab = finder.castView(view, R.id.tab, "field 'tab'");
        // castView gives each view its declared field type: TextView, SlidingTabLayout and
        // ViewPager.
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    }

    @Override public void reset(T target) {
        target.tv_time = null;
        target.tab = null;
        target.viewpager = null;
    }
}
