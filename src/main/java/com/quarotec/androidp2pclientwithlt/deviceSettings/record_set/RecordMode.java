/*
 * Reduces a device record config to one mode number by checking, in turn, the common enable flags,
 * the motion-detect store flags and the schedule store flags. For schedule recording it examines
 * the weekly time list to tell an all-day week from user-defined slots. getDayString turns a
 * time-list Day value into a localized day name.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.record_set;

import android.content.Context;

import com.quarotec.androidp2pclientwithlt.R;

import java.util.List;

import ipc.android.sdk.com.NetSDK_RecordConfig;

/**
 * Reads the record mode out of a device's record configuration, and names the days of its time list.
 * Modes: 0 no record, 1 schedule (all day, every day), 2 motion-detect record, 4 user-defined time
 * slots.
 */
public class RecordMode {

    public static int getRecordMode(NetSDK_RecordConfig cfg) {
        // && binds tighter than ||, so the result is 0 when the config is null or when both common
        // flags are "0".
        if (cfg == null || "0".equals(cfg.common.RemoteEnable) && "0".equals(cfg.common.LocalEnable)) {
            return 0;
        }
        // Motion-detect is checked first, so when motion and schedule stores are both "1" the
        // result is 2.
        if ("1".equals(cfg.motionDetectRecord.RemoteStore) || "1".equals(cfg.motionDetectRecord.LocalStore)) {
            return 2;
        }
        if ("1".equals(cfg.scheduleRecord.RemoteStore) || "1".equals(cfg.scheduleRecord.LocalStore)) {
            return isAllDayEveryDay(cfg.scheduleRecord.EnableTimeList) ? 1 : 4;
        }
        return 0;
    }

    /**
     * The whole week, whole days: one Day "7" entry, or all seven days, each with one 0:0:0 to
     * 23:59:59 span.
     */
    private static boolean isAllDayEveryDay(List<NetSDK_RecordConfig.Workday> days) {
        // Entries 0 to 6 are set for each day seen with a whole-day span. An empty list leaves
        // them all false, so the result is false.
        boolean[] covered = new boolean[7];
        for (NetSDK_RecordConfig.Workday day : days) {
            if (day.mTimespans.size() != 1 || !isWholeDay(day.mTimespans.get(0))) {
                return false;
            }
            // Day "7" ends the scan and counts only as the sole entry: [0, 7] and [7, 1] both give
            // false.
            if ("7".equals(day.Day)) {
                return days.size() == 1;
            }
            try {
                // A Day outside 0 to 6 overflows the array and a non-number fails to parse. Both
                // are caught and give false.
                covered[Integer.parseInt(day.Day)] = true;
            } catch (Exception e) {
                return false;
            }
        }
        for (boolean c : covered) {
            if (!c) {
                return false;
            }
        }
        return true;
    }

    private static boolean isWholeDay(NetSDK_RecordConfig.Workday.TimeSpan span) {
        // The start must be exactly 0 and the end at least 86399. "0:0:0" to "23:59:59" passes,
        // while an end of "23:59:00" (86340) fails.
        return seconds(span.StartTime) == 0 && seconds(span.EndTime) >= 23 * 3600 + 59 * 60 + 59;
    }

    private static int seconds(String hms) {
        try {
            String[] p = hms.split(":");
            // "8:30:05" gives 30605. Null input, fewer than three parts or a non-number is caught
            // and yields -1, which fails isWholeDay.
            return Integer.parseInt(p[0].trim()) * 3600 + Integer.parseInt(p[1].trim()) * 60 + Integer.parseInt(p[2].trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /** Day "0" to "6" is Sunday to Saturday; "7" is every day. */
    public static String getDayString(Context context, String day) {
        switch (day) {
            case "0":
                return context.getString(R.string.sunday);
            case "1":
                return context.getString(R.string.monday);
            case "2":
                return context.getString(R.string.tuesday);
            case "3":
                return context.getString(R.string.wednesday);
            case "4":
                return context.getString(R.string.thursday);
            case "5":
                return context.getString(R.string.friday);
            case "6":
                return context.getString(R.string.saturday);
            // Covers "7" and any other value.
            default:
                return context.getString(R.string.everyday);
        }
    }
}
