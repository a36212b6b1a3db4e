package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLivePlayerBinding;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.CommonDeviceHelper;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.lt_module.ota_upgrade.LTOtaBeanReq;
import com.quarotec.androidp2pclientwithlt.lt_module.req_getproperty.ReqGetProperty;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.framework.common_lib.base.BaseActivity;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LivePlayerActivity extends BaseActivity<ActivityLivePlayerBinding, LivePlayerViewModel> {

    private static final String TAG;

    private PanelDevice panelDevice;
    private DeviceManager.Device mCurrentDevice;
    private CommonDeviceHelper deviceHelper;
    private String iccid;
    private LTOtaBeanReq ltOtaBeanReq;

    // 预置点列表
    private Object prePointList;

    private boolean supportPd;
    private boolean supportPdPolygon;
    private String nvrCaps;
    private boolean supportAlarmArming;

    // 订阅设备属性列表
    private HashMap<String, CwPanelDeviceHelper> cwPanelDeviceHelperHashMap = new HashMap<>();

    private DataChannel ipcDataChannel;
    private void getIpcProperties() {
        // Only devType 2 uses the direct data channel. Other types return without touching an
        // existing channel.
        if (mCurrentDevice.devType != 2)
            return;
        // The previous channel is stopped first, so repeated calls keep at most one live channel
        // and one listener.
        if (ipcDataChannel != null) {
            stopConnect();
        }
        ipcDataChannel = new DataChannel();
        ipcDataChannel.setMetaData(mCurrentDevice.uid, mCurrentDevice.duser, mCurrentDevice.dpwd, 0, 3, 2);
        ipcDataChannel.setDataChannelListener(new DataChannelListener() {
            @Override
            public void onAuthorized(int isAuthed) {
                Log.d("LV onAuthorized", "onAuthorized:" + isAuthed);
                // Both requests go out from this callback. The version reply arrives in
                // onFirmwareVersionRsp and the property reply arrives in onIOCtrlByManu.
                ipcDataChannel.getFirmwareVersion();
                ReqGetProperty reqGetProperty = new ReqGetProperty();
                reqGetProperty.setGetProperty("");
                //发送获取全属性请求
                String jsonGetProperty = JSON.toJSONString(reqGetProperty);
                // The request is zlib-compressed before sending, matching the zLibUncompress on
                // replies in onIOCtrlByManu.
                byte[] compress = PrivateProtocolUtil.Define.jniZLib.zLibCompress(jsonGetProperty.getBytes(), 1);
                ipcDataChannel.sendManuData(compress);
            }

            @Override
            public void onConnected(int mode, String ip, int port) {
                Log.d("onConnected", "onConnected ip:" + ip + ",port:" + port + ",mod:" + mode);
            }

            @Override
            public void onDisconnected(int errcode) {
                Log.d("onDisconnected", "onDisconnected errcode:" + errcode);
            }

            @Override
            protected void onIOCtrlByManu(byte[] data) {
                if (data != null) {
                    // Payloads over 1,000,000 bytes throw instead of being uncompressed and
                    // parsed.
                    if (data.length > 1000000) {
                        throw new RuntimeException("数据异常onIOCtrlByManu data长度=" + data.length);
                    }
                    // zLibUncompress gets its own copy, so the channel's buffer is not passed on.
                    byte[] dest = Arrays.copyOf(data, data.length);
                    byte[] uncompress = PrivateProtocolUtil.Define.jniZLib.zLibUncompress(dest);
                    // A null result is dropped without parsing.
                    if (uncompress != null) {
                        parseIOCtrlByManu(mCurrentDevice, uncompress);
                    }
                }
            }

            @Override
            protected void onFirmwareVersionRsp(String firmwareVersion) {
                super.onFirmwareVersionRsp(firmwareVersion);
                // A null version string parses to null, and then no update check runs.
                ltOtaBeanReq = JSON.parseObject(firmwareVersion, LTOtaBeanReq.class);
                //查询LT设备固件版本，LT版本返回后再去查询新固件版本
                if (mCurrentDevice.devType == 2 && ltOtaBeanReq != null) {
                    checkFirewareUpdate(mCurrentDevice);
                }
            }
        });
        ipcDataChannel.start();
    }

    private void stopConnect() {
        // Calling this with no open channel does nothing. Clearing the field lets getIpcProperties
        // see that no channel is open.
        if (ipcDataChannel != null) {
            ipcDataChannel.stop();
            ipcDataChannel = null;
        }
    }

    private void getAliProperty() {
        if (mCurrentDevice.devType == 1) {
            //订阅设备属性列表
            String id = mCurrentDevice.uid;
            CwPanelDeviceHelper cwPanelDeviceHelper;
            // The helper cached for this uid is reused when one exists.
            if (cwPanelDeviceHelperHashMap.get(id) == null) {
                cwPanelDeviceHelper = new CwPanelDeviceHelper(P2PApplication.getInstance(), id);
            } else {
                cwPanelDeviceHelper = cwPanelDeviceHelperHashMap.get(id);
            }

            // Events are registered before the properties request is sent.
            cwPanelDeviceHelper.RegisterEvents();
            cwPanelDeviceHelper.getProperties(new IPanelCallback() {
                @Override
                public void onComplete(boolean b, Object data) {

                    // Each field is written only when its path exists in the reply, so a missing
                    // field keeps the device's previous value.
                    Object extraCapabilities =  JSONPath.eval(data, "$.data.ExtraCapabilities");
                    if(null != extraCapabilities){
                        mCurrentDevice.allCaps = extraCapabilities.toString();
                    }
                    Object TimeZoneData = JSONPath.eval(data, "$.data.TimeZone.value");
                    if(null != TimeZoneData ){
                        // Integer.parseInt throws NumberFormatException on text that is not an
                        // integer, which stops the rest of this callback.
                        mCurrentDevice.timeZone = Integer.parseInt(TimeZoneData.toString());
                    }

                    Object QuectelSimcardState = JSONPath.eval(data, "$.data.SIMInfo2.value.ICCID");
                    if(null != QuectelSimcardState){
                        String aliiccid = QuectelSimcardState.toString();
                        // A present ICCID marks the SIM as supported and is stored per uid under
                        // the key "ICCID".
                        mCurrentDevice.isQuectelSimCardSupport = true;
                        mCurrentDevice.iccid = aliiccid;
                        DevicePreferences.saveString(P2PApplication.getInstance(), mCurrentDevice.uid, "ICCID",aliiccid);
                    }

                    Object pilotLightData = JSONPath.eval(data, "$.data.pilotPowerLight.value");
                    if(null != pilotLightData ){
                        int pilotLight = Integer.parseInt(pilotLightData.toString());
                        mCurrentDevice.pilotPowerLight = pilotLight;
                    }

                    // 巡航开关的状态
                    Object cruisesSwitchData = JSONPath.eval(data, "$.data.AdvancePtzState.value.CruisesSwitch");
                    if(null != cruisesSwitchData ){
                        int cruisesSwitch = Integer.parseInt(cruisesSwitchData.toString());
                        mCurrentDevice.cruisesSwitch = cruisesSwitch;
                    }
                    // PD 跟踪开关的状态
                    Object pdTrackingData = JSONPath.eval(data, "$.data.AdvancePtzState.value.PdTracking");
                    if(null != pdTrackingData ){
                        int pdTracking = Integer.parseInt(pdTrackingData.toString());
                        mCurrentDevice.pdTracking = pdTracking;
                    }
                    // 区域扫描的状态
                    Object areaScanningData = JSONPath.eval(data, "$.data.AdvancePtzState.value.AreaScanning");
                    if(null != areaScanningData ){
                        int areaScanning = Integer.parseInt(areaScanningData.toString());
                        mCurrentDevice.areaScanning = areaScanning;
                    }

                    // 守卫开关的状态
                    Object guardPositionData = JSONPath.eval(data, "$.data.AdvancePtzState.value.GuardPosition");
                    if(null != guardPositionData ){
                        int guardPosition = Integer.parseInt(guardPositionData.toString());
                        mCurrentDevice.guardPosition = guardPosition;
                    }
                    // ExternalSensorState: TempHumidity 温湿度值, VOC 空气质量值
                    Object externalSensorStateData = JSONPath.eval(data, "$.data.ExternalSensorState.value");
                    if(null != externalSensorStateData ){
                        String externalSensorState = externalSensorStateData.toString();
                    }
                    Object temperatureHumidityData = JSONPath.eval(data, "$.data.ExternalSensorState.value.TempHumidity");
                    if(null != temperatureHumidityData){
                        String temperatureHumidity = temperatureHumidityData.toString();
                        mCurrentDevice.tempHumidity = Integer.parseInt(temperatureHumidity);
                    }

                    Object VOCData = JSONPath.eval(data, "$.data.ExternalSensorState.value.voc");
                    if(null != VOCData){
                        String voc = VOCData.toString();
                        mCurrentDevice.voc = Integer.parseInt(voc);
                    }

                    Object work4gcardData = JSONPath.eval(data, "$.items.work4gcard.value");
                    if(null != work4gcardData ){
                        int work4gcard = Integer.parseInt(work4gcardData.toString());
                        mCurrentDevice.work4gCard = work4gcard;
                    }

                    Object tfStateData = JSONPath.eval(data, "$.data.StorageStatus.value");
                    if(null != tfStateData ){
                        int tfState =  Integer.parseInt(tfStateData.toString());
                        mCurrentDevice.tfStatus = tfState;
                    }
                    //简单筛选是否包含雨刷和除雾字段
                    Object PTZAdvancefunctionsData = JSONPath.eval(data, "$.data.PTZAdvancefunctions.value");
                    if(null != PTZAdvancefunctionsData ){
                        String PTZAdvancefunctions = PTZAdvancefunctionsData.toString();
                        // These are substring checks on the serialized value. The flags are only
                        // ever set to true here, so a capability seen once stays on for this
                        // device object.
                        if(PTZAdvancefunctions.contains("Wiper")){
                            mCurrentDevice.wiper = true;
                        }

                        if(PTZAdvancefunctions.contains("Defog")){
                            mCurrentDevice.dfog = true;
                        }
                        //ptzRestore复位功能点
                        if(PTZAdvancefunctions.contains("PtzRestore")){
                            mCurrentDevice.ptzRestore = true;
                        }
                    }

                    //预置点state处理
                    Object PresetList = JSONPath.eval(data, "$.data.PresetList.value");
                    if (PresetList != null) {
                        mCurrentDevice.setPrePointList(PresetList);
                        // The list is also kept in the activity field. It is shown at the end of
                        // the callback, and a list from an earlier reply stays in place when this
                        // reply has none.
                        prePointList = PresetList;
                    }

                    Object VoiceIntercomTyepData = JSONPath.eval(data, "$.data.VoiceIntercomType.value");
                    if (VoiceIntercomTyepData != null) {
                        int voiceIntercomtype = Integer.parseInt(VoiceIntercomTyepData.toString());
                        mCurrentDevice.voiceIntercomType = voiceIntercomtype;
                    }

                    Object electricityData = JSONPath.eval(data, "$.data.DevicePower.value");
                    if (electricityData != null) {
                        int electricitydata = Integer.parseInt(electricityData.toString());
                        mCurrentDevice.electricity = electricitydata;
                    }

                    Object lenCoverData = JSONPath.eval(data, "$.data.LensCover.value");
                    if (lenCoverData != null) {
                        int lensCover = Integer.parseInt(lenCoverData.toString());
                        mCurrentDevice.lensCover = lensCover;

                        // Only 1 shows the cover as on. Any other value shows it as off.
                        if (lensCover == 1) {
                            mViewBinding.ivLenCover.setBackgroundResource(R.drawable.cover_on);
                        } else {
                            mViewBinding.ivLenCover.setBackgroundResource(R.drawable.cover_off);
                        }
                    }

                    Object weakLightSwitchData = JSONPath.eval(data, "$.data.WeakLightSwitch.value");
                    if (weakLightSwitchData != null) {
                        int weakLightSwitch = Integer.parseInt(weakLightSwitchData.toString());
                        mCurrentDevice.weakLightSwitch = weakLightSwitch;

                        // Only 1 shows the switch as on. Any other value shows it as off.
                        if (weakLightSwitch == 1) {
                            mViewBinding.ivLowPower.setBackgroundResource(R.drawable.power_on);
                        } else {
                            mViewBinding.ivLowPower.setBackgroundResource(R.drawable.power_off);
                        }
                    }

                    Object PtzStepIntervalData = JSONPath.eval(data, "$.data.PtzStepInterval.value");
                    if (PtzStepIntervalData != null) {
                        int ptzSpeed = Integer.parseInt(PtzStepIntervalData.toString());
                        mCurrentDevice.ptzSpeed = ptzSpeed;
                    }

                    // This runs after every field has been applied, and it uses the field, so the
                    // last known list is shown even when this reply carries none.
                    if (prePointList != null) {
                        showAliPresetListState(prePointList);
                    }

                    Log.d("fireware","getIpcProperties: ali固件升级");
                    // The success flag b is not read here, so the update check runs after every
                    // property callback.
                    checkFirewareUpdate(mCurrentDevice);
                }
            });
        } else {
            // LT WIFI设备预置点显示处理
            showPresetListState1(mCurrentDevice);
        }
        // These three calls run straight away, before the asynchronous property callback has
        // filled mCurrentDevice, so they see the values from earlier replies.
        deviceHelper = getDeviceHelper(mCurrentDevice);
        updateCurrentDevicePropertyToView();
        controlOperationActionBar();
    }

    /**
     * 调用alinksdk获取设备最新状态
     * @param context
     * @param device
     */
    public void getProperty(Context context, DeviceManager.Device device) {
        // The reply data is only logged. Device state is not changed here, and a failure only logs
        // a warning.
        Map<String, Object> iotParams = new ArrayMap<>();
        iotParams.put("iotId", device.uid);
        final IoTRequest ioTRequest = new IoTRequestBuilder()
                .setScheme(Scheme.HTTPS)
                .setPath("/thing/properties/get")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(iotParams)
                .build();

        new IoTAPIClientFactory().getClient().send(ioTRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                Log.w(TAG, "onFailure e: " + e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if(response.getCode() == 200){
                    com.blankj.utilcode.util.LogUtils.dTag("getProperty","onResponse:获取设备属性成功："+response.getData());
                }
            }

        });
    }

    private void getNvrCaps() {
        // 获取nvr能力集
        //设备下挂NVR判断视频告警支持方式
        final String aliMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber,
                "SYSTEM_CONTROL_MESSAGE", 1020, "");
        final String manuMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber,
                "SYSTEM_CONTROL_MESSAGE", 1020, "");

        // devType 1 sends through a PanelDevice that is initialised first. Every other type sends
        // over the LT data channel, and the reply comes back through that channel's listener
        // rather than here.
        if (mCurrentDevice.devType == 1) {
            final PanelDevice panelDevice = new PanelDevice(mCurrentDevice.uid);
            panelDevice.init(getApplicationContext(), new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object result) {
                    // 这里一定要在初始化设备判断成功之后，才可以执行设置命令。
                    if (success) {
                        // 下掉通道判断
                        PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, aliMessages.getBytes(), 1020, (success1, data) -> {
                            // Capabilities are found by substring match on the reply text. An
                            // empty reply leaves all three flags unchanged.
                            if (success1) {// 下挂通道返回
                                nvrCaps = data.toString();
                                if (TextUtils.isEmpty(nvrCaps)) return;
                                // 是否支持自定义区域报警
                                supportPdPolygon = nvrCaps.contains("pd_polygon_area");
                                // 是否支持视频通道报警
                                supportPd = nvrCaps.contains("VideoPD");
                                // 是否支持设备下挂NVR报警布防
                                supportAlarmArming = nvrCaps.contains("alarm_arming");
                            } else if (data.toString().contains("unsupport")) {
                                mCurrentDevice.nvrProtocol = "ONVIF";
                            }
                        });

                    }
                }
            });
        } else {
            byte[] sentData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(manuMessages.getBytes(), 0);
            // This needs an entry for this uid in ltDataChannelMap. If there is none, get returns
            // null and sendManuData throws.
            LtDeviceManager.getInstance().ltDataChannelMap.get(mCurrentDevice.uid)
                    .sendManuData(sentData);
        }
        // Both queries are asynchronous, so the 808 reply handler uses whatever supportPd,
        // supportPdPolygon and supportAlarmArming hold at the moment it runs.
        oprationDeloyRemoval();
    }

    private NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg;
    private boolean alarmOpen;
    private void oprationDeloyRemoval() {
        final String aliMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber,
                "SYSTEM_CONFIG_GET_MESSAGE", 808, "");
        final String manuMessages = PrivateProtocolUtil.generateAJNormalConfigString(mCurrentDevice.channelNumber,
                "SYSTEM_CONFIG_GET_MESSAGE", 808, "");

        if (mCurrentDevice.devType == 1) {
            final PanelDevice panelDevice = new PanelDevice(mCurrentDevice.uid);
            panelDevice.init(getApplicationContext(), new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object result) {
                    // 这里一定要在初始化设备判断成功之后，才可以执行设置命令。
                    if (success) {
                        // 下掉通道判断
                        PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, aliMessages.getBytes(), 808, (success1, data) -> {
                            if (success1) {// 下挂通道返回
                                mPersonDetectAlarmCfg = (NetSDK_PersonDetectAlarm) data;
                                // 是否支持自定义区域报警
                                if (supportPd || supportPdPolygon) {
                                    mViewBinding.btnDeloyAlarm.setVisibility(View.VISIBLE);
                                    mViewBinding.btnMsg.setVisibility(View.GONE);
                                    // With alarm_arming support, arming_flag decides the state.
                                    // Without it, the alarm counts as armed only when EnableDay
                                    // and EnableNight are both "1".
                                    if (supportAlarmArming) {
                                        // "0" means disarmed. Any other value counts as armed.
                                        if (mPersonDetectAlarmCfg.arming_flag.equals("0")) {
                                            alarmOpen = false;
                                            mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                                            mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                                        } else {
                                            alarmOpen = true;
                                            mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                                            mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                                        }
                                    } else {
                                        if (mPersonDetectAlarmCfg.EnableDay.equals("1") && mPersonDetectAlarmCfg.EnableNight.equals("1")) {
                                            mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_enable);
                                            mViewBinding.btnDeloyAlarm.setBottomText(R.string.removal_alarm);
                                            alarmOpen = true;
                                        } else {
                                            mViewBinding.btnDeloyAlarm.setImageResource(R.drawable.deploy_alarm_disable);
                                            mViewBinding.btnDeloyAlarm.setBottomText(R.string.deploy_alarm);
                                            alarmOpen = false;
                                        }
                                    }
                                }
                            }
                        });

                    }
                }
            });
        }else {

            byte[] sentData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(manuMessages.getBytes(), 0);
            // As in getNvrCaps, this needs a channel for this uid in ltDataChannelMap, and the 808
            // reply arrives through that channel's listener.
            LtDeviceManager.getInstance().ltDataChannelMap.get(mCurrentDevice.uid)
                    .sendManuData(sentData);
        }
    }

    // return true 有权限  false 没有权限
    boolean isShareChannelPermit(int channelIndex) {
        // Only devices shared by another account are checked. Own devices, and shared ones with an
        // empty shareChannels, always return true.
        if (mCurrentDevice.sharedByOther) {
            if (!TextUtils.isEmpty(mCurrentDevice.shareChannels)) {
                try {
                    // Each character of shareChannels is the flag for one channel, read by
                    // zero-based index, and only '1' grants access. For "101", channels 0 and 2
                    // are permitted, channel 1 is denied, and channel 3 runs past the end, throws
                    // and is denied by the catch below.
                    return mCurrentDevice.shareChannels.charAt(channelIndex) == '1';
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }
}
