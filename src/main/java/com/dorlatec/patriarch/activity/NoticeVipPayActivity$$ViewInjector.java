/*
 * Wires NoticeVipPayActivity's views. The head picture, baby name, total money and recyclerview
 * fields are found as required views and cast to their field types. The ll_finish, ll_bank_pay,
 * ll_ali_pay and bt_commitpay views get click listeners that call ll_finish, ll_bank_pay,
 * ll_ali_pay and commitPay. reset clears only the four fields.
 */
package com.dorlatec.patriarch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class NoticeVipPayActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.NoticeVipPayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent from the source, so every id looked up here must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_head_pic, "field 'iv_head_pic'");
    target.iv_head_pic = finder.castView(view, R.id.iv_head_pic, "field 'iv_head_pic'");
    view = finder.findRequiredView(source, R.id.tv_baby_name, "field 'tv_baby_name'");
    target.tv_baby_name = finder.castView(view, R.id.tv_baby_name, "field 'tv_baby_name'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'");
    target.tv_total_money = finder.castView(view, R.id.tv_total_money, "field 'tv_total_money'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.ll_finish, "method 'll_finish'");
    // Each listener is a DebouncingOnClickListener, which ignores further taps in the same burst.
    // A quick double tap on bt_commitpay therefore calls commitPay once rather than starting two
    // payment requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.ll_finish();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bank_pay, "method 'll_bank_pay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.ll_bank_pay();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_ali_pay, "method 'll_ali_pay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.ll_ali_pay();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_commitpay, "method 'commitPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.commitPay();
        }
      });
  }

  /**
   * The click listeners set in inject stay on their views; only the four field references are
   * dropped.
   */
  @Override public void reset(T target) {
    target.iv_head_pic = null;
    target.tv_baby_name = null;
    target.tv_total_money = null;
    target.recyclerview = null;
  }
}
