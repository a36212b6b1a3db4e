/*
 * Holds string constants naming device functions, such as pan-tilt cruise and scanning, alarm
 * event types, 4G options, zoom and tracking. Code can compare these with capability strings. Each
 * field is a fixed name with no logic attached. Some fields are final and some are not.
 */
package com.quarotec.androidp2pclientwithlt.new_module.bean;

public class AbilityConfig {

    public static final String FUNCTION_PTZ_HOME_CFG = "ptz_homecfg";
    public static final String FUNCTION_PTZ_NO_SCAN = "ptz_no_scan";
    public static final String FUNCTION_SUPPORT_NONMOTIONFILTER = "nonMotionFilter";
    public static final String FUNCTION_SUPPORT_CHANNELLIST = "support_channellist";
    public static final String FUNCTION_LOCATION = "location";
    /**
     * Unlike the final constants, this field and the other non-final ones can be reassigned at
     * runtime, and any assignment changes the value every reader sees. The final String fields are
     * compile-time constants copied into the code that uses them.
     */
    public static String FUNCTION_PTZ_CRUISE = "ptz_cruise";       //云台自动巡航
    public static String FUNCTION_PTZ_AB_SCAN = "ptz_ab_scan";      //云台AB点扫描
    public static String FUNCTION_PTZ_FIRMWARE_UPDATE = "ptz_firmware_update";      // 云台升级
    public static String FUNCTION_PTZ_ALL_CTRL = "ptz_all_ctrl";       //云台全能力
    public static String FUNCTION_AI_OBJECT_SENSIVITY = "aiobjectsensivity";
    public static String FUNCTION_ALARM_PD = "VideoPD";             //移动侦测报警上送
    public static String FUNCTION_ALARM_FIRE = "Fire";             //火焰报警上送
    // (可选值：VehicleCar/VehicleMoto/VehicleBicycle/VehicleElectricbicycle，对应：轿车、摩托车、自行车、电动车)
    public static String FUNCTION_ALARM_VEHICLE_CAR = "VehicleCar";                 //轿车
    /**
     * With VehicleCar above, these four values are the only options the preceding note lists for
     * the vehicle alarm type.
     */
    public static String FUNCTION_ALARM_VEHICLE_MOTO = "VehicleMoto";               //摩托车
    public static String FUNCTION_ALARM_VEHICLE_BICYCLE = "VehicleBicycle";         //自行车
    public static String FUNCTION_ALARM_VEHICLE_ELECTRICBICYCLE = "VehicleElectricbicycle"; //电动车
    public static final String FUNCTION_IRCUT_LED_MANUAL_SWITCH = "ircut_ledmanualswitch";
    public static final String FUNCTION_ALARM_VIDEOGATE = "AlarmVG";               //视频闸机
    public static final String FUNCTION_ALARM_VIDEOGATE_BY_PD = "AlarmPdVG";       //视频闸机，移动侦测
    public static final String FUNCTION_RESTORE_RETAIN_PART = "part_restore";      //恢复出厂设置时保留部分配置项
    public static String FUNCTION_AF5 = "af_protocol_5";
    public static String FUNCTION_SCARE_OFF = "scare_off";
    public static String FUNCTION_KEEP_OUT = "privacy_protection";               // 隐私保护
    public static String FUNCTION_G4_CONFIG = "g4_config";                       //4G配置

    /**
     * This and FUNCTION_ARMING_TOTALSWITCH hold the same string, alarm_arming. A comparison
     * against either matches exactly when it matches the other, so such a check cannot tell the
     * two features apart.
     */
    public static final String FUNCTION_ARMING_BYTIME = "alarm_arming";            //按时间设置总撤布防

    public static final String FUNCTION_ARMING_TOTALSWITCH = "alarm_arming";       //总开关设置布防

    public static final String FUNCTION_ARMINGAUDIO_DESC = "arming_audiodesc";       //布防报警声音描述
    public static final String extraCapabilities_mobile_net = "mobile_net";         //联网类型

    public static final String FUNCTION_4G_SWITCH_2CARD = "dual4gswitch";          //4G切卡功能

    public static final String FUNCTION_OSD_4G = "osd_4g";          //显示4G信息

    public static final String FUNCTION_ELE_ZOOM = "ele_zoom";       //电动变焦

    public static final String FUNCTION_SD_FALLOCATE_REC = "sd_fallocate_rec";       //使用fallocate预先分配空间来生成录像文件
    public static final String FUNCTION_HUMAN_TRACK = "humantrack";                  //人体跟踪

    public static final String FUNCTION_CTYUN_CLOUD = "ctyun_cloud";                //电信云
    public static final String FUNCTION_RECORD_ALARMLIST_SUPPORT = "record_alarmlist_support"; //录像列表支持报警类型
    public static final String FUNCTION_AOR_SUPPORT = "aor_support";
    public static final String FUNCTION_AOV_SUPPORT = "aov_support";
    public static final String FUNCTION_ZOOM_TRACK = "zoom_track";       //变焦跟踪
    public static final String FUNCTION_SUPPORT_AUDIO_PROMPT = "audioprompt";        //语音提示
}
