/*
 * Concrete Firebase message handler: the base class forwards each data payload here. It reads the
 * message_content entry, Base64-decodes it with the module's own decoder, and posts the text as a
 * notification through NotificationUtils.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.fcm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quarotec.androidp2pclientwithlt.lt_module.utils.Base64;

import java.util.Map;

public class FcmMessageService extends LTFBMessageService {

    public static final String TAG = "FcmMessageService";

    @Override
    protected void onLTFcmMessageReceived(Context context, Map<String, String> data) {
        Log.d(TAG, "onLTFcmMessageReceived:1111111" + data);
        String content = data.get("message_content");
        if (content == null) {
            return;
        }
        String message = new String(Base64.decode(content));

        Log.d(TAG, "onLTFcmMessageReceived message = "+message);
        // An empty decode result produces no notification.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        NotificationUtils notificationUtils = new NotificationUtils(context, "Activity");
        notificationUtils.sendNotification(message);
    }
}
