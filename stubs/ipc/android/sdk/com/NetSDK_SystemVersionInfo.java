/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the firmware version information, read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_SystemVersionInfo extends XmlBean {

    public String FileSystemVersion = "";

    public static NetSDK_SystemVersionInfo fromXML(String xml) {
        return parse(xml, new NetSDK_SystemVersionInfo());
    }
}
