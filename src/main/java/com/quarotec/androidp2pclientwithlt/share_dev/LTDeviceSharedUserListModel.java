package com.quarotec.androidp2pclientwithlt.share_dev;

/**
 * The users a device is shared with, one DUserItem each: the device number, the user's id and a
 * description. The alarm-sound screens reuse the item for a file on the device (devno the file
 * path, userid the name shown, desc its description).
 */
public class LTDeviceSharedUserListModel {

    public static class DUserItem {
        public String devno;
        public String userid;
        public String desc;
    }
}
