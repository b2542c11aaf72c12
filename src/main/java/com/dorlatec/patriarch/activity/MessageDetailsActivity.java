/*
 * initView takes the notice id from the intent. initData sends that id to the details call under a
 * progress bar. On code 0, the data object is parsed into a MessageListBean, and its title,
 * formatted create time and content fill the three text views; any other code shows the server's
 * msg.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.MessageListBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * One school notice, loaded by the id it was started with: its title, time and text.
 */
public class MessageDetailsActivity extends BaseSwipeActivity {

    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.tv_time)
    TextView tv_time;
    @InjectView(R.id.tv_content)
    TextView tv_content;

    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("消息详情");
        // initData's request sends this value; a missing extra leaves it null.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getMessageDetails();
    }

    private void getMessageDetails() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", id);
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.GET_MSG_DETAILS_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                hideProgressBar();
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int code) {
                // Hidden before parsing, so the bar goes away even if the reply cannot be read.
                hideProgressBar();
                try {
                    JSONObject result_json = new JSONObject(response);
                    int status = result_json.optInt("code");
                    if (status == 0) {
                        // When the parse gives null, the views keep their layout text and no
                        // message is shown.
                        MessageListBean bean = JsonUtil.json2pojo(result_json.optString("data"), MessageListBean.class);
                        if (bean != null) {
                            tv_title.setText(bean.getTitle());
                            // create_time is shown through TimeUtil.getMyDateHMS, not as the raw
                            // value.
                            tv_time.setText(TimeUtil.getMyDateHMS(bean.getCreate_time()));
                            tv_content.setText(bean.getContent());
                        }
                    } else {
                        // A non-zero code shows the server's msg instead of the notice.
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * id is the notice's id as the notice list gives it.
     */
    public static void startActivity(Context context, String id) {
        context.startActivity(new Intent(context, MessageDetailsActivity.class).putExtra("id", id));
    }
}
