/*
 * Holds the pictures of alarm events as a list in which each item pairs an event id with its
 * picture url, so that a picture is looked up by its event id.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.alarm;

import java.util.ArrayList;

/**
 * The pictures of alarm events (/vision/customer/pic/getbyevent): one picture url per event id.
 */
public class AlarmPictureResp {
    /**
     * Starts empty, so getPictureList returns an empty list rather than null until setPictureList
     * replaces it.
     */
    private ArrayList<PictureItem> pictureList = new ArrayList<>();

    public ArrayList<PictureItem> getPictureList() {
        return pictureList;
    }

    public void setPictureList(ArrayList<PictureItem> pictureList) {
        this.pictureList = pictureList;
    }

    public static class PictureItem {
        private String eventId;
        private String picUrl;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
