/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the Wi-Fi station configuration, read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_Wifi_Config extends XmlBean {

    public String ESSID = "";
    public String Enable = "0";

    public static NetSDK_Wifi_Config fromXML(String xml) {
        return parse(xml, new NetSDK_Wifi_Config());
    }
}
