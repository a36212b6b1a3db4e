/*
 * Plain bean carrying the GetGidLog query: which device (gid), which page (offset and limit) and
 * which time span.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.dev_history_msg;

/**
 * A page of a device's message history asked from the LT web server (GetGidLog); times in seconds.
 */
public class LTDevHistoryListReq {
    private String gid;
    private int offset;
    private int limit;
    /**
     * beginTime and endTime are int, so a millisecond clock value such as
     * System.currentTimeMillis() must be divided by 1000 before it is set.
     */
    private int beginTime;
    private int endTime;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
