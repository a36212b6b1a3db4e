/*
 * Requests leave through sendXml, which builds the document and then either hands it to the panel
 * service or compresses it for the data channel, where it waits in mUnsent until onAuthorized
 * flushes the queue. Replies from both paths go through parseReply and onReply, which posts the
 * EventBus event at once and runs handleReply later on the main thread. handleReply stores
 * configs, completes the callback waiting for that code and reports set results. The setters edit
 * the stored configs and send them back, so they work only after the matching get reply has
 * arrived. The channel listener shares isCfgChnAuthed and mUnsent with sendXml under mUnsent's
 * lock.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_SmartAlarmBase;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.result_config_callback.ResultCallBack;

import org.greenrobot.eventbus.EventBus;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;
import ipc.android.sdk.com.NetSDK_AUDIO_PARAM_EXTEND;
import ipc.android.sdk.com.NetSDK_Media_Capability;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_MotionDetectAlarm;
import ipc.android.sdk.com.NetSDK_PersonDetectAlarm;
import ipc.android.sdk.com.NetSDK_RecordConfig;
import ipc.android.sdk.com.NetSDK_Storage_Info;
import ipc.android.sdk.com.NetSDK_TemperatureHumilityAlarm;

/**
 * Talks the device's XML protocol for the settings and player screens. A request is an
 * XML_TOPSEE document: a MESSAGE_HEADER with Msg_type (control, config get or config set),
 * Msg_code and Msg_channel, and a MESSAGE_BODY. Aliyun devices (devType 1) carry it through the
 * MSG_EXCHANGE service of their panel, the others through a glnk data channel of their own,
 * zlib-compressed. Every reply is posted as event 12289 (LanSettingExchangeResult: code and the
 * first element of the reply body); the configs it carries are kept here, and the replies to the
 * requests below go to the SettingChangeListener, or, without one, become event 12295 (12294
 * when the device refuses: its reply's Result is not 0).
 * <p>
 * Codes: config get 501 video, 502 audio, 700 record, 806 motion alarm, 808 person alarm,
 * 812 temperature/humidity alarm, 301 Wi-Fi; config set 523/524 video encode/capture, 720 record,
 * 827 motion alarm, 829 person alarm, 321 Wi-Fi; control 1005 time sync, 1007 reboot, 1008 restore,
 * 1014 storage info, 1015 format, 1016 Wi-Fi scan, 1020 ability string.
 */
public class LanSettingCtrl extends SettingCtrl {
    private static final String TAG = "LanSettingCtrl";

    /**
     * The three Msg_type values; P2PSystemControl, P2PGetDevConfig and P2PSetDevConfig each pass
     * one of them to sendXml.
     */
    public static final String MSG_CONTROL = "SYSTEM_CONTROL_MESSAGE";
    public static final String MSG_CONFIG_GET = "SYSTEM_CONFIG_GET_MESSAGE";
    public static final String MSG_CONFIG_SET = "SYSTEM_CONFIG_SET_MESSAGE";

    /**
     * Msg_code values. handleReply matches a reply to its request only by its code, masked to the
     * low 24 bits in parseReply.
     */
    public static final int CMD_GET_VIDEO_CONFIG = 501;
    public static final int CMD_GET_AUDIO_CONFIG = 502;
    public static final int CMD_SET_ENCODE_CONFIG = 523;
    public static final int CMD_SET_CAPTURE_CONFIG = 524;
    public static final int CMD_GET_RECORD_CONFIG = 700;
    public static final int CMD_SET_RECORD_CONFIG = 720;
    public static final int CMD_GET_MOTION_ALARM = 806;
    public static final int CMD_SET_MOTION_ALARM = 827;
    public static final int CMD_GET_PD_ALARM = 808;
    public static final int CMD_SET_PD_ALARM = 829;
    /** Temperature/humidity alarm: read with 812 (as 806-808 pair with 827-829), set with 833. */
    public static final int CMD_GET_TEMP_HUMIDITY_ALARM = 812;
    public static final int CMD_GET_WIFI_CONFIG = 301;
    public static final int CMD_SET_WIFI_CONFIG = 321;
    public static final int CMD_SYNC_TIME = 1005;
    public static final int CMD_REBOOT = 1007;
    public static final int CMD_RESTORE = 1008;
    public static final int CMD_STORAGE_INFO = 1014;
    public static final int CMD_FORMAT_STORAGE = 1015;
    public static final int CMD_WIFI_SCAN = 1016;
    public static final int CMD_GET_CAPS = 1020;

