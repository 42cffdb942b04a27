/*
 * Describes each mall order state, looked up by its state name. It gives the status text shown on
 * the order and the text, visibility, colour and background of the left and right buttons.
 */
package com.cytatec.hutouben.fragment;

import android.graphics.Color;
import android.view.View;

import com.cytatec.hutouben.R;

/**
 * 商城订单状态（按状态名取）：显示文字及左右两个按钮的文字、可见性、颜色、背景
 */
public enum OrderFragmentEnum {
    /**
     * Only the unpaid state shows buttons: cancel on the left and pay on the right. Every other
     * state hides both.
     */
    WAIT_PAY("待支付", "待付款", View.VISIBLE, "取消订单", View.VISIBLE, "付款"),
    PAID("已支付", "待发货", View.GONE, "", View.GONE, ""),
    SENT("已发货", "待收货", View.GONE, "", View.GONE, ""),
    FINISHED("已完成", "已完成", View.GONE, "", View.GONE, ""),
    CANCELED("已取消", "已取消", View.GONE, "", View.GONE, "");

    public String key;
    public String orderStatus;
    public int btn_leftVisible;
    public String btn_leftText;
    /**
     * Colours and backgrounds are not constructor arguments, so every constant shares the same
     * gray left and red right styling.
     */
    public int btn_leftTextColor = Color.parseColor("#666666");
    public int btn_leftBg = R.drawable.bg_border_gray;
    public int btn_rightVisible;
    public String btn_rightText;
    public int btn_rightTextColor = Color.parseColor("#E53935");
    public int btn_rightBg = R.drawable.bg_border_red;

    OrderFragmentEnum(String key, String orderStatus, int btn_leftVisible, String btn_leftText, int btn_rightVisible, String btn_rightText) {
        this.key = key;
        this.orderStatus = orderStatus;
        this.btn_leftVisible = btn_leftVisible;
        this.btn_leftText = btn_leftText;
        this.btn_rightVisible = btn_rightVisible;
        this.btn_rightText = btn_rightText;
    }

    /**
     * Linear scan on key. An unknown key, such as stateQ's "全部", returns null, so callers must
     * handle null.
     */
    public static OrderFragmentEnum getByKey(String key) {
        for (OrderFragmentEnum e : values()) {
            if (e.key.equals(key)) {
                return e;
            }
        }
        return null;
    }
}
