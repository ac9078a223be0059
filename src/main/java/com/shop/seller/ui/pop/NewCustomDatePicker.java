/*
 * Builds a date-time dialog entirely in code, anew on every show call. The constructor only parses
 * and stores the bounds, and showSpecificTime and setIsLoop only record flags that show reads.
 * Those two must be called before show to take effect. Each show clamps the opening time into the
 * bounds, creates fresh wheels and a fresh dialog in the public fields, and the 确定 button clamps
 * the pick again before formatting it for the handler.
 */
package com.shop.seller.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date-time picker dialog: wheels for year, month, day (and hour, minute with showSpecificTime)
 * between a start and an end time ("yyyy-MM-dd HH:mm"); "确定" hands the picked time to the handler.
 * type "1" picks a start time, otherwise an end time.
 */
public class NewCustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * One pattern is used for parsing the bounds and the opening time and for formatting the
     * result, so the result always carries hours and minutes, even when those wheels are hidden.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final Context context;
    private final ResultHandler handler;
    private final Calendar startTime = Calendar.getInstance();
    private final Calendar endTime = Calendar.getInstance();
    private final String type;
    private boolean showTime = true;
    private boolean loop = true;
    public Dialog dialog;
    public NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;

    public NewCustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate, String type) {
        this.context = context;
        this.handler = handler;
        this.type = type;
        // If startDate fails to parse, neither bound is set and both stay at the construction
        // time. If only endDate fails, the end stays at the construction time.
        try {
            startTime.setTime(format.parse(startDate));
            endTime.setTime(format.parse(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only read by the next show, and not applied to an already open dialog.
     */
    public void showSpecificTime(boolean show) {
        showTime = show;
    }

    /**
     * Stored for wheel, which applies it to each wheel created in the next show.
     */
    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    public void show(String time) {
        Calendar selected = Calendar.getInstance();
        // An unparseable opening time starts at the start bound instead.
        try {
            selected.setTime(format.parse(time));
        } catch (ParseException e) {
            selected.setTime(startTime.getTime());
        }
        // Clamps so that the year wheel, whose range comes from the bounds' years, can hold the
        // selected year.
        if (selected.before(startTime)) selected.setTime(startTime.getTime());
        if (selected.after(endTime)) selected.setTime(endTime.getTime());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText("1".equals(type) ? "开始时间" : "结束时间");
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        LinearLayout wheels = new LinearLayout(context);
        root.addView(wheels);
        yearPicker = wheel(wheels, startTime.get(Calendar.YEAR), endTime.get(Calendar.YEAR), selected.get(Calendar.YEAR));
        monthPicker = wheel(wheels, 1, 12, selected.get(Calendar.MONTH) + 1);
        // The day wheel's first range comes from the selected month's length.
        dayPicker = wheel(wheels, 1, selected.getActualMaximum(Calendar.DAY_OF_MONTH), selected.get(Calendar.DAY_OF_MONTH));
        // With the time hidden, hour and minute start at 0 and stay 0, since the wheels are gone.
        // The result is then that day at 00:00 unless clamped.
        hourPicker = wheel(wheels, 0, 23, showTime ? selected.get(Calendar.HOUR_OF_DAY) : 0);
        minutePicker = wheel(wheels, 0, 59, showTime ? selected.get(Calendar.MINUTE) : 0);
        // Keeps the day wheel's maximum in step with the chosen month, for example 28 or 29 for
        // February depending on the year.
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        yearPicker.setOnValueChangedListener(monthLength);
        monthPicker.setOnValueChangedListener(monthLength);
        if (!showTime) {
            hourPicker.setVisibility(android.view.View.GONE);
            minutePicker.setVisibility(android.view.View.GONE);
        }
        Button ok = new Button(context);
        ok.setText("确定");
        root.addView(ok);
        // A new Dialog per show replaces the one from the previous call in the public field.
        dialog = new Dialog(context);
        dialog.setContentView(root);
        ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Calendar c = Calendar.getInstance();
                // Month minus one converts the 1 to 12 wheel to Calendar's 0-based month.
                c.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
                        hourPicker.getValue(), minutePicker.getValue(), 0);
                // Clamped again, because a wheel combination can still fall outside the bounds,
                // such as an earlier day in the start year.
                if (c.before(startTime)) c.setTime(startTime.getTime());
                if (c.after(endTime)) c.setTime(endTime.getTime());
                handler.handle(format.format(c.getTime()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Min and max are set before the value so the value falls inside the range. The weight of 1
     * with zero width gives each wheel in the row an equal share.
     */
    private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        p.setWrapSelectorWheel(loop);
        parent.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }
}
