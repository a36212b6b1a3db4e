/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the 4G network status, read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_MobileNetStatus extends XmlBean {

    public String Manufacturer = "";
    public String Model = "";
    public String IMEI = "";
    public String IMSI = "";
    public String ICCID = "";
    public String ImsiList = "";
    public String IccidList = "";
    public String Operator = "";
    public String CurOperator = "0";
    public String Manual = "0";
    public String UnShowOperator = "0";
    public int nSimStatus = 0;
    public int nDialStatus = 0;
    public int nSvrStatus = 0;
    public int nSignalLevel = 0;

    public static NetSDK_MobileNetStatus fromXML(String xml) {
        return parse(xml, new NetSDK_MobileNetStatus());
    }
}
