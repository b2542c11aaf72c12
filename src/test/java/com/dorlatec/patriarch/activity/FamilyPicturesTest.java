/*
 * Robolectric tests of the baby-info screen, the parent's face photo, the family member list and
 * contact invitations, all run against the seeded store. The tests reach screens by tapping rows
 * found by their text with BindBabyTest.row, and pick up each started activity with next().
 * Pictures are real PNG files written by picture() and returned through activity results. choose()
 * drives the picture menu, then the camera or gallery, then the crop screen; both the face-photo
 * screen and the add-member screen use it. Contacts is registered only by the invite test; it
 * serves one phone contact and holds back its query while the test keeps its class lock.
 */
package com.dorlatec.patriarch.activity;

import static com.dorlatec.patriarch.activity.BindBabyTest.row;
import static com.dorlatec.patriarch.activity.BindBabyTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlatec.patriarch.AppTestBase;
import com.dorlatec.patriarch.MainActivity;
import com.dorlatec.patriarch.MyApplication;
import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.event.AddPatriarchEvent;
import com.dorlatec.patriarch.utils.Okhttp;
import com.google.gson.JsonObject;
import com.zj.public_lib.image_selector.MultiImageSelectorActivity;
import com.zj.public_lib.utils.PublicUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.stream.Collectors;


/** Baby info and its picture, the parent's face photo, the family members. */
public class FamilyPicturesTest extends AppTestBase {

