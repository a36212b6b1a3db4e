/*
 * Builds a tag from the default locale's language and, when one is set, its country.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtils {

    /**
     * 当前语言和地区, 如 "zh-CN", 没有地区时只返回语言
     */
    public static String getCurrentLanguageAndCountry() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // An empty country drops the hyphen as well, so the result is "en" rather than "en-".
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
