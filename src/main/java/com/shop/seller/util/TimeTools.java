package com.shop.seller.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time arithmetic and count-down texts for the marketing lists. */
public class TimeTools {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm:ss", "HH:mm"};

    private static Date parse(String time) throws ParseException {
        String t = time.trim();
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                Date date = format.parse(t);
                if (format.format(date).length() == t.length()) {
                    return date;
                }
            } catch (ParseException ignored) {
            }
        }
        throw new ParseException(time, 0);
    }

    /** Seconds from time2 to time1 (time1 - time2): positive when time1 is later; 0 when either can't be read. */
    public static int subDateSeconds(String time1, String time2) {
        try {
            return (int) ((parse(time1).getTime() - parse(time2).getTime()) / 1000);
        } catch (ParseException e) {
            return 0;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /** A span of seconds as "2天3小时5分" (days, hours, minutes; seconds only under a minute). */
    public static String formatTime(long seconds) {
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("天");
        if (hours > 0) sb.append(hours).append("小时");
        if (minutes > 0) sb.append(minutes).append("分");
        if (sb.length() == 0) sb.append(seconds % 60).append("秒");
        return sb.toString();
    }

    /** Milliseconds left as "HH:mm:ss". */
    public static String getCountTimeByLong(long millis) {
        long total = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60);
    }
}
