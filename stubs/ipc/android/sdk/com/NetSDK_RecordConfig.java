/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the SD card recording configuration (switches, alarm and scheduled recording), read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

import java.util.ArrayList;
import java.util.List;

public class NetSDK_RecordConfig extends XmlBean {

    public static class Workday {
        public static class TimeSpan {
            public String StartTime = "0:0:0";
            public String EndTime = "23:59:59";
        }

        /** 0..6 for a weekday, 7 for every day. */
        public String Day = "7";
        public List<TimeSpan> mTimespans = new ArrayList<>();
    }

    public static class Common {
        public String RemoteEnable = "1";
        public String LocalEnable = "1";
        public String RecordFileSize = "10";
    }

    public static class MotionDetectRecord {
        public String RemoteStore = "0";
        public String LocalStore = "0";
        public String Stream = "1";
        public String RecordTime = "30";
    }

    public static class ScheduleRecord {
        public String RemoteStore = "1";
        public String LocalStore = "1";
        public String Stream = "1";
        public List<Workday> EnableTimeList = new ArrayList<>();
    }

    public Common common = new Common();
    public MotionDetectRecord motionDetectRecord = new MotionDetectRecord();
    public ScheduleRecord scheduleRecord = new ScheduleRecord();

    public static NetSDK_RecordConfig fromXML(String xml) {
        return parse(xml, new NetSDK_RecordConfig());
    }
}
