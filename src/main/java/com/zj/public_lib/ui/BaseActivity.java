package com.zj.public_lib.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zj.public_lib.R;
import com.zj.public_lib.event.KillEvent;
import com.zj.public_lib.permission.PermissionUtils;
import com.zj.public_lib.view.HeaderLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate sets the layout from getLayoutId() below a top bar
 * (HeaderLayout, hidden until an initTopBar call sets it up), injects the views, then runs
 * initView() and initData(). Every screen is registered on EventBus while it lives and finishes
 * when a KillEvent is posted.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected HeaderLayout mHeaderLayout;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the override below, so the top bar is always added above the layout.
        setContentView(getLayoutId());
        // Views are injected before initView so they are ready when it runs.
        ButterKnife.inject(this);
        // Registering can't fail for lack of a subscriber, since every screen has onKillEvent.
        EventBus.getDefault().register(this);
        initView();
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Puts the layout below the top bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mHeaderLayout = new HeaderLayout(this);
        mHeaderLayout.setVisibility(View.GONE);
        // The bar gets a fixed height from lib_header_height. The content takes height 0 with
        // weight 1 and so fills the rest.
        root.addView(mHeaderLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.lib_header_height)));
        // Inflated against root without attaching, so the layout's attributes resolve. Its size is
        // then replaced by the params passed to addView.
        View content = LayoutInflater.from(this).inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    /**
     * Top bar with the title and a back arrow, on the main color.
     */
    public void initTopBarForLeft(String title) {
        showTopBar(title, false);
    }

    /**
     * Top bar with the title and a back arrow, in gray.
     */
    public void initTopBarForLeftGray(String title) {
        showTopBar(title, true);
    }

    /**
     * Gray top bar with the title, a back arrow, and rightText as a button on the right.
     */
    public void initTopBarForRightTextGray(String title, String rightText,
                                           HeaderLayout.onRightImageButtonClickListener listener) {
        showTopBar(title, true);
        // The bar is set up first, so it is visible with its title before the right button is
        // added.
        mHeaderLayout.setRightText(rightText, listener);
    }

    private void showTopBar(String title, boolean gray) {
        mHeaderLayout.setVisibility(View.VISIBLE);
        mHeaderLayout.setGray(gray);
        mHeaderLayout.setDefaultTitle(title);
        // The back arrow finishes this screen.
        mHeaderLayout.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * After recreation the fragments come back by themselves, all showing. Those of the given
     * classes, tagged with their class names, are added to the list that hides them on a switch.
     */
    protected void addRestoredFragments(List<Fragment> fragments, Class<?>... fragmentClasses) {
        for (Class<?> fragmentClass : fragmentClasses) {
            // Only fragments added with their class name as tag are found here.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
            if (restored != null) {
                fragments.add(restored);
            }
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * true shows the loading dialog, false hides it.
     */
    public void showProgressBar(boolean show) {
        if (!show) {
            hideProgressBar();
            return;
        }
        // A dialog shown on a finishing activity's window can fail, so none is shown then.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideProgressBar() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs on the main thread because finish() belongs there, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKillEvent(KillEvent event) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this activity receives @AfterPermissionGranted calls; its fragments are not passed.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes, so it can't outlive the activity.
        hideProgressBar();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