    /**
     * Set by the playback screens while they send their own XML through P2PSendXml.
     */
    public static boolean isPlayBackSendXml = false;

    /**
     * True once the device answers on this controller's channel (at once for Aliyun devices).
     */
    public boolean isCfgChnAuthed = false;
    public boolean isTpsDevice = false;
    /**
     * Whether the device takes 3D positioning (tap a point to turn the PTZ there); read by the players.
     */
    public boolean position3DSupport = false;

    /**
     * Replaced by handleReply with whatever fromXML returns on each reply with the matching code;
     * null until that reply arrives.
     */
    public NetSDK_Media_Video_Config m_video_config;
    public NetSDK_AUDIO_PARAM_EXTEND m_audio_config;
    public NetSDK_Media_Capability m_media_capability;
    public NetSDK_TemperatureHumilityAlarm mTemperatureHumilityAlarm;
    public NetSDK_RecordConfig mRecordConfig;
    public NetSDK_Storage_Info mStorageInfo;
    /**
     * setMotionSensitivity and setPDSensitivity change these in place and send them back; until
     * the 806 and 808 replies arrive, those setters return false.
     */
    private NetSDK_MotionDetectAlarm mMotionDetectAlarm;
    private NetSDK_PersonDetectAlarm mPersonDetectAlarm;
    /**
     * Cleared and refilled by parseWifiList on each scan reply; getWifiList returns this same list
     * object, so callers see it change.
     */
    private final List<WifiInfo> mWifiList = new ArrayList<>();
    /**
     * ESSID from the 301 reply; empty until that reply arrives or when the reply lacks the
     * attribute.
     */
    private String mCurrWifiSSID = "";

    /**
     * Null for a LAN handle that LanDeviceManager does not list; sends then fail unless a device
     * is passed in.
     */
    private final String mUid;
    /**
     * Msg_channel of every request; it is -1 from the LAN-handle constructor and is changed by
     * setChannel and getAbilityCaps.
     */
    private int mChannel;
    /**
     * A null or empty value makes openChannel use the device's duser and dpwd instead.
     */
    private final String mUser;
    private final String mPwd;
    private final SettingChangeListener mListener;
    /**
     * True from a listener construction until the first 501 reply, so OnSettingInitResult fires
     * only once.
     */
    private boolean mInitPending;
    /**
     * Created once by openChannel and dropped by stop; it stays null while only the panel path is
     * used.
     */
    private DataChannel mDataChannel;
    /**
     * Compressed requests made before authorization. They are guarded by one lock together with
     * isCfgChnAuthed, so each is flushed exactly once and none is added after the flush.
     */
    private final List<byte[]> mUnsent = new ArrayList<>();
    /**
     * One pending callback per code; a second request with the same code replaces the first. An
     * entry is removed by the reply, by failReply or by stop.
     */
    private final Map<Integer, ResultCallBack> mReplyCallbacks = new ConcurrentHashMap<>();
    /**
     * handleReply and failReply are posted here, so field updates and listener calls run on the
     * main looper.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Without a listener nothing is read at start, and set results go out as EventBus events.
     */
    public LanSettingCtrl(String uid, int channel, String user, String pwd) {
        this(uid, channel, user, pwd, false, false, false, null);
    }

