/*
 * Hosts a class's photo album and video tabs as fragments in R.id.content. startActivity passes
 * class_id, kid and class_name, and initData applies them and opens the tab held in tabId. The tab
 * rows restyle the labels, record tabId and call replaceFragment. replaceFragment finds a fragment
 * by its class-name tag or creates it through the lazily built FragmentFactory, shows it and hides
 * every other fragment in mList, so each tab's fragment is made once and then kept.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.fragment.ClassAlbumFragment;
import com.dorlatec.patriarch.fragment.ClassVideoFragment;
import com.dorlatec.patriarch.fragment.FragmentFactory;
import com.zj.public_lib.ui.BaseNOBarSwipeActivity;

import java.util.ArrayList;

public class ClassAlbumManageActivity extends BaseNOBarSwipeActivity {
    @InjectView(R.id.tv_photo)
    TextView tv_photo;
    @InjectView(R.id.tv_video)
    TextView tv_video;
    @InjectView(R.id.v_photo)
    View v_photo;
    @InjectView(R.id.v_video)
    View v_video;
    @InjectView(R.id.tv_class)
    TextView tv_class;

    /**
     * The tab showing: 0 album, 1 video. Set by the tab clicks, saved and restored, and read back to
     * reopen that tab.
     */
    private int tabId;
    private FragmentFactory mFragmentFactory;
    /**
     * Bundle key under which onSaveInstanceState stores tabId and initData reads it back.
     */
    private static final String SAVE_INSTANCE_STATE_KEY_TAB_ID = "tabId";

    // 各个Fragment
    private ArrayList<Fragment> mList = new ArrayList<Fragment>();

    /**
     * class_id and kid go into each fragment's arguments; class_name is only shown in tv_class.
     */
    private String class_id;
    private String class_name;
    private  String kid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_album_manage;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        class_id = getIntent().getStringExtra("class_id");
        class_name = getIntent().getStringExtra("class_name");
        kid = getIntent().getStringExtra("kid");
        tv_class.setText(class_name);
        // Initial styling matches the album tab, which showClassAlbum below selects unless the video
        // tab was showing.
        tv_photo.setTextColor(Color.parseColor("#1A1A1A"));
        tv_video.setTextColor(Color.parseColor("#B6B7B6"));
        v_photo.setVisibility(View.VISIBLE);
        v_video.setVisibility(View.GONE);
        if (savedInstanceState != null) {
            // getInt gives 0 when the key is missing, which falls back to the album tab.
            tabId = savedInstanceState.getInt(SAVE_INSTANCE_STATE_KEY_TAB_ID);
            // Restored fragments all show again; mList takes them back so a switch hides them.
            addRestoredFragments(mList, ClassAlbumFragment.class, ClassVideoFragment.class);
        }
        // With no saved state tabId keeps its default 0, so a fresh start shows albums; tabId 1
        // goes through ll_video_record so the labels and indicators are restyled as well.
        if (tabId == 1) {
            ll_video_record();
        } else {
            showClassAlbum();
        }
    }

    @OnClick(R.id.ll_finish)
    public void ll_finish(){
        finish();
    }

    @OnClick(R.id.ll_photo_album)
    public void ll_photo_album(){
        tv_photo.setTextColor(Color.parseColor("#1A1A1A"));
        tv_video.setTextColor(Color.parseColor("#B6B7B6"));
        v_photo.setVisibility(View.VISIBLE);
        v_video.setVisibility(View.GONE);
        tabId = 0;
        showClassAlbum();
    }
    @OnClick(R.id.ll_video_record)
    public void ll_video_record(){
        tv_photo.setTextColor(Color.parseColor("#B6B7B6"));
        tv_video.setTextColor(Color.parseColor("#1A1A1A"));
        v_photo.setVisibility(View.GONE);
        v_video.setVisibility(View.VISIBLE);
        tabId = 1;
        showClassVideo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVE_INSTANCE_STATE_KEY_TAB_ID, tabId);
    }

    void showClassAlbum() {
        replaceFragment(ClassAlbumFragment.class);
    }

    void showClassVideo() {
        replaceFragment(ClassVideoFragment.class);
    }
    /**
     * Only class_id and kid reach the fragment, and the bundle is applied only when the fragment
     * is first created; a call for an existing fragment ignores it.
     */
    public <T extends Fragment> Fragment replaceFragment(Class<T> fragmentClass) {
        Bundle bundle = new Bundle();
        bundle.putString("class_id",class_id);
        bundle.putString("kid",kid);
        return replaceFragment(fragmentClass, bundle);
    }
    /**
     * 获取工厂类的实例
     */
    public FragmentFactory getFragmentFactory() {
        // One factory per activity, built on first use.
        if (mFragmentFactory == null) {
            mFragmentFactory = new FragmentFactory();
        }
        return mFragmentFactory;
    }
    /**
     * @desc: Fragment切换(替换)功能
     */
    public <T extends Fragment> Fragment replaceFragment(
            Class<T> fragmentClass, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fT = fragmentManager.beginTransaction();
        // 找fragment
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass
                .getName());
        if (fragment == null) {
            fragment = getFragmentFactory().getFragment(fragmentClass, false);
            fragment.setArguments(bundle);
           // The class name is the tag, so the next call for this class finds this fragment
           // instead of making another; add rather than replace keeps earlier fragments attached,
           // to be hidden below.
           fT.add(R.id.content, fragment, fragmentClass.getName());
        } else {
            fT.show(fragment);
        }
        // mList tracks every fragment added so far, and those restored after recreation; all except
        // the current one are hidden on each switch.
        if (mList.contains(fragment) == false) {
            mList.add(fragment);
        }
        // Example: showing albums first gives mList [album]; tapping video adds video and hides
        // album; tapping album again finds it by tag, shows it and hides video.
        for (Fragment iF : mList) {
            if (iF == fragment) {
                continue;
            }
            fT.hide(iF);
        }
        // commitAllowingStateLoss does not throw when the activity has already saved its state,
        // but such a commit can be lost on restore.
        fT.commitAllowingStateLoss();
        return fragment;
    }


    /**
     * Callers pass class_id before kid; the three values become the extras read in initData.
     */
    public static void startActivity(Context context, String class_id, String kid, String class_name) {
        context.startActivity(new Intent(context, ClassAlbumManageActivity.class)
                .putExtra("kid", kid)
                .putExtra("class_name", class_name)
                .putExtra("class_id", class_id));
    }
}
