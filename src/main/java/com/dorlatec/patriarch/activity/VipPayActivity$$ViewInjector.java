/*
 * Binds the four views VipPayActivity reads and routes four click targets to its handler methods.
 * ButterKnife calls inject with the activity, or another source holding its views, before the
 * activity uses those fields, and calls reset when it unbinds. Each lookup is required, so a
 * layout missing any of these ids fails inside inject rather than leaving a null field to fail
 * later.
 */
package com.dorlatec.patriarch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class VipPayActivity$$ViewInjector<T extends VipPayActivity>
    implements ButterKnife.Injector<T>
{

    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        // The description string only labels the error, naming which field was missing or had the
        // wrong view type.
        View view = (View)finder.findRequiredView(source, R.id.iv_head_pic, "field 'iv_head_pic'");
        target.iv_head_pic = (ImageView)finder.castView(view, R.id.iv_head_pic, "field 'iv_head_pic'");
        view = (View)finder.findRequiredView(source, R.id.tv_baby_name, "field 'tv_baby_name'");
        target.tv_baby_name = (TextView)finder.castView(view, R.id.tv_baby_name, "field 'tv_baby_name'");
        view = (View)finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'");
        target.tv_total_money = (TextView)finder.castView(view, R.id.tv_total_money, "field 'tv_total_money'");
        view = (View)finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = (RecyclerView)finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
        view = (View)finder.findRequiredView(source, R.id.ll_finish, "method 'll_finish'");
        // The debouncing listener drops a second click that arrives before the first has been
        // dispatched, so one tap runs ll_finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {

        public void doClick(View view)
        {
            target.ll_finish();
        }
        });
        view = (View)finder.findRequiredView(source, R.id.ll_bank_pay, "method 'll_bank_pay'");
        view.setOnClickListener(new DebouncingOnClickListener() {

        public void doClick(View view)
        {
            target.ll_bank_pay();
        }
        });
        view = (View)finder.findRequiredView(source, R.id.ll_ali_pay, "method 'll_ali_pay'");
        view.setOnClickListener(new DebouncingOnClickListener() {

        public void doClick(View view)
        {
            target.ll_ali_pay();
        }
        });
        ((View)finder.findRequiredView(source, R.id.bt_commitpay, "method 'commitPay'")).setOnClickListener(new DebouncingOnClickListener() {

        public void doClick(View view)
        {
            target.commitPay();
        }
        });
    }

    /**
     * Only the view fields are cleared; the click listeners set in inject stay attached to their
     * views.
     */
    public void reset(T target)
    {
        target.iv_head_pic = null;
        target.tv_baby_name = null;
        target.tv_total_money = null;
        target.recyclerview = null;
    }

}
