/*
 * Keeps the app's in-memory device registry as one singleton. addDevice and addLtDevice turn
 * server records of two device families (devType 1 and devType 2) into Device objects and file
 * them into allDevices, allMainDevices, allIpcDevices and allMainDeviceUid. Each Device then pulls
 * its properties and capability strings through a shared CwPanelDeviceHelper or a LanSettingCtrl,
 * turns substrings of those strings into support flags, and caches the results in
 * DevicePreferences, CacheUtils and a capacity table that loadAbilityFromDB replays. NVR and
 * gun-ball devices get placeholder channel sub-devices rebuilt from channel-list JSON. The
 * GlnkService listener writes online state, abilities and offline times into LtGlobalData maps and
 * into live devices, and every change reaches the UI as an EventBus post. init must run before
 * addGid, delGid or initLtSDK, because it is what sets the GlnkService client they use.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.DBService;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.CommonPlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CloudDevice;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.live_player.gun_ball.GunBallPropertiesResp;
import com.quarotec.androidp2pclientwithlt.live_player.nvr.NVRPropertiesResp;
import com.quarotec.androidp2pclientwithlt.live_player.nvr.NvrMainPropertyBean;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.lt_module.device_push.LTPushRequestModel;
import com.quarotec.androidp2pclientwithlt.lt_module.global.LtGlobalData;
import com.quarotec.androidp2pclientwithlt.lt_module.login.LTLoginAndDeviceListModel;
import com.quarotec.androidp2pclientwithlt.lt_module.parseChannelListRsp.ParseChannelListRsp;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.VersionManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.result_config_callback.ResultCallBack;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import glnk.service.GlnkService;
import glnk.service.GlnkServiceListener;

import ipc.android.sdk.com.NetSDK_MobileNetStatus;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The only instance is the one built when the class loads, through the private constructor below,
 * and getInstance returns it; the device lists are plain instance fields of that one object.
 */
public class DeviceManager {
    public static final String TAG = "DeviceManager";
    //数据库
    DBService dbService=null;
    //初始化数据库标志量
    boolean mIsInit = false;
    //初始化当前设备列表标志量
    public boolean hasRefreshFinish = false;
    public ConcurrentHashMap<String,Device>deviceHashMap = new ConcurrentHashMap<>();
    //线程锁
    public final Object lt_locker = new Object();

    public List<CloudDevice> cloudList = new ArrayList<>();

    public List<Device> allDevices = new CopyOnWriteArrayList<>();//存放所有设备列表（包括子设备），使用时注意加锁

    public List<Device> allMainDevices = new ArrayList<>();//存放所有主设备（不包括子设备，注意NVR是主设备）

    public List<Device> allIpcDevices = new CopyOnWriteArrayList<>();//存放所有IPC设备（包含枪球设备）

    /**
     * For devType 1 entries addDevice stores productKey@deviceName here, while addLtDevice stores
     * the plain device number for devType 2 entries, so the list mixes two formats; clear()
     * empties it together with the device lists.
     */
    public List<String> allMainDeviceUid = new ArrayList<>();//寄存设备uid
    public ArrayList<Device>ltDevicesList=new ArrayList<>();


    Application mAppContext;//应用上下文，初始化时赋值

    public static final int MSG_CALLBACK_DEVSTATE = 1;//设备状态变化更新列表消息

    public static final int MSG_UPDATE_DEVLIST = 2;//更新设备列表消息

    public static final int MSG_UPDATE_NOSTATE_DEV = 3;//添加没有状态的设备到界面

    /**
     * Assigned from GlnkService.getInstance() on every init call; addGid and delGid skip their
     * work while it is still null, and initLtSDK uses it without a check.
     */
    private GlnkService   gClientLT;

    /**
     * Key prefix for the per-device stream quality kept in CacheUtils; getStreamVideoQuality shows
     * how the rest of the key is built.
     */
    public static final String PREFIX_HD_SP = "hd_";

    /**
     * Key prefix for the per-device mute value kept in CacheUtils, laid out the same way as the
     * quality key.
     */
    public static final String PREFIX_MUTE_SP = "mute_";

    public static final String AllCapsObject = "AllCapsObject";

    // 设备属性key缓存
    public static HashMap<String,Object> ObjectParsePropretyHashMap = new HashMap<>();

    /**
     * Static cache filled by createHelper and keyed by uid, so every Device object with the same
     * uid, including ones rebuilt after a list refresh and devType 2 channel objects that copy
     * their parent's uid, shares one helper; nothing in this class removes entries.
     */
    private static HashMap<String,CwPanelDeviceHelper> commonDeviceHashMap = new HashMap<>();

    /**
     * Packs a device name and its three ordering numbers into one key and reads the numbers back
     * by position; 'S' separates the four fields and '-' is written as 'M' so that negative
     * numbers survive the split.
     */
    public static class OpenKeyStrName
    {
        static public final  String spliter_str = "S";
        static public final  String minus_str = "M";

        static public String fromChangeRoom(DeviceManager.Device dev, String sAreaName,String sdevName)
        {
            // Example: name "Cam-1" with commonlyUsed -1, inAreaIndex 2 and devTypeIndex 0 gives
            // "CamM1SM1S2S0"; the area name argument does not enter the key.
            String  sCommonlyUsed = String.valueOf(dev.commonlyUsed);
            String  sInAreaIndex = String.valueOf(dev.inAreaIndex);
            String  sDevTypeIndex = String.valueOf(dev.devTypeIndex);
            try
            {
                sdevName=sdevName.replace("-","M");
                sCommonlyUsed=sCommonlyUsed.replace("-","M");
                sInAreaIndex=sInAreaIndex.replace("-","M");
                sDevTypeIndex=sDevTypeIndex.replace("-","M");
            }catch(Exception ex)
            {ex.printStackTrace();}

            String devKeyDisplay = sdevName + spliter_str + sCommonlyUsed + spliter_str + sInAreaIndex + spliter_str + sDevTypeIndex;

            return devKeyDisplay;
        }

        static public int getCommUsedIndex(String sOpenKey)
        {
            // Splits on "S" and parses field 1: "CamM1SM1S2S0" splits into CamM1, M1, 2, 0, and
            // "M1" turns back into "-1", so -1 comes out. The positions hold only while the name
            // itself contains no 'S'; any parse or index failure leaves the default -1.
            int nCommonlyUsed = -1;

            try
            {
                String[] nArry = sOpenKey.split(spliter_str);
                nCommonlyUsed = Integer.parseInt(nArry[1].replace("M","-"));
            }catch(Exception ex)
            {ex.printStackTrace();}

            return nCommonlyUsed;
        }

        static public int getInAreaIndex(String sOpenKey)
        {
            // Field 2 of the same split; with the example key this returns 2, and a key with fewer
            // than three fields or a non-number there falls back to 0.
            int nInAreaIndex = 0;

            try
            {
                String[] nArry = sOpenKey.split(spliter_str);
                nInAreaIndex = Integer.parseInt(nArry[2].replace("M","-"));
            }catch(Exception ex)
            {ex.printStackTrace();}

            return nInAreaIndex;
        }

        static public int getDevTypeIndex(String sOpenKey)
        {
            // Field 3 of the same split; with the example key this returns 0, and any failure also
            // gives 0.
            int nDevTypeIndex = 0;

            try
            {
                String[] nArry = sOpenKey.split(spliter_str);
                nDevTypeIndex = Integer.parseInt(nArry[3].replace("M","-"));
            }catch(Exception ex)
            {ex.printStackTrace();}

            return nDevTypeIndex;
        }
    };

    /**
     * Joins and splits display names of the form title-area on the '-' character; addDevice uses
     * the two getters to fill titleName and areaName from one server nickname.
     */
    public static class DeviceName
    {
        static public String fromChangeName(DeviceManager.Device dev, String sInAreaName)
        {
            // Example: sInAreaName "Cam" with dev.areaName "Hall" gives "Cam-Hall"; an empty area
            // name returns the input unchanged.
            if(TextUtils.isEmpty(dev.areaName))return sInAreaName;
            return sInAreaName+"-"+dev.areaName;
        }

        static public String fromChangeRoom(Device dev, String ssAreaName,String ssDevName)
        {
            // Appends the new area to the device's current titleName, e.g. "Cam" and "Hall" give
            // "Cam-Hall"; a null or empty area gives the bare title.
            if(ssAreaName==null||ssAreaName.equals(""))
                return dev.titleName;

            return dev.titleName+"-"+ssAreaName;
        }

        static public String getTitleName(String devName)
        {
            try
            {
                // Only a trailing '-' is stripped, so "Cam-" becomes "Cam" while "Cam-Hall" is
                // returned whole; a null name falls into the empty catch and comes back null.
                if(devName.endsWith("-"))
                {
                    devName = devName.substring(0,devName.lastIndexOf("-"));
                }
            }catch(Exception ex){}

            return devName;
        }

        static public String getAreaName(String devName)
        {
            try {
                // Returns the piece after the first '-': "Cam-Hall-2" gives "Hall", and a name
                // with no '-' (index 1 missing) or a null name gives "".
                return devName.split("-")[1];
            } catch(Exception e)
            {return "";}
        }
    };

    /**
     * 获取普通IPC主设备（不含NVR和枪球设备）
     * @return
     */
    public ArrayList<DeviceManager.Device> getIpcDeviceList() {

        // Builds a new list on each call from allMainDevices, so NVR sub-devices never appear and
        // the order follows the order devices were added there.
        ArrayList<DeviceManager.Device> ipcList = new ArrayList<>();

        for(int i = 0; i<allMainDevices.size(); i++){
            Device mDevice = allMainDevices.get(i);
            if(!mDevice.isNVR && !mDevice.isGunBall){
                ipcList.add(mDevice);
            }
        }

        return ipcList;
    }

    public int getIpcIndex(ArrayList<Device> ipcList, Device device) {

        for(int i = 0; i<ipcList.size(); i++){

            Device mDevice = ipcList.get(i);

            // Matches by reference, not by uid; a device that is not in the list gives 0, the same
            // answer as the first position.
            if(mDevice == device){
                return i;
            }
        }

        return 0;
    }

    /**
     * 设备数据结构类，针对不同品牌和类型设备定义结构体
     */
    public static class Device  implements Serializable {
        /**
         * Values stored in devType; much of the code compares devType with the literals 1 and 2
         * rather than with these names.
         */
        public static final int DEVICE_TYPE_A_LI = 1;
        public static final int DEVICE_TYPE_LANG_TAO = 2;
        // 当前预览窗口中属于自己的实例
        public boolean isStartPlaying = false;
        // 是否被选中
        public boolean isSelected = false;
        // 是否被扩展列表
        public boolean isExpand = false;
        // 通道列表，如果本设备是NVR类型，那么sub_channels中有子节点
        public LinkedList<Device> subDevicesList = new LinkedList<>();
        /**
         * Filled with the same placeholder objects as subDevicesList by parseCapFuns and
         * queryNvrChannelListStatus, and handed out by getChannelList; the gun-ball and devType 2
         * channel parsers fill only subDevicesList.
         */
        public LinkedList<Device> mSubChannelList = new LinkedList<>();
        private String mDeviceId;

        /**
         * 2 is also the fallback getIsMute uses when CacheUtils has no entry for this device.
         */
        private int isMute = 2;

        private int monitorMode;

        //查看权限
        public boolean isAllow = false;

        private Object prePointList;
        public String thumbnailPath;

        public String title = "";//在线录像列表显示

        public int status = 1;//在线录像列表显示

        public String protocol = "";// nvr

        public boolean isRealDevice = true;// nvr

        public boolean isNvrNoAddPlaySubDevice = false;// nvr

        public int splitMode = 1;

        //　阿里主设备
        public AliDeviceInfo thisDevServerInfo;

        /**
         * Marked transient like the helper, control and handler fields below, so Java
         * serialization of a Device skips these live objects.
         */
        public transient CommonPlayerView playerView;

        //　浪橙主设备
        public Device(String id) {
            this.uid = id;
        }

        //　局域网设备
        public Device(boolean is_lan) {
            this.isLanDevice = is_lan;
        }

        //　空参构造
        public Device() {}

        public LTLoginAndDeviceListModel.DlistDTO  getDeviceModelDTO() {
            return deviceModelDTO;
        }

        public void setDeviceModelDTO(LTLoginAndDeviceListModel.DlistDTO mDevice) {
            this.deviceModelDTO = mDevice;
        }

        /**
         * The raw list record kept for devType 2 devices; addLtDevice sets it on both the create
         * and the update path.
         */
        private LTLoginAndDeviceListModel.DlistDTO  deviceModelDTO;

        /**
         * Starts as STATE_DEVICE_ONLINE; addDevice sets it from the server record, addLtDevice
         * from the state cached by the GlnkService listener when one exists, and the listener's
         * onChanged updates it later. isOnline and the capability parsers compare against it.
         */
        public int loginState = STATE_DEVICE_ONLINE;
        /**
         * STATE_DEVICE_INIT is what onChanged stores for any SDK state code it does not map to
         * online or offline.
         */
        public static final int STATE_DEVICE_INIT = -999;
        public static final int STATE_DEVICE_ONLINE = -1000;
        public static final int STATE_DEVICE_OFFLINE = -1001;

        // 设备当前状态
        public int devStatus = -1;

        //  是否为局域网设备
        public boolean isLanDevice = false;

        //  是否是NVR设备
        public boolean isNVR = false;

        //网关
        public boolean isGateWay = false;


        //  是否是NVR设备的子设备
        public boolean isNVRSub = false;

        //  是否是枪球设备
        public boolean isGunBall = false;

        //  是否在线查看
        public boolean isLivePlaySupport = true;

        //  是否回放
        public boolean isPlaybackSupport = true;

        //  是否编辑
        public boolean isSettingsSupport= true;

        //  是否共享
        public boolean share_support = P2PDefines.isShareDeviceEnable;

        //  是否云台
        public boolean isPtzSupport = true;
        //  是否云台权限
        public boolean isPtzPermissonSupport = true;
        //  是否是对讲
        public boolean isTalkSupport=true;

        public int storagerid = -1;

