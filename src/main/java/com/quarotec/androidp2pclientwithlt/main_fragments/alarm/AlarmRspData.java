/*
 * Holds the alarm list and has no logic of its own. data is the list of DataDTO entries. Each
 * entry carries title and body text, the device's iotId and nickName, a picture URL, a channel
 * string, the gmtCreate time, the nvr and gunBall flags, and an optional ExtDataDTO with extParam
 * and a second nickName. Values get in through the setters. body, extData and both ExtDataDTO
 * fields have only getters.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.alarm;

import java.util.List;

/**
 * The alarm messages of the home message tab: one list, from the IoT alarm query or from an LT device's history.
 */
public class AlarmRspData {
    /**
     * Null until setData is called, so getData can return null as well as an empty list.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private String title;
        private String body;
        private String iotId;
        private String nickName;
        private String picUrl;
        private String chn;
        /**
         * A primitive, so an entry that never had it set reads 0 rather than null; nvr and gunBall
         * likewise default to false.
         */
        private long gmtCreate;
        private boolean nvr;
        private boolean gunBall;
        /**
         * Has only a getter, so it stays null unless filled from outside this class; reading
         * extParam or the nested nickName needs a null check first.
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

        public String getIotId() {
            return iotId;
        }

        public void setIotId(String iotId) {
            this.iotId = iotId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getChn() {
            return chn;
        }

        public void setChn(String chn) {
            this.chn = chn;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public boolean isNvr() {
            return nvr;
        }

        public void setNvr(boolean nvr) {
            this.nvr = nvr;
        }

        public boolean isGunBall() {
            return gunBall;
        }

        public void setGunBall(boolean gunBall) {
            this.gunBall = gunBall;
        }

        public ExtDataDTO getExtData() {
            return extData;
        }
    }

    public static class ExtDataDTO {
        private String extParam;
        private String nickName;

        public String getExtParam() {
            return extParam;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
