package com.quarotec.androidp2pclientwithlt.main_fragments;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;

import java.util.Calendar;

import cn.bertsir.zbar.QrConfig;

/**
 * Helpers of the home screens: day boundaries, week day names, the alarm type icon, the QR scan
 * setup and the way back to the login screen.
 */
public class ExtraFunction {

    public static long getADayDurationInMillis() {
        return 24L * 60 * 60 * 1000;
    }

    /**
     * Today's 00:00:00 in milliseconds.
     */
    public static long getTimesmorning() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * @param dayOfWeek Calendar.DAY_OF_WEEK, 1 for Sunday
     */
    public static String getWeekDayName(Context context, int dayOfWeek) {
        int[] names = {R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
                R.string.thursday, R.string.friday, R.string.saturday};
        return context.getString(names[(dayOfWeek + 6) % 7]);
    }

    /**
     * The icon of an alarm by its title: person, motion, or any other alarm.
     */
    public static int getAlarmTypeImageRes(String title) {
        if (!TextUtils.isEmpty(title)) {
            if (title.contains("人形")) {
                return R.drawable.pd_alarm;
            } else if (title.contains("移动")) {
                return R.drawable.motion_alarm;
            }
        }
        return R.drawable.alarm;
    }

    /**
     * Opens the login screen as a new task, for leaving the account (logout, expired token).
     */
    public static void StartDefaultLoginActivity(Context context) {
        Intent intent = new Intent(context, UsernameLoginActivity1.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static QrConfig buildQrScanConfig(String title, String des, String openAlbumText, boolean showAlbum) {
        return buildQrScanConfig(title, des, openAlbumText, showAlbum, false);
    }

    public static QrConfig buildQrScanConfig(String title, String des, String openAlbumText, boolean showAlbum, boolean showLight) {
        return new QrConfig.Builder()
                .setTitleText(title)
                .setShowTitle(!TextUtils.isEmpty(title))
                .setDesText(des)
                .setShowDes(!TextUtils.isEmpty(des))
                .setOpenAlbumText(openAlbumText)
                .setShowAlbum(showAlbum)
                .setShowLight(showLight)
                .setPlaySound(true)
                .setShowVibrator(true)
                .create();
    }
}
