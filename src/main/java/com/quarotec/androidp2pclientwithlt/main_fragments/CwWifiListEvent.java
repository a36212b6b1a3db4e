package com.quarotec.androidp2pclientwithlt.main_fragments;

/**
 * A device's "WifiList" event (the Wi-Fi networks it sees), parsed from the event value and posted
 * as message 66305.
 */
public class CwWifiListEvent {
}
