// Stand-in for the Aliyun IoT SDK's wire wrapper of a request: the request and the payload sent.
package com.aliyun.iot.aep.sdk.apiclient.request;

public class IoTRequestWrapper {
    public IoTRequest request;
    public Payload payload;

    public static class Payload {
        public String id;
        public String version = "1.0";
        public java.util.Map<String, Object> request;
        public java.util.Map<String, Object> params;

        public String getId() {
            return id;
        }
    }
}
