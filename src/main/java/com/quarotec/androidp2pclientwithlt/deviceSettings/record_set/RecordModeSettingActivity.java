/*
 * Lets the user view and change a device's recording mode, recording stream, clip duration and,
 * for the custom mode, a weekly list of time spans. onCreate sends configuration request 700
 * through a LanSettingCtrl registered with CurrentCtrl, and the reply comes back as an EventBus
 * event. That reply is parsed into mRecConfig and drives the mode, duration and stream rows. Menu
 * picks and time-span edits change mRecConfig and the fields mCurrentRecMode,
 * mCurrSelectedDuration and mStream in memory only; Save rewrites the store flags and sends the
 * XML as request 720. Save does nothing until the 700 reply has filled mRecConfig, and a success
 * event, a failure event or a 5-second timeout ends the wait.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.record_set;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DialogTimeoutChecker;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.ext.SjLineEdit;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v3.MessageDialog;
import com.wdullaer.materialdatetimepicker.time.TimeRangePickerDialog;

import deadline.statebutton.StateButton;

import ipc.android.sdk.com.NetSDK_RecordConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles toolbar and button clicks through onClick and the two settings rows through onRootClick.
 * The static helpers at the bottom work on the Workday list held in
 * mRecConfig.scheduleRecord.EnableTimeList.
 */
public class RecordModeSettingActivity extends SettingBaseActivity implements View.OnClickListener, SettingsItem.OnRootClickListener {
    private static final String TAG = "RecordModeSettingAc";
    /**
     * Intent extra read in onCreate; together with the static DeviceSettingsActivity.mLanDev flag
     * it selects which device registry is searched.
     */
    public static final String ARG_UID = "ARG_UID";
    /**
     * Intent extra for the channel given to LanSettingCtrl; when it is missing, the channel
     * becomes -1.
     */
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";

    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;

    @BindView(R.id.select_rec_mode)
    SettingsItem select_rec_mode;
    @BindView(R.id.select_rec_stream)
    SettingsItem select_rec_stream;
    @BindView(R.id.et_record_time)
    SjLineEdit et_record_time;
    @BindView(R.id.extend_settings)
    LinearLayout extend_settings;
    @BindView(R.id.btn_save)
    StateButton btn_save;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;

    @BindView(R.id.time_fragment_scroll_area)
    LinearLayout time_fragment_scroll_area;
    @BindView(R.id.id_time_frags_container)
    LinearLayout time_frags_container;
    @BindView(R.id.add_time_frag)
    StateButton add_time_frag;

    /**
     * Started with a 5000 ms limit when Save is pressed and stopped by the success or failure
     * event; if neither arrives in time, its listener restores the button and shows the timeout
     * dialog.
     */
    DialogTimeoutChecker timeoutChecker = null;

    /**
     * Looked up in onCreate and used for every config request and for the aov capability checks,
     * so the code after onCreate expects it to be non-null.
     */
    private DeviceManager.Device device;
    private LanSettingCtrl mSettingCtrl;
    private String uid;
    private int channel;
    Typeface mIconfont;

    // 录像模式
    int mCurrentRecMode = 0;
    /**
     * Filled only by the command 700 reply; stays null until then, which is why Save returns
     * early. After a successful save, this same object is handed to the current controller as its
     * mRecordConfig.
     */
    NetSDK_RecordConfig mRecConfig = null;
    /**
     * Set from the day menu as position minus one, so the menu's first entry gives -1 and Sunday
     * through Saturday give 0 to 6.
     */
    int mCurrSelectedDay = 0;    // -1表示所有天, 0~6表示天
    /**
     * Unit depends on the mode, following the labels: motion mode (2) uses seconds such as 20 or
     * 600, and the other modes use minutes such as 5 or 30.
     */
    int mCurrSelectedDuration = 10;   // 选择的时长

    // 录像码流
    private int mStream;
    /**
     * Cached from the config reply and copied into mStream when the user switches to motion mode,
     * so the stream row shows that mode's stored value.
     */
    private int mMotionDetectRecordStream;
    /**
     * Shared by schedule mode (1) and custom mode (4), because both store their stream in
     * scheduleRecord.Stream.
     */
    private int mScheduleRecordStream;

