/*
 * Lets the user choose one of five modes and, in the custom mode, up to four start/end time pairs
 * for the audioPlayAction part of a NetSDK_PersonDetectAlarm config, then sends that config to the
 * device. initData takes the config object held statically by RegionInvadeSetActivity2, and the
 * time dialogs, onPause and saveData all write into that same object, so the previous screen sees
 * the edits even when nothing is sent. saveData turns the object into XML, wraps it as message 829
 * and sends it through PanelDevice for devType 1 devices, or compressed over the DataChannel that
 * initLtData opens for devType 2 devices. That channel is stopped in onStop and rebuilt in
 * onRestart.
 */
package com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_voice_set;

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

/**
 * Screen for one device channel; it needs the device and title extras set by startActivity and the
 * shared config already loaded by RegionInvadeSetActivity2.
 */
public class VoiceTimeSetActivity extends BaseActivity<ActivityVoiceAlarmTimeSetBinding, VoiceTimeSetViewModel> {
    public static final String TAG = VoiceTimeSetActivity.class.getSimpleName();

    /*intent key*/
    private static final String intent_key_title = "title";
    private static final String intent_key_device ="device";

    /**
     * Puts the CommonDevice in the intent as a Serializable extra, matching the
     * getSerializableExtra read in initData.
     */
    public static void startActivity(Context context, CommonDevice commonDevice, String title) {
        Intent intent = new Intent(context, VoiceTimeSetActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    /**
     * Looked up by iotId in initData and left null when there is no iotId or no match; its devType
     * picks the send path in saveData.
     */
    private DeviceManager.Device device ;
    /**
     * Built from the iotId and used only on the devType 1 send path.
     */
    private PanelDevice panelDevice;

    private CommonDevice mCommonDevice;
    /**
     * Same object as RegionInvadeSetActivity2.smartAnalyseResponse, not a copy, so every field set
     * here changes what that screen holds.
     */
    private NetSDK_PersonDetectAlarm smartAnalyseResponse;

    /**
     * Non-null only after initLtData has run, so it also marks a devType 2 device for onRestart.
     */
    private DataChannel mDataChannel;

    /**
     * Replaced by each showLoading call; hideLoading dismisses only the latest one.
     */
    private Dialog loadingDialog;

    @Override
    protected Class<VoiceTimeSetViewModel> getViewModel() {
        return VoiceTimeSetViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_voice_alarm_time_set;
    }

    @Override
    protected void initData() {
        // Must be read before the listeners fire, because the time dialogs, onPause and saveData
        // all use this object without a null check.
        smartAnalyseResponse = RegionInvadeSetActivity2.smartAnalyseResponse;

        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // Without an iotId no device is looked up, so device stays null and saveData falls to the
        // DataChannel branch.
        if (mCommonDevice.getIotId() != null){
            device = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
        }

        String title = getIntent().getStringExtra(intent_key_title);
        mViewBinding.toolbar.toolbarTitle.setText(""+title);

        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        checkDeviceState();

        // Only devType 2 gets a DataChannel; devType 1 sends through panelDevice, and any other
        // type has no way to send, so saveData reports failure.
        if (device != null && device.devType == 2){
            initLtData();
        }

        // The saved mode and times are shown only for devices with status 1 and non-empty extra
        // capabilities; otherwise the radio buttons keep their layout defaults.
        if (mCommonDevice.getStatus() == 1 && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            loadConfigToUI(smartAnalyseResponse);
        }
    }

    /**
     * Opens a new DataChannel with the device's uid, user, password and channel number; replies to
     * saveData's message come back in onIOCtrlByManu.
     */
    private void initLtData() {
        mDataChannel = new DataChannel();
        mDataChannel.setMetaData(device.uid, device.duser, device.dpwd, mCommonDevice.getChannelNumber(), 3, 2);
        mDataChannel.setDataChannelListener(new AdapterDataChannelListener() {
            @Override
            public void onConnected(int mode, String ip, int port) {
                super.onConnected(mode, ip, port);
            }

            @Override
            public void onAuthorized(int result) {
                super.onAuthorized(result);
            }

            @Override
            public void onDisconnected(int reason) {
                super.onDisconnected(reason);
            }

            // Ends a save started by saveData: a success toast only when the reply carries code
            // 829, a failure toast with the error logged otherwise, and the loading dialog is
            // hidden in both cases. The screen stays open, unlike the devType 1 path.
            @Override
            public void onIOCtrlByManu(boolean isSuccess, String xml, XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
                if (isSuccess) {
                    if (xmlHeader.getMsg_code() == 829) {//设置系统配置
                        Toast.makeText(VoiceTimeSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VoiceTimeSetActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onIOCtrlByManu:errorMsg：" + errorMsg);
                }
                hideLoading();
            }

        });
        mDataChannel.start();
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(view -> {
            finish();
        });

        mViewBinding.btnOk.setOnClickListener(view -> {
            saveData();
        });

        // Hides the custom time rows on every change, then shows them again only when rbCustom is
        // the new choice.
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                hideCustomTimeLayout(true);
                if (i == R.id.rbCustom) {
                    hideCustomTimeLayout(false);
                }
            }
        });

        // Each of the eight time fields opens a dialog that starts at 00:00:00 and writes the
        // picked value into the text view and into one audioTimespan entry: the first pair uses
        // index 0 and the fourth uses index 3, so the list must hold at least four entries.
        mViewBinding.tvStartTime1.setOnClickListener(view -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {

                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            // Pads each part to two digits, so hour 7, minute 30, second 5 gives
                            // "07:30:05"; values of 10 or more are used as they are.
                            String strStartTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                            mViewBinding.tvStartTime1.setText(strStartTime);
                            smartAnalyseResponse.audioPlayAction.audioTimespan.get(0).StartTime = strStartTime;
                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        mViewBinding.tvEndTime1.setOnClickListener(view -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String strEndTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                            mViewBinding.tvEndTime1.setText(strEndTime);
                            smartAnalyseResponse.audioPlayAction.audioTimespan.get(0).EndTime = strEndTime;
                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        mViewBinding.tvStartTime2.setOnClickListener(view -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String strStartTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                            mViewBinding.tvStartTime2.setText(strStartTime);
                            smartAnalyseResponse.audioPlayAction.audioTimespan.get(1).StartTime = strStartTime;
                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        mViewBinding.tvEndTime2.setOnClickListener(view -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String strEndTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                            mViewBinding.tvEndTime2.setText(strEndTime);
                            smartAnalyseResponse.audioPlayAction.audioTimespan.get(1).EndTime = strEndTime;
                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        mViewBinding.tvStartTime3.setOnClickListener(view -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String strStartTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                            mViewBinding.tvStartTime3.setText(strStartTime);
                            smartAnalyseResponse.audioPlayAction.audioTimespan.get(2).StartTime = strStartTime;
                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        mViewBinding.tvEndTime3.setOnClickListener(view -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String strEndTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                            mViewBinding.tvEndTime3.setText(strEndTime);
                            smartAnalyseResponse.audioPlayAction.audioTimespan.get(2).EndTime = strEndTime;
                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });

        mViewBinding.tvStartTime4.setOnClickListener(view -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String strStartTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                            mViewBinding.tvStartTime4.setText(strStartTime);
                            smartAnalyseResponse.audioPlayAction.audioTimespan.get(3).StartTime = strStartTime;
                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
        mViewBinding.tvEndTime4.setOnClickListener(view -> {
            new TimeDialog.Builder(this)
                    .setHour(0)
                    .setMinute(0)
                    .setSecond(0)
                    .setListener(new TimeDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                            String strEndTime = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                            mViewBinding.tvEndTime4.setText(strEndTime);
                            smartAnalyseResponse.audioPlayAction.audioTimespan.get(3).EndTime = strEndTime;
                            dialog.dismiss();
                        }
                    })
                    .setTitle(getString(R.string.area_mix_line_please_select_time))
                    .setConfirm(getString(R.string.ok))
                    .setCancel(getString(R.string.cancel))
                    .show();
        });
    }

    private void checkDeviceState() {
    }


    /**
     * Builds the mode flag from the radio buttons, stores it in the shared config, then serializes
     * and sends the whole config, so time edits made earlier in the dialogs go out too.
     */
    private void saveData() {
        // "0" stays when rbNoDay is checked or when no button is checked; otherwise the first
        // checked button in the order All Day, Day, Light, Custom sets "1" to "4", the same
        // mapping loadConfigToUI reads back.
        String enableFlag = "0";
        if (!mViewBinding.rbNoDay.isChecked()) {
            if (mViewBinding.rbAllDay.isChecked()) {
                enableFlag = "1";
            } else if (mViewBinding.rbDay.isChecked()) {
                enableFlag = "2";
            } else if (mViewBinding.rbLight.isChecked()) {
                enableFlag = "3";
            } else if (mViewBinding.rbCustom.isChecked()) {
                enableFlag = "4";
            }
        }
        smartAnalyseResponse.audioPlayAction.enable_flag = enableFlag;

        // addHead(false) runs before toXMLString so that its setting applies to the XML produced
        // next.
        smartAnalyseResponse.addHead(false);
        String reqXml = smartAnalyseResponse.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);

        // Wraps the XML for this channel as SYSTEM_CONFIG_SET_MESSAGE with code 829, the same code
        // the DataChannel listener checks in its reply.
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 829, reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);

        // Shown before either branch; each branch below, or its reply callback, is what hides it
        // again.
        showLoading();
        // For devType 1 the body is encoded as GB2312 and sent through panelDevice; the callback
        // hides the loading dialog and closes the screen only on success.
        if (device != null && device.devType == 1) {
            try {

                PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), 829, (isSuc, response) -> {
                    hideLoading();
                    if (isSuc) {
                        Toast.makeText(VoiceTimeSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(VoiceTimeSetActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (UnsupportedEncodingException e) {
                // GB2312 is not a charset Java must provide, so a platform without it ends the
                // save with an unchecked exception here.
                throw new RuntimeException(e);
            }
        } else {
            // Covers a null device and every devType other than 1 and 2, since only devType 2 gets
            // a channel.
            if (mDataChannel == null) {
                hideLoading();
                Toast.makeText(VoiceTimeSetActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                return;
            }
            //LT设备压缩一下
            byte[] compressData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messagesBody.getBytes(), 0);
            mDataChannel.sendManuData(compressData);
        }
    }

    private void showLoading() {
        loadingDialog = DialogUtils.createLoadingDialog(VoiceTimeSetActivity.this, getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Passing true hides llCustomTime and passing false shows it.
     */
    private void hideCustomTimeLayout(boolean visible) {
        mViewBinding.llCustomTime.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Parses enable_flag as an int, so a non-numeric value throws NumberFormatException. Values 0
     * to 4 check the matching button, the reverse of saveData's mapping, and any other value
     * leaves every button as it was with the custom rows hidden.
     */
    private void loadConfigToUI(NetSDK_PersonDetectAlarm smartAnalyseResponse) {
        int enableFlag = Integer.parseInt(smartAnalyseResponse.audioPlayAction.enable_flag);
        hideCustomTimeLayout(true);
        switch (enableFlag) {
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
            // Only mode 4 shows the custom rows and fills them from the stored time spans, e.g.
            // "4" checks rbCustom and shows the four pairs.
            case 4:
                mViewBinding.rbCustom.setChecked(true);
                hideCustomTimeLayout(false);
                showPushTimeView();
                break;
        }
    }

    /**
     * Turns each stored time span into padded HH:mm:ss text for the matching row; entries past
     * index 3 are read but not shown.
     */
    private void showPushTimeView() {
        for (int i = 0; i < smartAnalyseResponse.audioPlayAction.audioTimespan.size(); i++) {
            NetSDK_PersonDetectAlarm.Workday.TimeSpan timespan = smartAnalyseResponse.audioPlayAction.audioTimespan.get(i);

            String startHour = "00";
            String startMinute = "00";
            String startSecond = "00";
            // StartTime must be non-null for trim(). A value that splits into exactly three parts
            // has each one-character part padded, so "8:5:0" shows as "08:05:00"; any other shape,
            // such as "12:30", shows "00:00:00".
            String tempStartTime = timespan.StartTime.trim();
            String[] timeStartArr = tempStartTime.split(":");
            if (timeStartArr.length == 3) {
                startHour = timeStartArr[0];
                // The length check uses the trimmed part, but a part of two or more characters is
                // kept untrimmed; a one-character part is trimmed and prefixed with "0".
                if (startHour.trim().length() < 2) {
                    startHour = "0" + timeStartArr[0].trim();
                }

                startMinute = timeStartArr[1];
                if (startMinute.trim().length() < 2) {
                    startMinute = "0" + timeStartArr[1].trim();
                }

                startSecond = timeStartArr[2];
                if (startSecond.trim().length() < 2) {
                    startSecond = "0" + timeStartArr[2].trim();
                }
            }

            String endHour = "00";
            String endMinute = "00";
            String endSecond = "00";
            // The same rules as for StartTime, applied to EndTime.
            String tempEndTime = timespan.EndTime.trim();
            String[] timeEndArr = tempEndTime.split(":");
            if (timeEndArr.length == 3) {
                endHour = timeEndArr[0];
                if (endHour.trim().length() < 2) {
                    endHour = "0" + timeEndArr[0].trim();
                }

                endMinute = timeEndArr[1];
                if (endMinute.trim().length() < 2) {
                    endMinute = "0" + timeEndArr[1].trim();
                }

                endSecond = timeEndArr[2];
                if (endSecond.trim().length() < 2) {
                    endSecond = "0" + timeEndArr[2].trim();
                }
            }

            String strStartTime = startHour + ":" + startMinute + ":" + startSecond;
            String endEndTime = endHour + ":" + endMinute + ":" + endSecond;
            // Indexes 0 to 3 map to rows 1 to 4 and the loop runs once per stored entry, so a
            // shorter list leaves the later rows unchanged.
            if (i == 0) {
                mViewBinding.tvStartTime1.setText(strStartTime);
                mViewBinding.tvEndTime1.setText(endEndTime);
            } else if (i == 1) {
                mViewBinding.tvStartTime2.setText(strStartTime);
                mViewBinding.tvEndTime2.setText(endEndTime);
            } else if (i == 2) {
                mViewBinding.tvStartTime3.setText(strStartTime);
                mViewBinding.tvEndTime3.setText(endEndTime);
            } else if (i == 3) {
                mViewBinding.tvStartTime4.setText(strStartTime);
                mViewBinding.tvEndTime4.setText(endEndTime);
            }
        }
    }

    /**
     * Writes the chosen mode into the shared config each time the screen pauses, whether or not
     * saveData ran, so RegionInvadeSetActivity2 sees the current choice when the user goes back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same button-to-flag mapping as saveData, so the two must stay in step.
        String enableFlag = "0";
        if (!mViewBinding.rbNoDay.isChecked()) {
            if (mViewBinding.rbAllDay.isChecked()) {
                enableFlag = "1";
            } else if (mViewBinding.rbDay.isChecked()) {
                enableFlag = "2";
            } else if (mViewBinding.rbLight.isChecked()) {
                enableFlag = "3";
            } else if (mViewBinding.rbCustom.isChecked()) {
                enableFlag = "4";
            }
        }
        smartAnalyseResponse.audioPlayAction.enable_flag = enableFlag;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // mDataChannel exists only when initLtData ran (devType 2). It is stopped on every onStop,
        // and a fresh channel is set up again in onRestart.
        if (mDataChannel != null) {
            mDataChannel.stop();
        }
    }

    /**
     * Because mDataChannel is set only by initLtData, a channel is rebuilt only for devType 2
     * devices; the new DataChannel replaces the one stopped in onStop.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mDataChannel != null) {
            initLtData();
        }
    }

}
