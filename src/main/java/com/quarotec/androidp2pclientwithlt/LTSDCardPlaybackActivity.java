/*
 * Plays back one camera's SD-card recordings for a single chosen day, with a scalable timebar, an
 * alarm list, snapshot and recording, pause, mute and speed controls. onCreate reads the intent
 * extras, builds one PlayChannel and calls _GetRecordList, which posts event 4112. Event handles
 * 4112 by asking the device over LAN XML for record dates and alarms, asking the cloud for alarms
 * (non-NVR only) and paging through QueryRecordList in SearchRecord. When
 * PLAYBACK_GET_REC_LIST_FINISHED arrives, the record segments are drawn and _StartPlay begins
 * playback at an offset from the day's local midnight. mPlayYear/mPlayMonth/mPlayDay and
 * getTimesMorning set the day window that every query, seek and timebar update uses. A one-second
 * timer, WaitStreamTask, TimeBarSeekTask and the player listener all report back through EventBus
 * messages, which Event handles on the main thread.
 */
package com.quarotec.androidp2pclientwithlt;

import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnRenderedFirstFrameListener;
import com.aliyun.iotx.linkvisual.media.video.player.VodPlayer;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.main_fragments.alarm.AlarmEventResp;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.play_back.VodRecordInfo;
import com.quarotec.androidp2pclientwithlt.play_back.VodRecordResp;
import com.quarotec.androidp2pclientwithlt.adapters.PlaybackAlarmListAdapter;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionUtils;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.applikeysolutions.cosmocalendar.settings.lists.connected_days.ConnectedDays;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.ljfxyj2008.scaletimebar.RecordDataExistTimeSegment;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.res.values.CircleDimen;

import ipc.android.sdk.com.NetSDK_RecordList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;

/**
 * The activity is its own click listener: onClick picks the action from the clicked view's id for
 * the toolbar, full-screen and bottom control buttons.
 */
