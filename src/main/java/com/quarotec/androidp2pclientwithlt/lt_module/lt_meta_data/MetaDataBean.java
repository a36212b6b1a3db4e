/*
 * Mutable holder for six values: three strings, sGid, sUsername and sPasswd, and three ints,
 * channelNO, streamType and dataType. Both constructors and all setters only store values and all
 * getters only return them, with no checks or conversions.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.lt_meta_data;

public class MetaDataBean {

    private String sGid;
    private String sUsername;
    private String sPasswd;
    private int channelNO;
    private int streamType;
    private int dataType;

    /**
     * Leaves the three strings null and the three ints 0 until the setters are called.
     */
    public MetaDataBean() {
    }

    /**
     * Stores each argument as given, so null strings or any int values are accepted.
     */
    public MetaDataBean(String sGid, String sUsername, String sPasswd, int channelNO, int streamType, int dataType) {
        this.sGid = sGid;
        this.sUsername = sUsername;
        this.sPasswd = sPasswd;
        this.channelNO = channelNO;
        this.streamType = streamType;
        this.dataType = dataType;
    }

    public String getsGid() {
        return sGid;
    }

    public void setsGid(String sGid) {
        this.sGid = sGid;
    }

    public String getsUsername() {
        return sUsername;
    }

    public void setsUsername(String sUsername) {
        this.sUsername = sUsername;
    }

    public String getsPasswd() {
        return sPasswd;
    }

    public void setsPasswd(String sPasswd) {
        this.sPasswd = sPasswd;
    }

    public int getChannelNO() {
        return channelNO;
    }

    public void setChannelNO(int channelNO) {
        this.channelNO = channelNO;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
