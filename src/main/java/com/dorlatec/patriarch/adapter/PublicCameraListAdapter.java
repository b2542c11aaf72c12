/*
 * Binds one camera device row: its name from tage, an online or offline status badge, and two
 * links. The common-problem link opens CameraMommonPorblemActivity. The feedback link opens
 * CameraProblemFeedBackActivity with the bean's id and kid passed as strings.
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
import com.dorlatec.patriarch.bean.PublicCameraDeviceBean;

public class PublicCameraListAdapter extends BaseQuickAdapter<PublicCameraDeviceBean, BaseViewHolder> {
public PublicCameraListAdapter() {
    super(R.layout.item_class_camera_list);
}

private Handler handler=new Handler();
@Override
protected void convert(BaseViewHolder helper, PublicCameraDeviceBean bean) {
    LinearLayout ll_problem_faeback=helper.getView(R.id.ll_problem_faeback);
    LinearLayout ll_common_problem=helper.getView(R.id.ll_common_problem);
    TextView tv_camera_status=helper.getView(R.id.tv_camera_status);
    ImageView view = helper.getView(R.id.imageview);
    TextView tv_camera_name=helper.getView(R.id.tv_camera_name);
    tv_camera_name.setText(bean.getTage());
    // Type 1 gets the online style; other types get the layout's offline background and text, also
    // on a recycled row.
    if(bean.getType() == 1){
        tv_camera_status.setBackgroundResource(R.drawable.shape_camera_status_2);
        tv_camera_status.setText("设备在线");
    }else{
        tv_camera_status.setBackgroundResource(R.color.text_gray);
        tv_camera_status.setText("设备离线");
    }
    // New listeners are set on every bind and replace those of a recycled row, so each click uses
    // the bean most recently bound to that row.
    ll_common_problem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //常见问题
            CameraMommonPorblemActivity.startActivity(mContext);
        }
    });
    ll_problem_faeback.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Appending "" turns id and kid into strings; the bean used is the one captured when
            // this row was bound.
            CameraProblemFeedBackActivity.startActivity(mContext,bean.getId()+"",bean.getKid()+"");
        }
    });
}
}
