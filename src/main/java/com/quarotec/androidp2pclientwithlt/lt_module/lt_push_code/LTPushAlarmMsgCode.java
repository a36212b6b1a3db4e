/*
 * Maps integer alarm event codes to Chinese display labels, such as 2 to motion detection or 9 to
 * smoke alarm. One static lookup method reads the table. The table is filled once in a static
 * initializer when the class loads, and nothing else in the class writes to it. After that,
 * callers only read it. Its key set matches the one in LTPushAlarmMsgImg, so the two classes can
 * be queried with the same event code.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.lt_push_code;

import android.util.ArrayMap;

public class LTPushAlarmMsgCode {

    /**
     * Private and written only in the static block below, so it stays fixed for reads after class
     * initialization.
     */
    private static ArrayMap<Integer, String> ltAlarmMsgEventTypeArrayMap = new ArrayMap<>();

    static{
        // Keys are not contiguous: 23, 24, 33, 38 and 39 have no entry, and 100 follows 52. Those
        // codes look up to null.
        ltAlarmMsgEventTypeArrayMap.put(0,"IP地址冲突");										// 0
        ltAlarmMsgEventTypeArrayMap.put(1,"设备重启");										// 1
        ltAlarmMsgEventTypeArrayMap.put(2,"移动侦测");										// 2
        ltAlarmMsgEventTypeArrayMap.put(3,"视频丢失");										// 3
        ltAlarmMsgEventTypeArrayMap.put(4,"视频遮挡");										// 4
        ltAlarmMsgEventTypeArrayMap.put(5,"越界侦测");										// 5
        ltAlarmMsgEventTypeArrayMap.put(6,"区域入侵");										// 6
        ltAlarmMsgEventTypeArrayMap.put(7,"开关量探头報警");									// 7
        ltAlarmMsgEventTypeArrayMap.put(8,"红外报警");										// 8
        ltAlarmMsgEventTypeArrayMap.put(9,"烟雾报警");										// 9
        ltAlarmMsgEventTypeArrayMap.put(10,"噪声报警");										// 10
        ltAlarmMsgEventTypeArrayMap.put(11,"温度异常");										// 11
        ltAlarmMsgEventTypeArrayMap.put(12,"湿度异常");										// 12
        ltAlarmMsgEventTypeArrayMap.put(13,"气体报警");										// 13
        ltAlarmMsgEventTypeArrayMap.put(14,"门铃呼叫");										// 14
        ltAlarmMsgEventTypeArrayMap.put(15,"SD卡/硬盘异常");									// 15
        ltAlarmMsgEventTypeArrayMap.put(16,"SD卡/硬盘拔出");									// 16
        ltAlarmMsgEventTypeArrayMap.put(17,"SD卡/硬盘容量满");									// 17
        ltAlarmMsgEventTypeArrayMap.put(18,"设备移动");										// 18
        ltAlarmMsgEventTypeArrayMap.put(19,"电源拔出");										// 19
        ltAlarmMsgEventTypeArrayMap.put(20,"外部电源输入");										// 20
        ltAlarmMsgEventTypeArrayMap.put(21,"低电量报警");										// 21
        ltAlarmMsgEventTypeArrayMap.put(22,"I/O报警");										// 22
        ltAlarmMsgEventTypeArrayMap.put(25,"有人呼叫您");										// 25
        ltAlarmMsgEventTypeArrayMap.put(26,"呼叫已接听");										// 26
        ltAlarmMsgEventTypeArrayMap.put(27,"设备关机");										// 27
        ltAlarmMsgEventTypeArrayMap.put(28,"电池电量已满");									// 28
        ltAlarmMsgEventTypeArrayMap.put(29,"布防");											// 29
        ltAlarmMsgEventTypeArrayMap.put(30,"撤防");											// 30
        ltAlarmMsgEventTypeArrayMap.put(31,"留守");											// 31
        ltAlarmMsgEventTypeArrayMap.put(32,"检测到人形");										// 32
        ltAlarmMsgEventTypeArrayMap.put(34,"门铃设备正在通话中");									// 34
        ltAlarmMsgEventTypeArrayMap.put(35,"门口机开锁了");									// 35
        // Has the same label as key 14, so two different codes show identical text.
        ltAlarmMsgEventTypeArrayMap.put(36,"门铃呼叫");										// 36
        ltAlarmMsgEventTypeArrayMap.put(37,"呼叫中, 设备忙");									// 37
        ltAlarmMsgEventTypeArrayMap.put(40,"留言");											// 40
        ltAlarmMsgEventTypeArrayMap.put(41,"检测到机动车");									// 41
        ltAlarmMsgEventTypeArrayMap.put(42,"检测到摩托车");									// 42
        ltAlarmMsgEventTypeArrayMap.put(43,"检测到电单车");									// 43
        ltAlarmMsgEventTypeArrayMap.put(44,"检测到自行车");									// 44
        ltAlarmMsgEventTypeArrayMap.put(45,"检测到煤气罐");									// 45
        ltAlarmMsgEventTypeArrayMap.put(46,"检测到车牌");									// 46
        ltAlarmMsgEventTypeArrayMap.put(47,"检测到人脸");									// 47
        ltAlarmMsgEventTypeArrayMap.put(48,"区域侦测进入");									// 48
        ltAlarmMsgEventTypeArrayMap.put(49,"区域侦测离开");									// 49
        ltAlarmMsgEventTypeArrayMap.put(50,"区域侦测逗留");									// 50
        ltAlarmMsgEventTypeArrayMap.put(51,"高空抛物");										// 51
        ltAlarmMsgEventTypeArrayMap.put(52,"检测到有人跌倒");									// 52
        // The label keeps its bracketed placeholders as written, because the lookup method returns
        // it without any substitution.
        ltAlarmMsgEventTypeArrayMap.put(100,"门口机[X] [Z]来电");								// 100
    }


    /**
     * Returns the label stored for eventType, or null when the code is absent, as with 23 or 99. A
     * null argument also returns null, because no null key is stored. An int passed by the caller
     * is boxed to Integer for the lookup.
     */
    public static String getNvrAlarmMsgTypeByEventType(Integer eventType){
        return ltAlarmMsgEventTypeArrayMap.get(eventType);
    }
}
