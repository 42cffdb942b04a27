/*
 * Holds one string field, null at first, that its getter and setter pass through unchanged.
 */
package com.cytatec.hutouben.bean;

public class OrderDirectBean {

    private String order_direct;

    public String getOrder_direct() {
        return order_direct;
    }

    public void setOrder_direct(String order_direct) {
        this.order_direct = order_direct;
    }
}
