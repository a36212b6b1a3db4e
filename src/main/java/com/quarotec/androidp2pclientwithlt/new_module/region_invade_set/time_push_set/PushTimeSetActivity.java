/*
 * Lets the user choose when alarm pushes happen for one device, edit up to four custom time spans,
 * and send the result to the device. initData shares one config object,
 * RegionInvadeSetActivity2.smartAnalyseResponse, and loads it into the screen. The time pickers
 * and onPause write into that same object, and saveData turns it into XML under message code 829.
 * A device of type 1 gets the message over a PanelDevice P2P call. Any other type gets
 * zlib-compressed bytes over the DataChannel that initLtData opens for type 2, and the reply comes
 * back through onIOCtrlByManu.
 */
package com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_push_set;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPushAlarmTimeSetBinding;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.adapter.AdapterDataChannelListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.dialog.TimeDialog;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;

import glnk.client.DataChannel;

import java.io.UnsupportedEncodingException;

import org.w3c.dom.Document;

/**
 * Holds the radio group for push modes 0 to 4 and, for mode 4, four pairs of start and end time
 * views that map to timespanAlarmPush indexes 0 to 3.
 */
public class PushTimeSetActivity extends BaseActivity<ActivityPushAlarmTimeSetBinding, PushTimeSetViewModel> {
    public static final String TAG = "PushTimeSetActivity";

    /**
     * Extra keys that startActivity writes and initData reads back; both sides must use the same
     * strings.
     */
    private static final String intent_key_title = "title";
    private static final String intent_key_device = "device";

    /**
     * Replaced on every showLoading call, so hideLoading can only dismiss the dialog created most
     * recently.
     */
    private Dialog loadingDialog;

    private CommonDevice mCommonDevice;
    /**
     * Holds the same reference as RegionInvadeSetActivity2.smartAnalyseResponse, so every edit
     * here is visible to that screen at once, even without pressing OK. Every listener assumes it
     * is non-null.
     */
    private NetSDK_PersonDetectAlarm smartAnalyseResponse;
    /**
     * Built from the IoT id in initData and used only by the type 1 send path in saveData.
     */
    private PanelDevice panelDevice;

    /**
     * Created only in initLtData, so it stays null unless devType is 2; onDestroy stops it when
     * present.
     */
    private DataChannel mDataChannel;

    /**
     * Found through DeviceManager by IoT id; its devType picks the transport and its uid, duser
     * and dpwd feed the DataChannel.
     */
    private DeviceManager.Device device;

    /**
     * The device is read back with getSerializableExtra and cast to CommonDevice, so it must
     * arrive as a Serializable extra under intent_key_device.
     */
    public static void startActivity(Context context, CommonDevice device, String title) {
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
        // Copies the reference, not the object, so this screen and RegionInvadeSetActivity2 edit
        // one shared config.
        smartAnalyseResponse = RegionInvadeSetActivity2.smartAnalyseResponse;
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        if (mCommonDevice.getIotId() != null) {
            // device stays null when the IoT id is null or unknown, and the screen then closes.
            device = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
        }
        // Returning right after finish keeps the rest of initData from running with a null device;
        // finish alone does not stop this method.
        if (device == null) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra(intent_key_title);
        // Concatenating with "" turns a missing title extra into the text "null" instead of
        // throwing.
        mViewBinding.idToolbarNormal.toolbarTitle.setText("" + title);

        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        checkDeviceState();
        // Only type 2 devices get a DataChannel. saveData's non-type-1 branch relies on the
        // channel created here.
        if (device.devType == 2) {
            initLtData();
        }

        // The screen is prefilled only when status is 1 and extra capabilities are non-empty;
        // otherwise the radio buttons keep their layout defaults.
        if (mCommonDevice.getStatus() == 1
                && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            loadConfigToUI(smartAnalyseResponse);
        }
    }

