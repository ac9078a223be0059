package com.shop.seller.ui.view.CalendarView.bean;

/**
 * One day of the calendar: solar = {year, month (1-12), day}.
 */
public class DateBean {
    private final int[] solar;

    public DateBean(int year, int month, int day) {
        solar = new int[]{year, month, day};
    }

    public int[] getSolar() {
        return solar;
    }
}
