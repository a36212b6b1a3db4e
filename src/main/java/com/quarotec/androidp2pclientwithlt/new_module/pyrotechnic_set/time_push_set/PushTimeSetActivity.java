/*
 * Lets the user choose when alarm pushes happen and sends that choice to the device. The options
 * are no push, all day, daytime, night, or up to four custom start/end spans. initData takes the
 * NetSDK_FlameAndFlumesAlarm object held statically by PyrotechnicSetActivity2, resolves the
 * device from the intent, and opens a DataChannel when devType is 2. loadConfigToUI then mirrors
 * alarm_push and the spans onto the radio group and time labels. Time pickers write spans straight
 * into that shared object. saveData maps the checked radio to alarm_push, serialises the object as
 * message 838 and sends it through PanelDevice (devType 1) or compressed over the DataChannel.
 */
package com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.time_push_set;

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
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_FlameAndFlumesAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.dialog.TimeDialog;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.PyrotechnicSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;

import glnk.client.DataChannel;

import java.io.UnsupportedEncodingException;

import org.w3c.dom.Document;

/**
 * 烟火推送时间段
 */
public class PushTimeSetActivity
        extends BaseActivity<ActivityPushAlarmTimeSetBinding, PushTimeSetViewModel> {
    /**
     * Log tag for this screen; the alarm_push log lines in saveData and onPause use
     * PyrotechnicSetActivity2.TAG instead.
     */
    public static final String TAG = "PushTimeSetActivity";
    /**
     * Intent extra key written by startActivity and read by initData; both sides must use the same
     * key.
     */
    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";
    /**
     * Read from the intent; supplies the iotId for the device lookup and PanelDevice, the channel
     * number for the message, and the status and capability fields that gate loading the current
     * config.
     */
    private CommonDevice mCommonDevice;
    /**
     * Found in DeviceManager by iotId. Its devType picks the send path, and its uid, duser and
     * dpwd feed the DataChannel. The screen closes in initData when it stays null.
     */
    private DeviceManager.Device device;
    /**
     * Replaced on every showLoading, so hideLoading only ever dismisses the most recently created
     * dialog.
     */
    private Dialog loadingDialog;
    /**
     * Only created for devType 2 and otherwise stays null; saveData, onRestart and onStop all
     * branch on that null check.
     */
    private DataChannel mDataChannel;
    private PanelDevice panelDevice;
    /**
     * Holds the same reference as PyrotechnicSetActivity2.smartAnalyseResponse, so picker edits
     * and onPause changes are visible to that screen even if nothing is saved.
     */
    private NetSDK_FlameAndFlumesAlarm smartAnalyseResponse;

    /**
     * 跳转
     *
     * @param context
     */
    public static void startActivity(Context context, CommonDevice device, String title) {
        // The device goes in as a Serializable extra because initData reads it back with
        // getSerializableExtra and casts it to CommonDevice.
        Intent intent = new Intent(context, PushTimeSetActivity.class);
        intent.putExtra(intent_key_device, device);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_push_alarm_time_set;
    }

    @Override
    protected Class<PushTimeSetViewModel> getViewModel() {
        return PushTimeSetViewModel.class;
    }

    @Override
    protected void initData() {
        // A reference assignment, not a copy: every later edit on this screen lands in the object
        // the previous screen keeps.
        smartAnalyseResponse = PyrotechnicSetActivity2.smartAnalyseResponse;
        mCommonDevice =
                (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // The lookup is skipped when iotId is null, which leaves device null and closes the screen
        // at the next check.
        if (mCommonDevice.getIotId() != null) {
            device =
                    DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
        }
        // The return after finish() matters, because the code below dereferences device and would
        // fail on null.
        if (device == null) {
            finish();
            return;
        }

        String title = getIntent().getStringExtra(intent_key_title);
        // Prefixing "" means a missing title extra shows the text "null" instead of throwing.
        mViewBinding.idToolbarNormal.toolbarTitle.setText("" + title);
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        checkDeviceState();   //查询设备状态

        // Only devType 2 gets a DataChannel, opened here so it can connect before the user presses
        // OK; devType 1 sends through panelDevice instead.
        if (device.devType == 2) {
            initLtData();
        }

        // The radios and time labels are filled only when status is 1 and extra capabilities are
        // non-empty; otherwise the layout's own defaults stay on screen.
        if (mCommonDevice.getStatus() == 1 &&
                !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            //加载推送配置
            loadConfigToUI(smartAnalyseResponse);
        }
    }

    private void checkDeviceState() {

    }

    /**
     * Builds a fresh DataChannel on every call, so onRestart calling it again replaces the channel
     * that onStop stopped.
     */
    private void initLtData() {
        mDataChannel = new DataChannel();
        mDataChannel.setMetaData(device.uid, device.duser, device.dpwd,
                mCommonDevice.getChannelNumber(), 3, 2);
        // Replies to sendManuData from saveData arrive in onIOCtrlByManu; the connection callbacks
        // below just defer to the adapter's defaults.
        mDataChannel.setDataChannelListener(new AdapterDataChannelListener() {
            @Override
            public void onIOCtrlByManu(boolean isSuccess, String xml, XmlHeader xmlHeader,
                                       Document document, String msgBody, String errorMsg) {
                if (isSuccess) {
                    // 838 is the same message code sent by saveData. Only a successful reply
                    // carrying that code shows the isSuccess toast. Every callback, successful or
                    // not, dismisses the loading dialog.
                    if (xmlHeader.getMsg_code() == 838) {
                        //LT修改成功
                        Toast.makeText(PushTimeSetActivity.this,
                                getString(R.string.set_success),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any failed reply shows the generic failure toast and logs the error text,
                    // and the screen stays open.
                    Toast.makeText(PushTimeSetActivity.this,
                            getString(R.string.operation_fail),
                            Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onIOCtrlByManu:errorMsg：" + errorMsg);
                }
                hideLoading();
            }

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
        });
        // Starts the connection; onStop stops it and onRestart builds a new one.
        mDataChannel.start();
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> finish());

        mViewBinding.btnOk.setOnClickListener(view -> saveData());

        // Each change first hides the custom span rows and shows them again only for rbCustom, so
        // leaving Custom always collapses them.
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        hideCustomTimeLayout(true);
                        if (checkedId == R.id.rbCustom) {
                            hideCustomTimeLayout(false);
                        }
                    }
                });

        //开始时间1
        mViewBinding.tvStartTime1.setOnClickListener(view -> {
            // The picker always opens at 00:00:00, not at the value currently shown, and its
            // result goes into span index 0 of the shared object.
            new TimeDialog.Builder(PushTimeSetActivity.this).
                    setHour(0)
                    .setMinute(0)
                    .setSecond(0).
                    setListener((dialog, hour, minute, second) -> {
                        // Pads each field below 10 with a leading zero; for example hour 7, minute
                        // 5, second 30 gives "07:05:30", while hour 12 stays "12".
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute :
                                minute) + ":" + (second < 10 ? "0" + second : second);
                        mViewBinding.tvStartTime1.setText(time);
                        // Written into the shared object at once; it reaches the device only when
                        // OK runs saveData, but it stays in memory even if the user backs out.
                        smartAnalyseResponse.timespanAlarmPush.get(0)
                                .StartTime = time;
                        dialog.dismiss();
                    }).setTitle(getString(R.string.area_mix_line_please_select_time)).setConfirm(getString(R.string.ok)).setCancel(getString(R.string.cancel)).show();
        });

        //结束时间1
        mViewBinding.tvEndTime1.setOnClickListener(view -> {
            // Same picker flow as span 1's start, but writes the end time of span index 0.
            new TimeDialog.Builder(PushTimeSetActivity.this).
                    setHour(0)
                    .setMinute(0)
                    .setSecond(0).
                    setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute :
                                minute) + ":" + (second < 10 ? "0" + second : second);
                        mViewBinding.tvEndTime1.setText(time);
                        smartAnalyseResponse.timespanAlarmPush.get(0).EndTime =
                                time;
                        dialog.dismiss();
                    }).setTitle(getString(R.string.area_mix_line_please_select_time)).setConfirm(getString(R.string.ok)).setCancel(getString(R.string.cancel)).show();
        });

        //开始时间2
        mViewBinding.tvStartTime2.setOnClickListener(view -> {
            // Same picker flow, writing the start time of span index 1 into the shared object.
            new TimeDialog.Builder(PushTimeSetActivity.this).
                    setHour(0)
                    .setMinute(0)
                    .setSecond(0).
                    setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute :
                                minute) + ":" + (second < 10 ? "0" + second : second);
                        mViewBinding.tvStartTime2.setText(time);
                        smartAnalyseResponse.timespanAlarmPush.get(1)
                                .StartTime = time;
                        dialog.dismiss();
                    }).setTitle(getString(R.string.area_mix_line_please_select_time)).setConfirm(getString(R.string.ok)).setCancel(getString(R.string.cancel)).show();
        });

        //结束时间2
        mViewBinding.tvEndTime2.setOnClickListener(view -> {
            // Same picker flow, writing the end time of span index 1.
            new TimeDialog.Builder(PushTimeSetActivity.this).
                    setHour(0)
                    .setMinute(0)
                    .setSecond(0).
                    setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute :
                                minute) + ":" + (second < 10 ? "0" + second : second);
                        mViewBinding.tvEndTime2.setText(time);
                        smartAnalyseResponse.timespanAlarmPush.get(1).EndTime =
                                time;
                        dialog.dismiss();
                    }).setTitle(getString(R.string.area_mix_line_please_select_time)).setConfirm(getString(R.string.ok)).setCancel(getString(R.string.cancel)).show();
        });

        //开始时间3
        mViewBinding.tvStartTime3.setOnClickListener(view -> {
            // Same picker flow, writing the start time of span index 2.
            new TimeDialog.Builder(PushTimeSetActivity.this).
                    setHour(0)
                    .setMinute(0)
                    .setSecond(0).
                    setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute :
                                minute) + ":" + (second < 10 ? "0" + second : second);
                        mViewBinding.tvStartTime3.setText(time);
                        smartAnalyseResponse.timespanAlarmPush.get(2)
                                .StartTime = time;
                        dialog.dismiss();
                    }).setTitle(getString(R.string.area_mix_line_please_select_time)).setConfirm(getString(R.string.ok)).setCancel(getString(R.string.cancel)).show();
        });

        //结束时间3
        mViewBinding.tvEndTime3.setOnClickListener(view -> {
            // Same picker flow, writing the end time of span index 2.
            new TimeDialog.Builder(PushTimeSetActivity.this).
                    setHour(0)
                    .setMinute(0)
                    .setSecond(0).
                    setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute :
                                minute) + ":" + (second < 10 ? "0" + second : second);
                        mViewBinding.tvEndTime3.setText(time);
                        smartAnalyseResponse.timespanAlarmPush.get(2).EndTime =
                                time;
                        dialog.dismiss();
                    }).setTitle(getString(R.string.area_mix_line_please_select_time)).setConfirm(getString(R.string.ok)).setCancel(getString(R.string.cancel)).show();
        });

        //开始时间4
        mViewBinding.tvStartTime4.setOnClickListener(view -> {
            // Same picker flow, writing the start time of span index 3; the list must therefore
            // hold at least four spans.
            new TimeDialog.Builder(PushTimeSetActivity.this).
                    setHour(0)
                    .setMinute(0)
                    .setSecond(0).
                    setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute :
                                minute) + ":" + (second < 10 ? "0" + second : second);
                        mViewBinding.tvStartTime4.setText(time);
                        smartAnalyseResponse.timespanAlarmPush.get(3)
                                .StartTime = time;
                        dialog.dismiss();
                    }).setTitle(getString(R.string.area_mix_line_please_select_time)).setConfirm(getString(R.string.ok)).setCancel(getString(R.string.cancel)).show();
        });

        //结束时间4
        mViewBinding.tvEndTime4.setOnClickListener(view -> {
            // Same picker flow, writing the end time of span index 3.
            new TimeDialog.Builder(PushTimeSetActivity.this).
                    setHour(0)
                    .setMinute(0)
                    .setSecond(0).
                    setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute :
                                minute) + ":" + (second < 10 ? "0" + second : second);
                        mViewBinding.tvEndTime4.setText(time);
                        smartAnalyseResponse.timespanAlarmPush.get(3).EndTime =
                                time;
                        dialog.dismiss();
                    }).setTitle(getString(R.string.area_mix_line_please_select_time)).setConfirm(getString(R.string.ok)).setCancel(getString(R.string.cancel)).show();
        });
    }

    private void saveData() {
        // Radio-to-code mapping: NoDay 0, AllDay 1, Day 2, Light 3, Custom 4. If no radio is
        // checked the value stays "0". loadConfigToUI reads back the same codes.
        String alarm_push = "0";
        if (!mViewBinding.rbNoDay.isChecked()) {
            if (mViewBinding.rbAllDay.isChecked()) {
                alarm_push = "1";
            } else if (mViewBinding.rbDay.isChecked()) {
                alarm_push = "2";
            } else if (mViewBinding.rbLight.isChecked()) {
                alarm_push = "3";
            } else if (mViewBinding.rbCustom.isChecked()) {
                alarm_push = "4";
            }
        }

        LogUtils.dTag(PyrotechnicSetActivity2.TAG,
                "================>alarm_push:" + alarm_push);

        smartAnalyseResponse.alarm_push = alarm_push;
        smartAnalyseResponse.addHead(false);
        String reqXml = smartAnalyseResponse.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        // Wraps the XML as a SYSTEM_CONFIG_SET_MESSAGE with code 838 for this channel; the LT
        // listener checks the reply against the same 838.
        String messagesBody =
                PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                        "SYSTEM_CONFIG_SET_MESSAGE", 838, reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);

        // The dialog is shown before any send. It is hidden by the devType 1 callback, by the LT
        // listener when a reply arrives, or by the final else branch.
        showLoading();
        // devType 1 sends gb2312-encoded bytes. Success shows a toast and closes the screen;
        // failure shows a toast and keeps the screen open for another try.
        if (device.devType == 1) {
            try {
                PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"),
                        838, (success, s) -> {
                            hideLoading();
                            if (success) {
                                Toast.makeText(PushTimeSetActivity.this,
                                        getString(R.string.set_success)
                                        , Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(PushTimeSetActivity.this,
                                        getString(R.string.setting_change_fail),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (UnsupportedEncodingException e) {
                // gb2312 being unsupported is rethrown unchecked rather than reported to the user.
                throw new RuntimeException(e);
            }
        } else if (mDataChannel != null) {
            //LT的发送方式
            byte[] resData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messagesBody.getBytes()
                    , 0);
            mDataChannel.sendManuData(resData);
        } else {
            hideLoading();
            Toast.makeText(PushTimeSetActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示加载框
     */
    private void showLoading() {
        // A new dialog is created on each call rather than reusing the previous one.
        loadingDialog = DialogUtils.createLoadingDialog(this,
                getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    /**
     * 隐藏加载框
     */
    private void hideLoading() {
        // The null and isShowing checks let this run before any showLoading call and let both the
        // reply callback and other paths call it without error.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * 隐藏自定义时间布局
     *
     * @param hideIt
     */
    private void hideCustomTimeLayout(boolean hideIt) {
        mViewBinding.llCustomTime.setVisibility(hideIt ? View.GONE : View.VISIBLE);
    }

    /**
     * 加载设置
     *
     * @param smartAnalyseResponse smartAnalyseResponse
     */
    private void loadConfigToUI(NetSDK_FlameAndFlumesAlarm smartAnalyseResponse) {
        // Integer.parseInt throws on a non-numeric alarm_push. A number outside 0–4 matches no
        // case, leaving the custom rows hidden and no radio changed.
        int alarmPush = Integer.parseInt(smartAnalyseResponse.alarm_push);
        // Hides the custom rows first so that only case 4 ends with them visible.
        hideCustomTimeLayout(true);
        switch (alarmPush) {
            case 0:
                //不推送
                mViewBinding.rbNoDay.setChecked(true);
                break;
            case 1:
                //全天推送
                mViewBinding.rbAllDay.setChecked(true);
                break;
            case 2:
                //白天推送
                mViewBinding.rbDay.setChecked(true);
                break;
            case 3:
                //夜晚推送
                mViewBinding.rbLight.setChecked(true);
                break;
            case 4:
                //自定义推送
                mViewBinding.rbCustom.setChecked(true);
                hideCustomTimeLayout(false);
                // Span labels are filled only in custom mode; other modes leave them with their
                // layout text.
                showPushTimeView();
                break;
        }
    }

    /**
     * 显示推送时间段view
     */
    private void showPushTimeView() {
        // Walks every span, but only indices 0–3 have labels. Extra spans are skipped, and with
        // fewer spans the remaining labels keep their old text.
        for (int i = 0; i < smartAnalyseResponse.timespanAlarmPush.size(); i++) {
            NetSDK_FlameAndFlumesAlarm.Workday.TimeSpan timespanAlarmPush =
                    smartAnalyseResponse.timespanAlarmPush.get(i);
            // Splitting on ":" turns "8:5:0" into ["8","5","0"]; trim only strips whitespace
            // around the whole string.
            String[] startTimes = timespanAlarmPush.StartTime.trim().split(":");
            String[] endTimes = timespanAlarmPush.EndTime.trim().split(":");

            String startTimeHourStr = "00";
            String startTimeMinuteStr = "00";
            String startTimeSecondsStr = "00";

            String endTimeHourStr = "00";
            String endTimeMinuteStr = "00";
            String endTimeSecondsStr = "00";
            // Only exactly three parts are used; any other count leaves the start shown as
            // "00:00:00". For example "8:5:0" becomes "08:05:00".
            if (startTimes.length == 3) {
                startTimeHourStr = startTimes[0];
                if (startTimeHourStr.trim().length() < 2) {
                    startTimeHourStr = "0" + startTimes[0].trim();
                }
                startTimeMinuteStr = startTimes[1];
                if (startTimeMinuteStr.trim().length() < 2) {
                    startTimeMinuteStr = "0" + startTimes[1].trim();
                }
                startTimeSecondsStr = startTimes[2];
                if (startTimeSecondsStr.trim().length() < 2) {
                    startTimeSecondsStr = "0" + startTimes[2].trim();
                }
            }
            // Same three-part rule and padding for the end time; the start and end of one span are
            // parsed independently.
            if (endTimes.length == 3) {
                endTimeHourStr = endTimes[0];
                if (endTimeHourStr.trim().length() < 2) {
                    endTimeHourStr = "0" + endTimes[0].trim();
                }
                endTimeMinuteStr = endTimes[1];
                if (endTimeMinuteStr.trim().length() < 2) {
                    endTimeMinuteStr = "0" + endTimes[1].trim();
                }
                endTimeSecondsStr = endTimes[2];
                if (endTimeSecondsStr.trim().length() < 2) {
                    endTimeSecondsStr = "0" + endTimes[2].trim();
                }
            }

            String startStr =
                    startTimeHourStr + ":" + startTimeMinuteStr + ":" + startTimeSecondsStr;
            String endStr = endTimeHourStr + ":" + endTimeMinuteStr + ":" + endTimeSecondsStr;

            // The index selects which of the four fixed label pairs receives this span.
            if (i == 0) {
                //第一段
                mViewBinding.tvStartTime1.setText(startStr);
                mViewBinding.tvEndTime1.setText(endStr);
            } else if (i == 1) {
                //第二段
                mViewBinding.tvStartTime2.setText(startStr);
                mViewBinding.tvEndTime2.setText(endStr);
            } else if (i == 2) {
                //第三段
                mViewBinding.tvStartTime3.setText(startStr);
                mViewBinding.tvEndTime3.setText(endStr);
            } else if (i == 3) {
                //第四段
                mViewBinding.tvStartTime4.setText(startStr);
                mViewBinding.tvEndTime4.setText(endStr);
            }
        }
    }

    /**
     * Copies the checked radio into the shared object with the same mapping as saveData, so the
     * previous screen sees the chosen mode even when OK was never pressed. The spans are already
     * there from the pickers.
     */
    @Override
    protected void onPause() {
        super.onPause();
        String alarm_push = "0";
        if (!mViewBinding.rbNoDay.isChecked()) {
            if (mViewBinding.rbAllDay.isChecked()) {
                alarm_push = "1";
            } else if (mViewBinding.rbDay.isChecked()) {
                alarm_push = "2";
            } else if (mViewBinding.rbLight.isChecked()) {
                alarm_push = "3";
            } else if (mViewBinding.rbCustom.isChecked()) {
                alarm_push = "4";
            }
        }

        LogUtils.dTag(PyrotechnicSetActivity2.TAG,
                "================>alarm_push:" + alarm_push);

        smartAnalyseResponse.alarm_push = alarm_push;
    }

    /**
     * Rebuilds the channel only when one existed, which means only for devType 2, matching the
     * stop in onStop.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mDataChannel != null) {
            initLtData();
        }
    }

    @Override
    protected void onStop() {
        // Stops the channel on every stop, so no LT replies are handled while the screen is in the
        // background; the next onRestart rebuilds it.
        super.onStop();
        if (mDataChannel != null) {
            mDataChannel.stop();
        }
    }
}
