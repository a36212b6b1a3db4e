/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the network MTU setting, read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_Set_Mtu extends XmlBean {

    public String MtuValue = "";

    public NetSDK_Set_Mtu() {
    }

    public NetSDK_Set_Mtu(int mtu) {
        MtuValue = String.valueOf(mtu);
    }

    public static NetSDK_Set_Mtu fromXML(String xml) {
        return parse(xml, new NetSDK_Set_Mtu());
    }
}
