/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the audio settings (volumes, amplifier, echo cancelling, mute while the PTZ turns), read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_AUDIO_PARAM_EXTEND extends XmlBean {

    public String Volume = "50";
    public String VolumePlay = "50";
    public String amplify = "0";
    public String aec_enable = "0";
    public String mute_ptz_turn = "0";

    /** The device's element, as the audio screen writes it back (set 527): <Capture Volume=".." amplify=".."/>. */
    @Override
    protected String tag() {
        return "Capture";
    }

    public String getVolume() { return Volume; }
    public void setVolume(String v) { Volume = v; }
    public String getVolumePlay() { return VolumePlay; }
    public void setVolumePlay(String v) { VolumePlay = v; }
    public String getAmplify() { return amplify; }
    public void setAmplify(String v) { amplify = v; }
    public String getAec_enable() { return aec_enable; }
    public void setAec_enable(String v) { aec_enable = v; }
    public String getMute_ptz_turn() { return mute_ptz_turn; }
    public void setMute_ptz_turn(String v) { mute_ptz_turn = v; }

    public static NetSDK_AUDIO_PARAM_EXTEND fromXML(String xml) {
        return parse(xml, new NetSDK_AUDIO_PARAM_EXTEND());
    }
}
