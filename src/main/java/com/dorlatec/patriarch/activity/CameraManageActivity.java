/*
 * Shows a child's class card (photo, class, teacher and name) from intent extras, lists the public
 * cameras for the kid value, and reports how many cameras are bound to the child's class.
 * startActivity packs the extras that initData reads. initData fills the header, sets up the
 * RecyclerView and adapter, then sends two independent POST requests. The public-camera response
 * is appended to datas and pushed into the adapter, while the class-count response only updates
 * tv_status. Tapping a list row opens PublicCameraActivity for that camera, and the class-video
 * row opens ClassCameraActivity for class_id.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.PublicCameraAdapter;
import com.dorlatec.patriarch.bean.PublicTotalBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.ui.BaseNOBarSwipeActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.MyDecoration;
import com.zj.public_lib.utils.MyLinManager;
import com.zj.public_lib.utils.PublicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CameraManageActivity extends BaseNOBarSwipeActivity {
    /**
     * kid is sent as a request parameter, passed as the second argument of Okhttp.postString, and
     * forwarded to both camera screens opened from here.
     */
    private String kid;
    /**
     * Backing list for the adapter; it is only ever appended to, so it holds every batch received
     * since the activity was created.
     */
    private ArrayList<PublicTotalBean> datas=new ArrayList<>();
    private PublicCameraAdapter adapter;
    @InjectView(R.id.iv_head_pic)
    ImageView iv_head_pic;
    @InjectView(R.id.tv_class_name)
    TextView tv_class_name;
    @InjectView(R.id.tv_teacher)
    TextView tv_teacher;
    @InjectView(R.id.tv_boby_name)
    TextView tv_boby_name;
    @InjectView(R.id.tv_status)
    TextView tv_status;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;
    private String class_id;
    private String student_id;
    private String student_name;
    private String head_pic;
    private String class_name;
    private String teacher_name;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_manage;
    }

    @Override
    protected void initView() {



    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getStringExtra returns null for any extra the launcher left out, and string
        // concatenation then shows "null" in the header texts.
        student_id=getIntent().getStringExtra("student_id");
        class_id=getIntent().getStringExtra("class_id");
        student_name=getIntent().getStringExtra("student_name");
        head_pic=getIntent().getStringExtra("head_pic");
        class_name=getIntent().getStringExtra("class_name");
        teacher_name=getIntent().getStringExtra("teacher_name");
        kid=getIntent().getStringExtra("kid");
        ImageLoader.disPlayCircleImage(this,head_pic,iv_head_pic);
         tv_class_name.setText("班级: "+class_name);
         tv_teacher.setText("老师: "+teacher_name);
         tv_boby_name.setText(student_name);


        adapter=new PublicCameraAdapter();
        MyLinManager myLinManager=new MyLinManager(this);
        myLinManager.setScrollEnabled(false);
        recyclerview.setLayoutManager(myLinManager);
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(this,1)));
        adapter.openLoadAnimation();
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which after setNewData is datas;
                // the numeric id is turned into a String with + "".
                PublicTotalBean area=(PublicTotalBean)adapter.getData().get(position);
                PublicCameraActivity.startActivity(CameraManageActivity.this,area.getId()+"",kid);
            }
        });



        // The two requests touch different views and do not depend on each other, so their
        // responses may arrive in either order; only the camera-list request shows the progress
        // bar.
        getPublicCameraList();
        getClassCameraDevice();
    }

    /**
     * Requests the public devices (is_public=1) for kid. On code 0 the data field is parsed into
     * PublicTotalBean items, and any other code shows the server's msg.
     */
    private void getPublicCameraList(){
        Map<String,String> paramMap=new HashMap<>();
        paramMap.put("kid",kid);
        paramMap.put("is_public","1");
        showProgressBar(true);
        Okhttp.postString(true,kid, ConstantUrl.GET_DEVICE_TOTAL_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int id) {
                // The bar is hidden before parsing, so a JSON exception, which is only printed,
                // still leaves it hidden.
                hideProgressBar();
                try{
                    JSONObject result_json=new JSONObject(response);
                    int status=result_json.optInt("code");
                    if (status==0){
                        String data=result_json.optString("data");
                       ArrayList<PublicTotalBean> areas = JsonUtil.json2beans(data, PublicTotalBean.class);
                        datas.addAll(areas);
                        notifyDataSetChanged();
                    }else {
                        showToast(result_json.optString("msg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * An empty list skips setNewData, so an empty response leaves the adapter with the empty data
     * it started with.
     */
    private void notifyDataSetChanged() {
        if (datas.size()!=0){
            adapter.setNewData(datas);
        }
    }

    @OnClick(R.id.ll_finish)
    public  void ll_finish(){

        finish();

    }

    @OnClick(R.id.ll_class_video)
    public void ll_class_video(){
       ClassCameraActivity.startActivity(this,class_id,kid);

    }


    /**
     * Fetches the number of devices bound to class_id. With code 0 and data 3 the status reads
     * "已绑定3个" in the main colour. A zero count, a non-zero code or a parse error all show the
     * unbound text in red. optInt yields 0 for a missing data field, which therefore counts as
     * unbound. onError leaves tv_status as the layout set it.
     */
    private void getClassCameraDevice() {
        Map<String,String> paramMap=new HashMap<>();
        paramMap.put("class_id",class_id);
        paramMap.put("kid",kid);
       Okhttp.postString(true, kid, ConstantUrl.GET_CLASS_CAMERA_NUM_URL, paramMap, new Okhttp.CallBac() {
           @Override
           public void onError(Call call, ApiException e, int id) {
               showToast(e.getDisplayMessage());
           }

           @Override
           public void onResponse(String response, int id) {
               try{
                   JSONObject result_json=new JSONObject(response);
               int status=result_json.optInt("code");
               if (status==0){
                   int num=result_json.optInt("data");
                   if (num!=0){
               tv_status.setText("已绑定"+num+"个");
                   tv_status.setTextColor(getResources().getColor(R.color.main_color));
                   }else {
                   tv_status.setText("未绑定设备");
                   tv_status.setTextColor(getResources().getColor(R.color.red));

               }
                   }else {
                   tv_status.setText("未绑定设备");
                   tv_status.setTextColor(getResources().getColor(R.color.red));

                   }

               }catch (Exception e){
                   tv_status.setText("未绑定设备");
                   tv_status.setTextColor(getResources().getColor(R.color.red));
                   e.printStackTrace();

               }
           }
        });
    }



    /**
     * Parameters come in the order student_id, class_id, kid, student_name, head_pic, class_name,
     * teacher_name, which differs from the order of the putExtra calls. Callers must pass values
     * by position in the parameter list.
     */
    public static void startActivity(Context context,String student_id,String class_id,String kid, String student_name,String head_pic,String class_name,String teacher_name){
        context.startActivity(new Intent(context,CameraManageActivity.class)
                .putExtra("kid",kid).putExtra("class_id",class_id).putExtra("head_pic",head_pic)
        .putExtra("student_name",student_name).putExtra("class_name",class_name).putExtra("teacher_name",teacher_name)
        .putExtra("student_id",student_id));
    }
}
