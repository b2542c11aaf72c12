/*
 * Caps an EditText's length: each edit is trimmed to the room left under mMax, and a toast appears
 * when no room is left. The toast text is msg, or a default built from mMax when msg is empty.
 */
package com.dorlatec.patriarch.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

public class LengthFilter implements InputFilter {

    private int mMax;
    private Context context;
    /**
     * null when the two-argument constructor is used, which makes filter show the default message.
     */
    private String msg;

    public LengthFilter(int max, Context context) {
        mMax = max;
        this.context = context;
    }

    public LengthFilter(int max, String msg, Context context) {
        mMax = max;
        this.context = context;
        this.msg = msg;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // Room left after the replaced range is removed: with mMax 10, 8 chars present and nothing
        // selected (dend == dstart), keep = 10 - 8 = 2.
        int keep = mMax - (dest.length() - (dend - dstart));

        // The field is full, so the whole insertion is dropped by returning an empty string, and
        // the user is told why.
        if (keep <= 0) {
            if (TextUtils.isEmpty(msg)) {
                Toast.makeText(context, "不能超过" + mMax + "字", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

            }
            return "";
        } else if (keep >= end - start) {
            // Returning null tells the framework to accept the source range unchanged.
            return null; // keep original
        } else {
            // keep becomes an end index into source; pasting 5 chars at start 0 with keep 2 gives
            // subSequence(0, 2).
            keep += start;
            // If the last kept char is the first half of a surrogate pair, it is dropped too so no
            // broken character is inserted; if that leaves nothing, an empty string is returned.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

}
