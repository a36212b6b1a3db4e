/*
 * Gson model for the JSON text held in a record's extParam; the SerializedName keys match the JSON
 * field names. Fields are boxed types, so a key missing from the JSON leaves null.
 * AlarmMsgViewModel reads only eventId, both to build picture queries and to match returned
 * pictures back to records.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.alarm;

import com.google.gson.annotations.SerializedName;

public class ExtParamBean {
    @SerializedName("eventTimestamp")
    private Integer eventTimestamp;
    @SerializedName("eventTimeUtc")
    private Long eventTimeUtc;
    @SerializedName("eventType")
    private Integer eventType;
    @SerializedName("alarmType")
    private Integer alarmType;
    @SerializedName("eventId")
    private String eventId;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public Integer getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(Integer alarmType) {
        this.alarmType = alarmType;
    }

    public Integer getEventType() {
        return eventType;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public Long getEventTimeUtc() {
        return eventTimeUtc;
    }

    public void setEventTimeUtc(Long eventTimeUtc) {
        this.eventTimeUtc = eventTimeUtc;
    }

    public Integer getEventTimestamp() {
        return eventTimestamp;
    }

    public void setEventTimestamp(Integer eventTimestamp) {
        this.eventTimestamp = eventTimestamp;
    }
}
