/*
 * Binds ClassCameraDeviceBean rows to item_class_camera_list rows. Each row shows the camera name
 * from getTage, an online or offline badge chosen by type, and two links. The common-problem link
 * opens CameraMommonPorblemActivity with only the context. The feedback link opens
 * CameraProblemFeedBackActivity with this camera's id and kid as strings.
 */
package com.dorlatec.patriarch.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.CameraMommonPorblemActivity;
import com.dorlatec.patriarch.activity.CameraProblemFeedBackActivity;
import com.dorlatec.patriarch.bean.ClassCameraDeviceBean;

public class ClassCameraListAdapter extends BaseQuickAdapter<ClassCameraDeviceBean, BaseViewHolder> {
    private Handler handler = new Handler();

    public ClassCameraListAdapter() {
        super(R.layout.item_class_camera_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassCameraDeviceBean bean) {
        LinearLayout ll_problem_faeback = helper.getView(R.id.ll_problem_faeback);
        LinearLayout ll_common_problem = helper.getView(R.id.ll_common_problem);
        TextView tv_camera_status = helper.getView(R.id.tv_camera_status);
        ImageView view = helper.getView(R.id.imageview);

        TextView tv_camera_name = helper.getView(R.id.tv_camera_name);
        tv_camera_name.setText(bean.getTage());

        // Type 1 gets the online style and text, any other type the layout's offline ones, so a
        // recycled row never says online for an offline camera.
        if (bean.getType()==1){
            tv_camera_status.setBackgroundResource(R.drawable.shape_camera_status_2);
            tv_camera_status.setText("设备在线");
        } else {
            tv_camera_status.setBackgroundResource(R.color.text_gray);
            tv_camera_status.setText("设备离线");
        }

        // Both listeners are set again on every bind and replace the recycled row's old ones, so a
        // click acts on the bean the row shows now.
        ll_common_problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraMommonPorblemActivity.startActivity(mContext);
            }
        });
        ll_problem_faeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is declared final so the anonymous listener can capture it. Concatenation
                // turns id and kid into text, so an id of 12 is passed as "12".
                CameraProblemFeedBackActivity.startActivity(mContext,bean.getId()+"",bean.getKid()+"");
            }
        });
    }
}
