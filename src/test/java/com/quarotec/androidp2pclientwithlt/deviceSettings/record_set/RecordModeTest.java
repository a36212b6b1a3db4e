/*
 * Checks how RecordMode.getRecordMode maps a record config to a mode number. The schedule helper
 * builds configs whose motion-record storage is off and whose enable list holds exactly the given
 * days. modes() then sets single flags on these configs and asserts the resulting mode.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.record_set;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ipc.android.sdk.com.NetSDK_RecordConfig;

/** The record mode the record screen shows and saves, read off the device's record config. */
public class RecordModeTest {

    /**
     * Each argument is "day start end" separated by single spaces and becomes one Workday holding
     * one span. An argument with fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    private static NetSDK_RecordConfig schedule(String... daySpans) {
        NetSDK_RecordConfig cfg = new NetSDK_RecordConfig();
        cfg.motionDetectRecord.RemoteStore = "0";
        cfg.motionDetectRecord.LocalStore = "0";
        // The list is cleared first, so the config holds only the days passed in, in the order
        // given.
        cfg.scheduleRecord.EnableTimeList.clear();
        for (String daySpan : daySpans) {
            String[] p = daySpan.split(" ");
            NetSDK_RecordConfig.Workday day = new NetSDK_RecordConfig.Workday();
            day.Day = p[0];
            NetSDK_RecordConfig.Workday.TimeSpan span = new NetSDK_RecordConfig.Workday.TimeSpan();
            span.StartTime = p[1];
            span.EndTime = p[2];
            day.mTimespans.add(span);
            cfg.scheduleRecord.EnableTimeList.add(day);
        }
        return cfg;
    }

    @Test
    public void modes() {
        NetSDK_RecordConfig off = schedule("7 0:0:0 23:59:59");
        off.common.RemoteEnable = "0";
        off.common.LocalEnable = "0";
        // With both common enable flags set to "0", the mode is 0 regardless of the full-day
        // schedule.
        assertEquals(0, RecordMode.getRecordMode(off));

        NetSDK_RecordConfig motion = schedule("7 0:0:0 23:59:59");
        motion.motionDetectRecord.RemoteStore = "1";
        // Turning on remote storage for motion recording gives mode 2 on the same full-day
        // schedule.
        assertEquals(2, RecordMode.getRecordMode(motion));

        assertEquals(1, RecordMode.getRecordMode(schedule("7 0:0:0 23:59:59")));
        // Day "7" spanning the whole day gives the same mode 1 as days 0 to 6 each spanning the
        // whole day.
        assertEquals(1, RecordMode.getRecordMode(schedule("0 0:0:0 23:59:59", "1 0:0:0 23:59:59", "2 0:0:0 23:59:59",
                "3 0:0:0 23:59:59", "4 0:0:0 23:59:59", "5 0:0:0 23:59:59", "6 0:0:0 23:59:59")));
        // A partial span such as 8:00 to 18:00, or a single full weekday, gives mode 4.
        assertEquals(4, RecordMode.getRecordMode(schedule("7 8:0:0 18:0:0")));
        assertEquals(4, RecordMode.getRecordMode(schedule("1 0:0:0 23:59:59")));
    }
}
