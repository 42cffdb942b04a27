/*
 * Province entry for the picker. It passes content and id straight to PickerViewData and adds
 * nothing of its own.
 */
package com.cytatec.hutouben.bean.address;

/**
 * 省的数据，与 PickerViewData 同形
 */
public class ProvinceBean extends PickerViewData {

    public ProvinceBean(String content, String id) {
        super(content, id);
    }
}
