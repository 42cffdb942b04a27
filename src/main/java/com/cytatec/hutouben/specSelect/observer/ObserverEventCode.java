/*
 * Integer constants passed as eventCode to tell the two broadcast kinds apart.
 */
package com.cytatec.hutouben.specSelect.observer;

public class ObserverEventCode {

    public static final int SKU_GETSPECID = 1;
    public static final int SKU_TIPS = 2;
}
