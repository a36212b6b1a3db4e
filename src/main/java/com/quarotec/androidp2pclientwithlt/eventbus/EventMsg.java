/*
 * Defines the integer codes and payload holders for events passed around the app. An EventMsg
 * pairs one code in _msg_type with an untyped _msg_body. The nested static classes give shapes to
 * bodies that need several values. A receiver can tell events apart only by _msg_type and must
 * cast _msg_body itself. That makes every code's value its identity, and the body type for each
 * code a convention the compiler does not check.
 */
package com.quarotec.androidp2pclientwithlt.eventbus;

public class EventMsg {
    /**
     * Codes are grouped loosely by hex prefix, but the prefix has no meaning in code. A new code
     * must use a value not already taken here, otherwise two events share one _msg_type and cannot
     * be told apart.
     */
    public static final int NETWORK_AVAILABLE_CHANGE = 0x0101;

    public static final int VIDEO_WIN_SIZE_CHANGE = 0x1001;   //video Win Size Event
    public static final int VIDEO_LAYOUT_CHANGE = 0x1002;

    public static final int WATCH_DIR_CHANGE = 0x1003;
    public static final int VIDEO_PLAY_STATE_CHANGE = 0x1004;
    /**
     * 0x10041 is 65601, not a sub-code of 0x1004 (4100); the extra hex digit makes it an unrelated
     * value that only reads similarly.
     */
    public static final int VIDEO_PLAY_STATE_CHANGE1 = 0x10041;
    public static final int LIST_LOAD_FINISHED = 0x1005;
    public static final int PLAYER_UPDATE_PROGRESS = 0x1006;
    public static final int ACTION_CHANGE_DEV_NAME = 0x1007;
    public static final int ACTION_DELETE_DEVICE = 0x1008;
    public static final int LAN_DEVICE_STATE_CHANGE = 0x1009;   //局域网设备状态改变事件
    public static final int PLAYBACK_GET_REC_LIST = 0x1010;   // 录像文件列表过来
    public static final int PLAYBACK_GET_REC_LIST_FINISHED = 0x1011;
    public static final int PLAYBACK_TIME_CHANGED = 0x1012;
    public static final int PLAYBACK_TIMEBAR_SEEK_FINISH = 0x1013;
    public static final int PLAYBACK_END_CTRL = 0x1014;

    public static final int TALK_AMPLITUDE_UPDATE = 0x1015;   //Talk amplitude  update Event

    public static final int SREAMRATE_UPDATE = 0x1016;   //网速更新事件
    /**
     * Values in this run are not in declaration order (0x1019 comes before 0x1018 and 0x1017), so
     * check the whole class, not the last line, when picking a free code.
     */
    public static final int PLAYBACK_REQUEST_AGAIN = 0x1019;
    public static final int DEVICE_THUMB_CHANGED = 0x1018;   //deivce thumb change
    public static final int ACTION_MODIFY_P2P_PWD = 0x1017;   //p2p password modify event
    public static final int PLAYBACK_SLOW_SPEED = 0x1020;   //慢速播放事件
    /**
     * 998 is written in decimal among hex neighbours; it equals 0x3E6 and matches no other code
     * here.
     */
    public static final int MSG_CODE_PRE_POINT_STATUS = 998;  //预置点状态 message

    /*
    * AP CONFIG
    * */
    public static final int UPDATE_DEVICE_AP_LIST = 0x10101;
    /**
     * The AP-config codes run 0x10101 to 0x10106 in shuffled order. UPLOAD_FILE_FINISH at 0x10110
     * is hex, ten above 0x10106, not the next integer.
     */
    public static final int VOICE_CFG_AMPLITUDE_UPDATE = 0x10104;
    public static final int TIME_TICK = 0x10105;
    public static final int DEVICE_AP_CONNECT = 0x10103;
    public static final int DEVICE_VOICE_CFG_FOUND = 0x10106;
    public static final int DEVICE_AP_LIST_CHANG = 0x10102;
    public static final int UPLOAD_FILE_FINISH = 0x10110;

