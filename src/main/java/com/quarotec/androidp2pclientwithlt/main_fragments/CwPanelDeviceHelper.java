/*
 * Connects one IoT device, identified by its iotId, to the app. It wraps a PanelDevice and turns
 * the device's pushed events, property reports and online/offline reports into updates on the
 * shared DeviceManager.Device record for the reporting uid. It also posts EventBus messages so
 * screens can react, and sends a state-change broadcast after a short debounce. The other methods
 * read status and properties, write properties and invoke services. Each of them initializes the
 * PanelDevice on first use. The invokeService variants retry failed calls, and every one of them
 * draws on a single retry counter held by this instance. SetPropertyParams builds the JSON bodies
 * used by the property setters, in the form {"items":{...},"iotId":...}.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.quarotec.androidp2pclientwithlt.CwInvokeServiceParams;
import com.quarotec.androidp2pclientwithlt.WindowManager.FloatWindowManagerNew;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

/**
 * Each instance owns its own PanelDevice and retry counter. Everything sent through one helper
 * therefore shares initialization state and the retry budget.
 */
public class CwPanelDeviceHelper implements Serializable {


    /**
     * These PTZ_ACTION_* values are sent unchanged as the ActionType argument of the
     * PTZActionControl service, by ptzControl and ptzAdvancedControl. The numbering has gaps, for
     * example nothing between 4 and 8, and a jump to 100. Callers should use the constants rather
     * than assume the values are contiguous.
     */
    public static final int PTZ_ACTION_LEFT = 0;
    public static final int PTZ_ACTION_RIGHT = 1;
    public static final int PTZ_ACTION_UP = 2;
    public static final int PTZ_ACTION_DOWN = 3;
    public static final int PTZ_ACTION_3D = 4;
    public static final int PTZ_ACTION_ZOOM_IN = 8;
    public static final int PTZ_ACTION_ZOOM_OUT = 9;
    public static final int PTZ_ACTION_STOP = 100;
    public static final int PTZ_ACTION_PRESET_SET = 101;
    public static final int PTZ_ACTION_PRESET_CALL = 102;
    public static final int PTZ_ACTION_IRIS_IN = 103;
    public static final int PTZ_ACTION_IRIS_OUT = 104;
    public static final int PTZ_ACTION_FOCUS_IN = 105;
    public static final int PTZ_ACTION_FOCUS_OUT = 106;
    public static final int PTZ_ACTION_PRESET_DEL = 107;
    public static final int PTZ_ACTION_HUMANTRACEON = 110;
    public static final int PTZ_ACTION_HUMANTRACEOFF = 111;
    public static final int PTZ_ACTION_AUTOSCANON = 112;
    public static final int PTZ_ACTION_AUTOSCANOFF = 113;
    public static final int PTZ_ACTION_AREASCANON = 114;
    public static final int PTZ_ACTION_AREASCANOFF = 115;
    public static final int PTZ_ACTION_CURISEON = 116;
    public static final int PTZ_ACTION_CURISEOFF = 117;
    public static final int PTZ_ACTION_GUARDPRESETONEON = 118;
    public static final int PTZ_ACTION_GUARDPRESETONEOFF = 119;
    public static final int PTZ_ACTION_GUARDTRACEON = 120;
    public static final int PTZ_ACTION_GUARDTRACEOFF = 121;
    public static final int PTZ_ACTION_GUARDCURISEON = 122;
    public static final int PTZ_ACTION_GUARDCURISEOFF = 123;
    public static final int PTZ_ACTION_GUARDAREASCANON = 124;
    public static final int PTZ_ACTION_GUARDAREASCANOFF = 125;
    public static final int PTZ_ACTION_LEFTMARGIN = 126;
    public static final int PTZ_ACTION_RIGHTMARGIN = 127;
    public static final int PTZ_ACTION_CLEARALLPRESET = 128;
    public static final int PTZ_ACTION_STOP_GUARDS = 129;

    /**
     * PTZ_MV_* is a separate numbering that overlaps PTZ_ACTION_* in value. For example, 9 is
     * PTZ_MV_UP here but PTZ_ACTION_ZOOM_OUT above. A value from one set must not be passed where
     * the other is expected.
     */
    public static final int PTZ_MV_STOP = 0;
    public static final int PTZ_MV_UP = 9;
    public static final int PTZ_MV_DOWN = 10;
    public static final int PTZ_MV_LEFT = 11;
    public static final int PTZ_MV_RIGHT = 12;
    public static final int PTZ_ZOOM_INC = 6;
    public static final int PTZ_ZOOM_DEC = 5;
    public static final int PTZ_FOCUS_INC = 7;
    public static final int PTZ_FOCUS_DEC = 8;

    /**
     * Identifies the PanelDevice and is written as "iotId" into every property and service payload
     * built below.
     */
    private final String iotId;  // iot id
    private final PanelDevice panelDevice;  // panel device

    private static final String TAG = "PanelDeviceHelper";

