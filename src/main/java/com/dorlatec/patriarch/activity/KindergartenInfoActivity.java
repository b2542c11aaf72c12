/*
 * Shows a kindergarten detail page. startActivity passes an id and a title as intent extras,
 * initView reads both and sets the top bar title, and initData posts the id to the detail endpoint
 * and loads the returned string into the webview as UTF-8 HTML.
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

public class KindergartenInfoActivity extends BaseSwipeActivity {
    private String id;
    @InjectView(R.id.webview)
    Html5Webview webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kindergarten_info;
    }

    @Override
    protected void initView() {
        String title= getIntent().getStringExtra("title");
        id=getIntent().getStringExtra("id");
        initTopBarForLeftGray(title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Map<String ,String > param=new HashMap<>();
        param.put("id", id);
        // The request is asynchronous and only a successful response changes the screen; a failed
        // request leaves the webview blank and shows nothing. The int id in both callbacks is a
        // callback argument that hides the id field inside them.
        Okhttp.postString(true, ConstantUrl.GET_KINDERGARTEN_DETAILS_INFO_URL, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                webview.loadDataWithBaseURL(null, response, "text/html", "utf-8", null);
            }
        });
    }

    public static void startActivity(Context context,String id,String title){
        context.startActivity(new Intent(context,KindergartenInfoActivity.class).putExtra("title",title).putExtra("id",id));
    }
}
