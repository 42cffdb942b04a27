/*
 * Supplies one picker entry to the pickerview library via IPickerViewData, returning content as
 * display text and id as identifier; there are no setters, so both stay fixed after construction.
 */
package com.cytatec.hutouben.bean.address;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 城市的数据
 */

public class PickViewCityBean implements IPickerViewData {

    private String content;
    private String id;

    public PickViewCityBean(String content, String id) {
        this.content = content;
        this.id = id;
    }

    @Override
    public String getPickerViewText() {
        return content;
    }

    @Override
    public String getPickerViewID() {
        return id;
    }

}