    /**
     * local upgrade
     */
    public static final int LAN_UPGRADE_ON_LINE_CHANGE = 0x10001;
    public static final int LAN_UPGRADE_PROGRESS_CHANGE = 0x10002;

    public static final int CHANGE_TO_REC_LIST_FRAG = 0x4001;   // Change to record list fragment
    public static final int CHANGE_TO_CLOUD_LIST_FRAG = 0x4002;   // Change to cloud list fragment
    public static final int REQUEST_CLOUD_LIST_UPDATE = 0x4003;   // Request for Cloud List
    /**
     * These start at 0x10010, just above the local-upgrade pair 0x10001/0x10002. IP_SET_FINISHED
     * further down takes 0x10014, filling the gap before 0x10015.
     */
    public static final int SIMPLAY_PLAY_TIMEOUT = 0x10010;
    public static final int SIMPLAY_PLAY_STREAM_COM = 0x10011;
    public static final int PD_STREAM_COME = 0x10012;
    public static final int VIDEO_TIMESTAMP = 0x10013;
    public static final int STREAM_DATA = 0x10015;

    public static final int LT_REGISTER_RESULT = 0x2001;   // LT register result handler
    public static final int LT_DEVICE_STATE_CHANGE = 0x2003;   // LT device state change handler
    public static final int LT_SINGLE_NVR_CHN_CHANGE = 0x2002;
    public static final int LT_BIND_RESULT = 0x2005;
    public static final int LT_LAN_DEVICE_ADD = 0x2004;
    /**
     * 0x9001 lies outside the 0x2xxx range used by the other LT codes, so a test on the range
     * rather than on exact values would not match it.
     */
    public static final int LT_LAN_DEVICE_BINDABLE_CHANGE = 0x9001;
    public static final int LT_GET_CLOUD_DEVICE_INFO_RESULT = 0x2030;   // LT get cloud device info result
    public static final int LT_SINGLE_CLOUD_DEVICE_INFO_CHANGE = 0x2031;   // LT single cloud device info change
    public static final int LT_UPDATE_CLOUD_LIST = 0x2032;
    public static final int LT_SINGLE_ALARM_MONITOR_CHANGE = 0x2033;

    /**
     * For Alarm moduel code
     */
    public static final int LT_ALARM_COMMING = 0x2102;

