/*
 * Sends JSON commands to one camera over a DataChannel and hands back its JSON replies. The
 * constructor starts one channel per device uid and keeps it in a static map shared by all
 * instances. Each request method builds a JSON payload, zlib-compresses it and sends it with
 * sendManuData, either at once or from the listener's onAuthorized callback. Replies take one path
 * for every method: the listener decompresses the bytes and passes them to parseIOCtrlByManu,
 * which saves the text and forwards object-shaped replies to that call's callback. Methods that
 * build SetPropertyParams pass their JSON string to setProperties instead of using the channel.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarotec.androidp2pclientwithlt.adapters.PrePointBean;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.lt_module.rsp_setproperty.RspSetProperty;
import com.quarotec.androidp2pclientwithlt.lt_module.rsp_setproperty.RspSetProperty.SetPropertyDTO;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Each instance is bound to the one device given to its constructor, and constructing it has the
 * side effect of restarting that device's channel.
 */
public class LtDeviceHelper implements Serializable {

    /**
     * These values are written unchanged as the ActionType number of a PTZActionControl request;
     * the direction, 3D and zoom codes lie from 0 to 9 and the rest from 100 upward.
     */
    public static final int PTZ_ACTION_3D = 4;
    public static final int PTZ_ACTION_AREASCANOFF = 115;
    public static final int PTZ_ACTION_AREASCANON = 114;
    public static final int PTZ_ACTION_AUTOSCANOFF = 113;
    public static final int PTZ_ACTION_AUTOSCANON = 112;
    public static final int PTZ_ACTION_CLEARALLPRESET = 128;
    public static final int PTZ_ACTION_CURISEOFF = 117;
    public static final int PTZ_ACTION_CURISEON = 116;
    public static final int PTZ_ACTION_DOWN = 3;
    public static final int PTZ_ACTION_FOCUS_IN = 105;
    public static final int PTZ_ACTION_FOCUS_OUT = 106;
    public static final int PTZ_ACTION_GUARDAREASCANOFF = 125;
    public static final int PTZ_ACTION_GUARDAREASCANON = 124;
    public static final int PTZ_ACTION_GUARDCURISEOFF = 123;
    public static final int PTZ_ACTION_GUARDCURISEON = 122;
    public static final int PTZ_ACTION_GUARDPRESETONEOFF = 119;
    public static final int PTZ_ACTION_GUARDPRESETONEON = 118;
    public static final int PTZ_ACTION_GUARDTRACEOFF = 121;
    public static final int PTZ_ACTION_GUARDTRACEON = 120;
    public static final int PTZ_ACTION_HUMANTRACEOFF = 111;
    public static final int PTZ_ACTION_HUMANTRACEON = 110;
    public static final int PTZ_ACTION_IRIS_IN = 103;
    public static final int PTZ_ACTION_IRIS_OUT = 104;
    public static final int PTZ_ACTION_LEFT = 0;
    public static final int PTZ_ACTION_LEFTMARGIN = 126;
    public static final int PTZ_ACTION_PRESET_CALL = 102;
    public static final int PTZ_ACTION_PRESET_DEL = 107;
    public static final int PTZ_ACTION_PRESET_SET = 101;
    public static final int PTZ_ACTION_RIGHT = 1;
    public static final int PTZ_ACTION_RIGHTMARGIN = 127;
    public static final int PTZ_ACTION_STOP = 100;
    public static final int PTZ_ACTION_STOP_GUARDS = 129;
    public static final int PTZ_ACTION_UP = 2;
    public static final int PTZ_ACTION_ZOOM_IN = 8;
    public static final int PTZ_ACTION_ZOOM_OUT = 9;

    /**
     * Supplies the uid and credentials for the channel, the channelNumber for every request, and
     * the names that setWeakLightSwitch logs.
     */
    private DeviceManager.Device mDevice;
    private final Context context;
    private static final String TAG = "PanelDeviceHelper";
    /**
     * The channel this instance created; a later instance built for the same uid stops this object
     * and puts a new one in the map, while this field still refers to the stopped one.
     */
    private DataChannel panelDevice;
    /**
     * Copied from device.uid and written as the "iotId" entry of every SetPropertyParams payload.
     */
    private final String iotId;
    Handler handler = new Handler(Looper.getMainLooper());

    // 维护HashMap,存储所有LtDeviceHelper实例持有的DataChannel实例
    private final static HashMap<String, DataChannel> sDataChannelMap = new HashMap<>();

