/*
 * Persists app settings in Android SharedPreferences, with each group of settings kept in its own
 * named preference file and handled by a static get/set method pair. Each setter opens its file in
 * private mode, writes the group's values through one editor and calls apply(), and the
 * int-returning setters always return 0. Each getter builds a fresh holder object and fills it
 * from the file, using a hard-coded default for any key that is absent. Lists are flattened into a
 * size key plus one indexed key per element, and some objects are stored as Gson JSON strings.
 */
package com.quarotec.androidp2pclientwithlt.dataStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PreferencesStore {

    /**
     * Names of the preference files for the holder classes below; because each group has its own
     * file, a key such as username can appear in two groups without clashing.
     */
    public static final String AutoLoginInfoName = "AutoLoginInfo";
    public static final String AlarmConfigName = "AlarmConfig";
    public static final String LanUserCfgName = "LanUserCfg";
    public static final String AppConfigName = "AppConfig";

    /**
     * More file names; StreamType, VoiceSwitch, PhoneCallState and SaveIccidStatus hold booleans
     * under keys chosen by the caller, while AppUpgrade is a key inside the Upgrade file rather
     * than a file of its own.
     */
    public static final String IpcVideoPlayCfg = "IpcVideoPlayCfg";
    public static final String StreamType = "StreamType";
    public static final String VoiceSwitch = "VoiceSwitch";
    public static final String PhoneCallState ="PhoneCallState";
    public static final String AppUpgrade ="AppUpgrade";
    public static final String Upgrade ="Upgrade";
    public static final String AppLoginInfo = "AppLoginInfo";
    public static final String AreaInfo = "AreaInfo";
    public static final String InitApp = "InitApp";
    public static final String SaveIccidStatus = "SaveIccidStatus";

    public static final String AiotInfo1 = "AiotInfo1";
    public static final String AdOption = "AdOption";

    /**
     * File for the lists from saveStringList; GROUP_LIST and DEV_GROUP_LIST are separate files, so
     * one key can name three independent lists.
     */
    private static final String SORT_LIST = "sort_list_pref";

    private static final String GROUP_LIST = "group_list_pref";
    private static final String DEV_GROUP_LIST = "dev_group_list_pref";

    /**
     * Flattens the list into key_size plus key_0 to key_{n-1}; for key sort and three items it
     * writes sort_size=3, sort_0, sort_1 and sort_2. A later, shorter list overwrites only the
     * size and its own indexes, and the reader stops at the size, so stale higher indexes are
     * never returned.
     */
    public static void saveStringList(Context context, String key, ArrayList<String> list){
        SharedPreferences sharedPref = context.getSharedPreferences(SORT_LIST,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key + "_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.putString(key + "_" + i, list.get(i));
        }
        editor.apply();
    }

    /**
     * Reads key_size, which is 0 for a key never saved and so gives an empty list, then collects
     * each indexed entry; a missing entry becomes a null element, so the list length always equals
     * the stored size.
     */
    public static ArrayList<String> getStringList(Context context, String key){
        SharedPreferences sharedPref = context.getSharedPreferences(SORT_LIST,Context.MODE_PRIVATE);
        int size = sharedPref.getInt(key + "_size", 0);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(sharedPref.getString(key + "_" + i, null));
        }
        return list;
    }

    /**
     * Same flattening as saveStringList, but in the group-list file, so the same key here does not
     * touch the sort list.
     */
    public static void saveGroupList(Context context, String key, ArrayList<String> list){
        SharedPreferences sharedPref = context.getSharedPreferences(GROUP_LIST,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key + "_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.putString(key + "_" + i, list.get(i));
        }
        editor.apply();
    }

    /**
     * Mirror of getStringList over the group-list file; an unsaved key gives an empty list.
     */
    public static ArrayList<String> getGroupList(Context context, String key){
        SharedPreferences sharedPref = context.getSharedPreferences(GROUP_LIST,Context.MODE_PRIVATE);
        int size = sharedPref.getInt(key + "_size", 0);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(sharedPref.getString(key + "_" + i, null));
        }
        return list;
    }

    /**
     * Writes key_size, then each group as a Gson JSON string under key_i; getDevGroupList decodes
     * them back with the same class.
     */
    public static void saveDevGroupList(Context context, String key, ArrayList<GetAccountDeviceListConfigsRsp.devGroup> list) {
        SharedPreferences sharedPref = context.getSharedPreferences(DEV_GROUP_LIST, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key + "_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            // A new Gson instance is built for each element; the JSON produced is the same as with
            // one shared instance.
            Gson gson = new Gson();
            String json = gson.toJson(list.get(i));
            editor.putString(key + "_" + i, json);
        }
        editor.apply();
    }

    /**
     * Decodes key_0 to key_{size-1} with Gson. Unlike getStringList, entries that are missing are
     * skipped, so the result can be shorter than the stored size. Malformed JSON surfaces as a
     * Gson exception in the caller.
     */
    public static ArrayList<GetAccountDeviceListConfigsRsp.devGroup> getDevGroupList(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(DEV_GROUP_LIST, Context.MODE_PRIVATE);
        int size = sharedPref.getInt(key + "_size", 0);
        ArrayList<GetAccountDeviceListConfigsRsp.devGroup> list = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < size; i++) {
            String json = sharedPref.getString(key + "_" + i, null);
            if (json != null) {
                GetAccountDeviceListConfigsRsp.devGroup group = gson.fromJson(json, GetAccountDeviceListConfigsRsp.devGroup.class);
                list.add(group);
            }
        }
        return list;
    }

    /**
     * Writes the flag under the AppUpgrade key inside the Upgrade file.
     */
    public static int setAppUpgrade(Context context, boolean flags){
        SharedPreferences appLoginInfo = context.getSharedPreferences(Upgrade,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appLoginInfo.edit();

        editor.putBoolean(AppUpgrade,flags);
        editor.apply();
        return 0;
    }

    /**
     * Returns false when the flag has never been written.
     */
    public static boolean getAppUpgrade(Context context){
        SharedPreferences appLoginInfo = context.getSharedPreferences(Upgrade,Context.MODE_PRIVATE);
        return appLoginInfo.getBoolean(AppUpgrade,false);
    }

    /**
     * All four values go through one editor and one apply(), so they are committed to the
     * in-memory preferences together.
     */
    public static int SetAutoLoginInfo(Context context, boolean isAutoLog, int loginType, String username, String password){
        SharedPreferences autoLoginInfo = context.getSharedPreferences(AutoLoginInfoName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = autoLoginInfo.edit();

        editor.putBoolean(CAutoLoginInfo.isAutoLogKey, isAutoLog);
        editor.putInt(CAutoLoginInfo.logTypeKey, loginType);
        editor.putString(CAutoLoginInfo.userNameKey, username);
        editor.putString(CAutoLoginInfo.passwordKey, password);
        editor.apply();
        return 0;
    }

    /**
     * When nothing is stored, auto-login is off, the type is 0 and both username and password are
     * empty strings.
     */
    public static CAutoLoginInfo GetAutoLoginInfo(Context context){
        SharedPreferences autoLoginInfo = context.getSharedPreferences(AutoLoginInfoName, Context.MODE_PRIVATE);
        CAutoLoginInfo info = new CAutoLoginInfo();
        info.isAutoLog = autoLoginInfo.getBoolean(CAutoLoginInfo.isAutoLogKey, false);
        info.logType = autoLoginInfo.getInt(CAutoLoginInfo.logTypeKey, 0);
        info.username = autoLoginInfo.getString(CAutoLoginInfo.userNameKey, "");
        info.password = autoLoginInfo.getString(CAutoLoginInfo.passwordKey, "");

        return info;
    }

    /**
     * Holder for the auto-login values; the key constants name the entries in the AutoLoginInfo
     * file.
     */
    public static class CAutoLoginInfo{
        public boolean isAutoLog;
        public int logType = 0;
        public String username;
        public String password;
        public String lastuser;

        public static final String isAutoLogKey = "isAutoLog";
        public static final String logTypeKey = "logType";
        public static final String userNameKey = "username";
        public static final String passwordKey = "password";

    }

    /**
     * Writes all seven alarm fields; the durations are plain ints in seconds, in the same unit as
     * the ALARM_DURATION constants.
     */
    public static int SetAlarmConfig(Context context, CAlarmConfig alarmConfig){
        SharedPreferences alarmConfigPref = context.getSharedPreferences(AlarmConfigName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = alarmConfigPref.edit();

        editor.putBoolean(CAlarmConfig.enableKey, alarmConfig.enable);
        editor.putBoolean(CAlarmConfig.soundKey, alarmConfig.sound);
        editor.putBoolean(CAlarmConfig.vibratorKey, alarmConfig.vibrator);
        editor.putBoolean(CAlarmConfig.popupKey, alarmConfig.popup);
        editor.putInt(CAlarmConfig.alarmDurationKey, alarmConfig.alarmDuration);
        editor.putInt(CAlarmConfig.wakeupDurationKey, alarmConfig.wakeupDuration);

        editor.putBoolean(CAlarmConfig.auxChnKey, alarmConfig.auxChnEnable);

        editor.apply();
        return 0;
    }

    /**
     * Defaults when a key is absent: enabled and popup on, sound and vibrator off, a 30-second
     * alarm and a 300-second wakeup duration. The aux-channel default is
     * GlobalData.isAuxChnSupport at the moment of reading, so until a value is saved it follows
     * that global.
     */
    public static CAlarmConfig GetAlarmConfig(Context context){
        SharedPreferences alarmConfigPref = context.getSharedPreferences(AlarmConfigName, Context.MODE_PRIVATE);
        CAlarmConfig alarmConfig = new CAlarmConfig();
        alarmConfig.enable = alarmConfigPref.getBoolean(CAlarmConfig.enableKey, true);
        alarmConfig.sound = alarmConfigPref.getBoolean(CAlarmConfig.soundKey, false);
        alarmConfig.vibrator = alarmConfigPref.getBoolean(CAlarmConfig.vibratorKey, false);
        alarmConfig.popup = alarmConfigPref.getBoolean(CAlarmConfig.popupKey, true);
        alarmConfig.alarmDuration = alarmConfigPref.getInt(CAlarmConfig.alarmDurationKey, CAlarmConfig.ALARM_DURATION_30S);
        alarmConfig.wakeupDuration = alarmConfigPref.getInt(CAlarmConfig.wakeupDurationKey, CAlarmConfig.ALARM_DURATION_5M);

        alarmConfig.auxChnEnable = alarmConfigPref.getBoolean(CAlarmConfig.auxChnKey, GlobalData.isAuxChnSupport);
        return alarmConfig;
    }

    /**
     * The key names are package-private, so code outside this package reaches these values only
     * through SetAlarmConfig and GetAlarmConfig.
     */
    public static class CAlarmConfig {
        static final String enableKey = "enable";
        static final String soundKey = "sound";
        static final String vibratorKey = "vibrator";
        static final String popupKey = "popup";
        static final String alarmDurationKey = "alarmDuration";
        static final String wakeupDurationKey = "wakeupDuration";
        static final String auxChnKey = "auxChn";

        /**
         * Durations in seconds; for example, ALARM_DURATION_5M = 5 * 60 = 300, and
         * ALARM_DURATION_2H = 2 * (60 * 60) = 7200.
         */
        public static final int ALARM_DURATION_30S = 30;
        public static final int ALARM_DURATION_1M = 60;
        public static final int ALARM_DURATION_2M = 120;
        public static final int ALARM_DURATION_5M = 5 * ALARM_DURATION_1M;
        public static final int ALARM_DURATION_10M = 10 * ALARM_DURATION_1M;
        public static final int ALARM_DURATION_20M = 20 * ALARM_DURATION_1M;
        public static final int ALARM_DURATION_30M = 30 * ALARM_DURATION_1M;
        public static final int ALARM_DURATION_1H  = 60 * ALARM_DURATION_1M;
        public static final int ALARM_DURATION_2H  = 2 * ALARM_DURATION_1H;

        public boolean enable;
        public boolean sound;
        public boolean vibrator;
        public boolean popup;
        public int     alarmDuration;
        /**
         * The initialiser of 60 applies only to objects built directly; GetAlarmConfig overwrites
         * it with the stored value or 300.
         */
        public int     wakeupDuration  = 60;

        public boolean auxChnEnable;
    }

    /**
     * Defaults when absent: isFirstUsage and isAnouncementWillShow are true, so a fresh install
     * reports both; the icon mode and last upgrade check are 0, relay mode is off and weChatAppId
     * is empty. These read defaults differ from the CAppConfig field initialisers, which are
     * false.
     */
    public static CAppConfig GetAppConfig(Context context){
        SharedPreferences appConfigPref = context.getSharedPreferences(AppConfigName, Context.MODE_PRIVATE);
        CAppConfig appConfig = new CAppConfig();
        appConfig.isFirstUsage = appConfigPref.getBoolean(CAppConfig.isFirstUsageKey, true);
        appConfig.isAnouncementWillShow = appConfigPref.getBoolean(CAppConfig.isAnouncementWillShowKey, true);
        appConfig.homePageIconMode = appConfigPref.getInt(CAppConfig.homePageIconModeKey, 0);
        appConfig.lastCheckUpgradeTime = appConfigPref.getLong(CAppConfig.LastCheckUpgradeTimeKey, 0);
        appConfig.isUdpRelayMode = appConfigPref.getBoolean(CAppConfig.isUdpRelayModeKey, false);
        appConfig.weChatAppId = appConfigPref.getString(CAppConfig.weChatAppIdKey, "");

        return appConfig;
    }

    /**
     * Every field is written, so a caller should start from GetAppConfig and change only what it
     * needs; saving a freshly built CAppConfig would set isFirstUsage and isAnouncementWillShow to
     * false.
     */
    public static int SetAppConfig(Context context, CAppConfig appConfig){
        SharedPreferences appConfigPref = context.getSharedPreferences(AppConfigName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appConfigPref.edit();

        editor.putBoolean(CAppConfig.isFirstUsageKey, appConfig.isFirstUsage);
        editor.putBoolean(CAppConfig.isAnouncementWillShowKey, appConfig.isAnouncementWillShow);
        editor.putInt(CAppConfig.homePageIconModeKey, appConfig.homePageIconMode);
        editor.putLong(CAppConfig.LastCheckUpgradeTimeKey, appConfig.lastCheckUpgradeTime);
        editor.putBoolean(CAppConfig.isUdpRelayModeKey, appConfig.isUdpRelayMode);
        editor.putString(CAppConfig.weChatAppIdKey, appConfig.weChatAppId);
        editor.apply();
        return 0;
    }

    /**
     * Holder for the AppConfig file; the key constants are public, unlike those in CAlarmConfig.
     */
    public static class CAppConfig {
        public static final String isFirstUsageKey = "isFirstUsage";
        public static final String isAnouncementWillShowKey = "isAnouncementWillShow";
        public static final String homePageIconModeKey = "homePageIconMode";
        public static final String LastCheckUpgradeTimeKey = "lastCheckUpgradeTime";
        public static final String isUdpRelayModeKey = "isUdpRelayMode";
        public static final String weChatAppIdKey = "weChatAppId";

        public boolean isFirstUsage = false;
        public boolean isAnouncementWillShow = false;
        public int homePageIconMode = 0;
        public long lastCheckUpgradeTime = 0;
        public boolean isUdpRelayMode = false;
        public String weChatAppId = "";
    }

    /**
     * Returns built-in default credentials for LAN login when none have been saved.
     */
    public static CLanUserDefaultConfig GetLanUserDefaultConfig(Context context){
        SharedPreferences cfgPref = context.getSharedPreferences(LanUserCfgName, Context.MODE_PRIVATE);
        CLanUserDefaultConfig cfg = new CLanUserDefaultConfig();
        cfg.username = cfgPref.getString(CLanUserDefaultConfig.usernameKey, "admin");
        cfg.password = cfgPref.getString(CLanUserDefaultConfig.passwordKey, "123456");

        return cfg;
    }

    /**
     * Overwrites both values; putting a null string removes that key, after which the getter
     * returns the built-in default again.
     */
    public static int SetLanUserDefaultConfig(Context context, CLanUserDefaultConfig cfg){
        SharedPreferences cfgPref = context.getSharedPreferences(LanUserCfgName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cfgPref.edit();

        editor.putString(CLanUserDefaultConfig.usernameKey, cfg.username);
        editor.putString(CLanUserDefaultConfig.passwordKey, cfg.password);

        editor.apply();
        return 0;
    }

    public static class CLanUserDefaultConfig {
        public static final String usernameKey = "username";
        public static final String passwordKey = "password";

        public String username;
        public String password;
    }

    /**
     * Only the type integer is stored in the IpcVideoPlayCfg file.
     */
    public static int SetIpcVideoPlayMode(Context context, IpcVideoPlayConfig videoPlayConfig){
        SharedPreferences cfgPref = context.getSharedPreferences(IpcVideoPlayCfg, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cfgPref.edit();

        editor.putInt(IpcVideoPlayConfig.typeKey, videoPlayConfig.type);

        editor.apply();
        return 0;
    }

    /**
     * The type reads back as 0 when nothing has been saved.
     */
    public static IpcVideoPlayConfig GetIpcVideoPlayMode(Context context){
        SharedPreferences cfgPref = context.getSharedPreferences(IpcVideoPlayCfg, Context.MODE_PRIVATE);
        IpcVideoPlayConfig videoPlayConfig = new IpcVideoPlayConfig();
        videoPlayConfig.type = cfgPref.getInt(IpcVideoPlayConfig.typeKey, 0);

        return videoPlayConfig;
    }

    public static class IpcVideoPlayConfig {
        public static final String typeKey = "type";

        public int type;
    }

    /**
     * Holds a stream type and a key name; setVideoStream and getVideoStream below use keys
     * supplied by the caller instead of this constant.
     */
    public static class videoPlayStreamCfg {
        public static final String typeStreamKey = "steamType";

        public int streamType;
    }

    /**
     * Stores a boolean under a key chosen by the caller in the StreamType file, so each type
     * string acts as its own switch.
     */
    public static int setVideoStream(Context context, String type, boolean stream) {
        SharedPreferences sharedPref = context.getSharedPreferences(StreamType,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean(type, stream);
        editor.apply();

        return 0;
    }

    /**
     * Returns a boxed Boolean that is not null here, because getBoolean falls back to false for an
     * unknown key.
     */
    public static Boolean getVideoStream(Context context, String type) {
        SharedPreferences sharedPref = context.getSharedPreferences(StreamType,
                Context.MODE_PRIVATE);
        return sharedPref.getBoolean(type, false);

    }
    /**
     * One boolean per key in the PhoneCallState file.
     */
    public static int setPhoneCallState(Context context, String key, boolean value) {
        SharedPreferences shared = context.getSharedPreferences(PhoneCallState,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = shared.edit();

        editor.putBoolean(key, value);
        editor.apply();

        return 0;
    }

    /**
     * False for any key that has never been set.
     */
    public static boolean getPhoneCallState(Context context, String key) {
        SharedPreferences shared = context.getSharedPreferences(PhoneCallState,
                Context.MODE_PRIVATE);
        return shared.getBoolean(key, false);
    }

    /**
     * Same pattern as setVideoStream, but in the VoiceSwitch file.
     */
    public static int setPlayBackVoice(Context context, String type, boolean playback) {
        SharedPreferences sharedPref = context.getSharedPreferences(VoiceSwitch,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean(type, playback);
        editor.apply();

        return 0;
    }

    /**
     * False for any type that has never been set.
     */
    public static Boolean getPlayBackVoice(Context context, String type) {
        SharedPreferences sharedPref = context.getSharedPreferences(VoiceSwitch,
                Context.MODE_PRIVATE);
        return sharedPref.getBoolean(type, false);

    }


    /**
     * Saves four strings per device serial in the CapsNvr file: caps under the serial itself and
     * the other three under the serial with a sup, night or day suffix appended directly.
     */
    public static void setCaps(Context c, String sn, String caps, String sup, String night, String day){
        SharedPreferences sharedPref = c.getSharedPreferences("CapsNvr",Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(sn, caps);
        editor.putString(sn + "sup", sup);
        editor.putString(sn + "night", night);
        editor.putString(sn + "day", day);
        editor.apply();
    }

    /**
     * Collects the four strings in the order caps, sup, night, day; absent values read as empty
     * strings.
     */
    public static List<String> getCaps(Context c, String sn){
        SharedPreferences caps = c.getSharedPreferences("CapsNvr", Context.MODE_PRIVATE);
        String get = caps.getString(sn, "");
        String sup = caps.getString(sn + "sup", "");
        String night = caps.getString(sn + "night", "");
        String day = caps.getString(sn + "day", "");
        List<String> list = new ArrayList<>();
        // Nothing stored for this device yet
        if(TextUtils.isEmpty(get) && TextUtils.isEmpty(sup) && TextUtils.isEmpty(night) && TextUtils.isEmpty(day)){
            return null;
        }
        // The list order matches the setCaps arguments, so callers index it as 0 caps, 1 sup, 2
        // night, 3 day.
        list.add(get);
        list.add(sup);
        list.add(night);
        list.add(day);
        return list;
    }

    /**
     * One status string per serial in the nvrStatus file; overwriting replaces the previous
     * status.
     */
    public static void setNvrStatus(Context context, String sn, String nvrstatus) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("nvrStatus",Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(sn, nvrstatus);
        editor.apply();
    }
    /**
     * Returns an empty string for a serial with no stored status.
     */
    public static String getNvrStatus(Context context,String sn){
        SharedPreferences sharedPref = context.getSharedPreferences("nvrStatus", Context.MODE_PRIVATE);
        return sharedPref.getString(sn, "");
    }

    /**
     * Serialises the whole controller with Gson into the single key ctrl in the devSet file, so
     * each call replaces the previously stored controller.
     */
    public static void setDev(Context context, LanSettingCtrl LanSettingCtrl){
        SharedPreferences sharedPref = context.getSharedPreferences("devSet",Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();

        Gson gson =new Gson();
        String gsonInfo = gson.toJson(LanSettingCtrl);
        editor.putString("ctrl", gsonInfo);
        editor.apply();
    }

    // Returns null when no controller has been stored
    public static LanSettingCtrl LanSettingCtrl(Context c){
        // Reads the JSON written by setDev and, when present, decodes it with Gson into a new
        // LanSettingCtrl.
        SharedPreferences sharedPref = c.getSharedPreferences("devSet", Context.MODE_PRIVATE);
        String json = sharedPref.getString("ctrl", "");
        if(json != ""){
            Gson gson = new  Gson();
            return gson.fromJson(json, LanSettingCtrl.class);
        }
        return null;
    }


    /**
     * Writes the six string fields of LoginConfig under that class's key constants in one apply().
     */
    public static void setLoginbackInfo(Context context, LoginConfig loginbackInfo){
        SharedPreferences sharedPref = context.getSharedPreferences(AppLoginInfo,Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(LoginConfig.authCode, loginbackInfo.getAuthCode);
        editor.putString(LoginConfig.accessToken, loginbackInfo.getAccessToken);
        editor.putString(LoginConfig.refreshToken, loginbackInfo.getRefreshToken);
        editor.putString(LoginConfig.openId, loginbackInfo.getOpenId);


        editor.putString(LoginConfig.expiresIn, loginbackInfo.getExpiresIn);
        editor.putString(LoginConfig.expiration, loginbackInfo.getExpiration);

        editor.apply();
    }

    /**
     * Each value defaults to an empty string, the same as the field initialisers, so a state never
     * saved and a saved empty value read the same.
     */
    public static LoginConfig getLoginbackInfo(Context context){
        SharedPreferences loginInfo = context.getSharedPreferences(AppLoginInfo, Context.MODE_PRIVATE);
        LoginConfig info = new LoginConfig();
        info.getAuthCode = (loginInfo.getString(LoginConfig.authCode, ""));
        info.getAccessToken = (loginInfo.getString(LoginConfig.accessToken, ""));
        info.getRefreshToken = (loginInfo.getString(LoginConfig.refreshToken, ""));
        info.getOpenId = (loginInfo.getString(LoginConfig.openId, ""));
        info.getExpiresIn = (loginInfo.getString(LoginConfig.expiresIn, ""));
        info.getExpiration  = (loginInfo.getString(LoginConfig.expiration, ""));

        return info;
    }

    /**
     * Holder for the AppLoginInfo file; the string fields carry the values and the static
     * constants are their keys.
     */
    public static class LoginConfig{
        public String getAuthCode = "";
        public String getAccessToken = "";
        public String getRefreshToken = "";
        public String getOpenId = "";
        public String getExpiresIn = "";
        public String getExpiration = "";


        public static final String authCode = "authCode";
        public static final String accessToken = "accessToken";
        public static final String refreshToken = "refreshToken";
        public static final String openId = "openId";
        public static final String expiresIn = "expiresIn";
        public static final String expiration = "expiration";

    }

    /**
     * Stores a single string under the key areaInfo in the AreaInfo file.
     */
    public static void setArea(Context context, AreaInfoConfig areaInfo){
        SharedPreferences sharedPref = context.getSharedPreferences(AreaInfo,Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(AreaInfoConfig.area, areaInfo.getArea);

        editor.apply();
    }

    /**
     * Returns an empty string when no area has been saved.
     */
    public static AreaInfoConfig getArea(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(AreaInfo, Context.MODE_PRIVATE);
        AreaInfoConfig info = new AreaInfoConfig();
        info.getArea= (sharedPref.getString(AreaInfoConfig.area, ""));

        return info;
    }

    public static class AreaInfoConfig{
        public String getArea = "";

        public static final String area = "areaInfo";

    }

    /**
     * Stores one string under application_init in the InitApp file.
     */
    public static void setInitApp(Context context, String init){
        SharedPreferences sharedPref = context.getSharedPreferences(InitApp,Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("application_init", init);
        editor.apply();
    }

    /**
     * Returns an empty string when the value has never been set.
     */
    public static String getInitApp(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(InitApp, Context.MODE_PRIVATE);
        return sharedPref.getString("application_init", "");
    }

    /**
     * One boolean per key in the SaveIccidStatus file.
     */
    public static void saveThirdPartyCard(Context context, String key, boolean hasSaveIccid) {
        SharedPreferences sharedPref = context.getSharedPreferences(SaveIccidStatus,Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean(key, hasSaveIccid);
        editor.apply();
    }

    /**
     * False for any key that has never been saved.
     */
    public static boolean getThirdPartyCard(Context context,String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(SaveIccidStatus, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, false);
    }

    /**
     * Writes the three string fields under their keys in the AiotInfo1 file.
     */
    public static void setAiotInfo(Context context, AiotInfo aiotInfo){
        SharedPreferences sharedPref = context.getSharedPreferences(AiotInfo1,Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString(AiotInfo.webUrl, aiotInfo.getWebUrl);
        editor.putString(AiotInfo.pushUrl, aiotInfo.getPushUrl);
        editor.putString(AiotInfo.nodeName, aiotInfo.getNodeName);

        editor.apply();
    }

    /**
     * Unset keys fall back to the same values as the AiotInfo field initialisers, so a newly built
     * object and a read from an empty file hold the same values.
     */
    public static AiotInfo getAiotInfo(Context context){
       SharedPreferences sharedPref = context.getSharedPreferences(AiotInfo1, Context.MODE_PRIVATE);

        AiotInfo info = new AiotInfo();

        info.getWebUrl= (sharedPref.getString(AiotInfo.webUrl, "web.vendor.example"));
        info.getPushUrl= (sharedPref.getString(AiotInfo.pushUrl, "push.vendor.example"));
        info.getNodeName= (sharedPref.getString(AiotInfo.nodeName, "CN"));

        return info;
    }

    public static class AiotInfo{
        public String getWebUrl = "web.vendor.example";
        public String getPushUrl = "push.vendor.example";
        public String getNodeName = "CN";


        public static final String webUrl = "webUrl";
        public static final String pushUrl = "pushUrl";
        public static final String nodeName = "nodeName";

    }

    /**
     * The four flags are static in AdOptions, so the values written are those last set through any
     * instance, whichever object is passed in.
     */
    public static void setAdOptions(Context context, AdOptions adOptions) {
        SharedPreferences sharedPref = context.getSharedPreferences(AdOption, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean(AdOptions.splashScreen1, AdOptions.splashScreen);
        editor.putBoolean(AdOptions.popup1, AdOptions.popup);
        editor.putBoolean(AdOptions.banner1, AdOptions.banner);
        editor.putBoolean(AdOptions.rewarded1, AdOptions.rewarded);

        editor.apply();
    }

    /**
     * Reads each flag, with false when unset, and stores it through the setters; because the
     * setters assign the static fields, this call also changes what every other AdOptions instance
     * reports.
     */
    public static AdOptions getAdOptions(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(AdOption, Context.MODE_PRIVATE);

       AdOptions options = new AdOptions();

        options.setSplashScreen(sharedPref.getBoolean(AdOptions.splashScreen1, false));
        options.setPopup(sharedPref.getBoolean(AdOptions.popup1, false));
        options.setBanner(sharedPref.getBoolean(AdOptions.banner1, false));
        options.setRewarded(sharedPref.getBoolean(AdOptions.rewarded1, false));

        return options;
    }

    // Options are held in static fields, shared by all instances
    public static class AdOptions {
        /**
         * Read and written by setAdOptions, getAdOptions and the accessors below.
         */
        public static boolean splashScreen;
       public static boolean popup ;
        public static boolean banner ;
        public static boolean rewarded ;

        /**
         * Key names for the four flags in the AdOption file.
         */
        public static final String splashScreen1 = "splashScreen";
        public static final String popup1 = "popup";
        public static final String banner1 = "banner";
        public static final String rewarded1 = "rewarded";

        public boolean isSplashScreen() {
            return splashScreen;
        }
        /**
         * Assigns the static field, so the change is visible through every AdOptions instance, not
         * only this one.
         */
        public void setSplashScreen(boolean splashScreen) {
            AdOptions.splashScreen = splashScreen;
        }

        public boolean isPopup() {
            return popup;
        }
        public void setPopup(boolean popup) {
            AdOptions.popup = popup;
        }

        public boolean isBanner() {
            return banner;
        }
        public void setBanner(boolean banner) {
            AdOptions.banner = banner;
        }

        public boolean isRewarded() {
            return rewarded;
        }
        public void setRewarded(boolean rewarded) {
            AdOptions.rewarded = rewarded;
        }
    }


}
