/*
 * Walks class albums from the home screen to one picture, swipes to the next picture and posts a
 * comment there. It also opens a class video set and plays one video with its comments. The three
 * baby lists, class album, baby album and camera, share the same routing, run here in a loop: by
 * baby state, to payment, review or resubmission; to login when logged out; to binding with no
 * babies. A comment rejected for an unknown token must leave the comment count unchanged.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.fragment.ClassVideoFragment;
import com.dorlatec.patriarch.utils.Okhttp;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Class albums and class videos, and the baby lists' gate and empty views. */
public class ClassAlbumTest extends BabyScreensBase {

    private void send(Activity a, String text) {
        ((EditText) a.findViewById(R.id.et_review_input)).setText(text);
        click(a.findViewById(R.id.iv_send_review));
    }

    /**
     * The swipe starts at 90% of the width and steps 10% left every 10 ms for eight moves. At k =
     * 8 it reaches 0.9 − 0.8 = 10%, where the up event lands at 90 ms.
     */
    private static void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        float w = pager.getWidth(), y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int k = 1; k <= 8; k++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * k), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        // Lets the pager settle and load the new page's comments before the next check.
        idle();
    }

    @Test
    public void paidBabyOpensClassAlbumsAPictureAndItsComments() {
        loggedIn();
        store().markPaidForTest("25");
        ClassAlbumSelectActivity select = fromHome(R.id.ll_class_album, ClassAlbumSelectActivity.class);
        waitForText(screen(select), "查看班级相册");
        click(row(screen(select), 0));
        ClassAlbumManageActivity manage = next(select, ClassAlbumManageActivity.class);
        waitForText(screen(manage), "六一活动");
        assertTrue(texts(screen(manage)).contains("大一班"));
        click(row(screen(manage), 1));
        ClassAlbumListActivity list = next(manage, ClassAlbumListActivity.class);
        click(row(screen(list), 0));
        ClassAblumImageDetailsActivity details = next(list, ClassAblumImageDetailsActivity.class);
        waitForText(screen(details), "好可爱");
        assertTrue(texts(screen(details)).contains("孩子们表演得真棒！"));

        swipeLeft(details.findViewById(R.id.view_pager));
        waitForText(screen(details), "谢谢老师");
        // The first picture's comment is gone, so the comment list follows the current page rather
        // than adding to it.
        assertFalse(texts(screen(details)).contains("好可爱"));

        // A comment of spaces counts as empty and is refused on the device.
        send(details, "  ");
        assertEquals("评论内容不能为空", lastToast());
        send(details, "拍得真好");
        // The new comment should show first, at row 0.
        waitFor(() -> ((TextView) row(screen(details), 0).findViewById(R.id.tv_content))
                .getText().toString().equals("拍得真好"));
        // Five stored comments plus the new one; its target 9002 belongs to the picture reached by
        // the swipe, not the first.
        assertEquals(6, store().table("comments").size());
        assertEquals(9002, store().table("comments").get(5).get("target_id").getAsInt());
    }

    @Test
    public void classVideoSetListsVideosAndPlaysOneWithItsComments() {
        loggedIn();
        store().markPaidForTest("25");
        ClassAlbumSelectActivity select = fromHome(R.id.ll_class_album, ClassAlbumSelectActivity.class);
        click(row(screen(select), 0));
        ClassAlbumManageActivity manage = next(select, ClassAlbumManageActivity.class);
        click(manage.findViewById(R.id.ll_video_record));
        View sets = manage.getSupportFragmentManager().findFragmentByTag(ClassVideoFragment.class.getName()).getView();
        waitForText(sets, "大一班早操");
        click(row(sets, 1));
        ClassVideoListActivity list = next(manage, ClassVideoListActivity.class);
        waitForText(screen(list), "早操2.mp4");
        ImageView thumb = row(screen(list), 0).findViewById(R.id.iv_pic);
        // The thumbnail must have a drawable loaded by the time the row shows.
        assertNotNull(thumb.getDrawable());
        click(row(screen(list), 0));
        ClassVideoPlayActivity play = next(list, ClassVideoPlayActivity.class);
        NormalGSYVideoPlayer player = play.findViewById(R.id.video_player);
        assertTrue(player.isPlaying());
        // The first row plays video 5001 from the replacement's files, titled with its name.
        assertEquals(server.baseUrl() + "files/v5001.mp4", player.getUrl());
        assertEquals("早操.mp4", player.getTitleTextView().getText().toString());
        waitForText(screen(play), "小朋友们真精神");
        assertTrue(texts(screen(play)).contains("动作很整齐"));

        // turned on the video tab: it comes back alone
        ActivityController<?> turned = controllers.stream().filter(c -> c.get() == manage).findFirst().get().recreate();
        waitForText(screen(turned.get()), "大一班早操");
        assertFalse(texts(screen(turned.get())).contains("六一活动"));
    }

    @SuppressWarnings("unchecked")
    private static final Class<? extends Activity>[] BABY_LISTS = new Class[]{
            ClassAlbumSelectActivity.class, BabyAlbumSelectActivity.class, CameraSelectBabyActivity.class};

    @Test
    public void babyListsSendAnUnpaidBabyToPaymentAndOthersToTheirReview() {
        // Without paying, rows 0, 1 and 2 are unpaid, pending and refused babies, and each list
        // must route them the same way.
        loggedIn();
        for (Class<? extends Activity> type : BABY_LISTS) {
            Activity list = start(type);
            click(row(screen(list), 0));
            assertEquals(VipPayActivity.class.getName(), started(list));
            click(row(screen(list), 1));
            assertEquals(CheckingActivity.class.getName(), started(list));
            click(row(screen(list), 2));
            assertEquals(AgainSubmitCheckActivity.class.getName(), started(list));
        }
    }

    @Test
    public void babyListsOfferLoginWhenLoggedOutAndBindingWithoutBabies() {
        guideSeen();
        for (Class<? extends Activity> type : BABY_LISTS) {
            Activity list = start(type);
            waitForText(screen(list), "您还未登录");
            click(list.findViewById(R.id.tv_login));
            assertEquals(LoginActivity.class.getName(), started(list));
        }
        loggedIn();
        // Emptying the applications leaves a logged-in user with no babies, which shows the empty
        // view with its bind button.
        store().table("verifications").clear();
        for (Class<? extends Activity> type : BABY_LISTS) {
            Activity list = start(type);
            waitForText(screen(list), "暂无宝宝信息");
            click(list.findViewById(R.id.tv_submint));
            assertEquals(SubmitCheckActivity.class.getName(), started(list));
        }
    }

    @Test
    public void commentRefusedForALostSessionShowsTheReplysMsg() {
        loggedIn();
        store().markPaidForTest("25");
        ClassAlbumListActivity list = start(ClassAlbumListActivity.class, new Intent(
                MyApplication.getInstance(), ClassAlbumListActivity.class).putExtra("kid", "3").putExtra("pid", "302"));
        click(row(screen(list), 0));
        ClassAblumImageDetailsActivity details = next(list, ClassAblumImageDetailsActivity.class);
        // The token "lost" is unknown to the replacement, so the comment request is answered as
        // logged out.
        Okhttp.setTokenId("lost");
        send(details, "拍得真好");
        waitFor(() -> "您未登录,请登录!".equals(lastToast()));
        // Still five comments: the refused comment was not stored.
        assertEquals(5, store().table("comments").size());
    }
}
