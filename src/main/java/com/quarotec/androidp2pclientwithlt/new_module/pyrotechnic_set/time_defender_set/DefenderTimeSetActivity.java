/*
 * Lets the user pick an arming schedule for a device alarm setting and sends it to the device:
 * off, one of three fixed modes, or a custom week-by-hour grid. initData looks up the device and
 * takes the config object that PyrotechnicSetActivity2 holds in a static field. loadConfigToUI and
 * showCustomTimeView then show that object's arming_flag as a radio choice and its day0 to day6
 * integers as 24-bit hour masks on the grid. saveData and onPause both write the screen back into
 * that same object. saveData then turns it into XML, wraps it as message 838 and sends it either
 * by a panel P2P call or, for devType 2 devices, over a compressed DataChannel whose listener
 * reports the reply. The channel is created in initData, stopped in onStop and rebuilt in
 * onRestart.
 */
package com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.time_defender_set;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityDefenderAlarmTimeSetBinding;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.adapter.AdapterDataChannelListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_FlameAndFlumesAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.PyrotechnicSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.time_light_set.AlarmLightTimeSetViewModel;
import com.quarotec.androidp2pclientwithlt.new_module.textview.WeekHourDrawView;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;

import glnk.client.DataChannel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;

public class DefenderTimeSetActivity extends BaseActivity<ActivityDefenderAlarmTimeSetBinding, AlarmLightTimeSetViewModel> {

    public static final String TAG = "DefenderTimeSetActivity";
    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";
    /**
     * Non-null only after initLtData has run. Its null check picks the send path in saveData and
     * decides whether onRestart and onStop act.
     */
    private DataChannel mDataChannel;
    /**
     * Built from the IotId in initData and used as the target of the P2P send for devType 1
     * devices.
     */
    private PanelDevice panelDevice;
    private Dialog loadingDialog;
    /**
     * Found in DeviceManager by the IotId. Its devType picks the transport, and its uid, duser and
     * dpwd fill the data channel's metadata.
     */
    private DeviceManager.Device device;

    private CommonDevice mCommonDevice;
    /**
     * The same object as PyrotechnicSetActivity2.smartAnalyseResponse, since only the reference is
     * assigned. Changes made here to arming_flag and TimeSpanCfg are therefore seen by anything
     * else that reads that field.
     */
    private NetSDK_FlameAndFlumesAlarm smartAnalyseResponse;


    /**
     * Passes the device as a Serializable extra, which initData reads back with
     * getSerializableExtra, along with the toolbar title.
     */
    public static void startActivity(Context context, CommonDevice device, String title) {
        Intent intent = new Intent(context, DefenderTimeSetActivity.class);
        intent.putExtra(intent_key_device, device);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    @Override
    protected Class<AlarmLightTimeSetViewModel> getViewModel() {
        return AlarmLightTimeSetViewModel.class;
    }

    @Override
    protected void initData() {
        // The config comes from the static field, not from the intent, so that field has to hold
        // the parsed config before this screen opens.
        smartAnalyseResponse = PyrotechnicSetActivity2.smartAnalyseResponse;
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // Without an IotId no lookup is done, device stays null and the screen closes just below.
        if(mCommonDevice.getIotId()!=null) {
            device = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
        }
        if (device == null) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra(intent_key_title);
        mViewBinding.idToolbarNormal.toolbarTitle.setText(title+"");
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        checkDeviceState();
        // mDataChannel is created only for devType 2.
        if (device.devType == 2)
            initLtData();
        // The controls are filled from the config only when the device status is 1 and it reports
        // extra capabilities. Otherwise they keep their layout defaults.
        if (mCommonDevice.getStatus() == 1) {
            if(!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities()))
                loadConfigToUI(smartAnalyseResponse);
        }
    }

