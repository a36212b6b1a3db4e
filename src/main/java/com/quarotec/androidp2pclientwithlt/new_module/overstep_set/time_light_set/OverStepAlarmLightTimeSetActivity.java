/*
 * Edits the alarm-light schedule inside a VideoGate config that is shared by reference with
 * OverStepSetActivity2, then sends it to the device. initData reads the CommonDevice from the
 * intent and looks up its DeviceManager entry. It builds a PanelDevice, opens a DataChannel only
 * for devType 2, and fills the radio group and time rows from the config. The eight time pickers
 * write straight into videoGate's timeSpans. saveData maps the checked radio to alarm_led,
 * serializes the whole VideoGate to XML, wraps it as message 828, and sends it through either
 * panelDevice or the data channel. onPause writes the radio choice back into the shared object
 * even when nothing is saved.
 */
package com.quarotec.androidp2pclientwithlt.new_module.overstep_set.time_light_set;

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
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLightAlarmTimeSetBinding;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.adapter.AdapterDataChannelListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.VideoGate;
import com.quarotec.androidp2pclientwithlt.new_module.dialog.BaseDialog;
import com.quarotec.androidp2pclientwithlt.new_module.dialog.TimeDialog;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.OverStepSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.base.BaseActivity;

import glnk.client.DataChannel;

import java.io.UnsupportedEncodingException;

import org.w3c.dom.Document;

/**
 * @desc 越界 报警灯设置
 */
public class OverStepAlarmLightTimeSetActivity extends BaseActivity<ActivityLightAlarmTimeSetBinding, OverStepLightTimeSetViewModel> {
    /**
     * Log tag used by both Log and LogUtils calls below.
     */
    public static final String TAG = OverStepAlarmLightTimeSetActivity.class.getSimpleName();
    /**
     * Extra keys must match between startActivity, which writes them, and initData, which reads
     * them.
     */
    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";
    /**
     * Deserialized from the intent; supplies iotId, channel number, status and extra capabilities
     * used throughout.
     */
    private CommonDevice mCommonDevice;
    /**
     * Looked up by iotId; stays null when iotId is null or no device matches, and saveData then
     * takes the panelDevice path.
     */
    private DeviceManager.Device device;

    /**
     * Built from iotId for every device type, but only used by saveData when device is null or
     * devType is 1.
     */
    private PanelDevice panelDevice;
    /**
     * Reassigned on each showLoading, so hideLoading only dismisses the most recently created
     * dialog.
     */
    private Dialog loadingDialog;

    /**
     * Same object as OverStepSetActivity2.videoGate, so every picker, save and onPause change here
     * is visible there too.
     */
    private VideoGate videoGate;

    /**
     * The CommonDevice travels as a Serializable extra, so the receiver works on a deserialized
     * instance.
     */
    public static void startActivity(Context context, CommonDevice device, String title) {
        Intent intent = new Intent(context, OverStepAlarmLightTimeSetActivity.class);
        intent.putExtra(intent_key_device, device);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_light_alarm_time_set;
    }

    @Override
    protected Class<OverStepLightTimeSetViewModel> getViewModel() {
        return OverStepLightTimeSetViewModel.class;
    }

