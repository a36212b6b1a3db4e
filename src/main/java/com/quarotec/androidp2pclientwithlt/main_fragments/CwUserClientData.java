package com.quarotec.androidp2pclientwithlt.main_fragments;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-device state shared between screens of the owner-cloud devices.
 */
public class CwUserClientData {
    /** Whether each player uid streams (true) or is paused. */
    public static final ConcurrentHashMap<String, Boolean> playerStream = new ConcurrentHashMap<>();
    /** Each device's time zone as it reported it. */
    public static final ConcurrentHashMap<String, Integer> devTimeZone = new ConcurrentHashMap<>();
    /** Product keys of the "plus" devices, which transfer through devEquipmentTransferV2. */
    public static final String[] plusPk = {};
    /** Product keys of the newer devices, which transfer through devEquipmentTransferV2. */
    public static final String[] zlNewPk = {};
}
