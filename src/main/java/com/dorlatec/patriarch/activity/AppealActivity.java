/*
 * Lets a user write an appeal reason and send it to the account appeal endpoint, together with a
 * phone number passed in by the caller and a device id. startActivity puts the phone into the
 * intent, and initView reads it back into the phone field. tv_submint checks the text before
 * submint builds the request. The code in the reply decides whether the screen closes itself or
 * stays open for another try.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.DeviceUtils;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseNOBarSwipeActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class AppealActivity extends BaseNOBarSwipeActivity {


    @InjectView(R.id.et_content)
    EditText et_content;

    /**
     * Read from the "phone" extra in initView; it is null if the caller gave none, and it goes
     * into the request either way.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeal;
    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.ll_finish)
    public void ll_finish() {
        finish();
    }

    public static void startActivity(Context con, String phone) {
        // FLAG_ACTIVITY_NEW_TASK lets this be called with a context that is not an Activity, such
        // as the application context.
        con.startActivity(new Intent(con, AppealActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("phone", phone));
    }

    @OnClick(R.id.tv_submint)
    public void tv_submint() {
        //设备唯一标识
        String uniqueId = DeviceUtils.getUniqueId(this);
        // Trimmed, so input of only spaces counts as empty and is stopped here before any request
        // is made.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("申诉原因不能为空");
            return;
        }
        submint(uniqueId, content);
    }

    public void submint(String uniqueId, String content) {
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("content", content);
        param.put("device_id", uniqueId);
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.ACCOUNT_APPEAL_URL, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                showProgressBar(false);
            }

            @Override
            public void onResponse(String result, int id) {
                // Hidden before parsing, so a reply that is not valid JSON still clears the bar;
                // that case is only logged by the catch below, with no toast.
                showProgressBar(false);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt gives 0 when "code" is absent, which falls to the last else. Only 501
                    // and 601 close the screen, each by posting finish through et_content 500 ms
                    // later.
                    int code = jsonObject.optInt("code");
                    if (501 == code) {
                        showToast("申诉成功,您可以去登录了");
                        et_content.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else if (601 == code) {
                        showToast("提交申诉成功,请耐心等待!");
                        et_content.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else {
                        showToast("提交申诉失败,请重新提交!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
