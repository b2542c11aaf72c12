/*
 * Shows a full-screen, swipeable guide of five images, with a start button on the last page.
 * initData builds one ImageView per drawable in IMAGES, hands the list to GuideAdapter, then
 * registers the page listener that shows or hides the button. Pressing the button records in
 * shared preferences that the guide was seen, opens SplashActivity and closes this screen.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.adapter.GuideAdapter;
import com.zj.public_lib.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @InjectView(R.id.viewpager_guide)
    ViewPager mViewPager;
    @InjectView(R.id.tv_start)
    TextView tv_start;

    /**
     * Pages handed to GuideAdapter, one ImageView per image.
     */
    List<View> mList = new ArrayList<>();
    /**
     * Page order follows this array, and its length decides which page counts as the last.
     */
    int[] IMAGES = new int[]{
            R.drawable.guide_1, R.drawable.guide_2,
            R.drawable.guide_3, R.drawable.guide_4,
            R.drawable.guide_5};

    @Override
    protected int getLayoutId() {
        // The window is made full screen as part of supplying the layout id.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViewPager();
        initListener();
    }


    private void initViewPager() {
        for (int i = 0; i < IMAGES.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(IMAGES[i]);
            // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            mList.add(iv);
        }

        GuideAdapter adapter = new GuideAdapter(mList);
        mViewPager.setAdapter(adapter);
    }

    public void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With five images the button shows only on page index 4, and it hides again if
                // the user swipes back.
                if(position == IMAGES.length -1){
                    tv_start.setVisibility(View.VISIBLE);
                }else{
                    tv_start.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes the isGuide flag synchronously before the splash screen is
                // opened.
                MyApplication.sp.edit().putBoolean("isGuide", true).commit();
                SplashActivity.startActivity(GuideActivity.this);
                finish();
            }
        });

    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }
}
