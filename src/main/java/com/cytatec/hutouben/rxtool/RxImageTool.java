/*
 * Converts dp to px with the system display density, rounding half up: 10dp at density 2.75 gives
 * 27.5 + 0.5, truncated to 28.
 */
package com.cytatec.hutouben.rxtool;

import android.content.res.Resources;

public class RxImageTool {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
