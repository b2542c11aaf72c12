/*
 * Sets and clears MessageFragment's two RecyclerView fields for ButterKnife: inject looks up each
 * view by id in the source and casts it, and reset sets both fields back to null.
 */
package com.dorlatec.patriarch.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dorlatec.patriarch.R;

/**
 * Binds the groups-and-teachers list and the conversation list of MessageFragment.
 */
public class MessageFragment$$ViewInjector<T extends com.dorlatec.patriarch.fragment.MessageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws with the field name when the layout lacks the id, so a missing view
    // fails at binding rather than at first use.
    view = finder.findRequiredView(source, R.id.recyclerview_title, "field 'recyclerview_title'");
    target.recyclerview_title = finder.castView(view, R.id.recyclerview_title, "field 'recyclerview_title'");
    view = finder.findRequiredView(source, R.id.recyclerview_conversation, "field 'recyclerview_conversation'");
    target.recyclerview_conversation = finder.castView(view, R.id.recyclerview_conversation, "field 'recyclerview_conversation'");
  }

  /**
   * Clears both fields so the fragment no longer refers to the bound views.
   */
  @Override public void reset(T target) {
    target.recyclerview_title = null;
    target.recyclerview_conversation = null;
  }
}