    private final Context context;
    /**
     * The event callback clears this at the start of each delivered event.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * Counts retries made by both invokeService and invokeServicePlayBack. Nothing in this class
     * sets it back to zero, so the budget is spent across all calls over the helper's lifetime,
     * not per request.
     */
    private int mPanelDevInitCount = 0;
    /**
     * Retrying stops only once the counter is greater than this value. From a counter of 0,
     * failures raise it to 1, 2 … 6, so six retries run and the seventh failure is reported: six
     * retries and seven attempts in total for a fresh helper.
     */
    private int INIT_COUNT_MAX = 5;

    /**
     * The PanelDevice is created here but not initialized. getStatus1, getProperties,
     * setProperties and the service calls each check isInit() and run init on the first call.
     */
    public CwPanelDeviceHelper(Context context, String iotId) {
        this.iotId = iotId;

        panelDevice = new PanelDevice(iotId);

        this.context = context;
    }

    /**
     * Subscribes to every event the device reports. The handler dispatches on the topic suffix:
     * "events", "properties" or "status". It updates the matching Device record and, when
     * something visible changed, schedules one debounced LT_DEVICE_STATE_CHANGE broadcast.
     */
    public  void RegisterEvents(){
        // 订阅设备的所有事件上报
        panelDevice.subAllEvents((uid, topic, payload) -> {
                // Payloads whose uid is not known to DeviceManager are dropped before any parsing.
                // No Device record is created for them.
                final DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(uid);
                if (device == null) {
                    return;
                }
                stringBuilder.delete(0,stringBuilder.length());
                // Set by any branch that changes a field the UI shows, and acted on once at the
                // end of the callback. Several changes in one payload therefore cause a single
                // scheduled broadcast.
                boolean refresh = false;
                //设备通知事件
                if (topic.endsWith("events")) {
                    try {
                        String identify = null;
                        String alarmType = null;
                        String alarmData = null;
                        // The identifier chooses what to do: AlarmEvent and WifiList are handled,
                        // and any other identifier is ignored. If there is no identifier at all,
                        // nothing happens.
                        final Object objval = JSONPath.eval(payload, "$.identifier");
                        if (objval != null) {

                            identify = objval.toString();

                            if (identify.equals("AlarmEvent")) {
                                Object oAlarmType = JSONPath.eval(payload, "$.value.AlarmType");
                                Object oData = JSONPath.eval(payload, "$.value.Data");

                                if (oAlarmType != null && oData != null) {
                                    alarmType = oAlarmType.toString();
                                    alarmData = oData.toString();

                                    // A floating window opens only when both AlarmType is "61001"
                                    // and Data is "call". Both must be present, or the branch is
                                    // skipped. The whole raw payload is cast to String and handed
                                    // to the window.
                                    if (alarmType.equals("61001") && alarmData.equals("call")) {
                                        // Window creation is posted to the context's main looper,
                                        // so it runs on the UI thread whichever thread delivered
                                        // the event.
                                        Handler mHandler = new Handler(context.getMainLooper());
                                        mHandler.post(() -> FloatWindowManagerNew.createWindow(P2PApplication.getInstance(), (String) payload,1));
                                    }
                                }

                            } else if (identify.equals("WifiList")) {
                                Object oWifiListRaw = JSONPath.eval(payload, "$.value");

                                if (oWifiListRaw != null) {
                                    String wifiListString = oWifiListRaw.toString();
                                    // The "value" node is re-serialized with toString and parsed
                                    // by fastjson into CwWifiListEvent, then posted as
                                    // CW_GET_AP_LIST_RESPONSE. A parse failure is caught below and
                                    // only printed, so no response message is posted.
                                    CwWifiListEvent wifiListEvent = JSON.parseObject(wifiListString, CwWifiListEvent.class);

                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CW_GET_AP_LIST_RESPONSE, wifiListEvent));
                                }
                            }
                        }
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                    //设备状态变更事件
                } else if (topic.endsWith("properties")) {
                    // Any exception in this first block returns from the whole callback.
                    // Properties read further down are not processed, and a refresh already set
                    // here, such as an IpcVersion change, never reaches the debounced broadcast.
                    try {
                        Object objval = JSONPath.eval(payload, "$.items.SIMInfo2.value.Manufacturer");
                        if (objval != null) {
                            objval.toString();
                        }
                        objval = JSONPath.eval(payload, "$.items.SIMInfo2.value.Model");
                        if (objval != null) {
                            objval.toString();
                        }
                        // A present ICCID turns isQuectelSimCardSupport on and stores the ICCID.
                        // Nothing here ever turns the flag back off.
                        objval = JSONPath.eval(payload, "$.items.SIMInfo2.value.ICCID");
                        if (objval != null) {
                            device.isQuectelSimCardSupport = true;
                            device.iccid = objval.toString();
                        }
                        objval = JSONPath.eval(payload, "$.items.StorageStatus.value");
                        if (objval != null) {
                            // Integer.parseInt throws on a non-integer storage status, which leads
                            // to the early return described above.
                            device.tfStatus = Integer.parseInt(objval.toString());
                        }
                        objval = JSONPath.eval(payload, "$.items.IpcVersion.value");
                        // Only a String version is compared. A numeric JSON value fails the
                        // instanceof check and is ignored. A new version marks the device for
                        // refresh.
                        if (objval != null && objval instanceof String) {
                            String ipcVersion  = (String)objval;
                            if (!ipcVersion.equals(device.getIpcVersion())) {
                                device.setIpcVersion(ipcVersion);
                                refresh = true;
                            }
                        }
                    } catch (Exception ex){
                        // 基础属性解析失败时不再处理其余属性
                        return;
                    }

                    // In this second block each field is independent, but the order matters. An
                    // exception stops every field after the failing one, while fields already
                    // applied are kept. For example, a non-numeric NetworkType leaves WifiQuality
                    // and everything below unread.
                    try {
                        Object objval = JSONPath.eval(payload, "$.items.time");
                        if (objval != null) {

                            // "time" is parsed as a long and formatted with
                            // DateUtils.timeStamp2Date2. The result is stored on the Device and
                            // also persisted per uid under "devOfflineTime". An
                            // LT_DEVICE_STATE_CHANGE is posted at once, not debounced.
                            long devOfflineTime = Long.valueOf(objval.toString());
                            device.devOfflineTime = DateUtils.timeStamp2Date2(devOfflineTime, null);
                            DevicePreferences.saveString(P2PApplication.getInstance(), uid, "devOfflineTime", DateUtils.timeStamp2Date2(devOfflineTime, null));
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE, ""));
                        }
                        objval = JSONPath.eval(payload, "$.items.NetworkType.value");
                        // The network type is persisted per uid and broadcast at once. A payload
                        // carrying both time and NetworkType produces two immediate broadcasts,
                        // plus a debounced one if refresh is also set.
                        if (objval != null) {

                            device.netWorkType = Integer.parseInt(objval.toString());
                            DevicePreferences.saveInt(P2PApplication.getInstance(), uid, "netWorkType", device.netWorkType);
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE, ""));
                        }
                        // This and some later paths read from a "$.data" root instead of
                        // "$.items". They only match payloads that carry a data node.
                        objval = JSONPath.eval(payload, "$.data.TrackHumanSwitch.value");
                        if (objval != null) {
                            device.trackHumanSwitch = Integer.parseInt(objval.toString());
                        }
                        objval = JSONPath.eval(payload, "$.items.PresetList.value");
                        if (objval != null) {
                            // The new preset list is compared with String.valueOf of the stored
                            // one. With nothing stored this is the string "null", so any real list
                            // passes this first check.
                            if (!objval.toString().equals(String.valueOf(device.getPrePointList()))) {
                                if (!TextUtils.isEmpty(uid)) {
                                    Object originPresets = device.getPrePointList();
                                    String newPresets = objval.toString();
                                    if (originPresets == null && newPresets == null) {
                                        return;
                                    }
                                    boolean isTheSame;
                                    // If the stored list is null, the new list is taken. Otherwise
                                    // it is compared as a string. For example, stored [1,2] and
                                    // new [1,2,3] give isTheSame false, so the list is updated;
                                    // identical text leaves it alone.
                                    if (originPresets == null || newPresets == null) {
                                        isTheSame = false;
                                    } else {
                                        isTheSame = TextUtils.equals(newPresets, originPresets.toString());
                                    }
                                    boolean shouldUpdate = !isTheSame;
                                    if (shouldUpdate) {
                                        // The parsed object is stored, not its string. Later
                                        // comparisons therefore rely on that object's toString
                                        // matching the JSON text again.
                                        device.setPrePointList(objval);
                                    }
                                }
                            }
                        }
                        objval = JSONPath.eval(payload, "$.data.gunball_track_mode.value");
                        if (objval != null) {
                            device.gunballTrackMode = Integer.parseInt(objval.toString());
                        }
                        objval = JSONPath.eval(payload, "$.items.work4gcard.value");
                        if (objval != null) {
                            final int object = Integer.parseInt(objval.toString());
                            device.work4gCard = object;
                            if (device.work4gCard != object) {
                                device.work4gCard = object;
                            }
                        }
                        objval = JSONPath.eval(payload, "$.data.PtzRestore.value");
                        if (objval != null) {
                            final String object = objval.toString();
                            final boolean ptz = object.contains("PtzRestore");
                        }
                        objval = JSONPath.eval(payload, "$.data.PTZAdvancefunctions.value");
                        // Capability flags are only ever switched on, by substring match. For
                        // example, "Wiper,Defog" sets wiper and dfog and leaves ptzRestore
                        // unchanged. A later report without a keyword does not clear its flag.
                        if (objval != null) {
                            final String object = objval.toString();
                            if (object.contains("Wiper")) {
                                device.wiper = true;
                            }
                            if (object.contains("Defog")) {
                                device.dfog = true;
                            }
                            if (object.contains("PtzRestore")) {
                                device.ptzRestore = true;
                            }
                        }
                        objval = JSONPath.eval(payload, "$.items.pilotPowerLight.value");
                        if (objval != null) {
                            device.pilotPowerLight = Integer.parseInt(objval.toString());
                        }
                        // These four sub-keys are the same names PtzBean serializes, so what
                        // setPtz sends comes back through these reads.
                        objval = JSONPath.eval(payload, "$.items.AdvancePtzState.value.CruisesSwitch");
                        if (objval != null) {
                            device.cruisesSwitch = Integer.parseInt(objval.toString());
                        }
                        objval = JSONPath.eval(payload, "$.items.AdvancePtzState.value.PdTracking");
                        if (objval != null) {
                            device.pdTracking = Integer.parseInt(objval.toString());
                        }
                        objval = JSONPath.eval(payload, "$.items.AdvancePtzState.value.AreaScanning");
                        if (objval != null) {
                            device.areaScanning = Integer.parseInt(objval.toString());
                        }
                        objval = JSONPath.eval(payload, "$.items.AdvancePtzState.value.GuardPosition");
                        if (objval != null) {
                            device.guardPosition = Integer.parseInt(objval.toString());
                        }
                        objval = JSONPath.eval(payload, "$.items.ExternalSensorState.value");
                        objval = JSONPath.eval(payload, "$.items.ExternalSensorState.value.TempHumidity");
                        // The humidity value is read from the "$.items" root, while voc below uses
                        // "$.data".
                        if (objval != null) {
                            device.tempHumidity = Integer.parseInt(objval.toString());
                        }
                        objval = JSONPath.eval(payload, "$.data.ExternalSensorState.value.voc");
                        if (objval != null) {
                            device.voc = Integer.parseInt(objval.toString());
                        }
                        objval = JSONPath.eval(payload, "$.items.WifiQuality.value");
                        if (objval != null) {
                            int value = Integer.parseInt(objval.toString());
                            // WifiQuality, VoiceIntercomType, LensCover, WeakLightSwitch,
                            // PtzStepInterval and Model mark refresh only when the value actually
                            // changes. Repeated identical reports do not trigger the broadcast.
                            if (device.wifiQuality != value) {
                                device.wifiQuality = value;
                                refresh = true;
                            }
                        }
                        objval = JSONPath.eval(payload, "$.items.VoiceIntercomType.value");
                        if (objval != null) {
                            int value = Integer.parseInt(objval.toString());
                            if (device.voiceIntercomType != value) {
                                device.voiceIntercomType = value;
                                refresh = true;
                            }
                        }
                        objval = JSONPath.eval(payload, "$.items.DevicePower.value");
                        if (objval != null) {
                            // The battery level posts ELECTRICITY_CHANGE on every report, even
                            // when the value did not change.
                            device.electricity = Integer.parseInt(objval.toString());
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.ELECTRICITY_CHANGE, ""));
                        }
                        objval = JSONPath.eval(payload, "$.items.PtzCalibrationStatus.value");
                        if (objval != null) {
                            // Calibration status posts CHECK_PTZ on every report, whether or not
                            // it changed.
                            device.ptzCalibration = Integer.parseInt(objval.toString());
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CHECK_PTZ, ""));
                        }
                        objval = JSONPath.eval(payload, "$.items.LensCover.value");
                        if (objval != null) {
                            int value = Integer.parseInt(objval.toString());
                            if (device.lensCover != value) {
                                device.lensCover = value;
                                refresh = true;
                            }
                        }
                        objval = JSONPath.eval(payload, "$.items.WeakLightSwitch.value");
                        if (objval != null) {
                            int value = Integer.parseInt(objval.toString());
                            if (device.weakLightSwitch != value) {
                                device.weakLightSwitch = value;
                                refresh = true;
                            }
                        }
                        objval = JSONPath.eval(payload, "$.items.PtzStepInterval.value");
                        if (objval != null) {
                            int ptzSpeed = Integer.parseInt(objval.toString());
                            if (device.ptzSpeed != ptzSpeed) {
                                device.ptzSpeed = ptzSpeed;
                                refresh = true;
                            }
                        }
                        objval = JSONPath.eval(payload, "$.items.Model.value");
                        if (objval != null) {
                            String model = objval.toString();
                            if (!TextUtils.equals(device.devModel, model)) {
                                device.devModel = model;
                                // The model is persisted under the Device's own uid field, not the
                                // callback's uid. It is saved only when it differs from the stored
                                // devModel.
                                DevicePreferences.saveString(P2PApplication.getInstance(), device.uid, "Model", model);
                                refresh = true;
                            }
                        }
                        objval = JSONPath.eval(payload, "$.data.ExtraCapabilities");
                        if (objval != null) {
                            // The capability node is kept as its raw JSON text, to be parsed
                            // elsewhere.
                            device.gunBallCaps = objval.toString();
                        }
                    } catch (Exception ex) {
                        // 保留已解析出的变更, 仍按需刷新
                    }
                    //设备上下线事件
                } else if (topic.endsWith("status")) {
                    try {
                        // A status of 1 means online, and any other integer means offline.
                        // ONLINESTATUS is persisted, and refresh set, only on an actual
                        // transition, so a repeated report of the same state writes nothing.
                        final Object objval = JSONPath.eval(payload, "$.status.value");
                        if (objval != null) {
                            int state = Integer.parseInt(objval.toString());
                            if (state == 1) {
                                if (device.loginState != DeviceManager.Device.STATE_DEVICE_ONLINE) {
                                    device.loginState = DeviceManager.Device.STATE_DEVICE_ONLINE;
                                    refresh = true;
                                    DevicePreferences.saveInt(P2PApplication.getInstance(), uid, "ONLINESTATUS", DeviceManager.Device.STATE_DEVICE_ONLINE);
                                }
                            } else {
                                if (device.loginState != DeviceManager.Device.STATE_DEVICE_OFFLINE) {
                                    device.loginState = DeviceManager.Device.STATE_DEVICE_OFFLINE;
                                    refresh = true;
                                    DevicePreferences.saveInt(P2PApplication.getInstance(), uid, "ONLINESTATUS", DeviceManager.Device.STATE_DEVICE_OFFLINE);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (topic.endsWith("notify")) {
                }
                if (refresh) {
                    // This is the debounce. Any pending broadcast on this handler is removed and a
                    // new one is scheduled 3 s later. A burst of changes arriving less than 3 s
                    // apart yields a single broadcast, 3 s after the last change.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(() -> EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE, "")), 3000L);
                }
        }, new IPanelCallback() {
            // The result of the subscription request is not acted on. A failed subscription goes
            // unnoticed here.
            @Override
            public void onComplete(boolean success, Object data) {

            }
        });
    }
    /**
     * This handler runs on the main looper and is used only by the debounce above.
     * removeCallbacksAndMessages(null) may clear it entirely because nothing else posts to it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public void getStatus1(IPanelCallback listener) {
        // If the panel is already initialized, the call goes straight through. Otherwise init runs
        // first. On init failure the listener gets init's own status and result object in place of
        // a status response.
        if (panelDevice.isInit()) {
            panelDevice.getStatus(listener);
        } else {
            panelDevice.init(context, new IPanelCallback() {
                @Override
                public void onComplete(boolean status, Object props) {

                    if (status) {
                        panelDevice.getStatus(listener);
                    } else {
                        listener.onComplete(status, props);
                    }

                }
            });
        }
    }

    /**
     * 获取panel properties
     */
    public void getProperties(IPanelCallback listener) {
        // The lazy-init pattern is the same as getStatus1: after a successful init the properties
        // are fetched; after a failed init the init failure is passed to the listener unchanged.
        if (panelDevice.isInit()) {
            panelDevice.getProperties(listener);
        } else {
            panelDevice.init(context, new IPanelCallback() {
                @Override
                public void onComplete(boolean status, Object props) {

                    if (status) {
                        panelDevice.getProperties(listener);
                    } else {
                        listener.onComplete(status, props);
                    }

                }
            });
        }
    }


    /**
     * 设置Properties
     */
    public void setProperties(final String param, final IPanelCallback listener) {
        // The same lazy-init pattern applies. param must already be the full JSON body, as built
        // by SetPropertyParams.toJsonString.
        if (panelDevice.isInit()) {
            panelDevice.setProperties(param, listener);
        } else {
            panelDevice.init(context, new IPanelCallback() {
                @Override
                public void onComplete(boolean status, Object props) {
                    if (status) {
                        panelDevice.setProperties(param, listener);
                    } else {
                        listener.onComplete(status, props);
                    }
                }
            });
        }
    }

    /**
     * Invokes a service with immediate retries. A failure carrying an AError with any code other
     * than 6205 is returned at once. Code 6205, or a failure whose result is not an AError, is
     * retried straight away and recursively until the shared counter exceeds INIT_COUNT_MAX.
     * Success goes to the listener unchanged.
     */
    public void invokeService(final String args, final IPanelCallback listener) {
        realGetProperties(args, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object props) {
                if (!success) {
                    if (props instanceof AError) {
                        AError aError = (AError) props;
                        LogUtils.iTag(TAG, "callService(), request complete," + success
                                + " resp:" + props
                                + ",deviceName:"
                                + ",error:"
                                + aError.getMsg() + "," + aError.getCode() + "," +
                                aError.getOriginResponseObject());
                        // 6205 时重试, 其它错误直接返回
                        if (aError.getCode() != 6205) {
                            listener.onComplete(false, props);
                            return;
                        }
                    }
                    // The counter check happens before incrementing, so with INIT_COUNT_MAX 5 the
                    // call that finds the counter at 6 reports the failure instead of retrying.
                    if(mPanelDevInitCount > INIT_COUNT_MAX) {
                        listener.onComplete(false, props);
                    } else {
                        mPanelDevInitCount++;
                        Log.d(TAG, "重试次数增加"+mPanelDevInitCount);
                        invokeService(args, listener);

                    }
                } else {
                    listener.onComplete(true, props);
                }
            }
        });
    }

    /**
     * Despite its name, this invokes the service. It initializes the panel first if needed and
     * reports an init failure as false together with init's result object.
     */
    private void realGetProperties(final String args, final IPanelCallback listener) {
        if (panelDevice.isInit()) {
            panelDevice.invokeService(args, listener);
        } else {
            panelDevice.init(context, new IPanelCallback() {

                @Override
                public void onComplete(boolean status, Object props) {
                    if (status) {
                        panelDevice.invokeService(args, listener);
                    } else {
                        listener.onComplete(false, props);
                    }
                }
            });
        }
    }

    /**
     * This is the playback variant of invokeService. It retries on code 20056 as well as 6205,
     * along with failures that carry no AError, and it waits 1.5 s between attempts instead of
     * retrying at once. It spends the same shared counter, so playback retries reduce what
     * ordinary service calls have left.
     */
    public void invokeServicePlayBack(final String param, final IPanelCallback callback) {
        realGetPropertiesPlayBack(param, (success, result) -> {

            Log.d("invokeServicePlayBack","invokeServicePlayBack:---------" + success);
            if (!success) {
                if (result instanceof AError) {
                    AError aError = (AError) result;

                    Log.d("invokeServicePlayBack", "callService(), request complete," + success
                            + " resp:" + result
                            + ",deviceName:"
                            + ",error:" + aError.getMsg() + "," + aError.getCode() + "," +
                            aError.getOriginResponseObject());

                    // 20056 和 6205 时重试, 其它错误直接返回
                    if (aError.getCode() != 20056 && aError.getCode() != 6205) {
                        callback.onComplete(false, result);
                        return;
                    }
                }
                if(mPanelDevInitCount > INIT_COUNT_MAX) {
                    callback.onComplete(false, result);
                } else {
                    mPanelDevInitCount++;
                    Log.d("invokeServicePlayBack", "重试次数增加"+mPanelDevInitCount);

                    // new Handler() with no argument binds to the Looper of the thread running
                    // this callback. On a thread without a Looper the constructor throws, and the
                    // retry never gets scheduled.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            invokeServicePlayBack(param,callback);
                        }
                    }, 1500);

                }
            } else {
                callback.onComplete(true, result);
            }
        });
    }

    private void realGetPropertiesPlayBack(final String params, final IPanelCallback callback) {
        // The lazy-init pattern is the same as realGetProperties: after a successful init the
        // service is invoked; after a failed init, false and init's result are passed to the
        // callback.
        if (panelDevice.isInit()) {
            panelDevice.invokeService(params, callback);
        } else {
            panelDevice.init(context, (status, props) -> {
                if (status) {
                    panelDevice.invokeService(params, callback);
                } else {
                    callback.onComplete(false, props);
                }
            });
        }
    }

    /**
     * 云台控制, actionType 取 PTZ_ACTION_* 常量
     */
    public void ptzControl(int actionType, int Step) {
        // Sends the action without a listener, so the result is discarded after any retries
        // invokeService performs.
        ptzControl(actionType, Step, null);
    }

    /**
     * 云台控制, actionType 取 PTZ_ACTION_* 常量, 结果通过 respListener 返回
     */
    public void ptzControl(int actionType, int Step, final EasyResponse respListener) {

        CwInvokeServiceParams params = new CwInvokeServiceParams();
        // Builds the PTZActionControl service call with ActionType and Step as arguments. The
        // request goes through invokeService, so it receives the 6205 retry handling.
        params.setIdentifier("PTZActionControl");
        params.setIotId(iotId);
        params.addArg("ActionType", actionType);
        params.addArg("Step", Step);

        String jsonString = params.toJsonString();

        Log.d(TAG, "ptzControl: ========高级配置======="+jsonString);

        invokeService(jsonString,
                new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object props) {
                        if (!success && props instanceof AError) {
                            AError aError = (AError) props;

                        }
                        // respListener receives only the success flag, with an empty message.
                        // Error details never reach it.
                        if (respListener != null) {
                            respListener.onResp(success, "");
                        }
                    }
                });

    }

    /**
     * 带名称的云台控制
     */
    public void ptzAdvancedControl(int actionType, int Step, String name, IPanelCallback listener) {
        // The same call as ptzControl with an added Name argument. The caller's listener gets the
        // raw result and any AError directly.
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");
        params.setIotId(iotId);
        params.addArg("ActionType", actionType);
        params.addArg("Step", Step);
        params.addArg("Name", name);
        invokeService(params.toJsonString(), listener);
    }

    /**
     * 属性辅助类
     */
    public class SetPropertyParams {
        // 标准属性模式标识串
        private static final String ITEMS = "items";

        // Json参数的根节点
        private JsonObject rootObject = new JsonObject();
        // Json参数的属性(items)节点
        private JsonObject itemsObject = new JsonObject();

        public SetPropertyParams() {
            // The items object is attached once, here. Later addItem calls change this same
            // object, so toJsonString reflects them. Because items goes in first, it comes out
            // ahead of iotId, for example {"items":{"LensCover":1},"iotId":"…"}.
            rootObject.add(ITEMS, itemsObject);
        }

        // 添加设备ID
        public void setIotId(final String iotId) {
            rootObject.addProperty("iotId", iotId);
        }

        // 获取参数个数
        public int getParamsSize() {
            // This counts entries in the original items object. After setItems has replaced the
            // "items" node, it no longer describes what toJsonString will output.
            return itemsObject == null ? 0 : itemsObject.size();
        }

        /**
         * 设置Property属性的成员items的内容.
         */
        public <T> void setItems(T value, Class<?> map) {
            // The "items" node is replaced with the given value. addItem keeps writing to the
            // original items object, which is no longer part of the output, so items added after
            // setItems do not appear in the JSON.
            if (rootObject.has(ITEMS)) {
                rootObject.remove(ITEMS);
            }
            if (value != null) {
                JsonElement itemsElement = new Gson().toJsonTree(value, map);
                rootObject.add(ITEMS, itemsElement);
            } else {
                // Gson stores a null element as JsonNull, so the output contains "items":null.
                rootObject.add(ITEMS, null);
            }
        }

        /**
         * 添加属性项
         */
        public void addItem(String key, JsonObject value) {
            itemsObject.add(key, value);
        }

        /**
         * 添加属性项
         */
        public <T> void addItem(String key, T value, Class<?> map) {
            if (value != null) {
                // The value is serialized with the supplied type, not its runtime class. A null
                // value becomes a JSON null entry under the key.
                JsonElement itemElement = new Gson().toJsonTree(value, map);
                itemsObject.add(key, itemElement);
            } else {
                itemsObject.add(key, null);
            }
        }


        public String toJsonString() {
            return rootObject.toString();
        }

        /**
         * The element is inserted as given, which lets callers nest an already-built tree, as
         * setPtz and setAlarmPushSettings do.
         */
        public void addItem(String key, JsonElement itemsElement) {
            itemsObject.add(key, itemsElement);
        }
        public void addItem(String key, short value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, int value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, long value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, float value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, double value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, boolean value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, String value) {
            itemsObject.addProperty(key, value);
        }

        /**
         * Gson stores a char as a one-character JSON string.
         */
        public void addItem(String key, char value) {
            itemsObject.addProperty(key, value);
        }
    }

    /**
     * AdvancePtzState 属性
     */
    public static class PtzBean {
        /**
         * The capitalized field names are what default Gson serialization writes. They match the
         * AdvancePtzState sub-keys the event handler reads.
         */
        private int CruisesSwitch;
        private int PdTracking;
        private int AreaScanning;
        private int GuardPosition;

        public int getCruisesSwitch() {
            return CruisesSwitch;
        }

        public void setCruisesSwitch(int cruisesSwitch) {
            CruisesSwitch = cruisesSwitch;
        }

        public int getPdTracking() {
            return PdTracking;
        }

        public void setPdTracking(int pdTracking) {
            PdTracking = pdTracking;
        }

        public int getAreaScanning() {
            return AreaScanning;
        }

        public void setAreaScanning(int areaScanning) {
            AreaScanning = areaScanning;
        }

        public int getGuardPosition() {
            return GuardPosition;
        }

        public void setGuardPosition(int guardPosition) {
            GuardPosition = guardPosition;
        }
    }

    /**
     * 设置镜头盖子
     */
    public void setLensCover(int state, IPanelCallback listener) {
        SetPropertyParams params = new SetPropertyParams();
        // Produces {"items":{"LensCover":state},"iotId":iotId}. The setters that follow build the
        // same shape, each with its own property key.
        params.addItem("LensCover", state);
        params.setIotId(iotId);
        setProperties(params.toJsonString(), listener);
    }

    /**
     * 人形跟踪
     */
    public void setHumanTrack(int state, IPanelCallback listener) {
        SetPropertyParams params = new SetPropertyParams();
        params.addItem("TrackHumanSwitch", state);
        params.setIotId(iotId);
        setProperties(params.toJsonString(), listener);
    }


    /**
     * All four PtzBean fields are always serialized. An int never set goes out as 0, so one field
     * cannot be changed without sending values for the other three.
     */
    public void setPtz(PtzBean ptzBean, IPanelCallback listener) {
        SetPropertyParams params = new SetPropertyParams();
        params.setIotId(iotId);
        Gson gson = new GsonBuilder().create();
        JsonElement jsonTreeElement = gson.toJsonTree(ptzBean);
        params.addItem("AdvancePtzState", jsonTreeElement);
        setProperties(params.toJsonString(), listener);
    }

    /**
     * 枪球联动模式
     */
    public void setGunballTrack(int state, IPanelCallback listener) {
        SetPropertyParams params = new SetPropertyParams();
        params.addItem("gunball_track_mode", state);
        params.setIotId(iotId);
        setProperties(params.toJsonString(), listener);
    }

    //夜视增强
    public void setWeakLightSwitch(int state, IPanelCallback listener) {
        SetPropertyParams params = new SetPropertyParams();
        params.addItem("WeakLightSwitch", state);
        params.setIotId(iotId);
        setProperties(params.toJsonString(), listener);
    }

    public void setStreamVideoQuality(int state, IPanelCallback listener) {
        SetPropertyParams params = new SetPropertyParams();
        params.addItem("StreamVideoQuality", state);
        params.setIotId(iotId);
        setProperties(params.toJsonString(), listener);
    }

    public void setMonitoringMode(int state, IPanelCallback listener) {
        SetPropertyParams params = new SetPropertyParams();
        params.addItem("MonitoringMode", state);
        params.setIotId(iotId);
        setProperties(params.toJsonString(), listener);
    }

    /**
     * 设置云台步进间隔 (PtzStepInterval)
     */
    public void setPtzSpeed(int state, IPanelCallback listener) {
        SetPropertyParams params = new SetPropertyParams();
        params.addItem("PtzStepInterval", state);
        params.setIotId(iotId);
        setProperties(params.toJsonString(), listener);
    }

    /**
     * 设置存储状态 (StorageStatus)
     */
    public void setTfStatus(int state, IPanelCallback listener) {
        SetPropertyParams params = new SetPropertyParams();
        params.addItem("StorageStatus", state);
        params.setIotId(iotId);
        setProperties(params.toJsonString(), listener);
    }


    /**
     * 推送间隔
     */
    public void setPushTime(int state, IPanelCallback listener) {
        SetPropertyParams params = new SetPropertyParams();
        // Sends AlarmFreq as a plain integer. setAlarmPushSettings sends the same key as an array
        // and seIpcPushSetting as an object, so which one to use depends on the shape the device
        // expects.
        params.addItem("AlarmFreq", state);
        params.setIotId(iotId);
        setProperties(params.toJsonString(), listener);
    }


    public void setLedSwitch(int state, IPanelCallback listener) {
        SetPropertyParams params = new SetPropertyParams();
        params.addItem("pilotPowerLight", state);
        params.setIotId(iotId);
        setProperties(params.toJsonString(), listener);
    }

    /**
     * 设置码流工作模式 (StreamWorkMode)
     */
    public void setStreamWorkMode(int state, IPanelCallback listener) {
        SetPropertyParams params = new SetPropertyParams();
        params.addItem("StreamWorkMode", state);
        params.setIotId(iotId);
        setProperties(params.toJsonString(), listener);
    }

    /**
     * 设置4G/wifi网络使用方式 (work4gcard)
     */
    public void setWork4gCard(int state, IPanelCallback listener) {
        SetPropertyParams params = new SetPropertyParams();
        params.addItem("work4gcard", state);
        params.setIotId(iotId);
        setProperties(params.toJsonString(), listener);
    }


    /**
     * 告警推送设置
     */
    public void setAlarmPushSettings(LinkedList<AlarmFreqBean> alarmFreqList, IPanelCallback listener) {
        SetPropertyParams params = new SetPropertyParams();
        params.setIotId(iotId);
        Gson gson = new GsonBuilder().create();
        // Serialized as a JSON array of {"channel":…,"frequency":…} objects, in list order.
        JsonElement jsonElement = gson.toJsonTree(alarmFreqList);
        params.addItem("AlarmFreq", jsonElement);
        setProperties(params.toJsonString(), listener);
    }

    public void seIpcPushSetting(IpcAlarmFreqBean ipcAlarmFreqBean, IPanelCallback listener) {
        SetPropertyParams params = new SetPropertyParams();
        params.setIotId(iotId);
        Gson gson = new GsonBuilder().create();
        // Sends AlarmFreq as a single object of the form {"frequency":…}.
        JsonElement jsonElement = gson.toJsonTree(ipcAlarmFreqBean);
        params.addItem("AlarmFreq", jsonElement);
        setProperties(params.toJsonString(), listener);
    }


    /**
     * 预置点名称
     */
    public void setPtzPresetPreviewProperty(String[] strings, IPanelCallback listener) {
        SetPropertyParams params = new SetPropertyParams();
        params.setIotId(iotId);
        Gson gson = new GsonBuilder().create();
        // The names become a JSON string array under PtzPresetPreview, in array order.
        JsonElement jsonElement = gson.toJsonTree(strings);
        params.addItem("PtzPresetPreview", jsonElement);
        setProperties(params.toJsonString(), listener);
    }

    /**
     * Serialized by Gson into the elements of the AlarmFreq array. Fields left unset go out as 0.
     */
    public static class AlarmFreqBean {
        private int channel = 0;
        private int frequency = 0;

        public AlarmFreqBean() {
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }
    }

    /**
     * The single-object form of AlarmFreq, carrying only a frequency, which defaults to 0.
     */
    public static class IpcAlarmFreqBean {
        private int frequency = 0;

        public IpcAlarmFreqBean() {
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }
    }

    /**
     * A simple result callback used by ptzControl. It passes the success flag and an empty
     * message.
     */
    public interface EasyResponse {
        void onResp(boolean success, String msg);
    }
}