    /**
     * Builds the toolbar and rows, wires the listeners, then picks the device and sends request
     * 700. The screen is filled later, when Event receives the reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_mode_setting);
        ButterKnife.bind(this);
        // Registered before the config request further down so that the reply event has a
        // subscriber in Event.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);

        // The toolbar buttons show glyphs from this icon font, so the back button's text is an
        // icon string rather than a word.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);

        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);
        toolbar_title.setText(R.string.record_mode);

        // 录像模式
        select_rec_mode.initMine(0, "", "", true)
                .setRootPaddingTopBottom(10, 10)
                .setLeftIconSize(32, 32)
                .setOnRootClickListener(this, 0)
                .setTextContentSize(16);

        // 录像码流
        select_rec_stream.initMine(0, "", "", true)
                .setRootPaddingTopBottom(10, 10)
                .setLeftIconSize(32, 32)
                .setOnRootClickListener(this, 1)
                .setTextContentSize(16);

        // 录像时长
        et_record_time.initTextInput(R.string.record_duration);
        et_record_time.getLeftTextView().setTextSize(14);
        et_record_time.getInputEdit().setTextSize(14);
        // Typing is disabled; the duration can only be chosen from the bottom menu opened by
        // tapping the field.
        et_record_time.setContentEditable(false);
        et_record_time.getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> lst = new ArrayList<>();
                // Motion mode offers second-based choices; every other mode gets the minute-based
                // list in the else branch.
                if(mCurrentRecMode==2 ){
                    lst.add(RecordModeSettingActivity.this.getString(R.string.duration_20s));
                    lst.add(RecordModeSettingActivity.this.getString(R.string.duration_40s));
                    lst.add(RecordModeSettingActivity.this.getString(R.string.duration_1_min));
                    lst.add(RecordModeSettingActivity.this.getString(R.string.duration_2_min));
                    lst.add(RecordModeSettingActivity.this.getString(R.string.duration_3_min));
                    lst.add(RecordModeSettingActivity.this.getString(R.string.duration_5_min));
                    lst.add(RecordModeSettingActivity.this.getString(R.string.duration_10_min));
                    TipDialogs.BottomMenu.show(RecordModeSettingActivity.this, lst, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int position) {
                            // Maps menu position to seconds: 0 to 20, 1 to 40, 2 to 60, 3 to 120,
                            // 4 to 180, 5 to 300 and 6 to 600. The order must match the labels
                            // added above.
                            switch(position){
                                case 0:
                                    mCurrSelectedDuration = 20;
                                    break;

                                case 1:
                                    mCurrSelectedDuration = 40;
                                    break;

                                case 2:
                                    mCurrSelectedDuration = 60;
                                    break;

                                case 3:
                                    mCurrSelectedDuration = 120;
                                    break;

                                case 4:
                                    mCurrSelectedDuration = 180;
                                    break;

                                case 5:
                                    mCurrSelectedDuration = 300;
                                    break;

                                case 6:
                                    mCurrSelectedDuration = 600;
                                    break;

                            }
                            // Only refreshes the shown text; the chosen value is written into
                            // mRecConfig on Save.
                            loadRecordExtraSettings(mCurrentRecMode, mCurrSelectedDuration);
                        }
                    });
                }else{
                    lst.add(RecordModeSettingActivity.this.getString(R.string.duration_5_min));
                    lst.add(RecordModeSettingActivity.this.getString(R.string.duration_10_min));
                    lst.add(RecordModeSettingActivity.this.getString(R.string.duration_20_min));
                    lst.add(RecordModeSettingActivity.this.getString(R.string.duration_30_min));
                    TipDialogs.BottomMenu.show(RecordModeSettingActivity.this, lst, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int position) {
                            // Maps menu position to minutes: 0 to 5, 1 to 10, 2 to 20 and 3 to 30,
                            // in the order of the four labels above.
                            switch(position){
                                case 0:
                                    mCurrSelectedDuration = 5;
                                    break;

                                case 1:
                                    mCurrSelectedDuration = 10;
                                    break;

                                case 2:
                                    mCurrSelectedDuration = 20;
                                    break;

                                case 3:
                                    mCurrSelectedDuration = 30;
                                    break;

                            }
                            loadRecordExtraSettings(mCurrentRecMode, mCurrSelectedDuration);
                        }
                    });
                }

            }
        });

        add_time_frag.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        // 设置超时
        timeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener() {
            @Override
            public void onTimeOut(Object sender) {
                // Puts the screen back into its editable state, the same way the success and
                // failure branches of Event do.
                wait_spin_view.hide();
                btn_save.setText(R.string.save);
                TipDialogs.showNormalInfoDialog(
                        RecordModeSettingActivity.this,
                        getString(R.string.error),
                        getString(R.string.tip_set_timeout),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
            }
        });


        uid = getIntent().getStringExtra(ARG_UID);
        channel = getIntent().getIntExtra(ARG_PLAY_CHANNEL, -1);

        // The static flag chooses between the device found by uid and a LAN device with its own
        // user handle; each branch registers its controller with CurrentCtrl, which Save and the
        // success handler read back later.
        if (false == DeviceSettingsActivity.mLanDev) {
            // 查找设备
            if (uid != null) {
                device = DeviceManager.getInstance().findDeviceFromUid(uid);
            }
            mSettingCtrl = new LanSettingCtrl(uid, channel, "", "");
            CurrentCtrl.getInstance().setCurrentCtrl(mSettingCtrl);
            // Request 700 fetches the recording configuration; its reply is handled by the cmd ==
            // 700 branch of Event.
            mSettingCtrl.P2PGetDevConfig(device, 700, null);


            // A device whose allCaps or gunBallCaps text contains aov_support gets no stream row;
            // loadModeText repeats this check because the mode menu can make the row visible
            // again.
            if ((!TextUtils.isEmpty(device.allCaps) && device.allCaps.contains("aov_support"))
                    || (!TextUtils.isEmpty(device.gunBallCaps) && device.gunBallCaps.contains("aov_support"))) {
                // 支持aov的设备不显示录像码流
                select_rec_stream.setVisibility(View.GONE);
            }
        } else {

            device = LanDeviceManager.getInstance().getLanDevice(uid);
            // The LAN path builds the controller from the device's user handle instead of uid and
            // channel.
            mSettingCtrl = new LanSettingCtrl(device.lanUserHandle, false, false, false, null);

            toolbar_title.setText(device.titleName + "-" + getString(R.string.setting));

            CurrentCtrl.getInstance().setCurrentCtrl(mSettingCtrl);
            // Reads the controller back from CurrentCtrl, which here is the one just stored.
            CurrentCtrl.getInstance().getCurrentCtrl().P2PGetDevConfig(device, 700, null);
        }



    }

    /**
     * Unregisters from EventBus and stops the timeout so that no event handler or timeout dialog
     * runs after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The try also covers the case where the checker was never created, in which case stop
        // would throw.
        try {
            timeoutChecker.stop();
            timeoutChecker = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the main thread because every branch updates views. Only replies to command 700 are
     * read, while the set-success and set-failure events close any pending save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg eventMsg) {
        switch (eventMsg._msg_type) {

            case EventMsg.LAN_SETTING_EXCHANGE_RESULT:
                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) eventMsg._msg_body;
                // A missing body is ignored, so the screen stays empty and Save keeps doing
                // nothing.
                if (result == null) {
                    return;
                }
                if (result.cmd == 700) {
                    mRecConfig = (NetSDK_RecordConfig) NetSDK_RecordConfig.fromXML(result.response);
                    // Yields the mode value used everywhere else: 0 none, 2 motion, 1 schedule, 4
                    // custom.
                    mCurrentRecMode = RecordMode.getRecordMode(mRecConfig);

                    // 录像时长
                    try {
                        if (mCurrentRecMode == 2) {
                            // The fallback is assigned first so that, if parsing throws, the
                            // duration stays at 60 seconds for motion mode or 10 minutes otherwise
                            // instead of an earlier value.
                            mCurrSelectedDuration = 60;
                            mCurrSelectedDuration = Integer.parseInt(mRecConfig.motionDetectRecord.RecordTime);
                        } else {
                            mCurrSelectedDuration = 10;
                            mCurrSelectedDuration = Integer.parseInt(mRecConfig.common.RecordFileSize);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // 获取录像码流
                    try {
                        // The stream is read only for the modes that record; for mode 0, or if
                        // parsing fails, the cached streams keep their previous values and the row
                        // text is not changed.
                        if (2 == mCurrentRecMode) {
                            mMotionDetectRecordStream = Integer.parseInt(mRecConfig.motionDetectRecord.Stream);
                            loadRecStream(mMotionDetectRecordStream);
                        } else if (1 == mCurrentRecMode
                                || 4 == mCurrentRecMode) {
                            // Modes 1 and 4 both read scheduleRecord.Stream, so the same cached
                            // value serves both.
                            mScheduleRecordStream = Integer.parseInt(mRecConfig.scheduleRecord.Stream);
                            loadRecStream(mScheduleRecordStream);
                        }
                    } catch (Exception ignored) {

                    }


                    // day=7时拆分为每天
                    splitWorkDay(mRecConfig.scheduleRecord.EnableTimeList);

                    // 加载录像模式文本
                    loadModeText(mCurrentRecMode);

                    // 加载录像时间
                    loadRecordExtraSettings(mCurrentRecMode, mCurrSelectedDuration);
                }
                // The order above matters: the list is split before loadModeText, which draws the
                // custom-mode spans, and the duration is refreshed last, using the value parsed
                // above.
                break;

            case EventMsg.SETTING_SET_FAIL:
                // Stops the timeout first so its dialog cannot appear on top of this failure
                // message.
                timeoutChecker.stop();

                wait_spin_view.hide();
                btn_save.setText(R.string.save);
                MessageDialog.show(this, getString(R.string.error),
                        getString(R.string.setting_change_fail),
                        getResources().getString(R.string.ok));
                break;

            case EventMsg.SETTING_SET_SUCCESS:
                timeoutChecker.stop();

                wait_spin_view.hide();
                btn_save.setText(R.string.save);
                Toast.makeText(this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                // The controller keeps the edited config so that other screens using CurrentCtrl
                // see what was just saved, and the activity then closes.
                CurrentCtrl.getInstance().getCurrentCtrl().mRecordConfig = mRecConfig;
                finish();
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;

            // Opens a day menu whose first entry means every day, then a start-and-end time
            // picker; a valid range is added to the schedule list and the rows are redrawn.
            case R.id.add_time_frag:
                ArrayList<String> list = new ArrayList<>();
                list.add(getString(R.string.everyday));
                list.add(getString(R.string.sunday));
                list.add(getString(R.string.monday));
                list.add(getString(R.string.tuesday));
                list.add(getString(R.string.wednesday));
                list.add(getString(R.string.thursday));
                list.add(getString(R.string.friday));
                list.add(getString(R.string.saturday));
                TipDialogs.BottomMenu.show(RecordModeSettingActivity.this, list, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int position) {
                        // Position 0 gives -1, meaning every day, and positions 1 to 7 give days 0
                        // (Sunday) to 6.
                        mCurrSelectedDay = position - 1;

                        final TimeRangePickerDialog timeRangePickerDialog = new TimeRangePickerDialog();

                        timeRangePickerDialog.initialize(new TimeRangePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeRangeSet(TimeRangePickerDialog timePickerDialog,
                                                       int hourOfDayStart, int minOfHourStart, int secondOfMinuteStart,
                                                       int hourOfDayEnd, int minOfHourEnd, int secondOfMinuteEnd) {
                                // Converts each end of the range to seconds since midnight, for
                                // example 8:30:15 becomes 28800 + 1800 + 15 = 30615.
                                long seconds_start = hourOfDayStart * 3600 + minOfHourStart * 60 + secondOfMinuteStart;
                                long seconds_end = hourOfDayEnd * 3600 + minOfHourEnd * 60 + secondOfMinuteEnd;

                                // Zero-length and reversed ranges are rejected and the picker
                                // stays open, because dismiss is only reached further down.
                                if (seconds_end <= seconds_start) {
                                    Toast.makeText(RecordModeSettingActivity.this,
                                            getString(R.string.tip_end_time_large_than_start), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // 检查是否当前时间已经存在
                                if (mCurrSelectedDay < 0) {
                                    // For every day, the exact range is checked against each of
                                    // days 0 to 6, and one conflict on any day cancels the whole
                                    // addition.
                                    for (int i = 0; i < 7; i++) {
                                        if (isTimespanConflict(mRecConfig.scheduleRecord.EnableTimeList, String.valueOf(i), seconds_start, seconds_end)) {
                                            Toast.makeText(RecordModeSettingActivity.this, getString(R.string.time_frag_conflict), Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                    }

                                } else {
                                    // For a single day, a start with minutes above 1 is moved back
                                    // to the whole hour, and an end with minutes above 1 is moved
                                    // to the end of its hour. For example, 8:30:15 to 10:15:00 is
                                    // checked as 28800 to 39599, that is 8:00:00 to 10:59:59.
                                    // Minutes of 0 or 1 keep the exact seconds.
                                    long span_start = minOfHourStart > 1 ? hourOfDayStart * 3600 : seconds_start;
                                    long span_end = minOfHourEnd > 1 ? hourOfDayEnd * 3600 + 59 * 60 + 59 : seconds_end;
                                    if (isTimespanConflict(mRecConfig.scheduleRecord.EnableTimeList, String.valueOf(mCurrSelectedDay), span_start, span_end)) {
                                        Toast.makeText(RecordModeSettingActivity.this, getString(R.string.time_frag_conflict), Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                }

                                // Reached only when there is no conflict, so a rejected range
                                // leaves the picker open for another try.
                                timePickerDialog.dismiss();
                                if (mCurrSelectedDay < 0) {
                                    for (int i = 0; i < 7; i++) {
                                        // The stored strings are not zero-padded, for example
                                        // 8:5:0; recombindTimeStr pads them only for display.
                                        addNewTimeSpan(mRecConfig.scheduleRecord.EnableTimeList, String.valueOf(i),
                                                hourOfDayStart + ":" + minOfHourStart + ":" + secondOfMinuteStart,
                                                hourOfDayEnd + ":" + minOfHourEnd + ":" + secondOfMinuteEnd);
                                    }
                                } else {
                                    // Applies the same hour rounding that the conflict check used,
                                    // so the stored span is the one that was checked: 8:30:15 is
                                    // stored as 8:0:0.
                                    if (minOfHourStart > 1) {
                                        minOfHourStart = 0;
                                        secondOfMinuteStart = 0;
                                    }

                                    if (minOfHourEnd > 1) {
                                        minOfHourEnd = 59;
                                        secondOfMinuteEnd = 59;
                                    }

                                    addNewTimeSpan(mRecConfig.scheduleRecord.EnableTimeList, String.valueOf(mCurrSelectedDay),
                                            hourOfDayStart + ":" + minOfHourStart + ":" + secondOfMinuteStart,
                                            hourOfDayEnd + ":" + minOfHourEnd + ":" + secondOfMinuteEnd);
                                }

                                Log.d(TAG, "current record config:" + mRecConfig.toXMLString());

                                try {
                                    // Redraws every row from the list so the new span appears;
                                    // this call is what splits any remaining Day 7 entry.
                                    loadTimelist(mRecConfig.scheduleRecord.EnableTimeList, time_frags_container);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, 0, 0, 0, true);
                        // Picker starts at 0:0:0 in 24-hour mode with seconds enabled, and it is
                        // dismissed if the activity pauses.
                        timeRangePickerDialog.setAccentColor(getResources().getColor(R.color.green_3));
                        timeRangePickerDialog.dismissOnPause(true);
                        timeRangePickerDialog.enableSeconds(true);
                        timeRangePickerDialog.show(getFragmentManager(), "TimeRangePickerDialog");

                    }
                });


                break;

            case R.id.btn_save:

                // Without a config from the 700 reply there is nothing to send, so the button does
                // nothing.
                if (mRecConfig == null) {
                    break;
                }

                // 5秒内未收到结果则提示设置超时
                wait_spin_view.show();
                // The spinner and the timer start before the request is sent; Event or the timeout
                // listener must later hide the spinner and restore the button text.
                timeoutChecker.start(5 * 1000);
                btn_save.setText(R.string.tip_waitting);

                // Both master switches default to on and are turned off only for mode 0 below.
                mRecConfig.common.RemoteEnable = "1"; // 录像总开关（远程）
                mRecConfig.common.LocalEnable = "1";

                // Each mode sets the remote and local store flags of the motion section and the
                // schedule section: mode 0 clears all, mode 2 turns on motion only, and modes 1
                // and 4 turn on schedule only.
                if (mCurrentRecMode == 0) {
                    // 不存储
                    mRecConfig.common.RemoteEnable = "0"; // 录像总开关（远程）
                    mRecConfig.common.LocalEnable = "0";

                    // 动检
                    mRecConfig.motionDetectRecord.RemoteStore = "0";
                    mRecConfig.motionDetectRecord.LocalStore = "0";

                    // 计划录像
                    mRecConfig.scheduleRecord.RemoteStore = "0";
                    mRecConfig.scheduleRecord.LocalStore = "0";
                } else if (mCurrentRecMode == 2) {
                    // 动检录像
                    // 动检
                    mRecConfig.motionDetectRecord.RemoteStore = "1";
                    // Motion mode keeps the schedule list as it is but turns its store flags off.
                    mRecConfig.motionDetectRecord.LocalStore = "1";

                    // 计划录像
                    mRecConfig.scheduleRecord.RemoteStore = "0";
                    mRecConfig.scheduleRecord.LocalStore = "0";
                } else if (mCurrentRecMode == 1) {
                    // 计划录像
                    // 动检
                    mRecConfig.motionDetectRecord.RemoteStore = "0";
                    mRecConfig.motionDetectRecord.LocalStore = "0";

                    // 计划录像
                    mRecConfig.scheduleRecord.RemoteStore = "1";
                    // Plain schedule mode replaces whatever spans were set with a single Day 7
                    // entry running from 0:0:0 to 23:59:59, that is the whole day on every day.
                    mRecConfig.scheduleRecord.LocalStore = "1";

                    // 转换为计划录像
                    mRecConfig.scheduleRecord.EnableTimeList.clear();
                    NetSDK_RecordConfig.Workday workday = new NetSDK_RecordConfig.Workday();
                    workday.Day = "7";
                    NetSDK_RecordConfig.Workday.TimeSpan timeSpan = new NetSDK_RecordConfig.Workday.TimeSpan();
                    timeSpan.StartTime = "0:0:0";
                    timeSpan.EndTime = "23:59:59";
                    workday.mTimespans.add(timeSpan);
                    mRecConfig.scheduleRecord.EnableTimeList.add(workday);


                } else if (mCurrentRecMode == 4) {
                    // 自定义录像
                    // 动检
                    mRecConfig.motionDetectRecord.RemoteStore = "0";
                    // Custom mode sends the span list the user built, already split into Days 0 to
                    // 6.
                    mRecConfig.motionDetectRecord.LocalStore = "0";

                    // 计划录像
                    mRecConfig.scheduleRecord.RemoteStore = "1";
                    mRecConfig.scheduleRecord.LocalStore = "1";
                }

                mRecConfig.addHead(false);

                // 录像时长
                if (mCurrentRecMode != 0) {
                    if (mCurrentRecMode == 2) {
                        // The duration goes to the section of the active mode: motion mode uses
                        // RecordTime in seconds, and modes 1 and 4 use common.RecordFileSize in
                        // minutes. Mode 0 leaves both as they were.
                        mRecConfig.motionDetectRecord.RecordTime = String.valueOf(mCurrSelectedDuration);
                    } else {
                        mRecConfig.common.RecordFileSize = String.valueOf(mCurrSelectedDuration);
                    }
                }

                // Sent through the controller stored in CurrentCtrl; the outcome arrives as
                // SETTING_SET_SUCCESS or SETTING_SET_FAIL in Event.
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(device, 720, mRecConfig.toXMLString());
                break;

            default:
                break;
        }

    }

    /**
     * Tag 0 is the mode row and tag 1 is the stream row, matching the numbers passed to
     * setOnRootClickListener in onCreate.
     */
    @Override
    public void onRootClick(View view) {
        // 录像模式
        int tag = (int) view.getTag();
        if (tag == 0) {
            ArrayList<String> lst = new ArrayList<>();
            lst.add(getString(R.string.no_record));
            lst.add(getString(R.string.motion_record));
            lst.add(getString(R.string.schedule_record));
            lst.add(getString(R.string.user_def_time_record));
            // Menu positions differ from mode values: position 0 gives mode 0, 1 gives mode 2, 2
            // gives mode 1 and 3 gives mode 4.
            TipDialogs.BottomMenu.show(RecordModeSettingActivity.this, lst, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int position) {
                    switch (position) {
                        case 0:
                            mCurrentRecMode = 0;
                            select_rec_stream.setVisibility(View.GONE);
                            break;

                        case 1:
                            mCurrentRecMode = 2;
                            select_rec_stream.setVisibility(View.VISIBLE);
                            // Restores the stream cached from the config for the new mode so that
                            // loadModeText shows the matching label.
                            mStream = mMotionDetectRecordStream;
                            break;

                        case 2:
                            mCurrentRecMode = 1;
                            select_rec_stream.setVisibility(View.VISIBLE);
                            mStream = mScheduleRecordStream;
                            break;

                        case 3:
                            mCurrentRecMode = 4;
                            select_rec_stream.setVisibility(View.VISIBLE);
                            mStream = mScheduleRecordStream;
                            break;

                    }

                    loadModeText(mCurrentRecMode);
                    // 加载录像时间
                    try {
                        // Same fallback pattern as in Event: the default stays when the config
                        // field is missing or not a number, so switching mode shows that mode's
                        // saved duration.
                        if (mCurrentRecMode == 2) {
                            mCurrSelectedDuration = 60;
                            mCurrSelectedDuration = Integer.parseInt(mRecConfig.motionDetectRecord.RecordTime);
                        } else {
                            mCurrSelectedDuration = 10;
                            mCurrSelectedDuration = Integer.parseInt(mRecConfig.common.RecordFileSize);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadRecordExtraSettings(mCurrentRecMode, mCurrSelectedDuration);

                }
            });
        } else if (tag == 1) {
            // Only the config field of the active mode is changed; in mode 0 the label updates but
            // nothing is written.
            ArrayList<String> lst = new ArrayList<>();
            lst.add(getString(R.string.record_stream_max));
            lst.add(getString(R.string.record_stream_min));
            TipDialogs.BottomMenu.show(RecordModeSettingActivity.this, lst, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int position) {
                    switch (position) {
                        case 0:
                            // Stream "1" matches the record_stream_max label and "2" matches
                            // record_stream_min, the same mapping loadRecStream uses.
                            if (mCurrentRecMode == 2) {
                                mRecConfig.motionDetectRecord.Stream = "1";
                            } else if (mCurrentRecMode == 1
                                    || mCurrentRecMode == 4) {
                                mRecConfig.scheduleRecord.Stream = "1";
                            }

                            // The cached stream fields are not changed here, so switching mode
                            // afterwards shows the value read from the device, not this choice.
                            loadRecStream(1);
                            break;

                        case 1:
                            if (mCurrentRecMode == 2) {
                                mRecConfig.motionDetectRecord.Stream = "2";
                            } else if (mCurrentRecMode == 1
                                    || mCurrentRecMode == 4) {
                                mRecConfig.scheduleRecord.Stream = "2";
                            }

                            loadRecStream(2);
                            break;
                    }


                }
            });
        }
    }

    /**
     * Mode 0 hides the duration area. For other modes, durations that are not in the menu fall
     * back to the 1-minute label in motion mode or the 10-minute label otherwise, without changing
     * the stored value.
     */
    void loadRecordExtraSettings(int rec_mode, int duration) {
        if (rec_mode == 0) {
            extend_settings.setVisibility(View.GONE);
        } else if (rec_mode == 2) {
            extend_settings.setVisibility(View.VISIBLE);
            // Motion mode reads the duration as seconds, so 60 shows the 1-minute label and 600
            // the 10-minute label.
            switch (duration) {
                case 20:
                    et_record_time.setContent(getString(R.string.duration_20s));
                    break;
                case 40:
                    et_record_time.setContent(getString(R.string.duration_40s));
                    break;
                case 60:
                    et_record_time.setContent(getString(R.string.duration_1_min));
                    break;
                case 120:
                    et_record_time.setContent(getString(R.string.duration_2_min));
                    break;
                case 180:
                    et_record_time.setContent(getString(R.string.duration_3_min));
                    break;
                case 300:
                    et_record_time.setContent(getString(R.string.duration_5_min));
                    break;
                case 600:
                    et_record_time.setContent(getString(R.string.duration_10_min));
                    break;

                default:
                    et_record_time.setContent(getString(R.string.duration_1_min));
                    break;
            }
        } else {
            extend_settings.setVisibility(View.VISIBLE);

            // Here the same numbers are minutes, so 20 shows the 20-minute label rather than 20
            // seconds.
            switch (duration) {
                case 1:
                    et_record_time.setContent(getString(R.string.duration_1_min));
                    break;

                case 2:
                    et_record_time.setContent(getString(R.string.duration_2_min));
                    break;
                case 3:
                    et_record_time.setContent(getString(R.string.duration_3_min));
                    break;
                case 5:
                    et_record_time.setContent(getString(R.string.duration_5_min));
                    break;
                case 10:
                    et_record_time.setContent(getString(R.string.duration_10_min));
                    break;
                case 20:
                    et_record_time.setContent(getString(R.string.duration_20_min));
                    break;
                case 30:
                    et_record_time.setContent(getString(R.string.duration_30_min));
                    break;
                default:
                    et_record_time.setContent(getString(R.string.duration_10_min));
                    break;
            }

        }
    }

    /**
     * Sets the mode row text and the visibility of the span area and the stream row, then redraws
     * the stream label.
     */
    void loadModeText(int rec_mode) {
        // Hidden first so that only mode 4 shows the span list; every other mode falls through
        // with it hidden.
        time_fragment_scroll_area.setVisibility(View.GONE);

        switch (rec_mode) {
            case 0:
                select_rec_mode.setTextContent(getString(R.string.no_record));
                select_rec_stream.setVisibility(View.GONE);
                break;

            case 1:
                select_rec_mode.setTextContent(getString(R.string.schedule_record));
                break;

            case 4:
                time_fragment_scroll_area.setVisibility(View.VISIBLE);
                try {
                    // The try keeps a missing schedule section from stopping the rest of this
                    // method, such as the mode text and the stream label.
                    loadTimelist(mRecConfig.scheduleRecord.EnableTimeList, time_frags_container);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                select_rec_mode.setTextContent(getString(R.string.user_def_time_record));
                break;

            case 2:
                select_rec_mode.setTextContent(getString(R.string.motion_record));
                break;
        }

        // 支持aov的设备不显示录像码流
        if ((!TextUtils.isEmpty(device.allCaps) && device.allCaps.contains("aov_support"))
                || (!TextUtils.isEmpty(device.gunBallCaps) && device.gunBallCaps.contains("aov_support"))) {
            // Applied after the mode switch so that it overrides the VISIBLE set by the mode menu
            // for capability-limited devices.
            select_rec_stream.setVisibility(View.GONE);
        }

        // mStream is set only by the mode menu, so on the first load it is 0 and the label set in
        // Event stays.
        loadRecStream(mStream);
    }

    /**
     * Only 1 and 2 have labels; any other value leaves the row text as it was.
     */
    void loadRecStream(int stream) {
        switch (stream) {
            case 1:
                select_rec_stream.setTextContent(getString(R.string.record_stream));
                select_rec_stream.setRightText(getString(R.string.record_stream_max));
                break;

            case 2:
                select_rec_stream.setTextContent(getString(R.string.record_stream));
                select_rec_stream.setRightText(getString(R.string.record_stream_min));
                break;
        }
    }

    /**
     * Pads "h:m:s" to two digits per part for display, so "8:0:0" becomes "08:00:00".
     */
    static String recombindTimeStr(String timestr) {
        String result = "";
        try {
            String[] ss = timestr.split(":");
            int h = Integer.parseInt(ss[0].trim());
            int m = Integer.parseInt(ss[1].trim());
            int s = Integer.parseInt(ss[2].trim());
            // If the string has fewer than three parts or a part is not a number, the exception is
            // caught and the result is left empty.
            result = String.format("%02d:%02d:%02d", h, m, s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 加载计划录像时间段
     */
    void loadTimelist(List<NetSDK_RecordConfig.Workday> lst, LinearLayout container) {
        // Clears the rows every time, so calling this again after an add or a delete redraws from
        // the list without duplicates.
        container.removeAllViews();

        try {
            if (lst.size() <= 0) {
                return;
            }

            // One listener is shared by all rows; each row carries its own Pair of day and span as
            // its tag, which tells the listener what to remove.
            SettingsItem.OnArrowClickListener listener = new SettingsItem.OnArrowClickListener() {
                @Override
                public void onArrowClick(View view) {
                    try {
                        // Pairs the day string with the exact TimeSpan object, so removal matches
                        // by identity and a second span with the same times is not touched.
                        Pair<String, NetSDK_RecordConfig.Workday.TimeSpan> tag = (Pair<String, NetSDK_RecordConfig.Workday.TimeSpan>) view.getTag();
                        String day = tag.first;
                        NetSDK_RecordConfig.Workday.TimeSpan slot = tag.second;

                        // 删除
                        for (int i = 0; i < lst.size(); i++) {
                            String _day = lst.get(i).Day;
                            List<NetSDK_RecordConfig.Workday.TimeSpan> _slots = lst.get(i).mTimespans;

                            // Every Workday with that day is searched, not only the first one.
                            if (_day.equals(day)) {
                                for (NetSDK_RecordConfig.Workday.TimeSpan _slot : _slots) {
                                    if (_slot == slot) {
                                        Log.d(TAG, "remove timespan " + _slot.StartTime + " " + _slot.EndTime);
                                        // Breaking straight after the remove ends the for-each
                                        // before its iterator moves on, which would otherwise
                                        // throw ConcurrentModificationException.
                                        _slots.remove(_slot);
                                        break;
                                    }
                                }
                            }
                        }

                        // Redraws from the changed list; the deletion is kept in mRecConfig and is
                        // sent to the device only when Save is pressed.
                        loadTimelist(lst, time_frags_container);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // 这里判断是否day=7，如果是，则要拆成7份
            splitWorkDay(lst);

            // One row per span, in list order; nothing sorts by day or time.
            for (int i = 0; i < lst.size(); i++) {
                String day = lst.get(i).Day;
                List<NetSDK_RecordConfig.Workday.TimeSpan> slot_list = lst.get(i).mTimespans;
                for (int j = 0; j < slot_list.size(); j++) {
                    NetSDK_RecordConfig.Workday.TimeSpan time_slot = slot_list.get(j);
                    // Shows the day name on the right side of each row.
                    String everyday_str = RecordMode.getDayString(this, day);

                    String time_text = recombindTimeStr(time_slot.StartTime) + " - " + recombindTimeStr(time_slot.EndTime);
                    // The delete icon is placed on the right of the row, so the arrow click is
                    // what triggers the listener above.
                    SettingsItem item = new SettingsItem(this)
                            .initMine(R.drawable.settings_storage_mode, time_text, "", true)
                            .setRootPaddingTopBottom(8, 8)
                            .setLeftIconSize(26, 26)
                            .setTextContentSize(14)
                            .setOnArrowClickListener(listener, new Pair<String, NetSDK_RecordConfig.Workday.TimeSpan>(day, time_slot))
                            .setLeftIcon(R.drawable.empty)
                            .setRightIconSize(68, 40)
                            .setRightText(everyday_str)
                            .setRightTextGravity(Gravity.LEFT)
                            .setIvRightIcon(R.drawable.delete_red);

                    container.addView(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将每周计划录像拆成7份
     */
    static void splitWorkDay(List<NetSDK_RecordConfig.Workday> list_) {
        // The try covers an empty list: get(0) throws, the exception is logged, and the list is
        // left unchanged.
        try {
            // When the first entry is Day "7", every time span of the Day "7" entries is copied
            // into Days "0" to "6", and other entries are kept. An empty list throws inside the
            // try and is left as it was.
            if (list_.get(0).Day.equals("7")) {
                // The spans of all Day 7 entries are collected together, so two such entries merge
                // into one set of spans on each day.
                List<NetSDK_RecordConfig.Workday.TimeSpan> spans = new ArrayList<>();
                List<NetSDK_RecordConfig.Workday> others = new ArrayList<>();
                for (NetSDK_RecordConfig.Workday w : list_) {
                    if (w.Day.equals("7")) {
                        spans.addAll(w.mTimespans);
                    } else {
                        others.add(w);
                    }
                }
                // A Day 7 entry without spans is left in place rather than replaced by seven empty
                // days.
                if (spans.isEmpty()) {
                    return;
                }
                // Clears and refills the same list object so that callers holding mRecConfig's
                // list see the change.
                list_.clear();
                list_.addAll(others);
                for (int i = 0; i < 7; i++) {
                    NetSDK_RecordConfig.Workday workday = new NetSDK_RecordConfig.Workday();
                    workday.Day = String.valueOf(i);
                    for (NetSDK_RecordConfig.Workday.TimeSpan timeSpan : spans) {
                        // Each day gets its own copies so that deleting a row, which matches by
                        // identity, removes the span from one day only.
                        NetSDK_RecordConfig.Workday.TimeSpan new_timeSpan = new NetSDK_RecordConfig.Workday.TimeSpan();
                        new_timeSpan.StartTime = timeSpan.StartTime;
                        new_timeSpan.EndTime = timeSpan.EndTime;
                        workday.mTimespans.add(new_timeSpan);
                    }
                    // The new days are added after the entries that were kept, so the list ends
                    // with Days 0 to 6 in order.
                    list_.add(workday);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前时间段是否与已经存在的时间段冲突
     *
     * @param start_time 秒
     * @param end_time   秒
     */
    static boolean isTimespanConflict(List<NetSDK_RecordConfig.Workday> lst, String day, long start_time, long end_time) {
        // Only spans on the given day are compared. A parse error inside or a null Day ends the
        // search through the catch and the method returns false.
        try {
            for (NetSDK_RecordConfig.Workday workday : lst) {
                if (workday.Day.equals(day)) {
                    // 找到time list
                    for (NetSDK_RecordConfig.Workday.TimeSpan span : workday.mTimespans) {
                        // Parse failures turn into 0, so a broken start or end time is treated as
                        // midnight.
                        long _start = getTimeFromString(span.StartTime);
                        long _end = getTimeFromString(span.EndTime);

                        // Three overlap tests: the new start lies strictly inside, the new end
                        // lies strictly inside, or the new range covers the stored one. Ranges
                        // that only touch are allowed: with a stored span of 28800 to 36000, a new
                        // span from 36000 to 39600 passes.
                        if (start_time > _start && start_time < _end) {
                            return true;
                        }

                        if (end_time > _start && end_time < _end) {
                            return true;
                        }

                        // Catches an equal or wider range, for example 25200 to 43200 (7:00 to
                        // 12:00) around 28800 to 36000.
                        if (start_time <= _start && end_time >= _end) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also the result for an empty list or a day with no spans.
        return false;
    }

    /**
     * Adds the span to the first Workday whose Day matches, or creates that Workday at the end of
     * the list. Nothing checks for overlap or duplicates, so callers run isTimespanConflict first.
     */
    static void addNewTimeSpan(List<NetSDK_RecordConfig.Workday> lst, String day, String start_time, String end_time) {
        NetSDK_RecordConfig.Workday.TimeSpan timeSpan = new NetSDK_RecordConfig.Workday.TimeSpan();
        timeSpan.StartTime = start_time;
        timeSpan.EndTime = end_time;
        boolean find_day = false;

        for (NetSDK_RecordConfig.Workday workday : lst) {
            if (workday.Day.equals(day)) {
                find_day = true;
                workday.mTimespans.add(timeSpan);
                break;
            }
        }

        // A missing day gets a new entry, so adding to an empty list creates it.
        if (false == find_day) {
            NetSDK_RecordConfig.Workday workday = new NetSDK_RecordConfig.Workday();
            workday.Day = day;
            workday.mTimespans.add(timeSpan);
            lst.add(workday);
        }


    }


    /**
     * Turns "h:m:s" into seconds since midnight; for example "10:59:59" gives 36000 + 3540 + 59 =
     * 39599.
     */
    public static long getTimeFromString(String time_string) {
        int h;
        int m;
        int s;
        try {
            // Parts after the third are ignored and spaces around each part are trimmed.
            String[] ss = time_string.split(":");
            h = Integer.parseInt(ss[0].trim());
            m = Integer.parseInt(ss[1].trim());
            s = Integer.parseInt(ss[2].trim());
        } catch (Exception e) {
            e.printStackTrace();
            // A null string, too few parts or a non-number all give 0, which the conflict check
            // then treats as midnight.
            return 0;
        }

        // Computed in int and widened to long; hours up to 23 stay far within the int range.
        return h * 3600 + m * 60 + s;
    }
}
