/*
 * Reports the inherited state1 value from getState, declared with public access.
 */
package com.cytatec.hutouben.fragment;

public class OrderWaitingPayFragments extends BaseOrderFragment {
    @Override
    public String getState() {
        return state1;
    }
}
