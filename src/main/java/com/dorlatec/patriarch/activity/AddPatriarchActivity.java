/*
 * Form for adding another parent to a student: the user enters name, phone and relation and picks
 * a photo, and all four are uploaded together. The photo comes from the camera (written to a temp
 * file through FileProvider) or the gallery, each after a storage-permission check. Either result
 * goes to the UCrop crop screen, whose square output is saved in the cache as cropImage.jpeg and
 * becomes imageFile. submint validates the inputs, and submintStudentInfo posts them with kid and
 * the file. When the response code is 0, an AddPatriarchEvent is posted and the screen closes half
 * a second later.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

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
import com.zj.public_lib.utils.Logutil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddPatriarchActivity extends BaseSwipeActivity implements View.OnClickListener {
    @InjectView(R.id.iv_image)
    ImageView iv_image;
    @InjectView(R.id.et_relation)
    EditText et_relation;
    @InjectView(R.id.et_contact)
    EditText et_contact;
    @InjectView(R.id.et_name)
    EditText et_name;

    /**
     * Both request codes share one switch with UCrop.REQUEST_CROP and UCrop.RESULT_ERROR, so they
     * must stay distinct from those constants.
     */
    private static final int GALLERY_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private String student_id;
    /**
     * Camera output file on external storage; deleteTempPhotoFile removes it after each crop
     * success or error.
     */
    private String mTempPhotoPath;
    /**
     * Crop output has a fixed name in the cache dir, so each new crop overwrites the previous one.
     */
    private Uri mDestinationUri;
    /**
     * Set only by a successful crop; submint refuses to submit while it is null.
     */
    private File imageFile;
    private PopupWindow popupWindow;
    private View mMenuView;
    private String kid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_patriarch;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("添加家长");
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        // If the launcher omitted these extras, they stay null and go into the request as null
        // values.
        student_id=getIntent().getStringExtra("student_id");
        kid=getIntent().getStringExtra("kid");
        // The camera output path is named after the current time, not the login token.
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".jpeg";
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), "cropImage.jpeg"));
    }

    public void showPopupWindow(Activity activity) {
        // A tap while the menu shows replaces it; the old one is closed first.
        dismissPopupWindow();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_picture_selector, null);
        mMenuView.findViewById(R.id.picture_selector_take_photo_btn).setOnClickListener(this);
        mMenuView.findViewById(R.id.picture_selector_pick_picture_btn).setOnClickListener(this);
        mMenuView.findViewById(R.id.picture_selector_cancel_btn).setOnClickListener(this);
        // Full-width menu whose height wraps its content, with a transparent background.
        popupWindow = new PopupWindow(mMenuView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Anchored to the bottom centre of the activity's decor view. The animation style and
        // focusable flag set after showing take effect through update().
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.setFocusable(false);
        popupWindow.update();
    }

    /**
     * Note the argument order: kid first, then student_id.
     */
    public static void startActivity(Activity context, String kid,String student_id) {
        context.startActivity(new Intent(context, AddPatriarchActivity.class)
        .putExtra("student_id",student_id)
        .putExtra("kid",kid));
    }

    @OnClick(R.id.iv_image)
    public void iv_image() {
        showPopupWindow(this);
    }

    @OnClick(R.id.tv_submint)
    public void submint() {
        // Inputs are trimmed, so whitespace-only counts as empty. Checks run in order name, phone,
        // relation, image, and the first failure toasts and stops; for example, a filled name with
        // a blank phone shows the phone toast and never checks the relation.
        String name = et_name.getText().toString().trim();
        String contact = et_contact.getText().toString().trim();
        String relation = et_relation.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("真实姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            showToast("联系电话不能为空");
            return;
        }
        if (TextUtils.isEmpty(relation)) {
            showToast("与宝宝关系不能为空");
            return;
        }
        if (imageFile == null) {
            showToast("图片不能为空");
            return;
        }
        submintStudentInfo(name, contact, relation);
    }
    public void submintStudentInfo(String name, String contact, String relation) {
        // The contact field is sent under the key "phone".
        Map<String, String> param = new HashMap<>();
        param.put("student_id", student_id);
        param.put("name", name);
        param.put("phone", contact);
        param.put("relation", relation);
        // Each callback hides the progress bar before doing anything else.
        showProgressBar(true);
        Okhttp.postFileParam(ConstantUrl.SUBMINT_OTHER_FACE_URL, kid, imageFile, param, new Okhttp.CallBac() {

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
                    // Code 0 means success; any other code shows the server's msg. If the body is
                    // not valid JSON, the exception is only printed and no toast appears.
                    if (response_json.optInt("code") == 0) {
                        showToast("提交成功");
                        EventBus.getDefault().post(new AddPatriarchEvent());
                        // The event is posted first, and finish runs 500 ms later.
                        HandlerUtil.getInstance(AddPatriarchActivity.this).postDelayed(new Runnable() {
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

    @Override
    public void onClick(View v) {
        // Handles the three popup buttons. The camera needs WRITE_EXTERNAL_STORAGE and the gallery
        // needs READ_EXTERNAL_STORAGE; the request codes 11 and 10 match the
        // @AfterPermissionGranted values on takePhoto and pickFromGallery.
        switch (v.getId()) {
            case R.id.picture_selector_take_photo_btn:
                String[] permsW = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (PermissionUtils.hasPermissions(this,permsW)) {
                    takePhoto();
                } else {
                    PermissionUtils.requestPermissions(this, getResources().getString(R.string.permission_write_storage_rationale),
                            11,permsW);
                }
                break;
            case R.id.picture_selector_pick_picture_btn:
                String[] permsP = {Manifest.permission.READ_EXTERNAL_STORAGE};
                if (PermissionUtils.hasPermissions(this,permsP)) {
                    pickFromGallery();
                } else {
                    PermissionUtils.requestPermissions(this, getResources().getString(R.string.permission_read_storage_rationale),
                            10, permsP);
                }
                break;
            case R.id.picture_selector_cancel_btn:
                dismissPopupWindow();
                break;
        }

    }

    @AfterPermissionGranted(11)
    private void takePhoto() {
        dismissPopupWindow();
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Logutil.e("huang ======url===" + getApplicationContext().getPackageName() + ".provider");
        // The authority must match a FileProvider declared for this package; getUriForFile throws
        // IllegalArgumentException if the path is not covered by that provider's paths.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(mTempPhotoPath));
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera writes the full image to the temp path, which is why the camera result
        // rebuilds the Uri from mTempPhotoPath instead of reading the result intent.
        startActivityForResult(takeIntent, CAMERA_REQUEST_CODE);
    }

    /**
     * Nulled after dismissing so the next showPopupWindow builds a fresh window; a window that
     * exists but is not showing is left as is.
     */
    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @AfterPermissionGranted(10)
    private void pickFromGallery() {
        dismissPopupWindow();
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, GALLERY_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results skip all handling; a failed crop comes back with result code 96.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GALLERY_REQUEST_CODE:
                    // The gallery result carries a content Uri in getData(), which goes straight
                    // to cropping.
                    startCropActivity(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    File temp = new File(mTempPhotoPath);
                    startCropActivity(Uri.fromFile(temp));
                    break;
                // crop finished
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
                // crop failed
                case UCrop.RESULT_ERROR:
                    handleCropError(data);
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
        // super receives every result after local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The crop is square and capped at 550×640, so with a 1:1 ratio the output is at most 550×550
     * pixels; cropping runs in the app's own CropActivity.
     */
    public void startCropActivity(Uri uri) {
        UCrop.of(uri, mDestinationUri)
                .withAspectRatio(1,1)
                .withMaxResultSize(550, 640)
                .withTargetActivity(CropActivity.class)
                .start(this);
    }

    private void handleCropResult(Intent result) {
        // Runs for both sources; after a gallery pick the temp file does not exist, so this does
        // nothing.
        deleteTempPhotoFile();
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            Bitmap bitmap = null;
            try {
                // If decoding fails, bitmap stays null and the preview is cleared, but imageFile
                // is still set from the Uri below.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            iv_image.setImageBitmap(bitmap);
            String filePath = resultUri.getEncodedPath();
            // Decoding turns escapes back into characters, e.g. "%20" into a space, so the File
            // points at the real path.
            String imagePath = Uri.decode(filePath);
            imageFile = new File(imagePath);

        } else {
            showToast("无法剪切选择图片");
        }
    }

    /**
     * imageFile is left unchanged, so an earlier successful crop still counts for submission.
     */
    private void handleCropError(Intent result) {
        deleteTempPhotoFile();
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            showToast(cropError.getMessage());
        } else {
            showToast("无法剪切选择图片");
        }
    }

    private void deleteTempPhotoFile() {
        File tempFile = new File(mTempPhotoPath);
        // Deletes only an existing regular file; the result of delete() is not checked.
        if (tempFile.exists() && tempFile.isFile()) {
            tempFile.delete();
        }
    }
}
