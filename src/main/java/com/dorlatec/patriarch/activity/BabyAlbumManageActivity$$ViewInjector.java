/*
 * Wires BabyAlbumManageActivity to its layout. inject looks up eight views by id and stores them
 * in the activity's fields, then attaches click listeners to three more views that call the
 * activity's handler methods. reset clears the eight fields.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class BabyAlbumManageActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.BabyAlbumManageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'tv_photo'");
    target.tv_photo = finder.castView(view, R.id.tv_photo, "field 'tv_photo'");
    view = finder.findRequiredView(source, R.id.tv_video, "field 'tv_video'");
    target.tv_video = finder.castView(view, R.id.tv_video, "field 'tv_video'");
    view = finder.findRequiredView(source, R.id.v_photo, "field 'v_photo'");
    // v_photo and v_video are plain View fields, so the found view is stored without castView.
    target.v_photo = view;
    view = finder.findRequiredView(source, R.id.v_video, "field 'v_video'");
    target.v_video = view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tv_class_name'");
    target.tv_class_name = finder.castView(view, R.id.tv_class_name, "field 'tv_class_name'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher'");
    target.tv_teacher = finder.castView(view, R.id.tv_teacher, "field 'tv_teacher'");
    view = finder.findRequiredView(source, R.id.tv_boby_name, "field 'tv_boby_name'");
    target.tv_boby_name = finder.castView(view, R.id.tv_boby_name, "field 'tv_boby_name'");
    // The three click targets are not kept in fields; each is found only to attach a listener that
    // forwards to the matching method on the captured final target.
    view = finder.findRequiredView(source, R.id.ll_finish, "method 'll_finish'");
    // DebouncingOnClickListener ignores a click that comes right after one it has just handled, so
    // a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_finish();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_photo_album, "method 'll_photo_album'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_photo_album();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_video_record, "method 'll_video_record'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ll_video_record();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay on their views
   * and still refer to the target.
   */
  @Override public void reset(T target) {
    target.tv_photo = null;
    target.tv_video = null;
    target.v_photo = null;
    target.v_video = null;
    target.iv_head = null;
    target.tv_class_name = null;
    target.tv_teacher = null;
    target.tv_boby_name = null;
  }
}