    private void initLtData() {
        Log.d(TAG, "initLtData: ");
        mDataChannel = new DataChannel();
        // Passes the device's uid, user and password with the channel number and two fixed
        // arguments taken as they stand.
        mDataChannel.setMetaData(device.uid, device.duser, device.dpwd,
                mCommonDevice.getChannelNumber(), 3, 2);
        mDataChannel.setDataChannelListener(new AdapterDataChannelListener() {
            @Override
            public void onIOCtrlByManu(boolean isSuccess, String xml, XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
                // Shows the success toast only for replies with code 829, the code saveData sends.
                // Other successful messages just fall through to hideLoading.
                if (isSuccess) {
                    if (xmlHeader.getMsg_code() == 829) {
                        Toast.makeText(PushTimeSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PushTimeSetActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onIOCtrlByManu:errorMsg：" + errorMsg);
                }
                // Runs for every manual reply, success or not, so the dialog from saveData closes
                // once any answer arrives.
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
        // Started only after the listener is set, so early callbacks such as onConnected reach it.
        mDataChannel.start();
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> finish());
        mViewBinding.btnOk.setOnClickListener(v -> {
            saveData();
        });

        // Hides the custom layout on every change and shows it again only for rbCustom, so any
        // other choice collapses the four time rows.
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener((group, checkedId) -> {
            hideCustomTimeLayout(true);
            if (checkedId == R.id.rbCustom) {
                hideCustomTimeLayout(false);
            }
        });

        // Each picker opens at 00:00:00, not at the time already shown. Confirming pads each part
        // to two digits and stores the result in span 0 right away, in the shared config.
        mViewBinding.tvStartTime1.setOnClickListener(v ->
                new TimeDialog.Builder(this)
                        .setHour(0).setMinute(0).setSecond(0)
                        .setListener((dialog, hour, minute, second) -> {
                            // 0 + "" builds the string "0" before the hour is appended, so hour 7,
                            // minute 5 and second 30 become "07:05:30". Values of 10 and above
                            // pass through unchanged.
                            String hourStr = hour < 10 ? 0 + "" + hour : hour + "";
                            String minuteStr = minute < 10 ? 0 + "" + minute : minute + "";
                            String secondStr = second < 10 ? 0 + "" + second : second + "";
                            String time = hourStr + ":" + minuteStr + ":" + secondStr;
                            mViewBinding.tvStartTime1.setText(time);
                            smartAnalyseResponse.timespanAlarmPush.get(0).StartTime = time;
                            dialog.dismiss();
                        })
                        .setTitle(getString(R.string.area_mix_line_please_select_time))
                        .setConfirm(getString(R.string.ok))
                        .setCancel(getString(R.string.cancel))
                        .show());

        // Same flow as the first picker, but writes EndTime of span 0 and the first end view.
        mViewBinding.tvEndTime1.setOnClickListener(v ->
                new TimeDialog.Builder(this)
                        .setHour(0).setMinute(0).setSecond(0)
                        .setListener((dialog, hour, minute, second) -> {
                            String hourStr = hour < 10 ? 0 + "" + hour : hour + "";
                            String minuteStr = minute < 10 ? 0 + "" + minute : minute + "";
                            String secondStr = second < 10 ? 0 + "" + second : second + "";
                            String time = hourStr + ":" + minuteStr + ":" + secondStr;
                            mViewBinding.tvEndTime1.setText(time);
                            smartAnalyseResponse.timespanAlarmPush.get(0).EndTime = time;
                            dialog.dismiss();
                        })
                        .setTitle(getString(R.string.area_mix_line_please_select_time))
                        .setConfirm(getString(R.string.ok))
                        .setCancel(getString(R.string.cancel))
                        .show());

        // Writes StartTime of span 1; get(1) assumes the list has at least two spans.
        mViewBinding.tvStartTime2.setOnClickListener(v ->
                new TimeDialog.Builder(this)
                        .setHour(0).setMinute(0).setSecond(0)
                        .setListener((dialog, hour, minute, second) -> {
                            String hourStr = hour < 10 ? 0 + "" + hour : hour + "";
                            String minuteStr = minute < 10 ? 0 + "" + minute : minute + "";
                            String secondStr = second < 10 ? 0 + "" + second : second + "";
                            String time = hourStr + ":" + minuteStr + ":" + secondStr;
                            mViewBinding.tvStartTime2.setText(time);
                            smartAnalyseResponse.timespanAlarmPush.get(1).StartTime = time;
                            dialog.dismiss();
                        })
                        .setTitle(getString(R.string.area_mix_line_please_select_time))
                        .setConfirm(getString(R.string.ok))
                        .setCancel(getString(R.string.cancel))
                        .show());

        // Writes EndTime of span 1 and the second end view.
        mViewBinding.tvEndTime2.setOnClickListener(v ->
                new TimeDialog.Builder(this)
                        .setHour(0).setMinute(0).setSecond(0)
                        .setListener((dialog, hour, minute, second) -> {
                            String hourStr = hour < 10 ? 0 + "" + hour : hour + "";
                            String minuteStr = minute < 10 ? 0 + "" + minute : minute + "";
                            String secondStr = second < 10 ? 0 + "" + second : second + "";
                            String time = hourStr + ":" + minuteStr + ":" + secondStr;
                            mViewBinding.tvEndTime2.setText(time);
                            smartAnalyseResponse.timespanAlarmPush.get(1).EndTime = time;
                            dialog.dismiss();
                        })
                        .setTitle(getString(R.string.area_mix_line_please_select_time))
                        .setConfirm(getString(R.string.ok))
                        .setCancel(getString(R.string.cancel))
                        .show());

        // Writes StartTime of span 2; get(2) needs at least three spans in the list.
        mViewBinding.tvStartTime3.setOnClickListener(v ->
                new TimeDialog.Builder(this)
                        .setHour(0).setMinute(0).setSecond(0)
                        .setListener((dialog, hour, minute, second) -> {
                            String hourStr = hour < 10 ? 0 + "" + hour : hour + "";
                            String minuteStr = minute < 10 ? 0 + "" + minute : minute + "";
                            String secondStr = second < 10 ? 0 + "" + second : second + "";
                            String time = hourStr + ":" + minuteStr + ":" + secondStr;
                            mViewBinding.tvStartTime3.setText(time);
                            smartAnalyseResponse.timespanAlarmPush.get(2).StartTime = time;
                            dialog.dismiss();
                        })
                        .setTitle(getString(R.string.area_mix_line_please_select_time))
                        .setConfirm(getString(R.string.ok))
                        .setCancel(getString(R.string.cancel))
                        .show());

        // Writes EndTime of span 2 and the third end view.
        mViewBinding.tvEndTime3.setOnClickListener(v ->
                new TimeDialog.Builder(this)
                        .setHour(0).setMinute(0).setSecond(0)
                        .setListener((dialog, hour, minute, second) -> {
                            String hourStr = hour < 10 ? 0 + "" + hour : hour + "";
                            String minuteStr = minute < 10 ? 0 + "" + minute : minute + "";
                            String secondStr = second < 10 ? 0 + "" + second : second + "";
                            String time = hourStr + ":" + minuteStr + ":" + secondStr;
                            mViewBinding.tvEndTime3.setText(time);
                            smartAnalyseResponse.timespanAlarmPush.get(2).EndTime = time;
                            dialog.dismiss();
                        })
                        .setTitle(getString(R.string.area_mix_line_please_select_time))
                        .setConfirm(getString(R.string.ok))
                        .setCancel(getString(R.string.cancel))
                        .show());

        // Writes StartTime of span 3; get(3) needs at least four spans, the most the screen has
        // views for.
        mViewBinding.tvStartTime4.setOnClickListener(v ->
                new TimeDialog.Builder(this)
                        .setHour(0).setMinute(0).setSecond(0)
                        .setListener((dialog, hour, minute, second) -> {
                            String hourStr = hour < 10 ? 0 + "" + hour : hour + "";
                            String minuteStr = minute < 10 ? 0 + "" + minute : minute + "";
                            String secondStr = second < 10 ? 0 + "" + second : second + "";
                            String time = hourStr + ":" + minuteStr + ":" + secondStr;
                            mViewBinding.tvStartTime4.setText(time);
                            smartAnalyseResponse.timespanAlarmPush.get(3).StartTime = time;
                            dialog.dismiss();
                        })
                        .setTitle(getString(R.string.area_mix_line_please_select_time))
                        .setConfirm(getString(R.string.ok))
                        .setCancel(getString(R.string.cancel))
                        .show());

        // Writes EndTime of span 3 and the fourth end view.
        mViewBinding.tvEndTime4.setOnClickListener(v ->
                new TimeDialog.Builder(this)
                        .setHour(0).setMinute(0).setSecond(0)
                        .setListener((dialog, hour, minute, second) -> {
                            String hourStr = hour < 10 ? 0 + "" + hour : hour + "";
                            String minuteStr = minute < 10 ? 0 + "" + minute : minute + "";
                            String secondStr = second < 10 ? 0 + "" + second : second + "";
                            String time = hourStr + ":" + minuteStr + ":" + secondStr;
                            mViewBinding.tvEndTime4.setText(time);
                            smartAnalyseResponse.timespanAlarmPush.get(3).EndTime = time;
                            dialog.dismiss();
                        })
                        .setTitle(getString(R.string.area_mix_line_please_select_time))
                        .setConfirm(getString(R.string.ok))
                        .setCancel(getString(R.string.cancel))
                        .show());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers every device that never ran initLtData, that is, any devType other
        // than 2.
        if (mDataChannel != null) {
            mDataChannel.stop();
        }
    }

    /**
     * Maps the checked radio button to a code: no day 0, all day 1, day 2, light 3, custom 4. If
     * none is checked the default "0" is kept. This must stay in step with the mapping in onPause
     * and loadConfigToUI.
     */
    private void saveData() {
        String alarm_push = "0";
        if (mViewBinding.rbNoDay.isChecked()) {
            alarm_push = "0";
        } else if (mViewBinding.rbAllDay.isChecked()) {
            alarm_push = "1";
        } else if (mViewBinding.rbDay.isChecked()) {
            alarm_push = "2";
        } else if (mViewBinding.rbLight.isChecked()) {
            alarm_push = "3";
        } else if (mViewBinding.rbCustom.isChecked()) {
            alarm_push = "4";
        }
        LogUtils.dTag(RegionInvadeSetActivity2.TAG, "================>alarm_push:" + alarm_push);
        smartAnalyseResponse.alarm_push = alarm_push;
        // addHead(false) is applied to the config before toXMLString, so the XML built next
        // reflects that setting.
        smartAnalyseResponse.addHead(false);
        String saveStr = smartAnalyseResponse.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + saveStr);
        // Wraps the XML with the channel number, the message name and code 829; onIOCtrlByManu
        // checks for the same code to recognise the reply.
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(
                mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_SET_MESSAGE"
                , 829, saveStr);
        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);
        // Shown before either path. Type 1 hides it in the P2P callback; the DataChannel path
        // hides it in onIOCtrlByManu.
        showLoading();
        if (device.devType == 1) {
            try {
                // This path encodes the message as gb2312, while the DataChannel path uses the
                // platform default charset. On success the screen closes; on failure it stays open
                // so the user can retry.
                PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), 829, (isSuccess, data) -> {
                    hideLoading();
                    if (isSuccess) {
                        Toast.makeText(PushTimeSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(PushTimeSetActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (UnsupportedEncodingException e) {
                // An unsupported gb2312 charset becomes an unchecked exception here, after
                // showLoading has already run.
                throw new RuntimeException(e);
            }
        } else {
            // The compressed bytes are sent and the method returns at once; the result arrives
            // later in onIOCtrlByManu, which shows a toast but does not close the screen.
            byte[] compressedBody = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messagesBody.getBytes(), 0);
            mDataChannel.sendManuData(compressedBody);
        }
    }

    /**
     * Each call creates a new dialog, so the previous one is no longer tracked by loadingDialog.
     */
    private void showLoading() {
        loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    private void hideLoading() {
        // The null check covers a hide before any show, and isShowing avoids dismissing a dialog
        // that is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * true sets GONE, so the custom rows take no space; false sets VISIBLE.
     */
    private void hideCustomTimeLayout(boolean isHide) {
        mViewBinding.llCustomTime.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Integer.parseInt throws if alarm_push is not a decimal number. Codes outside 0 to 4 leave
     * the radio buttons as they are, with the custom layout hidden.
     */
    private void loadConfigToUI(NetSDK_PersonDetectAlarm config) {
        int alarmPush = Integer.parseInt(config.alarm_push);
        hideCustomTimeLayout(true);
        switch (alarmPush) {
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
                // Only mode 4 shows the custom rows and fills them from the config; the other
                // modes leave the time views untouched.
                mViewBinding.rbCustom.setChecked(true);
                hideCustomTimeLayout(false);
                showPushTimeView();
                break;
        }
    }

    private void showPushTimeView() {
        // Loops over every span in the config, but only indexes 0 to 3 have views; any extra spans
        // are read and then ignored.
        for (int i = 0; i < smartAnalyseResponse.timespanAlarmPush.size(); i++) {
            NetSDK_PersonDetectAlarm.Workday.TimeSpan mTimespanAlarhmPush = smartAnalyseResponse.timespanAlarmPush.get(i);
            String StartTime = mTimespanAlarhmPush.StartTime;
            String EndTime = mTimespanAlarhmPush.EndTime;
            // Splitting on ":" must give exactly three parts; otherwise the defaults below apply.
            // For example "8:5:0" becomes "08:05:00", while "08:05" is shown as "00:00:00".
            String[] StartTimeStrings = StartTime.trim().split(":");
            String[] EndTimeStrings = EndTime.trim().split(":");

            String startH = "00";
            String startM = "00";
            String startS = "00";

            if (StartTimeStrings.length == 3) {
                startH = StartTimeStrings[0];
                // Pads only parts shorter than two characters after trimming, so "7" becomes "07"
                // and "12" is kept as it is.
                if (startH.trim().length() < 2) {
                    startH = "0" + StartTimeStrings[0].trim();
                }
                startM = StartTimeStrings[1];
                if (startM.trim().length() < 2) {
                    startM = "0" + StartTimeStrings[1].trim();
                }
                startS = StartTimeStrings[2];
                if (startS.trim().length() < 2) {
                    startS = "0" + StartTimeStrings[2].trim();
                }
            }

            String endH = "00";
            String endM = "00";
            String endS = "00";

            if (EndTimeStrings.length == 3) {
                endH = EndTimeStrings[0];
                if (endH.trim().length() < 2) {
                    endH = "0" + EndTimeStrings[0].trim();
                }
                endM = EndTimeStrings[1];
                if (endM.trim().length() < 2) {
                    endM = "0" + EndTimeStrings[1].trim();
                }
                endS = EndTimeStrings[2];
                if (endS.trim().length() < 2) {
                    endS = "0" + EndTimeStrings[2].trim();
                }
            }

            // The padded strings go only to the views; the config's StartTime and EndTime keep
            // their original text until a picker overwrites them.
            StartTime = startH + ":" + startM + ":" + startS;
            EndTime = endH + ":" + endM + ":" + endS;
            if (i == 0) {
                mViewBinding.tvStartTime1.setText(StartTime);
                mViewBinding.tvEndTime1.setText(EndTime);
            } else if (i == 1) {
                mViewBinding.tvStartTime2.setText(StartTime);
                mViewBinding.tvEndTime2.setText(EndTime);
            } else if (i == 2) {
                mViewBinding.tvStartTime3.setText(StartTime);
                mViewBinding.tvEndTime3.setText(EndTime);
            } else if (i == 3) {
                mViewBinding.tvStartTime4.setText(StartTime);
                mViewBinding.tvEndTime4.setText(EndTime);
            }
        }
    }

    /**
     * Writes the selected mode back into the shared config without sending it, so
     * RegionInvadeSetActivity2 sees the choice after the user leaves this screen. It repeats
     * saveData's mapping, so both must change together.
     */
    @Override
    protected void onPause() {
        super.onPause();
        String alarm_push = "0";
        if (mViewBinding.rbNoDay.isChecked()) {
            alarm_push = "0";
        } else if (mViewBinding.rbAllDay.isChecked()) {
            alarm_push = "1";
        } else if (mViewBinding.rbDay.isChecked()) {
            alarm_push = "2";
        } else if (mViewBinding.rbLight.isChecked()) {
            alarm_push = "3";
        } else if (mViewBinding.rbCustom.isChecked()) {
            alarm_push = "4";
        }
        LogUtils.dTag(RegionInvadeSetActivity2.TAG, "================>alarm_push:" + alarm_push);
        smartAnalyseResponse.alarm_push = alarm_push;
    }

    private void checkDeviceState() {
    }
}
