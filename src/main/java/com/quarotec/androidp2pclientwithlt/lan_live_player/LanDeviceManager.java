/*
 * A process-wide singleton list of the devices reached over the LAN, looked up by uid.
 */
package com.quarotec.androidp2pclientwithlt.lan_live_player;

import android.content.Context;
import android.text.TextUtils;

import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The devices reached over the local network, each with the handle of its LAN login.
 */
public class LanDeviceManager {
    private static LanDeviceManager instance;

    /**
     * Copy-on-write, so the loops below can run while another thread adds or removes devices.
     */
    public List<DeviceManager.Device> lanDeviceList = new CopyOnWriteArrayList<>();
    private Context mContext;

    public static synchronized LanDeviceManager getInstance() {
        if (instance == null) {
            instance = new LanDeviceManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, not the caller's activity.
        mContext = context.getApplicationContext();
    }

    public DeviceManager.Device findDevice(String uid) {
        // Null or empty uid never matches; otherwise the first device with that uid wins.
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        for (DeviceManager.Device device : lanDeviceList) {
            if (uid.equals(device.uid)) {
                return device;
            }
        }
        return null;
    }

    public DeviceManager.Device getLanDevice(String uid) {
        return findDevice(uid);
    }

    /**
     * Drops every LAN device and its login handle.
     */
    public void logoutAndClearAllDevices() {
        for (DeviceManager.Device device : lanDeviceList) {
            // Handles are zeroed before the clear, so a screen that still holds a Device object
            // sees it logged out.
            device.lanUserHandle = 0;
        }
        lanDeviceList.clear();
    }
}
