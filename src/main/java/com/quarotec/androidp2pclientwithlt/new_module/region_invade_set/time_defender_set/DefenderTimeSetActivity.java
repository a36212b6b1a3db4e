/*
 * Lets the user choose when a device's intrusion alarm is armed (disabled, all day, day, light, or
 * a custom weekly hour grid) and sends that choice to the device. initData takes the shared
 * NetSDK_PersonDetectAlarm object from RegionInvadeSetActivity2's static field and shows its
 * arming_flag and TimeSpanCfg. saveData writes the selection back into that same object,
 * serialises it to XML and sends it with message code 829. A device of devType 1 is sent the
 * message through the PanelDevice; any other device goes through a DataChannel, which only devType
 * 2 devices get. onPause writes the selection into the shared object without sending it.
 */
package com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_defender_set;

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
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_light_set.AlarmLightTimeSetViewModel;
import com.quarotec.androidp2pclientwithlt.new_module.textview.WeekHourDrawView;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;

import glnk.client.DataChannel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;

/**
 * 布防 时间设置界面
 */
public class DefenderTimeSetActivity extends BaseActivity<ActivityDefenderAlarmTimeSetBinding,AlarmLightTimeSetViewModel> {
    public static final String TAG = "DefenderTimeSetActivity";



    /**
     * The CommonDevice travels as a Serializable extra and the title as a String extra; initData
     * reads both back under the same two keys.
     */
    public static void startActivity(Context context, CommonDevice device, String title) {
        Intent intent = new Intent(context, DefenderTimeSetActivity.class);
        intent.putExtra( intent_key_device,device);
        intent.putExtra( intent_key_title,title);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_defender_alarm_time_set;
    }

    @Override
    protected Class<AlarmLightTimeSetViewModel> getViewModel() {
        return AlarmLightTimeSetViewModel.class;
    }

    /**
     * Built from the device's IoT id in initData. saveData uses it only for devType 1 devices.
     */
    private PanelDevice panelDevice;


    /**
     * Non-null only after initLtData has run, which happens only for devType 2 devices. saveData
     * reports failure when it is still null.
     */
    private DataChannel mDataChannel;

    /**
     * Looked up by IoT id and stays null when the id is null or no match is found. Its devType
     * picks the send path in saveData.
     */
    private DeviceManager.Device device;
    private CommonDevice mCommonDevice;
    /**
     * Holds the same reference as RegionInvadeSetActivity2.smartAnalyseResponse, so every change
     * made here (Enable, arming_flag, TimeSpanCfg) is also seen through that static field.
     */
    private NetSDK_PersonDetectAlarm smartAnalyseResponse;
    private static final String intent_key_device = "device";
    private static final String intent_key_title = "title";

    @Override
    protected void initData() {
        // This only copies the reference; nothing is read from the device here, so the screen
        // shows whatever the other screen last stored.
        smartAnalyseResponse = RegionInvadeSetActivity2.smartAnalyseResponse;

        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        if (mCommonDevice.getIotId() != null) {
            device = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
        }

        String title = getIntent().getStringExtra(intent_key_title);
        mViewBinding.idToolbarNormal.toolbarTitle.setText(title + "");

        //设备操作
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        // checkDeviceState has an empty body, so this call has no effect.
        checkDeviceState();

        // Only devType 2 opens a DataChannel; devType 1 devices use panelDevice when saving.
        if (device != null && device.devType == 2){
            //鹿通设备
            initLtData();
        }

        // The stored configuration is shown only for a device with status 1 and non-empty extra
        // capabilities; otherwise the radio buttons and grid keep their layout defaults.
        if (mCommonDevice.getStatus() == 1
                && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())
                ) {
            loadConfigToUI(smartAnalyseResponse);
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> finish());

        // Every change first hides the custom-time views and shows them again only when the custom
        // button is the checked one, so switching away from custom always hides the grid.
        mViewBinding.rgTimeSelectType.setOnCheckedChangeListener((group, checkedId) -> {
            hideCustomTimeLayout(true);
            if (checkedId == R.id.rbCustom) {
                hideCustomTimeLayout(false);
            }


        });

