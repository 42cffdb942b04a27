/*
 * Supplies state5 as the order state BaseOrderFragment asks for through getState.
 */
package com.cytatec.hutouben.fragment;

public class OrderFinishFragment extends BaseOrderFragment {


    @Override
    protected String getState() {
        return state5;
    }
}
