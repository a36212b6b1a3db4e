/*
 * Keeps one data channel per LT device, opens it, and turns the device's compressed replies into
 * device state. setLtDeviceChannelListener rebuilds everything: it stops and drops the old
 * channels, then calls addDeviceDataChannel for each qualifying device. Once a channel is
 * authorized, its listener sends property requests through sendChanelData. Decompressed replies go
 * to parseIOCtrlByManu, which sends XML to parseXmlData and JSON to LtDevSetProprety and its
 * helpers. Results are written onto the Device object and into DevicePreferences, then announced
 * over EventBus. For NVRs the latest reply is also cached in SharedPreferences and parsed again on
 * the next authorization.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.global_util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.lt_module.login.LTLoginAndDeviceListModel;
import com.quarotec.androidp2pclientwithlt.lt_module.ota_upgrade.LTOtaBeanReq;
import com.quarotec.androidp2pclientwithlt.lt_module.req_getproperty.ReqGetProperty;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.greenrobot.eventbus.EventBus;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LtDeviceManager {
    public static final String LT_TAG = LtDeviceManager.class.getSimpleName();
    public static final String TAG = LtDeviceManager.class.getSimpleName();
    //缓存LT设备dataChannel
    public ConcurrentHashMap<String, DataChannel> ltDataChannelMap = new ConcurrentHashMap<>();
    //缓存XML设备dataChannel
    public HashMap<String, DataChannel> ltDevDataXml = new HashMap<>();
    private HashMap<String, Integer> devActiveMap = new HashMap<>();

    /**
     * Private so the only way to get an instance is getInstance.
     */
    private LtDeviceManager() {
    }

    private static LtDeviceManager ltDeviceManager;

    /**
     * Lazy double-checked creation. The outer check skips locking once the instance exists. The
     * inner check, made under the class lock, stops two threads that both saw null from each
     * creating an instance.
     */
    public static LtDeviceManager getInstance() {
        if (ltDeviceManager == null) {
            synchronized (LtDeviceManager.class) {
                if (ltDeviceManager == null) {
                    ltDeviceManager = new LtDeviceManager();
                }
            }
        }
        return ltDeviceManager;
    }

    /**
     * Looks up the channel by device uid, so addDeviceDataChannel must already have run for that
     * uid. The text is turned into bytes with the platform default charset. It is compressed with
     * type passed through unchanged (onAuthorized always passes 1) and sent as manufacturer data.
     */
    public void sendChanelData(DeviceManager.Device clickedDevice, String data, int type) {
        DataChannel dataChannel = ltDataChannelMap.get(clickedDevice.uid);
        byte[] compressedData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(data.getBytes(), type);
        dataChannel.sendManuData(compressedData);

    }
    /**
     * Creates a channel for one device, wires its callbacks and starts it. put replaces any
     * earlier map entry for the same uid; setLtDeviceChannelListener stops and clears all channels
     * before calling this.
     */
    public void addDeviceDataChannel(DeviceManager.Device device) {
        DataChannel mDataChannel = new DataChannel();
        // Registered before start so that callbacks such as onAuthorized, which call
        // sendChanelData, can find the channel by uid.
        ltDataChannelMap.put(device.uid, mDataChannel);
        mDataChannel.setMetaData(device.uid, device.duser, device.dpwd, 0, 3,2);
        mDataChannel.setDataChannelListener(new DataChannelListener() {

            @Override
            protected void onIOCtrlByManu(byte[] bytes) {
                // Null payloads are ignored, and a null result from decompression is dropped
                // without any event.
                if (bytes != null) {
                    try {
                        // The native decompressor is given a copy, so it never works on the array
                        // the listener handed in.
                        byte[] tarByte = Arrays.copyOf(bytes,bytes.length);
                        byte[] result = PrivateProtocolUtil.Define.jniZLib.zLibUncompress(tarByte);
                        if (result != null) {
                            // Parsing comes before caching, so the cached copy is exactly the
                            // bytes that were just applied.
                            parseIOCtrlByManu(device, result);

                            // Every decompressed reply from an NVR overwrites the one cached entry
                            // for its uid, so only the latest reply survives; apply writes to disk
                            // in the background.
                            if (device.isNVR) {
                                // 将数据以Base64形式保存到本地
                                String base64EncodedData = Base64.encodeToString(result, Base64.DEFAULT);
                                SharedPreferences sharedPref = P2PApplication.getInstance().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString("encrypted_data_" + device.uid, base64EncodedData);
                                editor.apply();
                            }
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onConnecting() {
                super.onConnecting();
            }

            @Override
            public void onReConnecting() {
                super.onReConnecting();
            }

            @Override
            public void onConnected(int mode, String ip, int port) {

            }

            @Override
            public void onDisconnected(int reason) {

            }

            // Order of requests: the firmware version first (answered in onFirmwareVersionRsp),
            // then ChannelList and AlarmFreq for NVR or gun-ball devices, then a request with an
            // empty property name for every device. Each request goes through sendChanelData with
            // type 1.
            @Override
            public void onAuthorized(int result) {
                Log.d(TAG, "onAuthorized: ==========");
                mDataChannel.getFirmwareVersion();

                if (device.isNVR || device.isGunBall) {
                    ReqGetProperty reqGetProperty = new ReqGetProperty();
                    reqGetProperty.setGetProperty("ChannelList");
                    String json = JSON.toJSONString(reqGetProperty);
                    sendChanelData(device, json, 1);

                    ReqGetProperty reqGetAlarmFreq = new ReqGetProperty();
                    reqGetAlarmFreq.setGetProperty("AlarmFreq");
                    String jsonAlarmFreq = JSON.toJSONString(reqGetAlarmFreq);
                    sendChanelData(device, jsonAlarmFreq, 1);
                }

                ReqGetProperty reqGetProperty = new ReqGetProperty();
                reqGetProperty.setGetProperty("");
                String js = JSON.toJSONString(reqGetProperty);
                sendChanelData(device, js, 1);

                // For NVRs, the reply cached in the last session is parsed right after the
                // requests are sent, without waiting for the new replies.
                if (device.isNVR) {
                    SharedPreferences sharedPref = P2PApplication.getInstance().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    String encryptedData = sharedPref.getString("encrypted_data_" + device.uid, null);

                    // 如果取出来的数据不为空，则进行解码并解析
                    if (encryptedData != null) {
                        byte[] resultByte = Base64.decode(encryptedData, Base64.DEFAULT);

                        // 检查数据的长度是否超过2M，超过则不解析
                        if (resultByte.length > 2 * 1024 * 1024) {
                            return;
                        }

                        parseIOCtrlByManu(device, resultByte);
                    }


                }

            }

            @Override
            protected void onFirmwareVersionRsp(String versionJson) {
                // The version JSON is kept only when it parses and the device already has a model
                // DTO; otherwise it is dropped.
                LTOtaBeanReq ltOtaBeanReq = JSON.parseObject(versionJson, LTOtaBeanReq.class);
                if (ltOtaBeanReq != null) {
                    LTLoginAndDeviceListModel.DlistDTO deviceModelDTO = device.getDeviceModelDTO();
                    if (deviceModelDTO != null) {
                        deviceModelDTO.setLtOtaBeanReq(ltOtaBeanReq);
                        device.setDeviceModelDTO(deviceModelDTO);
                    }
                }
            }

        });
        mDataChannel.start();

    }

    /**
     * Holds the text of the reply being parsed. There is one field for the whole manager, and
     * every call to parseIOCtrlByManu resets it, whichever device the call is for.
     */
    String dataXml = "";

    /**
     * Routes a reply by its first characters after trimming. For example, "  {\"NetworkType\":1}"
     * trims to a string starting with "{" and takes the JSON branch. Null or empty bytes return
     * with no event. A whitespace-only reply passes the emptiness check, trims to "", matches
     * neither prefix and ends in onUnknownRsp.
     */
    public void parseIOCtrlByManu(DeviceManager.Device device, byte[] bytes) {
        dataXml = "";
        if (bytes != null) {
            dataXml = new String(bytes);
        }
        if (TextUtils.isEmpty(dataXml)) {
            return;
        }
        dataXml = dataXml.trim();

        //目前有xml和json两种数据返回
        Log.d(TAG, device.titleName + ";parseIOCtrlByManu: ===能力及===" + dataXml);
        if (dataXml.startsWith("<?xml")) {
            parseXmlData(dataXml);
        } else if (dataXml.startsWith("{")) {//直接接了解析json返回的代码
            if (device.isNVR) {
                // These are plain substring tests on the raw text, so a reply holding both names
                // runs both handlers.
                if (dataXml.contains("ChannelList")) {
                    DeviceManager.parseLtNvrProperty(device, dataXml);
                }
                if (dataXml.contains("AlarmFreq")) {
                    LtDevNvrAlarmPushProprety(dataXml, device);
                }

            } else if (device.isGunBall) {
                // A gun-ball device sends no ChannelList, so a fixed two-channel list built from
                // its login state is parsed on every JSON reply.
                DeviceManager.parseLtNvrProperty(device, createGunballJson(device));
                // The traffic lookup runs for every JSON reply while the flag is set. The flag is
                // set by the SIMInfo2 branch of LtDevSetProprety, which runs after this check, so
                // the lookup first happens on the reply after the one that carried the ICCID.
                if (device.isQuectelSimCardSupport) {
                    getLtIccidInfo(device);
                }
            } else {
                if (device.isQuectelSimCardSupport) {
                    getLtIccidInfo(device);
                }
            }
            // Every JSON reply, whatever the device type, also goes through the general property
            // parser.
            LtDevSetProprety(dataXml, device);
        } else {
            onUnknownRsp();
        }
    }

    /**
     * Reads the top-level AlarmFreq and keeps it as text, so a number 30 is stored as "30". When
     * JSONPath finds no value, the current setting is kept.
     */
    private void LtDevNvrAlarmPushProprety(String dataXml, DeviceManager.Device device) {
        if (dataXml != null && dataXml.contains("AlarmFreq")) {
            Object alarmFreq = JSONPath.eval(dataXml, "$.AlarmFreq");
            if (alarmFreq != null) {
                device.alarmFreq = alarmFreq.toString();
            }
        }
    }

    /**
     * Reports a reply that is neither XML nor JSON as a LAN-setting result with command 1024 and
     * an empty response.
     */
    private void onUnknownRsp() {
        EventMsg.LanSettingExchangeResult eventMsgResult = getEventMsgResult("1024");
        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LAN_SETTING_EXCHANGE_RESULT, eventMsgResult));
    }

    /**
     * Keeps only the low 24 bits of the code: "1024" gives 1024, while "16777217" (0x1000001)
     * gives 1. A non-numeric code throws NumberFormatException to the caller.
     */
    private EventMsg.LanSettingExchangeResult getEventMsgResult(String cmdCode) {
        EventMsg.LanSettingExchangeResult result = new EventMsg.LanSettingExchangeResult();
        result.lUser = 0;
        result.cmd = Integer.parseInt(cmdCode) & 0xFFFFFF;
        result.response = "";
        return result;
    }

    /**
     * Each top-level key is first gated by a substring test, which can also match that word inside
     * other keys or values; JSONPath then reads the real value. Integer fields are set only when
     * the value comes back as an Integer, so decimals or numbers too large for an int are ignored.
     * A key that is missing leaves the device's current value unchanged. The state-change event is
     * posted at the end even when data is null or empty.
     */
    public void LtDevSetProprety(String data, DeviceManager.Device device) {
        if(data!=null && !TextUtils.isEmpty(data)){
            if (data.contains("NetworkType")) {
                Object networkType = JSONPath.eval(data, "$.NetworkType");
                // Network type and Wi-Fi quality are also saved per uid, so they survive a
                // restart.
                if (networkType instanceof Integer) {
                    device.netWorkType = (int) networkType;
                    DevicePreferences.saveInt(P2PApplication.getInstance(), device.uid, "netWorkType", (int) JSONPath.eval(data, "$.NetworkType"));

                }
            }
            if (data.contains("WifiQuality")) {
                Object wifiQuality = JSONPath.eval(data, "$.WifiQuality");
                if (wifiQuality instanceof Integer) {
                    device.wifiQuality = (int) wifiQuality;
                    DevicePreferences.saveInt(P2PApplication.getInstance(), device.uid, "WifiQuality", (int) JSONPath.eval(data, "$.WifiQuality"));
                }
            }
            if (data.contains("DevicePower")) {
                Object devicePower = JSONPath.eval(data, "$.DevicePower");
                if (devicePower instanceof Integer) {
                    device.electricity = (int) devicePower;
                }
            }
            if (data.contains("MonitoringMode")) {
                Object powerMip = JSONPath.eval(data, "$.MonitoringMode");
                if (powerMip instanceof Integer) {
                    device.monitoringMode = (int) powerMip;
                }
            }
            //PresetList
            if (data.contains("PresetList")) {
                Object powerMip = JSONPath.eval(data, "$.PresetList");
                // The preference stores the whole reply text, not only the list, under
                // "lt_prepoint".
                if (powerMip instanceof List) {
                    device.setPrePointList(powerMip);
                    DevicePreferences.saveString(P2PApplication.getInstance(), device.uid, "lt_prepoint", data);
                }
            }
            if (data.contains("SIMInfo2")) {
                // The ICCID is read from the nested SIMInfo2 object. An empty or missing value
                // changes nothing, and nothing here ever sets the 4G flags back to false.
                Object sim = JSONPath.eval(data, "$.SIMInfo2.ICCID");
                if (sim != null) {
                    String iccidG4 = sim.toString();
                    if (!TextUtils.isEmpty(iccidG4)) {
                        device.isQuectelSimCardSupport = true;
                        device.support4G = true;
                        device.iccid = iccidG4;
                        DevicePreferences.saveBoolean(P2PApplication.getInstance(), device.uid, "support4G", true);
                        DevicePreferences.saveString(P2PApplication.getInstance(), device.uid, "iccid_g4", iccidG4);
                    }
                }
            }

            if (data.contains("LensCover")) {
                Object powerMip = JSONPath.eval(data, "$.LensCover");
                if (powerMip instanceof Integer) {
                    device.lensCover = (int) powerMip;
                }
            }
            //PtzStepInterval
            if (data.contains("PtzStepInterval")) {
                Object powerMip = JSONPath.eval(data, "$.PtzStepInterval");
                if (powerMip instanceof Integer) {
                    device.ptzSpeed = (int) powerMip;
                }
            }
            //PTZAdvancefunctions
            if (data.contains("PTZAdvancefunctions")) {
                // The value is read only if one of the three function names appears anywhere in
                // the reply. The flags are then set from substring tests on the value's text. They
                // are only ever set to true, so a later reply without a function does not clear
                // it.
                if (data.contains("Wiper") || data.contains("Defog") || data.contains("PtzRestore")) {
                    Object hpmip = JSONPath.eval(data, "$.PTZAdvancefunctions");
                    if (hpmip != null) {
                        String advanceFunctions = hpmip.toString();
                        if (advanceFunctions.contains("Wiper")) {
                            device.wiper = true;
                        }

                        if (advanceFunctions.contains("Defog")) {
                            device.dfog = true;
                        }

                        if (advanceFunctions.contains("PtzRestore")) {
                            device.ptzRestore = true;
                        }
                    }
                }
            }

            if (data.contains("Model")) {
                Object model = JSONPath.eval(data, "$.Model");
                // Only a string value is kept and saved. A numeric Model leaves devModel
                // unchanged.
                if (model instanceof String) {
                    String modelStr = (String) model;
                    device.devModel = modelStr;
                    DevicePreferences.saveString(P2PApplication.getInstance(), device.uid, "Model", modelStr);
                }
            }

            if (data.contains("StorageStatus")) {
                Object storageStatus = JSONPath.eval(data, "$.StorageStatus");
                if (storageStatus instanceof Integer) {
                    device.tfStatus = (int) storageStatus;
                }
            }

            if (data.contains("TimeZone")) {
                Object timeZone = JSONPath.eval(data, "$.TimeZone");
                if (timeZone instanceof Integer) {
                    device.timeZone = (int) timeZone;
                    // An NVR's channels keep its zone as well. parseLtNvrProperty copied the zone
                    // before this reply set it.
                    for (DeviceManager.Device channel : device.subDevicesList) {
                        channel.timeZone = device.timeZone;
                    }
                }
            }

            if (data.contains("TrackHumanSwitch")) {
                Object trackHumanSwitch = JSONPath.eval(data, "$.TrackHumanSwitch");
                if (trackHumanSwitch instanceof Integer) {
                    device.trackHumanSwitch = (int) trackHumanSwitch;
                }
            }

            if (data.contains("VoiceIntercomType")) {
                Object voiceIntercomType = JSONPath.eval(data, "$.VoiceIntercomType");
                if (voiceIntercomType instanceof Integer) {
                    device.voiceIntercomType = (int) voiceIntercomType;
                }
            }

            if (data.contains("WeakLightSwitch")) {
                Object weakLightSwitch = JSONPath.eval(data, "$.WeakLightSwitch");
                if (weakLightSwitch instanceof Integer) {
                    device.weakLightSwitch = (int) weakLightSwitch;
                }
            }

            if (data.contains("gunball_track_mode")) {
                Object gunballTrackMode = JSONPath.eval(data, "$.gunball_track_mode");
                if (gunballTrackMode instanceof Integer) {
                    device.gunballTrackMode = (int) gunballTrackMode;
                }
            }

            if (data.contains("mcuversion")) {
                Object mcuversion = JSONPath.eval(data, "$.mcuversion");
                if (mcuversion instanceof String) {
                    device.mcuversion = (String) mcuversion;
                }
            }

            if (data.contains("pilotPowerLight")) {
                Object pilotPowerLight = JSONPath.eval(data, "$.pilotPowerLight");
                if (pilotPowerLight instanceof Integer) {
                    device.pilotPowerLight = (int) pilotPowerLight;
                }
            }

            if (data.contains("work4gcard")) {
                Object work4gcard = JSONPath.eval(data, "$.work4gcard");
                if (work4gcard instanceof Integer) {
                    device.work4gCard = (int) work4gcard;
                }
            }

            if (data.contains("WifiList")) {
                Object wifiListObj = JSONPath.eval(data, "$.WifiList");
                if (wifiListObj instanceof String) {
                    device.wifiList = (String) wifiListObj;
                }
            }

            if (data.contains("IpcVersion")) {
                // The recursive path "$..IpcVersion" runs on the parsed object and returns every
                // match at any depth. For example, {"Ch":[{"IpcVersion":"V1"}]} gives ["V1"], and
                // the first element, if it is a string, becomes the version and is saved.
                Object ipcVersion = JSONPath.eval(JSON.parse(data), "$..IpcVersion");
                if (ipcVersion != null && ipcVersion instanceof List) {
                    List<?> ipcVersionList = (List<?>) ipcVersion;
                    if (!ipcVersionList.isEmpty() && ipcVersionList.get(0) instanceof String) {
                        device.setIpcVersion((String) ipcVersionList.get(0));
                        DevicePreferences.saveString(P2PApplication.getInstance(), device.uid, "IpcVersion", (String) ipcVersionList.get(0));
                        Log.d("fireware", device.titleName + "-->>Lt model=" + device.devModel + ",IpcVersion= " + device.getIpcVersion());
                    }
                }
            }
        }
        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE, ""));
    }

    public interface StateCode {
        int NORMAL = 0;
        int EMPTY_BODY = 1;
        int EMPTY_RSP = 2;
        int ERROR = 3;
        int ERROR_PARSE = 4;
        int JSON = 5;
        int UNKNOWN_RSP = 6;
        int DISCONNECTED = 7;
    }

    /**
     * Looks up traffic information for the device's ICCID. Data is used only when isThird compares
     * as "false" (the text of a boolean false matches too); otherwise nothing changes and no event
     * is posted. With provider "aiot99" and a main ICCID, activation is decided asynchronously by
     * getThirdCardInfo. Otherwise the device counts as active exactly when clientKinds contains
     * "Android", and the result is saved under "ISACTIVE".
     */
    private void getLtIccidInfo(DeviceManager.Device device) {
        CwUserClient.getInstance().requestTrafficInfo(device, device.iccid, device.uid, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {

                JsonObject data = ((CwUserClient.OwnerTrafficInfoResponse) response).data;
                // The Gson tree is turned back into text so JSONPath and Gson's bean mapping can
                // both read it.
                String jsonPage = new Gson().toJson(data);
                Object aBoolean = JSONPath.eval(jsonPage, "$.isThird");
                if (aBoolean != null && "false".equalsIgnoreCase(aBoolean.toString())) {
                    CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData ownerTrafficInfoData = new Gson().fromJson(jsonPage, CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData.class);
                    String provider = ownerTrafficInfoData.getProvider();
                    String mainIccid = ownerTrafficInfoData.getMainIccid();
                    if (provider.equals("aiot99") && !TextUtils.isEmpty(mainIccid)) {
                        getThirdCardInfo(ownerTrafficInfoData, device);
                    } else {
                        if (!ownerTrafficInfoData.getClientKinds().contains("Android")) {
                            device.isActiveG4 = false;
                            DevicePreferences.saveBoolean(P2PApplication.getInstance(), device.uid, "ISACTIVE", false);
                        } else {
                            device.isActiveG4 = true;
                            DevicePreferences.saveBoolean(P2PApplication.getInstance(), device.uid, "ISACTIVE", true);
                        }
                    }
                    // The event is posted before getThirdCardInfo finishes, so listeners may still
                    // see the previous activation state.
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE, ""));
                }
            }

            @Override
            public void onFail(int errno, String errStr) {
                // Only these three error codes force a logout event with value 1; any other
                // failure is ignored.
                if (errno == 100000004 || errno == 100000005 || errno == 1000000010) {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW, 1));
                }
            }
        });
    }

    // 构建枪球的数据格式
    private String createGunballJson(DeviceManager.Device clickedDevice) {
        // Builds a ChannelList with channels 0 and 1, each protocol "ACP", and both ChannelState
        // values taken from loginState. For example, a loginState of 1 gives "ChannelState": 1 on
        // both entries.
        return "{\n" +
                "\t\"ChannelList\": [{\n" +
                "\t\t\"ChannelNumber\": 0,\n" +
                "\t\t\"ChannelState\": " + clickedDevice.loginState + ",\n" +
                "\t\t\"Protocol\": \"ACP\"\n" +
                "\t}, {\n" +
                "\t\t\"ChannelNumber\": 1,\n" +
                "\t\t\"ChannelState\": " + clickedDevice.loginState + ",\n" +
                "\t\t\"Protocol\": \"ACP\"\n" +
                "\t}]\n" +
                "}";
    }

    /**
     * Returns the map itself, not a copy, so callers' changes act on this manager's channels.
     */
    public ConcurrentHashMap<String, DataChannel> getLtDataChannelMap() {
        return ltDataChannelMap;
    }

    /**
     * Only forgets the channels and does not stop them, so stopAllChannels has to run first, as
     * setLtDeviceChannelListener does.
     */
    public void clear() {
        ltDataChannelMap.clear();
    }

    public void stopAllChannels() {
        // Each stop is in its own try, so one failing channel does not keep the rest from
        // stopping. Entries stay in the map until clear.
        getLtDataChannelMap().values().stream().filter(Objects::nonNull).forEach(channel -> {
            try {

                channel.stop();
            } catch (Exception e) {
                Log.d("Stop channel failed", e.getLocalizedMessage());
            }
        });
    }

    /**
     * Order matters: channels must be stopped before clear drops the only references to them. Then
     * channels are rebuilt for devices that are not NVR sub-channels and have devType 2. An empty
     * or null device list leaves no channels.
     */
    public void setLtDeviceChannelListener() {
        DeviceManager.getInstance().ltDevicesList.clear();
        stopAllChannels();
        getInstance().clear();
        if (DeviceManager.getInstance().allDevices != null && !DeviceManager.getInstance().allDevices.isEmpty()) {
            for (DeviceManager.Device device : DeviceManager.getInstance().allDevices) {
                if (!device.isNVRSub && device.devType == 2) {
                    DeviceManager.getInstance().ltDevicesList.add(device);
                    addDeviceDataChannel(device);
                }
            }
        }

    }

    private void getThirdCardInfo(CwUserClient.OwnerTrafficInfoResponse.OwnerTrafficInfoData ownerTrafficInfoData, DeviceManager.Device device) {
        // Runs on CwUserClient's executor, so the device fields below change off the caller's
        // thread, and no state-change event follows.
        CwUserClient.thread.execute(new Runnable() {
            @Override
            public void run() {
                CwUserClient.getInstance().thirdPartyFirstActive(ownerTrafficInfoData.getMainIccid(), new CwUserClient.ThirdPartyCardListener() {
                    @Override
                    public void onSuccess(boolean success, int retCode, String retMsg, String retDetail) {
                        // A card is handled only when the flag is true, retCode is 0 and retDetail
                        // is exactly "successed"; any other outcome, and onFail, leaves the device
                        // unchanged.
                        if (success && retCode == 0 && retDetail.equals("successed")) {
                            CwUserClient.OwnerThirdCardInfoRsp ownerThirdCardInfoRsp = new Gson().fromJson(retMsg, CwUserClient.OwnerThirdCardInfoRsp.class);
                            CwUserClient.OwnerThirdCardInfoRsp.BodyDTO thirdCardInfoRspBody = ownerThirdCardInfoRsp.getBody();
                            if (thirdCardInfoRspBody != null) {
                                //激活状态
                                Integer status = 0;
                                // If reading the status throws, status stays 0 and the card counts
                                // as active. Only status 5 marks it inactive.
                                try {
                                    status = thirdCardInfoRspBody.getCardStatus();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (status == 5) {
                                    device.isActiveG4 = false;
                                    DevicePreferences.saveBoolean(P2PApplication.getInstance(), device.uid, "ISACTIVE", false);
                                } else {
                                    device.isActiveG4 = true;
                                    DevicePreferences.saveBoolean(P2PApplication.getInstance(), device.uid, "ISACTIVE", true);
                                }

                            }
                        }
                    }

                    @Override
                    public void onFail(boolean success, int retCode, String retMsg, String retDetail) {

                    }
                });
            }
        });
    }

    /**
     * Sends the first element inside MESSAGE_BODY as text over EventBus, along with the header's
     * code and flag. For example, <MESSAGE_BODY><A x="1"/><B/></MESSAGE_BODY> posts only <A
     * x="1"/>. A body with no element children posts an empty response. A missing body posts
     * nothing. Any exception is printed and nothing is posted.
     */
    public void parseXmlData(String dataXml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 禁止DOCTYPE，防止XML外部实体注入
            try {
                // Refuses any DOCTYPE. If the parser does not support that feature, it falls back
                // to not expanding entity references.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception e) {
                factory.setExpandEntityReferences(false);
            }
            DocumentBuilder parser = factory.newDocumentBuilder();
            Document doc = parser.parse(new ByteArrayInputStream(dataXml.getBytes()));

            NodeList msgHeaderList = doc.getElementsByTagName("MESSAGE_HEADER");
            Node msgHeader = msgHeaderList.item(0);
            if (msgHeader == null) {
                Log.i(TAG, "not find msg header in xml!!");
            }

            Element headerE = (Element)msgHeader;
            // getAttribute returns "" for a missing attribute. Integer.parseInt("") then throws
            // NumberFormatException, which the inner catch absorbs without posting.
            String msgType = headerE.getAttribute("Msg_type");
            String msgCode = headerE.getAttribute("Msg_code");
            String msgFlag = headerE.getAttribute("Msg_flag");

            boolean result = false;
            try {
                NodeList msgBodyList = doc.getElementsByTagName("MESSAGE_BODY");
                Node msgBody;
                if (msgBodyList.getLength() > 0) {
                    msgBody = msgBodyList.item(0);
                } else {
                    msgBody = null;
                    Log.d(TAG, "解析后的数据------msg body not found!");
                }

                if (msgBody != null) {
                    NodeList mbChildList = msgBody.getChildNodes();
                    for (int i = 0; i < mbChildList.getLength(); i++) {
                        Node mbNode = mbChildList.item(i);

                        // Text and whitespace nodes from indentation are skipped so that they are
                        // never taken as the first child.
                        if (mbNode.getNodeType() != Node.ELEMENT_NODE) {
                            continue;
                        }

                        Element element = (Element) mbNode;

                        StringWriter sw = new StringWriter();
                        TransformerFactory factory2 = TransformerFactory.newInstance();
                        Transformer transformer = factory2.newTransformer();
                        // Without the declaration the response holds only the element's markup.
                        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                        PrintWriter pw = new PrintWriter(sw);
                        transformer.transform(new DOMSource(element), new StreamResult(pw));

                        EventMsg.LanSettingExchangeResult result1 = new EventMsg.LanSettingExchangeResult();
                        result1.lUser = 0;
                        result1.cmd = 0xFFFFFF & Integer.parseInt(msgCode);
                        result1.flag = Integer.parseInt(msgFlag);
                        result1.response = sw.toString();

                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LAN_SETTING_EXCHANGE_RESULT, result1));

                        result = true;
                        // Stops after the first element, so any later siblings in the body are
                        // never sent.
                        break;
                    }

                    if (!result) {
                        // The flag field is not set on this path, unlike the posted element above.
                        EventMsg.LanSettingExchangeResult result1 = getEventMsgResult(msgCode);
                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LAN_SETTING_EXCHANGE_RESULT, result1));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
