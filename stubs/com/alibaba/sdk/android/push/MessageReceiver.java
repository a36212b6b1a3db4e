// Stand-in for Aliyun push's MessageReceiver (com.alibaba.sdk.android.push): the app's receiver of the push
// SDK's broadcasts. A notice (action com.alibaba.sdk.android.push.RECEIVE) goes to onNotification with its
// title, summary and the other string extras of the broadcast, as AndroidPopupActivity hands them on.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (!ACTION_RECEIVE.equals(intent.getAction()) || extras == null) {
            return;
        }
        Map<String, String> extraMap = new HashMap<>();
        for (String key : extras.keySet()) {
            if (extras.get(key) instanceof String && !key.equals(AndroidPopupActivity.KEY_TITLE) && !key.equals(AndroidPopupActivity.KEY_SUMMARY)) {
                extraMap.put(key, extras.getString(key));
            }
        }
        onNotification(context, extras.getString(AndroidPopupActivity.KEY_TITLE), extras.getString(AndroidPopupActivity.KEY_SUMMARY), extraMap);
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }
}
