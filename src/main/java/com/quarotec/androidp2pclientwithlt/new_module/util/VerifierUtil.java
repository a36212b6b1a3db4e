/*
 * Checks input with fixed rules: dotted IPv4 addresses, 11-digit phone numbers that start with 1
 * and then a digit 3 to 9, and email addresses. Empty or null input fails every check.
 */
package com.quarotec.androidp2pclientwithlt.new_module.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class VerifierUtil {

    /**
     * IPv4 地址, 每段 0-255
     */
    public static boolean isIPAddr(String addr) {
        if (TextUtils.isEmpty(addr)) return false;
        // The -1 limit keeps trailing empty parts, so "1.2.3." splits into 4 parts and fails on
        // the empty one.
        String[] parts = addr.split("\\.", -1);
        if (parts.length != 4) return false;
        for (String p : parts) {
            // At most 3 digits keeps parseInt in range; leading zeros pass, e.g. "010" is read as
            // 10.
            if (p.isEmpty() || p.length() > 3 || !TextUtils.isDigitsOnly(p) || Integer.parseInt(p) > 255) {
                return false;
            }
        }
        return true;
    }

    public static boolean validatePhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    public static boolean validateEmailNumber(String email) {
        return !TextUtils.isEmpty(email) && Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$", email);
    }
}
