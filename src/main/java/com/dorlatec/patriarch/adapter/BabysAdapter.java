/*
 * Binds each UserBean.ChildListBean into an item_boby_list row: avatar, love value and name, then
 * a review and membership state chosen by verify_status. Taps on the action text, the avatar or
 * the info block go to the OnClickListener given through setOnClickListener. That listener may be
 * set before or after rows are bound, because each tap reads the field at the moment it happens.
 */
package com.dorlatec.patriarch.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.UserBean;
import com.zj.public_lib.ui.BaseArrayListAdapter;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.utils.TimeUtil;

import java.util.ArrayList;

/**
 * Description: 宝贝列表
 */

public class BabysAdapter extends BaseArrayListAdapter{
    /**
     * Null until setOnClickListener is called; taps that arrive while it is null do nothing.
     */
    private OnClickListener listener;
    private ArrayList<UserBean.ChildListBean> beans;

    public BabysAdapter(Context context, ArrayList<UserBean.ChildListBean> arrayList) {
        super(context, arrayList);
        this.beans = arrayList;
    }

    @Override
    public int getContentView() {
        return R.layout.item_boby_list;
    }

    //数据重置填充
    @Override
    public void onInitView(View view, int position) {
        // Final so that the click handlers created below can capture this row's bean.
        final UserBean.ChildListBean bean=beans.get(position);
        TextView tv_vip_bs=get(view,R.id.tv_vip_bs);
        LinearLayout ll_baby_info=get(view,R.id.ll_baby_info);
        TextView tv_boby_love_value=get(view,R.id.tv_boby_love_value);
        TextView tv_boby_name=get(view,R.id.tv_boby_name);
        ImageView iv_vip_status = get(view,R.id.iv_vip_status);
        ImageView iv_is_check_status = get(view,R.id.iv_is_check_status);
        ImageView iv_boby_head=get(view,R.id.iv_boby_head);
        TextView tv_boby_desc=get(view,R.id.tv_boby_desc);
        ImageLoader.disPlayCircleImage(context, bean.getPicture(), iv_boby_head);
        // Appending an empty string turns love_val into text for setText.
        tv_boby_love_value.setText(bean.getLove_val()+"");
        tv_boby_name.setText(bean.getStudent_name());

        // Status 0 (awaiting review): waiting badge, plain VIP icon, love value hidden, the
        // review-progress label and a message asking the parent to wait.
        if (bean.getVerify_status() == 0) {

            iv_is_check_status.setImageResource(R.drawable.icon_wait_reviewed);
            iv_vip_status.setImageResource(R.drawable.me_icon_vip_normal);
            tv_boby_love_value.setVisibility(View.GONE);
            tv_vip_bs.setText("查看审核进度");
            tv_boby_desc.setText("为了数据安全,请耐心等待审核!");
            iv_is_check_status.setVisibility(View.VISIBLE);

        } else if (bean.getVerify_status() == 1) {

            // Only this branch makes the love value visible again, so a row view hidden earlier
            // for status 0 or 2 shows it once more.
            iv_is_check_status.setVisibility(View.VISIBLE);
            iv_is_check_status.setImageResource(R.drawable.ic_yet_check);
            tv_boby_love_value.setVisibility(View.VISIBLE);
            boolean isVip = TimeUtil.equalTime(bean.getExpiry_time());
            // A false equalTime result is treated as active membership: renew label, the expiry
            // date formatted by getMyDate and the selected VIP icon. A true result shows the join
            // prompt, the open label and the plain icon.
            if (!isVip) {
                tv_vip_bs.setText("续费");
                Logutil.e("tester === getExpiry_time "+"   ========"+bean.getExpiry_time()  );
                tv_boby_desc.setText("会员到期时间:"+TimeUtil.getMyDate(bean.getExpiry_time()));
                iv_vip_status.setImageResource(R.drawable.me_icon_vip_selected);
            } else {
                tv_boby_desc.setText("成为会员享受更多福利");
                tv_vip_bs.setText("开通");
                iv_vip_status.setImageResource(R.drawable.me_icon_vip_normal);
            }

        } else if (bean.getVerify_status() == 2) {
            // Status 2 (rejected): resubmit label, rejection message, love value hidden, rejected
            // badge and plain VIP icon. Values other than 0, 1 and 2 match no branch and leave
            // these views with their earlier content.
            tv_vip_bs.setText("重新提交审核");
            tv_boby_desc.setText("审核不通过,您可以重新审核!");
            tv_boby_love_value.setVisibility(View.GONE);
            iv_is_check_status.setVisibility(View.VISIBLE);
            iv_is_check_status.setImageResource(R.drawable.icon_un_reviewed);
            iv_vip_status.setImageResource(R.drawable.me_icon_vip_normal);
        }

        // Handlers are set again on every bind and replace those of a reused view, so each tap
        // reports the bean now at this row's position.
        tv_vip_bs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.vipStatus(bean);
                }
            }
        });
        // The avatar and the info block both call babyInfo with the same bean.
        iv_boby_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.babyInfo(bean);
                }
            }
        });
        ll_baby_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.babyInfo(bean);
                }
            }
        });


    }

    /**
     * May be called at any time; rows already bound use the new listener on their next tap.
     */
    public void setOnClickListener(OnClickListener listener){
        this.listener=listener;
    }
    /**
     * Callers implement this: vipStatus receives taps on the action text, and babyInfo receives
     * taps on the avatar or the info block.
     */
    public interface OnClickListener{
        void vipStatus(UserBean.ChildListBean bean);
        void babyInfo(UserBean.ChildListBean bean);
    }

}