    public static final int CLOUD_PLAY_NEXT_FILE = 0x10201; // 通知准备播放下一个录像文件
    public static final int CLOUD_REC_SEARCH_END = 0x6004; // 通知远程回放搜索录像文件结束
    public static final int CLOUD_PLAYER_LAYOUT_CHANGE = 0x6005; // playerView 大小变化
    public static final int CLOUD_LOAD_URL = 0x6006; // 加载URL
    public static final int TICK_TIMEOUT = 0x6001; // 超时控制
    public static final int WEB_LOAD_TIMEOUT = 0x6003; // 加载超时
    public static final int SHARE_DEV_CHANGE = 0x6010; // 分享列表变化处理
    public static final int GET_PUSH_MSG = 0x10321;
    public static final int CHECK_UPGRADE = 0x10325;  //检查升级
    public static final int LOAD_DEV_FINISH = 0x10323; // 设备加载完毕
    public static final int BIND_DEV_STATUS = 0x10408;
    public static final int G4_ACTIVACTED = 0x10322;
    public static final int CHECK_PTZ = 0x10324;
    public static final int NO_DEVICE = 0x10312; // 设备为空
    public static final int DEV_CHANGE_TITLE_SUCCESS = 0x10404; // 设备变更成功
    public static final int REFRESH_SHARE_LIST = 0x10400; // refresh share dev event
    public static final int REFRESH_GROUP_NANAGER = 0x10412; //刷新分组管理界面
    public static final int REFRESH_GROUP_NAME = 0x10413; // 刷新分组界面显示的名字
    public static final int IP_SET_FINISHED = 0x10014;
    public static final int SEND_FEEDBACK_EMAIL = 0x5001;  // Send feed back Email
    public static final int LAN_SETTING_EXCHANGE_RESULT = 0x3001;
    public static final int UPGRADE_CHECK_RESULT = 0x8000;
    public static final int UPGRADE_AUTO_CHECK_RESULT = 0x8001;
    public static final int CW_GET_AP_LIST_RESPONSE = 0x10301; // cw get ap list from json
    public static final int CW_ALARM_EVENT_COME = 0x10302; //警惕威消息到达
    public static final int REMOTE_ACCEPT_SHARE_DEVICE = 0x10306; //远程接受分享
    public static final int FORMAT_DEVICE_RESULT = 0x10307;
    public static final int NEW_SHARE_DEVICE_COME = 0x10304;
    public static final int AP_CONFIG_RESULT = 0x6002;  // AP 配置结果
    public static final int AUTO_UPDATE_DEVICE_LIST = 0x10305;
    public static final int LTP2P_LOGIN_WITH_WEIXIN_CODE = 0x3004;
    public static final int GET_LIST = 0x10308;
    public static final int GET_IOT_PRODUCT = 0x10309;
    //更新物联网产品配置
    public static final int REFRESH_IOT_PRODUCTS = 0x10318;
    //加载首页通知
    public static final int GET_HOMEPAGE_NOTICE = 0x10319;
    //侦测电力异常
    public static final int ELECTRICITY_CHANGE = 0x10316;
    public static final int SETTING_INIT_RESULT = 0x3005;
    public static final int SETTING_SET_FAIL = 0x3006;
    public static final int SETTING_SET_SUCCESS = 0x3007;
    public static final int LTP2P_AUTH_FAIL = 0x3008;  // LTP2P auth fail result
    public static final int SETTING_REBOOT_RESULT = 0x3009;  // LTP2P reboot result
    public static final int SETTING_GET_WIFI_AP_RESULT = 0x3011;  // LTP2P wifi list
    public static final int LTP2P_TRY_PLAY_AGAIN = 0x3010;
    public static final int SETTING_SET_WIFI_RESULT = 0x3012;
    public static final int SETTING_FORMAT_RESULT = 0x3013;
    public static final int SETTING_ABILITY_RESULT = 0x3014;
    public static final int MP4_TRANSFORM_RESULT = 0x2424;

    // 语音发送到服务器进行合成完成
    public static final int TEXT_TO_SPEECH_SENDED = 0x7000;

    //订购云存储
    public static final int LOAD_MALL = 0x10313;
    //加载消息
    public static final int LOAD_MSG = 0x10314;
    public static final int GET_WIFI_SSID = 0x10315;
    //加载报警消息
    public static final int LOAD_MESSAGE_ALARM = 0x10310;
    //选择报警消息
    public static final int SELECT_LOAD_MESSAGE_ALARM = 0x10311;
    //缩略图变更
    public static final int DEVICE_THUMB_TMP = 0x10320;
    //退出登录
    public static final int LOG_OUT_RIGHT_NOW = 0x10303;
    public static final int DEVICE_UNBIND = 0x10317;
    public static final int NET_GET_DEV_LIST_RESULT = 0x10200;
    /**
     * 0x60200 is 393728; it shares the low digits 0x0200 with NET_GET_DEV_LIST_RESULT (0x10200)
     * but is a separate value, hence a separate event.
     */
    public static final int TO_TOP_NET_GET_DEV_LIST_RESULT = 0x60200;
    public static final int LOCAL_DATA_REFRESH = 0x10403;
    public static final int PIN_TO_TOP_REFRESH = 0x10402;
    public static final int MSG_CODE_REFRESH_LOCAL_DATA = 0x10409;
    public static final int RESET_SEARCH = 0x10401;
    public static final int LTP2P_DEV_NO_STREAM = 0x3015;  // Cloud Dev no stream time out

    public static final int DEV_GROUP = 0x10411;
    public static final int LT_ADD_DEVICE = 0x10410;

