/*
 * Lets the user edit their name, nickname and avatar, then saves them to the server. initData
 * fills the form from the cached user. Tapping the head image checks the storage and camera
 * permissions, then opens a one-image picker. onActivityResult hands each picked path to postFile,
 * which compresses the image, uploads it, and keeps the returned file_path and show_url. The
 * top-bar button checks that both names are non-empty and calls requestNickName, which sends the
 * names plus file_path if an upload has succeeded. On success it updates the cached user, posts
 * UpdateUserInfoEvent and finishes.
 */
package com.dorlatec.patriarch.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.UserBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.event.UpdateUserInfoEvent;
import com.dorlatec.patriarch.utils.BitmapZip;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.image_selector.MultiImageSelectorActivity;
import com.zj.public_lib.image_selector.utils.FileUtils;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.permission.AfterPermissionGranted;
import com.zj.public_lib.permission.PermissionUtils;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.view.HeaderLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoActivity extends BaseSwipeActivity {
    @InjectView(R.id.et_nickname)
    EditText et_nickname;
    @InjectView(R.id.et_name)
    EditText et_name;
    @InjectView(R.id.iv_head)
    ImageView iv_head;

    /**
     * Request code that ties startActivityForResult in startPickPicActivity to the check in
     * onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Paths returned by the picker. The list is cleared before each launch and replaced by the
     * result list.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Server-side path from the last successful upload, sent as "picture" on save. It stays null
     * until an upload succeeds, so a save without a new avatar sends no picture.
     */
    private String file_path;
    /** Where the uploaded avatar is shown; written to the cached user on a save. */
    private String show_url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initView() {
        // The right-hand "完成" text acts as the save button. Its click validates both fields in
        // order and only then submits.
        initTopBarForRightTextGray("个人信息", "完成", new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {

                final String name = et_name.getText().toString();
                // An empty name shows a toast and returns before any request. For example,
                // clearing the name field and tapping 完成 sends nothing.
                if (TextUtils.isEmpty(name)) {
                    showToast("姓名不能为空");
                    return;
                }

                final String nickname = et_nickname.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    showToast("昵称不能为空");
                    return;
                }

                // Both values are known to be non-empty at this point.
                requestNickName(name, nickname);

            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setUserName();
    }

    /**
     * Copies the cached user's picture, name and nickname into the form. It does nothing when no
     * user is cached.
     */
    private void setUserName(){
        final UserBean userInfo= MyApplication.getInstance().getUserInfo();
        if (userInfo!=null){
            ImageLoader.display(this, userInfo.getPicture(), iv_head);
            et_name.setText(userInfo.getName());
            // Places the cursor after the last character so that editing continues at the end of
            // the existing text.
            et_name.setSelection(userInfo.getName().length());
            et_nickname.setText(userInfo.getNickname());
            et_nickname.setSelection(userInfo.getNickname().length());
        }
    }

    @OnClick(R.id.iv_head)
    public void head() {
        // Storage access covers reading the picked image and writing its compressed copy. Camera
        // access is requested because the picker is opened with the camera shown.
        String[] perms = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        // With every permission granted, the picker opens at once. Otherwise permissions are
        // requested with code 10, the same code named in @AfterPermissionGranted on
        // startPickPicActivity.
        if (PermissionUtils.hasPermissions(this, perms)) {
            // 已经申请过权限，做想做的事
            startPickPicActivity();
        } else {
            // 没有申请过权限，现在去申请
            /**
             *@param host：  Activity or Fragment
             *@param perms:  权限
             *@param code:   请求码
             */
            PermissionUtils.requestPermissions(this, getResources().getString(R.string.need_cemera_auto), 10, perms);
        }

    }

    /**
     * 更改昵称
     */
    private void requestNickName(final String name, final String nickname) {
        // Only non-empty values go into the form, so "picture" is included only after an upload
        // has set file_path.
        Map<String, String> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            paramMap.put("name", name);
        }
        if(!TextUtils.isEmpty(file_path)){
            paramMap.put("picture", file_path);
        }
        if (!TextUtils.isEmpty(nickname)) {
            paramMap.put("nickname", nickname);
        }
        // The progress bar is hidden again in onError, in onResponse, and in the catch block.
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.UPDATE_USER_INFO_URL, paramMap, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressBar();


                try {
                    JSONObject result_json = new JSONObject(response);

                    // optInt returns 0 when "code" is absent, so a reply without a code takes the
                    // success branch.
                    int code = result_json.optInt("code");

                    if (code == 0) {
                        showToast("修改成功");
                        // The cached user is changed in place before the event is posted, so
                        // listeners that read it see the new names and the uploaded picture.
                        UserBean userInfo= MyApplication.getInstance().getUserInfo();
                        if (userInfo!=null){
                            userInfo.setNickname(nickname);
                            userInfo.setName(name);
                            // show_url is set only by a successful upload. Without one, the cached
                            // picture is left as it was.
                            if (!TextUtils.isEmpty(show_url)) {
                                userInfo.setPicture(show_url);
                            }
                        }
                        // 通知更新界面
                        EventBus.getDefault().post(new UpdateUserInfoEvent());

                        // 更新 userInfo
                        MyApplication.getInstance().setUserInfo(userInfo);

                        // Closes the screen only after a successful save. Failures keep the form
                        // open for another try.
                        finish();
                    } else {
                        // This reply reads its error text from "msg", while the upload reply in
                        // postFile reads "message".
                        showToast(result_json.optString("msg"));
                    }

                } catch (Exception e) {
                    // A body that is not valid JSON lands here. The error is printed and nothing
                    // else changes.
                    hideProgressBar();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Convenience launcher that needs no extras.
     */
    public static void startActivity(Context context){
        context.startActivity(new Intent(context,PersonInfoActivity.class));
    }

    /**
     * Runs from head() when permissions are already held, and is also marked for permission code
     * 10.
     */
    @AfterPermissionGranted(10)
    public void startPickPicActivity() {
        // 图片选择区分单选和多选。
        int selectedMode = 1;
        // 是否显示相机，默认显示
        boolean showCamera = true;
        // 最大图片选择数量
        int maxNum = 1;
        // The picker is configured with selection mode 1, the camera shown, and at most one image.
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
        // Only an OK result for REQUEST_IMAGE is handled. A cancelled pick or another request code
        // is ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // 获取返回的图片列表
            mSelectPath = data.getStringArrayListExtra("select_result");
            // Each returned path gets its own upload. If more than one comes back, whichever
            // upload answers last leaves its file_path and show_url.
            for (int i = 0; i < mSelectPath.size(); i++) {
                postFile(new File(mSelectPath.get(i)));
            }
        }
    }

    private void postFile(final File file) {
        final String pic_path = file.getPath();
        // The compressed copy keeps the picked file's name under the SD card path. For example, a
        // picked ".../IMG_1.jpg" becomes getSDCardPath() + "IMG_1.jpg".
        String targetPath=FileUtils.getSDCardPath()+file.getName();
        // Compresses at quality 90 and returns the path of the written file.
        String compressImage= BitmapZip.compressImage(pic_path,targetPath,90);
        File compressedPic=new File(compressImage);
        File uploadFile=file;
        // If the compressed file does not exist, the original picked file is uploaded instead.
        if (compressedPic.exists()){
            uploadFile=compressedPic;
        }
        showProgressBar(true);
        Map param = new HashMap();
        // Sends the image as form field "pic" with an empty parameter map.
        Okhttp.postFileParams(ConstantUrl.UPDATE_PIC_FILE_URL, "pic", uploadFile, param, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                showProgressBar(false);
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // "data" holds a nested JSON object, which is parsed a second time below.
                    String content = jsonObject.optString("data");
                    int code = jsonObject.optInt("code");

                    if (code == 0) {

                        JSONObject content_json = new JSONObject(content);

                        String avatar = content_json.optString("show_url");

                        // Both values are kept for requestNickName. The new avatar is shown at
                        // once, before any save.
                        file_path=content_json.optString("file_path");
                        show_url=avatar;

                        ImageLoader.display(PersonInfoActivity.this, avatar, iv_head);
                    } else {
                        if (code != 0) {
                            showToast(jsonObject.optString("message"));
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed. The progress bar was already hidden at the
                    // top of onResponse.
                    e.printStackTrace();
                }

            }
        });

    }

}
