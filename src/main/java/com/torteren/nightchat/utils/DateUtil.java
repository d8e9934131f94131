/*
 * Converts between dash-separated date strings and number lists for date pickers, and reads
 * today's date and year from the device clock in its default time zone.
 */
package com.torteren.nightchat.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates as the pickers use them: "yyyy-MM-dd" strings and {year, month, day} lists (month 1-12).
 */
public class DateUtil {

    /** "1994-01-01" gives [1994, 1, 1]. */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        for (String part : date.split("-")) {
            // A part that is not a number throws NumberFormatException; the list gets one entry
            // per dash-separated part.
            list.add(Integer.parseInt(part.trim()));
        }
        return list;
    }

    public static String getToday() {
        // A new formatter per call, so concurrent callers share no SimpleDateFormat state.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
