/*
 * Reports the inherited state1 value from getState, as OrderWaitingPayFragments does.
 */
package com.cytatec.hutouben.fragment;

public class OrderWillPayOrderFragment extends BaseOrderFragment {
    @Override
    protected String getState() {
        return state1;
    }
}
