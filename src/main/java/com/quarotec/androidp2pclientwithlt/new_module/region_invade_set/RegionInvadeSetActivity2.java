/*
 * Loads a device's intrusion-detection alarm configuration, shows it in switches, seek bars and
 * choice rows, and writes the edited configuration back. initData takes the CommonDevice from the
 * intent, resolves the matching DeviceManager.Device and checks the device's status and capability
 * string. loadData then sets row visibility from that string and picks a transport: PanelDevice
 * when devType is 1, a DataChannel otherwise. Each transport sends a get request with code 808.
 * The reply is parsed into the static smartAnalyseResponse, and loadConfigToUI renders it.
 * Listeners and the time-setting sub-pages edit that same object. saveDataToDevice copies the
 * screen state into it and sends it with code 829.
 */
package com.quarotec.androidp2pclientwithlt.new_module.region_invade_set;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityHumandetectSet2Binding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DialogTimeoutChecker;
import com.quarotec.androidp2pclientwithlt.deviceSettings.audio_file_set.IPCAudioFilesManageActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.adapter.AdapterDataChannelListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AbilityConfig;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_voice.CustomAlarmVoiceActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.region_draw_set.RegionDrawActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_defender_set.DefenderTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_light_set.AlarmLightTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_push_set.PushTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_voice_set.VoiceTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.WaitDialog;
import com.suke.widget.SwitchButton;
import com.xw.repo.BubbleSeekBar;

import glnk.client.DataChannel;

