package com.quarotec.androidp2pclientwithlt.utils;

import android.text.TextUtils;
import android.util.Log;

import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
第一个参数 List<GetAccountDeviceListConfigsRsp.devGroup> group;
第二个参数 List<Device> devices;
 */
public class ListSorter {
    /**
     * Devices are keyed the same way in every method here: devType 1 by password + "@" + username,
     * all others by uid. The result follows group order; devices not named in group are dropped,
     * and CloudIDs without a device are skipped.
     */
    public static List<DeviceManager.Device> sortByUidOrder(List<GetAccountDeviceListConfigsRsp.devGroup> group, List<DeviceManager.Device> devices) {
        // 将 devices 中的数据按照 uid 构建一个映射表，便于后续查找
        Map<String, DeviceManager.Device> deviceMap = new HashMap<>();
        for (DeviceManager.Device device : devices) {
            if(device.devType == 1) {
                // If two devices share a key, the later one wins the map slot.
                deviceMap.put(device.password + "@" + device.username, device);
            }else{
                deviceMap.put(device.uid, device);
            }
        }

        // 按照 group 中的 CloudID 来构建新的列表
        List<DeviceManager.Device> sortedDevices = new ArrayList<>();
        for (GetAccountDeviceListConfigsRsp.devGroup devGroup : group) {
            // A CloudID repeated in group adds the same device again.
            DeviceManager.Device device = deviceMap.get(devGroup.getCloudID());
            if (device != null) {
                sortedDevices.add(device);
            }
        }

        return sortedDevices;
    }

    /**
     * Same keying and filtering as sortByUidOrder, with plain uid strings giving the order.
     */
    public static List<DeviceManager.Device> sortByUidOrder2(List<String> uidList, List<DeviceManager.Device> devices) {
        // 将 devices 中的数据按照 uid 构建一个映射表，便于后续查找
        Map<String, DeviceManager.Device> deviceMap = new HashMap<>();
        for (DeviceManager.Device device : devices) {
            if(device.devType == 1) {
                deviceMap.put(device.password + "@" + device.username, device);
            }else{
                deviceMap.put(device.uid, device);
            }
        }

        // 按照 uidList 中的顺序来构建新的列表
        List<DeviceManager.Device> sortedDevices = new ArrayList<>();
        for (String uid : uidList) {
            DeviceManager.Device device = deviceMap.get(uid);
            if (device != null) {
                sortedDevices.add(device);
            }
        }

        return sortedDevices;
    }

    /**
     * Same behaviour as sortByUidOrder2.
     */
    public static List<DeviceManager.Device> sortByUidOrderDevGroup(List<String> uidList, List<DeviceManager.Device> devices) {
        // 将 devices 中的数据按照 uid 构建一个映射表，便于后续查找
        Map<String, DeviceManager.Device> deviceMap = new HashMap<>();
        for (DeviceManager.Device device : devices) {
            if(device.devType == 1) {
                deviceMap.put(device.password + "@" + device.username, device);
            }else{
                deviceMap.put(device.uid, device);
            }
        }

        // 按照 uidList 中的顺序来构建新的列表
        List<DeviceManager.Device> sortedDevices = new ArrayList<>();
        for (String uid : uidList) {
            DeviceManager.Device device = deviceMap.get(uid);
            if (device != null) {
                sortedDevices.add(device);
            }
        }

        return sortedDevices;
    }

    /**
     * Example: array1 [a,b], array2 [b,c] gives [c,a,b]. New strings come first in array2 order,
     * and duplicates within array2 are kept.
     */
    public static ArrayList<String> mergeLists(ArrayList<String> array1, ArrayList<String> array2) {
        // Convert array1 to a HashSet for quick lookups
        Set<String> set = new HashSet<>();
        for (String element : array1) {
            set.add(element);
        }

        // Identify strings in array2 that are not in array1
        ArrayList<String> uniqueStrings = new ArrayList<>();
        for (String element : array2) {
            if (!set.contains(element)) {
                uniqueStrings.add(element);
            }
        }

        // Combine the unique strings with array1
        ArrayList<String> mergedList = new ArrayList<>();
        mergedList.addAll(uniqueStrings);
        mergedList.addAll(array1);

        return mergedList;
    }

