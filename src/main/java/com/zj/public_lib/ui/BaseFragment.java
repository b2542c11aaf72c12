package com.zj.public_lib.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zj.public_lib.R;
import com.zj.public_lib.view.HeaderLayout;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. onCreateView inflates getLayoutId() below a top bar (hidden until
 * an initTopBar call), injects the views, then runs initView(view) and initData().
 */
public abstract class BaseFragment extends Fragment {

    /** The activity this fragment is attached to. */
    protected Activity myActivity;
    protected HeaderLayout mHeaderLayout;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the context for the views, toasts and loading dialog below.
        myActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as BaseActivity: a fixed-height bar above content that fills the rest.
        LinearLayout root = new LinearLayout(myActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        mHeaderLayout = new HeaderLayout(myActivity);
        mHeaderLayout.setVisibility(View.GONE);
        root.addView(mHeaderLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.lib_header_height)));
        View content = inflater.inflate(getLayoutId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Injected against root, because the fragment's views are not part of the activity's
        // content.
        ButterKnife.inject(this, root);
        initView(root);
        // Runs on every onCreateView. A view rebuilt after a back-stack return repeats initView
        // and initData.
        initData(savedInstanceState);
        return root;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Top bar with just the title, on the main color (a tab page has nothing to go back to).
     */
    public void initTopBarForLeft(String title) {
        // Has no back arrow, unlike BaseActivity's version.
        mHeaderLayout.setVisibility(View.VISIBLE);
        mHeaderLayout.setGray(false);
        mHeaderLayout.setDefaultTitle(title);
    }

    /**
     * Top bar with the title and the image resId as a button on the right, on the main color.
     */
    public void initTopBarForRight(String title, int resId, HeaderLayout.onRightImageButtonClickListener listener) {
        initTopBarForLeft(title);
        mHeaderLayout.setRightImageButton(resId, listener);
    }

    public void showToast(String text) {
        if (myActivity != null) {
            Toast.makeText(myActivity, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * true shows the loading dialog, false hides it.
     */
    public void showProgressBar(boolean show) {
        if (!show) {
            hideProgressBar();
            return;
        }
        // No dialog before attach or on a finishing activity.
        if (myActivity == null || myActivity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(myActivity);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog goes with the view, even if the fragment itself lives on.
        hideProgressBar();
    }

    /**
     * Fragments register themselves on EventBus; they are taken off it here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registering is up to the subclass, so only registered fragments are taken off.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
