/*
 * Binds the MainActivity layout to the activity's fields and wires its click handlers, using
 * ButterKnife's Finder to look up each view by resource id in the source object. inject fetches
 * sixteen views, casts each to its field's type and stores it on the target. Four of them also get
 * a click listener that calls the target method of the same name. reset clears those same sixteen
 * fields, so it only makes sense after inject has run.
 */
package com.dorlatec.patriarch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The bound on T lets this binder serve MainActivity or a subclass, and it only works because the
 * fields and handler methods it touches are package-private in the same package.
 */
public class MainActivity$$ViewInjector<T extends com.dorlatec.patriarch.MainActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails instead of returning null when an id is missing from source, and its
   * description string names the field and method in that error. castView then checks the view
   * against the field's declared type, so a layout with the wrong widget type fails here rather
   * than at first use.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_title1_l0, "field 'main_title1_l0' and method 'main_title1_l0'");
    target.main_title1_l0 = finder.castView(view, R.id.main_title1_l0, "field 'main_title1_l0'");
    // DebouncingOnClickListener drops a click that follows too soon after the previous one, so a
    // fast double tap on a tab item runs the handler once. doClick ignores its view argument.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Reached both by a user tap and by the activity's own performClick on this view during
          // startup.
          target.main_title1_l0();
        }
      });
    view = finder.findRequiredView(source, R.id.main_title1_ll, "field 'main_title1_ll' and method 'main_title1_ll'");
    target.main_title1_ll = finder.castView(view, R.id.main_title1_ll, "field 'main_title1_ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.main_title1_ll();
        }
      });
    view = finder.findRequiredView(source, R.id.main_title2_ll, "field 'main_title2_ll' and method 'main_title2_ll'");
    target.main_title2_ll = finder.castView(view, R.id.main_title2_ll, "field 'main_title2_ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.main_title2_ll();
        }
      });
    view = finder.findRequiredView(source, R.id.main_title3_ll, "field 'main_title3_ll' and method 'main_title3_ll'");
    target.main_title3_ll = finder.castView(view, R.id.main_title3_ll, "field 'main_title3_ll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.main_title3_ll();
        }
      });
    // From here on the views are only stored: icons and labels that the activity recolours, the
    // unread badge and the bar container, none of which gets a listener.
    view = finder.findRequiredView(source, R.id.main_title0_iv, "field 'main_title0_iv'");
    target.main_title0_iv = finder.castView(view, R.id.main_title0_iv, "field 'main_title0_iv'");
    view = finder.findRequiredView(source, R.id.main_title1_iv, "field 'main_title1_iv'");
    target.main_title1_iv = finder.castView(view, R.id.main_title1_iv, "field 'main_title1_iv'");
    view = finder.findRequiredView(source, R.id.main_title2_iv, "field 'main_title2_iv'");
    target.main_title2_iv = finder.castView(view, R.id.main_title2_iv, "field 'main_title2_iv'");
    view = finder.findRequiredView(source, R.id.main_title3_iv, "field 'main_title3_iv'");
    target.main_title3_iv = finder.castView(view, R.id.main_title3_iv, "field 'main_title3_iv'");
    view = finder.findRequiredView(source, R.id.main_title0_tv, "field 'main_title0_tv'");
    target.main_title0_tv = finder.castView(view, R.id.main_title0_tv, "field 'main_title0_tv'");
    view = finder.findRequiredView(source, R.id.main_title1_tv, "field 'main_title1_tv'");
    target.main_title1_tv = finder.castView(view, R.id.main_title1_tv, "field 'main_title1_tv'");
    view = finder.findRequiredView(source, R.id.main_title2_tv, "field 'main_title2_tv'");
    target.main_title2_tv = finder.castView(view, R.id.main_title2_tv, "field 'main_title2_tv'");
    view = finder.findRequiredView(source, R.id.main_title3_tv, "field 'main_title3_tv'");
    target.main_title3_tv = finder.castView(view, R.id.main_title3_tv, "field 'main_title3_tv'");
    view = finder.findRequiredView(source, R.id.iv_mesage_num, "field 'iv_mesage_num'");
    target.iv_mesage_num = finder.castView(view, R.id.iv_mesage_num, "field 'iv_mesage_num'");
    view = finder.findRequiredView(source, R.id.tv_message_num, "field 'tv_message_num'");
    target.tv_message_num = finder.castView(view, R.id.tv_message_num, "field 'tv_message_num'");
    view = finder.findRequiredView(source, R.id.rl_message, "field 'rl_message'");
    target.rl_message = finder.castView(view, R.id.rl_message, "field 'rl_message'");
    view = finder.findRequiredView(source, R.id.main_nab, "field 'main_nab'");
    target.main_nab = finder.castView(view, R.id.main_nab, "field 'main_nab'");
  }

  /**
   * Nulls exactly the fields inject assigned, while the listeners set in inject stay attached to
   * the views.
   */
  @Override public void reset(T target) {
    target.main_title1_l0 = null;
    target.main_title1_ll = null;
    target.main_title2_ll = null;
    target.main_title3_ll = null;
    target.main_title0_iv = null;
    target.main_title1_iv = null;
    target.main_title2_iv = null;
    target.main_title3_iv = null;
    target.main_title0_tv = null;
    target.main_title1_tv = null;
    target.main_title2_tv = null;
    target.main_title3_tv = null;
    target.iv_mesage_num = null;
    target.tv_message_num = null;
    target.rl_message = null;
    target.main_nab = null;
  }
}
