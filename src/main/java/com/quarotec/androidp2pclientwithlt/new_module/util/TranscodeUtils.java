package com.quarotec.androidp2pclientwithlt.new_module.util;

import android.text.TextUtils;

/**
 * 语音文件描述与设备上 UnicodeDesc 的互转
 */
public class TranscodeUtils {

    /**
     * 每个字符转为4位十六进制码, 如 "水A" -> "6c340041"
     */
    public static String getUnicode(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // A character outside the BMP is two UTF-16 chars, so it gives two groups, and
            // parseUnicodeToStr rebuilds both halves.
            sb.append(String.format("%04x", (int) text.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * 每个字符转为 "\\u" 加4位十六进制码, 如 "水" -> "\\u6c34"
     */
    public static String encodeTitle(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append("\\u").append(String.format("%04x", (int) text.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * getUnicode 或 encodeTitle 结果还原为字符串, 不能解析的部分原样保留
     */
    public static String parseUnicodeToStr(String unicode) {
        if (TextUtils.isEmpty(unicode)) return "";
        String hex = unicode.replace("\\u", "").replace("\\U", "");
        if (hex.length() % 4 != 0 || !hex.matches("[0-9a-fA-F]*")) {
            return unicode;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 4) {
            sb.append((char) Integer.parseInt(hex.substring(i, i + 4), 16));
        }
        return sb.toString();
    }
}
