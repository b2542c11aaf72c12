/*
 * Each constructor runs init. It adds a horizontal ProgressBar as a child at the top left,
 * switches on the web settings, and installs a WebViewClient and a WebChromeClient. The chrome
 * client feeds page progress to the bar and hides it at 100. The view client keeps navigation
 * inside this view and calls the onPageLoaded hook after each finished page, which subclasses
 * override.
 */
package com.zj.public_lib.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zj.public_lib.utils.PublicUtil;

/**
 * A WebView set up for HTML5 pages: JavaScript, DOM storage and database on, pages fitted to the
 * width, links opened in the view itself, and a thin progress bar along the top while a page
 * loads.
 */
public class Html5Webview extends WebView {

    private ProgressBar progressBar;

    public Html5Webview(Context context) {
        super(context);
        init(context);
    }

    public Html5Webview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Html5Webview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Progress arrives from onProgressChanged as 0 to 100, so the maximum matches it directly.
        progressBar.setMax(100);
        // These are WebView's absolute LayoutParams with x and y of 0. The 3 dp height is 9 pixels
        // at density 3, from (int)(3 * 3 + 0.5).
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, PublicUtil.dip2px(context, 3), 0, 0));

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The wide viewport together with overview mode zooms the page out so that its full width
        // fits the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this view
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after the default handling, once for each page that finishes.
                onPageLoaded();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Any value below 100 makes the bar visible again, so it reappears when the next
                // page starts reporting progress.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Called when a page has finished loading.
     */
    protected void onPageLoaded() {
    }
}
