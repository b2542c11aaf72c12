/*
 * Shows a child's morning health check for today. The screen reads the child's identifiers and
 * display fields from its start intent. It fills the header from those extras, or from a baby info
 * request when no picture is passed, then asks the server for the check entries and a contact
 * phone number. Callbacks write the responses into the injected views and the shared
 * morningCheckDatas list, which the adapter shows once it holds entries. Tapping the phone text
 * strips its label, checks the call permission and then calls callphone.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.CurrentMorningCheckAdapter;
import com.dorlatec.patriarch.bean.BabyInfoBean;
import com.dorlatec.patriarch.bean.CurrentMorningCheckBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.DialogUtil;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.permission.AfterPermissionGranted;
import com.zj.public_lib.permission.PermissionUtils;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.utils.MyDecoration;
import com.zj.public_lib.utils.PublicUtil;
import com.zj.public_lib.view.HeaderLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 宝宝今日晨检
 */

public class BabyCurrentMorningCheckActivity extends BaseSwipeActivity {
    /**
     * The view injector assigns these fields in inject and nulls them in reset, so they must stay
     * visible within the package.
     */
    @InjectView(R.id.iv_head_pic)
    ImageView iv_head_pic;
    @InjectView(R.id.tv_class_name)
    TextView tv_class_name;
    @InjectView(R.id.tv_teacher)
    TextView tv_teacher;
    @InjectView(R.id.tv_boby_name)
    TextView tv_boby_name;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    private CurrentMorningCheckAdapter adapter;
    /**
     * initData copies these from the start intent. kid goes with the check and phone requests and
     * the record screen; student_id selects the child.
     */
    private String kid, class_id, student_id, student_name, head_pic, class_name, teacher_name;
    /**
     * This list is only ever appended to in this class and is the list passed to the adapter.
     */
    private ArrayList<CurrentMorningCheckBean> morningCheckDatas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_current_morning_check;
    }


    @Override
    protected void initView() {
        // The listener reads kid and student_id when tapped, so it opens the record screen with
        // the values initData took from the intent.
        initTopBarForRightTextGray("宝宝今日晨检", "晨检记录", new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {
                MorningCheckRecordActivity.startActivity(BabyCurrentMorningCheckActivity.this
                        , kid, student_id);
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        student_id = getIntent().getStringExtra("student_id");
        class_id = getIntent().getStringExtra("class_id");
        student_name = getIntent().getStringExtra("student_name");
        head_pic = getIntent().getStringExtra("head_pic");
        class_name = getIntent().getStringExtra("class_name");
        teacher_name = getIntent().getStringExtra("teacher_name");
        kid = getIntent().getStringExtra("kid");
        // A non-empty head_pic is taken to mean the caller passed every header field. Otherwise
        // getBabyInfo fills the header and leaves class and teacher blank.
        if (!TextUtils.isEmpty(head_pic)){
            //宝宝头像

            ImageLoader.disPlayCircleImage(this, head_pic,iv_head_pic);
            tv_class_name.setText("班级: " + class_name);
            tv_teacher.setText("老师: " + teacher_name);
            tv_boby_name.setText(student_name);
        }else {
            getBabyInfo();
        }
            recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter =new CurrentMorningCheckAdapter();
        // Converts 10 dp of item spacing to pixels for this screen's density, e.g. 20 px at
        // density 2.
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this, 10)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_morning_check_current_empty_view, null);
        adapter.setEmptyView(inflate);
        // Both requests start only after adapter is assigned, so their callbacks never meet a null
        // adapter.
        getMoblie();
        getMorcheckInfo();
    }

    /**
     * Posts student_id with kid and shows the progress bar, which both callbacks hide. On code 0
     * the data.inspect_data string is parsed to beans and appended; any other code shows the
     * server's msg. If data is missing, optJSONObject returns null. The resulting exception is
     * only printed, and the list is left unchanged.
     */
    private void getMorcheckInfo() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("student_id", student_id);
        showProgressBar(true);
        Okhttp.postString(true, kid, ConstantUrl.GET_CURRENT_MORCHECK_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int code) {
                hideProgressBar();
                try {
                    JSONObject result_json = new JSONObject(response);
                    if (result_json.optInt("code") == 0) {
                        String inspect_data = result_json.optJSONObject("data").optString("inspect_data");
                        ArrayList<CurrentMorningCheckBean> currentMorningCheckBeen = JsonUtil.json2beans(inspect_data, CurrentMorningCheckBean.class);
                        morningCheckDatas.addAll(currentMorningCheckBeen);
                        notifyDataSetChanged();
                    } else {
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Runs only when a token id exists. On code 0 the data string is shown after the label 联系电话:,
     * which tv_phone strips before calling. Errors and other codes leave the text unchanged.
     */
    public void getMoblie() {
        if (!TextUtils.isEmpty(Okhttp.getTokenId())) {
            Map<String, String> param = new HashMap<>();
            Okhttp.postString(true, kid, ConstantUrl.GET_KID_INFO_URL, param, new Okhttp.CallBac() {
                @Override
                public void onError(Call call, ApiException e, int code) {
                }

                @Override
                public void onResponse(String response, int code) {
                    try {
                        JSONObject response_json = new JSONObject(response);
                        int status = response_json.optInt("code");
                        if (status == 0) {
                            String content = response_json.optString("data");
                            tv_phone.setText("联系电话:" + content);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }


    }

    /**
     * Only a list with at least one entry is handed to the adapter, so an empty response leaves it
     * without data and with its empty view set.
     */
    private void notifyDataSetChanged() {
        if (morningCheckDatas.size()!=0){
            adapter.setNewData(morningCheckDatas);
        }
    }

    @OnClick(R.id.tv_phone)
    @AfterPermissionGranted(11)
    public void tv_phone() {
        // Recovers the number from the shown text, e.g. "联系电话:12345" gives "12345". If getMoblie
        // never succeeded, the result is the view's text with no label removed.
        String phone = tv_phone.getText().toString().trim().replace("联系电话:", "");
        String[] perms = {"android.permission.CALL_PHONE"};
        if (PermissionUtils.hasPermissions(this, perms)) {
            callphone(phone);
        } else {// 没有授权，进行授权
            // Request code 11 must match @AfterPermissionGranted(11) on this method.
            PermissionUtils.requestPermissions(this, "需要打电话权限", 11, perms);
        }
    }

    /**
     * Called from tv_phone once the permission is held; after a grant the permission library
     * runs tv_phone again, as it can only invoke methods without parameters.
     */
    public void callphone(String companyMobile) {
        // Passes a display label with a "Tel: " prefix and the bare number to the call dialog.
        DialogUtil.showCallDialog(this, "Tel: " + companyMobile, companyMobile);
    }

    /**
     * Posts student_id without kid. On code 0, with data neither empty nor "[]", data is mapped to
     * a BabyInfoBean for picture and name, and the class and teacher texts are cleared. Parse
     * failures are swallowed, leaving the header as it was.
     */
    public void getBabyInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("student_id", student_id);
        Okhttp.postString(true, ConstantUrl.GET_BABY_INFO_URL, map, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    Logutil.e("tester ========= " + response_json.optString("data"));

                    if (response_json.optInt("code") == 0 && !TextUtils.isEmpty(response_json.optString("data")) && !"[]".equals(response_json.optString("data"))) {
                        BabyInfoBean infoBean = JsonUtil.json2pojo(response_json.optString("data"), BabyInfoBean.class);
                        ImageLoader.disPlayCircleImage(BabyCurrentMorningCheckActivity.this, infoBean.getPicture(), iv_head_pic);
                        tv_class_name.setText("");
                        tv_teacher.setText("");
                        tv_boby_name.setText(infoBean.getName());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Puts each argument under its own extra key, and initData reads the same keys back. Callers
     * must follow the parameter order, with student_id first and kid third.
     */
    public static void startActivity(Context context, String student_id, String class_id, String kid, String student_name
            , String head_pic, String class_name, String teacher_name) {
        context.startActivity(new Intent(context, BabyCurrentMorningCheckActivity.class)
                .putExtra("kid", kid)
                .putExtra("class_id", class_id)
                .putExtra("head_pic", head_pic)
                .putExtra("student_name", student_name)
                .putExtra("class_name", class_name)
                .putExtra("teacher_name", teacher_name)
                .putExtra("student_id", student_id)
        );


    }
}
