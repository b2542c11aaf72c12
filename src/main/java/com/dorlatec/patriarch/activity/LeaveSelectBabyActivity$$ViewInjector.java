/*
 * Binds the activity's RecyclerView from the layout in inject. It fails with the quoted field
 * description if no view has that id, and reset clears the reference again.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class LeaveSelectBabyActivity$$ViewInjector<T extends com.dorlatec.patriarch.activity.LeaveSelectBabyActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
      target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void reset(T target) {
    target.recyclerview = null;
  }
}
