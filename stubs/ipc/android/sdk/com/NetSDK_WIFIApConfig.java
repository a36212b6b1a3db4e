/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the Wi-Fi access point configuration, read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_WIFIApConfig extends XmlBean {

    public static class Wpa {
        public String KeyValue = "";
    }

    public static class Encrypt {
        public String EncryptType = "none";
        public Wpa wpa = new Wpa();
    }

    public String Enable = "0";
    public String ESSID = "";
    public Encrypt encrypt = new Encrypt();

    public static NetSDK_WIFIApConfig fromXML(String xml) {
        return parse(xml, new NetSDK_WIFIApConfig());
    }
}