    /**
     * With a listener, the video, record and alarm configs are read at once and
     * OnSettingInitResult follows the video config.
     */
    public LanSettingCtrl(String uid, int channel, String user, String pwd, boolean isLan,
                          boolean isTps, boolean isNvr, SettingChangeListener listener) {
        mUid = uid;
        mChannel = channel;
        mUser = user;
        mPwd = pwd;
        isTpsDevice = isTps;
        mListener = listener;
        // the config channel opens with the controller once the P2P stack is up (a panel needs none);
        // isCfgChnAuthed tells when it may be used
        DeviceManager.Device known = findDevice();
        if (known != null && known.devType == 1) {
            isCfgChnAuthed = true;
        } else if (uid != null && glnk.service.GlnkService.supported()) {
            openChannel(known, uid);
        }
        // The five reads go out back to back, and before authorization they are flushed in this
        // order. OnSettingInitResult depends only on the 501 reply, so the other four may still be
        // pending when it fires.
        if (listener != null) {
            mInitPending = true;
            DeviceManager.Device device = findDevice();
            sendXml(device, MSG_CONFIG_GET, CMD_GET_VIDEO_CONFIG, "");
            sendXml(device, MSG_CONFIG_GET, CMD_GET_RECORD_CONFIG, "");
            sendXml(device, MSG_CONFIG_GET, CMD_GET_MOTION_ALARM, "");
            sendXml(device, MSG_CONFIG_GET, CMD_GET_PD_ALARM, "");
            sendXml(device, MSG_CONFIG_GET, CMD_GET_TEMP_HUMIDITY_ALARM, "");
        }
    }

    /**
     * A device found on the LAN, by the handle LanDeviceManager gave it.
     */
    public LanSettingCtrl(long lanUserHandle, boolean isLan, boolean isTps, boolean isNvr, SettingChangeListener listener) {
        // The uid is found by the handle; a handle not in the LAN list gives a null uid. The empty
        // user and password make openChannel fall back to the found device's credentials.
        this(uidOfLanHandle(lanUserHandle), -1, "", "", isLan, isTps, isNvr, listener);
    }

    public LanSettingCtrl(long lanUserHandle, SettingChangeListener listener) {
        // Defaults to isLan true, isTps false and isNvr false.
        this(lanUserHandle, true, false, false, listener);
    }

    /**
     * Linear search of the LAN list; the first match wins, and the result is null when none
     * matches.
     */
    private static String uidOfLanHandle(long lanUserHandle) {
        for (DeviceManager.Device d : LanDeviceManager.getInstance().lanDeviceList) {
            if (d.lanUserHandle == lanUserHandle) {
                return d.uid;
            }
        }
        return null;
    }

    public void setChannel(int channel) {
        mChannel = channel;
    }

    public int getChannel() {
        return mChannel;
    }

    public static String generateAJNormalConfigString(int channel, String msgType, int msgCode, String msgBody) {
        return PrivateProtocolUtil.generateAJNormalConfigString(channel, msgType, msgCode, msgBody);
    }

    /**
     * Each request method returns whether the request was sent or queued, not whether the device
     * accepted it; the device's answer arrives later through handleReply.
     */
    public boolean P2PSystemControl(DeviceManager.Device device, int code, String xml) {
        return sendXml(device, MSG_CONTROL, code, xml);
    }

    public boolean P2PGetDevConfig(DeviceManager.Device device, int code, String xml) {
        return sendXml(device, MSG_CONFIG_GET, code, xml);
    }

    public boolean P2PSetDevConfig(DeviceManager.Device device, int code, String xml) {
        return sendXml(device, MSG_CONFIG_SET, code, xml);
    }

    /**
     * A null device makes sendXml look the device up by this controller's uid.
     */
    public boolean P2PSystemControl(int code, String xml) {
        return P2PSystemControl(null, code, xml);
    }

    public boolean P2PGetDevConfig(int code, String xml) {
        return P2PGetDevConfig(null, code, xml);
    }

    public boolean P2PSetDevConfig(int code, String xml) {
        return P2PSetDevConfig(null, code, xml);
    }

    /**
     * Reads the device's ability string (control 1020) and hands it to the callback.
     */
    public void getAbilityCaps(int channel, ResultCallBack callBack) {
        // This also changes the channel of every later request.
        mChannel = channel;
        // The callback is registered before sending so a fast reply finds it; if the send fails,
        // it is removed and completed with false at once.
        mReplyCallbacks.put(CMD_GET_CAPS, callBack);
        if (!P2PSystemControl(CMD_GET_CAPS, "")) {
            mReplyCallbacks.remove(CMD_GET_CAPS);
            callBack.onComplete(false, null);
        }
    }

    public boolean formatStorage(String devName) {
        return P2PSystemControl(CMD_FORMAT_STORAGE, "<FormatStorage DevName=\"" + devName + "\"/>");
    }

