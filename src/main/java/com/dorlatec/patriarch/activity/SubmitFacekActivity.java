/*
 * Lets the user take or pick a face photo, crop it square, preview it and upload it. Tapping the
 * image opens a bottom picker menu. Its buttons check storage permission and then start the camera
 * or the gallery, and onActivityResult passes that result to the crop screen. A successful crop
 * sets imageFile and the preview. Submitting is refused until imageFile is set; after that the
 * file is posted and the screen closes shortly after a success code.
 */
package com.dorlatec.patriarch.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.InjectView;
import butterknife.OnClick;

import com.kevin.crop.UCrop;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.HandlerUtil;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.permission.AfterPermissionGranted;
import com.zj.public_lib.permission.PermissionUtils;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.Logutil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Also serves as the click listener for the three picker menu buttons, which onClick dispatches by
 * view id.
 */
public class SubmitFacekActivity extends BaseSwipeActivity implements View.OnClickListener {

    /**
     * Filled in by the generated view injector, which also routes taps on it to iv_image(); it
     * shows the cropped preview.
     */
    @InjectView(R.id.iv_image)
    ImageView         iv_image;
    /**
     * 照相
     */
    private static final int CAMERA_REQUEST_CODE   = 1;
    /**
     * 相册挑选
     */
    private static final int GALLERY_REQUEST_CODE  = 0;
    /**
     * Stays null until a crop succeeds, and submint refuses to upload while it is null.
     */
    private              File imageFile;

