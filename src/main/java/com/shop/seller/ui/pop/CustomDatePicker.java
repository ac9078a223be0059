/*
 * Builds a bottom dialog from a layout and holds the start and end bounds that both show and 确定
 * keep every time within. The constructor parses the bounds and wires the wheels, then show(time)
 * places the wheels and opens the dialog, and 确定 turns the wheels into a time and hands it to the
 * handler. The time columns start hidden, and showTime decides both what 确定 reads and the output
 * format, so showSpecificTime(true) must come before the user confirms to get hour and minute
 * back.
 */
package com.shop.seller.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.shop.seller.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A bottom dialog to pick a date (and, with showSpecificTime(true), the hour and minute) between
 * a start and an end time given as "yyyy-MM-dd HH:mm". 确定 hands the pick to the ResultHandler in
 * the same form ("yyyy-MM-dd" without the time). The last argument tells the start ("0") from the
 * end ("1") picker and chooses the title.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * Used for the output when the time columns show. It is also the first pattern parse tries.
     */
    private static final String FORMAT_TIME = "yyyy-MM-dd HH:mm";
    /**
     * Used for the output when the time is hidden. It is also the second pattern parse tries when
     * the first fails.
     */
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    private final Context context;
    private final ResultHandler handler;
    /**
     * Inclusive bounds. Both show and 确定 clamp to them, and the year wheel's range comes from
     * their years.
     */
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    private final Dialog dialog;
    private final NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;
    /**
     * Read by 确定 only. When false, hour and minute are taken as 0 and the result has no time part.
     */
    private boolean showTime = false;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate, String type) {
        this.context = context;
        this.handler = resultHandler;
        // An unparseable bound falls back to the current time through parse, so a bad string does
        // not throw here.
        startCalendar.setTime(parse(startDate));
        endCalendar.setTime(parse(endDate));

        dialog = new Dialog(context, R.style.TransparentDialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_date_picker);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) dialog.findViewById(R.id.tv_title)).setText("1".equals(type) ? "结束时间" : "开始时间");
        yearPicker = dialog.findViewById(R.id.year_pv);
        monthPicker = dialog.findViewById(R.id.month_pv);
        dayPicker = dialog.findViewById(R.id.day_pv);
        hourPicker = dialog.findViewById(R.id.hour_pv);
        minutePicker = dialog.findViewById(R.id.minute_pv);
        // The year wheel spans only the years of start and end, so bounds within one year leave a
        // single selectable year.
        yearPicker.setMinValue(startCalendar.get(Calendar.YEAR));
        yearPicker.setMaxValue(endCalendar.get(Calendar.YEAR));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        // Both year and month change the month's length: February has 29 days in a leap year and
        // 28 otherwise. That is why one listener serves both wheels.
        NumberPicker.OnValueChangeListener dayBound = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(dayBound);
        monthPicker.setOnValueChangedListener(dayBound);
        // The time columns start hidden, so a caller that wants hour and minute calls
        // showSpecificTime(true) after constructing.
        showSpecificTime(false);

        dialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear zeroes seconds and milliseconds, so comparing against the bounds depends
                // only on the wheel fields.
                Calendar picked = Calendar.getInstance();
                picked.clear();
                // The month wheel shows 1 to 12 while Calendar months count from 0, hence the
                // minus one. With the time hidden, the pick is midnight of the chosen day.
                picked.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
                        showTime ? hourPicker.getValue() : 0, showTime ? minutePicker.getValue() : 0);
                // The pick is kept within the picker's start and end.
                if (picked.before(startCalendar)) {
                    // Example: if start is 09:30 on some day and the user picks that day with the
                    // time hidden, midnight falls before start, so start itself is returned.
                    picked.setTime(startCalendar.getTime());
                } else if (picked.after(endCalendar)) {
                    picked.setTime(endCalendar.getTime());
                }
                // The time part of a clamped bound is dropped here when the time is hidden.
                String format = showTime ? FORMAT_TIME : FORMAT_DATE;
                handler.handle(new SimpleDateFormat(format, Locale.CHINA).format(picked.getTime()));
                dialog.dismiss();
            }
        });
    }

    /**
     * Tries "yyyy-MM-dd HH:mm" first, then "yyyy-MM-dd", and gives the current time if neither
     * fits. Callers therefore never see a ParseException.
     */
    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(FORMAT_TIME, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(FORMAT_DATE, Locale.CHINA).parse(time);
            } catch (ParseException e2) {
                // A bad string silently becomes "now", which show then clamps into range.
                return new Date();
            }
        }
    }

    /**
     * Sets the day wheel to 1 up to the chosen month's length. NumberPicker moves its current
     * value down if the value exceeds the new maximum, so the 31st becomes the 30th in a 30-day
     * month.
     */
    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        // Clearing first keeps the time-of-day fields of getInstance from playing any part.
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Shows the hour and minute columns as well as the date. */
    public void showSpecificTime(boolean show) {
        showTime = show;
        hourPicker.setVisibility(show ? View.VISIBLE : View.GONE);
        minutePicker.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Lets the columns wrap around from their last value to their first. */
    public void setIsLoop(boolean isLoop) {
        yearPicker.setWrapSelectorWheel(isLoop);
        monthPicker.setWrapSelectorWheel(isLoop);
        dayPicker.setWrapSelectorWheel(isLoop);
        hourPicker.setWrapSelectorWheel(isLoop);
        minutePicker.setWrapSelectorWheel(isLoop);
    }

    /** Opens the dialog at the given time ("yyyy-MM-dd HH:mm"), kept within start and end. */
    public void show(String time) {
        // The opening time is clamped the same way 确定 clamps its result, so the wheels never start
        // outside the bounds.
        Calendar c = Calendar.getInstance();
        c.setTime(parse(time));
        if (c.before(startCalendar)) {
            c.setTime(startCalendar.getTime());
        } else if (c.after(endCalendar)) {
            c.setTime(endCalendar.getTime());
        }
        // Year and month must be set before updateDayRange, and the day after it.
        // NumberPicker.setValue does not fire the change listener, so the day range is refreshed
        // explicitly here.
        yearPicker.setValue(c.get(Calendar.YEAR));
        monthPicker.setValue(c.get(Calendar.MONTH) + 1);
        updateDayRange();
        dayPicker.setValue(c.get(Calendar.DAY_OF_MONTH));
        // Hour and minute are set even while hidden, so a later showSpecificTime(true) shows the
        // real time.
        hourPicker.setValue(c.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(c.get(Calendar.MINUTE));
        dialog.show();
    }
}
