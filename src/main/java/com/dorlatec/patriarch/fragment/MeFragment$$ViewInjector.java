/*
 * Binds the views of a MeFragment layout to the fragment's fields and tap methods, and clears
 * those fields again. inject looks up each view by resource id in source through the Finder. Where
 * there is a field, it casts the view into that field of target. Where there is a method, it
 * attaches a DebouncingOnClickListener that calls the target's method of the same name. Some views
 * get only a field, others only a listener. reset nulls exactly the seven fields inject assigned,
 * so the fragment stops holding those views, while the listeners stay on the views.
 */
package com.dorlatec.patriarch.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlatec.patriarch.R;
import com.zj.public_lib.view.ScrollListView;

public class MeFragment$$ViewInjector<T extends MeFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView raises an error when no view with that id exists under source, and the
   * description string names the field or method in that error. castView then gives the view the
   * field's declared type, such as ImageView or ScrollListView.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is created before view is reassigned and
    // only captures the final target, so reuse is harmless.
    View view;
    view = finder.findRequiredView(source, 2131755305, "field 'iv_head_pic' and method 'iv_head_pic'");
    target.iv_head_pic = finder.castView(view, 2131755305, "field 'iv_head_pic'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier debounced tap is still
    // being handled, so a quick double tap calls iv_head_pic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.iv_head_pic();
      }
    });
    view = finder.findRequiredView(source, 2131755328, "field 'tv_name' and method 'tv_name'");
    target.tv_name = finder.castView(view, 2131755328, "field 'tv_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.tv_name();
      }
    });
    view = finder.findRequiredView(source, 2131755587, "field 'tv_nickname' and method 'tv_nickname'");
    target.tv_nickname = finder.castView(view, 2131755587, "field 'tv_nickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.tv_nickname();
      }
    });
    // tv_live_value, listview and refreshLayout are bound as fields only; tapping them calls
    // nothing on the fragment.
    view = finder.findRequiredView(source, R.id.tv_live_value, "field 'tv_live_value'");
    target.tv_live_value = finder.castView(view, R.id.tv_live_value, "field 'tv_live_value'");
    view = finder.findRequiredView(source, 2131755588, "field 'iv_is_sign_in' and method 'iv_is_sign_in'");
    target.iv_is_sign_in = finder.castView(view, 2131755588, "field 'iv_is_sign_in'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.iv_is_sign_in();
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // From here on the bindings are method-only: the view is found and given a listener, but no
    // field of target keeps it.
    view = finder.findRequiredView(source, 2131755590, "method 'tv_exchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.tv_exchange();
      }
    });
    view = finder.findRequiredView(source, 2131755591, "method 'iv_add_baby'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.iv_add_baby();
      }
    });
    view = finder.findRequiredView(source, 2131755598, "method 'll_common_problems'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.ll_common_problems();
      }
    });
    view = finder.findRequiredView(source, 2131755594, "method 'll_love_record'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.ll_love_record();
      }
    });
    view = finder.findRequiredView(source, 2131755596, "method 'll_vip_record'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.ll_vip_record();
      }
    });
    view = finder.findRequiredView(source, 2131755592, "method 'll_my_order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.ll_my_order();
      }
    });
    view = finder.findRequiredView(source, 2131755597, "method 'll_complaint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.ll_complaint();
      }
    });
    view = finder.findRequiredView(source, 2131755595, "method 'll_invite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.ll_invite();
      }
    });
  }

  /**
   * Only the fields are cleared; nothing undoes the click listeners set in inject.
   */
  @Override public void reset(T target) {
    target.iv_head_pic = null;
    target.tv_name = null;
    target.tv_nickname = null;
    target.tv_live_value = null;
    target.iv_is_sign_in = null;
    target.listview = null;
    target.refreshLayout = null;
  }
}
