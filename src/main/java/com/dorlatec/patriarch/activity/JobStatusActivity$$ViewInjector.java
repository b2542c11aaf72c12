/*
 * Binds the six widgets of the job status screen onto the target activity's fields, and clears
 * them again. inject looks up each id in the given source through the Finder and casts the view to
 * the field's type. findRequiredView throws an exception naming the field when an id is absent, so
 * the layout must contain all six. reset sets every bound field back to null so the views are no
 * longer referenced.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;
import com.zj.public_lib.view.ScrollListView;

public class JobStatusActivity$$ViewInjector<T extends JobStatusActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ll_no_job, "field 'll_no_job'");
    target.ll_no_job = finder.castView(view, R.id.ll_no_job, "field 'll_no_job'");
    view = finder.findRequiredView(source, R.id.ll_yet_job, "field 'll_yet_job'");
    target.ll_yet_job = finder.castView(view, R.id.ll_yet_job, "field 'll_yet_job'");
  }

  @Override public void reset(T target) {
    target.listview = null;
    target.tv_content = null;
    target.tv_time = null;
    target.tv_title = null;
    target.ll_no_job = null;
    target.ll_yet_job = null;
  }
}
