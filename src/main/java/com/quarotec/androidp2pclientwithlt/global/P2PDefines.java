/*
 * Holds app-wide constants and mutable static settings: input regexes, push platform keys, storage
 * folders, time units, alarm type codes, feature switches and custom-type flags. Fields that are
 * not final can be reassigned at runtime; for example, P2PApplication.initSDK changes the folders
 * when APP_CUSTOM_TYPE_FN is 0.
 */
package com.quarotec.androidp2pclientwithlt.global;

public class P2PDefines {

    /**
     * Between 1 and 64 characters, each a letter, digit or underscore.
     */
    public static final String REGEX_USERNAME = "^[0-9a-zA-Z_]{1,64}$";//用户名验证规则
    /**
     * Same character set as the user name, but with a length of 8 to 64.
     */
    public static final String REGEX_PASSWORD = "^[0-9a-zA-Z_]{8,64}$";//密码验证规则
    /**
     * Same characters and length as REGEX_PASSWORD, but the lookaheads reject strings that are
     * only digits, only letters or only underscores. For example, "abcdefgh" fails and "abcd1234"
     * passes.
     */
    public static final String REGEX_PASSWORD1 = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![A-Za-z]+$)(?![_]+$)[0-9_A-Za-z]{8,64}$";//验证规则
    public static final String REGEX_PURE_NUMBER = "^\\d+$";//验证数字
    /**
     * Each domain label must end with a dot, and the last part must be two or more letters.
     */
    public static final String REGEX_EMAIL = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";//验证邮箱
    /**
     * Has no anchors, so String.matches tests the whole input while Matcher.find would accept any
     * substring of optional "+" then digits, dots or hyphens.
     */
    public static final String REGEX_GLOBAL_PHONE_NUMBER = "[\\+]?[0-9.-]+";//国际手机号验证规则

    public static final String XIAO_MI_APP_ID_HBCAIHONG = "YOUR_XIAOMI_APP_ID_HB";
    public static final String XIAO_MI_APP_KEY_HBCAIHONG = "YOUR_XIAOMI_APP_KEY_HB";
    public static final String XIAO_MI_APP_ID = "YOUR_XIAOMI_APP_ID";
    public static final String XIAO_MI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
    public static final String OPPO_APPKEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_APPSecret = "YOUR_OPPO_APP_SECRET";


    /**
     * Not final, because initSDK may replace this value and RECORD_DIR.
     */
    public static String APP_DIR = "/ac18pro";         //APP主文件夹
    public static String RECORD_DIR = "/ac18Record";
    /**
     * Concatenated once when the class loads, so this stays "/ac18Record/thumbnail" even if
     * RECORD_DIR is reassigned later; the same holds for the other derived paths.
     */
    public static String RECORD_THUMBNAIL_DIR = RECORD_DIR+"/thumbnail";
    public static String RECORD_LT_TMP_DIR = RECORD_DIR+"/lt_tmp";
    public static String APP_THUMB_TMP_DIR = APP_DIR+"/thumbnail";
    public static String APP_TTS_TMP_DIR = APP_DIR+"/tts_tmp";
    public static String APP_LOG_TXT = APP_DIR+"/log";                //APP日志文件

    /**
     * 600 seconds.
     */
    public static final int MAX_RECORD_DURATION_IN_SEC = 60 * 10;     //最大录像时长(单位：秒)

    //阿里字体图标库的字体库路径
    public static String ALIBABA_ICON_FONT_PATH = "iconfont/iconfont.ttf";

    public static final String GCM_PROJECT_NUMBER = "";   //GCM project number
    public static final String GCM_MOBILE_SDK_APP_ID = "";         //GCM APP id

    /**
     * The cast makes the arithmetic long, giving 60000, 3600000 and 86400000.
     */
    public static long ONE_MINUTE_IN_MS = (long)1 * 60 * 1000;              //1分钟对应的毫秒数;
    public static long ONE_HOUR_IN_MS = ONE_MINUTE_IN_MS * 60;   //1小时对应的毫秒数;
    public static long ONE_DAY_IN_MS = ONE_HOUR_IN_MS * 24;     //1天对应的毫秒数;

    /******ALi alarm pat************/
    public static final int PAT_IP_CONFLICT = 0;
    public static final int PAT_DEVICE_RESTART = 1;
    public static final int PAT_MOTION_DETECT = 2;
    public static final int PAT_VIDEO_LOSS = 3;
    public static final int PAT_VIDEO_SHEILD = 4;
    public static final int PAT_BORDER_DETECT = 5;
    public static final int PAT_ZONE_INTRUSION = 6;
    public static final int PAT_SWITCH_SENSOR = 7;
    public static final int PAT_PIR_ALARM = 8;
    /**
     * Doorbell uses 100, outside the 0–22 run; the later codes 25, 26, 32 and 15000 also skip
     * values.
     */
    public static final int PAT_DOORBELL_ALAEM = 100;
    public static final int PAT_SMOKE_ALARM = 9;
    public static final int PAT_NOISE_ALARM = 10;
    public static final int PAT_TEMPERATURE_ALARM = 11;
    public static final int PAT_HUMIDITY_ALARM = 12;
    public static final int PAT_GAS_ALARM = 13;
    public static final int PAT_CALLING_ALARM = 14;
    public static final int PAT_SDCARDERROR_ALARM = 15;
    public static final int PAT_SDCARDOUT_ALARM = 16;
    public static final int PAT_SDCARDFULL_ALARM = 17;
    public static final int PAT_DEVICEMOVE_ALARM = 18;
    public static final int PAT_ENERGYREMOVE_ALARM = 19;
    public static final int PAT_EXTERNALPOWER_ALARM = 20;
    public static final int PAT_LOWPOWER_ALARM = 21;
    public static final int PAT_IO_ALARM = 22;
    public static final int PAT_RINGING_ALARM = 25;
    public static final int PAT_CALLANSWERED_ALARM = 26;

    public static final int PAT_HUMAN_DETECT = 32;

    public static final int PAT_UNKNOW_ALARM = -1;
    public static final int PAT_SCOOTER = 15000;

    /**
     * Feature switches are plain statics, so code may flip them at runtime.
     */
    public static boolean CwUnRegisterEnable = false;//是否使能注销接口，默认false
    public static boolean CwDelIdFileEnable = true; //是否使能删除设备，默认true
    public static boolean CwUserLoginEnable = true; //是否使能“用户登录”功能，默认true
    public static boolean CloudStorageEnable = true;  //是否使能“云存储”功能，默认true
    public static boolean isShareDeviceEnable = true; //是否使用分享设备，默认true

    public static boolean CwWeChatLoginEnable = true;

    /**
     * Only APP_CUSTOM_TYPE_FN is read in P2PApplication, where 0 selects the alternate help
     * folder, keys and directories; at its value of 1 the defaults apply.
     */
    public static int APP_CUSTOM_TYPE_AC18PLUS = 0;
    public static int APP_CUSTOM_TYPE_FN = 1;
    public static int APP_CUSTOM_TYPE_AC18PRO = 0;
    public static int APP_CUSTOM_TYPE_PN = 1;
    public static int APP_CUSTOM_TYPE_KJZY = 1;
    public static int APP_CUSTOM_TYPE_GW = 1;
    public static int APP_CUSTOM_TYPE_HE = 1;
    public static int APP_CUSTOM_TYPE_VK = 1;
    public static int APP_CUSTOM_TYPE_XDZHSH = 1;
}
