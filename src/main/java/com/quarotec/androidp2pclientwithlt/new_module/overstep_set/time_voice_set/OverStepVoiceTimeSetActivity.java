/*
 * Edits when a device plays its alarm audio: one of five schedule modes and, for the custom mode,
 * start and end times for four time spans. Every edit goes straight into the VideoGate object
 * taken from OverStepSetActivity2.videoGate, so the time pickers, onPause and saveData all change
 * that shared object rather than a copy. initData reads the device from the launching Intent and
 * looks it up in DeviceManager. It opens a DataChannel for devType 2 and fills the UI from the
 * VideoGate when the device reports status 1 with extra capabilities. saveData serializes the
 * VideoGate into a message with code 828 and sends it through the PanelDevice for devType 1 or
 * through the DataChannel otherwise, and each reply callback closes the loading dialog.
 */
package com.quarotec.androidp2pclientwithlt.new_module.overstep_set.time_voice_set;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityVoiceAlarmTimeSetBinding;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.adapter.AdapterDataChannelListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.VideoGate;
import com.quarotec.androidp2pclientwithlt.new_module.dialog.TimeDialog;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.OverStepSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.base.BaseActivity;

import glnk.client.DataChannel;

import java.io.UnsupportedEncodingException;

import org.w3c.dom.Document;

public class OverStepVoiceTimeSetActivity extends BaseActivity<ActivityVoiceAlarmTimeSetBinding , OverStepVoiceTimeSetViewModel> {
    public static final String TAG = OverStepVoiceTimeSetActivity.class.getSimpleName();

    /**
     * The device travels as a Serializable extra and is read back the same way in initData. A null
     * title is shown as the text null, because initData appends an empty string to it.
     */
    public static void startActivity(Context context , CommonDevice device , String title) {
        Intent intent = new Intent(context , OverStepVoiceTimeSetActivity.class);
        intent.putExtra(intent_key_device , device);
        intent.putExtra(intent_key_title , title);
        context.startActivity(intent);
    }

    /**
     * These keys are shared by startActivity, which writes the extras, and initData, which reads
     * them, so both sides must use the same strings.
     */
    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";

    /**
     * Its IoT id serves both as the uid for the DeviceManager lookup and as the id of the
     * PanelDevice.
     */
    private CommonDevice mCommonDevice;

    /**
     * showLoading replaces this dialog on every call, so hideLoading can only dismiss the most
     * recent one.
     */
    private Dialog loadingDialog;
    /**
     * This is the object OverStepSetActivity2.videoGate referred to when initData ran. Every
     * change made here is therefore visible through that field while it still points at the same
     * object.
     */
    private VideoGate videoGate;

