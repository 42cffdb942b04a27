/*
 * Reports the inherited state3 value from getState to the base order fragment.
 */
package com.cytatec.hutouben.fragment;

public class OrderWillReceiveFragment extends BaseOrderFragment {
    @Override
    protected String getState() {
        return state3;
    }
}
