// Stand-in for Android-PickerView's IPickerViewData: an item shown in a picker column.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();

    String getPickerViewID();
}
