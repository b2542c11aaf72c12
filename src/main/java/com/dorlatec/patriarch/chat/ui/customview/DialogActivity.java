/*
 * Shows an untitled dialog screen that tapping outside cannot close. onClick routes by view id:
 * tv_yes opens the login screen and finishes this one. tv_no calls logout, which clears the chat
 * login, the cached user, the token and the friend and group data, then posts a KillEvent and
 * opens login.
 */
package com.dorlatec.patriarch.chat.ui.customview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.LoginActivity;
import com.dorlatec.patriarch.chat.model.FriendshipInfo;
import com.dorlatec.patriarch.chat.model.GroupInfo;
import com.dorlatec.patriarch.chat.model.UserInfo;
import com.dorlatec.patriarch.chat.service.TlsBusiness;
import com.dorlatec.patriarch.utils.Okhttp;
import com.zj.public_lib.event.KillEvent;

import org.greenrobot.eventbus.EventBus;

public class DialogActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call has to come before setContentView, because Android rejects window feature
        // requests once the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog);
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yes:
                LoginActivity.startActivity(DialogActivity.this, true);
                finish();
                break;
            case R.id.tv_no:
                logout();
                break;
        }
    }

    private void logout() {
        // This runs before the next line sets the id to null, because it reads the current id from
        // UserInfo.
        TlsBusiness.logout(UserInfo.getInstance().getId());
        UserInfo.getInstance().setId(null);
        MyApplication.getInstance().setUserInfo(null);
        Okhttp.setTokenId("");
        FriendshipInfo.getInstance().clear();
        GroupInfo.getInstance().clear();
        // The event is posted only after the session state above has been cleared.
        EventBus.getDefault().post(new KillEvent());
        LoginActivity.startActivity(this, true);
        finish();
    }
}
