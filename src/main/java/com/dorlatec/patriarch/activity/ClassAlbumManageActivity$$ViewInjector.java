/*
 * Wires ClassAlbumManageActivity to its layout. Five fields receive the two tab labels, the two
 * tab indicator views and the class name view. The finish, album and video rows each get a click
 * listener that calls the matching target method. Each lookup fails if its id is absent from the
 * layout.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class ClassAlbumManageActivity$$ViewInjector<T extends ClassAlbumManageActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_photo, "field 'tv_photo'");
        target.tv_photo = finder.castView(view, R.id.tv_photo, "field 'tv_photo'");
        view = finder.findRequiredView(source, R.id.tv_video, "field 'tv_video'");
        target.tv_video = finder.castView(view, R.id.tv_video, "field 'tv_video'");
        view = finder.findRequiredView(source, R.id.v_photo, "field 'v_photo'");
        // The indicator views need no cast because their fields are plain View.
        target.v_photo = view;
        view = finder.findRequiredView(source, R.id.v_video, "field 'v_video'");
        target.v_video = view;
        view = finder.findRequiredView(source, R.id.tv_class, "field 'tv_class'");
        target.tv_class = finder.castView(view, R.id.tv_class, "field 'tv_class'");
        view = finder.findRequiredView(source, R.id.ll_finish, "method 'll_finish'");
        // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession,
        // so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.ll_finish();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_photo_album, "method 'll_photo_album'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.ll_photo_album();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_video_record, "method 'll_video_record'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.ll_video_record();
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners set in inject stay on their
     * views.
     */
    @Override public void reset(T target) {
        target.tv_photo = null;
        target.tv_video = null;
        target.v_photo = null;
        target.v_video = null;
        target.tv_class = null;
    }
}
