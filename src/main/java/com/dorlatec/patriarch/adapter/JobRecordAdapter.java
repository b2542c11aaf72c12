/*
 * Shows JobRecordBean entries as item_job_record cards, each with a title, the content, a time
 * from TimeUtil.getJobDate and a grid of pictures. The nested PicAdapter feeds that grid, loading
 * each UrlBean's picurl into an item_job_pic_record cell.
 */
package com.dorlatec.patriarch.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.JobRecordBean;
import com.zj.public_lib.ui.BaseArrayListAdapter;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.TimeUtil;

import java.util.ArrayList;

public class JobRecordAdapter extends BaseQuickAdapter<JobRecordBean, BaseViewHolder> {

    public JobRecordAdapter() {
        super(R.layout.item_job_record);
    }

    static class PicAdapter extends BaseArrayListAdapter {

        private ArrayList<JobRecordBean.UrlBean> beans;

        public PicAdapter(Context context, ArrayList<JobRecordBean.UrlBean> beans) {
            super(context, beans);
            this.beans = beans;
        }

        @Override
        public int getContentView() {
            return R.layout.item_job_pic_record;
        }

        @Override
        public void onInitView(View view, int position) {
            ImageView iv_pic = get(view, R.id.iv_pic);
            // context is the field inherited from BaseArrayListAdapter, because this static nested
            // class cannot reach the outer adapter's mContext.
            ImageLoader.display(context, beans.get(position).getPicurl(), iv_pic);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, JobRecordBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_content = helper.getView(R.id.tv_content);
        GridView gridview = helper.getView(R.id.gridview);

        // Every bind gives the grid a new list and a new adapter, so pictures from a recycled
        // card's earlier record do not carry over.
        ArrayList<JobRecordBean.UrlBean> datas = new ArrayList<>();
        PicAdapter picAdapter = new PicAdapter(mContext, datas);
        gridview.setAdapter(picAdapter);

        tv_title.setText(item.getTitle());
        tv_content.setText(item.getContent());
        tv_time.setText(TimeUtil.getJobDate(item.getCreated_at()));

        // The list is filled after setAdapter, so notifyDataSetChanged is what makes the grid show
        // the pictures. getUrl must not return null, because ArrayList.addAll throws
        // NullPointerException on a null collection.
        datas.addAll(item.getUrl());
        picAdapter.notifyDataSetChanged();
    }
}
