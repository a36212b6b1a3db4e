// Stand-in for the Aliyun IoT SDK's IoTSmart entry point: keeps the init settings; no cloud behind it
// (requests go to the local stand-in server through IoTAPIClientFactory).
package com.aliyun.iot.aep.sdk;

import android.app.Application;

public class IoTSmart {
    private static InitConfig initConfig;
    private static String productScope;
    private static String language;
    private static String country;
    private static int debugLevel;

    public static class InitConfig {
        public int regionType;
        public String productEnv;
        public boolean debug;
        public PushConfig pushConfig;
        public AppKeyConfig appKeyConfig;

        public InitConfig setRegionType(int regionType) {
            this.regionType = regionType;
            return this;
        }

        public InitConfig setProductEnv(String productEnv) {
            this.productEnv = productEnv;
            return this;
        }

        public InitConfig setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitConfig setPushConfig(PushConfig pushConfig) {
            this.pushConfig = pushConfig;
            return this;
        }

        public InitConfig setAppKeyConfig(AppKeyConfig appKeyConfig) {
            this.appKeyConfig = appKeyConfig;
            return this;
        }
    }

    public static class PushConfig {
        public String xiaomiAppId;
        public String xiaomiAppkey;
        public String oppoAppKey;
        public String oppoAppSecret;
        public String fcmApplicationId;
        public String fcmSendId;
    }

    public static class AppKeyConfig {
        public String appKey;
        public String appSecret;
    }

    public interface ICountrySetCallBack {
        void onCountrySet(boolean success);
    }

    public static void init(Application application, InitConfig config) {
        // The application argument is ignored and the config is only stored. The SDK's
        // IoTSmart.init uses the application to start its modules with this config.
        initConfig = config;
    }

    public static void setProductScope(String scope) {
        productScope = scope;
    }

    public static void setLanguage(String lang) {
        language = lang;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setCountry(String code, ICountrySetCallBack callBack) {
        country = code;
        if (callBack != null) {
            callBack.onCountrySet(true);
        }
    }

    public static void setDebugLevel(int level) {
        debugLevel = level;
    }
}
