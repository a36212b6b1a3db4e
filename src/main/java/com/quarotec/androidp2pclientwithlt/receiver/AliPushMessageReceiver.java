package com.quarotec.androidp2pclientwithlt.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.quarotec.aicamera.AliPopupMsgActivity;
import com.quarotec.androidp2pclientwithlt.R;

import java.util.Map;

/**
 * Receiver of the Aliyun push channel, with the user's alarm-notice settings that the Application
 * loads from PreferencesStore.CAlarmConfig: an alarm notice becomes a notification (with sound and
 * vibration as set, shown for alarmDuration seconds) that opens AliPopupMsgActivity, and with the
 * popup switch on that popup opens at once; with alarms off nothing is shown.
 */
public class AliPushMessageReceiver extends MessageReceiver {

    public static boolean isAlarmEnable = true;
    public static boolean isAlarmSound = true;
    public static boolean isAlarmVibrator = true;
    public static boolean isAlarmPopup = true;
    public static int alarmDuration = 30;
    public static boolean isAuxChnEnable = false;
    public static final int NOTIFY_ID = 0x00010103;

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        if (!isAlarmEnable) {
            return;
        }
        Intent popup = new Intent(context, AliPopupMsgActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(AndroidPopupActivity.KEY_TITLE, title).putExtra(AndroidPopupActivity.KEY_SUMMARY, summary);
        for (Map.Entry<String, String> e : extraMap.entrySet()) {
            popup.putExtra(e.getKey(), e.getValue());
        }
        // a channel per sound/vibration choice: a channel keeps the settings it was made with
        String channelId = "ali_alarm_" + isAlarmSound + "_" + isAlarmVibrator;
        NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.alarm_push), NotificationManager.IMPORTANCE_HIGH);
        if (!isAlarmSound) {
            channel.setSound(null, null);
        }
        channel.enableVibration(isAlarmVibrator);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(channel);
        nm.notify(NOTIFY_ID, new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setContentText(summary).setAutoCancel(true)
                .setDefaults((isAlarmSound ? Notification.DEFAULT_SOUND : 0) | (isAlarmVibrator ? Notification.DEFAULT_VIBRATE : 0))
                .setTimeoutAfter(alarmDuration * 1000L)
                .setContentIntent(PendingIntent.getActivity(context, 0, popup, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
        if (isAlarmPopup) {
            context.startActivity(popup);
        }
    }
}
