/*
 * Shows a screen whose title comes from the launching intent and whose body is an HTML page
 * fetched from the server. startActivity puts the title and article_id extras into the intent,
 * initView reads them and sets the gray top bar, and initData posts a request with tag set to user
 * and renders the returned string in the injected webview.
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

public class KidCommonProblemsActivity extends BaseSwipeActivity {
    private String article_id;
    @InjectView(R.id.webview)
    Html5Webview webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kid_common_problem;
    }

    @Override
    protected void initView() {
        String title= getIntent().getStringExtra("title");
        article_id=getIntent().getStringExtra("article_id");
        initTopBarForLeftGray(title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Map<String,String> param=new HashMap<>();
        param.put("tag", "user");
        // The response body is used as raw HTML with a null base URL; on failure a toast shows the
        // error's display message and the webview stays empty.
        Okhttp.postString(true, ConstantUrl.GET_ME_COMMON_PROBLEM_URL, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                webview.loadDataWithBaseURL(null, response, "text/html", "utf-8", null);

            }
        });
    }

    public static void startActivity(Context context,String article_id,String title){
        context.startActivity(new Intent(context,KidCommonProblemsActivity.class).putExtra("title",title).putExtra("article_id",article_id));
    }
}
