/*
 * Tests the messages tab, which lists class groups, teachers and IM conversations. The IM SDK
 * calls here inject profiles, groups and incoming messages so the tab's reaction can be observed.
 * The second test rebinds the first row to positions whose names are still being fetched, then to
 * the system row. It checks that a late name reply does not overwrite that newer binding. The
 * third covers the logged-out prompt and the empty state when the school lists no children.
 */
package com.dorlatec.patriarch.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlatec.patriarch.AppTestBase;
import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.activity.LoginActivity;
import com.dorlatec.patriarch.activity.SplashActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;


import org.junit.Test;

/** The messages tab. */
public class MessageFragmentTest extends AppTestBase {

    @Test
    public void groupsTeachersAndConversations() {
        loggedIn();
        MainActivity main = next(start(SplashActivity.class), MainActivity.class);
        click(main.findViewById(R.id.main_title2_ll));
        View tab = main.findViewById(R.id.content);
        // The groups and teachers come from the child verifications loaded after login.
        waitForText(tab, "大一班群\n赵园长校长\n大一班班主任\n");
        // The profile is registered before the message arrives so the conversation can show the
        // teacher's name.
        TIMFriendshipManager.getInstance().putUserProfile("teacher_2", "李老师", "");
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "teacher_2", "teacher_2", "明天记得带水壶");
        waitForText(tab, "李老师\n");
        // The preview must be followed by an unread count of 1, and the message area must become
        // visible.
        assertTrue(texts(tab).contains("明天记得带水壶\n1\n"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_message).getVisibility());
    }

    @Test
    public void aRowReboundBeforeItsNameArrivesKeepsTheNewConversation() {
        loggedIn();
        MainActivity main = next(start(SplashActivity.class), MainActivity.class);
        click(main.findViewById(R.id.main_title2_ll));
        TIMFriendshipManager.getInstance().putUserProfile("teacher_3", "王老师", "");
        TIMGroupManagerExt.getInstance().addGroup("class_12", "大一班群");
        // Three conversations are created; the test relies on the system one sitting at position 2
        // of the list.
        TIMManager.getInstance().receiveMessage(TIMConversationType.System, "admin", "admin", "系统通知");
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "teacher_3", "teacher_3", "记得带水壶");
        TIMManager.getInstance().receiveMessage(TIMConversationType.Group, "class_12", "teacher_3", "今天去春游");
        View tab = main.findViewById(R.id.content);
        waitForText(tab, "王老师\n");
        RecyclerView rows = main.findViewById(R.id.recyclerview_conversation);
        RecyclerView.ViewHolder row = rows.getChildViewHolder(rows.getChildAt(0));
        // Each pass binds the row to a position whose name lookup is pending, then at once to
        // position 2. After idle() the row must still show the system sender, so a stale lookup
        // must not write into the reused holder.
        for (int asked = 0; asked < 2; asked++) { // the group's name, then the teacher's, still on the way
            rows.getAdapter().onBindViewHolder(row, asked);
            rows.getAdapter().onBindViewHolder(row, 2); // the row scrolled on to the system notices
            idle();
            assertEquals("admin", ((TextView) row.itemView.findViewById(R.id.name)).getText().toString());
        }
    }

    @Test
    public void loggedOutAndChildlessViews() {
        guideSeen();
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.main_title2_ll));
        View tab = main.findViewById(R.id.content);
        // Without a login the tab shows a prompt, and its login button opens the login screen.
        assertTrue(texts(tab).contains("您还未登录"));
        click(main.findViewById(R.id.tv_login));
        next(main, LoginActivity.class);

        loggedIn();
        // Clearing verifications leaves the logged-in parent with no linked child, which yields
        // the empty-list text.
        store().table("verifications").clear();
        main = start(MainActivity.class);
        click(main.findViewById(R.id.main_title2_ll));
        waitForText(main.findViewById(R.id.content), "暂无班级群和老师");
    }
}
