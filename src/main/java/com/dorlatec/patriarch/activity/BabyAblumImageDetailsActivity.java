/*
 * Browses album images full screen. The caller passes a list of images and the index to open, and
 * each pager page shows one image in a zoomable PhotoView. The top bar shows the 1-based page
 * number over the total, and the text below shows the image's getQuondam_name value. Both are set
 * once on open and refreshed on every page change.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.github.chrisbanes.photoview.PhotoView;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.AlbumImageDetailsBean;
import com.dorlatec.patriarch.view.HackyViewPager;
import com.zj.public_lib.ui.BaseSwipeActivity;
import com.zj.public_lib.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BabyAblumImageDetailsActivity extends BaseSwipeActivity {

    @InjectView(R.id.view_pager)
    HackyViewPager viewPager;
    @InjectView(R.id.tv_file_name)
    TextView tv_file_name;
    private ArrayList<AlbumImageDetailsBean> datas;
    private int postion;
    private ViewPagerAdapter vpAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_image_details;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            datas = getIntent().getParcelableArrayListExtra("datas");
            postion = getIntent().getIntExtra("postion", 0);
        }
        // With no list the screen closes at once. Otherwise the list must be non-empty and the
        // index inside it, since get(postion) runs straight away.
        if (datas == null) {
            finish();
        } else {
            // Index 2 in a list of 5 shows "3/5".
            initTopBarForLeftGray((postion + 1)+"/"+datas.size());
            tv_file_name.setText(datas.get(postion).getQuondam_name());
            initViews();
        }

    }

    private void initViews() {
        vpAdapter = new ViewPagerAdapter(datas, this);
        viewPager.setAdapter(vpAdapter);
        viewPager.setCurrentItem(postion);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // mHeaderLayout comes from the base class; this keeps the counter and the file
                // name in step with the visible page.
                mHeaderLayout.setDefaultTitle((position + 1) + "/" + datas.size());
                tv_file_name.setText(datas.get(position).getQuondam_name());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void startActivity(Context con, List<AlbumImageDetailsBean> datas, int postion) {
        // The cast needs the caller's list to be an ArrayList, or it throws ClassCastException.
        con.startActivity(new Intent(con, BabyAblumImageDetailsActivity.class).putParcelableArrayListExtra("datas", (ArrayList<? extends Parcelable>) datas).putExtra("postion", postion));
    }

    static class ViewPagerAdapter extends PagerAdapter {
        private List<AlbumImageDetailsBean> datas;
        private Context context;

        public ViewPagerAdapter(List<AlbumImageDetailsBean> datas, Context context) {
            this.datas = datas;
            this.context = context;
        }


        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is made for each page the pager asks for and is removed in
            // destroyItem, so only pages the pager keeps alive hold views.
            PhotoView photoView = new PhotoView(container.getContext());
            ImageLoader.display(context, datas.get(position).getUrl(), photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is the
            // match.
            return view == object;
        }
    }
}