public class LTSDCardPlaybackActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "LTSDCardPlayback";

    /**
     * ButterKnife fills these in onCreate. switchScreenOrientation later detaches several of them
     * and re-adds them to rootView with layout params built in code, so their layout-file params
     * do not hold after the first switch.
     */
    @BindView(R.id.root_view)                   RelativeLayout rootView;
    @BindView(R.id.main_toolbar_iv_left)        Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)       Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)               TextView toolbar_title;
    @BindView(R.id.icon_realplay)               TextView icon_realplay;
    @BindView(R.id.id_toolbar_normal)           RelativeLayout toolbar_normal;
    @BindView(R.id.id_realplay_padding_area)    RelativeLayout realplay_padding_area;
    @BindView(R.id.id_play_win)                 ConstraintLayout play_win;
    @BindView(R.id.render_view0)                ZoomableTextureView render_view0;
    @BindView(R.id.RecordIndicator0)            RecordIndicator RecordIndicator0;
    @BindView(R.id.fullscreen_toolbar)          RelativeLayout fullscreen_toolbar;
    @BindView(R.id.id_time_show)                TextView tv_time_show;
    @BindView(R.id.id_play_time_show)           TextView tv_play_time_show;
    @BindView(R.id.timebar_layout)              LinearLayout timebar_layout;
    @BindView(R.id.id_timebar)                  ScalableTimebarView mScalableTimebarView;
    @BindView(R.id.fullscreen_back)             Button fullscreen_back;
    @BindView(R.id.fullscreen_minimize)         Button fullscreen_minimize;
    @BindView(R.id.id_portrait_realplay_ctrl)   LinearLayout portrait_realplay_ctrl;
    @BindView(R.id.id_portrait_ctrl_btn0)       ImgButton portrait_ctrl_btn0;
    @BindView(R.id.id_portrait_ctrl_btn1)       ImgButton portrait_ctrl_btn1;
    @BindView(R.id.id_portrait_ctrl_btn2)       ImgButton portrait_ctrl_btn2;
    @BindView(R.id.id_portrait_ctrl_btn3)       ImgButton portrait_ctrl_btn3;
    @BindView(R.id.id_portrait_ctrl_btn4)       ImgButton portrait_ctrl_btn4;
    @BindView(R.id.id_portrait_split_1)         LinearLayout portrait_split_1;
    @BindView(R.id.id_portrait_split_2)         LinearLayout portrait_split_2;
    @BindView(R.id.pb_speed_show)               TextView pb_speed_show;
    @BindView(R.id.player_channel_win_layout)   RelativeLayout player_channel_win0;
    @BindView(R.id.id_timebar_zoom_layout)      LinearLayout timebar_zoom_layout;
    @BindView(R.id.lv_alarm_list)               RecyclerView lv_alarm_list;
    @BindView(R.id.layout_bufferingTip)         LinearLayout layout_bufferingTip;
    @BindView(R.id.btn_zoom_in)             LinearLayout btn_zoom_in;
    @BindView(R.id.btn_zoom_out)            LinearLayout btn_zoom_out;
    @BindView(R.id.btn_speed_up)            LinearLayout btn_speed_up;

    /**
     * Icon font loaded from assets in onCreate; the toolbar buttons draw their icon glyphs as text
     * in this typeface.
     */
    Typeface mIconfont;
    //对应的通道
    PlayChannel mPlayChn;
    /**
     * Wait dialog shown while the record list loads. It is replaced by a new one each time a day
     * is picked and is dismissed when PLAYBACK_GET_REC_LIST_FINISHED is handled.
     */
    DialogFragment wait_rec_list_dialog = null;

    /**
     * Intent extra keys read in onCreate. A missing or negative ARG_PLAY_CHANNEL marks a single
     * camera; ARG_WANT_PLAY_TIME is an epoch time in milliseconds.
     */
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_PLAY_TITLE = "ARG_PLAY_TITLE";
    public static final String ARG_REPLAY_SPEED = "ARG_REPLAY_SPEED";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";
    public static final String ARG_WANT_PLAY_TIME = "ARG_WANT_PLAY_TIME";

    /**
     * Channel index placed in every LAN config string sent for date and alarm queries.
     */
    int mPlayChannel = 0;
    /**
     * Index into mSpeedArray for the speed button; _StartPlay sets it back to 0.
     */
    int mPlaySpeedIndex = 0;
    /**
     * Speeds the speed button steps through: 1, 2, 4, 8, 16, then back to 1.
     */
    int[] mSpeedArray = new int[] {1,2,4,8,16};
    /**
     * Days that have records, taken from the device's date-list replies and marked in the date
     * picker. It is null until the first reply and is set to null again on every 4112 event.
     */
    ConnectedDays mConnectedDays;

    /**
     * Thread that refreshes the elapsed-time label. onStart replaces it and onDestroy interrupts
     * it.
     */
    Thread mUpdateTimeThread = null;
    /**
     * Set once in onCreate, so the label shows time since the screen opened, not since playback
     * began.
     */
    long mStartPlayTime = 0;
    /**
     * format0 gets GMT in onCreate so that a duration in ms prints as HH:mm:ss with no local
     * offset; for example, 3,725,000 ms prints as 01:02:05.
     */
    SimpleDateFormat format0 = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * True while the landscape layout built by switchScreenOrientation is active.
     */
    boolean isInFullScreen = false;

    /**
     * Segments gathered across SearchRecord pages. They are handed to the timebar only when the
     * query chain finishes, and are cleared before each new day's query.
     */
    List<RecordDataExistTimeSegment> recordDataList = new ArrayList<>();
    /**
     * Selected day (month is 1-based) and start time within it. The hour, minute and second are
     * used only to build the first seek offset after the record list loads.
     */
    int mPlayYear = 0, mPlayMonth = 0, mPlayDay = 0;
    int mPlayHour = 0, mPlayMinute = 0, mPlaySecond = 0;
    /**
     * mSeekMaxTimestamp holds the latest record end in epoch ms; SeekTobyUser ignores seeks at or
     * beyond it.
     */
    long mSeekMinTimestamp = 0;
    long mSeekMaxTimestamp = 0;
    /**
     * Non-null while a user seek is pending. PLAYBACK_TIME_CHANGED is dropped during that time,
     * and PLAYBACK_TIMEBAR_SEEK_FINISH sets this back to null.
     */
    TimeBarSeekTask mTimeBarSeekTask = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ltsdcard_playback);
        ButterKnife.bind(this);
        // Registers Event() as a subscriber; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);
        setKeepScreenOn();
        // Saves the current system UI flags so that leaving full screen can put them back.
        mUserVisibility = getWindow().getDecorView().getSystemUiVisibility();
        mIconfont = Typeface.createFromAsset(this.getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        icon_realplay.setTypeface(mIconfont);
        fullscreen_back.setTypeface(mIconfont);
        fullscreen_minimize.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_right.setText(R.string.icon_fullscreen);
        fullscreen_back.setText(R.string.icon_back);
        fullscreen_minimize.setText(R.string.icon_exit_fullscreen);
        main_toolbar_iv_left.setOnClickListener(this);
        main_toolbar_iv_right.setOnClickListener(this);
        fullscreen_back.setOnClickListener(this);
        fullscreen_minimize.setOnClickListener(this);
        portrait_ctrl_btn0.setOnClickListener(this);
        portrait_ctrl_btn1.setOnClickListener(this);
        portrait_ctrl_btn2.setOnClickListener(this);
        portrait_ctrl_btn3.setOnClickListener(this);
        portrait_ctrl_btn4.setOnClickListener(this);
        mScalableTimebarView.setOnBarScaledListener(onBarScaledListener);
        mScalableTimebarView.setOnBarMoveListener(onBarMoveListener);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(DensityUtils.dp2px(this,38), DensityUtils.dp2px(this,38));
        lp1.gravity = Gravity.CENTER;
        render_view0.setOnClickListener(glviewClickListener);

        // The only play channel, index 0. Its buffering tip is shown and hidden through
        // VIDEO_PLAY_STATE_CHANGE.
        mPlayChn = new PlayChannel(render_view0, 0, layout_bufferingTip);

        tv_play_time_show.setText(R.string.playback);

        // The adapter is given mAlarmList itself, so later adds and sorts followed by
        // notifyDataSetChanged refresh the list.
        mAdapter = new PlaybackAlarmListAdapter(this, mAlarmList);
        lv_alarm_list.setLayoutManager(new LinearLayoutManager(this));
        lv_alarm_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(mCloudFileItemClick);

        Intent intent = getIntent();

        mPlayChn.playTitle = intent.getStringExtra(ARG_PLAY_TITLE);
        mPlayChn.playUid = intent.getStringExtra(ARG_SERIAL_ID);
        mPlayChn.username = intent.getStringExtra(ARG_PLAY_USERNAME);
        mPlayChn.password = intent.getStringExtra(ARG_PLAY_PASSWORD);

        // The speed button is made visible only when the extra is true; otherwise it keeps its
        // layout visibility.
        if (intent.getBooleanExtra(ARG_REPLAY_SPEED, false) == true) {
            btn_speed_up.setVisibility(View.VISIBLE);
        }

        int nChn = intent.getIntExtra(ARG_PLAY_CHANNEL, -1);

        // With no channel, the device is handled as a single camera and the title is shown as is.
        // Otherwise it is an NVR and the title gets a 1-based channel label; for example, nChn 2
        // shows "CH3".
        if (nChn < 0) {
            mPlayChannel = 0;
            toolbar_title.setText(mPlayChn.playTitle);
            isNVR = false;
        } else {
            isNVR = true;
            mPlayChannel = nChn;
            toolbar_title.setText(mPlayChn.playTitle + " CH" + (1 + nChn));
        }

        mStartPlayTime = System.currentTimeMillis();
        // Created here but initialized only on demand in the 4112 handling, before the first LAN
        // XML is sent.
        mPanelDevice = new PanelDevice(mPlayChn.playUid);
        long wantPlayTime = intent.getLongExtra(ARG_WANT_PLAY_TIME, -1);
        format0.setTimeZone(TimeZone.getTimeZone("GMT0:00"));
        updateCtrlBtnState();

        Calendar calendar = Calendar.getInstance();
        // Starts 3 s before the wanted moment; for example, 10:00:02 becomes 09:59:59. The day
        // fields below come from the same shifted calendar, so a wanted time less than 3 s after
        // midnight selects the previous day.
        if (wantPlayTime > 0) {
            calendar.setTimeInMillis(wantPlayTime - 3000);
            mPlayHour = calendar.get(Calendar.HOUR_OF_DAY);
            mPlayMinute = calendar.get(Calendar.MINUTE);
            mPlaySecond = calendar.get(Calendar.SECOND);
        } else {
            // With no wanted time, playback uses today and starts from midnight.
            calendar.setTime(new Date());
            mPlayHour = 0;
            mPlayMinute = 0;
            mPlaySecond = 0;
        }

        mPlayYear = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based; they are stored 1-based, and getTimesMorning subtracts the
        // 1 again.
        mPlayMonth = calendar.get(Calendar.MONTH) + 1;
        mPlayDay = calendar.get(Calendar.DAY_OF_MONTH);
        tv_time_show.setText("GMT " + format1.format(calendar.getTime()));
        // The timebar spans the selected day's local midnight to the next midnight, with the
        // cursor at midnight.
        long millisStartOfThisDay = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
        long millisEndOfThisDay = millisStartOfThisDay + P2PDefines.ONE_DAY_IN_MS;
        mScalableTimebarView.initTimebarLengthAndPosition(millisStartOfThisDay, millisEndOfThisDay, millisStartOfThisDay);
        mIsActivityVisible = true;
        // The dialog is shown before the query starts and is dismissed in the
        // PLAYBACK_GET_REC_LIST_FINISHED handler.
        wait_rec_list_dialog = newGetRecListDialog(this);
        // Creates the player on first use and posts 4112, which starts all the date, alarm and
        // record queries.
        _GetRecordList(mPlayChn);
        mTickTimer = new java.util.Timer();
        // Runs task on the timer's own thread every 1000 ms, starting at once; task does nothing
        // until a player exists and is live.
        mTickTimer.schedule(task,0L, 1000);

        btn_zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mScalableTimebarView.scaleByPressingButton(true);
            }
        });

        btn_zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mScalableTimebarView.scaleByPressingButton(false);
            }
        });

        btn_speed_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps the index; for example, after 16x the next press goes back to index 0,
                // which is 1x.
                if (mPlaySpeedIndex < mSpeedArray.length - 1) {
                    mPlaySpeedIndex++;
                } else {
                    mPlaySpeedIndex = 0;
                }

                int SpeedVal = mSpeedArray[mPlaySpeedIndex];
                // The player is the one created in _GetRecordList; the label shows the new speed,
                // for example "4X".
                mPlayChn.player.setPlaybackSpeed(SpeedVal);
                pb_speed_show.setText(String.format("%dX", SpeedVal));
                pb_speed_show.setVisibility(View.VISIBLE);

                try {
                    // Removes any pending hide so that every press restarts the 2-second countdown
                    // before the label is hidden.
                    mHandler.removeCallbacks(mDelayHideSpeedViewTask);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mHandler.postDelayed(mDelayHideSpeedViewTask, 2000);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            mTickTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // _StopPlay also ends any running recording before the player stops.
            _StopPlay(mPlayChn);

            if (mPlayChn.player != null) {
                // The texture view is detached before release, and the field is set to null so
                // later code sees no player.
                mPlayChn.player.clearTextureView();
                mPlayChn.player.release();
                mPlayChn.player = null;
            }

            if (mPlayChn.mWaitStreamTask != null) {
                mPlayChn.mWaitStreamTask.cancel(true);
            }
            mPlayChn.mWaitStreamTask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Interrupting the thread breaks its sleep, and its catch block ends the loop.
            mUpdateTimeThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().unregister(this);
        Log.w(TAG, "onDestroy");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenOrientation(true);
        } else {
            switchScreenOrientation(false);
        }

        mIsActivityVisible = true;
        // needRestorePlay is set only when onStop managed to read a position from the player.
        if (needRestorePlay) {
            needRestorePlay = false;
            _StartPlay(mPlayChn, mRestorePosition);
        }

        try {
            if (mUpdateTimeThread != null) {
                // The old updater is interrupted first so that only one thread writes the label.
                mUpdateTimeThread.interrupt();
            }
            mUpdateTimeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while(true) {
                            Thread.sleep(500);
                            // duration is computed on the worker thread; the label itself is set
                            // through runOnUiThread because views may only be changed on the main
                            // thread.
                            long duration = System.currentTimeMillis() - mStartPlayTime;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_play_time_show.setText(format0.format(new Date(duration)));
                                }
                            });
                        }
                    } catch (Exception e) {

                    }
                }
            });
            mUpdateTimeThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsActivityVisible = false;
        PlayChannel chn = mPlayChn;

        try {
            mRestorePosition = chn.player.getCurrentPosition();
            needRestorePlay = true;
            chn.player.stop();
        } catch (Exception oe){
            oe.printStackTrace();
        }
    }

    //按录像时间升序排序，结果越接近现在的时间排在越后面
    void sortAlarmList() {
        // Compares the long timestamps directly rather than subtracting them, because a long
        // difference cast to int could overflow and flip the order. Collections.sort is stable, so
        // items with equal times keep their insertion order.
        java.util.Collections.sort(mAlarmList, new Comparator<PlaybackAlarmListAdapter.AlarmItem>() {
            @Override
            public int compare(PlaybackAlarmListAdapter.AlarmItem lhs, PlaybackAlarmListAdapter.AlarmItem rhs) {
                if (lhs.timestamp > rhs.timestamp) {
                    return 1;
                } else if (lhs.timestamp == rhs.timestamp) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * Asks the device for recordings between two epoch-second bounds through invokeService. Each
     * reply is appended to recordDataList as timebar segments. For non-NVR devices it calls itself
     * again for the rest of the window until no page is left, then posts
     * PLAYBACK_GET_REC_LIST_FINISHED so that Event draws the segments and starts playback.
     */
    void SearchRecord(long beginTimeSec, long endTimeSec) {
        Log.d(TAG, "Search record " + beginTimeSec + "->" + endTimeSec);
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("QueryRecordList");
        params.setIotId(mPlayChn.playUid);

        params.addArg("Type",2);
        // Asks for up to 512 records per page.
        params.addArg("QuerySize",512);
        params.addArg("BeginTime",beginTimeSec);
        params.addArg("EndTime",endTimeSec);
        mPlayChn.deviceHelper.invokeService(params.toJsonString(), new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object data) {
                Log.d(TAG, "QueryRecordList restult: " + success + ", o --> " + data);
                if(!success) {
                    // A failed query still posts PLAYBACK_GET_REC_LIST_FINISHED, so the wait dialog is dismissed and any
                    // segments already collected are drawn. A null list posts it as well.
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                    return;
                }

                Gson gson = new GsonBuilder().serializeNulls().create();
                // Parses the string form of the callback data into VodRecordResp.
                VodRecordResp resp = gson.fromJson(data.toString(), VodRecordResp.class);
                List<VodRecordInfo> listRecord = resp.getVodRecordList();

                if (listRecord == null) {
                    Log.w(TAG, "requestRecordList list: null");
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                    return;
                }
                // lastEndTimestamp starts at the window start, so a page whose records all end
                // earlier leaves it unchanged and hasRecord stays false.
                long lastEndTimestamp = beginTimeSec;
                boolean hasRecord = false;
                // lastEndTime starts at 0 for each page, so the first segment of a page is never
                // joined to the last segment of the page before.
                long lastEndTime = 0;

                for (VodRecordInfo recordInfo: listRecord) {
                    // Records that end before the window start are skipped. They neither extend
                    // the page nor appear on the timebar.
                    if (recordInfo.getEndTime() < beginTimeSec) {
                        continue;
                    }

                    if (recordInfo.getEndTime() > lastEndTimestamp) {
                        lastEndTimestamp = recordInfo.getEndTime();
                    }

                    // Record bounds arrive in seconds and are scaled to milliseconds for the
                    // timebar.
                    RecordDataExistTimeSegment timeSeg = new RecordDataExistTimeSegment(recordInfo.getBeginTime() * 1000L, recordInfo.getEndTime() * 1000L);
                    Log.d(TAG, "time seg: " + timeSeg.getStartTimeInMillisecond() + "-->" + timeSeg.getEndTimeInMillisecond());

                    // Math.abs also joins a start that lies up to 5 s before the previous end. For
                    // example, a previous end of 1,000,000 ms and a start of 1,003,000 ms move the
                    // start to 1,000,000.
                    if (Math.abs(timeSeg.getStartTimeInMillisecond() - lastEndTime) <  5000) {
                        //2次录像开始时间和结束时间误差在5秒之内，拼接上。
                        timeSeg.setStartTimeInMillisecond(lastEndTime);
                    }
                    lastEndTime = timeSeg.getEndTimeInMillisecond();
                    // Records of type 1 or 2 are drawn red, all others green.
                    if (recordInfo.getType() == 1 || recordInfo.getType() == 2) {
                        timeSeg.setColor(getResources().getColor(R.color.colorRecordRed));
                    } else {
                        timeSeg.setColor(getResources().getColor(R.color.colorRecordGreen));
                    }
                    recordDataList.add(timeSeg);

                    // Tracks the latest end over all pages; seeks past this point are ignored.
                    if (timeSeg.getEndTimeInMillisecond() > mSeekMaxTimestamp) {
                        mSeekMaxTimestamp = timeSeg.getEndTimeInMillisecond();
                    }

                    hasRecord = true;
                }
                // An NVR gets a single page; its result is posted at once.
                if (isNVR) {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                    return;
                } else {
                    Log.d(TAG, "Search record maxEndTimeSec:" + lastEndTimestamp);
                    // Asks for the next page when this page had records and its last end is more
                    // than 60 s short of the window end. For example, with the window ending at
                    // base+86,399 and the last record ending at base+86,000, the next request
                    // starts at base+86,001.
                    if (hasRecord && lastEndTimestamp < endTimeSec - 60) {
                        SearchRecord(lastEndTimestamp + 1, endTimeSec); //请求下一页数据
                        return;
                    }

                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                }
            }
        });
    }

    /**
     * Panel device that carries the LAN XML date and alarm queries.
     */
    PanelDevice mPanelDevice = null;
    /**
     * Alarm rows shown in the list. The LAN and cloud alarm paths both append to it, and it is
     * sorted by time before every refresh.
     */
    List<PlaybackAlarmListAdapter.AlarmItem> mAlarmList = new LinkedList<>();

    /**
     * True when an NVR channel was passed in. It selects single-page record queries, LAN alarm
     * queries and no cloud alarms.
     */
    boolean isNVR = false;
    int mUserVisibility;
    /**
     * Cleared in onStop. Date and alarm paging check it before asking for another page.
     */
    boolean mIsActivityVisible = true;
    java.util.Timer mTickTimer;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg event) {
        switch (event._msg_type) {
            case 4128: {
                int progress = (int)event._msg_body;
                break;
            }

            // The query chain is done: the wait dialog closes and the collected segments go to the
            // timebar. With no segments a tip dialog is shown. Otherwise playback starts at the
            // stored time of day; for example, 09:59:59 gives (32,400 + 3,540 + 59) * 1000 =
            // 35,999,000 ms. The int math stays below the int limit because a day is at most
            // 86,400,000 ms.
            case EventMsg.PLAYBACK_GET_REC_LIST_FINISHED: {
                hideGetRecListDialog(wait_rec_list_dialog);
                mScalableTimebarView.addRecordDataExistTimeClipsList(recordDataList);
                if (recordDataList.size() == 0) {
                    Log.d(TAG, "未发现视频数据");
                    TipDialogs.showNormalInfoDialog(this, getString(R.string.tip),
                            getString(R.string.tip_record_not_found));
                } else {
                    Log.d(TAG, "获取播放列表结束，开始播放视频");
                    long playSeekTimeInmillis = (mPlayHour * 3600 + mPlayMinute * 60 + mPlaySecond) * 1000;
                    _StartPlay(mPlayChn, playSeekTimeInmillis);
                }

                break;
            }

            // Starts a fresh load for the selected day. It resets the date list, the timebar
            // segments and the alarm list, sends LAN date and alarm queries (first initializing
            // the panel device if needed), starts the cloud alarm paging for non-NVR devices, then
            // clears recordDataList and queries the whole day's records in seconds.
            case 4112: {
                mConnectedDays = null;
                mTryGetDateListCount = 0;
                mScalableTimebarView.setRecordDataExistTimeClipsList(new ArrayList<>());
                mAlarmList.clear();
                // When the panel is already initialized, the LAN alarm query is sent only for an
                // NVR. On the init path below, the alarm query is sent for every device once init
                // succeeds; a failed init sends nothing.
                if (mPanelDevice.isInit()) {
                    Log.i(TAG, "mPanelDevice Init before");
                    String dateReqXml = new ipc.android.sdk.com.NetSDK_RecordList().makeDateReqXml();
                    LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel,
                            "SYSTEM_CONTROL_MESSAGE", 1021, dateReqXml).getBytes());

                    if (isNVR) {
                        // Page 0 with handle "-1" starts a new alarm search, and both counters
                        // restart with it.
                        pageNum = 0;
                        requestNum = 0;
                        String alarmReqxml = makeAlarmReqXml("-1", "" + 0);
                        LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel,
                                "SYSTEM_CONTROL_MESSAGE", 1021, alarmReqxml).getBytes());
                    }
                } else {
                    Log.i(TAG, "mPanelDevice Init start");
                    mPanelDevice.init(P2PApplication.getInstance(), new IPanelCallback() {
                        @Override
                        public void onComplete(boolean success, Object data) {
                            Log.d(TAG, "panelDevice.init:" + success);
                            if (success) {
                                String dateReqXml = new ipc.android.sdk.com.NetSDK_RecordList().makeDateReqXml();
                                LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel,
                                        "SYSTEM_CONTROL_MESSAGE", 1021, dateReqXml).getBytes());

                                pageNum = 0;
                                requestNum = 0;
                                String alarmReqxml = makeAlarmReqXml("-1", "" + 0);
                                LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel,
                                        "SYSTEM_CONTROL_MESSAGE", 1021, alarmReqxml).getBytes());
                            }
                        }
                    });
                }
                if (!isNVR){
                    // The cloud alarm list is fetched in 4-hour windows, starting with midnight to
                    // 04:00; alarmSubscriber asks for the following windows.
                    cloudPageNum = 0;
                    long startTime = 0;
                    long endTime =  0;
                    startTime = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                    endTime = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay) + P2PDefines.ONE_HOUR_IN_MS * 4;

                    CwUserClient.getInstance().QueryDeviceAlarmList(mPlayChn.playUid, startTime,endTime, alarmSubscriber);
                }

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                mSeekMinTimestamp = 0;
                mSeekMaxTimestamp = 0;
                //用户每次操作日历时，都需要重新开始查询存储记录，因此将之前查到的存储数据记录清空
                recordDataList.clear();
                long startTimeInMilliSecond = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                // Subtracting 1 ms keeps the end inside the day. For a midnight of S ms, which is
                // a multiple of 1000, endSecond becomes S/1000 + 86,399.
                long endTimeInMilliSecond = startTimeInMilliSecond + P2PDefines.ONE_DAY_IN_MS - 1;
                int startSecond = (int)(startTimeInMilliSecond / 1000);
                int endSecond = (int)(endTimeInMilliSecond / 1000);
                SearchRecord(startSecond, endSecond);
                break;
            }

            // Either the player reached state 3 or the 8 s seek timeout ran out. The bar is usable
            // again and the tip is hidden. Calling cancel on a task that has already ended does
            // nothing; setting the field to null is what lets PLAYBACK_TIME_CHANGED move the bar
            // again.
            case EventMsg.PLAYBACK_TIMEBAR_SEEK_FINISH: {
                Log.d(TAG, "Seek finished.");
                mScalableTimebarView.setEnabled(true);
                mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                try {
                    mTimeBarSeekTask.cancel(true);
                    mTimeBarSeekTask = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            case EventMsg.LAN_SETTING_EXCHANGE_RESULT: {
                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult)event._msg_body;
                // Replies to command 1021 are parsed once. searchMode 10 carries the record-date
                // list and 11 the alarm list.
                if (result.cmd == 1021) {
                    NetSDK_RecordList recList = NetSDK_RecordList.fromXML(result.response);

                    if (recList.searchMode == 10) {
                        //处理录像日期查询结果
                        Log.d(TAG, "rec date resp:" + result.response);
                        // The TreeSet drops repeated days across the entries of a reply; UtcTime
                        // is in seconds and is scaled to ms for the calendar.
                        Set<Long> dayTimes = new TreeSet<>();
                        for (NetSDK_RecordList.RecDate date : recList.getDateList()) {
                            Log.i(TAG, "find record date " + date.UtcTime + " " + date.DateStr);
                            dayTimes.add(date.UtcTime * 1000L);
                        }

                        // The first reply creates the marker set with one colour for all three
                        // roles; later pages add their days to the same set.
                        if (mConnectedDays == null) {
                            int color = getResources().getColor(R.color.rec_date_color);
                            mConnectedDays = new ConnectedDays(dayTimes, color, color, color);
                        } else {
                            mConnectedDays.getDays().addAll(dayTimes);
                        }

                        // No more date pages are requested once the screen is stopped.
                        if (mIsActivityVisible == false) {
                            Log.d(TAG, "Activity is stop, no date request again!");
                            return;
                        }

                        mTryGetDateListCount++;
                        // Pages are 0-based, so Page equal to PageTotal-1 is the last one. For
                        // example, with PageTotal 3, replies for pages 0 and 1 each ask for the
                        // next page 300 ms later. The 16-reply cap stops the chain even if the
                        // device keeps reporting more pages.
                        if (recList.Page != recList.PageTotal - 1 && mTryGetDateListCount < 16) { //如果还有下一页则继续尝试获取
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "Try get next date list page!" + (recList.Page + 1));
                                    String dateReqXml = new NetSDK_RecordList().makeDateReqXml(recList.Page + 1);
                                    LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel,
                                            "SYSTEM_CONTROL_MESSAGE", 1021, dateReqXml).getBytes());
                                }
                            }, 300);
                        }
                    } else if (recList.searchMode == 11) {
                        //处理告警信息查询结果
                        Log.d(TAG, "alarm resp:" + result.response);

                        try {
                            // Parses the reply with DOM to read the Page, AlarmCount and
                            // SearchHandle attributes. A missing or non-numeric attribute makes
                            // parseInt throw; the catch at the end logs it, and paging stops.
                            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                            DocumentBuilder dombuilder = factory.newDocumentBuilder();
                            InputStream is = new ByteArrayInputStream(result.response.getBytes());
                            Document doc = dombuilder.parse(is);
                            Element root = doc.getDocumentElement();
                            String pageStr = root.getAttribute("Page");
                            String alarmCount = root.getAttribute("AlarmCount");
                            String SearchHandle = root.getAttribute("SearchHandle");
                            int alarmCountVal = Integer.parseInt(alarmCount);
                            int SearchHandleVal = Integer.parseInt(SearchHandle);
                            // A negative handle means the search could not continue; no more pages
                            // are asked for.
                            if (SearchHandleVal < 0) {
                                Log.d(TAG, "invalid:" + SearchHandleVal);
                                return;
                            }
                            // A page with no alarms ends the paging.
                            if (alarmCountVal == 0) {
                                Log.d(TAG, "AlarmCount == 0, finish");
                                return;
                            }
                            if (mIsActivityVisible == false) {
                                Log.d(TAG, "Activity is stop, no alarm request again!");
                                return;
                            }

                            // Counts the replies that pass the checks above; only the retry branch
                            // below reads it.
                            requestNum++;
                            // Reached only with a negative AlarmCount, since zero has already
                            // returned. The same page is asked for again after 500 ms, for up to
                            // 60 counted replies.
                            if (alarmCountVal <= 0) {
                                if (requestNum < 60) {
                                    Log.d(TAG, "Delay search alarm");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (pageNum < 32) {
                                                String alarmReqxml = makeAlarmReqXml("" + SearchHandle, "" + pageNum);
                                                LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel,
                                                        "SYSTEM_CONTROL_MESSAGE", 1021, alarmReqxml).getBytes());
                                            }
                                        }
                                    }, 500);
                                } else {
                                    Log.d(TAG, "requestNum reach limit times");
                                }
                                return;
                            }
                            List<RecordDataExistTimeSegment> lstSegment = new ArrayList<>();

                            NodeList list = root.getElementsByTagName("Item");
                            // Item times are parsed as "yyyyMMdd HH:mm:ss" in the default time
                            // zone, and Du is a duration in seconds.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                            for (int i = 0; i < list.getLength(); i++) {
                                Element ItemNode = (Element)list.item(i);
                                String AlarmTime = ItemNode.getAttribute("Time");
                                String AlarmType = ItemNode.getAttribute("Alarm");
                                String AlarmDuration = ItemNode.getAttribute("Du"); //seconds

                                Date dt = sdf.parse(AlarmTime);
                                String snapshot = null;
                                int colorId = 0;
                                int alarmTypeId = 0;
                                // "md" becomes a motion row (red, type 2) and "pd" a row of type
                                // 32 (pink). Any other value gets the add icon, red and type -1.
                                // These type ids match the ones the cloud path assigns.
                                if (AlarmType.equals("md")) {
                                    snapshot = "res:///" + R.drawable.motion;
                                    colorId = getResources().getColor(R.color.colorRecordRed);
                                    alarmTypeId = 2;
                                } else if (AlarmType.equals("pd")) {
                                    snapshot = "res:///" + R.drawable.other_alert;
                                    colorId = getResources().getColor(R.color.colorRecordPink);
                                    alarmTypeId = 32;
                                } else {
                                    snapshot = "res:///" + R.drawable.add;
                                    colorId = getResources().getColor(R.color.colorRecordRed);
                                    alarmTypeId = -1;
                                }

                                PlaybackAlarmListAdapter.AlarmItem alarmItem = new PlaybackAlarmListAdapter.AlarmItem();
                                alarmItem.snapshotImg = snapshot;
                                alarmItem.alarmType = alarmTypeId;
                                alarmItem.timestamp = dt.getTime();
                                alarmItem.fileDuration = Integer.parseInt(AlarmDuration);
                                mAlarmList.add(alarmItem);
                                long millisStartOfThisDay = alarmItem.timestamp;
                                // The segment spans Du seconds from the alarm time; multiplying by
                                // 1000L keeps the math in long. For example, Du 15 gives an end
                                // 15,000 ms after the start.
                                long millisEndOfThisDay = alarmItem.timestamp + alarmItem.fileDuration * 1000L;
                                RecordDataExistTimeSegment timeSegment =
                                        new RecordDataExistTimeSegment(millisStartOfThisDay, millisEndOfThisDay);
                                timeSegment.setColor(colorId);
                                // Alarm segments go on layer 1, apart from the record segments
                                // added in PLAYBACK_GET_REC_LIST_FINISHED, which keep the default layer.
                                timeSegment.setDrawLayer(1);
                                lstSegment.add(timeSegment);
                            }
                            // Each received page is added to the list, sorted and shown, and its
                            // segments are added to the timebar beside the record segments.
                            pageNum++;
                            sortAlarmList();
                            mAdapter.notifyDataSetChanged();
                            mScalableTimebarView.addRecordDataExistTimeClipsList(lstSegment);

                            // The next page is requested at once, up to 32 pages (page numbers 0
                            // to 31).
                            if (pageNum < 32) {
                                String alarmReqxml = makeAlarmReqXml("" + SearchHandle, "" + pageNum);
                                LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel,
                                        "SYSTEM_CONTROL_MESSAGE", 1021, alarmReqxml).getBytes());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }

            case EventMsg.PLAYBACK_TIME_CHANGED: {
                //更新时间刻度内容
                if (mTimeBarSeekTask != null) {
                    Log.d(TAG, " wait mTimeBarSeekTask finish");
                    return;
                }
                long timestamp = (long)event._msg_body;
                long startTimeOfThisDay = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                long endTimeOfThisDay = startTimeOfThisDay + P2PDefines.ONE_DAY_IN_MS;
                // Both bounds are inclusive: a tick exactly at the next midnight is still shown.
                if (timestamp < startTimeOfThisDay || timestamp > endTimeOfThisDay) {
                    Log.d(TAG, "ignore timestamp:" + timestamp);
                    return; //忽略非当天播放的时间戳
                }
                //获取到播放位置后，显示在TimeBar上
                mScalableTimebarView.setCurrentTimeInMillisecond(timestamp);
                break;
            }

            // Play states: 1 means the stream arrived, 0 means waiting, -1 means no stream within
            // the wait time, -2 means a player error. A non-int body is ignored. isPlaying is
            // cleared for every state and set again only for 1.
            case EventMsg.VIDEO_PLAY_STATE_CHANGE: {
                int playState;
                try {
                    playState = (int) event._msg_body;
                } catch (Exception e) {
                    break;
                }

                Log.d(TAG, "VIDEO_PLAY_STATE_CHANGE:" + playState);

                isPlaying = false;
                if (playState == 1) {
                    //成功获取到视频流
                    mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                    isPlaying = true;
                }  else if (playState == -1) {
                    //超过10000ms未收到视频流，超时
                    mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                    // isRequestPlayAgain is only ever set to true, by SeekTobyUser's restart path,
                    // so after the first such restart timeouts no longer show a toast.
                    if (isRequestPlayAgain == false) {
                        ToastUtils.showShort(R.string.tip_playback_get_stream_timeout);
                    }
                } else if (playState == 0) {
                    //等待设备回复
                    mPlayChn.mBufferingTipLayout.setVisibility(View.VISIBLE);
                } else if (playState == -2) {
                    //播放器出错
                    mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                    // Playback restarts at the cursor's offset from midnight; for example, a
                    // cursor at midnight+3,600,000 ms resumes at 01:00:00.
                    long startTimeOfThisDay = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                    long seekTimeMs = mScalableTimebarView.getCurrentTimeInMillisecond() - startTimeOfThisDay;
                    Log.d(TAG, "播放器出错，重新seek播放 seekTimeMs:" +seekTimeMs);
                    _StartPlay(mPlayChn, seekTimeMs);
                }

                // Button icons and enabled states follow isLivePlay, isPaused, isAudioPlay and
                // mIsRecording, which the state changes above may have altered.
                updateCtrlBtnState();
                break;
            }
        }
    }

    /**
     * pageNum counts LAN alarm pages received (at most 32 requested). cloudPageNum counts 4-hour
     * cloud windows done. requestNum counts alarm retries (limit 60).
     */
    int pageNum = 0;
    int cloudPageNum = 0;
    int requestNum = 0;
    PlaybackAlarmListAdapter mAdapter;
    /**
     * True while the full-screen controls slide. The back key leaves full screen only when this is
     * false.
     */
    boolean onViewAnimate = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
            case R.id.fullscreen_back:
                finish();
                break;

            case R.id.main_toolbar_iv_right:
                // Requesting landscape leads to switchScreenOrientation(true) through
                // onConfigurationChanged or, if the activity is recreated, through onStart.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;

            case R.id.fullscreen_minimize:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;

            case R.id.id_portrait_ctrl_btn0: {
                PermissionUtils.dynamicReadPermission(LTSDCardPlaybackActivity.this);
                long nowTime = System.currentTimeMillis();

                // The picture and its thumbnail share one millisecond-based name, in the record
                // directory and the thumbnail directory.
                String picPath = GlobalData.storage_dir0 + P2PDefines.RECORD_DIR + "/" + nowTime + ".jpg";
                String thumPath = GlobalData.storage_dir0 + P2PDefines.RECORD_THUMBNAIL_DIR + "/" + nowTime + ".jpg";

                if (mPlayChn.mRenderView != null) {
                    // The frame is taken from the player; a null bitmap is only logged.
                    Bitmap bitmap = mPlayChn.player.snapShot();
                    if (bitmap != null) {
                        ExtraFunc.SaveBitmapToImage(bitmap, picPath, thumPath);
                        TipDialogs.NotificationMsg.show(this, R.drawable.logo_color,
                                getString(R.string.app_name), getString(R.string.tip_snap_success)).setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                            @Override
                            public void OnClick(int ChnID) {

                            }
                        });
                    } else {
                        Log.w(TAG, "snap fail!");
                    }
                }
            }
                break;

            case R.id.id_portrait_ctrl_btn1: {
                PermissionUtils.dynamicReadPermission(LTSDCardPlaybackActivity.this);
                // When recording, the recording stops and a toast warns if it lasted under 5 s.
                // Otherwise a thumbnail and an .mp4 file with the same time-based name start a new
                // recording.
                if (mPlayChn.mIsRecording) {
                    RecordIndicator0.Hide();
                    mPlayChn.player.stopRecordingContent();
                    mPlayChn.mIsRecording = false;
                    if (System.currentTimeMillis() - mPlayChn.mStartRecTime < 5000) {
                        ToastUtils.showShort(R.string.record_duration_too_short);
                    }

                    TipDialogs.NotificationMsg.show(this, R.drawable.logo_color,
                            getString(R.string.app_name), getString(R.string.tip_record_finished)).setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                        @Override
                        public void OnClick(int ChnID) {
                        }
                    });
                } else {
                    String t = String.valueOf(System.currentTimeMillis());
                    String thumPath = GlobalData.storage_dir0 + P2PDefines.RECORD_THUMBNAIL_DIR + "/" + t + ".jpg";
                    Bitmap bitmap = mPlayChn.player.snapShot();
                    if (bitmap != null) {
                        ExtraFunc.SaveBitmapToImage(bitmap, null, thumPath);
                    }

                    String recPath = GlobalData.storage_dir0 + P2PDefines.RECORD_DIR + "/" + t +".mp4";

                    boolean opened = false;
                    try {
                        opened = mPlayChn.player.startRecordingContent(new File(recPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The start time is set even when opening fails; only a successful open sets
                    // the recording flag and shows the indicator.
                    mPlayChn.mStartRecTime = System.currentTimeMillis();
                    if (!opened) {
                        Log.e(TAG, "Open record fail..");
                    } else {
                        mPlayChn.mIsRecording = true;
                        RecordIndicator0.Show();
                    }
                }
                updateCtrlBtnState();
            }
                break;

            case R.id.id_portrait_ctrl_btn2: {
                // Only acts while the player reports state 3, the state the listener treats as
                // playing.
                if (mPlayChn.player.getPlayState() != 3) {
                    return;
                }

                if (!mPlayChn.isPaused) {
                    // The position is saved before pausing because resuming restarts playback from
                    // it instead of unpausing the player.
                    mRestorePosition = mPlayChn.player.getCurrentPosition();
                    mPlayChn.player.pause();
                    mPlayChn.isPaused = true;
                    updateCtrlBtnState();
                } else {
                    mPlayChn.isPaused = false;

                    //先停止播放，再重新从保存的位置开始播放。
                    _StopPlay(mPlayChn);
                    // _StopPlay also resets isLivePlay and isAudioPlay; onPrepared turns audio
                    // back on after the restart.
                    _StartPlay(mPlayChn, mRestorePosition);
                }
            }
                break;

            case R.id.id_portrait_ctrl_btn3: {
                PlayChannel chn = mPlayChn;
                try {
                    // Volume is switched between 0 and 1 and the flag flips to match. Any
                    // exception leaves the flag unchanged.
                    if (chn.isAudioPlay) {
                        chn.player.setVolume(0);
                    } else {
                        chn.player.setVolume(1);
                    }
                    chn.isAudioPlay = !chn.isAudioPlay;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateCtrlBtnState();
            }
            break;
            case R.id.id_portrait_ctrl_btn4:{
                // Opens a calendar marked with the days known to hold records. OK with a date
                // selected moves to that day at midnight, stops playback, reloads everything and
                // resets the timebar.
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_date_layout,null);
                final CalendarView calend = (CalendarView)dialogView.findViewById(R.id.calendar_view);
                calend.setCalendarOrientation(0);
                calend.clearConnectedDays();
                if (mConnectedDays != null) {
                    calend.addConnectedDays(mConnectedDays);
                }
                MessageDialog.show(this, getString(R.string.select_date), "", getString(R.string.ok), getString(R.string.cancel))
                        .setCustomView(dialogView)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                List<Calendar> day = calend.getSelectedDates();

                                if (day.size() > 0) {
                                    Log.d(TAG, day.get(0).toString());
                                    PlayChannel chn = mPlayChn;

                                    mPlayYear = day.get(0).get(Calendar.YEAR);
                                    mPlayMonth = 1 + day.get(0).get(Calendar.MONTH);
                                    mPlayDay= day.get(0).get(Calendar.DAY_OF_MONTH);
                                    mPlayHour = 0;
                                    mPlayMinute = 0;
                                    mPlaySecond = 0;

                                    _StopPlay(chn);
                                    // This runs on the main thread and Event uses ThreadMode.MAIN,
                                    // so the posted 4112 is handled inside this call, before the
                                    // lines below.
                                    _GetRecordList(chn);

                                    long startTimeInMilliSecond = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                                    long endTimeInMilliSecond = startTimeInMilliSecond + P2PDefines.ONE_DAY_IN_MS;

                                    // Cleared again here; the record query replies arrive later
                                    // through the callback, so the new day's segments are not
                                    // lost.
                                    recordDataList.clear();
                                    //重新初始化TimeBar的起始位置为新选定日期的起止时间，让用户马上看到重新显示的时间刻度条
                                    mScalableTimebarView.initTimebarLengthAndPosition(startTimeInMilliSecond, endTimeInMilliSecond, startTimeInMilliSecond);

                                    tv_time_show.setText("GMT " + format1.format(day.get(0).getTime()));
                                    // A new wait dialog takes over the field;
                                    // PLAYBACK_GET_REC_LIST_FINISHED dismisses whichever one it
                                    // refers to at that time.
                                    wait_rec_list_dialog = newGetRecListDialog(LTSDCardPlaybackActivity.this);
                                }

                                return false;
                            }
                        });
            }

            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenOrientation(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchScreenOrientation(false);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (isInFullScreen) {
                    if (!onViewAnimate)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return true;
                }
                break;
            }

            case KeyEvent.KEYCODE_VOLUME_UP: {
                SystemInfoUtil.adjustMediaVolumeValue(this, true);
                return true;
            }

            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                SystemInfoUtil.adjustMediaVolumeValue(this, false);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * In full screen, a tap on the video slides the top toolbar and the timebar out of view or
     * back in over 400 ms. Outside full screen a tap does nothing.
     */
    private View.OnClickListener glviewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!isInFullScreen) {
                return;
            }

            if (isFullScreenCtrlShow) {
                ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                // Only the timebar animation updates onViewAnimate; the toolbar animation has no
                // progress callback.
                ToggleViewOutBound.hideToBottom(400, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                    @Override
                    public void onToggleStart() {
                        onViewAnimate = true;
                    }

                    @Override
                    public void onToggleEnd() {
                        onViewAnimate = false;
                    }
                });
            } else {
                ToggleViewOutBound.showFromTop(400, fullscreen_toolbar, null);
                ToggleViewOutBound.showFromBottom(400, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                    @Override
                    public void onToggleStart() {
                        onViewAnimate = true;
                    }

                    @Override
                    public void onToggleEnd() {
                        onViewAnimate = false;
                    }
                });
            }

            isFullScreenCtrlShow = !isFullScreenCtrlShow;
        }
    };

    /**
     * Whether the full-screen toolbar and timebar are currently shown; a tap on the video flips
     * it.
     */
    boolean isFullScreenCtrlShow = true;

    /**
     * Redraws the timebar after each layout pass of rootView, so it is drawn again once the
     * portrait layout has settled.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mTimebarLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Log.d(TAG, "onGlobalLayout");
            mScalableTimebarView.invalidate();
        }
    };

    /**
     * Rebuilds rootView's children for the given orientation. In landscape, the video fills the
     * screen under the full-screen toolbar, with the timebar at the bottom; the normal toolbar and
     * alarm list are left out. In portrait, a chain of BELOW rules stacks toolbar, padding, video,
     * controls, timebar and alarm list. Views are added in chain order because each BELOW rule
     * names a sibling's id.
     */
    void switchScreenOrientation(boolean isFullscreen) {
        Log.d(TAG, "switchScreenOrientation " + isFullscreen);
        isInFullScreen = isFullscreen;
        // Every child is detached first; a view that still has a parent cannot be added again.
        rootView.removeAllViews();
        isFullScreenCtrlShow = isFullscreen;
        // Clears any offset left by earlier slide animations so both views start in place.
        ToggleViewOutBound.resetView(fullscreen_toolbar, 0);
        ToggleViewOutBound.resetView(mScalableTimebarView, 0);

        if (isFullscreen) {
            SystemInfoUtil.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.black));
            // Saves the flags again just before switching to full screen, so portrait restores
            // whatever was set at that moment.
            mUserVisibility = getWindow().getDecorView().getSystemUiVisibility();

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            RelativeLayout.LayoutParams ctrl_params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ConstraintLayout.LayoutParams chn_params1 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //把播放窗口添加到处于全屏状态的父窗口
            play_win.removeAllViews();
            play_win.addView(player_channel_win0, chn_params1);
            rootView.addView(play_win, ctrl_params1);

            //把全屏状态下的顶部工具栏添加到父窗口
            rootView.addView(fullscreen_toolbar);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_bottom));

            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_top));

            portrait_split_1.setVisibility(View.GONE);
            portrait_split_2.setVisibility(View.GONE);


            //把全屏状态下的底部timebar添加到父窗口
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(timebar_layout, p);

            //隐藏timebar放大缩小按钮
            timebar_zoom_layout.setVisibility(View.GONE);

            // After 2 s the controls hide themselves. The flags are checked when the timer fires,
            // so going back to portrait or a manual tap in between cancels the hide.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isInFullScreen && isFullScreenCtrlShow) {
                        ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                        ToggleViewOutBound.hideToBottom(400, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                            @Override
                            public void onToggleStart() {
                                onViewAnimate = true;
                            }

                            @Override
                            public void onToggleEnd() {
                                onViewAnimate = false;
                            }
                        });
                        isFullScreenCtrlShow = false;
                    }
                }
            }, 2000);
        } else {
            SystemInfoUtil.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.white));

            // Restores the system UI flags saved before full screen.
            getWindow().getDecorView().setSystemUiVisibility(mUserVisibility);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            portrait_realplay_ctrl.setBackgroundColor(getResources().getColor(R.color.colorToolbarBg));

            portrait_split_1.setVisibility(View.VISIBLE);
            portrait_split_2.setVisibility(View.VISIBLE);

            //把normal状态下的顶部工具栏添加到父窗口
            rootView.addView(toolbar_normal);

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.BELOW, R.id.id_toolbar_normal);
            rootView.addView(realplay_padding_area, p);

            //重置播放窗口大小,先清空原父控件
            ConstraintLayout.LayoutParams chn_params1 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            // Height is 0 with the ratio "h,16:9", so the height follows the width; for example, a
            // width of 1080 px gives about 608 px.
            chn_params1.dimensionRatio = "h,16:9";
            play_win.removeAllViews();
            play_win.addView(player_channel_win0, chn_params1);

            //把normal状态下的播放窗口添加到父窗口
            p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.BELOW, R.id.id_realplay_padding_area);
            rootView.addView(play_win, p);

            //把normal状态下的底部工具栏添加到父窗口
            p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.BELOW, R.id.id_play_win);
            rootView.addView(portrait_realplay_ctrl, p);

            //把normal状态下的timebar添加到父窗口
            p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            p.addRule(RelativeLayout.BELOW, R.id.id_portrait_realplay_ctrl);
            rootView.addView(timebar_layout, p);

            //把normal状态下的报警列表添加到父窗口
            p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            p.addRule(RelativeLayout.BELOW, R.id.timebar_layout);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(lv_alarm_list, p);

            //显示timebar放大缩小按钮
            timebar_zoom_layout.setVisibility(View.VISIBLE);

            // Removing the listener before adding it keeps a single registration across repeated
            // switches to portrait.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(mTimebarLayoutListener);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(mTimebarLayoutListener);
        }

        mScalableTimebarView.setScreenChanged();
        updateCtrlBtnState();
    }

    /**
     * Syncs the control buttons with the channel flags. Snapshot and record are enabled only while
     * the stream is live (state 3) and a storage directory is set. The pause button shows continue
     * while paused, and the sound icon follows isAudioPlay.
     */
    void updateCtrlBtnState() {
        Log.d(TAG, "updateCtrlBtnState");
        if (isInFullScreen) {
            int color = getResources().getColor(R.color.player_ctrl_btn_color);
            fullscreen_back.setTextColor(color);
            fullscreen_minimize.setTextColor(color);
        }
        portrait_ctrl_btn0.setImageResource(R.drawable.capture_icon);
        if (mPlayChn.isLivePlay && GlobalData.storage_dir0 != null) {
            portrait_ctrl_btn0.setEnabled(true);
            portrait_ctrl_btn1.setEnabled(true);
            if (mPlayChn.mIsRecording) {
                portrait_ctrl_btn1.setImageResource(R.drawable.record_ing_icon);
            } else {
                portrait_ctrl_btn1.setImageResource(R.drawable.record_icon);
            }
        } else {
            portrait_ctrl_btn1.setImageResource(R.drawable.record_icon);
            portrait_ctrl_btn0.setEnabled(false);
            portrait_ctrl_btn1.setEnabled(false);
        }

        if (mPlayChn.isPaused) {
            portrait_ctrl_btn2.setImageResource(R.drawable.play);
            portrait_ctrl_btn2.setBottomText(R.string.btn_continue);
        } else {
            portrait_ctrl_btn2.setImageResource(R.drawable.pause);
            portrait_ctrl_btn2.setBottomText(R.string.btn_pause);
        }

        if (mPlayChn.isAudioPlay) {
            portrait_ctrl_btn3.setImageResource(R.drawable.sound_enable_icon);
        } else {
            portrait_ctrl_btn3.setImageResource(R.drawable.sound_disable_icon);
        }
    }

    /**
     * Cancels the stream wait, ends any recording, stops the player and resets the channel's view
     * and play flags. The cancel runs WaitStreamTask.onCancelled, which posts state 1, so a stop
     * also hides the buffering tip. If the stop throws, the catch skips reset.
     */
    void _StopPlay(PlayChannel chn) {
        if (chn.mWaitStreamTask != null) {
            chn.mWaitStreamTask.cancel(true);
        }

        chn.mWaitStreamTask = null;

        try {
            if (chn.mIsRecording) {
                chn.player.stopRecordingContent();
                chn.mIsRecording = false;
                RecordIndicator0.Hide();
                // Same under-5-seconds warning as the record button, because stopping playback
                // ends the recording.
                if (System.currentTimeMillis() - chn.mStartRecTime < 5000) {
                    ToastUtils.showShort(R.string.record_duration_too_short);
                }
            }

            if (chn.player != null) {
                chn.player.stop();
            }
            chn.reset();
        } catch (Exception e) {
        }

        Log.d(TAG, "play stopped");
    }

    /**
     * Stops playback, makes a new device helper for the current device, creates the player and its
     * listener once and reuses them afterwards, then posts 4112 to start the day's queries.
     */
    void _GetRecordList(PlayChannel chn) {
        _StopPlay(chn);
        chn.deviceHelper = new CwPanelDeviceHelper(P2PApplication.getInstance(), mPlayChn.playUid);
        if (chn.player == null) {
            chn.player = new VodPlayer(P2PApplication.getInstance());
            MyVodPlayerStateListener listener = new MyVodPlayerStateListener(chn.player, chn);
            chn.player.setOnPlayerStateChangedListener(listener);
            chn.player.setOnErrorListener(listener);
            chn.player.setOnPreparedListener(listener);
            chn.player.setOnRenderedFirstFrameListener(listener);
            chn.player.setTextureView(chn.mRenderView);
        }
        //请求查询结果
        EventBus.getDefault().post(EventMsg.NewMsg(4112, ""));
    }

    /**
     * Player position saved on pause and in onStop, then passed to _StartPlay on resume or
     * restart.
     */
    long mRestorePosition = 0;
    boolean needRestorePlay = false;

    /**
     * Starts a 10-second stream wait, points the player at the selected day's record window in
     * seconds with an offset in ms from midnight, and prepares it. onPrepared then starts
     * playback. For example, an offset of 3,600,000 begins at 01:00:00 of that day.
     */
    void _StartPlay(PlayChannel chn, long seekTimeMs) {
        mPlaySpeedIndex = 0;
        // A running wait task is cancelled first; its onCancelled posts state 1 before the new
        // task posts 0.
        if (chn.mWaitStreamTask != null) {
            chn.mWaitStreamTask.cancel(true);
        }
        chn.mWaitStreamTask = new WaitStreamTask(chn);
        chn.mWaitStreamTask.execute(10);

        long startTimestamp = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
        // The end is 1 ms before the next midnight, so the window in seconds ends at midnight +
        // 86,399 s.
        long endTimeStamp = startTimestamp + P2PDefines.ONE_DAY_IN_MS - 1;

        chn.isPaused = false;
        chn.player.setDataSourceByIPCRecordTime(chn.playUid, (int)(startTimestamp  / 1000), (int)(endTimeStamp  / 1000), seekTimeMs);
        chn.player.prepare();
    }

    /**
     * Receives one 4-hour window of cloud alarms, adds each as a list row with a fixed 10-second
     * duration, re-sorts and refreshes the list, then asks for the next window. These rows are not
     * added to the timebar.
     */
    CwUserClient.SubscriberListener alarmSubscriber = new CwUserClient.SubscriberListener() {
        @Override
        public void onSuccess(CwUserClient.CwResponse response) {
            Log.i(TAG, "QueryDeviceAlarmList result:");
            CwUserClient.CwGetAlarmListResponse resp = (CwUserClient.CwGetAlarmListResponse) response;
            int colorId = 0;
            // One try surrounds the whole loop, so a bad item drops the rest of this window, but
            // sorting and paging still go on.
            try {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                for (AlarmEventResp.AlarmItem data : resp.data.data) {
                    Log.i(TAG, "alarm item" + data.title + " " + format.format(data.gmtCreate));
                    int alarmTypeId = -1;
                    String snapshot;

                    try {
                        // If extParam is missing or does not parse, the type stays -1 and the row
                        // gets the generic icon.
                        AlarmEventResp.ExtParam extParam = JSON.parseObject(data.extData.extParam, AlarmEventResp.ExtParam.class);
                        alarmTypeId = CwUserClient.CWAlarmTypeToApp(extParam.alarmType);
                    } catch (Exception e) {

                    }

                    if (alarmTypeId == 2) {
                        snapshot = "res:///" + R.drawable.motion;
                        colorId = getResources().getColor(R.color.colorRecordRed);
                    } else if (alarmTypeId == 32) {
                        snapshot = "res:///" + R.drawable.other_alert;
                        colorId = getResources().getColor(R.color.colorRecordPink);
                    } else {
                        snapshot = "res:///" + R.drawable.add;
                        colorId = getResources().getColor(R.color.colorRecordRed);
                    }

                    PlaybackAlarmListAdapter.AlarmItem alarmItem = new PlaybackAlarmListAdapter.AlarmItem();
                    alarmItem.snapshotImg = snapshot;
                    alarmItem.alarmType = alarmTypeId;
                    alarmItem.timestamp = data.gmtCreate;
                    alarmItem.fileDuration = 10;
                    mAlarmList.add(alarmItem);
                    Log.d(TAG, "onSuccess: mAlarmList:" + mAlarmList.size());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            sortAlarmList();
            mAdapter.notifyDataSetChanged();

            cloudPageNum++;

            // cloudPageNum 1 to 5 asks for 04:00–08:00 up to 20:00–24:00. At cloudPageNum 6, 6 * 4 is not
            // below 24, so six windows cover the day. A failed window stops the paging, since
            // onFail does nothing.
            if (cloudPageNum*4 < 24) {
                long startTime = 0;
                long endTime =  0;
                startTime = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay) + cloudPageNum * 4L * P2PDefines.ONE_HOUR_IN_MS;
                endTime = startTime + P2PDefines.ONE_HOUR_IN_MS*4L;

                CwUserClient.getInstance().QueryDeviceAlarmList(mPlayChn.playUid, startTime,endTime, alarmSubscriber);
            }
        }

        @Override
        public void onFail(int code, String s) {
        }
    };
    /**
     * Seeks to an absolute epoch-ms time on the selected day. Any recording is ended first. A
     * target at or past the last record end is ignored (the recording still stops). Otherwise the
     * player seeks, or restarts if it reports state 4. For example, a target at
     * midnight+45,000,000 ms becomes an offset of 45,000,000, which is 12:30:00.
     */
    void SeekTobyUser(long seekTimeMs) {
        if (mPlayChn.mIsRecording) {
            mPlayChn.player.stopRecordingContent();
            mPlayChn.mIsRecording = false;
            RecordIndicator0.Hide();
            updateCtrlBtnState();
        }
        if (seekTimeMs >= mSeekMaxTimestamp) {
            Log.d(TAG, "seek out range, ignore");
            return;
        }

        mScalableTimebarView.setCurrentTimeInMillisecond(seekTimeMs);
        // The bar stays disabled until PLAYBACK_TIMEBAR_SEEK_FINISH arrives, either from state 3 cancelling the seek task
        // or from its 8 s timeout.
        mScalableTimebarView.setEnabled(false);

        // State 4 is what the listener treats as stopped; in that state playback restarts rather
        // than seeking.
        if (mPlayChn.player.getPlayState() != 4) {
            long startTimeOfThisDay = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
            long targetPlayTime = seekTimeMs - startTimeOfThisDay;
            Log.d(TAG, "seekTimeMs:"+ targetPlayTime);

            mPlayChn.isPaused = false;
            mPlayChn.player.seekTo(targetPlayTime);
            // The 8-second task keeps the timebar disabled until the seek completes or the task
            // times out.
            mTimeBarSeekTask = new TimeBarSeekTask(targetPlayTime);
            mTimeBarSeekTask.execute(8);

            mPlayChn.mBufferingTipLayout.setVisibility(View.VISIBLE);
        } else {
            Log.i(TAG, "Not playing, retry play");
            isRequestPlayAgain = true;
            long startTimeOfThisDay = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
            long targetPlayTime = seekTimeMs - startTimeOfThisDay;
            Log.d(TAG, "seekTimeMs:"+ targetPlayTime);
            _StartPlay(mPlayChn, targetPlayTime);
        }

        updateCtrlBtnState();
    }

    /**
     * State for one play window: its render view, its player and device helper, the stream-wait
     * task, and flags for live, audio, pause and recording. reset clears the view and play flags
     * but keeps isPaused, mIsRecording, the player and the device identity.
     */
    public class PlayChannel {
        public int myIndex = 0;
        public ZoomableTextureView mRenderView = null;
        public long mStartRecTime = 0;
        public boolean mIsRecording = false;

        //是否正在播放实时视频
        public boolean isLivePlay = false;
        //是否正在播放音频
        public boolean isAudioPlay = false;
        //是否暂停
        public boolean isPaused = false;

        //通道的标题
        public String playTitle = "";
        public String playUid = "";
        public String username = "";
        public String password = "";

        public int mSpeedShowTimes = 0;

        public VodPlayer player = null;
        public CwPanelDeviceHelper deviceHelper = null;
        /**
         * Current stream-wait task; _StartPlay replaces it, and _StopPlay and state 3 cancel it.
         */
        WaitStreamTask mWaitStreamTask = null;
        public float scaleFactor = 1.0f;
        public int moveSpacingX = 0;
        public int moveSpacingY = 0;
        public long FirstClickTime = 0;

        /**
         * The buffering tip is stored here so that play-state handling can show or hide it.
         */
        PlayChannel(ZoomableTextureView renderView, int myIndex, LinearLayout bufferingTip) {
            this.mRenderView = renderView;
            this.myIndex = myIndex;
            this.mBufferingTipLayout = bufferingTip;
            this.reset();
        }

        public void reset() {
            mSpeedShowTimes = 0;
            scaleFactor = 1.0f;
            moveSpacingX = 0;
            moveSpacingY = 0;
            preMoveSpacingX = 0;
            preMoveSpacingY = 0;
            beginScaleFactor = 1.0f;
            beginScaleSpacing = 0.0f;
            beginMovePosX = 0.0f;
            beginMovePosY = 0.0f;
            isScaleIng = false;
            FirstClickTime = 0;
            isLivePlay = false;
            isAudioPlay = false;
            mSpeedSet = false;
            mSpeed = 1;
        }

        boolean mSpeedSet = false;
        int mSpeed = 1;

        int preMoveSpacingX = 0;
        int preMoveSpacingY = 0;
        float beginScaleFactor = 1.0f;
        float beginScaleSpacing = 0.0f;
        float beginMovePosX = 0.0f;
        float beginMovePosY = 0.0f;
        boolean isScaleIng = false;
        LinearLayout mBufferingTipLayout = null;
    }

    /**
     * Set only when VIDEO_PLAY_STATE_CHANGE reports state 1.
     */
    boolean isPlaying = false;

    /**
     * Tells state through VIDEO_PLAY_STATE_CHANGE: onPreExecute posts 0 (show the buffering tip), a full wait posts
     * -1 (timeout), and cancellation posts 1 (stream arrived).
     */
    private static class WaitStreamTask  extends AsyncTask<Integer, String, String> {
        PlayChannel mPlayChannel;
        public WaitStreamTask(PlayChannel playChannel) {
            mPlayChannel = playChannel;
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Sleeps one second per count; _StartPlay passes 10, which gives about 10 s.
            // cancel(true) interrupts the sleep, and the loop ends early.
            int secs = params[0];
            while (secs-- > 0){
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // 执行完毕后，则更新UI
            Log.d(TAG, "WaitStreamTask 异步操作执行结束，获取流超时" + result);
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, -1);
            EventBus.getDefault().post(msg);
        }

        @Override
        protected void onCancelled() {
            Log.d(TAG, "WaitStreamTask 异步操作执行取消");
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, 1);
            EventBus.getDefault().post(msg);
        }

        @Override
        protected void onPreExecute() {
            Log.d(TAG, "WaitStreamTask 异步操作执行开始");
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, 0);
            EventBus.getDefault().post(msg);
        }

        // 在doInBackground方法当中，，可以通过调用publishProgress方法来更新实时的任务进度。该方法是在UI线程中被执行的
        @Override
        protected void onProgressUpdate(String... text) {
        }
    }

    /**
     * Counts down the seek timeout in 100 ms steps; execute(8) gives 80 steps, about 8 s. Whether
     * it times out or is cancelled, it posts the message that unlocks the timebar.
     */
    private static class TimeBarSeekTask extends AsyncTask<Integer, String, String> {
        long currTimestamp = -1;
        /**
         * Offset from midnight that the seek aimed at; setCurrTimestamp logs it next to the offset
         * the tick timer last read.
         */
        long mHistoryTimestamp = 0;

        public TimeBarSeekTask(long historyTimestamp) {
            mHistoryTimestamp = historyTimestamp;
        }

        /**
         * Called from the tick timer thread; the value is stored and logged only.
         */
        public void setCurrTimestamp(long timestamp) {
            currTimestamp = timestamp;
            Log.d(TAG, "currTimestamp:" + currTimestamp + " - mHistoryTimestamp:" + mHistoryTimestamp);
        }

        @Override
        protected String doInBackground(Integer... params) {
            // cancel(true) interrupts the sleep, so the loop ends as soon as state 3 cancels the
            // task.
            int secs = params[0] * 10;

            while (secs-- > 0) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // 执行完毕后，则更新UI
            Log.d(TAG, "异步操作执行结束" + result);
            // Both timeout and cancellation post PLAYBACK_TIMEBAR_SEEK_FINISH, which re-enables the timebar and hides the
            // buffering tip. A seek therefore always unlocks the bar within the timeout.
            EventBus.getDefault().post(new EventMsg(EventMsg.PLAYBACK_TIMEBAR_SEEK_FINISH, 1));
        }

        @Override
        protected void onCancelled() {
            Log.d(TAG, "异步操作执行取消");
            EventBus.getDefault().post(new EventMsg(EventMsg.PLAYBACK_TIMEBAR_SEEK_FINISH, 1));
        }

        @Override
        protected void onPreExecute() {
            Log.d(TAG, "异步操作执行开始");
        }

        // 在doInBackground方法当中，，可以通过调用publishProgress方法来更新实时的任务进度。该方法是在UI线程中被执行的
        @Override
        protected void onProgressUpdate(String... text) {
        }
    }

    /**
     * One listener per player, shared by four listener interfaces. It turns player states and
     * errors into channel flags and EventBus messages.
     */
    class MyVodPlayerStateListener implements OnPlayerStateChangedListener, OnErrorListener,  OnPreparedListener, OnRenderedFirstFrameListener {
        VodPlayer mPlayer;
        PlayChannel mChn;
        public MyVodPlayerStateListener(VodPlayer player, PlayChannel chn) {
            mPlayer = player;
            mChn = chn;
        }


        @Override
        public void onPlayerStateChange(int state) {

            Log.d(TAG, "play state= " + state);
            switch (state) {
                /** 已停止状态 **/
                case 4:
                    // Marking the channel paused makes the pause button show continue until
                    // playback starts again.
                    mChn.isLivePlay = false;
                    mChn.isPaused = true;
                    break;
                /** 播放状态 **/
                case 3: {
                    try {
                        // Cancelling the stream wait posts state 1, which hides the buffering tip.
                        // Cancelling the seek task posts PLAYBACK_TIMEBAR_SEEK_FINISH, which unlocks the timebar. Both
                        // tasks may be null, hence the empty catches.
                        mChn.mWaitStreamTask.cancel(true);
                    } catch (Exception e) {

                    }

                    try {
                        LTSDCardPlaybackActivity.this.mTimeBarSeekTask.cancel(true);
                    } catch (Exception e) {

                    }

                    // isLivePlay enables snapshot and record and lets the tick timer report play
                    // positions.
                    mChn.isLivePlay = true;
                    mChn.isPaused = false;

                    break;
                }
            }
        }

        @Override
        public void onError(PlayerException e) {
            Log.e(TAG, mChn.myIndex + " play onError = " + e.getMessage());
            Log.e(TAG, mChn.myIndex + " play getCode = " + e.getCode()+" sub:"+e.getSubCode());
            // Only this code pair is turned into state -2. The VIDEO_PLAY_STATE_CHANGE handler answers it by
            // restarting playback at the timebar's current position.
            if (e.getCode() == 8 && e.getSubCode() == 1100){
                EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, -2);
                EventBus.getDefault().post(msg);
            }
        }

        @Override
        public void onPrepared() {
            Log.d(TAG, "OnPreparedListener onPrepared");

            mPlayer.start();
            mPlayer.setVolume(1);
            mChn.isAudioPlay = true;
        }

        @Override
        public void onRenderedFirstFrame() {
            Log.d(TAG, "onRenderedFirstFrame");
        }
    }

    /**
     * Builds and shows at once a non-dimming dialog with the loading layout, 80% wide, on a white
     * rounded background with a gray border inset by half the corner radius. The caller keeps the
     * returned fragment to dismiss it later.
     */
    public static DialogFragment newGetRecListDialog(final AppCompatActivity activity) {
        DialogFragment dialogFragment = new CircleDialog.Builder()
                .setDimEnable(false)
                .setWidth(0.8f)
                .setBodyView(R.layout.wait_get_record_list, view -> {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(Color.WHITE);
                    drawable.setCornerRadius(CircleDimen.DIALOG_RADIUS);
                    drawable.setStroke(1, activity.getResources().getColor(R.color.gray_9));
                    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable});
                    int p = CircleDimen.DIALOG_RADIUS / 2;
                    layerDrawable.setLayerInset(0, p, p, p, p);
                    view.setBackground(layerDrawable);
                })
                .create();
        dialogFragment.show(activity.getSupportFragmentManager(), "tag");
        return dialogFragment;
    }

    /**
     * Exceptions from dismiss, such as a null dialog, are logged, not passed on.
     */
    public static void hideGetRecListDialog(DialogFragment dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts date-list replies handled; 4112 sets it back to 0, and paging stops at 16.
     */
    int mTryGetDateListCount = 0;


    /**
     * Returns the epoch ms of local midnight for a date with a 1-based month, in the default time
     * zone. For example, month 3 is set as Calendar index 2. Calendar is lenient by default, so a
     * day past the month's end rolls into the next month.
     */
    public static long getTimesMorning(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 在某年某月某日timebar拖动结束事件回调。
     */
    ScalableTimebarView.OnBarMoveListener onBarMoveListener = new ScalableTimebarView.OnBarMoveListener() {
        @Override
        public void OnBarMoveFinish(long startPosition, long endPosition, long currentPosition) {
            Log.d(TAG, "OnBarMoveFinish() currentTime:" + currentPosition);
            SeekTobyUser(currentPosition);
        }

        @Override
        public void onBarMove(long startPosition, long endPosition, long currentPosition) {
            //nothing to do here
        }
    };

    /**
     * 刻度条放大或缩小时的事件回调。
     */
    ScalableTimebarView.OnBarScaledListener onBarScaledListener = new ScalableTimebarView.OnBarScaledListener() {

        @Override
        public void onBarScaled(long startPosition, long endPosition, long currentPosition) {
            Log.d(TAG, "onBarScaled()");
        }

        @Override
        public void onBarScaleFinish(long startPosition, long endPosition, long currentPosition) {
            Log.d(TAG, "onBarScaleFinish()");
        }
    };

    /**
     * Runs once a second on the Timer thread. While the channel is live, it turns the player
     * position into an absolute time and posts it for the timebar.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // No player yet: the timer started before _GetRecordList finished, or onDestroy has
            // released it.
            if (mPlayChn.player == null) return;

            if (mPlayChn.isLivePlay) {
                try {
                    Calendar curTime = Calendar.getInstance();
                    // Absolute play time is the stream's begin time in seconds plus the player
                    // position in milliseconds. For example, a begin of 1,000 s and a position of
                    // 5,500 ms give 1,005,500 ms. This runs on the timer thread, and PLAYBACK_TIME_CHANGED is
                    // handled on the main thread.
                    long currentTimeStamp = mPlayChn.player.getBeginTime() * 1000L;
                    long plasep = mPlayChn.player.getCurrentPosition();
                    currentTimeStamp += plasep;

                    curTime.setTimeInMillis(currentTimeStamp);
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_TIME_CHANGED, currentTimeStamp));
                    // Feeds the pending seek task the current offset from midnight.
                    if (mTimeBarSeekTask != null) {
                        long startTimeOfDay = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                        mTimeBarSeekTask.setCurrTimestamp(curTime.getTimeInMillis() - startTimeOfDay);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Set by the restart path in SeekTobyUser; it keeps the timeout toast from showing.
     */
    boolean isRequestPlayAgain = false;
    /**
     * Created when the activity object is built, so it posts to the main thread; used for the
     * delayed hiding of the speed label.
     */
    Handler mHandler = new Handler();

    Runnable mDelayHideSpeedViewTask = new Runnable() {
        @Override
        public void run() {
            pb_speed_show.setVisibility(View.GONE);
        }
    };

    /**
     * Clicks of type 0 on an alarm row seek to the alarm's time. A position outside the list
     * throws inside the try and is logged.
     */
    PlaybackAlarmListAdapter.ItemClickListener mCloudFileItemClick = new PlaybackAlarmListAdapter.ItemClickListener(){
        @Override
        public void onItemClick(int position, int type) {
            Log.d(TAG, "onItemClick " + position + " " + type);

            try {
                PlaybackAlarmListAdapter.AlarmItem curItem = mAlarmList.get(position);
                if (type == 0) {
                    //点击列表，跳到录像位置
                    SeekTobyUser(curItem.timestamp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds the LAN alarm-search request: one REQUEST_PARAM element with SearchMode 11, the given
     * handle and page, and the whole selected day as StartTime and EndTime. For example, month 3
     * and day 5 end in "0305 00:00:00" and "0305 23:59:59". Returns "" if building fails.
     */
    public String makeAlarmReqXml(String SearchHandle, String page)
    {
        String startTime = null;
        String endTime = null;

        startTime = String.format("%04d%02d%02d 00:00:00", mPlayYear, mPlayMonth, mPlayDay);
        endTime = String.format("%04d%02d%02d 23:59:59", mPlayYear, mPlayMonth, mPlayDay);

        try
        {
            //生成实例
            DocumentBuilderFactory domFac = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder=domFac.newDocumentBuilder();
            //获取Document 对象
            Document document = builder.newDocument();

            //创建结点
            Element SystemExitxml = document.createElement("REQUEST_PARAM");
            document.appendChild(SystemExitxml); //将创建元素添加到文档中

            SystemExitxml.setAttribute("SearchMode", "11");
            SystemExitxml.setAttribute("SearchHandle", SearchHandle);
            SystemExitxml.setAttribute("StartTime", startTime);
            SystemExitxml.setAttribute("EndTime", endTime);
            SystemExitxml.setAttribute("Page", page);


            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            DOMSource source = new DOMSource(document);

            // The output goes to a StringWriter and the declaration is omitted, so the encoding
            // setting does not change the returned characters; the callers' getBytes() chooses the
            // bytes.
            transformer.setOutputProperty(OutputKeys.ENCODING,"gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter xml = new StringWriter();

            PrintWriter pw = new PrintWriter(xml);

            StreamResult result = new StreamResult(pw);


            transformer.transform(source, result);

            return xml.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }
}
