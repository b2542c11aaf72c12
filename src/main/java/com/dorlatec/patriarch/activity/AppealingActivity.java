/*
 * Shows a fixed screen with no data to load; its close view and its back view both simply finish
 * it.
 */
package com.dorlatec.patriarch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.dorlatec.patriarch.R;
import com.zj.public_lib.ui.BaseNOBarSwipeActivity;

public class AppealingActivity extends BaseNOBarSwipeActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_runing_appeal;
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

    public static void startActivity(Context con) {
        // FLAG_ACTIVITY_NEW_TASK lets callers start this from a context that is not an Activity.
        con.startActivity(new Intent(con, AppealingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @OnClick(R.id.tv_back)
    public void tv_back(){
        finish();
    }
}
