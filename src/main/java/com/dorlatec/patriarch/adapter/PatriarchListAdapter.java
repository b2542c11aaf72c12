/*
 * Binds a family member row with avatar, name, relation and phone, and registers five child views
 * as click targets for the adapter's child-click listener. The delete icon is visible only for
 * type 2 members and hidden for every other type.
 */
package com.dorlatec.patriarch.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.PatriarchListBean;
import com.zj.public_lib.utils.ImageLoader;

public class PatriarchListAdapter extends BaseQuickAdapter<PatriarchListBean, BaseViewHolder> {
public PatriarchListAdapter() {
    super(R.layout.item_layout_patriarch_list);
}

@Override
protected void convert(BaseViewHolder helper, PatriarchListBean item) {
    ImageView iv_head=helper.getView(R.id.iv_head);
    ImageView iv_delete=helper.getView(R.id.iv_delete);
    TextView tv_name=helper.getView(R.id.tv_name);
    TextView tv_relation=helper.getView(R.id.tv_relation);
    TextView tv_phone=helper.getView(R.id.tv_phone);
    // A null or empty picture falls back to the bundled not_face_pic drawable instead of loading
    // an image.
    if(TextUtils.isEmpty(item.getPicture())){
        iv_head.setImageResource(R.drawable.not_face_pic);
    }else{
        ImageLoader.display(mContext,item.getPicture(),iv_head);
    }
    tv_name.setText(item.getParent_name());
    tv_relation.setText(item.getRelation());
    tv_phone.setText(item.getPhone());

    // All these ids go to the same child-click listener, so its handler must tell them apart by
    // view id.
    helper.addOnClickListener(R.id.rl_phone);
    helper.addOnClickListener(R.id.iv_delete);
    helper.addOnClickListener(R.id.rl_pic);
    helper.addOnClickListener(R.id.rl_name);
    helper.addOnClickListener(R.id.rl_relation);
    if(item.getType() == 2){
        iv_delete.setVisibility(View.VISIBLE);
    }else{
        iv_delete.setVisibility(View.GONE);
    }
}
}
