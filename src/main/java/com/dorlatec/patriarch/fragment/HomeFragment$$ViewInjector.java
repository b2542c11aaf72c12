/*
 * Binds HomeFragment's view fields and click handlers to views looked up by id in a source, and
 * clears those fields again. inject asks the ButterKnife Finder for each required id, casts the
 * view into the matching field of the target, and then gives each clickable id a debouncing
 * listener that calls the target method of the same name. reset nulls only the ten view fields and
 * leaves the click listeners on their views. The Finder hides where views come from, so the same
 * code works for whatever kind of source it is given.
 */
package com.dorlatec.patriarch.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

/**
 * Generic over T so one injector serves HomeFragment and any subclass; the fields it writes have
 * no access modifier, which works because this class sits in the same package as HomeFragment.
 */
public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails, with the quoted description in its message, when an id is absent
     * from the source, so every id listed here must exist in the layout. castView then casts to
     * the declared field type, so a view of a different class also fails here rather than later.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup because each found view is consumed right
        // away, either stored in a field or given a listener.
        View view;
        // Fields are bound in this order, but each lookup is independent, so reordering them
        // changes nothing except which missing id is reported first.
        view = finder.findRequiredView(source, R.id.banner_viewpager, "field 'banner_viewpager'");
        target.banner_viewpager = finder.castView(view, R.id.banner_viewpager, "field 'banner_viewpager'");
        view = finder.findRequiredView(source, R.id.ll_bottom_small, "field 'll_bottom_small'");
        target.ll_bottom_small = finder.castView(view, R.id.ll_bottom_small, "field 'll_bottom_small'");
        view = finder.findRequiredView(source, R.id.iv_kindergarten_img, "field 'iv_kindergarten_img'");
        target.iv_kindergarten_img = finder.castView(view, R.id.iv_kindergarten_img, "field 'iv_kindergarten_img'");
        view = finder.findRequiredView(source, R.id.nv_notice, "field 'nv_notice'");
        target.nv_notice = finder.castView(view, R.id.nv_notice, "field 'nv_notice'");
        view = finder.findRequiredView(source, R.id.tv_kindergarten_name, "field 'tv_kindergarten_name'");
        target.tv_kindergarten_name = finder.castView(view, R.id.tv_kindergarten_name, "field 'tv_kindergarten_name'");
        view = finder.findRequiredView(source, R.id.tv_kindergarten_desc, "field 'tv_kindergarten_desc'");
        target.tv_kindergarten_desc = finder.castView(view, R.id.tv_kindergarten_desc, "field 'tv_kindergarten_desc'");
        view = finder.findRequiredView(source, R.id.tv_title_2, "field 'tv_title_2'");
        target.tv_title_2 = finder.castView(view, R.id.tv_title_2, "field 'tv_title_2'");
        view = finder.findRequiredView(source, R.id.tv_title_3, "field 'tv_title_3'");
        target.tv_title_3 = finder.castView(view, R.id.tv_title_3, "field 'tv_title_3'");
        view = finder.findRequiredView(source, R.id.tv_title_1, "field 'tv_title_1'");
        target.tv_title_1 = finder.castView(view, R.id.tv_title_1, "field 'tv_title_1'");
        view = finder.findRequiredView(source, R.id.ll_desc, "field 'll_desc'");
        target.ll_desc = finder.castView(view, R.id.ll_desc, "field 'll_desc'");
        // The description says "method" because this view is never stored in a field; it only
        // receives a listener that forwards to ll_message on the target.
        view = finder.findRequiredView(source, R.id.ll_message, "method 'll_message'");
        // DebouncingOnClickListener drops rapid repeat clicks and forwards one to doClick. The
        // listener captures the final target, so the view keeps a reference to the fragment even
        // after reset.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.ll_message();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_camera_listener, "method 'll_camera_listener'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.ll_camera_listener();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_salary, "method 'll_salary'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.ll_salary();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_baby_album, "method 'll_baby_album'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.ll_baby_album();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_class_album, "method 'll_class_album'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.ll_class_album();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_recipe, "method 'll_recipe'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.ll_recipe();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_morning_check, "method 'll_morning_check'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.ll_morning_check();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_class_schedule, "method 'll_class_schedule'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.ll_class_schedule();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_vacate, "method 'll_vacate'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.ll_vacate();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_job, "method 'll_job'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.ll_job();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_more, "method 'll_more'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.ll_more();
            }
        });
        // The card row forwards to rl_kindergarten, which acts only once the fragment has loaded
        // kindergarten info.
        view = finder.findRequiredView(source, R.id.rl_kindergarten, "method 'rl_kindergarten'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.rl_kindergarten();
            }
        });
        // The three article rows forward to separate methods, each of which opens the article list
        // at a fixed category index.
        view = finder.findRequiredView(source, R.id.rl_article_1, "method 'rl_article_1'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.rl_article_1();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_article_2, "method 'rl_article_2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.rl_article_2();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_article_3, "method 'rl_article_3'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.rl_article_3();
            }
        });
    }

    /**
     * Clears exactly the ten fields that inject assigned. Ids bound only to click methods have no
     * field, so there is nothing here to clear for them, and their listeners are not removed.
     */
    @Override public void reset(T target) {
        target.banner_viewpager = null;
        target.ll_bottom_small = null;
        target.iv_kindergarten_img = null;
        target.nv_notice = null;
        target.tv_kindergarten_name = null;
        target.tv_kindergarten_desc = null;
        target.tv_title_2 = null;
        target.tv_title_3 = null;
        target.tv_title_1 = null;
        target.ll_desc = null;
    }
}