    /**
     * Any channel already cached for the uid is stopped before the new one is created, so at most
     * one running channel per uid is reachable through the map.
     */
    public LtDeviceHelper(Context context, DeviceManager.Device device) {
        this.iotId = device.uid;
        mDevice = device;

        DataChannel dataChannel = sDataChannelMap.get(device.uid);
        if (dataChannel != null) {
            dataChannel.stop();       //先停掉,然后重新创建
        }
        dataChannel = new DataChannel();
        dataChannel.setMetaData(device.uid, device.duser, device.dpwd, 0, 3, 2);
        sDataChannelMap.put(device.uid, dataChannel);
        // Starting here lets the onAuthorized callbacks of listeners set later fire, and lets
        // invokeService send without starting the channel itself.
        dataChannel.start();

        this.panelDevice = dataChannel;
        this.context = context;
    }

    public void getProperties(CwPanelDeviceHelper.EasyResponse callback) {
    }


    public void getStatus1(CwPanelDeviceHelper.EasyResponse callback) {
    }

    public void setProperties(String params, CwPanelDeviceHelper.EasyResponse callback) {
    }

    /**
     * 压缩发送服务请求，回包解压后交给respListener
     */
    public void invokeService(String services, final CwPanelDeviceHelper.EasyResponse respListener) {

        // The request wraps the services object with the device channel number. For example,
        // ptzControl(PTZ_ACTION_UP, 5) gives services
        // {"PTZActionControl":{"ActionType":2,"Name":"","Step":5,"duration":0,}}, which is parsed
        // and then serialised again inside the request.
        LtServiceReq serviceReq = new LtServiceReq();
        serviceReq.setChannel(mDevice.channelNumber);
        // Parsing into a JSONObject nests the services in the request as an object and not as a
        // quoted string.
        JSONObject servicesJSON = JSON.parseObject(services);
        serviceReq.setServices(servicesJSON);
        String servicesString = JSON.toJSONString(serviceReq);

        // Each call installs its own listener, so replies that arrive afterwards reach this call's
        // respListener through parseIOCtrlByManu.
        panelDevice.setDataChannelListener(new DataChannelListener() {
            @Override
            protected void onIOCtrlByManu(byte[] data) {
                if (data != null) {
                    byte[] realData = Arrays.copyOf(data, data.length);
                    // Replies are compressed like requests; when decompression gives null, the
                    // reply is dropped and no callback runs.
                    byte[] unziped = PrivateProtocolUtil.Define.jniZLib.zLibUncompress(realData);
                    if (unziped != null) {
                        parseIOCtrlByManu(mDevice, unziped, respListener);
                    }
                }
            }
        });

        // String.getBytes uses the platform default charset, which is UTF-8 on Android;
        // parseIOCtrlByManu decodes replies with the same default.
        byte[] realData = servicesString.getBytes();
        byte[] zipData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(realData, 1);

        // Unlike the setter methods below, the data goes out at once and not from onAuthorized, so
        // the request depends on the channel already being connected.
        panelDevice.sendManuData(zipData);
    }

    /**
     * Holds the text of the last reply parsed. It is an instance field shared by every listener of
     * this helper and is reset at the start of each parse.
     */
    String dataXml;
    /**
     * Decodes the decompressed bytes as text and returns when that text is empty. Otherwise it
     * saves the untrimmed text, trims it, and calls onResp(true, text) only when the result begins
     * with "{". For example, the bytes of "  {\"a\":1}\n" are saved as they came and forwarded as
     * {"a":1}, while a reply starting with "[" is saved but not forwarded. This method never
     * reports false.
     */
    private void parseIOCtrlByManu(DeviceManager.Device device, byte[] data, final CwPanelDeviceHelper.EasyResponse respListener) {
        dataXml = "";
        if (data != null) {
            dataXml = new String(data);
        }

        if (TextUtils.isEmpty(dataXml)) {
            return;
        }

        // Every non-empty reply is saved under the "lt_prepoint" key for this uid, whatever
        // command produced it, so the stored value is always the latest reply.
        DevicePreferences.saveString(P2PApplication.getInstance(), device.uid, "lt_prepoint", dataXml);
        dataXml = dataXml.trim();//移除字符串头尾空格
        if (dataXml.startsWith("{")) {
            if (respListener != null) {
                respListener.onResp(true, dataXml);
            }
        }
    }

    /**
     * Passes no callback, so a reply is still decompressed and saved to preferences but nobody is
     * told about it.
     */
    public void ptzControl(int type, int step) {
        ptzControl(type, step, null);
    }

