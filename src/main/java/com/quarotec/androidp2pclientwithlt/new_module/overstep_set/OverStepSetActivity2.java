/*
 * Shows and edits a device's line-crossing alarm config held in a VideoGate: detection lines,
 * target-type switches, sensitivity, arming schedule, push, red/blue light and voice alarm
 * actions. On start it checks that the device is online and reports capabilities, then requests
 * the config with an 807 get message. It sends that request through a PanelDevice when the
 * looked-up device has devType 1 and through a DataChannel otherwise, and loadConfigToUI renders
 * the reply. Switch and menu handlers write into the static videoGate or into local mode fields,
 * and saveData folds both back into videoGate, serializes it to XML and sends it as an 828 set
 * message over the same transport. Picking an audio file saves the new file name with 828 and then
 * asks the device to play it once with a 1083 control message.
 */
package com.quarotec.androidp2pclientwithlt.new_module.overstep_set;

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
import com.aliyun.alink.linksdk.tools.AError;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityStepOverSet2Binding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.audio_file_set.IPCAudioFilesManageActivity;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.adapter.AdapterDataChannelListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AbilityConfig;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.VideoGate;
import com.quarotec.androidp2pclientwithlt.new_module.bean.VideoGate.Workday;
import com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_voice.CustomAlarmVoiceActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DialogTimeoutChecker;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.activity.OverStepDrawActivity;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.time_defender_set.OverStepTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.time_light_set.OverStepAlarmLightTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.time_push_set.OverStepPushTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.time_voice_set.OverStepVoiceTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.stepover.bean.LineBean;
import com.quarotec.androidp2pclientwithlt.new_module.stepover.bean.PointBean;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.ToastTools;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.suke.widget.SwitchButton;

import glnk.client.DataChannel;

import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Gets its CommonDevice from the extra that startActivity writes, and the handlers below read that
 * device throughout.
 */
public class OverStepSetActivity2 extends BaseActivity<ActivityStepOverSet2Binding, OverStepSetViewModel> {
    public static final String TAG = OverStepSetActivity2.class.getSimpleName();

    public static String FUNCTION_ALARM_LED = "alarm_led";
    /**
     * Extra key under which the current alarm audio file name is handed to
     * IPCAudioFilesManageActivity.
     */
    public static final String ARG_SELECT_AUDIO_FILE_INTENT_KEY = "ARG_SELECT_AUDIO_FILE";

    /**
     * Extra key for the Serializable CommonDevice, used by startActivity, initData and the audio
     * file screen intent.
     */
    private final static String intent_key_device = "device";
    private CommonDevice mCommonDevice;


    /**
     * Config last read from the device. It is null until an 807 reply is parsed, and every handler
     * that edits it returns early or does nothing while it is null. It is public static, so it
     * outlives this instance until initData resets it.
     */
    public static VideoGate videoGate;
    /**
     * Pixel-space copies of videoGate.lines built by loadLines. Index i here corresponds to
     * lines[i], and saveData converts the points back to percentages through that index.
     */
    public static List<LineBean> mLineBeans = new ArrayList<>();
    //是否支持拌线布防撤防能力
    private boolean isSupportVideoGate = false;
    //是否支持PDPushRule拌线布防撤防
    private boolean isSupportVideoGateByPd = false;

    /**
     * Created by showLoading when a save starts. On the DataChannel path an 828 reply closes the
     * screen only while this dialog is still showing.
     */
    private Dialog loadingDialog;
    private int currentRuleIndex = 0;
    private int mCurrSelectedDay;
    /**
     * Weekly arming schedule decoded from timeSpanCfg in loadConfigToUI and handed back to
     * videoGate through setWorkdays before each save or audio file change.
     */
    public ArrayList<Workday> mWorkdays = new ArrayList<>();
    /**
     * Repeat count and interval of the voice alarm, kept as display strings. saveData parses them,
     * and loadConfigToUI fills them before videoGate is non-null enough for a save to run.
     */
    private String mAudioTimes;
    private String mAudioInterval;
    /**
     * Created only when device.devType is 1, and mDataChannel only otherwise, so each send path
     * checks which transport applies.
     */
    private PanelDevice panelDevice;
    private DataChannel mDataChannel;
    /**
     * One bit each of lines[0].type: sbCar is bit 0, sbMoto bit 1, sbScooter bit 2, sbBicycle bit
     * 3 and sbHuman bit 4.
     */
    private int value0, value1, value2, value3, value4;
    private DeviceManager.Device device;
    private String uid;
    /**
     * Arming choice for devices without custom arming time: 0 day, 1 night, 2 all day, in the same
     * order as the bottom menu in initListener.
     */
    private int mDefenceTime = 2;
    /**
     * Push code as stored in alarm_push: 0 disabled, 1 all day, 2 day, 3 night, 4 custom. This
     * matches showPushTime and the menu order.
     */
    private int mDefencePushTime = 3;
    /**
     * alarm_led code: 0 off, 1 all day, 2 day, 3 night, 4 custom.
     */
    private int mRedBlueLightTime = 1;
    /**
     * Voice alarm choice: 0 day only, 1 night only, 2 both. It is turned into
     * audioPlayAction.enable and enableNight.
     */
    private int mAudioWarningTime = 2;
    /**
     * Copy of videoGate.arming_flag taken while loading.
     */
    private int armingFlag = 0;
    /**
     * When true, the schedules are edited on separate screens and the device's 0..4 flag fields
     * are displayed as they are. When false, this screen maps day/night menu picks onto enable
     * bits itself.
     */
    private boolean isSupportCustomDefenderTime;
    private boolean isSupportCustomOtherTime;
    /**
     * Copy of audioPlayAction.enable_flag taken while loading.
     */
    private int enable_flag = 0;
    /**
     * Made for each audio file pick. It is stopped when the set succeeds on PanelDevice or once
     * the message is handed to the DataChannel.
     */
    private DialogTimeoutChecker timeoutChecker;
    public static final int GET_AUDIO_FILE_PATH_REQ_CODE = 550;

    /**
     * The device travels as a Serializable extra and initData casts it back, so CommonDevice has
     * to stay Serializable for this to work.
     */
    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, OverStepSetActivity2.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    /**
     * Tells BaseActivity which view model class to use for this screen.
     */
    @Override
    protected Class<OverStepSetViewModel> getViewModel() {
        return OverStepSetViewModel.class;
    }

