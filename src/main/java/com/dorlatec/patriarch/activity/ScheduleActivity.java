/*
 * Shows a class's weekly timetable as seven swipeable day pages. initData creates one
 * ScheduleFragment per weekday title, passing class_id and the day number "1" to "7". It serves
 * them through a FragmentStatePagerAdapter tied to the sliding tab bar and opens the page for
 * today's weekday. It also shows the current date and week number. The tab callbacks are left
 * empty.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.InjectView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.fragment.ScheduleFragment;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;

public class ScheduleActivity extends BaseActivity implements OnTabSelectListener {

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Ordered Monday to Sunday, so index i is both the page position and day number i+1.
     */
    private final String[] mTitles = {
            "星期一", "星期二", "星期三",
            "星期四", "星期五", "星期六", "星期天"
    };
    private String class_id;

    @InjectView(R.id.tab)
    SlidingTabLayout tab;
    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.tv_time)
    TextView tv_time;

    private MyPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("课程表");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        class_id = getIntent().getStringExtra("class_id");

        for (int i = 0; i < mTitles.length; i++) {
            // For example, i = 0 gives "1" for 星期一 and i = 6 gives "7" for 星期天.
            mFragments.add(ScheduleFragment.newInstance(class_id, (i+1)+""  ));
        }

        adapter=new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);

        tab.setOnTabSelectListener(this);
        // The pager must already have its adapter here, because the tab bar takes its titles from
        // getPageTitle.
        tab.setViewPager(viewpager);

        // way - 1 turns the weekday number into a page index. A value of 3 selects page 2, 星期三.
        int way = TimeUtil.getWay();
        Logutil.e("huang ===== 周===" + way);

        // 设置当前显示页
        viewpager.setCurrentItem(way - 1);

        // 每周课程表 ，显示当前时间 设置给 textview

        String currentYM = TimeUtil.getDate(new Date().getTime());
        int wMonth = TimeUtil.getWMonth();

        tv_time.setText(currentYM + "\u3000\u2000第 " + wMonth + " 周");

    }

    public static void startActivity(Context context, String class_id) {
        context.startActivity(new Intent(context, ScheduleActivity.class).putExtra("class_id", class_id));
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
     * Serves the prebuilt fragments from mFragments: seven pages, each titled by its entry in
     * mTitles.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override public int getCount() {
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

}
