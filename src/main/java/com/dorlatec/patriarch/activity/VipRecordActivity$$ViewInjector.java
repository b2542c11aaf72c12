/*
 * Binds the required recyclerview into VipRecordActivity on inject and clears it on reset. A
 * layout without that id fails during inject.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class VipRecordActivity$$ViewInjector<T extends VipRecordActivity>
    implements ButterKnife.Injector<T>
{

    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    }

    public void reset(T target)
    {
        target.recyclerview = null;
    }

}
