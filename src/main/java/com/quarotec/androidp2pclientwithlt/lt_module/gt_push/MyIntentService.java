/*
 * Receives callbacks from the igexin push SDK by overriding the GTIntentService hooks, which the
 * SDK calls itself; nothing in this class calls them. A pass-through message is logged and then
 * followed by a local notification through NotificationHelper. A new client id is stored in the
 * static LTPushData.CLIENT_ID, where other code can read it. The other hooks only log or do
 * nothing.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.gt_push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quarotec.androidp2pclientwithlt.lt_module.device_push.LTPushData;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class MyIntentService extends GTIntentService {

    private static final String TAG = "MyIntentService";

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Returns early on a null message so the payload and id reads below never run on null.
        if (msg == null) {
            Log.d(TAG, "onReceiveMessageData:msg is null ");
            return;
        }
        // 1.获取 透传(payload)
        byte[] payload = msg.getPayload();
        // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
        String data = new String(payload);
        Log.d(TAG, "onReceiveMessageDatagetClientId: -->" + msg.getClientId());
        Log.d(TAG, "onReceiveMessageDatagetMessageId: -->" + msg.getMessageId());
        Log.d(TAG, "onReceiveMessageDatagetAppid: -->" + msg.getAppid());
        Log.d(TAG, "receiver payload = " + data);
        // Logs the same ids again, adding the task id and package name; the payload is decoded a
        // second time here instead of reusing data.
        Log.d(TAG, "onReceiveMessageData: --》" + "appid= "+msg.getAppid()+";\n" +
                "taskid="+msg.getTaskId()+";\n" +
                "messageid = "+msg.getMessageId()+";\n" +
                "pkg="+msg.getPkgName()+"\n" +
                "cid = "+msg.getClientId()+"\n" +
                "playload = "+new String(msg.getPayload()));
// 2.显示通知
        String title = "My Notification";
        // The notification uses a fixed title and text rather than the payload. It goes through
        // the helper's single notification id, so each new message replaces the previous one.
        String message = "Hello, this is a notification!";
        NotificationHelper.sendNotification(this, title, message);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // A null or empty id is ignored, so an id already stored in LTPushData.CLIENT_ID is kept
        // rather than cleared.
        if(!TextUtils.isEmpty(clientid)){
            LTPushData.CLIENT_ID = clientid;
            Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // Each field of the SDK message is copied into a GTMessage only so its toString can be
        // logged; the copy is neither stored nor passed on.
        GTMessage message = new GTMessage();
        message.setMessageId(msg.getMessageId());
        message.setTaskId(msg.getTaskId());
        message.setContent(msg.getContent());
        message.setPayload(msg.getPayload());
        message.setIntentUri(msg.getIntentUri());
        message.setUrl(msg.getUrl());
        message.setTitle(msg.getTitle());
        message.setAppid(msg.getAppid());
        message.setPkgName(msg.getPkgName());
        message.setClientId(msg.getClientId());
        Log.d(TAG, "onNotificationMessageArrived message -> " + message);
        Log.d(TAG, "onNotificationMessageArrived -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId()
                + "\npkg = " + msg.getPkgName() + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent() + "\nPayload = "+message.getPayload());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.d(TAG, "onNotificationMessageClicked: ");
    }

    /**
     * Does nothing with the reported process id.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }
}
