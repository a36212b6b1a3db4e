/*
 * Gson model whose nesting mirrors the JSON {"data":{"ChannelList":{"value":[...]}}}. Each
 * @SerializedName maps a capitalized JSON key onto a lowercase private field, and every getter
 * returns what Gson set.
 */
package com.quarotec.androidp2pclientwithlt.live_player.nvr;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Properties of an NVR main device: its channel list, one ValueDTO per channel (the ChannelList
 * answer of command 1196 is a list of these).
 */
public class NvrMainPropertyBean {
    /**
     * Null when the JSON has no data key, so check it before calling getChannelList; the same
     * holds for channelList one level down.
     */
    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("ChannelList")
        private ChannelListDTO channelList;

        public ChannelListDTO getChannelList() {
            return channelList;
        }

        public static class ChannelListDTO {
            /**
             * Starts as an empty list, so a missing value key yields no channels; an explicit JSON
             * null still replaces it with null.
             */
            @SerializedName("value")
            private List<ValueDTO> value = new ArrayList<>();

            public List<ValueDTO> getValue() {
                return value;
            }

            public static class ValueDTO {
                @SerializedName("ProductKey")
                private String productKey;
                @SerializedName("DeviceName")
                private String deviceName;
                /**
                 * The int fields stay 0 when their key is absent.
                 */
                @SerializedName("ChannelNumber")
                private int channelNumber;
                @SerializedName("ChannelState")
                private int channelState;

                public String getProductKey() {
                    return productKey;
                }

                public String getDeviceName() {
                    return deviceName;
                }

                public int getChannelNumber() {
                    return channelNumber;
                }

                public int getChannelState() {
                    return channelState;
                }
            }
        }
    }
}
