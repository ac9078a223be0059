package com.shop.seller.ui.view.CalendarView.listener;

import android.view.View;

import com.shop.seller.ui.view.CalendarView.bean.DateBean;

/**
 * A day was chosen (true) or unchosen (false) in multi-choice mode.
 */
public interface OnMultiChooseListener {
    void onMultiChoose(View view, DateBean date, boolean choose);
}