    /**
     * Public and writable; the default 0 matches none of the codes declared here.
     */
    public int _msg_type = 0;
    /**
     * Its run-time type is whatever the sender chose for the code, and it may be null, so a reader
     * must cast it and handle null.
     */
    public Object _msg_body = null;

    /**
     * Constructor
     */
    public EventMsg(int msgType, Object msgBody) {

        // Stores both arguments unchanged: the code is not checked against the constants above,
        // and the body is kept by reference, not copied.
        _msg_type = msgType;
        _msg_body = msgBody;

    }

    /**
     * Get a New Msg object
     */
    public static Object NewMsg(int msgType, Object msgBody) {
        // Same as the constructor but typed as Object, so a caller that needs _msg_type or
        // _msg_body from the result must cast it back to EventMsg.
        return new EventMsg(msgType, msgBody);
    }

    /*
    ------------------------------------------------------------------
                                EventBuss Body
    ------------------------------------------------------------------
    */

    /**
     * For LANSetting ExchangeResult
     */
    public static class LanSettingExchangeResult {
        /**
         * lUser, cmd and flag start at 0 and channel at -1, so any field the sender leaves unset
         * reads as these defaults; iotid and response start null.
         */
        public long lUser = 0;
        public int cmd = 0;
        public int flag = 0;
        public int channel = -1;
        public String iotid;
        public String response;

        public LanSettingExchangeResult() {

        }

        @Override
        public String toString() {
            // response is wrapped in single quotes but iotid is not. A null string in either
            // prints as the word null rather than throwing.
            return "LanSettingExchangeResult{" +
                    "lUser=" + lUser +
                    ", cmd=" + cmd +
                    ", flag=" + flag +
                    ", channel=" + channel +
                    ", iotid=" + iotid +
                    ", response='" + response + '\'' +
                    '}';
        }
    }

    /**
     * Three untyped slots for bodies needing more than one value. Which slot holds what, and of
     * what type, is fixed only by the sender of each event code.
     */
    public static class MultiArgument {
        public Object arg0;
        public Object arg1;
        public Object arg2;

        public MultiArgument(Object arg0, Object arg1, Object arg2) {
            this.arg0 = arg0;
            this.arg1 = arg1;
            this.arg2 = arg2;
        }
    }

    /**
     * No constructor: a new instance reads result false, msg null and reason 0 until the sender
     * fills it.
     */
    public static class SuccessOrNot {
        public boolean result;
        public String msg;
        public int reason;
    }

    public static class ApConfigResult {
        /**
         * Success is the only positive code, and each failure is a distinct negative value from -1
         * to -4.
         */
        public static final int RET_SUCCESS = 1;
        public static final int RET_FAIL_SEARCH = -1;
        public static final int RET_FAIL_LOGIN = -2;
        public static final int RET_FAIL_GET_PARAM = -3;
        public static final int RET_FAIL_SET_PARAM = -4;

        /**
         * ret starts at 0, which is neither RET_SUCCESS nor any RET_FAIL code, so an unfilled
         * result differs from both; the strings start empty rather than null.
         */
        public int ret = 0;
        public String apSsid = "";
        public String uid = "";
        public String username = "";
        public String password = "";
    }

    // For lan upgrade online state change
    public static class LanUpgradeOnlineResult {

        public long lUser;
        public boolean isOnline;

        public LanUpgradeOnlineResult(long lUser, boolean isOnline) {
            this.lUser = lUser;
            this.isOnline = isOnline;
        }
    }

    // For lan upgrade progress change
    public static class LanUpgradeProgressResult {

        public long lUser;
        public int progress;

        public LanUpgradeProgressResult(long lUser, int progress) {
            this.lUser = lUser;
            this.progress = progress;
        }
    }

    public static class AliPushMessage {
        public String nickName;
        public int aliAlarmType;
        public int channel;

        public AliPushMessage(String nickName, int aliAlarmType, int channel) {
            this.nickName = nickName;
            this.aliAlarmType = aliAlarmType;
            this.channel = channel;
        }
    }

}
