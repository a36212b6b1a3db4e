/*
 * Lets the user pick a device alarm sound, either by synthesizing speech from a preset or typed
 * text or by recording up to eight seconds of audio, then uploads the mp3 to the camera and points
 * the region-intrusion or line-crossing alarm at it. Devices with devType 1 are reached through a
 * PanelDevice via PrivateProtocolUtil/PrivateProtocolUtil2.p2PSendXml, all others through a
 * DataChannel carrying zLib-compressed messages. Start-up queries the device's mp3 list (code
 * 1021); replies refill the spinner, the /opt/ch/ file list and currentFilePath, the upload
 * target. An upload sends a header, paced 4096-byte chunks and a zero-length terminator, then
 * re-queries and sets the alarm path.
 */
package com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_voice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityCustomAlarmVoiceBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.NetSDK_FileTransport;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.adapter.AdapterDataChannelListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AudioFileResponse;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_FlameAndFlumesAlarm;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.OverStepSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.textview.IosLoadingDialog;
import com.quarotec.androidp2pclientwithlt.new_module.util.AppConstant;
import com.quarotec.androidp2pclientwithlt.new_module.util.MediaUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PermissionTool;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import com.quarotec.androidp2pclientwithlt.new_module.util.ToastTools;
import com.quarotec.androidp2pclientwithlt.new_module.util.TranscodeUtils;
import com.quarotec.androidp2pclientwithlt.share_dev.LTDeviceSharedUserListModel;
import com.quarotec.txt2voicesynthesizer.OnlineText2Voice;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import glnk.client.DataChannel;

import io.github.krtkush.lineartimer.LinearTimer;

import ipc.android.sdk.com.NetSDK_PersonDetectAlarm;
import ipc.android.sdk.com.NetSDK_RecordList;
import ipc.android.sdk.com.NetSDK_Record_File_List;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 自定义报警语音界面 文字转语音或录制语音
 */

public class CustomAlarmVoiceActivity extends BaseActivity<ActivityCustomAlarmVoiceBinding, CustomAlarmVoiceViewModel> implements SettingsItem.OnRootClickListener {
    public final static String TAG = "CustomAlarmVoiceActivity";

    private static String DEFAULT_VOICE_DEVICE_PATH = "/opt/ch/attention.mp3";      // 设备默认报警语音路径
    /**
     * A device path containing any of these three strings is treated as the custom upload slot:
     * reFreshUi and Event store it in currentFilePath, and the upload header names it as the
     * target file.
     */
    private static String CUSTOM_VOICE_DEVICE_PATH = "/mnt/nand/upload.mp3";
    private static String CUSTOM_VOICE_DEVICE_PATH1 = "/tmp/oem/mp3/upload.mp3";
    private static String CUSTOM_VOICE_DEVICE_PATH2 = "/tmp/oem/mp3/tts.mp3";
    /**
     * Description sent with an upload that came from the recording tab, in place of the spinner
     * text.
     */
    private static final String RECORD_VOICE_DESC = "录制的提示音";
    private static final int TYPE_TEXT_2_VOICE = 0;     // 文本转语音
    private static final int TYPE_RECORD_VOICE = 1;     // 录制语音
    /**
     * Intent key for the path the caller reports as currently configured; it is compared with
     * device paths to choose the spinner entry and to mark the selected row in the file list.
     */
    public static final String ARG_SELECT_AUDIO_FILE = "ARG_SELECT_AUDIO_FILE";
    public static final String ARG_LAN_DEV = "ARG_LAN_DEV";
    private int mCustomIndex;        // 自定义的位置索引

    /**
     * Spinner labels from R.array.spinner_string; the last entry is the custom-text option whose
     * index is kept in mCustomIndex.
     */
    private String[] tipsStringArray;
    /**
     * Current spinner position; the listen and upload buttons pass it to text2Voice. It starts at
     * 0, the first preset.
     */
    private int mSelectedIndex = 0;
    private LanSettingCtrl mSettingCtrl;;
    /**
     * Last path handed to playVoice; showUploadAudio uploads this file after the user confirms.
     */
    private String mLocalAudioPath = "";
    /**
     * Description that travels with an upload. The spinner sets it to the label, text2Voice
     * overwrites it with the text actually spoken, and the record tab replaces it with
     * RECORD_VOICE_DESC.
     */
    private String mAudioDesc;
    private CommonDevice mCommonDevice;
    private NetSDK_FlameAndFlumesAlarm mFlameAndFlumesConfig;
    /**
     * Read from the intent in initData and replaced when a file row is clicked; reFreshUi and
     * loadUserList compare device paths against it.
     */
    private String mSelectedPath;
    private String mSelectedPathOld = "";
    /**
     * Rows for device files under /opt/ch/, rebuilt from scratch on each 1021 reply that reaches
     * Event with search mode 0.
     */
    List<LTDeviceSharedUserListModel.DUserItem> mFilesList = new ArrayList<>();
    /**
     * Created only for devType 1 devices that report status 1 and non-empty extra capabilities;
     * otherwise it stays null.
     */
    private PanelDevice panelDevice;
    private IosLoadingDialog iosLoadingDialog;
    /**
     * Device path the next upload is written to and that reQueryAudioListAndSetNewPath then
     * assigns to the alarm; startUploadMp3FileHeader falls back to CUSTOM_VOICE_DEVICE_PATH1 when
     * no reply has named a custom slot.
     */
    private String currentFilePath;

    public final static int TYPE_REGION = 11;      // 区域入侵
    public final static int TYPE_OVER_STEP = 12;      // 越界
    public final static int TYPE_PYROTECHNIC = 13;      // 明火烟雾

    /**
     * Taken from the intent; setAudioFile acts only for TYPE_REGION and TYPE_OVER_STEP, so any
     * other value, including the default 0, sends no configuration.
     */
    private int mActionType;

    /**
     * Progress bar for recording, built with an 8000 ms duration to match the eight-second stop in
     * the chronometer listener.
     */
    private LinearTimer linearTimer;
    private NetSDK_PersonDetectAlarm mConfig = null;
    private DataChannel mDataChannel;

    private DeviceManager.Device device;

    /**
     * Last parsed file-list reply from either transport, kept for reFreshUi.
     */
    private AudioFileResponse audioFileResponse;
    /**
     * Wait dialog shown at the end of initData and dismissed only when Event receives the 1021
     * result.
     */
    private TipDialog tipDialog;
    /**
     * List-request XML built once in initData and reused by Event to re-query after a delete
     * result or an upload-finished message.
     */
    private String mReqFileXml;


