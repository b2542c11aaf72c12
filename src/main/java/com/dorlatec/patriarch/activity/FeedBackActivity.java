/*
 * Lets the user write feedback, attach up to eight pictures and send both to the server. Pictures
 * are chosen in MultiImageSelectorActivity and come back to onActivityResult, which hands each one
 * to postFile to be compressed and uploaded. Each successful upload adds its server id and display
 * URL to picBeans, the list that PicAdapter draws in the grid. uploadEnded counts finished uploads
 * against the size of mSelectPath to tell when a batch is over. commit checks the text, and
 * requestCommit sends it with the comma-joined picture ids; on success the form is cleared and the
 * screen closes.
 */
package com.dorlatec.patriarch.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.PicInfoBean;
import com.dorlatec.patriarch.constant.ConstantUrl;
import com.dorlatec.patriarch.utils.BitmapZip;
import com.dorlatec.patriarch.utils.DialogUtil;
import com.dorlatec.patriarch.utils.HandlerUtil;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.image_selector.MultiImageSelectorActivity;
import com.zj.public_lib.image_selector.utils.FileUtils;
import com.zj.public_lib.lib.okhttp.exception.ApiException;
import com.zj.public_lib.permission.AfterPermissionGranted;
import com.zj.public_lib.permission.PermissionUtils;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.view.ScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseSwipeActivity{

    @InjectView(R.id.gv_pic)
    ScrollGridView gv_pic;
    @InjectView(R.id.et_content)
    EditText et_content;

    private PicAdapter adapter;
    /**
     * The same list object is handed to PicAdapter, so adding, removing or clearing here changes
     * the grid once notifyDataSetChanged is called.
     */
    private ArrayList<PicInfoBean> picBeans = new ArrayList<>();
    /**
     * Paths of the batch the picker last returned; its size is the number of ended uploads that
     * uploadEnded waits for.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private int errorImage = 0; // 图片上传失败个数
    private int doneImage = 0; // 已结束的上传个数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        initTopBarForLeft("意见反馈");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new PicAdapter(picBeans);
        gv_pic.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.bt_commit)
    public void commit(){
        String content = et_content.getText().toString();
        // Empty text and text of fewer than ten characters are refused with a toast before any
        // request is made; for example, a nine-character message is never sent.
        if(TextUtils.isEmpty(content)){
            showToast("反馈内容不能为空");
        }else if(content.length() < 10){
            showToast("反馈内容不能少于十个字符");
        }else{
            requestCommit(content);
        }
    }

    private void requestCommit(String content){
        Map<String, String> params = new HashMap<>();
        String array = "";
        // Joins the picture ids in picBeans order, each followed by a comma; for example, ids 12
        // and 15 give "12,15,".
        for (int i = 0; i < picBeans.size(); i++) {
            array += picBeans.get(i).getPic_id() + ",";
        }
        if(array.length() > 5){
            array = array.substring(0, array.length() - 1);
        }
        // With no pictures attached, the pic parameter is sent as an empty string.
        params.put("pic", array);
        params.put("content", content);
        showProgressBar(true);
        Okhttp.postString(true, ConstantUrl.FEEDBACK_URL, params, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                showToast(e.getDisplayMessage());
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressBar();
                try {
                    JSONObject response_json = new JSONObject(response);
                    // A code of 0 in the reply means success; any other code shows the server's
                    // msg text.
                    if (response_json.optInt("code") == 0) {
                        et_content.setText("");
                        picBeans.clear();
                        adapter.notifyDataSetChanged();
                        showToast("谢谢您的反馈");
                        // The screen finishes 500 ms after the thank-you toast is shown.
                        HandlerUtil.getInstance(FeedBackActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);

                    }else if (response_json.optInt("code") != 0) {
                        showToast(response_json.optString("msg"));
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 选择图片
     */
    @AfterPermissionGranted(11)
    public void startPickPicActivity() {
        boolean showCamera = true;//是否显示拍照
        // The picker may return at most maxNum minus the pictures already attached; with 3
        // attached it allows 5 more.
        int maxNum = 8;//选择图片的最大数
        int mode = MultiImageSelectorActivity.MODE_MULTI;//图片的选择模式
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", showCamera);
        // 最大图片选择数量
        intent.putExtra("max_select_count", maxNum - picBeans.size());
        // 单选 or 多选
        intent.putExtra("select_count_mode", mode);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            mSelectPath.clear();
            intent.putExtra("default_list", mSelectPath);
        }
        // Request code 2 is what onActivityResult checks to pick up the chosen paths.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the picker started with code 2 is handled.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // 获取返回的图片列表
            mSelectPath = data.getStringArrayListExtra("select_result");

            // A null or empty result ends here, before the progress bar is shown, so no batch
            // starts.
            if (mSelectPath == null || (mSelectPath != null && mSelectPath.size() == 0)) {
                return;
            }
            showProgressBar(true);
            // Both counters restart for each batch, because uploadEnded compares doneImage with
            // the size of the new batch.
            errorImage = 0;
            doneImage = 0;
            // All uploads start at once and may end in any order; the shared counters, not this
            // loop, decide when the batch is over.
            for (int i = 0; i < mSelectPath.size(); i++) {
                postFile(new File(mSelectPath.get(i)), i);
            }
        }
    }

    /**
     * Compresses the picture to quality 90 if it can, then uploads it. On success the picture is
     * added to picBeans. The callback that ends the batch, whichever upload it is for, hides the
     * progress bar and reports errorImage.
     */
    private void postFile(File file, final int poistion) {

        String pic_path = file.getPath();
        // The compressed copy is written under the SD card path with the original file name.
        String targetPath = FileUtils.getSDCardPath() + file.getName();
        String compressImage = BitmapZip.compressImage(pic_path, targetPath, 90);// 90是压缩后图片质量
        File compressedPic = new File(compressImage);
        // If compression produced no file, the original picture is uploaded instead.
        if (compressedPic.exists()) {
            file = compressedPic;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("belong", "3");
        params.put("thumb", "0");
        Okhttp.postFile(ConstantUrl.UPDATE_PIC_FILE_URL, file, params, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, ApiException e, int id) {
                errorImage++;
                uploadEnded();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String content = jsonObject.optString("data");

                    if (jsonObject.optInt("code") == 0) {
                        JSONObject content_json = new JSONObject(content);
                        String show_url = content_json.optString("show_url");
                        String pic_id = content_json.optString("pic_id");

                        PicInfoBean bean = new PicInfoBean(show_url, pic_id);
                        // Pictures are appended in the order their uploads finish, not the order
                        // in which they were picked.
                        picBeans.add(bean);
                        adapter.notifyDataSetChanged();
                    } else {
                        errorImage++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Checked after parsing, so a failure coded in the reply is counted too.
                uploadEnded();
            }
        });
    }

    /**
     * Counts one upload as ended, with or without success. The last one of the batch hides the
     * progress bar and reports errorImage.
     */
    private void uploadEnded() {
        // The pre-increment counts this upload before comparing; for example, with three pictures
        // the third call hides the progress bar.
        if (++doneImage == mSelectPath.size()) {
            showProgressBar(false);
            if (errorImage > 0) {
                // The toast puts the number of failed uploads between two string resources.
                showToast(getResources().getString(R.string.update_pic_failure) + errorImage + getResources().getString(R.string.update_failure_pic_num));
            }
        }
    }

    /**
     * Starts this screen from any context, with no extras.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Grid adapter over picBeans: one cell per picture, plus a trailing add cell while fewer than
     * eight pictures are attached.
     */
    class PicAdapter extends BaseAdapter {
        private ArrayList<PicInfoBean> beans;

        public PicAdapter(ArrayList<PicInfoBean> beans) {
            this.beans = beans;
        }

        @Override
        public int getCount() {
            // For example, 3 pictures give 4 cells with the add cell last, while 8 pictures give 8
            // cells and no add cell.
            return beans.size() < 8 ? beans.size() + 1 : 8;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on each call; convertView is not reused.
            View myview = getLayoutInflater().inflate(R.layout.item_add_pic_grid_delete, parent, false);

            ImageView pic_iv = (ImageView) myview.findViewById(R.id.pic_iv);
            ImageView delete_iv = (ImageView) myview.findViewById(R.id.delete_iv);
            // The last cell is the add cell, except when eight pictures fill the grid; then it
            // shows the picture at index 7.
            if (position == getCount() - 1) {
                if(beans.size() == 8){
                    PicInfoBean bean = beans.get(position);
                    ImageLoader.display(FeedBackActivity.this, bean.getPic_url(), pic_iv);
                    delete_iv.setVisibility(View.VISIBLE);
                    delete_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.showPublicDialogs(FeedBackActivity.this, "确定删除此图片?", new DialogUtil.DialogBack() {
                                @Override
                                public void clickOK() {
                                    // Removing by the captured position drops that picture from
                                    // the list shared with the activity, so the recount brings
                                    // back the add cell.
                                    beans.remove(position);
                                    notifyDataSetChanged();
                                }
                                @Override
                                public void clickNO() {
                                }
                            });
                        }
                    });
                }else {
                    pic_iv.setImageResource(R.drawable.icon_add_pic);
                    delete_iv.setVisibility(View.GONE);
                    if (getCount() == 10) {
                        myview.setVisibility(View.GONE);
                    }
                    myview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Storage and camera permissions must all be held before the picker
                            // opens.
                            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                            if (PermissionUtils.hasPermissions(FeedBackActivity.this, perms)) {
                                startPickPicActivity();
                            } else {
                                // Request code 11 matches the @AfterPermissionGranted(11)
                                // annotation on startPickPicActivity.
                                PermissionUtils.requestPermissions(FeedBackActivity.this, "需要拍照权限", 11, perms);
                            }
                        }
                    });
                }
            } else {
                // Ordinary cells show the uploaded picture by its URL, with a delete button that
                // asks for confirmation first.
                PicInfoBean bean = beans.get(position);
                ImageLoader.display(FeedBackActivity.this, bean.getPic_url(), pic_iv);
                delete_iv.setVisibility(View.VISIBLE);
                delete_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showPublicDialogs(FeedBackActivity.this, "确定删除此图片?", new DialogUtil.DialogBack() {
                            @Override
                            public void clickOK() {
                                beans.remove(position);
                                notifyDataSetChanged();
                            }
                            @Override
                            public void clickNO() {
                            }
                        });
                    }
                });
            }

            return myview;
        }
    }
}
