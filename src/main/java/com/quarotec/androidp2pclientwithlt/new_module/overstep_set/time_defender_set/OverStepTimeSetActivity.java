/*
 * Lets the user choose when a device is armed: disabled, all day, daytime, night, or a custom grid
 * of seven days by 24 hours. The choice is sent to the device. The screen reads and writes a
 * VideoGate object that it shares through OverStepSetActivity2's static field. initData loads the
 * device from the intent, opens an LT data channel when the device type is 2, and fills the radio
 * group and grid through loadConfigToUI and showCustomTimeView. saveData encodes each grid day as
 * a 24-bit mask in timeSpanCfg, wraps the object's XML in a config message with code 828, and
 * sends it. It goes either through the P2P panel path or, compressed, over the data channel, whose
 * listener handles the reply. onPause writes the same values back without sending, and onDestroy
 * stops the channel.
 */
package com.quarotec.androidp2pclientwithlt.new_module.overstep_set.time_defender_set;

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
import com.quarotec.androidp2pclientwithlt.databinding.ActivityDefenderAlarmTimeSetBinding;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.adapter.AdapterDataChannelListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.VideoGate;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.OverStepSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.textview.WeekHourDrawView;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;

import glnk.client.DataChannel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

/**
 * 时间模板页面
 */
public class OverStepTimeSetActivity extends BaseActivity<ActivityDefenderAlarmTimeSetBinding, OverStepTimeSetViewModel> {
    public final static String TAG = "OverStepTimeSetActivity";

    /**
     * Intent keys written by startActivity and read back in initData.
     */
    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";
    /**
     * This is the same object that OverStepSetActivity2.videoGate refers to, not a copy, so every
     * field written here is seen by that screen too.
     */
    private VideoGate videoGate;
    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;
    /**
     * Stays null when the common device has no IoT id or the manager finds no match; saveData then
     * takes the P2P path.
     */
    private DeviceManager.Device device;
    /**
     * Created only by initLtData and otherwise null, which onDestroy checks before stopping it.
     */
    private DataChannel mDataChannel;
    /**
     * Replaced on every showLoading call, so hideLoading can only reach the most recent dialog.
     */
    private Dialog loadingDialog;


