/*
 * Plain holder for one storage device's report: the list screen fills it from the parsed reply and
 * passes it to the row builder and the format button, and toString prints every field.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.storage_set;

public class StorageInfo {
    public String DevName;
    public String Status;
    public boolean Mounted;
    public int Total;
    /**
     * Set by the list screen as Total minus Used, not read from the reply.
     */
    public int Free;
    public int Used;
    public int Percent;
    /*
    Status:
    0 表示设备没有sd卡
    1 表示设备所有空间已经初始化完成
    2 表示设备未初始化，需要格式化
    3 表示设备正在格式化
    80 表示格式化完成
    81 表示卡未初始化
    82 表示存储盘满
    83 表示卡异常或者已经设置写保护
    84 表示卡正在mounted
    85 表示存储卡未分区
     */
    @Override
    public String toString() {
        return "StorageInfo{" +
                "DevName='" + DevName + '\'' +
                ", Status='" + Status + '\'' +
                ", Mounted=" + Mounted +
                ", Total=" + Total +
                ", Free=" + Free +
                ", Used=" + Used +
                ", Percent=" + Percent +
                '}';
    }
}
