package com.shop.seller.ui.view.CalendarView.listener;

/**
 * The calendar moved to another month: date = {year, month (1-12)}.
 */
public interface OnPagerChangeListener {
    void onPagerChanged(int[] date);
}
