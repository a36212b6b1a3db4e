/*
 * Bean filled through its setters by the JSON library, each ListDTO being one message with its
 * device, event type, time and picture.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.dev_history_msg;

import java.util.ArrayList;
import java.util.List;

/**
 * The LT web server's page of a device's messages: code 200 is success, total counts all of the span.
 */
public class LTDevHistoryListRsp {
    private int code;
    private String msg;
    /**
     * Comparing total with the number of entries fetched so far tells whether another page
     * remains, e.g. total 45 with 40 fetched leaves one more.
     */
    private int total;
    /**
     * Starts empty, so an answer without list reads as no entries; setList can still put null
     * here.
     */
    private List<ListDTO> list = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static class ListDTO {
        private String gid;
        /**
         * Integer, so null when a message carries no event type; unboxing it into an int without a
         * check throws NullPointerException.
         */
        private Integer eventType;
        /** Seconds since the epoch, as text. */
        private String gidTimestamp;
        private String img;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public Integer getEventType() {
            return eventType;
        }

        public void setEventType(Integer eventType) {
            this.eventType = eventType;
        }

        public String getGidTimestamp() {
            return gidTimestamp;
        }

        public void setGidTimestamp(String gidTimestamp) {
            this.gidTimestamp = gidTimestamp;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
