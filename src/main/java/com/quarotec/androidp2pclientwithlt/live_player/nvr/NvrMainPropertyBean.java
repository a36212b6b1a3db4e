package com.quarotec.androidp2pclientwithlt.live_player.nvr;

/**
 * The NVR's main properties as read from the panel; DeviceManager parses the ChannelList values
 * (Gson) into ValueDTO entries.
 */
public class NvrMainPropertyBean {

    public static class DataDTO {

        public static class ChannelListDTO {

            public static class ValueDTO {
                private String ProductKey;
                private String DeviceName;
                private int ChannelNumber;
                private int ChannelState;

                public String getProductKey() {
                    return ProductKey;
                }

                public String getDeviceName() {
                    return DeviceName;
                }

                public int getChannelNumber() {
                    return ChannelNumber;
                }

                public int getChannelState() {
                    return ChannelState;
                }
            }
        }
    }
}
