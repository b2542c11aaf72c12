/*
 * Lets the user pick a complaint type from a drop-down list and submit feedback text to the
 * server. initData loads the type list into problemTypeDatas; tapping the problem row opens a
 * popup as wide as the row whose ListView shows that list, and choosing an item stores its id in
 * problemType and its name in the label. commit validates the type and text before requestCommit
 * posts them; on a success code the form is cleared and the screen finishes after a short delay.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.KipComplaintProblemAdapter;
import com.dorlatec.patriarch.bean.TypeBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.HandlerUtil;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.view.pop.CommonPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class KidFeedBackActivity extends BaseSwipeActivity implements CommonPopupWindow.ViewInterface {

    @InjectView(R.id.et_content)
    EditText et_content;
    @InjectView(R.id.tv_problem_type)
    TextView tv_problem_type;
    @InjectView(R.id.iv_arrows)
    ImageView iv_arrows;
    @InjectView(R.id.ll_problem)
    RelativeLayout ll_problem;

    /**
     * Kept so a row tap can tell whether a popup is already open and so an item click can dismiss
     * it.
     */
    private CommonPopupWindow problemPopupWindow;
    /**
     * Row width read at the row's first pre-draw; it stays 0 until then and is passed as the popup
     * width.
     */
    private int measuredWidth;
    /**
     * Shared state: getType replaces its contents in place, while the popup adapter and the item
     * click handler read it by position.
     */
    private ArrayList<TypeBean> problemTypeDatas = new ArrayList<>();
    /**
     * Selected type id as a string; null or empty means no type is chosen, which commit rejects.
     */
    private String problemType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kid_feedback;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("投诉建议");
        // The listener removes itself on its first call, so the width is read once, after layout
        // has measured the row; returning true lets that draw go ahead.
        ll_problem.getViewTreeObserver().
                addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ll_problem.getViewTreeObserver().removeOnPreDrawListener(this);
                        measuredWidth = ll_problem.getMeasuredWidth();

                        return true;
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getType();

    }

    @OnClick(R.id.ll_problem)
    public void ll_problem() {
        // The fetch is asynchronous, so the popup built below uses whatever the list holds at this
        // moment.
        if (problemTypeDatas.size() == 0) {
            getType();
        }
        // A new popup and adapter are built only when none is showing; while one is open, further
        // taps do nothing here.
        if (problemPopupWindow == null || !problemPopupWindow.isShowing()) {
            problemPopupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popup_kid_problem_feeback)
                    .setWidthAndHeight(measuredWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setAnimationStyle(R.style.AnimDown)
                    .setViewOnclickListener(this)
                    .setOutsideTouchable(true)
                    .create();
            // The arrow points up while the popup is open, and the dismiss listener turns it back
            // down whether the popup closes by an outside touch or by an item choice.
            iv_arrows.setImageResource(R.drawable.a_up);
            problemPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    iv_arrows.setImageResource(R.drawable.a_down);
                }
            });
            problemPopupWindow.showAsDropDown(ll_problem, 0, 1, Gravity.CENTER);
        }

    }

    @OnClick(R.id.tv_submint)
    public void commit() {
        String content = et_content.getText().toString();
        // Checks run in order: missing type, empty text, then text shorter than ten characters;
        // each failure shows a toast and sends nothing. For example, a chosen type with 9
        // characters of content stops at the third check.
        if (TextUtils.isEmpty(problemType)) {
            showToast("请选择一个问题类型");
        } else if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
        } else if (content.length() < 10) {
            showToast("反馈内容不能少于十个字符");
        } else {
            requestCommit(content);
        }
    }

    private void requestCommit(String content) {
        Map<String,String> params=new HashMap<>();
        params.put("content", content);
        params.put("type", problemType + "");
        // The progress bar is hidden on both outcomes, in onError and at the start of onResponse.
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.KID_COMPLAINT_URL, params, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressBar();
                try {
                    JSONObject response_json = new JSONObject(response);
                    // On code 0 the text, label and selected type are reset, so a second submit
                    // tap fails validation, and finish is posted 500 ms later through HandlerUtil.
                    // Any other code shows the server's msg, and a response that does not parse as
                    // JSON is caught and ignored.
                    if (response_json.optInt("code") == 0) {
                        et_content.setText("");
                        tv_problem_type.setText("");
                        problemType = "";
                        showToast("谢谢您的反馈");
                        HandlerUtil.getInstance(KidFeedBackActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else if (response_json.optInt("code") != 0) {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private void getType() {
        Map<String, String> params = new HashMap<>();
        params.put("name", "complain");
        Okhttp.postString(true, ConstantUrl.GET_TYPE_URL, params, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    // On code 0 the data array is parsed into TypeBean objects that replace the
                    // list's contents, keeping the same list object the adapter reads; other codes
                    // show the server's msg.
                    if (response_json.optInt("code") == 0) {
                        ArrayList<TypeBean> data = JsonUtil.json2beans(response_json.optString("data"), TypeBean.class);
                        problemTypeDatas.clear();
                        problemTypeDatas.addAll(data);
                    } else if (response_json.optInt("code") != 0) {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, KidFeedBackActivity.class));
    }

    /**
     * CommonPopupWindow calls this with the inflated popup view; only the problem-type layout is
     * handled, and its ListView gets a new adapter over problemTypeDatas.
     */
    @Override
    public void getChildView(View view, int layoutResId) {

        switch (layoutResId) {

            case R.layout.popup_kid_problem_feeback:
                ListView listView = (ListView) view.findViewById(R.id.listview);
                KipComplaintProblemAdapter mAdapter = new KipComplaintProblemAdapter(this, problemTypeDatas);
                listView.setAdapter(mAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked position indexes problemTypeDatas directly, matching the
                        // order the adapter was given.
                        problemType = problemTypeDatas.get(position).getId() + "";
                        tv_problem_type.setText(problemTypeDatas.get(position).getName());
                        if (problemPopupWindow != null) {
                            problemPopupWindow.dismiss();
                        }
                    }
                });
                break;
        }

    }
}
