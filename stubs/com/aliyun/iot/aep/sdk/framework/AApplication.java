// Stand-in for the Aliyun IoT SDK's base Application (com.aliyun.iot.aep.sdk.framework.AApplication): a plain Application.
package com.aliyun.iot.aep.sdk.framework;

import android.app.Application;

public class AApplication extends Application {
}
