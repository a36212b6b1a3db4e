/*
 * Fixed at construction: viewType is the device count (a group of four gives 4), reassigning the
 * public devices field later leaves it unchanged, and a null array throws here.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.bean;

import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import java.util.Arrays;

public class VpDevice {
    public DeviceManager.Device[] devices;
    public int viewType;

    public VpDevice(DeviceManager.Device[] devices) {
        this.devices = devices;
        viewType = devices.length;
    }

    @Override
    public String toString() {
        return "VpDevice{" +
                "devices=" + Arrays.toString(devices) +
                ", viewType=" + viewType +
                '}';
    }
}