    /**
     * The channel is created only for devType 2 and stays null otherwise, which is why saveData
     * and onDestroy check it before use.
     */
    private DataChannel mDataChannel;
    private PanelDevice panelDevice;
    /**
     * This stays null when the IoT id is null or when DeviceManager has no matching entry. In that
     * case neither the devType 1 branch nor the devType 2 branch is taken.
     */
    private DeviceManager.Device device;
    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_voice_alarm_time_set;
    }

    @Override
    protected Class<OverStepVoiceTimeSetViewModel> getViewModel() {
        return OverStepVoiceTimeSetViewModel.class;
    }

    @Override
    protected void initData() {
        // The listeners and onPause dereference videoGate without a null check, so
        // OverStepSetActivity2 must have set it before this screen opens.
        videoGate = OverStepSetActivity2.videoGate;
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // The guard only skips the lookup. The PanelDevice below is still built from the same id
        // even when it is null.
        if (mCommonDevice.getIotId() != null) {
            device = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
        }
        String title = getIntent().getStringExtra(intent_key_title);
        mViewBinding.toolbar.toolbarTitle.setText(title + "");
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        checkDeviceState();
        // Only devType 2 opens a DataChannel. devType 1 is handled by the PanelDevice branch in
        // saveData.
        if (device != null && device.devType == 2) {
            initLtData();
        }
        // The radio buttons and time fields are filled only for a device with status 1 and
        // non-empty extra capabilities. Otherwise they keep the state defined by the layout.
        if(mCommonDevice.getStatus() == 1 && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            loadConfigToUI(videoGate);
        }
    }

    private void initLtData() {
        mDataChannel = new DataChannel();
        // The uid, user and password come from the DeviceManager record, and the channel number
        // comes from the device passed in the Intent.
        mDataChannel.setMetaData(device.uid, device.duser, device.dpwd, mCommonDevice.getChannelNumber(), 3, 2);
        // The authorize, connect and disconnect callbacks only forward to the adapter. Only
        // onIOCtrlByManu acts on replies.
        mDataChannel.setDataChannelListener(new AdapterDataChannelListener(){
            @Override
            public void onAuthorized(int result) {
                super.onAuthorized(result);
            }

            @Override
            public void onConnected(int mode, String ip, int port) {
                super.onConnected(mode, ip, port);
            }

            @Override
            public void onDisconnected(int reason) {
                super.onDisconnected(reason);
            }

            @Override
            public void onIOCtrlByManu(boolean isSuccess, String xml, XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
                if (isSuccess) {
                    // A successful reply with any code other than 828 shows no toast, but it still
                    // reaches hideLoading below.
                    if (xmlHeader.getMsg_code() == 828) {
                        Toast.makeText(OverStepVoiceTimeSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OverStepVoiceTimeSetActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onIOCtrlByManu:errorMsg：" + errorMsg);
                }
                // The loading dialog is closed on both success and failure. Unlike the PanelDevice
                // path, a success here does not finish the screen.
                hideLoading();
            }
        });
        // The channel is started as soon as the screen initializes, so it can connect before the
        // user presses OK.
        mDataChannel.start();
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());
        mViewBinding.btnOk.setOnClickListener(v -> saveData());
        // Each change hides the custom block first and shows it again only for rbCustom, so the
        // block is visible exactly while the custom mode is checked.
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                hideCustomTimeLayout(true);
                if (checkedId == R.id.rbCustom) {
                    hideCustomTimeLayout(false);
                }
            }
        });

        // Each of the eight pickers opens at 00:00:00 rather than at the time shown. On confirm it
        // writes the formatted time to its TextView and to a fixed span index, so timeSpans must
        // hold at least four entries.
        mViewBinding.tvStartTime1.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        // Values below 10 get a leading zero, and the mixed String and int results
                        // are joined by concatenation. For example, hour 7, minute 5 and second 30
                        // give 07:05:30, while hour 14 gives 14.
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":"
                                + (second < 10 ? "0" + second : second);
                        mViewBinding.tvStartTime1.setText(time);
                        videoGate.alarmAction.audioPlayAction.audioTimeSpan.timeSpans[0].StartTime = time;
                        dialog.dismiss();
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        // This works like the first picker but sets EndTime of span 0.
        mViewBinding.tvEndTime1.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":"
                                + (second < 10 ? "0" + second : second);
                        mViewBinding.tvEndTime1.setText(time);
                        videoGate.alarmAction.audioPlayAction.audioTimeSpan.timeSpans[0].EndTime = time;
                        dialog.dismiss();
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        // The second row edits span 1 in the same way.
        mViewBinding.tvStartTime2.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":"
                                + (second < 10 ? "0" + second : second);
                        mViewBinding.tvStartTime2.setText(time);
                        videoGate.alarmAction.audioPlayAction.audioTimeSpan.timeSpans[1].StartTime = time;
                        dialog.dismiss();
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        // This sets EndTime of span 1.
        mViewBinding.tvEndTime2.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":"
                                + (second < 10 ? "0" + second : second);
                        mViewBinding.tvEndTime2.setText(time);
                        videoGate.alarmAction.audioPlayAction.audioTimeSpan.timeSpans[1].EndTime = time;
                        dialog.dismiss();
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        // The third row edits span 2.
        mViewBinding.tvStartTime3.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":"
                                + (second < 10 ? "0" + second : second);
                        mViewBinding.tvStartTime3.setText(time);
                        videoGate.alarmAction.audioPlayAction.audioTimeSpan.timeSpans[2].StartTime = time;
                        dialog.dismiss();
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        // This sets EndTime of span 2.
        mViewBinding.tvEndTime3.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":"
                                + (second < 10 ? "0" + second : second);
                        mViewBinding.tvEndTime3.setText(time);
                        videoGate.alarmAction.audioPlayAction.audioTimeSpan.timeSpans[2].EndTime = time;
                        dialog.dismiss();
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        // The fourth row edits span 3, the highest index these pickers touch.
        mViewBinding.tvStartTime4.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":"
                                + (second < 10 ? "0" + second : second);
                        mViewBinding.tvStartTime4.setText(time);
                        videoGate.alarmAction.audioPlayAction.audioTimeSpan.timeSpans[3].StartTime = time;
                        dialog.dismiss();
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        // This sets EndTime of span 3.
        mViewBinding.tvEndTime4.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":"
                                + (second < 10 ? "0" + second : second);
                        mViewBinding.tvEndTime4.setText(time);
                        videoGate.alarmAction.audioPlayAction.audioTimeSpan.timeSpans[3].EndTime = time;
                        dialog.dismiss();
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
    }

    /**
     * The checked radio button becomes the audio enable_flag, and the whole VideoGate is
     * serialized as XML and sent to the device. Which transport is used depends on the device type
     * and on whether a DataChannel exists.
     */
    private void saveData() {
        // enable_flag, 预约类型，,0预约关,1全天开 ,2白天开,3夜间开,4自定义时间;
        int enable_flag = 0;
        // If no button is checked, the flag stays 0.
        if (mViewBinding.rbNoDay.isChecked()) {
            enable_flag = 0;
        } else if (mViewBinding.rbAllDay.isChecked()) {
            enable_flag = 1;
        } else if (mViewBinding.rbDay.isChecked()) {
            enable_flag = 2;
        } else if (mViewBinding.rbLight.isChecked()) {
            enable_flag = 3;
        } else if (mViewBinding.rbCustom.isChecked()) {
            enable_flag = 4;
        }

        // The mode is written into the shared VideoGate before toXMLString, so the sent XML
        // carries it together with any span times picked earlier.
        videoGate.alarmAction.audioPlayAction.enable_flag = enable_flag;

        String reqXml = videoGate.toXMLString();
        LogUtils.dTag(TAG , "====reqXml:" + reqXml);
        // Message code 828 is the same code onIOCtrlByManu checks before reporting success.
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 828, reqXml);
        LogUtils.dTag(TAG , "send messagesBody:" + messagesBody);
        // The dialog is shown before every branch, so each branch must end in a hideLoading call,
        // either directly or through a reply callback.
        showLoading();
        if (device != null && device.devType == 1) {
            try {
                // Devices of type 1 get the GB2312-encoded XML sent through the PanelDevice. Only
                // this path closes the screen on success. Every other type goes through the
                // DataChannel below when one exists, and its reply arrives in onIOCtrlByManu.
                PrivateProtocolUtil.p2PSendXml(panelDevice , messagesBody.getBytes("gb2312"), 828, (aBoolean, logicData) -> {
                    // The callback hides the loading dialog first. On success it then closes the
                    // screen, and on failure it keeps the screen open so the user can retry.
                    hideLoading();
                    if (aBoolean) {
                        Toast.makeText(this , getString(R.string.set_success) , Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(this , getString(R.string.setting_change_fail) , Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (UnsupportedEncodingException e) {
                // A missing GB2312 charset is rethrown unchecked instead of being reported to the
                // user.
                throw new RuntimeException(e);
            }
        }else if (mDataChannel != null) {
            // This path encodes the body with the platform default charset instead of GB2312, then
            // compresses it with zLibCompress before sending.
            byte[] channelData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messagesBody.getBytes(), 0);
            mDataChannel.sendManuData(channelData);
        } else {
            // With no devType 1 match and no channel, nothing is sent, so the dialog is hidden
            // right away.
            hideLoading();
            Toast.makeText(this , getString(R.string.operation_fail) , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call builds a new dialog, and any earlier one stays referenced only by the window that
     * shows it.
     */
    private void showLoading() {
        loadingDialog = DialogUtils.createLoadingDialog(this , getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    private void hideLoading() {
        // The check lets reply callbacks call this even when the dialog was never shown or is
        // already dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void hideCustomTimeLayout(boolean hide) {
        mViewBinding.llCustomTime.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * The custom block is hidden first, so only case 4 shows it again. A flag outside 0 to 4
     * leaves the radio group as the layout defines it.
     */
    private void loadConfigToUI(VideoGate videoGate) {
        int enable_flag = videoGate.alarmAction.audioPlayAction.enable_flag;
        hideCustomTimeLayout(true);
        switch (enable_flag) {
            case 0:
                mViewBinding.rbNoDay.setChecked(true);
                break;
            case 1:
                mViewBinding.rbAllDay.setChecked(true);
                break;
            case 2:
                mViewBinding.rbDay.setChecked(true);
                break;
            case 3:
                mViewBinding.rbLight.setChecked(true);
                break;

            case 4:
                mViewBinding.rbCustom.setChecked(true);
                hideCustomTimeLayout(false);
                // The stored span times are copied into the fields only in custom mode, because
                // the other modes keep that block hidden.
                showPushTimeView();
                break;
        }
    }

    /**
     * Every stored span is normalized, but only indexes 0 to 3 have fields to show them in. A
     * value that does not split into exactly three parts is shown as 00:00:00.
     */
    private void showPushTimeView() {
        for (int i = 0; i < videoGate.alarmAction.audioPlayAction.audioTimeSpan.timeSpans.length; i++) {
            VideoGate.AlarmAction.TimeSpan timeSpan = videoGate.alarmAction.audioPlayAction.audioTimeSpan.timeSpans[i];

            String oriTime0 = timeSpan.StartTime.trim();
            String oriTime1 = timeSpan.EndTime.trim();

            String hourTime0 = "00";
            String minuteTime0 = "00";
            String secondTime0 = "00";

            String hourTime1 = "00";
            String minuteTime1 = "00";
            String secondTime1 = "00";

            // For example, " 7:5:30 " is trimmed to 7:5:30 and padded part by part to 07:05:30. A
            // part with two or more characters is kept as it is, apart from the padding check.
            String[] split0 = oriTime0.split(":");
            if (split0.length == 3) {
                hourTime0 = split0[0];
                if(hourTime0.trim().length() < 2){
                    hourTime0 = "0" + split0[0].trim();
                }
                minuteTime0 = split0[1];
                if(minuteTime0.trim().length() < 2){
                    minuteTime0 = "0" + split0[1].trim();
                }
                secondTime0 = split0[2];
                if(secondTime0.trim().length() < 2){
                    secondTime0 = "0" + split0[2].trim();
                }
            }

            String[] split1 = oriTime1.split(":");
            if (split1.length == 3) {
                hourTime1 = split1[0];
                if(hourTime1.trim().length() < 2){
                    hourTime1 = "0" + split1[0].trim();
                }
                minuteTime1 = split1[1];
                if(minuteTime1.trim().length() < 2){
                    minuteTime1 = "0" + split1[1].trim();
                }
                secondTime1 = split1[2];
                if(secondTime1.trim().length() < 2){
                    secondTime1 = "0" + split1[2].trim();
                }
            }

            // hourTime0 and hourTime1 are reused to hold the full joined text for the start and
            // end fields.
            hourTime0 = hourTime0 + ":" + minuteTime0 + ":" + secondTime0;
            hourTime1 = hourTime1 + ":" + minuteTime1 + ":" + secondTime1;

            if (i == 0) {
                mViewBinding.tvStartTime1.setText(hourTime0);
                mViewBinding.tvEndTime1.setText(hourTime1);
            } else if (i == 1) {
                mViewBinding.tvStartTime2.setText(hourTime0);
                mViewBinding.tvEndTime2.setText(hourTime1);
            } else if (i == 2) {
                mViewBinding.tvStartTime3.setText(hourTime0);
                mViewBinding.tvEndTime3.setText(hourTime1);
            } else if (i == 3) {
                mViewBinding.tvStartTime4.setText(hourTime0);
                mViewBinding.tvEndTime4.setText(hourTime1);
            }
        }
    }

    private void checkDeviceState() {}

    @Override
    protected void onPause() {
        super.onPause();
        // enable_flag, 预约类型，,0预约关,1全天开 ,2白天开,3夜间开,4自定义时间;
        int enable_flag = 0;
        if (mViewBinding.rbNoDay.isChecked()) {
            enable_flag = 0;
        } else if (mViewBinding.rbAllDay.isChecked()) {
            enable_flag = 1;
        } else if (mViewBinding.rbDay.isChecked()) {
            enable_flag = 2;
        } else if (mViewBinding.rbLight.isChecked()) {
            enable_flag = 3;
        } else if (mViewBinding.rbCustom.isChecked()) {
            enable_flag = 4;
        }

        videoGate.alarmAction.audioPlayAction.enable_flag = enable_flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only devType 2 screens own a channel, and it is stopped here so it does not outlive the
        // activity.
        if(mDataChannel != null) {
            mDataChannel.stop();
        }
    }
}