    public static boolean compareListsIgnoreOrder(ArrayList<String> list1, ArrayList<String> list2) {
        if (list1 == null) {
            return list2 == null;
        }

        if (list2 == null) {
            return false;
        }

        if (list1.size() != list2.size()) {
            return false;
        }

        // 复制并排序
        ArrayList<String> sortedList1 = new ArrayList<>(list1);
        ArrayList<String> sortedList2 = new ArrayList<>(list2);

        // 对两个列表进行排序
        Collections.sort(sortedList1);
        Collections.sort(sortedList2);

        // 比较排序后的列表
        return sortedList1.equals(sortedList2);
    }

    /**
     * 将 array1 按照 array2 的顺序调整
     *
     * @param array1 原始的 devGroup 列表
     * @param array2 期望的顺序（由 CloudID 组成）
     * @return 按照 array2 顺序排序后的新列表
     */
    public static ArrayList<GetAccountDeviceListConfigsRsp.devGroup> sortArray1ByArray2(
            ArrayList<GetAccountDeviceListConfigsRsp.devGroup> array1,
            ArrayList<String> array2) {
        // 创建一个新的列表，用于存储排序后的结果
        ArrayList<GetAccountDeviceListConfigsRsp.devGroup> sortedList = new ArrayList<>();

        // 按照 array2 中的 CloudID 顺序从 array1 中提取数据
        for (String cloudID : array2) {
            // 在 array1 中查找匹配的 devGroup
            for (GetAccountDeviceListConfigsRsp.devGroup devGroup : array1) {
                // Only the first devGroup with each CloudID is taken. Entries of array1 not named
                // in array2 are dropped, and a CloudID repeated in array2 repeats its entry.
                if (cloudID.equals(devGroup.getCloudID())) {
                    sortedList.add(devGroup);  // 将匹配的对象加入结果列表
                    break;  // 找到后就跳出内部循环
                }
            }
        }

        return sortedList;  // 返回按照 array2 排序后的列表
    }

    /**
     * 将 ArrayList 中 position 位置的元素移动到第一位
     *
     * @param list     原始的 ArrayList
     * @param position 需要移动到第一位的元素位置
     * @return 处理后的 ArrayList
     */
    public static ArrayList<String> moveToTopByPosition(ArrayList<String> list, int position) {
        // 检查列表是否为空或者位置是否合法
        if (list == null || position < 0 || position >= list.size()) {
            return list; // 返回原始列表，如果位置非法或列表为空
        }

        // 获取指定位置的元素
        String element = list.get(position);

        // 删除指定位置的元素
        list.remove(position);

        // 将该元素添加到列表的第一位
        list.add(0, element);

        // The caller's list is edited in place and returned; e.g. [a,b,c] with position 2 becomes
        // [c,a,b].
        return list;
    }

    public static boolean removeDevice(ArrayList<String> deviceList, String device) {

        Iterator<String> iterator = deviceList.iterator();
        while (iterator.hasNext()) {
            String currentDevice = iterator.next();
            // Only the first equal string is removed, and the method returns true whether or not
            // one was found.
            if (currentDevice.equals(device)) {
                iterator.remove();  // 删除字符串
                break;  // 找到后就跳出循环，避免继续遍历
            }
        }
        return true;
    }

