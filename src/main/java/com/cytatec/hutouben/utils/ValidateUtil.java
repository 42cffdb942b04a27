/*
 * Checks strings against fixed patterns for mobile numbers, vehicle plates and all-Chinese text.
 * Every check returns false for null.
 */
package com.cytatec.hutouben.utils;

import java.util.regex.Pattern;

public class ValidateUtil {
    /**
     * Matches exactly eleven digits: a leading 1, a second digit from 3 to 9, then nine more
     * digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 省份简称 + 发牌机关字母 + 5位（新能源6位）号码 */
    private static final Pattern CAR_NUMBER = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警]$");
    /**
     * Matches only characters in U+4E00–U+9FA5. Because of the "+", an empty string fails, and so
     * does any space, digit or punctuation mark.
     */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    public static boolean isMobilePhone(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isCarNumber(String carNumber) {
        return carNumber != null && CAR_NUMBER.matcher(carNumber).matches();
    }

    public static boolean isChinese(String text) {
        return text != null && CHINESE.matcher(text).matches();
    }
}
