/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the online upgrade answers (check for an update, start/progress), read from the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_OTA {

    public static class NetSDK_CheckUpdate extends XmlBean {
        /** 1: a newer version exists, 2: up to date, -1: check failed. */
        public String Result = "2";
        public String LatestVersion = "";

        public static NetSDK_CheckUpdate fromXML(String xml) {
            return parse(xml, new NetSDK_CheckUpdate());
        }
    }

    public static class NetSDK_StartUpgradeOrProgress extends XmlBean {
        /** 0: started, otherwise the failure code. */
        public String Result = "0";
        public String LatestVersion = "";

        public static NetSDK_StartUpgradeOrProgress fromXML(String xml) {
            return parse(xml, new NetSDK_StartUpgradeOrProgress());
        }
    }
}
