/*
 * Loads a device's alarm configuration (two detection sensitivities plus arming, light, push and
 * audio settings), shows it in switches, seek bars and labels, and writes the edited values back.
 * Devices with devType 1 go through a PanelDevice; all others use a DataChannel whose requests
 * pass through zLibCompress and whose replies reach onIOCtrlByManu, sorted by message code (816
 * get, 838 set). The parsed configuration sits in the static smartAnalyseResponse, which listeners
 * and saveDataToDevice write into and loadConfigToUI, onResume and showOtherPageSelectState render
 * from. Calls run initData, loadData, then loadConfigToUI on reply; saving sends the whole object,
 * and picking an audio file sends a set then a 1083 play command.
 */
package com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set;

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
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPyrotechnicSetBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DialogTimeoutChecker;
import com.quarotec.androidp2pclientwithlt.deviceSettings.audio_file_set.IPCAudioFilesManageActivity;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.adapter.AdapterDataChannelListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_FlameAndFlumesAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_pyrotechnic.CustomAlarmPyrotechnicActivity;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.region_draw_set.RegionDrawActivity;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.time_defender_set.DefenderTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.time_light_set.AlarmLightTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.time_push_set.PushTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.time_voice_set.VoiceTimeSetActivity;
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

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Screen state is split between the widgets reached through mViewBinding and the fields below; the
 * static smartAnalyseResponse is the object actually serialised and sent to the device.
 */
public class PyrotechnicSetActivity2 extends BaseActivity<ActivityPyrotechnicSetBinding, PyrotechnicSetViewModel> {
    public static final String TAG = PyrotechnicSetActivity2.class.getSimpleName();
    /**
     * Extra key written by startActivity and read back in initData; both must use the same key for
     * the CommonDevice to arrive.
     */
    private static final String intent_key_device = "device";
    /**
     * Request code for the audio file picker; onActivityResult only acts on results carrying this
     * code.
     */
    public static final int GET_AUDIO_FILE_PATH_REQ_CODE = 550;

    public static String FUNCTION_AUDIOPLAY_ACTION_DAYNIGHT = "audio_action_daynight";

    /**
     * Static, so it outlives this activity instance and is reachable from other classes. initData
     * sets it to null before every load, which keeps the entries and listeners that check it inert
     * until a fresh reply replaces it.
     */
    public static NetSDK_FlameAndFlumesAlarm smartAnalyseResponse;

    /**
     * Index into the day/night/all-day defence menu, so the default 2 selects all day;
     * onCheckedChangeListenerRegion resets it to 2.
     */
    private int mDefenceTime = 2;
    /**
     * Stored straight into alarm_push on a non-custom save, using the push menu order disable, all
     * day, day, night; the default 3 therefore means night, which showPushTime renders the same
     * way.
     */
    private int mDefencePushTime = 3;
    /**
     * Device code for the red-blue light: 1 all day, 2 day, 3 night. The menu stores index + 1
     * because it has no disabled entry, and "0" is sent instead when the switch is off.
     */
    private int mRedBlueLightTime = 1;
    /**
     * Audio menu index in the order day, night, all day; saveDataToDevice turns it into the Enable
     * and EnableNight pair, so the default 2 sends both as "1".
     */
    private int mAudioWarningTime = 2;
    /**
     * Parsed from arming_flag when custom defender time is supported; codes run 0 unarmed, 1 all
     * day, 2 day, 3 night, 4 customized, and other values leave the label untouched.
     */
    private int armingFlag = 0;
    /**
     * Parsed from audioPlayAction.enable_flag, using the same 0 to 4 codes as armingFlag.
     */
    private int enable_flag = 0;

    private int value0;
    private int value1;
    private int value2;
    private int value3;
    private int value4;

    /**
     * Times and Intervel strings: seeded from the device in loadConfigToUI, replaced by the bottom
     * menus, and copied back into audioPlayAction on save.
     */
    private String mAudioTimes, mAudioInterval;
    private CommonDevice mCommonDevice;
    /**
     * Both come from the "alarm_arming" capability. When true, the time entries open separate
     * setting pages and the device's flag fields are shown directly; when false, bottom menus pick
     * an index that saveDataToDevice encodes.
     */
    private boolean isSupportCustomDefenderTime, isSupportCustomOtherTime;
    /**
     * Replaced by each showLoading call; hideLoading dismisses whichever dialog was created last.
     */
    private Dialog loadingDialog;
    /**
     * Set when an audio file set starts in onActivityResult; the DataChannel 838 handler treats a
     * non-null value as the reply to that set and clears it, as does the timeout callback.
     */
    private DialogTimeoutChecker timeoutChecker;


    private String uid;
    /**
     * Looked up from uid; when it stays null, initData finishes the screen before any load runs.
     */
    private DeviceManager.Device device;
    /**
     * Used only when device.devType is not 1; created in loadData and stopped in onDestroy.
     */
    private DataChannel mDataChannel;
    /**
     * Used only when device.devType is 1; loadData creates and initialises it before realLoadData
     * sends the get request.
     */
    private PanelDevice panelDevice;