        /**
         * Lookup key for findDeviceFromUid: for devType 1 it is the iotId that
         * checkAndRemoveNonExist compares with server records, for devType 2 it is the device
         * number that GlnkService callbacks report as gid.
         */
        public String uid;
        //　在线视频列表显示
        public String username;
        //　密码
        public String password;
        /**
         * duser and dpwd hold the login pair from the devType 2 list record and are copied to
         * channel objects by parseLtNvrProperty; for devType 1 entries, the two fields above carry
         * the server deviceName (username) and productKey (password) instead.
         */
        public String duser;

        public String dpwd;
        public boolean dfog;
        public boolean wiper;
        public String wifiList = "";
        public String group;
        public String mcuversion;
        //  通道
        public Integer channelNumber=0;

        //　通道号
        public int channelCounts=1;
        /**
         * 设备类型：1 阿里，2 浪橙
         */
        public int devType = -99;
        //  拥有者帐号
        public String ownerAccount="";
        /**
         * 组名
         */
        public String groupTitle="";
        //  寄存设备id
        public Integer did;
        //  寄存设备所有者权限
        public Integer ownerflag;
        //  寄存设备类型
        public Integer gidtype;
        public boolean supportFocus;// 是否支持聚焦
        public boolean supportAf5;
        public boolean supportAf5_ptz_cruise;// 是否支持巡航
        public boolean supportAf5_ptz_ab_scan;// 是否支持AB扫描
        public boolean supportIris;// 是否支持光圈
        public boolean supportPtz2Direction;// 是否支持上下电动操作
        public boolean supportKeepOut;// 是否支持软隐私遮盖功能
        public boolean supportLowPower;// 是否支持低功耗设置
        public boolean supportPowerDisplay;// 是否支持显示设备当前电量百分比
        public boolean supportSpeed;
        public boolean supportZoom;// 是否支持缩放
        public boolean supportMonitor;// 是否支持监控模式
        /**
         * supportAf4 through support4G are set by parseAbilityString; support4G can also be
         * switched on by the fixed product-key list in addDevice and is reassigned by the SDK
         * ability callback for non-NVR devices.
         */
        public boolean supportAf4;
        public boolean supportAllPtz;
        public boolean supportPtzConTrol;
        public boolean support4G;

        public boolean mIsMtuSupport;// 是否支持MTU(最大传输单元)
        public boolean supportScareOff;// 是否支持声音驱散
        public int isForward = -1;  // 是否接通互转
        //  电量
        public int electricity=-1;
        //镜头状态
        public int lensCover=-1;
        //低照度
        public int weakLightSwitch=-1;
        //云台速度
        public int ptzSpeed=-1;
        //存储卡状态
        public int tfStatus=-99;
        //是否格式化成功
        public boolean  formatSuccess = false;
        //追踪人形
        public int trackHumanSwitch=-99;
        //枪球追踪模式
        public int gunballTrackMode=-99;

        //ipc在线更新支持
        public boolean ipcOnlineUpdateSupport = false;
        //报警推送设置支持
        public boolean alarmPushSettingSupport = false;
        //nvr重启支持
        public boolean nvrRebootSupport = false;
        //回放倍速支持
        public boolean replaySpeedSupport = false;
        //多码流支持
        public boolean multiStreamSupport = false;
        //独立监控模式支持
        public boolean monitorModeSupport = false;

        // 是否支持AP模式
        public boolean suppotAP;
        // 是否支持PTZ
        public int suppotPtz = 0;
        // 是否支持WIFI设置
        public boolean suppotWifi = false;
        // 是否支持SD卡
        public boolean suppotSD = false;
        // 是否支持移动检测
        public boolean suppotMD = false;
        // 是否支持人形检测
        public boolean suppotPD = false;
        // 是否支持人形区域检测
        public boolean suppotPDPA = false;

        public boolean suppotPDPA2 = false;
        // 是否支持人形追踪
        public boolean suppotPDTrack = false;
        // 是否支持在线升级
        public boolean suppotOTA = false;
        //扬声器
        public boolean suppotAudUpload;
        //白光灯
        public boolean suppotLight = false;
        public boolean suppotCAR = false;
        public boolean suppotMOTO = false;
        public boolean suppotELECTRICBICYCLE = false;
        public boolean suppotBICYCLE = false;
        //　固件版本更新
        public boolean suppotOnlineUpdate = false;
        //　重启
        public boolean suppotReboot = false;
        //多码流
        public boolean suppotMultiStream = false;
        //重放速度
        public boolean suppotreplay_speed = false;
        //声音驱散
        public boolean suppotScareOff = false;
        //多画面
        public boolean supportTwolens_stitch = false;
        //红蓝灯
        public boolean suppotRBLgiht = false;
        //3D定位
        public boolean suppot3D_PTZ = false;
        //电子变倍
        public boolean suppotEle_Zoom = false;
        //仅数字变倍
        public boolean suppotOnlyDigit_Zoom = false;

        public boolean deviceManufacturer = false;

        /**
         * Becomes true once a capability string has been parsed or a fetch succeeded;
         * parseIpcAllCaps and parseGunballAllCaps call getAbility only while it is still false.
         */
        public boolean isGetDeviceAbility = false;

        /**
         * Set by parseCapFuns whenever it accepts a capability string; addCapFuns reads it to skip
         * a string equal to the one already held.
         */
        public boolean isCapSet = false;


        /**
         * Refreshes the field from CacheUtils with default 1, then returns it. devType 1 uses the
         * key hd_<uid> whatever channleNo is; other types add the channel, so uid "X" and channel
         * 2 read "hd_X_2". With an empty uid nothing is read and the in-memory value is returned.
         */
        public int getStreamVideoQuality(int channleNo) {
            if (!TextUtils.isEmpty(uid)) {
                if (devType == Device.DEVICE_TYPE_A_LI) {
                    streamVideoQuality = CacheUtils.getInt(PREFIX_HD_SP + uid, 1);
                } else {
                    streamVideoQuality = CacheUtils.getInt(PREFIX_HD_SP + uid + "_" + channleNo, 1);
                }
            }
            return streamVideoQuality;
        }

        /**
         * Writes under the same key layout the getter reads, then updates the field; with an empty
         * uid only the field changes.
         */
        public void setStreamVideoQuality(int quality,int channelNo) {
            if (!TextUtils.isEmpty(uid)) {
                if (devType == Device.DEVICE_TYPE_A_LI) {
                    CacheUtils.cache(PREFIX_HD_SP + uid, quality);
                } else {
                    CacheUtils.cache(PREFIX_HD_SP + uid + "_" + channelNo, quality);
                }
            }
            streamVideoQuality = quality;
        }

        /**
         * Unlike the quality getter, the channel part of the key comes from the channelNumber
         * field rather than from a parameter, so each channel object of an NVR keeps its own mute
         * state; the default is 2.
         */
        public int getIsMute() {
            if (!TextUtils.isEmpty(uid)) {
                if (devType == Device.DEVICE_TYPE_A_LI) {
                    isMute = CacheUtils.getInt(PREFIX_MUTE_SP + uid,  2);
                } else {
                    isMute = CacheUtils.getInt(PREFIX_MUTE_SP + uid + "_" + channelNumber,  2);
                }
            }
            return isMute;
        }

        /**
         * Stores under the same key layout getIsMute reads, then updates the field.
         */
        public void setIsMute(int isMute) {
            if (!TextUtils.isEmpty(uid)) {
                if (devType == Device.DEVICE_TYPE_A_LI) {
                    CacheUtils.cache(PREFIX_MUTE_SP + uid, isMute);
                } else {
                    CacheUtils.cache(PREFIX_MUTE_SP + uid + "_" + channelNumber, isMute);
                }
            }
            this.isMute = isMute;
        }

        public String shareChannels="";

        //　视频质量
        public int streamVideoQuality = 1;

        //　时区
        public int timeZone=1200;
        /**
         * Both time-zone fields hold minutes east of UTC plus 720, the form the fallback in
         * parsePropretyObject computes; the default 1200 is what that fallback gives for UTC+8
         * (480 + 720).
         */
        public int gunBallTimeZone=1200;

        /**
         * 网络类型
         */
        public int netWorkType = -99;

        /**
         * 流量包
         */
        public int enjoyPackage = -99;

        public String alarmFreq = "";

        public boolean isActiveG4 =true;

        public boolean isFirmWareUpgrade = false;
        //　设备离线时间
        public String devOfflineTime ="";

        /**
         * 设备上线状态
         */
        public int devOnlineStatus = -99;

        /**
         * These property fields start at -99, the value this class uses for a property that has
         * not been read yet.
         */
        public int pilotPowerLight=-99;
        public int cruisesSwitch=-99;
        public int pdTracking=-99;
        public int areaScanning=-99;
        public int guardPosition=-99;
        public int tempHumidity=-99;
        public boolean ptzRestore = false;

        public boolean cloudStatus=false;
        public int ptzCalibration=-99;
        public int wifiQuality=-99;
        public int voc=-99;
        public int voiceIntercomType=-99;
        public String serialNum = "";
        public String devModel = "";
        public int work4gCard=-99;

        /**
         * 设备属性与能力获取封装
         */
        public transient CwPanelDeviceHelper helper;
        /**
         * 私有协议控制封装
         */
        public transient LanSettingCtrl mCtrl;

        /**
         * Recreated on each getAbility call, so only the most recent capability request is held
         * here.
         */
        transient LanSettingCtrl lanSettingCtrl = null;

        /**
         * Counts failed getProperties retries in UpdateParams; it lives on the Device and
         * UpdateParams does not reset it, so the retry allowance is shared by all of its calls.
         */
        private int mPanelDevInitCount = 0;

        public boolean supportAec_Enable = false;

        /**
         * allCaps and gunBallCaps hold raw capability text; parseAbilityString tests them only by
         * substring, so the presence of a token matters and its position or structure does not.
         */
        public String allCaps = "";

        public String gunBallCaps = "";

        public ArrayList<CommonDevice> channelList = new ArrayList<>();

        public String iccid = "";

        /**
         * Set once an ICCID shows up in the properties; nothing in this class sets it back to
         * false.
         */
        public boolean isQuectelSimCardSupport = false;

        // 本地序列号属性
        public String SerialID = "";
        // 本地MacAddr属性
        public String MacAddr = "";
        // 本地dhcpEnable属性
        public int dhcpEnable = 0;
        // 本地UserHandle属性，断开连接时需要用到
        public long lanUserHandle = 0;
        // 本地osdTitleName属性
        public String osdTitleName = "";
        public String titleName = "";// 设备名字
        public String areaName = "";
        public int commonlyUsed = -1;// 常用设备序号
        public int inAreaIndex = 0;// 区域内设备顺序
        public int devTypeIndex = 0;// 类型内设备顺序
        public String devTypeName = "";

        /**
         * Starts true; getG4License overwrites it with the server's allow flag, and
         * parseAbilityString puts it back to true for non-NVR devices that lack 4G.
         */
        public boolean mobleLicense = true;
        //是否为共享设备
        public boolean sharedByOther =false;
/*    --------------NVR----------------                         */
        //能力集
        public String capFuncs = "";
        //通道数
        public int channel_num = 1;//device with channel
        //通道状态
        public String channel_status = "";//device with channel
        //通道号
        public int ChannelNumber = 1;
        //协议类型
        public String nvrProtocol = "";
        //子通道列表
        public String subList ="";


        public static final int MOBILE_QUERY = 1;
        /**
         * Returns -1 when the device lacks monitor support, or when it is shared by another
         * account and settings are not allowed for it; otherwise it returns the mode last read
         * from the properties or set through setMonitorMode.
         */
        public int getMonitorMode() {
            if (monitorModeSupport) {
                if (this.sharedByOther && !this.isSettingsSupport) {
                    return -1;
                }
                return monitoringMode;
            } else {
                return -1;
            }
        }

        public void setMonitorMode(int mode) {
            monitoringMode = mode;
        }

        //同一个设备的多个能力集 使用的同一个helper
        public void createHelper() {
            // Reuses the cached helper for this uid or creates and caches a new one;
            // RegisterEvents runs on every call, including for a helper taken from the cache.
            helper = commonDeviceHashMap.get(uid);
            if(helper == null){
                helper = new CwPanelDeviceHelper(P2PApplication.getInstance(), uid);
                commonDeviceHashMap.put(uid,helper);
                Log.d("UpdateParams", "UpdateParams: 内存中没有，重新创建！");
            }
            helper.RegisterEvents();
        }

        public void getAbility() {
            if (!TextUtils.isEmpty(uid)) {
                // A new LanSettingCtrl is made on each call with channel -1 and empty credentials;
                // in the reply, isGunBall decides which field and cache key receive the string:
                // gunBallCaps and GunBallAllCaps for gun-ball devices, allCaps and IpcAllCaps for
                // the others.
                lanSettingCtrl = new LanSettingCtrl(uid, -1, "", "");
                lanSettingCtrl.getAbilityCaps(-1, new ResultCallBack() {
                    @Override
                    public void onComplete(boolean bResult, Object object) {
                        if (bResult) {
                            if (isGunBall) {
                                gunBallCaps = (String) object;
                                // An empty successful reply still sets isGetDeviceAbility to true
                                // below, but nothing is cached or parsed for it.
                                if (!TextUtils.isEmpty(gunBallCaps)) {
                                    DevicePreferences.saveString(P2PApplication.getInstance(),uid, "GunBallAllCaps",(String)object);
                                    parseAbilityString(gunBallCaps);
                                }
                            } else {
                                allCaps = (String) object;
                                Log.d("能力集----","nvr   onComplete: ----"+allCaps);
                                if (!TextUtils.isEmpty(allCaps)) {
                                    DevicePreferences.saveString(P2PApplication.getInstance(),uid, "IpcAllCaps",(String) object);
                                    parseAbilityString(allCaps);
                                }
                            }
                            isGetDeviceAbility = true;
                        } else {
                            isGetDeviceAbility = false;
                            // On failure a new handler on the calling thread's Looper runs
                            // getAbility again after 1500 ms; each retry that fails schedules
                            // another one, so the request repeats every 1.5 s until a call
                            // succeeds.
                            mtimeHandler = new EffectInVisiableHandler();
                            Message message = mtimeHandler.obtainMessage(1);
                            mtimeHandler.sendMessageDelayed(message, 1500);
                        }
                    }
                });
            }
        }

