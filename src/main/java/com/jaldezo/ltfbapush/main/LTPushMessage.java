/*
 * Holds the fields of a single push message as strings, exposed through getters and setters.
 * toString writes each field as "name:value " in a fixed order.
 */
package com.jaldezo.ltfbapush.main;

public class LTPushMessage {
    private String alarm_time;
    private String alarm_type;
    private String channel_no;
    private String gid;
    private String LTMessageID;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("alarm_time:").append(alarm_time).append(" ")
                .append("alarm_type:").append(alarm_type).append(" ")
                .append("channel_no:").append(channel_no).append(" ")
                .append("gid:").append(gid).append(" ")
                .append("LTMessageID:").append(LTMessageID).append(" ");
        return builder.toString();
    }

    public String getChannelNo() {
        return channel_no;
    }

    public void setChannelNo(String channel_no) {
        this.channel_no = channel_no;
    }

    public String getAlarmTime() {
        return alarm_time;
    }

    public void setAlarmTime(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public String getAlarmType() {
        return alarm_type;
    }

    public void setAlarmType(String alarm_type) {
        this.alarm_type = alarm_type;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getLTMessageID() {
        return LTMessageID;
    }

    public void setLTMessageID(String LTMessageID) {
        this.LTMessageID = LTMessageID;
    }
}
