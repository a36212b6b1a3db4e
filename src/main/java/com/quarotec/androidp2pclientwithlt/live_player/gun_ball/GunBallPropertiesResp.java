package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel list property of an Aliyun gun-ball pair (its subList/capacity JSON): one entry per
 * camera of the pair, named by the sub-device's ProductKey and DeviceName, its channel number and
 * state.
 */
public class GunBallPropertiesResp {

    public static class GunBallChannelList {
        public List<GunBallChannelListItem> value = new ArrayList<>();

        public static class GunBallChannelListItem {
            public String ProductKey;
            public String DeviceName;
            public int ChannelNumber;
            public int ChannelState;
        }
    }
}
