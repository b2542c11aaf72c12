/*
 * Shows a parent's rejected approval request so it can be corrected and sent again. initData reads
 * the record id from the intent and starts two requests at once: getPatriarchInfo fills the form
 * and the school, class and student ids from the server, and getSchools loads the school list. The
 * school, class and student rows each open a drop-down whose list is filled in getChildView. The
 * class and student lists are fetched only when their drop-down opens, using the ids chosen so
 * far. Choosing a school clears class and student, choosing a class clears the student, and
 * submint checks every choice and text field before posting the form.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.ApproveClassAdapter;
import com.dorlatec.patriarch.adapter.ApproveSchoolAdapter;
import com.dorlatec.patriarch.adapter.ApproveStudentAdapter;
import com.dorlatec.patriarch.bean.BabyApproveInfoBean;
import com.dorlatec.patriarch.bean.ClasssBean;
import com.dorlatec.patriarch.bean.SchoolBean;
import com.dorlatec.patriarch.bean.SubmitStudentBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.event.AddBabyEvent;
import com.dorlatec.patriarch.utils.HandlerUtil;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseNOBarSwipeActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.view.pop.CommonPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Serves as the CommonPopupWindow.ViewInterface for all three drop-downs, so a single getChildView
 * callback fills each of them, told apart by layout id.
 */
public class AgainSubmitCheckActivity extends BaseNOBarSwipeActivity implements CommonPopupWindow.ViewInterface {
    @InjectView(R.id.et_school_name)
    TextView et_school_name;
    @InjectView(R.id.et_class_name)
    TextView et_class_name;
    @InjectView(R.id.et_student_id)//学号
    EditText et_student_id;
    @InjectView(R.id.et_relation)
    EditText et_relation;

    /**
     * Displays the rejection reason with a fixed label; submint never reads it back.
     */
    @InjectView(R.id.et_content)
    TextView et_content;
    @InjectView(R.id.et_your_name)
    EditText et_your_name;
    /**
     * The school, class and baby name views only display text; the actual choice lives in
     * school_id, class_id and student_id, which submint checks.
     */
    @InjectView(R.id.et_baby_name)
    TextView et_baby_name;

    @InjectView(R.id.rl_select_school)
    RelativeLayout rl_select_school;
    @InjectView(R.id.rl_select_class)
    RelativeLayout rl_select_class;
    @InjectView(R.id.rl_select_baby_name)
    RelativeLayout rl_select_baby_name;

    /**
     * Each arrow switches to the up icon when its drop-down opens and back to the down icon in
     * that popup's dismiss listener.
     */
    @InjectView(R.id.iv_school_direction)
    ImageView iv_school_direction;
    @InjectView(R.id.iv_class_direction)
    ImageView iv_class_direction;
    @InjectView(R.id.iv_student_direction)
    ImageView iv_student_direction;

    /**
     * A new popup is built on every opening; each field keeps the latest one so the click handlers
     * can test isShowing and item clicks can dismiss it.
     */
    private CommonPopupWindow schoolPopupWindow;
    private CommonPopupWindow classPopupWindow;
    private CommonPopupWindow studentPopupWindow;

    /**
     * schools is filled once by getSchools and only appended to; classs and students are cleared
     * before each fetch.
     */
    private ArrayList<SchoolBean> schools = new ArrayList<>();
    private ArrayList<ClasssBean> classs = new ArrayList<>();
    private ArrayList<SubmitStudentBean> students = new ArrayList<>();
    /**
     * Record id received through startActivity; it loads the request in getPatriarchInfo and is
     * sent back as "id" on submit.
     */
    private String id;

