/*
 * Edits one device's alarm-light schedule: a mode from 0 to 4 and, for mode 4, up to four
 * start/end time spans. It works on the NetSDK_PersonDetectAlarm object held in
 * RegionInvadeSetActivity2's static field, so every edit made here lands in that same object. The
 * time pickers write spans straight into it, and onPause copies the chosen mode into it. saveData
 * serializes it to XML and wraps it as message code 829. It then sends it through PanelDevice for
 * devType 1, or zlib-compressed through the DataChannel otherwise, and channel replies come back
 * in onIOCtrlByManu.
 */
package com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_light_set;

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
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.dialog.BaseDialog;
import com.quarotec.androidp2pclientwithlt.new_module.dialog.TimeDialog;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.base.BaseActivity;

import glnk.client.DataChannel;

import java.io.UnsupportedEncodingException;

import org.w3c.dom.Document;

public class AlarmLightTimeSetActivity extends BaseActivity<ActivityLightAlarmTimeSetBinding, AlarmLightTimeSetViewModel> {
    public final static String TAG = AlarmLightTimeSetActivity.class.getSimpleName();

    /**
     * Extra keys shared by startActivity, which writes them, and initData, which reads them back.
     */
    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";

    /**
     * Device passed in through the intent; its iot id, channel number, status and extra
     * capabilities drive setup and the outgoing message.
     */
    private CommonDevice mCommonDevice;
    /**
     * Found by iot id in DeviceManager; stays null when the id is null or nothing matches, and its
     * devType picks the send path in saveData.
     */
    private DeviceManager.Device device;
    /**
     * Built from the iot id in every case, even when that id is null; only the devType 1 branch of
     * saveData uses it.
     */
    private PanelDevice panelDevice;

    /**
     * Replaced on each showLoading call; hideLoading can dismiss only the latest one.
     */
    private Dialog loadingDialog;//菊花Dialog

    /**
     * Stays null unless initLtData ran; onRestart replaces it with a new channel.
     */
    private DataChannel mDataChannel;

    /**
     * initData reads the device back with getSerializableExtra, so CommonDevice must travel as a
     * Serializable extra.
     */
    public static void startActivity(Context context, CommonDevice device, String title) {
        Intent intent = new Intent(context, AlarmLightTimeSetActivity.class);
        intent.putExtra(intent_key_device, device);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    /**
     * Same object as RegionInvadeSetActivity2.smartAnalyseResponse, not a copy, so pickers,
     * onPause and saveData change what that class sees even when nothing is saved. It must be set
     * before this screen opens, since almost every handler dereferences it.
     */
    private NetSDK_PersonDetectAlarm smartAnalyseResponse;

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_light_alarm_time_set;
    }

    @Override
    protected Class<AlarmLightTimeSetViewModel> getViewModel() {
        return AlarmLightTimeSetViewModel.class;
    }

    @Override
    protected void initData() {

        // Taken first because loadConfigToUI and every listener read this reference.
        smartAnalyseResponse = RegionInvadeSetActivity2.smartAnalyseResponse;

        // The device extra must be present; a null here throws on the next line.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        if (mCommonDevice.getIotId() != null) {
            device = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
        }

        String title = getIntent().getStringExtra(intent_key_title);
        // Concatenating with an empty string turns a missing title into the text "null" rather
        // than throwing.
        mViewBinding.idToolbarNormal.toolbarTitle.setText("" + title);

        panelDevice = new PanelDevice(mCommonDevice.getIotId());

        checkDeviceState();

        // Only devType 2 opens a DataChannel. saveData uses that channel for every type other than
        // 1 and reports a failure when there is none.
        if(device != null && device.devType==2){//龙图设备
            initLtData();
        }