    @Test
    public void babyInfoShowsTheChildAndChangesItsPicture() throws Exception {
        loggedIn();
        MainActivity main = meTab();
        ListView babies = main.findViewById(R.id.listview);
        click(row(babies, "王小明").findViewById(R.id.ll_baby_info));
        BabyInfoActivity info = next(main, BabyInfoActivity.class);
        // The labels and values must appear in this order, as read from the seeded student record.
        assertTrue(texts(screen(info)).contains(
                "王小明\n性别\n男\n年龄\n5岁\n班级\n大一班\n班主任\n李老师\n联系电话\n13900000000\n会员状态\n会员未开通"));
        // Denying CALL_PHONE makes the phone-row tap go through the permission request; the dial
        // target is then expected only once the grant that MorningCheckTest.callOfferedOnGrant
        // handles has gone through.
        shadowOf(MyApplication.getInstance()).denyPermissions(Manifest.permission.CALL_PHONE);
        click(info.findViewById(R.id.rl_phone));
        assertTrue(MorningCheckTest.callOfferedOnGrant(info).contains("Tel: 13900000000"));
        click(info.findViewById(R.id.iv_head));
        // Tapping the head picture must start the multi-image selector for a result; the test
        // answers it with a one-item select_result list, as the selector would.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture(48, 30).getPath());
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", chosen));
        waitFor(() -> "修改成功".equals(lastToast()));
        // The upload is stored under a server path containing files/up_, which replaces the seeded
        // picture.
        assertTrue(store().table("students").get(0).get("picture").getAsString().contains("files/up_"));
        ImageView head = row(babies, "王小明").findViewById(R.id.iv_boby_head);
        // the Me tab's round picture of the 48×30 upload is 30 wide (the seed's pictures are 64)
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 30);
    }

    @Test
    public void asksForAFacePhotoUntilOneIsUploaded() throws Exception {
        loggedIn();
        // Clearing face_pic on the logged-in user makes the main screen ask for a face photo once
        // it starts.
        JsonObject me = store().userByToken(Okhttp.getTokenId());
        me.addProperty("face_pic", "");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> faceAsks() == 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        SubmitFacekActivity face = next(main, SubmitFacekActivity.class);
        // Submitting before a picture is chosen is refused with a toast, and nothing is sent.
        click(face.findViewById(R.id.tv_submint));
        assertEquals("图片不能为空", lastToast());
        // Uses the gallery path with an 80×40 picture.
        choose(face, false, picture(80, 40));
        click(face.findViewById(R.id.tv_submint));
        waitFor(() -> "提交成功".equals(lastToast()));
        // the replacement keeps the cropped square
        try (InputStream in = new URL(me.get("face_pic").getAsString()).openStream()) {
            // Decodes the picture stored at the new face_pic URL; the 80×40 upload comes back as
            // 40×40, a square the size of its shorter side.
            Bitmap kept = BitmapFactory.decodeStream(in);
            assertEquals(40, kept.getWidth());
            assertEquals(40, kept.getHeight());
        }
        // Starting the main screen again after the upload must not ask again; the count stays at 1
        // because getShownDialogs still holds the dialog shown earlier in this test.
        start(MainActivity.class);
        answered();
        assertEquals(1, faceAsks());
    }

    @Test
    public void familyMembersAreAddedEditedAndDeleted() throws Exception {
        loggedIn();
        PatriarchListActivity list = familyOf25();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The same permission flow as on the baby-info screen, this time from a member row's phone
        // cell.
        shadowOf(MyApplication.getInstance()).denyPermissions(Manifest.permission.CALL_PHONE);
        click(row(rows, "李秀英").findViewById(R.id.rl_phone));
        assertTrue(MorningCheckTest.callOfferedOnGrant(list).contains("Tel: 13600000000"));
        // This member's name row is refused with a toast instead of opening the editor.
        click(row(rows, "王芳").findViewById(R.id.rl_name));
        assertEquals("此用户不能修改", lastToast());

        click(list.findViewById(R.id.lib_header_right_text));
        AddPatriarchActivity add = next(list, AddPatriarchActivity.class);
        // Each submit reports only the first missing field, in the order name, phone, relation,
        // picture, so the fields are filled one at a time to reach every check.
        click(add.findViewById(R.id.tv_submint));
        assertEquals("真实姓名不能为空", lastToast());
        type(add, R.id.et_name, "王奶奶");
        click(add.findViewById(R.id.tv_submint));
        assertEquals("联系电话不能为空", lastToast());
        type(add, R.id.et_contact, "13500000000");
        click(add.findViewById(R.id.tv_submint));
        assertEquals("与宝宝关系不能为空", lastToast());
        type(add, R.id.et_relation, "奶奶");
        click(add.findViewById(R.id.tv_submint));
        assertEquals("图片不能为空", lastToast());
        // Uses the camera path with a 60×60 square picture.
        choose(add, true, picture(60, 60));
        click(add.findViewById(R.id.tv_submint));
        waitFor(() -> "提交成功".equals(lastToast()));
        // After a successful submit, the list reloads and shows the new member.
        waitForText(rows, "王奶奶");

        click(row(rows, "王奶奶").findViewById(R.id.rl_relation));
        PatriarchDetailsActivity edit = next(list, PatriarchDetailsActivity.class);
        click(edit.findViewById(R.id.iv_image));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The cancel button of the latest popup must close the menu captured after the first tap,
        // so the second tap must not leave a separate earlier menu on screen.
        click(edit.findViewById(R.id.iv_image)); // tapped again while the menu shows
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.picture_selector_cancel_btn));
        assertFalse(menu.isShowing());
        // Clearing the relation in the editor is refused just as it is on the add screen.
        type(edit, R.id.et_relation, "");
        click(edit.findViewById(R.id.tv_submint));
        assertEquals("与宝宝关系不能为空", lastToast());
        type(edit, R.id.et_relation, "姥姥");
        click(edit.findViewById(R.id.tv_submint));
        waitFor(() -> "修改成功".equals(lastToast()));
        waitForText(rows, "姥姥");

        click(row(rows, "李秀英").findViewById(R.id.iv_delete));
        // Deleting goes through a confirm dialog; the row goes away only after its yes button is
        // tapped.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        waitFor(() -> !texts(rows).contains("李秀英"));
        // The store keeps the remaining members in order, with the newly added one last.
        assertEquals("[王芳, 王大爷, 张伟, 王奶奶]", store().table("family").stream()
                .map(f -> f.get("parent_name").getAsString()).collect(Collectors.toList()).toString());
        assertEquals("姥姥", family("王奶奶").get("relation").getAsString());
        assertTrue(family("王奶奶").get("picture").getAsString().contains("files/up_"));

        // the school removed the family: a reload shows no row left from before
        store().table("family").clear();
        // Posting AddPatriarchEvent makes the list reload; answered() then waits for the backend's
        // reply before the rows are counted.
        EventBus.getDefault().post(new AddPatriarchEvent());
        answered();
        // Zero rows after an empty reply shows that the rows from the earlier load are dropped
        // rather than kept.
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void invitesAContactFromThePhone() {
        // Registers the address-book provider under the contacts authority before the app runs, so
        // the app's contact queries reach Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        loggedIn();
        MainActivity main = meTab();
        // a new user: Android asks for the contacts, the parent allows
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        click(main.findViewById(R.id.ll_invite));
        // The test acts as the system: it grants the requested permissions, then delivers the
        // result with 0, which is PackageManager.PERMISSION_GRANTED.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(PublicUtil.dip2px(main, 240), ask.findViewById(R.id.et_mobile).getWidth()); // the card's width
        InviteContactsActivity invite;
        synchronized (Contacts.class) { // the parent types while the address book is still read
            click(ask.findViewById(R.id.tv_conect));
            invite = next(main, InviteContactsActivity.class);
            type(invite, R.id.et_search, "135");
        }
        ListView contacts = invite.findViewById(R.id.listview);
        click(row(contacts, "赵阿姨").findViewById(R.id.tv_add));
        waitFor(() -> "邀请成功".equals(lastToast()));
        // The contact's number "135 1111-2222" reaches the store as 13511112222, with its space
        // and dash removed.
        assertEquals("13511112222", store().table("invitations").get(1).get("phone").getAsString());
        // an empty number: the replacement refuses, its msg is shown
        type(invite, R.id.et_search, "");
        click(invite.findViewById(R.id.tv_add));
        waitFor(() -> "请输入正确的手机号".equals(lastToast()));
    }

    /** The phone's address book: one contact. */
    public static class Contacts extends ContentProvider {
        /**
         * Blocks on the class lock until the test leaves its synchronized block, then returns one
         * contact row only for the Phone content URI and an empty cursor for any other URI.
         * MatrixCursor needs the projection to have exactly three columns for the row, or addRow
         * throws.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            synchronized (Contacts.class) {
                // read once the test lets go
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                cursor.addRow(new Object[]{1L, "赵阿姨", "135 1111-2222"});
            }
            return cursor;
        }

        /**
         * Returning true from onCreate lets the provider load; the write methods change nothing
         * and report nothing done.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Starts the main screen and switches to its third bottom tab, where the baby list and the
     * invite entry are found.
     */
    private MainActivity meTab() {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.main_title3_ll));
        return main;
    }

    /** Me tab → 王小明 → baby info → family members. */
    private PatriarchListActivity familyOf25() {
        MainActivity main = meTab();
        click(row(main.findViewById(R.id.listview), "王小明").findViewById(R.id.iv_boby_head));
        BabyInfoActivity info = next(main, BabyInfoActivity.class);
        click(info.findViewById(R.id.rl_patriarch));
        PatriarchListActivity list = next(info, PatriarchListActivity.class);
        // Waits until a known member is listed, so callers can find rows right away.
        waitForText(screen(list), "李秀英");
        return list;
    }

    /**
     * Returns the first store row whose parent_name matches; get() throws NoSuchElementException
     * when no member has that name.
     */
    private JsonObject family(String name) {
        return store().table("family").stream().filter(f -> name.equals(f.get("parent_name").getAsString()))
                .findFirst().get();
    }

    /**
     * The screen's picture menu: 拍照 (the camera writes the picture to the URI it is given) or
     * 从相册选择 (the picked file comes back); then CropActivity crops it. Results go back as Android
     * delivers them.
     */
    private void choose(Activity screen, boolean camera, File picture) throws Exception {
        click(screen.findViewById(R.id.iv_image));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(camera ? R.id.picture_selector_take_photo_btn : R.id.picture_selector_pick_picture_btn));
        // The intent the screen started for a result, either the camera or the gallery, depending
        // on which menu button was tapped.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent answer = new Intent().setData(Uri.fromFile(picture));
        // The camera gets the file's bytes written to the output URI it was given, and its result
        // carries no data; the gallery instead answers with the file's URI as data.
        if (camera) {
            Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertFalse(output.toString().contains(Okhttp.getTokenId())); // shared storage: no token in the name
            try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
                Files.copy(picture.toPath(), out);
            }
            answer = null;
        }
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, answer);
        CropActivity crop = next(screen, CropActivity.class);
        click(crop.findViewById(R.id.tv_confirm));
        // Forwards the crop screen's result code and intent to the screen, as Android does when
        // the crop activity finishes.
        shadowOf(screen).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
        // After cropping, the screen must show the picture as a bitmap.
        assertTrue(((ImageView) screen.findViewById(R.id.iv_image)).getDrawable() instanceof BitmapDrawable);
    }

    /** A red picture file in the phone's storage. */
    private static File picture(int width, int height) throws Exception {
        // Fills a bitmap of the given size with red and writes it as PNG (lossless, so the quality
        // value has no effect). The file name uses only the width: picture(60, 60) gives
        // pic60.png, and two pictures of the same width share one file.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "pic" + width + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** How often the face photo dialog was shown. */
    private static int faceAsks() {
        // Counts the dialogs shown so far whose yes button reads 去录入; dialogs without a tv_yes
        // view are skipped.
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView yes = d.findViewById(R.id.tv_yes);
            n += yes != null && "去录入".equals(yes.getText().toString()) ? 1 : 0;
        }
        return n;
    }
}
