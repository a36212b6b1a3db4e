/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): one device found by the LAN search, read from the device's search answer (XML) through XmlBean. */
package ipc.android.sdk.com;

import java.util.ArrayList;
import java.util.List;

public class NetSDK_IPC_ENTRY extends XmlBean {

    public static class LanCfg {
        public String IPAddress = "";

        public String getIPAddress() {
            return IPAddress;
        }
    }

    public static class Account {
        public String UserName = "";
        public String Password = "";

        public String getUserName() {
            return UserName;
        }

        public String getPassword() {
            return Password;
        }
    }

    public static class UserCfg {
        public List<Account> Accounts = new ArrayList<>();

        public int getCount() {
            return Accounts.size();
        }

        public Account[] getAccounts() {
            return Accounts.toArray(new Account[0]);
        }
    }

    public String P2PID = "";
    public String P2PNETCFGCODE = "";
    public String ipc_sn = "";
    public String DeviceType = "";
    public LanCfg lanCfg = new LanCfg();
    public UserCfg userCfg = new UserCfg();

    public String getP2PID() {
        return P2PID;
    }

    public String getP2PNETCFGCODE() {
        return P2PNETCFGCODE;
    }

    public String getIpc_sn() {
        return ipc_sn;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public LanCfg getLanCfg() {
        return lanCfg;
    }

    public UserCfg getUserCfg() {
        return userCfg;
    }

    public static NetSDK_IPC_ENTRY fromXML(String xml) {
        return parse(xml, new NetSDK_IPC_ENTRY());
    }
}