        // Stored settings are shown only when status is 1 and the extra capabilities text is
        // non-empty; otherwise the radio group stays as the layout declares it.
        if (mCommonDevice.getStatus() == 1) {
            if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
                //将当前配置显示到UI
                loadConfigToUI(smartAnalyseResponse);
            }
        }

    }

    /**
     * 初始化龙图渠道数据
     */
    private void initLtData() {
        // A new channel is made on each call, and onRestart calls this again, so the field always
        // points at the latest one.
        mDataChannel = new DataChannel();
        // Uses the looked-up device's uid and credentials plus the channel number of the passed-in
        // device; the two trailing values are passed as they stand.
        mDataChannel.setMetaData(device.uid,
                device.duser, device.dpwd,
                this.mCommonDevice.getChannelNumber(),
                3,
                2);

        // Only onIOCtrlByManu adds behaviour; the other overrides just delegate to the adapter.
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
            }

            @Override
            public void onIOCtrlByManu(boolean isSuccess, String xml,
                                       AdapterDataChannelListener.XmlHeader xmlHeader,
                                       Document document,
                                       String msgBody,
                                       String errorMsg) {
                // A success toast appears only for message code 829, the code saveData sends;
                // other successful replies close the dialog silently, and failures toast and log
                // the error.
                if (isSuccess) {
                    if (xmlHeader.getMsg_code() == 829) {
                        //保存当前配置
                        Toast.makeText(AlarmLightTimeSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AlarmLightTimeSetActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onIOCtrlByManu:errorMsg：" + errorMsg);
                }
                // Runs on every reply, success or failure, closing the dialog saveData opened; the
                // screen stays open either way, unlike the devType 1 path.
                hideLoading();
            }
        });

        mDataChannel.start();

    }

    @Override
    protected void initListener() {
        // Leaving by the back arrow sends nothing, but onPause still copies the selected mode into
        // the shared object.
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> finish());

        /*保存数据*/
        mViewBinding.btnOk.setOnClickListener(v -> saveData());

        // Collapses the custom time block first and reopens it only for rbCustom, so any other
        // choice hides it.
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioId) {
                hideCustomTimeLayout(true);
                if (radioId == R.id.rbCustom) {
                    hideCustomTimeLayout(false);
                }
            }
        });

        // Each of the eight time fields opens the same picker, preset to 00:00:00 rather than the
        // shown value. Its result goes into the matching span: row 1 to index 0 through row 4 to
        // index 3. The list must hold at least that many spans, or get throws.
        mViewBinding.tvStartTime1.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {


                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            // Pads each part to two digits by string concatenation: hour 7, minute
                            // 5, second 30 gives "07:05:30".
                            String temp = ((hour < 10 ? "0" + hour : hour) + ":" +
                                    (minute < 10 ? "0" + minute : minute) + ":" +
                                    (second < 10 ? "0" + second : second));
                            mViewBinding.tvStartTime1.setText(temp);
                            // Written straight into the shared object; there is no separate draft,
                            // so the value sticks even if the user never saves.
                            smartAnalyseResponse.timespanAlarmLed.get(0).StartTime = temp;

                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        // Same picker as above, writing EndTime of span index 0.
        mViewBinding.tvEndTime1.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {


                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String temp = ((hour < 10 ? "0" + hour : hour) + ":" +
                                    (minute < 10 ? "0" + minute : minute) + ":" +
                                    (second < 10 ? "0" + second : second));
                            mViewBinding.tvEndTime1.setText(temp);
                            // End of the first span goes into the shared object immediately.
                            smartAnalyseResponse.timespanAlarmLed.get(0).EndTime = temp;

                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        // Picker for the second row; writes StartTime of span index 1.
        mViewBinding.tvStartTime2.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {


                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String temp = ((hour < 10 ? "0" + hour : hour) + ":" +
                                    (minute < 10 ? "0" + minute : minute) + ":" +
                                    (second < 10 ? "0" + second : second));
                            mViewBinding.tvStartTime2.setText(temp);
                            smartAnalyseResponse.timespanAlarmLed.get(1).StartTime = temp;

                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        // Picker for the second row; writes EndTime of span index 1.
        mViewBinding.tvEndTime2.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {


                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String temp = ((hour < 10 ? "0" + hour : hour) + ":" +
                                    (minute < 10 ? "0" + minute : minute) + ":" +
                                    (second < 10 ? "0" + second : second));
                            mViewBinding.tvEndTime2.setText(temp);
                            smartAnalyseResponse.timespanAlarmLed.get(1).EndTime = temp;

                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        // Picker for the third row; writes StartTime of span index 2.
        mViewBinding.tvStartTime3.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {


                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String temp = ((hour < 10 ? "0" + hour : hour) + ":" +
                                    (minute < 10 ? "0" + minute : minute) + ":" +
                                    (second < 10 ? "0" + second : second));
                            mViewBinding.tvStartTime3.setText(temp);
                            smartAnalyseResponse.timespanAlarmLed.get(2).StartTime = temp;

                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        // Picker for the third row; writes EndTime of span index 2.
        mViewBinding.tvEndTime3.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {


                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String temp = ((hour < 10 ? "0" + hour : hour) + ":" +
                                    (minute < 10 ? "0" + minute : minute) + ":" +
                                    (second < 10 ? "0" + second : second));
                            mViewBinding.tvEndTime3.setText(temp);
                            smartAnalyseResponse.timespanAlarmLed.get(2).EndTime = temp;

                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        // Picker for the fourth row; writes StartTime of span index 3, so the list needs four
        // entries for this row to work.
        mViewBinding.tvStartTime4.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {


                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String temp = ((hour < 10 ? "0" + hour : hour) + ":" +
                                    (minute < 10 ? "0" + minute : minute) + ":" +
                                    (second < 10 ? "0" + second : second));
                            mViewBinding.tvStartTime4.setText(temp);
                            smartAnalyseResponse.timespanAlarmLed.get(3).StartTime = temp;

                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        // Picker for the fourth row; writes EndTime of span index 3.
        mViewBinding.tvEndTime4.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {


                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String temp = ((hour < 10 ? "0" + hour : hour) + ":" +
                                    (minute < 10 ? "0" + minute : minute) + ":" +
                                    (second < 10 ? "0" + second : second));
                            mViewBinding.tvEndTime4.setText(temp);
                            smartAnalyseResponse.timespanAlarmLed.get(3).EndTime = temp;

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
     * Copies the chosen mode into the shared object, builds the XML and the message, shows the
     * loading dialog, then sends by one of two paths chosen by the looked-up device's devType.
     */
    private void saveData() {
        // 生成xml报文
        String led_enable = "0";

        // Mapping is rbNoDay 0, rbAllDay 1, rbDay 2, rbLight 3, rbCustom 4; with none checked the
        // value stays "0". loadConfigToUI reads the same numbers back.
        if (mViewBinding.rbNoDay.isChecked()) {
            led_enable = "0";
        } else if (mViewBinding.rbAllDay.isChecked()) {
            led_enable = "1";
        } else if (mViewBinding.rbDay.isChecked()) {
            led_enable = "2";
        } else if (mViewBinding.rbLight.isChecked()) {
            led_enable = "3";
        } else if (mViewBinding.rbCustom.isChecked()) {
            led_enable = "4";
        }
        smartAnalyseResponse.alarm_led_enable = led_enable;
        smartAnalyseResponse.addHead(false);

        // Span times are not read from the views here; they come from what the pickers already
        // stored in the object.
        String reqXml = smartAnalyseResponse.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        // 生成报文内容
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 829, reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);

        // Shown before branching, so each path must close it: the p2PSendXml callback,
        // onIOCtrlByManu, or the early return below.
        showLoading();
        if (device != null && device.devType == 1) {
            try {
                // This path encodes the message as gb2312 and sends it uncompressed; on success
                // the screen finishes, on failure it stays open for another try.
                PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), 829, (success, result) -> {
                    hideLoading();
                    if (success) {
                        //保存当前配置
                        Toast.makeText(AlarmLightTimeSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        //保存失败
                        Toast.makeText(AlarmLightTimeSetActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (UnsupportedEncodingException e) {
                // If gb2312 were unavailable, the screen would crash instead of showing a failure
                // toast.
                throw new RuntimeException(e);
            }
        } else {
            // Reached when the device is null or its devType is anything but 1; only devType 2
            // ever created the channel.
            if (mDataChannel == null) {
                hideLoading();
                Toast.makeText(AlarmLightTimeSetActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                return;
            }
            // Encodes with the platform default charset, UTF-8 on Android, unlike the gb2312 path,
            // then zlib-compresses; the 0 argument is passed as is.
            byte[] messagesByBytes = messagesBody.getBytes();
            byte[] compress = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messagesByBytes, 0);
            // No callback is attached here; the result and hideLoading come through
            // onIOCtrlByManu.
            mDataChannel.sendManuData(compress);
        }
    }

    /**显示等待窗*/
    private void showLoading() {
        // Each call creates a new dialog; an earlier one still showing is not dismissed here.
        loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    /**隐藏等待窗*/
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void hideCustomTimeLayout(boolean visible) {
        // The flag reads inverted: true sets the block GONE, false makes it VISIBLE.
        mViewBinding.llCustomTime.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**加载配置到UI*/
    private void loadConfigToUI(NetSDK_PersonDetectAlarm smartAnalyseResponse) {
        // parseInt throws on a null or non-numeric value. A number outside 0 to 4 matches no case,
        // leaving the radio group untouched and the custom block hidden.
        int workday = Integer.parseInt(smartAnalyseResponse.alarm_led_enable);
        // Hidden first so that only case 4 shows the block.
        hideCustomTimeLayout(true);
        switch (workday) {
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
                // Only mode 4 fills the time fields from the stored spans.
                showPushTimeView();
                break;
        }
    }

    /**
     * 显示自定义时间段
     */
    private void showPushTimeView() {
        // Walks every span, but only the first four have views; any further entries are parsed and
        // then ignored. A null StartTime or EndTime throws.
        for (int i = 0; i < smartAnalyseResponse.timespanAlarmLed.size(); i++) {
            NetSDK_PersonDetectAlarm.Workday.TimeSpan timeSpan = smartAnalyseResponse.timespanAlarmLed.get(i);
            // A value splits on colons into hour, minute and second.
            String[] split_start = timeSpan.StartTime.trim().split(":");
            String[] split_end = timeSpan.EndTime.trim().split(":");

            String start_hour = "00";
            String start_min = "00";
            String start_sec = "00";
            String end_hour = "00";
            String end_min = "00";
            String end_sec = "00";
            // Each part shorter than two characters after trimming gets a leading zero: "7:5:0"
            // shows as "07:05:00". Any value not in three parts, such as "07:05", shows as
            // "00:00:00".
            if (split_start.length == 3) {
                start_hour = split_start[0];
                if (start_hour.trim().length() < 2) {
                    start_hour = "0" + split_start[0].trim();
                }
                start_min = split_start[1];
                if (start_min.trim().length() < 2) {
                    start_min = "0" + split_start[1].trim();
                }
                start_sec = split_start[2];
                if (start_sec.trim().length() < 2) {
                    start_sec = "0" + split_start[2].trim();
                }
            }
            if (split_end.length == 3) {
                end_hour = split_end[0];
                if (end_hour.trim().length() < 2) {
                    end_hour = "0" + split_end[0].trim();
                }
                end_min = split_end[1];
                if (end_min.trim().length() < 2) {
                    end_min = "0" + split_end[1].trim();
                }
                end_sec = split_end[2];
                if (end_sec.trim().length() < 2) {
                    end_sec = "0" + split_end[2].trim();
                }
            }
            // Rebuilt with colons, so the views always show three parts whatever the stored form.
            String iot_start_time = start_hour + ":" + start_min + ":" + start_sec;
            String iot_end_time = end_hour + ":" + end_min + ":" + end_sec;
            // The index picks the row; this matches the index each row's picker writes to.
            if (i == 0) {
                mViewBinding.tvStartTime1.setText(iot_start_time);
                mViewBinding.tvEndTime1.setText(iot_end_time);
            } else if (i == 1) {
                mViewBinding.tvStartTime2.setText(iot_start_time);
                mViewBinding.tvEndTime2.setText(iot_end_time);
            } else if (i == 2) {
                mViewBinding.tvStartTime3.setText(iot_start_time);
                mViewBinding.tvEndTime3.setText(iot_end_time);
            } else if (i == 3) {
                mViewBinding.tvStartTime4.setText(iot_start_time);
                mViewBinding.tvEndTime4.setText(iot_end_time);
            }
        }
    }

    private void checkDeviceState() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same mapping as in saveData, with "0" when nothing is checked.
        String led_enable = "0";

        if (mViewBinding.rbNoDay.isChecked()) {
            led_enable = "0";
        } else if (mViewBinding.rbAllDay.isChecked()) {
            led_enable = "1";
        } else if (mViewBinding.rbDay.isChecked()) {
            led_enable = "2";
        } else if (mViewBinding.rbLight.isChecked()) {
            led_enable = "3";
        } else if (mViewBinding.rbCustom.isChecked()) {
            led_enable = "4";
        }
        smartAnalyseResponse.alarm_led_enable = led_enable;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The channel stopped in onStop is opened again when the screen comes back.
        if (mDataChannel != null) {
            initLtData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The channel is null unless initLtData ran. Stopping it here means a save still pending
        // when the screen stops may never get a reply. onRestart opens it again.
        if (mDataChannel != null) {
            mDataChannel.stop();
        }
    }
}
