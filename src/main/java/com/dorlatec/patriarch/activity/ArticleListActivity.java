/*
 * Shows article categories as tabs over a pager of TabFragment pages. The caller passes the
 * category list and a starting index as a string, and initData reads both. It then builds one
 * fragment per category, sets the pager adapter and builds the tabs, in that order.
 * setupWithViewPager creates the tabs from the adapter, so the fragments must exist before the
 * adapter is set, and the adapter before the tabs are built. Each tab gets a custom TextView whose
 * colour and size mark the selected tab.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.InjectView;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.ArticleBean;
import com.dorlatec.patriarch.fragment.TabFragment;
import com.zj.public_lib.ui.BaseSwipeActivity;

import java.util.ArrayList;
import java.util.List;

public class ArticleListActivity extends BaseSwipeActivity {

    private List<TabFragment> fragments = new ArrayList<>();
    private ArrayList<TextView> tabView = new ArrayList<>();
    @InjectView(R.id.tl)
    TabLayout tl;
    @InjectView(R.id.vp)
    ViewPager viewPager;
    private ArrayList<ArticleBean> tab_title_datas;

    /**
     * Up to this many categories use fixed tabs and more make the strip scroll: 4 categories give
     * MODE_FIXED, 5 give MODE_SCROLLABLE.
     */
    public static final int MOVABLE_COUNT = 4;//动态计算TabMode
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_atricle_list;
    }

    @Override
    protected void initView() {
        initTopBarForLeftGray("大学堂");
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        tab_title_datas = getIntent().getParcelableArrayListExtra("tab_title_datas");
        // Passed as a decimal string, so Integer.parseInt throws if the extra is missing or not a
        // number. The value must also be a valid tab index.
        position = Integer.parseInt(getIntent().getStringExtra("position"));
        initDatas();
        initViewPager();
        initTabLayout();
    }

    private void initTabLayout() {
        tl.setTabMode(tab_title_datas.size() <= MOVABLE_COUNT ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tl.setSelectedTabIndicatorColor(getResources().getColor(R.color.main_color));
        tl.setSelectedTabIndicatorHeight((int) getResources().getDimension(R.dimen.indicatorHeight));
        tl.setupWithViewPager(viewPager);
        //初始化tab自定义视图
        for (int i = 0; i < tab_title_datas.size(); i++) {
            // This tab exists because setupWithViewPager made one per adapter page, and the
            // adapter has one page per category.
            TabLayout.Tab tab = tl.getTabAt(i);
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_view_main, tl, false);
            tv.setText(tab_title_datas.get(i).getClass_name());
            tab.setCustomView(tv);
            tabView.add(tv);
        }
        tl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//选中
                TextView tv = (TextView) tab.getCustomView();
                tv.setTextColor(getResources().getColor(R.color.main_color));
                tv.setTextSize(16);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {//未选中
                TextView tv = (TextView) tab.getCustomView();
                tv.setTextColor(getResources().getColor(R.color.text_black));
                tv.setTextSize(15);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {//再次选中
            }
        });
        // The starting tab is styled by hand because the listener above was attached after setup
        // had already selected a tab. When position is 0 the pager does not change page, so no
        // callback would style it.
        TabLayout.Tab tab = tl.getTabAt(position);
        TextView tv = (TextView) tab.getCustomView();
        tv.setTextColor(getResources().getColor(R.color.main_color));
        tv.setTextSize(16);
        viewPager.setCurrentItem(position);
    }

    private void initViewPager() {
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }

    private void initDatas() {
        for (int i=0;i<tab_title_datas.size();i++){
            // Both ids are turned into strings before they are handed to the fragment.
            fragments.add(TabFragment.newInstance(tab_title_datas.get(i).getParent_id()+"",tab_title_datas.get(i).getId()+""));
        }
    }

    public static void startActivity(Context con, ArrayList<ArticleBean> tab_title_datas, String position) {
        con.startActivity(new Intent(con, ArticleListActivity.class)
                .putExtra("position", position)
                .putExtra("tab_title_datas", tab_title_datas));
    }

    /**
     * Serves pages straight from fragments, so the page count and order follow the category list.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
