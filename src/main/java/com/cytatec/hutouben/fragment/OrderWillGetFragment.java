/*
 * Reports the inherited stateG value from getState to the base order fragment.
 */
package com.cytatec.hutouben.fragment;

public class OrderWillGetFragment extends BaseOrderFragment {
    @Override
    protected String getState() {
        return stateG;
    }
}
