// Stand-in for the Alipay SDK's PayTask: no real payment can be made, so every payment answers "cancelled by the user".
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Set only by test code, to see what the app does after a paid order; main code never sets it. */
    public static volatile boolean answerPaidForTests;

    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's result text: resultStatus 6001 (user cancelled), or 9000 (paid) when a test asks for it. */
    public String pay(String orderInfo, boolean showLoading) {
        return answerPaidForTests
                ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
