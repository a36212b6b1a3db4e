/*
 * Process-wide singleton front for a native connection service. A static block loads the native
 * libraries, and supported() reports whether all of them loaded. Callers use getInstance, then
 * init(Context), which starts network-change monitoring and native init, then start, which passes
 * a daylight-saving flag before the native start. After that they use the device calls. Native
 * events reach two static callbacks through a weak reference. These post them to an EventHandler,
 * which parses JSON events by their "name" field or unpacks a Bundle and calls the
 * GlnkServiceListener. release stops monitoring, releases the native side and clears the
 * singleton.
 */
package glnk.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import glnk.util.LogMgr;
import glnk.util.NetWorkChange;
import glnk.util.NetWorkChangeListener;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class GlnkService {

    public static final int CLOUD_JALDEZO_GEN = 0;                        //0-首版线上云（老版本）
    public static final int CLOUD_JALDEZO_VIP_CN = 1;                 //1-新版线上云-cn
    public static final int CLOUD_JALDEZO_VIP_US = 2;                 //2-新版线上云-us
    public static final int CLOUD_JALDEZO_VIP_CN_ADMIN = 3;   //3-新版线上云-cn（管理员版本）
    public static final int CLOUD_JALDEZO_VIP_US_ADMIN = 4;    //4-新版线上云-us（管理员版本）
    public static final int CLOUD_JALDEZO_VIP_EU = 5;                    //5-新版线上云-eu
    public static final int CLOUD_JALDEZO_VIP_EU_ADMIN = 6;        //6-新版线上云-eu（管理员版本）
    public static final int CLOUD_JALDEZO_VIP_SG = 7;                    //7-新版线上云-sg
    public static final int CLOUD_JALDEZO_VIP_SG_ADMIN = 8;        //8-新版线上云-sg（管理员版本）

    public static final int CLOUD_JALDEZO_VIP_TEST = 9;                //9-测试环境
    public static final int CLOUD_JALDEZO_VIP_TEST_ADMIN = 10;        //10-测试环境（管理员版本）

    public static final int CLI_HUACHUANG_LBS = 1;            //支持图片云升级参数
    public static final int CLI_JALDEZO_4_CONTINENTS = 2;    //客户版本（四大洲选择云）

    private static String TAG = "GlnkService-java";
    private EventHandler mEventHandler = null;
    private GlnkServiceListener mGlnkServiceListener = null;
    private static GlnkService instance = null;
    private long mNativeContext = 0L;
    private Context mContext = null;
    /**
     * Boolean wrappers holding the lifecycle state: init must succeed once before start, and
     * release resets only mbIsStart.
     */
    private Boolean mbIsInit = false;
    private Boolean mbIsStart = false;
    private NetWorkChange mNetWorkChange = null;
    /**
     * Last account passed to native code; setAccountInfo compares against it to skip repeats, and
     * it starts as "".
     */
    private String msAccount = "";

    /**
     * Set to false when any library fails to load; supported() reports it.
     */
    private static boolean mbSpported = true;
    /**
     * Zero-length array used only as a lock object, for the singleton field and the listener
     * field.
     */
    private static byte[] slock = new byte[0];

    static {
        try {

            // All loads share one try block, so a failure skips every library after the failing
            // one.
            System.loadLibrary("glnkav");
            System.loadLibrary("avcodec");
            System.loadLibrary("avfilter");
            System.loadLibrary("avformat");
            System.loadLibrary("avutil");
            System.loadLibrary("swresample");
            System.loadLibrary("swscale");
            System.loadLibrary("avdevice");
            System.loadLibrary("postproc");
            System.loadLibrary("anativehelper");
            LogMgr.printf_E(TAG, "find lib success");

        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            LogMgr.printf_E(TAG, "UnsatisfiedLinkError");
            mbSpported = false;
        }
    }

    /**
     * Private so that instances come only from getInstance; the looper choice decides which thread
     * runs listener calls.
     */
    private GlnkService() {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        mbIsInit = false;
        // Native code gets a weak reference, which postEventFromNative and onGooSvrTransMsgRsp
        // dereference and check for null.
        native_setup(new WeakReference<GlnkService>(this));

    }

    public static boolean supported() { //native库是否加载成功
        return mbSpported;
    }
    /**
     * The object is created on the first call under slock, and the same object is returned until
     * release clears the field.
     */
    public static GlnkService getInstance() {
        synchronized (slock) {
            if (instance == null) {
                instance = new GlnkService();
            }
        }
        return instance;
    }
    /**
     * A second call returns 1 and changes nothing. NetWorkChange is created only once, and its
     * listener forwards changes to native code. Otherwise the result is native_init's.
     */
    public int init(Context context) {
        if (mbIsInit) {
            LogMgr.printf_E(TAG, "is init ,do not init again");
            return 1;
        }
        if (null == mNetWorkChange) {
            mNetWorkChange = new NetWorkChange(context);
            mNetWorkChange.setNetWorkChangeListener(mNetWorkChangeLitener);
            mNetWorkChange.init();
        }
        mbIsInit = true;
        mContext = context;
        return native_init(context);
    }

    /**
     * Returns 1 if init has not run or start already ran. The flag is set before the native calls.
     */
    public int start() {
        if (!mbIsInit) {
            LogMgr.printf_E(TAG, "is no init ,please init first");
            return 1;
        }
        if (mbIsStart) {
            LogMgr.printf_E(TAG, "is start ,do not start again");
            return 1;
        }
        mbIsStart = true;
        // The flag is checked for the current moment in the default time zone: for example, a zone
        // in its summer daylight-saving period sends 1, and otherwise 0 is sent.
        if (TimeZone.getDefault().inDaylightTime(new Date(System.currentTimeMillis()))) {

            native_set_daylight_saving_time(1);
            LogMgr.printf_E(TAG, "in Daylight saving time");
        } else {
            native_set_daylight_saving_time(0);
            LogMgr.printf_E(TAG, "not in Daylight saving time");

        }
        return native_start();
    }

    /**
     * The listener is detached after NetWorkChange is released. Because the singleton field is
     * cleared, the next getInstance builds a new object whose flags start false.
     */
    public void release() {
        mbIsStart = false;
        if (mNetWorkChange != null) {
            mNetWorkChange.release();
            mNetWorkChange.setNetWorkChangeListener(null);
            mNetWorkChange = null;
        }

        native_release();
        synchronized (slock) {
            if (instance == null) {
                return;
            }

            instance = null;

        }
    }

    public void addGid(String strsGid, int nTcpDataMode) {
        native_addGID(strsGid, nTcpDataMode);
    }

    public int delGID(String strsGid) {
        return native_delGID(strsGid);
    }

    public String getGlnkBuildDate() {
        return native_getGlnkBuildDate();
    }

    public void setAccountInfo(String account) {
        // Both null and equal strings count as the same. For example, with the initial "",
        // setAccountInfo("") returns without calling native code, and so does a second call with
        // "a" after "a".
        if (msAccount == account || (msAccount != null && msAccount.equals(account))) {
            Log.e(TAG, "account info is same,do not set again");
            return;
        }
        msAccount = account;
        native_setAccountInfo(account);
    }

    public void setSDKKey(String sdkKey) {
        native_setSDKKey(sdkKey);
    }

    public void setLogSwitch(int nSwitch) {
        // The same switch value is sent to log index 0 and index 1.
        native_setLogSwitch(0, nSwitch);
        native_setLogSwitch(1, nSwitch);
    }

    public int resetCloudAuth() {
        // Returns 0 whatever the native reset does, since that call returns nothing.
        native_resetCloudAuth();
        return 0;
    }

    public int setLanConnType(int nConnType) {
        return native_setLanConnType(nConnType);
    }
    public String getSvrConnInfo(String deviceID) {
        return native_getSvrConnInfo(deviceID);
    }
    public String getDevConnProcess(String deviceID) {
        return native_getDevConnProcess(deviceID);
    }
    public void setOnlyLan(int nLanOnly) {
        native_setOnlyLan(nLanOnly);
    }

    public void networkChange() {
        native_networkChange();
    }
    public int getStateByDevId(String sDeviceId) {
        return native_getStateByDevId(sDeviceId);
    }
    public int sendMsgToDevByGoosvrOfReboot(String deviceId, String sysParam, String type) {
        return native_sendMsgToDevByGoosvrOfReboot(deviceId, sysParam, type);
    }
    public int setDevTimeZone(String deviceId, int timeZone) {
        return native_setDevTimeZone(deviceId, timeZone);
    }
    public int setLibPlatForm(int nPlatform) {
        return native_setLibPlatForm(nPlatform);
    }
    public int getDevExtInfo(String deviceId) {
        return native_getDevExtInfo(deviceId);
    }

    public void setAreaNodeName(String areaNodeName) {
        native_setAreaNodeName(areaNodeName);
    }


    private static void postEventFromNative(Object weakThiz, Object bdjson) {
        GlnkService instance = (GlnkService) ((WeakReference) weakThiz).get();
        if (instance == null) {
            return;
        }
        if (null != instance.mEventHandler) {
            // The event object travels as msg.obj with the COMMON code, and the handler casts it
            // to String.
            Message m = instance.mEventHandler.obtainMessage(GLNKSERVER_HAND_MSG_COMMON, 0, 0, bdjson);
            instance.mEventHandler.sendMessage(m);
        }
    }

    private static void onGooSvrTransMsgRsp(Object clientRef,byte[] gid,int nTlvCode,int nGooResult,int nDevResult,byte[] tlvData,int nTlvDataLen){

        GlnkService glnkService=(GlnkService)((WeakReference) clientRef).get();
        if(glnkService==null)
        {
            return ;
        }
        Message m = new Message();
        // The Bundle key names must match those read in the GOOTRANS branch of handleMessage.
        Bundle data = new Bundle();//将字节数組保存在Bundle中
        data.putByteArray("gid",gid);
        data.putInt("nTlvCode",nTlvCode);
        data.putInt("nGooResult",nGooResult);
        data.putInt("nDevResult",nDevResult);
        data.putByteArray("tlvData", tlvData);
        data.putInt("nTlvDataLen", nTlvDataLen);
        m.setData(data);
        m.what=GLNKSERVER_HAND_MSG_GOOTRANS;
        glnkService.mEventHandler.sendMessage(m);
    }
    /**
     * Message codes shared by the native callbacks and EventHandler.
     */
    public static int GLNKSERVER_HAND_MSG_COMMON = 10000;
    public static int GLNKSERVER_HAND_MSG_GOOTRANS = 10001;

    private static class EventHandler extends Handler {
        private GlnkService instance;

        public EventHandler(GlnkService ccv, Looper looper) {
            super(looper);
            instance = ccv;
        }

        @Override
        public void handleMessage(Message msg) {

            // Events are dropped while the native context is 0L, and also, below, while no
            // listener is set.
            if (instance.mNativeContext == 0L) {
                LogMgr.printf_E(TAG, "GlnkService went away with unhandled events");
                return;
            }

            if (instance.mGlnkServiceListener == null) {
                LogMgr.printf_E(TAG, "mGlnkServiceListener is null");
                return;
            }
            // Each event name reads its own keys. "gooDevExtInfoCb" reads "gid" where most others
            // read "pGid", and "dev_status" turns the gid into a String by concatenating it with
            // "".
            if (msg.what == GLNKSERVER_HAND_MSG_COMMON) {
                String jsonStr = (String) msg.obj;
                JSONObject json;
                try {
                    json = new JSONObject(jsonStr);
                    String mName = json.getString("name");

                    if (mName.equals("dev_status")) {
                        String gid = json.getString("gid");
                        int state = json.getInt("status");
                        instance.mGlnkServiceListener.onChanged("" + gid, state);
                    } else if (mName.equals("onCloudAuthCallBack")) {
                        String gids = json.getString("gidlist");
                        int result = json.getInt("result");
                        // The listener takes result first, then the gid list, which is the reverse
                        // of the order they are read.
                        instance.mGlnkServiceListener.onCloudAuthResult(result, gids);
                    } else if (mName.equals("onSdkKeyAuthResultCallBack")) {
                        String pregids = json.getString("pregidlist");
                        int result = json.getInt("result");
                        instance.mGlnkServiceListener.onSdkKeyAuthResult(result, pregids);
                    } else if (mName.equals("onDevLbsSvrTs")) {
                        String pGid = json.getString("pGid");
                        int nTs = json.getInt("nTs");
                        instance.mGlnkServiceListener.onDevLbsSvrTimeStamp(nTs, pGid);
                    } else if (mName.equals("onWebAlarmReportCallBack")) {
                        String pDomain = json.getString("pDomain");
                        int nPort = json.getInt("nPort");
                        instance.mGlnkServiceListener.onDevDoorDellWebDomain(pDomain, nPort);
                    } else if (mName.equals("onDevAbilityCallBack")) {
                        String pGid = json.getString("pGid");
                        String pDevFuncList = json.getString("pDevFuncList");
                        instance.mGlnkServiceListener.onDevAbilityCallBack(pGid, pDevFuncList);
                    } else if (mName.equals("gooSvrAlarmPush")) {
                        String pGid = json.getString("pGid");
                        String pAlarm = json.getString("pAlarm");
                        instance.mGlnkServiceListener.onGooSvrAlarmPushCallBack(pGid, pAlarm);
                    } else if (mName.equals("onGooSvrTransRebootRsp")) {
                        String pGid = json.getString("pGid");
                        int nGooResult = json.getInt("nGooResult");
                        int nDevGellerResult = json.getInt("nDevResult");
                        instance.mGlnkServiceListener.onGooSvrTransRebootRsp(pGid, nGooResult, nDevGellerResult);
                    } else if (mName.equals("onGooSvrDDStateTips")) {
                        int nState = json.getInt("nState");
                        int nChannelNo = json.getInt("nChannelNo");
                        int nVirNo = json.getInt("nVirNo");
                        String pAlarmTime = json.getString("pAlarmTime");
                        String pGid = json.getString("pGid");
                        // The JSON key is read as "pImgePath", exactly as spelled here.
                        String pImagePath = json.getString("pImgePath");
                        instance.mGlnkServiceListener.onGooSvrDDStateTips(pGid, nChannelNo, nState, nVirNo, pAlarmTime, pImagePath);
                    }else if(mName.equals("gooDevExtInfoCb")) {
                        int nOfflineSvrTs = json.getInt("nOfflineSvrTs");
                        String pGid = json.getString("gid");
                        instance.mGlnkServiceListener.gooDevExtInfoCb(pGid, nOfflineSvrTs);
                    } else if(mName.equals("onDevBindSateCallBack")) {
                        String pGid = json.getString("pGid");
                        String pAreaNodeName = json.getString("pAreaNodeName");
                        String pMainAccount = json.getString("pMainAccount");
                        instance.mGlnkServiceListener.onDevBindSateCallBack(pGid,pAreaNodeName,pMainAccount);
                    }else {
                        // An unknown name is only logged, and no listener method is called.
                        LogMgr.printf_E(TAG, "unknow name = " + mName);
                    }

                } catch (JSONException e) {
                    // A missing key or text that is not JSON lands here, and any listener calls
                    // already made for this event are not undone.
                    e.printStackTrace();
                    LogMgr.printf_E(TAG, "err json = " + jsonStr);
                }
            } else if (msg.what == GLNKSERVER_HAND_MSG_GOOTRANS) {

                // Unpacks the Bundle built by onGooSvrTransMsgRsp, using the same key names.
                Bundle data=msg.getData();
                byte[] gid=data.getByteArray("gid");
                int nTlvCode=data.getInt("nTlvCode");
                int nGooResult=data.getInt("nGooResult");
                int nDevResult=data.getInt("nDevResult");
                byte[] tlvData =data.getByteArray("tlvData");
                int nTlvDataLen=data.getInt("nTlvDataLen");

                instance.mGlnkServiceListener.onGooSvrTransMsgRsp(gid,nTlvCode,nGooResult,nDevResult,tlvData,nTlvDataLen);
            } else {
                LogMgr.printf_E(TAG, "unspport msg what = " + msg.what);
            }
        }
    }


    private native int native_init(Context initial);

    private native void native_setup(Object glnk_this);

    private native int native_start();

    private native void native_release();

    private native int native_addGID(String gid, int nTcpDataMode);

    private native int native_delGID(String gid);

    private native String native_getGlnkBuildDate();

    private native int native_setLocalIp(String ip);

    private native void native_setAccountInfo(String jsAccountInfo);

    private native void native_setSDKKey(String jsSdkKey);

    private native void native_setLogSwitch(int nIndex, int nSwitch);

    private native int native_set_daylight_saving_time(int nStatus);

    private native int native_getStateByDevId(String id);

    private native void native_resetCloudAuth();

    private native int native_setLanConnType(int nConnType);

    private native void native_networkChange();

    private native void native_setOnlyLan(int nOnlyLan);

    private native String native_getDevConnProcess(String gid);

    private native String native_getSvrConnInfo(String gid);

    private native int native_sendMsgToDevByGoosvrOfReboot(String sDeviceId, String cJSONStr, String sFrom);

    private native int native_setDevTimeZone(String sDeviceId, int nTimeZoneOffset);

    private native int native_setLibPlatForm(int nPlatForm);

    private native int native_getDevExtInfo(String gid);
    private native void native_setAreaNodeName(String gid );
    /**
     * Built when the object is constructed. It calls native_networkChange directly, the same way
     * networkChange() does.
     */
    private NetWorkChangeListener mNetWorkChangeLitener = new NetWorkChangeListener() {
        @Override
        public void onNetWorkChanged() {
            super.onNetWorkChanged();
            native_networkChange();
            LogMgr.printf_E(TAG, "onNetWorkChanged now");
        }
    };

    /**
     * Guarded by slock, the same lock as the singleton field.
     */
    public void setGlnkServiceListener(GlnkServiceListener listener) {
        synchronized (slock) {
            mGlnkServiceListener = listener;
        }
    }

}
