/*
 * Binds the recyclerview field of PatriarchListActivity to the view with the same id in the
 * source; findRequiredView fails when that id is absent, and reset sets the field back to null.
 */
package com.dorlatec.patriarch.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

public class PatriarchListActivity$$ViewInjector<T extends PatriarchListActivity> implements ButterKnife.Injector<T>{

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
		target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
	}

	@Override
	public void reset(T target) {
		target.recyclerview = null;
	}

}
