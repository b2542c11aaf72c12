/*
 * Connects ClassVideoPlayActivity to its layout by id: each view is required, so a layout missing
 * one fails at once during inject, and castView fits it to the field's type. The send icon is not
 * kept in a field; it only gets a debouncing listener, so a rapid double tap calls iv_send_review
 * once. reset nulls the four fields so the activity stops holding its views.
 */
package com.dorlatec.patriarch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

/**
 * Binds the player, the comment title, list and input of ClassVideoPlayActivity, and wires the
 * send button to iv_send_review().
 */
public class ClassVideoPlayActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.ClassVideoPlayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'video_player'");
    target.video_player = finder.castView(view, R.id.video_player, "field 'video_player'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.et_review_input, "field 'et_review_input'");
    target.et_review_input = finder.castView(view, R.id.et_review_input, "field 'et_review_input'");
    // The description names a method rather than a field, so a missing send view is reported
    // against iv_send_review.
    view = finder.findRequiredView(source, R.id.iv_send_review, "method 'iv_send_review'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_send_review();
      }
    });
  }

  @Override public void reset(T target) {
    target.video_player = null;
    target.tv_title = null;
    target.recyclerview = null;
    target.et_review_input = null;
  }
}
