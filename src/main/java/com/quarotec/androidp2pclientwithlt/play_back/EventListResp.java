/*
 * Plain data holder filled through setters or by a JSON mapper: a result code and a list of
 * events, each with a numeric type, a description, a time string and a gunBallTitle.
 */
package com.quarotec.androidp2pclientwithlt.play_back;

import java.util.ArrayList;
import java.util.List;

/**
 * A device's events in a time span, as the playback time bar reads them.
 */
public class EventListResp {
    private int code;
    /**
     * Starts as an empty list, so getEventList returns null only after setEventList(null).
     */
    private List<EventListDTO> eventList = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<EventListDTO> getEventList() {
        return eventList;
    }

    public void setEventList(List<EventListDTO> eventList) {
        this.eventList = eventList;
    }

    /**
     * One event entry; its fields carry no checks, so any may be null or zero.
     */
    public static class EventListDTO {
        private int eventType;
        private String eventDesc;
        /** "yyyy-MM-dd HH:mm:ss" */
        private String eventTime;
        private String gunBallTitle;

        public int getEventType() {
            return eventType;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public String getEventDesc() {
            return eventDesc;
        }

        public void setEventDesc(String eventDesc) {
            this.eventDesc = eventDesc;
        }

        public String getEventTime() {
            return eventTime;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        public String getGunBallTitle() {
            return gunBallTitle;
        }

        public void setGunBallTitle(String gunBallTitle) {
            this.gunBallTitle = gunBallTitle;
        }
    }
}
