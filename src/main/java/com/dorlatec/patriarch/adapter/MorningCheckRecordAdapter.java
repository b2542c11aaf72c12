/*
 * Binds one dated record row that holds its own nested list of check items. Each bind sets up the
 * row's inner RecyclerView with a fresh MorningRecord1Adapter. Only type 1 rows fill that adapter
 * with inspect_data. Every row gets an empty view picked by type, so rest and leave rows (type 2
 * and other types) always show their empty layout.
 */
package com.dorlatec.patriarch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.MorningCheckRecordBean;
import com.zj.public_lib.utils.MyDecoration;
import com.zj.public_lib.utils.MyLinManager;
import com.zj.public_lib.utils.PublicUtil;

import java.util.List;

public class MorningCheckRecordAdapter extends BaseQuickAdapter<MorningCheckRecordBean, BaseViewHolder> {
public MorningCheckRecordAdapter() {
    super(R.layout.item_morning_check_record);
}

private   MorningRecord1Adapter adapter;
@Override
protected void convert(BaseViewHolder helper, MorningCheckRecordBean item) {
    TextView tv_time=helper.getView(R.id.tv_time);
    RecyclerView recyclerview=helper.getView(R.id.recyclerview);
    MyLinManager myLinManager= new MyLinManager(mContext);
    myLinManager.setScrollEnabled(false);
    recyclerview.setLayoutManager(myLinManager);
    recyclerview.setFocusableInTouchMode(false);
    recyclerview.requestFocus();
    // The field is replaced on every bind, so it holds the inner adapter of whichever row was
    // bound last, not of any particular row.
    adapter=new MorningRecord1Adapter();
    // The 1dp divider comes with the inner list's first adapter, so a rebound row keeps just the
    // one it has.
    if(recyclerview.getAdapter() == null){
        recyclerview.addItemDecoration(new MyDecoration(PublicUtil.dip2px(mContext,1)));
    }
    adapter.openLoadAnimation();
    recyclerview.setAdapter(adapter);
    tv_time.setText(item.getTime());
    View view;
    if(item.getType() == 1 ){
        //晨检记录
        if (item.getItemRecordbean() != null) {
            // A type 1 record with no ItemRecordbean leaves the new adapter without data, so its
            // empty view shows, the same as for an empty inspect_data list.
            List<MorningCheckRecordBean.ItemRecordbean.InspectDataBean> inspect_data = item.getItemRecordbean().getInspect_data();
            adapter.setNewData(inspect_data);
        }
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_morning_check_empty_view, null);
    }else{
        if(item.getType() == 2){
            //休息记录
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_morning_check_rest_empty_view, null);
        }else{
            //离园记录
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_morning_check_leave_empty_view, null);
        }
    }
    // The empty view is set after the data, and the adapter shows it only while it holds no items;
    // for example, a type 2 row never gets data and always shows the rest layout.
    adapter.setEmptyView(view);


}
}
