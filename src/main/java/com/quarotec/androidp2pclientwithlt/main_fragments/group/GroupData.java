package com.quarotec.androidp2pclientwithlt.main_fragments.group;

import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.monitor.HomeDeviceListAdapter2;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp.devGroup;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class GroupData {

    /**
     * Picks the devices that belong to a group entry, matching by uid or by
     * "password@username", and marks them with that group.
     *
     * @param filter  group entries; if null, all devices are returned
     * @param devices devices to match
     * @return the matched devices
     */
    public static ArrayList<DeviceManager.Device> devGroupToDevice(ArrayList<devGroup> filter, ArrayList<DeviceManager.Device> devices) {
        ArrayList<DeviceManager.Device> mList = new ArrayList<>();
        String temp = null;
        String cloudid = null;
        // A null filter returns the devices list itself, with group and isSelected left unchanged.
        // An empty filter returns an empty list.
        if (filter == null) {
            return devices;
        }
        // Devices form the outer loop, so the result keeps device order. A device that matches
        // several entries is added once per match and keeps the group of the last one.
        for (DeviceManager.Device device : devices) {
            for (devGroup g : filter) {
                cloudid = g.getCloudID();
                temp = g.getGroup();

                if (cloudid == null) {
                    continue;
                }

                // An id containing '@' has the form password@username
                if (cloudid.contains("@")) {
                    // The password@username match ignores case, but the uid match below is exact.
                    // For example, "Ab@x" matches password "aB" with username "X".
                    String password_username = device.password + "@" + device.username;
                    if (password_username.equalsIgnoreCase(cloudid)) {
                        // This changes the caller's device objects, not copies.
                        device.group = temp;
                        device.isSelected = false;
                        mList.add(device);
                    }
                } else {  // otherwise it is the device uid
                    if (cloudid.equals(device.uid)) {
                        device.group = temp;
                        device.isSelected = false;
                        mList.add(device);
                    }
                }
            }
        }
        return mList;
    }

    /**
     * Picks the cached devices whose uid or "password@username" is in the filter.
     *
     * @param filter ids to match; if null, the whole cache is returned
     * @param cache  devices to match
     * @return the matched devices
     */
    public static CopyOnWriteArrayList<HomeDeviceListAdapter2.DeviceInfo> uidToDevice(CopyOnWriteArrayList<String> filter, CopyOnWriteArrayList<HomeDeviceListAdapter2.DeviceInfo> cache) {
        CopyOnWriteArrayList<HomeDeviceListAdapter2.DeviceInfo> mList = new CopyOnWriteArrayList<>();
        String temp = null;
        if (filter == null) {
            // A null filter returns the cache instance itself.
            return cache;
        }
        // A device is added once for each equal filter entry, so repeated ids give repeated
        // devices.
        for (HomeDeviceListAdapter2.DeviceInfo device : cache) {
            for (String g : filter) {
                temp = g;

                if (temp == null) {
                    continue;
                }

                // An id containing '@' has the form password@username
                if (temp.contains("@")) {
                    String password_username = device.password + "@" + device.username;
                    if (password_username.equalsIgnoreCase(temp)) {
                        mList.add(device);
                    }
                } else {  // otherwise it is the device uid
                    if (temp.equals(device.uid)) {
                        mList.add(device);
                    }
                }
            }
        }
        return mList;
    }

    /**
     * Like {@link #devGroupToDevice}, but ordered by the group entries.
     *
     * @param filter  group entries
     * @param devices devices to match
     * @return the matched devices
     */
    public static ArrayList<DeviceManager.Device> devGroupToDeviceSetting(ArrayList<devGroup> filter, ArrayList<DeviceManager.Device> devices) {
        ArrayList<DeviceManager.Device> mList = new ArrayList<>();
        String temp = null;
        String cloudid = null;
        // The filter must not be null, since this method has no null shortcut. The result is
        // ordered by entry first and then by device order within each entry.
        for (devGroup g : filter) {
            cloudid = g.getCloudID();
            temp = g.getGroup();
            if (cloudid == null) {
                continue;
            }
            for (DeviceManager.Device device : devices) {
                // An id containing '@' has the form password@username
                if (cloudid.contains("@")) {
                    String password_username = device.password + "@" + device.username;
                    if (password_username.equalsIgnoreCase(cloudid)) {
                        device.group = temp;
                        device.isSelected = false;
                        mList.add(device);
                    }
                } else {  // otherwise it is the device uid
                    if (cloudid.equals(device.uid)) {
                        device.group = temp;
                        device.isSelected = false;
                        mList.add(device);
                    }
                }
            }
        }
        return mList;
    }

}