    /**
     * The device goes in as a Serializable extra and is read back with getSerializableExtra; the
     * title becomes the toolbar text.
     */
    public static void startActivity(Context context, CommonDevice mCommonDevice, String title) {
        Intent intent = new Intent(context, OverStepTimeSetActivity.class);
        intent.putExtra(intent_key_device, mCommonDevice);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    @Override
    protected Class<OverStepTimeSetViewModel> getViewModel() {
        return OverStepTimeSetViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_defender_alarm_time_set;
    }

    @Override
    protected void initData() {
        // Has to be set before loadConfigToUI and saveData, because both read and write this
        // object directly.
        videoGate = OverStepSetActivity2.videoGate;
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // device is looked up only when an IoT id exists, so it may stay null.
        if (mCommonDevice.getIotId() != null) {
            device = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
        }
        String title = getIntent().getStringExtra(intent_key_title);
        mViewBinding.idToolbarNormal.toolbarTitle.setText(title + "");
        // Built from the IoT id even when that id is null; saveData uses it only on the P2P path.
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        checkDeviceState();
        // devType 2: LT data channel device
        if (device != null && device.devType == 2) {
            initLtData();
        }
        //获取当前配置给需要获取配置的控件赋值
        if (mCommonDevice.getStatus() == 1 && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            // Runs only when status is 1 and extra capabilities are present; otherwise the radio
            // group and grid keep the layout's defaults.
            loadConfigToUI(videoGate);
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> finish());
        // saveData both updates videoGate and sends it; the screen closes itself only after a P2P
        // success.
        mViewBinding.btnOk.setOnClickListener(view -> {
            saveData();

        });
        // Every change first hides the grid, its buttons and its tips, and then shows them again
        // only when the custom option is the one checked.
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                hideCustomTimeLayout(true);
                if (checkedId == R.id.rbCustom) {
                    hideCustomTimeLayout(false);
                }
            }
        });
        // All, reverse and clear change only the grid; nothing reaches videoGate until OK is
        // pressed or the screen pauses.
        mViewBinding.btnAll.setOnClickListener(view -> {
            mViewBinding.timeDrawView.all();
        });
        mViewBinding.btnReverse.setOnClickListener(view -> {
            mViewBinding.timeDrawView.reverse();
        });
        mViewBinding.btnClear.setOnClickListener(view -> {
            mViewBinding.timeDrawView.clear();
        });
    }

    /**
     * When hide is true, the grid and its buttons become GONE but the tips become INVISIBLE, so
     * the tips row keeps its space in the layout.
     */
    private void hideCustomTimeLayout(boolean hide) {
        mViewBinding.llCustomTime.setVisibility(hide ? View.GONE : View.VISIBLE);
        mViewBinding.llButtons.setVisibility(!hide ? View.VISIBLE : View.GONE);
        mViewBinding.llDrawTips.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Sets Enable to 1 on the shared object, then maps arming_flag values 0 to 4 onto the disable,
     * all-day, day, night and custom buttons; any other value leaves the radio group untouched.
     */
    private void loadConfigToUI(VideoGate videoGate) {
        videoGate.Enable = 1;
        if (!TextUtils.isEmpty(videoGate.arming_flag + "")) {
            switch (videoGate.arming_flag) {
                case 0:
                    mViewBinding.rbDisable.setChecked(true);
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
                    // Shows the grid directly here instead of depending on the radio group
                    // listener to do it.
                    hideCustomTimeLayout(false);
                    break;
            }
            // The grid is filled from timeSpanCfg whatever mode was loaded, so switching to custom
            // later shows the stored hours.
            showCustomTimeView();
        }
    }

    /**
     * Opens the channel with the device's uid, user and password and the common device's channel
     * number. Only the manual IO callback does real work; the other overrides just call the
     * adapter's versions.
     */
    private void initLtData() {
        mDataChannel = new DataChannel();
        mDataChannel.setMetaData(device.uid, device.duser, device.dpwd, mCommonDevice.getChannelNumber(),
                3, 2);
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
            public void onIOCtrlByManu(boolean isSuccess, String xml, AdapterDataChannelListener.XmlHeader xmlHeader
                    , Document document, String msgBody, String errorMsg) {
                if (isSuccess) {  //控制返回OK
                    //控制命令返回成功
                    if (xmlHeader.getMsg_code() == 828) {
                        Toast.makeText(OverStepTimeSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                    }
                } else {  //控制返回ERROR
                    Toast.makeText(OverStepTimeSetActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onIOCtrlByManu:" + "errorMsg：" + errorMsg);
                }
                // Runs for every reply, success or failure, so the dialog opened by saveData
                // always closes. Unlike the P2P path, this path leaves the screen open after
                // success.
                hideLoading();
            }
        });
        // The channel stays running until onDestroy stops it.
        mDataChannel.start();
    }

    /**
     * The flag stays 0 when disable is checked, and also when no radio button is checked at all.
     */
    private void saveData() {
        int armingFlagString = 0;
        if (!mViewBinding.rbDisable.isChecked()) {//布防
            if (mViewBinding.rbAllDay.isChecked()) {//全天
                armingFlagString = 1;
            } else if (mViewBinding.rbDay.isChecked()) {//白天
                armingFlagString = 2;
            } else if (mViewBinding.rbLight.isChecked()) {//晚上
                armingFlagString = 3;
            } else if (mViewBinding.rbCustom.isChecked()) {//自定义
                armingFlagString = 4;
                //获取自定义时段
                ArrayList<WeekHourDrawView.Ceil> dataCeilList = mViewBinding.timeDrawView.getDataCeilList();
                // There is one builder per grid week. Each cell's bit is inserted at the front, so
                // the last cell visited becomes the most significant bit. With cells in ascending
                // hour order, as showCustomTimeView builds them, hour 0 ends up as the lowest bit.
                // Example: hours 0 and 2 checked and hour 1 not gives "1", then "01", then "101",
                // which is 5.
                StringBuilder week0HourString = new StringBuilder();
                StringBuilder week1HourString = new StringBuilder();
                StringBuilder week2HourString = new StringBuilder();
                StringBuilder week3HourString = new StringBuilder();
                StringBuilder week4HourString = new StringBuilder();
                StringBuilder week5HourString = new StringBuilder();
                StringBuilder week6HourString = new StringBuilder();
                for (int i = 0; i < dataCeilList.size(); i++) {
                    WeekHourDrawView.Ceil ceil = dataCeilList.get(i);
                    if (ceil.week == 0) {
                        Log.e(RegionInvadeSetActivity2.TAG, "week0==" + ceil.hour);
                        week0HourString.insert(0, (ceil.isCheck ? "1" : "0"));
                    } else if (ceil.week == 1) {
                        week1HourString.insert(0, (ceil.isCheck ? "1" : "0"));
                    } else if (ceil.week == 2) {
                        week2HourString.insert(0, (ceil.isCheck ? "1" : "0"));
                    } else if (ceil.week == 3) {
                        week3HourString.insert(0, (ceil.isCheck ? "1" : "0"));
                    } else if (ceil.week == 4) {
                        week4HourString.insert(0, (ceil.isCheck ? "1" : "0"));
                    } else if (ceil.week == 5) {
                        week5HourString.insert(0, (ceil.isCheck ? "1" : "0"));
                    } else if (ceil.week == 6) {
                        week6HourString.insert(0, (ceil.isCheck ? "1" : "0"));
                    }
                }
                Log.e(RegionInvadeSetActivity2.TAG, "week0HourString==" + week0HourString);
                // Slot 0 takes grid week 6 and slots 1 to 6 take weeks 0 to 5, the reverse of
                // showCustomTimeView's mapping, so loading and saving keep each day on the same
                // grid row.
                videoGate.timeSpanCfg[0] = getIntValue(week6HourString);
                videoGate.timeSpanCfg[1] = getIntValue(week0HourString);
                videoGate.timeSpanCfg[2] = getIntValue(week1HourString);
                videoGate.timeSpanCfg[3] = getIntValue(week2HourString);
                videoGate.timeSpanCfg[4] = getIntValue(week3HourString);
                videoGate.timeSpanCfg[5] = getIntValue(week4HourString);
                videoGate.timeSpanCfg[6] = getIntValue(week5HourString);
            }
        }
        LogUtils.dTag(OverStepSetActivity2.TAG, "===============>armingFlagString:" + armingFlagString);
        // Modes other than custom leave timeSpanCfg as it was loaded, so the device receives the
        // earlier custom hours along with the new flag.
        videoGate.arming_flag = armingFlagString;
        String sendObject = videoGate.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + sendObject);
        // The XML is wrapped with the channel number, the message name and code 828, which the LT
        // listener checks for in the reply.
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE",
                828, sendObject);
        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);
        // The P2P callback or the data channel listener dismisses this dialog, depending on which
        // path sends.
        showLoading();

        // devType 1: P2P panel device
        if (device == null || device.devType == 1) {
            // A null device also takes this path. The body is encoded as GB2312, and the callback
            // closes the dialog; it closes the screen only on success.
            try {
                PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), 828, (success, extraData) -> {
                    hideLoading();
                    if (success) {
                        Toast.makeText(OverStepTimeSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(OverStepTimeSetActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (UnsupportedEncodingException e) {
                // The checked exception is rethrown unchecked, so an unsupported charset would end
                // the click handler with a crash rather than a toast.
                throw new RuntimeException(e);
            }
        } else {
            // The LT path compresses the body's default-charset bytes with zlib; the result
            // arrives later through onIOCtrlByManu, not here.
            byte[] iobuflt = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messagesBody.getBytes(), 0);
            mDataChannel.sendManuData(iobuflt);
        }
    }

    private void showLoading() {
        loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    /**
     * Does nothing when no dialog was ever created or it is already closed.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Turns each timeSpanCfg entry into 24 grid cells. The LinkedHashMap keeps the keys day0, day1
     * and so on in array order. day0 goes to grid week 6 and dayN goes to week N-1, the inverse of
     * saveData's mapping.
     */
    private void showCustomTimeView() {
        Map<String, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < videoGate.timeSpanCfg.length; i++) {
            map.put("day" + i, videoGate.timeSpanCfg[i]);
        }
        // This is false only when timeSpanCfg has no entries.
        if (map.size() > 0) {
            ArrayList<WeekHourDrawView.Ceil> dataList = new ArrayList<>();
            Set<String> keys = map.keySet();
            for (String key : keys) {
                int intV = map.get(key);
                // A negative value gives 32 binary digits, so the text is cut to its low 24;
                // shorter text is left-padded with zeros. Example: 5 gives "101", which becomes 21
                // zeros followed by "101".
                String binaryString = Integer.toBinaryString(intV);
                if (binaryString.length() > 24) {
                    binaryString = binaryString.substring(binaryString.length() - 24);
                }
                if (binaryString.length() < 24) {
                    int padCount = 24 - binaryString.length();
                    for (int i = 0; i < padCount; i++) {
                        binaryString = "0" + binaryString;
                    }
                }
                LogUtils.dTag("gun", "==>key=" + key + ",value=" + intV + ",b=" + binaryString);
                if (key.equals("day0")) {
                    // Reading from the last character means index j stands for hour 23 minus j.
                    // For the padded 5, j = 23 is hour 0 (checked), j = 22 is hour 1 (not), and j
                    // = 21 is hour 2 (checked). Cells are added starting from hour 0, the order
                    // saveData's front inserts rely on.
                    for (int j = binaryString.length() - 1; j >= 0; j--) {
                        String substring = binaryString.charAt(j) + "";

                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 6;
                        ceil.hour = binaryString.length() - 1 - j;
                        if (substring.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        dataList.add(ceil);
                    }
                } else if (key.equals("day1")) {
                    // Same decoding as day0 but for grid week 0; this branch also logs every cell
                    // it builds.
                    for (int j = binaryString.length() - 1; j >= 0; j--) {
                        String substring = binaryString.charAt(j) + "";

                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 0;
                        ceil.hour = binaryString.length() - 1 - j;
                        boolean ser = substring.trim().equals("1");
                        Log.d("gun", binaryString + ",week=" + ceil.week + "hour=" + ceil.hour + ",isCheck:" + ser + ",binaryString.length():" + binaryString.length());
                        if (ser) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        dataList.add(ceil);
                    }
                } else if (key.equals("day2")) {
                    for (int j = binaryString.length() - 1; j >= 0; j--) {
                        String substring = binaryString.charAt(j) + "";

                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 1;
                        ceil.hour = binaryString.length() - 1 - j;
                        if (substring.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        dataList.add(ceil);
                    }
                } else if (key.equals("day3")) {
                    for (int j = binaryString.length() - 1; j >= 0; j--) {
                        String substring = binaryString.charAt(j) + "";

                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 2;
                        ceil.hour = binaryString.length() - 1 - j;
                        if (substring.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        dataList.add(ceil);
                    }
                } else if (key.equals("day4")) {
                    for (int j = binaryString.length() - 1; j >= 0; j--) {
                        String substring = binaryString.charAt(j) + "";

                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 3;
                        ceil.hour = binaryString.length() - 1 - j;
                        if (substring.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        dataList.add(ceil);
                    }
                } else if (key.equals("day5")) {
                    for (int j = binaryString.length() - 1; j >= 0; j--) {
                        String substring = binaryString.charAt(j) + "";

                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 4;
                        ceil.hour = binaryString.length() - 1 - j;
                        if (substring.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        dataList.add(ceil);
                    }
                } else if (key.equals("day6")) {
                    for (int j = binaryString.length() - 1; j >= 0; j--) {
                        String substring = binaryString.charAt(j) + "";

                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 5;
                        ceil.hour = binaryString.length() - 1 - j;
                        if (substring.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        dataList.add(ceil);
                    }
                }
            }
            // Keys past day6 match no branch, so only the first seven entries reach the grid.
            mViewBinding.timeDrawView.setDataCeilList(dataList);
            // After 200 ms the grid is handed its own current list again; the task is posted
            // through the toolbar back button's view.
            mViewBinding.idToolbarNormal.mainToolbarIvLeft.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ArrayList<WeekHourDrawView.Ceil> dataCeilList = mViewBinding.timeDrawView.getDataCeilList();
                    mViewBinding.timeDrawView.setDataCeilList(dataCeilList);
                }
            }, 200L);
        }
    }

    /**
     * Writes the same flag and hour masks into the shared videoGate as saveData but sends nothing.
     * Leaving the screen by any route, the back button included, therefore leaves the current
     * selection in that object.
     */
    @Override
    protected void onPause() {
        super.onPause();
        int armingFlagString = 0;
        if (!mViewBinding.rbDisable.isChecked()) {//布防
            if (mViewBinding.rbAllDay.isChecked()) {//全天
                armingFlagString = 1;
            } else if (mViewBinding.rbDay.isChecked()) {//白天
                armingFlagString = 2;
            } else if (mViewBinding.rbLight.isChecked()) {//晚上
                armingFlagString = 3;
            } else if (mViewBinding.rbCustom.isChecked()) {//自定义
                armingFlagString = 4;
                //获取自定义时段
                ArrayList<WeekHourDrawView.Ceil> dataCeilList = mViewBinding.timeDrawView.getDataCeilList();
                StringBuilder week0HourString = new StringBuilder();
                StringBuilder week1HourString = new StringBuilder();
                StringBuilder week2HourString = new StringBuilder();
                StringBuilder week3HourString = new StringBuilder();
                StringBuilder week4HourString = new StringBuilder();
                StringBuilder week5HourString = new StringBuilder();
                StringBuilder week6HourString = new StringBuilder();
                for (int i = 0; i < dataCeilList.size(); i++) {
                    WeekHourDrawView.Ceil ceil = dataCeilList.get(i);
                    if (ceil.week == 0) {
                        Log.e(RegionInvadeSetActivity2.TAG, "week0==" + ceil.hour);
                        week0HourString.insert(0, (ceil.isCheck ? "1" : "0"));
                    } else if (ceil.week == 1) {
                        week1HourString.insert(0, (ceil.isCheck ? "1" : "0"));
                    } else if (ceil.week == 2) {
                        week2HourString.insert(0, (ceil.isCheck ? "1" : "0"));
                    } else if (ceil.week == 3) {
                        week3HourString.insert(0, (ceil.isCheck ? "1" : "0"));
                    } else if (ceil.week == 4) {
                        week4HourString.insert(0, (ceil.isCheck ? "1" : "0"));
                    } else if (ceil.week == 5) {
                        week5HourString.insert(0, (ceil.isCheck ? "1" : "0"));
                    } else if (ceil.week == 6) {
                        week6HourString.insert(0, (ceil.isCheck ? "1" : "0"));
                    }
                }
                Log.e(RegionInvadeSetActivity2.TAG, "week0HourString==" + week0HourString);
                // Same slot mapping as saveData: slot 0 holds grid week 6.
                videoGate.timeSpanCfg[0] = getIntValue(week6HourString);
                videoGate.timeSpanCfg[1] = getIntValue(week0HourString);
                videoGate.timeSpanCfg[2] = getIntValue(week1HourString);
                videoGate.timeSpanCfg[3] = getIntValue(week2HourString);
                videoGate.timeSpanCfg[4] = getIntValue(week3HourString);
                videoGate.timeSpanCfg[5] = getIntValue(week4HourString);
                videoGate.timeSpanCfg[6] = getIntValue(week5HourString);
            }
        }
        LogUtils.dTag(OverStepSetActivity2.TAG, "===============>armingFlagString:" + armingFlagString);
        videoGate.arming_flag = armingFlagString;
    }

    /**
     * Parses the bit text in base 2; an empty builder, meaning the grid had no cells for that
     * week, yields null.
     */
    private Integer getIntValue(StringBuilder week0HourString) {
        if (!TextUtils.isEmpty(week0HourString)) {
            return Integer.parseInt(week0HourString.toString(), 2);
        }
        return null;
    }

    private void checkDeviceState() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDataChannel != null) {
            // Only the LT path creates a channel; stopping it here ends the connection that
            // initLtData started.
            mDataChannel.stop();
        }
    }
}
