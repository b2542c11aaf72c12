package com.dorlatec.patriarch.chat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the chat list.
 */
public class TimeUtil {

    /**
     * A message time (Unix seconds) as the conversation list shows it: "HH:mm" for today, "昨天"
     * for yesterday, "yy/M/d" before that; empty for 0 (no message).
     */
    public static String getTimeStr(long timeStamp) {
        if (timeStamp == 0) {
            return "";
        }
        // Seconds to milliseconds, e.g. 60 becomes 60000.
        Date date = new Date(timeStamp * 1000);
        Calendar message = Calendar.getInstance();
        message.setTime(date);
        Calendar today = Calendar.getInstance();
        if (isSameDay(message, today)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        Calendar yesterday = Calendar.getInstance();
        // Calendar carries across month and year ends, e.g. Jan 1 gives Dec 31 of the year before.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        if (isSameDay(message, yesterday)) {
            return "昨天";
        }
        return new SimpleDateFormat("yy/M/d", Locale.getDefault()).format(date);
    }

    /**
     * Year and day of year, both in the default time zone.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
