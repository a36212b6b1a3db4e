package com.quarotec.androidp2pclientwithlt.main_fragments;

/**
 * A device bound to the account, as the IoT cloud lists it (status 1 is online; nodeType
 * "GATEWAY" is an NVR, "SUB" one of its channels; owned 0 is a device shared by another account).
 */
public class AliDeviceInfo {
    private String iotId;
    private String productKey;
    private String deviceName;
    private String nickName;
    private int status;
    private int owned;
    private String nodeType = "DEVICE";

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOwned() {
        return owned;
    }

    public void setOwned(int owned) {
        this.owned = owned;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public boolean isOnline() {
        return status == 1;
    }

    public boolean isSubDevice() {
        return "SUB".equals(nodeType);
    }
}
