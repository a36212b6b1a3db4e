/*
 * Integer type codes for TLV messages, declared as request/response pairs in which each response
 * code is its request code plus one, e.g. 0x04D5 and 0x04D6 for device info. The class only holds
 * constants and has no methods or state.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.utils;

public class LTCommonCode {

    // 获取设备信息
    public static final int TLV_T_GETDEVICEINFO_REQ         = 0x04D5;
    public static final int TLV_T_GETDEVICEINFO_RSP         = 0x04D6;

    // 设备密码修改请求和响应
    public static final int TLV_T_RENEW_PASSWORD_REQ             = 0x01C1;   //设备密码修改请求
    public static final int TLV_T_RENEW_PASSWORD_RSP             = 0x01C2;   //设备密码修改回应
    // 视频翻转开关请求和回应
    public static final int TLV_T_VEDIO_FLIPSETTING_REQ         = 0x040C;   //翻转开关请求
    /**
     * The flip-switch pair and the flip-info pair below are adjacent, making 0x040C–0x040F one
     * block.
     */
    public static final int TLV_T_VEDIO_FLIPSETTING_RSP         = 0x040D;   //翻转开关回应

    // 获取视频翻转
    public static final int TLV_T_VEDIO_FLIPSETTING_INFO_REQ    =  0x040E;//视频翻转请求
    public static final int TLV_T_VEDIO_FLIPSETTING_INFO_RSP    =  0x040F;//视频翻转回应

    // 设备时间同步请求和响应
    public static final int TLV_T_TIMESYNREQ        = 0x03EF;//时间同步请求
    /**
     * 0x03EF plus one carries into the next digit, giving 0x03F0.
     */
    public static final int TLV_T_TIMESYNRSP        = 0x03F0;//时间同步回应

    // 查询设备SD卡
    public static final int TLV_T_GETDEVICESTORAGE_REQ      = 0x04C6;//获取设备SD卡容量
    public static final int TLV_T_GETDEVICESTORAGE_RSP      = 0x04C7;//设备SD卡容量回应
    // 格式化设备SD卡
    public static final int TLV_T_FORMATDEVICESTORAGE_REQ   = 0x04C8;//格式化SD卡
    /**
     * SD-card query and format codes fill 0x04C6–0x04C9 without gaps.
     */
    public static final int TLV_T_FORMATDEVICESTORAGE_RSP   = 0x04C9;//格式化SD卡回应
    // 恢复出厂设置请求和响应
    public static final int TLV_T_DEVICE_RESTORE_REQ        = 0x0418;// 出厂设置恢复
    public static final int TLV_T_DEVICE_RESTORE_RSP        = 0x0419;// 出厂设置恢复回应
    // 设备重启请求和响应
    public static final int TLV_T_DEVICE_REBOOT_REQ         = 0x0416;// 重启设备
    /**
     * Reboot codes sit just below the restore codes in value although declared after them.
     */
    public static final int TLV_T_DEVICE_REBOOT_RSP         = 0x0417;// 重启设备回应

    // 移动报警设置请求和回应
    public static final int TLV_T_SET_MOTION_SETTING_REQ    = 0x03FC;//设置移动报警| 设置开关
    public static final int TLV_T_SET_MOTION_SETTING_RSP    = 0x03FD;//设置移动报警| 设置开关 回应
    public static final int TLV_T_GET_MOTION_SETTING_REQ    = 0x03FE;//获取移动报警| 设置开关
    /**
     * Set and get motion pairs together fill 0x03FC–0x03FF.
     */
    public static final int TLV_T_GET_MOTION_SETTING_RSP    = 0x03FF;//获取移动报警| 设置开关回应

}
