package com.zj.public_lib.view.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The mall page's WebView: an Html5Webview that lets network images load once the page has
 * finished (the mall blocks them while the page loads).
 */
public class ShoppingWebview extends Html5Webview {

    public ShoppingWebview(Context context) {
        super(context);
    }

    public ShoppingWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShoppingWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onPageLoaded() {
        // Runs after every finished page. It only changes anything where network images were
        // blocked.
        getSettings().setBlockNetworkImage(false);
    }
}
