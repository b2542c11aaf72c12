/*
 * Shows the parents linked to one student in a list loaded from the server, and lets each row be
 * called, removed after confirmation, or opened for editing. getPatrichList reloads the whole list
 * at start and whenever an AddPatriarchEvent arrives, as after an edit succeeds in
 * PatriarchDetailsActivity. The activity and its adapter work on patriarchListDatas: loading
 * refills it and hands it to the adapter, and removal takes one row out of it. student_id and kid
 * come from the intent and are passed on to the add and edit screens.
 */
package com.dorlatec.patriarch.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.PatriarchListAdapter;
import com.dorlatec.patriarch.bean.PatriarchListBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.event.AddPatriarchEvent;
import com.dorlatec.patriarch.utils.DialogUtil;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.permission.AfterPermissionGranted;
import com.zj.public_lib.permission.PermissionUtils;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.MyDecoration;
import com.zj.public_lib.utils.PublicUtil;
import com.zj.public_lib.view.HeaderLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class PatriarchListActivity extends BaseSwipeActivity {
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Owned by the activity and handed to the adapter through setNewData; changes to it show once
     * the adapter is notified.
     */
    private ArrayList<PatriarchListBean> patriarchListDatas = new ArrayList<>();
    private PatriarchListAdapter adapter;
    private String student_id;
    private String kid;
    /** The number tapped last; callphone dials it, also when it runs after a permission grant. */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patriarch_list;
    }

    @Override
    protected void initView() {
        initTopBarForRightTextGray("亲戚列表", "添加家长", new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {
                // Opens the add screen with this list's kid and student_id.
                AddPatriarchActivity.startActivity(PatriarchListActivity.this,kid,student_id);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(AddPatriarchEvent event) {
        // Reloads the whole list rather than inserting one row, so edits and additions both show.
        getPatrichList();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        student_id = getIntent().getStringExtra("student_id");
        kid = getIntent().getStringExtra("kid");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PatriarchListAdapter();
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this,10.0f)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The row comes from the adapter's data at the tapped position, the same list this
                // activity fills.
                final PatriarchListBean bean = (PatriarchListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.rl_phone:
                        // Rows without a phone number ignore the tap.
                        if (!TextUtils.isEmpty(bean.getPhone())) {
                            phone = bean.getPhone();
                            String[] perms = {Manifest.permission.CALL_PHONE};
                            if (PermissionUtils.hasPermissions(PatriarchListActivity.this, perms)) {
                                callphone();
                            } else {
                                // Request code 11 matches the @AfterPermissionGranted(11) on
                                // callphone.
                                PermissionUtils.requestPermissions(PatriarchListActivity.this,
                                        "需要打电话权限",
                                        11, perms);
                            }
                        }
                        break;
                    case R.id.iv_delete:
                        // Removal runs only after the user confirms; the cancel branch does
                        // nothing.
                        DialogUtil.showPublicDialogs(PatriarchListActivity.this, "移除了将无法进入校园,您确定要移除该人员吗?", new DialogUtil.DialogBack() {
                            @Override
                            public void clickOK() {
                                removePatrich(bean);
                            }

                            @Override
                            public void clickNO() {

                            }
                        });
                        break;
                    default:
                        // Any other child tap opens the edit screen only for rows whose type is 2;
                        // the numeric id is passed as a string, e.g. 7 becomes "7".
                        if (bean.getType() == 2) {
                            PatriarchDetailsActivity.startActivity(PatriarchListActivity.this,
                                    bean.getId() + "",
                                    kid,
                                    student_id,
                                    bean.getParent_name(),
                                    bean.getPhone(),
                                    bean.getPicture(),
                                    bean.getRelation());
                        } else {
                            showToast("此用户不能修改");
                        }

                        break;
                }
            }
        });
        getPatrichList();
    }

    @AfterPermissionGranted(11)
    public void callphone() {
        // The dialog shows "Tel: " followed by the number and also gets the bare number.
        DialogUtil.showCallDialog(this, "Tel: " + phone, phone);
    }

    private void getPatrichList() {
        Map<String, String> paramMap = new HashMap<>();
        // Only student_id is sent; unlike removePatrich, this call passes no kid.
        paramMap.put("student_id", student_id);
        showProgressBar(true);
        // The list is cleared before the request, and the adapter, which shares it, is told, so if
        // the request fails or brings no rows none of the old rows stay on screen.
        patriarchListDatas.clear();
        adapter.notifyDataSetChanged();
        Okhttp.postString(true, ConstantUrl.PATRIARCH_LIST_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int errorType) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String result, int type) {
                hideProgressBar();
                JSONObject result_json;
                try {
                    result_json = new JSONObject(result);
                    // optInt gives 0 for a missing code, which counts as success; otherwise the
                    // server's msg is shown and the list stays empty.
                    if (result_json.optInt("code") == 0) {
                        String data = result_json.optString("data");
                        ArrayList<PatriarchListBean> patriarchListBeen =
                                JsonUtil.json2beans(data, PatriarchListBean.class);
                        // New rows are appended to the list that was emptied before the request,
                        // so rows from an earlier load are not doubled.
                        patriarchListDatas.addAll(patriarchListBeen);
                        // An empty result does not reach setNewData; the rows were already
                        // cleared before the request.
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

    private void removePatrich(final PatriarchListBean bean) {
        Map<String, String> paramMap = new HashMap<>();
        // The id goes as a string, and kid is passed to the call as well.
        paramMap.put("id", bean.getId() + "");
        showProgressBar(true);
        Okhttp.postString(true,
                kid,
                ConstantUrl.DELETE_PATRIARCH_URL,
                paramMap,
                new Okhttp.CallBac() {
                    @Override
                    public void onError(Call call, ApiException e, int errorType) {
                        showToast(e.getDisplayMessage());
                        hideProgressBar();
                    }

                    @Override
                    public void onResponse(String result, int type) {
                        hideProgressBar();
                        JSONObject result_json;
                        try {
                            result_json = new JSONObject(result);
                            if (result_json.optInt("code") == 0) {
                                // The same bean object that was tapped is taken out of the list;
                                // the adapter is told directly, which also covers the last row
                                // leaving the list empty.
                                patriarchListDatas.remove(bean);
                                adapter.notifyDataSetChanged();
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
     * Hands the list to the adapter only when it has rows; with none it returns without touching
     * the adapter.
     */
    public void notifyDataSetChanged() {
        if (patriarchListDatas.size() != 0) {
            adapter.setNewData(patriarchListDatas);
        }
    }

    /**
     * Puts kid and student_id under the keys initData reads.
     */
    public static void startActivity(Context context, String kid, String student_id) {
        context.startActivity(
                new Intent(context, PatriarchListActivity.class)
                        .putExtra("kid", kid)
                        .putExtra("student_id", student_id));
    }
}
