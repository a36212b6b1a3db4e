/*
 * Returns the last two characters of a string longer than two, e.g. "abcd" gives "cd"; null and
 * shorter strings come back unchanged.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.utils;

public class SubStringUtils {


    public static String substringLastTwo(String input) {
        // 检查输入字符串的长度是否大于2
        if (input != null && input.length() > 2) {
            // 获取最后两位字符
            return input.substring(input.length() - 2);
        } else {
            // 如果字符串为null或长度小于或等于2，则返回原字符串
            return input;
        }
    }
}
