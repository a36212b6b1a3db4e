/*
 * Lets the user pick, synthesize or record a short alarm voice clip for one device, upload it to
 * the device and make it the alarm sound of a pyrotechnic or over-step rule. On start it asks for
 * the device's audio file list (code 1021) in two ways. One is a LAN control whose replies arrive
 * as EventBus events. The other is a panel device once it has initialized (devType 1) or a
 * zlib-compressed data channel (other types); these replies choose the spinner entry, while the
 * LAN reply fills the list of built-in files. Uploads run one at a time on a single-thread
 * executor: MyRun sends a header, 4096-byte chunks and an empty end packet, then the list is
 * queried again and setAudioFile writes the device path into the static config of the calling
 * settings screen and sends it. The intent's action type decides which config setAudioFile
 * changes, and currentFilePath, mAudioDesc and mFilesList carry state between these steps.
 */
package com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_pyrotechnic;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityCustomAlarmPyrotechnicBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.NetSDK_FileTransport;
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
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.PyrotechnicSetActivity2;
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
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import glnk.client.DataChannel;

import io.github.krtkush.lineartimer.LinearTimer;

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
 * Implements OnRootClickListener so the rows built for the built-in file list report taps to
 * onRootClick, which reads the row's DUserItem back from the view tag.
 */
public class CustomAlarmPyrotechnicActivity extends BaseActivity<ActivityCustomAlarmPyrotechnicBinding, CustomAlarmPyrotechnicViewModel> implements SettingsItem.OnRootClickListener {
    public static final String TAG = CustomAlarmPyrotechnicActivity.class.getSimpleName();
    public static final String ARG_LAN_DEV = "ARG_LAN_DEV";
    public static final String ARG_SELECT_AUDIO_FILE = "ARG_SELECT_AUDIO_FILE";
    /**
     * 默认语音
     */
    private static String DEFAULT_VOICE_DEVICE_PATH = "/opt/ch/attention.mp3";
    /**
     * 自定义语音
     */
    private static String CUSTOM_VOICE_DEVICE_PATH = "/mnt/nand/upload.mp3";
    /**
     * reFreshUi treats a device file whose path contains this one, CUSTOM_VOICE_DEVICE_PATH or
     * CUSTOM_VOICE_DEVICE_PATH2 as the current custom file; if no listed file matches,
     * startUploadMp3FileHeader falls back to this path for currentFilePath.
     */
    private static String CUSTOM_VOICE_DEVICE_PATH1 = "/tmp/oem/mp3/upload.mp3";
    private static String CUSTOM_VOICE_DEVICE_PATH2 = "/tmp/oem/mp3/tts.mp3";

    /**
     * Used as the file description sent to the device whenever a recorded clip, rather than
     * synthesized text, is uploaded.
     */
    private final static String RECORD_VOICE_DESC = "录制的提示音";
    /**
     * Tab indexes accepted by switchTabsLayout; any other value leaves both tab layouts hidden.
     */
    private final static int TYPE_TEXT_2_VOICE = 0;//语音合成
    private final static int TYPE_RECORD_VOICE = 1;//录制语音合成
    /**
     * Values a caller passes as the type argument of startActivity; setAudioFile sends a config
     * only for TYPE_PYROTECHNIC and TYPE_OVER_STEP, while TYPE_REGION only hides the progress
     * dialog.
     */
    public static final int TYPE_REGION = 11;
    public static final int TYPE_OVER_STEP = 12;
    public static final int TYPE_PYROTECHNIC = 13;
    /**
     * Spinner labels from resources; the last entry stands for the custom text entry, which is why
     * mCustomIndex and the defaults in reFreshUi point at the last index.
     */
    private String[] tipsStringArray;
    private LinearTimer linearTimer;
    /**
     * Device-side path of the custom clip found in the latest list reply; after an upload it is
     * the path passed to setAudioFile.
     */
    private String currentFilePath;
    private AudioFileResponse audioFileResponse;
    /**
     * Index of the custom spinner entry; when it is selected, text2Voice reads the input field
     * instead of a label.
     */
    private int mCustomIndex;
    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;

    /**
     * The device must be a Serializable CommonDevice because initData reads it back with
     * getSerializableExtra and uses it at once; the type is stored under the key that initData
     * reads into mActionType.
     */
    public static void startActivity(Context context, CommonDevice commonDevice, String selectPathFile, int type) {
        Intent starter = new Intent(context, CustomAlarmPyrotechnicActivity.class);
        starter.putExtra(CustomAlarmPyrotechnicActivity.ARG_SELECT_AUDIO_FILE, selectPathFile);
        starter.putExtra("device", commonDevice);
        starter.putExtra("custom_alarm_time_intent_key", type);
        context.startActivity(starter);
    }

