package com.quarotec.androidp2pclientwithlt.AlarmMsgRightSelect;

/**
 * The device picked in DevListActivity, posted to the message tab (event 66321) to filter its alarms.
 */
public class DevListData {
    private String gid;
    private String title;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