    @Override
    protected void initData() {
        // OverStepSetActivity2.videoGate must already be set before this screen opens, since
        // loadConfigToUI, every picker, saveData and onPause dereference it.
        videoGate = OverStepSetActivity2.videoGate;
        // Callers must supply the device extra; the next line dereferences the result without a
        // null check.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        if (mCommonDevice.getIotId() != null) {
            device = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
        }
        String title = getIntent().getStringExtra(intent_key_title);
        mViewBinding.idToolbarNormal.toolbarTitle.setText("" + title);
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        checkDeviceState();
        // Only devType 2 gets a DataChannel; saveData's else branch depends on it having been
        // created here.
        if (device != null && device.devType == 2) {
            initLtData();
        }
        // The UI is filled from the config only when status is 1 and extra capabilities is
        // non-empty; otherwise the radio group keeps its layout defaults.
        if (mCommonDevice.getStatus() == 1 && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            loadConfigToUI(videoGate);
        }
    }

    /**
     * Null unless initLtData ran; onDestroy stops it when present.
     */
    private DataChannel mDataChannel;

    private void initLtData() {
        mDataChannel = new DataChannel();
        // Connection credentials come from the DeviceManager entry and the channel from the
        // CommonDevice.
        mDataChannel.setMetaData(
                device.uid,
                device.duser,
                device.dpwd,
                mCommonDevice.getChannelNumber(),
                3,
                2
        );

        // Only onIOCtrlByManu adds behaviour; the other overrides just forward to the adapter.
        mDataChannel.setDataChannelListener(new AdapterDataChannelListener() {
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
            public void onIOCtrlByManu(boolean isSuccess, String xml, AdapterDataChannelListener.XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
                // On success a toast appears only for message code 828, the code saveData sends;
                // either way the loading dialog is hidden. Unlike the panelDevice path, success
                // here does not close the screen.
                if (isSuccess) {
                    if (xmlHeader.getMsg_code() == 828) {//设置
                        Toast.makeText(OverStepAlarmLightTimeSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OverStepAlarmLightTimeSetActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onIOCtrlByManu:errorMsg：" + errorMsg);
                }
                hideLoading();
            }
        });
        mDataChannel.start();
    }

    @Override
    protected void initListener() {
        // Back leaves without sending anything, but onPause still stores the checked radio into
        // the shared videoGate.
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> finish());

        //保存
        mViewBinding.btnOk.setOnClickListener(view -> {
            saveData();
        });
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Hiding first and re-showing only for rbCustom means leaving the custom option
                // always collapses the custom time rows.
                hideCustomTimeLayout(true);
                if (i == R.id.rbCustom) {
                    hideCustomTimeLayout(false);
                }
            }
        });
        //start1
        mViewBinding.tvStartTime1.setOnClickListener(view -> {
            // Each picker opens at 00:00:00 rather than at the row's current value. Start/end
            // pickers 1 to 4 map to timeSpans[0] to timeSpans[3].
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            // Each field is zero-padded below 10 and appended as is otherwise, so
                            // hour 7, minute 5, second 30 gives "07:05:30". The mixed String/int
                            // ternary results become text through string concatenation.
                            String startTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                            mViewBinding.tvStartTime1.setText(startTime);

                            // The shared model changes as soon as a time is picked, not on save;
                            // timeSpans needs at least one entry.
                            videoGate.alarmAction.timeSpanAlarmLed.timeSpans[0].StartTime = startTime;
                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        //end1
        mViewBinding.tvEndTime1.setOnClickListener(view -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String endTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                            mViewBinding.tvEndTime1.setText(endTime);
                            // Writes the end of the first span; like the start, it persists in
                            // videoGate even if the screen is left without saving.
                            videoGate.alarmAction.timeSpanAlarmLed.timeSpans[0].EndTime = endTime;
                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        //start2
        mViewBinding.tvStartTime2.setOnClickListener(view -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String startTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                            mViewBinding.tvStartTime2.setText(startTime);

                            // Second row writes timeSpans[1], so the array must hold at least two
                            // spans.
                            videoGate.alarmAction.timeSpanAlarmLed.timeSpans[1].StartTime = startTime;
                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        //end2
        mViewBinding.tvEndTime2.setOnClickListener(view -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String endTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                            mViewBinding.tvEndTime2.setText(endTime);
                            videoGate.alarmAction.timeSpanAlarmLed.timeSpans[1].EndTime = endTime;
                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        //start3
        mViewBinding.tvStartTime3.setOnClickListener(view -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String startTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                            mViewBinding.tvStartTime3.setText(startTime);

                            // Third row writes timeSpans[2].
                            videoGate.alarmAction.timeSpanAlarmLed.timeSpans[2].StartTime = startTime;
                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        //end3
        mViewBinding.tvEndTime3.setOnClickListener(view -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String endTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                            mViewBinding.tvEndTime3.setText(endTime);
                            videoGate.alarmAction.timeSpanAlarmLed.timeSpans[2].EndTime = endTime;
                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        //start4
        mViewBinding.tvStartTime4.setOnClickListener(view -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String startTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                            mViewBinding.tvStartTime4.setText(startTime);

                            // Fourth row writes timeSpans[3], so the array needs at least four
                            // spans for this picker.
                            videoGate.alarmAction.timeSpanAlarmLed.timeSpans[3].StartTime = startTime;
                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        //end4
        mViewBinding.tvEndTime4.setOnClickListener(view -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String endTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                            mViewBinding.tvEndTime4.setText(endTime);
                            videoGate.alarmAction.timeSpanAlarmLed.timeSpans[3].EndTime = endTime;
                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

    }

    /**
     * 保存
     */
    private void saveData() {
        int alarm_led;
        // Radio to alarm_led mapping: NoDay 0, AllDay 1, Day 2, Light 3, Custom 4, and nothing
        // checked gives 0. onPause repeats it and loadConfigToUI's switch reverses it, so all
        // three must change together.
        if (mViewBinding.rbNoDay.isChecked()) {
            alarm_led = 0;
        } else if (mViewBinding.rbAllDay.isChecked()) {
            alarm_led = 1;
        } else if (mViewBinding.rbDay.isChecked()) {
            alarm_led = 2;
        } else if (mViewBinding.rbLight.isChecked()) {
            alarm_led = 3;
        } else if (mViewBinding.rbCustom.isChecked()) {
            alarm_led = 4;
        } else {
            alarm_led = 0;
        }
        videoGate.alarmAction.alarm_led = alarm_led;
        // The whole VideoGate is serialized, including any picked time spans, whichever mode is
        // selected.
        String reqXml = videoGate.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        // Wraps the XML with the channel number, the command name and code 828; onIOCtrlByManu
        // checks for the same 828.
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 828, reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);

        // The dialog is hidden by the panelDevice callback or by onIOCtrlByManu, depending on the
        // path taken.
        showLoading();
        // devType 1, or a device not found, sends gb2312 bytes through panelDevice and closes the
        // screen on success. Every other devType takes the else branch. That branch uses
        // mDataChannel, which initLtData creates only when devType is 2.
        if (device == null || device.devType == 1) {
            try {
                // This path encodes as gb2312. Success closes the screen; failure keeps it open so
                // the user can retry.
                PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), 828, (isOk, result) -> {
                    hideLoading();
                    if (isOk) {
                        Toast.makeText(OverStepAlarmLightTimeSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(OverStepAlarmLightTimeSetActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (UnsupportedEncodingException e) {
                // An unsupported charset becomes an unchecked exception and ends the call instead
                // of sending.
                throw new RuntimeException(e);
            }
        } else {
            // This path encodes with the platform default charset instead of gb2312 and
            // zlib-compresses the bytes. The reply arrives asynchronously through onIOCtrlByManu.
            byte[] zBuffer = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messagesBody.getBytes(), 0);
            mDataChannel.sendManuData(zBuffer);
        }
    }

    private void showLoading() {
        // A new dialog is created on every call; the previous reference is overwritten.
        loadingDialog = DialogUtils.createLoadingDialog(OverStepAlarmLightTimeSetActivity.this, getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    private void hideLoading() {
        // The guard makes repeated calls, or a call before any showLoading, do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void checkDeviceState() {
    }

    private void hideCustomTimeLayout(boolean isHide) {
        // GONE removes the custom rows from layout entirely rather than just making them
        // invisible.
        mViewBinding.llCustomTime.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }


    private void loadConfigToUI(VideoGate videoGate) {
        // The custom rows are hidden up front so that only case 4 ends with them visible.
        int alarmLed = videoGate.alarmAction.alarm_led;

        hideCustomTimeLayout(true);
        // Values outside 0 to 4 check no radio here and leave the custom rows hidden.
        switch (alarmLed) {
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
                // Time rows are filled from the config only when the stored mode is custom.
                showPushTimeView();
                break;
        }
    }

    private void showPushTimeView() {
        // Every span is normalised, but only indexes 0 to 3 have views, so extra spans are
        // computed and ignored.
        for (int i = 0; i < videoGate.alarmAction.timeSpanAlarmLed.timeSpans.length; i++) {
            VideoGate.AlarmAction.TimeSpan timeSpan = videoGate.alarmAction.timeSpanAlarmLed.timeSpans[i];
            String shour;
            String sminute;
            String ssecond;
            String ehour;
            String eminute;
            String esecond;
            // Splitting on ":" turns "7:5:30" into three parts padded to "07:05:30". A value such
            // as "07:05" does not yield three parts and shows "00:00:00". StartTime and EndTime
            // must be non-null.
            String[] startSplits = timeSpan.StartTime.trim().split(":");
            String[] endSplits = timeSpan.EndTime.trim().split(":");
            if (startSplits.length == 3) {
                // Parts two or more characters long after trimming are kept untrimmed, so inner
                // spaces such as "12 " survive into the text.
                shour = startSplits[0].trim().length() < 2 ? "0" + startSplits[0].trim() : startSplits[0];
                sminute = startSplits[1].trim().length() < 2 ? "0" + startSplits[1].trim() : startSplits[1];
                ssecond = startSplits[2].trim().length() < 2 ? "0" + startSplits[2].trim() : startSplits[2];
            } else {
                shour = "00";
                sminute = "00";
                ssecond = "00";
            }

            if (endSplits.length == 3) {
                ehour = endSplits[0].trim().length() < 2 ? "0" + endSplits[0].trim() : endSplits[0];
                eminute = endSplits[1].trim().length() < 2 ? "0" + endSplits[1].trim() : endSplits[1];
                esecond = endSplits[2].trim().length() < 2 ? "0" + endSplits[2].trim() : endSplits[2];
            } else {
                ehour = "00";
                eminute = "00";
                esecond = "00";
            }
            String startTime = shour + ":" + sminute + ":" + ssecond;
            String endTime = ehour + ":" + eminute + ":" + esecond;
            // The span index selects the row: 0 to row 1, up to 3 to row 4.
            if (i == 0) {
                mViewBinding.tvStartTime1.setText(startTime);
                mViewBinding.tvEndTime1.setText(endTime);
            } else if (i == 1) {
                mViewBinding.tvStartTime2.setText(startTime);
                mViewBinding.tvEndTime2.setText(endTime);
            } else if (i == 2) {
                mViewBinding.tvStartTime3.setText(startTime);
                mViewBinding.tvEndTime3.setText(endTime);
            } else if (i == 3) {
                mViewBinding.tvStartTime4.setText(startTime);
                mViewBinding.tvEndTime4.setText(endTime);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        int alarm_led;
        if (mViewBinding.rbNoDay.isChecked()) {
            alarm_led = 0;
        } else if (mViewBinding.rbAllDay.isChecked()) {
            alarm_led = 1;
        } else if (mViewBinding.rbDay.isChecked()) {
            alarm_led = 2;
        } else if (mViewBinding.rbLight.isChecked()) {
            alarm_led = 3;
        } else if (mViewBinding.rbCustom.isChecked()) {
            alarm_led = 4;
        } else {
            alarm_led = 0;
        }
        videoGate.alarmAction.alarm_led = alarm_led;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The channel exists only for devType 2, hence the null check before stopping it.
        if (mDataChannel != null) {
            mDataChannel.stop();
        }
    }
}