    /**
     * Asks for the access points and the current one; event 12293 tells whether the list came.
     */
    public void refreshWifiListRequest() {
        // Both requests go out, but only the scan's send result is checked; event 12293 with true
        // follows the scan reply in handleReply.
        P2PGetDevConfig(CMD_GET_WIFI_CONFIG, "");
        if (!P2PSystemControl(CMD_WIFI_SCAN, "")) {
            EventBus.getDefault().post(EventMsg.NewMsg(12293, false));
        }
    }

    public List<WifiInfo> getWifiList() {
        return mWifiList;
    }

    public String getCurrWifiSSID() {
        return mCurrWifiSSID;
    }

    public boolean setWifiConfig(String authMode, String ssid, String password) {
        // The values are XML-escaped so quotes or ampersands cannot break the attributes; Enable
        // is always 1.
        return P2PSetDevConfig(CMD_SET_WIFI_CONFIG, "<Wifi_Config Enable=\"1\" ESSID=\"" + escape(ssid)
                + "\" AuthMode=\"" + escape(authMode) + "\" PassWord=\"" + escape(password) + "\"/>");
    }

    @Override
    public void stop() {
        // Pending callbacks are dropped without being completed. Because mDataChannel becomes
        // null, a later sendXml opens a fresh channel and queues until it authorizes.
        mReplyCallbacks.clear();
        if (mDataChannel != null) {
            mDataChannel.stop();
            mDataChannel = null;
        }
        isCfgChnAuthed = false;
    }

    @Override
    public VideoFlip getVideoFlip() {
        VideoFlip flip = new VideoFlip();
        // Without a video config both flips stay 0; only the exact string "1" counts as on.
        if (m_video_config != null && m_video_config.capture != null) {
            flip.hflip = "1".equals(m_video_config.capture.HFlip) ? 1 : 0;
            flip.vflip = "1".equals(m_video_config.capture.VFlip) ? 1 : 0;
        }
        return flip;
    }

    /**
     * Sets the device clock to the phone's time; TimeZone is in minutes from UTC-12 (UTC+8 is
     * 1200), as the devices report it.
     */
    @Override
    public boolean syncTime(Locale locale) {
        // One timestamp feeds both the text and the offset, so the two agree.
        long now = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(new Date(now));
        // getOffset includes daylight time. UTC+8 gives 28800000 / 60000 = 480, plus 720 = 1200;
        // UTC-5 gives -300 + 720 = 420.
        int zone = TimeZone.getDefault().getOffset(now) / 60000 + 12 * 60;
        return P2PSystemControl(CMD_SYNC_TIME, "<SyncTime Time=\"" + time + "\" TimeZone=\"" + zone + "\"/>");
    }

    @Override
    public boolean rebootDevice() {
        return P2PSystemControl(CMD_REBOOT, "");
    }

    @Override
    public boolean restoreDevice(boolean isPart) {
        return P2PSystemControl(CMD_RESTORE, "<Restore Part=\"" + (isPart ? 1 : 0) + "\"/>");
    }

    @Override
    public boolean setRecordMode(int mode) {
        // This needs the 700 reply first and returns false until then.
        if (mRecordConfig == null) {
            return false;
        }
        // Mode 1 sets only the schedule flags and mode 2 only the motion flags, each for local and
        // remote storage; 0 or any other mode clears all four.
        String schedule = mode == 1 ? "1" : "0";
        String motion = mode == 2 ? "1" : "0";
        mRecordConfig.scheduleRecord.LocalStore = schedule;
        mRecordConfig.scheduleRecord.RemoteStore = schedule;
        mRecordConfig.motionDetectRecord.LocalStore = motion;
        mRecordConfig.motionDetectRecord.RemoteStore = motion;
        return P2PSetDevConfig(CMD_SET_RECORD_CONFIG, mRecordConfig.toXMLString());
    }