import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RegionInvadeSetActivity2 extends BaseActivity<ActivityHumandetectSet2Binding, RegionInvadeSetViewModel> {

    public final static String TAG = "RegionInvadeSetActivity2";
    /**
     * Intent extra key for the CommonDevice. startActivity uses it, and so does the intent for the
     * audio file picker.
     */
    private static final String intent_key_device = "device";
    /**
     * Device passed in through the intent. Its status and its extra-capabilities string decide
     * which rows show and whether the screen stays open.
     */
    private CommonDevice mCommonDevice;
    /**
     * Created only on the non-panel path in loadData. It carries the 808 get request, the 829 save
     * and the 1083 play request, and onDestroy stops it.
     */
    private DataChannel mDataChannel;
    /**
     * Created only when devType is 1. The save, audio-file and play paths check isInit before
     * sending through it.
     */
    private PanelDevice panelDevice;
    /**
     * Looked up from DeviceManager by iot id. If the lookup gives null, initData never calls
     * loadData, because loadData reads devType from it.
     */
    private DeviceManager.Device device;
    private String uid;
    /**
     * SDK-side config, filled only by the EventBus handler when an 808 LAN exchange result
     * arrives. The rendering and saving code works on smartAnalyseResponse instead.
     */
    private ipc.android.sdk.com.NetSDK_PersonDetectAlarm mConfig;
    private Dialog loadingDialog;

    /**
     * Index in the non-custom defence-time menu: 0 day, 1 night, 2 all day. saveDataToDevice turns
     * it into the EnableDay/EnableNight pair.
     */
    int mDefenceTime = 2;//0-白天布防 1-夜间布防 2-全天布防
    /**
     * Holds an alarm_push value from 0 to 4. The non-custom push menu lists disable, all day, day,
     * night, so its index can be stored directly.
     */
    int mDefencePushTime = 3;//0-关闭 1-全天布防 2-白天布防 3-夜间布防 4-自定义布防
    /**
     * Holds an alarm_led_enable value. The non-custom menu has no unarmed entry, so its listener
     * stores index + 1.
     */
    int mRedBlueLightTime = 1;//0-不布防 1-全天布防 2-白天布防 3-夜间布防
    /**
     * Same 0/1/2 day/night/all-day scheme as mDefenceTime, used for audioPlayAction
     * Enable/EnableNight.
     */
    int mAudioWarningTime = 2;//0-白天布防 1-夜间布防 2-全天布防

    /**
     * Parsed from arming_flag. It is only read when isSupportCustomDefenderTime is true.
     */
    int armingFlag = 0;         // 0-不布防 1-全天布防 2-白天布防 3-夜间布防 4-布防时间
    /**
     * Parsed from audioPlayAction.enable_flag. It is only read when isSupportCustomOtherTime is
     * true.
     */
    int enable_flag = 0;        // 0-不布防 1-全天布防 2-白天布防 3-夜间布防 4-布防时间

    /**
     * Alarm play count, kept as the string sent to the device. It is seeded from the loaded
     * config, changed by the bottom menu, and copied back on save.
     */
    String mAudioTimes;
    /**
     * Alarm play interval in seconds, kept as a string. It follows the same seed, menu and save
     * path as mAudioTimes.
     */
    String mAudioInterval;

    public static String FUNCTION_AUDIOPLAY_ACTION_DAYNIGHT = "audio_action_daynight";

    //是否支持自定义布防时间
    private boolean isSupportCustomDefenderTime;
    //是否支持自定义其他警戒时间
    private boolean isSupportCustomOtherTime;


    // 0-汽车
    private int mCar = -1;
    // 1-摩托车
    private int mMoto = -1;
    // 3-自行车
    private int mBicycle = -1;
    // 2-电动车
    private int mScooter = -1;
    // 4-人
    private int mHuman = -1;
    // 8-燃气罐
    private int mGasTank = -1;

    /**
     * Set in checkDeviceState from the FUNCTION_AI_OBJECT_SENSIVITY capability. When true, the
     * per-object sensitivity bars show and are filled from mSensitivitys, and their raw values are
     * saved instead of the shared base value.
     */
    private boolean isAiObjectSensivity = false;
    /**
     * value0 to value8 are 0/1 bits of the Type bitmask, each at the shift given by its suffix: 0
     * car, 1 moto, 2 scooter, 3 bicycle, 4 human, 8 gas tank.
     */
    private int value0;
    private int value1;
    private int value2;
    private int value3;
    private int value4;
    private int value8;
    /**
     * Started with a 10 s limit when a chosen audio file is being applied. It is stopped once the
     * set request has gone out (DataChannel) or succeeded (panel); otherwise it shows an error
     * dialog.
     */
    private DialogTimeoutChecker timeoutChecker;
    /**
     * Request code for IPCAudioFilesManageActivity. onActivityResult matches on it.
     */
    public static final int GET_AUDIO_FILE_PATH_REQ_CODE = 550;


    @Override
    protected void initData() {
        // Paired with unregister in onDestroy so the Event handler stops receiving after the
        // screen closes.
        EventBus.getDefault().register(this);
        smartAnalyseResponse = null;

        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.area_mix_line_area_invasion));

        // Precondition: the intent carries a CommonDevice under intent_key_device, as
        // startActivity puts it. Every later step dereferences it.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);

        initLtData();

        // Separate 808 config request through LanSettingCtrl. An 808 LAN_SETTING_EXCHANGE_RESULT
        // reaching the Event handler is stored in mConfig.
        LanSettingCtrl mLanSettingCtrl = new LanSettingCtrl(mCommonDevice.getIotId(), mCommonDevice.getChannelNumber(), "", "");
        mLanSettingCtrl.P2PGetDevConfig(device, 808, "");

        // Must run before loadData, because it sets isAiObjectSensivity, which loadData and the
        // 808 reply handlers read. For an offline or capability-less device it schedules finish
        // after 1.5 s, and the check below then skips loading.
        checkDeviceState();

        if (mCommonDevice.getStatus() == 1) {
            if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
                // Both support flags test for the same "alarm_arming" substring, so they always
                // hold the same value. When true, time choices are made on sub-pages instead of
                // bottom menus.
                isSupportCustomDefenderTime = !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())
                        && mCommonDevice.getExtraCapabilities().contains("alarm_arming")
                        && mCommonDevice.getExtraCapabilities().contains("alarm_arming");

                isSupportCustomOtherTime = !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())
                        && mCommonDevice.getExtraCapabilities().contains("alarm_arming");
                // loadData reads device.devType, so it runs only when the uid lookup found a
                // device.
                if (null != device){
                   loadData();
                }
            }
        }
    }

    private void initLtData() {
        // The iot id doubles as the uid key into DeviceManager. A null id leaves device null, and
        // initData then skips loading.
        uid = mCommonDevice.getIotId();
        if (uid != null) {
            device = DeviceManager.getInstance().findDeviceFromUid(uid);
        }
    }

    /**
     * Static, so the sub-pages share the loaded config. initData clears it, so a new screen never
     * works on the config of the device shown before. The sub-pages are opened only while it is
     * non-null, and onResume re-renders from it.
     */
    public static NetSDK_PersonDetectAlarm smartAnalyseResponse;


    /**
     * Builds the intent with the device as a Serializable extra under intent_key_device, which
     * initData reads back.
     */
    public static void startActivity(Context context, CommonDevice device) {
        Intent starter = new Intent(context, RegionInvadeSetActivity2.class);
        starter.putExtra(intent_key_device, device);
        context.startActivity(starter);
    }

    @Override
    protected Class<RegionInvadeSetViewModel> getViewModel() {
        return RegionInvadeSetViewModel.class;
    }

    /**
     * 获取当前AI目标灵敏度
     */
    private void getSensitivity(){
        // Requires a loaded smartAnalyseResponse with a non-null mSensitivitys. Callers run it
        // from a network callback or a new thread, so each item's update is posted to the UI
        // thread.
        for (int i = 0; i < smartAnalyseResponse.mSensitivitys.size(); i++) {
            NetSDK_PersonDetectAlarm.SensitivityItem item = smartAnalyseResponse.mSensitivitys.get(i);
            // 直接更新UI
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // t uses the same object codes as the Type bit positions. Code "4" (human) has
                    // no bar of its own here, and any other code is ignored. v must be a numeric
                    // string, because parseInt throws otherwise.
                    switch (item.t) {
                        case "0":
                            mViewBinding.carSeekbar.setProgress(Integer.parseInt(item.v));
                            mViewBinding.tvSeekbarCar.setText(item.v);
                            break;
                        case "1":
                            mViewBinding.motoSeekbar.setProgress(Integer.parseInt(item.v));
                            mViewBinding.tvSeekbarMoto.setText(item.v);
                            break;
                        case "2":
                            mViewBinding.scooterSeekbar.setProgress(Integer.parseInt(item.v));
                            mViewBinding.tvSeekbarScooter.setText(item.v);
                            break;
                        case "3":
                            mViewBinding.bycycleSeekbar.setProgress(Integer.parseInt(item.v));
                            mViewBinding.tvSeekbarBycycle.setText(item.v);
                            break;
                        case "8":
                            mViewBinding.gastankSeekbar.setProgress(Integer.parseInt(item.v));
                            mViewBinding.tvSeekbarGastank.setText(item.v);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    protected void initListener() {
        // The toolbar back arrow only finishes. Changes not yet saved are dropped.
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> finish());

        //解决双层滑动，无法滑动的问题,动态修正锚点
        mViewBinding.scrollContainer.getViewTreeObserver().addOnScrollChangedListener(() ->
                mViewBinding.mdSenseSeekBar.correctOffsetWhenContainerOnScrolling());

        mViewBinding.llAudioTimes.setOnClickListener(v -> showDialogBottomAudioTimesChoice());//报警次数
        mViewBinding.llAudioInterval.setOnClickListener(v -> showDialogBottomAudioIntervalChoice());//报警间隔

        //区域入侵侦测-布防时间设置
        mViewBinding.llDefenceTime.setOnClickListener(v -> {
            // With custom schedule support, DefenderTimeSetActivity edits the shared static
            // config, and onResume re-renders it on return. Without it, the choice only updates
            // mDefenceTime, which takes effect at save.
            if (isSupportCustomDefenderTime) {
                // Sub-pages work on the loaded static config, so they are not opened before the
                // 808 reply has arrived.
                if (smartAnalyseResponse == null) return;
                DefenderTimeSetActivity.startActivity(this, mCommonDevice, getString(R.string.area_mix_line_arming_time));
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(getString(R.string.area_mix_line_armed_during_the_day));
                list.add(getString(R.string.area_mix_line_armed_during_the_night));
                list.add(getString(R.string.area_mix_line_armed_all_day));
                TipDialogs.BottomMenu.show(this, list, (text, index) -> {
                    // Menu order day, night, all day matches the 0/1/2 cases saveDataToDevice maps
                    // to EnableDay/EnableNight.
                    mDefenceTime = index;
                    mViewBinding.tvDefenceTimeChoice.setText(list.get(index));
                });
            }
        });

        //预警/推送设置
        mViewBinding.llWarningPushSet.setOnClickListener(v -> {
            // Same split as the defence row: PushTimeSetActivity edits the shared config when
            // custom times are supported, and otherwise a local menu choice is written at save.
            if (isSupportCustomOtherTime) {
                if (smartAnalyseResponse == null) return;
                PushTimeSetActivity.startActivity(this, mCommonDevice, getString(R.string.area_mix_line_arming_time));
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(getString(R.string.area_mix_line_disable));
                list.add(getString(R.string.area_mix_line_armed_all_day));
                list.add(getString(R.string.area_mix_line_armed_during_the_day));
                list.add(getString(R.string.area_mix_line_armed_during_the_night));
                TipDialogs.BottomMenu.show(this, list, (text, index) -> {
                    // Menu order disable, all day, day, night equals alarm_push values 0 to 3.
                    // Picking night gives index 3, saved as "3".
                    mDefencePushTime = index;
                    mViewBinding.tvPushTimeChoice.setText(list.get(index));
                });
            }
        });

        //警示灯设置
        mViewBinding.llRedBlueTimeSet.setOnClickListener(v -> {
            // The light schedule can only be changed while the light switch is on. Otherwise a
            // toast asks the user to turn it on first.
            if (!mViewBinding.sbEnableRedBlueLight.isChecked()) {
                ToastUtil.showShort(getString(R.string.area_mix_line_please_enable_br_alarm));
                return;
            }
            if (isSupportCustomOtherTime) {
                if (smartAnalyseResponse == null) return;
                AlarmLightTimeSetActivity.startActivity(this, mCommonDevice, getString(R.string.area_mix_line_arming_time));
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(getString(R.string.area_mix_line_armed_all_day));
                list.add(getString(R.string.area_mix_line_armed_during_the_day));
                list.add(getString(R.string.area_mix_line_armed_during_the_night));
                TipDialogs.BottomMenu.show(this, list, (text, index) -> {
                    // This menu starts at all day, so index + 1 lines up with the alarm_led_enable
                    // scale in showRedBlueLightTime. Picking night gives index 2, stored as 3.
                    mRedBlueLightTime = index + 1;
                    mViewBinding.tvRedBlueTimeChoice.setText(list.get(index));
                });
            }
        });

        //声音告警设置
        mViewBinding.llAudioTimeSet.setOnClickListener(v -> {
            // As with the light row, the audio schedule row responds only while the audio switch
            // is on.
            if (!mViewBinding.sbEnableAudioSet.isChecked()) {
                ToastUtil.showShort(getString(R.string.area_mix_line_please_enable_voice_alarm));
                return;
            }

            if (isSupportCustomOtherTime) {
                if (smartAnalyseResponse == null) return;
                VoiceTimeSetActivity.startActivity(this, mCommonDevice, getString(R.string.area_mix_line_arming_time));
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(getString(R.string.area_mix_line_armed_during_the_day));
                list.add(getString(R.string.area_mix_line_armed_during_the_night));
                list.add(getString(R.string.area_mix_line_armed_all_day));
                TipDialogs.BottomMenu.show(this, list, (text, index) -> {
                    // Index 0/1/2 feeds the Enable/EnableNight switch-case used both by the audio
                    // switch listener and by saveDataToDevice.
                    mAudioWarningTime = index;
                    mViewBinding.tvAudioTimeChoice.setText(list.get(index));
                });
            }
        });

        mViewBinding.btnOk.setOnClickListener(v -> saveDataToDevice());//保存信息


        mViewBinding.llAudioFileSet.setOnClickListener(v -> {
            if (smartAnalyseResponse == null) {
                return;
            }
            // GetPlang() == 1 opens CustomAlarmVoiceActivity with request code 11. Any other value
            // opens the file manager for a result, preselecting the current FileName. A code-550
            // result is applied in onActivityResult.
            if (ExtraFunc.GetPlang() == 1) {
                CustomAlarmVoiceActivity.startActivity(this, mCommonDevice, smartAnalyseResponse.audioPlayAction.FileName, 11);
            } else {
                Intent intent = new Intent(this, IPCAudioFilesManageActivity.class);
                intent.putExtra("ARG_SELECT_AUDIO_FILE", smartAnalyseResponse.audioPlayAction.FileName);
                intent.putExtra(intent_key_device, mCommonDevice);
                startActivityForResult(intent, GET_AUDIO_FILE_PATH_REQ_CODE);
            }
        });

        mViewBinding.llDrawRectSet.setOnClickListener(v -> {
            // Region drawing also works on the loaded config, so it needs the 808 reply first.
            if (smartAnalyseResponse == null) return;
            RegionDrawActivity.startActivity(this, mCommonDevice);
        });


        mViewBinding.sbCar.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                value0 = isChecked ? 1 : 0;
                // Each type switch sets its own bit and rebuilds Type from all six bits. Car and
                // human on with gas tank off gives 1 + 16 = 17; adding gas tank gives 273.
                if (smartAnalyseResponse != null) smartAnalyseResponse.Type = "" + ((value0 << 0) + (value1 << 1) + (value2 << 2) + (value3 << 3) + (value4 << 4) + (value8 << 8));
            }
        });
        mViewBinding.sbMoto.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                value1 = isChecked ? 1 : 0;
                if (smartAnalyseResponse != null) smartAnalyseResponse.Type = "" + ((value0 << 0) + (value1 << 1) + (value2 << 2) + (value3 << 3) + (value4 << 4) + (value8 << 8));                }
        });
        mViewBinding.sbScooter.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                value2 = isChecked ? 1 : 0;
                if (smartAnalyseResponse != null) smartAnalyseResponse.Type = "" + ((value0 << 0) + (value1 << 1) + (value2 << 2) + (value3 << 3) + (value4 << 4) + (value8 << 8));                }
        });
        mViewBinding.sbBicycle.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                value3 = isChecked ? 1 : 0;
                if (smartAnalyseResponse != null) smartAnalyseResponse.Type = "" + ((value0 << 0) + (value1 << 1) + (value2 << 2) + (value3 << 3) + (value4 << 4) + (value8 << 8));                }
        });
        mViewBinding.sbGastank.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                value8 = isChecked ? 1 : 0;
                if (smartAnalyseResponse != null) smartAnalyseResponse.Type = "" + ((value0 << 0) + (value1 << 1) + (value2 << 2) + (value3 << 3) + (value4 << 4) + (value8 << 8));                }
        });
        mViewBinding.sbHuman.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                value4 = isChecked ? 1 : 0;
                if (smartAnalyseResponse != null) smartAnalyseResponse.Type = "" + ((value0 << 0) + (value1 << 1) + (value2 << 2) + (value3 << 3) + (value4 << 4) + (value8 << 8));                }
        });

        // The per-object bars only mirror their progress in a label here. Their values are read in
        // saveDataToDevice.
        mViewBinding.carSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter(){
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                mViewBinding.tvSeekbarCar.setText(progress + "");
            }
        });
        mViewBinding.motoSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter(){
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                mViewBinding.tvSeekbarMoto.setText(progress + "");
            }
        });
        mViewBinding.scooterSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter(){
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                mViewBinding.tvSeekbarScooter.setText(progress + "");
            }
        });
        mViewBinding.bycycleSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter(){
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                mViewBinding.tvSeekbarBycycle.setText(progress + "");
            }
        });
        mViewBinding.gastankSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter(){
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                mViewBinding.tvSeekbarGastank.setText(progress + "");
            }
        });

        //人类灵敏度调节
        mViewBinding.mdSenseSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                // The label shows ten times the progress by appending "0", so progress 6 reads
                // "60". The config keeps the raw progress, "6".
                mViewBinding.tvSensitivitySeekBarValue.setText(progress + "0");
                if (smartAnalyseResponse != null) smartAnalyseResponse.Sensitivity = progress +  "";
            }
        });

        // Left empty on purpose in effect: the state of the two auto-zoom switches is read only
        // when saving.
        mViewBinding.sbEnableAutoZoom.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            }
        });

        mViewBinding.sbEnableHumanAutoZoom.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            }
        });

        // Active until loadConfigToUI removes it and, 800 ms later, attaches
        // onCheckedChangeListenerRedBlue in its place. Until then a toggle writes alarm_led_enable
        // "1" or "0" directly.
        mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (smartAnalyseResponse == null) return;
                smartAnalyseResponse.alarm_led_enable = isChecked ? "1" : "0";
            }
        });

        // Also replaced by loadConfigToUI, with onCheckedChangeListenerAudio. Until then, turning
        // the switch on maps mAudioWarningTime to the Enable/EnableNight pair, and turning it off
        // clears both.
        mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (smartAnalyseResponse == null) return;
                if (isChecked) {
                    // An mAudioWarningTime outside 0 to 2 matches no case and leaves both flags as
                    // they were.
                    switch (mAudioWarningTime) {
                        case 0:
                            smartAnalyseResponse.audioPlayAction.Enable = "1";
                            smartAnalyseResponse.audioPlayAction.EnableNight = "0";
                            break;
                        case 1:
                            smartAnalyseResponse.audioPlayAction.Enable = "0";
                            smartAnalyseResponse.audioPlayAction.EnableNight = "1";
                            break;
                        case 2:
                            smartAnalyseResponse.audioPlayAction.Enable = "1";
                            smartAnalyseResponse.audioPlayAction.EnableNight = "1";
                            break;
                    }
                } else {
                    smartAnalyseResponse.audioPlayAction.Enable = "0";
                    smartAnalyseResponse.audioPlayAction.EnableNight = "0";
                }
            }
        });
    }

    /**
     * True only when the capability string is non-empty and contains "arming_audiodesc".
     */
    private boolean isSupportArmingAudioDesc() {
        String capabilities = mCommonDevice.getExtraCapabilities();
        return !TextUtils.isEmpty(capabilities) && capabilities.contains("arming_audiodesc");
    }

    /**
     * Decides the AI-sensitivity flag. It then either closes the screen after 1.5 s for an offline
     * device or an empty capability string, or shows the light row only when FUNCTION_ALARM_LED is
     * listed.
     */
    private void checkDeviceState() {
        String extraCapabilities = mCommonDevice.getExtraCapabilities();
        if (!TextUtils.isEmpty(extraCapabilities) && extraCapabilities.contains(AbilityConfig.FUNCTION_AI_OBJECT_SENSIVITY)) {
            isAiObjectSensivity = true;
        } else {
            isAiObjectSensivity = false;
        }
        // Status 1 counts as online. Any other status shows the offline dialog and schedules
        // finish. initData then skips loadData because it checks the same status.
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(this, getString(R.string.offline));
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        } else if (TextUtils.isEmpty(extraCapabilities)) {
            WaitDialog.show(this, getString(R.string.dev_no_support));
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        } else if (mCommonDevice.getExtraCapabilities().contains(NetSDK_SysControlString.FUNCTION_ALARM_LED)) {
            mViewBinding.llRedBlueLightSet.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.llRedBlueLightSet.setVisibility(View.GONE);
        }
    }

    /**
     * Precondition: a non-empty capability string and a non-null device, both guaranteed by
     * initData. For each object type, a missing capability hides both its switch row and its
     * sensitivity row. A present one shows the switch, and shows the sensitivity row only with AI
     * sensitivity.
     */
    private void loadData() {
        String extraCapabilities = mCommonDevice.getExtraCapabilities();

        // The human capability also controls llOldSensitivity, the shared base sensitivity bar
        // that saveDataToDevice reads for code 4.
        if (!extraCapabilities.contains(AbilityConfig.FUNCTION_ALARM_PD)) {
            mViewBinding.humanSetHuman.setVisibility(View.GONE);
            mViewBinding.llOldSensitivity.setVisibility(View.GONE);
        } else {
            if (isAiObjectSensivity == true) {
                // The mHuman to mGasTank codes are set only on the AI-sensitivity path. They
                // mirror the t codes in mSensitivitys.
                mHuman = 4;
            }
            mViewBinding.humanSetHuman.setVisibility(View.VISIBLE);
            mViewBinding.llOldSensitivity.setVisibility(View.VISIBLE);
        }

        // This row is only ever made visible here and never hidden, so without the capability it
        // keeps the visibility set in the layout.
        if (extraCapabilities.contains("nonMotionFilter")) {
            mViewBinding.humanSetNonMotionFilter.setVisibility(View.VISIBLE);
        }

        if (!extraCapabilities.contains(AbilityConfig.FUNCTION_ALARM_VEHICLE_CAR)) {
            mViewBinding.humanSetCar.setVisibility(View.GONE);
            mViewBinding.llCarSensitivity.setVisibility(View.GONE);
        } else {
            if (isAiObjectSensivity == true) {
                mCar = 0;
                mViewBinding.humanSetCar.setVisibility(View.VISIBLE);
                mViewBinding.llCarSensitivity.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.humanSetCar.setVisibility(View.VISIBLE);
                mViewBinding.llCarSensitivity.setVisibility(View.GONE);
            }
        }

        //电动车侦测支持
        if (!extraCapabilities.contains(AbilityConfig.FUNCTION_ALARM_VEHICLE_ELECTRICBICYCLE)) {
            mViewBinding.humanSetScooter.setVisibility(View.GONE);
            mViewBinding.llScooterSensitivity.setVisibility(View.GONE);
        } else {
            if (isAiObjectSensivity == true) {
                mScooter = 2;
                mViewBinding.humanSetScooter.setVisibility(View.VISIBLE);
                mViewBinding.llScooterSensitivity.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.humanSetScooter.setVisibility(View.VISIBLE);
                mViewBinding.llScooterSensitivity.setVisibility(View.GONE);
            }
        }

        //自行车侦测支持
        if (!extraCapabilities.contains(AbilityConfig.FUNCTION_ALARM_VEHICLE_BICYCLE)) {
            mViewBinding.humanSetBicycle.setVisibility(View.GONE);
            mViewBinding.llBycycleSensitivity.setVisibility(View.GONE);
        } else {
            if (isAiObjectSensivity == true) {
                mBicycle = 3;
                mViewBinding.humanSetBicycle.setVisibility(View.VISIBLE);
                mViewBinding.llBycycleSensitivity.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.llBycycleSensitivity.setVisibility(View.GONE);
                mViewBinding.humanSetBicycle.setVisibility(View.VISIBLE);
            }
        }

        //摩托车侦测支持
        if (!extraCapabilities.contains(AbilityConfig.FUNCTION_ALARM_VEHICLE_MOTO)) {
            mViewBinding.humanSetMoto.setVisibility(View.GONE);
            mViewBinding.llMotoSensitivity.setVisibility(View.GONE);
        } else {
            if (isAiObjectSensivity == true) {
                mMoto = 1;
                mViewBinding.humanSetMoto.setVisibility(View.VISIBLE);
                mViewBinding.llMotoSensitivity.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.llMotoSensitivity.setVisibility(View.GONE);
                mViewBinding.humanSetMoto.setVisibility(View.VISIBLE);
            }
        }

        //燃气罐侦测支持
        if (!extraCapabilities.contains(NetSDK_SysControlString.FUNCTION_GASTANK)) {
            mViewBinding.humanSetGastank.setVisibility(View.GONE);
            mViewBinding.llGastankSensitivity.setVisibility(View.GONE);
        } else {
            if (isAiObjectSensivity == true) {
                mGasTank = 8;
                mViewBinding.humanSetGastank.setVisibility(View.VISIBLE);
                mViewBinding.llGastankSensitivity.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.humanSetGastank.setVisibility(View.VISIBLE);
                mViewBinding.llGastankSensitivity.setVisibility(View.GONE);
            }
        }

        //人类自动追踪支持
        if (extraCapabilities.contains("humantrack")) {
            mViewBinding.llHumanAutoZoom.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.llHumanAutoZoom.setVisibility(View.GONE);
        }

        //轨迹追踪巡航支持
        if (extraCapabilities.contains("zoom_track") || extraCapabilities.contains("ele_zoom")) {
            mViewBinding.llAutoZoom.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.llAutoZoom.setVisibility(View.GONE);
        }


        // devType 1 goes through PanelDevice and PrivateProtocolUtil2. Every other value goes
        // through a DataChannel whose replies all arrive in onIOCtrlByManu.
        if (device.devType == 1) {
            panelDevice = new PanelDevice(mCommonDevice.getIotId());
            // The request is sent only after init succeeds. A failed init shows the config-timeout
            // toast and closes the screen.
            panelDevice.init(RegionInvadeSetActivity2.this, (isSuccess, info) -> {
                if (isSuccess) {
                    realLoadData();
                } else {
                    Toast.makeText(this, getString(R.string.tip_get_config_timeout), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {
            // The spinner stays up until the first reply of any kind reaches onIOCtrlByManu.
            mViewBinding.waitSpinView.show();
            mDataChannel = new DataChannel();
            mDataChannel.setMetaData(device.uid, device.duser, device.dpwd, mCommonDevice.getChannelNumber(), 3, 2);
            mDataChannel.setDataChannelListener(new AdapterDataChannelListener() {
                @Override
                public void onIOCtrlByManu(boolean isSuccess, String xml, XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
                    if (isSuccess) {
                        // 808 is the reply to the get request: it replaces the static config,
                        // renders it, and fills the per-object bars when they are shown. 829 is
                        // the reply to any set request, and it always ends the screen after a
                        // success toast.
                        if (xmlHeader.getMsg_code() == 808) {
                            NetSDK_PersonDetectAlarm response = new NetSDK_PersonDetectAlarm();
                            smartAnalyseResponse = response.fromXML(msgBody);
                            loadConfigToUI(smartAnalyseResponse);
                            if (isAiObjectSensivity == true) {
                                getSensitivity();
                            }
                        } else if (xmlHeader.getMsg_code() == 829) {
                            Toast.makeText(RegionInvadeSetActivity2.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        // A failed reply shows a toast and logs the error, but keeps the screen
                        // open.
                        Toast.makeText(RegionInvadeSetActivity2.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "onIOCtrlByManu:errorMsg：" + errorMsg);
                    }
                    // Reached for success and failure alike, so both the spinner and a save's
                    // loading dialog close on every reply.
                    mViewBinding.waitSpinView.hide();
                    hideLoading();
                }

                @Override
                public void onAuthorized(int result) {
                    super.onAuthorized(result);
                    // The get request goes out only on result 1. The message is zlib-compressed
                    // before sending, as every DataChannel message in this class is.
                    if (result == 1) {
                        // The request needs an authorized session, so it is built and sent only
                        // from here and not right after start.
                        String messageBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", 808, "");
                        Log.d(TAG, "onAuthorized:--------->通道号：" + mCommonDevice.getChannelNumber());
                        byte[] sendContent = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messageBody.getBytes(), 0);
                        mDataChannel.sendManuData(sendContent);
                    }
                }

                @Override
                public void onConnected(int mode, String ip, int port) {
                    super.onConnected(mode, ip, port);
                    Log.d(TAG, "onConnected:--------->" + mode);
                }

                @Override
                public void onDisconnected(int reason) {
                    super.onDisconnected(reason);
                    Log.d(TAG, "onDisconnected:--------->" + reason);
                }
            });
            // Starts the connection. Authorization and the 808 request follow through the listener
            // callbacks.
            mDataChannel.start();
        }
    }

    /**
     * Panel counterpart of the DataChannel get. It sends the uncompressed 808 message and receives
     * an already parsed NetSDK_PersonDetectAlarm in the callback.
     */
    private void realLoadData() {
        mViewBinding.waitSpinView.show();
        String messageBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", 808, "");
        Log.d(TAG, "messages:" + messageBody);
        PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, messageBody.getBytes(), 808, (isSuccess, info) -> {
            if (isSuccess) {
                smartAnalyseResponse = (NetSDK_PersonDetectAlarm) info;
                Log.d(TAG, "realLoadData: smartAnalyseResponse------" + smartAnalyseResponse);
                loadConfigToUI(smartAnalyseResponse);
                // getSensitivity posts its own UI updates, so running it on a plain new thread is
                // enough.
                if (isAiObjectSensivity == true) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getSensitivity();
                        }
                    }).start();
                }
            } else {
                // A failed get shows the timeout dialog and closes the screen after 1.5 s.
                WaitDialog.show(this, getString(R.string.tip_get_config_timeout));
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    WaitDialog.dismiss();
                    finish();
                }, 1500);
            }
            // new Handler() binds to the looper of the thread running this callback. The spinner
            // hides 500 ms after either outcome.
            new Handler().postDelayed(() -> mViewBinding.waitSpinView.hide(), 500);
        });
    }

    /**
     * The parameter shadows the static field. Every shown caller passes that same static object.
     */
    private void loadConfigToUI(NetSDK_PersonDetectAlarm smartAnalyseResponse) {
        // The three switches lose their listeners so the setChecked calls below do not run side
        // effects such as resetting mDefenceTime or rewriting arming_flag. The switch-listener
        // step at the end reattaches the state-dependent ones.
        mViewBinding.sbEnableRegionInvade.setOnCheckedChangeListener(null);
        mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(null);
        mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(null);

        boolean enableDef = "1".equals(smartAnalyseResponse.EnableDay);
        boolean enableDefTwo = "1".equals(smartAnalyseResponse.EnableNight);

        //1. 区域入侵
        //防区设置
        mViewBinding.sbEnableAutoZoom.setChecked(smartAnalyseResponse.change_time_track_enable);
        // Sensitivity must be a numeric string, because parseInt throws otherwise. A stored 6 sets
        // the bar to 6 and the label to "60".
        int sensitivity = Integer.parseInt(smartAnalyseResponse.Sensitivity);
        mViewBinding.tvSensitivitySeekBarValue.setText(sensitivity + "0");
        mViewBinding.mdSenseSeekBar.setProgress(sensitivity);

        mViewBinding.sbEnableHumanAutoZoom.setChecked(smartAnalyseResponse.track_human_enable);

        mViewBinding.sbNonMotionFilter.setChecked(smartAnalyseResponse.nonMotionFilter.equals("1"));

        // Decodes one bit per object from Type. "273" is 256 + 16 + 1, so gas tank, human and car
        // are on, and moto, scooter and bicycle are off.
        value0 = (Integer.parseInt(smartAnalyseResponse.Type))>>0&1;
        value1 = (Integer.parseInt(smartAnalyseResponse.Type))>>1&1;
        value2 = (Integer.parseInt(smartAnalyseResponse.Type))>>2&1;
        value3 = (Integer.parseInt(smartAnalyseResponse.Type))>>3&1;
        value4 = (Integer.parseInt(smartAnalyseResponse.Type))>>4&1;
        value8 = (Integer.parseInt(smartAnalyseResponse.Type))>>8&1;

        mViewBinding.sbCar.setChecked(value0 == 1);
        mViewBinding.sbMoto.setChecked(value1 == 1);
        mViewBinding.sbScooter.setChecked(value2 == 1);
        mViewBinding.sbBicycle.setChecked(value3 == 1);
        mViewBinding.sbHuman.setChecked(value4 == 1);
        mViewBinding.sbGastank.setChecked(value8 == 1);

        // The human switch is always shown disabled and dimmed. Its checked state still feeds bit
        // 4 on save.
        mViewBinding.sbHuman.setEnabled(false);
        mViewBinding.sbHuman.setAlpha(0.5f);

        if (isSupportCustomDefenderTime) {
            // Custom path: arming_flag 0 turns the switch off and shows unarmed, and 1 to 4 turn
            // it on with the matching label. Any other number leaves the switch and label
            // unchanged.
            armingFlag = Integer.parseInt(smartAnalyseResponse.arming_flag);
            if (armingFlag == 0) {
                mViewBinding.sbEnableRegionInvade.setChecked(false);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
            } else if (armingFlag == 1) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else if (armingFlag == 2) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
            } else if (armingFlag == 3) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
            } else if (armingFlag == 4) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
            }
        } else {
            // Legacy path: day only gives 0, night only gives 1, both give 2. With both off, the
            // switch turns off and mDefenceTime keeps its previous value, whose label
            // showDefenceTime then writes over the one set here.
            if (enableDef && (!enableDefTwo)) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mDefenceTime = 0;
            } else if (!enableDef && enableDefTwo) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mDefenceTime = 1;
            } else if (enableDef && enableDefTwo) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mDefenceTime = 2;//布防*
            } else {
                mViewBinding.sbEnableRegionInvade.setChecked(false);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            }
            showDefenceTime(mDefenceTime);
        }

        //2. 警示灯是否开启
        try {
            // A missing or non-numeric alarm_led_enable throws here and hides the whole light row
            // instead of failing the render.
            mRedBlueLightTime = Integer.parseInt(smartAnalyseResponse.alarm_led_enable);
            showRedBlueLightTime(mRedBlueLightTime);
        } catch (Exception e) {
            e.printStackTrace();
            mViewBinding.llRedBlueLightSet.setVisibility(View.GONE);
        }

        //3. 预警推送
        try {
            // The push row is hidden in the same way when alarm_push does not parse.
            mDefencePushTime = Integer.parseInt(smartAnalyseResponse.alarm_push);
            showPushTime(mDefencePushTime);
        } catch (Exception e) {
            e.printStackTrace();
            mViewBinding.llWarningPushSet.setVisibility(View.GONE);
        }

        if (isSupportCustomOtherTime) {
            // Same 0 to 4 mapping as arming_flag, applied to the audio switch and label. It
            // requires a numeric enable_flag.
            enable_flag = Integer.parseInt(smartAnalyseResponse.audioPlayAction.enable_flag);

            if (enable_flag == 0) {
                mViewBinding.sbEnableAudioSet.setChecked(false);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
            } else if (enable_flag == 1) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else if (enable_flag == 2) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
            } else if (enable_flag == 3) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
            } else if (enable_flag == 4) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
            }
        } else {
            // Legacy audio path: the Enable/EnableNight pair is turned back into mAudioWarningTime
            // 0, 1 or 2. With both off, the switch turns off and mAudioWarningTime keeps its
            // previous value.
            boolean enableDay = "1".equals(smartAnalyseResponse.audioPlayAction.Enable);
            boolean enableNight = "1".equals(smartAnalyseResponse.audioPlayAction.EnableNight);

            if (enableDay && !enableNight) {
                mAudioWarningTime = 0;
                //声音告警-白天
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));

            } else if (!enableDay && enableNight) {
                mAudioWarningTime = 1;
                //声音告警-夜晚
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));

            } else if (enableDay && enableNight) {
                mAudioWarningTime = 2;
                //声音告警-全天
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else {
                //不开启声音告警-全天
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
                mViewBinding.sbEnableAudioSet.setChecked(false);
            }
        }

        // Times and Intervel are shown as stored, followed by their unit strings.
        mViewBinding.tvAudioTimesChoice.setText(smartAnalyseResponse.audioPlayAction.Times + getString(R.string.area_mix_line_frequency));
        mViewBinding.tvAudioIntervalChoice.setText(smartAnalyseResponse.audioPlayAction.Intervel + getString(R.string.second));

        // Builds a per-day timespan string only for the debug log. Nothing on screen depends on
        // it.
        for (NetSDK_PersonDetectAlarm.Workday workday : smartAnalyseResponse.mWorkdays) {
            String day0TimeStr = "";
            for (int i = 0; i < workday.mTimespans.size(); i++) {
                NetSDK_PersonDetectAlarm.Workday.TimeSpan timespan0 = workday.mTimespans.get(i);
                day0TimeStr += reCombineTimeStr(timespan0.StartTime) + "-" + reCombineTimeStr(timespan0.EndTime);
            }
            LogUtils.dTag(TAG, "day:" + workday.Day + ",day0TimeStr:" + day0TimeStr);
        }


        // Seeding these means a save without opening the menus sends the device's own values back.
        mAudioTimes = smartAnalyseResponse.audioPlayAction.Times;
        mAudioInterval = smartAnalyseResponse.audioPlayAction.Intervel;

        // The state-dependent listeners come back 800 ms after rendering. During that window,
        // toggles on these switches run no listener.
        new Handler().postDelayed(() -> {
            mViewBinding.sbEnableRegionInvade.setOnCheckedChangeListener(onCheckedChangeListenerRegion);
            mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(onCheckedChangeListenerRedBlue);
            mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(onCheckedChangeListenerAudio);
        }, 800);
    }

    /**
     * Labels alarm_push values 0 to 4. Any other value leaves the previous text.
     */
    private void showPushTime(int mDefencePushTime) {
        switch (mDefencePushTime) {
            case 1:
                //全天布防
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
                break;
            case 2:
                //白天布防
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
                break;
            case 3:
                //夜间布防
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
                break;
            case 4:
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
                break;
            case 0:
                //关
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_disable));
                break;
        }
    }


    /**
     * Every toggle resets mDefenceTime to 2 (all day). In custom mode it also sets arming_flag to
     * "1" or "0", so turning the switch back on replaces a day, night or custom schedule with all
     * day. It then re-renders the rows.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerRegion = (view, isChecked) -> {
        mDefenceTime = 2;
        if (!isSupportCustomDefenderTime) {
            //区域入侵布防就是全天全天布防
            mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
        } else {
            if (smartAnalyseResponse != null) {
                smartAnalyseResponse.arming_flag = isChecked ? "1" : "0";
                showOtherPageSelectState(smartAnalyseResponse);
            }
        }
    };

    /**
     * Same pattern for the light: mRedBlueLightTime returns to all day. In custom mode
     * alarm_led_enable becomes "1" or "0" and the rows re-render.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerRedBlue = (view, isChecked) -> {
        mRedBlueLightTime = 1;
        if (!isSupportCustomOtherTime) {
            //红蓝灯布防就是全天布防
            mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
        } else {
            if (smartAnalyseResponse != null) {
                smartAnalyseResponse.alarm_led_enable = isChecked ? "1" : "0";
                showOtherPageSelectState(smartAnalyseResponse);
            }
        }
    };

    /**
     * Same pattern for audio: mAudioWarningTime returns to all day. In custom mode
     * audioPlayAction.enable_flag becomes "1" or "0".
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerAudio = (view, isChecked) -> {
        mAudioWarningTime = 2;
        if (!isSupportCustomOtherTime) {
            //语音告警布防就是全天布防
            mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
        } else {
            if (smartAnalyseResponse != null) {
                smartAnalyseResponse.audioPlayAction.enable_flag = isChecked ? "1" : "0";
                showOtherPageSelectState(smartAnalyseResponse);
            }
        }
    };

    /**
     * Values 0 to 4 set both the light switch and its label, with 0 turning the switch off. Other
     * values change nothing.
     */
    private void showRedBlueLightTime(int mRedBlueLightTime) {
        switch (mRedBlueLightTime) {
            case 0:
                //不布防
                mViewBinding.sbEnableRedBlueLight.setChecked(false);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
                break;
            case 1:
                //全天布防
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
                break;
            case 2:
                //白天布防
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
                break;
            case 3:
                //夜间布防
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
                break;
            case 4:
                //自定义布防
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
                break;
        }
    }

    /**
     * Only the three legacy values 0 to 2 have labels. Other values leave the text as it was.
     */
    private void showDefenceTime(int type) {
        switch (type) {
            case 0:
                //0：白天
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
                break;
            case 1:
                //1：夜间
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
                break;
            case 2:
                //2：全天
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
                break;
        }
    }

    /**
     * 底部弹框,播放时间间隔选择
     */
    private void showDialogBottomAudioIntervalChoice() {
        // Interval choices in seconds. The picked string is applied to audioPlayAction.Intervel at
        // save.
        ArrayList<String> list = new ArrayList<>();
        list.add("0");
        list.add("5");
        list.add("10");
        list.add("15");
        list.add("20");
        TipDialogs.BottomMenu.show(this, list, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                mAudioInterval = "" + list.get(index);
                mViewBinding.tvAudioIntervalChoice.setText(mAudioInterval + getString(R.string.second));
            }
        });
    }

    /**
     * 底部弹框,播放次数选择
     */
    private void showDialogBottomAudioTimesChoice() {
        // Play-count choices 1 to 3, applied to audioPlayAction.Times at save.
        ArrayList<String> list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        TipDialogs.BottomMenu.show(this, list, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                mAudioTimes = "" + list.get(index);
                mViewBinding.tvAudioTimesChoice.setText(mAudioTimes + getString(R.string.area_mix_line_frequency));

            }
        });
    }

    /**
     * Does nothing until a config has been loaded. It then copies the screen state into the shared
     * config, serializes it and sends it as a 829 set message over the device's transport.
     */
    private void saveDataToDevice() {
        // 构建请求字符串
        if (smartAnalyseResponse != null) {
            // A switch whose own visibility is not VISIBLE leaves its bit at the value decoded in
            // loadConfigToUI or last set by its listener.
            if(mViewBinding.sbCar.getVisibility() == View.VISIBLE){
                value0 = mViewBinding.sbCar.isChecked() ? 1 : 0;
            }

            if(mViewBinding.sbMoto.getVisibility() == View.VISIBLE){
                value1 = mViewBinding.sbMoto.isChecked() ? 1 : 0;
            }

            if(mViewBinding.sbScooter.getVisibility() == View.VISIBLE){
                value2 = mViewBinding.sbScooter.isChecked() ? 1 : 0;
            }

            if(mViewBinding.sbBicycle.getVisibility() == View.VISIBLE){
                value3 = mViewBinding.sbBicycle.isChecked() ? 1 : 0;
            }

            if(mViewBinding.sbHuman.getVisibility() == View.VISIBLE){
                value4 = mViewBinding.sbHuman.isChecked() ? 1 : 0;
            }

            if(mViewBinding.sbGastank.getVisibility() == View.VISIBLE){
                value8 = mViewBinding.sbGastank.isChecked() ? 1 : 0;
            }

            // Same layout as the listeners: car and gas tank on gives 1 + 256 = 257, saved as
            // "257".
            int bit = (value0 << 0) + (value1 << 1) + (value2 << 2) + (value3 << 3) + (value4 << 4) + (value8 << 8);
            smartAnalyseResponse.Type = "" + bit;

            smartAnalyseResponse.track_human_enable = mViewBinding.sbEnableHumanAutoZoom.isChecked();
            smartAnalyseResponse.nonMotionFilter = mViewBinding.sbNonMotionFilter.isChecked() ? "1" : "0";
            smartAnalyseResponse.change_time_track_enable = mViewBinding.sbEnableAutoZoom.isChecked();

            // The base bar's progress times ten, so progress 7 gives 70. Code 4 always gets this
            // value, and the other codes get it too when AI sensitivity is off.
            int oldSensitivitySeekBarValue = mViewBinding.mdSenseSeekBar.getProgress() * 10;//基础灵敏度值

            int sensitivitySeekbarCarValue = oldSensitivitySeekBarValue;
            int sensitivityCarValue = oldSensitivitySeekBarValue;
            int sensitivityScooterValue = oldSensitivitySeekBarValue;
            int sensitivityBycycleValue = oldSensitivitySeekBarValue;
            int sensitivityGastankValue = oldSensitivitySeekBarValue;

            // With AI sensitivity the per-object bars are saved as raw progress, without the
            // times-ten factor. The moto bar goes into sensitivitySeekbarCarValue, which is
            // written to code "1".
            if (isAiObjectSensivity == true) {
                sensitivityCarValue = mViewBinding.carSeekbar.getProgress();
                sensitivitySeekbarCarValue = mViewBinding.motoSeekbar.getProgress();
                sensitivityScooterValue = mViewBinding.scooterSeekbar.getProgress();
                sensitivityBycycleValue = mViewBinding.bycycleSeekbar.getProgress();
                sensitivityGastankValue = mViewBinding.gastankSeekbar.getProgress();
            }
            // An existing list is updated in place by object code: each item whose t is 0 to 4 or
            // 8 gets the matching value, and codes the device did not list are not added. An empty
            // list instead gets six new items appended with t = 0, 1, 2, 3, 4,
            // 8.
            if (smartAnalyseResponse.mSensitivitys != null && smartAnalyseResponse.mSensitivitys.size() >= 0 && smartAnalyseResponse.mSensitivitys.size() != 0) {
                setSensitivityValue("0", sensitivityCarValue);
                setSensitivityValue("1", sensitivitySeekbarCarValue);
                setSensitivityValue("2", sensitivityScooterValue);
                setSensitivityValue("3", sensitivityBycycleValue);
                setSensitivityValue("4", oldSensitivitySeekBarValue);
                setSensitivityValue("8", sensitivityGastankValue);

            } else {
                NetSDK_PersonDetectAlarm.SensitivityItem car = new NetSDK_PersonDetectAlarm.SensitivityItem();
                car.v = String.valueOf(sensitivityCarValue);
                car.t = String.valueOf(0);
                smartAnalyseResponse.mSensitivitys.add(car);

                NetSDK_PersonDetectAlarm.SensitivityItem moto = new NetSDK_PersonDetectAlarm.SensitivityItem();
                moto.v = String.valueOf(sensitivitySeekbarCarValue);
                moto.t = String.valueOf(1);
                smartAnalyseResponse.mSensitivitys.add(moto);

                NetSDK_PersonDetectAlarm.SensitivityItem scooter = new NetSDK_PersonDetectAlarm.SensitivityItem();
                scooter.v = String.valueOf(sensitivityScooterValue);
                scooter.t = String.valueOf(2);
                smartAnalyseResponse.mSensitivitys.add(scooter);

                NetSDK_PersonDetectAlarm.SensitivityItem bycycle = new NetSDK_PersonDetectAlarm.SensitivityItem();
                bycycle.v = String.valueOf(sensitivityBycycleValue);
                bycycle.t = String.valueOf(3);
                smartAnalyseResponse.mSensitivitys.add(bycycle);

                NetSDK_PersonDetectAlarm.SensitivityItem human = new NetSDK_PersonDetectAlarm.SensitivityItem();
                human.v = String.valueOf(oldSensitivitySeekBarValue);
                human.t = String.valueOf(4);
                smartAnalyseResponse.mSensitivitys.add(human);

                NetSDK_PersonDetectAlarm.SensitivityItem gastank = new NetSDK_PersonDetectAlarm.SensitivityItem();
                gastank.v = String.valueOf(sensitivityGastankValue);
                gastank.t = String.valueOf(8);
                smartAnalyseResponse.mSensitivitys.add(gastank);
            }


            // The top-level Sensitivity stays raw progress, matching how loadConfigToUI parses it
            // back.
            smartAnalyseResponse.Sensitivity = mViewBinding.mdSenseSeekBar.getProgress() + "";

            // R.id.sb_enable_region_invade
            if (!isSupportCustomDefenderTime) {
                if (mViewBinding.sbEnableRegionInvade.isChecked()) {
                    switch (mDefenceTime) {
                        case 0://白天
                            smartAnalyseResponse.EnableDay = "1";
                            smartAnalyseResponse.EnableNight = "0";
                            break;
                        case 1://夜晚
                            smartAnalyseResponse.EnableDay = "0";
                            smartAnalyseResponse.EnableNight = "1";
                            break;
                        case 2://全天
                            smartAnalyseResponse.EnableDay = "1";
                            smartAnalyseResponse.EnableNight = "1";
                            break;
                    }
                } else {
                    smartAnalyseResponse.EnableDay = "0";
                    smartAnalyseResponse.EnableNight = "0";
                }
            }

            //布防时间设置
            if (!isSupportCustomOtherTime) {
                smartAnalyseResponse.alarm_push = mDefencePushTime + "";

                // sb_enable_red_blue_light
                if (mViewBinding.sbEnableRedBlueLight.isChecked()) {
                    // The light value is stored on the alarm_led_enable scale, so a night choice
                    // (3) is sent as "3", and a switched-off light as "0".
                    smartAnalyseResponse.alarm_led_enable = mRedBlueLightTime + "";
                } else {//不布防
                    smartAnalyseResponse.alarm_led_enable = 0 + "";
                }

                // sb_enable_audio_set
                if (mViewBinding.sbEnableAudioSet.isChecked()) {
                    switch (mAudioWarningTime) {
                        case 0://白天
                            smartAnalyseResponse.audioPlayAction.Enable = "1";
                            smartAnalyseResponse.audioPlayAction.EnableNight = "0";
                            break;
                        case 1://夜晚
                            smartAnalyseResponse.audioPlayAction.Enable = "0";
                            smartAnalyseResponse.audioPlayAction.EnableNight = "1";
                            break;
                        case 2://全天
                            smartAnalyseResponse.audioPlayAction.Enable = "1";
                            smartAnalyseResponse.audioPlayAction.EnableNight = "1";
                            break;
                    }
                } else {//不布防
                    smartAnalyseResponse.audioPlayAction.Enable = "0";
                    smartAnalyseResponse.audioPlayAction.EnableNight = "0";
                }
            }
            // Play count and interval are copied in both modes.
            smartAnalyseResponse.audioPlayAction.Times = mAudioTimes;
            smartAnalyseResponse.audioPlayAction.Intervel = mAudioInterval;

            // The top-level Enable is always sent as "1". Whether detection is armed is carried by
            // the day/night flags or arming_flag.
            smartAnalyseResponse.Enable = "1";
            if (isSupportCustomDefenderTime) {
                smartAnalyseResponse.EnableDay = "1";
                smartAnalyseResponse.EnableNight = "1";
            }

            // The same addHead(false) then toXMLString sequence comes before every set message in
            // this class.
            smartAnalyseResponse.addHead(false);
            String reqXml = smartAnalyseResponse.toXMLString();
            LogUtils.dTag(TAG, "====reqXml:" + reqXml);

            String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 829, reqXml);
            Log.d(TAG, "send messagesBody:" + messages);
            // On the DataChannel path, this dialog is closed by hideLoading in onIOCtrlByManu when
            // the 829 reply arrives.
            showLoading();
            if (device.devType == 1) {
                // An uninitialized panel closes the dialog and returns without sending anything.
                if (panelDevice == null || !panelDevice.isInit()) {
                    hideLoading();
                    return;
                }
                try {
                    // The panel path sends gb2312 bytes uncompressed. On success it updates the
                    // in-memory device's trackHumanSwitch from the switch before closing. On
                    // failure it stays open with a toast.
                    PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes("gb2312"), 829, (isSuccess, info) -> {
                        hideLoading();
                        if (isSuccess) {
                            DeviceManager.Device device =
                                    DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
                            device.trackHumanSwitch = mViewBinding.sbEnableHumanAutoZoom.isChecked() ? 1 : 0;
                            Toast.makeText(this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    // The checked encoding exception is rethrown unchecked.
                    throw new RuntimeException(e);
                }
            } else {
                // This path compresses platform-default bytes. The result arrives as a 829 reply
                // in onIOCtrlByManu, which shows success and finishes.
                byte[] sendContent = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
                mDataChannel.sendManuData(sendContent);
            }
        }
    }


    /**
     * Updates every item whose t matches, so duplicates all change. A code missing from the list
     * is not added.
     */
    private void setSensitivityValue(String t, int v) {
        for (NetSDK_PersonDetectAlarm.SensitivityItem item : smartAnalyseResponse.mSensitivitys) {
            if (t.equals(item.t)) {
                item.v = String.valueOf(v);
            }
        }
    }

    /**
     * 将 时:分:秒 补零格式化为 HH:mm:ss，解析失败返回空字符串
     */
    private String reCombineTimeStr(String time) {
        // "8:5:0" becomes "08:05:00". A null value, fewer than three parts, or a non-numeric part
        // throws inside the try and returns "".
        String result = "";
        try {
            String[] split = time.split(":");
            result = String.format("%02d:%02d:%02d", Integer.parseInt(split[0].trim()), Integer.parseInt(split[1].trim()), Integer.parseInt(split[2].trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_humandetect_set2;
    }

    /**
     * Plain mutable pair of points, (x1, y1) to (x2, y2), with no behaviour of its own.
     */
    public static class Line {
        public double x1, y1, x2, y2;

        public Line(double x1, double y1, double x2, double y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is accepted. Activity.RESULT_OK is -1, so the picker must return 1
        // explicitly.
        if (resultCode != 1) {
            Log.d(TAG, "resultCode != 1.");
            return;
        }
        if (requestCode == GET_AUDIO_FILE_PATH_REQ_CODE) {
            // The picker returns the chosen file under "FILE_NAME".
            String fileName = data.getStringExtra("FILE_NAME");
            try {
                mViewBinding.waitSpinView.show();
                // If the set is not confirmed within 10 s, the spinner hides, the button text
                // resets to save, and an error dialog appears.
                timeoutChecker = DialogTimeoutChecker.createChecker(this, mViewBinding.waitSpinView, new DialogTimeoutChecker.OnTimeOutListener() {
                    @Override
                    public void onTimeOut(Object sender) {
                        mViewBinding.waitSpinView.hide();
                        mViewBinding.btnOk.setText(R.string.save);
                        TipDialogs.showNormalInfoDialog(RegionInvadeSetActivity2.this, getString(R.string.error), getString(R.string.setting_change_fail), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                });
                timeoutChecker.start(10 * 1000L);
                setAudioFile(fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires a loaded config. It writes the file name into the shared config and sends the whole
     * config as a 829 set. It then asks the device to play the file once.
     */
    private void setAudioFile(final String fileName) {
        smartAnalyseResponse.addHead(false);
        smartAnalyseResponse.audioPlayAction.FileName = fileName;
        String reqXml = smartAnalyseResponse.toXMLString();
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 829, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);

        // Panel path: the timer stops and playback is requested only after a successful reply. A
        // failure lets the timer run out and show the error. This path sends platform-default
        // bytes, not gb2312.
        if (device.devType == 1) {
            if (panelDevice.isInit()) {
                PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 829, (isSuccess, info) -> {
                    if (isSuccess) {
                        timeoutChecker.stop();
                        playHasSetAudio(fileName);
                    }
                });
            } else {
                Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
            }

        } else {
            // DataChannel path: the timer stops at once and playback is requested without waiting.
            // The device's 829 reply then reaches onIOCtrlByManu, which shows success and finishes
            // the screen.
            timeoutChecker.stop();
            byte[] sendContent = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
            mDataChannel.sendManuData(sendContent);
            playHasSetAudio(fileName);
        }
        // Runs right after sending, so on the panel path the spinner hides before the reply
        // arrives.
        mViewBinding.waitSpinView.hide();
    }

    private void playHasSetAudio(final String fileName) {
        smartAnalyseResponse.addHead(false);
        String reqXml = makeAudioTextReqXml(fileName);
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        // Play request: a SYSTEM_CONTROL_MESSAGE with code 1083 whose body names the file. The
        // panel callback ignores the result.
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1083, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);

        if (device.devType == 1) {
            if (panelDevice.isInit()) {
                PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1083, (isSuccess, info) -> {
                });
            } else {
                Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            byte[] sendContent = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
            mDataChannel.sendManuData(sendContent);
        }
    }

    /**
     * Produces a single REQUEST_PARAM element with FileName set to the given name and PlayTimes
     * set to "1", with no XML declaration. Any parser or transformer exception returns "".
     */
    private String makeAudioTextReqXml(String fileName) {
        String retXmlstr = "";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.newDocument();
            Element rootNode = doc.createElement("REQUEST_PARAM");
            doc.appendChild(rootNode);
            rootNode.setAttribute("FileName", fileName);
            rootNode.setAttribute("PlayTimes", "1");
            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            // The output goes to a StringWriter, so the result is a Java string. Bytes are
            // produced later by getBytes in the caller.
            StringWriter buffer = new StringWriter();
            PrintWriter pw = new PrintWriter(buffer);
            Result result = new StreamResult(pw);
            Source source = new DOMSource(doc);
            transformer.transform(source, result);
            retXmlstr = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retXmlstr;
    }

    private void showLoading() {
        // Each call creates a new dialog and keeps only the latest in the field, which hideLoading
        // dismisses.
        loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    private void hideLoading() {
        // Does nothing when no dialog exists or it is already closed.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-renders the custom-mode rows from the static config, which the time-setting sub-pages
        // may have changed while this screen was paused.
        if (smartAnalyseResponse != null) {
            showOtherPageSelectState(smartAnalyseResponse);
        }

    }


    /**
     * Delivered on the main thread. Only LAN_SETTING_EXCHANGE_RESULT with cmd 808 is handled; its
     * response XML is parsed with the SDK's own NetSDK_PersonDetectAlarm.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT:
                EventMsg.LanSettingExchangeResult msg_body = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                if (msg_body.cmd == 808) {
                    this.mConfig = ipc.android.sdk.com.NetSDK_PersonDetectAlarm.fromXML(msg_body.response);
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivery and closes the DataChannel connection, which exists only on the
        // non-panel path.
        EventBus.getDefault().unregister(this);
        if (mDataChannel != null) {
            mDataChannel.stop();
        }
    }

    /**
     * Re-renders only the fields edited in custom mode: arming_flag, alarm_led_enable, alarm_push
     * and audioPlayAction.enable_flag. Each must be a numeric string. In each field, 0 means off
     * or unarmed and 1 to 4 mean all day, day, night and custom.
     */
    private void showOtherPageSelectState(NetSDK_PersonDetectAlarm smartAnalyseResponse) {
        if (isSupportCustomDefenderTime) {
            int mArmingResult = Integer.parseInt(smartAnalyseResponse.arming_flag);
            if (mArmingResult == 0) {
                mViewBinding.sbEnableRegionInvade.setChecked(false);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
            } else if (mArmingResult == 1) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else if (mArmingResult == 2) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
            } else if (mArmingResult == 3) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
            } else if (mArmingResult == 4) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
            }


        }


        if (isSupportCustomOtherTime) {
            // The light and push rows reuse showRedBlueLightTime and showPushTime, so values
            // outside 0 to 4 leave them unchanged.
            int mRedBlueLightResult = Integer.parseInt(smartAnalyseResponse.alarm_led_enable);
            showRedBlueLightTime(mRedBlueLightResult);

            int mAlarmPushResult = Integer.parseInt(smartAnalyseResponse.alarm_push);
            showPushTime(mAlarmPushResult);


            // Same 0 to 4 mapping as the region switch, applied to the audio switch and its label.
            int mAlarmSoundResult = Integer.parseInt(smartAnalyseResponse.audioPlayAction.enable_flag);

            if (mAlarmSoundResult == 0) {
                mViewBinding.sbEnableAudioSet.setChecked(false);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
            } else if (mAlarmSoundResult == 1) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else if (mAlarmSoundResult == 2) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
            } else if (mAlarmSoundResult == 3) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
            } else if (mAlarmSoundResult == 4) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
            }
        }

    }
}
