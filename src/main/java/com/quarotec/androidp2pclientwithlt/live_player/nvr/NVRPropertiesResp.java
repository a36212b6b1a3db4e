package com.quarotec.androidp2pclientwithlt.live_player.nvr;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel list property of an Aliyun NVR (its capacity JSON): one entry per channel, with the
 * channel's camera (ProductKey, DeviceName), its 1-based number, state and protocol.
 */
public class NVRPropertiesResp {

    public static class NVRChannelList {
        public List<NVRChannelListItem> value = new ArrayList<>();

        public static class NVRChannelListItem {
            public String ProductKey;
            public String DeviceName;
            public int ChannelNumber;
            public int ChannelState;
            public String Protocol = "";
        }
    }
}
