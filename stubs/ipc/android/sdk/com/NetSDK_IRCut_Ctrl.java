/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the day/night (IR cut) control command, read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_IRCut_Ctrl extends XmlBean {

    /** DayMode, NightMode or Auto. */
    public String Mode = "Auto";

    public String makeCtrlReqXml(String mode) {
        Mode = mode;
        addHead(false);
        return toXMLString();
    }

    public static NetSDK_IRCut_Ctrl fromXML(String xml) {
        return parse(xml, new NetSDK_IRCut_Ctrl());
    }
}
