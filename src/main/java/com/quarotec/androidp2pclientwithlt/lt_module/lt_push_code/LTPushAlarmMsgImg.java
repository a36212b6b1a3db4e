package com.quarotec.androidp2pclientwithlt.lt_module.lt_push_code;

import android.util.ArrayMap;

public class LTPushAlarmMsgImg {

    /**
     * Private and written only in the static block below, so after class initialization every
     * access is a read.
     */
    private static ArrayMap<Integer, String> ltAlarmMsgImgArrayMap = new ArrayMap<>();

    static{
        // Keys match those of LTPushAlarmMsgCode exactly, including the gaps at 23, 24, 33, 38 and
        // 39 and the final key 100. Any code with a label therefore also has an image.
        ltAlarmMsgImgArrayMap.put(0,"res:///2131230810");//0
        ltAlarmMsgImgArrayMap.put(1,"res:///2131230810");//1
        // One of the six entries that differ from the shared default string.
        ltAlarmMsgImgArrayMap.put(2,"res:///2131231868");//2
        ltAlarmMsgImgArrayMap.put(3,"res:///2131230810");//3
        ltAlarmMsgImgArrayMap.put(4,"res:///2131230810");//4
        ltAlarmMsgImgArrayMap.put(5,"res:///2131230810");//5
        ltAlarmMsgImgArrayMap.put(6,"res:///2131230810");//6
        ltAlarmMsgImgArrayMap.put(7,"res:///2131230810");//7
        ltAlarmMsgImgArrayMap.put(8,"res:///2131230810");//8
        ltAlarmMsgImgArrayMap.put(9,"res:///2131230810");//9
        ltAlarmMsgImgArrayMap.put(10,"res:///2131230810");//10
        ltAlarmMsgImgArrayMap.put(11,"res:///2131230810");//11
        ltAlarmMsgImgArrayMap.put(12,"res:///2131230810");//12
        ltAlarmMsgImgArrayMap.put(13,"res:///2131230810");//13
        ltAlarmMsgImgArrayMap.put(14,"res:///2131230810");//14
        ltAlarmMsgImgArrayMap.put(15,"res:///2131230810");//15
        ltAlarmMsgImgArrayMap.put(16,"res:///2131230810");//16
        ltAlarmMsgImgArrayMap.put(17,"res:///2131230810");//17
        ltAlarmMsgImgArrayMap.put(18,"res:///2131230810");//18
        ltAlarmMsgImgArrayMap.put(19,"res:///2131230810");//19
        ltAlarmMsgImgArrayMap.put(20,"res:///2131230810");//20
        ltAlarmMsgImgArrayMap.put(21,"res:///2131230810");//21
        ltAlarmMsgImgArrayMap.put(22,"res:///2131230810");//22
        ltAlarmMsgImgArrayMap.put(25,"res:///2131230810");//25
        ltAlarmMsgImgArrayMap.put(26,"res:///2131230810");//26
        ltAlarmMsgImgArrayMap.put(27,"res:///2131230810");//27
        ltAlarmMsgImgArrayMap.put(28,"res:///2131230810");//28
        ltAlarmMsgImgArrayMap.put(29,"res:///2131230810");//29
        ltAlarmMsgImgArrayMap.put(30,"res:///2131230810");//30
        ltAlarmMsgImgArrayMap.put(31,"res:///2131230810");//31
        ltAlarmMsgImgArrayMap.put(32,"res:///2131231937");//32
        ltAlarmMsgImgArrayMap.put(34,"res:///2131230810");//34
        ltAlarmMsgImgArrayMap.put(35,"res:///2131230810");//35
        ltAlarmMsgImgArrayMap.put(36,"res:///2131230810");//36
        ltAlarmMsgImgArrayMap.put(37,"res:///2131230810");//37
        ltAlarmMsgImgArrayMap.put(40,"res:///2131230810");//40
        ltAlarmMsgImgArrayMap.put(41,"res:///2131231233");//41
        ltAlarmMsgImgArrayMap.put(42,"res:///2131230810");//42
        ltAlarmMsgImgArrayMap.put(43,"res:///2131231352");//43
        ltAlarmMsgImgArrayMap.put(44,"res:///2131230810");//44
        ltAlarmMsgImgArrayMap.put(45,"res:///2131231674");//45
        ltAlarmMsgImgArrayMap.put(46,"res:///2131230810");//46
        ltAlarmMsgImgArrayMap.put(47,"res:///2131231401");//47
        ltAlarmMsgImgArrayMap.put(48,"res:///2131230810");//48
        ltAlarmMsgImgArrayMap.put(49,"res:///2131230810");//49
        ltAlarmMsgImgArrayMap.put(50,"res:///2131230810");//50
        ltAlarmMsgImgArrayMap.put(51,"res:///2131230810");//51
        ltAlarmMsgImgArrayMap.put(52,"res:///2131230810");//52
        // Code 100 uses the default string, like most codes.
        ltAlarmMsgImgArrayMap.put(100,"res:///2131230810");//100
    }

    /**
     * Returns the URI string for eventType, or null for a code with no entry or for a null
     * argument. Callers that need an image for every code must handle the null case themselves.
     */
    public static String getDeviceMsgImg(Integer eventType){
        return ltAlarmMsgImgArrayMap.get(eventType);
    }
}
