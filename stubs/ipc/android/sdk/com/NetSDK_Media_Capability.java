/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the video capabilities per stream, read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

import java.util.ArrayList;
import java.util.List;

public class NetSDK_Media_Capability extends XmlBean {

    public static class VideoCap {
        public String stream_type = "1";
        public String codec = "H.264";
        public String resolution = "";
        public String bit_rate = "";
        public String min_bit_rate = "";
        public String max_bit_rate = "";
        public String min_frame_rate = "";
        public String max_frame_rate = "";
    }

    public List<VideoCap> videoCaps = new ArrayList<>();

    public static NetSDK_Media_Capability fromXML(String xml) {
        return parse(xml, new NetSDK_Media_Capability());
    }
}