        mViewBinding.btnAll.setOnClickListener(view -> mViewBinding.timeDrawView.all());
        mViewBinding.btnReverse.setOnClickListener(view -> mViewBinding.timeDrawView.reverse());
        mViewBinding.btnClear.setOnClickListener(view -> mViewBinding.timeDrawView.clear());

        mViewBinding.btnOk.setOnClickListener(view -> saveData());

    }

    /**
     * Opens the data channel with the device's uid, user, password and channel number; replies to
     * the config sent by saveData arrive in onIOCtrlByManu.
     */
    private void initLtData() {
        mDataChannel = new DataChannel();
        mDataChannel.setMetaData(device.uid,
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

            @Override
            public void onIOCtrlByManu(boolean isSuccess, String xml, XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
                if (isSuccess) {

                    // 829 is the same message code the msgBody in saveData uses. A successful
                    // reply with another code shows no toast, and this listener never closes the
                    // screen.
                    if (xmlHeader.getMsg_code() == 829) {
                        //鹿通的报警算法
                        Toast.makeText(DefenderTimeSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(DefenderTimeSetActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    Log.d(DefenderTimeSetActivity.TAG, "onIOCtrlByManu:errorMsg：" + errorMsg);
                }

                // Runs on success and on failure, so the loading dialog opened in saveData closes
                // whichever way the reply goes.
                hideLoading();
            }
        });

        mDataChannel.start();

    }
    /**
     * Turns the checked radio button into arming_flag: 0 disabled, 1 all day, 2 day, 3 light, 4
     * custom. TimeSpanCfg is rebuilt only for custom; any other mode sends whatever TimeSpanCfg
     * already holds.
     */
    private void saveData(){

        //保存
        String arming_flag = "0";
        if (!mViewBinding.rbDisable.isChecked()) {

            if (mViewBinding.rbAllDay.isChecked()) {
                arming_flag = "1";

            } else if (mViewBinding.rbDay.isChecked()) {
                arming_flag = "2";

            } else if (mViewBinding.rbLight.isChecked()) {
                arming_flag = "3";
            } else if (mViewBinding.rbCustom.isChecked()) {
                arming_flag = "4";

                //自定义时间 ：
                //把本地的数据转化为二进制
                ArrayList<WeekHourDrawView.Ceil> ceilList = mViewBinding.timeDrawView.getDataCeilList();

                // One bit string per grid week index 0 to 6; each ends up as one integer in
                // TimeSpanCfg.
                StringBuilder week0HourString = new StringBuilder("");
                StringBuilder week1HourString = new StringBuilder("");
                StringBuilder week2HourString = new StringBuilder("");
                StringBuilder week3HourString = new StringBuilder("");
                StringBuilder week4HourString = new StringBuilder("");
                StringBuilder week5HourString = new StringBuilder("");
                StringBuilder week6HourString = new StringBuilder("");

                // Each cell's bit is inserted at the front, so the first cell met for a week
                // becomes the lowest bit. Example: week 0 cells in list order checked, unchecked,
                // checked give "1", then "01", then "101", which getIntValue parses as 5.
                for (int i = 0; i < ceilList.size(); i++) {
                    WeekHourDrawView.Ceil ceil = ceilList.get(i);
                    if (ceil.week == 0) {
                        //这里用的是插入format    0000000011111111111111 可以用来根据二进制 转成字符串
                        Log.e(RegionInvadeSetActivity2.TAG, "week0==" + ceil.hour);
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
                Log.e(RegionInvadeSetActivity2.TAG, "week0HourString==" + week0HourString);
                Log.e(RegionInvadeSetActivity2.TAG, "week1HourString==" + week1HourString);
                // Grid week 6 goes to day0 and grid week k to day(k+1); showCustomTimeView applies
                // the reverse mapping. A week with no cells stores null, because getIntValue
                // returns null for an empty string.
                smartAnalyseResponse.TimeSpanCfg.put("day0", getIntValue(week6HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day1", getIntValue(week0HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day2", getIntValue(week1HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day3", getIntValue(week2HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day4", getIntValue(week3HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day5", getIntValue(week4HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day6", getIntValue(week5HourString));


            }
        }
        // Set for every mode, including disabled, before the object is serialised.
        smartAnalyseResponse.arming_flag = arming_flag;
        smartAnalyseResponse.addHead(false);
        String statusStr = smartAnalyseResponse.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + statusStr);
        //发送协议
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 829, statusStr);
        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);

        // Each path closes this dialog: the P2P callback, the DataChannel listener, or the early
        // return below.
        showLoading();

        if (device != null && device.devType == 1){
            try {
                // The panel path encodes the body in GB2312. Its callback closes the dialog and
                // shows the result, and closes the screen only on success.
                PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), 829, (isSuccess, responseBody) -> {
                    hideLoading();
                    if (isSuccess) {
                        Toast.makeText(DefenderTimeSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(DefenderTimeSetActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                    }

                });
            } catch (UnsupportedEncodingException e) {
                // The checked encoding exception is rethrown unchecked, so the request is not
                // sent.
                throw new RuntimeException(e);
            }

        }else {

            // Also reached when device is null or its devType is neither 1 nor 2, since no channel
            // was opened for those.
            if (mDataChannel == null) {
                hideLoading();
                Toast.makeText(DefenderTimeSetActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                return;
            }
            // This path takes the bytes in the platform default charset, not GB2312, and
            // zlib-compresses them before sending. The result is reported later by onIOCtrlByManu,
            // not here.
            byte[] bufferCommand = PrivateProtocolUtil.Define.jniZLib.zLibCompress(messagesBody.getBytes(), 0);
            mDataChannel.sendManuData(bufferCommand);
        }
    }

    /**
     * Replaced on every showLoading call; hideLoading only dismisses the most recent dialog.
     */
    private Dialog loadingDialog;

    private void showLoading(){
        loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    private void hideLoading(){
        // The null and isShowing checks let this be called when no dialog was ever opened, or a
        // second time after it was already dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    private void checkDeviceState() {

    }

    /**
     * Rebuilds the weekly grid from TimeSpanCfg, turning each dayN integer into 24 hour cells.
     * Nothing changes when the map is empty. Keys other than day0 to day6 are ignored.
     */
    private void showCustomTimeView() {
        HashMap<String, Integer> timeSpanCfg = smartAnalyseResponse.TimeSpanCfg;

        if (timeSpanCfg.size() > 0) {
            ArrayList<WeekHourDrawView.Ceil> ceilList = new ArrayList<>();
            for (String key : timeSpanCfg.keySet()) {
                Integer value = timeSpanCfg.get(key);
                // Normalised to exactly 24 characters: longer strings, such as the 32 bits of a
                // negative value, keep their last 24 and shorter ones get leading zeros. Example:
                // 5 gives "101", padded to 21 zeros followed by "101".
                String binaryString = Integer.toBinaryString(value);
                if (binaryString.length() > 24) {
                    binaryString = binaryString.substring(binaryString.length() - 24);
                }
                if (binaryString.length() < 24) {
                    int diffLength = 24 - binaryString.length();
                    for (int i = 0; i < diffLength; i++) {
                        binaryString = "0" + binaryString;
                    }
                }
                LogUtils.dTag("gun", "==>key=" + key + ",value=" + value + ",b=" + binaryString);
                if (key.equals("day0")) {
                    // Reads from the rightmost bit, so the lowest bit becomes hour 0. For the
                    // padded value 5: i=23 gives hour 0 checked, i=22 hour 1 unchecked, i=21 hour
                    // 2 checked, and hours 3 to 23 unchecked.
                    for (int i = binaryString.length() - 1; i >= 0; i--) {
                        String c = binaryString.charAt(i) + "";
                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        // day0 goes back to grid week 6, matching how saveData stores week 6 under
                        // day0.
                        ceil.week = 6;
                        ceil.hour = binaryString.length() - 1 - i;
                        if (c.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        ceilList.add(ceil);
                    }

                } else if (key.equals("day1")) {
                    for (int i = binaryString.length() - 1; i >= 0; i--) {
                        String c = binaryString.charAt(i) + "";
                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        // day1 goes to grid week 0, and each dayN below goes to week N-1.
                        ceil.week = 0;
                        ceil.hour = binaryString.length() - 1 - i;
                        boolean checked = c.trim().equals("1");
                        Log.d("gun", binaryString + ",week=" + ceil.week + "hour=" + ceil.hour + ",isCheck:" + checked + ",binaryString.length():" + binaryString.length());
                        if (checked) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        ceilList.add(ceil);
                    }
                } else if (key.equals("day2")) {
                    for (int i = binaryString.length() - 1; i >= 0; i--) {
                        String c = binaryString.charAt(i) + "";
                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 1;
                        ceil.hour = binaryString.length() - 1 - i;
                        if (c.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        ceilList.add(ceil);
                    }
                } else if (key.equals("day3")) {
                    for (int i = binaryString.length() - 1; i >= 0; i--) {
                        String c = binaryString.charAt(i) + "";
                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 2;
                        ceil.hour = binaryString.length() - 1 - i;
                        if (c.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        ceilList.add(ceil);
                    }
                } else if (key.equals("day4")) {
                    for (int i = binaryString.length() - 1; i >= 0; i--) {
                        String c = binaryString.charAt(i) + "";
                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 3;
                        ceil.hour = binaryString.length() - 1 - i;
                        if (c.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        ceilList.add(ceil);
                    }
                } else if (key.equals("day5")) {
                    for (int i = binaryString.length() - 1; i >= 0; i--) {
                        String c = binaryString.charAt(i) + "";
                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 4;
                        ceil.hour = binaryString.length() - 1 - i;
                        if (c.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        ceilList.add(ceil);
                    }
                } else if (key.equals("day6")) {
                    for (int i = binaryString.length() - 1; i >= 0; i--) {
                        String c = binaryString.charAt(i) + "";
                        WeekHourDrawView.Ceil ceil = new WeekHourDrawView.Ceil(null, null);
                        ceil.week = 5;
                        ceil.hour = binaryString.length() - 1 - i;
                        if (c.trim().equals("1")) {
                            ceil.isCheck = true;
                        } else {
                            ceil.isCheck = false;
                        }
                        ceilList.add(ceil);
                    }
                }
            }
            // Cells are added in key iteration order, which HashMap does not fix, so the list is
            // not necessarily sorted by week.
            mViewBinding.timeDrawView.setDataCeilList(ceilList);


            // After 200 ms the list is read back from the view and set on it a second time; the
            // toolbar button is used only as a handler for posting this delay.
            mViewBinding.idToolbarNormal.mainToolbarIvLeft.postDelayed(() -> {
                ArrayList<WeekHourDrawView.Ceil> dataCeilList = mViewBinding.timeDrawView.getDataCeilList();
                mViewBinding.timeDrawView.setDataCeilList(dataCeilList);
            }, 200);
        }

    }


    /**
     * The tips view uses INVISIBLE rather than GONE, so it keeps its space in the layout while
     * hidden.
     */
    private void hideCustomTimeLayout(boolean isHide) {
        mViewBinding.llCustomTime.setVisibility(isHide ? View.GONE : View.VISIBLE);
        mViewBinding.llButtons.setVisibility(isHide ? View.GONE : View.VISIBLE);
        mViewBinding.llDrawTips.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Enable is forced to "1" on the shared object every time the screen loads. arming_flag must
     * be a decimal string for parseInt; a number outside 0 to 4 checks no button.
     */
    private void loadConfigToUI(NetSDK_PersonDetectAlarm smartAnalyseResponse) {

        smartAnalyseResponse.Enable = "1";
        if (!TextUtils.isEmpty(smartAnalyseResponse.arming_flag)) {
            int arming_flag = Integer.parseInt(smartAnalyseResponse.arming_flag);

            if (arming_flag == 0/*disable*/) {
                mViewBinding.rbDisable.setChecked(true);
            } else if (arming_flag == 1/*allDay*/) {
                mViewBinding.rbAllDay.setChecked(true);

            } else if (arming_flag == 2/*day*/) {
                mViewBinding.rbDay.setChecked(true);
            } else if (arming_flag == 3/*light*/) {
                mViewBinding.rbLight.setChecked(true);
            } else if (arming_flag == 4/*custom*/) {
                mViewBinding.rbCustom.setChecked(true);
                // Called directly because the custom layout has to be visible for flag 4 even if
                // setChecked does not trigger the change listener.
                hideCustomTimeLayout(false);
            }
            // The grid is filled for every parsed flag, not only custom, so the hours are ready if
            // the user later picks custom.
            showCustomTimeView();
        }

    }

    /**
     * Parses the bit string in base 2, e.g. "101" gives 5. An empty builder gives null. More than
     * 31 significant bits would make parseInt throw, but the grid's hour cells per week keep
     * strings well short of that.
     */
    private Integer getIntValue(StringBuilder strValue) {
        //把二进制的字符串转成10进制整型
        if (!TextUtils.isEmpty(strValue)) {
            return Integer.parseInt(strValue.toString(), 2);
        }
        return null;
    }

    /**
     * Repeats saveData's encoding so that the shared object holds the current selection whenever
     * the screen loses focus. It sends nothing to the device.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //保存

        String arming_flag = "0";
        if (!mViewBinding.rbDisable.isChecked()) {

            if (mViewBinding.rbAllDay.isChecked()) {
                arming_flag = "1";

            } else if (mViewBinding.rbDay.isChecked()) {
                arming_flag = "2";

            } else if (mViewBinding.rbLight.isChecked()) {
                arming_flag = "3";
            } else if (mViewBinding.rbCustom.isChecked()) {
                arming_flag = "4";

                //自定义时间 ：
                //把本地的数据转化为二进制
                ArrayList<WeekHourDrawView.Ceil> ceilList = mViewBinding.timeDrawView.getDataCeilList();

                StringBuilder week0HourString = new StringBuilder("");
                StringBuilder week1HourString = new StringBuilder("");
                StringBuilder week2HourString = new StringBuilder("");
                StringBuilder week3HourString = new StringBuilder("");
                StringBuilder week4HourString = new StringBuilder("");
                StringBuilder week5HourString = new StringBuilder("");
                StringBuilder week6HourString = new StringBuilder("");

                for (int i = 0; i < ceilList.size(); i++) {
                    WeekHourDrawView.Ceil ceil = ceilList.get(i);
                    if (ceil.week == 0) {
                        //这里用的是插入format    0000000011111111111111 可以用来根据二进制 转成字符串
                        Log.e(RegionInvadeSetActivity2.TAG, "week0==" + ceil.hour);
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
                Log.e(RegionInvadeSetActivity2.TAG, "week0HourString==" + week0HourString);
                Log.e(RegionInvadeSetActivity2.TAG, "week1HourString==" + week1HourString);
                // Uses the same week-to-key shift as saveData: grid week 6 goes to day0 and week k
                // to day(k+1).
                smartAnalyseResponse.TimeSpanCfg.put("day0", getIntValue(week6HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day1", getIntValue(week0HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day2", getIntValue(week1HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day3", getIntValue(week2HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day4", getIntValue(week3HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day5", getIntValue(week4HourString));
                smartAnalyseResponse.TimeSpanCfg.put("day6", getIntValue(week5HourString));


            }
        }
        // Written even when the user never pressed OK, so leaving the screen still changes
        // arming_flag in the shared object.
        smartAnalyseResponse.arming_flag = arming_flag;

        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mDataChannel != null){
            // The channel is started once in initLtData and released here when the screen is
            // destroyed.
            mDataChannel.stop();
        }
    }
}
