/*
 * Draws one month at a time as rows of seven text cells, rebuilt by render whenever the page
 * changes or init is called. The setters only store parsed values and return this for chaining, so
 * init must come after them to show anything. Chosen days live in multiDate, which a tap toggles
 * and getMultiDate returns as the same live list. lastMonth and nextMonth move only within the
 * start and end months and report the new page to the pager listener.
 */
package com.shop.seller.ui.view.CalendarView.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.ui.view.CalendarView.bean.DateBean;
import com.shop.seller.ui.view.CalendarView.listener.OnMultiChooseListener;
import com.shop.seller.ui.view.CalendarView.listener.OnPagerChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A month calendar with multiple choice: one page (month) at a time between the start and end
 * months of setStartEndDate, days outside setDisableStartEndDate can't be chosen, a tap on a day
 * chooses or unchooses it. Dates are written "yyyy-M" / "yyyy-M-d" (zero padding optional).
 */
public class CalendarView extends LinearLayout {
    /**
     * Default page bounds as {year, month}. setStartEndDate replaces them.
     */
    private int[] startMonth = {1900, 1};
    private int[] endMonth = {2100, 12};
    /**
     * Null means no lower limit on which days can be chosen, and likewise enableEnd for the upper
     * limit.
     */
    private int[] enableStart;
    private int[] enableEnd;
    /**
     * The shown page as {year, month 1-12}. It starts at the current month unless setInitDate
     * changes it.
     */
    private int[] current;
    private final List<DateBean> multiDate = new ArrayList<>();
    private OnMultiChooseListener multiChooseListener;
    private OnPagerChangeListener pagerChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar c = Calendar.getInstance();
        current = new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1};
    }

    /**
     * Splits on "-" and parses each part with Integer.parseInt, so "03" and "3" both give 3. A
     * non-numeric part throws NumberFormatException.
     */
    private static int[] parse(String date) {
        String[] parts = date.trim().split("-");
        int[] r = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            r[i] = Integer.parseInt(parts[i].trim());
        }
        return r;
    }

    /**
     * Packs a day into one int that sorts chronologically, since month and day stay below 100.
     * Example: year Y, month 3, day 7 gives Y*10000 + 307.
     */
    private static int key(int y, int m, int d) {
        return y * 10000 + m * 100 + d;
    }

    public CalendarView setStartEndDate(String start, String end) {
        startMonth = parse(start);
        endMonth = parse(end);
        return this;
    }

    public CalendarView setDisableStartEndDate(String start, String end) {
        enableStart = parse(start);
        enableEnd = parse(end);
        return this;
    }

    /**
     * Only year and month are kept; a day part is ignored.
     */
    public CalendarView setInitDate(String date) {
        int[] d = parse(date);
        current = new int[]{d[0], d[1]};
        return this;
    }

    /**
     * Entries with fewer than three parts are skipped, so month-only strings choose nothing.
     */
    public CalendarView setMultiDate(List<String> dates) {
        multiDate.clear();
        if (dates != null) {
            for (String s : dates) {
                int[] d = parse(s);
                if (d.length >= 3) {
                    multiDate.add(new DateBean(d[0], d[1], d[2]));
                }
            }
        }
        return this;
    }

    public void init() {
        render();
    }

    public void setOnMultiChooseListener(OnMultiChooseListener listener) {
        multiChooseListener = listener;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public List<DateBean> getMultiDate() {
        return multiDate;
    }

    /**
     * Month 1 steps back to month 12 of the previous year. moveTo may refuse the move.
     */
    public void lastMonth() {
        int y = current[0], m = current[1] - 1;
        if (m == 0) {
            y--;
            m = 12;
        }
        moveTo(y, m);
    }

    public void nextMonth() {
        int y = current[0], m = current[1] + 1;
        if (m == 13) {
            y++;
            m = 1;
        }
        moveTo(y, m);
    }

    /**
     * Compares year*100+month against both bounds. A move outside them leaves the page unchanged
     * and fires no callback.
     */
    private void moveTo(int y, int m) {
        if (y * 100 + m < startMonth[0] * 100 + startMonth[1] || y * 100 + m > endMonth[0] * 100 + endMonth[1]) {
            return;
        }
        current = new int[]{y, m};
        render();
        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChanged(new int[]{y, m});
        }
    }

    private boolean enabled(int y, int m, int d) {
        int k = key(y, m, d);
        // A bound without a day counts from day 1 of its month.
        if (enableStart != null && k < key(enableStart[0], enableStart[1], enableStart.length > 2 ? enableStart[2] : 1)) {
            return false;
        }
        // An end bound without a day runs to day 31, which covers any month.
        return enableEnd == null || k <= key(enableEnd[0], enableEnd[1], enableEnd.length > 2 ? enableEnd[2] : 31);
    }

    private int indexOf(int y, int m, int d) {
        for (int i = 0; i < multiDate.size(); i++) {
            int[] s = multiDate.get(i).getSolar();
            if (s[0] == y && s[1] == m && s[2] == d) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clears and rebuilds the grid. offset counts blank cells before day 1 from Sunday. Example: a
     * month starting on Wednesday gives DAY_OF_WEEK 4, offset 3, so day 1 sits in the fourth
     * column.
     */
    private void render() {
        removeAllViews();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(current[0], current[1] - 1, 1);
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int cell = 0; cell < offset + days; cell++) {
            // Every seventh cell starts a new row, which keeps the weekday columns aligned.
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 20, 0, 20);
            row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // Leading blank cells are still added so the days line up under their weekdays.
            if (cell < offset) {
                continue;
            }
            final int y = current[0], m = current[1], d = cell - offset + 1;
            tv.setText(String.valueOf(d));
            final boolean enabled = enabled(y, m, d);
            paint(tv, enabled, indexOf(y, m, d) >= 0);
            // Disabled days get no listener, so they can never be toggled.
            if (enabled) {
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looked up again at tap time, since the list may have changed since
                        // render.
                        int i = indexOf(y, m, d);
                        DateBean bean;
                        if (i >= 0) {
                            bean = multiDate.remove(i);
                        } else {
                            bean = new DateBean(y, m, d);
                            multiDate.add(bean);
                        }
                        // i < 0 means the day was just added, so it is painted chosen. Otherwise
                        // it was removed and painted as an enabled, unchosen day.
                        paint(tv, true, i < 0);
                        if (multiChooseListener != null) {
                            multiChooseListener.onMultiChoose(v, bean, i < 0);
                        }
                    }
                });
            }
        }
    }

    /**
     * The chosen colours override the enabled or disabled text colour.
     */
    private static void paint(TextView tv, boolean enabled, boolean chosen) {
        tv.setBackgroundColor(chosen ? Color.parseColor("#3A7BD5") : Color.TRANSPARENT);
        tv.setTextColor(chosen ? Color.WHITE : enabled ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
    }
}
