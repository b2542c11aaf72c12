package com.zj.public_lib.view.webview;

import com.zj.public_lib.ui.BaseFragment;

/**
 * A fragment holding a web page that gets the first go at the back key: while it is started and
 * not hidden it is its host's selected fragment (when the host implements BackHandledInterface),
 * and the host calls onBackPressed() before its own back handling.
 */
public abstract class WebBackHandledFragment extends BaseFragment {

    /**
     * Handles back (e.g. going back in the page); returns false when there was nothing to do.
     */
    public abstract boolean onBackPressed();

    @Override
    public void onStart() {
        super.onStart();
        // A fragment that starts hidden is selected later, in onHiddenChanged, when it is shown.
        if (!isHidden()) {
            select(this);
        }
    }

    /**
     * A tab switch hides or shows the fragment without stopping it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding sets the selection to null, so the host must accept null.
        select(hidden ? null : this);
    }

    private void select(WebBackHandledFragment fragment) {
        // Hosts without the interface are skipped, and so is a detached fragment, whose activity
        // is null.
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(fragment);
        }
    }
}
