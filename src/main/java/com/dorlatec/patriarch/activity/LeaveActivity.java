/*
 * Lets a user file a leave request for one student and open that student's leave history. initData
 * reads the student and class details from the launching intent, fills the header views, starts a
 * school request and loads the four leave types into leaveCause. Clicking the type row opens a
 * dropdown popup whose list getChildView fills from leaveCause. The two date rows open DatePickers
 * that write "year-month-day" text into the start or end label. submint checks the four inputs in
 * order, then submintLeave posts them with class_id, student_id and kid, and on success closes the
 * screen after a short delay.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.LeaveCauseAdapter;
import com.dorlatec.patriarch.bean.SchoolBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.event.AddBabyEvent;
import com.dorlatec.patriarch.utils.HandlerUtil;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseNOBarSwipeActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.utils.TimeUtil;
import com.zj.public_lib.view.pop.CommonPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LeaveActivity extends BaseNOBarSwipeActivity implements CommonPopupWindow.ViewInterface {


    /**
     * These view fields are filled by LeaveActivity$$ViewInjector and stay null until injection
     * has run.
     */
    @InjectView(R.id.iv_head_pic)
    ImageView iv_head_pic;
    @InjectView(R.id.tv_class_name)
    TextView tv_class_name;
    @InjectView(R.id.tv_teacher)
    TextView tv_teacher;
    @InjectView(R.id.tv_boby_name)
    TextView tv_boby_name;
    @InjectView(R.id.et_leave_type)
    TextView tv_leave_type;
    @InjectView(R.id.tv_leave_start_time)
    TextView tv_leave_start_time;
    @InjectView(R.id.tv_leave_end_time)
    TextView tv_leave_end_time;
    @InjectView(R.id.et_leave_bace)
    EditText et_leave_bace;

    @InjectView(R.id.rl_select_type)
    RelativeLayout rl_select_type;
    @InjectView(R.id.rl_select_start_time)
    RelativeLayout rl_select_start_time;
    @InjectView(R.id.rl_select_end_time)
    RelativeLayout rl_select_end_time;


    /**
     * The next four values are read from intent extras in initData and are used only for the
     * header display.
     */
    private String head_pic;
    private String class_name;
    private String teacher_name;
    private String student_name;
    /**
     * The leave type choices shown in the popup. An item's position in the list indexes this list
     * directly, so its order is the display order.
     */
    private ArrayList<String> leaveCause=new ArrayList<>();
    /**
     * Stays null until the type row is first clicked. Each showLeaveTypePop call builds a new
     * popup and replaces this one.
     */
    private CommonPopupWindow leaveTypePopupWindow;
    private String school_id = "";
    /**
     * The "" defaults are overwritten in initData by getStringExtra, which returns null when the
     * extra is absent. These values go to the server unchanged.
     */
    private String class_id = "";
    private String student_id = "";
    /**
     * Passed unchanged to Okhttp.postString for the submit request and to LeaveRecordActivity.
     */
    private String kid;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra keys must match those written by startActivity below. A missing key gives null
        // here.
        student_id =getIntent().getStringExtra("student_id");
        class_id = getIntent().getStringExtra("class_id");
        student_name =getIntent().getStringExtra("student_name");
        head_pic = getIntent().getStringExtra("head_pic");
        class_name = getIntent().getStringExtra("class_name");
        teacher_name =getIntent().getStringExtra("teacher_name");
        kid = getIntent().getStringExtra("kid");

        ImageLoader.disPlayCircleImage(this, head_pic, iv_head_pic);
        // Concatenation shows a missing class_name or teacher_name as the text "null".
        tv_class_name.setText("班级: " + class_name);
        tv_teacher.setText("老师: " + teacher_name);
        tv_boby_name.setText(student_name);
        // The request runs asynchronously. Its result does not gate any other step in this
        // activity.
        getSchools();

        // Filled after getSchools is called, but before the user can open the popup, so the list
        // is never empty when shown.
        leaveCause.add("病假");
        leaveCause.add("事假");
        leaveCause.add("丧假");
        leaveCause.add("其他");

    }

    @OnClick(R.id.ll_finish)
    public void ll_finish() {
        finish();
    }

    @OnClick(R.id.ll_leave_record)
    public void ll_leave_record() {
        LeaveRecordActivity.startActivity(this,kid,student_id);
    }

    @OnClick(R.id.rl_select_type)
    public void rl_select_type() {
        // Opens a new popup only when none exists or the last one is no longer showing, so a
        // second tap while it is open does nothing.
        if (leaveTypePopupWindow == null || !leaveTypePopupWindow.isShowing()) {
            showLeaveTypePop(rl_select_type);
        }
    }

    @OnClick(R.id.rl_select_start_time)
    public void rl_select_start_time() {
        // Today's date is the initial selection. The selectable range runs from January 1 of last
        // year to December 31 of next year; for current year Y, that is Y-1-1-1 through Y+1-12-31.
        int year = TimeUtil.getYear();
        int day = TimeUtil.getDay();
        int month = TimeUtil.getMonth();
        DatePicker picker = new DatePicker(this);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(year - 1, 1, 1);
        picker.setRangeEnd(year + 1, 12, 31);
        picker.setSelectedItem(year, month, day);
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's year, month and day strings are joined with "-". This label text is
                // what submint later sends as start_time.
                tv_leave_start_time.setText(year + "-" + month + "-" + day);
            }
        });
        // Each time a wheel moves, the title shows the current combination and that combination is
        // selected again. The strings are parsed with Integer.parseInt, so they must be plain
        // digits.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                Logutil.e("dev == 年" + year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                picker.setSelectedItem(Integer.parseInt(year), Integer.parseInt(picker.getSelectedMonth()), Integer.parseInt(picker.getSelectedDay()));

            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                Logutil.e("dev == 月" + picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                picker.setSelectedItem(Integer.parseInt(picker.getSelectedYear()), Integer.parseInt(month), Integer.parseInt(picker.getSelectedDay()));

            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                Logutil.e("dev == 月" + picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                picker.setSelectedItem(Integer.parseInt(picker.getSelectedYear()), Integer.parseInt(picker.getSelectedMonth()), Integer.parseInt(day));
            }
        });
        picker.show();

    }

    /**
     * Same picker set-up as rl_select_start_time, except that the chosen date goes into
     * tv_leave_end_time.
     */
    @OnClick(R.id.rl_select_end_time)
    public void rl_select_end_time() {
        int year = TimeUtil.getYear();
        int day = TimeUtil.getDay();
        int month = TimeUtil.getMonth();
        DatePicker picker = new DatePicker(this);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(year - 1, 1, 1);
        picker.setRangeEnd(year + 1, 12, 31);
        picker.setSelectedItem(year, month, day);
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                tv_leave_end_time.setText(year + "-" + month + "-" + day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                Logutil.e("dev == 年" + year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                picker.setSelectedItem(Integer.parseInt(year), Integer.parseInt(picker.getSelectedMonth()), Integer.parseInt(picker.getSelectedDay()));

            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                Logutil.e("dev == 月" + picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                picker.setSelectedItem(Integer.parseInt(picker.getSelectedYear()), Integer.parseInt(month), Integer.parseInt(picker.getSelectedDay()));

            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                Logutil.e("dev == 月" + picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                picker.setSelectedItem(Integer.parseInt(picker.getSelectedYear()), Integer.parseInt(picker.getSelectedMonth()), Integer.parseInt(day));
            }
        });
        picker.show();

    }

    /**
     * The extra keys written here are the ones initData reads back. The argument order differs
     * from the order the extras are put.
     */
    public static void startActivity(Context context, String student_id,String class_id,String kid,String student_name,String head_pic,String class_name,String teacher_name) {
        context.startActivity(new Intent(context, LeaveActivity.class)
                .putExtra("kid",kid)
                .putExtra("class_id", class_id)
                .putExtra("head_pic", head_pic)
                .putExtra("student_name", student_name)
                .putExtra("class_name", class_name)
                .putExtra("teacher_name", teacher_name)
                .putExtra("student_id", student_id));
    }

    /**
     * measure(0, 0) uses an unspecified measure spec, so the view reports its own preferred width.
     * The popup is then given that width, which makes it as wide as the row it drops from.
     */
    public void showLeaveTypePop(View view) {
        view.measure(0, 0);
        int measuredWidth = view.getMeasuredWidth();
        Logutil.e("dev ===measuredWidth====" + measuredWidth);
        leaveTypePopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_leave_cause)
                .setWidthAndHeight(measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .create();
        // Shown just below the anchor row, offset 1 pixel down.
        leaveTypePopupWindow.showAsDropDown(view, 0, 1, Gravity.CENTER);
    }

    public void getSchools() {
        // Sends a GET with no parameters. A response with "code" 0 has its "data" field parsed
        // into SchoolBean objects; any other code shows the server's "msg". A body that is not
        // JSON is only printed as a stack trace.
        Okhttp.get(true, ConstantUrl.GET_ALL_SCHOOL_URL, null, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    int status_code = response_json.optInt("code");

                    if (status_code == 0) {
                            String content = response_json.optString("data");
                        JsonUtil.json2beans(content, SchoolBean.class);
                    } else {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.popup_leave_cause:
                ListView listView = (ListView) view.findViewById(R.id.listview);
                // A new adapter is built over leaveCause each time the popup is created.
                LeaveCauseAdapter mAdapter = new LeaveCauseAdapter(this,leaveCause);
                listView.setAdapter(mAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes leaveCause because the adapter was built from that same
                        // list. The chosen text becomes the leave type, then the popup closes.
                        tv_leave_type.setText(leaveCause.get(position));
                        if (leaveTypePopupWindow != null) {
                            leaveTypePopupWindow.dismiss();
                        }
                    }
                });
                break;
        }
    }

    @OnClick(R.id.tv_submint)
    public void submint(){
        // Every input is trimmed, so text made only of spaces counts as empty.
        String leave_type = tv_leave_type.getText().toString().trim();
        String end_time = tv_leave_end_time.getText().toString().trim();
        String start_time = tv_leave_start_time.getText().toString().trim();
         String leave_cause= et_leave_bace.getText().toString().trim();

        // The checks run in the order type, start time, end time, reason. The first empty one
        // shows its own toast and stops; the request is sent only when all four are non-empty.
        if (TextUtils.isEmpty(leave_type)){
            showToast("请选择请假类型");
        }else if (TextUtils.isEmpty(start_time)){
            showToast("请选择开始时间");
        }else if (TextUtils.isEmpty(end_time)){
            showToast("请选择结束时间");
        }else if (TextUtils.isEmpty(leave_cause)){
            showToast("请假原因不能为空");
        }else {
            submintLeave(leave_type,start_time,end_time,leave_cause);
        }

    }

    public void  submintLeave(String leave_type,String start_time,String end_time,String reason){
        // The date values are sent exactly as the labels show them, in "year-month-day" form.
        Map<String, String> param = new HashMap<>();
        param.put("type", leave_type);
        param.put("class_id", class_id);
        param.put("student_id", student_id);
        param.put("reason", reason);
        param.put("start_time", start_time);
        param.put("end_time", end_time);

        // The progress bar stays visible until one of the two callbacks hides it, and each path
        // hides it before doing anything else.
        showProgressBar(true);
        Okhttp.postString(true, kid, ConstantUrl.SUBMINT_LEAVE_URL, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                showProgressBar(false);
                showToast(e.getDisplayMessage());
             }

            @Override
            public void onResponse(String response, int code) {
          showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    int status_code = response_json.optInt("code");
                    if (status_code == 0) {
                            showToast("提交成功");
                            // Posts an AddBabyEvent to the default EventBus for any registered
                            // subscribers.
                            EventBus.getDefault().post(new AddBabyEvent());
                            // The screen closes 500 ms after the success toast instead of at once.
                            HandlerUtil.getInstance(LeaveActivity.this).postDelayed(new Runnable() {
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
        });
    }
}