    /**
     * Creates a new DataChannel on each call, replacing any earlier one, then registers the reply
     * listener and starts the channel. Replies to the data that saveData sends arrive in
     * onIOCtrlByManu.
     */
    private void initLtData() {
        mDataChannel = new DataChannel();
        // Uses the device's uid, user name and password and the CommonDevice channel number; the
        // last two arguments are fixed values.
        mDataChannel.setMetaData(device.uid, device.duser, device.dpwd, mCommonDevice.getChannelNumber(),
                3, 2);
        mDataChannel.setDataChannelListener(new AdapterDataChannelListener() {

            @Override
            public void onIOCtrlByManu(boolean isSuccess, String xml, XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
                if (isSuccess) {
                    // A successful reply shows the success toast only when its header carries code
                    // 838, the code saveData sends with. Other successful replies show nothing but
                    // still close the loading dialog.
                    if (xmlHeader.getMsg_code() == 838) {
                        Toast.makeText(DefenderTimeSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DefenderTimeSetActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onIOCtrlByManu:errorMsg：" + errorMsg);
                }
                // Runs for every reply, success or failure, so the dialog opened by saveData is
                // closed either way.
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
        mDataChannel.start();
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> finish());
        mViewBinding.btnOk.setOnClickListener(v -> saveData());
        // Hides the custom grid, then shows it again only when rbCustom is the new choice, so
        // every other mode leaves the grid hidden.
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener((group, checkedId) -> {
            hideCustomTimeLayout(true);
            if (checkedId == R.id.rbCustom)
                hideCustomTimeLayout(false);
        });

        // These three change only the grid's own cell state. Nothing reaches the config until
        // saveData or onPause reads the cells back.
        mViewBinding.btnAll.setOnClickListener(v -> mViewBinding.timeDrawView.all());
        mViewBinding.btnReverse.setOnClickListener(v -> mViewBinding.timeDrawView.reverse());
        mViewBinding.btnClear.setOnClickListener(v -> mViewBinding.timeDrawView.clear());
    }

    /**
     * Turns the chosen mode into a code from 0 to 4, the same values loadConfigToUI decodes, and
     * writes it to the shared config. In custom mode it also writes the seven day masks. It then
     * wraps the config and sends it on the transport that fits the device.
     */
    private void saveData() {
        String timeSpanString = "0";
        // Disable gives 0, and if no radio button is checked the code also stays 0.
        boolean rbDisable = mViewBinding.rbDisable.isChecked();
        if (!rbDisable) {
            if (mViewBinding.rbAllDay.isChecked()) {
                timeSpanString = "1";
            } else if (mViewBinding.rbDay.isChecked()) {
                timeSpanString = "2";
            } else if (mViewBinding.rbLight.isChecked()) {
                timeSpanString = "3";
            } else if (mViewBinding.rbCustom.isChecked()) {
                timeSpanString = "4";
                // Each cell's bit is put at the front of its day's string, so a cell earlier in
                // the list ends up in a lower bit. With cells in hour order, as showCustomTimeView
                // builds them, hour 0 becomes the rightmost, least significant digit. For example,
                // with hours 0 and 2 checked and hour 1 not, the string is "101", which is 5.
                ArrayList<WeekHourDrawView.Ceil> ceilList = mViewBinding.timeDrawView.getDataCeilList();
                StringBuilder week0HourString = new StringBuilder();
                StringBuilder week1HourString = new StringBuilder();
                StringBuilder week2HourString = new StringBuilder();
                StringBuilder week3HourString = new StringBuilder();
                StringBuilder week4HourString = new StringBuilder();
                StringBuilder week5HourString = new StringBuilder();
                StringBuilder week6HourString = new StringBuilder();
                for (int i = 0; i < ceilList.size(); i++) {
                    WeekHourDrawView.Ceil ceil = ceilList.get(i);
                    if (ceil.week == 0) {
                        Log.e(PyrotechnicSetActivity2.TAG, "week0==" + ceil.hour);
                        week0HourString.insert(0, ceil.isCheck ? "1" : "0");
                    } else if (ceil.week == 1) {
                        week1HourString.insert(0, ceil.isCheck ? "1" : "0");
                    } else if (ceil.week == 2) {
                        week2HourString.insert(0, ceil.isCheck ? "1" : "0");
                    } else if (ceil.week == 3) {
                        week3HourString.insert(0, ceil.isCheck ? "1" : "0");
                    } else if (ceil.week == 4) {
                        week4HourString.insert(0, ceil.isCheck ? "1" : "0");
                    } else if (ceil.week == 5) {
                        week5HourString.insert(0, ceil.isCheck ? "1" : "0");
                    } else if (ceil.week == 6) {
                        week6HourString.insert(0, ceil.isCheck ? "1" : "0");
                    }
                }
                Log.e(PyrotechnicSetActivity2.TAG, "week0HourString==" + week0HourString);
                Log.e(PyrotechnicSetActivity2.TAG, "week1HourString==" + week1HourString);

                // 每天24个小时按二进制位保存，day0 为周日，week 0 对应 day1
                smartAnalyseResponse.TimeSpanCfg.put("day0", getIntValue(week6HourString));
                // Grid rows 0 to 5 go to day1 to day6 and row 6 goes to day0, the reverse of the
                // mapping showCustomTimeView uses when it reads.
                smartAnalyseResponse.TimeSpanCfg.put("day1", getIntValue(week0HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day2", getIntValue(week1HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day3", getIntValue(week2HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day4", getIntValue(week3HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day5", getIntValue(week4HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day6", getIntValue(week5HourString));
            }
        }
        // Only custom mode rewrites TimeSpanCfg. Modes 0 to 3 change just arming_flag and leave
        // the day values as they were.
        smartAnalyseResponse.arming_flag = timeSpanString;

        smartAnalyseResponse.addHead(false);
        String reqXml = smartAnalyseResponse.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        // Wraps the XML body with the channel number, the message name and code 838, the same code
        // onIOCtrlByManu checks in replies.
        reqXml = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 838, reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + reqXml);
        // The dialog is closed by the P2P callback, by the data channel's reply listener, or at
        // once in the branch with no channel.
        showLoading();
        // devType 1 sends the text encoded as gb2312 through the panel P2P helper. Any other type
        // with a channel sends it zlib-compressed, with bytes taken in the platform default
        // charset.
        if (device.devType == 1) {
            try {
                // The callback closes the dialog. On success it shows a toast and closes the
                // screen; on failure the screen stays open for another try.
                PrivateProtocolUtil.p2PSendXml(panelDevice, reqXml.getBytes("gb2312"), 838, (isSuccess, receiverPrivateForm) -> {
                    hideLoading();
                    if (isSuccess) {
                        Toast.makeText(DefenderTimeSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(DefenderTimeSetActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        } else if (mDataChannel != null) {
            // Unlike the P2P branch, the screen stays open after sending, and the result is
            // reported only by the listener's toast.
            byte[] sendXml = PrivateProtocolUtil.Define.jniZLib.zLibCompress(reqXml.getBytes(), 0);
            mDataChannel.sendManuData(sendXml);
        } else {
            // Reached when the device is not devType 1 and no channel was created, so nothing is
            // sent.
            hideLoading();
            Toast.makeText(DefenderTimeSetActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
        }
    }

    private void showLoading() {
        // Builds a new dialog on each call and overwrites the field, so hideLoading can only close
        // the most recent one.
        loadingDialog = DialogUtils.createLoadingDialog(DefenderTimeSetActivity.this, getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    private void hideLoading() {
        // 隐藏正在加载中的提示框，并将其销毁
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The tips row turns INVISIBLE rather than GONE, so it keeps its space in the layout while
     * hidden.
     */
    private void hideCustomTimeLayout(boolean hidden) {
        mViewBinding.llCustomTime.setVisibility((hidden) ? View.GONE : View.VISIBLE);
        mViewBinding.llButtons.setVisibility((!hidden) ? View.VISIBLE : View.GONE);
        mViewBinding.llDrawTips.setVisibility((hidden) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_defender_alarm_time_set;
    }


    /**
     * Sets Enable to "1" on the bean, then maps arming_flag 0 to 4 onto the matching radio button.
     * Any other number checks nothing, and a non-numeric string makes parseInt throw
     * NumberFormatException.
     */
    private void loadConfigToUI(NetSDK_FlameAndFlumesAlarm alarmBean) {
        alarmBean.Enable = "1";
        if (!TextUtils.isEmpty(alarmBean.arming_flag)) {
            int timeSpanInt = Integer.parseInt(alarmBean.arming_flag);
            if (timeSpanInt == 0) {
                mViewBinding.rbDisable.setChecked(true);
            } else if (timeSpanInt == 1) {
                mViewBinding.rbAllDay.setChecked(true);
            } else if (timeSpanInt == 2) {
                mViewBinding.rbDay.setChecked(true);
            } else if (timeSpanInt == 3) {
                mViewBinding.rbLight.setChecked(true);
            } else if (timeSpanInt == 4) {
                mViewBinding.rbCustom.setChecked(true);
                // Only mode 4 shows the grid from here.
                hideCustomTimeLayout(false);
            }
            // The grid is filled from TimeSpanCfg whatever the mode, so choosing custom later
            // shows the stored hours.
            showCustomTimeView();
        }

    }

    /**
     * Turns each dayN entry of TimeSpanCfg into 24 grid cells, one per hour, and gives the whole
     * list to the grid. An empty map leaves the grid untouched.
     */
    private void showCustomTimeView() {
        HashMap<String, Integer> timeSpanCfg = smartAnalyseResponse.TimeSpanCfg;
        if (timeSpanCfg.size() > 0) {
            ArrayList<WeekHourDrawView.Ceil> dataCeilList = new ArrayList<>();
            Iterator<String> it = timeSpanCfg.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Integer value = timeSpanCfg.get(key);
                String binaryString = Integer.toBinaryString(value);//值转二进制，不够24位时在前面补0
                // Values wider than 24 bits keep only their lowest 24. A negative value, whose
                // binary form has 32 digits, is cut the same way.
                if (binaryString.length() > 24) {
                    binaryString = binaryString.substring(binaryString.length() - 24);
                }
                // Pads on the left to 24 digits. For example, 5 gives "101" and then 21 zeros
                // followed by "101".
                if (binaryString.length() < 24) {
                    int len = 24 - binaryString.length();
                    for (int i = 0; i < len; i++) {
                        binaryString = "0" + binaryString;
                    }
                }
                LogUtils.dTag("gun", "==>key=" + key + ",value=" + value + ",b=" + binaryString);

                // Keys other than day0 to day6 add no cells. The branches differ only in the grid
                // row they fill: day0 fills row 6, and day1 to day6 fill rows 0 to 5.
                if (key.equals("day0")) {//day0 周日
                    // Walks the string from its last digit, so the least significant bit becomes
                    // hour 0. With a string ending in "0101", hours 0 and 2 are checked and hour 1
                    // is not.
                    for (int i = binaryString.length() - 1; i >= 0; i--) {
                        String s = binaryString.charAt(i) + "";
                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 6;
                        ceil.hour = binaryString.length() - 1 - i;
                        if (s.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        // Cells are added in hour order 0 to 23, the order saveData's prepending
                        // needs to rebuild the same bit string.
                        dataCeilList.add(ceil);
                    }
                } else if (key.equals("day1")) {//day1 周1
                    for (int i = binaryString.length() - 1; i >= 0; i--) {
                        String s = binaryString.charAt(i) + "";
                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 0;
                        ceil.hour = binaryString.length() - 1 - i;
                        boolean isCheck = s.trim().equals("1");
                        Log.d("gun", binaryString + ",week=" + ceil.week + "hour=" + ceil.hour + ",isCheck:" + isCheck + ",binaryString.length():" + binaryString.length());
                        if (isCheck) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        dataCeilList.add(ceil);
                    }
                } else if (key.equals("day2")) {//day2 周二
                    for (int i = binaryString.length() - 1; i >= 0; i--) {
                        String s = binaryString.charAt(i) + "";
                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 1;
                        ceil.hour = binaryString.length() - 1 - i;
                        if (s.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        dataCeilList.add(ceil);
                    }
                } else if (key.equals("day3")) {//day3 周三
                    for (int i = binaryString.length() - 1; i >= 0; i--) {
                        String s = binaryString.charAt(i) + "";
                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 2;
                        ceil.hour = binaryString.length() - 1 - i;
                        if (s.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        dataCeilList.add(ceil);
                    }
                } else if (key.equals("day4")) {//day4 周四
                    for (int i = binaryString.length() - 1; i >= 0; i--) {
                        String s = binaryString.charAt(i) + "";
                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 3;
                        ceil.hour = binaryString.length() - 1 - i;
                        if (s.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        dataCeilList.add(ceil);
                    }
                } else if (key.equals("day5")) {//day5 周五
                    for (int i = binaryString.length() - 1; i >= 0; i--) {
                        String s = binaryString.charAt(i) + "";
                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 4;
                        ceil.hour = binaryString.length() - 1 - i;
                        if (s.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        dataCeilList.add(ceil);
                    }
                } else if (key.equals("day6")) {//day6 周六
                    for (int i = binaryString.length() - 1; i >= 0; i--) {
                        String s = binaryString.charAt(i) + "";
                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 5;
                        ceil.hour = binaryString.length() - 1 - i;
                        if (s.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        dataCeilList.add(ceil);
                    }
                }
            }

            // Rows arrive in the HashMap's key order, which is not fixed, but each cell carries
            // its own week and hour.
            mViewBinding.timeDrawView.setDataCeilList(dataCeilList);
            // 200 ms later the grid's current list is read back and set again, posted through the
            // toolbar icon's message queue.
            mViewBinding.idToolbarNormal.mainToolbarIvLeft.postDelayed(() -> {
                ArrayList<WeekHourDrawView.Ceil> ceilList = mViewBinding.timeDrawView.getDataCeilList();
                mViewBinding.timeDrawView.setDataCeilList(ceilList);
            }, 200L);

        }

    }

    @Override
    protected void onPause() {
        // Repeats saveData's mode and custom-hour encoding without sending. The shared config thus
        // follows the on-screen choice even when the user leaves without pressing OK.
        super.onPause();

        String timeSpanString = "0";
        boolean rbDisable = mViewBinding.rbDisable.isChecked();
        if (!rbDisable) {
            if (mViewBinding.rbAllDay.isChecked()) {
                timeSpanString = "1";
            } else if (mViewBinding.rbDay.isChecked()) {
                timeSpanString = "2";
            } else if (mViewBinding.rbLight.isChecked()) {
                timeSpanString = "3";
            } else if (mViewBinding.rbCustom.isChecked()) {
                timeSpanString = "4";
                ArrayList<WeekHourDrawView.Ceil> ceilList = mViewBinding.timeDrawView.getDataCeilList();
                StringBuilder week0HourString = new StringBuilder();
                StringBuilder week1HourString = new StringBuilder();
                StringBuilder week2HourString = new StringBuilder();
                StringBuilder week3HourString = new StringBuilder();
                StringBuilder week4HourString = new StringBuilder();
                StringBuilder week5HourString = new StringBuilder();
                StringBuilder week6HourString = new StringBuilder();
                for (int i = 0; i < ceilList.size(); i++) {
                    WeekHourDrawView.Ceil ceil = ceilList.get(i);
                    if (ceil.week == 0) {
                        Log.e(PyrotechnicSetActivity2.TAG, "week0==" + ceil.hour);
                        week0HourString.insert(0, ceil.isCheck ? "1" : "0");
                    } else if (ceil.week == 1) {
                        week1HourString.insert(0, ceil.isCheck ? "1" : "0");
                    } else if (ceil.week == 2) {
                        week2HourString.insert(0, ceil.isCheck ? "1" : "0");
                    } else if (ceil.week == 3) {
                        week3HourString.insert(0, ceil.isCheck ? "1" : "0");
                    } else if (ceil.week == 4) {
                        week4HourString.insert(0, ceil.isCheck ? "1" : "0");
                    } else if (ceil.week == 5) {
                        week5HourString.insert(0, ceil.isCheck ? "1" : "0");
                    } else if (ceil.week == 6) {
                        week6HourString.insert(0, ceil.isCheck ? "1" : "0");
                    }
                }
                Log.e(PyrotechnicSetActivity2.TAG, "week0HourString==" + week0HourString);
                Log.e(PyrotechnicSetActivity2.TAG, "week1HourString==" + week1HourString);

                smartAnalyseResponse.TimeSpanCfg.put("day0", getIntValue(week6HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day1", getIntValue(week0HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day2", getIntValue(week1HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day3", getIntValue(week2HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day4", getIntValue(week3HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day5", getIntValue(week4HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day6", getIntValue(week5HourString));
            }
        }
        // Written on every pause, so whatever later reads the shared object sees the latest
        // selection.
        smartAnalyseResponse.arming_flag = timeSpanString;
    }

    /**
     * Parses the digits as base 2. A 24-digit day fits easily in an int: all hours set gives
     * 16777215. An empty builder returns null.
     */
    private Integer getIntValue(StringBuilder sb) {
        if (!TextUtils.isEmpty(sb)) {
            String s = sb.toString();
            Integer i2 = Integer.parseInt(s, 2);//按2进制解析，转10进制
            return i2;
        }
        return null;
    }

    @Override
    protected void onRestart() {
        // A channel stopped in onStop is replaced by a new one from initLtData. Devices that never
        // got a channel skip this.
        super.onRestart();
        if (null != mDataChannel)
            initLtData();
    }

    @Override
    protected void onStop() {
        // Stops the channel whenever the screen leaves view; onRestart builds a new one on return.
        super.onStop();
        if (null != mDataChannel)
            mDataChannel.stop();
    }

    private void checkDeviceState() {

    }


}
