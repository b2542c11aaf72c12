/*
 * Shows a static status layout with no data or views of its own; `ll_finish` and `tv_back` both
 * simply close the screen. It is opened through `startActivity`, which can be called from any
 * `Context`.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.dorlatec.patriarch.R;
import com.zj.public_lib.ui.BaseNOBarSwipeActivity;

public class CheckingActivity extends BaseNOBarSwipeActivity {

    public CheckingActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checking;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.ll_finish)
    public void ll_finish() {
        finish();
    }

    public static void startActivity(Context context) {
        // `FLAG_ACTIVITY_NEW_TASK` allows the launch from a `Context` that is not an Activity.
        Intent intent = new Intent(context, CheckingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_back)
    public void tv_back() {
        finish();
    }
}
