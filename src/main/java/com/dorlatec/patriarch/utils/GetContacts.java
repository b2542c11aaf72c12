/*
 * Builds a list of ContactsBean from the phone-number rows of the contacts provider, sorted by
 * display name. Each contact's photo is loaded through getPhoto, and contacts without one share a
 * single default picture. A contact with several numbers appears once per number, and its photo is
 * decoded again for each row.
 */
package com.dorlatec.patriarch.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dorlatec.patriarch.R;
import com.dorlatec.patriarch.bean.ContactsBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the phone's contacts (needs READ_CONTACTS). Slow on a large address book, so callers run
 * it off the main thread.
 */
public class GetContacts {

    /**
     * One entry per phone number: the contact's name, the number without spaces or dashes, and
     * the contact's photo, or the default head picture when it has none.
     */
    public static ArrayList<ContactsBean> getAllContacts(Context context) {
        ArrayList<ContactsBean> contacts = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // The column order fixes the indexes read below: 0 is the contact id, 1 the name, 2 the
        // number.
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        // A null cursor gives an empty list.
        if (cursor == null) {
            return contacts;
        }
        // Decoded once, for the first contact without a photo, then shared by every such entry; it
        // is never decoded when every contact has a photo.
        Bitmap defaultHead = null;
        try {
            while (cursor.moveToNext()) {
                long contactId = cursor.getLong(0);
                ContactsBean bean = new ContactsBean();
                bean.name = cursor.getString(1);
                String number = cursor.getString(2);
                // "123 456-789" becomes "123456789"; only spaces and dashes are removed, so
                // brackets and "+" stay.
                bean.phone = number == null ? null : number.replace(" ", "").replace("-", "");
                bean.bitmap = getPhoto(resolver, contactId);
                if (bean.bitmap == null) {
                    if (defaultHead == null) {
                        defaultHead = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image);
                    }
                    bean.bitmap = defaultHead;
                }
                contacts.add(bean);
            }
        } finally {
            // Closing in finally frees the cursor even if reading a row or decoding a photo
            // throws.
            cursor.close();
        }
        return contacts;
    }

    private static Bitmap getPhoto(ContentResolver resolver, long contactId) {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        // Returns null when the contact has no photo; this overload gives the thumbnail.
        InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
        if (in == null) {
            return null;
        }
        try {
            // decodeStream returns null for unreadable data, which the caller treats the same as
            // no photo.
            return BitmapFactory.decodeStream(in);
        } finally {
            // The stream is closed whether decoding succeeds or not; a failed close is only
            // logged.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