        /**
         * Turns token presence into flags. Flags that are assigned in both branches are recomputed
         * on every call; the ones wrapped in if(!flag) can only move from false to true, so once a
         * token has been seen, that flag stays on even if a later string lacks it.
         */
        public void parseAbilityString(String getAbility) {
            if (!TextUtils.isEmpty(getAbility)) {
                // * 设备是否支持存储
                if (getAbility.contains("storage_support")) {
                    suppotSD = true;
                } else {
                    suppotSD = false;
                }
                // * 设备是否支持WiFi
                if (getAbility.contains("wireless_station")) {
                    suppotWifi = true;
                } else {
                    suppotWifi = false;
                }
                if (getAbility.contains("VehicleElectricbicycle")) {
                    suppotELECTRICBICYCLE = true;
                } else {
                    suppotELECTRICBICYCLE = false;
                }
                if (getAbility.contains("VehicleCar")) {
                    suppotCAR = true;
                } else {
                    suppotCAR = false;
                }
                if (getAbility.contains("VehicleMoto")) {
                    suppotMOTO = true;
                } else {
                    suppotMOTO = false;
                }
                if (getAbility.contains("VehicleBicycle")) {
                    suppotBICYCLE = true;
                } else {
                    suppotBICYCLE = false;
                }
                // * 设备是否支持移动侦测
                if (getAbility.contains("md_18x22")) {
                    suppotMD = true;
                } else {
                    suppotMD = false;
                }
                // * 设备是否支持热点
                suppotAP = false;
                // * 设备是否支持人形检测
                if (getAbility.contains("VideoPD")) {
                    suppotPD = true;
                } else {
                    suppotPD = false;
                }
                // * 设备是否支持人形区域检测
                if (getAbility.contains("pd_polygon_area")) {
                    suppotPDPA = true;
                } else {
                    suppotPDPA = false;
                }
                if (getAbility.contains("pd2rectconf")) {
                    suppotPDPA2 = true;
                } else {
                    suppotPDPA2 = false;
                }
                // * 设备是否支持人形追踪
                if (getAbility.contains("humantrack")) {
                    suppotPDTrack = true;
                } else {
                    suppotPDTrack = false;
                }
                if (getAbility.contains("twolens_stitch")) {
                    supportTwolens_stitch = true;
                } else {
                    supportTwolens_stitch = false;
                }
                // 4G support is on if the string has mobile_net or if the productKey held in
                // password is one of four fixed keys, the same four that addDevice uses to set
                // support4G.
                if (getAbility.contains("mobile_net") || password.equals("a1PrDco6TFi") || password.equals("a1zwLXJK5uW") || password.equals("a1eaJ9qDlN7") || password.equals("a1iHjoxkT1U")) {//是否支持4G
                    support4G = true;
                } else {
                    support4G = false;
                    // Non-NVR devices without 4G get mobleLicense put back to true; NVRs keep
                    // whatever getG4License last set.
                    if (!isNVR) {
                        mobleLicense = true;
                    }
                }
                // * 解析ptz能力
                if (getAbility.contains("ptz_control")) {
                    // suppotPtz levels: no ptz_control gives 0, and ptz_control without
                    // ptz_all_ctrl gives 3. With both, a missing ptz_zoom gives 4, zoom without
                    // ptz_focus gives 1, focus without ptz_iris gives 2, and all of them give 3.
                    if (getAbility.contains("ptz_all_ctrl")) {
                        if (getAbility.contains("ptz_zoom")) {
                            if (getAbility.contains("ptz_focus")) {
                                if (getAbility.contains("ptz_iris")) {
                                    suppotPtz = 3;
                                } else {
                                    suppotPtz = 2;
                                }
                            } else {
                                suppotPtz = 1;
                            }
                        } else {
                            suppotPtz = 4;
                        }
                    } else {
                        suppotPtz = 3;
                    }
                } else {
                    suppotPtz = 0;
                }

                if(getAbility.contains("p2p_aud_upload")){
                    suppotAudUpload = true;
                }else{
                    suppotAudUpload = false;
                }

                if (getAbility.contains("ledtype_set")) {
                    suppotLight = true;
                } else {
                    suppotLight = false;
                }
                // light_two_pwm is a second way to switch suppotLight on and is checked only when
                // ledtype_set is absent.
                if (!suppotLight) {
                    if(getAbility.contains("light_two_pwm")){
                        suppotLight = true;
                    }else{
                        suppotLight = false;
                    }
                }
                // From here to the scare-off checks, each flag is read only while it is false,
                // which makes these flags one-way as described for the method.
                if (!this.supportAf4) {
                    if (getAbility.contains("af_protocol_4")) {
                        this.supportAf4 = true;
                    } else {
                        this.supportAf4 = false;
                    }
                }
                if (!this.supportAllPtz) {
                    if (getAbility.contains("ptz_all_ctrl")) {
                        this.supportAllPtz = true;
                    } else {
                        this.supportAllPtz = false;
                    }
                }
                if (!this.supportPtzConTrol) {
                    if (getAbility.contains("ptz_control")) {
                        this.supportPtzConTrol = true;
                    } else {
                        this.supportPtzConTrol = false;
                    }
                }
                //手动设置云台速度
                if (!this.supportSpeed) {
                    if (getAbility.contains("cat_manual_set_ptz_speed")) {
                        this.supportSpeed = true;
                    } else {
                        this.supportSpeed = false;
                    }
                }
                if (!this.supportZoom) {
                    if (getAbility.contains("ptz_zoom")) {
                        this.supportZoom = true;
                    } else {
                        this.supportZoom = false;
                    }
                }
                if (!this.supportFocus) {
                    if (getAbility.contains("ptz_focus")) {
                        this.supportFocus = true;
                    } else {
                        this.supportFocus = false;
                    }
                }
                if (!this.supportAf5) {
                    if (getAbility.contains("af_protocol_5")) {
                        this.supportAf5 = true;
                    } else {
                        this.supportAf5 = false;
                    }
                }
                if (!this.supportAf5_ptz_cruise) {
                    if (getAbility.contains("ptz_cruise")) {
                        this.supportAf5_ptz_cruise = true;
                    } else {
                        this.supportAf5_ptz_cruise = false;
                    }
                }
                if (!this.supportAf5_ptz_ab_scan) {
                    if (getAbility.contains("ptz_ab_scan")) {
                        this.supportAf5_ptz_ab_scan = true;
                    } else {
                        this.supportAf5_ptz_ab_scan = false;
                    }
                }
                if (!this.supportIris) {
                    if (getAbility.contains("ptz_iris")) {
                        this.supportIris = true;
                    } else {
                        this.supportIris = false;
                    }
                }
                if (!this.supportPtz2Direction) {
                    if (getAbility.contains("ptz_2_direction")) {
                        this.supportPtz2Direction = true;
                    } else {
                        this.supportPtz2Direction = false;
                    }
                }
                if (!this.supportKeepOut) {
                    if (getAbility.contains("privacy_protection")) {
                        this.supportKeepOut = true;
                    } else {
                        this.supportKeepOut = false;
                    }
                }
                if (!this.supportLowPower) {
                    if (getAbility.contains("low_power_support")) {
                        this.supportLowPower = true;
                    } else {
                        this.supportLowPower = false;
                    }
                }
                if (!this.supportPowerDisplay) {
                    if (getAbility.contains("device_power_display")) {
                        this.supportPowerDisplay = true;
                    } else {
                        this.supportPowerDisplay = false;
                    }
                }

                //声音驱散
                if(!this.suppotScareOff){
                    if (getAbility.contains("scare_off")) {
                        this.suppotScareOff= true;
                    } else {
                        this.suppotScareOff   = false;
                    }
                }

                if(!this.mIsMtuSupport){
                    if (getAbility.contains("be_set_mtu")) {
                        this.mIsMtuSupport= true;
                    } else {
                        this.mIsMtuSupport   = false;
                    }
                }
                //声音驱散
                if(!this.supportScareOff){
                    // Both suppotScareOff and supportScareOff come from the same scare_off token,
                    // and both are one-way in the same manner.
                    if (getAbility.contains("scare_off")) {
                        this.supportScareOff= true;
                    } else {
                        this.supportScareOff   = false;
                    }
                }

                // isPtzSupport starts true, so this check does anything only after something else
                // has set it to false.
                if (!this.isPtzSupport) {
                    if (getAbility.contains("ptz_zoom")) {
                        this.isPtzSupport = true;
                    } else {
                        this.isPtzSupport = false;
                    }
                }
                if (getAbility.contains("alarm_led")) {
                    this.suppotRBLgiht = true;
                } else {
                    this.suppotRBLgiht = false;
                }
                if (getAbility.contains("positioning_3d")) {
                    this.suppot3D_PTZ = true;
                } else {
                    this.suppot3D_PTZ = false;
                }
                if (getAbility.contains("ele_zoom")) {
                    this.suppotEle_Zoom = true;
                } else {
                    this.suppotEle_Zoom = false;
                }
                if (getAbility.contains("ptz_only_digit_zoom")) {
                    this.suppotOnlyDigit_Zoom = true;
                } else {
                    this.suppotOnlyDigit_Zoom = false;
                }

                if (getAbility.contains("aec_enable")) {
                    this.supportAec_Enable = true;
                } else {
                    this.supportAec_Enable = false;
                }
            }
        }

        /**
         * 更新设备属性（离线时间、属性、能力集）
         */
        public void UpdateParams() {
            // createHelper runs before the sub-device check, so NVR sub-devices still get a
            // registered helper even though their properties are not fetched here.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            createHelper();
            //NVR子设备
            if (isNVRSub)
            {
                return;
            }

            // Only offline devices ask for status; $.data.time is turned into text by DateUtils,
            // then stored both as devOfflineTime and in DevicePreferences.
            if(loginState == Device.STATE_DEVICE_OFFLINE){
                helper.getStatus1(new IPanelCallback() {
                    @Override
                    public void onComplete(boolean result, Object object) {
                        Object time = JSONPath.eval(object, "$.data.time");
                        String date = "";
                        if (time != null) {
                            date = DateUtils.timeStamp2Date2((Long.valueOf(time.toString())), null);
                            devOfflineTime = date;
                            DevicePreferences.saveString(P2PApplication.getInstance(),uid, "devOfflineTime", date);
                        }
                    }
                });
            }

            helper.getProperties(new IPanelCallback() {
                @Override
                public void onComplete(boolean result, Object object) {
                    // Each failure retries with the same callback until mPanelDevInitCount goes
                    // past 2: the counts 0, 1 and 2 each allow one more try, so a fresh Device
                    // makes at most four requests in all before giving up silently.
                    if (!result) {
                        Log.d(TAG, "getProps(), fail try again,");
                        if (mPanelDevInitCount > 2) {
                            return;
                        }
                        mPanelDevInitCount++;
                        helper.getProperties(this);
                    } else {
                        parsePropretyObject(object);

                        if (object != null){
                            Log.d("属性获取", "UpdateParams: ==============" + object.toString());
                        }
                    }
                }
            });
        }

