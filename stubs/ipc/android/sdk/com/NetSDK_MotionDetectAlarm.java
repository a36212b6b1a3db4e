/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the motion detection alarm configuration, read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_MotionDetectAlarm extends XmlBean {

    public String Enable = "1";
    public String Sensitivity = "3";

    public static NetSDK_MotionDetectAlarm fromXML(String xml) {
        return parse(xml, new NetSDK_MotionDetectAlarm());
    }
}
