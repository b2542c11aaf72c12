/*
 * Shows one child's profile, found in the cached user info by the baby_id extra, and lets the user
 * change the child's picture, open PatriarchListActivity or call the listed phone. Changing the
 * picture is a chain: head checks permissions, startPickPicActivity opens the selector,
 * onActivityResult passes each path to postFile, which compresses and uploads it, and on success
 * requestNickName sends the new picture to the profile endpoint. The file_path field carries the
 * upload result between those two requests, and the progress bar shown before the upload stays up
 * until the second request answers or a step fails.
 */
package com.dorlatec.patriarch.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.UserBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.event.UpdateBabyEvent;
import com.dorlatec.patriarch.utils.BitmapZip;
import com.dorlatec.patriarch.utils.DialogUtil;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.image_selector.MultiImageSelectorActivity;
import com.zj.public_lib.image_selector.utils.FileUtils;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.permission.AfterPermissionGranted;
import com.zj.public_lib.permission.PermissionUtils;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BabyInfoActivity extends BaseSwipeActivity{


    @InjectView(R.id.iv_head)
    ImageView iv_head;
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_sex)
    TextView tv_sex;
    @InjectView(R.id.tv_age)
    TextView tv_age;
    @InjectView(R.id.tv_class_name)
    TextView tv_class_name;
    @InjectView(R.id.tv_class_director)
    TextView tv_class_director;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.tv_status_name)
    TextView tv_status_name;
    @InjectView(R.id.tv_status_value)
    TextView tv_status_value;

    /**
     * Both are read from the intent in initData; baby_id picks the child and is sent as
     * student_id, and kid is only passed on to PatriarchListActivity.
     */
    private   String baby_id;
    private   String kid;

    /**
     * Server path of the last uploaded picture, set by postFile and sent by requestNickName as the
     * picture parameter.
     */
    private String file_path ;

    /**
     * The same code starts the selector and is checked in onActivityResult, so the two must change
     * together.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Paths chosen in the selector; onActivityResult replaces the list with the one returned.
     */
    private ArrayList<String> mSelectPath=new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return  R.layout.activity_baby_info;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("宝宝信息");
    }

    @Override
    protected void initData( Bundle savedInstanceState) {
        baby_id = getIntent().getStringExtra("baby_id");
        kid =getIntent().getStringExtra("kid");

        setUserName(baby_id);
    }



    /**
     * Walks every cached child and fills the views from the one whose numeric student_id, turned
     * into a string, equals baby_id; student_id 42 becomes "42" and matches an extra of "42". The
     * loop does not stop at a match, so with two matches the later child wins. With no cached user
     * info the views keep their layout defaults.
     */
    private  void  setUserName(String baby_id){

        UserBean  userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo!=null) {
            List<UserBean.ChildListBean> childListBeenList = userInfo.getChild_list();
            for (UserBean.ChildListBean childListBean : childListBeenList) {
                if(("" + childListBean.getStudent_id()).equals(baby_id)){

                    ImageLoader.display(this,childListBean.getPicture(),iv_head);
                    tv_name.setText(childListBean.getStudent_name());

                    // Only sex 1 is shown as male; every other value, 0 included, is shown as
                    // female.
                    if (childListBean.getSex() == 1) {
                        tv_sex.setText("男");
                    } else {
                        tv_sex.setText("女");
                    }
                    tv_class_name.setText(childListBean.getClass_name());
                    tv_age.setText(childListBean.getAge()+"岁");
                    tv_class_director.setText(childListBean.getTeacher_name());
                    tv_phone.setText(childListBean.getEm_phone());
                    //为0显示待审核；为1根据到期时间显示会员状态；其他显示审核失败
                    if (childListBean.getVerify_status()== 0) {
                        // This branch sets no text colour, so the value keeps the colour it had
                        // before.
                        tv_status_name.setText("审核状态");
                        tv_status_value.setText("待审核");
                    }
                    else if (childListBean.getVerify_status()== 1){
                        tv_status_name.setText("会员状态");
                        // A false result from TimeUtil.equalTime on the expiry time is shown as an
                        // open membership in R.color.main_color, and a true result as not open in
                        // #FF2424.
                        boolean isVip =TimeUtil.equalTime(childListBean.getExpiry_time());
                        if (!isVip){
                            tv_status_value.setText("会员已开通");
                            tv_status_value.setTextColor(getResources().getColor(R.color.main_color));
                        }else{
                            tv_status_value.setText("会员未开通");
                            tv_status_value.setTextColor(Color.parseColor("#FF2424"));
                        }
                    }
                    else {
                        tv_status_name.setText("审核状态");
                        tv_status_value.setTextColor(Color.parseColor("#FF2424"));
                        tv_status_value.setText("审核失败");
                    }
                }

            }
        }
    }

    @OnClick(R.id.rl_patriarch)
    public void rl_patriarch(){
        PatriarchListActivity.startActivity(this,kid,baby_id);
    }

    @OnClick(R.id.rl_phone)
    @AfterPermissionGranted(11)
    public void rl_phone(){
        // The number is read back from the view setUserName filled, so when no child matched it is
        // empty and the tap does nothing.
        String phone = tv_phone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            String[] perms = {Manifest.permission.CALL_PHONE};
            if (PermissionUtils.hasPermissions(this,perms)){
                callphone(phone);
            }else{
                // Request code 11 must match @AfterPermissionGranted(11) on this method, which the
                // permission helper calls again once access is granted.
                PermissionUtils.requestPermissions(this, "需要打电话权限", 11, perms);
            }
        }
    }

    /**
     * Runs from rl_phone once permission is held; after a grant the permission helper runs
     * rl_phone again, as it can only invoke methods without parameters.
     */
    public  void callphone( final String phone){
            //弹出拨打电话对话框
            DialogUtil.showCallDialog(this,"Tel: "+ phone, phone);

    }

    @OnClick(R.id.iv_head)
    public void head(){
        // All three must be held because the selector can open the camera as well as the gallery.
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        // Request code 10 used when asking matches @AfterPermissionGranted(10) on
        // startPickPicActivity, so the permission helper opens the picker once access is granted.
        if (PermissionUtils.hasPermissions(this, perms)) {
            //已授权
            startPickPicActivity();
        } else {
            //请求授权
            PermissionUtils.requestPermissions(this, getResources().getString(R.string.need_cemera_auto), 10, perms);
        }
    }


    /**
     * Adds only the non-empty arguments, plus picture from file_path and student_id from baby_id.
     * postFile passes two empty strings and the shown URL, so the form is picture, student_id and
     * img. On code 0 the URL is written into the matching cached child's picture, UpdateBabyEvent
     * is posted and the user info is stored back; any other code shows the server msg.
     */
    private void requestNickName(String name, String nickname, String avatar) {
        Map<String, String> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            paramMap.put("name", name);
        }
        if (!TextUtils.isEmpty(file_path)) {
            paramMap.put("picture", file_path);
        }
        if (!TextUtils.isEmpty(nickname)) {
            paramMap.put("nickname", nickname);
        }
        paramMap.put("student_id", baby_id);
        if (!TextUtils.isEmpty(avatar)) {
            paramMap.put("img", avatar);
        }

        Okhttp.postString(true,ConstantUrl.UPDATE_BABY_INFO_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int code) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int code) {
                // Closes the progress bar that postFile opened, ending the upload chain whatever
                // the answer.
                hideProgressBar();
                try {
                    JSONObject result_json = new JSONObject(response);

                    if (result_json.optInt("code") == 0) {
                        showToast("修改成功");
                        UserBean  userInfo = MyApplication.getInstance().getUserInfo();
                        if (userInfo!=null && userInfo.getChild_list()!=null &&userInfo.getChild_list().size()!=0) {
                            List<UserBean.ChildListBean> childListBeenList = userInfo.getChild_list();
                            for (UserBean.ChildListBean childListBean : childListBeenList) {
                                if (("" + childListBean.getStudent_id()).equals(baby_id)) {
                                    childListBean.setPicture(avatar);

                                }
                            }
                        }
                        EventBus.getDefault().post(new UpdateBabyEvent());
                        MyApplication.getInstance().setUserInfo(userInfo);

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
     * Writes kid and baby_id under the same keys initData reads back.
     */
    public static void startActivity(Context context, String  kid, String  baby_id) {
        context.startActivity(new Intent(context,BabyInfoActivity.class).putExtra("kid",kid).putExtra("baby_id",baby_id));

    }

    @AfterPermissionGranted(10)
    public void startPickPicActivity() {
        // Camera on, a limit of one image and mode 1, so onActivityResult normally gets a single
        // path.
        boolean showCamera = true;
        int maxNum = 1;
        int selectedMode = 1;
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", showCamera);
        intent.putExtra("max_select_count", maxNum);
        intent.putExtra("select_count_mode", selectedMode);
        mSelectPath.clear();
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_IMAGE);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and a cancelled pick are ignored once the base class has seen them.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                mSelectPath = data.getStringArrayListExtra("select_result");

                // Each returned path is uploaded on its own; with the limit of one set in
                // startPickPicActivity that is a single upload.
                for (int i = 0; i < mSelectPath.size(); i++) {
                    File file = new File(mSelectPath.get(i));
                    postFile(file);
                }
            }

        }
    }

    private void postFile(final File file) {

        String pic_path = file.getPath();

        // The compressed copy keeps the source file name under the FileUtils SD card path; if no
        // such file exists afterwards, the original is uploaded instead.
        String targetPath=  FileUtils.getSDCardPath()+file.getName();
        String compressImage = BitmapZip.compressImage(pic_path, targetPath,  90);

        File compressedPic =new File(compressImage);
        File uploadFile;
        if (compressedPic.exists()) {
            uploadFile= compressedPic;
        } else {
            uploadFile =file;
        }

        // Hidden again by requestNickName after a successful upload, or by this method's error
        // paths.
        showProgressBar(true);
        Map param = new HashMap();
        // The file goes under the form field pic with no other parameters.
        Okhttp.postFileParams(ConstantUrl.UPDATE_PIC_FILE_URL, "pic", uploadFile, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                showProgressBar(false);
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // data holds a JSON string nested inside the response, so it is parsed a
                    // second time once code is 0.
                    String content=jsonObject.optString("data");
                    int code=jsonObject .optInt("code");
                    if (code==0) {
                        JSONObject content_json = new JSONObject(content);
                        String avatar=content_json.optString("show_url");
                        // Must be set before requestNickName runs, since that method reads the
                        // field rather than taking the path as an argument.
                        file_path=content_json.optString("file_path");

                        ImageLoader.display(BabyInfoActivity.this, avatar, iv_head);
                        requestNickName("","",avatar);

                    } else {
                        // The chain stops here, so the progress bar is closed and the server
                        // message shown.
                        showProgressBar(false);
                        if (code!=0)
                            showToast(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON also closes the progress bar; the error is
                    // only logged.
                    showProgressBar(false);
                    e.printStackTrace();
                }

            }
        });
    }




}
