/*
 * Follows a paid baby from the home screen through its album list, one album and a single picture,
 * then through its video sets to a playing video. The flow also checks the small floating player
 * and the video tab surviving an activity restart. Each step taps a row and takes the activity the
 * previous one started, so each screen can only be reached in this order. Two copies of a stored
 * video are added first so the set's list holds four rows.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.fragment.BabyVideoFragment;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** One baby's albums, a picture large with its name, its video sets and their videos. */
public class BabyAlbumTest extends BabyScreensBase {

    @Test
    public void paidBabyShowsItsAlbumsPicturesAndVideos() {
        loggedIn();
        // Marks baby "25" as paid, so tapping its row opens the album manager. An unpaid baby
        // would be sent to payment instead, as the baby-list test in ClassAlbumTest shows.
        store().markPaidForTest("25");
        BabyAlbumSelectActivity select = fromHome(R.id.ll_baby_album, BabyAlbumSelectActivity.class);
        click(row(screen(select), 0));
        BabyAlbumManageActivity manage = next(select, BabyAlbumManageActivity.class);
        waitForText(screen(manage), "王小明的成长瞬间");
        assertTrue(texts(screen(manage)).contains("生日会"));
        click(row(screen(manage), 0));
        BabyAlbumListActivity list = next(manage, BabyAlbumListActivity.class);
        click(row(screen(list), 1));
        BabyAblumImageDetailsActivity picture = next(list, BabyAblumImageDetailsActivity.class);
        // Tapping row 1 opens the second of two pictures, so the counter reads "2/2" above that
        // picture's file name.
        assertTrue(texts(screen(picture)).contains("2/2\nIMG_0112.jpg"));

        click(manage.findViewById(R.id.ll_video_record));
        View sets = manage.getSupportFragmentManager().findFragmentByTag(BabyVideoFragment.class.getName()).getView();
        waitForText(sets, "王小明画的小房子");
        JsonObject video = store().table("videos").stream().filter(v -> v.get("id").getAsInt() == 5112).findFirst().get();
        // The copies must be in the store before the set is opened, because its video list is
        // loaded when the set is tapped.
        for (int id = 5113; id <= 5114; id++) { // more than the screen holds
            JsonObject more = video.deepCopy();
            more.addProperty("id", id);
            store().table("videos").add(more);
        }
        click(row(sets, 0));
        VideoPlayListActivity videos = next(manage, VideoPlayListActivity.class);
        assertTrue(texts(screen(videos)).contains("唱歌  视频集"));
        RecyclerView rows = videos.findViewById(R.id.list_item_recycler);
        // The list should reach four rows once the two added copies load with the rest.
        waitFor(() -> rows.getChildCount() == 4);
        click(rows.getChildAt(1).findViewById(R.id.list_item_btn));
        NormalGSYVideoPlayer player = (NormalGSYVideoPlayer) ((android.view.ViewGroup) rows.getChildAt(1)
                .findViewById(R.id.list_item_container)).getChildAt(0);
        // Row 1's play button builds a player inside that row's container; its URL is checked
        // against the replacement's base URL so the host stays out of the assertion.
        assertTrue(player.isPlaying());
        assertEquals(server.baseUrl() + "files/v5112.mp4", player.getUrl());

        click(rows.getChildAt(0).findViewById(R.id.list_item_btn));
        // Reads the activity's private helper, which has no public getter, to ask whether playback
        // moved to the small window.
        GSYVideoHelper helper = ReflectionHelpers.getField(videos, "smallVideoHelper");
        // The large offset scrolls row 0, which is now playing, out of the view; that should
        // switch the helper to its small window.
        rows.scrollBy(0, 100000); // the playing row leaves the view
        assertTrue("small window", helper.isSmall());

        // turned on the video tab: it comes back alone
        ActivityController<?> turned = controllers.stream().filter(c -> c.get() == manage).findFirst().get().recreate();
        waitForText(screen(turned.get()), "王小明画的小房子");
        assertFalse(texts(screen(turned.get())).contains("生日会"));
    }
}
