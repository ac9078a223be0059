package com.shop.seller.http.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A first-column option of the time pickers: the label shown (e.g. "今天") and the date it
 * stands for.
 */
public class TimeBean implements IPickerViewData {
    public String name;
    public String date;

    public TimeBean(String name, String date) {
        this.name = name;
        this.date = date;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