    /**
     * The Name is always empty and the duration is 0. For example, type PTZ_ACTION_LEFT with step
     * 3 sends {"PTZActionControl":{"ActionType":0,"Name":"","Step":3,"duration":0,}}.
     */
    public void ptzControl(int type, int step, final CwPanelDeviceHelper.EasyResponse respListener) {
        String values = "{"
                + "\"ActionType\":" + type
                + ",\"Name\":\"\""
                + ",\"Step\":" + step
                + ",\"duration\":0,}";
        String servicesString = "{\"PTZActionControl\":" + values + "}";
        invokeService(servicesString, respListener);
    }

    /**
     * Same payload as ptzControl, with the caller's name placed inside quotes as the Name value.
     */
    public void ptzAdvancedControl(int type, int step, String name, final CwPanelDeviceHelper.EasyResponse respListener) {
        String values = "{"
                + "\"ActionType\":" + type
                + ",\"Name\":\"" + name + "\""
                + ",\"Step\":" + step
                + ",\"duration\":0,}";
        String servicesString = "{\"PTZActionControl\":" + values + "}";
        invokeService(servicesString, respListener);
    }

    /**
     * The preset is set by giving its name and its number as Step, and the payload has no duration
     * key.
     */
    public void ptzAdvancedControlSetPrepoint(int type, PrePointBean prePointBean, final CwPanelDeviceHelper.EasyResponse respListener) {
        String values = "{"
                + "\"ActionType\":" + type
                + ",\"Name\":\"" + prePointBean.getName() + "\""
                + ",\"Step\":" + prePointBean.getPrePointValue()
                + ",}";
        String servicesString = "{\"PTZActionControl\":" + values + "}";
        invokeService(servicesString, respListener);
    }
    
    /**
     * A preset is called by its number alone, passed as Step, with no Name.
     */
    public void ptzAdvancedControlCallPrepoint(int type, int step, final CwPanelDeviceHelper.EasyResponse respListener) {
        String values = "{"
                + "\"ActionType\":" + type
                + ",\"Step\":" + step
                + ",}";
        String servicesString = "{\"PTZActionControl\":" + values + "}";
        invokeService(servicesString, respListener);
    }

    /**
     * Deletes by preset number only; the bean's name is not sent.
     */
    public void ptzAdvancedControlDelPrepoint(int type, PrePointBean prePointBean, final CwPanelDeviceHelper.EasyResponse respListener) {
        String values = "{"
                + "\"ActionType\":" + type
                + ",\"Step\":" + prePointBean.getPrePointValue()
                + ",}";
        String servicesString = "{\"PTZActionControl\":" + values + "}";
        invokeService(servicesString, respListener);
    }

    /**
     * 巡航预置点设置
     */
    public void ptzAdvancedControlSetHomePrepoint(int type, String time, PrePointBean prePointBean, final CwPanelDeviceHelper.EasyResponse respListener) {
        // The time string goes in without quotes, so it must be numeric text for duration to be a
        // JSON number. For example, time "30" with preset value 2 gives
        // {"ActionType":type,"duration":30,"Step":2,}.
        String values = "{"
                + "\"ActionType\":" + type
                + ",\"duration\":"+ time
                + ",\"Step\":" + prePointBean.getPrePointValue()
                + ",}";
        String servicesString = "{\"PTZActionControl\":" + values + "}";
        invokeService(servicesString, respListener);
    }

    /**
     * Step is fixed at 0 because no preset is chosen here.
     */
    public void ptzAdvancedControlDelHomePrepoint(int type, final CwPanelDeviceHelper.EasyResponse respListener) {
        String values = "{"
                + "\"ActionType\":" + type
                + ",\"Step\":" + 0
                + ",}";
        String servicesString = "{\"PTZActionControl\":" + values + "}";
        invokeService(servicesString, respListener);
    }

    /**
     * ltp2p杀死
     * 参数 ： { "debugcmd": { "cmd": "killall p2p_server", } }
     */
    public void killLtP2p(final CwPanelDeviceHelper.EasyResponse respListener) {
        // The command text is fixed and has no channel field inside debugcmd, though invokeService
        // still adds the device channel to the outer request.
        String servicesString = "{\"debugcmd\":{\"cmd\":\"killall p2p_server\",}}";
        invokeService(servicesString, respListener);
    }


