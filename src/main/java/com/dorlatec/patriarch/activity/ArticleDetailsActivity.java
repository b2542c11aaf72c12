/*
 * Shows one article as HTML. startActivity passes the title and article id as extras, and initView
 * reads them and sets the top bar title. initData then posts the id to the article details
 * endpoint and loads the reply into the web view.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.InjectView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.view.webview.Html5Webview;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ArticleDetailsActivity extends BaseSwipeActivity {
    @InjectView(R.id.webview)
    Html5Webview webview;
    private String article_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aticle_details;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        article_id = getIntent().getStringExtra("article_id");
        initTopBarForLeftGray(title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Map<String, String> param = new HashMap<>();
        param.put("article_id", article_id);
        Okhttp.postString(true, ConstantUrl.GET_ARTICLE_DETAILS_URL, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                // On error only a toast is shown, and the web view stays blank.
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String result, int id) {
                // The reply body is loaded as HTML text with no base URL, so relative links in it
                // have nothing to resolve against.
                webview.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
            }
        });
    }

    public static void startActivity(Context con, String article_id, String title) {
        con.startActivity(new Intent(con, ArticleDetailsActivity.class).putExtra("title", title).putExtra("article_id", article_id));
    }
}