    /**
     * Opens this screen for one device; initData reads the device back with getSerializableExtra
     * under the same key.
     */
    public static void startActivity(Context context, CommonDevice commonDevice) {
        Intent intent = new Intent(context, PyrotechnicSetActivity2.class);
        intent.putExtra(intent_key_device, commonDevice);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_pyrotechnic_set;
    }

    @Override
    protected Class<PyrotechnicSetViewModel> getViewModel() {
        return PyrotechnicSetViewModel.class;
    }

    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.firework_dete));

        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);

        // initLtData reads the IoT id from mCommonDevice, so the intent extra must be read first.
        initLtData();
        // Without a device entry neither transport can be set up; returning here keeps loadData
        // from dereferencing device.
        if (device == null) {
            finish();
            return;
        }
        // For offline or capability-less devices checkDeviceState only schedules finish after 1.5
        // s and does not stop this method; the checks below repeat its conditions so loading
        // starts only for an online device with a non-empty capability string.
        checkDeviceState();
        if (mCommonDevice.getStatus() == 1) {
            if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
                // Both flags reduce to the same test, whether the capability string contains
                // "alarm_arming"; for example "alarm_arming,humantrack" sets both true and
                // switches every time entry to its separate page.
                isSupportCustomDefenderTime = (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities()) && mCommonDevice.getExtraCapabilities().contains("alarm_arming")) && mCommonDevice.getExtraCapabilities().contains("alarm_arming");
                isSupportCustomOtherTime = !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities()) && mCommonDevice.getExtraCapabilities().contains("alarm_arming");

                // Cleared before loading so a configuration left from an earlier screen is not
                // shown or saved for this device.
                smartAnalyseResponse = null;
                loadData();
            }
        }
    }

    /**
     * device stays null when the CommonDevice has no IoT id or DeviceManager has no entry for it;
     * initData treats both cases as fatal.
     */
    private void initLtData() {
        uid = mCommonDevice.getIotId();
        if (uid != null) {
            device = DeviceManager.getInstance().findDeviceFromUid(uid);
        }
    }

    /**
     * The two switch listeners registered here are later replaced by the onCheckedChangeListener
     * fields once loadConfigToUI has run.
     */
    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });
        // Keeps both seek bars' bubble offsets corrected while the surrounding container scrolls.
        mViewBinding.scrollContainer.getViewTreeObserver()
                .addOnScrollChangedListener(() -> {
                    mViewBinding.mdSenseSeekBar.correctOffsetWhenContainerOnScrolling();
                    mViewBinding.mdSenseSeekBarSmoke.correctOffsetWhenContainerOnScrolling();
                });

        //选择播放次数
        mViewBinding.llAudioTimes.setOnClickListener(v -> showDialogBottomAudioTimesChoice());

        //选择播放间隔
        mViewBinding.llAudioInterval.setOnClickListener(v -> showDialogBottomAudioIntervalChoice());

        //布防时间
        mViewBinding.llDefenceTime.setOnClickListener(v -> {
            // With custom time support, the page only opens once a configuration has loaded; taps
            // before then do nothing.
            if (isSupportCustomDefenderTime) {
                if (smartAnalyseResponse != null) {
                    DefenderTimeSetActivity.startActivity(PyrotechnicSetActivity2.this, mCommonDevice, getString(R.string.area_mix_line_arming_time));
                }
            } else {
                // Menu order is day, night, all day, and the chosen index goes straight into
                // mDefenceTime.
                ArrayList<String> stringList = new ArrayList<>();
                stringList.add(getString(R.string.area_mix_line_armed_during_the_day));
                stringList.add(getString(R.string.area_mix_line_armed_during_the_night));
                stringList.add(getString(R.string.area_mix_line_armed_all_day));
                TipDialogs.BottomMenu.show(PyrotechnicSetActivity2.this, stringList, (text, index) -> {
                    mDefenceTime = index;
                    mViewBinding.tvDefenceTimeChoice.setText(stringList.get(index));
                });
            }
        });

        mViewBinding.llWarningPushSet.setOnClickListener(v -> {
            // Same split as the defence entry: a separate page when custom times are supported,
            // otherwise a menu.
            if (isSupportCustomOtherTime) {
                if (smartAnalyseResponse != null) {
                    PushTimeSetActivity.startActivity(PyrotechnicSetActivity2.this, mCommonDevice, getString(R.string.area_mix_line_arming_time));
                }
            } else {
                // This menu starts with disable, so its index matches the alarm_push codes:
                // choosing night gives index 3, which saveDataToDevice sends as "3" and
                // showPushTime shows as night.
                ArrayList<String> stringList = new ArrayList<>();
                stringList.add(getString(R.string.area_mix_line_disable));
                stringList.add(getString(R.string.area_mix_line_armed_all_day));
                stringList.add(getString(R.string.area_mix_line_armed_during_the_day));
                stringList.add(getString(R.string.area_mix_line_armed_during_the_night));
                TipDialogs.BottomMenu.show(PyrotechnicSetActivity2.this, stringList, (text, index) -> {
                    mDefencePushTime = index;
                    mViewBinding.tvPushTimeChoice.setText(stringList.get(index));
                });
            }
        });

        mViewBinding.llRedBlueTimeSet.setOnClickListener(v -> {
            // The time entry is locked while the light switch is off; the user gets a toast
            // instead.
            if (!mViewBinding.sbEnableRedBlueLight.isChecked()) {
                ToastUtil.showShort(getString(R.string.area_mix_line_please_enable_br_alarm));
            } else {
                if (isSupportCustomOtherTime) {
                    if (smartAnalyseResponse != null) {
                        AlarmLightTimeSetActivity.startActivity(PyrotechnicSetActivity2.this, mCommonDevice, getString(R.string.area_mix_line_arming_time));
                    }
                } else {
                    // No disabled entry here, so index + 1 yields the device code: picking day
                    // (index 1) stores 2.
                    ArrayList<String> stringList = new ArrayList<>();
                    stringList.add(getString(R.string.area_mix_line_armed_all_day));
                    stringList.add(getString(R.string.area_mix_line_armed_during_the_day));
                    stringList.add(getString(R.string.area_mix_line_armed_during_the_night));
                    TipDialogs.BottomMenu.show(PyrotechnicSetActivity2.this, stringList, (text, index) -> {
                        mRedBlueLightTime = index + 1;
                        mViewBinding.tvRedBlueTimeChoice.setText(stringList.get(index));
                    });
                }
            }
        });

        mViewBinding.llAudioTimeSet.setOnClickListener(v -> {
            // Same lock as the light entry, keyed on the audio switch.
            if (!mViewBinding.sbEnableAudioSet.isChecked()) {
                ToastUtil.showShort(getString(R.string.area_mix_line_please_enable_voice_alarm));
            } else {
                if (isSupportCustomOtherTime) {
                    if (smartAnalyseResponse != null) {
                        VoiceTimeSetActivity.startActivity(PyrotechnicSetActivity2.this, mCommonDevice, getString(R.string.area_mix_line_arming_time));
                    }
                } else {
                    // Order day, night, all day; the index later becomes Enable/EnableNight, so
                    // night (index 1) sends Enable "0" and EnableNight "1".
                    ArrayList<String> stringList = new ArrayList<>();
                    stringList.add(getString(R.string.area_mix_line_armed_during_the_day));
                    stringList.add(getString(R.string.area_mix_line_armed_during_the_night));
                    stringList.add(getString(R.string.area_mix_line_armed_all_day));
                    TipDialogs.BottomMenu.show(PyrotechnicSetActivity2.this, stringList, (text, index) -> {
                        mAudioWarningTime = index;
                        mViewBinding.tvAudioTimeChoice.setText(stringList.get(index));
                    });
                }
            }
        });

        mViewBinding.btnOk.setOnClickListener(v -> {
            saveDataToDevice();
        });

        // Does nothing before the configuration has loaded, since both targets are handed the
        // current FileName.
        mViewBinding.llAudioFileSet.setOnClickListener(v -> {
            if (smartAnalyseResponse != null) {
                // GetPlang() == 1 opens CustomAlarmPyrotechnicActivity with the current file name
                // and 13; other values open the file manager for a result, handled in
                // onActivityResult.
                if (ExtraFunc.GetPlang() == 1) {
                    CustomAlarmPyrotechnicActivity.startActivity(PyrotechnicSetActivity2.this, mCommonDevice, smartAnalyseResponse.audioPlayAction.FileName, 13);
                } else {
                    Intent intent = new Intent(PyrotechnicSetActivity2.this, IPCAudioFilesManageActivity.class);
                    intent.putExtra("ARG_SELECT_AUDIO_FILE", smartAnalyseResponse.audioPlayAction.FileName);
                    intent.putExtra("device", mCommonDevice);
                    startActivityForResult(intent, GET_AUDIO_FILE_PATH_REQ_CODE);
                }
            }
        });

        mViewBinding.llDrawRectSet.setOnClickListener(v -> {
            // The region page only opens once a configuration exists.
            if (smartAnalyseResponse != null) {
                RegionDrawActivity.startActivity(PyrotechnicSetActivity2.this, mCommonDevice);
            }
        });

        // Each change updates the label and, once loaded, writes the progress as a decimal string
        // into Sensitivity; saveDataToDevice re-reads the bar anyway.
        mViewBinding.mdSenseSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                mViewBinding.tvSensitivitySeekBarValue.setText(progress + "");
                if (smartAnalyseResponse != null) {
                    smartAnalyseResponse.Sensitivity = progress + "";
                }
            }
        });

        // Same as the first bar, but writing Sensitivity_smog.
        mViewBinding.mdSenseSeekBarSmoke.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                mViewBinding.tvSensitivitySeekBarValueSmoke.setText(progress + "");
                if (smartAnalyseResponse != null) {
                    smartAnalyseResponse.Sensitivity_smog = progress + "";
                }
            }
        });

        // Initial light listener, active only until loadConfigToUI swaps in
        // onCheckedChangeListenerRedBlue after its 800 ms delay.
        mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (smartAnalyseResponse != null) {
                    smartAnalyseResponse.alarm_led_enable = isChecked ? "1" : "0";
                }
            }
        });

        // Initial audio listener, likewise replaced by onCheckedChangeListenerAudio after the
        // first load.
        mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (smartAnalyseResponse == null) {
                    return;
                }
                if (isChecked) {
                    // Uses the current menu index: 0 sets day only, 1 night only, 2 both; any
                    // other value leaves the two fields as they were.
                    switch (mAudioWarningTime) {
                        case 0: {
                            smartAnalyseResponse.audioPlayAction.Enable = "1";
                            smartAnalyseResponse.audioPlayAction.EnableNight = "0";
                            break;
                        }
                        case 1: {
                            smartAnalyseResponse.audioPlayAction.Enable = "0";
                            smartAnalyseResponse.audioPlayAction.EnableNight = "1";
                            break;
                        }
                        case 2: {
                            smartAnalyseResponse.audioPlayAction.Enable = "1";
                            smartAnalyseResponse.audioPlayAction.EnableNight = "1";
                            break;
                        }
                    }
                } else {
                    // Switching off clears both, whatever index was chosen.
                    smartAnalyseResponse.audioPlayAction.Enable = "0";
                    smartAnalyseResponse.audioPlayAction.EnableNight = "0";
                }
            }
        });
    }

    /**
     * 设备是否具备 arming_audiodesc 能力。
     */
    private boolean isSupportArmingAudioDesc() {
        String extraCapabilities = mCommonDevice.getExtraCapabilities();
        // The emptiness test runs first, so contains is never called on a null string.
        return !TextUtils.isEmpty(extraCapabilities) && extraCapabilities.contains("arming_audiodesc");
    }

    /**
     * Rejects offline devices and devices with no capability string, each with a 1.5 s message
     * before finish; otherwise it shows the red-blue row only when FUNCTION_ALARM_LED appears in
     * the capabilities.
     */
    private void checkDeviceState() {
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(PyrotechnicSetActivity2.this, getString(R.string.offline));
            // Posted on the main looper so the dismissal and finish run on the UI thread after the
            // delay.
            new Handler(Looper.getMainLooper())
                    .postDelayed(() -> {
                        WaitDialog.dismiss();
                        finish();
                    }, 1500);
        } else if (TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            WaitDialog.show(PyrotechnicSetActivity2.this, getString(R.string.dev_no_support));
            new Handler(Looper.getMainLooper())
                    .postDelayed(() -> {
                        WaitDialog.dismiss();
                        finish();
                    }, 1500);
        } else {
            if (mCommonDevice.getExtraCapabilities().contains(NetSDK_SysControlString.FUNCTION_ALARM_LED)) {
                mViewBinding.llRedBlueLightSet.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.llRedBlueLightSet.setVisibility(View.GONE);
            }
        }
    }

    private void loadData() {
        // initData calls this only with a non-empty capability string, so contains below cannot
        // hit null.
        String extraCapabilities = mCommonDevice.getExtraCapabilities();
        // "humantrack" controls the human auto-zoom row; "zoom_track" or "ele_zoom" controls the
        // auto-zoom row.
        if (extraCapabilities.contains("humantrack")) {
            mViewBinding.llHumanAutoZoom.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.llHumanAutoZoom.setVisibility(View.GONE);
        }

        if (extraCapabilities.contains("zoom_track") || extraCapabilities.contains("ele_zoom")) {
            mViewBinding.llAutoZoom.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.llAutoZoom.setVisibility(View.GONE);
        }


        // devType 1 goes through a PanelDevice, which must finish init before realLoadData may
        // send; a failed init shows a timeout toast and closes the screen.
        if (device.devType == 1) {
            panelDevice = new PanelDevice(mCommonDevice.getIotId());
            panelDevice.init(PyrotechnicSetActivity2.this, (b, o) -> {
                if (b) {
                    realLoadData();
                } else {
                    Toast.makeText(PyrotechnicSetActivity2.this, getString(R.string.tip_get_config_timeout), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {
            // The spinner stays up until onIOCtrlByManu hides it after the first reply.
            mViewBinding.waitSpinView.show();
            mDataChannel = new DataChannel();
            mDataChannel.setMetaData(device.uid, device.duser, device.dpwd, mCommonDevice.getChannelNumber(), 3, 2);
            // Replies for this channel, whether to gets, sets or the play command, all arrive
            // through this listener.
            mDataChannel.setDataChannelListener(new AdapterDataChannelListener() {
                @Override
                public void onConnected(int mode, String ip, int port) {
                    super.onConnected(mode, ip, port);

                }

                @Override
                public void onDisconnected(int reason) {
                    super.onDisconnected(reason);

                }

                @Override
                public void onAuthorized(int result) {
                    super.onAuthorized(result);
                    String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", 816, "");
                    byte[] bytes = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
                    mDataChannel.sendManuData(bytes);
                }

                @Override
                public void onIOCtrlByManu(boolean isSuccess, String xml, XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
                    if (isSuccess) {
                        if (xmlHeader.getMsg_code() == 816) {
                            smartAnalyseResponse = new NetSDK_FlameAndFlumesAlarm();
                            smartAnalyseResponse = NetSDK_FlameAndFlumesAlarm.fromXML(msgBody);

                            loadConfigToUI(smartAnalyseResponse);
                        } else if (xmlHeader.getMsg_code() == 838) {
                            if (timeoutChecker != null) {
                                timeoutChecker.stop();
                                timeoutChecker = null;
                                // Starts the play command right after the device confirmed the new
                                // file name.
                                playHasSetAudio(smartAnalyseResponse.audioPlayAction.FileName);
                            } else {
                                Toast.makeText(PyrotechnicSetActivity2.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    } else {
                        // A failed reply only toasts; the screen stays open so the user can retry.
                        Toast.makeText(PyrotechnicSetActivity2.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    }
                    mViewBinding.waitSpinView.hide();
                    hideLoading();
                }
            });
            mDataChannel.start();
        }


    }

    /**
     * Second stage of the PanelDevice path, run only after panelDevice.init has succeeded.
     */
    private void realLoadData() {
        mViewBinding.waitSpinView.show();
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", 816, "");
        LogUtils.dTag(TAG, "messages:" + messagesBody);

        // On success PrivateProtocolUtil2 hands back the already parsed configuration object, so
        // it is only cast here.
        PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, messagesBody.getBytes(), 816, (b, o) -> {
            if (b) {
                smartAnalyseResponse = (NetSDK_FlameAndFlumesAlarm) o;
                loadConfigToUI(smartAnalyseResponse);
            } else {
                // On failure the screen shows the timeout message and closes after 1.5 s.
                WaitDialog.show(PyrotechnicSetActivity2.this, getString(R.string.tip_get_config_timeout));
                new Handler(Looper.getMainLooper())
                        .postDelayed(() -> {
                            WaitDialog.dismiss();
                            finish();
                        }, 1500);
            }

            // Hides the spinner half a second after either outcome.
            new Handler().postDelayed(() -> {
                mViewBinding.waitSpinView.hide();
            }, 500);
        });
    }

    /**
     * Renders a configuration into the widgets. The three switch listeners are detached first so
     * the setChecked calls below do not write back into the configuration or reset the time
     * indexes; they are reattached 800 ms later.
     */
    private void loadConfigToUI(NetSDK_FlameAndFlumesAlarm smartAnalyseResponse) {
        mViewBinding.sbEnableRegionInvade.setOnCheckedChangeListener(null);
        mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(null);
        mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(null);

        // Integer.parseInt throws on non-numeric text; only empty strings are skipped here.
        if (!TextUtils.isEmpty(smartAnalyseResponse.Sensitivity)) {
            int sense = Integer.parseInt(smartAnalyseResponse.Sensitivity);
            // Appends a literal "0" to the label: a stored Sensitivity of "5" shows as "50" while
            // the bar is set to 5.
            mViewBinding.tvSensitivitySeekBarValue.setText(sense + "0");
            mViewBinding.mdSenseSeekBar.setProgress(sense);
        }

        if (!TextUtils.isEmpty(smartAnalyseResponse.Sensitivity_smog)) {
            int sense = Integer.parseInt(smartAnalyseResponse.Sensitivity_smog);
            mViewBinding.tvSensitivitySeekBarValueSmoke.setText(sense + "0");
            mViewBinding.mdSenseSeekBarSmoke.setProgress(sense);
        }

        // Only the custom path reads arming_flag; without it the defence label keeps whatever text
        // it had.
        if (isSupportCustomDefenderTime) {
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
        }

        // A non-numeric alarm_led_enable hides the whole red-blue row instead of aborting the
        // render.
        try {
            mRedBlueLightTime = Integer.parseInt(smartAnalyseResponse.alarm_led_enable);
            showRedBlueLightTime(mRedBlueLightTime);
        } catch (Exception e) {
            e.printStackTrace();
            mViewBinding.llRedBlueLightSet.setVisibility(View.GONE);
        }

        // Likewise, an unreadable alarm_push hides the push row.
        try {
            mDefencePushTime = Integer.parseInt(smartAnalyseResponse.alarm_push);
            showPushTime(mDefencePushTime);
        } catch (Exception e) {
            e.printStackTrace();
            mViewBinding.llWarningPushSet.setVisibility(View.GONE);
        }
        // The custom path shows enable_flag directly, from 0 unarmed to 4 customized.
        if (isSupportCustomOtherTime) {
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
            // The non-custom path decodes the Enable/EnableNight pair into the menu index: "1"/"0"
            // gives 0 (day), "0"/"1" gives 1 (night), "1"/"1" gives 2 (all day).
            boolean isAudioEnable = "1".equals(smartAnalyseResponse.audioPlayAction.Enable);
            boolean isAudioEnableNight = "1".equals(smartAnalyseResponse.audioPlayAction.EnableNight);
            if (isAudioEnable && !isAudioEnableNight) {
                mAudioWarningTime = 0;
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
            } else if (!isAudioEnable && isAudioEnableNight) {
                mAudioWarningTime = 1;
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
            } else if (isAudioEnable && isAudioEnableNight) {
                mAudioWarningTime = 2;
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else {
                // Both off: switch unchecked, label shows all day, and mAudioWarningTime keeps its
                // prior value (2 by default).
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
                mViewBinding.sbEnableAudioSet.setChecked(false);
            }
        }

        // Labels are the raw device strings plus a unit suffix, so Times "2" shows "2" followed by
        // the frequency string.
        mViewBinding.tvAudioTimesChoice.setText(smartAnalyseResponse.audioPlayAction.Times + getString(R.string.area_mix_line_frequency));
        mViewBinding.tvAudioIntervalChoice.setText(smartAnalyseResponse.audioPlayAction.Intervel + getString(R.string.second));

        // Only builds a log line per day. Spans are joined with no separator, so spans "8:0:0" to
        // "12:0:0" and "13:0:0" to "18:0:0" log as "08:00:00-12:00:00" directly followed by
        // "13:00:00-18:00:00".
        for (NetSDK_FlameAndFlumesAlarm.Workday workday : smartAnalyseResponse.mWorkdays) {
            String day0TimeStr = "";
            for (int i = 0; i < workday.mTimespans.size(); i++) {
                NetSDK_FlameAndFlumesAlarm.Workday.TimeSpan span = workday.mTimespans.get(i);
                String span0 = span.StartTime;
                span0 = reCombineTimeStr(span0);
                String span1 = span.EndTime;
                span1 = reCombineTimeStr(span1);
                day0TimeStr += (span0 + "-" + span1);
            }

            LogUtils.dTag(TAG, "day:" + workday.Day + ",day0TimeStr:" + day0TimeStr);
        }

        // Seeds the menu values from the device so a save without touching the menus sends the
        // same Times and Intervel back.
        mAudioTimes = smartAnalyseResponse.audioPlayAction.Times;
        mAudioInterval = smartAnalyseResponse.audioPlayAction.Intervel;

        // Listeners come back after 800 ms; a switch change inside that window is not written into
        // the configuration by any listener.
        new Handler()
                .postDelayed(() -> {
                    mViewBinding.sbEnableRegionInvade.setOnCheckedChangeListener(onCheckedChangeListenerRegion);
                    mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(onCheckedChangeListenerRedBlue);
                    mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(onCheckedChangeListenerAudio);
                }, 800);
    }

    /**
     * Renders alarm_push codes: 0 disable, 1 all day, 2 day, 3 night, 4 customized; other values
     * leave the label as it was.
     */
    private void showPushTime(int time) {
        switch (time) {
            case 0: {
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_disable));
                break;
            }
            case 1: {
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
                break;
            }
            case 2: {
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
                break;
            }
            case 3: {
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
                break;
            }
            case 4: {
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
                break;
            }
        }
    }

    /**
     * Sets both the switch and the label from a light code; 0 unchecks the switch, 1 to 4 check
     * it, and other values change nothing.
     */
    private void showRedBlueLightTime(int mRedBlueLightTime) {
        switch (mRedBlueLightTime) {
            case 0: {
                mViewBinding.sbEnableRedBlueLight.setChecked(false);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
                break;
            }
            case 1: {
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
                break;
            }
            case 2: {
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
                break;
            }
            case 3: {
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
                break;
            }
            case 4: {
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
                break;
            }
        }
    }


    /**
     * Maps the defence menu index (0 day, 1 night, 2 all day) to its label; other values change
     * nothing.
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
     * Attached by loadConfigToUI and onResume. Non-custom: resets the menu to all day. Custom:
     * writes "1" or "0" into arming_flag and re-renders, so a customized flag 4 switched off and
     * on again comes back as 1 (all day).
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerRegion = (view, isChecked) -> {
        mDefenceTime = 2;
        if (!isSupportCustomDefenderTime) {
            mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
        } else {
            if (smartAnalyseResponse != null) {
                smartAnalyseResponse.arming_flag = isChecked ? "1" : "0";
                showOtherPageSelectState(smartAnalyseResponse);
            }
        }
    };

    /**
     * Same pattern for the light: resets the index to 1 (all day); the custom path writes "1" or
     * "0" into alarm_led_enable.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerRedBlue = (view, isChecked) -> {
        mRedBlueLightTime = 1;
        if (!isSupportCustomOtherTime) {
            mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
        } else {
            if (smartAnalyseResponse != null) {
                smartAnalyseResponse.alarm_led_enable = isChecked ? "1" : "0";
                showOtherPageSelectState(smartAnalyseResponse);
            }
        }
    };

    /**
     * Same pattern for audio: resets the index to 2 (all day); the custom path writes "1" or "0"
     * into enable_flag.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerAudio = (view, isChecked) -> {
        mAudioWarningTime = 2;
        if (!isSupportCustomOtherTime) {
            mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
        } else {
            if (smartAnalyseResponse != null) {
                smartAnalyseResponse.audioPlayAction.enable_flag = isChecked ? "1" : "0";
                showOtherPageSelectState(smartAnalyseResponse);
            }
        }
    };

    /**
     * Interval choices in seconds, stored as the chosen string; index 2 sets mAudioInterval to
     * "10".
     */
    private void showDialogBottomAudioIntervalChoice() {
        ArrayList<String> list = new ArrayList<>();
        list.add("0");
        list.add("5");
        list.add("10");
        list.add("15");
        list.add("20");
        TipDialogs.BottomMenu.show(PyrotechnicSetActivity2.this, list, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                mAudioInterval = "" + list.get(index);
                mViewBinding.tvAudioIntervalChoice.setText(mAudioInterval + getString(R.string.second));
            }
        });
    }

    /**
     * Play-count choices 1 to 3, stored as a string for Times.
     */
    private void showDialogBottomAudioTimesChoice() {
        final ArrayList<String> list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        TipDialogs.BottomMenu.show(PyrotechnicSetActivity2.this, list, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                mAudioTimes = "" + list.get(index);
                mViewBinding.tvAudioTimesChoice.setText(mAudioTimes + getString(R.string.area_mix_line_frequency));
            }
        });
    }

    /**
     * Does nothing until a configuration has loaded, so a tap on save before the reply sends
     * nothing.
     */
    private void saveDataToDevice() {
        if (smartAnalyseResponse != null) {
            // The sent sensitivities come from the bars themselves, independent of what the
            // listeners wrote.
            smartAnalyseResponse.Sensitivity =
                    "" + mViewBinding.mdSenseSeekBar.getProgress();
            smartAnalyseResponse.Sensitivity_smog =
                    "" + mViewBinding.mdSenseSeekBarSmoke.getProgress();
            // On the custom path the flag fields were already written by the switch listeners;
            // only the menu path needs encoding here.
            if (!isSupportCustomOtherTime) {
                smartAnalyseResponse.alarm_push = "" + mDefencePushTime;
                if (mViewBinding.sbEnableRedBlueLight.isChecked()) {
                    smartAnalyseResponse.alarm_led_enable = "" + mRedBlueLightTime;
                } else {
                    smartAnalyseResponse.alarm_led_enable = "0";
                }
                if (mViewBinding.sbEnableAudioSet.isChecked()) {
                    // Index 0 sends "1"/"0", 1 sends "0"/"1", 2 sends "1"/"1"; both halves derive
                    // from one index, so they cannot disagree.
                    smartAnalyseResponse.audioPlayAction.Enable = mAudioWarningTime != 1 ? "1" : "0";
                    smartAnalyseResponse.audioPlayAction.EnableNight = mAudioWarningTime != 0 ? "1" : "0";
                } else {
                    smartAnalyseResponse.audioPlayAction.Enable = "0";
                    smartAnalyseResponse.audioPlayAction.EnableNight = "0";
                }
            }

            smartAnalyseResponse.audioPlayAction.Times = mAudioTimes;
            smartAnalyseResponse.audioPlayAction.Intervel = mAudioInterval;

            // Called before serialising in each send in this screen, as in setAudioFile and
            // playHasSetAudio.
            smartAnalyseResponse.addHead(false);

            String reqXml = smartAnalyseResponse.toXMLString();
            LogUtils.dTag(TAG, "====reqXml:" + reqXml);
            // Wraps the XML in a set message with code 838; on the DataChannel the reply is
            // matched on this code in onIOCtrlByManu.
            String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 838, reqXml);
            LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);
            showLoading();
            // PanelDevice path: the body is encoded as gb2312 and the result is reported here;
            // success closes the screen.
            if (device.devType == 1) {
                if (panelDevice != null && panelDevice.isInit()) {
                    try {
                        PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), 838, (b, o) -> {
                            hideLoading();
                            if (b) {
                                Toast.makeText(PyrotechnicSetActivity2.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(PyrotechnicSetActivity2.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        // An UnsupportedEncodingException for gb2312 is rethrown as an unchecked
                        // exception.
                        throw new RuntimeException(e);
                    }
                } else {
                    // With no initialised PanelDevice nothing is sent and the loading dialog is
                    // simply closed.
                    hideLoading();
                }
            } else {
                // DataChannel path: the reply closes the screen through onIOCtrlByManu when no
                // timeoutChecker is running.
                byte[] bytes = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messagesBody.getBytes(), 0);
                mDataChannel.sendManuData(bytes);
            }
        }
    }

    /**
     * Normalises "H:M:S" to zero-padded "HH:MM:SS", so " 8:5: 0" becomes "08:05:00". Fewer than
     * three parts, non-numeric parts or a null input print the stack trace and return "".
     */
    private String reCombineTimeStr(String timestr) {
        String result = "";
        try {
            String[] split = timestr.split(":");
            result = String.format("%02d:%02d:%02d",
                    Integer.parseInt(split[0].trim()),
                    Integer.parseInt(split[1].trim()),
                    Integer.parseInt(split[2].trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 is accepted; any other value, including cancellation, ends here.
        if (resultCode != 1) {
            Log.d(TAG, "resultCode != 1.");
            return;
        }
        // The picker's chosen name comes back in the "FILE_NAME" extra.
        if (requestCode == GET_AUDIO_FILE_PATH_REQ_CODE) {
            String stringExtra = data.getStringExtra("FILE_NAME");
            try {
                // 10s 内没有回应就提示设置失败
                mViewBinding.waitSpinView.show();
                // If the device does not confirm within 10 s, the spinner is hidden and an error
                // dialog is shown. A success reply to setAudioFile stops this checker.
                timeoutChecker = DialogTimeoutChecker.createChecker(this, mViewBinding.waitSpinView, new DialogTimeoutChecker.OnTimeOutListener() {
                    // Runs after 10 s without confirmation; clearing the field first means a late
                    // 838 reply on the DataChannel is then handled as a full save.
                    @Override
                    public void onTimeOut(Object sender) {
                        timeoutChecker = null;
                        mViewBinding.waitSpinView.hide();
                        // Restores the save button text before showing the error dialog.
                        mViewBinding.btnOk.setText(R.string.save);
                        TipDialogs.showNormalInfoDialog(PyrotechnicSetActivity2.this, getString(R.string.error), getString(R.string.setting_change_fail), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                });
                // Started before the request is sent, so a fast reply can stop it.
                timeoutChecker.start(10000);
                //发送音频文件设置
                setAudioFile(stringExtra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the chosen name into the loaded configuration, so a later full save carries it too,
     * then sends the whole configuration as an 838 set. Requires smartAnalyseResponse to be loaded
     * and timeoutChecker to be started.
     */
    private void setAudioFile(String fileName) {
        smartAnalyseResponse.addHead(false);
        smartAnalyseResponse.audioPlayAction.FileName = fileName;
        String reqXml = smartAnalyseResponse.toXMLString();
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 838, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        if (device.devType == 1) {
            // If the PanelDevice is not initialised, only a toast is shown; the 10 s checker keeps
            // running and still reports failure.
            if (panelDevice.isInit()) {
                PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 838, (b, o) -> {
                    // A failed reply leaves the checker running, so the timeout dialog appears
                    // later.
                    if (b) {
                        timeoutChecker.stop();
                        playHasSetAudio(fileName);
                    }
                    mViewBinding.waitSpinView.hide();
                });
            } else {
                Toast.makeText(PyrotechnicSetActivity2.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            // The DataChannel reply is handled in onIOCtrlByManu, where the running timeoutChecker
            // marks it as a file set.
            byte[] bytes = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
            mDataChannel.sendManuData(bytes);
        }
    }

    //播放音频的命令
    private void playHasSetAudio(String fileName) {
        // Asks the device to play the file once with a 1083 control message; neither path examines
        // the reply beyond hiding the progress indicators.
        smartAnalyseResponse.addHead(false);
        String reqXml = makeAudioTextReqXml(fileName);
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1083, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        if (device.devType == 1) {
            if (panelDevice.isInit()) {
                PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1083, (b, o) -> {

                });
            } else {
                Toast.makeText(PyrotechnicSetActivity2.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            byte[] bytes = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
            mDataChannel.sendManuData(bytes);
        }
    }

    /**
     * Builds a single empty REQUEST_PARAM element whose attributes are FileName and PlayTimes="1";
     * for "a.wav" the element carries FileName="a.wav". Any failure prints the stack trace and
     * returns "".
     */
    private String makeAudioTextReqXml(String fileName) {
        try {
            Document doc = null;
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element rootEl = doc.createElement("REQUEST_PARAM");
            doc.appendChild(rootEl);

            rootEl.setAttribute("FileName", fileName);
            rootEl.setAttribute("PlayTimes", "1");

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            // Omitting the declaration leaves only the element, which is then embedded in the 1083
            // message.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            transformer.transform(new DOMSource(doc), new StreamResult(printWriter));

            return stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Each call creates a new dialog and drops the reference to any earlier one.
     */
    private void showLoading() {
        loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is no longer showing.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On each resume after a load, re-renders the flag fields from the shared configuration
        // with listeners detached so the rendering does not write back; they return 800 ms later.
        if (smartAnalyseResponse != null) {
            mViewBinding.sbEnableRegionInvade.setOnCheckedChangeListener(null);
            mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(null);
            mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(null);
            showOtherPageSelectState(smartAnalyseResponse);
            new Handler()
                    .postDelayed(() -> {
                        mViewBinding.sbEnableRegionInvade.setOnCheckedChangeListener(onCheckedChangeListenerRegion);
                        mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(onCheckedChangeListenerRedBlue);
                        mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(onCheckedChangeListenerAudio);
                    }, 800);
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before stop so no reply arriving during teardown reaches
        // onIOCtrlByManu.
        if (mDataChannel != null) {
            mDataChannel.setDataChannelListener(null);
            mDataChannel.stop();
        }
        super.onDestroy();
    }

    /**
     * Shows arming_flag, alarm_led_enable, alarm_push and enable_flag, each only on its matching
     * custom path. Unlike loadConfigToUI, a bad light or push value here is only logged and the
     * rows stay visible, while a non-numeric arming_flag or enable_flag throws.
     */
    private void showOtherPageSelectState(NetSDK_FlameAndFlumesAlarm smartAnalyseResponse) {
        if (isSupportCustomDefenderTime) {
            int flag = Integer.parseInt(smartAnalyseResponse.arming_flag);
            if (flag == 0) {
                mViewBinding.sbEnableRegionInvade.setChecked(false);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
            } else if (flag == 1) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else if (flag == 2) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
            } else if (flag == 3) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
            } else if (flag == 4) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
            }
        }

        if (isSupportCustomOtherTime) {
            try {
                showRedBlueLightTime(Integer.parseInt(smartAnalyseResponse.alarm_led_enable));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                showPushTime(Integer.parseInt(smartAnalyseResponse.alarm_push));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int flag = Integer.parseInt(smartAnalyseResponse.audioPlayAction.enable_flag);
            if (flag == 0) {
                mViewBinding.sbEnableAudioSet.setChecked(false);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
            } else if (flag == 1) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else if (flag == 2) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
            } else if (flag == 3) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
            } else if (flag == 4) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
            }
        }
    }

    /**
     * Plain holder for a segment from (x1, y1) to (x2, y2).
     */
    public static class Line {
        public double x1;
        public double y1;
        public double x2;
        public double y2;

        public Line(double x1, double y1, double x2, double y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }
}
