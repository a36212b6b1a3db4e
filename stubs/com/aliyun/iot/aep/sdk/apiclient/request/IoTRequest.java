// Stand-in for the Aliyun IoT SDK's API request bean (built by IoTRequestBuilder).
package com.aliyun.iot.aep.sdk.apiclient.request;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;

import java.util.Map;

public class IoTRequest {
    Scheme scheme;
    String host;
    String path;
    String apiVersion;
    String authType;
    Map<String, Object> params;

    public Scheme getScheme() {
        return scheme;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public String getAPIVersion() {
        return apiVersion;
    }

    public String getAuthType() {
        return authType;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
