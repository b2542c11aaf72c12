/*
 * Tests editing the parent's avatar, name and nickname, reached through the Me tab's head picture.
 * open() logs in and keeps the home activity in main, so the Me tab can be checked after saving;
 * save() finds the done button by its text. For the avatar the test writes a 90x90 PNG to external
 * storage, answers the image picker with its path, and shows90 recognises that picture by its
 * width on the edit screen and on the Me tab.
 */
package com.dorlatec.patriarch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.graphics.drawable.BitmapDrawable;

import com.dorlatec.patriarch.AppTestBase;
import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.utils.Okhttp;
import com.google.gson.JsonObject;
import com.zj.public_lib.image_selector.MultiImageSelectorActivity;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import javax.imageio.ImageIO;

/** Personal info. */
public class PersonInfoTest extends AppTestBase {

    private MainActivity main;

    private PersonInfoActivity open() {
        loggedIn();
        main = start(MainActivity.class);
        click(main.findViewById(R.id.main_title3_ll));
        click(main.findViewById(R.id.iv_head_pic));
        return next(main, PersonInfoActivity.class);
    }

    private static void save(Activity screen) {
        ArrayList<View> done = new ArrayList<>();
        // Finds views by their text and clicks the first; throws if none match, since get(0) on an
        // empty list fails.
        screen(screen).findViewsWithText(done, "完成", View.FIND_VIEWS_WITH_TEXT);
        click(done.get(0));
    }

    /** The view shows the 90 px picture the test made. */
    private static boolean shows90(ImageView view) {
        // Width 90 belongs only to the test's picture, so any bitmap of another width is not it.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 90;
    }

    @Test
    public void newAvatarAndNamesAreSavedAndShownOnTheMeTab() throws Exception {
        PersonInfoActivity person = open();
        EditText name = person.findViewById(R.id.et_name), nickname = person.findViewById(R.id.et_nickname);
        assertEquals("王芳", name.getText().toString());
        assertEquals("芳芳", nickname.getText().toString());

        click(person.findViewById(R.id.iv_head));
        // getNextStartedActivity takes the picker intent off the queue; the same intent is then
        // passed to receiveResult.
        Intent pick = shadowOf(person).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/avatar.png");
        picture.getParentFile().mkdirs();
        // A plain 90x90 RGB image; only its width is checked later.
        ImageIO.write(new BufferedImage(90, 90, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // Answers the picker with RESULT_OK and a list holding the one path under EXTRA_RESULT.
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, chosen));
        ImageView head = person.findViewById(R.id.iv_head);
        waitFor(() -> shows90(head));

        name.setText("王芳芳");
        nickname.setText("小芳");
        save(person);
        waitFor(person::isFinishing);
        JsonObject user = store().userByToken(Okhttp.getTokenId());
        assertEquals("王芳芳", user.get("name").getAsString());
        assertEquals("小芳", user.get("nickname").getAsString());
        // The saved picture must be the show_url of the first upload, so saving uploads the file
        // and stores the address the upload returned.
        assertEquals(store().table("uploads").get(0).get("show_url").getAsString(), user.get("picture").getAsString());
        // The Me tab on main shows the new names once the edit screen has closed, without being
        // reopened.
        assertTrue(texts(main.findViewById(R.id.content)).contains("王芳芳\n小芳\n宝宝爱心值 120个"));
        waitFor(() -> shows90(main.findViewById(R.id.iv_head_pic)));
    }

    @Test
    public void anEmptyNameIsRefused() {
        PersonInfoActivity person = open();
        EditText name = person.findViewById(R.id.et_name), nickname = person.findViewById(R.id.et_nickname);
        // Empty fields are refused at once with their own toasts; a nickname of one space passes
        // that check and gets a different refusal later, hence the wait.
        name.setText("");
        save(person);
        assertEquals("姓名不能为空", lastToast());
        name.setText("王芳");
        nickname.setText("");
        save(person);
        assertEquals("昵称不能为空", lastToast());
        nickname.setText(" ");
        save(person);
        waitFor(() -> "姓名和昵称不能为空".equals(lastToast()));
        assertFalse(person.isFinishing());
        // The stored nickname is still the original one.
        assertEquals("芳芳", store().userByToken(Okhttp.getTokenId()).get("nickname").getAsString());
    }
}