    /**
     * The action type goes under "custom_alarm_time_intent_key" and must be TYPE_REGION or
     * TYPE_OVER_STEP for a chosen sound to be written to the device.
     */
    public static void startActivity(Context context, CommonDevice devInfo, String filePath, int actionType) {
        Intent intent = new Intent(context, CustomAlarmVoiceActivity.class);
        intent.putExtra(ARG_SELECT_AUDIO_FILE, filePath);
        intent.putExtra("device", devInfo);
        intent.putExtra("custom_alarm_time_intent_key", actionType);

        context.startActivity(intent);
    }

    @Override
    protected Class<CustomAlarmVoiceViewModel> getViewModel() {
        return CustomAlarmVoiceViewModel.class;
    }

    /**
     * Subscribes to EventBus before any request is sent, resolves the device and its transport,
     * opens the panel or data channel, and fires the initial file-list queries. The order matters:
     * mCommonDevice and device are used by everything after them, so a missing "device" extra or
     * an unknown iotId throws here.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mSelectedPath = getIntent().getStringExtra(ARG_SELECT_AUDIO_FILE);
        tipsStringArray = getResources().getStringArray(R.array.spinner_string);

        // For example, with five labels, index 4 is the custom option that reveals the text input.
        mCustomIndex = tipsStringArray.length - 1; // 最后一个为自定义
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra("device");
        // devType picked here selects the transport in every later send: 1 uses panelDevice, any
        // other value uses mDataChannel.
        device = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
        // For devType 2 a DataChannel is created here and then replaced by the configured one
        // built in the else branch below.
        if (device.devType == 2) {
            initLtData();
        }
        // Registered as the current control so that Event can re-issue list queries through
        // CurrentCtrl after a delete or an upload-finished message.
        mSettingCtrl = new LanSettingCtrl(mCommonDevice.getIotId(), mCommonDevice.getChannelNumber(), "", "");
        CurrentCtrl.getInstance().setCurrentCtrl(mSettingCtrl);
        mActionType = getIntent().getIntExtra("custom_alarm_time_intent_key", 0);
        mViewBinding.toolbar.toolbarTitle.setText("设置报警语音");
        // The text tab is shown first; the recording permission is only asked for when the
        // recording tab is opened.
        switchTabsLayout(TYPE_TEXT_2_VOICE);
        OnlineText2Voice.getInstance().initEngine(this);
        // Single-thread executor, so uploads run one at a time and off the main thread; MyRun
        // sleeps between sends and must not block the UI.
        executorService = Executors.newSingleThreadExecutor();
        if (device.devType == 1) {
            // When the device is offline or has no extra capabilities, panelDevice stays null and
            // realLoadData never runs, so the spinner keeps its default selection.
            if (mCommonDevice.getStatus() == 1 && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
                panelDevice = new PanelDevice(mCommonDevice.getIotId());
                panelDevice.init(this, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object data) {
                        if (success) {
                            realLoadData();
                        }
                    }
                });
            }
        } else {
            // Any non-panel device uses this channel; the list request goes out only once the
            // listener below sees authorization.
            mDataChannel = new DataChannel();
            mDataChannel.setMetaData(device.uid,device.duser,device.dpwd, mCommonDevice.getChannelNumber(), 3, 2);
            mDataChannel.setDataChannelListener(new AdapterDataChannelListener() {
                @Override
                public void onAuthorized(int result) {
                    // Only result 1 triggers the file-list request (1021). Any other authorization
                    // result sends nothing.
                    if (result == 1) {
                        String reqXml = makeOEMMP3FilesReqXml();
                        String messages = PrivateProtocolUtil.generateAJNormalConfigString(
                                mCommonDevice.getChannelNumber(),
                                "SYSTEM_CONTROL_MESSAGE",
                                1021,
                                reqXml);
                        // The protocol string is zLib-compressed before sendManuData; every
                        // DataChannel send in this activity follows the same pattern.
                        byte[] cmd = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
                        mDataChannel.sendManuData(cmd);
                    }
                }

                @Override
                public void onIOCtrlByManu(boolean isSuccess, String xml, XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
                    // Replies are told apart by message code: 1021 carries the file list and
                    // refreshes the spinner, 829 acknowledges a region alarm set and closes the
                    // screen. Failed replies are only logged.
                    if (isSuccess) {
                        if (xmlHeader.getMsg_code() == 1021) {
                            Log.d(TAG, "onIOCtrlByManu: ====");
                            audioFileResponse = PrivateProtocolUtil2.parseAudioFileResponse(msgBody);
                            reFreshUi(audioFileResponse);
                        } else if (xmlHeader.getMsg_code() == 829) {
                            Toast.makeText(CustomAlarmVoiceActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                            CustomAlarmVoiceActivity.this.finish();
                        }
                    } else {
                        Log.d(TAG, "onIOCtrlByManu:errorMsg：" + errorMsg);
                    }
                }

                @Override
                public void onConnected(int mode, String ip, int port) {
                    super.onConnected(mode, ip, port);
                }

                @Override
                public void onDisconnected(int reason) {
                    super.onDisconnected(reason);
                }
            });
            mDataChannel.start();
        }
        // The bar runs for 8 seconds; startCountDown resets and starts it and stopCountDown pauses
        // it.
        linearTimer = new LinearTimer.Builder()
                .linearTimerView(mViewBinding.linearTimer)
                .duration(8000)
                .build();
        iosLoadingDialog = new IosLoadingDialog(this);
        iosLoadingDialog.setCancelable(false);
        tipDialog = WaitDialog.build(CustomAlarmVoiceActivity.this);
        tipDialog.show();
        // The same request is also sent through LanSettingCtrl; the reply handled in Event under
        // cmd 1021 fills the /opt/ch/ list and dismisses the wait dialog.
        mReqFileXml = makeOEMMP3FilesReqXml();
        mSettingCtrl.P2PSystemControl(device, 1021, mReqFileXml);
    }

    private void initLtData() {
        mDataChannel = new DataChannel();
    }

    /**
     * Wires the tab switches, the spinner, the hold-to-record button, the eight-second limit,
     * play, reset and upload. The buttons suffixed 1 only delegate to their counterparts, so each
     * action has one implementation.
     */
    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());

        mViewBinding.clText2Voice.setOnClickListener(v -> switchTabsLayout(TYPE_TEXT_2_VOICE));
        mViewBinding.clRecordVoice.setOnClickListener(v -> switchTabsLayout(TYPE_RECORD_VOICE));

        mViewBinding.spinnerVoiceList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The input row is hidden first and shown again only for the custom index, so
                // switching away from the custom option hides it. mAudioDesc takes the label,
                // which for the custom option is the label text, until text2Voice replaces it.
                mSelectedIndex = position;
                mViewBinding.llShowInputText.setVisibility(View.INVISIBLE);
                if (position == mCustomIndex) {
                    mViewBinding.llShowInputText.setVisibility(View.VISIBLE);
                    showSoftInputFromWindow(mViewBinding.etInputVoiceText);
                }
                mAudioDesc = tipsStringArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Returning true keeps the touch stream, so the UP event reaches this listener; only DOWN
        // and UP are handled, and in any other case recording continues until the chronometer
        // stops it at eight seconds.
        mViewBinding.ivTalk.setOnTouchListener(new View.OnTouchListener() {//长按录音的面板
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startCountDown();
                        break;
                    case MotionEvent.ACTION_UP:
                        stopCountDown();
                        break;
                }
                return true;
            }
        });

        // The chronometer text has the form mm:ss and only the seconds field is read. For example
        // "00:08" splits into "00" and "08", giving 8, which stops recording and shows the limit
        // toast.
        mViewBinding.timer.setOnChronometerTickListener(chronometer -> {
            String s = chronometer.getText().toString();
            String seconds = s.split(":")[1];
            int endSec = Integer.parseInt(seconds);
            if (endSec >= 8) {
                ToastUtils.showShort(getString(R.string.record_time_eight));
                stopCountDown();
            }
        });

        // Synthesizes the chosen text and plays it without uploading.
        mViewBinding.btnListen.setOnClickListener(v -> text2Voice(mSelectedIndex, true));

        mViewBinding.btnListen1.setOnClickListener(v -> {
            // Plays the file RecordManager last wrote; playVoice shows a warning when no recording
            // exists yet.
            final String pcm_path = recordManager.getRecordRealPath();
            playVoice(pcm_path);
        });

        mViewBinding.llReset.setOnClickListener(v -> {
            resetDefaultVoice();
        });

        mViewBinding.llReset1.setOnClickListener(v -> mViewBinding.llReset.performClick());

        mViewBinding.btnUpload.setOnClickListener(v -> {
            // The visible tab decides the source: the text tab synthesizes and uploads in the
            // synthesis callback, the recording tab uploads the recorded file directly with
            // RECORD_VOICE_DESC.
            if (mViewBinding.llLayoutText2Voice.getVisibility() == View.VISIBLE) {
                text2Voice(mSelectedIndex, false);
            } else {
                String pcm_path = recordManager.getRecordRealPath();
                if (FileUtils.isFileExists(pcm_path)) {
                    executorService.execute(new MyRun(pcm_path, RECORD_VOICE_DESC));
                } else {
                    ToastTools.showWarningTips(this, "请先录制声音！", Toast.LENGTH_SHORT);
                }
            }
        });

        mViewBinding.btnUpload1.setOnClickListener(v -> mViewBinding.btnUpload.performClick());
    }

    /**
     * Points the alarm back at the device's built-in file without uploading anything; the dialog
     * is shown and hidden around a call that only sends messages.
     */
    private void resetDefaultVoice() {
        showProgressDialog();
        setAudioFile(DEFAULT_VOICE_DEVICE_PATH,true);
        hideProgressDialog();
    }

    /**
     * Remembers the path as mLocalAudioPath so that, after playback, playHandler's message 1 can
     * offer to upload the same file; messages 0 and 2 show the dialog or report a playback error.
     */
    private void playVoice(String pcm_path) {
        mLocalAudioPath = pcm_path;
        boolean isFileExists = FileUtils.isFileExists(pcm_path);
        Log.d("Text2Voice", "onSynthesizerComplete: ===========>fileExists=" + isFileExists + ",path=" + pcm_path);
        if (isFileExists) {
            MediaUtil.build().startMediaMusic(getApplication(), pcm_path, playHandler);
        } else {
            ToastTools.showWarningTips(this, "请先录制声音！", Toast.LENGTH_SHORT);
        }
    }

    /*
     * 语音合成
     */
    private void text2Voice(int index, boolean isPlay) {
        // Every synthesis overwrites the same tts.mp3 under AUDIO_FILE_SAVE_PATH, so a later
        // synthesis replaces the previous result.
        String pcm_path = AppConstant.AUDIO_FILE_SAVE_PATH + File.separator + "tts.mp3";

        // xiaoyu 男声  xiaoyan 女声
        final String speaker;
        if (mViewBinding.rbBoyVoice.isChecked()) {
            speaker = "xiaoyu";
        } else {
            speaker = "xiaoyan";
        }

        //输入的语音文字
        String inputStr;
        // The custom index reads the typed text and stops with a warning when it is empty after
        // trimming; any other index speaks the spinner label at that position.
        if (index == mCustomIndex) {
            inputStr = mViewBinding.etInputVoiceText.getText().toString().trim();
            if (TextUtils.isEmpty(inputStr)) {
                ToastTools.showWarningTips(this, "请输入语音文字！", Toast.LENGTH_SHORT);
                return;
            }
        } else {
            inputStr = getResources().getStringArray(R.array.spinner_string)[index];
        }
        // Stored so that the upload description matches the words actually spoken, not only the
        // spinner label.
        mAudioDesc = inputStr;

        Log.d(TAG, "tts file savePath:" + pcm_path + ",speaker:" + speaker + ",inputStr:" + inputStr);

        showProgressDialog();

        // The completion callback may arrive off the main thread, so all dialog and toast work is
        // posted with runOnUiThread. Success needs both no error flag and a non-empty output file;
        // isPlay then chooses between playing and queueing an upload.
        boolean ret = OnlineText2Voice.getInstance().SynthesizerToFile(inputStr, speaker, pcm_path, new OnlineText2Voice.SynthesizerProgress() {
            @Override
            public void onSynthesizerProgress(int progress) {
            }

            @Override
            public void onSynthesizerComplete(boolean errOccur, String pcm_path) {
                Log.d("Text2Voice", "onSynthesizerComplete: ===========>errOccur=" + errOccur + ",pcm_path=" + pcm_path);
                if (errOccur == false) {
                    File file = new File(pcm_path);
                    if (file.exists() && file.length() > 0) {
                        runOnUiThread(() -> {
                            hideProgressDialog();
                            Log.d("Text2Voice", "onSynthesizerComplete: ===========>isPlay=" + isPlay + ",pcm_path=" + pcm_path);
                            if (isPlay) {
                                playVoice(pcm_path);
                            } else {
                                executorService.execute(new MyRun(pcm_path, mAudioDesc));
                            }
                        });
                    } else {
                        runOnUiThread(() -> {
                            hideProgressDialog();
                            Toast.makeText(CustomAlarmVoiceActivity.this, R.string.tts_fail, Toast.LENGTH_SHORT).show();
                        });
                    }
                } else {
                    Log.w(TAG, "onSynthesizerComplete fail!");
                    // On a reported error the partial output file is removed before the failure
                    // toast.
                    File file = new File(pcm_path);
                    file.delete();
                    runOnUiThread(() -> {
                        hideProgressDialog();
                        Toast.makeText(CustomAlarmVoiceActivity.this, R.string.tts_fail, Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
        // A false return is only logged and closes the dialog; the user sees no toast in that
        // case.
        if (ret == false) {
            Log.e(TAG, "OnlineText2Voice fail!");
            hideProgressDialog();
        }
    }

    /**
     * 提示是否需要上传语音
     */
    private void showUploadAudio() {
        // Confirmation before uploading the last played file. The confirm handler returns quietly
        // when that file is missing, and on the recording tab the description is forced to
        // RECORD_VOICE_DESC.
        TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.tip_set_record_audio), getString(R.string.ok), (dialog, which) -> {
            try {
                if (TextUtils.isEmpty(mLocalAudioPath) || !FileUtils.isFileExists(mLocalAudioPath))
                    return;
                LogUtils.dTag(TAG, "audio file:" + mLocalAudioPath);
                if (mViewBinding.llLayoutRecordVoice.getVisibility() == View.VISIBLE) {
                    mAudioDesc = RECORD_VOICE_DESC;
                }
                executorService.execute(new MyRun(mLocalAudioPath, mAudioDesc));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, getString(R.string.cancel));
    }


    /**
     * Stops the chronometer and the recorder before the flag and button state are cleared.
     * Exceptions from pausing the progress bar are only printed, so they cannot escape the touch
     * handler.
     */
    private void stopCountDown() {
        mViewBinding.timer.stop();
        recordManager.stop();
        isRecording = false;
        mViewBinding.ivTalk.setPressed(false);
        if (linearTimer != null) {
            try {
                linearTimer.pauseTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pending playback messages are dropped first so a late playback event cannot open the upload
     * prompt mid-recording. Any earlier recording is stopped before a new one starts, and the
     * chronometer base is reset to now so the tick listener counts from 00:00.
     */
    private void startCountDown() {
        mViewBinding.timer.setText("00:00");
        playHandler.removeCallbacksAndMessages(null);
        try {
            linearTimer.resetTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recordManager.stop();
        mViewBinding.timer.stop();
        mViewBinding.timer.setBase(SystemClock.elapsedRealtime());
        mViewBinding.timer.start();
        recordManager.start();

        isRecording = true;
        mViewBinding.ivTalk.setPressed(true);
        try {
            linearTimer.startTimer();
        } catch (Exception e) {
        }
    }

    /**
     * True between startCountDown and stopCountDown.
     */
    boolean isRecording = false;
    final RecordManager recordManager = RecordManager.getInstance();

    /**
     * Both panels are hidden and both underline colours reset before one tab is shown, so exactly
     * one panel is visible afterwards. Opening the recording tab runs the permission check, and
     * with it the recorder setup, each time.
     */
    private void switchTabsLayout(int selectedPos) {
        mViewBinding.llLayoutRecordVoice.setVisibility(View.GONE);
        mViewBinding.llLayoutText2Voice.setVisibility(View.GONE);
        mViewBinding.viewBottomLineText2Voice.setBackgroundColor(getResources().getColor(R.color.gray_11));
        mViewBinding.viewBottomLineRecord.setBackgroundColor(getResources().getColor(R.color.gray_11));
        switch (selectedPos) {
            case TYPE_TEXT_2_VOICE:
                mViewBinding.llLayoutText2Voice.setVisibility(View.VISIBLE);
                mViewBinding.viewBottomLineText2Voice.setBackgroundColor(getResources().getColor(R.color.title_text_color));
                break;
            case TYPE_RECORD_VOICE:
                mViewBinding.llLayoutRecordVoice.setVisibility(View.VISIBLE);
                mViewBinding.viewBottomLineRecord.setBackgroundColor(getResources().getColor(R.color.title_text_color));
                checkPermissionRecord();
                break;
        }
    }

    /**
     * With the permission already granted, initRecord runs directly. Otherwise it runs only once
     * the request grants everything, and a refusal offers the app's settings page; the return
     * prevents initRecord from running before the user answers.
     */
    private void checkPermissionRecord() {
        if (!PermissionTool.checkAppPermission(this, Manifest.permission.RECORD_AUDIO, getPackageName())) {
            XXPermissions.with(this)
                    .permission(Permission.RECORD_AUDIO)
                    .request((permissions, all) -> {
                        if (all) {
                            initRecord();
                        } else {
                            TipDialogs.showQuestionDialog(this, "温馨提示", "需要录音权限！", "去开启", (dialog, which) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }, "取消", (dialog, which) -> {
                                dialog.dismiss();
                                ToastUtil.showShort("需要录音权限！");
                            });
                        }
                    });
            return;
        }
        initRecord();
    }

    /**
     * Configures the shared recorder for MP3 output in the app's external cache directory at 16000
     * Hz with 8-bit PCM encoding; it must run before recordManager.start records usefully.
     */
    private void initRecord() {
        recordManager.init(AppUtils.getApp(), true);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        String recordDir = getExternalCacheDir().getAbsolutePath() + File.separator;
        LogUtils.dTag(TAG, "recordDir:" + recordDir);
        recordManager.changeRecordDir(recordDir);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));
    }

    /**
     * On API 30 and above all-files access is checked first; declining the prompt, or being
     * refused without a permanent denial, closes the screen. Below API 30 the same permission is
     * requested directly and a refusal only offers the settings page. Each granted path creates
     * AUDIO_FILE_SAVE_PATH with mkdir, which makes only the last directory level.
     */
    private void checkPerm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                TipDialogs.showQuestionDialog(this, "温馨提示", "需要开启文件访问权限！", "去开启", (dialog, which) -> {
                    XXPermissions.with(this)
                            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    LogUtils.dTag(TAG, "XXPermissions:" + all);
                                    if (all) {
                                        File file = new File(AppConstant.AUDIO_FILE_SAVE_PATH);
                                        if (!file.exists()) {
                                            file.mkdir();
                                        }
                                    } else {
                                        Toast.makeText(CustomAlarmVoiceActivity.this, "需要开启文件访问权限！", Toast.LENGTH_LONG).show();
                                        CustomAlarmVoiceActivity.this.finish();
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        XXPermissions.startPermissionActivity(getApplication(), permissions);
                                    }
                                }
                            });
                }, "取消", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
            } else {
                File file = new File(AppConstant.AUDIO_FILE_SAVE_PATH);
                if (!file.exists()) {
                    file.mkdir();
                }
            }
        } else {
            XXPermissions.with(this)
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .request((permissions, all) -> {
                        if (all) {
                            File file = new File(AppConstant.AUDIO_FILE_SAVE_PATH);
                            if (!file.exists()) {
                                file.mkdir();
                            }
                        } else {
                            TipDialogs.showQuestionDialog(this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }, "取消", (dialog, which) -> {
                                dialog.dismiss();
                                Toast.makeText(this, "需要开启文件访问权限！", Toast.LENGTH_LONG).show();
                            });

                        }
                    });
        }
    }

    /**
     * Used only for the delayed permission check in realLoadData; onDestroy clears it.
     */
    Handler handler = new Handler();

    /**
     * Removing pending callbacks first means repeated calls leave just one permission check, which
     * runs 200 ms later. The file-list query is sent over the panel at once, and the reply is cast
     * to AudioFileResponse; a cast or refresh failure is caught and only printed.
     */
    private void realLoadData() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPerm();
            }
        }, 200);
        String reqXml = makeOEMMP3FilesReqXml();
        LogUtils.dTag(TAG, "reqXml1:" + reqXml);
        String messages = PrivateProtocolUtil2.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1021, reqXml);
        LogUtils.dTag(TAG, "messages:5" + messages + ";通道号------=" + mCommonDevice.getChannelNumber());
        PrivateProtocolUtil2.p2PSendXml(getApplication(), "audio_query", panelDevice, messages.getBytes(), 1021, new PrivateProtocolUtil2.ResultCallBack() {
            @Override
            public void result(boolean success, Object response) {
                if (success) {
                    try {
                        audioFileResponse = (AudioFileResponse) response;
                        reFreshUi(audioFileResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Walks the device's records. Any path naming a custom slot becomes currentFilePath. The
     * description is taken from the first record with a description whose path equals
     * mSelectedPath, or where both paths contain "upload" or "tts"; the loop then breaks, so later
     * records are not checked for custom slots. Example: mSelectedPath "/mnt/nand/upload.mp3"
     * against a described "/tmp/oem/mp3/tts.mp3" matches the second rule.
     */
    private void reFreshUi(AudioFileResponse audioFileResponse) {
        List<AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO> recordFile = audioFileResponse.getXmlTopsee().getMessageBody().getResponseParam().getRecordFile();
        String[] strings = getResources().getStringArray(R.array.spinner_string);
        String alarmVoiceDesc = strings[strings.length - 1];
        if (recordFile != null) {
            for (int i = 0; i < recordFile.size(); i++) {
                AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO recordfiledto = recordFile.get(i);
                if (recordfiledto != null) {
                    String filePath = recordfiledto.getFilePath();
                    if (!TextUtils.isEmpty(filePath) && (filePath.contains(CUSTOM_VOICE_DEVICE_PATH1) || filePath.contains(CUSTOM_VOICE_DEVICE_PATH) || filePath.contains(CUSTOM_VOICE_DEVICE_PATH2))) {
                        currentFilePath = filePath;
                    }
                    String unicodeDesc = recordfiledto.getUnicodeDesc();
                    if (!TextUtils.isEmpty(unicodeDesc)) {
                        if (mSelectedPath.equals(filePath) || ((mSelectedPath.contains("upload") || mSelectedPath.contains("tts")) && (filePath.contains("upload") || filePath.contains("tts")))) {
                            alarmVoiceDesc = TranscodeUtils.parseUnicodeToStr(unicodeDesc);
                            break;
                        }
                    }
                }
            }
        }

        LogUtils.dTag(PrivateProtocolUtil.TAG, "alarmVoiceDesc:" + alarmVoiceDesc);
        // The first six characters of the encoded description are dropped before it is compared
        // with each encoded label; with no match the selection stays on the last, custom, index.
        String unicode = TranscodeUtils.encodeTitle(alarmVoiceDesc).substring(6);
        LogUtils.dTag(PrivateProtocolUtil.TAG, "找到：" + unicode + "=========>" + unicode.equals(TranscodeUtils.encodeTitle("水深危险,注意安全")));

        int selectIndex = strings.length - 1;
        for (int i = 0; i < strings.length; i++) {
            String encodeTitle = TranscodeUtils.encodeTitle(strings[i]);
            LogUtils.dTag(PrivateProtocolUtil.TAG, "遍历：" + encodeTitle + "-----------" + unicode + "---比较：" + encodeTitle.equals(unicode));
            if (unicode.equals(encodeTitle)) {
                selectIndex = i;
                break;
            }
        }

        mViewBinding.spinnerVoiceList.setSelection(selectIndex);
    }

    /**
     * Serialises one REQUEST_PARAM element with search mode 0, mode SCHEDULE, media type OEMMP3,
     * stream 0 and page 0, declared as gb2312 and without an XML declaration. Any failure is
     * printed and an empty string is returned.
     */
    private String makeOEMMP3FilesReqXml() {
        String reqXml = "";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();

            Element requestParamEle = document.createElement("REQUEST_PARAM");
            document.appendChild(requestParamEle);

            requestParamEle.setAttribute("SearchMode", String.valueOf(0));
            requestParamEle.setAttribute("RecordMode", "SCHEDULE");
            requestParamEle.setAttribute("MediaType", "OEMMP3");
            requestParamEle.setAttribute("StreamIndex", String.valueOf(0));
            requestParamEle.setAttribute("Page", String.valueOf(0));

            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            transformer.transform(new DOMSource(document), new StreamResult(printWriter));
            reqXml = stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reqXml;
    }


    /**
     * Hide and show both check the current state, so repeated calls do nothing; callers on worker
     * threads reach them only through runOnUiThread.
     */
    private void hideProgressDialog() {
        if (iosLoadingDialog.isShowing()) {
            iosLoadingDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        if (!iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
    }


    /**
     * Executor task that checks the local file exists and then runs the whole upload on the worker
     * thread; it is the only path into startUploadMp3FileHeader.
     */
    private class MyRun implements Runnable {
        private String pcm_path;
        private String desc;

        public MyRun(String pcmPath, String desc) {
            this.pcm_path = pcmPath;
            this.desc = desc;
        }

        @Override
        public void run() {
            File file = new File(pcm_path);
            if (!file.exists()) {
                runOnUiThread(() -> {
                    Toast.makeText(CustomAlarmVoiceActivity.this, "上传失败，文件不存在！", Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                });
                return;
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgressDialog();
                    }
                });
            }

            //上传
            startUploadMp3FileHeader(file, desc);
        }
    }

    /**
     * Sends the upload header with code 1022, naming the file type, the target device path, the
     * byte length and the encoded description. Its reply is not waited for; a fixed one-second
     * sleep gives the device time before the body starts.
     */
    private void startUploadMp3FileHeader(File file, String desc) {
        LogUtils.dTag(TAG, "startUploadMp3FileHeader desc:" + desc + ",unicode:" + TranscodeUtils.getUnicode(desc) + "；上传自定义语音路径=" + currentFilePath);
        if (TextUtils.isEmpty(currentFilePath)) {
            currentFilePath = CUSTOM_VOICE_DEVICE_PATH1;
        }
        // The length is read from a fresh File for the same absolute path; a missing file gives 0.
        file = new File(file.getAbsolutePath());
        long len = file.length();

        String body = NetSDK_FileTransport.getStartSendXmlBodyNewDevice(
                NetSDK_FileTransport.UPLOAD_OEM_MP3_FILE_TYPE, currentFilePath, len, TranscodeUtils.getUnicode(desc));

        LogUtils.dTag(TAG, "reqXml1111:" + body);

        String header = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1022, body);
        LogUtils.dTag(TAG, "messages:4" + header);

        if (device.devType == 1) {
            PrivateProtocolUtil.p2PSendXml("", panelDevice, header.getBytes(), 1022, new PrivateProtocolUtil.ResultCallBack() {
                @Override
                public void result(boolean success, Object response) {
                }
            });
        } else {
            byte[] cmd = PrivateProtocolUtil.Define.jniZLib.zLibCompress(header.getBytes(), 0);
            mDataChannel.sendManuData(cmd);
        }

        SystemClock.sleep(1000);
        startUploadMp3FileBody(file);
    }

    /**
     * Sends the file as chunk messages carrying offset and length. Example: a 10000-byte file goes
     * as 4096 at 0, 4096 at 4096 and 1808 at 8192, then a terminator at offset 10000 with length
     * 0. With the 1.5 s pause after each chunk this takes about 4.5 s plus the pauses around it.
     */
    private void startUploadMp3FileBody(File file) {

        BufferedInputStream bis = null;
        try {
            file = new File(file.getAbsolutePath());
            long totalLen = file.length();

            bis = new BufferedInputStream(new FileInputStream(file));
            Log.d(TAG, "totalLen:" + totalLen);
            long curIndex = 0;

            int unit = 4096;
            byte[] bytes = new byte[unit];//每次发送块大小
            int len = 0;
            int tLen = 0;//实际读取到的字节数

            while (curIndex < totalLen) {
                tLen = 0;
                // Keeps reading into the same buffer until it holds 4096 bytes or the stream ends,
                // because one read may return fewer bytes than asked.
                while ((len = bis.read(bytes, tLen, unit - tLen)) >= 0) {
                    tLen += len;
                    if (tLen == unit)
                        break;
                }
                // A file shorter than its reported length ends the loop here instead of sending an
                // empty chunk.
                if (tLen == 0)
                    break;
                LogUtils.dTag(TAG, "上传数据体：起始：" + curIndex + "--->结尾：" + (curIndex + tLen));
                byte[] stream = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber(), curIndex, bytes, tLen);
                LogUtils.dTag(TAG, "stream:" + new String(stream));

                if (device.devType == 1) {
                    PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, stream, 99999, new PrivateProtocolUtil2.ResultCallBack() {
                        @Override
                        public void result(boolean b, Object o) {
                        }
                    });
                } else {
                    byte[] cmd = PrivateProtocolUtil.Define.jniZLib.zLibCompress(stream, 0);
                    mDataChannel.sendManuData(cmd);
                }
                Log.d(TAG, "send:" + curIndex + " len:" + tLen + ",thread:" + Thread.currentThread().getName() + "");
                curIndex += tLen;
                SystemClock.sleep(1500);
            }
            // The zero-length chunk at the final offset marks the end of the transfer.
            byte[] stream = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber(), curIndex, "".getBytes(), 0);
            LogUtils.dTag(TAG, "发送结束 0 stream:" + new String(stream));

            if (device.devType == 1) {
                PrivateProtocolUtil.p2PSendXml("", panelDevice, stream, 99999, new PrivateProtocolUtil.ResultCallBack() {
                    @Override
                    public void result(boolean b, Object o) {
                    }
                });
            } else {
                byte[] cmd = PrivateProtocolUtil.Define.jniZLib.zLibCompress(stream, 0);
                mDataChannel.sendManuData(cmd);
            }
            // After a one-second pause the local file, the tts.mp3 or the recording, is deleted,
            // then the list is re-queried and the alarm set on the main thread. Any exception
            // skips that step and shows the upload-failure toast instead.
            SystemClock.sleep(1000);
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                hideProgressDialog();
                reQueryAudioListAndSetNewPath();
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                hideProgressDialog();
                Toast.makeText(CustomAlarmVoiceActivity.this, R.string.tts_upload_fail, Toast.LENGTH_SHORT).show();
            });
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the filename into configuration objects held in static fields of the region-intrusion
     * and line-crossing screens, so those must already be loaded there, then sends the serialised
     * configuration with code 829 or 828. The panel path waits for its callback; the data-channel
     * path reports success straight after sending. Every call shown passes true, so the
     * list-rebuild branches do not run.
     */
    private void setAudioFile(String filename, boolean flag) {
        if (mActionType == TYPE_REGION) {
            RegionInvadeSetActivity2.smartAnalyseResponse.addHead(false);
            RegionInvadeSetActivity2.smartAnalyseResponse.audioPlayAction.FileName = filename;
            String body = RegionInvadeSetActivity2.smartAnalyseResponse.toXMLString();
            String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                    "SYSTEM_CONFIG_SET_MESSAGE",
                    829,
                    body);
            LogUtils.dTag(TAG, "messages:3" + messages);
            if (device.devType == 1) {
                if (panelDevice != null && panelDevice.isInit()) {
                    PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, messages.getBytes(), 829, new PrivateProtocolUtil2.ResultCallBack() {
                        @Override
                        public void result(boolean success, Object data) {
                            if (success) {
                                ToastTools.showSuccessTips(CustomAlarmVoiceActivity.this, "设置成功", Toast.LENGTH_SHORT);
                                playHasSetAudio(filename);
                                if (!flag) {
                                    mViewBinding.idRoomsListContainer.removeAllViews();
                                    for (LTDeviceSharedUserListModel.DUserItem u : mFilesList) {
                                        if (u.devno.startsWith("/opt")) {
                                            int img = R.drawable.delete_red;
                                            if (u.devno.startsWith("/opt")) {
                                                img = R.drawable.empty;
                                            }
                                            if (u.devno.endsWith("upload") && u.devno.endsWith("tts")) {
                                                continue;
                                            }
                                            mViewBinding.idRoomsListContainer.addView(new SettingsItem(CustomAlarmVoiceActivity.this)
                                                    .initMine(R.drawable.audio_file, u.userid, "", true)
                                                    .setRootPaddingTopBottom(5, 5)
                                                    .setLeftIconSize(24, 24)
                                                    .setTextContentSize(12)
                                                    .setIvRightIcon(img)
                                                    .setRightIconSize(32, 24)
                                                    .setOnRootClickListener(CustomAlarmVoiceActivity.this, u));
                                        }
                                    }
                                }
                            }
                        }
                    });
                } else {
                    Toast.makeText(this, "设置超时，请重试!", Toast.LENGTH_SHORT).show();
                }

            } else {
                byte[] cmd = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
                mDataChannel.sendManuData(cmd);
                ToastTools.showSuccessTips(this, "设置成功", Toast.LENGTH_SHORT);
                playHasSetAudio(filename);
                if (!flag) {
                    mViewBinding.idRoomsListContainer.removeAllViews();
                    for (LTDeviceSharedUserListModel.DUserItem u : mFilesList) {
                        if (u.devno.startsWith("/opt")) {
                            int img = R.drawable.delete_red;
                            if (u.devno.startsWith("/opt")) {
                                img = R.drawable.empty;
                            }
                            if (u.devno.endsWith("upload") && u.devno.endsWith("tts")) {
                                continue;
                            }
                            mViewBinding.idRoomsListContainer.addView(new SettingsItem(CustomAlarmVoiceActivity.this)
                                    .initMine(R.drawable.audio_file, u.userid, "", true)
                                    .setRootPaddingTopBottom(5, 5)
                                    .setLeftIconSize(24, 24)
                                    .setTextContentSize(12)
                                    .setIvRightIcon(img)
                                    .setRightIconSize(32, 24)
                                    .setOnRootClickListener(CustomAlarmVoiceActivity.this, u));
                        }
                    }
                }

            }

            // The region branch closes the screen right after sending, even while a panel reply is
            // still pending.
            hideProgressDialog();
            finish();
        } else if (mActionType == TYPE_OVER_STEP) {
            LogUtils.dTag(TAG, "videoGate:" + OverStepSetActivity2.videoGate);
            OverStepSetActivity2.videoGate.alarmAction.audioPlayAction.fileName = filename;
            String reqXml = OverStepSetActivity2.videoGate.toXMLString();

            LogUtils.dTag(TAG, "====reqXml:" + reqXml);

            String body = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                    "SYSTEM_CONFIG_SET_MESSAGE",
                    828,
                    reqXml);
            LogUtils.dTag(TAG, "send messagesBody:" + body);
            try {
                if (device.devType == 1) {
                    if (panelDevice != null && panelDevice.isInit()) {
                        PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, body.getBytes("gb2312"), 828, new PrivateProtocolUtil2.ResultCallBack() {
                            @Override
                            public void result(boolean success, Object data) {
                                if (success) {
                                    Toast.makeText(CustomAlarmVoiceActivity.this, "设置成功！", Toast.LENGTH_SHORT).show();
                                    playHasSetAudio(filename);
                                }
                            }
                        });

                        hideProgressDialog();
                    } else {
                        Toast.makeText(this, "设置超时，请重试!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    byte[] cmd = PrivateProtocolUtil.Define.jniZLib.zLibCompress(body.getBytes(), 0);
                    mDataChannel.sendManuData(cmd);
                    ToastTools.showSuccessTips(CustomAlarmVoiceActivity.this, "设置成功", Toast.LENGTH_SHORT);
                }
                hideProgressDialog();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                hideProgressDialog();
            }
        }
    }

    /**
     * The panel path waits for the list reply, so reFreshUi can update currentFilePath before the
     * alarm is set. The data-channel path sends the query and sets the alarm at once with the path
     * already held; that reply reaches onIOCtrlByManu later and only refreshes the spinner.
     */
    private void reQueryAudioListAndSetNewPath() {
        String reqXml = makeOEMMP3FilesReqXml();
        LogUtils.dTag(TAG, "reqXml:" + reqXml);

        String messages = PrivateProtocolUtil2.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1021, reqXml);
        LogUtils.dTag(TAG, "messages:2" + messages);
        if (device.devType == 1) {
            PrivateProtocolUtil2.p2PSendXml(getApplication(), "audio_query", panelDevice, messages.getBytes(), 1021, new PrivateProtocolUtil2.ResultCallBack() {
                @Override
                public void result(boolean success, Object response) {
                    if (success) {
                        audioFileResponse = (AudioFileResponse) response;
                        reFreshUi(audioFileResponse);
                        setAudioFile(currentFilePath, true);
                    }
                }
            });
        } else {
            byte[] cmd = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
            mDataChannel.sendManuData(cmd);
            setAudioFile(currentFilePath, true);
        }
    }

    /**
     * Asks the device to play the given file once with code 1083, and ignores the reply. On the
     * panel path nothing is sent unless the panel is initialised.
     */
    private void playHasSetAudio(String filename) {
        String reqXml = makeAudioTextReqXml(filename);
        LogUtils.dTag(TAG, "reqXml:" + reqXml);

        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1083, reqXml);
        LogUtils.dTag(TAG, "messages:1" + messages);
        if (device.devType == 1) {
            if (panelDevice.isInit()) {
                PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1083, new PrivateProtocolUtil.ResultCallBack() {
                    @Override
                    public void result(boolean success, Object response) {
                    }
                });
            } else {
                Toast.makeText(this, "设置超时，请重试!", Toast.LENGTH_SHORT).show();
            }
        } else {
            byte[] cmd = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
            mDataChannel.sendManuData(cmd);
        }
    }

    /**
     * Same serialiser as the list request, with a FileName attribute and PlayTimes fixed at 1; an
     * empty string is returned on failure.
     */
    private String makeAudioTextReqXml(String filename) {
        String reqXml = "";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();

            Element requestParamEle = document.createElement("REQUEST_PARAM");
            document.appendChild(requestParamEle);

            requestParamEle.setAttribute("FileName", filename);
            requestParamEle.setAttribute("PlayTimes", "1");

            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            transformer.transform(new DOMSource(document), new StreamResult(printWriter));
            reqXml = stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reqXml;
    }

    private ExecutorService executorService;

    /**
     * Built during construction, so it posts to the main looper. Message 0 shows the dialog, 1
     * hides it and offers the upload, and 2 reports a playback error. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    Handler playHandler = new Handler(message -> {
        switch (message.what) {
            case 1:
                hideProgressDialog();
                showUploadAudio();
                break;
            case 2:
                hideProgressDialog();
                Toast.makeText(CustomAlarmVoiceActivity.this, "播放出错！", Toast.LENGTH_SHORT).show();
                break;
            case 0:
                showProgressDialog();
                break;
        }
        return false;
    });

    /**
     * Stops pending messages, EventBus delivery, the data channel and the executor. shutdown stops
     * new tasks, but an upload already running finishes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        playHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (mDataChannel != null) {
            mDataChannel.stop();
        }
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    /**
     * Builds a REQUEST_PARAM carrying only the file path as FileName, with the same encoding and
     * no declaration; it returns an empty string on failure.
     */
    private String makeDelFileReqXml(String deleteFilePath) {
        String reqXml = "";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();

            Element requestParamEle = document.createElement("REQUEST_PARAM");
            document.appendChild(requestParamEle);
            requestParamEle.setAttribute("FileName", deleteFilePath);

            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            transformer.transform(new DOMSource(document), new StreamResult(printWriter));
            reqXml = stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reqXml;
    }

    /**
     * Runs on the main thread. For cmd 1021 an empty response means a timeout and closes the
     * screen; only search mode 0 rebuilds the list. Files under /opt/ch/ become rows, custom-slot
     * paths set currentFilePath, and a missing description shows as "Audio.mp3". A cmd 1024 result
     * and any upload-finished message both re-query the list with the cached XML.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT:
                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                if (result.cmd == 1021) {
                    Log.d(TAG, "rec files resp:" + result.response);
                    tipDialog.doDismiss();
                    if (TextUtils.isEmpty(result.response)) {
                        ToastUtils.showShort(getString(R.string.get_timeout));
                        finish();
                        return;
                    }
                    try {
                        NetSDK_RecordList recordList = NetSDK_RecordList.fromXML(result.response);
                        if (recordList.searchMode == 0) {
                            mFilesList.clear();
                            List<NetSDK_Record_File_List.FileInfo> recordFileList = recordList.getRecordFileList();
                            for (NetSDK_Record_File_List.FileInfo f : recordFileList) {
                                LTDeviceSharedUserListModel.DUserItem deviceSharedUser = new LTDeviceSharedUserListModel.DUserItem();
                                deviceSharedUser.devno = f.FilePath;
                                deviceSharedUser.desc = f.UnicodeDesc;
                                if (f.FilePath.contains(CUSTOM_VOICE_DEVICE_PATH1) || f.FilePath.contains(CUSTOM_VOICE_DEVICE_PATH) || f.FilePath.contains(CUSTOM_VOICE_DEVICE_PATH2)) {
                                    currentFilePath = f.FilePath;
                                }
                                if (f.FilePath.startsWith("/opt/ch/")) {
                                    if (f.UnicodeDesc == null) {
                                        deviceSharedUser.userid = "Audio.mp3";
                                    } else {
                                        deviceSharedUser.userid = TranscodeUtils.parseUnicodeToStr(f.UnicodeDesc);
                                    }
                                    mFilesList.add(deviceSharedUser);
                                }
                            }
                            loadUserList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (result.cmd == 1022) {
                    Log.d(TAG, "File start send ok");

                } else if (result.cmd == 1024) {
                    Log.d(TAG, "File delete ok");
                    CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(device, 1021, mReqFileXml);
                }
                break;
            case EventMsg.UPLOAD_FILE_FINISH:
                try {
                    // A body that is not a Boolean is caught and printed; the re-query below still
                    // runs.
                    boolean finish = (Boolean) msg._msg_body;
                    if (!finish) {
                        Toast.makeText(this, R.string.tts_upload_fail, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(device, 1021, mReqFileXml);
                break;
        }
    }

    /**
     * Rebuilds the rows for paths starting with "/opt": the one equal to mSelectedPath gets the
     * select icon and the others the empty icon. onRootClick reads the row's tag as the DUserItem
     * passed to setOnRootClickListener.
     */
    void loadUserList() {
        mViewBinding.idRoomsListContainer.removeAllViews();
        for (LTDeviceSharedUserListModel.DUserItem u : mFilesList) {
            if (u.devno.startsWith("/opt")) {
                int img = R.drawable.delete_red;
                if (u.devno.equals(mSelectedPath)) {
                    img = R.drawable.select;
                } else if (u.devno.startsWith("/opt")) {
                    img = R.drawable.empty;
                }
                if (u.devno.endsWith("upload") && u.devno.endsWith("tts")) {
                    continue;
                }

                mViewBinding.idRoomsListContainer.addView(new SettingsItem(this)
                        .initMine(R.drawable.audio_file, u.userid, "", true)
                        .setRootPaddingTopBottom(5, 5)
                        .setLeftIconSize(24, 24)
                        .setTextContentSize(12)
                        .setIvRightIcon(img)
                        .setRightIconSize(32, 24)
                        .setOnRootClickListener(this, u));
            }
        }
    }

    /**
     * Sets the alarm to the clicked file, records it as selected and redraws the rows the same way
     * loadUserList does. For the region type setAudioFile has already asked the screen to finish,
     * and any failure, such as a tag of another type, is caught and printed.
     */
    @Override
    public void onRootClick(View v) {
        try {
            LTDeviceSharedUserListModel.DUserItem deviceSharedUser = (LTDeviceSharedUserListModel.DUserItem) v.getTag();
            Log.d(TAG, "onRootClick: ------>" + deviceSharedUser.devno);
            setAudioFile(deviceSharedUser.devno, true);
            mSelectedPath = deviceSharedUser.devno;
            mViewBinding.idRoomsListContainer.removeAllViews();
            for (LTDeviceSharedUserListModel.DUserItem u : mFilesList) {
                if (u.devno.startsWith("/opt")) {
                    int img = R.drawable.delete_red;
                    if (u.devno.equals(mSelectedPath)) {
                        img = R.drawable.select;
                    } else if (u.devno.startsWith("/opt")) {
                        img = R.drawable.empty;
                    }
                    if (u.devno.endsWith("upload") && u.devno.endsWith("tts")) {
                        continue;
                    }

                    mViewBinding.idRoomsListContainer.addView(new SettingsItem(this)
                            .initMine(R.drawable.audio_file, u.userid, "", true)
                            .setRootPaddingTopBottom(5, 5)
                            .setLeftIconSize(24, 24)
                            .setTextContentSize(12)
                            .setIvRightIcon(img)
                            .setRightIconSize(32, 24)
                            .setOnRootClickListener(this, u));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_custom_alarm_voice;
    }

}