    /**
     * 发送调试命令
     */
    public void cmdDebug(String cmd, final CwPanelDeviceHelper.EasyResponse respListener) {
        // Here the channel number is sent as a quoted string inside debugcmd, in addition to the
        // numeric channel that invokeService puts on the outer request.
        String values = "{"
                + "\"channel\":\"" + mDevice.channelNumber + "\""
                + ",\"cmd\":" + "\""+cmd+"\""
                + ",}";
        String servicesString = "{\"debugcmd\":" + values + "}";
        invokeService(servicesString, respListener);
    }

    /***
     * ptz 属性
     */
    public static class PtzBean {
        /**
         * 巡航开关
         */
        private int CruisesSwitch;

        /**
         * pd开关
         */
        private int PdTracking;

        /**
         * 全景开关
         */
        private int AreaScanning;

        /**
         * 守卫当前位控制
         */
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
     * 以AdvancePtzState属性设置ptz状态
     */
    public void setPtz(PtzBean ptzBean, CwPanelDeviceHelper.EasyResponse callback) {
        // The JSON has the form {"items":{"AdvancePtzState":{...}},"iotId":uid}. Gson uses the
        // bean's field names as written, so the keys keep their capitals, for example
        // "CruisesSwitch":1. Because toJsonTree returns a JsonElement, the addItem(String,
        // JsonElement) overload is the one chosen.
        SetPropertyParams properties = new SetPropertyParams();
        properties.setIotId(iotId);
        properties.addItem("AdvancePtzState",new GsonBuilder().create().toJsonTree(ptzBean));

        String params = properties.toJsonString();
        setProperties(params, callback);
    }

    /**
     * 开关人体跟踪
     */
    public void setHumanTrack(int monitoringMode, final CwPanelDeviceHelper.EasyResponse callback) {
        // Nothing is sent when this method is called: the payload is built and sent only when the
        // channel calls onAuthorized on this listener.
        panelDevice.setDataChannelListener(new DataChannelListener() {
            @Override
            protected void onIOCtrlByManu(byte[] data) {
                if (data != null) {
                    byte[] realData = Arrays.copyOf(data, data.length);
                    byte[] unziped = PrivateProtocolUtil.Define.jniZLib.zLibUncompress(realData);
                    if (unziped != null) {
                        parseIOCtrlByManu(mDevice, unziped, callback);
                    }
                }
            }

            @Override
            public void onAuthorized(int result) {
                // The authorization result is not checked, and the payload is rebuilt each time
                // onAuthorized fires on this listener, so every new authorization sends it again.
                RspSetProperty setProperty = new RspSetProperty();
                setProperty.setChannel(mDevice.channelNumber);
                SetPropertyDTO setPropertyDTO = new SetPropertyDTO();
                setPropertyDTO.setTrackHumanSwitch(monitoringMode);
                setProperty.setSetProperty(setPropertyDTO);
                // Serialised with fastjson, like the other channel setters; setAlarmPushProperty
                // uses Gson instead.
                String jsonString = JSON.toJSONString(setProperty);
                Log.d(TAG, "onAuthorized: 发送数据=========" + jsonString);
                panelDevice.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(jsonString.getBytes(), 1));
            }
        });
    }

