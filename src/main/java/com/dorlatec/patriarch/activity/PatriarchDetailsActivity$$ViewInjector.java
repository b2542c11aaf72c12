/*
 * Looks up five views of PatriarchDetailsActivity by id in the given source, stores each in the
 * matching field of the target, and hooks the image view and the submit view to the target's
 * iv_image and submint methods. reset clears the same five fields, so inject has to run before any
 * of them is read.
 */
package com.dorlatec.patriarch.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlatec.patriarch.R;

public class PatriarchDetailsActivity$$ViewInjector<T extends PatriarchDetailsActivity> implements ButterKnife.Injector<T>{

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given description when the id is absent, so every one of
		// the five ids has to exist in the layout.
		view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'iv_image'");
		target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
		// Taps on the image go to target.iv_image; the debouncing base drops a second tap arriving
		// in quick succession.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.iv_image();
			}
		});
		view = finder.findRequiredView(source, R.id.et_relation, "field 'et_relation'");
		target.et_relation = finder.castView(view, R.id.et_relation, "field 'et_relation'");
		view = finder.findRequiredView(source, R.id.et_contact, "field 'et_contact'");
		target.et_contact = finder.castView(view, R.id.et_contact, "field 'et_contact'");
		view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
		target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
		view = finder.findRequiredView(source, R.id.tv_submint, "field 'tv_submint' and method 'submint'");
		target.tv_submint = finder.castView(view, R.id.tv_submint, "field 'tv_submint'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.submint();
			}
		});
	}

	@Override
	public void reset(T target) {
		target.iv_image = null;
		target.et_relation = null;
		target.et_contact = null;
		target.et_name = null;
		target.tv_submint = null;
	}

}
