/*
 * Reads and writes two values in one private SharedPreferences file, through static helpers that
 * each open the file themselves.
 */
package com.jaldezo.ltfbapush.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The push library's saved state: the last FCM token and the message parse type. */
public class SharePrefsUtils {

    private static final String PREFS_NAME = "ltfba_push";
    private static final String KEY_FCM_TOKEN = "fcm_token";
    private static final String KEY_JSON_PARSE_TYPE = "json_parse_type";

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means any Context, including an activity, reaches
        // the same file without the preferences holding on to it.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setFcmTokenCache(Context context, String token) {
        // apply() writes to disk asynchronously, but a get right after it already sees the new
        // value in memory.
        prefs(context).edit().putString(KEY_FCM_TOKEN, token).apply();
    }

    public static String getFcmTokenCache(Context context) {
        // With no saved token the result is an empty string rather than null.
        return prefs(context).getString(KEY_FCM_TOKEN, "");
    }

    public static void setJsonParseType(Context context, boolean json) {
        prefs(context).edit().putBoolean(KEY_JSON_PARSE_TYPE, json).apply();
    }

    public static boolean isJsonParseType(Context context) {
        return prefs(context).getBoolean(KEY_JSON_PARSE_TYPE, false);
    }
}
