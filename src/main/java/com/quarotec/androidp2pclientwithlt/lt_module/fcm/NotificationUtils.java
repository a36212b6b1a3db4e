/*
 * Posts a high-priority alarm notification from a JSON push payload. sendNotification parses the
 * payload into fcmNotifyMsgBean and picks a title from its alarm type. It then cancels the
 * previous alarm under CALL_NOTIFY_ID, registers the channel, and posts the notification that
 * getChannelNotification builds. The channel and builder methods read fcmNotifyMsgBean, which only
 * sendNotification assigns, so they depend on it having run first. Tapping the notification opens
 * the activity named by className, carrying the raw payload under "Notification_Data".
 */
package com.quarotec.androidp2pclientwithlt.lt_module.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.quarotec.androidp2pclientwithlt.R;

public class NotificationUtils extends ContextWrapper {
    /**
     * Payload parsed by sendNotification; its alarm type drives the titles and channel name chosen
     * in the other methods.
     */
    private FcmNotifyMsgBean fcmNotifyMsgBean;
    /**
     * Separate parses of the payload passed to getChannelNotification and getNotification, used
     * only for their content text.
     */
    private FcmNotifyMsgBean fcmNotifyMsgBean1;
    private FcmNotifyMsgBean fcmNotifyMsgBean2;
    /**
     * Must match the id registered in createCallChannel, since the built notification is posted to
     * the channel with this id.
     */
    public static final String call_channel_id = "15692184";
    public static final int CALL_NOTIFY_ID = 0x00010102;

    private static final String TAG = "NotificationUtils";
    public NotificationUtils(Context base) {
        super(base);
    }

    public NotificationUtils(Context base, String className) {
        super(base);
        this.className = className;
    }

    /**
     * Fully qualified activity class opened on tap; it stays null with the one-argument
     * constructor, which sends intents to the fallback name.
     */
    private String className;

    /**
     * 创建渠道
     */
    public void createCallChannel() {
        String name;
        if(fcmNotifyMsgBean.getAlarmType()==0x24)
        {
            name = getString(R.string.human_set_human_detetion);
        }
        else
        {
            name = getString(R.string.motion_detect);
        }

        // Registering an id that already exists creates no second channel; Android then updates
        // only its name and description, so importance, lights and vibration keep their first
        // values.
        String id = "15692184";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
        mChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);//重要度
        mChannel.setDescription(fcmNotifyMsgBean.getDevName()+fcmNotifyMsgBean.getTime());
        mChannel.enableLights(true);  //闪灯
        mChannel.setLightColor(Color.RED);
        mChannel.enableVibration(true);
        // Values are off/on durations in milliseconds: no delay, vibrate 500 ms, then pause 1000
        // ms.
        mChannel.setVibrationPattern(new long[]{0, 500, 1000});
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        mChannel.setBypassDnd(true);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.createNotificationChannel(mChannel);
    }

    public Notification getChannelNotification(String title, String data) {
        fcmNotifyMsgBean1 = JSON.parseObject(data, FcmNotifyMsgBean.class);
        String name;
        if(fcmNotifyMsgBean.getAlarmType()==0x24)
        {
            name = getString(R.string.human_set_human_detetion);
        }
        else
        {
            name = getString(R.string.motion_detect);
        }
        Intent intent = new Intent();
        intent.putExtra("Notification_Data", data);
        if (TextUtils.isEmpty(className)) {
            intent.setClassName(this, "com.null");
        } else {
            intent.setClassName(this, className);
        }

        // NEW_TASK is needed to start an activity from a non-activity context; SINGLE_TOP hands
        // the intent to an existing top instance instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 1 keeps this PendingIntent distinct from the one in getNotification, which
        // uses 0 with an otherwise identical intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent,
                PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, call_channel_id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(fcmNotifyMsgBean1.getDevName() + fcmNotifyMsgBean1.getTime())
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_CALL)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setAutoCancel(true)//表示当用户触摸通知后自动取消通知
                .setContentIntent(pendingIntent)//设置点击通知时执行的意图
                .build();
    }


    /**
     * Returns an unbuilt builder with no channel id and posts nothing; the caller must build and
     * post it.
     */
    public NotificationCompat.Builder getNotification(String title, String data) {
        fcmNotifyMsgBean2 = JSON.parseObject(data, FcmNotifyMsgBean.class);
        String name;
        if (fcmNotifyMsgBean.getAlarmType().equals("36")) {//成人人形告警
            name = getString(R.string.human_set_human_detetion);
        } else {
            name = getString(R.string.motion_detect);
        }

        Intent intent = new Intent();
        intent.putExtra("Notification_Data", data);
        if (TextUtils.isEmpty(className)) {
            intent.setClassName(this, "com.null");
        } else {
            intent.setClassName(this, className);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(fcmNotifyMsgBean2.getDevName() + fcmNotifyMsgBean2.getTime())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setContentIntent(pi);
    }

    public void sendNotification(String data) {
        String title;
        fcmNotifyMsgBean = JSON.parseObject(data, FcmNotifyMsgBean.class);
        if(fcmNotifyMsgBean.getAlarmType()==0x24)//成人人形告警
        {
            title = getResources().getString(R.string.human_set_human_detetion);
        }else
        {
            // Alarm types other than 0x24 get an empty title, so only the device name and time are
            // shown.
            title ="";
        }
        Log.d(TAG, "sendNotification:fcmNotifyMsgBean===="+fcmNotifyMsgBean.getDevName()+"\n"+
                fcmNotifyMsgBean.getAlarmType()+"\n"+fcmNotifyMsgBean.getTime());
        NotificationManager systemNotificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Clears any earlier alarm under the same id, so at most one alarm from this class is
        // visible.
        systemNotificationManager.cancel(CALL_NOTIFY_ID);

        // The channel must exist before notify, since the notification names call_channel_id.
        createCallChannel();
        Notification builder = getChannelNotification(title, data);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(CALL_NOTIFY_ID, builder);
    }

}
