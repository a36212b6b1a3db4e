/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the electric zoom state, read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_Ele_Zoom extends XmlBean {

    public String CurrentMultiple = "1";
    public String MaxMultiple = "4";

    public static NetSDK_Ele_Zoom fromXML(String xml) {
        return parse(xml, new NetSDK_Ele_Zoom());
    }
}
