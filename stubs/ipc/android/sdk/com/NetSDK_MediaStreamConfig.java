/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the RTMP push stream configuration, read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_MediaStreamConfig extends XmlBean {

    public String rtmp_enable = "0";
    public String rtmp_type = "0";
    public String rtmp_streamno = "0";
    public String rtmp_server = "";
    public String rtmp_port = "1935";
    public String rtmp_appname = "";
    public String rtmp_streamid = "";

    public static NetSDK_MediaStreamConfig fromXML(String xml) {
        return parse(xml, new NetSDK_MediaStreamConfig());
    }
}
