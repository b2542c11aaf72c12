/*
 * Shows a weekly menu as seven swipeable pages, Monday to Sunday, with tabs above them and a
 * header holding the date and week of the month. initData creates one CookBookFragment per weekday
 * title with its day number, attaches them through MyPagerAdapter and opens the page for today.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.InjectView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.fragment.CookBookFragment;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * @desc 食谱
 */
public class CookbookActivity extends BaseActivity implements OnTabSelectListener {

   /**
    * Filled once in initData, one fragment per entry of mTitles, so both lists share indexes.
    */
   private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "星期一", "星期二", "星期三", "星期四",
            "星期五", "星期六", "星期天"
    };

    private MyPagerAdapter adapter;
    @InjectView(R.id.tab)
    SlidingTabLayout tab;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.tv_time)
    TextView tv_time;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cook_book;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("食譜");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        for (int i = 0; i < mTitles.length; i++) {
            // Day numbers are one-based: index 0 gives "1" for 星期一, index 6 gives "7" for 星期天.
            mFragments.add(CookBookFragment.newInstance(mTitles[i], (i+1)+""));
        }

       // The adapter is created after the loop and attached before setViewPager, so the tabs are
       // built from all seven pages.
       adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        tab.setOnTabSelectListener(this);
        tab.setViewPager(viewpager);
        int way = TimeUtil.getWay();
        Logutil.e("dev ===== 周===" + way);
        // Converts the day number to a page index: way 3 selects index 2, the 星期三 page.
        viewpager.setCurrentItem(way - 1);

        String currentYM = TimeUtil.getDate(new Date().getTime());
        int wMonth = TimeUtil.getWMonth();
        tv_time.setText(currentYM + "\u3000\u2000第 "+wMonth+" 周");
    }


    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Serves pages straight from mFragments and titles from mTitles by position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CookbookActivity.class));
    }
}