    @Override
    protected Class<CustomAlarmPyrotechnicViewModel> getViewModel() {
        return CustomAlarmPyrotechnicViewModel.class;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so LAN replies reach Event only while
        // this screen exists.
        EventBus.getDefault().register(this);
        // Path of the alarm file currently set on the device; reFreshUi calls equals on it, so the
        // caller is expected to pass a non-null value.
        mSelectedPath = getIntent().getStringExtra(ARG_SELECT_AUDIO_FILE);
        tipsStringArray = getResources().getStringArray(R.array.spinner_string);
        // With five labels, for example, mCustomIndex is 4 and positions 0 to 3 are preset texts.
        mCustomIndex = tipsStringArray.length - 1;//最后一项为自定义语音
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra("device");
        // Looks the device up by its iot id; devType, uid, duser and dpwd of this record choose
        // and configure the transport used below.
        device = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
        if (device.devType == 2) {
            initLtData();
        }
        // The LAN control is built with empty user and password strings; its results come back
        // through EventBus as LAN_SETTING_EXCHANGE_RESULT events handled in Event.
        mCtrl = new LanSettingCtrl(mCommonDevice.getIotId(), mCommonDevice.getChannelNumber(), "", "");
        // Posted with no delay, mRun1 requests config 816 once unless it has already been loaded,
        // so onRootClick has a config to edit.
        mHandle.postDelayed(mRun1, 0);
        mActionType = getIntent().getIntExtra("custom_alarm_time_intent_key", 0);
        mViewBinding.toolbar.toolbarTitle.setText("设置报警语音");
        // The screen always opens on the text-to-voice tab, which keeps the record permission
        // request until the user switches tabs.
        switchTabsLayout(TYPE_TEXT_2_VOICE);

        //语音合成初始化
        OnlineText2Voice.getInstance().initEngine(this);
        // A single thread runs every MyRun in order, so a second upload waits until the first one,
        // including its sleeps, has finished.
        executorService = Executors.newSingleThreadExecutor();

        if (device.devType == 1) {
            // The panel device is only created for an online device (status 1) that reports extra
            // capabilities; otherwise panelDevice stays null and later panel sends go to their
            // timeout branches.
            if (mCommonDevice.getStatus() == 1 && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
                panelDevice = new PanelDevice(mCommonDevice.getIotId());
                panelDevice.init(this, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object data) {
                        if (success) {
                            // The list query over the panel is sent only after the panel reports a
                            // successful init.
                            realLoadData();
                        }
                    }
                });
            }
        } else {
            //====================================L&T====================================
            String devId = device.uid;
            String devPwd = device.dpwd;
            String devUser = device.duser;
            mDataChannel = new DataChannel();
            // The channel number from CommonDevice selects the device channel; the same number is
            // sent in every message header built in this class.
            mDataChannel.setMetaData(devId, devUser, devPwd, mCommonDevice.getChannelNumber(), 3, 2);
            mDataChannel.setDataChannelListener(new AdapterDataChannelListener() {
                @Override
                public void onIOCtrlByManu(boolean isSuccess, String xml, AdapterDataChannelListener.XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
                    if (isSuccess) {
                        // A 1021 reply carries the audio file list and drives the spinner; an 829
                        // reply answers the pyrotechnic config set sent by setAudioFile, so the
                        // screen shows success and closes.
                        if (xmlHeader.getMsg_code() == 1021) {
                            Log.d(TAG, "onIOCtrlByManu: ====");
                            audioFileResponse = PrivateProtocolUtil2.parseAudioFileResponse(msgBody);
                            reFreshUi(audioFileResponse);
                        } else if (xmlHeader.getMsg_code() == 829) {
                            Toast.makeText(CustomAlarmPyrotechnicActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Log.d(TAG, "onIOCtrlByManu:" + "errorMsg：" + errorMsg);
                    }
                }

                @Override
                public void onAuthorized(int authResult) {
                    Log.d(TAG, "onAuthorized: ---------" + authResult);
                    // Only authorization result 1 triggers the list query; every message sent on
                    // this channel is zlib-compressed first.
                    if (authResult == 1) {//已授权
                        String reqXml = makeOEMMP3FilesReqXml();
                        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1021, reqXml);
                        Log.d(TAG, "onAuthorized:--------->通道号：" + mCommonDevice.getChannelNumber());
                        byte[] compressData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
                        mDataChannel.sendManuData(compressData);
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
            mDataChannel.start();
        }
        // The progress bar spans 8000 ms, the same eight seconds at which the chronometer listener
        // stops a recording.
        linearTimer = new LinearTimer.Builder()
                .linearTimerView(mViewBinding.linearTimer)
                .duration(8000)
                .build();
        iosLoadingDialog = new IosLoadingDialog(this);
        iosLoadingDialog.setCancelable(false);

        // This wait dialog stays up until the LAN reply to the 1021 query arrives in Event, which
        // dismisses it.
        tipDialog = WaitDialog.build(this);
        tipDialog.show();
        // Kept so Event can send the same list query again after a delete (1024) or an
        // upload-finished event.
        mReqFileXml = makeOEMMP3FilesReqXml();
        mCtrl.P2PSystemControl(device, 1021, mReqFileXml);
    }

    private LanSettingCtrl mCtrl;
    private DeviceManager.Device device;
    private DataChannel mDataChannel;

    private void initLtData() {
        mDataChannel = new DataChannel();
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });
        mViewBinding.clText2Voice.setOnClickListener(v -> {
            switchTabsLayout(TYPE_TEXT_2_VOICE);
        });
        mViewBinding.clRecordVoice.setOnClickListener(v -> {
            switchTabsLayout(TYPE_RECORD_VOICE);
        });
        mViewBinding.spinnerVoiceList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Remembered for the listen and upload buttons, which synthesize the entry at this
                // index.
                mSelectedIndex = position;
                // The text input row is shown only for the custom entry, where the soft keyboard
                // is also opened.
                mViewBinding.llShowInputText.setVisibility(View.INVISIBLE);
                if (position == mCustomIndex) {
                    mViewBinding.llShowInputText.setVisibility(View.VISIBLE);
                    showSoftInputFromWindow(mViewBinding.etInputVoiceText);
                }
                // Holds the selected label; text2Voice replaces it with the text actually
                // synthesized before an upload.
                mAudioDesc = tipsStringArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Press and hold records: ACTION_DOWN starts and ACTION_UP stops. Returning true consumes
        // the DOWN event, which is what lets the UP event reach this listener.
        mViewBinding.ivTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP: {
                        stopCountDown();
                        break;
                    }
                    case MotionEvent.ACTION_DOWN: {
                        startCountDown();
                        break;
                    }
                }
                return true;
            }
        });
        // The chronometer text has the form "MM:SS", so split[1] is the seconds; at "00:08"
        // seconds is 8 and recording stops with a toast. The minutes field is not read.
        mViewBinding.timer.setOnChronometerTickListener(chronometer -> {
            String time = chronometer.getText().toString();
            String[] split = time.split(":");
            int seconds = Integer.parseInt(split[1]);
            if (seconds >= 8) {
                ToastUtils.showShort(getString(R.string.record_time_eight));
                stopCountDown();
            }
        });
        mViewBinding.btnListen.setOnClickListener(v -> {
            // Synthesizes the selected text and plays it locally instead of uploading it.
            text2Voice( mSelectedIndex, true);
        });
        mViewBinding.btnListen1.setOnClickListener(v -> {
            // Plays the last recording; after playback ends, playHandler offers to upload the same
            // file.
            playVoice(recordManager.getRecordRealPath());
        });
        mViewBinding.llReset.setOnClickListener(v -> {
            resetDefaultVoice();
        });
        mViewBinding.llReset1.setOnClickListener(v -> {
            // The reset row on the record tab simply triggers the one on the text tab.
            mViewBinding.llReset.performClick();
        });
        // The visible tab decides what is uploaded: synthesized text on the text tab, otherwise
        // the last recording file.
        mViewBinding.btnUpload.setOnClickListener(v -> {
            if (mViewBinding.llLayoutText2Voice.getVisibility() == View.VISIBLE) {
                text2Voice(mSelectedIndex, false);

            } else {
                //上传录制的音频
                String path = recordManager.getRecordRealPath();
                if (FileUtils.isFileExists(path)) {
                    // The upload runs off the UI thread because the header and body senders sleep
                    // between packets.
                    executorService.execute(new MyRun(path, RECORD_VOICE_DESC));
                } else {
                    ToastTools.showWarningTips(this, "请先录制声音！", Toast.LENGTH_SHORT);
                }
            }
        });
        mViewBinding.btnUpload1.setOnClickListener(v -> {
            // The upload button on the record tab reuses the handler above.
            mViewBinding.btnUpload.performClick();
        });
    }

    /**
     * 重置为默认提示音
     */
    private void resetDefaultVoice() {
        // Nothing is uploaded; the built-in default path is written into the config, and
        // setAudioFile hides the dialog shown here.
        showProgressDialog();
        setAudioFile(DEFAULT_VOICE_DEVICE_PATH, true);
    }

    /**
     * The path is kept in mLocalAudioPath so that, when playback finishes, the upload prompt in
     * showUploadAudio sends the same file. playHandler receives the playback messages.
     */
    private void playVoice(String path) {
        mLocalAudioPath = path;
        if (FileUtils.isFileExists(path)) {
            MediaUtil.build().startMediaMusic(getApplication(), path, playHandler);
        } else {
            ToastTools.showWarningTips(this, "请先录制声音！", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 文字转语音
     */
    private void text2Voice( int index, boolean isPlay) {
        // Every synthesis writes to the same tts.mp3, so a new one replaces the previous file.
        String savePath = AppConstant.AUDIO_FILE_SAVE_PATH + File.separator + "tts.mp3"; //savePath：保存路径

        // The male-voice radio button selects between the two speaker names passed to the engine.
        String spell = mViewBinding.rbBoyVoice.isChecked() ? "xiaoyu" : "xiaoyan";//spell：合成音发音人

        String inputStr;//合成文本内容
        // The custom entry synthesizes the trimmed input text; an empty input stops here, before
        // any dialog is shown.
        if (index == mCustomIndex) {
            inputStr = mViewBinding.etInputVoiceText.getText().toString().trim();
            if (TextUtils.isEmpty(inputStr)) {
                ToastTools.showWarningTips(this, "请输入语音文字！", Toast.LENGTH_SHORT);
                return;
            }
        } else {
            // For a preset entry the label itself is the text to synthesize.
            inputStr = getResources().getStringArray(R.array.spinner_string)[index];
        }
        // The spoken text becomes the description that MyRun sends with the file header.
        mAudioDesc = inputStr;
        LogUtils.dTag(TAG, "tts file savePath:" + savePath
                + ",speaker:" + spell
                + ",inputStr:" + inputStr);

        showProgressDialog();

        // The engine's callbacks are moved onto the UI thread with runOnUiThread before touching
        // dialogs or views.
        boolean started = OnlineText2Voice.getInstance().SynthesizerToFile(inputStr, spell, savePath, new OnlineText2Voice.SynthesizerProgress() {
            @Override
            public void onSynthesizerComplete(boolean result, String path) {
                //result为true时表示失败，false表示成功，路径应该以path为准
                if (!result) {//合成成功
                    File file = new File(path);
                    // Only a non-empty output file is played or uploaded. An empty file on success
                    // hides the progress dialog and reports a failure.
                    if (file.exists() && file.length() > 0) {
                        runOnUiThread(() -> {
                            hideProgressDialog();
                            if (isPlay) {
                                playVoice(path);
                            } else {
                                // The upload uses mAudioDesc as it is when this runs, which is the
                                // text set a few lines above unless the spinner changed meanwhile.
                                executorService.execute(new MyRun(path, mAudioDesc));
                            }
                        });
                    } else {
                        runOnUiThread(() -> {
                            hideProgressDialog();
                            Toast.makeText(CustomAlarmPyrotechnicActivity.this, R.string.tts_fail, Toast.LENGTH_SHORT).show();
                        });
                    }
                } else {
                    Log.w(TAG, "onSynthesizerComplete fail!");
                    // A failed synthesis deletes whatever partial file was written at the returned
                    // path.
                    new File(path).delete();
                    runOnUiThread(() -> {
                        hideProgressDialog();
                        Toast.makeText(CustomAlarmPyrotechnicActivity.this, R.string.tts_fail, Toast.LENGTH_SHORT).show();
                    });
                }
            }

            @Override
            public void onSynthesizerProgress(int progress) {
            }
        });
        // When the engine refuses to start, the progress dialog opened above is closed here.
        if (!started) {
            Log.e(TAG, "OnlineText2Voice fail!");
            hideProgressDialog();
        }
    }

    /**
     * Shown after local playback ends. On confirm it uploads mLocalAudioPath, doing nothing if
     * that path is empty or the file is gone; on the record tab the description is forced to
     * RECORD_VOICE_DESC.
     */
    private void showUploadAudio() {
        TipDialogs.showQuestionDialog(this, getString(R.string.tip),
                getString(R.string.tip_set_record_audio),
                getString(R.string.ok),
                (dialog, which) -> {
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
                },
                getString(R.string.cancel)
        );

    }

    /**
     * Stops the chronometer, the recorder and the progress bar together; a failure from the bar is
     * only logged.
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
     * Pending playback messages are dropped first, so a playback that finishes during recording
     * cannot open the upload prompt.
     */
    private void startCountDown() {
        mViewBinding.timer.setText("00:00");
        //停止播放和发送
        playHandler.removeCallbacksAndMessages(null);

        try {
            linearTimer.resetTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //开始录音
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
     * Both layouts are hidden and both underlines greyed first, then only the chosen tab is shown
     * and highlighted.
     */
    private void switchTabsLayout(int index) {
        mViewBinding.llLayoutRecordVoice.setVisibility(View.GONE);
        mViewBinding.llLayoutText2Voice.setVisibility(View.GONE);

        mViewBinding.viewBottomLineText2Voice.setBackgroundColor(getResources().getColor(R.color.gray_11));
        mViewBinding.viewBottomLineRecord.setBackgroundColor(getResources().getColor(R.color.gray_11));

        switch (index) {
            case TYPE_TEXT_2_VOICE:
                mViewBinding.llLayoutText2Voice.setVisibility(View.VISIBLE);
                mViewBinding.viewBottomLineText2Voice.setBackgroundColor(getResources().getColor(R.color.title_text_color));
                break;
            case TYPE_RECORD_VOICE:
                mViewBinding.llLayoutRecordVoice.setVisibility(View.VISIBLE);
                mViewBinding.viewBottomLineRecord.setBackgroundColor(getResources().getColor(R.color.title_text_color));
                // Each switch to the record tab checks the permission again and, if granted,
                // reconfigures the recorder.
                checkPermissionRecord();
                break;
        }
    }

    /**
     * A singleton recorder; initRecord changes its shared configuration, and getRecordRealPath
     * gives the file of the latest recording.
     */
    final RecordManager recordManager = RecordManager.getInstance();
    boolean isRecording = false;//是否正在录音

    /**
     * With RECORD_AUDIO granted the recorder is set up at once; if denied, a dialog can open the
     * app's system settings page.
     */
    private void checkPermissionRecord() {
        if (!PermissionTool.checkAppPermission(this, "android.permission.RECORD_AUDIO", getPackageName())) {
            XXPermissions.with(this)
                    .permission("android.permission.RECORD_AUDIO")
                    .request((permissions, all) -> {
                        if (all) {
                            initRecord();
                        } else {
                            TipDialogs.showQuestionDialog(this, "温馨提示",
                                    "需要录音权限！",
                                    "去开启",
                                    (dialog, which) -> {
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    },
                                    "取消",
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        ToastUtil.showShort("需要录音权限！");
                                    });
                        }
                    });
        } else {
            initRecord();
        }
    }

    /**
     * Records MP3 into the app's external cache directory at 16 kHz with 8-bit PCM encoding.
     */
    private void initRecord() {
        recordManager.init(AppUtils.getApp(), true);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        String rootDir = getExternalCacheDir().getAbsolutePath() + File.separator;
        LogUtils.dTag(TAG, "recordDir:" + rootDir);
        recordManager.changeRecordDir(rootDir);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));//16KHz
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));
    }

    /*
     * 检查文件访问权限，并创建音频保存目录
     * */
    private void checkPerm() {
        // From Android R on, all-files access is required and the audio save directory is created
        // once it is granted; on older versions the same permission is requested through
        // XXPermissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                TipDialogs.showQuestionDialog(this, "温馨提示",
                        "需要开启文件访问权限！",
                        "去开启",
                        (dialog, which) -> XXPermissions.with(CustomAlarmPyrotechnicActivity.this)
                                .permission(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        LogUtils.dTag(TAG, "XXPermissions:" + all);
                                        if (all) {
                                            File file1 = new File(AppConstant.AUDIO_FILE_SAVE_PATH);
                                            // mkdir creates only the last directory of the path,
                                            // so its parent has to exist already.
                                            if (!file1.exists()) file1.mkdir();
                                        } else {
                                            Toast.makeText(CustomAlarmPyrotechnicActivity.this, "需要开启文件访问权限！", Toast.LENGTH_LONG).show();
                                            // Without all permissions granted the screen closes.
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        if (never) {
                                            // When the permission is permanently denied, the
                                            // system permission page is opened instead.
                                            XXPermissions.startPermissionActivity(getApplication(), permissions);
                                        }
                                    }
                                }),
                        "取消",
                        (dialog, which) -> {
                            dialog.dismiss();
                            // On Android R and later, cancelling closes the screen; on older
                            // versions the cancel button below only shows a toast.
                            finish();
                        });
            } else {
                File file1 = new File(AppConstant.AUDIO_FILE_SAVE_PATH);
                if (!file1.exists()) file1.mkdir();
            }
        } else {
            XXPermissions.with(this)
                    .permission(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    .request((permissions, all) -> {
                        if (all) {
                            File file1 = new File(AppConstant.AUDIO_FILE_SAVE_PATH);
                            if (!file1.exists()) file1.mkdir();
                        } else {
                            TipDialogs.showQuestionDialog(this, "温馨提示",
                                    "此次操作需要文件访问权限！",
                                    "去开启",
                                    (dialog, which) -> {
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    },
                                    "取消",
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        Toast.makeText(this, "需要开启文件访问权限！", Toast.LENGTH_LONG).show();
                                    });
                        }
                    });
        }
    }

    Handler handler = new Handler();

    /**
     * Runs once the panel has initialized. It schedules checkPerm 200 ms later, dropping any
     * earlier pending check, and queries the list over the panel; a reply that is not an
     * AudioFileResponse is caught and ignored.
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
        LogUtils.dTag(TAG, "messages:" + messages);
        PrivateProtocolUtil2.p2PSendXml(getApplication(), "audio_query", panelDevice, messages.getBytes(), 1021, (success, response) -> {
            if (success) {
                try {
                    audioFileResponse = (AudioFileResponse) response;
                    reFreshUi(audioFileResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //刷新声音选项
    private void reFreshUi(AudioFileResponse response) {
        // Reads the list from the reply and sets both currentFilePath and the spinner position
        // from it.
        List<AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO> recordFile = response.getXmlTopsee().getMessageBody().getResponseParam().getRecordFile();
        int selectIndex;
        String alarmVoiceDesc;
        //总是含有一个自定义选项
        String[] audioStringArray = getResources().getStringArray(R.array.spinner_string);
        alarmVoiceDesc = audioStringArray[audioStringArray.length - 1];
        if (recordFile != null) {
            for (int i = 0; i < recordFile.size(); i++) {
                AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO dto = recordFile.get(i);
                String filePath = dto.getFilePath();
                // Each file whose path contains one of the three custom paths overwrites
                // currentFilePath, so the last such file seen before the loop ends or breaks wins.
                if (filePath.contains(CUSTOM_VOICE_DEVICE_PATH1)) {
                    currentFilePath = filePath;
                } else if (filePath.contains(CUSTOM_VOICE_DEVICE_PATH)) {
                    currentFilePath = filePath;
                } else if (filePath.contains(CUSTOM_VOICE_DEVICE_PATH2)) {
                    currentFilePath = filePath;
                }

                String unicodeDesc = dto.getUnicodeDesc();

                // A file matches when its path equals mSelectedPath, or when both paths name a
                // custom file. For example, a selected "/tmp/oem/mp3/tts.mp3" matches a listed
                // "/mnt/nand/upload.mp3" through the second test.
                if (mSelectedPath.equals(filePath)) {//已经设置过的路径
                    alarmVoiceDesc = TranscodeUtils.parseUnicodeToStr(unicodeDesc);
                    break;
                } else if ((mSelectedPath.contains("upload") || mSelectedPath.contains("tts")) && (filePath.contains("upload") || filePath.contains("tts"))) {//自定义文件名为upload.mp3或者tts.mp3
                    alarmVoiceDesc = TranscodeUtils.parseUnicodeToStr(unicodeDesc);
                    break;
                }
            }
        }

        LogUtils.dTag(PrivateProtocolUtil.TAG, "alarmVoiceDesc:" + alarmVoiceDesc);

        // The first six characters of the encoded description are dropped before it is compared
        // with the encoding of each label.
        String unicode = TranscodeUtils.encodeTitle(alarmVoiceDesc);
        unicode = unicode.substring(6);

        LogUtils.dTag(PrivateProtocolUtil.TAG, "找到：" + unicode + "=========>" + unicode.equals(TranscodeUtils.encodeTitle("水深危险,注意安全")));

        // Starts at the custom entry and moves to the first label whose encoding equals the
        // description's.
        selectIndex = audioStringArray.length - 1;
        for (int i = 0; i < audioStringArray.length; i++) {
            String unicodeItem = TranscodeUtils.encodeTitle(audioStringArray[i]);
            LogUtils.dTag(PrivateProtocolUtil.TAG, "遍历：" + unicodeItem + "-----------" + unicode + "---比较：" + unicodeItem.equals(unicode));
            if (unicode.equals(unicodeItem)) {
                selectIndex = i;
                break;
            }
        }

        // Selecting the position fires onItemSelected, which updates mSelectedIndex, mAudioDesc
        // and the input row.
        mViewBinding.spinnerVoiceList.setSelection(selectIndex);
    }

    //生成音频文件列表请求
    private String makeOEMMP3FilesReqXml() {
        try {
            DocumentBuilder build = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = build.newDocument();
            Element requestParam = doc.createElement("REQUEST_PARAM");
            doc.appendChild(requestParam);
            requestParam.setAttribute("SearchMode", String.valueOf(0));
            requestParam.setAttribute("RecordMode", "SCHEDULE");
            requestParam.setAttribute("MediaType", "OEMMP3");
            requestParam.setAttribute("StreamIndex", "0");
            requestParam.setAttribute("Page", "0");

            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(new PrintWriter(writer));
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);

            return writer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Both dialog helpers check isShowing first, so calling them twice in a row has no extra
     * effect.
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
     * Runs on the executor thread. The header carries the clip's length in bytes and its
     * description as unicode, and always targets CUSTOM_VOICE_DEVICE_PATH. The reply (1022) is
     * only logged in Event, so nothing waits for it.
     */
    private void startUploadMp3FileHeader(File file, String desc) {
        LogUtils.dTag(TAG, "startUploadMp3FileHeader desc:" + desc + ",unicode:" + TranscodeUtils.getUnicode(desc));
        // With no custom file found in the list yet, later steps fall back to
        // CUSTOM_VOICE_DEVICE_PATH1.
        if (TextUtils.isEmpty(currentFilePath))
            currentFilePath = CUSTOM_VOICE_DEVICE_PATH1;
        File file1 = new File(file.getAbsolutePath());
        long totalLen = file1.length();
        String xmlBody = NetSDK_FileTransport.getStartSendXmlBodyNewDevice(NetSDK_FileTransport.UPLOAD_OEM_MP3_FILE_TYPE, CUSTOM_VOICE_DEVICE_PATH, totalLen, TranscodeUtils.getUnicode(desc));
        LogUtils.dTag(TAG, "reqXml1111:" + xmlBody);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1022, xmlBody);
        LogUtils.dTag(TAG, "messages:" + messages);
        if (device.devType == 1) {
            PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, messages.getBytes(), 1022, (success, response) -> {

            });
        } else {
            byte[] compressData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
            mDataChannel.sendManuData(compressData);
        }
        // A fixed one-second pause on the executor thread stands in for waiting on the header
        // reply before the body is sent.
        SystemClock.sleep(1000);
        startUploadMp3FileBody(file1);
    }

    /**
     * Sends the file in 4096-byte packets tagged with their byte offset, then an empty packet. A
     * 10000-byte file goes out as 4096 at 0, 4096 at 4096 and 1808 at 8192, then a zero-length
     * packet at offset 10000.
     */
    private void startUploadMp3FileBody(File file) {
        BufferedInputStream inputStream = null;
        try {
            File file1 = new File(file.getAbsolutePath());
            long totalLen = file1.length();
            inputStream = new BufferedInputStream(new FileInputStream(file1));
            Log.d(TAG, "totalLen:" + totalLen);
            byte[] temp = new byte[4096];
            long offset = 0;//已发送的字节数
            int readLen;
            int hasReadLen;
            while (offset < totalLen) {
                hasReadLen = 0;
                //读满一包（4096字节）或读到文件末尾
                while ((readLen = inputStream.read(temp, hasReadLen, 4096 - hasReadLen)) >= 0) {
                    hasReadLen += readLen;
                    if (hasReadLen == 4096) break;
                }
                // If the file ends earlier than its length said, the loop stops and goes straight
                // to the end packet.
                if (hasReadLen == 0) break;
                long end = hasReadLen + offset;
                LogUtils.dTag(TAG, "上传数据体：起始：" + offset + "--->结尾：" + end);
                // The packet builder receives the channel number minus one, the packet's start
                // offset and the valid byte count of temp.
                byte[] byteXml = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber() - 1, offset, temp, hasReadLen);
                LogUtils.dTag(TAG, "stream:" + new String(byteXml));
                if (device.devType == 1) {
                    PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, byteXml, 99999, (success, response) -> {

                    });
                } else {
                    byte[] compressData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(byteXml, 0);
                    mDataChannel.sendManuData(compressData);
                }

                Log.d(TAG, "send:" + offset + " len:" + hasReadLen + ",thread:" + Thread.currentThread().getName());

                // Each packet is followed by 1.5 s, so the 10000-byte example spends about 4.5 s
                // in this loop.
                SystemClock.sleep(1500);

                offset = end;
            }
            //发送结束包，传输数据大小为0。
            byte[] byteXml = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber() - 1, offset, "".getBytes(), 0);
            LogUtils.dTag(TAG, "发送结束 0 stream:" + new String(byteXml));
            if (device.devType == 1) {
                PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, byteXml, 99999, (success, response) -> {

                });
            } else {
                byte[] compressData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(byteXml, 0);
                mDataChannel.sendManuData(compressData);
            }

            SystemClock.sleep(1000);
            try {
                // The local clip is deleted after sending, so listening to it again needs a new
                // recording or synthesis.
                file1.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                hideProgressDialog();
                // Back on the UI thread, the list is queried again so the device path of the new
                // file can be set as the alarm sound.
                reQueryAudioListAndSetNewPath();
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                hideProgressDialog();
                Toast.makeText(CustomAlarmPyrotechnicActivity.this, R.string.tts_upload_fail, Toast.LENGTH_SHORT).show();
            });
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
     * 重新查询音频列表，并把报警语音设置为最新上传的文件
     * */
    private void reQueryAudioListAndSetNewPath() {
        String reqXml;
        String messages;
        //重新查询列表，设置最新的
        reqXml = makeOEMMP3FilesReqXml();
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        messages = PrivateProtocolUtil2.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1021, reqXml);
        LogUtils.dTag(TAG, "messages:2" + messages);
        if (device.devType == 1) {
            PrivateProtocolUtil2.p2PSendXml(getApplication(), "audio_query", panelDevice, messages.getBytes(), 1021, (success, response) -> {
                if (success) {
                    audioFileResponse = (AudioFileResponse) response;
                    reFreshUi(audioFileResponse);

                    //设置最新的文件
                    setAudioFile(currentFilePath, true);
                }
            });
        } else {
            byte[] compressData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
            mDataChannel.sendManuData(compressData);

            setAudioFile(currentFilePath, true);
        }
    }


    private String mReqFileXml;
    private ExecutorService executorService;

    /**
     * Writes path into the config of the calling screen and sends it to the device. When b is
     * false, the built-in file list is rebuilt after a successful set.
     */
    private void setAudioFile(String path, boolean b) {
        String xmlBody;
        String messages;
        // Only the pyrotechnic and over-step types send anything; for the region type this method
        // only hides the progress dialog. Both change shared static config objects owned by the
        // calling settings screens and send them back in full.
        if (mActionType == TYPE_PYROTECHNIC) {
            // addHead(false) is called before serializing, and the whole pyrotechnic config is
            // resent with only the file name changed.
            PyrotechnicSetActivity2.smartAnalyseResponse.addHead(false);
            PyrotechnicSetActivity2.smartAnalyseResponse.audioPlayAction.FileName = path;
            xmlBody = PyrotechnicSetActivity2.smartAnalyseResponse.toXMLString();
            String reqXml = xmlBody;
            messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 829, reqXml);
            LogUtils.dTag(TAG, "messages:3" + messages);
            if (device.devType == 1) {
                // The panel must have finished init; otherwise only a timeout toast is shown and
                // nothing is sent.
                if (panelDevice != null && panelDevice.isInit()) {
                    PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, messages.getBytes(), 829, (success, response) -> {
                        if (success) {
                            ToastTools.showSuccessTips(CustomAlarmPyrotechnicActivity.this, "设置成功", Toast.LENGTH_SHORT);
                            playHasSetAudio(path);
                            if (!b) {
                                mViewBinding.idRoomsListContainer.removeAllViews();
                                int result;
                                for (LTDeviceSharedUserListModel.DUserItem item : mFilesList) {
                                    if (!item.devno.startsWith("/opt"))
                                        continue;
                                    result = item.devno.startsWith("/opt") ? R.drawable.empty : R.drawable.delete_red;
                                    if ((item.devno.endsWith("upload") && item.devno.endsWith("tts"))) {
                                        continue;
                                    }
                                    mViewBinding.idRoomsListContainer.addView(new SettingsItem(CustomAlarmPyrotechnicActivity.this)
                                            .initMine(R.drawable.audio_file, item.userid, "", true)
                                            .setRootPaddingTopBottom(5, 5)
                                            .setLeftIconSize(24, 24)
                                            .setTextContentSize(12)
                                            .setIvRightIcon(result)
                                            .setRightIconSize(32, 24)
                                            .setOnRootClickListener(this, item)
                                    );
                                }
                            }
                        }
                    });
                } else {
                    Toast.makeText(this, "设置超时，请重试!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Over the data channel, success is reported right after sending; the device's 829
                // reply also closes the screen in onIOCtrlByManu.
                byte[] compressData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
                mDataChannel.sendManuData(compressData);
                ToastTools.showSuccessTips(CustomAlarmPyrotechnicActivity.this, "设置成功", Toast.LENGTH_SHORT);
                playHasSetAudio(path);
                if (!b) {
                    mViewBinding.idRoomsListContainer.removeAllViews();
                    int result;
                    for (LTDeviceSharedUserListModel.DUserItem item : mFilesList) {
                        if (!item.devno.startsWith("/opt"))
                            continue;
                        result = item.devno.startsWith("/opt") ? R.drawable.empty : R.drawable.delete_red;
                        if ((item.devno.endsWith("upload") && item.devno.endsWith("tts"))) {
                            continue;
                        }
                        mViewBinding.idRoomsListContainer.addView(new SettingsItem(CustomAlarmPyrotechnicActivity.this)
                                .initMine(R.drawable.audio_file, item.userid, "", true)
                                .setRootPaddingTopBottom(5, 5)
                                .setLeftIconSize(24, 24)
                                .setTextContentSize(12)
                                .setIvRightIcon(result)
                                .setRightIconSize(32, 24)
                                .setOnRootClickListener(this, item)
                        );
                    }
                }
            }
            // The screen closes right after the request is issued on either path, so the panel
            // callback's toast and play request may run after finish.
            hideProgressDialog();
            finish();
        } else if (mActionType == TYPE_OVER_STEP) {
            // The over-step config is resent in full with only the alarm action's audio file name
            // changed, under code 828.
            LogUtils.dTag(TAG, "videoGate:" + OverStepSetActivity2.videoGate);
            OverStepSetActivity2.videoGate.alarmAction.audioPlayAction.fileName = path;
            xmlBody = OverStepSetActivity2.videoGate.toXMLString();
            LogUtils.dTag(TAG, "====reqXml:" + xmlBody);
            messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 828, xmlBody);
            LogUtils.dTag(TAG, "send messagesBody:" + messages);
            try {
                // Non-panel devices always send; panel devices send only after their init has
                // finished.
                if (device.devType != 1 || (panelDevice != null && panelDevice.isInit())) {
                    if (device.devType == 1) {
                        // The panel path encodes the message as gb2312, which is why
                        // UnsupportedEncodingException is caught below.
                        PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, messages.getBytes("gb2312"), 828, (success, response) -> {
                            if (success) {
                                Toast.makeText(CustomAlarmPyrotechnicActivity.this, "设置成功！", Toast.LENGTH_SHORT).show();
                                playHasSetAudio(path);
                            }
                        });
                    } else {
                        byte[] compressData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
                        mDataChannel.sendManuData(compressData);
                    }
                    // Unlike the pyrotechnic branch, this one leaves the screen open after
                    // sending.
                    hideProgressDialog();
                } else {
                    Toast.makeText(this, "设置超时，请重试!", Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                hideProgressDialog();
            }
        } else {
            hideProgressDialog();
        }
    }

    /**
     * One upload job: it checks the file, shows the dialog and runs the header and body steps on
     * the executor thread.
     */
    private class MyRun implements Runnable {

        private String pcm_path;
        private String desc;

        public MyRun(String pcm_path, String desc) {
            this.pcm_path = pcm_path;
            this.desc = desc;
        }

        @Override
        public void run() {
            // A missing file ends the job on the UI thread with a toast, and no header is sent.
            File file = new File(pcm_path);
            if (!file.exists()) {
                runOnUiThread(() -> {
                    Toast.makeText(CustomAlarmPyrotechnicActivity.this, "上传失败，文件不存在！", Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                });

                return;
            }

            runOnUiThread(() -> {
                showProgressDialog();
            });
            startUploadMp3FileHeader(file, desc);
        }

    }

    /**
     * Asks the device to play the file at path once, under code 1083, so the user hears the new
     * alarm sound; a panel that has not finished init gets a timeout toast instead.
     */
    private void playHasSetAudio(String path) {
        String reqXml = makeAudioTextReqXml(path);
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1083, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        if (device.devType == 1) {
            if (panelDevice.isInit()) {
                PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1083, (success, response) -> {

                });
            } else {
                Toast.makeText(this, "设置超时，请重试!", Toast.LENGTH_SHORT).show();
            }
        } else {
            byte[] compressData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0);
            mDataChannel.sendManuData(compressData);
        }
    }

    //生成播放指定音频文件的请求
    private String makeAudioTextReqXml(String path) {
        try {
            DocumentBuilder build = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = build.newDocument();
            Element requestParam = doc.createElement("REQUEST_PARAM");
            doc.appendChild(requestParam);

            requestParam.setAttribute("FileName", path);
            requestParam.setAttribute("PlayTimes", "1");

            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(new PrintWriter(writer));
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);

            return writer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Description sent with the next upload; set by spinner selection, synthesis or the record
     * tab.
     */
    private String mAudioDesc;

    private IosLoadingDialog iosLoadingDialog;
    private TipDialog tipDialog;
    /**
     * Last file played locally; showUploadAudio uploads this path.
     */
    private String mLocalAudioPath = "";

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_custom_alarm_pyrotechnic;
    }

    /**
     * Pyrotechnic config from the LAN reply to 816; onRootClick edits it, and a tap before it
     * arrives changes nothing because the exception is caught.
     */
    private NetSDK_FlameAndFlumesAlarm mFlameAndFlumesConfig;

    private String mSelectedPath;
    /**
     * Spinner position used by the listen and upload buttons; 0 until the spinner reports a
     * selection.
     */
    private int mSelectedIndex = 0;
    private String mSelectedPathOld = "";
    /**
     * Built-in files from the LAN list reply; Event adds only paths under /opt/ch/.
     */
    List<LTDeviceSharedUserListModel.DUserItem> mFilesList = new ArrayList<>();

    private int mActionType;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending permission checks and playback messages are dropped so none of them run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        playHandler.removeCallbacksAndMessages(null);
        if (executorService != null) {
            // shutdown does not interrupt a running upload; a job already in progress keeps
            // sending and posts back to the UI thread when done.
            executorService.shutdown();
        }
        EventBus.getDefault().unregister(this);
        // Only non-panel devices have a started channel, here and in the LAN control.
        if (mDataChannel != null) {
            mDataChannel.stop();
        }
        // The LAN control was created in initData for every device, so it is stopped
        // unconditionally.
        mCtrl.stop();
        if (mFlameAndFlumesConfig != null) {
            mFlameAndFlumesConfig = null;
        }
    }

    //删除文件
    private String makeDelFileReqXml(String filepath) {
        try {
            DocumentBuilder build = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = build.newDocument();
            Element requestParam = doc.createElement("REQUEST_PARAM");
            doc.appendChild(requestParam);
            requestParam.setAttribute("FileName", filepath);

            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(new PrintWriter(writer));
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);

            return writer.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Runs on the main thread, so views and dialogs can be changed directly from LAN replies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT:
                EventMsg.LanSettingExchangeResult rst = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                // Stores the config that onRootClick later edits, and stops mRun1 from asking
                // again.
                if (rst.cmd == 816) {//查询配置
                    mFlameAndFlumesConfig = NetSDK_FlameAndFlumesAlarm.fromXML(rst.response);
                } else if (rst.cmd == 1021) {//查询列表
                    // An empty reply means the query timed out; the screen closes, because the
                    // list cannot be shown.
                    tipDialog.doDismiss();
                    if (TextUtils.isEmpty(rst.response)) {
                        ToastUtils.showShort(getString(R.string.get_timeout));
                        finish();
                        return;
                    }
                    try {
                        NetSDK_RecordList responseConfigFileList = NetSDK_RecordList.fromXML(rst.response);
                        // Only replies in search mode 0, the mode used by makeOEMMP3FilesReqXml,
                        // rebuild the list; the old entries are cleared first.
                        if (responseConfigFileList.searchMode == 0) {
                            mFilesList.clear();
                            for (NetSDK_Record_File_List.FileInfo file :
                                    responseConfigFileList.getRecordFileList()) {
                                LTDeviceSharedUserListModel.DUserItem item = new LTDeviceSharedUserListModel.DUserItem();
                                item.devno = file.FilePath;
                                item.desc = file.UnicodeDesc;
                                Log.d(TAG, "Event:UnicodeDesc：" + file.UnicodeDesc);
                                // Files outside /opt/ch/ are skipped, so only built-in clips
                                // appear in the list.
                                if (!file.FilePath.startsWith("/opt/ch/"))
                                    continue;
                                // A file without a description is labelled Audio.mp3; otherwise
                                // its unicode description is decoded for display.
                                if (file.UnicodeDesc == null)
                                    item.userid = "Audio.mp3";
                                else
                                    item.userid = TranscodeUtils.parseUnicodeToStr(file.UnicodeDesc);
                                mFilesList.add(item);
                            }
                            loadUserList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (rst.cmd == 1022) {//开始上传文件头
                    Log.d(TAG, "File start send ok");
                } else if (rst.cmd == 1024) {//删除文件
                    Log.d(TAG, "File delete ok");
                    // After a delete is confirmed the list is queried again with the cached
                    // request.
                    mCtrl.P2PSystemControl(device, 1021, mReqFileXml);
                }
                break;
            // The body is expected to be a Boolean; a failed cast is logged, and the list is
            // queried again in every case.
            case EventMsg.UPLOAD_FILE_FINISH:
                try {
                    boolean uploaded = (boolean) msg._msg_body;
                    if (!uploaded)
                        Toast.makeText(CustomAlarmPyrotechnicActivity.this, R.string.tts_upload_fail, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCtrl.P2PSystemControl(device, 1021, mReqFileXml);
                break;
        }
    }

    /**
     * Redraws the built-in list, marking the row whose path equals mSelectedPath with the select
     * icon; each row passes itself and its item to onRootClick.
     */
    void loadUserList() {
        mViewBinding.idRoomsListContainer.removeAllViews();
        int result;
        for (LTDeviceSharedUserListModel.DUserItem item : mFilesList) {
            if (!item.devno.startsWith("/opt"))
                continue;
            if (item.devno.equals(mSelectedPath))
                result = R.drawable.select;
            else {
                result = item.devno.startsWith("/opt") ? R.drawable.empty : R.drawable.delete_red;
            }
            if ((item.devno.endsWith("upload") && item.devno.endsWith("tts"))) {
                continue;
            }
            mViewBinding.idRoomsListContainer.addView(new SettingsItem(CustomAlarmPyrotechnicActivity.this)
                    .initMine(R.drawable.audio_file, item.userid, "", true)
                    .setRootPaddingTopBottom(5, 5)
                    .setLeftIconSize(24, 24)
                    .setTextContentSize(12)
                    .setIvRightIcon(result)
                    .setRightIconSize(32, 24)
                    .setOnRootClickListener(this, item)
            );
        }
    }

    /**
     * Sets the tapped path in the 816 config, sends it under code 838 through the LAN control,
     * asks the device to play the clip once, then redraws the list with the select mark on the
     * tapped row. The screen stays open.
     */
    @Override
    public void onRootClick(View view) {
        try {
            LTDeviceSharedUserListModel.DUserItem item = (LTDeviceSharedUserListModel.DUserItem) view.getTag();
            mFlameAndFlumesConfig.audioPlayAction.FileName = item.devno;
            mFlameAndFlumesConfig.addHead(false);
            //发送设置请求
            mCtrl.P2PSetDevConfig(device, 838, mFlameAndFlumesConfig.toXMLString());
            mCtrl.P2PSystemControl(device, 1083, makeAudioTextReqXml(item.devno));
            mViewBinding.idRoomsListContainer.removeAllViews();
            int result;
            for (LTDeviceSharedUserListModel.DUserItem item1 : mFilesList) {
                if (!item1.devno.startsWith("/opt"))
                    continue;
                if (item1.devno.equals(mFlameAndFlumesConfig.audioPlayAction.FileName))
                    result = R.drawable.select;
                else {
                    result = item1.devno.startsWith("/opt") ? R.drawable.empty : R.drawable.delete_red;
                }
                if ((item1.devno.endsWith("upload") && item1.devno.endsWith("tts"))) {
                    continue;
                }
                mViewBinding.idRoomsListContainer.addView(new SettingsItem(CustomAlarmPyrotechnicActivity.this)
                        .initMine(R.drawable.audio_file, item1.userid, "", true)
                        .setRootPaddingTopBottom(5, 5)
                        .setLeftIconSize(24, 24)
                        .setTextContentSize(12)
                        .setIvRightIcon(result)
                        .setRightIconSize(32, 24)
                        .setOnRootClickListener(this, item1)
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs mRun1, posted once from initData; it is not cleared in onDestroy.
     */
    private Handler mHandle = new Handler();
    Runnable mRun1 = new Runnable() {
        @Override
        public void run() {
            // Asks for the config only while it has not been loaded yet.
            if (mFlameAndFlumesConfig == null)
                mCtrl.P2PGetDevConfig(device, 816, "");
        }
    };

    /**
     * Handles playback messages: 0 shows the dialog, 1 hides it and offers to upload the played
     * file, 2 hides it and reports an error. Returning false also passes each message on to
     * Handler.handleMessage.
     */
    Handler playHandler = new Handler(message -> {
        switch (message.what) {
            case 0: {
                showProgressDialog();
                break;
            }
            case 1: {
                hideProgressDialog();
                // A finished local playback leads straight to the upload prompt for the same file.
                showUploadAudio();
                break;
            }
            case 2: {
                hideProgressDialog();
                Toast.makeText(this, "播放出错！", Toast.LENGTH_SHORT).show();
                break;
            }
        }
        return false;
    });


}