    /**
     * Loading starts only for a device with status 1 and a non-empty capability string, after the
     * static config and lines are reset.
     */
    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> finish());
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.area_mix_line_alarm));

        // Read first because initLtData, checkDeviceState and loadData all dereference it.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        initLtData();
        // Shows the offline or unsupported dialog when needed and schedules the screen to close.
        checkDeviceState();
        // These are the same two cases in which checkDeviceState closes the screen after 1.5 s.
        // Returning here stops loadData from opening a connection during that delay.
        if (mCommonDevice.getStatus() != 1
                || TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            return;
        }
        //是否支持自定义布撤防时间段
        isSupportCustomDefenderTime = !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())
                && mCommonDevice.getExtraCapabilities().contains("alarm_arming")
                && mCommonDevice.getExtraCapabilities().contains("alarm_arming");
        //是否支持实现定义声光报警/语音
        isSupportCustomOtherTime = !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())
                && mCommonDevice.getExtraCapabilities().contains("alarm_arming");

        // Clear state left by an earlier visit so old lines and flags are neither shown nor saved
        // before the new reply arrives.
        videoGate = null;
        mLineBeans.clear();
        loadData();
    }

    /**
     * Finds the local device record by IoT id. device stays null when the id is null, and loadData
     * reads device.devType without a check.
     */
    private void initLtData() {
        uid = mCommonDevice.getIotId();
        if (uid != null) {
            device = DeviceManager.getInstance().findDeviceFromUid(uid);
        }
    }

    /**
     * Row taps either open a dedicated schedule screen, for custom-time devices once videoGate is
     * loaded, or show a bottom menu whose index goes straight into a mode field. Switches edit
     * videoGate in place.
     */
    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> finish());
        // Forwards every scroll of the container to the sensitivity seek bar.
        mViewBinding.scrollContainer.getViewTreeObserver().addOnScrollChangedListener(() ->
                mViewBinding.mdSenseSeekBar.correctOffsetWhenContainerOnScrolling());

        mViewBinding.llAudioTimes.setOnClickListener(view -> showDialogBottomAudioTimesChoice());
        mViewBinding.llAudioInterval.setOnClickListener(view -> showDialogBottomAudioIntervalChoice());
        mViewBinding.llDefenceTime.setOnClickListener(view -> {
            // Custom-time devices edit arming on another screen that needs the loaded config.
            // Other devices pick day, night or all day here, and the index 0..2 becomes
            // mDefenceTime for saveData.
            if (isSupportCustomDefenderTime) {
                if (videoGate == null) {
                    return;
                }
                OverStepTimeSetActivity.startActivity(this, mCommonDevice,
                        getString(R.string.area_mix_line_arming_time));
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(getString(R.string.area_mix_line_armed_during_the_day));
                list.add(getString(R.string.area_mix_line_armed_during_the_night));
                list.add(getString(R.string.area_mix_line_armed_all_day));
                TipDialogs.BottomMenu.show(this, list, (s, i) -> {
                    mDefenceTime = i;
                    mViewBinding.tvDefenceTimeChoice.setText(list.get(i));
                });
            }
        });
        mViewBinding.llWarningPushSet.setOnClickListener(view -> {
            // For other devices the menu index 0..3 equals the alarm_push code; for example,
            // picking night (index 3) stores 3.
            if (isSupportCustomOtherTime) {
                if (videoGate == null) {
                    return;
                }
                OverStepPushTimeSetActivity.startActivity(this, mCommonDevice,
                        getString(R.string.area_mix_line_arming_time));
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(getString(R.string.area_mix_line_disable));
                list.add(getString(R.string.area_mix_line_armed_all_day));
                list.add(getString(R.string.area_mix_line_armed_during_the_day));
                list.add(getString(R.string.area_mix_line_armed_during_the_night));
                TipDialogs.BottomMenu.show(this, list, (s, i) -> {
                    mDefencePushTime = i;
                    mViewBinding.tvPushTimeChoice.setText(list.get(i));
                });
            }
        });
        mViewBinding.llRedBlueTimeSet.setOnClickListener(view -> {
            // The time row is refused while the light switch is off, so a light schedule is only
            // picked for an enabled light.
            if (!mViewBinding.sbEnableRedBlueLight.isChecked()) {
                ToastUtil.showShort(getString(R.string.area_mix_line_please_enable_br_alarm));
                return;
            }
            if (isSupportCustomOtherTime) {
                if (videoGate == null) {
                    return;
                }
                OverStepAlarmLightTimeSetActivity.startActivity(this, mCommonDevice,
                        getString(R.string.area_mix_line_arming_time));
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(getString(R.string.area_mix_line_armed_all_day));
                list.add(getString(R.string.area_mix_line_armed_during_the_day));
                list.add(getString(R.string.area_mix_line_armed_during_the_night));
                TipDialogs.BottomMenu.show(this, list, (s, i) -> {
                    // This menu starts at all day, so index 0 becomes alarm_led code 1, day 2 and
                    // night 3. Code 0 is kept for off, which saveData writes when the switch is
                    // off.
                    mRedBlueLightTime = i + 1;
                    mViewBinding.tvRedBlueTimeChoice.setText(list.get(i));
                });
            }
        });
        mViewBinding.llAudioTimeSet.setOnClickListener(view -> {
            // Same guard as the light row: the voice schedule can only be chosen while the voice
            // switch is on.
            if (!mViewBinding.sbEnableAudioSet.isChecked()) {
                ToastUtil.showShort(getString(R.string.area_mix_line_please_enable_voice_alarm));
                return;
            }
            if (isSupportCustomOtherTime) {
                if (videoGate == null) {
                    return;
                }
                OverStepVoiceTimeSetActivity.startActivity(this, mCommonDevice,
                        getString(R.string.area_mix_line_arming_time));
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(getString(R.string.area_mix_line_armed_during_the_day));
                list.add(getString(R.string.area_mix_line_armed_during_the_night));
                list.add(getString(R.string.area_mix_line_armed_all_day));
                TipDialogs.BottomMenu.show(this, list, (s, i) -> {
                    // The index order (day, night, all day) matches the enable/enableNight cases
                    // in the voice switch handler and in saveData.
                    mAudioWarningTime = i;
                    mViewBinding.tvAudioTimeChoice.setText(list.get(i));
                });
            }
        });
        mViewBinding.llDrawRectSet.setOnClickListener(view -> {
            // Line drawing needs the loaded config, so the row does nothing until videoGate
            // exists.
            if (videoGate != null) {
                OverStepDrawActivity.startActivity(this, mCommonDevice);
            }
        });
        mViewBinding.sbCar.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The bit is recorded even before the config loads, then the whole five-bit mask
                // is rebuilt. For example, car and human on with the rest off give 1 + 16 = 17.
                value0 = isChecked ? 1 : 0;
                if (videoGate == null) return;
                videoGate.lines[0].type = (value0 << 0) + (value1 << 1) + (value2 << 2)
                        + (value3 << 3) + (value4 << 4);
            }
        });
        mViewBinding.sbMoto.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Bit 1 of the same mask, rebuilt from all five values.
                value1 = isChecked ? 1 : 0;
                if (videoGate == null) return;
                videoGate.lines[0].type = (value0 << 0) + (value1 << 1) + (value2 << 2)
                        + (value3 << 3) + (value4 << 4);
            }
        });
        mViewBinding.sbScooter.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Bit 2 of the same mask.
                value2 = isChecked ? 1 : 0;
                if (videoGate == null) return;
                videoGate.lines[0].type = (value0 << 0) + (value1 << 1) + (value2 << 2)
                        + (value3 << 3) + (value4 << 4);
            }
        });
        mViewBinding.sbBicycle.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Bit 3 of the same mask.
                value3 = isChecked ? 1 : 0;
                if (videoGate == null) return;
                videoGate.lines[0].type = (value0 << 0) + (value1 << 1) + (value2 << 2)
                        + (value3 << 3) + (value4 << 4);
            }
        });
        mViewBinding.sbHuman.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Bit 4 of the same mask.
                value4 = isChecked ? 1 : 0;
                if (videoGate == null) return;
                videoGate.lines[0].type = (value0 << 0) + (value1 << 1) + (value2 << 2)
                        + (value3 << 3) + (value4 << 4);
            }
        });
        mViewBinding.sbEnableHumanAutoZoom.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (videoGate == null) return;
                // Stored as 1 or 0 in the alarm action.
                videoGate.alarmAction.track_human = isChecked ? 1 : 0;
            }
        });
        mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (videoGate == null) return;
                // Code 1 means all day in the alarm_led scheme. For devices without custom time,
                // saveData replaces it with mRedBlueLightTime or 0.
                videoGate.alarmAction.alarm_led = isChecked ? 1 : 0;
            }
        });

        mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (videoGate == null) return;
                // Applies the current mAudioWarningTime: 0 sets day only, 1 night only, 2 both.
                // Turning the switch off clears both bits.
                if (isChecked) {
                    switch (mAudioWarningTime) {
                        case 0:
                            videoGate.alarmAction.audioPlayAction.enable = 1;
                            videoGate.alarmAction.audioPlayAction.enableNight = 0;
                            break;
                        case 1:
                            videoGate.alarmAction.audioPlayAction.enable = 0;
                            videoGate.alarmAction.audioPlayAction.enableNight = 1;
                            break;
                        case 2:
                            videoGate.alarmAction.audioPlayAction.enable = 1;
                            videoGate.alarmAction.audioPlayAction.enableNight = 1;
                            break;
                        default:
                            break;
                    }
                } else {
                    videoGate.alarmAction.audioPlayAction.enable = 0;
                    videoGate.alarmAction.audioPlayAction.enableNight = 0;
                }
            }
        });
        mViewBinding.llAudioFileSet.setOnClickListener(view -> {
            if (videoGate == null) return;
            // GetPlang 1 opens CustomAlarmVoiceActivity with the current file name. Other values
            // open the file manager screen, whose pick comes back in onActivityResult under
            // request code 550.
            if (ExtraFunc.GetPlang() == 1) {
                CustomAlarmVoiceActivity.startActivity(this, mCommonDevice,
                        videoGate.alarmAction.audioPlayAction.fileName,
                        12);
            } else {
                Intent intent = new Intent(this, IPCAudioFilesManageActivity.class);
                String path = videoGate.alarmAction.audioPlayAction.fileName;
                intent.putExtra(ARG_SELECT_AUDIO_FILE_INTENT_KEY, path);
                intent.putExtra(intent_key_device, mCommonDevice);
                startActivityForResult(intent, GET_AUDIO_FILE_PATH_REQ_CODE);
            }
        });

        mViewBinding.btnOk.setOnClickListener(view -> {
            // Without a loaded config there is nothing to send, so only the failure tip appears.
            if (videoGate != null) {
                saveData();
            } else {
                ToastTools.showWarningTips(this, getString(R.string.setting_change_fail), 0);
            }
        });
    }

    /**
     * True when the capability string contains arming_audiodesc.
     */
    private boolean isSupportArmingAudioDesc() {
        String extraCapabilities = mCommonDevice.getExtraCapabilities();
        return !TextUtils.isEmpty(extraCapabilities)
                && extraCapabilities.contains("arming_audiodesc");
    }


    /**
     * loadConfigToUI attaches this only after loading. It resets mDefenceTime to all day.
     * Custom-time devices get arming_flag 1 or 0 and the row is redrawn from that flag. Other
     * devices only see the all-day text.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerRegion = (view, isChecked) -> {
        mDefenceTime = 2;
        if (isSupportCustomDefenderTime) {
            if (videoGate != null) {
                videoGate.arming_flag = isChecked ? 1 : 0;
                showOtherPageSelectState(videoGate);
            }
        } else {
            mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
        }
    };
    /**
     * Resets the light choice to all day (code 1). Custom-time devices write alarm_led 1 or 0
     * directly and redraw from it.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerRedBlue = (view, isChecked) -> {
        mRedBlueLightTime = 1;
        if (isSupportCustomOtherTime) {
            if (videoGate != null) {
                videoGate.alarmAction.alarm_led = isChecked ? 1 : 0;
                showOtherPageSelectState(videoGate);
            }
        } else {
            mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
        }
    };
    /**
     * Resets the voice choice to both day and night. Custom-time devices write enable_flag 1 (all
     * day) or 0 (unarmed) and redraw.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerAudio = (view, isChecked) -> {
        mAudioWarningTime = 2;
        if (isSupportCustomOtherTime) {
            if (videoGate != null) {
                videoGate.alarmAction.audioPlayAction.enable_flag = isChecked ? 1 : 0;
                showOtherPageSelectState(videoGate);
            }
        } else {
            mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
        }
    };

    /**
     * Copies screen state into videoGate in a fixed order: lines from mLineBeans, the type mask on
     * lines[0], one sensitivity for all lines, day/night bits and alarm actions for devices
     * without custom time, then the audio counts. Later steps overwrite earlier ones; for example,
     * the sensitivity copied from each bean is replaced by the seek bar value.
     */
    private void saveData() {
        // The schedule decoded at load time goes back so toXMLString can rebuild timeSpanCfg from
        // it.
        videoGate.setWorkdays(mWorkdays);
        List<LineBean> mLineBeans = OverStepSetActivity2.mLineBeans;
        int viewW = videoGate.getVideoViewWidth();
        int viewH = videoGate.getVideoViewHeight();
        // loadLines builds one bean per line, so the bean count matches videoGate.lines and index
        // i writes lines[i].
        for (int i = 0; i < mLineBeans.size(); i++) {
            LineBean lineBean = mLineBeans.get(i);
            // Pixel positions go back to percentages of the view size that loadLines stored. For
            // example, x 540 in a 1080-wide view gives round(100 * 540 / 1080) = 50. The 1f forces
            // float division before rounding.
            int fromx = Math.round(100 * 1f * lineBean.getStartPoint().getPointCenterX() / viewW);
            int fromy = Math.round(100 * 1f * lineBean.getStartPoint().getPointCenterY() / viewH);
            int tox = Math.round(100 * 1f * lineBean.getEndPoint().getPointCenterX() / viewW);
            int toy = Math.round(100 * 1f * lineBean.getEndPoint().getPointCenterY() / viewH);
            videoGate.lines[i].fromx = fromx;
            videoGate.lines[i].fromy = fromy;
            videoGate.lines[i].tox = tox;
            videoGate.lines[i].toy = toy;
            videoGate.lines[i].enableDay = lineBean.getEnableDay();
            videoGate.lines[i].enableNight = lineBean.getEnableLight();
            videoGate.lines[i].sensitivity = lineBean.getSensitivity();
            videoGate.lines[i].type = lineBean.getType();
            videoGate.lines[i].direction = lineBean.getDirection();
            // 布撤防开关同时控制每条线段的启用
            if (videoGate.arming_flag == 0) {
                videoGate.lines[i].enable = 0;
            } else {
                videoGate.lines[i].enable = 1;
            }
        }

        // Hidden switches keep the bits decoded at load, so target types the device does not list
        // are sent back as they came.
        if (mViewBinding.sbCar.getVisibility() == View.VISIBLE) {
            value0 = mViewBinding.sbCar.isChecked() ? 1 : 0;
        }
        if (mViewBinding.sbMoto.getVisibility() == View.VISIBLE) {
            value1 = mViewBinding.sbMoto.isChecked() ? 1 : 0;
        }
        if (mViewBinding.sbScooter.getVisibility() == View.VISIBLE) {
            value2 = mViewBinding.sbScooter.isChecked() ? 1 : 0;
        }
        if (mViewBinding.sbBicycle.getVisibility() == View.VISIBLE) {
            value3 = mViewBinding.sbBicycle.isChecked() ? 1 : 0;
        }
        if (mViewBinding.sbHuman.getVisibility() == View.VISIBLE) {
            value4 = mViewBinding.sbHuman.isChecked() ? 1 : 0;
        }
        // Only lines[0] gets the switch mask; it overwrites the type copied from its bean above,
        // and the other lines keep their own.
        videoGate.lines[0].type = (value0 << 0) + (value1 << 1) + (value2 << 2)
                + (value3 << 3) + (value4 << 4);
        // The one seek bar value is applied to every line.
        for (int i = 0; i < videoGate.lines.length; i++) {
            videoGate.lines[i].sensitivity = mViewBinding.mdSenseSeekBar.getProgress();
        }

        //昼夜模式
        if (!isSupportCustomDefenderTime) {
            // Same mapping as the menu: 0 day only, 1 night only, 2 both. A disabled switch clears
            // both bits. Only lines[0] is changed here.
            if (mViewBinding.sbEnableRegionInvade.isChecked()) {
                switch (mDefenceTime) {
                    case 0:
                        videoGate.lines[0].enableDay = 1;
                        videoGate.lines[0].enableNight = 0;
                        break;
                    case 1:
                        videoGate.lines[0].enableDay = 0;
                        videoGate.lines[0].enableNight = 1;
                        break;
                    case 2:
                        videoGate.lines[0].enableDay = 1;
                        videoGate.lines[0].enableNight = 1;
                        break;
                }
            } else {
                videoGate.lines[0].enableDay = 0;
                videoGate.lines[0].enableNight = 0;
            }
        }

        LogUtils.dTag(TAG, "=============>videoGate.lines[0].enableDay:" + videoGate.lines[0].enableDay + ",videoGate.lines[0].enableNight:" + videoGate.lines[0].enableNight);

        //自定义布(非拌线)
        if (!isSupportCustomOtherTime) {
            // The push code comes straight from the menu index. The light code is kept only while
            // its switch is on, otherwise 0 is sent.
            videoGate.alarmAction.alarm_push = mDefencePushTime;
            if (mViewBinding.sbEnableRedBlueLight.isChecked()) {
                videoGate.alarmAction.alarm_led = mRedBlueLightTime;
            } else {
                videoGate.alarmAction.alarm_led = 0;
            }

            if (mViewBinding.sbEnableAudioSet.isChecked()) {
                switch (mAudioWarningTime) {
                    case 0:
                        videoGate.alarmAction.audioPlayAction.enable = 1;
                        videoGate.alarmAction.audioPlayAction.enableNight = 0;
                        break;
                    case 1:
                        videoGate.alarmAction.audioPlayAction.enable = 0;
                        videoGate.alarmAction.audioPlayAction.enableNight = 1;
                        break;
                    case 2:
                        videoGate.alarmAction.audioPlayAction.enable = 1;
                        videoGate.alarmAction.audioPlayAction.enableNight = 1;
                        break;
                }
            } else {
                videoGate.alarmAction.audioPlayAction.enable = 0;
                videoGate.alarmAction.audioPlayAction.enableNight = 0;
            }
        }

        // Both strings hold whole numbers, written either from the loaded config or from the fixed
        // menu items.
        videoGate.alarmAction.audioPlayAction.times = Integer.parseInt(mAudioTimes);
        videoGate.alarmAction.audioPlayAction.intervel = Integer.parseInt(mAudioInterval);
        String reqXml = videoGate.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        // Wraps the config XML as an 828 set message for the device's channel.
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_SET_MESSAGE", 828, reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);
        showLoading();
        // The PanelDevice path sends gb2312 bytes and handles the result in this callback. The
        // DataChannel path sends zLib-compressed bytes, and its reply comes back through
        // onIOCtrlByManu.
        if (panelDevice != null) {
            try {
                PrivateProtocolUtil.p2PSendXml(panelDevice,
                        messagesBody.getBytes("gb2312"),
                        828,
                        (isSuccess, data) -> {
                            // The dialog is hidden before either outcome. Only success closes the
                            // screen, so a failed save can be retried.
                            hideLoading();
                            if (isSuccess) {
                                Toast.makeText(OverStepSetActivity2.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                                OverStepSetActivity2.this.finish();
                            } else {
                                Toast.makeText(OverStepSetActivity2.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (UnsupportedEncodingException e) {
                // A missing gb2312 charset surfaces as an unchecked exception.
                throw new RuntimeException(e);
            }

        } else {
            // The bytes use the platform default charset here, unlike the gb2312 bytes on the
            // PanelDevice path.
            byte[] messagesBytes = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messagesBody.getBytes(), 0);
            mDataChannel.sendManuData(messagesBytes);
        }
    }

    /**
     * Writes the arming text for codes 0, 1 and 2; any other value leaves the text unchanged.
     */
    private void showDefenceTime(int defenceTime) {
        if (defenceTime == 0) {
            mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
        } else if (defenceTime == 1) {
            mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
        } else if (defenceTime == 2) {
            mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
        }
    }

    /**
     * A device whose status is not 1, or that has no capability string, gets a wait dialog and the
     * screen closes 1.5 s later. Otherwise the red/blue light row is shown only when the
     * capability string lists the alarm LED function.
     */
    private void checkDeviceState() {
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(this, getString(R.string.offline));
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        } else if (TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            WaitDialog.show(this, getString(R.string.dev_no_support));
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        } else if (mCommonDevice.getExtraCapabilities().contains(NetSDK_SysControlString.FUNCTION_ALARM_LED)) {
            //是否支持红蓝灯能力
            mViewBinding.llRedBlueLightSet.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.llRedBlueLightSet.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the target-type rows the capability string does not list, then opens the transport
     * that device.devType selects. Both transports end in loadConfigToUI once an 807 reply is
     * parsed.
     */
    private void loadData() {
        String extraCapabilities = mCommonDevice.getExtraCapabilities();
        //拌线是否支持人
        if (!extraCapabilities.contains(AbilityConfig.FUNCTION_ALARM_PD)) {
            mViewBinding.humanSetHuman.setVisibility(View.GONE);
        }
        //拌线是否支持车
        if (!extraCapabilities.contains(AbilityConfig.FUNCTION_ALARM_VEHICLE_CAR)) {
            mViewBinding.humanSetCar.setVisibility(View.GONE);
        }
        //拌线是否支持电瓶车
        if (!extraCapabilities.contains(AbilityConfig.FUNCTION_ALARM_VEHICLE_ELECTRICBICYCLE)) {
            mViewBinding.humanSetScooter.setVisibility(View.GONE);
        }
        //拌线是否支持自行车
        if (!extraCapabilities.contains(AbilityConfig.FUNCTION_ALARM_VEHICLE_BICYCLE)) {
            mViewBinding.humanSetBicycle.setVisibility(View.GONE);
        }
        //拌线是否支持摩托车
        if (!extraCapabilities.contains(AbilityConfig.FUNCTION_ALARM_VEHICLE_MOTO)) {
            mViewBinding.humanSetMoto.setVisibility(View.GONE);
        }
        //是否支持拌线布防撤防能力
        isSupportVideoGate = extraCapabilities.contains("AlarmVG");
        //是否支持PDPushRule拌线布防撤防
        isSupportVideoGateByPd = extraCapabilities.contains("AlarmPdVG");

        // device must have been found by initLtData, since devType is read here.
        if (device.devType == 1) {
            panelDevice = new PanelDevice(mCommonDevice.getIotId());
            // The get request is sent only after init succeeds. An init failure carrying an AError
            // shows its code and message and closes the screen.
            panelDevice.init(this, (isSuccess, o) -> {
                if (isSuccess) {
                    realLoadData();
                } else if (o instanceof AError) {
                    AError error = (AError) o;
                    Toast.makeText(this, getString(R.string.tip_get_config_timeout) + error.getCode() + ";msg:" + error.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {
            // The spinner stays up until the first reply reaches onIOCtrlByManu.
            mViewBinding.waitSpinView.show();
            mDataChannel = new DataChannel();
            mDataChannel.setMetaData(device.uid, device.duser, device.dpwd, mCommonDevice.getChannelNumber(), 3, 2);
            mDataChannel.setDataChannelListener(new AdapterDataChannelListener() {

                @Override
                public void onAuthorized(int result) {
                    super.onAuthorized(result);
                    // The config request is sent only after authorization reports result 1, as an
                    // 807 get message with an empty body.
                    if (result == 1) {
                        String reqXml = PrivateProtocolUtil.generateAJNormalConfigString(
                                mCommonDevice.getChannelNumber(),
                                "SYSTEM_CONFIG_GET_MESSAGE",
                                807,
                                "");
                        byte[] temp = PrivateProtocolUtil.Define.jniZLib.zLibCompress(reqXml.getBytes(), 0);
                        mDataChannel.sendManuData(temp);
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

                @Override
                public void onIOCtrlByManu(boolean isSuccess, String xml, XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
                    if (isSuccess) {
                        if (xmlHeader.getMsg_code() == 807) {
                            // If parsing gives null, the controls stay at their defaults and
                            // saving only shows the failure tip.
                            videoGate = new VideoGate().fromXml(msgBody);
                            if (videoGate != null)
                                loadConfigToUI(videoGate);

                        } else if (xmlHeader.getMsg_code() == 828) {
                            Toast.makeText(OverStepSetActivity2.this, OverStepSetActivity2.this.getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                hideLoading();
                                OverStepSetActivity2.this.finish();
                            }
                        }
                    } else {
                        Toast.makeText(OverStepSetActivity2.this, OverStepSetActivity2.this.getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "onIOCtrlByManu:errorMsg：" + errorMsg);
                    }
                    hideLoading();
                    mViewBinding.waitSpinView.hide();
                }
            });
            // Connection, authorization and the get request all follow from starting the channel.
            mDataChannel.start();
        }
    }

    /**
     * Sends an 807 get with an empty body over the PanelDevice. On success the callback receives
     * an already parsed object, cast here to VideoGate. Any exception from the cast or from
     * rendering closes the screen with a not-supported message.
     */
    private void realLoadData() {
        mViewBinding.waitSpinView.show();
        String reqXml = "";
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_GET_MESSAGE", 807, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 807, (isSuccess, o) -> {
            LogUtils.dTag(TAG, "====>查询拌线报警：" + isSuccess + ",data:" + o);
            if (isSuccess) {
                try {
                    videoGate = (VideoGate) o;
                    if (videoGate != null)
                        loadConfigToUI(videoGate);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(OverStepSetActivity2.this, getString(R.string.dev_no_support), Toast.LENGTH_SHORT).show();
                    OverStepSetActivity2.this.finish();
                }
            } else if (o instanceof AError) {
                AError error = (AError) o;
                // A timeout or device error is shown for 1.5 s before the screen closes.
                WaitDialog.show(this, getString(R.string.tip_get_config_timeout) + error.getCode() + ";msg:" + error.getMsg());
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    WaitDialog.dismiss();
                    finish();
                }, 1500);
            }
            // The spinner is hidden 500 ms after every reply, whatever its outcome.
            new Handler().postDelayed(() -> {
                mViewBinding.waitSpinView.hide();
            }, 500);
        });
    }

    /**
     * Pushes a fetched config into the controls and decodes the weekly schedule into mWorkdays.
     * The three listeners that rewrite mode fields and flags are detached first, so the setChecked
     * calls below do not run them.
     */
    private void loadConfigToUI(VideoGate vadeoGate) {
        //防止监听
        mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(null);
        mViewBinding.sbEnableRegionInvade.setOnCheckedChangeListener(null);
        mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(null);

        LogUtils.dTag(TAG, "=============>vadeoGate:" + vadeoGate.lines[0].sensitivity);
        // Must run before the next line, which reads the first rebuilt bean.
        loadLines(vadeoGate);
        LineBean line = mLineBeans.get(0);
        System.out.println("===============灵敏度：" + line.getSensitivity());
        boolean isPairLineEnableDay = line.getEnableDay() == 1;
        boolean isPairLineEnableNight = line.getEnableLight() == 1;
        int sensitivity = line.getSensitivity();
        mViewBinding.mdSenseSeekBar.setProgress(sensitivity);
        mViewBinding.sbEnableHumanAutoZoom.setChecked(vadeoGate.alarmAction.track_human == 1);
        Log.d(TAG, "loadConfigToUI:拌线检测第一条线段type：" + vadeoGate.lines[0].type);
        //人车非
        value0 = (vadeoGate.lines[0].type >> 0) & 1;
        value1 = (vadeoGate.lines[0].type >> 1) & 1;
        value2 = (vadeoGate.lines[0].type >> 2) & 1;
        value3 = (vadeoGate.lines[0].type >> 3) & 1;
        value4 = (vadeoGate.lines[0].type >> 4) & 1;

        mViewBinding.sbCar.setChecked(value0 == 1 ? true : false);
        mViewBinding.sbMoto.setChecked(value1 == 1 ? true : false);
        mViewBinding.sbScooter.setChecked(value2 == 1 ? true : false);
        mViewBinding.sbBicycle.setChecked(value3 == 1 ? true : false);
        mViewBinding.sbHuman.setChecked(value4 == 1 ? true : false);


        // arming_flag uses 0 unarmed, 1 all day, 2 day, 3 night, 4 custom. Any other value leaves
        // the switch and text as they were.
        if (isSupportCustomDefenderTime) {
            int armingFlag = vadeoGate.arming_flag;
            this.armingFlag = armingFlag;
            if (armingFlag == 0) {
                mViewBinding.sbEnableRegionInvade.setChecked(false);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
            } else if (armingFlag == 1) {
                //全天候布防
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else if (armingFlag == 2) {
                //白天布防
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
            } else if (armingFlag == 3) {
                //夜间布防
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
            } else if (armingFlag == 4) {
                //自定义布防
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
            }
        } else {
            if (isPairLineEnableDay && !isPairLineEnableNight) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mDefenceTime = 0;
            } else if (!isPairLineEnableDay && isPairLineEnableNight) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mDefenceTime = 1;
            } else if (isPairLineEnableDay && isPairLineEnableNight) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mDefenceTime = 2;
            } else {
                mViewBinding.sbEnableRegionInvade.setChecked(false);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            }
            showDefenceTime(mDefenceTime);
        }


        // alarm_led and alarm_push codes are taken as they are and drive both the switch and the
        // text.
        mRedBlueLightTime = vadeoGate.alarmAction.alarm_led;
        showRedBlueLightTime(mRedBlueLightTime);

        mDefencePushTime = vadeoGate.alarmAction.alarm_push;
        showPushTime(mDefencePushTime);
        //定制的语音布撤防
        if (isSupportCustomOtherTime) {
            // enable_flag uses the same 0..4 codes as arming_flag.
            int enable_flag = vadeoGate.alarmAction.audioPlayAction.enable_flag;
            this.enable_flag = enable_flag;
            if (enable_flag == 0) {
                mViewBinding.sbEnableAudioSet.setChecked(false);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
            } else if (enable_flag == 1) {
                //全天候布防
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else if (enable_flag == 2) {
                //白天布防
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
            } else if (enable_flag == 3) {
                //夜间布防
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
            } else if (enable_flag == 4) {
                //自定义布防
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
            }
        } else {
            boolean isLineAudioEnableDay = vadeoGate.alarmAction.audioPlayAction.enable == 1;
            boolean isLineAudioEnableNight = vadeoGate.alarmAction.audioPlayAction.enableNight == 1;
            if (isLineAudioEnableDay && !isLineAudioEnableNight) {
                mAudioWarningTime = 0;
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
            } else if (!isLineAudioEnableDay && isLineAudioEnableNight) {
                mAudioWarningTime = 1;
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
            } else if (isLineAudioEnableDay && isLineAudioEnableNight) {
                mAudioWarningTime = 2;
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else {
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
                mViewBinding.sbEnableAudioSet.setChecked(false);
            }
        }


        // Stored as strings so the labels can append their unit text, and parsed back in saveData.
        mAudioTimes = "" + vadeoGate.alarmAction.audioPlayAction.times;
        mAudioInterval = "" + vadeoGate.alarmAction.audioPlayAction.intervel;
        mViewBinding.tvAudioTimesChoice.setText(mAudioTimes + getString(R.string.area_mix_line_frequency));
        mViewBinding.tvAudioIntervalChoice.setText(mAudioInterval + getString(R.string.second));
        //保存布防时间
        int[] dayTimeFlag = new int[7];
        // Copies the seven daily masks, so timeSpanCfg must hold at least seven entries.
        for (int i = 0; i < 7; i++) {
            dayTimeFlag[i] = vadeoGate.timeSpanCfg[i];
        }
        // The low 24 bits of each mask are hours 0..23. When every day has all 24 set, a single
        // Workday with Day "7" spanning 00:00 to 23:59 stands for the whole week.
        int allDayFlag = 1;
        for (int i = 0; i < 7; i++) {
            if ((dayTimeFlag[i] & 0x00FFFFFF) != 0x00FFFFFF) {
                allDayFlag = 0;
                break;
            }
        }
        if (allDayFlag > 0) {
            Workday workday = new Workday();
            workday.Day = "7";
            Workday.TimeSpan tsi = new Workday.TimeSpan();
            tsi.StartTime = "00:00:0";
            tsi.EndTime = "23:59:0";
            workday.mTimespans.add(tsi);
            mWorkdays.add(workday);
        } else {
            // Otherwise each day 0..6 gets its own Workday. A day with no hour bits is still
            // added, with an empty span list.
            for (int i = 0; i < 7; i++) {
                Workday workday = new Workday();
                workday.Day = i + "";
                if ((dayTimeFlag[i] & 0x00FFFFFF) == 0x00FFFFFF) {
                    Workday.TimeSpan tsi = new Workday.TimeSpan();
                    tsi.StartTime = "00:00:0";
                    tsi.EndTime = "23:59:0";
                    workday.mTimespans.add(tsi);
                } else {
                    int start = -1;
                    int end = -1;
                    // Scans the hours and closes a span at each set-to-clear change. For example,
                    // bits 8..17 set give start 8 and end 17, so the span 8:00:0 to 17:59:0 is
                    // added when hour 18 turns out clear.
                    for (int j = 0; j < 24; ++j) {
                        if ((dayTimeFlag[i] & (1 << j)) > 0) {
                            if (start < 0) {
                                start = j;
                            }
                            // A span still open at hour 23 has no later clear bit to end it, so it
                            // is closed here.
                            if (j == 23) {
                                Workday.TimeSpan tsi = new Workday.TimeSpan();
                                tsi.StartTime = start + ":00:0";
                                tsi.EndTime = j + ":59:0";
                                workday.mTimespans.add(tsi);
                            }
                            // end moves forward with each set hour; the clear branch uses it to
                            // know a span is open.
                            end = j;
                        } else {
                            if ((start >= 0) && (end >= 0)) {
                                Workday.TimeSpan tsi = new Workday.TimeSpan();
                                tsi.StartTime = start + ":00:0";
                                tsi.EndTime = end + ":59:0";
                                workday.mTimespans.add(tsi);
                            }
                            start = -1;
                            end = -1;
                        }
                    }
                }
                mWorkdays.add(workday);
            }
        }
        //计算7天布防时间字符串
        for (Workday workday : mWorkdays) {
            String day0TimeStr = "";
            for (int i = 0; i < workday.mTimespans.size(); i++) {
                Workday.TimeSpan timeSpan = workday.mTimespans.get(i);
                String startTime = timeSpan.StartTime;
                String endTime = timeSpan.EndTime;
                day0TimeStr = day0TimeStr + reCombineTimeStr(startTime) + "-" + reCombineTimeStr(endTime);
            }
            LogUtils.dTag(TAG, "day:" + workday.Day + ",day0TimeStr:" + day0TimeStr);
        }

        //重新设置监听
        new Handler().postDelayed(() -> {
            mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(onCheckedChangeListenerRedBlue);
            mViewBinding.sbEnableRegionInvade.setOnCheckedChangeListener(onCheckedChangeListenerRegion);
            mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(onCheckedChangeListenerAudio);
        }, 800);
    }

    /**
     * Shows the push row text for codes 0..4; other values leave the text unchanged.
     */
    private void showPushTime(int pushTime) {
        switch (pushTime) {
            case 0:
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_disable));
                break;
            case 1:
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
                break;
            case 2:
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
                break;
            case 3:
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
                break;
            case 4:
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
                break;
        }
    }

    /**
     * Sets both the switch and the text: 0 turns the light off, and 1..4 turn it on with the
     * matching schedule text. Other values change nothing.
     */
    private void showRedBlueLightTime(int redBlueLightTime) {
        switch (redBlueLightTime) {
            case 0:
                mViewBinding.sbEnableRedBlueLight.setChecked(false);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
                break;
            case 2:
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
                break;
            case 3:
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
                break;
            case 1:
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
                break;
            case 4:
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
                break;
        }
    }

    /**
     * Rebuilds mLineBeans from the config, turning percentages into pixels of a view that is
     * screen-wide with height 0.5625 × width. For example, width 1080 gives height 607, and fromx
     * 50 becomes 540 px. The size is stored on videoGate so saveData divides by the same numbers.
     */
    private void loadLines(VideoGate videoGate) {
        // Cleared first so a reload does not add a second set of beans.
        mLineBeans.clear();
        for (int i = 0; i < videoGate.lines.length; ++i) {
            int curFromX = videoGate.lines[i].fromx; // 数值为该点x坐标占整个视频画面宽的百分比
            int curFromY = videoGate.lines[i].fromy; // 数值为该点y坐标占整个视频画面高的百分比
            int curToX = videoGate.lines[i].tox; // 数值为该点x坐标占整个视频画面宽的百分比
            int curToY = videoGate.lines[i].toy; // 数值为该点y坐标占整个视频画面高的百分比

            int mOverStepVideoViewWidth = ScreenUtils.getScreenWidth(this);
            int mOverStepVideoViewHeight = (int) (mOverStepVideoViewWidth * 0.5625f);
            videoGate.setVideoViewWidth(mOverStepVideoViewWidth);
            videoGate.setVideoViewHeight(mOverStepVideoViewHeight);

            int direction = videoGate.lines[i].direction;

            // (int) truncates toward zero, so converting back in saveData can differ by one
            // percent from the loaded value.
            PointBean startPoint = new PointBean(this, (int) (curFromX * mOverStepVideoViewWidth / 100.0f), (int) (curFromY * mOverStepVideoViewHeight / 100.0f), SmartUtil.dp2px(15.0f));
            PointBean endPoint = new PointBean(this, (int) (curToX * mOverStepVideoViewWidth / 100.0f), (int) (curToY * mOverStepVideoViewHeight / 100.0f), SmartUtil.dp2px(15.0f));

            LineBean lineBean = new LineBean(this, startPoint, endPoint, 0);
            lineBean.setSelect(true);
            lineBean.setDirection(direction);

            // Day/night bits, sensitivity and type travel with the bean so saveData can copy them
            // back line by line.
            int enableDay = videoGate.lines[i].enableDay;
            int enableNight = videoGate.lines[i].enableNight;
            int sensitivity = videoGate.lines[i].sensitivity;
            int type = videoGate.lines[i].type;

            lineBean.setEnableDay(enableDay);
            lineBean.setEnableLight(enableNight);
            lineBean.setSensitivity(sensitivity);
            lineBean.setType(type);
            mLineBeans.add(lineBean);
        }
    }

    /**
     * Pads h:m:s to two digits each; for example, "8:00:0" becomes "08:00:00". Fewer than three
     * parts or a non-number gives an empty string.
     */
    private String reCombineTimeStr(String timeStr) {
        String result = "";
        try {
            String[] s = timeStr.split(":");
            int h = Integer.parseInt(s[0].trim());
            int m = Integer.parseInt(s[1].trim());
            int sec = Integer.parseInt(s[2].trim());
            result = String.format("%02d:%02d:%02d", h, m, sec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only result code 1 is handled. For request 550 the chosen FILE_NAME is saved to the device
     * and then played, under a 10 s checker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d(TAG, "onActivityResult requestCode:" + requestCode + "-resultCode:" + resultCode);
        if (resultCode != 1) {
            Log.d(TAG, "resultCode != 1.");
            return;
        }
        switch (requestCode) {
            case GET_AUDIO_FILE_PATH_REQ_CODE:
                String path = intent.getStringExtra("FILE_NAME");
                Log.d(TAG, "Get path " + path);
                try {
                    mViewBinding.waitSpinView.show();
                    // On timeout the spinner is hidden, the save button text is reset and an error
                    // dialog is shown.
                    timeoutChecker = DialogTimeoutChecker.createChecker(this, mViewBinding.waitSpinView,
                            new DialogTimeoutChecker.OnTimeOutListener() {
                                @Override
                                public void onTimeOut(Object sender) {
                                    mViewBinding.waitSpinView.hide();
                                    mViewBinding.btnOk.setText(R.string.save);
                                    TipDialogs.showNormalInfoDialog(OverStepSetActivity2.this, getString(R.string.error),
                                            getString(R.string.setting_change_fail), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });
                                }
                            });
                    timeoutChecker.start(10000L);
                    setAudioFile(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the whole current config, with the schedule and the new file name, as an 828 set, then
     * plays the file. videoGate is loaded here because the row that opens the picker does nothing
     * while it is null.
     */
    private void setAudioFile(String path) {
        LogUtils.dTag(TAG, "videoGate:" + videoGate);
        videoGate.setWorkdays(mWorkdays);
        videoGate.alarmAction.audioPlayAction.fileName = path;
        String reqXml = videoGate.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_SET_MESSAGE", 828, reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);
        try {
            // The PanelDevice path waits for success before stopping the checker and playing. The
            // DataChannel path stops the checker and plays right after sending, without waiting
            // for the 828 reply.
            if (device.devType == 1) {
                PrivateProtocolUtil.p2PSendXml(panelDevice,
                        messagesBody.getBytes("gb2312"),
                        828,
                        (isSuccess, data) -> {
                            if (isSuccess) {
                                Toast.makeText(OverStepSetActivity2.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                                timeoutChecker.stop();
                                playHasSetAudio(path);
                            } else {
                                Toast.makeText(OverStepSetActivity2.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                timeoutChecker.stop();
                byte[] messagesBytes = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messagesBody.getBytes(), 0);
                mDataChannel.sendManuData(messagesBytes);
                playHasSetAudio(path);
            }
            // Hidden as soon as the send is issued, before any PanelDevice result arrives.
            mViewBinding.waitSpinView.hide();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Asks the device to play the file once with a 1083 control message. On the PanelDevice path
     * it is sent only if the device is initialised, and the result is ignored.
     */
    private void playHasSetAudio(String path) {
        String reqXml = makeAudioTextReqXml(path);
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONTROL_MESSAGE", 1083, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        if (device.devType == 1) {
            if (panelDevice.isInit()) {
                PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1083, (isSuccess, data) -> {
                });
            } else {
                Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            byte[] temp = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
            mDataChannel.sendManuData(temp);
        }
    }

    /**
     * Builds one REQUEST_PARAM element with FileName and PlayTimes 1, in gb2312 and without an XML
     * declaration. Any error returns an empty string.
     */
    private String makeAudioTextReqXml(String path) {
        String requestXml = "";
        try {
            // 创建Document对象
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document xmldoc = builder.newDocument();
            // 创建根节点
            Element rootElm = xmldoc.createElement("REQUEST_PARAM");
            xmldoc.appendChild(rootElm);
            rootElm.setAttribute("FileName", path);
            rootElm.setAttribute("PlayTimes", "1");
            // Output xml
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter sw = new StringWriter();
            transformer.transform(new DOMSource(xmldoc), new StreamResult(new PrintWriter(sw)));
            requestXml = sw.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return requestXml;
    }

    /**
     * Offers intervals of 0 to 20 seconds in steps of 5. The chosen item text becomes
     * mAudioInterval.
     */
    private void showDialogBottomAudioIntervalChoice() {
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
     * Offers 1 to 3 repeats. The chosen item text becomes mAudioTimes.
     */
    private void showDialogBottomAudioTimesChoice() {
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
     * A new dialog is created on each call and kept in loadingDialog for hideLoading and the 828
     * reply check.
     */
    private void showLoading() {
        loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    private void hideLoading() {
        // Safe to call with no dialog or one already closed; it only dismisses one that is
        // showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each return to this screen redraws the flag-driven rows from videoGate, once it has loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoGate != null) {
            showOtherPageSelectState(videoGate);
        }
    }

    /**
     * Redraws only the custom-time parts: arming from arming_flag, light and push through their
     * show methods, and voice from enable_flag, all using 0..4 codes. Devices without either
     * custom capability see no change.
     */
    private void showOtherPageSelectState(VideoGate videoGate) {
        if (isSupportCustomDefenderTime) {
            int armingFlag = videoGate.arming_flag;
            if (armingFlag == 0) {
                mViewBinding.sbEnableRegionInvade.setChecked(false);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
            } else if (armingFlag == 1) {
                //全天候布防
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else if (armingFlag == 2) {
                //白天布防
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
            } else if (armingFlag == 3) {
                //夜间布防
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
            } else if (armingFlag == 4) {
                //自定义布防
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
            }
        }
        if (isSupportCustomOtherTime) {
            showRedBlueLightTime(videoGate.alarmAction.alarm_led);
            showPushTime(videoGate.alarmAction.alarm_push);
            int enable_flag = videoGate.alarmAction.audioPlayAction.enable_flag;
            if (enable_flag == 0) {
                mViewBinding.sbEnableAudioSet.setChecked(false);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
            } else if (enable_flag == 1) {
                //全天候布防
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else if (enable_flag == 2) {
                //白天布防
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
            } else if (enable_flag == 3) {
                //夜间布防
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
            } else if (enable_flag == 4) {
                //自定义布防
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the channel and drops it so no later reply reaches the finished screen's listener.
        if (mDataChannel != null) {
            mDataChannel.stop();
            mDataChannel = null;
        }
    }

    /**
     * Layout that supplies the views reached through mViewBinding.
     */
    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_step_over_set2;
    }
}
