/*
 * Reports the inherited state2 value from getState to the base order fragment.
 */
package com.cytatec.hutouben.fragment;

public class OrderWillSendFragment extends BaseOrderFragment {
    @Override
    protected String getState() {
        return state2;
    }
}
