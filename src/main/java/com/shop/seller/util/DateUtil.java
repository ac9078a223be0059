/*
 * Static date helpers that format and reformat dates and shift today by whole days. They also
 * count calendar-day gaps and collapse a list of dates into ranges. betterSyncTime relies on
 * differentDays to decide which neighbouring dates are consecutive.
 */
package com.shop.seller.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DateUtil {

    public static String format(Date date, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        return dateFormat.format(date);
    }

    /**
     * Parses dateStr with inPattern and re-emits it with pattern. An empty date or output pattern,
     * or a ParseException, gives an empty string.
     */
    public static String format(String dateStr, String inPattern, String pattern) {
        if (TextUtils.isEmpty(dateStr)
                || TextUtils.isEmpty(pattern)) {
            return "";
        }
        SimpleDateFormat inFormat = new SimpleDateFormat(inPattern, Locale.CHINA);
        SimpleDateFormat outFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            Date date = inFormat.parse(dateStr);
            return outFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Shifts the current date by addition days, so a negative value goes back, and formats it as
     * yyyy-MM-dd in the default locale.
     */
    public static String getDateTime(int addition) {
        Date d = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(d);//把当前时间赋给日历
        calendar.add(Calendar.DAY_OF_MONTH, addition);//偏移n天
        d = calendar.getTime(); //得到偏移n天后的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(d); //格式化偏移n天后的时间
    }

    /**
     * Expects dates in ascending order and joins runs of consecutive days as "start~end" and lone
     * days as single entries, separated by ";". For days 1, 2, 3 and 5 the result is "1~3;5". With
     * fewer than two dates the loop never runs and the result is empty.
     */
    public static String betterSyncTime(List<Date> dateList) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        StringBuilder sb = new StringBuilder();
        boolean isCon = true;
        Date sdate = null;
        for (int i = 0; i < dateList.size() - 1; i++) {
            int diff = differentDays(dateList.get(i), dateList.get(i + 1));
            // A gap of exactly one day extends the current run. The first such step records sdate
            // as the run's start.
            if (diff == 1) {
                if (isCon) {
                    isCon = false;
                    sdate = dateList.get(i);
                }
                // The last pair closes an open run here, because no later iteration will see a gap
                // that ends it.
                if (i == dateList.size() - 2) {
                    sb.append(dateFormat.format(sdate)).append("~").append(dateFormat.format(dateList.get(i + 1)));
                }
            } else {
                // A gap ends any open run at date i. Otherwise date i stands alone.
                if (!isCon) {
                    isCon = true;
                    sb.append(dateFormat.format(sdate)).append("~").append(dateFormat.format(dateList.get(i))).append(";");
                } else {
                    sb.append(dateFormat.format(dateList.get(i))).append(";");
                }

                // On the last pair the final date follows a gap and is appended alone, with no
                // trailing ";".
                if (i == dateList.size() - 2) {
                    sb.append(dateFormat.format(dateList.get(i + 1)));
                }
            }
        }

        return sb.toString();
    }


    /**
     * Counts calendar days from date1 to date2 using day-of-year values, not elapsed milliseconds,
     * so times of day are ignored.
     */
    public static int differentDays(Date date1, Date date2) {
        int days = 0;
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        // When the years differ, the full lengths of the years from year1 up to, but not
        // including, year2 are added. Example: day 365 of a non-leap year to day 1 of the next
        // year gives 365 + (1 - 365) = 1.
        if (year1 != year2) {
            for (int i = year1; i < year2; i++) {
                // Gregorian leap rule: divisible by 4 and not by 100, or divisible by 400.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    days += 366;
                } else {
                    days += 365;
                }
            }
            return days + (day2 - day1);
        } else {
            return day2 - day1;
        }
    }
}
