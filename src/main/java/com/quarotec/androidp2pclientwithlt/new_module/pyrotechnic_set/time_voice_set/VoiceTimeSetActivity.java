/*
 * Lets the user choose when a device plays its voice alarm (one of five modes, or custom with four
 * start/end spans) and sends that choice to the device. The config object is the static
 * smartAnalyseResponse of PyrotechnicSetActivity2, edited in place, so the time pickers, onPause
 * and saveData all write into an object that other screen still holds. initData resolves the
 * DeviceManager device from the IoT id in the intent and closes the screen if none matches. For
 * devType 2 it opens a DataChannel, and for status 1 devices with extra capabilities it fills the
 * UI from the config. saveData serializes the config to XML and wraps it as a set message. It
 * sends this through PanelDevice for devType 1, or compressed over the DataChannel otherwise.
 * Replies come back through onSaveComplete or the channel listener, and each of them dismisses the
 * loading dialog.
 */
package com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.time_voice_set;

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
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_FlameAndFlumesAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.dialog.BaseDialog;
import com.quarotec.androidp2pclientwithlt.new_module.dialog.TimeDialog;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.PyrotechnicSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.base.BaseActivity;

import glnk.client.DataChannel;

import java.io.UnsupportedEncodingException;

import org.w3c.dom.Document;

/**
 * Reports its layout and view model class to BaseActivity through getViewLayoutId and
 * getViewModel, and overrides initData and initListener for setup.
 */
public class VoiceTimeSetActivity extends BaseActivity<ActivityVoiceAlarmTimeSetBinding, VoiceTimeSetViewModel> {
    public static final String TAG = "VoiceTimeSetActivity";
    /**
     * Both intent keys are written by startActivity and read by initData, so a key changed on one
     * side only makes the lookup return nothing.
     */
    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";
    /**
     * Holds the most recent dialog created by showLoading; hideLoading only ever dismisses this
     * one.
     */
    private Dialog loadingDialog;
    /**
     * Stays null unless initData opened a channel for a devType 2 device; saveData, onStop and
     * onRestart all branch on that null.
     */
    private DataChannel mDataChannel;
    private CommonDevice mCommonDevice;
    /**
     * Built for every device from its IoT id, but saveData only sends through it when devType is
     * 1.
     */
    private PanelDevice panelDevice;
    /**
     * Found through DeviceManager from the IoT id; if it is null, initData finishes the activity
     * before any other setup runs.
     */
    private DeviceManager.Device device;
    /**
     * Same reference as PyrotechnicSetActivity2.smartAnalyseResponse, not a copy, so every field
     * written here changes that shared object.
     */
    private NetSDK_FlameAndFlumesAlarm smartAnalyseResponse;

