package com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.PlaybackAlarmListAdapter;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils.DevicePreferences;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.util.DateTimeUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.applikeysolutions.cosmocalendar.listeners.OnMonthChangeListener;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.model.Month;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.ljfxyj2008.scaletimebar.RecordDataExistTimeSegment;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

/**
 * SD card playback for a gun-ball device, combining a day timebar, an alarm list and an optional
 * month calendar.
 */
public class LTSDCardPlaybackGunBallFragment extends Fragment implements View.OnClickListener{



    PlaybackAlarmListAdapter mAdapter;

    int mPlayChannel = 0;
    private Calendar mCalenderSelect;
    private String msDate;

    //用于时间计时
    private int todayZeroTime;
    private long offSetTime;
    private boolean isAlarmMsgIntent;
    SimpleDateFormat format0 = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");

    @BindView(R.id.id_timebar)
    ScalableTimebarView mScalableTimebarView;
    List<RecordDataExistTimeSegment> alarmLtRecList = new ArrayList<>();
    List<PlaybackAlarmListAdapter.AlarmItem> mAlarmList = new LinkedList<>();

    @BindView(R.id.id_time_show)
    TextView tv_time_show;

    @BindView(R.id.id_play_time_show)
    TextView tv_play_time_show;

    @BindView(R.id.icon_realplay)
    TextView icon_realplay;

    @BindView(R.id.fullscreen_back)
    Button fullscreen_back;

    @BindView(R.id.btn_speed_up)
    LinearLayout btn_speed_up;

    @BindView(R.id.fullscreen_minimize)
    Button fullscreen_minimize;

    DialogFragment wait_rec_list_dialog = null;
    Typeface mIconfont;

    boolean isNVR = false;
    boolean mIsActivityVisible = true;
    int mUserVisibility;

    @BindView(R.id.lv_alarm_list)
    public RecyclerView lv_alarm_list;
    private String mMainUid;
    Timer mTickTimer;
    long mStartPlayTime = 0;
    private long want_play_time;
    private String lt_gid = "";
    private String lt_username = "";
    private String lt_passwd = "";
    private DeviceManager.Device mLtDevice;
    private int timeZone;

    private String gunBallCaps;
    private final DeviceManager.Device mCommonDevice;
    private String account;

    private int mnSearchYear = 0;
    private int mnSearchMonth = 0;
    private int mnSearchDay = 0;
    private int mnSearchHour = 0;
    private int mnSearchMinute = 0;
    private int mnSearchSecond = 0;
    private View viewDate;
    private CalendarView calend;
    private Handler g4FlowDelayHandler = new Handler();
    private boolean isSupportG4 = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is captured before switchScreenOrientation runs further down.
        mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        mIconfont = Typeface.createFromAsset(getActivity().getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        icon_realplay.setTypeface(mIconfont);
        fullscreen_back.setTypeface(mIconfont);
        fullscreen_minimize.setTypeface(mIconfont);
        fullscreen_back.setText(R.string.icon_back);
        fullscreen_minimize.setText(R.string.icon_exit_fullscreen);

        LanSettingCtrl.isPlayBackSendXml = true;
        account = PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance());
        tv_play_time_show.setText(R.string.playback);

        mAdapter = new PlaybackAlarmListAdapter(getActivity(),mAlarmList);
        lv_alarm_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        lv_alarm_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(mCloudFileItemClick);

        if (mCommonDevice.replaySpeedSupport){
            btn_speed_up.setVisibility(View.VISIBLE);
        }

        int nChuNum = mCommonDevice.channelNumber;
        // A negative channel number marks a single device on channel 0. Any other value is treated
        // as an NVR and played on that channel.
        if ( nChuNum < 0 ){
            mPlayChannel = 0;
            isNVR =false;
        }else{
            isNVR = true;
            mPlayChannel = nChuNum;
        }

        lt_gid = mCommonDevice.uid;
        lt_username = mCommonDevice.duser;
        lt_passwd = mCommonDevice.dpwd;
        timeZone = mCommonDevice.timeZone;

        mStartPlayTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(mMainUid)){
            mLtDevice = DeviceManager.getInstance().findDeviceFromUid(mMainUid);
        }

        // Without caps on the device, the value stored under "GunBallAllCaps" for this uid is
        // used.
        if (TextUtils.isEmpty(mCommonDevice.gunBallCaps)){
            gunBallCaps = DevicePreferences.getString(getActivity(),mCommonDevice.uid,"GunBallAllCaps");
        }else {
            gunBallCaps = mCommonDevice.gunBallCaps;
        }

        if (gunBallCaps.contains("mobile_net")){
            isSupportG4 = true;
        }
        // format0 formats in GMT, not in the phone's zone.
        format0.setTimeZone(TimeZone.getTimeZone("GMT0:00"));
        updateCtrlBtnState();

        mCalenderSelect = Calendar.getInstance();

        // A positive want_play_time marks entry from an alarm message and picks that day.
        // Otherwise the search starts at today's midnight.
        if (want_play_time > 0) {
            // 有指定的回放时间,日期设为该时间
            isAlarmMsgIntent = true;
            mCalenderSelect.setTimeInMillis(want_play_time);
        }else {
            isAlarmMsgIntent = false;
            todayZeroTime = DateTimeUtil.getDateTimeMillisAtCurrentDayFirstTime(new Date().getTime());
            // todayZeroTime holds seconds. Multiplying by 1000L in long avoids int overflow, since
            // epoch seconds times 1000 exceed the int range.
            mCalenderSelect.setTimeInMillis(todayZeroTime * 1000L);
        }

        mnSearchYear = mCalenderSelect.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reads 0 and is stored as 1.
        mnSearchMonth = mCalenderSelect.get(Calendar.MONTH) + 1;
        mnSearchDay = mCalenderSelect.get(Calendar.DAY_OF_MONTH);
        mnSearchHour = mCalenderSelect.get(Calendar.HOUR_OF_DAY);
        mnSearchMinute = mCalenderSelect.get(Calendar.MINUTE);
        mnSearchSecond = mCalenderSelect.get(Calendar.SECOND);

        // This builds an eight-digit yyyyMMdd key with zero padding, so month 3 becomes "03".
        msDate = String.format("%04d%02d%02d", mnSearchYear, mnSearchMonth, mnSearchDay);
        tv_time_show.setText("GMT " + format1.format(mCalenderSelect.getTime()));

        // The timebar spans one day in the device's zone. The offset comes back in seconds, hence
        // the 1000L. With an offset of 3600 s, both ends move back 3,600,000 ms.
        long times_morning = getTimesMorning(mnSearchYear, mnSearchMonth, mnSearchDay);
        long times_night = times_morning + P2PDefines.ONE_DAY_IN_MS;
        // 时间轴的开始、结束时间,含手机与设备的时区差
        long offsetMs = DateUtils.offsetPhoneAndIpc(mnSearchYear, mnSearchMonth, mnSearchDay, timeZone) * 1000L;
        offSetTime = offsetMs;
        times_morning -= offsetMs;
        times_night -= offsetMs;
        // Ending 1000 ms before the next midnight keeps the last tick on this day's 23:59:59
        // instead of the following day's start.
        times_night -= 1000;

        mScalableTimebarView.initTimebarLengthAndPosition(times_morning , times_night, times_morning);

        mIsActivityVisible = true;
        wait_rec_list_dialog = newGetRecListDialog((AppCompatActivity) getActivity());

        // Both branches query the recorded days. Only devices with "sd_fallocate_rec" also get the
        // calendar view that re-requests days on each month change.
        if (gunBallCaps.contains("sd_fallocate_rec")){
            initDate();
            getRecConnectdays();
        }else {
            getRecConnectdays();
        }



        // Message 1 is posted to fire after 30 seconds. onDestroyView clears it.
        mTimeOutHandler.sendEmptyMessageDelayed(1, 30000);

        switchScreenOrientation(false);

        // 初始化P2P播放器
        initLtPlayer();

        // 注册其他监听器
        initListner();

        // An enjoyPackage of -99 skips this. A negative value or 10 on netWorkType 2 shows the
        // dialog after 15 minutes (900 s). Pending callbacks are cleared first, so only one is
        // ever queued.
        if (isSupportG4 && mCommonDevice.enjoyPackage != -99){
            if (mCommonDevice.enjoyPackage < 0 || mCommonDevice.enjoyPackage == 10){
            g4FlowDelayHandler.removeCallbacksAndMessages(null);
            if (mCommonDevice.netWorkType ==2){
                g4FlowDelayHandler.postDelayed(() -> {
                    showEyeProtectDialog(900);},15*60*1000);
            }
            }
        }

    }

    /**
     * Builds the date dialog's calendar with the current day selected. Each month change sends
     * request 1021, zlib-compressed, over the data channel for lt_gid.
     */
    private void initDate() {
        viewDate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout,null);
        calend = viewDate.findViewById(R.id.calendar_view);
        calend.setCalendarOrientation(0);
        Day calendarModel = new Day(mCalenderSelect);
        calend.getSelectionManager().toggleDay(calendarModel);
        calend.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChanged(Month month) {
                // The month name must read "year-month". Anything else makes split or parseInt
                // throw inside the listener.
                String[] split = month.getMonthName().split("-");
                String xmlInfo = PrivateProtocolUtil.generateAJNormalConfigString(-1,"SYSTEM_CONTROL_MESSAGE",1021,makeDateReqXml(Integer.parseInt(split[0]),Integer.parseInt(split[1])));
                byte[] sendData = PrivateProtocolUtil.Define.jniZLib.zLibCompress(xmlInfo.getBytes(),0);
                LtDeviceManager.getInstance().ltDataChannelMap.get(lt_gid).sendManuData(sendData);
            }
        });
    }



    /**
     * Undoes onViewCreated: it stops both streams, drops pending handler messages and sets the
     * shared playback flag again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        alarmLtRecList.clear();
        try{
            // The timer may never have been created. The catch absorbs the failure so the
            // remaining teardown still runs.
            mTickTimer.cancel();
            mTickTimer.purge();
            mTickTimer = null;
        }catch (Exception e){
            e.printStackTrace();
        }

        stopVideoBall();
        stopVideoGun();
        mLtBallHandler.removeMessages(4108);
        mTimeOutHandler.removeCallbacksAndMessages(null);
        LanSettingCtrl.isPlayBackSendXml = true;
    }



}
