/*
 * Shows one student's album screen with two tabs, photos and videos, and places each tab's
 * fragment in the content container. initData fills the header from the launch extras and opens
 * the tab recorded in tabId, which onSaveInstanceState keeps across recreation. Tab clicks restyle
 * the two labels and underline views, set tabId and call replaceFragment. replaceFragment adds the
 * tab's fragment on first use or shows the existing one, then hides every other fragment in mList.
 * Each newly created fragment gets student_id and kid as arguments.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.fragment.BabyAlbumFragment;
import com.dorlatec.patriarch.fragment.BabyVideoFragment;
import com.dorlatec.patriarch.fragment.FragmentFactory;
import com.zj.public_lib.ui.BaseNOBarSwipeActivity;
import com.zj.public_lib.utils.ImageLoader;

import java.util.ArrayList;

public class BabyAlbumManageActivity extends BaseNOBarSwipeActivity {
    private static final String SAVE_INSTANCE_STATE_KEY_TAB_ID = "tabId";
    @InjectView(R.id.tv_photo)
    TextView tv_photo;
    @InjectView(R.id.tv_video)
    TextView tv_video;
    @InjectView(R.id.v_photo)
    View v_photo;
    @InjectView(R.id.v_video)
    View v_video;
    @InjectView(R.id.iv_head)
    ImageView iv_head;
    @InjectView(R.id.tv_class_name)
    TextView tv_class_name;
    @InjectView(R.id.tv_teacher)
    TextView tv_teacher;
    @InjectView(R.id.tv_boby_name)
    TextView tv_boby_name;

    private FragmentFactory mFragmentFactory;
    /**
     * Every fragment this activity has added, shown or restored; on each switch all entries except
     * the one being shown are hidden.
     */
    private ArrayList<Fragment> mList = new ArrayList<Fragment>();
    /**
     * The tab showing: 0 photo, 1 video. Set by the tab clicks, saved across recreation and read
     * back to reopen that tab.
     */
    private int tabId;
    /**
     * Filled from the launch extras in initData; student_id and kid are later handed to each new
     * fragment.
     */
    private String student_id, student_name, head_pic, class_name, teacher_name, kid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_album_manage;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        student_id = getIntent().getStringExtra("student_id");
        student_name = getIntent().getStringExtra("student_name");
        head_pic = getIntent().getStringExtra("head_pic");
        class_name = getIntent().getStringExtra("class_name");
        teacher_name = getIntent().getStringExtra("teacher_name");
        kid = getIntent().getStringExtra("kid");
        ImageLoader.disPlayCircleImage(BabyAlbumManageActivity.this, head_pic, iv_head);
        tv_class_name.setText("班级: " + class_name);
        tv_teacher.setText("老师: " + teacher_name);
        tv_boby_name.setText(student_name);

        // Starts with the photo tab styled as selected; if the video tab is restored below,
        // ll_video_record overrides this styling.
        tv_photo.setTextColor(Color.parseColor("#1A1A1A"));
        tv_video.setTextColor(Color.parseColor("#B6B7B6"));
        v_photo.setVisibility(View.VISIBLE);
        v_video.setVisibility(View.GONE);
        // A restored instance may already hold fragments from before, all showing. replaceFragment
        // finds them by tag and does not add them twice; they go into mList so it hides them.
        if (savedInstanceState != null) {
            // getInt gives 0 when the key is absent, which selects the photo tab.
            tabId = savedInstanceState.getInt(SAVE_INSTANCE_STATE_KEY_TAB_ID);
            addRestoredFragments(mList, BabyAlbumFragment.class, BabyVideoFragment.class);
        }
        // The photo tab opens first, as highlighted just above, unless the video tab was showing.
        if (tabId == 1) {
            // Goes through the click handler so the labels and underlines switch to the video
            // styling as well.
            ll_video_record();
        } else {
            showBabyAlbum();
        }
    }

    @OnClick(R.id.ll_finish)
    public void ll_finish() {
        finish();
    }

    @OnClick(R.id.ll_photo_album)
    public void ll_photo_album() {
        // The selected label gets the first color and the other label the second; the selected
        // tab's underline is visible and the other's is gone, and ll_video_record mirrors this.
        tv_photo.setTextColor(Color.parseColor("#1A1A1A"));
        tv_video.setTextColor(Color.parseColor("#B6B7B6"));
        v_photo.setVisibility(View.VISIBLE);
        v_video.setVisibility(View.GONE);
        tabId = 0;
        showBabyAlbum();
    }

    @OnClick(R.id.ll_video_record)
    public void ll_video_record() {
        tv_photo.setTextColor(Color.parseColor("#B6B7B6"));
        tv_video.setTextColor(Color.parseColor("#1A1A1A"));
        v_photo.setVisibility(View.GONE);
        v_video.setVisibility(View.VISIBLE);
        tabId = 1;
        showBabyVideo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVE_INSTANCE_STATE_KEY_TAB_ID, tabId);
    }

    void showBabyAlbum() {
        replaceFragment(BabyAlbumFragment.class);
    }

    void showBabyVideo() {
        replaceFragment(BabyVideoFragment.class);
    }

    /**
     * Builds the arguments every tab fragment gets, student_id and kid, and delegates; they reach
     * only a fragment created by this call, because an existing one is shown as it is.
     */
    public <T extends Fragment> Fragment replaceFragment(Class<T> clazz) {
        Bundle bundle = new Bundle();
        bundle.putString("student_id", student_id);
        bundle.putString("kid", kid);
        return replaceFragment(clazz, bundle);
    }

    /**
     * Creates the factory on first use and returns that same instance afterwards.
     */
    public FragmentFactory getFragmentFactory() {
        if (mFragmentFactory == null) {
            mFragmentFactory = new FragmentFactory();
        }
        return mFragmentFactory;
    }

    /**
     * Shows the fragment of class clazz and hides the others in a single transaction. The class
     * name serves as the tag, so repeat calls find the same fragment instead of adding another.
     * Returns the fragment shown.
     */
    public <T extends Fragment> Fragment replaceFragment(Class<T> clazz, Bundle args) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fT = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(clazz.getName());
        // On first use the factory supplies the instance, args is attached before the add, and the
        // fragment goes into R.id.content under the class-name tag; an existing fragment keeps the
        // arguments it was first given and args is ignored.
        if (fragment == null) {
            fragment = getFragmentFactory().getFragment(clazz, false);
            fragment.setArguments(args);
            fT.add(R.id.content, fragment, clazz.getName());
        } else {
            fT.show(fragment);
        }
        // mList is in memory only. After recreation initData puts the restored fragments back in
        // it, so this loop hides them too.
        if (!mList.contains(fragment)) {
            mList.add(fragment);
        }
        for (Fragment other : mList) {
            if (other != fragment) {
                fT.hide(other);
            }
        }
        // commitAllowingStateLoss commits even after the state has been saved, where commit would
        // throw; such a change can be lost when the activity is restored.
        fT.commitAllowingStateLoss();
        return fragment;
    }

    /**
     * Launches the screen for one student; the extra keys written here must match those read in
     * initData.
     */
    public static void startActivity(Context context, String student_id, String class_id, String kid, String student_name, String head_pic, String class_name, String teacher_name) {
        context.startActivity(new Intent(context, BabyAlbumManageActivity.class).putExtra("kid", kid).putExtra("class_id", class_id).putExtra("head_pic", head_pic).putExtra("student_name", student_name).putExtra("class_name", class_name).putExtra("teacher_name", teacher_name).putExtra("student_id", student_id));

    }
}