    /**
     * Every crop writes to this same file in the app's cache directory, replacing the previous
     * result.
     */
    private Uri mDestinationUri;
    /**
     * Set once in initData, so every camera capture on this screen reuses the same path.
     */
    private String mTempPhotoPath;
    /**
     * The picker menu currently shown; dismissPopupWindow closes it and drops the reference.
     */
    private PopupWindow popupWindow;
    private View        mMenuView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_facek;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("录入人脸识别照片");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The camera writes here, outside the app's own storage, under a name built from the
        // current time, not the login token. It is deleted as soon as a crop finishes or fails.
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpeg";
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), "cropImage.jpeg"));
    }


    public void showPopupWindow(Activity context) {
        // A tap while the menu shows replaces it; the old one is closed first.
        dismissPopupWindow();

        //设置contentView
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's own layout size attributes are not applied; the
        // popup's MATCH_PARENT by WRAP_CONTENT size below is used instead.
        mMenuView = inflater.inflate(R.layout.layout_picture_selector, null);

        //------------------点击事件--------------------------
        mMenuView.findViewById(R.id.picture_selector_take_photo_btn).setOnClickListener(this);
        mMenuView.findViewById(R.id.picture_selector_pick_picture_btn).setOnClickListener(this);
        mMenuView.findViewById(R.id.picture_selector_cancel_btn).setOnClickListener(this);

        // Spans the full width and is as tall as its content. It is shown against the bottom edge
        // of the given activity's window, on a fully transparent background (colour 0).
        popupWindow = new PopupWindow(mMenuView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //显示window的位置
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The animation and focus settings change after the popup is already showing; update() at
        // the end applies them to the window on screen.
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // Left unfocusable, so key events such as Back go to the activity rather than to the menu.
        popupWindow.setFocusable(false);
        popupWindow.update();
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SubmitFacekActivity.class));
    }

    @OnClick(R.id.iv_image)
    public void iv_image() {
        showPopupWindow(this);
    }

    @OnClick(R.id.tv_submint)
    public void submint() {

        // imageFile is set only by handleCropResult, so an upload needs a successfully cropped
        // photo first.
        if (imageFile == null) {
            showToast("图片不能为空");
        } else {

            submintStudentInfo();
        }

    }

    //提交
    public void submintStudentInfo() {


        // The progress bar is hidden in both callbacks, so it clears on a network failure as well
        // as on any response.
        showProgressBar(true);

        Okhttp.postFile(ConstantUrl.SUBMINT_FACE_URL, imageFile, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showProgressBar(false);
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onResponse(String str, int id) {
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(str);
                    // org.json optInt returns 0 when "code" is missing or not a number, so such a
                    // response also counts as success.
                    if (response_json.optInt("code") == 0) {
                        showToast("提交成功");
                        // finish() runs 500 ms later, after the success toast has been shown.
                        HandlerUtil.getInstance(SubmitFacekActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    } else {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON only logs the stack trace; the progress bar is
                    // already hidden and the user sees no message.
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.picture_selector_take_photo_btn:
                // Write permission is requested because the camera saves its photo to external
                // storage at mTempPhotoPath.
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (PermissionUtils.hasPermissions(this, perms)) {
                    takePhoto();
                } else {
                    // Request codes 11 and 10 equal the @AfterPermissionGranted values on
                    // takePhoto and pickFromGallery. Keep each pair equal when changing either
                    // side.
                    PermissionUtils.requestPermissions(this,
                            getResources().getString(R.string.permission_write_storage_rationale),
                            11, perms);
                }
                break;
            case R.id.picture_selector_pick_picture_btn:
                String[] permsP = {Manifest.permission.READ_EXTERNAL_STORAGE};
                if (PermissionUtils.hasPermissions(this, permsP)) {
                    pickFromGallery();
                } else {
                    PermissionUtils.requestPermissions(this,
                            getResources().getString(R.string.permission_read_storage_rationale),
                            10, permsP);
                }
                break;
            case R.id.picture_selector_cancel_btn:
                dismissPopupWindow();
                break;
            default:
        }
    }

    /**
     * 拍照获取图片
     *
     */
    @AfterPermissionGranted(11)
    private void takePhoto() {
        dismissPopupWindow();
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //将拍取的照片保存到指定URI
        Logutil.e("huang ======url===" + (getApplicationContext().getPackageName() + ".provider"));
        // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with the
        // authority packageName + ".provider" is declared and covers this external path.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName()+".provider", new File(mTempPhotoPath));
        // With EXTRA_OUTPUT set, the camera writes the full image to that file instead of
        // returning it in the result Intent.
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(takeIntent, CAMERA_REQUEST_CODE);
    }


    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 选择图片裁剪
     *
     */
    @AfterPermissionGranted(10)
    private void pickFromGallery() {
        dismissPopupWindow();
        // Limits the pick to images in external storage; on success, the result Intent's getData()
        // holds the chosen item's URI.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, GALLERY_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK, including a cancelled camera, crop or pick, are ignored
        // here, except a failed crop, which comes back with result code 96.
        if (resultCode == RESULT_OK) {
            // GALLERY_REQUEST_CODE (0) and CAMERA_REQUEST_CODE (1) share this switch with UCrop's
            // constants. All case labels must stay distinct, or the switch will not compile.
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
                case UCrop.RESULT_ERROR:
                    handleCropError(data);
                    break;
                case GALLERY_REQUEST_CODE:
                    //调用UCrop框架分装方法实现图片剪切功能
                    startCropActivity(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    // Because of EXTRA_OUTPUT, the photo is read back from the temporary path as a
                    // file URI rather than from data.
                    File temp = new File(mTempPhotoPath);
                    //调用UCrop框架分装方法实现图片剪切功能
                    startCropActivity(Uri.fromFile(temp));
                    break;
                default:
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 使用UCrop框架提供的方法实现图片剪切
     * 参数sourceUri 为原图url，即要剪切的图片url， mDestinationUri为剪切后图片的保存路径
     *
     */
    public void startCropActivity(Uri sourceUri) {
        // UCrop.start launches CropActivity for a result, which comes back through
        // onActivityResult with UCrop.REQUEST_CROP as the request code.
        UCrop.of(sourceUri, mDestinationUri)//设置原图和剪切后图片地址
                .withAspectRatio(1, 1)//设置剪切比例
                .withMaxResultSize(550, 640)//设置剪切后图片大小
                .withTargetActivity(CropActivity.class)//使用CropActivity进行图片剪切
                .start(this);

    }

    private void handleCropResult(Intent result) {
        // The temporary photo is removed before the output is read. After a gallery pick there may
        // be no such file, and deleteTempPhotoFile skips a missing one.
        deleteTempPhotoFile();
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            Bitmap bitmap = null;
            try {
                // If decoding throws, bitmap stays null and setImageBitmap(null) clears the
                // preview, while imageFile is still set from the URI below.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            iv_image.setImageBitmap(bitmap);

            // Decoding the encoded path turns escapes such as %20 back into characters, giving the
            // real file path for the upload.
            String filePath = resultUri.getEncodedPath();
            String imagePath = Uri.decode(filePath);
            imageFile = new File(imagePath);
        } else {
            showToast("无法剪切选择图片");
        }
    }

    private void handleCropError(Intent result) {
        deleteTempPhotoFile();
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
        // Deletes only an existing regular file; the return value of delete() is not checked.
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }
}
