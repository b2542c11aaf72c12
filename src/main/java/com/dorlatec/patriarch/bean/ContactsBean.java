/*
 * Plain holder that pairs a contact's name and phone with a bitmap.
 */
package com.dorlatec.patriarch.bean;

import android.graphics.Bitmap;

public class ContactsBean {
    public String name;
    public Bitmap bitmap;
    public String phone;
}