    public static boolean addDeviceToFirst(ArrayList<String> deviceList, String device) {
        if (deviceList == null || device == null || device.trim().isEmpty()) {
            // 检查无效输入
            return false;
        }
        try {
            // A device already present is left where it is and reported as false.
            if (deviceList.contains(device)) {
                return false;
            } else {
                deviceList.add(0, device);
                return true;
            }
        } catch (Exception e) {
            // 打印异常信息并返回失败
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Example: list [a,b,c], newList [d,b,e] gives [d,e,b]. New items lead in newList order, kept
     * old items follow in their old order, and items missing from newList are removed.
     */
    public static ArrayList<String> updateList(ArrayList<String> list, ArrayList<String> newList) {
        ArrayList<String> result = new ArrayList<>(list);

        // Add elements from newList that are not already in result
        for (int i = newList.size() - 1; i >= 0; i--) {
            String newElement = newList.get(i);
            if (!result.contains(newElement)) {
                result.add(0, newElement); // Insert at the beginning
            }
        }

        // Remove elements from result that are not in newList
        Iterator<String> iterator = result.iterator();
        while (iterator.hasNext()) {
            String element = iterator.next();
            if (!newList.contains(element)) {
                iterator.remove();
            }
        }

        if(result.isEmpty()&&!newList.isEmpty()){
            result.add(newList.get(0));
        }

        return result;
    }

    /**
     * Output is two runs. First comes a placeholder with an empty group for each devSortList entry
     * matching nothing in devGroup, in devSortList order. Then come the matched devGroup entries
     * in devGroup order, not devSortList order. Matching ignores case, and empty IDs never match.
     * Example: devGroup [A,B,C], devSortList [c,x,a] gives [x placeholder, A, C].
     */
    public static List<GetAccountDeviceListConfigsRsp.devGroup> sortDevSortListByDevGroupList(List<GetAccountDeviceListConfigsRsp.devGroup> devGroup,List<String> devSortList){
        // 根据 devSortList 的顺序整理 devGroup
        // 用于存储排序后的 devGroup
        List<GetAccountDeviceListConfigsRsp.devGroup> result = new ArrayList<>();
        // 遍历 devSortList，检查每个 CloudID 是否在 devGroup 中
        for (int i = 0; i < devSortList.size(); i++) {
            String targetItem = devSortList.get(i);
            boolean isSort = false;
            for (int j = 0; j < devGroup.size(); j++) {
                String cloudID = devGroup.get(j).getCloudID();
                if (!TextUtils.isEmpty(targetItem) && !TextUtils.isEmpty(cloudID) && targetItem.equalsIgnoreCase(cloudID)) {
                    // 如果匹配成功，则跳出内循环
                    isSort = true;
                    break;
                }
            }
            if(!isSort) {
                // 如果没有找到匹配的 CloudID，则加入空设备记录
                GetAccountDeviceListConfigsRsp.devGroup tempGroup = new GetAccountDeviceListConfigsRsp.devGroup();
                tempGroup.setGroup("");
                // An empty or null entry also lands here, since the match test rejects empty IDs.
                tempGroup.setCloudID(targetItem);
                result.add(tempGroup);
            }
        }

        // 将 devGroup 中在 devSortList 里出现的记录依次加入
        for (int i = 0; i < devGroup.size(); i++) {
            String targetItem = devGroup.get(i).getCloudID();
            // 遍历 devSortList 列表
            for (int j = 0; j < devSortList.size(); j++) {
                String sortedItem = devSortList.get(j);
                if (!TextUtils.isEmpty(targetItem) && !TextUtils.isEmpty(sortedItem) && targetItem.equalsIgnoreCase(sortedItem)) {
                    // 如果匹配成功，则加入结果并跳出内循环
                    result.add(devGroup.get(i));
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Works on a copy, so devGroupList is untouched. Only the first exact CloudID match moves, and
     * with no match the copy keeps the original order.
     */
    public static ArrayList<GetAccountDeviceListConfigsRsp.devGroup> moveDeviceToTop(
            ArrayList<GetAccountDeviceListConfigsRsp.devGroup> devGroupList,
            String cloudID) {
        // Create a new list to avoid modifying the original list
        ArrayList<GetAccountDeviceListConfigsRsp.devGroup> tempList = new ArrayList<>(devGroupList);

        // Variables to hold the device group to be moved and its index
        GetAccountDeviceListConfigsRsp.devGroup targetDevice = null;
        int targetIndex = -1;

        // Find the device with the specified cloudID
        for (int i = 0; i < tempList.size(); i++) {
            GetAccountDeviceListConfigsRsp.devGroup device = tempList.get(i);
            if (device != null && device.getCloudID() != null && device.getCloudID().equals(cloudID)) {
                targetDevice = device;
                targetIndex = i;
                break;
            }
        }

        // If the target device was found
        if (targetDevice != null && targetIndex != -1) {
            // Remove the target device from the list
            tempList.remove(targetIndex);
            // Add the target device to the top of the list
            tempList.add(0, targetDevice);
        }

        return tempList;
    }


    // Function to find the index of a device in the list by its cloudID
    public static int findDeviceByCloudID(List<GetAccountDeviceListConfigsRsp.devGroup> deviceList, String cloudID) {
        // Check if the input list and cloudID are valid
        if (deviceList == null || cloudID == null) {
            return -1; // Return -1 if input is invalid
        }

        // Iterate through the list to find the device with matching cloudID
        int index = -1;
        for (GetAccountDeviceListConfigsRsp.devGroup device : deviceList) {
            // Incremented before the test, so null entries still count and the result is the true
            // position.
            index++;
            if (device != null && device.getCloudID() != null && device.getCloudID().equals(cloudID)) {
                return index; // Return the index if the device's cloudID matches
            }
        }

        return -1; // Return -1 if the device is not found
    }

    /**
     * Out-of-range indexes return the same list object; otherwise a new list is returned. Example:
     * [a,b,c,d] from 0 to 2 gives [b,c,a,d], because toIndex applies after the removal.
     */
    public static <T> List<T> moveElement(List<T> list, int fromIndex, int toIndex) {
        Log.d("GroupDeviceSortActivity", "moveElement: fromIndex="+fromIndex+";toIndex="+toIndex);
        // 检查索引是否在有效范围内
        if (list == null || list.isEmpty() || fromIndex < 0 || toIndex < 0 || fromIndex >= list.size() || toIndex >= list.size()) {
            Log.d("PinToTopDev", "moveElement: falselist.size=" + (list == null ? 0 : list.size()) + ";" + fromIndex + ";" + toIndex);
            return list; // 返回原列表而不进行移动
        }

        // 创建列表的副本
        List<T> result = new ArrayList<>(list);

        // 获取要移动的元素
        T element = result.remove(fromIndex);
        // 将元素插入到新的索引位置
        result.add(toIndex, element);

        for(int i=0;i<result.size();i++){
            Log.d("PinToTopDev", "moveElement: "+result.get(i));
        }

        return result;
    }

    public static ArrayList<DeviceManager.Device> sortDeviceListByDevGroup(ArrayList<DeviceManager.Device> deviceList, ArrayList<GetAccountDeviceListConfigsRsp.devGroup> devGroupList){
        ArrayList<DeviceManager.Device> sortList = new ArrayList<>(deviceList);
        // 将 devGroupList 按 CloudID 映射到设备的顺序中
        Map<String, Integer> cloudIDPriority = new HashMap<>();
        for (int i = 0; i < devGroupList.size(); i++) {
            // A CloudID listed twice takes its last index as priority.
            cloudIDPriority.put(devGroupList.get(i).getCloudID(), i);
        }

        // 定义一个比较器来根据 devGroupList 的顺序进行排序
        // 对 sortList 进行排序
        sortList.sort((device1, device2) -> {
            // 获取设备的 CloudID
            Integer priority1,priority2;
            if(device1.devType == 1) {
                priority1 = cloudIDPriority.get(device1.password+"@"+device1.username);
            }else{
                priority1 = cloudIDPriority.get(device1.uid);
            }

            if(device2.devType == 1) {
                priority2 = cloudIDPriority.get(device2.password+"@"+device2.username);
            }else{
                priority2 = cloudIDPriority.get(device2.uid);
            }

            // Listed devices sort by their index in devGroupList, and all unlisted ones go after
            // them. List.sort is stable, so unlisted devices keep their relative order.
            if (priority1 != null && priority2 != null) {
                // 按照 devGroupList 中的顺序进行排序
                return priority1.compareTo(priority2);
            } else if (priority1 != null) {
                // 如果只有 device1 在 devGroupList 中，优先将 device1 排到前面
                return -1;
            } else if (priority2 != null) {
                // 如果只有 device2 在 devGroupList 中，优先将 device2 排到前面
                return 1;
            } else {
                // 如果两个设备都不在 devGroupList 中，保持原顺序
                return 0;
            }
        });

        return sortList;
    }

    public static int findDevicePositionByUid(ArrayList<GetAccountDeviceListConfigsRsp.devGroup> devGroupList, String uid) {
        // 判空检查
        if (devGroupList == null || uid == null) {
            return -1; // 返回-1表示未找到
        }

        // 遍历列表找到对应的uid
        for (int i = 0; i < devGroupList.size(); i++) {
            GetAccountDeviceListConfigsRsp.devGroup device = devGroupList.get(i);
            // Exact, case-sensitive match against CloudID; null entries are skipped.
            if (device != null && uid.equals(device.getCloudID())) {
                return i; // 返回找到的位置
            }
        }

        return -1; // 如果未找到，返回-1
    }
}