    /**
     * 50 to 90 become device levels 1 to 5; 0 turns motion detection off.
     */
    @Override
    public boolean setMotionSensitivity(int sensitivity) {
        // This needs the 806 reply first and returns false until then.
        if (mMotionDetectAlarm == null) {
            return false;
        }
        mMotionDetectAlarm.Enable = sensitivity > 0 ? "1" : "0";
        if (sensitivity > 0) {
            // A sensitivity of 50 gives (50-40)/10 = 1, 70 gives 3 and 90 gives 5; 45 gives 0,
            // which is raised to 1, and 100 gives 6, which is cut to 5. A value of 0 only clears
            // Enable and keeps the last level.
            mMotionDetectAlarm.Sensitivity = String.valueOf(Math.max(1, Math.min(5, (sensitivity - 40) / 10)));
        }
        return P2PSetDevConfig(CMD_SET_MOTION_ALARM, mMotionDetectAlarm.toXMLString());
    }

    @Override
    public boolean setPDSensitivity(int sensitivity) {
        if (mPersonDetectAlarm == null) {
            return false;
        }
        // Only Enable changes. Any positive value turns detection on, and the level stays as the
        // device reported it.
        mPersonDetectAlarm.Enable = sensitivity > 0 ? "1" : "0";
        return P2PSetDevConfig(CMD_SET_PD_ALARM, mPersonDetectAlarm.toXMLString());
    }

    // ---- transport ----

    private DeviceManager.Device findDevice() {
        // The account's list is searched first, then the LAN list.
        if (mUid == null) {
            return null;
        }
        DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(mUid);
        return device != null ? device : LanDeviceManager.getInstance().findDevice(mUid);
    }

    private boolean sendXml(DeviceManager.Device device, String msgType, int code, String body) {
        // A device passed in wins; otherwise the device is looked up on every call, so one listed
        // later is still found.
        if (device == null) {
            device = findDevice();
        }
        // Without a known device, the controller's own uid is still used, and the request takes
        // the channel path.
        String uid = device != null ? device.uid : mUid;
        if (uid == null) {
            Log.w(TAG, "no device for request " + code);
            return false;
        }
        // An empty body is passed on as null.
        String xml = generateAJNormalConfigString(mChannel, msgType, code, body == null || body.isEmpty() ? null : body);
        // The panel path uses no compression and no channel. The request counts as sent once
        // handed over, and a failed call completes any callback for this code with false.
        if (device != null && device.devType == 1) {
            isCfgChnAuthed = true;
            exchangeByPanel(new PanelDevice(uid), xml.getBytes(), reply -> {
                if (reply != null) {
                    onReply(reply);
                } else {
                    failReply(code);
                }
            });
            return true;
        }
        // Channel path: a null result from the compressor makes the send fail.
        byte[] data = PrivateProtocolUtil.Define.jniZLib.zLibCompress(xml.getBytes(), 0);
        if (data == null) {
            return false;
        }
        // Does nothing when a channel already exists.
        openChannel(device, uid);
        // The check runs under the lock that onAuthorized takes, so a request either joins the
        // queue before the flush or goes straight out after it.
        synchronized (mUnsent) {
            if (!isCfgChnAuthed) {
                mUnsent.add(data);
                // A queued request counts as sent.
                return true;
            }
        }
        // A negative return from sendManuData counts as a failure.
        return mDataChannel.sendManuData(data) >= 0;
    }

    private void openChannel(DeviceManager.Device device, String uid) {
        if (mDataChannel != null) {
            return;
        }
        // The constructor's login wins; an empty one falls back to the device's, and to empty
        // strings when there is no device.
        String user = mUser == null || mUser.isEmpty() ? (device != null ? device.duser : "") : mUser;
        String pwd = mPwd == null || mPwd.isEmpty() ? (device != null ? device.dpwd : "") : mPwd;
        final DataChannel channel = new DataChannel();
        mDataChannel = channel;
        channel.setMetaData(uid, user, pwd, 0, 3, 2);
        channel.setDataChannelListener(new DataChannelListener() {
            @Override
            public void onAuthorized(int result) {
                // The flag is set and the queue taken in one locked step; the queued requests are
                // then sent outside the lock in the order they were added.
                List<byte[]> pending;
                synchronized (mUnsent) {
                    isCfgChnAuthed = true;
                    pending = new ArrayList<>(mUnsent);
                    mUnsent.clear();
                }
                for (byte[] data : pending) {
                    channel.sendManuData(data);
                }
            }

            @Override
            public void onDisconnected(int reason) {
                // After a drop, new requests queue again until the next authorization.
                isCfgChnAuthed = false;
            }

            @Override
            protected void onIOCtrlByManu(byte[] pdata) {
                if (pdata == null) {
                    return;
                }
                // Replies come compressed like requests; one that fails to inflate is dropped.
                byte[] xml = PrivateProtocolUtil.Define.jniZLib.zLibUncompress(pdata);
                if (xml != null) {
                    onReply(new String(xml));
                }
            }
        });
        channel.start();
    }