        /**
         * Reads one property reply by JSONPath in up to three blocks chosen by flags: an NVR
         * block, an IPC block for devices that are neither NVR nor NVR sub-device, and a gun-ball
         * block. A devType 1 gun-ball device is also marked isNVR, so it passes the NVR block and
         * the gun-ball block; a devType 2 gun-ball device passes the IPC block and the gun-ball
         * block.
         */
        private void parsePropretyObject(Object object) {
            try {
                if (isNVR) {
                    //获取能力集
                    parseExtraCaps(object);

                    // ChannelList is kept in channelListObj and handed to addCapFuns as text,
                    // which rebuilds the channel objects and stores the string in the capacity
                    // table.
                    channelListObj = JSONPath.eval(object,"$.data.ChannelList");
                    Object TimeZonevalue = JSONPath.eval(object,"$.data.TimeZone.value");
                    if (channelListObj != null){
                        DeviceManager.addCapFuns(this,channelListObj.toString());

                        int timeZoom;
                        // If TimeZone is missing, toString throws and the catch below skips the
                        // whole shared time-zone step; an empty value falls back to 1200.
                        if (!TextUtils.isEmpty(TimeZonevalue.toString())){
                            timeZoom = Integer.parseInt(TimeZonevalue.toString());
                        } else {
                            timeZoom = 1200;
                        }

                        //当前已加载到内存中的主设备统一时区
                        synchronized (getInstance().lt_locker){
                            // The NVR's zone is copied onto every main device that is loaded, not
                            // only its own channels; putIfAbsent keeps the first zone recorded for
                            // each uid in CwUserClientData.devTimeZone.
                            for (Device mDevice : DeviceManager.getInstance().allMainDevices) {
                                mDevice.timeZone = timeZoom;
                                CwUserClientData.devTimeZone.putIfAbsent(mDevice.uid,timeZoom);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Object ExtraCapabilities = JSONPath.eval(object, "$.data.ExtraCapabilities");
            // monitorModeSupport can only be switched on here; a later reply without the token
            // leaves it on.
            if (ExtraCapabilities != null && ExtraCapabilities.toString().contains("monitor_support")) {
                monitorModeSupport = true;
            }

            if (!(isNVR || isNVRSub)) {
                // ipc

                //获取码流
                Object StreamVideoQualityvalue = JSONPath.eval(object,"$.data.StreamVideoQuality.value");
                if (StreamVideoQualityvalue != null) {
                    this.streamVideoQuality =  Integer.parseInt(StreamVideoQualityvalue.toString());
                }

                //获取独立监控模式
                Object monitoringModeValue = JSONPath.eval(object,"$.data.MonitoringMode.value");
                if (monitoringModeValue != null) {
                    // The mode is cached per device in DevicePreferences as well as in the field
                    // that getMonitorMode returns.
                    this.monitoringMode = Integer.parseInt(monitoringModeValue.toString());
                    DevicePreferences.saveInt(P2PApplication.getInstance(), uid, "MonitoringMode", monitoringMode);
                }

                Object version = JSONPath.eval(object,"$.data.IpcVersion.value");
                // The instanceof test ignores a version that is absent or arrives as a non-string
                // value.
                if (version instanceof String) {

                    ipcVersion = (String)version;
                    DevicePreferences.saveString(P2PApplication.getInstance(),uid, "IpcVersion", (String)version);
                    setIpcVersion((String)version);
                    Log.d("fireware", "parsePropretyObject: ------IpcVersion-------" + version + ";设备名称="+titleName);
                }

                //防止设备处于未开启4G状态没有ICCID
                Object ICCID = JSONPath.eval(object,"$.data.SIMInfo2.value.ICCID");
                // A present ICCID marks the SIM as supported and caches it under ICCID and
                // iccid_g4. Without it, the ICCID is asked over the private protocol, and the
                // reply is handled in DeviceManager.Event, which writes the same support4G and
                // iccid_g4 keys.
                if (ICCID != null) {
                    String sIccid = ICCID.toString();
                    isQuectelSimCardSupport = true;
                    iccid = sIccid;

                    DevicePreferences.saveString(P2PApplication.getInstance(),uid, "ICCID", sIccid);
                    DevicePreferences.saveBoolean(P2PApplication.getInstance(),uid, "support4G", true);
                    DevicePreferences.saveString(P2PApplication.getInstance(),uid, "iccid_g4", sIccid);
                } else {
                    // 通过私有协议查询网络状态（结果在 Event 中处理）
                    mCtrl = new LanSettingCtrl(uid, 0, "", "");
                    mCtrl.P2PSystemControl(
                        this,//mDevice
                        PrivateProtocolUtil2.Define.CMD_GET_DEVICE_ICCID,
                        "");
                }

                try {
                    // Fallback from the phone's zone: getOffset gives milliseconds, reduced to
                    // minutes, then hour = minutes/60 + 12 and min = minutes%60, so the result
                    // equals offset minutes + 720. UTC+8 gives 480 minutes, hour 20, min 0, result
                    // 1200; UTC-5:30 gives -330, hour 7, min -30, result 390.
                    Object timeZoneValue = JSONPath.eval(object,"$.data.TimeZone.value");
                    if (timeZoneValue == null) {
                        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis())/1000 ;
                        offset = offset/60;
                        int min = offset%60;
                        int hour = offset/60 +12;
                        timeZone =  hour * 60 + min;
                    }else{
                        timeZone =  Integer.parseInt(timeZoneValue.toString());
                    }

                } catch (Exception e) {
                    // The same fallback is used when the value is present but does not parse as an
                    // int.
                    int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis())/1000 ;
                    offset = offset/60;
                    int min = offset%60;
                    int hour = offset/60 +12;
                    timeZone =  hour * 60 + min;
                }
                Object model = JSONPath.eval(object,"$.data.Model.value");
                if (model != null) {
                    String devmode = model.toString();
                    if (!TextUtils.isEmpty(devmode)) {
                        devModel = devmode;
                        DevicePreferences.saveString(P2PApplication.getInstance(),uid, "Model",  devmode);
                    }
                }

                // 解析网络变化类型
                Object netWorkTypevalue = JSONPath.eval(object,"$.data.NetworkType.value");
                if (netWorkTypevalue != null) {
                    this.netWorkType =  Integer.parseInt(netWorkTypevalue.toString());
                    DevicePreferences.saveInt(P2PApplication.getInstance(),uid, "netWorkType",  netWorkType);
                    // Each time a network type is read, LT_DEVICE_STATE_CHANGE is posted here,
                    // besides the one posted at the end of the method.
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE,""));
                }

                // 从属性中解析SD卡状态
                Object Storagevalue = JSONPath.eval(object,"$.data.StorageStatus.value");
                if (Storagevalue != null) {
                    this.tfStatus = Integer.parseInt(Storagevalue.toString());
                }

                //电量
                Object DevicePowervalue = JSONPath.eval(object,"$.data.DevicePower.value");
                if (DevicePowervalue != null) {
                    this.electricity = Integer.parseInt(DevicePowervalue.toString());
                    DevicePreferences.saveInt(P2PApplication.getInstance(),uid, "electricity", electricity);
                }

                //从属性中解析WiFi信号质量
                Object WifiQuality = JSONPath.eval(object,"$.data.WifiQuality.value");
                if (WifiQuality != null) {
                    this.wifiQuality = Integer.parseInt(WifiQuality.toString());
                    DevicePreferences.saveInt(P2PApplication.getInstance(),uid, "WifiQuality", wifiQuality);
                }

                //获取能力集
                parseExtraCaps(object);

            }

            // The gun-ball block repeats most IPC reads but stores the zone in gunBallTimeZone and
            // checks capabilities against the GunBallAllCaps cache.
            if (isGunBall) {
                Object channelListval = JSONPath.eval(object,"$.data.ChannelList");
                Log.d("DeviceManager", "parsePropretyObject: ");
                // A missing ChannelList still goes to addCapFunsGunballNull with an empty string;
                // parseCapFuns returns at once for empty input, so that call only writes an empty
                // row to the capacity table.
                if (channelListval != null){
                    DeviceManager.addCapFuns(this,channelListval.toString());
                }else{
                    DeviceManager.addCapFunsGunballNull(this,"");
                }

                //获取独立监控模式
                Object monitoringModeValue = JSONPath.eval(object,"$.data.MonitoringMode.value");
                if (monitoringModeValue != null) {
                    this.monitoringMode = Integer.parseInt(monitoringModeValue.toString());
                    DevicePreferences.saveInt(P2PApplication.getInstance(), uid, "MonitoringMode", monitoringMode);
                }

                // 从属性中解析SD卡状态
                Object Storagevalue = JSONPath.eval(object,"$.data.StorageStatus.value");
                if (Storagevalue != null) {
                    this.tfStatus = Integer.parseInt(Storagevalue.toString());
                }

                //获取码流
                Object StreamVideoQualityvalue = JSONPath.eval(object,"$.data.StreamVideoQuality.value");
                if (StreamVideoQualityvalue != null) {
                    this.streamVideoQuality =  Integer.parseInt(StreamVideoQualityvalue.toString());
                }

                Object Manufacturer = JSONPath.eval(object,"$.data.SIMInfo2.value.Manufacturer");
                if (Manufacturer != null) {
                    Manufacturer.toString();
                }
                Object Model = JSONPath.eval(object,"$.data.SIMInfo2.value.Model");
                if (Model != null) {
                    Model.toString();
                }
                // Unlike the IPC block, there is no private-protocol query when the ICCID is
                // absent, and the plain ICCID key is not written.
                Object ICCID = JSONPath.eval(object,"$.data.SIMInfo2.value.ICCID");
                if (ICCID != null) {
                    String sIccid = ICCID.toString();
                    isQuectelSimCardSupport = true;
                    iccid = sIccid;
                    DevicePreferences.saveBoolean(P2PApplication.getInstance(),uid, "support4G", true);
                    DevicePreferences.saveString(P2PApplication.getInstance(),uid, "iccid_g4", sIccid);
                }

                Object version = JSONPath.eval(object,"$.data.IpcVersion.value");
                if (version instanceof String) {

                    ipcVersion = (String)version;
                    DevicePreferences.saveString(P2PApplication.getInstance(),uid, "IpcVersion", (String)version);
                    setIpcVersion((String)version);
                    Log.d("fireware", "parsePropretyObject: ------IpcVersion-------" + version + ";设备名称="+titleName);
                }

                // Same fallback arithmetic as the IPC block, so UTC+8 again gives 1200, here
                // stored in gunBallTimeZone.
                try {
                    Object timeZoneValue = JSONPath.eval(object,"$.data.TimeZone.value");
                    if (timeZoneValue == null) {
                        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis())/1000 ;
                        offset = offset/60;
                        int min = offset%60;
                        int hour = offset/60 +12;
                        gunBallTimeZone =  hour * 60 + min;
                    }else{
                        gunBallTimeZone = Integer.parseInt(timeZoneValue.toString());
                    }
                } catch (Exception e) {
                    int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis())/1000 ;
                    offset = offset/60;
                    int min = offset%60;
                    int hour = offset/60 +12;
                    gunBallTimeZone =  hour * 60 + min;
                }

                // 解析网络变化类型
                Object netWorkTypevalue = JSONPath.eval(object,"$.data.NetworkType.value");
                if (netWorkTypevalue != null) {
                    this.netWorkType =  Integer.parseInt(netWorkTypevalue.toString());
                    DevicePreferences.saveInt(P2PApplication.getInstance(),uid, "netWorkType",  netWorkType);
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE,""));
                }

                //从属性中解析WiFi信号质量
                Object WifiQuality = JSONPath.eval(object,"$.data.WifiQuality.value");
                if (WifiQuality != null) {
                    this.wifiQuality = Integer.parseInt(WifiQuality.toString());
                    DevicePreferences.saveInt(P2PApplication.getInstance(),uid, "WifiQuality", wifiQuality);
                }

                //获取能力集
                String getallCaps = DevicePreferences.getString(P2PApplication.getInstance(),uid, "GunBallAllCaps");
                // Same decision as parseExtraCaps, against the GunBallAllCaps cache: empty text is
                // cached and parsed, different text starts getAbility and replaces the cache, and
                // equal text (ignoring case) is parsed from the cache.
                String ExtraCapabilitiesStr = "";
                Object extraCapabilities = JSONPath.eval(object,"$.data.ExtraCapabilities");
                if(extraCapabilities!=null)
                {
                    ExtraCapabilitiesStr = extraCapabilities.toString();
                }

