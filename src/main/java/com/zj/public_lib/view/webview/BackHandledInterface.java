package com.zj.public_lib.view.webview;

/**
 * Implemented by an activity that lets its current WebBackHandledFragment handle back first.
 */
public interface BackHandledInterface {
    /**
     * Receives null when the selected fragment is hidden.
     */
    void setSelectedFragment(WebBackHandledFragment selectedFragment);
}
