/*
 * Binds the four views that JobDetailsActivity declares to its fields using ButterKnife. inject
 * looks up each id in the given source and casts the found view into the matching target field,
 * and reset clears those fields again.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;
import com.zj.public_lib.view.ScrollListView;

public class JobDetailsActivity$$ViewInjector<T extends JobDetailsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when an id is missing, so the layout must
    // contain all four ids.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override public void reset(T target) {
    target.listview = null;
    target.tv_content = null;
    target.tv_time = null;
    target.tv_title = null;
  }
}