    /**
     * The device travels as a Serializable extra and is read back with getSerializableExtra, so
     * CommonDevice must stay serializable; the title ends up in the toolbar.
     */
    public static void startActivity(Context context, CommonDevice commonDevice, String title) {
        Intent intent = new Intent(context, VoiceTimeSetActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_voice_alarm_time_set;
    }

    @Override
    protected Class<VoiceTimeSetViewModel> getViewModel() {
        return VoiceTimeSetViewModel.class;
    }

    @Override
    protected void initData() {
        // Only the reference is copied, so this screen depends on PyrotechnicSetActivity2 having
        // filled its static field before launching it.
        this.smartAnalyseResponse = PyrotechnicSetActivity2.smartAnalyseResponse;
        this.mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // With a null IoT id no lookup happens, device stays null and the check below closes the
        // screen.
        if (this.mCommonDevice.getIotId() != null) {
            this.device = DeviceManager.getInstance().findDeviceFromUid(this.mCommonDevice.getIotId());
        }
        // Finishing and returning here keeps the rest of initData from dereferencing a missing
        // device.
        if (this.device == null) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra(intent_key_title);
        // The concatenation yields a String even when the title extra is absent, in which case the
        // toolbar shows the text "null".
        this.mViewBinding.toolbar.toolbarTitle.setText("" + title);
        this.panelDevice = new PanelDevice(this.mCommonDevice.getIotId());
        checkDeviceState();
        // Type 2 devices are configured over the LT data channel
        if (this.device.devType == 2) {
            initLtData();
        }
        // The UI is filled from the shared config only for status 1 devices that report extra
        // capabilities; otherwise no radio button is checked by this code.
        if (this.mCommonDevice.getStatus() == 1 && !TextUtils.isEmpty(this.mCommonDevice.getExtraCapabilities())) {
            loadConfigToUI(this.smartAnalyseResponse);
        }
    }

    /**
     * Creates a new DataChannel on every call and replaces the field, which is how onRestart gets
     * a fresh channel after onStop stopped the old one.
     */
    private void initLtData() {
        DataChannel dataChannel = new DataChannel();
        this.mDataChannel = dataChannel;
        // The device uid, user, password and the CommonDevice channel number identify the target;
        // the two trailing numbers are passed through unchanged.
        dataChannel.setMetaData(this.device.uid, this.device.duser, this.device.dpwd, this.mCommonDevice.getChannelNumber(), 3, 2);
        this.mDataChannel.setDataChannelListener(new AdapterDataChannelListener() {
            // The connection callbacks only delegate to the adapter; the only override that acts
            // on results is the manual IO response below.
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
            public void onIOCtrlByManu(boolean isSuccess, String xml, AdapterDataChannelListener.XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
                // A success only counts as a completed save when the message code is 838, the same
                // code saveData puts into the message. Unlike onSaveComplete, a success here does
                // not close the screen.
                if (isSuccess) {
                    if (xmlHeader.getMsg_code() == 838) {
                        Toast.makeText(VoiceTimeSetActivity.this, VoiceTimeSetActivity.this.getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // On failure the error text is logged and the user sees a generic failure
                    // toast.
                    Toast.makeText(VoiceTimeSetActivity.this, VoiceTimeSetActivity.this.getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    Log.d(VoiceTimeSetActivity.TAG, "onIOCtrlByManu:errorMsg：" + errorMsg);
                }
                // Runs on every response, whatever its code or outcome, so the spinner from
                // saveData is cleared even by unrelated replies.
                VoiceTimeSetActivity.this.hideLoading();
            }
        });
        // Started here, stopped in onStop and set up again in onRestart.
        this.mDataChannel.start();
    }

    @Override
    protected void initListener() {
        this.mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VoiceTimeSetActivity.this.onBackClick(view);
            }
        });
        this.mViewBinding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VoiceTimeSetActivity.this.onOkClick(view);
            }
        });
        // Each change hides the custom rows first and shows them again only for rbCustom, so
        // choosing any other mode hides all four rows.
        this.mViewBinding.rgTimeSelectType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VoiceTimeSetActivity.this.hideCustomTimeLayout(true);
                if (checkedId == R.id.rbCustom) {
                    VoiceTimeSetActivity.this.hideCustomTimeLayout(false);
                }
            }
        });
        this.mViewBinding.tvStartTime1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VoiceTimeSetActivity.this.onStartTime1Click(view);
            }
        });
        this.mViewBinding.tvEndTime1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VoiceTimeSetActivity.this.onEndTime1Click(view);
            }
        });
        this.mViewBinding.tvStartTime2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VoiceTimeSetActivity.this.onStartTime2Click(view);
            }
        });
        this.mViewBinding.tvEndTime2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VoiceTimeSetActivity.this.onEndTime2Click(view);
            }
        });
        this.mViewBinding.tvStartTime3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VoiceTimeSetActivity.this.onStartTime3Click(view);
            }
        });
        this.mViewBinding.tvEndTime3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VoiceTimeSetActivity.this.onEndTime3Click(view);
            }
        });
        this.mViewBinding.tvStartTime4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VoiceTimeSetActivity.this.onStartTime4Click(view);
            }
        });
        this.mViewBinding.tvEndTime4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VoiceTimeSetActivity.this.onEndTime4Click(view);
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onOkClick(View v) {
        saveData();
    }

    /**
     * Opens a picker that always starts at 00:00:00 rather than at the value shown. The chosen
     * time is padded to two digits per field and written to both the row 1 label and span 0, so
     * the shared config changes even if OK is never pressed.
     */
    private void onStartTime1Click(View view) {
        new TimeDialog.Builder(this).setHour(0).setMinute(0).setSecond(0).setListener(new TimeDialog.OnListener() {
            @Override
            public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                String hourStr;
                String minuteStr;
                String secondStr;
                // Values below 10 get a leading zero, e.g. hour 7, minute 5, second 30 becomes
                // "07:05:30", the same format showPushTimeView produces.
                if (hour < 10) {
                    hourStr = "0" + hour;
                } else {
                    hourStr = hour + "";
                }
                if (minute < 10) {
                    minuteStr = "0" + minute;
                } else {
                    minuteStr = minute + "";
                }
                if (second < 10) {
                    secondStr = "0" + second;
                } else {
                    secondStr = second + "";
                }
                String time = hourStr + ":" + minuteStr + ":" + secondStr;
                VoiceTimeSetActivity.this.mViewBinding.tvStartTime1.setText(time);
                // Needs audioTimespan to hold at least one entry; rows 1 to 4 map to indexes 0 to
                // 3.
                VoiceTimeSetActivity.this.smartAnalyseResponse.audioPlayAction.audioTimespan.get(0).StartTime = time;
                dialog.dismiss();
            }
        }).setTitle(getString(R.string.area_mix_line_please_select_time)).setConfirm(getString(R.string.ok)).setCancel(getString(R.string.cancel)).show();
    }

    /**
     * Same as the row 1 start picker, but it sets EndTime of span 0.
     */
    private void onEndTime1Click(View view) {
        new TimeDialog.Builder(this).setHour(0).setMinute(0).setSecond(0).setListener(new TimeDialog.OnListener() {
            @Override
            public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                String hourStr;
                String minuteStr;
                String secondStr;
                if (hour < 10) {
                    hourStr = "0" + hour;
                } else {
                    hourStr = hour + "";
                }
                if (minute < 10) {
                    minuteStr = "0" + minute;
                } else {
                    minuteStr = minute + "";
                }
                if (second < 10) {
                    secondStr = "0" + second;
                } else {
                    secondStr = second + "";
                }
                String time = hourStr + ":" + minuteStr + ":" + secondStr;
                VoiceTimeSetActivity.this.mViewBinding.tvEndTime1.setText(time);
                VoiceTimeSetActivity.this.smartAnalyseResponse.audioPlayAction.audioTimespan.get(0).EndTime = time;
                dialog.dismiss();
            }
        }).setTitle(getString(R.string.area_mix_line_please_select_time)).setConfirm(getString(R.string.ok)).setCancel(getString(R.string.cancel)).show();
    }

    /**
     * Row 2 pickers write into audioTimespan index 1.
     */
    private void onStartTime2Click(View view) {
        new TimeDialog.Builder(this).setHour(0).setMinute(0).setSecond(0).setListener(new TimeDialog.OnListener() {
            @Override
            public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                String hourStr;
                String minuteStr;
                String secondStr;
                if (hour < 10) {
                    hourStr = "0" + hour;
                } else {
                    hourStr = hour + "";
                }
                if (minute < 10) {
                    minuteStr = "0" + minute;
                } else {
                    minuteStr = minute + "";
                }
                if (second < 10) {
                    secondStr = "0" + second;
                } else {
                    secondStr = second + "";
                }
                String time = hourStr + ":" + minuteStr + ":" + secondStr;
                VoiceTimeSetActivity.this.mViewBinding.tvStartTime2.setText(time);
                // Needs at least two spans in the config list.
                VoiceTimeSetActivity.this.smartAnalyseResponse.audioPlayAction.audioTimespan.get(1).StartTime = time;
                dialog.dismiss();
            }
        }).setTitle(getString(R.string.area_mix_line_please_select_time)).setConfirm(getString(R.string.ok)).setCancel(getString(R.string.cancel)).show();
    }

    /**
     * End time of row 2, stored in EndTime of span 1.
     */
    private void onEndTime2Click(View view) {
        new TimeDialog.Builder(this).setHour(0).setMinute(0).setSecond(0).setListener(new TimeDialog.OnListener() {
            @Override
            public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                String hourStr;
                String minuteStr;
                String secondStr;
                if (hour < 10) {
                    hourStr = "0" + hour;
                } else {
                    hourStr = hour + "";
                }
                if (minute < 10) {
                    minuteStr = "0" + minute;
                } else {
                    minuteStr = minute + "";
                }
                if (second < 10) {
                    secondStr = "0" + second;
                } else {
                    secondStr = second + "";
                }
                String time = hourStr + ":" + minuteStr + ":" + secondStr;
                VoiceTimeSetActivity.this.mViewBinding.tvEndTime2.setText(time);
                VoiceTimeSetActivity.this.smartAnalyseResponse.audioPlayAction.audioTimespan.get(1).EndTime = time;
                dialog.dismiss();
            }
        }).setTitle(getString(R.string.area_mix_line_please_select_time)).setConfirm(getString(R.string.ok)).setCancel(getString(R.string.cancel)).show();
    }

    /**
     * Row 3 pickers write into audioTimespan index 2, so the list must hold at least three spans.
     */
    private void onStartTime3Click(View view) {
        new TimeDialog.Builder(this).setHour(0).setMinute(0).setSecond(0).setListener(new TimeDialog.OnListener() {
            @Override
            public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                String hourStr;
                String minuteStr;
                String secondStr;
                if (hour < 10) {
                    hourStr = "0" + hour;
                } else {
                    hourStr = hour + "";
                }
                if (minute < 10) {
                    minuteStr = "0" + minute;
                } else {
                    minuteStr = minute + "";
                }
                if (second < 10) {
                    secondStr = "0" + second;
                } else {
                    secondStr = second + "";
                }
                String time = hourStr + ":" + minuteStr + ":" + secondStr;
                VoiceTimeSetActivity.this.mViewBinding.tvStartTime3.setText(time);
                VoiceTimeSetActivity.this.smartAnalyseResponse.audioPlayAction.audioTimespan.get(2).StartTime = time;
                dialog.dismiss();
            }
        }).setTitle(getString(R.string.area_mix_line_please_select_time)).setConfirm(getString(R.string.ok)).setCancel(getString(R.string.cancel)).show();
    }

    /**
     * End time of row 3, stored in EndTime of span 2.
     */
    private void onEndTime3Click(View view) {
        new TimeDialog.Builder(this).setHour(0).setMinute(0).setSecond(0).setListener(new TimeDialog.OnListener() {
            @Override
            public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                String hourStr;
                String minuteStr;
                String secondStr;
                if (hour < 10) {
                    hourStr = "0" + hour;
                } else {
                    hourStr = hour + "";
                }
                if (minute < 10) {
                    minuteStr = "0" + minute;
                } else {
                    minuteStr = minute + "";
                }
                if (second < 10) {
                    secondStr = "0" + second;
                } else {
                    secondStr = second + "";
                }
                String time = hourStr + ":" + minuteStr + ":" + secondStr;
                VoiceTimeSetActivity.this.mViewBinding.tvEndTime3.setText(time);
                VoiceTimeSetActivity.this.smartAnalyseResponse.audioPlayAction.audioTimespan.get(2).EndTime = time;
                dialog.dismiss();
            }
        }).setTitle(getString(R.string.area_mix_line_please_select_time)).setConfirm(getString(R.string.ok)).setCancel(getString(R.string.cancel)).show();
    }

    /**
     * Row 4 pickers write into audioTimespan index 3, the last row this screen edits.
     */
    private void onStartTime4Click(View view) {
        new TimeDialog.Builder(this).setHour(0).setMinute(0).setSecond(0).setListener(new TimeDialog.OnListener() {
            @Override
            public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                String hourStr;
                String minuteStr;
                String secondStr;
                if (hour < 10) {
                    hourStr = "0" + hour;
                } else {
                    hourStr = hour + "";
                }
                if (minute < 10) {
                    minuteStr = "0" + minute;
                } else {
                    minuteStr = minute + "";
                }
                if (second < 10) {
                    secondStr = "0" + second;
                } else {
                    secondStr = second + "";
                }
                String time = hourStr + ":" + minuteStr + ":" + secondStr;
                VoiceTimeSetActivity.this.mViewBinding.tvStartTime4.setText(time);
                VoiceTimeSetActivity.this.smartAnalyseResponse.audioPlayAction.audioTimespan.get(3).StartTime = time;
                dialog.dismiss();
            }
        }).setTitle(getString(R.string.area_mix_line_please_select_time)).setConfirm(getString(R.string.ok)).setCancel(getString(R.string.cancel)).show();
    }

    /**
     * End time of row 4, stored in EndTime of span 3.
     */
    private void onEndTime4Click(View view) {
        new TimeDialog.Builder(this).setHour(0).setMinute(0).setSecond(0).setListener(new TimeDialog.OnListener() {
            @Override
            public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                String hourStr;
                String minuteStr;
                String secondStr;
                if (hour < 10) {
                    hourStr = "0" + hour;
                } else {
                    hourStr = hour + "";
                }
                if (minute < 10) {
                    minuteStr = "0" + minute;
                } else {
                    minuteStr = minute + "";
                }
                if (second < 10) {
                    secondStr = "0" + second;
                } else {
                    secondStr = second + "";
                }
                String time = hourStr + ":" + minuteStr + ":" + secondStr;
                VoiceTimeSetActivity.this.mViewBinding.tvEndTime4.setText(time);
                VoiceTimeSetActivity.this.smartAnalyseResponse.audioPlayAction.audioTimespan.get(3).EndTime = time;
                dialog.dismiss();
            }
        }).setTitle(getString(R.string.area_mix_line_please_select_time)).setConfirm(getString(R.string.ok)).setCancel(getString(R.string.cancel)).show();
    }

    private void checkDeviceState() {
    }

    /**
     * Maps the checked button to enable_flag: rbNoDay 0, rbAllDay 1, rbDay 2, rbLight 3, rbCustom
     * 4, and 0 if none is checked. onPause repeats this mapping and loadConfigToUI reverses it, so
     * all three must change together.
     */
    private void saveData() {
        String enable_flag;
        if (this.mViewBinding.rbNoDay.isChecked()) {
            enable_flag = "0";
        } else if (this.mViewBinding.rbAllDay.isChecked()) {
            enable_flag = "1";
        } else if (this.mViewBinding.rbDay.isChecked()) {
            enable_flag = "2";
        } else if (this.mViewBinding.rbLight.isChecked()) {
            enable_flag = "3";
        } else if (this.mViewBinding.rbCustom.isChecked()) {
            enable_flag = "4";
        } else {
            enable_flag = "0";
        }
        this.smartAnalyseResponse.audioPlayAction.enable_flag = enable_flag;
        this.smartAnalyseResponse.addHead(false);
        final String xmlStr = this.smartAnalyseResponse.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + xmlStr);
        // Wraps the XML with the channel number, message name and code 838; the channel listener
        // matches that same code when the reply arrives.
        final String messageBody = PrivateProtocolUtil.generateAJNormalConfigString(this.mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 838, xmlStr);
        LogUtils.dTag(TAG, "send messagesBody:" + messageBody);
        showLoading();
        // Type 1 devices go through the IoT panel, others through the LT data channel
        if (this.device.devType == 1) {
            try {
                // Panel path: the message is encoded as GB2312 bytes, and the callback passes only
                // the success flag on to onSaveComplete. The return keeps the code from also
                // sending over the channel.
                PrivateProtocolUtil.p2PSendXml(this.panelDevice, messageBody.getBytes("gb2312"), 838, (isSuccess, response) -> onSaveComplete(isSuccess));
                return;
            } catch (UnsupportedEncodingException e) {
                // The checked encoding exception is rethrown unchecked, which ends the save with
                // the loading dialog still showing.
                throw new RuntimeException(e);
            }
        }
        // Reached by any device that is not type 1 and has no channel; initLtData only runs for
        // type 2. The user then gets a failure toast instead of a null dereference.
        if (this.mDataChannel == null) {
            hideLoading();
            Toast.makeText(this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        // Channel path: the message bytes use the platform default charset, unlike the GB2312
        // bytes of the panel path, and are zlib-compressed before sending.
        byte[] data = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messageBody.getBytes(), 0);
        // Nothing waits here; the reply is handled in onIOCtrlByManu, which hides the loading
        // dialog but leaves the screen open.
        this.mDataChannel.sendManuData(data);
    }

    /**
     * Closes the screen only on success; on failure it stays open with the user's choices, so the
     * save can be tried again.
     */
    private void onSaveComplete(boolean isSuccess) {
        hideLoading();
        if (isSuccess) {
            Toast.makeText(this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a new dialog on each call and overwrites the field, so an earlier dialog that is
     * still showing can no longer be dismissed through it.
     */
    private void showLoading() {
        this.loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.qr_scan_wait));
        this.loadingDialog.show();
    }

    /**
     * The null and isShowing checks let channel replies or repeated results arrive before any
     * save, or after the dialog is gone, without error.
     */
    private void hideLoading() {
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    private void hideCustomTimeLayout(boolean hide) {
        // 8 is View.GONE, which removes the custom rows from the layout, and 0 is View.VISIBLE.
        this.mViewBinding.llCustomTime.setVisibility(hide ? 8 : 0);
    }

    private void loadConfigToUI(NetSDK_FlameAndFlumesAlarm smartAnalyseResponse) {
        // enable_flag is parsed as an int, so a non-numeric value throws NumberFormatException
        // here.
        int enable_flag = Integer.parseInt(smartAnalyseResponse.audioPlayAction.enable_flag);
        // Rows are hidden first and shown again only in the custom case; an unknown flag value
        // checks no button and leaves the rows hidden.
        hideCustomTimeLayout(true);
        switch (enable_flag) {
            case 0:
                this.mViewBinding.rbNoDay.setChecked(true);
                return;
            case 1:
                this.mViewBinding.rbAllDay.setChecked(true);
                return;
            case 2:
                this.mViewBinding.rbDay.setChecked(true);
                return;
            case 3:
                this.mViewBinding.rbLight.setChecked(true);
                return;
            case 4:
                this.mViewBinding.rbCustom.setChecked(true);
                hideCustomTimeLayout(false);
                // Only the custom mode fills the time labels, because the other modes never show
                // them.
                showPushTimeView();
                return;
            default:
                return;
        }
    }

    /**
     * Normalizes each stored "H:M:S" span to two digits per field and shows it in its row. For
     * example, "7:5:0" becomes "07:05:00", while a value that does not split into exactly three
     * parts is shown as "00:00:00".
     */
    private void showPushTimeView() {
        for (int i = 0; i < this.smartAnalyseResponse.audioPlayAction.audioTimespan.size(); i++) {
            NetSDK_FlameAndFlumesAlarm.Workday.TimeSpan timeSpan = this.smartAnalyseResponse.audioPlayAction.audioTimespan.get(i);
            String start00 = timeSpan.StartTime.trim();
            String end00 = timeSpan.EndTime.trim();
            String[] start = start00.split(":");
            String[] end = end00.split(":");
            String start_hour = "00";
            String start_minute = "00";
            String start_second = "00";
            // Only a three-part split is used; otherwise the defaults set above stay in place.
            if (start.length == 3) {
                start_hour = start[0];
                // A one-character piece is trimmed and padded, so " 7" becomes "07"; pieces of two
                // or more characters are kept as they are, untrimmed.
                if (start_hour.trim().length() < 2) {
                    start_hour = "0" + start[0].trim();
                }
                start_minute = start[1];
                if (start_minute.trim().length() < 2) {
                    start_minute = "0" + start[1].trim();
                }
                start_second = start[2];
                if (start_second.trim().length() < 2) {
                    start_second = "0" + start[2].trim();
                }
            }
            String end_hour = "00";
            String end_minute = "00";
            String end_second = "00";
            // The end time follows the same three-part and padding rules as the start time.
            if (end.length == 3) {
                end_hour = end[0];
                if (end_hour.trim().length() < 2) {
                    end_hour = "0" + end[0].trim();
                }
                end_minute = end[1];
                if (end_minute.trim().length() < 2) {
                    end_minute = "0" + end[1].trim();
                }
                end_second = end[2];
                if (end_second.trim().length() < 2) {
                    end_second = "0" + end[2].trim();
                }
            }
            String temp_start_time = start_hour + ":" + start_minute + ":" + start_second;
            String temp_end_time = end_hour + ":" + end_minute + ":" + end_second;
            // Indexes 0 to 3 fill rows 1 to 4; any span beyond the fourth is read and formatted
            // but not shown.
            if (i == 0) {
                this.mViewBinding.tvStartTime1.setText(temp_start_time);
                this.mViewBinding.tvEndTime1.setText(temp_end_time);
            } else if (i == 1) {
                this.mViewBinding.tvStartTime2.setText(temp_start_time);
                this.mViewBinding.tvEndTime2.setText(temp_end_time);
            } else if (i == 2) {
                this.mViewBinding.tvStartTime3.setText(temp_start_time);
                this.mViewBinding.tvEndTime3.setText(temp_end_time);
            } else if (i == 3) {
                this.mViewBinding.tvStartTime4.setText(temp_start_time);
                this.mViewBinding.tvEndTime4.setText(temp_end_time);
            }
        }
    }

    /**
     * Writes the current radio choice into the shared config on every pause, so the mode chosen
     * here stays in PyrotechnicSetActivity2's object even when OK was never pressed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        String enable_flag;
        if (this.mViewBinding.rbNoDay.isChecked()) {
            enable_flag = "0";
        } else if (this.mViewBinding.rbAllDay.isChecked()) {
            enable_flag = "1";
        } else if (this.mViewBinding.rbDay.isChecked()) {
            enable_flag = "2";
        } else if (this.mViewBinding.rbLight.isChecked()) {
            enable_flag = "3";
        } else if (this.mViewBinding.rbCustom.isChecked()) {
            enable_flag = "4";
        } else {
            enable_flag = "0";
        }
        this.smartAnalyseResponse.audioPlayAction.enable_flag = enable_flag;
    }

    /**
     * Stops the channel whenever the screen is hidden; the object stays in the field so onRestart
     * can tell that a channel was in use.
     */
    @Override
    protected void onStop() {
        super.onStop();
        DataChannel dataChannel = this.mDataChannel;
        if (dataChannel != null) {
            dataChannel.stop();
        }
    }

    /**
     * Only screens that had a channel get one again, and initLtData replaces the stopped channel
     * with a new one that has the same listener.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (this.mDataChannel != null) {
            initLtData();
        }
    }
}
