// Stand-in for the Honor push SDK's HonorPushClient (com.hihonor.push.sdk): no Honor push service
// exists here, so init only records that it was called.
package com.hihonor.push.sdk;

import android.content.Context;
import android.util.Log;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean isAutoInitEnabled) {
        Log.d("HonorPushStandIn", "init, no Honor push service on this machine");
    }
}
