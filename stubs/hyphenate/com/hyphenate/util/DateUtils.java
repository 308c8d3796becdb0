/*
 * Stand-in for the Hyphenate SDK's DateUtils: a message's time as the conversation list shows it,
 * the hour today, "昨天" and the hour yesterday, else the day.
 */
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getTimestampString(Date date) {
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        Calendar day = Calendar.getInstance();
        String pattern = "yyyy-MM-dd HH:mm";
        if (sameDay(time, day)) {
            pattern = "HH:mm";
        } else {
            day.add(Calendar.DAY_OF_YEAR, -1);
            if (sameDay(time, day)) {
                pattern = "昨天 HH:mm";
            } else if (time.get(Calendar.YEAR) == day.get(Calendar.YEAR)) {
                pattern = "MM-dd HH:mm";
            }
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
