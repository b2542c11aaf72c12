package com.dorlatec.patriarch.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorlatec.patriarch.AppTestBase;
import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.LoginActivity;
import com.dorlatec.patriarch.activity.SplashActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;


import org.junit.Test;

/** Job 6: the messages tab. */
public class MessageFragmentTest extends AppTestBase {

    @Test
    public void groupsTeachersAndConversations() {
        loggedIn();
        MainActivity main = next(start(SplashActivity.class), MainActivity.class);
        click(main.findViewById(R.id.main_title2_ll));
        View tab = main.findViewById(R.id.content);
        waitForText(tab, "大一班群\n赵园长校长\n大一班班主任\n");
        TIMFriendshipManager.getInstance().putUserProfile("teacher_2", "李老师", "");
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "teacher_2", "teacher_2", "明天记得带水壶");
        waitForText(tab, "李老师\n");
        assertTrue(texts(tab).contains("明天记得带水壶\n1\n"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_message).getVisibility());
    }

    @Test
    public void loggedOutAndChildlessViews() {
        guideSeen();
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.main_title2_ll));
        View tab = main.findViewById(R.id.content);
        assertTrue(texts(tab).contains("您还未登录"));
        click(main.findViewById(R.id.tv_login));
        next(main, LoginActivity.class);

        loggedIn();
        store().table("verifications").clear();
        main = start(MainActivity.class);
        click(main.findViewById(R.id.main_title2_ll));
        waitForText(main.findViewById(R.id.content), "暂无班级群和老师");
    }
}
