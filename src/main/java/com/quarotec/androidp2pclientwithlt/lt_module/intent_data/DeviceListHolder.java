/*
 * Passes device lists between components through a process-wide singleton. The sender stores a
 * list and gets back a random UUID key, and the receiver redeems that key once to get the list.
 * Entries hold only weak references, so the sender must keep its own reference until the receiver
 * reads it, or the list may already be collected.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.intent_data;

import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceListHolder {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DeviceListHolder instance;
    // 使用ConcurrentHashMap存储列表，key是生成的唯一标识，value是列表数据的弱引用
    private final ConcurrentHashMap<String, WeakReference<List<DeviceManager.Device>>> listMap = new ConcurrentHashMap<>();

    private DeviceListHolder() {}

    public static DeviceListHolder getInstance() {
        if (instance == null) {
            synchronized (DeviceListHolder.class) {
                if (instance == null) {
                    instance = new DeviceListHolder();
                }
            }
        }
        return instance;
    }

    // 存储列表并返回唯一key
    public  String putDeviceList(List<DeviceManager.Device> list) {
        // A fresh random UUID on each call, so storing the same list twice gives two independent
        // keys.
        String key = UUID.randomUUID().toString();
        listMap.put(key, new WeakReference<List<DeviceManager.Device>>(list));
        return key;
    }

    // 获取列表并移除
    public  List<DeviceManager.Device> getDeviceList(String key) {
        WeakReference<List<DeviceManager.Device>> ref = listMap.get(key);
        if(ref == null) return null;
        // ref.get() yields null once the list has been garbage collected; the caller then sees
        // null, just as for an unknown key.
        List<DeviceManager.Device> list = ref.get();
        // The entry is removed whether or not the list survived, so a key works once and a second
        // call returns null.
        listMap.remove(key);
        return list;
    }
}
