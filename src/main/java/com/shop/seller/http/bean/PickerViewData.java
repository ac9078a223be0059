package com.shop.seller.http.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A picker option that is just its text.
 */
public class PickerViewData implements IPickerViewData {
    public String content;

    public PickerViewData(String content) {
        this.content = content;
    }

    @Override
    public String getPickerViewText() {
        return content;
    }
}
