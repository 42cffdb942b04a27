/*
 * Supplies stateQ as the order state BaseOrderFragment asks for through getState.
 */
package com.cytatec.hutouben.fragment;

/****
 * 全部
 */

public class OrderAllFragment extends BaseOrderFragment {


    @Override
    protected String getState() {
        return stateQ;
    }
}
