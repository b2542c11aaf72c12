/*
 * Finds the crop picture and the two text buttons by id. Each is required, so a layout lacking one
 * fails during inject. Each button gets a debouncing listener, so a double tap calls tv_confirm or
 * tv_cancel only once. reset clears only iv_crop, because the buttons are not kept in fields.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

/**
 * Binds the picture of CropActivity and wires "确定" to tv_confirm() and "取消" to tv_cancel().
 */
public class CropActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.CropActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_crop, "field 'iv_crop'");
    target.iv_crop = finder.castView(view, R.id.iv_crop, "field 'iv_crop'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'tv_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'tv_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_cancel();
      }
    });
  }

  @Override public void reset(T target) {
    target.iv_crop = null;
  }
}
