/*
 * Shows a common-problems page for cameras. initView sets the gray top bar title. initData POSTs
 * tag=monitor to the common-problem URL and loads the response body into the Html5Webview as HTML.
 * startActivity needs no extras.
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

public class CameraMommonPorblemActivity extends BaseSwipeActivity {
    @InjectView(R.id.webview)
    Html5Webview webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_mommon_problem;
    }

    @Override
    protected void initView() {

        initTopBarForLeftGray("常见问题");


    }

    @Override
    protected void initData(Bundle savedInstanceState) {


        Map<String,String> param=new HashMap<>();
        param.put("tag","monitor");
        Okhttp.postString(true, ConstantUrl.GET_CAMERA_COMMON_PROBLEM_URL, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                // On failure only a toast appears, and the web view stays empty.
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int id) {

               // The response string is rendered as UTF-8 HTML. With a null base URL, relative
               // links and resources in it have no base to resolve against.
               webview.loadDataWithBaseURL(null, response, "text/html",
                        "utf-8", null);
            }
        });



    }


    public static void startActivity(Context context){
        context.startActivity(new Intent(context,CameraMommonPorblemActivity.class));
    }
}
