/*
 * Edits when alarm push notifications are delivered for a device. There are five modes, chosen by
 * radio buttons, and the custom mode shows four start/end time spans. Every edit is written
 * straight into the VideoGate instance held statically by OverStepSetActivity2, so this screen and
 * that one share a single config object. On confirm, the VideoGate is serialized to XML and
 * wrapped in a private-protocol config message with code 828. It is sent through the PanelDevice
 * P2P call when the device is missing or has devType 1, and otherwise as compressed data on the LT
 * DataChannel, whose reply arrives asynchronously in onIOCtrlByManu. The channel is stopped in
 * onStop and rebuilt in onRestart, and onPause copies the selected mode back into the shared
 * config.
 */
package com.quarotec.androidp2pclientwithlt.new_module.overstep_set.time_push_set;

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
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPushAlarmTimeSetBinding;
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
 * The generic parameters tie the screen to the layout's data-binding class and to the ViewModel
 * type returned by getViewModel.
 */
public class OverStepPushTimeSetActivity extends BaseActivity<ActivityPushAlarmTimeSetBinding, OverStepPushTimeSetViewModel> {

    public static final String TAG = "OverStepPushTimeSetActivity";
    /**
     * Created only by initLtData, for devices with devType 2, and otherwise left null; onStop and
     * onRestart test it for null before using it.
     */
    private DataChannel mDataChannel;
    /**
     * Looked up by iot id, so it stays null when the device has no iot id or the lookup finds
     * nothing; a null device sends the save through the P2P branch.
     */
    private DeviceManager.Device device;
    /**
     * Extra keys written by startActivity and read back in initData; the two must stay identical.
     */
    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";
    /**
     * Thing-model handle built from the iot id, used only by the P2P send in saveData.
     */
    private PanelDevice panelDevice;
    /**
     * The very instance held by OverStepSetActivity2, not a copy, so the time pickers, saveData
     * and onPause all change state seen outside this screen.
     */
    private VideoGate videoGate;
    private CommonDevice mCommonDevice;
    /**
     * Replaced on every showLoading call; hideLoading acts only on the most recent dialog.
     */
    private Dialog loadingDialog;

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_push_alarm_time_set;
    }

    @Override
    protected Class<OverStepPushTimeSetViewModel> getViewModel() {
        return OverStepPushTimeSetViewModel.class;
    }

    /**
     * Entry point for this screen; commonDevice must be Serializable because initData reads it
     * back with getSerializableExtra, and the title string becomes the toolbar text.
     */
    public static void startActivity(Context context, CommonDevice commonDevice, String way3PushTimeSet) {
        Intent intent = new Intent(context, OverStepPushTimeSetActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        intent.putExtra(intent_key_title, way3PushTimeSet);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The shared config must already be set before this screen opens, since loadConfigToUI,
        // the pickers and saveData dereference it without a null check.
        videoGate = OverStepSetActivity2.videoGate;
        // The cast relies on startActivity having stored a CommonDevice under this same key.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // Without an iot id no lookup is done, device stays null and saving goes through the P2P
        // branch.
        if (mCommonDevice.getIotId() != null) {
            device = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
        }
        String title = getIntent().getStringExtra(intent_key_title);
        mViewBinding.idToolbarNormal.toolbarTitle.setText(title + "");
        //初始化物模型
        panelDevice = new PanelDevice(mCommonDevice.getIotId());

        checkDeviceState();

        //设备类型判断 1-阿里云氢桥  2-lt
        if (device != null && device.devType == 2) {
            //初始化数据通道
            initLtData();
        }

        //如果是线上设备
        if (mCommonDevice.getStatus() == 1) {
            // 设备有能力配置
            if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
                // The UI is prefilled only for devices with status 1 that have non-empty extra
                // capabilities; otherwise the radio buttons keep their layout state, which
                // saveData then reads as-is.
                loadConfigToUI(videoGate);
            }

        }
    }

    /**
     * Builds a new channel from the device's uid, user and password and the channel number, then
     * starts it. Only onIOCtrlByManu adds behaviour; the other three callbacks just forward to the
     * adapter base class.
     */
    private void initLtData() {
        mDataChannel = new DataChannel();
        mDataChannel.setMetaData(device.uid, device.duser, device.dpwd, mCommonDevice.getChannelNumber(), 3, 2);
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
                if (isSuccess) {

                    switch (xmlHeader.getMsg_code()) {
                        case 828:
                            Toast.makeText(OverStepPushTimeSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();

                            break;
                        default:
                            break;
                    }
                } else {
                    Toast.makeText(OverStepPushTimeSetActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onIOCtrlByManu:errorMsg：" + errorMsg);
                }
                // Runs for every reply, success or failure, which closes the dialog opened by
                // saveData.
                hideLoading();
            }

        });
        // Replies come back later through the listener set above, not from this call.
        mDataChannel.start();
    }

    @Override
    protected void initListener() {
        //返回退出界面
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });
        //确定
        mViewBinding.btnOk.setOnClickListener(v -> {
            saveData();
        });
        // Each change first hides the custom block and then shows it again only for rbCustom, so
        // moving to any other mode hides it.
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                hideCustomTimeLayout(true);

                if (checkedId == R.id.rbCustom) {
                    hideCustomTimeLayout(false);
                }

            }
        });
        //第一时段
        //开始时间
        mViewBinding.tvStartTime1.setOnClickListener(v -> {
            // Picks the first span's start time. The dialog always opens at 00:00:00, not at the
            // current value. The result is zero-padded to HH:mm:ss (hour 7, minute 5, second 30
            // gives "07:05:30") and stored in both the label and timeSpans[0].StartTime. Cancel
            // changes nothing.
            new TimeDialog.Builder(this)
                    // 设置默认时间
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    // 设置监听器
                    .setListener(new TimeDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            // Each ternary pads values below 10: 9 becomes "09", while 10 stays
                            // "10".
                            String beginTime = String.valueOf(new StringBuilder().append(hour < 10 ? "0" + hour : hour).append(":")
                                    .append(minute < 10 ? "0" + minute : minute).append(":")
                                    .append(second < 10 ? "0" + second : second));
                            mViewBinding.tvStartTime1.setText(beginTime);
                            // The write goes straight into the shared config, so the new time
                            // stays in memory even if the user leaves without pressing confirm.
                            videoGate.alarmAction.timeSpanAlarmPush.timeSpans[0].StartTime = beginTime;
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        //结束时间
        mViewBinding.tvEndTime1.setOnClickListener(v -> {
            // Picks the first span's end time with the same padding. Start and end are stored
            // independently, so any pair of times is accepted.
            new TimeDialog.Builder(this)
                    // 设置默认时间
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    // 设置监听器
                    .setListener(new TimeDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String finishTime = String.valueOf(new StringBuilder().append(hour < 10 ? "0" + hour : hour).append(":")
                                    .append(minute < 10 ? "0" + minute : minute).append(":")
                                    .append(second < 10 ? "0" + second : second));
                            mViewBinding.tvEndTime1.setText(finishTime);
                            videoGate.alarmAction.timeSpanAlarmPush.timeSpans[0].EndTime = finishTime;
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        //第二时段
        //开始时间
        mViewBinding.tvStartTime2.setOnClickListener(v -> {
            // Second span's start time, stored in timeSpans[1]; timeSpans must have at least two
            // elements for this index.
            new TimeDialog.Builder(this)
                    // 设置默认时间
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    // 设置监听器
                    .setListener(new TimeDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String beginTime = String.valueOf(new StringBuilder().append(hour < 10 ? "0" + hour : hour).append(":")
                                    .append(minute < 10 ? "0" + minute : minute).append(":")
                                    .append(second < 10 ? "0" + second : second));
                            mViewBinding.tvStartTime2.setText(beginTime);
                            videoGate.alarmAction.timeSpanAlarmPush.timeSpans[1].StartTime = beginTime;
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        //结束时间
        mViewBinding.tvEndTime2.setOnClickListener(v -> {
            // Second span's end time, written to timeSpans[1].EndTime and to its label.
            new TimeDialog.Builder(this)
                    // 设置默认时间
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    // 设置监听器
                    .setListener(new TimeDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String finishTime = String.valueOf(new StringBuilder().append(hour < 10 ? "0" + hour : hour).append(":")
                                    .append(minute < 10 ? "0" + minute : minute).append(":")
                                    .append(second < 10 ? "0" + second : second));
                            mViewBinding.tvEndTime2.setText(finishTime);
                            videoGate.alarmAction.timeSpanAlarmPush.timeSpans[1].EndTime = finishTime;
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        //第三时段
        //开始时间
        mViewBinding.tvStartTime3.setOnClickListener(v -> {
            // Third span's start time, stored in timeSpans[2].
            new TimeDialog.Builder(this)
                    // 设置默认时间
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    // 设置监听器
                    .setListener(new TimeDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String beginTime = String.valueOf(new StringBuilder().append(hour < 10 ? "0" + hour : hour).append(":")
                                    .append(minute < 10 ? "0" + minute : minute).append(":")
                                    .append(second < 10 ? "0" + second : second));
                            mViewBinding.tvStartTime3.setText(beginTime);
                            videoGate.alarmAction.timeSpanAlarmPush.timeSpans[2].StartTime = beginTime;
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        //结束时间
        mViewBinding.tvEndTime3.setOnClickListener(v -> {
            // Third span's end time, stored in timeSpans[2].
            new TimeDialog.Builder(this)
                    // 设置默认时间
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    // 设置监听器
                    .setListener(new TimeDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String finishTime = String.valueOf(new StringBuilder().append(hour < 10 ? "0" + hour : hour).append(":")
                                    .append(minute < 10 ? "0" + minute : minute).append(":")
                                    .append(second < 10 ? "0" + second : second));
                            mViewBinding.tvEndTime3.setText(finishTime);
                            videoGate.alarmAction.timeSpanAlarmPush.timeSpans[2].EndTime = finishTime;
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        //第四时段
        //开始时间
        mViewBinding.tvStartTime4.setOnClickListener(v -> {
            // Fourth span's start time, stored in timeSpans[3], so timeSpans needs four elements
            // for every picker to work.
            new TimeDialog.Builder(this)
                    // 设置默认时间
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    // 设置监听器
                    .setListener(new TimeDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String beginTime = String.valueOf(new StringBuilder().append(hour < 10 ? "0" + hour : hour).append(":")
                                    .append(minute < 10 ? "0" + minute : minute).append(":")
                                    .append(second < 10 ? "0" + second : second));
                            mViewBinding.tvStartTime4.setText(beginTime);
                            videoGate.alarmAction.timeSpanAlarmPush.timeSpans[3].StartTime = beginTime;
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        //结束时间
        mViewBinding.tvEndTime4.setOnClickListener(v -> {
            // Fourth span's end time, stored in timeSpans[3].
            new TimeDialog.Builder(this)
                    // 设置默认时间
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    // 设置监听器
                    .setListener(new TimeDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String finishTime = String.valueOf(new StringBuilder().append(hour < 10 ? "0" + hour : hour).append(":")
                                    .append(minute < 10 ? "0" + minute : minute).append(":")
                                    .append(second < 10 ? "0" + second : second));
                            mViewBinding.tvEndTime4.setText(finishTime);
                            videoGate.alarmAction.timeSpanAlarmPush.timeSpans[3].EndTime = finishTime;
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
    }

    /**
     * Converts the checked radio button to a mode code, in the order rbNoDay=0, rbAllDay=1,
     * rbDay=2, rbLight=3, rbCustom=4. If none is checked the code stays 0. The config is then
     * serialized and sent over the branch chosen by the device type.
     */
    private void saveData() {

        int alarm_push = 0;
        if (mViewBinding.rbNoDay.isChecked()) {
            alarm_push = 0;
        } else {
            if (mViewBinding.rbAllDay.isChecked()) {
                alarm_push = 1;
            } else if (mViewBinding.rbDay.isChecked()) {
                alarm_push = 2;
            } else if (mViewBinding.rbLight.isChecked()) {
                alarm_push = 3;
            } else if (mViewBinding.rbCustom.isChecked()) {
                alarm_push = 4;
            }
        }
        videoGate.alarmAction.alarm_push = alarm_push;
        // Serialized only after alarm_push is set, so the outgoing XML carries the newly chosen
        // mode.
        String reqXml = videoGate.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        int channel = mCommonDevice.getChannelNumber();
        // Wraps the XML for this channel under the SYSTEM_CONFIG_SET_MESSAGE name with code 828,
        // the same code the P2P call passes and onIOCtrlByManu matches.
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(channel, "SYSTEM_CONFIG_SET_MESSAGE", 828, reqXml);

        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);
        // Shown before either branch runs; it is closed by the P2P callback or by onIOCtrlByManu.
        showLoading();
        if (device == null || device.devType == 1) {//氢桥
            try {
                // The P2P body is encoded as gb2312. The callback closes the dialog and finishes
                // the screen on success, but keeps it open on failure so the user can retry.
                PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), 828, (isSuccess, result) -> {
                    hideLoading();
                    if (isSuccess) {
                        Toast.makeText(this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (UnsupportedEncodingException e) {
                // gb2312 being unavailable is turned into an unchecked exception.
                throw new RuntimeException(e);
            }
        } else {
            //获取压缩数据
            byte[] data = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messagesBody.getBytes(), 0);
            // Returns without waiting; the result comes back only through onIOCtrlByManu.
            mDataChannel.sendManuData(data);
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs whenever the screen leaves view, including when the app goes to the background, so
        // the connection does not outlive the visible screen.
        if (mDataChannel != null) {
            mDataChannel.stop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // stop() released the channel and its listener, so a new one is opened.
        if (mDataChannel != null) {
            // A non-null mDataChannel marks this as an LT device, and initLtData overwrites the
            // field with a new started instance.
            initLtData();
        }
    }


    /**
     * Creates and shows a new wait dialog each time and stores it in loadingDialog.
     */
    private void showLoading() {
        loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already closed, so the callbacks can call it
     * without checks.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void checkDeviceState() {
    }

    private void hideCustomTimeLayout(boolean isHide) {
        // GONE removes the custom time block from layout entirely; VISIBLE brings it back.
        mViewBinding.llCustomTime.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * 加载配置信息
     */
    private void loadConfigToUI(VideoGate pushAlarmBean) {
        // Reverses saveData's mapping, turning alarm_push codes 0 to 4 back into the matching
        // radio button. The custom block is hidden first and shown again only for code 4, which
        // also fills the span labels; any other code leaves every radio button unchanged.
        int alarm_push = pushAlarmBean.alarmAction.alarm_push;
        hideCustomTimeLayout(true);
        switch (alarm_push) {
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

                //给时间段赋值
                showPushTimeView();
                break;
            default:
                break;

        }

    }

    //给时间段赋值
    private void showPushTimeView() {
        // Loops over every span in the config, but only indices 0 to 3 have labels, so later spans
        // are read and not shown.
        for (int i = 0; i < videoGate.alarmAction.timeSpanAlarmPush.timeSpans.length; i++) {
            //显示开始时间和结束时间
            VideoGate.AlarmAction.TimeSpan timeSpan = videoGate.alarmAction.timeSpanAlarmPush.timeSpans[i];
            // Each time is trimmed and split on colons; StartTime and EndTime must be non-null for
            // this to run.
            String[] start = timeSpan.StartTime.trim().split(":");
            String[] stop = timeSpan.EndTime.trim().split(":");

            // A value that does not split into exactly three parts shows as 00:00:00; "8:30" has
            // two parts and so shows as "00:00:00". Each one-character part gets a leading zero,
            // so "8:5:0" shows as "08:05:00".
            String starH = "00", starM = "00", starS = "00";
            if (start.length == 3) {
                starH = start[0];
                if (starH.trim().length() < 2) {
                    starH = "0" + start[0].trim();
                }
                starM = start[1];
                if (starM.trim().length() < 2) {
                    starM = "0" + start[1].trim();
                }
                starS = start[2];
                if (starS.trim().length() < 2) {
                    starS = "0" + start[2].trim();
                }

            }
            String stopH = "00", stopM = "00", stopS = "00";
            if (stop.length == 3) {
                stopH = stop[0];
                if (stopH.trim().length() < 2) {
                    stopH = "0" + stop[0].trim();
                }
                stopM = stop[1];
                if (stopM.trim().length() < 2) {
                    stopM = "0" + stop[1].trim();
                }
                stopS = stop[2];
                if (stopS.trim().length() < 2) {
                    stopS = "0" + stop[2].trim();
                }
            }
            // These padded strings go only to the labels; the stored StartTime and EndTime values
            // are left as they were.
            String startStr = starH + ":" + starM + ":" + starS;
            String stopStr = stopH + ":" + stopM + ":" + stopS;
            if (i == 0) {
                mViewBinding.tvStartTime1.setText(startStr);
                mViewBinding.tvEndTime1.setText(stopStr);
            } else if (i == 1) {
                mViewBinding.tvStartTime2.setText(startStr);
                mViewBinding.tvEndTime2.setText(stopStr);
            } else if (i == 2) {
                mViewBinding.tvStartTime3.setText(startStr);
                mViewBinding.tvEndTime3.setText(stopStr);
            } else if (i == 3) {
                mViewBinding.tvStartTime4.setText(startStr);
                mViewBinding.tvEndTime4.setText(stopStr);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        int alarm_push = 0;
        if (mViewBinding.rbNoDay.isChecked()) {
            alarm_push = 0;
        } else {
            if (mViewBinding.rbAllDay.isChecked()) {
                alarm_push = 1;
            } else if (mViewBinding.rbDay.isChecked()) {
                alarm_push = 2;
            } else if (mViewBinding.rbLight.isChecked()) {
                alarm_push = 3;
            } else if (mViewBinding.rbCustom.isChecked()) {
                alarm_push = 4;
            }
        }
        videoGate.alarmAction.alarm_push = alarm_push;
    }
}
