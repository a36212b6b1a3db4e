/*
 * Keeps the push module's settings in static fields that last only as long as the process. Most
 * setters are package-private, so only code in this package can configure them; the channel id,
 * FCM values and debug flags are public. sendDebugInfo gates logging on DEBUG and also sends each
 * message as a local broadcast when an application context is set.
 */
package com.jaldezo.ltfbapush.main;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LTFBAConfigure {

    private static final String TAG = "LTFBAPushService";

    /**
     * Non-final default endpoint, replaced at runtime through setAlarmSetUrl.
     */
    private static String ALARM_SET_URL = "https://lbs.alarm-server.example/pda_more_api.php";
    private static String app_expansion;
    /**
     * Starts at 1 until setPushMode changes it.
     */
    private static int push_mode = 1;
    /**
     * These start as empty strings, while app_expansion, thirdChannelActivity and the two FCM
     * fields start null until set.
     */
    private static String phone_imei = "";
    private static String user_account = "";
    private static String phone_lang = "1";
    private static String lt_system_id = "";
    /**
     * Default channel id, replaceable through the public setPushChannelID.
     */
    private static String push_channel_id = "13283021";
    private static String thirdChannelActivity;
    private static String fcm_project_num;
    private static String fcm_access_key;

    static void setAlarmSetUrl(String url) {
        ALARM_SET_URL = url;
    }

    static String getAlarmSetUrl() {
        return ALARM_SET_URL;
    }

    static void setAppExpansion(String expansion) {
        app_expansion = expansion;
    }

    static String getAppExpansion() {
        return app_expansion;
    }

    static void setPushMode(int push_mode) {
        LTFBAConfigure.push_mode = push_mode;
    }

    static int getPushMode() {
        return push_mode;
    }

    static void setLTPhoneImei(String LTPhoneImei) {
        phone_imei = LTPhoneImei;
    }

    static String getLTPhoneImei() {
        return phone_imei;
    }

    static void setUserAccount(String account) {
        user_account = account;
    }

    static String getUserAccount() {
        return user_account;
    }

    static void setPhoneLang(String lang) {
        phone_lang = lang;
    }

    static String getPhoneLang() {
        return phone_lang;
    }

    static void setLtSystemID(String id) {
        lt_system_id = id;
    }

    static String getLtSystemID() {
        return lt_system_id;
    }

    public static String getPushChannelID() {
        return push_channel_id;
    }

    public static void setPushChannelID(String id) {
        push_channel_id = id;
    }

    static void setThirdChannelActivity(String activityClass) {
        thirdChannelActivity = activityClass;
    }

    static String getThirdChannelActivity() {
        return thirdChannelActivity;
    }

    /**
     * False unless enableNewJsonFormat(true) is called.
     */
    private static boolean b_new_json_format;
    static void enableNewJsonFormat(boolean flag) {
        b_new_json_format = flag;
    }

    static boolean isNewJsonFormat() {
        return b_new_json_format;
    }

    /**
     * Off by default; when off, sendDebugInfo neither logs nor broadcasts.
     */
    public static boolean DEBUG;
    //===================== DEBUG ACTION ================================================
    public static final String DEBUG_ACTION = "LTGA_PUSH_DEBUG_MSG";
    /**
     * Volatile so a change made on one thread is seen by others; both channels start on and repeat
     * filtering starts off.
     */
    public static volatile boolean OPEN_FCM_PUSH_CHANNEL = true;
    public static volatile boolean OPEN_ALI_PUSH_CHANNEL = true;
    public static volatile boolean IS_FILTERING_REPEAT_MESSAGE = false;

    /**
     * Despite the name, it only sets the repeat-filtering flag.
     */
    public static void isDetectRepeatMessage(boolean detect) {
        IS_FILTERING_REPEAT_MESSAGE = detect;
    }

    public static void sendDebugInfo(String msg) {
        if(DEBUG) {
            Log.d(TAG, msg);
            // With DEBUG on but no applicationContext, the message is only logged; the context is
            // a package-private field that nothing in this class sets.
            if(applicationContext != null) {
                Intent debugIntent = new Intent();
                debugIntent.setAction(DEBUG_ACTION);
                debugIntent.putExtra("DEBUG_MSG", msg);

                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(debugIntent);
            }
        }
    }
    //===================== DEBUG ACTION ================================================

    static Context applicationContext;
    static String getAppPkgName() {
        return package_name;
    }

    static void setAppPkgName(String pkgName) {
        LTFBAConfigure.package_name = pkgName;
    }
    /**
     * Null until setAppPkgName runs.
     */
    static  private  String package_name;

    public static void setFcmProjectNum(String num){
        fcm_project_num = num;
    }
    public static String getFcmProjectNum(){
        return fcm_project_num;
    }

    public static void setFcmAccessKey(String key){
        fcm_access_key = key;
    }
    public static String getFcmAccessKey(){
        return fcm_access_key;
    }
}
