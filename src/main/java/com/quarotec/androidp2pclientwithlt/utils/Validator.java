/*
 * Checks whole strings against two patterns, rejecting null or empty input before any matching.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号和邮箱校验
 */
public class Validator {
    /**
     * Eleven digits: 1, then 3 to 9, then nine more. So 13812345678 passes and 12812345678 fails.
     */
    public static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
    public static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$";

    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && Pattern.matches(REGEX_EMAIL, email);
    }
}
