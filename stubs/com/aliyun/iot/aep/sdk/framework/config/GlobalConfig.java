// Stand-in for the Aliyun IoT SDK's GlobalConfig: keeps the API and bone environment names.
package com.aliyun.iot.aep.sdk.framework.config;

public class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();
    private String apiEnv;
    private String boneEnv;

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public void setApiEnv(String env) {
        apiEnv = env;
    }

    public String getApiEnv() {
        return apiEnv;
    }

    public void setBoneEnv(String env) {
        boneEnv = env;
    }
}
