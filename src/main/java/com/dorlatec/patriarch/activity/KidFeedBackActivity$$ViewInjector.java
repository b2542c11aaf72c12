/*
 * Binds the feedback screen's views when inject runs: the content field, problem-type label, arrow
 * icon and problem row are each looked up and cast, and each lookup fails if its view is missing.
 * Clicks on the problem row call ll_problem and clicks on tv_submint call commit, both through
 * debouncing listeners. reset nulls the four fields but leaves the listeners attached.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class KidFeedBackActivity$$ViewInjector<T extends KidFeedBackActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_problem_type, "field 'tv_problem_type'");
    target.tv_problem_type = finder.castView(view, R.id.tv_problem_type, "field 'tv_problem_type'");
    view = finder.findRequiredView(source, R.id.iv_arrows, "field 'iv_arrows'");
    target.iv_arrows = finder.castView(view, R.id.iv_arrows, "field 'iv_arrows'");
    view = finder.findRequiredView(source, R.id.ll_problem, "field 'll_problem' and method 'll_problem'");
    target.ll_problem = finder.castView(view, R.id.ll_problem, "field 'll_problem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.ll_problem();
        }
      });
    // tv_submint is bound only for its click, so the target holds no field for it and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_submint, "method 'commit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.commit();
        }
      });
  }

  @Override public void reset(T target) {
    target.et_content = null;
    target.tv_problem_type = null;
    target.iv_arrows = null;
    target.ll_problem = null;
  }
}
