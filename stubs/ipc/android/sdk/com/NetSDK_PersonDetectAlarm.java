/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the person detection alarm configuration, read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_PersonDetectAlarm extends XmlBean {

    public static class AudioPlayAction {
        public String Enable = "0";
        public String EnableNight = "0";
    }

    public String Enable = "1";
    public String EnableDay = "1";
    public String EnableNight = "1";
    public String arming_flag = "1";
    public AudioPlayAction audioPlayAction = new AudioPlayAction();

    public static NetSDK_PersonDetectAlarm fromXML(String xml) {
        return parse(xml, new NetSDK_PersonDetectAlarm());
    }
}