    private interface ReplyHandler {
        /**
         * Receives the joined reply text, or null when the panel call fails.
         */
        void onReply(String xml);
    }

    private void failReply(int code) {
        // This runs on the main thread like handleReply, so a callback is completed only once, by
        // whichever of the two runs first.
        mMainHandler.post(() -> {
            ResultCallBack callBack = mReplyCallbacks.remove(code);
            if (callBack != null) {
                callBack.onComplete(false, null);
            }
        });
    }

    /**
     * Sends the XML through the panel's MSG_EXCHANGE service (four base64 parts of up to 1500
     * bytes) and hands the joined reply on, or null when the call fails.
     */
    private static void exchangeByPanel(PanelDevice panelDevice, byte[] content, ReplyHandler handler) {
        StringBuilder args = new StringBuilder("{\"args\":{");
        // There are always four parts of up to 1500 bytes. For example, 3200 bytes give 1500,
        // 1500, 200 and an empty msg3; only the first 6000 bytes fit.
        int size = 1500;
        int index = 0;
        for (int i = 0; i < 4; i++) {
            // max keeps len at 0 once index passes the end, and zero bytes encode as an empty
            // string.
            int len = Math.max(0, Math.min(size, content.length - index));
            args.append("\"msg").append(i).append("\":\"")
                    .append(Base64.encodeToString(content, index, len, Base64.NO_WRAP)).append("\"");
            args.append(i < 3 ? "," : "");
            index += len;
        }
        args.append("},\"identifier\":\"MSG_EXCHANGE\",\"iotId\":\"").append(panelDevice.getIotId()).append("\"}");
        panelDevice.invokeService(args.toString(), (success, result) -> {
            if (!success || result == null) {
                Log.w(TAG, "MSG_EXCHANGE failed: " + result);
                handler.onReply(null);
                return;
            }
            try {
                // The result's data field is parsed again as JSON holding msg0 to msg3.
                JSONObject data = JSON.parseObject(JSON.parseObject(String.valueOf(result)).getString("data"));
                ByteArrayOutputStream xml = new ByteArrayOutputStream();
                for (int i = 0; i < 4; i++) {
                    String part = data.getString("msg" + i);
                    // Empty or missing parts are skipped, and the decoded parts are joined in
                    // order.
                    if (part != null && !part.isEmpty()) {
                        xml.write(Base64.decode(part, Base64.DEFAULT));
                    }
                }
                // Replies are decoded as GBK, while requests are encoded with the default charset.
                handler.onReply(new String(xml.toByteArray(), "GBK"));
            } catch (Exception e) {
                // A malformed reply is only logged; the handler is not called, so no callback is
                // completed for it.
                Log.w(TAG, "bad MSG_EXCHANGE reply: " + e.getMessage());
            }
        });
    }

