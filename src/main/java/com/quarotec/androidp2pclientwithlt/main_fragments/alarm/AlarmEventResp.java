/*
 * Response model for an alarm event query: the inherited base fields plus a list of AlarmItem
 * records. Each record holds a title, creation time, device iotId, body text, and ExtData with an
 * extParam string and a nickname. ExtParam models the fields that such an extParam string carries.
 * The toString overrides print every field, so a whole response can be logged in one call.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.alarm;

import java.util.ArrayList;

public class AlarmEventResp extends AliBaseResponseInfo {

    public ArrayList<AlarmItem> data;

    @Override
    public String toString() {
        return "AlarmEventResp{" +
                "data=" + data +
                '}';
    }

    public static class AlarmItem {
        public String title;
        public long gmtCreate;
        public String iotId;
        public String body;
        public ExtData extData;

        @Override
        public String toString() {
            return "AlarmItem{" +
                    "title='" + title + '\'' +
                    ", gmtCreate=" + gmtCreate +
                    ", iotId='" + iotId + '\'' +
                    ", body='" + body + '\'' +
                    ", extData=" + extData +
                    '}';
        }


        /**
         * extParam is kept as a string here and must be parsed separately to reach its fields.
         */
        public static class ExtData {
            public String extParam;
            public String iotId;
            public String nickName;

        }

    }


    /**
     * alarmType, eventType and eventTimeUtc are primitives, so absent keys read as 0 rather than
     * null.
     */
    public static class ExtParam {
        public String eventId;
        public int alarmType;
        public int eventType;
        public long eventTimeUtc;

        @Override
        public String toString() {
            return "ExtParam{" +
                    "eventId='" + eventId + '\'' +
                    ", alarmType=" + alarmType +
                    ", eventType=" + eventType +
                    ", eventTimeUtc=" + eventTimeUtc +
                    '}';
        }
    }

}