    /**
     * Sent as k_name on submit; set either from the loaded record or from a student pick.
     */
    private String student_name;
    /**
     * Ids are kept as strings that start empty; an empty id means nothing is chosen, which the
     * click handlers and submint test with TextUtils.isEmpty.
     */
    private String school_id = "";
    private String class_id = "";
    private String student_id = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_again_submit_check;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The two requests run with no set order between their responses; the school list and the
        // prefilled ids do not depend on each other.
        id = getIntent().getStringExtra("id");
        getPatriarchInfo();
        getSchools();
    }

    @OnClick(R.id.ll_finish)
    public void ll_finish() {
        finish();
    }

    @OnClick(R.id.et_school_name)
    public void et_school_name() {
        // Opens only when no school popup exists or the last one has been dismissed, so a tap
        // while it is open does not stack a second window.
        if (schoolPopupWindow == null || !schoolPopupWindow.isShowing()) {
            iv_school_direction.setImageResource(R.drawable.a_up_icon);
            showSchoolPop(rl_select_school);
        }
    }

    @OnClick(R.id.et_class_name)
    public void et_class_name() {
        // The class list is fetched by school_id, so this picker stays closed until a school is
        // set; once getPatriarchInfo succeeds, school_id is already filled and the picker opens at
        // once.
        if (TextUtils.isEmpty(school_id)) {
            showToast("请选择学校");
        } else {
            if (classPopupWindow == null || !classPopupWindow.isShowing()) {
                iv_class_direction.setImageResource(R.drawable.a_up_icon);
                showClassPop(rl_select_class);
            }
        }
    }

    @OnClick(R.id.et_baby_name)
    public void et_baby_name() {
        // Students are fetched by both class_id and school_id, so both must be set; when both are
        // empty, the school message is the one shown.
        if (TextUtils.isEmpty(school_id)) {
            showToast("请选择学校");
        } else if (TextUtils.isEmpty(class_id)) {
            showToast("请选择班级");
        } else {
            if (studentPopupWindow == null || !studentPopupWindow.isShowing()) {
                iv_student_direction.setImageResource(R.drawable.a_up_icon);
                showStudentPop(rl_select_baby_name);
            }
        }
    }

    /**
     * The extra key "id" must match the one read in initData.
     */
    public static void startActivity(Context context, String id) {
        context.startActivity(new Intent(context, AgainSubmitCheckActivity.class).putExtra("id", id));
    }

    /**
     * 显示学校弹出框
     */
    public void showSchoolPop(View view) {
        // measure(0, 0) passes UNSPECIFIED specs, so the width is the row's own wanted width
        // rather than its laid-out one; it becomes the popup's width.
        view.measure(0, 0);
        int measuredWidth = view.getMeasuredWidth();
        Logutil.e("tester ===measuredWidth====" + measuredWidth);
        schoolPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_down_submint_school)
                .setWidthAndHeight(measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        // Shown one pixel below the anchor row; the dismiss listener, set right after, also runs
        // when an outside touch closes the popup.
        schoolPopupWindow.showAsDropDown(view, 0, 1, Gravity.CENTER);
        schoolPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_school_direction.setImageResource(R.drawable.a_down_icon);
            }
        });
    }

    /**
     * 显示班级弹出框
     */
    public void showClassPop(View view) {
        // Sized the same way as the school popup; its list is filled later by getClasss, reached
        // through getChildView.
        view.measure(0, 0);
        int measuredWidth = view.getMeasuredWidth();
        classPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_down_submint_class)
                .setWidthAndHeight(measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        classPopupWindow.showAsDropDown(view, 0, 1, Gravity.CENTER);
        classPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_class_direction.setImageResource(R.drawable.a_down_icon);
            }
        });
    }

    /**
     * 显示学生弹出框
     */
    public void showStudentPop(View view) {
        // Sized the same way as the school popup; its list is filled later by getStudent, reached
        // through getChildView.
        view.measure(0, 0);
        int measuredWidth = view.getMeasuredWidth();
        studentPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_down_submint_student)
                .setWidthAndHeight(measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        studentPopupWindow.showAsDropDown(view, 0, 1, Gravity.CENTER);
        studentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_student_direction.setImageResource(R.drawable.a_down_icon);
            }
        });
    }

    /**
     * 获取所有园所
     */
    public void getSchools() {
        // On code 0 the data array is parsed and appended to schools; the school drop-down builds
        // its list from whatever schools holds when it opens.
        Okhttp.get(true, ConstantUrl.GET_ALL_SCHOOL_URL, null, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    int status = response_json.optInt("code");
                    if (status == 0) {
                        String content = response_json.optString("data");
                        ArrayList<SchoolBean> schoolBeen = JsonUtil.json2beans(content, SchoolBean.class);
                        schools.addAll(schoolBeen);
                    } else {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取所有班级
     */
    public void getClasss(final View view) {
        Map<String, String> param = new HashMap<>();
        // Cleared before the request so one school's classes do not mix with another's; school_id
        // goes to postString as its own argument, while param stays empty.
        classs.clear();
        Okhttp.postString(true, school_id, ConstantUrl.GET_SCHOOL_ALL_CLASS_URL, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    if (response_json.optInt("code") == 0) {
                        String content = response_json.optString("data");
                        ArrayList<ClasssBean> classsBeens = JsonUtil.json2beans(content, ClasssBean.class);
                        classs.addAll(classsBeens);
                        if (classs.size() != 0) {
                            // view is the popup's content, so the list is filled only after the
                            // popup is already on screen.
                            ListView listView_class = ((ListView) view.findViewById(R.id.listview));
                            ApproveClassAdapter mAdapter_class = new ApproveClassAdapter(AgainSubmitCheckActivity.this, classs);
                            listView_class.setAdapter(mAdapter_class);
                            listView_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Picking row i sets the class name and class_id, e.g. a class
                                    // whose id is 7 gives class_id "7"; the student is cleared
                                    // because it belonged to the old class.
                                    et_class_name.setText(classs.get(i).getClass_name());
                                    class_id = classs.get(i).getId() + "";
                                    et_baby_name.setText("");
                                    student_id = "";
                                    if (classPopupWindow != null) {
                                        classPopupWindow.dismiss();
                                    }
                                }
                            });
                        } else {
                            // With no classes the popup stays open and empty, and this toast is
                            // shown.
                            showToast("该幼儿园没有班级");
                        }
                    } else {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    // Any exception while parsing or building the list is reported with the same
                    // no-classes message.
                    showToast("该幼儿园没有班级");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取所有学生
     */
    public void getStudent(final View view) {
        Map<String, String> param = new HashMap<>();
        // kid carries school_id; field is sent as "id,name", and the item handler below reads only
        // getId and getName.
        param.put("class_id", class_id);
        param.put("kid", school_id);
        param.put("field", "id,name");
        students.clear();
        Okhttp.postString(true, ConstantUrl.GET_SCHOOL_ALL_STUDENT_URL, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    if (response_json.optInt("code") == 0) {
                        String content = response_json.optString("data");
                        ArrayList<SubmitStudentBean> studentBeens = JsonUtil.json2beans(content, SubmitStudentBean.class);
                        students.addAll(studentBeens);
                        if (students.size() != 0) {
                            ListView listView_student = ((ListView) view.findViewById(R.id.listview));
                            ApproveStudentAdapter mAdapter_student = new ApproveStudentAdapter(AgainSubmitCheckActivity.this, students);
                            listView_student.setAdapter(mAdapter_student);
                            listView_student.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The name is kept in student_name as well as shown, because
                                    // submint sends it as k_name.
                                    student_name = students.get(i).getName();
                                    et_baby_name.setText(students.get(i).getName());
                                    student_id = students.get(i).getId() + "";
                                    if (studentPopupWindow != null) {
                                        studentPopupWindow.dismiss();
                                    }
                                }
                            });
                        } else {
                            showToast("该班级没有学生");
                        }
                    } else {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    // Any exception while parsing or building the list is reported with the same
                    // no-students message.
                    showToast("该班级没有学生");
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // The school list is built at once from the preloaded schools; the class and student cases
        // start a request and fill the list when its response arrives.
        switch (layoutResId) {
            case R.layout.popup_down_submint_school:
                ListView listView = ((ListView) view.findViewById(R.id.listview));
                ApproveSchoolAdapter mAdapter = new ApproveSchoolAdapter(this, schools);
                listView.setAdapter(mAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Choosing a school clears the class and student text and ids, so both
                        // pickers and submint require new picks.
                        et_school_name.setText(schools.get(i).getName());
                        school_id = schools.get(i).getId() + "";
                        et_class_name.setText("");
                        class_id = "";
                        et_baby_name.setText("");
                        student_id = "";
                        if (schoolPopupWindow != null) {
                            schoolPopupWindow.dismiss();
                        }
                    }
                });
                break;
            case R.layout.popup_down_submint_class://班级

                getClasss(view);

                break;
            case R.layout.popup_down_submint_student://学生

                getStudent(view);

                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_submint)
    public void submint() {
        // Selections are checked in cascade order, then the three typed fields; each check stops
        // at the first gap with a single toast.
        if (TextUtils.isEmpty(school_id)) {
            showToast("请选择学校");
            return;
        }
        if (TextUtils.isEmpty(class_id)) {
            showToast("请选择班级");
            return;
        }
        if (TextUtils.isEmpty(student_id)) {
            showToast("请选择宝宝");
            return;
        }
        // The typed values are trimmed, so input of only spaces counts as empty.
        String student_num = et_student_id.getText().toString().trim();
        String relation = et_relation.getText().toString().trim();
        String your_name = et_your_name.getText().toString().trim();
        if (TextUtils.isEmpty(student_num)) {
            showToast("请填写宝宝学籍号");
        } else if (TextUtils.isEmpty(relation)) {
            showToast("请填写您与宝宝的关系");
        } else if (TextUtils.isEmpty(your_name)) {
            showToast("请填写您的真实姓名");
        } else {
            // Arguments follow submintStudentInfo's parameter order: relation, student number,
            // student name as k_name, and parent name.
            submintStudentInfo(relation, student_num, student_name, your_name);
        }
    }

    /**
     * 提交学生信息
     */
    public void submintStudentInfo(String relation, String student_no, String k_name, String parent_name) {
        // id ties the submission to the record loaded in getPatriarchInfo; the other ids are the
        // current selections.
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("kid", school_id);
        param.put("class_id", class_id);
        param.put("relation", relation);
        param.put("student_id", student_id);
        param.put("student_no", student_no);
        param.put("k_name", k_name);
        param.put("parent_name", parent_name);
        // Both the error and the response paths hide the progress bar before doing anything else.
        showProgressBar(true);
        // school_id is passed again as postString's own argument, besides kid in param.
        Okhttp.postString(true, school_id, ConstantUrl.SUBMINT_STUDENT_INFO_URL, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showProgressBar(false);
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    if (response_json.optInt("code") == 0) {
                        showToast("提交成功");
                        // EventBus subscribers receive AddBabyEvent, and then the activity closes
                        // after a 500 ms delay posted through HandlerUtil.
                        EventBus.getDefault().post(new AddBabyEvent());
                        HandlerUtil.getInstance(AgainSubmitCheckActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);

                    } else {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    // A parse failure here is only printed; the progress bar is already hidden and
                    // the activity stays open.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 显示家长信息
     */
    private void getPatriarchInfo() {
        // Loads the rejected request by id and prefills every field, including the ids, so
        // resubmitting needs no new picks.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("id", id);
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.GET_APPROVE_INFO_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                // On error the progress bar is hidden and the form stays empty, with every id
                // still blank.
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressBar();
                try {
                    JSONObject result_json = new JSONObject(response);
                    if (result_json.optInt("code") == 0) {
                        String data = result_json.optString("data");
                        BabyApproveInfoBean bean = JsonUtil.json2pojo(data, BabyApproveInfoBean.class);
                        if (bean != null) {
                            et_school_name.setText(bean.getSchool_name());
                            // Ids become strings by concatenation, e.g. a kid of 12 gives
                            // school_id "12"; with these ids filled, the class and student pickers
                            // open without a new school pick.
                            school_id = bean.getKid() + "";
                            et_baby_name.setText(bean.getStudent_name());
                            student_name = bean.getStudent_name();
                            student_id = bean.getStudent_id() + "";
                            et_class_name.setText(bean.getClass_name());
                            class_id = bean.getClass_id() + "";
                            et_relation.setText(bean.getRelation());
                            et_your_name.setText(bean.getParent_name());
                            // The rejection reason is shown with a fixed label and is for display
                            // only.
                            et_content.setText("拒绝原因：" + bean.getVerify_reason());
                            et_student_id.setText(bean.getStudent_no());//学号
                        }
                    } else {
                        showToast(result_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
