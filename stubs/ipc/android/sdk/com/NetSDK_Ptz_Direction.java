/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the PTZ direction and calibration settings, read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_Ptz_Direction extends XmlBean {

    public String level_direction = "0";
    public String vert_direction = "0";
    public String auto_calibration = "0";
    public String auto_home = "0";
    public String low_power_control = "0";

    public NetSDK_Ptz_Direction() {
    }

    public NetSDK_Ptz_Direction(int level, int vert) {
        level_direction = String.valueOf(level);
        vert_direction = String.valueOf(vert);
    }

    public NetSDK_Ptz_Direction(int level, int vert, int autoHome, int autoCalibration, int lowPowerControl) {
        this(level, vert);
        auto_home = String.valueOf(autoHome);
        auto_calibration = String.valueOf(autoCalibration);
        low_power_control = String.valueOf(lowPowerControl);
    }

    public static NetSDK_Ptz_Direction fromXML(String xml) {
        return parse(xml, new NetSDK_Ptz_Direction());
    }
}
