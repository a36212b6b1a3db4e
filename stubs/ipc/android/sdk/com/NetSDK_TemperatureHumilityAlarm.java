/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the temperature, humidity and air quality alarm configuration, read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_TemperatureHumilityAlarm extends XmlBean {

    public int temp_enable = 0;
    public int temp_lower_limit = 0;
    public int temp_upper_limit = 40;
    public int temp_range_lower = -20;
    public int temp_range_upper = 60;
    public int humidity_enable = 0;
    public int humidity_lower_limit = 20;
    public int humidity_upper_limit = 80;
    public int humidity_range_lower = 0;
    public int humidity_range_upper = 100;
    public int voc_enable = 0;
    public int voc_HeavyPollution = 3;

    public static NetSDK_TemperatureHumilityAlarm fromXML(String xml) {
        return parse(xml, new NetSDK_TemperatureHumilityAlarm());
    }
}
