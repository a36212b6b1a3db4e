/*
 * Holds the app's shared state as public static fields, with no locking, so a value one screen
 * writes stays for the rest of the process until some code resets it. Fields are grouped by
 * start-up, account, devices and Wi-Fi setup. clearGroupData is the one method: it empties
 * LTUserClient's group collections.
 */
package com.quarotec.androidp2pclientwithlt.global;

import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide state shared between screens: start-up flags, login state, refresh marks and
 * values handed from one screen to the next.
 */
public class GlobalData {

    // start-up
    public static boolean isAgreementOk = false;      //用户已同意隐私协议
    public static boolean isNetSDKInit = false;       //SDK 初始化完成
    public static boolean isInitAliSdk = false;
    public static boolean CURRENT_NET_WORK_UNAVAILABLE = false;
    /**
     * An asset URL that a WebView can load the help pages from.
     */
    public static String announceHtmlDir = "file:///android_asset/HelpHtml/ac18pro";
    public static boolean isHelpPageFirstLoad = true;
    public static boolean developMode = false;
    public static boolean specialVersion1 = false;
    public static boolean isUDPRelayModeOpen = false;
    public static boolean isAuxChnSupport = false;
    public static boolean CLOUD_SWITCH_G4 = false;
    /**
     * Final, so every thread that synchronizes on it uses the same monitor.
     */
    public static final Object ltApiLocker = new Object();

    // account
    public static int last_login_type = -1;
    public static boolean isLogout = false;
    public static boolean isRegisterIntent = false;
    public static boolean isPasswordWeak = false;
    /**
     * Account strings start empty rather than null, so callers can use them without a null check.
     */
    public static String loginUserPhone = "";
    public static String h5MallDomain = "";
    public static String user_header_img_url = "";
    public static boolean user_header_img_change_mark = false;
    public static String WECHAT_PAY_ID = "WX_APP_ID_PLACEHOLDER_1";
    public static String current_pay_cloud_gid = "";

    // devices
    public static String storage_dir0 = null;
    public static boolean refresh_device_list_mark = false;
    public static boolean reload_device_list_mark = false;
    public static boolean lastShareDevice = false;
    public static boolean isActiveCalling = false;
    public static int max_in_area_index = 0;
    public static int max_in_frequently_index = 0;
    public static int P2P_LAN_SEARCH_FILTER_TYPE = 0;
    /**
     * A plain HashMap with no locking, shared by every screen.
     */
    public static Map<String, Boolean> isUpdateFireWare = new HashMap<>();
    public static ArrayList<String> except_devices = new ArrayList<>();
    public static boolean judge_frequency = false;

    // wifi config
    public static String wificfg_wifi_ssid = "";
    public static String wificfg_wifi_password = "";
    public static String wificfg_wifi_code = "";

    // the account's device groups, read at login: dropped at logout or when the token expires
    public static void clearGroupData() {
        // Empties the lists in place, so any screen that still holds one of them sees it empty.
        LTUserClient.groupList.clear();
        LTUserClient.devSortList.clear();
        LTUserClient.devGroupList.clear();
        LTUserClient.devGroupList1.clear();
        LTUserClient.devGroupsToDevice.clear();
        LTUserClient.devGroupsToDeviceSeting.clear();
    }
}
