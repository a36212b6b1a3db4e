package com.quarotec.androidp2pclientwithlt.dataStore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The cloud (CW) account kept on the phone: phone number and password of the owner, the stored
 * login response that the splash logs in again with, per-account decoder choice and the
 * floating-window prompt mark.
 */
public class PreferencesStoreCw {

    public static final String CwOwnerLoginName = "CwOwnerLogin";

    public static final String phoneNumberKey = "phoneNumber";
    public static final String phonePwdKey = "phonePwd";
    public static final String loginInfoKey = "loginInfo";
    public static final String floatingWindowKey = "floatingWindow";
    public static final String encodeKey = "encode_";

    public static void SaveOwnerLoginPhoneNumber(Context context, String phoneNumber) {
        SharedPreferences sharedPref = context.getSharedPreferences(CwOwnerLoginName, Context.MODE_PRIVATE);
        sharedPref.edit().putString(phoneNumberKey, phoneNumber).apply();
    }

    public static String GetOwnerLoginPhoneNumber(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(CwOwnerLoginName, Context.MODE_PRIVATE);
        return sharedPref.getString(phoneNumberKey, "");
    }

    public static void SaveOwnerLoginPhonePwd(Context context, String password) {
        SharedPreferences sharedPref = context.getSharedPreferences(CwOwnerLoginName, Context.MODE_PRIVATE);
        sharedPref.edit().putString(phonePwdKey, password).apply();
    }

    /** Stores the login response (JSON) that GetOwnerLoginInfo returns; "" logs the owner out. */
    public static void SaveOwnerLoginToken(Context context, String loginInfo) {
        SharedPreferences sharedPref = context.getSharedPreferences(CwOwnerLoginName, Context.MODE_PRIVATE);
        sharedPref.edit().putString(loginInfoKey, loginInfo).apply();
    }

    /** Same store as SaveOwnerLoginToken. */
    public static void SaveLoginToken(Context context, String loginInfo) {
        SaveOwnerLoginToken(context, loginInfo);
    }

    public static String GetOwnerLoginInfo(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(CwOwnerLoginName, Context.MODE_PRIVATE);
        return sharedPref.getString(loginInfoKey, "");
    }

    /** Whether video of this account is hardware decoded first (the default). */
    public static boolean GetEncode(Context context, String account) {
        SharedPreferences sharedPref = context.getSharedPreferences(CwOwnerLoginName, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(encodeKey + account, true);
    }

    /** Marks that the floating-window permission prompt has been shown. */
    public static void SaveFloatingWindow(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(CwOwnerLoginName, Context.MODE_PRIVATE);
        sharedPref.edit().putBoolean(floatingWindowKey, true).apply();
    }

    public static boolean GetFloatingWindow(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(CwOwnerLoginName, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(floatingWindowKey, false);
    }
}
