/*
 * Compares two date strings, each parsed with its own SimpleDateFormat pattern in the China
 * locale, and returns 1 if the first is later, -1 if it is earlier, and 0 otherwise.
 */
package com.shop.seller.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {
    /**
     * 日期比较大小
     */
    public static int compareDates(String DATE1, String pattern1, String DATE2, String pattern2) {
        if (TextUtils.isEmpty(DATE1) ||
                TextUtils.isEmpty(DATE2) ||
                TextUtils.isEmpty(pattern1) ||
                TextUtils.isEmpty(pattern2)) {
            // An empty date or pattern gives 0, the same result as two equal dates.
            return 0;
        }
        int compareFlag = 0;
        try {
            SimpleDateFormat df1 = new SimpleDateFormat(pattern1, Locale.CHINA);
            SimpleDateFormat df2 = new SimpleDateFormat(pattern2, Locale.CHINA);
            Date dt1 = df1.parse(DATE1);
            Date dt2 = df2.parse(DATE2);
            if (dt1.after(dt2)) {
                compareFlag = 1;
            } else if (dt1.before(dt2)) {
                compareFlag = -1;
            }
        } catch (Exception exception) {
        }
        // A parse failure is caught and leaves compareFlag at 0, so bad input also reads as equal.
        return compareFlag;
    }
}
