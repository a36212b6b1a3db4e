package com.quarotec.androidp2pclientwithlt.live_player.gun_ball;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.tool.PrePointTools;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.lt_module.ota_upgrade.LTOtaBeanReq;
import com.quarotec.androidp2pclientwithlt.lt_module.req_getproperty.ReqGetProperty;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.sevenheaven.segmentcontrol.SegmentControl;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class P2pRealplayGunBallActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this activity; property requests from all such
     * screens run on these ten threads.
     */
    static ExecutorService executor = Executors.newFixedThreadPool(10);


    View ptzCtrlLayout;

    SegmentControl ptzSeniorControl;

    LinearLayout llPeizhi;

    LinearLayout llXunhang;

    LinearLayout llSaomiao;

    TextView tvAddPrePoint;

    View advanceConfigLayout;

    LinearLayout presetLayout;

    LinearLayout afFourPresetLayout;



    ConstraintLayout clCloudView;

    ConstraintLayout clLiveZoomLayout;


    TextView tvAf5Set;


    TextView tvAf5ScanSet;

    TextView tvAf5CuriseSet;

    LinearLayout afFivePresetLayout;

    //云台控制跟踪
    LinearLayout llTracking;



    LinearLayout llCruise;

    LinearLayout llScanning;


    //预置点
    View prePointLayout;

    ShapeableImageView btnPresetOne;

    ShapeableImageView btnPresetTwo;

    ShapeableImageView btnPresetThree;

    ShapeableImageView btnPresetFour;

    ShapeableImageView btnPresetFive;

    ShapeableImageView btnPresetZero;

    ShapeableImageView btnPreset0;

    ShapeableImageView btnPreset1;

    ShapeableImageView btnPreset2;

    ShapeableImageView btnPreset3;

    ShapeableImageView btnPreset4;


    //高级
    LinearLayout llLenCover;

    LinearLayout llLowPower;

    ImageView ivLenCover;

    ImageView ivLowPower;

    ImageView ivWiper;

    ImageView ivDfog;

    private boolean supportSeniorSet;	//是否支持高级设置功能，包含雨刮器
    private boolean supportAllCtrl;	//是否支持云台控制

    private boolean supportAf5;	//	预置点：否支持轨迹、巡航、扫描(af5)
    private boolean supportWiper;	//	雨刮器
    private boolean supportDfog;	//	除雾
    private boolean supportLowPower;	//	低功耗
    private boolean supportLenCover;	//	镜头盖
    private boolean supportScale;	//	支持缩放
    private boolean supportFocus;	//	支持focus
    private boolean supportCruise;	//	巡航
    private boolean supportScan;	//	扫描
    private boolean supportPtzCtrl;	//	高级云台控制



    DeviceManager.Device mMainDevice;

    //ali device only!;
    private CwPanelDeviceHelper helper;
    /**
     * Static, so helpers outlive the activity and are reused per device uid on later visits
     * instead of being created again.
     */
    private static HashMap<String, CwPanelDeviceHelper> mCurrentHelper = new HashMap<>();
    private Object prePointList;
    private String devModel;

    private boolean hasPowerLevelAbility(DeviceManager.Device device) {
        // The cached caps string is read from stored preferences only while it is empty. Once it
        // holds text, each later call replaces it with the device's in-memory caps, which the Ali
        // property callback fills from ExtraCapabilities.
        if (TextUtils.isEmpty(gunBallCAllCaps)) {
            gunBallCAllCaps = DevicePreferences.getString(this, device.uid, "GunBallAllCaps");
        } else {
            gunBallCAllCaps = device.gunBallCaps;
        }

        // This is a plain substring test: any caps text containing "device_power_display" counts
        // as having the ability, and null or empty caps give false.
        return !TextUtils.isEmpty(gunBallCAllCaps) && gunBallCAllCaps.contains("device_power_display");
    }

    private void showTabContent(TabLayout.Tab tab) {

        // Hide all three panels first so exactly one is visible after the switch. A position other
        // than 0, 1 or 2 leaves all three hidden.
        ptzCtrlLayout.setVisibility(View.GONE);
        prePointLayout.setVisibility(View.GONE);
        advanceConfigLayout.setVisibility(View.GONE);

        if (tab.getPosition() == 0) {
            ptzCtrlLayout.setVisibility(View.VISIBLE);
            //因为低功耗、镜头盖布局都在对应的界面里。所以tab发生变化的时候，除了控制view的显示隐藏，
            // 还需要注意在不同tab界面的填充
            if (supportLenCover) {
                llLenCover.setVisibility(View.VISIBLE);
                // The lens cover and low power icons are redrawn from the device fields each time
                // tab 0 is shown, since the property callback may have changed them meanwhile. A
                // value of 1 draws the on image, anything else the off image.
                if (mMainDevice.lensCover == 1) {
                    ivLenCover.setBackgroundResource(R.drawable.cover_on);
                } else {
                    ivLenCover.setBackgroundResource(R.drawable.cover_off);
                }
            } else {
                llLenCover.setVisibility(View.GONE);
            }

            if (supportLowPower) {
                llLowPower.setVisibility(View.VISIBLE);
                if (mMainDevice.weakLightSwitch == 1) {
                    ivLowPower.setBackgroundResource(R.drawable.power_on);
                } else {
                    ivLowPower.setBackgroundResource(R.drawable.power_off);
                }
            } else {
                llLowPower.setVisibility(View.GONE);
            }

        } else if (tab.getPosition() == 1) {
            // Tabs 1 and 2 hide the lens cover and low power rows, which tab 0 may have made
            // visible.
            if (llLowPower.getVisibility() == View.VISIBLE) {
                llLowPower.setVisibility(View.GONE);
            }
            if (llLenCover.getVisibility() == View.VISIBLE) {
                llLenCover.setVisibility(View.GONE);
            }
            prePointLayout.setVisibility(View.VISIBLE);
        } else if (tab.getPosition() == 2) {
            if (llLowPower.getVisibility() == View.VISIBLE) {
                llLowPower.setVisibility(View.GONE);
            }
            if (llLenCover.getVisibility() == View.VISIBLE) {
                llLenCover.setVisibility(View.GONE);
            }
            llLowPower.setVisibility(View.GONE);
            llLenCover.setVisibility(View.GONE);
            advanceConfigLayout.setVisibility(View.VISIBLE);

        }

    }




    private void getPrePointPic() {
        PrePointTools.PrePointBean preset1 = PrePointTools.get(mMainDevice, 1);
        PrePointTools.PrePointBean preset2 = PrePointTools.get(mMainDevice, 2);
        PrePointTools.PrePointBean preset3 = PrePointTools.get(mMainDevice, 3);
        PrePointTools.PrePointBean preset4 = PrePointTools.get(mMainDevice, 4);
        PrePointTools.PrePointBean preset5 = PrePointTools.get(mMainDevice, 5);
        // Senior-set devices show six presets, others five. Preset numbers start at 1 while button
        // names start at zero, so preset n lands on the (n-1)th button: preset 3 goes to
        // btnPresetTwo or btnPreset2.
        if (supportSeniorSet){
            PrePointTools.PrePointBean preset6 = PrePointTools.get(mMainDevice, 6);
            setPresetPreviewFile(btnPresetZero, preset1);
            setPresetPreviewFile(btnPresetOne, preset2);
            setPresetPreviewFile(btnPresetTwo, preset3);
            setPresetPreviewFile(btnPresetThree, preset4);
            setPresetPreviewFile(btnPresetFour, preset5);
            setPresetPreviewFile(btnPresetFive, preset6);
        } else {
            setPresetPreviewFile(btnPreset0, preset1);
            setPresetPreviewFile(btnPreset1, preset2);
            setPresetPreviewFile(btnPreset2, preset3);
            setPresetPreviewFile(btnPreset3, preset4);
            setPresetPreviewFile(btnPreset4, preset5);
        }
    }


    /**根据优先级过滤出UI界面该如何显示
     */
    private void filterateNotSupport(){
        Log.d("P2pRealplayGunBall", "filterateNotSupport:=");
        // Reset every optional view first so the branches below only turn on what the device
        // supports. Calling this again after the flags change starts from the same state.
        presetLayout.setVisibility(View.GONE);
        afFourPresetLayout.setVisibility(View.GONE);
        afFivePresetLayout.setVisibility(View.GONE);
        advanceConfigLayout.setVisibility(View.GONE);
        llTracking.setVisibility(View.GONE);
        llCruise.setVisibility(View.GONE);
        llScanning.setVisibility(View.GONE);
        tvAddPrePoint.setVisibility(View.GONE);
        tvAf5Set.setVisibility(View.GONE);
        tvAf5CuriseSet.setVisibility(View.GONE);
        tvAf5ScanSet.setVisibility(View.GONE);
        llPeizhi.setVisibility(View.GONE);
        llXunhang.setVisibility(View.GONE);
        llSaomiao.setVisibility(View.GONE);

        // The preset and zoom area is decided only when both flags are set. Otherwise every layout
        // hidden above stays hidden, and the zoom layout keeps whatever state it already had.
        if (supportAllCtrl && supportPtzCtrl) {
            if (!supportScale){
                clLiveZoomLayout.setClickable(false);
            }
            // INVISIBLE rather than GONE keeps the zoom area's space in the layout. It is hidden
            // only when neither scale nor focus is supported.
            if (!supportScale && !supportFocus) {
                clLiveZoomLayout.setVisibility(View.INVISIBLE);
            } else {
                clLiveZoomLayout.setVisibility(View.VISIBLE);
            }

            // Priority order: the senior-set layout wins over af5, and af5 wins over the plain
            // preset layout, so a device reporting several of these shows only one.
            if (supportSeniorSet){
                afFourPresetLayout.setVisibility(View.VISIBLE);
                advanceConfigLayout.setVisibility(View.VISIBLE);
                ptzSeniorControl.setSelectedIndex(0);
                llTracking.setVisibility(View.VISIBLE);
                llCruise.setVisibility(View.GONE);
                llScanning.setVisibility(View.GONE);

                // The wiper and defog icons are only ever hidden here and never made visible
                // again, so their visible state otherwise comes from the layout.
                if (!supportWiper) {
                    ivWiper.setVisibility(View.GONE);
                }
                if (!supportDfog) {
                    ivDfog.setVisibility(View.GONE);
                }
            } else if(supportAf5){
                afFivePresetLayout.setVisibility(View.VISIBLE);
                tvAf5Set.setVisibility(View.VISIBLE);
                tvAddPrePoint.setVisibility(View.VISIBLE);
                if (supportCruise){
                    tvAf5CuriseSet.setVisibility(View.VISIBLE);
                } else {
                    tvAf5CuriseSet.setVisibility(View.GONE);
                }
                if (supportScan){
                    tvAf5ScanSet.setVisibility(View.VISIBLE);
                } else {
                    tvAf5ScanSet.setVisibility(View.GONE);
                }

            } else {
                presetLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    private String gunBallCAllCaps;//球机能力集
    private DataChannel ipcDataChannel;
    private int mOnAuthorized;
    private LTOtaBeanReq ltOtaBeanReq;
    private String uid;


    /**
     * 获取设备属性，并检查固件升级
     */
    private void getIpcProperties() {
        // devType 2 talks to the device over a private data channel; every other type goes through
        // the panel helper.
        if (mMainDevice.devType == 2) {
            // Stop the previous channel before replacing the reference, so the old one is not left
            // running without a handle.
            if (ipcDataChannel != null) {
                stopConnect();
            }
            ipcDataChannel = new DataChannel();
            ipcDataChannel.setMetaData(mMainDevice.uid, mMainDevice.duser, mMainDevice.dpwd, 0, 3, 2);
            ipcDataChannel.setDataChannelListener(new DataChannelListener() {
                @Override
                protected void onIOCtrlByManu(byte[] data) {
                    // The received bytes are copied before the native uncompress. A null result
                    // from uncompress drops the message without parsing.
                    byte[] decode = Arrays.copyOf(data, data.length);
                    byte[] uncompress = PrivateProtocolUtil.Define.jniZLib.zLibUncompress(decode);
                    if (uncompress != null) {
                        P2pRealplayGunBallActivity.this.parseIOCtrlByManu(mMainDevice, uncompress);
                    }
                }

                @Override
                public void onConnected(int i, String s, int i1) {
                    Log.d("onConnected", "onConnected ip:" + s + ",port:" + i1 + ",mod:" + i);
                }

                @Override
                public void onAuthorized(int result) {
                    // Both the firmware version request and the property request are sent from
                    // this callback, after the channel has reported its authorization result.
                    mOnAuthorized = result;
                    // 获取设备固件版本
                    ipcDataChannel.getFirmwareVersion();

                    // 获取设备属性
                    ReqGetProperty reqGetProperty = new ReqGetProperty();
                    // The request carries an empty property name. Its JSON is compressed before
                    // sending, matching the uncompress applied to incoming manufacturer data.
                    reqGetProperty.setGetProperty("");
                    String resString = JSON.toJSONString(reqGetProperty);
                    byte[] compress = PrivateProtocolUtil.Define.jniZLib.zLibCompress(resString.getBytes(), 1);
                    ipcDataChannel.sendManuData(compress);

                }

                @Override
                public void onDisconnected(int err) {
                    Log.d("onDisconnected", "onDisconnected errcode:" + err);
                }

                @Override
                protected void onFirmwareVersionRsp(String version) {
                    super.onFirmwareVersionRsp(version);
                    // The update check runs only when the version text parses into a bean and the
                    // device is still devType 2.
                    ltOtaBeanReq = JSON.parseObject(version, LTOtaBeanReq.class);
                    if (mMainDevice.devType == 2) {

                        if (ltOtaBeanReq != null) {
                            checkFirewareUpdate(mMainDevice);
                        }
                    }

                }

                @Override
                protected void onUserCountRsp(int userCount, int userName) {
                    super.onUserCountRsp(userCount, userName);
                }
            });
            // Preset state is shown right after start, before any reply arrives, so it reflects
            // preset data already held on the device object.
            ipcDataChannel.start();
            // 设置预置点信息
            showPresetListState1(mMainDevice);

        } else {
            helper = mCurrentHelper.get(mMainDevice.uid);
            if (helper == null) {
                helper = new CwPanelDeviceHelper(P2PApplication.getInstance(), mMainDevice.uid);
                mCurrentHelper.put(mMainDevice.uid, helper);
                Log.d("P2pRealplayGunBall", "UpdateParams: 内存中没有，重新创建！");
            }

            //注册
            helper.RegisterEvents();
            // Properties are fetched off the main thread, on the shared executor.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    helper.getProperties(new IPanelCallback() {
                        @Override
                        public void onComplete(boolean success, Object object) {
                            // 能力集
                            Object extraCaps = JSONPath.eval(object, "$.data.ExtraCapabilities");
                            // Each property below is optional: fastjson's JSONPath returns null
                            // for a missing path, and a null leaves the device's previous value
                            // untouched.
                            if (extraCaps != null) {
                                mMainDevice.gunBallCaps=extraCaps.toString();
                            }

                            // TF卡状态
                            Object storageStatusObj = JSONPath.eval(object, "$.data.StorageStatus.value");

                            if (storageStatusObj != null) {
                                String storageStatus = storageStatusObj.toString();
                                // Integer.parseInt throws NumberFormatException on non-numeric
                                // text, which stops this callback before the remaining properties
                                // are read.
                                int value = Integer.parseInt(storageStatus);
                                mMainDevice.tfStatus = value;
                            }

                            // 获取时区
                            Object timeZoneObj = JSONPath.eval(object, "$.data.TimeZone.value");
                            if (timeZoneObj != null) {
                                mMainDevice.timeZone = Integer.parseInt(timeZoneObj.toString());
                            }

                            // 获取云台状态
                            Object ptzStatusObj = JSONPath.eval(object, "$.data.PtzCalibrationStatus.value");

                            if (ptzStatusObj != null) {
                                String ptzStatus = ptzStatusObj.toString();
                                int value = Integer.parseInt(ptzStatus);
                                mMainDevice.ptzCalibration = value;
                            }

                            // 获取预置点信息
                            Object presetListObj = JSONPath.eval(object, "$.data.PresetList.value");
                            // The field keeps the last preset list received, so a response without
                            // PresetList still shows the earlier list below.
                            if (presetListObj != null) {
                                mMainDevice.setPrePointList(presetListObj);
                                prePointList = presetListObj;
                            }

                            // 获取追踪状态
                            Object trackHumanObj = JSONPath.eval(object, "$.data.TrackHumanSwitch.value");
                            if (trackHumanObj != null) {
                                int isTrackHumanOpen = Integer.parseInt(trackHumanObj.toString());
                                mMainDevice.trackHumanSwitch = isTrackHumanOpen;
                            }

                            // 获取追踪模式
                            Object trackModeObj = JSONPath.eval(object, "$.data.gunball_track_mode.value");
                            if (trackModeObj != null) {
                                int trackMode = Integer.parseInt(trackModeObj.toString());
                                mMainDevice.gunballTrackMode = trackMode;
                            }

                            // 获取高级ptz功能,判断是否有ptzRestore
                            Object advanceFunctionObj = JSONPath.eval(object, "$.data.PTZAdvancefunctions.value");
                            if (advanceFunctionObj != null) {
                                boolean supportPtzRestore = advanceFunctionObj.toString().contains("PtzRestore");
                                // ptzRestore is only ever set to true here; a later response
                                // without PtzRestore does not clear it.
                                if (supportPtzRestore) {
                                    mMainDevice.ptzRestore = true;
                                }
                            }

                            // 获取补光灯状态
                            Object bdgObj = JSONPath.eval(object, "$.data.pilotPowerLight.value");
                            if (bdgObj != null) {
                                int bdq = Integer.parseInt(bdgObj.toString());
                                mMainDevice.pilotPowerLight = bdq;
                            }

                            // 巡航
                            Object gunball_CruisesObj = JSONPath.eval(object, "$.data.AdvancePtzState.value.CruisesSwitch");
                            if (gunball_CruisesObj != null) {
                                int cruisesSwitch = Integer.parseInt(gunball_CruisesObj.toString());
                                mMainDevice.cruisesSwitch = cruisesSwitch;
                            }

                            //跟踪
                            Object trackingObj = JSONPath.eval(object, "$.data.AdvancePtzState.value.PdTracking");
                            if (trackingObj != null) {
                                int pdTracking = Integer.parseInt(trackingObj.toString());
                                mMainDevice.pdTracking = pdTracking;
                            }

                            // 区域扫描
                            Object gunball_AreaScanningObj = JSONPath.eval(object, "$.data.AdvancePtzState.value.AreaScanning");
                            if (gunball_AreaScanningObj != null) {
                                int areaScanning = Integer.parseInt(gunball_AreaScanningObj.toString());
                                mMainDevice.areaScanning = areaScanning;
                            }

                            // 看守位
                            Object gunball_GuardPositionObj = JSONPath.eval(object, "$.data.AdvancePtzState.value.GuardPosition");
                            if (gunball_GuardPositionObj != null) {
                                int guardPosition = Integer.parseInt(gunball_GuardPositionObj.toString());
                                mMainDevice.guardPosition = guardPosition;
                            }


                            // 外部感应数据、温湿度数据
                            Object sensorObj = JSONPath.eval(object, "$.data.ExternalSensorState.value");
                            if (sensorObj != null) {
                                String sensor = sensorObj.toString();
                            }

                            Object temperatureAndhumidityObj = JSONPath.eval(object, "$.data.ExternalSensorState.value.TempHumidity");
                            if (temperatureAndhumidityObj != null) {
                                String temperatureAndhumidity = temperatureAndhumidityObj.toString();
                                mMainDevice.tempHumidity = Integer.parseInt(temperatureAndhumidity);
                            }
                            Object vocObj = JSONPath.eval(object, "$.data.ExternalSensorState.value.voc");
                            if (vocObj != null) {
                                String voc = vocObj.toString();
                                mMainDevice.voc = Integer.parseInt(voc);
                            }

                            // 是否是监听模式
                            Object listenOnlyObj = JSONPath.eval(object, "$.data.VoiceIntercomType.value");
                            if (listenOnlyObj != null) {
                                int listenOnly = Integer.parseInt(listenOnlyObj.toString());
                                mMainDevice.voiceIntercomType = listenOnly;
                            }
                            // 获取设备电量
                            Object deviceElectricityObj = JSONPath.eval(object, "$.data.DevicePower.value");

                            if (deviceElectricityObj != null) {
                                int electricity = Integer.parseInt(deviceElectricityObj.toString());
                                mMainDevice.electricity = electricity;
                            }

                            // 获取镜头盖状态
                            Object lenCoverObj = JSONPath.eval(object, "$.data.LensCover.value");
                            if (lenCoverObj != null) {
                                int lensCoverStatus = Integer.parseInt(lenCoverObj.toString());
                                mMainDevice.lensCover = lensCoverStatus;
                            }

                            // 获取低功耗状态
                            Object weakLightSwitchObj = JSONPath.eval(object, "$.data.WeakLightSwitch.value");
                            if (weakLightSwitchObj != null) {
                                int weakLightSwitch = Integer.parseInt(weakLightSwitchObj.toString());
                                mMainDevice.weakLightSwitch = weakLightSwitch;
                            }

                            // 获取速度
                            Object ptzSpeedObj = JSONPath.eval(object, "$.data.PtzStepInterval.value");
                            if (ptzSpeedObj != null) {
                                int ptzSpeed = Integer.parseInt(ptzSpeedObj.toString());
                                mMainDevice.ptzSpeed = ptzSpeed;
                            }

                            // 获取SN号
                            Object snObj = JSONPath.eval(object, "$.data.SN.value");
                            if (snObj != null) {
                                String sn = snObj.toString();
                                // An SN equal to the device username is treated as no serial
                                // number and stored as an empty string.
                                if (sn.equals(mMainDevice.username)) {
                                    mMainDevice.serialNum = "";
                                } else {
                                    mMainDevice.serialNum = sn;
                                }
                            }

                            // 获取model
                            Object modelObj = JSONPath.eval(object, "$.data.Model.value");
                            if (modelObj != null) {
                                String model = modelObj.toString();
                                mMainDevice.devModel = model;

                            }

                            //不支持云台复位时，隐藏云台控制
                            if (!mMainDevice.ptzRestore) {
                                if (clCloudView != null) {
                                    clCloudView.setVisibility(View.INVISIBLE);
                                }
                            }

                            if (prePointList != null) {
                                showAliPresetListState(prePointList);
                            }

                            // Display and the firmware check come last so they see every field
                            // stored above.
                            disPlayProprety();


                            checkFirewareUpdate(mMainDevice);
                        }
                        });

                }
            });


        }

    }


}
