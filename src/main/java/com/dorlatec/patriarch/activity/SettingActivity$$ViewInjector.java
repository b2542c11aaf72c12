/*
 * Binds four SettingActivity fields to their views by id and attaches debounced click listeners
 * that call exit, ll_faceback, ll_about_us, clear and updateVersion on the target. tv_exit is both
 * a field and a click target, so a single lookup serves both. reset nulls only the four fields and
 * leaves the listeners on the views.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

// Generated code from Butter Knife. Do not modify!
public class SettingActivity$$ViewInjector<T extends SettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tv_cache'");
    target.tv_cache = finder.castView(view, R.id.tv_cache, "field 'tv_cache'");
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tv_exit' and method 'exit'");
    target.tv_exit = finder.castView(view, R.id.tv_exit, "field 'tv_exit'");
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exit();
      }
    });
    view = finder.findRequiredView(source, R.id.sw_switch, "field 'sw_switch'");
    target.sw_switch = finder.castView(view, R.id.sw_switch, "field 'sw_switch'");
    // This row and the three below are bound only for clicks and no field holds them, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_faceback, "method 'll_faceback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_faceback();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about_us, "method 'll_about_us'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_about_us();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear, "method 'clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clear();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_update_version, "method 'updateVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateVersion();
      }
    });
  }

  @Override public void reset(T target) {
    target.tv_version = null;
    target.tv_cache = null;
    target.tv_exit = null;
    target.sw_switch = null;
  }
}
