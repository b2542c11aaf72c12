/*
 * Shows one student's attendance for today and lets the user open the attendance history.
 * startActivity packs seven strings into the Intent, and initData reads them back into fields that
 * the network callbacks and the header button later use. initData fills the header either from
 * those extras or through getBabyInfo, then starts getDaKa and getKaoqinInfo without waiting for
 * either. getDaKa saves the schedule times on the MyApplication singleton, while getKaoqinInfo
 * picks one of three panels from the response type and fills it through showKaoqinUI or
 * showLeaveUI.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.BabyInfoBean;
import com.dorlatec.patriarch.bean.KaoqinAMBean;
import com.dorlatec.patriarch.bean.KaoqinLeaveBean;
import com.dorlatec.patriarch.bean.KaoqinPMBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.utils.TimeUtil;
import com.zj.public_lib.view.HeaderLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 宝宝当前考勤
 */
public class BabyCurrentKaoqinActivity extends BaseSwipeActivity{



    /**
     * These view fields are package-private so that BabyCurrentKaoqinActivity$$ViewInjector, in
     * the same package, can assign them by id and null them in reset.
     */
    @InjectView(R.id.iv_head_pic)
    ImageView iv_head_pic;
    @InjectView(R.id.tv_class_name)
    TextView tv_class_name;
    @InjectView(R.id.tv_teacher)
    TextView tv_teacher;
    @InjectView(R.id.tv_boby_name)
    TextView tv_boby_name;
    @InjectView(R.id.tv_am_time)
    TextView tv_am_time;
    @InjectView(R.id.tv_am)
    TextView tv_am;
    @InjectView(R.id.tv_pm)
    TextView tv_pm;
    @InjectView(R.id.tv_am_status)
    TextView tv_am_status;
    @InjectView(R.id.tv_pm_time)
    TextView tv_pm_time;
    @InjectView(R.id.tv_pm_status)
    TextView tv_pm_status;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.iv_am_status)
    ImageView iv_am_status;
    @InjectView(R.id.iv_pm_status)
    ImageView iv_pm_status;
    /**
     * Only its background color changes, in showKaoqinUI, where it follows the highlighted state
     * of the morning marker.
     */
    @InjectView(R.id.v_am_pm_status)
    View v_am_pm_status;
    /**
     * ll_kaoqin_show, ll_leave_show and rl_rest_show are the three panels; getKaoqinInfo makes at
     * most one of them visible, based on the response type.
     */
    @InjectView(R.id.ll_kaoqin_show)
    LinearLayout ll_kaoqin_show;
    @InjectView(R.id.ll_leave_show)
    LinearLayout ll_leave_show;
    @InjectView(R.id.tv_leave_type)
    TextView tv_leave_type;
    @InjectView(R.id.tv_leave_persion)
    TextView tv_leave_persion;
    @InjectView(R.id.tv_leave_bace)
    TextView tv_leave_bace;
    @InjectView(R.id.tv_leave_relation)
    TextView tv_leave_relation;
    @InjectView(R.id.tv_start_time)
    TextView tv_start_time;
    @InjectView(R.id.tv_end_time)
    TextView tv_end_time;
    @InjectView(R.id.tv_am_sign_in_type)
    TextView tv_am_sign_in_type;
    @InjectView(R.id.tv_pm_sign_in_type)
    TextView tv_pm_sign_in_type;
    /**
     * Set from the Intent in initData. kid and student_id go into request parameters and to the
     * history screen; kid is also passed to Okhttp.postString as a separate argument.
     */
    private String student_id;
    private String class_id;
    private String kid;

    /**
     * Header values from the Intent; they are shown only when head_pic is non-empty, otherwise
     * getBabyInfo fills the header.
     */
    private String student_name;
    private String head_pic;
    private String class_name;
    private String teacher_name;
    @InjectView(R.id.rl_rest_show)
    RelativeLayout rl_rest_show;


    /**
     * Each value is stored under the key that initData reads back, so a key renamed here must be
     * renamed there too.
     */
    public static void startActivity(Context ctx, String student_id, String class_id, String kid,
                                     String student_name, String head_pic, String class_name, String teacher_name){

        ctx.startActivity(new Intent(ctx, BabyCurrentKaoqinActivity.class)
        .putExtra("kid", kid)
                .putExtra("class_id", class_id)
                .putExtra("head_pic", head_pic)
                .putExtra("student_name", student_name)
                .putExtra("class_name", class_name)
                .putExtra("teacher_name", teacher_name)
        .putExtra("student_id", student_id));
    }



    @Override
    protected int getLayoutId() {
        // This layout must contain every id the injector looks up, or binding fails with an
        // exception.
        return R.layout.activity_baby_current_kaoqin;
    }

    @Override
    protected void initView() {
        // The right-hand text opens KaoqinRecordActivity. kid and student_id are read when the
        // click happens, so they carry the values initData stored.
        initTopBarForRightTextGray("宝宝今日考勤", "考勤记录", new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {

                //考勤记录
                KaoqinRecordActivity.startActivity(BabyCurrentKaoqinActivity.this,BabyCurrentKaoqinActivity.this.kid,
                        BabyCurrentKaoqinActivity.this.student_id);

            }
        });
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        // getStringExtra gives null for any extra that was not supplied.
        student_id = getIntent().getStringExtra("student_id");
        class_id = getIntent().getStringExtra("class_id");
        student_name = getIntent().getStringExtra("student_name");
        head_pic = getIntent().getStringExtra("head_pic");
        class_name = getIntent().getStringExtra("class_name");
        teacher_name = getIntent().getStringExtra("teacher_name");
        kid = getIntent().getStringExtra("kid");

        // TextUtils.isEmpty is true for both null and "". In that case the class and teacher
        // extras are ignored and the header waits for getBabyInfo; otherwise it is filled straight
        // from the extras.
        if(TextUtils.isEmpty(head_pic)){

            getBabyInfo();
        } else{

            ImageLoader.disPlayCircleImage(this, head_pic, iv_head_pic);
            this.tv_class_name.setText("班级: "+class_name);
            this.tv_teacher.setText("老师: "+teacher_name);
            this.tv_boby_name.setText(student_name);
        }



        // Both requests start at once. Neither callback reads what the other writes, so the order
        // in which they complete does not matter here.
        getDaKa();
        getKaoqinInfo();

    }

    /**
     * 获取到宝宝信息
     */
    public void getBabyInfo(){

        // Only student_id is sent, through the postString overload that takes no kid argument.
        HashMap<String, String> map = new HashMap<>();
        map.put("student_id", student_id);
        Okhttp.postString(true, ConstantUrl.GET_BABY_INFO_URL, map, new Okhttp.CallBac() {
            @Override
            public void onError(Call request, ApiException e, int code) {
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    Logutil.e("dev ========= "+response_json.optString("data"));
                    // code 0 marks success. The data string must be non-empty and not "[]",
                    // because an empty array would not map to a BabyInfoBean. On success the class
                    // and teacher lines are cleared and only the picture and name are shown.
                    if(response_json.optInt("code") == 0){
                        if(!TextUtils.isEmpty(response_json.optString("data")) && !"[]".equals(response_json.optString("data"))){
                            BabyInfoBean infoBean = JsonUtil.json2pojo(response_json.optString("data"), BabyInfoBean.class);
                            ImageLoader.disPlayCircleImage(BabyCurrentKaoqinActivity.this, infoBean.getPicture(), BabyCurrentKaoqinActivity.this.iv_head_pic);
                            BabyCurrentKaoqinActivity.this.tv_class_name.setText("");
                            BabyCurrentKaoqinActivity.this.tv_teacher.setText("");
                            BabyCurrentKaoqinActivity.this.tv_boby_name.setText(infoBean.getName());
                        }
                    }
                } catch (Exception e){
                }
            }
        });
    }

    //获取打卡时间
    private void getDaKa(){
        // The parameter map is empty; kid reaches the request only through the separate argument
        // to postString.
        Map<String, String> paramMap = new HashMap<>();
        Okhttp.postString(true, kid, ConstantUrl.GET_DA_KA_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call request, ApiException e, int code) {
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String response, int code) {
                try{
                    JSONObject result_json = new JSONObject(response);
                    int status = result_json.optInt("code");
                    if(status == 0){
                        //获取考勤时间
                        JSONObject jsonObject=result_json.optJSONObject("data");
                        // optString returns "" for a missing key, so absent times are stored as
                        // empty strings. If data itself is absent, jsonObject is null, and the
                        // NullPointerException lands in the catch below.
                        String am_start=jsonObject.optString("am_start");
                        String am_end=jsonObject.optString("am_end");
                        String pm_start=jsonObject.optString("pm_start");
                        String pm_end=jsonObject.optString("pm_end");
                        // The four times are kept on the MyApplication singleton; nothing in this
                        // class reads them back.
                        MyApplication.getInstance().setam_end(am_end);
                        MyApplication.getInstance().setam_start(am_start);
                        MyApplication.getInstance().setpm_end(pm_end);
                        MyApplication.getInstance().setpm_start(pm_start);
                    }else{
                        showToast(result_json.optString("msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取考勤信息
     */
    private void getKaoqinInfo(){

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("kid", kid);
        paramMap.put("student_id", student_id);
        // The progress bar shown here is hidden in both onError and onResponse. In onResponse it
        // is hidden before parsing, so it still goes away when parsing throws.
        showProgressBar(true);
        Okhttp.postString(true, kid, ConstantUrl.GET_KAOQIN_INFO_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call request, ApiException e, int code) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int code) {
                hideProgressBar();
                try{
                    JSONObject result_json = new JSONObject(response);
                    if(result_json.optInt("code") == 0){
                        JSONObject data_json = result_json.optJSONObject("data");
                        // type 1 shows the attendance panel, 2 the rest-day panel and 3 the leave
                        // panel. Any other value changes no visibility, so the layout's defaults
                        // stay.
                        if(data_json.optInt("type") == 1){
                            /**
                             * 如果是今天上课就要显示考勤UI
                             */
                            rl_rest_show.setVisibility(View.GONE);
                            ll_kaoqin_show.setVisibility(View.VISIBLE);
                            ll_leave_show.setVisibility(View.GONE);
                        } else if(data_json.optInt("type") == 2){
                            /**
                             * 今天放假
                             */
                            rl_rest_show.setVisibility(View.VISIBLE);
                            ll_kaoqin_show.setVisibility(View.GONE);
                            ll_leave_show.setVisibility(View.GONE);
                        } else if(data_json.optInt("type") == 3){
                            /**
                             * 如果是请假显示请假的UI
                             */
                            rl_rest_show.setVisibility(View.GONE);
                            ll_kaoqin_show.setVisibility(View.GONE);
                            ll_leave_show.setVisibility(View.VISIBLE);
                        }

                        // data_content is the same data field read as a string; only the leave
                        // branch maps it into a bean.
                        int type = data_json.optInt("type");
                        String data_content = data_json.optString("data");
                        if(type == 1){
                            //上课的
                            JSONObject data_am_pm  = data_json.optJSONObject("data");
                            String amTime = data_am_pm.optString("AMTime");//上课时间
                            String pmTime = data_am_pm.optString("PMTime");//放学时间
                            String amData_content = data_am_pm.optString("AMData");//上午打卡信息
                            String pmData_content = data_am_pm.optString("PMData");//下午打卡信息
                            KaoqinAMBean kaoqinAMBean = null;
                            KaoqinPMBean kaoqinPMBean = null;
                            // An empty or "[]" record means no check-in yet. The bean then stays
                            // null, and showKaoqinUI falls back to time-based messages.
                            if(!TextUtils.isEmpty(amData_content) && !"[]".equals(amData_content)){
                                kaoqinAMBean = JsonUtil.json2pojo(amData_content, KaoqinAMBean.class);
                            }

                            if(!TextUtils.isEmpty(pmData_content) && !"[]".equals(pmData_content)){
                                kaoqinPMBean = JsonUtil.json2pojo(pmData_content, KaoqinPMBean.class);
                            }

                            showKaoqinUI(amTime, pmTime, kaoqinAMBean, kaoqinPMBean);
                        } else if(type == 2){
                            //没上课，是休息日

                        } else if(type == 3){
                            //请假
                            KaoqinLeaveBean kaoqinLeaveBean = JsonUtil.json2pojo(data_content, KaoqinLeaveBean.class);
                            showLeaveUI(kaoqinLeaveBean);
                        }


                    }
                    else{
                        showToast(result_json.optString("msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示考勤UI
     */
    private  void showKaoqinUI(String amTime, String pmTime, KaoqinAMBean kaoqinAMBean, KaoqinPMBean kaoqinPMBean)
    {

        // Each range must have the form start~end. For example, "A~B" gives start "A" and end "B".
        // A value without "~" has no index 1, and the resulting exception is caught in
        // getKaoqinInfo.
        String am_start = amTime.split("~")[0];
        String pm_start = pmTime.split("~")[0];
        String am_end = amTime.split("~")[1];
        String pm_end = pmTime.split("~")[1];

        // These four flags, from TimeUtil.equalTime on each boundary, decide which side is
        // highlighted and which waiting or warning message appears when no record exists.
        boolean isShowAmStart = TimeUtil.equalTime(am_start);
        boolean isShowPmStart = TimeUtil.equalTime(pm_start);
        boolean isShowAmEnd = TimeUtil.equalTime(am_end);
        boolean isShowPmEnd = TimeUtil.equalTime(pm_end);

        tv_am_time.setText(am_start);
        tv_pm_time.setText(pm_start);

        //默认
        iv_am_status.setImageResource(R.drawable.shape_am_pm_normal);
        v_am_pm_status.setBackgroundColor(Color.parseColor("#9D9D9D"));
        iv_pm_status.setImageResource(R.drawable.shape_am_pm_normal);
        tv_am_time.setTextColor(Color.parseColor("#9D9D9D"));
        tv_am.setTextColor(Color.parseColor("#9D9D9D"));
        tv_pm.setTextColor(Color.parseColor("#9D9D9D"));
        tv_pm_time.setTextColor(Color.parseColor("#9D9D9D"));
        tv_am_sign_in_type.setText("");
        tv_pm_sign_in_type.setText("");


        // Only the morning side is highlighted, and the afternoon side is forced back to default.
        if(isShowAmStart){
            tv_am_time.setTextColor(getResources().getColor(R.color.main_color));
            tv_am.setTextColor(getResources().getColor(R.color.main_color));
            tv_pm.setTextColor(Color.parseColor("#9D9D9D"));
            tv_pm_time.setTextColor(Color.parseColor("#9D9D9D"));
            iv_am_status.setImageResource(R.drawable.shape_am_pm_select);
            v_am_pm_status.setBackgroundColor(getResources().getColor(R.color.main_color));
            iv_pm_status.setImageResource(R.drawable.shape_am_pm_normal);
        }

        // Checked after the morning block, so when both start flags are true this block wins and
        // every element is highlighted.
        if(isShowPmStart){
            tv_am_time.setTextColor(getResources().getColor(R.color.main_color));
            tv_am.setTextColor(getResources().getColor(R.color.main_color));
            tv_pm.setTextColor(getResources().getColor(R.color.main_color));
            tv_pm_time.setTextColor(getResources().getColor(R.color.main_color));
            iv_am_status.setImageResource(R.drawable.shape_am_pm_select);
            v_am_pm_status.setBackgroundColor(getResources().getColor(R.color.main_color));
            iv_pm_status.setImageResource(R.drawable.shape_am_pm_select);
        }




        // A record shows the arrival time from getHMS of created_at. bookedway 1 and 2 choose
        // their own labels, and every other value falls to the third label.
        if(kaoqinAMBean != null){
            Logutil.e("dev ======================"+kaoqinAMBean.getCreated_at());
            tv_am_status.setText("已到校:"+TimeUtil.getHMS(kaoqinAMBean.getCreated_at()));
            if(kaoqinAMBean.getBookedway()==1){
                tv_am_sign_in_type.setText("校车上签到");
            }else if(kaoqinAMBean.getBookedway()==2){
                tv_am_sign_in_type.setText("校门口签到");
            }else{
                tv_am_sign_in_type.setText("老师补签到");
            }
        } else{
            // Without a record: start and end flags both true give the warning in a different
            // color; the start flag alone gives the waiting text; with no start flag the
            // not-yet-time text is shown.
            if (isShowAmStart){
                if(isShowAmEnd){
                    tv_am_status.setTextColor(Color.parseColor("#FF5C48"));
                    tv_am_status.setText("您的宝宝未到学校,请联系老师核实!");
                } else{
                    tv_am_status.setText("待到校");
                }
            } else{
                tv_am_status.setText("没到上学时间");
            }
        }

        // The afternoon follows the same rules as the morning, using the leave time and the
        // afternoon flags.
        if(kaoqinPMBean != null){
            tv_pm_status.setText("已离校:"+TimeUtil.getHMS(kaoqinPMBean.getCreated_at()));
            if(kaoqinPMBean.getBookedway()==1){
                tv_pm_sign_in_type.setText("校车上签到");
            }else if(kaoqinPMBean.getBookedway()==2){
                tv_pm_sign_in_type.setText("校门口签到");
            }else{
                tv_pm_sign_in_type.setText("老师补签到");
            }
        } else{
            if(isShowPmStart){
                if(isShowPmEnd){
                    tv_pm_status.setText("您的宝宝未离学校,请联系老师核实!");
                    tv_pm_status.setTextColor(Color.parseColor("#FF5C48"));
                } else{
                    tv_pm_status.setText("待离校");
                }
            } else{
                tv_pm_status.setText("没到放学时间");
            }
        }
    }

    /**
     * 显示请假的UI
     */
    private void showLeaveUI(KaoqinLeaveBean kaoqinLeaveBean)
    {

        // A null bean leaves every leave field with its earlier text.
        if(kaoqinLeaveBean != null){
            tv_leave_bace.setText(kaoqinLeaveBean.getReason());
            tv_leave_relation.setText(kaoqinLeaveBean.getRelation());
            tv_leave_persion.setText(kaoqinLeaveBean.getHouseholder());
            tv_leave_type.setText(kaoqinLeaveBean.getType());
            tv_start_time.setText(kaoqinLeaveBean.getStart_time());
            tv_end_time.setText(kaoqinLeaveBean.getEnd_time());
        }
    }
}
