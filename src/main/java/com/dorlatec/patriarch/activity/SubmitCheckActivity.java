/*
 * Collects a parent's request to link a child: the user picks a school, then a class, then a child
 * from three drop-down lists, fills in the child's student number, their relation and their own
 * name, and submits. Schools are fetched once in initData; classes and children are fetched each
 * time their popup builds its content, using the school and class chosen before. The three ids
 * start empty and hold the selection state: picking a school clears class and child, picking a
 * class clears the child, and the click handlers refuse to open a later list or submit until the
 * earlier ids are set. A successful submit posts AddBabyEvent and closes the screen.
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

public class SubmitCheckActivity extends BaseNOBarSwipeActivity implements
        CommonPopupWindow.ViewInterface {

    /**
     * The three et_ fields typed TextView show the picked name and open a popup when tapped; the
     * three EditText fields are free input read only at submit.
     */
    @InjectView(R.id.et_school_name)
    TextView et_school_name;
    @InjectView(R.id.et_class_name)
    TextView et_class_name;
    @InjectView(R.id.et_baby_name)
    TextView et_baby_name;
    @InjectView(R.id.et_student_id)
    EditText et_student_id;
    @InjectView(R.id.et_relation)
    EditText et_relation;
    @InjectView(R.id.et_your_name)
    EditText et_your_name;
    @InjectView(R.id.rl_select_school)
    RelativeLayout rl_select_school;
    @InjectView(R.id.rl_select_class)
    RelativeLayout rl_select_class;
    @InjectView(R.id.rl_select_baby_name)
    RelativeLayout rl_select_baby_name;
    /**
     * Each arrow is set to the up icon when its popup opens and back to the down icon in that
     * popup's dismiss listener.
     */
    @InjectView(R.id.iv_school_direction)
    ImageView iv_school_direction;
    @InjectView(R.id.iv_class_direction)
    ImageView iv_class_direction;
    @InjectView(R.id.iv_student_direction)
    ImageView iv_student_direction;

    /**
     * Each field is replaced by a new window every time its popup opens; the null-or-not-showing
     * checks in the click handlers read the latest one.
     */
    private CommonPopupWindow schoolPopupWindow, classPopupWindow, studentPopupWindow;
    /**
     * These lists are handed to the adapters, and the item click handlers index into them by
     * position, so their order must match what the list shows.
     */
    private ArrayList<SchoolBean> schools = new ArrayList<>();
    private ArrayList<ClasssBean> classs = new ArrayList<>();
    private ArrayList<SubmitStudentBean> students = new ArrayList<>();
    /**
     * Set only when a child is picked, and sent as k_name at submit.
     */
    private String student_name;
    /**
     * An empty string means "not chosen"; every guard tests these with TextUtils.isEmpty, and ids
     * are stored as the text of the bean id, e.g. id 12 becomes "12".
     */
    private String school_id = "",
            class_id = "",
            student_id = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_check;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loads schools up front so the school popup has data; classes and children depend on a
        // selection and are fetched later.
        getSchools();
    }

    @OnClick(R.id.ll_finish)
    public void ll_finish(){
        finish();
    }

    @OnClick(R.id.et_school_name)
    public void et_school_name(){
        // Builds a new popup only when none exists yet or the last one was dismissed, so tapping
        // the row while the list is open does nothing.
        if (schoolPopupWindow == null || !schoolPopupWindow.isShowing()) {
            iv_school_direction.setImageResource(R.drawable.a_up_icon);
            showSchoolPop(rl_select_school);
        }

    }

    @OnClick(R.id.et_class_name)
    public void et_class_name(){
        // Classes are fetched per school, so the class list cannot open before a school is picked;
        // a prompt asks for one instead.
        if (TextUtils.isEmpty(school_id)){
            showToast("请选择学校");
        }else {
            if (classPopupWindow == null || !classPopupWindow.isShowing()) {
                iv_class_direction.setImageResource(R.drawable.a_up_icon);
                showClassPop(rl_select_class);
            }
        }
    }

    @OnClick(R.id.et_baby_name)
    public void et_baby_name(){
        // Checks run in dependency order: with no school chosen, the school prompt shows even if
        // class_id is also empty.
        if (TextUtils.isEmpty(school_id)){
            showToast("请选择学校");
        }else if (TextUtils.isEmpty(class_id)){
            showToast("请选择班级");
        }else {
            if (studentPopupWindow == null || !studentPopupWindow.isShowing()) {
                iv_student_direction.setImageResource(R.drawable.a_up_icon);
                showStudentPop(rl_select_baby_name);
            }
        }
    }

    public static void startActivity(Context mContext){
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as the application
        // context.
        mContext.startActivity(new Intent(mContext, SubmitCheckActivity.class).
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void showSchoolPop(View view) {
        // A MeasureSpec of 0 means UNSPECIFIED, so the row reports its own preferred width, which
        // becomes the popup width to line the list up under the row.
        view.measure(0, 0);
        int measuredWidth = view.getMeasuredWidth();
        Logutil.e("zed ===measuredWidth====" + measuredWidth);
        // This activity is the ViewInterface, and its getChildView fills the list for the layout
        // id set here from the preloaded schools.
        schoolPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_down_submint_school)
                .setWidthAndHeight(measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        // Shown one pixel below the row; the dismiss listener set next restores the down arrow
        // whether the popup closes after a pick or after an outside touch.
        schoolPopupWindow.showAsDropDown(view, 0, 1, Gravity.CENTER);
        schoolPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_school_direction.setImageResource(R.drawable.a_down_icon);
            }
        });
    }

    public void showClassPop(View view) {
        // Same sizing and setup as the school popup; the class rows come from getClasss when
        // getChildView receives this layout.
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

    public void showStudentPop(View view) {
        view.measure(0, 0);
        int measuredWidth = view.getMeasuredWidth();
        // Same pattern again; getStudent fills this popup using class_id and school_id.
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

    public void getSchools() {
        // Network errors show the exception's display message, and a code other than 0 shows the
        // msg field; optInt returns 0 when code is missing, so such a body takes the success
        // branch.
        Okhttp.CallBac mCallBac = new Okhttp.CallBac() {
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
                        // Appends to schools, which starts empty and is loaded only from initData,
                        // so it is filled once.
                        schools.addAll(schoolBeen);
                    } else {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The reply arrives asynchronously; a school popup opened before it builds its adapter
        // over whatever schools holds at that moment.
        Okhttp.get(true, ConstantUrl.GET_ALL_SCHOOL_URL, null, mCallBac);
    }

    public void getClasss(final View view) {
        // The body has no fields; the school goes to postString as the school_id argument at the
        // end instead.
        Map<String, String> param = new HashMap<>();
        Okhttp.CallBac mCallBac = new Okhttp.CallBac() {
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
                        // An empty data array leaves the popup's list without an adapter and shows
                        // a prompt that the school has no classes.
                        if (classs.size() != 0) {
                            ListView listView_class = (ListView) view.findViewById(R.id.listview);
                            final ApproveClassAdapter mAdapter_class = new ApproveClassAdapter(SubmitCheckActivity.this, classs);
                            listView_class.setAdapter(mAdapter_class);
                            listView_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Picking a class stores its id and clears the chosen child,
                                    // since children are listed per class; switching from class 3
                                    // to class 5 empties student_id, so submit asks for a child
                                    // again.
                                    et_class_name.setText(classs.get(position).getClass_name());
                                    class_id = classs.get(position).getId() + "";
                                    /*切换班级时，置空学生*/
                                    et_baby_name.setText("");
                                    student_id = "";
                                    if (classPopupWindow != null) {
                                        classPopupWindow.dismiss();
                                    }
                                }
                            });
                        } else {
                            showToast("该幼儿园没有班级");
                        }
                    } else {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    // Any parse failure, such as data that is not a JSON array, gets the same
                    // prompt as an empty class list.
                    showToast("该幼儿园没有班级");
                    e.printStackTrace();
                }
            }
        };
        // Runs before the request is sent, so the reply's addAll starts from an empty list and
        // classes of a previously chosen school are dropped.
        classs.clear();
        Okhttp.postString(true, school_id, ConstantUrl.GET_SCHOOL_ALL_CLASS_URL, param, mCallBac);
    }

    public void getStudent(final View view) {
        Map<String, String> param = new HashMap<>();
        // Both ids are set when this runs, because et_baby_name checks them before opening the
        // popup; the school id goes under the kid key.
        param.put("class_id", class_id);
        param.put("kid", school_id);
        param.put("field", "id,name");
        Okhttp.CallBac mCallBac = new Okhttp.CallBac() {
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
                            ListView listView_student = (ListView) view.findViewById(R.id.listview);
                            final ApproveStudentAdapter mAdapter_student = new ApproveStudentAdapter(SubmitCheckActivity.this, students);
                            listView_student.setAdapter(mAdapter_student);
                            listView_student.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The name is kept apart from student_id because submit sends
                                    // it as k_name.
                                    student_name = students.get(position).getName();
                                    et_baby_name.setText(students.get(position).getName());
                                    student_id = students.get(position).getId() + "";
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
                    showToast("该班级没有学生");
                    e.printStackTrace();
                }
            }
        };
        // Cleared before each request, as classs is in getClasss, so children of an earlier class
        // do not stay in the list.
        students.clear();
        Okhttp.postString(true, ConstantUrl.GET_SCHOOL_ALL_STUDENT_URL, param, mCallBac);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Dispatches on the layout id of the popup being built: the school list is filled at once
        // from schools, while the class and student layouts start a request whose callback fills
        // the list.
        switch (layoutResId) {
            case R.layout.popup_down_submint_school:
                ListView listView = (ListView) view.findViewById(R.id.listview);
                final ApproveSchoolAdapter mAdapter = new ApproveSchoolAdapter(this, schools);
                listView.setAdapter(mAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        et_school_name.setText(schools.get(position).getName());
                        // A new school invalidates class and child, so both ids and labels are
                        // emptied; the next class popup then fetches classes for the new
                        // school_id.
                        school_id = schools.get(position).getId() + "";
                        /*切换学校时，置空班级和学生*/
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
            case R.layout.popup_down_submint_class:
                getClasss(view);
                break;
            case R.layout.popup_down_submint_student:
                getStudent(view);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_submint)
    public void submint(){
        // Validation stops at the first missing value, pickers first and then the text fields, so
        // each tap shows one prompt; input is trimmed, so a relation of only spaces counts as
        // empty.
        if (TextUtils.isEmpty(school_id)) {
            showToast("请选择学校");
        } else if (TextUtils.isEmpty(class_id)) {
            showToast("请选择班级");
        } else if (TextUtils.isEmpty(student_id)) {
            showToast("请选择宝宝");
        } else {
            String student_num = et_student_id.getText().toString().trim();
            if (TextUtils.isEmpty(student_num)) {
                showToast("请填写宝宝学籍号");
            } else {
                String relation = et_relation.getText().toString().trim();
                if (TextUtils.isEmpty(relation)) {
                    showToast("请填写您与宝宝的关系");
                } else {
                    String your_name = et_your_name.getText().toString().trim();
                    if (TextUtils.isEmpty(your_name)) {
                        showToast("请填写您的真实姓名");
                    } else {
                        // student_id is set only together with student_name, so a current name is
                        // present whenever this line is reached.
                        submintStudentInfo(relation, student_num, student_name, your_name);
                    }
                }
            }
        }
    }

    /**
     * The call passes relation, student number, child name and parent name in this order; each
     * value goes under the key fixed below.
     */
    public void submintStudentInfo(String relation, String student_no, String k_name, String parent_name) {
        Map<String, String> params = new HashMap<>();
        Okhttp.CallBac mCallBac = new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                // The progress bar shown before the request is hidden in both callbacks before any
                // parsing, so a parse exception still leaves it hidden.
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
                        // Any AddBabyEvent subscriber on the default EventBus is notified; finish
                        // then runs 500 ms later through the handler rather than at once, so the
                        // screen stays up briefly after the success toast.
                        EventBus.getDefault().post(new AddBabyEvent());
                        HandlerUtil.getInstance(SubmitCheckActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        params.put("kid", school_id);
        params.put("class_id", class_id);
        params.put("relation", relation);
        params.put("student_id", student_id);
        params.put("student_no", student_no);
        params.put("k_name", k_name);
        params.put("parent_name", parent_name);
        showProgressBar(true);
        // school_id goes both under the kid key and as the extra postString argument, the same way
        // getClasss sends it.
        Okhttp.postString(true, school_id, ConstantUrl.SUBMINT_STUDENT_INFO_URL, params, mCallBac);
    }
}
