package com.torvivan.outofbusiness.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String getDateString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String getCurrentTime(String pattern) {
        return getDateString(new Date(), pattern);
    }

    /**
     * 1: t2 is later than t1, 2: the same time, 3: t2 is earlier than t1 (0 when either does not
     * parse with the pattern).
     */
    public static int getTimeCompareSize(String t1, String t2, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        int i = 0;
        try {
            Date date1 = format.parse(t1);
            Date date2 = format.parse(t2);
            if (date2.getTime() > date1.getTime()) {
                i = 1;
            } else if (date2.getTime() == date1.getTime()) {
                i = 2;
            } else {
                i = 3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return i;
    }
}
