/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the video configuration (capture, encode, overlay), read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

import java.util.ArrayList;
import java.util.List;

public class NetSDK_Media_Video_Config extends XmlBean {

    public static class Capture {
        public String VFlip = "0";
        public String HFlip = "0";
        public String show_voltage = "0";
        public String VideoEncodeMode = "0";
        public String aov_mode = "0";
        public String aov_fps = "1";
        public String IrcutMode = "0";
        public String IrcutKeepColor = "0";
        public String IrcutSensitivity = "1";
        public String IrcutNightStartTime = "18:00:00";
        public String IrcutNightEndTime = "06:00:00";
        public String IrcutOpenLedDelay = "0";
        public String led_mode = "0";
        public String led_brightness_mode = "0";
        public String led_brightness_value = "50";
        public String light_off_sensitivity = "1";
        public String ispadvmode = "0";
        public String ForctAntiflicker = "0";
    }

    public static class EncodeConfig {
        public String Stream = "1";
        public String EncodeFormat = "0";
        public String Resolution = "1920x1080";
        public String FrameRate = "25";
        public String BitRate = "2048";
        public String BitRateControl = "0";
        public String BitRateQuality = "3";
        public String qp_enable = "0";
        public String qp_min = "20";
        public String qp_max = "45";
    }

    public static class Encode {
        public List<EncodeConfig> EncodeList = new ArrayList<>();
    }

    public static class TimeOverlay {
        public String PosX = "0";
        public String PosY = "0";
    }

    public static class TitleOverlay {
        public String PosX = "1";
        public String PosY = "1";
        public String Title = "";
        public String TitleUtf8 = "";
    }

    public static class Overlay {
        public String Enable = "1";
        public String Transparency = "0";
        public TimeOverlay timeOverlay = new TimeOverlay();
        public TitleOverlay titleOverlay = new TitleOverlay();
    }

    public Capture capture = new Capture();
    public Encode encode = new Encode();
    public Overlay overlay = new Overlay();

    public String getCaptureXMLString() {
        return childXML(capture, "Capture");
    }

    public String getOverlayXMLString() {
        return childXML(overlay, "Overlay");
    }

    public static NetSDK_Media_Video_Config fromXML(String xml) {
        return parse(xml, new NetSDK_Media_Video_Config());
    }
}
