/*
 * Holds one page of alarm messages as the data list of DataDTO entries. Each entry carries a
 * title, a body, the device's iotId, a creation time and extData, whose extParam string holds more
 * event fields. ExtParam is a separate holder with public fields for an event id, alarm type,
 * event type and UTC event time.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.alarm;

import java.util.ArrayList;

/**
 * One page of a device's alarm messages; nextToken is the offset of the next page, -1 after the last.
 */
public class AlarmEventRespNew extends AliBaseResponseInfo {
    /**
     * Starts as an empty list, so getData returns null only after setData is passed null.
     */
    private ArrayList<DataDTO> data = new ArrayList<>();

    public ArrayList<DataDTO> getData() {
        return data;
    }

    public void setData(ArrayList<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private String title;
        private String body;
        private String iotId;
        /**
         * A primitive long, so an entry without a creation time reads as 0 rather than null.
         */
        private long gmtCreate;
        /**
         * Has no default and stays null until set, so extParam can be reached only after a null
         * check.
         */
        private ExtDataDTO extData;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getIotId() {
            return iotId;
        }

        public void setIotId(String iotId) {
            this.iotId = iotId;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public ExtDataDTO getExtData() {
            return extData;
        }

        public void setExtData(ExtDataDTO extData) {
            this.extData = extData;
        }
    }

    public static class ExtDataDTO {
        private String extParam;

        public String getExtParam() {
            return extParam;
        }

        public void setExtParam(String extParam) {
            this.extParam = extParam;
        }
    }

    public static class ExtParam {
        /**
         * Public fields with no accessors: eventId defaults to null, and the type fields and
         * eventTimeUtc default to 0.
         */
        public String eventId;
        public int alarmType;
        public int eventType;
        public long eventTimeUtc;
    }
}
