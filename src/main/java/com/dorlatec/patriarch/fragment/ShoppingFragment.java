/*
 * Hosts the mall page in a ShoppingWebview inside a fragment that handles the back key. initView
 * sets the window's keyboard mode, registers this fragment with EventBus and sizes a spacer view
 * by API level. initData and each MainRefreshEvent load the mall page with the current Okhttp
 * token and user_role=1 in the query. Because the token is read at each load, a refresh event
 * picks up a token that has changed since the first load. Back presses step through the WebView
 * history before the host handles them.
 */
package com.dorlatec.patriarch.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.InjectView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.event.MainRefreshEvent;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.utils.PublicUtil;
import com.zj.public_lib.view.webview.ShoppingWebview;
import com.zj.public_lib.view.webview.WebBackHandledFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShoppingFragment extends WebBackHandledFragment {
    @InjectView(R.id.webview)
    ShoppingWebview webview;
    @InjectView(R.id.view)
    View v_view;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping;
    }

    @Override
    protected void initView(View view) {
        // The window resizes for the soft keyboard instead of panning, and the keyboard starts
        // hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // EventBus throws when the same subscriber registers twice, so this check lets initView
        // run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The spacer is 0dp tall on API 21 and later and 22dp tall below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.LayoutParams layoutParams = v_view.getLayoutParams();
            layoutParams.height = PublicUtil.dip2px(myActivity, 0);
            v_view.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = v_view.getLayoutParams();
            layoutParams.height = PublicUtil.dip2px(myActivity, 22);
            v_view.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Images fetched over the network are blocked for this WebView while the page loads.
        webview.getSettings().setBlockNetworkImage(true);
        webview.getSettings().setBlockNetworkImage(true);
        webview.setBackgroundColor(myActivity.getResources().getColor(R.color.scream_bg_color ));

        webview.loadUrl("https://mall.example"+"/index/mall.Mall/?token="+Okhttp.getTokenId()+"&user_role=1");
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as consumed by moving back one page; false leaves it
        // to the host.
        if (webview.canGoBack()) {
            webview.goBack();
            Logutil.e("webView.goBack()","webView.goBack()");
            return true;
        }

        Logutil.e("Conversatio退出","Conversatio退出");

        return false;
    }

    @Subscribe
    public void onEventMainThread(MainRefreshEvent event) {
            webview.getSettings().setBlockNetworkImage(true);
            webview.getSettings().setBlockNetworkImage(true);
           webview.setBackgroundColor(myActivity.getResources().getColor(R.color.scream_bg_color ));
            webview.loadUrl("https://mall.example"+"/index/mall.Mall/?token="+Okhttp.getTokenId()+"&user_role=1");
    }




}
