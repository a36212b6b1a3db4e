/*
 * Data holder that fastjson fills from a push notification's JSON, mapping eleven snake_case keys
 * (cmd_name, gid, dev_name and the rest) onto camelCase fields. It has only getters and setters
 * and no parsing logic of its own.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.fcm;

import com.alibaba.fastjson.annotation.JSONField;

public class FcmNotifyMsgBean {
    @JSONField(name = "cmd_name")
    private String cmdName;
    @JSONField(name = "gid")
    private String gid;
    @JSONField(name = "dev_name")
    private String devName;
    /**
     * Numeric keys use Integer wrappers, so a key missing from the payload leaves the field null;
     * callers that unbox must handle that case.
     */
    @JSONField(name = "channel_no")
    private Integer channelNo;
    /**
     * time is kept as the raw string from the payload; no date parsing happens in this class.
     */
    @JSONField(name = "time")
    private String time;
    @JSONField(name = "alarm_type")
    private Integer alarmType;
    @JSONField(name = "comid")
    private String comid;
    /**
     * svrTs is a 32-bit Integer, so it can hold values up to 2147483647.
     */
    @JSONField(name = "svr_ts")
    private Integer svrTs;
    @JSONField(name = "channel_vir_no")
    private Integer channelVirNo;
    /**
     * imgPath and pem are plain strings, stored exactly as received.
     */
    @JSONField(name = "img_path")
    private String imgPath;
    @JSONField(name = "pem")
    private String pem;

    public String getCmdName() {
        return cmdName;
    }

    public void setCmdName(String cmdName) {
        this.cmdName = cmdName;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public Integer getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(Integer channelNo) {
        this.channelNo = channelNo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(Integer alarmType) {
        this.alarmType = alarmType;
    }

    public String getComid() {
        return comid;
    }

    public void setComid(String comid) {
        this.comid = comid;
    }

    public Integer getSvrTs() {
        return svrTs;
    }

    public void setSvrTs(Integer svrTs) {
        this.svrTs = svrTs;
    }

    public Integer getChannelVirNo() {
        return channelVirNo;
    }

    public void setChannelVirNo(Integer channelVirNo) {
        this.channelVirNo = channelVirNo;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getPem() {
        return pem;
    }

    public void setPem(String pem) {
        this.pem = pem;
    }
}
