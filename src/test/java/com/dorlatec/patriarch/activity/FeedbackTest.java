/*
 * Robolectric tests of app feedback, the kindergarten complaint form and the common-problems page,
 * built on MainTestBase, which supplies settings(), meTab() and the main activity field. The
 * feedback test fills the picture grid through the multi-image selector's result and then checks
 * the opinions table. The complaint test picks a type from a popup list and checks the complaints
 * table. The last test walks the validation order on both forms and confirms that neither table
 * receives a row.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.google.gson.JsonObject;
import com.zj.public_lib.image_selector.MultiImageSelectorActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** App feedback with pictures, a complaint, the common problems. */
public class FeedbackTest extends MainTestBase {

    @Test
    public void feedbackWithPictures() throws Exception {
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.ll_faceback));
        FeedBackActivity feedback = next(settings, FeedBackActivity.class);
        GridView grid = feedback.findViewById(R.id.gv_pic);
        // The grid's first cell starts the image selector, capped at 8 picks.
        click(grid.getChildAt(0));
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(8, pick.getIntExtra("max_select_count", 0));
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File png = new File(feedback.getCacheDir(), "pick" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // Writes blank 40×30 PNG files into the cache directory as the two selected
                // pictures.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(png.getPath());
        }
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
        // Two pictures plus the add cell make 3 grid children.
        waitFor(() -> grid.getChildCount() == 3);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望能增加宝宝成长日记的功能");
        click(feedback.findViewById(R.id.bt_commit));
        // Polls the store rather than the toast first, because the pictures and text are sent
        // asynchronously; both pictures must be attached.
        waitFor(() -> store().table("opinions").size() == 1);
        JsonObject opinion = store().table("opinions").get(0);
        assertEquals("希望能增加宝宝成长日记的功能", opinion.get("content").getAsString());
        assertEquals(2, opinion.getAsJsonArray("pics").size());
        waitFor(() -> "谢谢您的反馈".equals(lastToast()));
    }

    @Test
    public void complaintAndCommonProblems() {
        // meTab() comes from MainTestBase; the complaint screen is started from its main activity.
        click(meTab().findViewById(R.id.ll_complaint));
        KidFeedBackActivity complaint = next(main, KidFeedBackActivity.class);
        click(complaint.findViewById(R.id.ll_problem));
        ListView types = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // The four problem types load into the popup asynchronously.
        waitFor(() -> types.getAdapter().getCount() == 4);
        // Picking position 1 shows 饮食卫生 and is stored as type 2, one more than the list position.
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertEquals("饮食卫生", ((TextView) complaint.findViewById(R.id.tv_problem_type)).getText().toString());
        ((EditText) complaint.findViewById(R.id.et_content)).setText("午餐的饭菜有时候是凉的，请注意");
        click(complaint.findViewById(R.id.tv_submint));
        waitFor(() -> store().table("complaints").size() == 1);
        assertEquals(2, store().table("complaints").get(0).get("type").getAsInt());

        click(main.findViewById(R.id.ll_common_problems));
        // The common-problems page's text is read from the data its WebView was given.
        assertTrue(HomeEntriesTest.html(next(main, KidCommonProblemsActivity.class)).contains("如何绑定宝宝？"));
    }

    @Test
    public void emptyShortOrUntypedTextIsRefused() {
        loggedIn();
        FeedBackActivity feedback = start(FeedBackActivity.class);
        // An empty text is refused first; the 3-character text is then refused because it has
        // fewer than ten characters.
        click(feedback.findViewById(R.id.bt_commit));
        assertEquals("反馈内容不能为空", lastToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("不好用");
        click(feedback.findViewById(R.id.bt_commit));
        assertEquals("反馈内容不能少于十个字符", lastToast());

        KidFeedBackActivity complaint = start(KidFeedBackActivity.class);
        ((EditText) complaint.findViewById(R.id.et_content)).setText("午餐的饭菜有时候是凉的，请注意");
        click(complaint.findViewById(R.id.tv_submint));
        // A complaint with text but no chosen type is refused.
        assertEquals("请选择一个问题类型", lastToast());
        // Idling lets any pending work finish, so the empty tables prove that nothing was sent.
        idle();
        assertTrue(store().table("opinions").isEmpty() && store().table("complaints").isEmpty());
    }
}
