/*
 * Builds per-group device collections from a flat list of device-group records.
 * filterDevicesByGroup follows the order of the supplied name list, matches names
 * case-insensitively and returns one Group per non-null name, even a name with no devices.
 * groupDevices needs no name list: it keys by the exact group string in first-seen order and
 * collects cloud IDs.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.group.group_manager;

import com.quarotec.androidp2pclientwithlt.main_fragments.group.bean.Group;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GroupFilter {

    /**
    用于按组过滤和分组设备
    给定一个group StringList，它返回一个分组列表，其中每组包含属于该组的设备。
     */
    //按分组筛选和分组设备

    public static ArrayList<Group> filterDevicesByGroup(ArrayList<String> StringList, ArrayList<GetAccountDeviceListConfigsRsp.devGroup> devGroupList) {
        ArrayList<Group> groupList = new ArrayList<>();
        // Null input yields an empty list rather than an exception.
        if(StringList == null || devGroupList == null) return groupList;
        Map<String,ArrayList<GetAccountDeviceListConfigsRsp.devGroup>> deviceGroupMap = new HashMap<>();
        for (GetAccountDeviceListConfigsRsp.devGroup devGroup:devGroupList
             ) {
            if(devGroup == null || devGroup.getGroup() == null) continue;
            // Keys are lowercased, so records tagged "Home" and "home" share one bucket, kept in
            // input order.
            deviceGroupMap.computeIfAbsent(devGroup.getGroup().toLowerCase(), k -> new ArrayList<>()).add(devGroup);
        }

        for (String groupName:StringList
             ) {
            if(groupName == null) continue;
            // A name with no bucket still gets a Group with an empty list; a name given twice
            // yields two Groups sharing the same list object.
            ArrayList<GetAccountDeviceListConfigsRsp.devGroup> deviceList = deviceGroupMap.getOrDefault(groupName.toLowerCase(), new ArrayList<>());
            Group group = new Group(groupName,deviceList);
            groupList.add(group);
        }
        return groupList;
    }

    /**
     * Has no null checks: a null list or element throws, and grouping is case-sensitive, so "Home"
     * and "home" become separate keys.
     */
    public static LinkedHashMap<String, ArrayList<String>> groupDevices( ArrayList<GetAccountDeviceListConfigsRsp.devGroup> devGroupList) {
        LinkedHashMap<String, ArrayList<String>> groups = new LinkedHashMap<>();
        //将设备放置到对应的分组
        for (GetAccountDeviceListConfigsRsp.devGroup devGroup : devGroupList) {
            String groupName = devGroup.getGroup();
            String device = devGroup.getCloudID();
            if (!groups.containsKey(groupName)) {
                groups.put(groupName, new ArrayList<>());
            }
            groups.get(groupName).add(device);
        }
        return groups;
    }
}
