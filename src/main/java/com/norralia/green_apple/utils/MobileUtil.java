/*
 * matches() requires the whole string to match, so a trailing space fails, and null returns false.
 */
package com.norralia.green_apple.utils;

public class MobileUtil {

    // 1 开头的 11 位数字
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
