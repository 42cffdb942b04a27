/*
 * Pins the accepted and rejected inputs of three ValidateUtil checks (mobile number, licence plate
 * and Chinese-only name) as plain JUnit tests that run without Robolectric.
 */
package com.cytatec.hutouben.framework;

import com.cytatec.hutouben.utils.ValidateUtil;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidateUtilTest {

    @Test
    public void mobilePhone() {
        assertTrue(ValidateUtil.isMobilePhone("13912345678"));
        assertTrue(ValidateUtil.isMobilePhone("19912345678"));
        // A correct length is not enough: a second digit of 2 is rejected while 3 and 9 pass, and
        // 10, 12 or non-digit characters fail.
        assertFalse(ValidateUtil.isMobilePhone("12912345678"));
        assertFalse(ValidateUtil.isMobilePhone("1391234567"));
        assertFalse(ValidateUtil.isMobilePhone("139123456789"));
        assertFalse(ValidateUtil.isMobilePhone("1391234567a"));
        assertFalse(ValidateUtil.isMobilePhone(""));
    }

    @Test
    public void carNumber() {
        // Plates may end in a trailer character or carry an extra letter, giving seven or eight
        // characters. A missing province character, a digit or lowercase letter in second place,
        // or lengths of six or ten are rejected.
        assertTrue(ValidateUtil.isCarNumber("京A12345"));
        assertTrue(ValidateUtil.isCarNumber("粤B1234挂"));
        assertTrue(ValidateUtil.isCarNumber("沪AD12345"));
        assertFalse(ValidateUtil.isCarNumber("A12345"));
        assertFalse(ValidateUtil.isCarNumber("京112345"));
        assertFalse(ValidateUtil.isCarNumber("京A1234"));
        assertFalse(ValidateUtil.isCarNumber("京A1234567"));
        assertFalse(ValidateUtil.isCarNumber("京a12345"));
    }

    @Test
    public void chineseName() {
        assertTrue(ValidateUtil.isChinese("张三"));
        assertFalse(ValidateUtil.isChinese("张3"));
        assertFalse(ValidateUtil.isChinese("Tom"));
        // An empty name is rejected, as is any name mixing in digits or Latin letters.
        assertFalse(ValidateUtil.isChinese(""));
    }
}
