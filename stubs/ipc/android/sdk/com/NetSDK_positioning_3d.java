/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the 3D positioning command (a point of the picture in percent), read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_positioning_3d extends XmlBean {

    public int x;
    public int y;

    public NetSDK_positioning_3d() {
    }

    public NetSDK_positioning_3d(int xPercent, int yPercent) {
        x = xPercent;
        y = yPercent;
    }

    @Override
    protected String tag() {
        return "positioning_3d";
    }

    public static NetSDK_positioning_3d fromXML(String xml) {
        return parse(xml, new NetSDK_positioning_3d());
    }
}
