/*
 * Pulls resultStatus and result out of a payment result string made of key={value} pairs joined by
 * ";". A null input, or a key that is absent, leaves the matching getter returning null.
 */
package com.cytatec.hutouben.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果，如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult != null) {
            resultStatus = value(rawResult, "resultStatus");
            result = value(rawResult, "result");
        }
    }

    // 取 key={...}，值可含花括号，到下一个 ;key={ 或结尾为止
    private static String value(String raw, String key) {
        // Lazy match ends at the first "}" followed by ";word={" or the end. For
        // "resultStatus={9000};memo={};result={{\"a\":1}}", resultStatus gives 9000 and result
        // gives {\"a\":1}. (^|;) makes the key match only at a pair start, and DOTALL lets values
        // span lines.
        Matcher m = Pattern.compile("(^|;)" + key + "=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL).matcher(raw);
        return m.find() ? m.group(2) : null;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
