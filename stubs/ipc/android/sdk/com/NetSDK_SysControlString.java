/* Stand-in for the IPC device SDK (ipc.android.sdk, not served): the device capability list (SystemConfigString) and the FUNCTION_* capability names, read from and written to the device XML through XmlBean. */
package ipc.android.sdk.com;

public class NetSDK_SysControlString extends XmlBean {

    public static final String FUNCTION_AUDIO = "audio";
    public static final String FUNCTION_AEC_ENABLE = "aec_enable";
    public static final String FUNCTION_AUDIOPLAY_ACTION_DAYNIGHT = "audioplay_action_daynight";
    public static final String FUNCTION_MUTE_PTZ_TURN = "mute_ptz_turn";
    public static final String FUNCTION_ALARM_LED = "alarm_led";
    public static final String FUNCTION_ALARM_PD = "VideoPD";
    public static final String FUCTION_PD_POLYGON = "pd_polygon";
    public static final String FUNCTION_ALARM_TEMP_HUMIDITY = "temp_humidity";
    public static final String FUNCTION_ALARM_TOXIC_GAS = "toxic_gas";
    public static final String FUNCTION_ALARM_VEHICLE_CAR = "VehicleCar";
    public static final String FUNCTION_ALARM_VEHICLE_MOTO = "VehicleMoto";
    public static final String FUNCTION_ALARM_VEHICLE_BICYCLE = "VehicleBicycle";
    public static final String FUNCTION_ALARM_VEHICLE_ELECTRICBICYCLE = "VehicleElectricbicycle";
    public static final String FUNCTION_4G_SWITCH_2CARD = "dual4gswitch";
    public static final String FUNCTION_AF_PROTOCOL_4 = "af_protocol_4";
    public static final String FUNCTION_BATTERY_MODE = "battery_mode";
    public static final String FUNCTION_ELE_ZOOM = "ele_zoom";
    public static final String FUNCTION_FTPEMAIL_STORAGE = "ftpemail_storage";
    public static final String FUNCTION_GASTANK = "gastank";
    public static final String FUNCTION_IRCUT_LED_DELAY = "ircut_led_delay";
    public static final String FUNCTION_KEEP_OUT = "privacy_protection";
    public static final String FUNCTION_LEDPANEL_DOUBLE = "ledpanel_double";
    public static final String FUNCTION_LEDPANEL_IR = "ledpanel_ir";
    public static final String FUNCTION_LEDPANEL_WHITE = "ledpanel_white";
    public static final String FUNCTION_LED_TYPE = "led_type";
    public static final String FUNCTION_LOW_POWER = "low_power";
    public static final String FUNCTION_MD_18X22 = "md_18x22";
    public static final String FUNCTION_MOBILE_NET = "mobile_net";
    public static final String FUNCTION_PILOT_POWER_LIGHT = "pilot_power_light";
    public static final String FUNCTION_POSITION_3D = "position_3d";
    public static final String FUNCTION_POWER_DISPLAY = "power_display";
    public static final String FUNCTION_PTZ_2_DIRECTION = "ptz_2_direction";
    public static final String FUNCTION_PTZ_ALL_CTRL = "ptz_all_ctrl";
    public static final String FUNCTION_PTZ_CONTROL = "ptz_control";
    public static final String FUNCTION_PTZ_FOCUS = "ptz_focus";
    public static final String FUNCTION_PTZ_IRIS = "ptz_iris";
    public static final String FUNCTION_PTZ_ZOOM = "ptz_zoom";
    public static final String FUNCTION_RESTORE_RETAIN_PART = "part_restore";
    public static final String FUNCTION_SCARE_OFF = "scare_off";
    public static final String FUNCTION_SET_MTU = "set_mtu";
    public static final String FUNCTION_SUPPORT_RTMP = "support_rtmp";
    public static final String FUNCTION_WIFI_AP = "wifi_ap";
    public static final String FUNCTION_WIFI_AP_STATION_SAMETIME = "wifi_ap_station_sametime";
    public static final String FUNCTION_WIRELESS_STATION = "wireless_station";

    /** Comma-separated capability names. */
    public String SystemConfigString = "";

    public static NetSDK_SysControlString fromXML(String xml) {
        return parse(xml, new NetSDK_SysControlString());
    }
}