                if (TextUtils.isEmpty(ExtraCapabilitiesStr)) {
                    getExtraAbilityGunBall(ExtraCapabilitiesStr);
                } else {
                    if(!getallCaps.equalsIgnoreCase(ExtraCapabilitiesStr)){
                        getAbility();
                        DevicePreferences.saveString(P2PApplication.getInstance(),uid, "GunBallAllCaps", ExtraCapabilitiesStr);
                    }else{
                        parseGunballAllCaps(getallCaps);
                    }
                }
            }
            // Posted for every reply, whichever blocks ran, so listeners refresh even when nothing
            // changed.
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE,""));
        }

        /**
         * Compares the ExtraCapabilities text with the cached IpcAllCaps. Empty text is cached and
         * parsed, which ends in getAbility when the device is online and has no ability yet; a
         * different text starts getAbility and replaces the cache; equal text (ignoring case) is
         * parsed from the cache without asking the device.
         */
        private void parseExtraCaps(Object object) {
            String getallCaps = DevicePreferences.getString(P2PApplication.getInstance(),uid, "IpcAllCaps");
            String ExtraCapabilities = "";
            Object extraCapabilities = JSONPath.eval(object,"$.data.ExtraCapabilities");
            if(extraCapabilities!=null)
            {
                ExtraCapabilities = extraCapabilities.toString();
            }

            if (TextUtils.isEmpty(ExtraCapabilities)) {
                getExtraAbility( ExtraCapabilities);
            } else {
                // Here the new text is only saved under IpcAllCaps; it is parsed when getAbility
                // succeeds, or when a later reply with the same text reaches parseIpcAllCaps.
                if(!getallCaps.equalsIgnoreCase(ExtraCapabilities)){
                    getAbility();
                    DevicePreferences.saveString(P2PApplication.getInstance(),uid, "IpcAllCaps", ExtraCapabilities);
                }else{
                    parseIpcAllCaps(getallCaps);
                }
            }
        }

        /**
         * Caches the given text, empty or not, and parses it the same way as cached text.
         */
        private void getExtraAbility(String extraCababilities) {
            DevicePreferences.saveString(P2PApplication.getInstance(),uid, "IpcAllCaps", extraCababilities);
            parseIpcAllCaps(extraCababilities);
        }

        private void parseIpcAllCaps(String allCaps) {
            // Strings under 100 characters are not parsed at all: an online device without an
            // ability yet fetches one, and otherwise nothing changes. Longer strings are parsed
            // and mark the ability as fetched. The checks after this block run for either length.
            if (allCaps.length() < 100) {
                if (loginState == STATE_DEVICE_ONLINE) {
                    if (isGetDeviceAbility == false) {
                        getAbility();
                    }
                }
            } else {
                this.allCaps = allCaps;
                parseAbilityString(allCaps);
                isGetDeviceAbility = true;
            }

            // ipcOnlineUpdateSupport is only ever switched on here, never back off.
            if (allCaps.contains("ipc_update_online")) {
                ipcOnlineUpdateSupport = true;
            }
            // For NVRs these three flags follow the tokens; for other devices alarm push and
            // multi-stream are forced on, and nvrRebootSupport keeps whatever value it had.
            if (isNVR) {
                alarmPushSettingSupport = allCaps.contains("alarm_push");
                multiStreamSupport = allCaps.contains("multi_stream");
                nvrRebootSupport = allCaps.contains("nvr_reboot");
            } else {
                alarmPushSettingSupport = true;
                multiStreamSupport = true;
            }

            replaySpeedSupport = allCaps.contains("replay_speed");
        }

        private void getExtraAbilityGunBall(String extraCababilities) {
            DevicePreferences.saveString(P2PApplication.getInstance(),uid, "GunBallAllCaps", extraCababilities);
            parseGunballAllCaps(extraCababilities);
        }

        private void parseGunballAllCaps(String gunBallCaps) {
            // Same flow as parseIpcAllCaps with one addition: when the short string belongs to an
            // online device that already has its ability, the 4G license is queried if support4G
            // is set.
            if (gunBallCaps.length() < 100) {
                if (loginState == STATE_DEVICE_ONLINE) {
                    if (isGetDeviceAbility == false) {
                        getAbility();
                    }else{
                        if (support4G) {
                            getG4License();
                        }
                    }
                }
            } else {
                this.gunBallCaps = gunBallCaps;
                parseAbilityString(gunBallCaps);
                isGetDeviceAbility = true;
            }

            if (gunBallCaps.contains("ipc_update_online")) {
                ipcOnlineUpdateSupport = true;
            }
            if (isNVR) {
                alarmPushSettingSupport = gunBallCaps.contains("alarm_push");
                multiStreamSupport = gunBallCaps.contains("multi_stream");
                nvrRebootSupport = gunBallCaps.contains("nvr_reboot");
            } else {
                alarmPushSettingSupport = true;
                multiStreamSupport = true;
            }

            replaySpeedSupport = gunBallCaps.contains("replay_speed");
        }

        public Object getPrePointList() {
            return prePointList;
        }

        public void setPrePointList(Object prePointList) {
            this.prePointList = prePointList;
        }

        public String getChannelListJson() {
            return channelListJson;
        }

        /**
         * Set by parseCapFuns to the raw channel-list text before it calls
         * queryNvrChannelListStatus, which reads it back and sends it to the device.
         */
        private String  channelListJson;
        public void setChannelListJson(String channelListJson) {
            this.channelListJson = channelListJson;
        }

        public LinkedList<Device> getChannelList() {
            return mSubChannelList;
        }

        public void setChannelList(LinkedList<Device> channelList) {
            this.mSubChannelList = channelList;
        }

        /**
         * Starts at -1; parsePropretyObject fills it from MonitoringMode.value, and getMonitorMode
         * applies the support and sharing rules before returning it.
         */
        public int monitoringMode = -1;

        public String getIpcVersion() {
            return ipcVersion;
        }

        public void setIpcVersion(String ipcVersion) {
            this.ipcVersion = ipcVersion;
        }
        // ipc版本号
        public String ipcVersion;
        private Object channelListObj;

        /**
         * 更新云存储状态
         */
        public void UpdateCloudInfo() {
            // NVR sub-devices keep no cloud state of their own here.
            if (isNVRSub){
                return;
            }

            String godataid = uid;

            // An NVR's cloud state is asked for with its first sub-device's uid; an NVR with no
            // sub-devices throws on get(0), and the method returns without sending a request.
            if (isNVR) {
                try {
                    godataid = subDevicesList.get(0).uid;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }

            // devType 1 devices are identified as productKey@deviceName from their server info,
            // other types as uid@aiot_ with an empty first argument. A cloudStatus of 1 sets the
            // flag, any other value clears it, and failures leave it as it was.
            if (devType == 1) {
                CwCloudClient.getInstance().GetCloudInfo(godataid, this.thisDevServerInfo.getProductKey()+"@"+thisDevServerInfo.getDeviceName(), new CwUserClient.SubscriberListener() {
                    @Override
                    public void onSuccess(CwUserClient.CwResponse response) {
                        int cloudStatus =  ((CwCloudClient.DeviceCloudInfo) response).getCloudStatus();
                        if(cloudStatus == 1){
                            Device.this.cloudStatus = true;
                        }else{
                            Device.this.cloudStatus = false;
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {

                    }
                });

            }else {
                CwCloudClient.getInstance().GetCloudInfo("", this.uid+"@aiot_", new CwUserClient.SubscriberListener() {
                    @Override
                    public void onSuccess(CwUserClient.CwResponse response) {
                        int cloudStatus =  ((CwCloudClient.DeviceCloudInfo) response).getCloudStatus();
                        if(cloudStatus == 1){
                            Device.this.cloudStatus = true;
                        }else{
                            Device.this.cloudStatus = false;
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {

                    }
                });

            }

        }

        public void getG4License() {

            // The license id is productKey@deviceName, the same form used in allMainDeviceUid and
            // the group lookup.
            mDeviceId = this.password+"@"+ this.username;

            // The query is sent when either P2PDefines flag is 0; otherwise mobleLicense keeps its
            // current value.
            if(P2PDefines.APP_CUSTOM_TYPE_AC18PRO == 0 ||
                    P2PDefines.APP_CUSTOM_TYPE_FN == 0)
            {
                CwUserClient.getInstance().G4LicenseQuery(mDeviceId, this.iccid, new CwUserClient.SubscriberListener() {
                    @Override
                    public void onSuccess(CwUserClient.CwResponse response) {
                        CwUserClient.OwnerG4LicenseQueryResponse g4License =   (CwUserClient.OwnerG4LicenseQueryResponse) response;

                        // Only a success string of "true" updates the flag, and the allow value
                        // comes from the first entry of the returned data.
                        if("true".equals(g4License.success)){
                            mobleLicense = g4License.data.get(0).getAllow();
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {

                    }
                });

            }

        }

        /**
         * Created by getAbility only when a request fails; it drives the 1500 ms retry.
         */
        private transient EffectInVisiableHandler mtimeHandler;

        private void queryNvrChannelListStatus(PanelDevice mpanelDevice, Device mDvm) {
            // Runs only for an NVR that is not a sub-device and whose allCaps contains
            // support_channellist.
            if(mDvm == null){
                return;
            }

            if(!mDvm.isNVR){
                return;
            }

            if(mDvm.isNVRSub){
                return;
            }

            if(!TextUtils.isEmpty(mDvm.allCaps)){
                if(mDvm.allCaps.contains("support_channellist")){
                    String getChannelList = mDvm.getChannelListJson();
                    String getConfigString = PrivateProtocolUtil.generateAJNormalConfigString(
                            mDvm.channelNumber,
                            "SYSTEM_CONTROL_MESSAGE",
                            1196,
                            getChannelList
                    );

                    // The stored channel-list text goes out as a system-control message with
                    // command code 1196, and the ChannelList in the reply then replaces both
                    // sub-device lists.
                    PrivateProtocolUtil2.p2PSendXml(
                            AppUtils.getApp(),
                            "",
                            mpanelDevice,//nvr的串口Id
                            getConfigString.getBytes(),
                            1196,
                            (bResult, object) -> {
                                if (bResult) {
                                    if (object != null) {
                                        Object ChannelList = JSONPath.eval(object,"$.ChannelList");
                                        if (ChannelList != null && !TextUtils.isEmpty(ChannelList.toString())) {
                                            Type channelListType = new TypeToken<List<NvrMainPropertyBean.DataDTO.ChannelListDTO.ValueDTO>>() {
                                            }.getType();

                                            // Gson maps the reply's ChannelList array onto the
                                            // same value type the NVR property bean uses.
                                            List<NvrMainPropertyBean.DataDTO.ChannelListDTO.ValueDTO> channellist_status = new Gson().fromJson(ChannelList.toString(), channelListType);

                                            // subDevicesList and mSubChannelList are rebuilt
                                            // from the reply.
                                            mDvm.subDevicesList = new LinkedList<>();
                                            mDvm.mSubChannelList = new LinkedList<>();
                                            StringBuilder sBuilder = new StringBuilder();//定义一个可变的字符串
                                            // Example: channel states 1, 0, 1 give channel_status
                                            // "101". The placeholders' channelNumber and the NVR's
                                            // ChannelNumber are the reply's 1-based number minus
                                            // one, so ChannelNumber ends as the last entry's
                                            // index; LT_SINGLE_NVR_CHN_CHANGE is posted once per
                                            // entry, not once per reply.
                                            for (NvrMainPropertyBean.DataDTO.ChannelListDTO.ValueDTO mValue : channellist_status) {
                                                Device dvm = DeviceManager.getInstance().findDeviceFromAliDeviceName(mValue.getProductKey(), mValue.getDeviceName());

                                                sBuilder.append(String.valueOf(mValue.getChannelState()));// 通道状态
                                                // Each placeholder takes the matched device's uid or
                                                // "" when no loaded device has that productKey and
                                                // deviceName, so unmatched channels still count
                                                // toward channel_num and channel_status.
                                                mDvm.ChannelNumber = mValue.getChannelNumber() - 1;

                                                Device oDev =  new Device();
                                                if (dvm == null) {
                                                    oDev.uid = "";
                                                }else{
                                                    oDev.uid =  dvm.uid;
                                                }
                                                oDev.channelNumber = mValue.getChannelNumber() - 1;
                                                oDev.username = mValue.getDeviceName();
                                                oDev.password = mValue.getProductKey();
                                                oDev.status = mValue.getChannelState();
                                                mDvm.subDevicesList.add(oDev);
                                                mDvm.mSubChannelList.add(oDev);
                                                mDvm.channel_num = channellist_status.size();
                                                if(mDvm.channel_num <= 0){
                                                    mDvm.channel_num = 1;
                                                }
                                                mDvm.isCapSet = true;
                                                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_SINGLE_NVR_CHN_CHANGE,mDvm.uid));

                                                if (dvm == null) {
                                                    Log.e(TAG, "Not find deviceName:" + mValue.getDeviceName());
                                                    continue;
                                                }
                                                if (dvm != null) {
                                                    // Matched devices are renamed to the NVR title plus
                                                    // the 1-based channel, e.g. "Garage[CH2]", and the
                                                    // server-info nickname follows; getAliDeviceList
                                                    // keeps only the sub-device whose nickname ends in
                                                    // [CH1].
                                                    String newSubNickName = String.format("%s[CH%s]", mDvm.titleName, mValue.getChannelNumber());
                                                    if (!TextUtils.isEmpty(newSubNickName) && !newSubNickName.equals(dvm.titleName)) {
                                                        dvm.titleName = newSubNickName;
                                                        dvm.thisDevServerInfo.setNickName(newSubNickName);
                                                    }
                                                }
                                            }
                                            mDvm.channel_status = sBuilder.toString();
                                            mDvm.setChannelList(mDvm.mSubChannelList);
                                        }
                                    }
                                }
                            }
                    );
                }
            }
        }

        /**
         * Message code 1 is the only one handled, and it reruns getAbility on the owning Device.
         */
        private class EffectInVisiableHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1){
                    getAbility();
                }
            }
        }

        public boolean isOnline() {
            return loginState == STATE_DEVICE_ONLINE;
        }

    }




    private DeviceManager() {
        try {
            // Chooses the folder for recordings when the singleton is built; the first storage
            // path where the record directory exists or can be created becomes
            // GlobalData.storage_dir0.
            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            List<String> allsdcard = SDCardUtils.getMountedSDCardPath();

            // The primary external storage path is put first when the mounted list lacks it, so it
            // is tried before any other card.
            if(allsdcard.contains(sdPath)==false)allsdcard.add(0,sdPath);

            for(String file : allsdcard)
            {
                if(FileUtils.createOrExistsDir(file+ P2PDefines.RECORD_DIR))
                {
                    GlobalData.storage_dir0 = file;
                    Log.i(TAG,"All files will store at "+file);
                    break;
                }else{
                    Log.i(TAG,"Create dir fail "+file+ P2PDefines.RECORD_DIR);
                }
            }
            // If no path accepted the record directory, the first path is used anyway; this
            // fallback is skipped when storage_dir0 already held a value before the scan.
            if(GlobalData.storage_dir0 == null)
            {
                if(allsdcard.size()>0)
                {
                    GlobalData.storage_dir0 = allsdcard.get(0);
                }
            }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
    }

    /**
     * Created when the class loads, so the storage scan in the constructor runs on first use of
     * DeviceManager, before init.
     */
    private static DeviceManager ourInstance = new DeviceManager();

    public static DeviceManager getInstance() {
        return ourInstance;
    }

    public int init(Application appCtx) {
        // gClientLT and initLtSDK run on every call, before the mIsInit guard, so each init
        // repeats the GlnkService setup; the guard keeps EventBus registration and DBService
        // creation to the first call, and EventBus throws if the same subscriber is registered
        // twice.
        gClientLT = GlnkService.getInstance();
        //极路通初始化
        initLtSDK();
        if(mIsInit) {
            Log.w("init", TAG + " init before.");
            return 0;
        }
        EventBus.getDefault().register(this);
        mAppContext = appCtx;
        Log.i("init", TAG + " init.");
        dbService = new DBService(mAppContext);
        mIsInit = true;
        return 0;
    }

    public void clear(){
        // Empties the five lists; the Device objects themselves, the static helper cache,
        // deviceHashMap and ltDevicesList are left as they are.
        this.allIpcDevices.clear();
        this.allDevices.clear();
        this.allMainDevices.clear();

        this.cloudList.clear();
        allMainDeviceUid.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg _msg) {
        // 私有协议交互结果
        if (_msg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            // Handles the reply to the ICCID query that parsePropretyObject sends through
            // LanSettingCtrl; other private-protocol results and other message types are ignored
            // here.
            EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) _msg._msg_body;
            // 网络状态查询结果
            if (result != null && result.cmd == PrivateProtocolUtil2.Define.CMD_GET_DEVICE_ICCID) {
                // The XML reply is parsed into NetSDK_MobileNetStatus; values are cached only when
                // both the device id in the result and the ICCID are non-empty, under the same
                // keys the property path writes.
                NetSDK_MobileNetStatus status = (NetSDK_MobileNetStatus) new NetSDK_MobileNetStatus().fromXML(result.response);

                if(!TextUtils.isEmpty(result.iotid) && !TextUtils.isEmpty(status.ICCID)) {
                    DevicePreferences.saveBoolean(P2PApplication.getInstance(),result.iotid, "support4G", true);
                    DevicePreferences.saveString(P2PApplication.getInstance(),result.iotid, "iccid_g4", status.ICCID);
                }
            }
        }
    }

    public Device findDeviceFromUid(String uid) {
        // Linear scan of allDevices under lt_locker, the lock that addDevice, removeDevice,
        // checkAndRemoveNonExist, addGid, delGid and initLtSDK also take; it returns the first
        // entry with an equal uid, or null, and a null argument matches nothing.
        synchronized (lt_locker) {
            for(Device deviceInfo : allDevices)
            {
                if(deviceInfo.uid.equals(uid))
                    return deviceInfo;
            }
        }

        return null;
    }

    public Device findDeviceFromAliDeviceName(String aliProductKey, String aliDeviceName) {
        // No lock here: allDevices is a CopyOnWriteArrayList, so the loop walks a snapshot. Only
        // devType 1 entries match, on productKey (held in password) and deviceName (held in
        // username).
        if(allDevices == null || allDevices.isEmpty()){
            return null;
        }

        for(Device deviceInfo : allDevices)
        {
            if (deviceInfo.devType == 1) {
                if (deviceInfo.password.equals(aliProductKey))//productKey
                {
                    if (deviceInfo.username.equals(aliDeviceName))//devicename
                    {
                        return deviceInfo;
                    }
                }
            }
        }

        return null;
    }

    public String getDeviceThumbName(String uid){
        // Example: a sub-device at position 2 in the subDevicesList of NVR "P" gives
        // "P.jpg_ch2.jpg"; any other known device gives "<uid>.jpg", an unknown uid gives "", and
        // a sub-device found under no NVR also gives "".
        Device device=findDeviceFromUid(uid);
       if (device==null)
           return "";
        String thumbName = "";
       if(device.isNVRSub){
           synchronized (lt_locker) {
               for(Device deviceInfo : allDevices)
               {
                   if(deviceInfo.isNVR){
                       int ch = 0;
                       for (Device dev:deviceInfo.subDevicesList){
                           if(dev.uid.equals(uid)){
                              // The break leaves only the inner loop, so the scan goes on through
                              // later NVRs, and a later match would overwrite the name.
                              thumbName = deviceInfo.uid+".jpg_ch"+ch+".jpg";
                              break;
                           }else{
                               ch++;
                           }
                       }
                   }
               }
           }
       }else{
           thumbName = uid+".jpg";
       }
       return thumbName;
    }

    /**
     * 局域网下查找设备
     * @param p2pCode UID需要包含该参数
     * @return
     */
    public Device findDeviceFromLanP2pCode(String p2pCode) {
        // Matches by substring: the code must contain the deviceName of a devType 1 entry or the
        // uid of a devType 2 entry, and the first such device in list order wins.
        synchronized (lt_locker) {
            for (Device deviceInfo : allDevices) {

                if (deviceInfo.devType == 1) {
                    if (p2pCode.contains(deviceInfo.username)) {
                        return deviceInfo;
                    }
                } else if (deviceInfo.devType == 2) {
                    if (p2pCode.contains(deviceInfo.uid)) {
                        return deviceInfo;
                    }
                }
            }
        }
        return null;
    }

    public int addGid(String id,int did) {
        synchronized (lt_locker) {
            // Registers the id with the GlnkService client, ignoring a null client or an empty id;
            // the return value is 0 either way.
            if(null!= gClientLT && !TextUtils.isEmpty(id)){
                gClientLT.addGid(id,did);
            }
        }
        return 0;
    }


    // 删除对应的GID
    public void delGid(String id) {
        synchronized (lt_locker) {
            if(null != gClientLT && !TextUtils.isEmpty(id)) {
                gClientLT.delGID(id);
            }
        }
    }

    public Device addDevice(String uid, String device_name
            , String username, String password
            , String devVersion, AliDeviceInfo thisServerInfo) {

        // Creates or refreshes a devType 1 device from its server record: names, sharing, online
        // state and group are copied from the record, and only a new device gets NVR and gun-ball
        // flags and is filed into the lists.
        int deviceStatus = thisServerInfo.getStatus();
        int device_state = deviceStatus;
        String titleName = "";
        String areaName = "";
        int nCommonlyUsed = 0;

        try
        {
            // Example: device_name "Cam-Hall" gives titleName "Cam-Hall", since only a trailing
            // '-' is stripped, and areaName "Hall"; an empty name gives a localized default when
            // GetPlang() is 1 and "DeviceName" otherwise.
            if(TextUtils.isEmpty(device_name)){
                if(ExtraFunc.GetPlang() == 1){
                    titleName = P2PApplication.getInstance().getString(R.string.unnamed_camera);
                }else{
                    titleName = "DeviceName";
                }
            }else{
                titleName = DeviceName.getTitleName(device_name);
            }

            areaName = DeviceName.getAreaName(device_name);
        }catch(Exception ex){
            ex.printStackTrace();
            // nCommonlyUsed stays 0 unless naming throws, in which case it becomes -1.
            nCommonlyUsed = -1;
        }
        // Keeps the global area index at zero or above and raises the frequently-used maximum when
        // nCommonlyUsed exceeds it.
        if(GlobalData.max_in_area_index<0)GlobalData.max_in_area_index=0;
        if(nCommonlyUsed > GlobalData.max_in_frequently_index) GlobalData.max_in_frequently_index = nCommonlyUsed;

        // An owned value of 0 marks the device as shared by another account, and such a device
        // gets no ownerAccount below.
        boolean   isShared = thisServerInfo.getOwned() == 0;
        int loginStateValue = thisServerInfo.isOnline() ? Device.STATE_DEVICE_ONLINE : Device.STATE_DEVICE_OFFLINE;
        // The online state is cached before the lookup, so it is stored for existing and new
        // devices alike.
        DevicePreferences.saveInt(P2PApplication.getInstance(),uid, "ONLINESTATUS", loginStateValue);

        Device device = this.findDeviceFromUid(uid);
        // An existing uid is updated in place and returned early: it is not added to any list
        // again, and isNVR, isNVRSub and isGunBall keep their earlier values; status is set here,
        // while the new-device path leaves it at its default of 1.
        if(device != null) {
            device.createHelper();
            Log.i(TAG, "Only update "+uid);
            device.titleName = titleName;
            device.areaName = areaName;
            device.commonlyUsed =nCommonlyUsed;
            device.inAreaIndex = 0;
            device.devTypeIndex = 0;
            device.devTypeName = devVersion;// product_key
            device.sharedByOther = isShared;
            device.username = username;// deviceName
            device.password = password;// productKey
            device.thisDevServerInfo = thisServerInfo;
            device.loginState = loginStateValue;
            device.devStatus = device_state;
            device.status = device_state;
            device.devType = 1;

            if (!device.sharedByOther) {
                device.ownerAccount = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance()).getOpenId;
            }

            if (LTUserClient.devGroupList != null && !LTUserClient.devGroupList.isEmpty()) {
                // The loop does not stop at a match, so when several groups have this
                // productKey@deviceName (compared ignoring case), the last one wins.
                for (int i = 0; i < LTUserClient.devGroupList.size(); i++) {
                    GetAccountDeviceListConfigsRsp.devGroup devGroup = LTUserClient.devGroupList.get(i);
                    if (devGroup != null
                            && !TextUtils.isEmpty(devGroup.getGroup())
                            && devGroup.getCloudID().equalsIgnoreCase(device.password + "@" + device.username)) {
                        device.groupTitle = devGroup.getGroup();
                    }
                }
            }
            return  device;
        }

        Device deviceInfo = new Device(uid);
        deviceInfo.createHelper();
        deviceInfo.titleName = titleName;
        deviceInfo.areaName = areaName;
        deviceInfo.commonlyUsed =nCommonlyUsed;
        deviceInfo.inAreaIndex = 0;
        deviceInfo.devTypeIndex = 0;
        deviceInfo.devTypeName = devVersion;// product_key
        deviceInfo.sharedByOther = isShared;
        deviceInfo.username = username;// deviceName
        deviceInfo.password = password;// productKey
        deviceInfo.thisDevServerInfo = thisServerInfo;
        deviceInfo.loginState = loginStateValue;
        deviceInfo.devStatus = device_state;

        deviceInfo.isNVRSub = thisServerInfo.isSubDevice();
        deviceInfo.devType = 1;

        if (!deviceInfo.sharedByOther) {
            deviceInfo.ownerAccount = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance()).getOpenId;
        }

        if (LTUserClient.devGroupList != null && !LTUserClient.devGroupList.isEmpty()) {
            for (int i = 0; i < LTUserClient.devGroupList.size(); i++) {
                GetAccountDeviceListConfigsRsp.devGroup devGroup = LTUserClient.devGroupList.get(i);
                if (devGroup != null
                        && !TextUtils.isEmpty(devGroup.getGroup())
                        && devGroup.getCloudID().equalsIgnoreCase(deviceInfo.password + "@" + deviceInfo.username)) {
                    deviceInfo.groupTitle = devGroup.getGroup();
                }
            }
        }

        if(!deviceInfo.isNVRSub) {
            // Four fixed product keys mark a device as an NVR sub-device even when the server
            // record does not.
            if(deviceInfo.password.equals("a1dg4gvAf6g") || deviceInfo.password.equals("a1hur7vhbfH") || deviceInfo.password.equals("a1aBl7D5zq9") || deviceInfo.password.equals("a1uiy15NsyD")) {
                deviceInfo.isNVRSub = true;
            }
        }

        // The GATEWAY node type makes a device an NVR; gun-ball is then decided among NVRs by a
        // fixed key list, and support4G among non-NVRs by another.
        deviceInfo.isNVR = thisServerInfo.getNodeType().equals("GATEWAY");
        //  是否是枪球设备
        if (deviceInfo.isNVR) {
            if (deviceInfo.password.equals("a1X9POVIhIX") || deviceInfo.password.equals("a1iHjoxkT1U") || deviceInfo.password.equals("a1eaJ9qDlN7") || deviceInfo.password.equals("a1KyBFG5RTO")) {
                deviceInfo.isGunBall = true;
            }
        }else{
            if (deviceInfo.password.equals("a1PrDco6TFi") || deviceInfo.password.equals("a1zwLXJK5uW") || deviceInfo.password.equals("a1eaJ9qDlN7") || deviceInfo.password.equals("a1iHjoxkT1U")) {
                deviceInfo.support4G = true;
            }
        }

        // The condition is false only for a device that is both NVR and gun-ball; a plain NVR is
        // asked too, but UpdateCloudInfo returns early for it while it still has no sub-devices.
        if(!deviceInfo.isNVR || !deviceInfo.isGunBall){
            deviceInfo.UpdateCloudInfo();
        }

        // Every new device goes into allDevices, non-sub devices into allMainDevices and
        // allMainDeviceUid, and plain IPCs and NVR gun-ball devices into allIpcDevices.
        synchronized (lt_locker) {
            allDevices.add(deviceInfo);
            if (deviceInfo.isNVRSub == false) {
                allMainDevices.add(deviceInfo);
                allMainDeviceUid.add(deviceInfo.password + "@" + deviceInfo.username);
            }

            if((!deviceInfo.isNVRSub && !deviceInfo.isNVR) || (deviceInfo.isNVR && deviceInfo.isGunBall)) {
                allIpcDevices.add(deviceInfo);
            }
        }
        return deviceInfo;
    }

    /**
     *添加设备 （LT）
     * @param dlistDTO
     * @return
     */
    public Device addLtDevice(LTLoginAndDeviceListModel.DlistDTO dlistDTO){
        // Creates or refreshes a devType 2 device from a list record; a null record gives null.
        if (null==dlistDTO){
            return null;
        }
        //设备名称
        String titleName= DeviceName.getTitleName( dlistDTO.getDevname());
        // 是否共享
        boolean sharedByOther = dlistDTO.getOwnerflag() == 0;
        //拥有者账号
          String  ownerAccount= PreferencesStore.getLoginbackInfo(P2PApplication.getInstance()).getOpenId;
        // An existing device is refreshed in place, its gid registered again and its NVR and
        // gun-ball flags recomputed from gidtype, then returned without touching the lists.
        Device device =findDeviceFromUid(dlistDTO.getDevno());
        if (null!=device){
            // addGid runs on refresh as well as on creation, so every list refresh registers the
            // device again with GlnkService.
            getInstance().addGid(dlistDTO.getDevno(),1);
            device.titleName=titleName;
            device.sharedByOther=sharedByOther;
            device.duser=dlistDTO.getDevuser();
            device.dpwd=dlistDTO.getDevpwd();
            device.devType = 2;
            device.did=dlistDTO.did;
            device.ownerflag=dlistDTO.ownerflag;
            device.gidtype = dlistDTO.gidtype;
            device.channelCounts = dlistDTO.chanums;
            //  是否为浪橙NVR设备
            device.isNVR =dlistDTO.getGidtype()==1;
            //  是否为枪球设备
            device.isGunBall = dlistDTO.getGidtype()==2;

            if ( LTUserClient.devGroupList != null && !LTUserClient.devGroupList.isEmpty()) {
                for (int i = 0; i < LTUserClient.devGroupList.size(); i++) {
                    GetAccountDeviceListConfigsRsp.devGroup devGroup = LTUserClient.devGroupList.get(i);
                    if (devGroup != null
                            && !TextUtils.isEmpty(devGroup.getGroup())
                            && devGroup.getCloudID().equalsIgnoreCase(dlistDTO.getDevno())) {
                        device.groupTitle=devGroup.getGroup();
                    }
                }
            }
            device.isNVRSub =false;
            device.storagerid=dlistDTO.getStoragerid();
            device.setDeviceModelDTO(dlistDTO);
            return device;
        }
        Device deviceInfo=new Device(dlistDTO.getDevno());
        // The LtGlobalData maps are filled by the GlnkService listener even before a Device
        // exists, so state, capabilities and offline time reported earlier are copied into the new
        // object here.
        Integer devOnlineStatus =  LtGlobalData.ltDeviceOnlineStatusHashMap.get(dlistDTO.getDevno());
        String capstr  = LtGlobalData.ltDeviceAbilityHashMap.get(dlistDTO.getDevno());
        if(!TextUtils.isEmpty(capstr)){
            deviceInfo.allCaps = capstr;
            deviceInfo.gunBallCaps = capstr;
        }

        String offlineTime = LtGlobalData.ltDeviceOfflineTimeHashMap.get(dlistDTO.getDevno());
        if (offlineTime!= null){
            deviceInfo.devOfflineTime = offlineTime;
        }

        //  是否在线
        if (devOnlineStatus != null) {
            deviceInfo.loginState = devOnlineStatus;
        }
        deviceInfo.did=dlistDTO.did;
        deviceInfo.ownerflag=dlistDTO.ownerflag;
        deviceInfo.channelCounts=dlistDTO.chanums;
        deviceInfo.titleName = titleName;
        // 是否共享
        deviceInfo.sharedByOther = sharedByOther;
        deviceInfo.duser = dlistDTO.getDevuser();
        deviceInfo.dpwd = dlistDTO.getDevpwd();
        deviceInfo.setDeviceModelDTO(dlistDTO);
        deviceInfo.storagerid=dlistDTO.getStoragerid();

        // 设备类型浪橙
        deviceInfo.devType = 2;
        // gidtype and isForward are copied only when GMlist is present, while isNVR and isGunBall
        // below read getGidtype() regardless; gidtype 1 means NVR and 2 means gun-ball.
        if (dlistDTO.getGMlist() != null){
            deviceInfo.gidtype =dlistDTO.gidtype;
            //  是否接通互转
            deviceInfo.isForward=dlistDTO.getGMlist().getIsForward();
        }
        //  是否为浪橙NVR设备
        deviceInfo.isNVR =dlistDTO.getGidtype()==1;
        //  是否为枪球设备
        deviceInfo.isGunBall =dlistDTO.getGidtype()==2;
        deviceInfo.isNVRSub = false ;
        // 分组
        if (null != LTUserClient.devGroupList && !LTUserClient.devGroupList.isEmpty()) {
            for (int i = 0; i < LTUserClient.devGroupList.size(); i++) {
                GetAccountDeviceListConfigsRsp.devGroup devGroup = LTUserClient.devGroupList.get(i);
                if (devGroup != null && !TextUtils.isEmpty(devGroup.getCloudID())
                        && devGroup.getCloudID().equalsIgnoreCase(dlistDTO.getDevno())
                ) {
                    deviceInfo.groupTitle = devGroup.getGroup();
                }
            }
        }

            // 不是NVR且不是枪球则更新云存储信息
            if(!deviceInfo.isNVR && !deviceInfo.isGunBall){
                deviceInfo.UpdateCloudInfo();
            }
            // Every non-NVR devType 2 device, gun-ball included, goes into allIpcDevices; the list
            // additions here are made without lt_locker.
            if (!deviceInfo.isNVR) {
                allIpcDevices.add(deviceInfo);
            }
        // All new devType 2 devices are main devices, since isNVRSub was forced to false above,
        // and allMainDeviceUid receives the plain device number.
        allDevices.add(deviceInfo);
        if (deviceInfo.isNVRSub ==false) {
            allMainDevices.add(deviceInfo);
            allMainDeviceUid.add(deviceInfo.uid);
        }
        // The gid is registered after the device is in the lists, so a status callback for it can
        // already find the device.
        getInstance().addGid(dlistDTO.getDevno(),1);
        return deviceInfo;
    }


    /**
     * 移除服务器设备列表中已不存在的设备
     *
     * @param srvList
     */
    public void checkAndRemoveNonExist(final List<AliDeviceInfo> srvList) {
        boolean findServerInfo = false;
        try {
            synchronized (lt_locker) {
                // The CopyOnWriteArrayList iterator walks a snapshot, so removing from the list
                // during the loop does not disturb it. A device whose uid matches no iotId is
                // dropped, except LT devices, which are kept. An empty srvList drops every Ali
                // device from allDevices. The main and IPC lists are left as they are.
                Iterator<Device> ite = allDevices.iterator();
                while (ite.hasNext()) {
                    Device dev = ite.next();

                    // The flag is reset for each device, so one match does not carry over to the
                    // next.
                    findServerInfo = false;
                    for (AliDeviceInfo server_dev : srvList) {
                        if (dev.uid.equals(server_dev.getIotId())) {
                            findServerInfo = true;
                            break;
                        }
                    }

                    if (findServerInfo == false && dev.devType != Device.DEVICE_TYPE_LANG_TAO) {
                        // CopyOnWriteArrayList 的迭代器不支持 remove，直接从列表中移除
                        allDevices.remove(dev);
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int removeDevice(String uid) {
        // Returns -1 for an unknown uid and 0 otherwise, even if a removal step threw and was only
        // logged.
        Device dev = findDeviceFromUid(uid);
        if(dev == null)return -1;

        synchronized (lt_locker) {
            try{
                // allMainDeviceUid keeps the entry.
                allDevices.remove(dev);
                allIpcDevices.remove(dev);
            }catch(Exception ex) {
                ex.printStackTrace();
            }

            try{
                if(allMainDevices.contains(dev)) {
                    allMainDevices.remove(dev);
                }
            }catch(Exception ex) {
                ex.printStackTrace();
            }
        }

        return 0;
    }

    public int setCapacity(String gid,String capacity){
        // Looks the device up by uid and parses the capacity text into it; -1 means no loaded
        // device has that uid.
        Device dev = findDeviceFromUid(gid);
        if(dev==null)return -1;
        return parseCapFuns(dev,capacity);
    }

    /**
     * 解析能力集的工作
     * @param dev
     * @param capacity
     * @return
     */
    public static int parseCapFuns(Device dev, String capacity) {
        // Null devices and empty text return 0 without changing anything, so the capacity row for
        // an empty string written by addCapFunsGunballNull has no effect on the device.
        if (dev == null || TextUtils.isEmpty(capacity)) {
            return 0;
        }

        //nvr
        if (dev.isNVR && !dev.isGunBall) {
            // Plain NVR branch: both sub-device lists are replaced by new placeholders, one per
            // channel entry, even when the entry matches no loaded device.
            dev.channel_status= "";
            //解析
            NVRPropertiesResp.NVRChannelList mResp = JSON.parseObject(capacity,NVRPropertiesResp.NVRChannelList.class);
                dev.subDevicesList = new LinkedList<>();
                dev.mSubChannelList = new LinkedList<>();

                if (mResp != null && mResp.value != null && mResp.value.size()>0) {
                    for (NVRPropertiesResp.NVRChannelList.NVRChannelListItem value : mResp.value) {
                        Device dvm = DeviceManager.getInstance().findDeviceFromAliDeviceName(value.ProductKey, value.DeviceName);
                        // Example: entries with states 1, 1, 0 leave channel_status "110" and
                        // channel_num 3, and ChannelNumber and nvrProtocol end with the values of
                        // the last entry.
                        dev.channel_status+=String.valueOf(value.ChannelState);// 通道状态

                        dev.ChannelNumber=value.ChannelNumber-1;
                        dev.nvrProtocol=value.Protocol;

                        // Placeholders carry the matched device's uid, or "" when no device
                        // matches, and the channel's 0-based number, deviceName and productKey.
                        Device oDev = new Device();
                        if (dvm == null) {
                            oDev.uid = "";
                        } else {
                            oDev.uid = dvm.uid;
                        }
                        oDev.channelNumber= value.ChannelNumber - 1;
                        oDev.username= value.DeviceName;
                        oDev.password= value.ProductKey;
                        oDev.status = value.ChannelState;
                        dev.subDevicesList.add(oDev);
                        dev.mSubChannelList.add(oDev);
                        dev.channel_num=mResp.value.size();
                        if(dev.channel_num <= 0){
                            dev.channel_num = 1;
                        }
                        dev.isCapSet = true;
                        dev.capFuncs =capacity;
                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_SINGLE_NVR_CHN_CHANGE,dev.uid));
                        if (dvm == null) {
                            Log.e(TAG, "Not find deviceName:" + value.DeviceName);
                            continue;
                        }
                        if (dvm != null){
                            String newSubNickName = String.format("%s[CH%s]", dev.titleName, value.ChannelNumber);
                            if (!TextUtils.isEmpty(newSubNickName) &&
                                    !newSubNickName.equals(dvm.titleName)){

                                dvm.titleName = newSubNickName;
                                dvm.thisDevServerInfo.setNickName(newSubNickName);

                            }
                        }
                    }
                }
                // The channel-list text is stored before the status query because
                // queryNvrChannelListStatus reads it back through getChannelListJson to build its
                // request.
                dev.setChannelList(dev.mSubChannelList);
                dev.setChannelListJson(capacity);
            // Runs after the local rebuild, and its reply replaces both lists again, this time
            // with the state the NVR itself reports.
            dev.queryNvrChannelListStatus(new PanelDevice(dev.uid), dev);// 获取 NVR 子设备在线状态（负责刷新 NVR 子设备名称里的在线状态）

        } else if (dev.isNVR && dev.isGunBall) {

            // Gun-ball branch: subList keeps the raw text, and only entries that match a loaded
            // device become sub-devices.
            GunBallPropertiesResp.GunBallChannelList mResp = JSON.parseObject(capacity,GunBallPropertiesResp.GunBallChannelList.class);

            dev.channel_status="";
            dev.subDevicesList = new LinkedList<>();
            dev.subList = capacity;
            if (mResp!= null && mResp.value != null && mResp.value.size() != 0){
                for (GunBallPropertiesResp.GunBallChannelList.GunBallChannelListItem value : mResp.value) {

                    Device dvm = DeviceManager.getInstance().findDeviceFromAliDeviceName(value.ProductKey, value.DeviceName);

                    // Unmatched entries are skipped entirely, so they add no digit to
                    // channel_status either.
                    if (dvm == null) {
                        continue;
                    }

                    try{
                        String newSubNickName;

                        // Channel 1 is named with the tracking-shot string and any other channel
                        // with the wide-angle string, each formatted with the parent title, in
                        // Chinese when GetPlang() is 1 and in English otherwise.
                        if (value.ChannelNumber == 1){
                            if(ExtraFunc.GetPlang() == 1){
                                newSubNickName = String.format(P2PApplication.getInstance().getResources().getString(R.string.tracking_shot), dev.titleName,"");
                            }else{
                                newSubNickName = String.format(P2PApplication.getInstance().getResources().getString(R.string.tracking_shot_en), dev.titleName,"");
                            }
                        }else{
                            if(ExtraFunc.GetPlang() == 1){
                                newSubNickName = String.format(P2PApplication.getInstance().getResources().getString(R.string.wide_angle_lens), dev.titleName,"");
                            }else{
                                newSubNickName = String.format(P2PApplication.getInstance().getResources().getString(R.string.wide_angle_lens_en), dev.titleName,"");
                            }
                        }

                        if(!newSubNickName.equals(dvm.titleName)){
                            dvm.titleName = newSubNickName;
                            dvm.thisDevServerInfo.setNickName(newSubNickName);
                        }
                        // The rename request is sent for every matched entry, even when the name
                        // was already equal; a failure is only logged, and the local name stays
                        // changed.
                        CwUserClient.getInstance().ChangeDeviceNickNameAddDev(dvm.uid, newSubNickName, new CwUserClient.SubscriberListener() {
                            @Override
                            public void onSuccess(CwUserClient.CwResponse cwResponse) {

                            }

                            @Override
                            public void onFail(int whoId, String msg) {
                                Log.e(TAG, "ChangeDeviceNickName onFail:" + whoId);
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    dev.channel_status+=String.valueOf(value.ChannelState);// 通道状态

                    Device oDev = new Device();
                    oDev.uid = dvm.uid;
                    oDev.username= value.DeviceName;
                    oDev.password= value.ProductKey;
                    oDev.status = value.ChannelState;
                    dev.subDevicesList.add(oDev);
                }

            }else{

                // Without channel entries, two placeholders are made with usernames <username>001
                // and <username>002; a loaded device with that exact username lends its productKey
                // and uid, otherwise the placeholder keeps the NVR's own uid. The NVR's own
                // titleName is reset to the default on each pass.
                for (int index = 0; index < 2; index++) {
                    if (ExtraFunc.GetPlang() == 1) {
                        dev.titleName = P2PApplication.getInstance().getResources().getString(R.string.camera1);
                    } else {
                        dev.titleName = "DeviceName";
                    }
                    Device oDev = new Device();
                    oDev.uid = dev.uid;
                    oDev.username= dev.username+"00"+(index+1);
                    for (DeviceManager.Device device : DeviceManager.getInstance().allDevices) {
                        if (device!=null && !TextUtils.isEmpty(device.username)) {
                            if (device.username.equals(oDev.username)) {

                                oDev.password = device.password;
                                oDev.uid = device.uid;
                            }
                        }
                    }
                    oDev.status= dev.devStatus;
                    dev.subDevicesList.add(oDev);
                }
            }



            // The gun-ball branch always ends with two channels, whatever the text held.
            dev.channelCounts=2;
            if(dev.channelCounts <= 0){
                dev.channelCounts = 1;
            }
            dev.isCapSet = true;
            dev.capFuncs =capacity;
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_SINGLE_NVR_CHN_CHANGE,dev.uid));
        }else{
            // Any other device just keeps the text and is marked as having capabilities.
            dev.isCapSet = true;
            dev.capFuncs =capacity;
        }
        return 0;
    }


    /**
     * For non-gun-ball devices the text is skipped when it equals allCaps on a device already
     * marked isCapSet, or when it is empty; gun-ball text is always parsed and stored, even when
     * empty.
     */
    public static int addCapFuns(Device dev, String capacity) {
        //IPC
        if (!dev.isGunBall)
            if(dev.isCapSet) {
                //能力集一样 不更新
                if (capacity.equals(dev.allCaps)) {
                    return  0;
                }
            }
        if (!dev.isGunBall) {
            if (capacity.equals("")) {
                //能力集为空 不更新
                return 0;
            }
        }

        // The text is written to the capacity table under the device uid, where loadAbilityFromDB
        // finds it again on a later start.
        parseCapFuns(dev,capacity);
        DBService dbService = new DBService(P2PApplication.getInstance());
        dbService.insertCapacity(dev.uid,capacity);
        dbService.close();
        return 0;
    }

    /**
     * 枪球设备属性中能力集为空时的处理
     * @param dev
     * @param capacity
     * @return
     */
    public static int addCapFunsGunballNull(Device dev, String capacity){

        // Skips every check in addCapFuns; with the empty string its caller passes, parseCapFuns
        // does nothing, and only the database row is written.
        parseCapFuns(dev,capacity);
        DBService dbService = new DBService(P2PApplication.getInstance());
        dbService.insertCapacity(dev.uid,capacity);
        dbService.close();
        return 0;
    }

    /**
     * 解析浪橙的子通道属性
     * @param dev
     * @param capacity
     * @return
     */
    public static int parseLtNvrProperty(Device dev, String capacity) {
        // Builds devType 2 channel objects: each copies the parent's uid, title, login pair and
        // time zone, with a 0-based channelNumber, so channel 1 becomes 0, and is flagged as both
        // NVR and NVR sub-device.
        try {
            //解析
            ParseChannelListRsp mParseChannelListRsp =  JSON.parseObject(capacity, ParseChannelListRsp.class);

            dev.subDevicesList = new LinkedList<>();
            dev.channel_status="";

            for (ParseChannelListRsp.ChannelListDTO channelListDTO : mParseChannelListRsp.getChannelList()) {
                Integer channelNumber = channelListDTO.getChannelNumber();
                Integer channelState = channelListDTO.getChannelState();
                String protocol = channelListDTO.getProtocol();
                dev.channel_status+=String.valueOf(channelState);// 通道状态

                Device sub  = new Device();
                // Channel objects share the parent's uid, so findDeviceFromUid still returns the
                // parent, and createHelper on a channel would reuse the parent's cached helper.
                sub.uid = dev.uid;
                sub.titleName = dev.titleName;
                sub.channelNumber=channelNumber - 1;
                sub.status=channelState;
                sub.protocol=protocol;
                sub.duser=dev.duser;
                sub.dpwd=dev.dpwd;
                sub.timeZone=dev.timeZone;
                sub.devType=2;
                sub.channelCounts=mParseChannelListRsp.getChannelList().size();
                sub.isNVRSub=true;
                sub.isNVR=true;
                dev.subDevicesList.add(sub);
            }

            // channel_num takes the raw entry count here, with no raise to 1 as in parseCapFuns,
            // and subList is kept only for gun-ball devices.
            dev.channel_num = mParseChannelListRsp.getChannelList().size();
            if (dev.isGunBall) {
                dev.subList = capacity;
            }

            // A successful parse is reported as a successful device-list fetch, which lets list
            // screens refresh; a JSONException skips the post.
            EventMsg.SuccessOrNot successOrNot = new EventMsg.SuccessOrNot();
            successOrNot.result=true;
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.NET_GET_DEV_LIST_RESULT,successOrNot));


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public void loadAbilityFromDB(){
        // Replays the stored capacity rows into the loaded devices; rows whose uid matches no
        // loaded device return -1 from setCapacity and are ignored, so this only has an effect
        // after the devices have been added.
        long start = System.currentTimeMillis();
        DBService dbService = new DBService(P2PApplication.getInstance());
        ArrayList<HashMap<String,Object>> result = new ArrayList<>();
        dbService.queryCapacity(result, "select * from lt_device_capacity", null);
        for (int i=0;i<result.size();i++) {
            String uid = result.get(i).get("_gid").toString();
            String capacity = result.get(i).get("_capacity").toString();
            // Each row goes through setCapacity and parseCapFuns, which skips addCapFuns and its
            // equality check, so nothing is written back to the table.
            getInstance().setCapacity(uid, capacity);
        }
        dbService.close();
        long end = System.currentTimeMillis();
        long consuming = end - start;
        loadDb++;
        Log.d(TAG, "loadAbilityFromDB: ====>"+loadDb+",thread:"+Thread.currentThread().getName() + ",耗时："+consuming);
    }

    /**
     * Counts loadAbilityFromDB calls for the timing log only.
     */
    static int loadDb = 0;

    /** Asks the cloud-storage state of every main device again. */
    public void refreshCloudInfo() {
        for (Device dev : allMainDevices) {
            dev.UpdateCloudInfo();
        }
    }

    public int getAliDeviceCount() {
        // Counts everything in allDevices: both device types and NVR sub-devices alike.
        return allDevices.size();
    }

    public List<AliDeviceInfo>getAliDeviceList() {

        List<AliDeviceInfo> srvDeviceList = new LinkedList<AliDeviceInfo>();
        for(Device deviceInfo : allDevices) {

            // NVRs and devices without server info are left out. Of an NVR's sub-devices only the
            // one named "...[CH1]" is kept, so each NVR shows up once.
            if (deviceInfo.isNVR || deviceInfo.thisDevServerInfo == null) {
                continue;
            }

            if (deviceInfo.isNVRSub) {
                if (TextUtils.isEmpty(deviceInfo.thisDevServerInfo.getNickName())) {
                    continue;
                }

                if (!deviceInfo.thisDevServerInfo.getNickName().endsWith("[CH1]")) {
                    continue;
                }

            }

            srvDeviceList.add(deviceInfo.thisDevServerInfo);
        }

        // Sorted by nickname with String.compareTo, so the order is case-sensitive and uppercase
        // letters come before lowercase ones.
        Collections.sort(srvDeviceList, new Comparator<AliDeviceInfo>() {
            @Override
            public int compare(AliDeviceInfo o1, AliDeviceInfo o2) {
                try {

                    // Empty nicknames sort last and count as equal to each other.
                    if (TextUtils.isEmpty(o1.getNickName())) {
                        return TextUtils.isEmpty(o2.getNickName()) ? 0 : 1;
                    }
                    if (TextUtils.isEmpty(o2.getNickName())) {
                        return -1;
                    }

                    return o1.getNickName().compareTo(o2.getNickName());

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                return 0;
            }
        });

        return srvDeviceList;
    }

    public AliDeviceInfo findAliDeviceInfo(String iotId)
    {
        // Returns the server info of the first device whose iotId equals the argument; devices
        // without server info, such as devType 2 entries, are skipped.
        for(Device deviceInfo : getInstance().allDevices)
        {
            if(deviceInfo.thisDevServerInfo != null && deviceInfo.thisDevServerInfo.getIotId().equals(iotId))
                return deviceInfo.thisDevServerInfo;
        }

        return null;
    }


    /**
     * Receives GlnkService callbacks for devType 2 devices; state, capabilities and offline times
     * are kept in the LtGlobalData maps first, so that addLtDevice can copy them into devices
     * added later.
     */
    public GlnkServiceListener mGlnkServiceListener = new GlnkServiceListener() {
        @Override
        public void onChanged(String gid, int onlineState) {
            super.onChanged(gid, onlineState);
            Log.e("initLtSdk","gid = "+gid +" ,status = "+onlineState);
            // State -1 is ignored: no map, device or event is updated.
            if (onlineState == -1) {
                return;
            }
            int loginState = Device.STATE_DEVICE_INIT;
            switch (onlineState){
                case 1:
                case 3:
                    loginState=Device.STATE_DEVICE_ONLINE;
                    Log.i("initLtSdk","内网设备");
                    break;
                case 2:
                    loginState=Device.STATE_DEVICE_ONLINE;
                    Log.i("initLtSdk","外网设备");
                    break;
                case -2:
                    loginState=Device.STATE_DEVICE_OFFLINE;
                    // An offline report also asks for extended info, whose answer arrives in
                    // gooDevExtInfoCb with the offline time.
                    GlnkService.getInstance().getDevExtInfo(gid);
                    Log.i("initLtSdk","设备离线");
                    break;
                default:
                    loginState=Device.STATE_DEVICE_INIT;
                    break;
            }
            // The mapped state is cached even when no device with this gid is loaded yet.
            LtGlobalData.ltDeviceOnlineStatusHashMap.put(gid,loginState);

            DeviceManager.Device mdevice =   DeviceManager.getInstance().findDeviceFromUid(gid);
            if (null != mdevice){
                mdevice.loginState = loginState;// 极路通设备状态
            }

            // Both events are posted for every state other than -1; MSG_CODE_REFRESH_LOCAL_DATA
            // asks the UI to refresh its local device data.
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.MSG_CODE_REFRESH_LOCAL_DATA,null));

            // BindDevState carries the raw SDK code, not the mapped loginState, so receivers see
            // values such as 1, 2, 3 or -2.
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.BIND_DEV_STATUS, new BindDevState(gid, onlineState)));
        }

        @Override
        public void onCloudAuthResult(int result, String gidList) {
            super.onCloudAuthResult(result, gidList);
            Log.e("LTProject","nResult = "+result +" ,sGidList = "+gidList);
        }

        @Override
        public void onSdkKeyAuthResult(int result, String preGidList) {
            super.onSdkKeyAuthResult(result, preGidList);
            Log.e("LTProject","nResult = "+result +" ,sPreGidList = "+preGidList);
        }

        @Override
        public void onDevLbsSvrTimeStamp(int nTs, String gid) {
            super.onDevLbsSvrTimeStamp(nTs, gid);
            Log.e("LTProject","nTs = "+nTs +" ,sGid = "+gid);
        }

        @Override
        /*
         *  返回设备能力
         *  @param sGid          设备的序列号gid
         *  @param sAbilityJson  设备的能力集json串
         */
        protected void onDevAbilityCallBack(String gid, String devFuncList) {
            // The capability text is cached and, for a loaded device, copied to both allCaps and
            // gunBallCaps; NVR text is not written to DevicePreferences.
            LtGlobalData.ltDeviceAbilityHashMap.put(gid, devFuncList);

            Device mDevice =   DeviceManager.getInstance().findDeviceFromUid(gid);
            if (null != mDevice){

                mDevice.allCaps = devFuncList;
                mDevice.gunBallCaps = devFuncList;

                if (mDevice.isGunBall) {
                    DevicePreferences.saveString(P2PApplication.getInstance(), gid, "GunBallAllCaps", devFuncList);
                } else {
                    if (!mDevice.isNVR)
                        DevicePreferences.saveString(P2PApplication.getInstance(), gid, "IpcAllCaps", devFuncList);
                }

                // NVRs get these three support flags switched on without reading the text.
                if(mDevice.isNVR){
                    mDevice.ipcOnlineUpdateSupport = true;
                    mDevice.alarmPushSettingSupport = true;
                    mDevice.nvrRebootSupport = true;
                }

                //Device对象中的4G支持字段
                if (!mDevice.isNVR){
                    // Non-NVR devices take support4G from the mobile_net token alone, which can
                    // clear a value set earlier from the product-key list.
                    mDevice.support4G = devFuncList.contains("mobile_net");
                }
            }
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.MSG_CODE_REFRESH_LOCAL_DATA,null));
        }

        @Override
        /*
         * 返回安防服务器推送消息
         * @param sGid   安防设备的序列号gid
         * @param sAlarm 安防推送的消息，json串形式
         */
        protected void onGooSvrAlarmPushCallBack(String gid, String alarm) {
            super.onGooSvrAlarmPushCallBack(gid, alarm);
            Log.e("LTProject","onGooSvrAlarmPushCallBack gid = "+gid +" ,sAlarm = "+alarm);
        }

        @Override
        /*
          * 返回绑定结果
          * @param sGid           设备的序列号gid
          * @param sAreaNodeName  设备所属节点名
          * @param sMainAccount 设备的绑定主帐号ID
          */
        protected void onDevBindSateCallBack(String gid, String areaNodeName, String mainAccount) {
            super.onDevBindSateCallBack(gid, areaNodeName, mainAccount);
            Log.e("LTProject","onGooSvrAlarmPushCallBack gid = "+gid +" ,sAreaNodeName = "+areaNodeName+";sMainAccount="+mainAccount);
        }

        @Override
        /**
         * 服务器返回透传消息
         */
        protected void onGooSvrTransMsgRsp(byte[] gid, int nTlvCode, int nGooResult, int nDevResult, byte[] tlvData, int nTlvDataLen) {
            super.onGooSvrTransMsgRsp(gid, nTlvCode, nGooResult, nDevResult, tlvData, nTlvDataLen);
            Log.e("LTProject","onGooSvrTransMsgRsp gid = "+new String(gid));
        }

        @Override
        /*
         * 服务器返回告警，转发为广播
         */
        protected void onGooSvrDDStateTips(String sGid, int nValue, int nAlarmType, int nVirNo, String sAlarmtm, String sImgFullName) {
            super.onGooSvrDDStateTips(sGid, nValue, nAlarmType, nVirNo, sAlarmtm, sImgFullName);
            // Every alarm is sent out as a local broadcast with the gid, channel, alarm time and
            // image path.
            Intent intent = new Intent();
            intent.setAction("com.example.corn.player");
            intent.putExtra("sGid", sGid);
            intent.putExtra("nVirNo", nVirNo);
            intent.putExtra("sAlarmTime", sAlarmtm);
            intent.putExtra("sImgPath", sImgFullName);
            P2PApplication.getInstance().sendBroadcast(intent);
            // Besides the broadcast, alarm type 33 posts LT_ADD_DEVICE and sends one push-setting
            // entry for this gid with channel 0 and switchState 0; the result callback ignores the
            // outcome.
            if (nAlarmType == 33) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_ADD_DEVICE,""));
                // 关闭极路通云端推送
                List<LTPushRequestModel.DevListDTO> dev_list = new ArrayList<>();
                LTPushRequestModel.DevListDTO dto = new LTPushRequestModel.DevListDTO();
                dto.setGid(sGid);
                dto.setChannelNo(0);
                dto.setAlarmType(0);
                dto.setPushMode(1);
                dto.setSwitchState(0);
                dto.setCompanyId("YOUR_LT_COMPANY_ID");
                dev_list.add(dto);
                CwUserClient.getInstance().ltPush(3, dev_list, new CwUserClient.ltPushCallBack() {
                    @Override
                    public void pushCallback(boolean result, int code) {
                    }
                });

            }
        }

        @Override
        /**
         *  返回设备扩展信息（离线时间）
         */
        protected  void  gooDevExtInfoCb(java.lang.String  gid, int nOfflineSvrTs){
            super.gooDevExtInfoCb(gid,nOfflineSvrTs);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The SDK gives seconds. Multiplying by the long 1000L avoids int overflow, since an
            // int would overflow for any nOfflineSvrTs above 2147483. The date is formatted in the phone's
            // default time zone.
            String date = sdf.format(new Date(nOfflineSvrTs * 1000L)); // *1000 是因为那边返回的是秒
            LtGlobalData.ltDeviceOfflineTimeHashMap.put(gid, date);

            DeviceManager.Device device =   DeviceManager.getInstance().findDeviceFromUid(gid);
            if (null != device){
                device.devOfflineTime = date;
            }
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.MSG_CODE_REFRESH_LOCAL_DATA,null));
        }
    };

    /**
     * Payload of BIND_DEV_STATUS events, pairing a gid with the raw state code from onChanged.
     */
    public static class BindDevState {
        public String gid;
        public int state;
        protected BindDevState(String gid, int state) {
            this.gid = gid;
            this.state = state;
        }
    }

 // 初始化
    public int initLtSDK(){
        // Runs under lt_locker, the same lock that addGid and delGid take, so gid calls wait while
        // the client is being configured.
        synchronized (DeviceManager.getInstance().lt_locker) {
            //这里要记得填自己的key
            String SdkKey = "YOUR_GLNK_SDK_KEY";
            String openID = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance()).getOpenId;
            VersionManager.getInstance().setContext(P2PApplication.getInstance());
            GlnkService.supported();
            gClientLT.init(P2PApplication.getInstance());
            gClientLT.setLogSwitch(1);
            // The listener, key, account and area node are all set before start(), so what the
            // client does after starting goes through mGlnkServiceListener with this account.
            gClientLT.setGlnkServiceListener(mGlnkServiceListener);
            gClientLT.setSDKKey(SdkKey);
            gClientLT.setAccountInfo(openID);
            gClientLT.setAreaNodeName(PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getNodeName);
            // start() runs on every initLtSDK call, and init calls initLtSDK each time it is
            // called.
            gClientLT.start();
            Log.w("initLtSdk", "GlnkClient init success");
        }
        return 0;
    }
}
