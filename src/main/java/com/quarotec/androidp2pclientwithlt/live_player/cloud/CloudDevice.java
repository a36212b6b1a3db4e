package com.quarotec.androidp2pclientwithlt.live_player.cloud;

/**
 * A device of the cloud-storage service; DeviceManager keeps them in cloudList and clears it on
 * each refresh.
 */
public class CloudDevice {
}
