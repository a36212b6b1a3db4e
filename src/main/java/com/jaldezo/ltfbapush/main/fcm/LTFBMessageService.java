/*
 * Base Firebase messaging service that apps subclass to receive push data. onMessageReceived logs
 * the payload and passes the data map to onLTFcmMessageReceived only when the map is non-empty and
 * the FCM channel is open. onNewToken hands a new token to FcmPushService's receiver by local
 * broadcast, caches it and calls notifyFcmLock.
 */
package com.jaldezo.ltfbapush.main.fcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jaldezo.ltfbapush.main.LTFBAConfigure;
import com.jaldezo.ltfbapush.main.LTFBAPushService;
import com.jaldezo.ltfbapush.util.SharePrefsUtils;
import com.jaldezo.ltfbapush.util.ULog;

import java.util.Map;

public abstract class LTFBMessageService extends FirebaseMessagingService {

    private final static String TAG = "LTFBMessageService";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null) {
            ULog.d(TAG, "Message Notification Title: " + remoteMessage.getNotification().getTitle());
            ULog.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        String from = remoteMessage.getFrom();
        Map<String, String> bundle = remoteMessage.getData();

        String ltMessageID = bundle.get("LTMessageID");
        String pushBody = bundle.get("message_content");

        // The decoded value is only logged; the map handed to subclasses still holds the original
        // message_content.
        if(pushBody != null && pushBody.split("\\|").length == 1 && SharePrefsUtils.isJsonParseType(this)){
            pushBody = new String(Base64.decode( pushBody, 0));
        }

        ULog.d(TAG, "LTFBMessageService from: " +  from);
        ULog.d(TAG, "LTFBMessageService ltMessageID："+ ltMessageID);
        ULog.d(TAG, "LTFBMessageService pushBody："+ pushBody);

        // Check if message contains a data payload.
        if (bundle.size() > 0) {
            // While the channel is closed, for example after the Play services check failed, data
            // messages are dropped without any callback.
            if (!LTFBAConfigure.OPEN_FCM_PUSH_CHANNEL) {
                return;
            }
            onLTFcmMessageReceived(this, bundle);
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        ULog.d(TAG, "FCM onNewToken : " + token);
        if (!TextUtils.isEmpty(token)) {
            // 通知Broadcast
            Intent intent = new Intent(FcmPushService.REFRESH_TOKEN_FROM_FIREBASE);
            intent.putExtra("FCM_TOKEN", token);
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(intent);

            // 设置token
            SharePrefsUtils.setFcmTokenCache(this, token);
            LTFBAPushService.notifyFcmLock();
        }

        ULog.d(TAG, "Refreshed token: " + token);
    }

    /**
     * Receives the raw data map, never an empty one, and only while OPEN_FCM_PUSH_CHANNEL is true.
     */
    protected abstract void onLTFcmMessageReceived(Context context, Map<String, String> notification);
}
