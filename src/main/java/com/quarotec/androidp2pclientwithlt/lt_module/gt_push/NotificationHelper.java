/*
 * Builds and posts one local notification that opens HomeActivity when tapped and removes itself
 * from the shade on that tap.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.gt_push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;

public class NotificationHelper {

    public static void sendNotification(Context context, String title, String message) {
        Intent intent = new Intent(context, HomeActivity.class);
        // Request code 0 with the same HomeActivity intent gives every call a matching
        // PendingIntent. FLAG_IMMUTABLE is required when targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // On Android 8 and later the notification is shown only if a channel with the id
        // "channel_id" has been registered.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_id")
                .setSmallIcon(R.drawable.ic_launcher) // 小图标
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means each call replaces the notification posted before it instead of
        // adding a new one.
        notificationManager.notify(1, builder.build());
    }
}
