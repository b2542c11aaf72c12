/*
 * Edits one existing parent entry: the form is filled from intent extras, a new photo can be taken
 * or picked, is cropped to a square and shown, and the name, phone, relation and cropped file are
 * posted to the server. Control runs from the image tap to a bottom popup menu, through a storage
 * permission check to the camera or the gallery, back through onActivityResult to the crop screen,
 * and back again to handleCropResult, which sets imageFile. On a successful post the activity
 * posts an AddPatriarchEvent and closes half a second later. mTempPhotoPath and mDestinationUri
 * are set in initData, before any of this flow can run.
 */
package com.dorlatec.patriarch.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.kevin.crop.UCrop;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.event.AddPatriarchEvent;
import com.dorlatec.patriarch.utils.HandlerUtil;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.permission.AfterPermissionGranted;
import com.zj.public_lib.permission.PermissionUtils;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.Logutil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the three popup menu buttons, which onClick tells apart by
 * view id.
 */
public class PatriarchDetailsActivity extends BaseSwipeActivity implements View.OnClickListener {
    /**
     * 打开相册请求码
     */
    private static final int GALLERY_REQUEST_CODE = 0;
    /**
     * 打开相机请求码
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * These five views are assigned by the view injector and set back to null by its reset.
     */
    @InjectView(R.id.iv_image)
    ImageView iv_image;
    @InjectView(R.id.et_relation)
    EditText et_relation;
    @InjectView(R.id.et_contact)
    EditText et_contact;
    @InjectView(R.id.et_name)
    EditText et_name;
    @InjectView(R.id.tv_submint)
    TextView tv_submint;
    /**
     * Holds the menu while it is showing; dismissPopupWindow sets it to null after closing it.
     */
    private PopupWindow popupWindow;

    /**
     * 图片选择器View
     */
    private View mMenuView;
    /**
     * 拍照后生成图片临时路径
     */
    private String mTempPhotoPath;
    /**
     * 图片裁剪后输出文件
     */
    private Uri mDestinationUri;

