package com.dorlatec.patriarch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

/**
 * Binds the single RecyclerView of VipRecordActivity.
 */
public class VipRecordActivity$$ViewInjector<T extends VipRecordActivity>
    implements ButterKnife.Injector<T>
{

    public void inject(ButterKnife.Finder finder, T t, Object obj)
    {
        // The source parameter is reused to hold the found view before the cast.
        obj = (View)finder.findRequiredView(obj, R.id.recyclerview, "field 'recyclerview'");
        t.recyclerview = (RecyclerView)finder.castView(((View) (obj)), R.id.recyclerview, "field 'recyclerview'");
    }

    public void reset(T t)
    {
        t.recyclerview = null;
    }

}
