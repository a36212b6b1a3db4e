/*
 * Carries the identity, online state, channel and network details of one device or one channel,
 * and uses Java serialization so it can travel between screens. A multi-channel device nests its
 * channels as further CommonDevice objects in channelList, so the whole tree is serialized
 * together. isGunBall tells the two kinds apart by that list alone.
 */
package com.quarotec.androidp2pclientwithlt.new_module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The device (or one channel of it) that the smart-alarm and settings screens work on, handed
 * between them as an Intent extra. A gun-ball camera carries its channels in channelList.
 */
public class CommonDevice implements Serializable {
    private String iotId;
    private String productKey;
    private String deviceName;
    private String nickName;
    private String nodeType;
    private int status;
    private int channelNumber;
    private int channelState;
    /**
     * Starts at -1, outside the documented 0 and 1, so a device whose type was never set reads as
     * neither wired nor Wi-Fi.
     */
    private int networkType = -1;
    private boolean nvr;
    private String extraCapabilities;
    /**
     * Each element is itself a CommonDevice, and the list implementation must also be
     * Serializable, or serializing the parent throws NotSerializableException.
     */
    private List<CommonDevice> channelList;

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * 1 online
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setChannelState(int channelState) {
        this.channelState = channelState;
    }

    /**
     * 0 wired, 1 Wi-Fi
     */
    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public boolean isNVR() {
        return nvr;
    }

    public void setNvr(boolean nvr) {
        this.nvr = nvr;
    }

    public String getExtraCapabilities() {
        return extraCapabilities;
    }

    public void setExtraCapabilities(String extraCapabilities) {
        this.extraCapabilities = extraCapabilities;
    }

    public List<CommonDevice> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<CommonDevice> channelList) {
        this.channelList = channelList;
    }

    /**
     * True only for a non-null list with at least one channel; an empty list counts the same as no
     * list.
     */
    public boolean isGunBall() {
        return channelList != null && !channelList.isEmpty();
    }
}