    /**
     * Keys of the entry being edited, read from the intent in initData and sent with the update;
     * kid goes to the upload call as its own argument.
     */
    private String student_id;
    private String kid;
    private String id;
    /**
     * Null until a crop succeeds; handleCropResult sets it to the cropped file, and
     * submintStudentInfo uploads whatever it holds at that moment.
     */
    private File imageFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_patriarch;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("添加家长");
        tv_submint.setText("确定");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each key read here is written by startActivity below; a missing extra gives null.
        student_id = getIntent().getStringExtra("student_id");
        kid = getIntent().getStringExtra("kid");
        String name = getIntent().getStringExtra("name");
        String contact = getIntent().getStringExtra("contact");
        String relation = getIntent().getStringExtra("relation");
        String pic_url = getIntent().getStringExtra("pic");
        id = getIntent().getStringExtra("id");
        et_contact.setText(contact);
        et_relation.setText(relation);
        et_name.setText(name);
        ImageLoader.display(this, pic_url, iv_image);
        // One path per activity instance, built from the time in milliseconds; for 123456 it ends
        // in /123456.jpeg. The camera writes here and deleteTempPhotoFile removes it.
        mTempPhotoPath = Environment.getExternalStorageDirectory() +
                File.separator + System.currentTimeMillis() +
                ".jpeg";
        // Every crop writes to this same cache file, so a new crop replaces the last one, and
        // imageFile ends up pointing at it.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), "cropImage.jpeg"));
    }

    /**
     * 从下方弹出图片选择器
     *
     * @param context Activity
     */
    @SuppressWarnings("deprecation")
    public void showPopupWindow(Activity context) {
        // A tap while the menu shows replaces it; the old one is closed first.
        dismissPopupWindow();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the popup window hosts the view.
        mMenuView = inflater.inflate(R.layout.layout_picture_selector, null);
        // 设置监听
        mMenuView.findViewById(R.id.picture_selector_take_photo_btn).setOnClickListener(this);
        mMenuView.findViewById(R.id.picture_selector_pick_picture_btn).setOnClickListener(this);
        mMenuView.findViewById(R.id.picture_selector_cancel_btn).setOnClickListener(this);

        // Full width and as tall as its content; showAtLocation on the decor view pins it to the
        // bottom centre of this activity's window.
        popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A colour value of 0 is fully transparent, so only the menu's own layout shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The animation style and focus are set after the window is shown, and update() below
        // applies them to it.
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);

        popupWindow.setFocusable(false);
        popupWindow.update();
    }

    /**
     * Each argument is put under the extra key that initData reads, so renaming a key means
     * changing both places.
     */
    public static void startActivity(Activity context, String id, String kid, String student_id, String name, String contact, String pic, String relation) {
        context.startActivity(new Intent(context, PatriarchDetailsActivity.class)
                .putExtra("student_id", student_id)
                .putExtra("id", id)
                .putExtra("name", name)
                .putExtra("contact", contact)
                .putExtra("relation", relation)
                .putExtra("pic", pic)
                .putExtra("kid", kid));
    }


    @OnClick(R.id.iv_image)
    public void iv_image() {
        showPopupWindow(this);
    }

    @OnClick(R.id.tv_submint)
    public void submint() {
        // Fields are trimmed first, so text made only of spaces counts as empty; the checks run
        // name, phone, relation, and only the first empty one is reported.
        String name = et_name.getText().toString().trim();
        String contact = et_contact.getText().toString().trim();
        String relation = et_relation.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("真实姓名不能为空");
        } else if (TextUtils.isEmpty(contact)) {
            showToast("联系电话不能为空");
        } else if (TextUtils.isEmpty(relation)) {
            showToast("与宝宝关系不能为空");
        } else {
            submintStudentInfo(name,contact,relation);
        }
    }

    /**
     * 提交家长信息修改
     */
    public void submintStudentInfo(String name,String contact,String relation) {
        // student_id and id are always put, even when null; the three text fields are put only
        // when non-empty.
        Map<String, String> param = new HashMap<>();
        param.put("student_id", student_id);
        param.put("id", id);
        if (!TextUtils.isEmpty(name)) {
            param.put("name",name);
        }
        if (!TextUtils.isEmpty(contact)) {
            param.put("phone",contact);
        }
        if (!TextUtils.isEmpty(relation)) {
            param.put("relation",relation);
        }
        // The spinner is hidden again in both callbacks, so it does not stay up after an error or
        // a reply.
        showProgressBar(true);
        // Posts the fields as form parameters together with kid and the cropped file; imageFile is
        // still null when no new picture was cropped.
        Okhttp.postFileParam(ConstantUrl.UPDATE_SUBMINT_OTHER_FACE_URL,
                kid,
                imageFile,
                param,
                new Okhttp.CallBac() {
                    @Override
                    public void onError(Call call, ApiException e, int errorType) {
                        showProgressBar(false);
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onResponse(String result, int type) {
                        showProgressBar(false);
                        JSONObject response_json;
                        try {
                            response_json = new JSONObject(result);
                            // optInt returns 0 when code is missing or not numeric, so such a
                            // reply is treated as success; any other code shows the server's msg.
                            if (response_json.optInt("code") == 0) {
                                showToast("修改成功");
                                // PatriarchListActivity subscribes to this event and reloads its
                                // list.
                                EventBus.getDefault().post(new AddPatriarchEvent());
                                // The screen closes 500 ms later rather than at once.
                                HandlerUtil.getInstance(PatriarchDetailsActivity.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                            } else {
                                showToast(response_json.optString("msg"));
                            }
                        } catch (Exception e) {
                            // A reply that is not JSON only prints the stack trace; the spinner is
                            // already hidden and no toast appears.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 图片选择器的点击监听
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picture_selector_take_photo_btn:
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Taking a photo needs write access because the camera saves into mTempPhotoPath
                // on external storage.
                if (PermissionUtils.hasPermissions(this, perms)) {
                    // 拍照前提检查内存卡权限
                    takePhoto();
                } else {
                    // Request code 11 matches the @AfterPermissionGranted(11) on takePhoto, and 10
                    // below matches pickFromGallery, which pairs each request with its method.
                    PermissionUtils.requestPermissions(this,
                            getResources().getString(R.string.permission_write_storage_rationale),
                            11, perms);
                }

                break;
            case R.id.picture_selector_pick_picture_btn:
                String[] perms1 = {Manifest.permission.READ_EXTERNAL_STORAGE};
                if (PermissionUtils.hasPermissions(this, perms1)) {
                    pickFromGallery();
                } else {
                    PermissionUtils.requestPermissions(this,
                            getResources().getString(R.string.permission_read_storage_rationale),
                            10, perms1);
                }
                break;
            case R.id.picture_selector_cancel_btn:
                dismissPopupWindow();
                break;
        }
    }

    /**
     * 拍照获取图片
     */
    @AfterPermissionGranted(11)
    private void takePhoto() {
        dismissPopupWindow();
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri uriForFile;
        Logutil.e("dev ======url===" + getApplicationContext().getPackageName() + ".provider");
        // The camera app gets a content URI from the FileProvider for mTempPhotoPath; for a
        // package a.b the authority is a.b.provider, and getUriForFile needs a provider registered
        // under that authority whose paths cover the file.
        uriForFile = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(mTempPhotoPath));

        // With EXTRA_OUTPUT set, the photo goes to the file, so onActivityResult reads
        // mTempPhotoPath instead of the returned intent.
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);

        startActivityForResult(takeIntent, CAMERA_REQUEST_CODE);
    }

    /**
     * 关闭图片选择器
     */
    private void dismissPopupWindow() {
        // Does nothing when no menu exists or it is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 从相册获取图片
     */
    @AfterPermissionGranted(10)
    private void pickFromGallery() {
        dismissPopupWindow();
        // ACTION_PICK on the external images store; the chosen image's URI comes back as the data
        // of the result intent.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, GALLERY_REQUEST_CODE);
    }

    /**
     * 处理选择或拍照后返回结果
     *
     * @param requestCode int 请求码
     * @param resultCode  int 结果码
     * @param data        Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are dispatched by request code; a cancel from camera or gallery
        // does nothing here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 读取相册缩放图片
                case GALLERY_REQUEST_CODE:
                    // The gallery hands back a URI, which goes to the crop screen as is.
                    startCropActivity(data.getData());
                    break;
                // 调用照相机返回图片文件
                case CAMERA_REQUEST_CODE:
                    // The camera returns no image in data; the photo is read from the temp file
                    // named in initData.
                    File tempFile = new File(mTempPhotoPath);
                    startCropActivity(Uri.fromFile(tempFile));
                    break;
                // 处理剪切后结果
                case UCrop.REQUEST_CROP:
                    // The crop screen started by startCropActivity reports back under
                    // UCrop.REQUEST_CROP.
                    handleCropResult(data);
                    break;
                // 处理剪切失败原因
                case UCrop.RESULT_ERROR:
                    handleCropError(data);
                    break;
                default:
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // 剪切失败时以结果码返回
            handleCropError(data);
        }
        // The superclass receives every result after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 启动裁剪Activity
     *
     * @param uri 需要剪切的图片URI
     */
    public void startCropActivity(Uri uri) {
        // Crops from uri into mDestinationUri at a fixed 1:1 ratio in CropActivity; the output is
        // capped at 550 wide and 640 high, so for a square the width cap governs, e.g. a 1000 by
        // 1000 crop scales to 550 by 550.
        UCrop.of(uri, mDestinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(550, 640)
                .withTargetActivity(CropActivity.class)
                .start(this);
    }

    /**
     * 处理剪切结果
     *
     * @param result Intent
     */
    private void handleCropResult(Intent result) {
        // The temp photo is removed on success and on error alike; after a gallery pick there is
        // no such file and the delete is skipped.
        deleteTempPhotoFile();
        final Uri resultUri = UCrop.getOutput(result);
        if (null != resultUri) {
            Bitmap bitmap = null;
            try {
                // Loads the cropped image for display; on a read failure the trace is printed and
                // bitmap stays null.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            iv_image.setImageBitmap(bitmap);
            // The file path is decoded from the URI, so %20 in the encoded path becomes a space;
            // the result is the cache file the crop wrote.
            String filePath = resultUri.getEncodedPath();
            String imagePath = Uri.decode(filePath);
            imageFile = new File(imagePath);
        } else {
            showToast("无法剪切选择图片");
        }
    }

    /**
     * 处理剪切失败原因
     *
     * @param result Intent
     */
    private void handleCropError(Intent result) {
        deleteTempPhotoFile();
        // Shows the crop library's error message when one is attached, otherwise a generic toast.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            showToast(cropError.getMessage());
        } else {
            showToast("无法剪切选择图片");
        }
    }

    /**
     * 删除拍照临时文件
     */
    private void deleteTempPhotoFile() {
        File tempFile = new File(mTempPhotoPath);
        // Only a regular file at the path is deleted; a missing file, as after a gallery pick, is
        // passed over, and the result of delete is not checked.
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();

        }
    }

}
