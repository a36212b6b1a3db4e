/*
 * Lets the user choose when a device's alarm light is active: off, all day, the rbDay or rbLight
 * modes, or up to four custom start and end time spans. The settings live in a
 * NetSDK_FlameAndFlumesAlarm object taken from the static field of PyrotechnicSetActivity2, so
 * every edit here changes that shared object in place. initData finds the device and opens a cloud
 * PanelDevice, plus a LAN DataChannel for devType 2, then fills the radio group and time rows from
 * the shared object. The time pickers write straight into timespanAlarmLed. saveData turns the
 * whole object into XML, wraps it as message 838 and sends it over the cloud for devType 1, or
 * over the data channel otherwise. onPause stores the radio choice back, and onStop and onRestart
 * close and reopen the data channel.
 */
package com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.time_light_set;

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
 * @Desc: 报警灯时间设置
 */

public class AlarmLightTimeSetActivity extends BaseActivity<ActivityLightAlarmTimeSetBinding,
        AlarmLightTimeSetViewModel> {
    public static final String TAG = "AlarmLightTimeSetActivity";

    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";

    /**
     * Device passed in through the intent; its iot id, channel number, status and extra
     * capabilities decide the lookup, the target channel of each send and whether stored settings
     * are shown.
     */
    private CommonDevice mCommonDevice;
    /**
     * Holds a reference to the shared settings object, not a copy; the time pickers, onPause and
     * saveData all change it, so PyrotechnicSetActivity2 sees the changes through its static
     * field.
     */
    private NetSDK_FlameAndFlumesAlarm smartAnalyseResponse;
    /**
     * Entry found in DeviceManager by iot id. Its devType picks the transport (1 cloud, 2 LAN
     * channel), and its uid, duser and dpwd log in the data channel. initData finishes the
     * activity when it stays null, so later code assumes it is set.
     */
    private DeviceManager.Device device;

    /**
     * Cloud handle built from the iot id, used by saveData only when devType is 1.
     */
    private PanelDevice panelDevice;
    /**
     * Created only for devType 2 and null otherwise; saveData, onRestart and onStop use the null
     * check to tell whether a LAN channel exists.
     */
    private DataChannel mDataChannel;

    /**
     * Replaced by each showLoading call, so hideLoading can only dismiss the most recent dialog.
     */
    private Dialog loadingDialog;

    /**
     * Passes the device as a Serializable extra and the toolbar title as a string; initData reads
     * both back under the same keys.
     */
    public static void startActivity(Context activity, CommonDevice commonDevice, String title) {
        Intent intent = new Intent(activity, AlarmLightTimeSetActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        intent.putExtra(intent_key_title, title);
        activity.startActivity(intent);
    }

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
        //双设备公共
        smartAnalyseResponse = PyrotechnicSetActivity2.smartAnalyseResponse;

        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // A null iot id skips the lookup, which leaves device null so the check below closes the
        // screen.
        if (mCommonDevice.getIotId() != null) {
            device = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
        }
        if (device == null) {
            finish();
            return;
        }

        String title = getIntent().getStringExtra(intent_key_title);
        // Appending "" turns a missing title into the text "null" rather than passing null to
        // setText.
        mViewBinding.idToolbarNormal.toolbarTitle.setText(title + "");

        //检测设备状态
        //云连接
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        checkDeviceState();

        //局域网连接
        if (device.devType == 2) {
            initLtData();
        }

        // Stored settings are shown only when status is 1 and extra capabilities are non-empty;
        // otherwise the radio group keeps its layout defaults.
        if (mCommonDevice.getStatus() == 1 && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            loadConfigToUI(smartAnalyseResponse);
        }

    }

    private void initLtData() {
        mDataChannel = new DataChannel();
        // Logs in with the device's uid, user and password on the CommonDevice channel number; the
        // last two numbers are passed through as given.
        mDataChannel.setMetaData(
                device.uid,
                device.duser,
                device.dpwd,
                mCommonDevice.getChannelNumber(),
                3,
                2);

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

            // Handles replies to sendManuData from saveData. Only message code 838, the code
            // saveData sends, raises the success toast. Unlike the cloud path, the screen stays
            // open after a successful save.
            @Override
            public void onIOCtrlByManu(boolean isSuccess, String xml, XmlHeader xmlHeader,
                                       Document document, String msgBody, String errorMsg) {
                if (isSuccess) {
                    if (xmlHeader.getMsg_code() == 838) {
                        //设置完成
                        Toast.makeText(AlarmLightTimeSetActivity.this,
                                getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AlarmLightTimeSetActivity.this,
                            getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onIOCtrlByManu:errorMsg：" + errorMsg);
                }
                // This runs for every reply, isSuccess or not, so the loading dialog from saveData
                // closes whichever way the device answers.
                hideLoading();
            }
        });
        // Starting here lets the channel begin connecting as soon as the screen is set up, before
        // the user presses OK.
        mDataChannel.start();
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });

        mViewBinding.btnOk.setOnClickListener(v -> {
            saveData();
        });

        // Hides the custom rows on every change and shows them again only for rbCustom, so
        // switching away from custom always collapses them.
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                hideCustomTimeLayout(true);
                if (id == R.id.rbCustom) {
                    //展示时间选择
                    hideCustomTimeLayout(false);
                }
            }
        });


        // Each of the eight time rows opens a picker that starts at 00:00:00, not at the row's
        // current value. Each field is padded to two digits, so hour 7, minute 5, second 30 gives
        // "07:05:30". The text is shown in the row and written to entry 0 of timespanAlarmLed. The
        // list must hold at least four entries, because rows 1 to 4 write indices 0 to 3 through
        // get.
        mViewBinding.tvStartTime1.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) +
                                ":" +
                                (minute < 10 ? "0" + minute : minute) +
                                ":" +
                                (second < 10 ? "0" + second : second);
                        mViewBinding.tvStartTime1.setText(time);

                        // Written to the shared object right away; the device receives it only
                        // when saveData runs.
                        smartAnalyseResponse.timespanAlarmLed.get(0).StartTime = time;
                        dialog.dismiss();
                    })
                    // 设置标题
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();

        });

        mViewBinding.tvEndTime1.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) +
                                ":" +
                                (minute < 10 ? "0" + minute : minute) +
                                ":" +
                                (second < 10 ? "0" + second : second);
                        mViewBinding.tvEndTime1.setText(time);
                        // End of span 1; rows 2 to 4 below repeat the same pattern for indices 1
                        // to 3.
                        smartAnalyseResponse.timespanAlarmLed.get(0).EndTime = time;
                        dialog.dismiss();
                    })
                    // 设置标题
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        mViewBinding.tvStartTime2.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) +
                                ":" +
                                (minute < 10 ? "0" + minute : minute) +
                                ":" +
                                (second < 10 ? "0" + second : second);
                        mViewBinding.tvStartTime2.setText(time);
                        smartAnalyseResponse.timespanAlarmLed.get(1).StartTime = time;
                        dialog.dismiss();
                    })
                    // 设置标题
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        mViewBinding.tvEndTime2.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) +
                                ":" +
                                (minute < 10 ? "0" + minute : minute) +
                                ":" +
                                (second < 10 ? "0" + second : second);
                        mViewBinding.tvEndTime2.setText(time);
                        smartAnalyseResponse.timespanAlarmLed.get(1).EndTime = time;
                        dialog.dismiss();
                    })
                    // 设置标题
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        mViewBinding.tvStartTime3.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) +
                                ":" +
                                (minute < 10 ? "0" + minute : minute) +
                                ":" +
                                (second < 10 ? "0" + second : second);
                        mViewBinding.tvStartTime3.setText(time);
                        smartAnalyseResponse.timespanAlarmLed.get(2).StartTime = time;

                        dialog.dismiss();
                    })
                    // 设置标题
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        mViewBinding.tvEndTime3.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) +
                                ":" +
                                (minute < 10 ? "0" + minute : minute) +
                                ":" +
                                (second < 10 ? "0" + second : second);
                        mViewBinding.tvEndTime3.setText(time);
                        smartAnalyseResponse.timespanAlarmLed.get(2).EndTime = time;
                        dialog.dismiss();
                    })
                    // 设置标题
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        mViewBinding.tvStartTime4.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) +
                                ":" +
                                (minute < 10 ? "0" + minute : minute) +
                                ":" +
                                (second < 10 ? "0" + second : second);
                        mViewBinding.tvStartTime4.setText(time);

                        smartAnalyseResponse.timespanAlarmLed.get(3).StartTime = time;
                        dialog.dismiss();
                    })
                    // 设置标题
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        mViewBinding.tvEndTime4.setOnClickListener(v -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener((dialog, hour, minute, second) -> {
                        String time = (hour < 10 ? "0" + hour : hour) +
                                ":" +
                                (minute < 10 ? "0" + minute : minute) +
                                ":" +
                                (second < 10 ? "0" + second : second);
                        mViewBinding.tvEndTime4.setText(time);
                        smartAnalyseResponse.timespanAlarmLed.get(3).EndTime = time;
                        dialog.dismiss();
                    })
                    // 设置标题
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
    }

    /**
     * Builds the full settings message from the shared object and sends it over whichever
     * transport the device type allows, showing a loading dialog until a reply arrives.
     */
    private void saveData() {
        //发送数据给设备端
        String alarm_led_enable = "0";
        // Maps the checked button to a code: rbNoDay 0, rbAllDay 1, rbDay 2, rbLight 3, rbCustom
        // 4. When no button is checked, the code also stays "0". onPause uses the same mapping,
        // and it must match the switch in loadConfigToUI.
        if (!mViewBinding.rbNoDay.isChecked()) {
            if (mViewBinding.rbAllDay.isChecked()) {
                alarm_led_enable = "1";
            } else if (mViewBinding.rbDay.isChecked()) {
                alarm_led_enable = "2";
            } else if (mViewBinding.rbLight.isChecked()) {
                alarm_led_enable = "3";
            } else if (mViewBinding.rbCustom.isChecked()) {
                alarm_led_enable = "4";
            }
        }
        LogUtils.dTag(PyrotechnicSetActivity2.TAG, "================>alarm_push:" + alarm_led_enable);


        // The custom time spans go out with the whole object whatever mode is chosen, because the
        // pickers already wrote them into it.
        smartAnalyseResponse.alarm_led_enable = alarm_led_enable;
        smartAnalyseResponse.addHead(false);
        String reqXml = smartAnalyseResponse.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);

        // Wraps the XML as a SYSTEM_CONFIG_SET_MESSAGE for the device's channel with code 838, the
        // code the LAN reply handler checks for.
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(
                mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_SET_MESSAGE",
                838,
                reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);
        // Shown before the branch, so each path has to hide it: the cloud callback,
        // onIOCtrlByManu, or the final else branch.
        showLoading();
        if (device.devType == 1) {
            try {
                // The cloud path encodes the body as GB2312. On success the callback closes the
                // screen; on failure it stays open so the user can try again.
                PrivateProtocolUtil.p2PSendXml(this.panelDevice, messagesBody.getBytes("gb2312"),
                        838,
                        ((success, result) -> {
                            hideLoading();
                            if (success) {
                                //设置成功
                                Toast.makeText(AlarmLightTimeSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                //设置失败
                                Toast.makeText(AlarmLightTimeSetActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                            }
                        }));
            } catch (UnsupportedEncodingException e) {
                // getBytes declares UnsupportedEncodingException; here it is rethrown as an
                // unchecked exception instead of being shown to the user.
                throw new RuntimeException(e);
            }
        } else if (mDataChannel != null) {
            // The LAN path encodes with the platform default charset and zlib-compresses the body
            // before sending; the answer comes back later to onIOCtrlByManu.
            byte[] dataCompression = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messagesBody.getBytes(), 0);
            mDataChannel.sendManuData(dataCompression);
        } else {
            // Reached when the device is not devType 1 and no data channel was opened, so nothing
            // is sent.
            hideLoading();
            Toast.makeText(AlarmLightTimeSetActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
        }
    }

    private void showLoading() {
        // Creates a new dialog on every call rather than reusing the earlier one.
        loadingDialog = DialogUtils.createLoadingDialog(AlarmLightTimeSetActivity.this, "" + getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    private void hideLoading() {
        // The null and isShowing checks let any reply path call this even when no dialog is up,
        // such as a second reply after the first closed it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void checkDeviceState() {
    }

    /**
     * true sets the custom rows to GONE, false makes them VISIBLE.
     */
    private void hideCustomTimeLayout(boolean hidden) {
        mViewBinding.llCustomTime.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    private void loadConfigToUI(NetSDK_FlameAndFlumesAlarm smartAnalyseResponse) {
        // The stored code must be a decimal string, because parseInt throws NumberFormatException
        // on anything else. Values outside 0 to 4 match no case and leave the buttons unchanged.
        int alarm_led_enable = Integer.parseInt(smartAnalyseResponse.alarm_led_enable);

        // Collapsed first so that only case 4 shows the custom rows again.
        hideCustomTimeLayout(true);

        switch (alarm_led_enable) {
            case 4:
                mViewBinding.rbCustom.setChecked(true);
                hideCustomTimeLayout(false);

                // Only the custom mode fills the time rows; the other modes leave them at their
                // layout text.
                showPushTimeView();
                break;
            case 3:
                mViewBinding.rbLight.setChecked(true);
                break;
            case 2:
                mViewBinding.rbDay.setChecked(true);
                break;
            case 1:
                mViewBinding.rbAllDay.setChecked(true);
                break;
            case 0:
                mViewBinding.rbNoDay.setChecked(true);
                break;
        }
    }

    //数据回显
    private void showPushTimeView() {
        // Each stored span is normalised to HH:MM:SS before display, so "8:5:0" becomes
        // "08:05:00". A value without exactly three colon-separated parts shows as "00:00:00".
        // Only the first four entries reach the screen. A null StartTime or EndTime throws at
        // trim.
        for (int i = 0; i < smartAnalyseResponse.timespanAlarmLed.size(); i++) {
            String sTime = smartAnalyseResponse.timespanAlarmLed.get(i).StartTime;
            String eTime = smartAnalyseResponse.timespanAlarmLed.get(i).EndTime;

            String sH = "00";
            String sM = "00";
            String sS = "00";
            String eH = "00";
            String eM = "00";
            String eS = "00";

            String[] sTimes = sTime.trim().split(":");
            String[] eTimes = eTime.trim().split(":");

            if (sTimes.length == 3) {
                //1.start
                sH = sTimes[0];
                // Adds at most one leading zero; a field already two or more characters long is
                // kept as is, so "123" stays "123".
                if (sH.trim().length() < 2) {
                    sH = "0" + sTimes[0].trim();
                }

                sM = sTimes[1];
                if (sM.trim().length() < 2) {
                    sM = "0" + sTimes[1].trim();
                }

                sS = sTimes[2];
                if (sS.trim().length() < 2) {
                    sS = "0" + sTimes[2].trim();
                }
            }

            if (eTimes.length == 3) {
                //2.end
                eH = eTimes[0];
                if (eH.trim().length() < 2) {
                    eH = "0" + eTimes[0].trim();
                }

                eM = eTimes[1];
                if (eM.trim().length() < 2) {
                    eM = "0" + eTimes[1].trim();
                }

                eS = eTimes[2];
                if (eS.trim().length() < 2) {
                    eS = "0" + eTimes[2].trim();
                }
            }

            sTime = sH + ":" + sM + ":" + sS;
            eTime = eH + ":" + eM + ":" + eS;
            // The index picks the row: entries 0 to 3 go to rows 1 to 4.
            if (i == 0) {
                mViewBinding.tvStartTime1.setText(sTime);
                mViewBinding.tvEndTime1.setText(eTime);
            } else if (i == 1) {
                mViewBinding.tvStartTime2.setText(sTime);
                mViewBinding.tvEndTime2.setText(eTime);
            } else if (i == 2) {
                mViewBinding.tvStartTime3.setText(sTime);
                mViewBinding.tvEndTime3.setText(eTime);
            } else if (i == 3) {
                mViewBinding.tvStartTime4.setText(sTime);
                mViewBinding.tvEndTime4.setText(eTime);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Writes the selection back to the shared object even when OK was never pressed, so
        // PyrotechnicSetActivity2 sees the unsaved choice, just as the pickers already did for
        // times. The mapping matches saveData.
        String alarm_led_enable = "0";
        if (!mViewBinding.rbNoDay.isChecked()) {
            if (mViewBinding.rbAllDay.isChecked()) {
                alarm_led_enable = "1";
            } else if (mViewBinding.rbDay.isChecked()) {
                alarm_led_enable = "2";
            } else if (mViewBinding.rbLight.isChecked()) {
                alarm_led_enable = "3";
            } else if (mViewBinding.rbCustom.isChecked()) {
                alarm_led_enable = "4";
            }
        }

        smartAnalyseResponse.alarm_led_enable = alarm_led_enable;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Checks the old channel, so only a screen that had a LAN channel gets one again;
        // initLtData replaces the stopped instance with a new DataChannel.
        if (mDataChannel != null) {
            // The channel stopped in onStop is opened again when the screen returns.
            initLtData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops the channel whenever the screen leaves view; the reference is kept so that
        // onRestart knows to rebuild it.
        if (mDataChannel != null) {
            mDataChannel.stop();
        }
    }

}
