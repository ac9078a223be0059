// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview.model.IPickerViewData): an option
// that names the text a picker shows for it.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
