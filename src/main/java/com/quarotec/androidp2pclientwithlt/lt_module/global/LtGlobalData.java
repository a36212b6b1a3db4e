/*
 * Holds process-wide static state for the module: three string-keyed maps and a mutable flag, none
 * of them synchronized.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.global;

import java.util.HashMap;

public class LtGlobalData {
    public static final HashMap<String, Integer> ltDeviceOnlineStatusHashMap = new HashMap<>();
    public static final HashMap<String, String> ltDeviceAbilityHashMap = new HashMap<>();
    public static final HashMap<String,String> ltDeviceOfflineTimeHashMap=new HashMap<>();
    public static boolean AliPushSwtich=true;
    
}
