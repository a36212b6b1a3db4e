/*
 * Base Firebase messaging service. Each incoming message's data map is logged and, if it is
 * non-empty and the FCM channel is still enabled, handed to the subclass through
 * onLTFcmMessageReceived. New tokens are broadcast locally to FcmPushService, cached and signalled
 * through notifyFcmLock.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.fcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jaldezo.ltfbapush.main.LTFBAConfigure;
import com.jaldezo.ltfbapush.main.LTFBAPushService;
import com.jaldezo.ltfbapush.util.SharePrefsUtils;
import com.jaldezo.ltfbapush.util.ULog;

import java.util.Map;

public abstract class LTFBMessageService extends FirebaseMessagingService {

  private static final String TAG = "LTFBMessageService";

  @Override
  public void onMessageReceived(RemoteMessage message) {
    if (message.getNotification() != null) {
      ULog.d(TAG, "Message Notification Title: " + message.getNotification().getTitle());
      ULog.d(TAG, "Message Notification Body: " + message.getNotification().getBody());
    }
    String from = message.getFrom();
    Map<String, String> data = message.getData();
    String ltMessageId = data.get("LTMessageID");
    String messageContent = data.get("message_content");
    // pushBody feeds only the log line below. Single-segment content is decoded for display when
    // the JSON parse type is set, while the subclass still receives the raw data map.
    String pushBody = messageContent;
    if (messageContent != null && messageContent.split("\\|").length == 1) {
      if (SharePrefsUtils.isJsonParseType(this)){
        pushBody = new String(Base64.decode(messageContent, Base64.DEFAULT));
      }
    }

    ULog.d(TAG, "LTFBMessageService from: " + from);
    ULog.d(TAG, "LTFBMessageService ltMessageID：" + ltMessageId);
    ULog.d(TAG, "LTFBMessageService pushBody：" + pushBody);
    if (data.size() > 0) {
      // Messages are dropped once OPEN_FCM_PUSH_CHANNEL has been turned off, for example after
      // FcmPushService sees SERVICE_NOT_AVAILABLE.
      if (!LTFBAConfigure.OPEN_FCM_PUSH_CHANNEL) {
        return;
      }
      onLTFcmMessageReceived(LTFBMessageService.this, data);
    }
  }

  @Override
  public void onDeletedMessages() {
    super.onDeletedMessages();
  }

  @Override
  public void onNewToken(String refreshToken) {
    super.onNewToken(refreshToken);
    ULog.d(TAG, "FCM onNewToken : " + refreshToken);
    if (!TextUtils.isEmpty(refreshToken)) {
      // The broadcast reaches FcmPushService only while its receiver is registered; the cache
      // write below keeps the token available either way.
      Intent intent = new Intent(FcmPushService.REFRESH_TOKEN_FROM_FIREBASE);
      intent.putExtra("FCM_TOKEN", refreshToken);
      LocalBroadcastManager.getInstance(LTFBMessageService.this).sendBroadcast(intent);
      SharePrefsUtils.setFcmTokenCache(LTFBMessageService.this, refreshToken);
      LTFBAPushService.notifyFcmLock();

    }
    ULog.d(TAG, "Refreshed token: " + refreshToken);
  }

  /**
   * Subclasses get the raw data map, with message_content still in its wire form.
   */
  @SuppressWarnings("javadoc")
  protected abstract void onLTFcmMessageReceived(Context context, Map<String, String> data);
}