    /**
     * 枪球联动
     */
    public void setGunballTrack(int monitoringMode, final CwPanelDeviceHelper.EasyResponse callback) {
        // Unlike the other setters, the JSON is built at call time, and the captured string is
        // what onAuthorized later sends, so the mode cannot change afterwards.
        RspSetProperty setProperty = new RspSetProperty();
        setProperty.setChannel(mDevice.channelNumber);
        SetPropertyDTO setPropertyDTO = new SetPropertyDTO();
        setPropertyDTO.setGunballTrackMode(monitoringMode);
        setProperty.setSetProperty(setPropertyDTO);
        String jsonString = JSON.toJSONString(setProperty);

        panelDevice.setDataChannelListener(new DataChannelListener() {
            @Override
            protected void onIOCtrlByManu(byte[] data) {
                if (data != null) {
                    byte[] realData = Arrays.copyOf(data, data.length);
                    byte[] unziped = PrivateProtocolUtil.Define.jniZLib.zLibUncompress(realData);
                    if (unziped != null) {
                        parseIOCtrlByManu(mDevice, unziped, callback);
                    }
                }
            }
            @Override
            public void onAuthorized(int result) {
                panelDevice.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(jsonString.getBytes(), 1));
            }
        });
    }

    /**
     * 云台速率
     */
    public void setPtzSpeed(int steps, final CwPanelDeviceHelper.EasyResponse callback) {
        // Sends the step count as PtzStepInterval for the device channel, using the same
        // onAuthorized sending as setHumanTrack.
        panelDevice.setDataChannelListener(new DataChannelListener() {
            @Override
            protected void onIOCtrlByManu(byte[] data) {
                if (data != null) {
                    byte[] realData = Arrays.copyOf(data, data.length);
                    byte[] unziped = PrivateProtocolUtil.Define.jniZLib.zLibUncompress(realData);
                    if (unziped != null) {
                        parseIOCtrlByManu(mDevice, unziped, callback);
                    }
                }
            }



            @Override
            public void onAuthorized(int result) {
                RspSetProperty setProperty = new RspSetProperty();
                setProperty.setChannel(mDevice.channelNumber);
                SetPropertyDTO setPropertyDTO = new SetPropertyDTO();
                setPropertyDTO.setPtzStepInterval(steps);
                setProperty.setSetProperty(setPropertyDTO);
                String jsonString = JSON.toJSONString(setProperty);
                panelDevice.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(jsonString.getBytes(), 1));
            }
        });
    }

    /**
     * TF卡开关
     */
    public void setTfStatus(int isTfCardOn, final CwPanelDeviceHelper.EasyResponse callback) {
        // Sends isTfCardOn as StorageStatus for the device channel once the listener sees
        // onAuthorized.
        panelDevice.setDataChannelListener(new DataChannelListener() {
            @Override
            protected void onIOCtrlByManu(byte[] data) {
                if (data != null) {
                    byte[] realData = Arrays.copyOf(data, data.length);
                    byte[] unziped = PrivateProtocolUtil.Define.jniZLib.zLibUncompress(realData);
                    if (unziped != null) {
                        parseIOCtrlByManu(mDevice, unziped, callback);
                    }
                }
            }

            @Override
            public void onAuthorized(int result) {
                RspSetProperty setProperty = new RspSetProperty();
                setProperty.setChannel(mDevice.channelNumber);
                SetPropertyDTO setPropertyDTO = new SetPropertyDTO();
                setPropertyDTO.setStorageStatus(isTfCardOn);
                setProperty.setSetProperty(setPropertyDTO);
                String jsonString = JSON.toJSONString(setProperty);
                panelDevice.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(jsonString.getBytes(), 1));
            }
        });
    }

    /**
     * 镜头盖
     */
    public void setLensCover(int on, final CwPanelDeviceHelper.EasyResponse callback) {
        // Sends the value as LensCover for the device channel once the listener sees onAuthorized.
        panelDevice.setDataChannelListener(new DataChannelListener() {
            @Override
            protected void onIOCtrlByManu(byte[] data) {
                if (data != null) {
                    byte[] realData = Arrays.copyOf(data, data.length);
                    byte[] unziped = PrivateProtocolUtil.Define.jniZLib.zLibUncompress(realData);
                    if (unziped != null) {
                        parseIOCtrlByManu(mDevice, unziped, callback);
                    }
                }
            }

            @Override
            public void onAuthorized(int result) {
                RspSetProperty setProperty = new RspSetProperty();
                setProperty.setChannel(mDevice.channelNumber);
                SetPropertyDTO setPropertyDTO = new SetPropertyDTO();
                setPropertyDTO.setLensCover(on);
                setProperty.setSetProperty(setPropertyDTO);
                String jsonString = JSON.toJSONString(setProperty);
                panelDevice.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(jsonString.getBytes(), 1));
            }
        });
    }

    /**
     * 微光开关
     */
    public void setWeakLightSwitch(int intValue, final CwPanelDeviceHelper.EasyResponse callback) {
        // Same flow as the other setters, but every reply is first logged with the device's title,
        // user name and uid.
        panelDevice.setDataChannelListener(new DataChannelListener() {
            @Override
            protected void onIOCtrlByManu(byte[] data) {
                Log.d("LtOnIOCtrlByManu", "onIOCtrlByManu: nickName:" + mDevice.titleName);
                Log.d("LtOnIOCtrlByManu", "onIOCtrlByManu: userName:" + mDevice.duser);
                Log.d("LtOnIOCtrlByManu", "onIOCtrlByManu: uid:" + mDevice.uid);
                if (data != null) {
                    byte[] realData = Arrays.copyOf(data, data.length);
                    byte[] unziped = PrivateProtocolUtil.Define.jniZLib.zLibUncompress(realData);
                    if (unziped != null) {
                        parseIOCtrlByManu(mDevice, unziped, callback);
                    }
                }
            }

            @Override
            public void onAuthorized(int result) {
                RspSetProperty setProperty = new RspSetProperty();
                setProperty.setChannel(mDevice.channelNumber);
                SetPropertyDTO setPropertyDTO = new SetPropertyDTO();
                setPropertyDTO.setWeakLightSwitch(intValue);
                setProperty.setSetProperty(setPropertyDTO);
                String jsonString = JSON.toJSONString(setProperty);
                panelDevice.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(jsonString.getBytes(), 1));
            }
        });
    }

    /**
     * 告警推送频率，发往所有通道
     */
    public void setAlarmPushProperty(LinkedList<AlarmFreqBean> alarmFreqList, final CwPanelDeviceHelper.EasyResponse callback) {
        // Targets channel -1, which this code uses when a setting goes to every channel. The list
        // is read when onAuthorized runs, not when this method is called, so changes made to it
        // before then are sent.
        panelDevice.setDataChannelListener(new DataChannelListener() {
            @Override
            protected void onIOCtrlByManu(byte[] data) {
                if (data != null) {
                    byte[] realData = Arrays.copyOf(data, data.length);
                    byte[] unziped = PrivateProtocolUtil.Define.jniZLib.zLibUncompress(realData);
                    if (unziped != null) {
                        parseIOCtrlByManu(mDevice, unziped, callback);
                    }
                }
            }

            @Override
            public void onAuthorized(int result) {
                // Unlike the other setter listeners, this one calls the superclass onAuthorized
                // before sending.
                super.onAuthorized(result);
                RspSetProperty setProperty = new RspSetProperty();
                setProperty.setChannel(-1);
                SetPropertyDTO setPropertyDTO = new SetPropertyDTO();
                setPropertyDTO.setAlarmFreq(alarmFreqList);
                setProperty.setSetProperty(setPropertyDTO);
                // Gson builds this payload, so the key names follow Gson's field naming rather
                // than fastjson's getter-based naming.
                String jsonString = new Gson().toJson(setProperty);
                panelDevice.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(jsonString.getBytes(), 1));
            }

            @Override
            public void onConnected(int mode, String ip, int port) {
                super.onConnected(mode, ip, port);
                Log.d(TAG, "onConnected=ip = " + ip + ";port=" + port);
            }
        });
    }

    /**
     * 监控模式
     */
    public void setMonitoringMode(int monitoringMode, final CwPanelDeviceHelper.EasyResponse callback) {
        // Uses the same listener pattern as the other setters but also calls start afterwards, so
        // the channel is started for this listener and its onAuthorized can trigger the send.
        panelDevice.setDataChannelListener(new DataChannelListener() {
            @Override
            protected void onIOCtrlByManu(byte[] data) {
                if (data != null) {
                    byte[] realData = Arrays.copyOf(data, data.length);
                    byte[] unziped = PrivateProtocolUtil.Define.jniZLib.zLibUncompress(realData);
                    if (unziped != null) {
                        parseIOCtrlByManu(mDevice, unziped, callback);
                    }
                }
            }

            @Override
            public void onAuthorized(int result) {
                RspSetProperty setProperty = new RspSetProperty();
                setProperty.setChannel(mDevice.channelNumber);
                SetPropertyDTO setPropertyDTO = new SetPropertyDTO();
                setPropertyDTO.setMonitoringMode(monitoringMode);
                setProperty.setSetProperty(setPropertyDTO);
                String jsonString = JSON.toJSONString(setProperty);
                panelDevice.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(jsonString.getBytes(), 1));
            }
        });

        // This runs after the listener is set, so callbacks raised by the start reach the new
        // listener.
        panelDevice.start();
    }
    /**
     * Sends at once through the channel registered in LtDeviceManager, not through panelDevice,
     * and sets no listener. It requires that a channel for this uid already exists there. The
     * status goes to channel -1 as WeakLightSwitch.
     */
    public void setLedSwitch(int status, CwPanelDeviceHelper.EasyResponse respListener) {
        RspSetProperty setProperty = new RspSetProperty();
        setProperty.setChannel(-1);
        SetPropertyDTO setPropertyDTO = setProperty.getSetProperty();
        setPropertyDTO.setWeakLightSwitch(status);
        setProperty.setSetProperty(setPropertyDTO);
        String value = JSON.toJSONString(setProperty);
        DataChannel dataChannel = LtDeviceManager.getInstance().ltDataChannelMap.get(mDevice.uid);
        dataChannel.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(value.getBytes(), 1));
    }

    /**
     * Builds property JSON of the form {"items":{name:value,...},"iotId":id}. JsonObject keeps
     * insertion order, and items is added in the constructor, so items always comes before iotId,
     * whatever order the calls are made in.
     */
    public class SetPropertyParams {

        private static final String ITEMS = "items";

        // 构建property本地的json对象后，之后只需要修改物本地json对象
        private JsonObject rootObject = new JsonObject();

        /**
         * This object is added to rootObject by reference, so later addItem calls show in
         * toJsonString without being added again.
         */
        private JsonObject itemsObject = new JsonObject();

        public SetPropertyParams() {
            rootObject.add(ITEMS, itemsObject);
        }

        public void setIotId(String iotId) {
            rootObject.addProperty("iotId", iotId);
        }

        /**
         * Counts the entries of itemsObject. After setItems replaces the root's items, that count,
         * and any later addItem calls, refer to the detached object and no longer affect the
         * output.
         */
        public int getParamsSize() {
            return itemsObject == null?0:itemsObject.size();
        }


        /**
         * 直接的setPropery的items值
         * @param items items实例
         * @param clazz items的class
         * @param <T> JsonValue实例Class类型
         */
        public <T> void setItems(T items, Class<?> clazz) {
            // Replaces the whole items entry with the serialised argument. Calls to addItem made
            // after this do not reach the output, so call setItems last or on its own.
            if (rootObject.has(ITEMS)) {
                rootObject.remove(ITEMS);
            }
            if (items != null) {
                JsonElement itemsElement = new Gson().toJsonTree(items, clazz);
                rootObject.add(ITEMS, itemsElement);
            } else {
                // Gson stores a null argument as JsonNull, so the output contains "items":null.
                rootObject.add(ITEMS, null);
            }
        }




        /**
         * Adds the object under valueName; adding the same name again replaces the earlier value.
         */
        public void addItem(String valueName, JsonObject value) {
            itemsObject.add(valueName, value);
        }


        /**
         * 设置property名字、值，值为 JsonElement类型
         * @param valueName
         * @param value Json实例可以new Gson().toJsonTree(xxxx)体现出来
         * @param <T>
         */
        public <T> void addItem(String valueName, T value, Class<?> clazz) {
            // A null value is stored as JsonNull, so the key is still written, as "name":null.
            if (value != null) {
                JsonElement valueElement = new Gson().toJsonTree(value, clazz);
                itemsObject.add(valueName, valueElement);
            } else {
                itemsObject.add(valueName, null);
            }
        }

        /**
         * Produces compact JSON with no whitespace, in insertion order.
         */
        public String toJsonString() {
            return rootObject.toString();
        }

        /**
         * Selected for any JsonElement, such as the arrays built by toJsonTree from a list in
         * setAlarmPushSettings.
         */
        public void addItem(String value1, JsonElement itemsArrays) {
            itemsObject.add(value1, itemsArrays);
        }

        /**
         * The numeric and boolean overloads store JSON numbers and booleans; for example
         * addItem("StreamWorkMode", 2) writes "StreamWorkMode":2.
         */
        public void addItem(String valueName, short value) {
            itemsObject.addProperty(valueName, value);
        }

        public void addItem(String valueName, int value) {
            itemsObject.addProperty(valueName, value);
        }

        public void addItem(String valueName, long value) {
            itemsObject.addProperty(valueName, value);
        }

        public void addItem(String valueName, float value) {
            itemsObject.addProperty(valueName, value);
        }

        public void addItem(String valueName, double value) {
            itemsObject.addProperty(valueName, value);
        }

        public void addItem(String valueName, boolean value) {
            itemsObject.addProperty(valueName, value);
        }

        public void addItem(String valueName, String value) {
            itemsObject.addProperty(valueName, value);
        }

        /**
         * A char is stored as a one-character JSON string, not as its code number.
         */
        public void addItem(String valueName, char value) {
            itemsObject.addProperty(valueName, value);
        }
    }

    /**
     * Gson serialises an instance as {"frequency":n}, which seIpcPushSetting sends as a single
     * object under AlarmFreq.
     */
    public static class IpcAlarmFreqBean {

        /**
         * 告警间隔时间
         */
        private int frequency = 0;


        public int getFrequency() {
            return frequency;
        }
        
        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

    }

    /**
     * Gson serialises an instance as {"channel":c,"frequency":f}, and a list of them becomes a
     * JSON array.
     */
    public static class AlarmFreqBean {
        /**
         * 通道号
         */
        private int channel = 0;

        /**
         * 告警间隔时间
         */
        private int frequency = 0;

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
     * The int overload writes a number. For example, time 60 gives
     * {"items":{"AlarmFreq":60},"iotId":uid}; iotId still comes last even though it is set after
     * the item.
     */
    public void setPushTime(int time, CwPanelDeviceHelper.EasyResponse respListener) {
        SetPropertyParams properties = new SetPropertyParams();
        properties.addItem("AlarmFreq", time);
        properties.setIotId(iotId);
        String params = properties.toJsonString();

        setProperties(params, respListener);
    }

    /**
     * The quality value goes out as the StreamVideoQuality number in the same items-then-iotId
     * structure.
     */
    public void setStreamVideoQuality(int quality, CwPanelDeviceHelper.EasyResponse respListener) {

        SetPropertyParams properties = new SetPropertyParams();
        properties.addItem("StreamVideoQuality", quality);
        properties.setIotId(iotId);
        String params = properties.toJsonString();

        setProperties(params, respListener);
    }

    /**
     * The work mode goes out as the StreamWorkMode number in the same structure.
     */
    public void setStreamWorkMode(int workMode, CwPanelDeviceHelper.EasyResponse respListener) {

        SetPropertyParams properties = new SetPropertyParams();
        properties.addItem("StreamWorkMode", workMode);
        properties.setIotId(iotId);
        String params = properties.toJsonString();

        setProperties(params, respListener);
    }

    /**
     * The flag goes out under the lower-case key work4gcard, exactly as written.
     */
    public void setWork4gCard(int flag, CwPanelDeviceHelper.EasyResponse respListener) {

        SetPropertyParams properties = new SetPropertyParams();
        properties.addItem("work4gcard", flag);
        properties.setIotId(iotId);
        String params = properties.toJsonString();

        setProperties(params, respListener);
    }

    /**
     * The list becomes an array under AlarmFreq. For example, one bean with channel 1 and
     * frequency 30 gives "AlarmFreq":[{"channel":1,"frequency":30}].
     */
    public void setAlarmPushSettings(LinkedList<AlarmFreqBean> alarmFreqBeans, CwPanelDeviceHelper.EasyResponse respListener) {

        SetPropertyParams properties = new SetPropertyParams();
        properties.setIotId(iotId);

        Gson gson = new GsonBuilder().create();
        JsonElement alarmFreqElmenet = gson.toJsonTree(alarmFreqBeans);

        properties.addItem("AlarmFreq", alarmFreqElmenet);
        String params = properties.toJsonString();//data结构

        setProperties(params, respListener);
    }

    /**
     * Uses the same AlarmFreq key as setAlarmPushSettings and setPushTime, but with a single
     * object in place of an array or a number.
     */
    public void seIpcPushSetting(IpcAlarmFreqBean ipcAlarmFreqBean, CwPanelDeviceHelper.EasyResponse respListener) {
        SetPropertyParams properties = new SetPropertyParams();
        properties.setIotId(iotId);
        Gson gson = new GsonBuilder().create();
        JsonElement alarmFreqElmenet = gson.toJsonTree(ipcAlarmFreqBean);
        properties.addItem("AlarmFreq", alarmFreqElmenet);
        String params = properties.toJsonString();//data结构
        setProperties(params, respListener);
    }

    /**
     * The string array becomes a JSON array of strings under PtzPresetPreview, in the same order
     * as given.
     */
    public void setPtzPresetPreviewProperty(String[] containers, CwPanelDeviceHelper.EasyResponse respListener) {

        SetPropertyParams properties = new SetPropertyParams();
        properties.setIotId(iotId);

        Gson gson = new GsonBuilder().create();
        JsonElement alarmFreqElmenet = gson.toJsonTree(containers);

        properties.addItem("PtzPresetPreview", alarmFreqElmenet);
        String params = properties.toJsonString();//data结构

        setProperties(params, respListener);
    }


    /**
     * 停止数据通道并清空缓存的通道
     */
    public void releaseDataChannel() {
        // Stops only this helper's channel but empties the whole static map, dropping the entries
        // of every uid. A later constructor then finds no cached channel to stop for those uids.
        if (panelDevice != null) {
            panelDevice.stop();
        }
        if (!sDataChannelMap.isEmpty()) {
            sDataChannelMap.clear();
        }
    }

}
