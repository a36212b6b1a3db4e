/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the scare-off (light and sound) command, read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_ScareOff extends XmlBean {

    public int Enable;
    public int Light;
    public int Sound;

    public NetSDK_ScareOff() {
    }

    public NetSDK_ScareOff(int enable, int light, int sound) {
        Enable = enable;
        Light = light;
        Sound = sound;
    }

    public static NetSDK_ScareOff fromXML(String xml) {
        return parse(xml, new NetSDK_ScareOff());
    }
}