    /**
     * Sends an XML request as it is to an Aliyun device; the reply is posted as event 12289.
     */
    public static void P2PSendXml(PanelDevice panelDevice, byte[] content) {
        // No controller takes part, so no config is stored and no callback runs; iotid carries the
        // panel's id so subscribers can tell devices apart.
        exchangeByPanel(panelDevice, content, xml -> {
            EventMsg.LanSettingExchangeResult result = parseReply(xml);
            if (result != null) {
                result.iotid = panelDevice.getIotId();
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LAN_SETTING_EXCHANGE_RESULT, result));
            }
        });
    }

    /**
     * The code, flag, channel and first body element of a reply, or null when it is no reply.
     */
    private static EventMsg.LanSettingExchangeResult parseReply(String xml) {
        try {
            // The text is trimmed so surrounding whitespace cannot fail the parse.
            Document doc = NetSDK_SmartAlarmBase.parserFactory().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.trim().getBytes()));
            Element header = (Element) doc.getElementsByTagName("MESSAGE_HEADER").item(0);
            if (header == null) {
                return null;
            }
            EventMsg.LanSettingExchangeResult result = new EventMsg.LanSettingExchangeResult();
            // Only the low 24 bits are kept, so 0x010001F5 gives 501. A missing or non-numeric
            // Msg_code throws, and the reply is dropped.
            result.cmd = Integer.parseInt(header.getAttribute("Msg_code")) & 0xFFFFFF;
            String flag = header.getAttribute("Msg_flag");
            // A missing Msg_flag means 0, and a missing Msg_channel means -1.
            result.flag = flag.isEmpty() ? 0 : Integer.parseInt(flag);
            String channel = header.getAttribute("Msg_channel");
            result.channel = channel.isEmpty() ? -1 : Integer.parseInt(channel);
            // Stays empty when the body has no element child.
            result.response = "";
            NodeList bodies = doc.getElementsByTagName("MESSAGE_BODY");
            // Only the first element of the first MESSAGE_BODY is written out, without an XML
            // declaration; later elements and text are left out.
            if (bodies.getLength() > 0) {
                NodeList children = bodies.item(0).getChildNodes();
                for (int i = 0; i < children.getLength(); i++) {
                    Node node = children.item(i);
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        StringWriter sw = new StringWriter();
                        Transformer t = TransformerFactory.newInstance().newTransformer();
                        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                        t.transform(new DOMSource(node), new StreamResult(sw));
                        result.response = sw.toString();
                        break;
                    }
                }
            }
            return result;
        } catch (Exception e) {
            Log.w(TAG, "bad reply: " + e.getMessage());
            return null;
        }
    }

    private void onReply(String xml) {
        final EventMsg.LanSettingExchangeResult result = parseReply(xml);
        if (result == null) {
            return;
        }
        // Stamped with this controller's uid, which is null for an unlisted LAN handle.
        result.iotid = mUid;
        // Any reply shows the channel works.
        isCfgChnAuthed = true;
        // handleReply runs later while the event is posted now, so subscribers may see a reply
        // before the config fields hold it.
        mMainHandler.post(() -> handleReply(result));
        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LAN_SETTING_EXCHANGE_RESULT, result));
    }

    private void handleReply(EventMsg.LanSettingExchangeResult result) {
        String body = result.response;
        // a set or control the device refuses answers a Result other than 0
        String flag = attr(body, "Result");
        // A missing Result, or a body that does not parse, counts as success.
        final boolean ok = flag.isEmpty() || flag.equals("0");
        // The callback gets true and the raw body even when Result is not 0; it is removed, so it
        // fires only once.
        ResultCallBack callBack = mReplyCallbacks.remove(result.cmd);
        if (callBack != null) {
            callBack.onComplete(true, body);
        }
        switch (result.cmd) {
            case CMD_GET_VIDEO_CONFIG:
                // This stores the video config and ends init once; init reports false only when
                // fromXML gives null.
                m_video_config = (NetSDK_Media_Video_Config) NetSDK_Media_Video_Config.fromXML(body);
                if (mInitPending && mListener != null) {
                    mInitPending = false;
                    mListener.OnSettingInitResult(m_video_config != null);
                }
                break;
            case CMD_GET_AUDIO_CONFIG:
                m_audio_config = (NetSDK_AUDIO_PARAM_EXTEND) NetSDK_AUDIO_PARAM_EXTEND.fromXML(body);
                break;
            case CMD_GET_RECORD_CONFIG:
                mRecordConfig = (NetSDK_RecordConfig) NetSDK_RecordConfig.fromXML(body);
                break;
            case CMD_GET_MOTION_ALARM:
                mMotionDetectAlarm = (NetSDK_MotionDetectAlarm) NetSDK_MotionDetectAlarm.fromXML(body);
                break;
            case CMD_GET_PD_ALARM:
                mPersonDetectAlarm = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(body);
                break;
            case CMD_GET_TEMP_HUMIDITY_ALARM:
                mTemperatureHumilityAlarm = (NetSDK_TemperatureHumilityAlarm) NetSDK_TemperatureHumilityAlarm.fromXML(body);
                break;
            case CMD_STORAGE_INFO:
                mStorageInfo = (NetSDK_Storage_Info) NetSDK_Storage_Info.fromXML(body);
                break;
            case CMD_GET_WIFI_CONFIG:
                // Taken from the root element of the reply body; empty when absent.
                mCurrWifiSSID = attr(body, "ESSID");
                break;
            case CMD_WIFI_SCAN:
                // Event 12293 with true follows every scan reply, even one that yields an empty
                // list.
                parseWifiList(body);
                EventBus.getDefault().post(EventMsg.NewMsg(12293, true));
                break;
            case CMD_SET_CAPTURE_CONFIG:
                setResult(ok, l -> l.OnSetVideoCaptureResult(ok));
                break;
            case CMD_SET_ENCODE_CONFIG:
                setResult(ok, l -> l.OnSetStreamQualityResult(ok));
                break;
            case CMD_SET_RECORD_CONFIG:
                setResult(ok, l -> l.OnSetRecordModeResult(ok));
                break;
            case CMD_SET_MOTION_ALARM:
                setResult(ok, l -> l.OnSetMotionSensitivityResult(ok));
                break;
            case CMD_SET_PD_ALARM:
                setResult(ok, l -> l.OnSetPDSensitivityResult(ok));
                break;
            case CMD_SET_WIFI_CONFIG:
                // SETTING_SET_WIFI_RESULT is posted on success whether or not a listener is set,
                // in addition to the result that setResult sends.
                if (ok) {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_WIFI_RESULT, ""));
                }
                setResult(ok, l -> l.OnSetWifiConfigResult(ok));
                break;
            case CMD_SYNC_TIME:
                setResult(ok, l -> l.OnSyncTimeResult(ok));
                break;
            case CMD_REBOOT:
                setResult(ok, l -> l.OnRebootResult(ok));
                break;
            case CMD_RESTORE:
                setResult(ok, l -> l.OnRestoreResult(ok));
                break;
            case CMD_FORMAT_STORAGE:
                setResult(ok, l -> l.OnFormatResult(ok));
                break;
            // Other codes, such as 1020 or the playback screens' requests, reach only callbacks
            // and the EventBus event.
            default:
                break;
        }
    }

    private interface ListenerCall {
        void call(SettingChangeListener listener);
    }

    private void setResult(boolean ok, ListenerCall call) {
        if (mListener != null) {
            call.call(mListener);
        } else {
            EventBus.getDefault().post(EventMsg.NewMsg(ok ? EventMsg.SETTING_SET_SUCCESS : EventMsg.SETTING_SET_FAIL, ""));
        }
    }

    /**
     * The access points of a scan reply: one element per point with ESSID, Quality and AuthMode.
     */
    private void parseWifiList(String body) {
        // The list is cleared first, so a reply that fails to parse leaves it empty.
        mWifiList.clear();
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body.getBytes()));
            // Each element child of the body's root is one access point.
            NodeList nodes = doc.getDocumentElement().getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                Element e = (Element) nodes.item(i);
                WifiInfo info = new WifiInfo();
                info.ssid = e.getAttribute("ESSID");
                // A missing AuthMode means OPEN; a missing or non-numeric Quality means 0.
                info.authMode = e.getAttribute("AuthMode").isEmpty() ? "OPEN" : e.getAttribute("AuthMode");
                try {
                    info.quality = Integer.parseInt(e.getAttribute("Quality"));
                } catch (NumberFormatException ignored) {
                    info.quality = 0;
                }
                mWifiList.add(info);
            }
        } catch (Exception e) {
            Log.w(TAG, "bad wifi list: " + e.getMessage());
        }
    }

    /**
     * Reads an attribute of an XML fragment's root element. The result is empty when the attribute
     * is absent or when the fragment is null or does not parse.
     */
    private static String attr(String elementXml, String name) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(elementXml.getBytes()));
            return doc.getDocumentElement().getAttribute(name);
        } catch (Exception e) {
            return "";
        }
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        // The ampersand is replaced first, so the entities added after it are not escaped twice;
        // null gives an empty string.
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
