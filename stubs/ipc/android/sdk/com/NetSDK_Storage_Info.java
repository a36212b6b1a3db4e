/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the storage (SD card) state, read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

import java.util.ArrayList;
import java.util.List;

public class NetSDK_Storage_Info extends XmlBean {

    public static class DeviceInfo {
        public String DevName = "sd1";
        public String Status = "1";
        public String Mounted = "1";
        public String Total = "0";
        public String Used = "0";
        public String Free = "0";
        public String Percent = "0";
    }

    public List<DeviceInfo> m_dev_list = new ArrayList<>();

    public static NetSDK_Storage_Info fromXML(String xml) {
        return parse(xml, new NetSDK_Storage_Info());
    }
}
