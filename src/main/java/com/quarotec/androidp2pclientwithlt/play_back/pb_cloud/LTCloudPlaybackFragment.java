/*
 * Plays back one device's cloud recordings for a chosen day inside VideoPlayBackActivity. The glnk
 * cloud player renders into an AView, and a ScalableTimebarView shows the recorded segments and
 * the playhead. ltPlay builds a fresh player for the day held in msDate, and the SDK listeners
 * forward their callbacks as mHandler messages, so the segment list, playhead and log panel all
 * change on the handler's thread. Timebar drags, list taps and the date dialog all end in SEEKTO2
 * or VIDEO_PLAY messages, while a FLASH_TIME message that reposts itself moves the playhead once a
 * second. switchScreenOrientation rebuilds the view tree for portrait or full screen and must run
 * before ltPlay, because it creates the AView the renderer draws into.
 */
package com.quarotec.androidp2pclientwithlt.play_back.pb_cloud;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.quarotec.androidp2pclientwithlt.DownLoad.update.util.Md5Util;
import com.quarotec.androidp2pclientwithlt.ImageViewerActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.LtCloudFilesListAdapter;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view.ZoomLayout;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.lt_module.dev_history_msg.LTDevHistoryListReq;
import com.quarotec.androidp2pclientwithlt.lt_module.dev_history_msg.LTDevHistoryListRsp;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.ErrorCodeToStr;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.local_data.SimpleVideoPlayer2Activity;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.play_back.pb_card.AliSDCardPlaybackFragment;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.HttpsDownloadUtil;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.settings.lists.connected_days.ConnectedDays;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.ljfxyj2008.scaletimebar.RecordDataExistTimeSegment;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;

import glnk.cloud.GlnkCloudAVStream;
import glnk.cloud.GlnkCloudPlayListener;
import glnk.cloud.GlnkCloudSearch;
import glnk.cloud.GlnkCloudSearchListener;
import glnk.media.AView;
import glnk.media.GlnkAViewRender;
import glnk.media.GlnkCloudPlayer;
import glnk.media.OnVideoSizeChangedListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Every control button, log-panel button and full-screen button registers this fragment as its
 * listener, so onClick tells them apart by view id.
 */
public class LTCloudPlaybackFragment extends Fragment implements View.OnClickListener {

    private static final int LAYOUT_INIT = 1;
    private static final String TAG = "LT_CloudPlayback";
    private static final int CS_START_SEARCH = 1000;
    boolean downloadResult = false;
    Typeface mIconfont;
    private int timeZone;
    private Intent intent;
    /**
     * Set to the GMT zone in onViewCreated, unlike the other formatters, which keep the device's
     * default zone.
     */
    SimpleDateFormat format0 = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat format2 = new SimpleDateFormat("yyyyMM");
    SimpleDateFormat formatStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Built non-cancelable in onViewCreated and hidden from the HTTP callback in ltAlarmMsgList,
     * so it only closes through that response.
     */
    DialogFragment wait_rec_list_dialog = null;
    /**
     * Filled from want_play_time in onViewCreated. When no start time is requested, the hour,
     * minute and second stay 0 and only the date fields are set.
     */
    int mPlayYear = 0;
    int mPlayMonth = 0;
    int mPlayDay = 0;
    int mPlayHour = 0;
    int mPlayMinute = 0;
    int mPlaySecond = 0;
    long mSeekMinTimestamp = 0;
    long mSeekMaxTimestamp = 0;
    private int mnCurYear = 0;
    private int mnCurMonth = 0;
    private int mnCurDay = 0;
    private int mnCurHour = 0;
    private int mnCurMin = 0;
    private int mnCursecond = 0;
    /**
     * These hold the clock time that freshScoll seeks to once, on its first tick with video, when
     * a start time was requested.
     */
    private int mnSearchHour = 0;
    private int mnSearchMinute = 0;
    private int mnSearchSecond = 0;
    private boolean isPaused = false;
    String mGid = "";
    long mStartPlayTime = 0;
    boolean readyGet = false;
    boolean isAudioPlay = true;
    boolean isRecording = false;
    /**
     * The state of the pause button as the user sees it. It is toggled only by btn2, while isPause
     * follows what was last asked of the player.
     */
    private boolean isLtDevPause;
    /**
     * Written by pauseOrResume and onStop and read by onStart, which resumes the player only when
     * this is set and video has arrived.
     */
    private boolean isPause;
    private CloudRecordInfo curRecordInfo = null;
    boolean mIsSeeking = false;
    /**
     * The same list instance is handed to the adapter, so any change here needs an adapter notify
     * before the list shows it. It is cleared when a new date is chosen.
     */
    List<LtCloudFilesListAdapter.LtCloudFileItem> mCloudFiles = new LinkedList<>();
    String thumbUrl = "";
    String mFileName = "";
    /**
     * Used only by CloudFileTransformRun to re-post itself every 4000 ms while the server-side
     * transform has not reached 100.
     */
    Handler mReqHandle = new Handler();
    HttpsDownloadUtil downloadUtil = new HttpsDownloadUtil();
    boolean mPausePlay = false;
    boolean isFullScreenCtrlShow = true;
    /**
     * Only the end of a drag triggers a seek. Intermediate positions during the drag are ignored.
     */
    ScalableTimebarView.OnBarMoveListener onBarMoveListener = new ScalableTimebarView.OnBarMoveListener() {
        @Override
        public void onBarMove(long start, long end, long currentPosition) {
        }

        @Override
        public void OnBarMoveFinish(long start, long end, long currentPosition) {
            Log.d(TAG, "OnBarMoveFinish()");
            llLoading.setVisibility(View.VISIBLE);
            // Dropping any pending SEEKTO2 before posting a new one with a one-second delay means
            // only the last of several quick drags or taps actually seeks the player.
            mHandler.removeMessages(SEEKTO2);
            Message message = new Message();
            // The timebar reports milliseconds since the epoch, and SEEKTO2 expects seconds. For
            // example, 1234567000 ms becomes 1234567.
            message.obj = (currentPosition / 1000);
            message.what = SEEKTO2;
            mHandler.sendMessageDelayed(message, 1000);
        }
    };
    /**
     * Scaling is handled entirely inside the timebar view. These callbacks only log and change no
     * state here.
     */
    ScalableTimebarView.OnBarScaledListener onBarScaledListener = new ScalableTimebarView.OnBarScaledListener() {
        @Override
        public void onBarScaled(long start, long end, long currentPosition) {
            Log.d(TAG, "onBarScaled()");
        }

        @Override
        public void onBarScaleFinish(long start, long end, long currentPosition) {
            Log.d(TAG, "onBarScaleFinish()");
        }
    };
    int mCurrPlayPosition = 0;
    private int isPlatfrom;
    private String lt_gid;
    private String lt_username;
    private String lt_passwd;
    /**
     * Derived in onViewCreated from whether the intent carries a channel of 0 or more. It decides
     * where the time zone is read from.
     */
    private boolean isNVR;
    private Integer lt_channelNo;
    /**
     * Created once in switchScreenOrientation and then moved between parents on each orientation
     * change, so the renderer that ltPlay binds to it stays valid.
     */
    private AView mVideoView;
    private String userId;
    private String account;
    /**
     * While true, freshScoll leaves the playhead alone even though the once-per-second tick keeps
     * running.
     */
    private boolean bIsTouching;
    /**
     * Holds the system UI flags captured before full screen is entered, so the portrait branch of
     * switchScreenOrientation can put them back.
     */
    int mUserVisibility;
    /**
     * Becomes true on the first VIDEO_SIZE_CHANGE message and false in ltStop. Snapshot, recording
     * and audio all refuse to act until it is true.
     */
    private boolean mbHasVideo;
    private boolean mFullScreen;
    private Integer ltTotalMsg;
    /**
     * The alarm-message searcher started by getCloudMessage. Each new search stops the previous
     * one, and onDestroyView stops the last one.
     */
    private GlnkCloudSearch glnkCloudSearch;
    /**
     * Assigned only by switchUrlPath. onDestroyView calls ltStop only when both this and the
     * player are non-null.
     */
    private GlnkCloudAVStream glnkCloudAVStream;
    private DeviceManager.Device mLtDevice;
    private String msDate;
    private GlnkAViewRender mGlnkAViewRender;
    private GlnkCloudPlayer mGlnkPlayer;
    private GlnkCloudSearch mGlnkCloudSearch;
    private boolean isOpenTrack = true;
    /**
     * Set only when startRecord returns 0, and cleared by the record button before stopRecordMp4
     * runs. It drives the record icon.
     */
    private boolean isLtRecordMp4;
    private PermissionsUtil permissionsUtil;
    private String ltTimestr;
    private String saveLtVideoPath;
    /**
     * The day currently selected. The date dialog preselects it and replaces it with the user's
     * choice.
     */
    private Calendar mCalenderSelect;
    ConnectedDays mConnectedDays;
    Timer mTickTimer;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.fullscreen_toolbar)
    RelativeLayout fullscreen_toolbar;
    @BindView(R.id.id_timebar)
    ScalableTimebarView mScalableTimebarView;
    @BindView(R.id.id_portrait_realplay_ctrl)
    LinearLayout portrait_realplay_ctrl;
    @BindView(R.id.id_portrait_split_1)
    LinearLayout portrait_split_1;
    @BindView(R.id.id_portrait_split_2)
    LinearLayout portrait_split_2;
    @BindView(R.id.id_realplay_padding_area)
    RelativeLayout realplay_padding_area;
    @BindView(R.id.ltRlPlay)
    ZoomLayout mVideowindow;
    @BindView(R.id.llLoading)
    RelativeLayout llLoading;
    @BindView(R.id.icon_realplay)
    ImageView icon_realplay;
    @BindView(R.id.fullscreen_minimize)
    Button fullscreen_minimize;
    @BindView(R.id.fullscreen_back)
    Button fullscreen_back;
    @BindView(R.id.id_portrait_ctrl_btn0)
    ImgButton portrait_ctrl_btn0;
    @BindView(R.id.id_portrait_ctrl_btn1)
    ImgButton portrait_ctrl_btn1;
    @BindView(R.id.id_portrait_ctrl_btn2)
    ImgButton portrait_ctrl_btn2;
    @BindView(R.id.id_portrait_ctrl_btn3)
    ImgButton portrait_ctrl_btn3;
    @BindView(R.id.id_portrait_ctrl_btn4)
    ImgButton portrait_ctrl_btn4;
    @BindView(R.id.clPrintLog)
    public RelativeLayout clPrintLog;
    @BindView(R.id.tvPrintLog)
    TextView mInfoView;
    @BindView(R.id.btnCopyContent)
    Button btnCopyContent;
    @BindView(R.id.btnEmptyContent)
    Button btnEmptyContent;
    @BindView(R.id.tvEmptyLog)
    TextView tvEmptyLog;
    @BindView(R.id.id_time_show)
    TextView tv_time_show;
    @BindView(R.id.lv_cloud_files)
    public RecyclerView lv_cloud_files;
    @BindView(R.id.btn_zoom_in)
    LinearLayout btn_zoom_in;
    @BindView(R.id.btn_zoom_out)
    LinearLayout btn_zoom_out;
    @BindView(R.id.timebar_layout)
    LinearLayout timebar_layout;
    @BindView(R.id.id_timebar_zoom_layout)
    LinearLayout timebar_zoom_layout;
    @BindView(R.id.llEmptyCopy)
    RelativeLayout llEmptyCopy;

    LtCloudFilesListAdapter mAdapter;

    /**
     * A single listener instance, so switchScreenOrientation can remove it before adding it and
     * avoid registering it twice. It redraws the timebar after each layout pass, when its size may
     * have changed.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mTimebarLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            mScalableTimebarView.invalidate();
        }
    };

    /**
     * Collects every connection-log line that mHandler appends. The whole text is pushed into
     * mInfoView after each append, and the copy and clear buttons read or reset it.
     */
    private StringBuffer mInfoBuffer = new StringBuffer();
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINESE);
    private long lastClick;

    /**
     * Values of msg.what understood by mHandler. The SDK listeners and the UI callbacks post these
     * codes instead of touching views directly.
     */
    private static final int VIDEO_PLAY = 2;
    private static final int VIDEO_GETCUR_TIME = 3;
    private static final int VIDEO_STOP = 4;
    private static final int VIDEO_SIZE_CHANGE = 5;
    private static final int PLAY_RESULT = 7;

    private static final int SEEKTO2 = 10;
    private static final int REMOVE_TIME = 11;
    private static final int FLASH_TIME = 12;

    private static final int VIDEO_CLOUD_PB_ITEM_RSP = 13;
    private static final int VIDEO_CLOUD_PB_COUNT_RSP = 14;
    private static final int VIDEO_CLOUD_PB_ALARM_RSP = 15;
    private static final int VIDEO_CLOUD_PB_ENDS_RSP = 16;

    private int mnCloudPBIndex = 0x01;
    /**
     * The day the player and timebar work on. getTimeOfMillis places any clock time on this date,
     * and msDate is formatted from it.
     */
    private int mnSearchYear = 0;
    private int mnSearchMonth = 0;
    private int mnSearchDay = 0;
    /**
     * Record segments for the current day, filled by VIDEO_CLOUD_PB_ITEM_RSP and handed to the
     * timebar on VIDEO_CLOUD_PB_COUNT_RSP. resetProcess empties it before each new player.
     */
    List<RecordDataExistTimeSegment> mVideos = new ArrayList<>();

    public static final String ARG_WANT_PLAY_TIME = "ARG_WANT_PLAY_TIME";
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_TIME_ZONE = "ARG_TIME_ZONE";
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_GID = "ARG_GID";
    public static final String ARG_D_FOUR_ZERO = "ARG_D_FOUR_ZERO";
    /**
     * A requested start time in epoch milliseconds. A value above 0 means an initial seek is still
     * pending. SEEKTO2, the date dialog and freshScoll set it to -1 so the pending seek is
     * cancelled or runs only once.
     */
    private long want_play_time;

    /**
     * The player's end-of-play result travels as arg1 of PLAY_RESULT, so it is handled on
     * mHandler's thread.
     */
    private GlnkCloudPlayListener mGlnkCloudPlayListener = new GlnkCloudPlayListener() {
        @Override
        public void onPlayEnds(int result) {
            super.onPlayEnds(result);
            Log.e(TAG, "onPlayEnds result = " + result);
            Message msg = mHandler.obtainMessage(PLAY_RESULT, result, result);
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Registered on the player in ltPlay. Each recorded period and the final count become mHandler
     * messages, so the segment list is built on one thread.
     */
    private GlnkCloudSearchListener mGlnkCloudSearchListener = new GlnkCloudSearchListener() {
        @Override
        public void onCloudPeriodCount(int count) {
            super.onCloudPeriodCount(count);
            Log.e(TAG, "onCloudPeriodCount nCount = " + count);
            mHandler.sendEmptyMessage(VIDEO_CLOUD_PB_COUNT_RSP);
        }

        @Override
        public void onCloudPeriodTime(int nBegHour, int nBegMin, int nBegSec, int nEndHour, int nEndMin, int nEndSec) {
            super.onCloudPeriodTime(nBegHour, nBegMin, nBegSec, nEndHour, nEndMin, nEndSec);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("beg_hour", nBegHour);
            bundle.putInt("beg_min", nBegMin);
            bundle.putInt("beg_sec", nBegSec);
            bundle.putInt("end_hour", nEndHour);
            bundle.putInt("end_min", nEndMin);
            bundle.putInt("end_sec", nEndSec);
            msg.setData(bundle);
            msg.what = VIDEO_CLOUD_PB_ITEM_RSP;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onCloudPushInfo(long utcTime, int nAlarmType, int nChannelNo, int nVirChannelNo, String pAlarmPicName) {
            super.onCloudPushInfo(utcTime, nAlarmType, nChannelNo, nVirChannelNo, pAlarmPicName);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putLong("utcTime", utcTime);
            bundle.putInt("nAlarmType", nAlarmType);
            bundle.putInt("nChannelNo", nChannelNo);
            bundle.putInt("nVirChannelNo", nVirChannelNo);
            bundle.putString("sAlarmPicName", pAlarmPicName);
            msg.setData(bundle);
            msg.what = VIDEO_CLOUD_PB_ALARM_RSP;
            mHandler.sendMessage(msg);
            Log.d(TAG, "onCloudPushInfo:云存消息报警时间utc=：" + utcTime);
            Log.d(TAG, "onCloudPushInfo:云存消息报警类型：" + nAlarmType + "；图片名字：" + pAlarmPicName);
        }

        @Override
        public void onSearchEnds(int result) {
            super.onSearchEnds(result);
            Log.e(TAG, "onSearchEnds result = " + result);
            Message msg = mHandler.obtainMessage(PLAY_RESULT, result, result);
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Created with the looper of the thread that constructs the fragment. Every view update from
     * SDK callbacks, timebar events and list taps is serialized through this switch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VIDEO_PLAY:
                    ltPlay();
                    break;
                // The width and height in the message are not used. initMatrix reads the video
                // size from the renderer and the view size from mVideoView's layout params.
                case VIDEO_SIZE_CHANGE: {
                    llLoading.setVisibility(View.GONE);
                    int width = msg.arg1;
                    int height = msg.arg2;
                    isPause = false;
                    initMatrix(mGlnkAViewRender, mVideoView);
                    mbHasVideo = true;
                }
                break;
                // Only logs the result code. It changes no playback or UI state.
                case PLAY_RESULT: {
                    int result = msg.arg1;
                    if (result == -7005) {
                        Log.d(TAG, "play end---->" + result);
                    }
                    if (result == -7006) {
                        Log.d(TAG, "no auth---->" + result);
                    } else {
                        Log.d(TAG, "PLAY_RESULT ERROR---->" + String.format("result = [%d]\n", result));
                    }
                }
                break;
                // msg.obj holds epoch seconds. These are turned back into a local Date, and only
                // the hour, minute and second are used, so the seek always stays inside the day
                // the player was started for.
                case SEEKTO2: {
                    // Cancelling the pending initial seek stops freshScoll from jumping back to
                    // the requested start time after the user has picked a position.
                    want_play_time = -1;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String timestampStr = msg.obj.toString();
                    Log.e(TAG, "seekto000000000000:" + timestampStr);
                    if (timestampStr != null && !"".equals(timestampStr)) {
                        Date date = null;
                        try {
                            date = new Date(Long.parseLong(timestampStr) * 1000);
                            String formattedDate = sdf.format(date);
                            System.out.println("Formatted Date: " + formattedDate);
                        } catch (NumberFormatException e) {
                            System.out.println("Invalid timestamp");
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        int second = calendar.get(Calendar.SECOND);
                        if (mGlnkPlayer != null) {
                            mGlnkPlayer.seekTo(hour, minute, second);
                            llLoading.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(getActivity(), "未播放", Toast.LENGTH_SHORT).show();
                        }
                        // The playhead is rebuilt on the search date rather than taken from obj. A
                        // timestamp from another day therefore lands at the same clock time of the
                        // current day.
                        long currentPosition = getTimeOfMillis(hour, minute, second);
                        mScalableTimebarView.setCurrentTimeInMillisecond(currentPosition);
                        // Restarts the once-per-second playhead tick one second after the seek, so
                        // the timebar follows the player from the new position.
                        removeMessages(FLASH_TIME);
                        sendEmptyMessageDelayed(FLASH_TIME, 1000);
                    }
                }
                break;
                case FLASH_TIME:
                    if (mGlnkPlayer != null) {
                        freshScoll();
                    }
                    break;
                // Each period becomes one red timebar segment. For example, 08:00:00-08:30:00
                // gives two millisecond timestamps on the search date, 1800000 ms apart.
                case VIDEO_CLOUD_PB_ITEM_RSP: {
                    Log.d(TAG, "handleMessage:VIDEO_CLOUD_PB_ITEM_RSP-----");
                    Bundle data = msg.getData();
                    int beg_hour = data.getInt("beg_hour");
                    int beg_min = data.getInt("beg_min");
                    int beg_sec = data.getInt("beg_sec");
                    int end_hour = data.getInt("end_hour");
                    int end_min = data.getInt("end_min");
                    int end_sec = data.getInt("end_sec");
                    Log.e(TAG, String.format("%02d:%02d:%02d-%02d:%02d:%02d\n", beg_hour, beg_min, beg_sec, end_hour, end_min, end_sec));
                    long begTimestamp = getTimeOfMillis(beg_hour, beg_min, beg_sec);
                    long endTimestamp = getTimeOfMillis(end_hour, end_min, end_sec);
                    RecordDataExistTimeSegment clip = new RecordDataExistTimeSegment(begTimestamp, endTimestamp);
                    clip.setColor(getResources().getColor(R.color.colorRecordRed));
                    mVideos.add(clip);
                }
                break;
                // The count arrives after the periods, so the timebar receives the complete list
                // here. The playhead tick starts only when at least one segment exists.
                case VIDEO_CLOUD_PB_COUNT_RSP:
                    Log.d(TAG, "handleMessage:VIDEO_CLOUD_PB_COUNT_RSP-----");
                    mScalableTimebarView.setRecordDataExistTimeClipsList(mVideos);
                    if (mVideos.size() > 0) {
                        sendEmptyMessageDelayed(FLASH_TIME, 1000);
                    } else {
                        Log.d(TAG, "VIDEO_CLOUD_PB_COUNT_RSP: no cloud record");
                    }
                    break;
                // connection state messages
                case 16:
                    mInfoBuffer.append(String.format("\n[%s]onConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                // A port of 0 prints only the ip field as a state line. Any other port prints a
                // timestamped connected entry with mode, ip and port.
                case 17: {
                    Bundle data = msg.getData();
                    int port = data.getInt("port");
                    String ip = data.getString("ip");
                    int mode = data.getInt("mode");
                    if (port == 0) {
                        mInfoBuffer.append(String.format("\nonState: %s", ip));
                        mInfoView.setText(mInfoBuffer.toString());
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onConnected\nmode: %d, ip: %s, port: %d",
                                mDateFormat.format(new Date()), mode, ip, port));
                        mInfoView.setText(mInfoBuffer.toString());
                    }
                    Log.e(TAG, "onconected .............");
                }
                break;
                // When ErrorCodeToStr has text for the code, both the text and the number are
                // logged. Otherwise only the number is logged.
                case 18: {
                    int result = msg.arg1;
                    Log.e(TAG, "on auth ............. result = " + result);
                    String errStr = ErrorCodeToStr.getAuthErrStrByErrcode(result, getActivity());
                    if (errStr != null) {
                        mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %s [%d]",
                                mDateFormat.format(new Date()), errStr, result));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onAuthorized\nresult: %d",
                                mDateFormat.format(new Date()), result));
                    }
                    mInfoView.setText(mInfoBuffer.toString());
                }
                break;
                case 20: {
                    int result = msg.arg1;
                    String errStr = ErrorCodeToStr.getConnErrStrByErrcode(result, getActivity());
                    if (errStr != null) {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult:%s [%d]",
                                mDateFormat.format(new Date()), errStr, result));
                    } else {
                        mInfoBuffer.append(String.format("\n[%s]onDisconnected\nresult: %d",
                                mDateFormat.format(new Date()), result));
                    }
                    mInfoView.setText(mInfoBuffer.toString());
                }
                break;
                case 21: {
                    Bundle data = msg.getData();
                    int port = data.getInt("port");
                    String ip = data.getString("ip");
                    int mode = data.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onModeChanged\nmode: %d, ip: %s, port: %d",
                            mDateFormat.format(new Date()), mode, ip, port));
                    mInfoView.setText(mInfoBuffer.toString());
                }
                break;
                case 22:
                    mInfoBuffer.append(String.format("\n[%s]onReConnecting", mDateFormat.format(new Date())));
                    mInfoView.setText(mInfoBuffer.toString());
                    break;
                case 32: {
                    Bundle data = msg.getData();
                    int port = data.getInt("port");
                    String ip = data.getString("ip");
                    int mode = data.getInt("mode");
                    mInfoBuffer.append(String.format("\n[%s]onGetFwdAddr\nmode: %d, ip: %s, port: %d",
                            mDateFormat.format(new Date()), mode, ip, port));
                    mInfoView.setText(mInfoBuffer.toString());
                    Log.e(TAG, "ongetfwdaddr .............");
                }
                break;
                case 38: {
                    int result = msg.arg1;
                    if (result == 33) {
                        mInfoBuffer.append(String.format("\n[%s]4G timeout result: %d",
                                mDateFormat.format(new Date()), result));
                        mInfoView.setText(mInfoBuffer.toString());
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * The fragment framework re-creates fragments through this constructor. In that case
     * commonDevice and want_play_time are unset, and onViewCreated recovers the device from the
     * activity.
     */
    public LTCloudPlaybackFragment() {
    }

    /**
     * These arguments live only in fields and not in a Bundle. After the fragment is re-created,
     * want_play_time is 0 and no initial seek happens.
     */
    public LTCloudPlaybackFragment(long want_play_time, DeviceManager.Device commonDevice) {
        this.want_play_time = want_play_time;
        this.commonDevice = commonDevice;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills every @BindView field from this view. The bound fields can be used
        // only from this point on.
        View view = inflater.inflate(R.layout.activity_lt__cloud_playback, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (commonDevice == null) {
            // Re-created by the FragmentManager: the device is the one the screen was handed.
            commonDevice = VideoPlayBackActivity.handedDevice();
        }

        // Captured before any full-screen change, so the first return to portrait has flags to
        // restore.
        mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();

        mIconfont = Typeface.createFromAsset(getActivity().getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        fullscreen_back.setTypeface(mIconfont);
        fullscreen_minimize.setTypeface(mIconfont);
        fullscreen_back.setText(R.string.icon_back);
        fullscreen_minimize.setText(R.string.icon_exit_fullscreen);


        fullscreen_back.setOnClickListener(this);
        fullscreen_minimize.setOnClickListener(this);
        portrait_ctrl_btn0.setOnClickListener(this);
        portrait_ctrl_btn1.setOnClickListener(this);
        portrait_ctrl_btn2.setOnClickListener(this);
        portrait_ctrl_btn3.setOnClickListener(this);
        portrait_ctrl_btn4.setOnClickListener(this);
        tvEmptyLog.setOnClickListener(this);
        btnCopyContent.setOnClickListener(this);
        btnEmptyContent.setOnClickListener(this);

        mScalableTimebarView.setOnBarScaledListener(onBarScaledListener);
        mScalableTimebarView.setOnBarMoveListener(onBarMoveListener);

        permissionsUtil = new PermissionsUtil(getActivity());

        // The host activity's intent, not fragment arguments, supplies the channel and time-zone
        // extras.
        intent = getActivity().getIntent();

        mGid = commonDevice.uid;
        intent.getStringExtra(ARG_TITLE);
        isPlatfrom = commonDevice.devType;
        lt_gid = commonDevice.uid;
        lt_username = commonDevice.duser;
        lt_passwd = commonDevice.dpwd;
        lt_channelNo = commonDevice.channelNumber;
        // With the -1 default, a missing extra marks the device as not an NVR.
        int channelNo = intent.getIntExtra(ARG_PLAY_CHANNEL, -1);
        if (channelNo < 0) {
            isNVR = false;
        } else {
            isNVR = true;
        }
        mStartPlayTime = System.currentTimeMillis();
        account = PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance());

        // For NVRs the zone comes from the intent, defaulting to -1. Otherwise it comes from the
        // device registry, where any exception, such as a null device, is caught and timeZone
        // keeps 0.
        if (isNVR) {
            timeZone = intent.getIntExtra(ARG_TIME_ZONE, -1);
        } else {
            try {
                mLtDevice = DeviceManager.getInstance().findDeviceFromUid(mGid);
                timeZone = mLtDevice.timeZone;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = 0;
        params.topMargin = 0;
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        format0.setTimeZone(TimeZone.getTimeZone("GMT0:00"));
        mStartPlayTime = System.currentTimeMillis();

        readyGet = true;
        mCalenderSelect = Calendar.getInstance();
        // A requested start time fixes both the day and the clock time. Without one, the current
        // moment is used and only its date matters for playback.
        if (want_play_time > 0) {
            mCalenderSelect.setTimeInMillis(want_play_time);
            mPlayHour = mCalenderSelect.get(Calendar.HOUR_OF_DAY);
            mPlayMinute = mCalenderSelect.get(Calendar.MINUTE);
            mPlaySecond = mCalenderSelect.get(Calendar.SECOND);
        } else {
            mCalenderSelect.setTime(new Date());
        }
        mPlayYear = mCalenderSelect.get(Calendar.YEAR);
        mPlayMonth = mCalenderSelect.get(Calendar.MONTH) + 1;
        mPlayDay = mCalenderSelect.get(Calendar.DAY_OF_MONTH);

        // The search fields are copied from the same calendar, so the search date and time start
        // equal to the play date and the requested time.
        mnCurYear = mCalenderSelect.get(Calendar.YEAR);
        mnCurMonth = mCalenderSelect.get(Calendar.MONTH) + 1;
        mnCurDay = mCalenderSelect.get(Calendar.DAY_OF_MONTH);
        mnCurHour = mCalenderSelect.get(Calendar.HOUR_OF_DAY);
        mnCurMin = mCalenderSelect.get(Calendar.MINUTE);
        mnCursecond = mCalenderSelect.get(Calendar.SECOND);


        mnSearchYear = mnCurYear;
        mnSearchMonth = mnCurMonth;
        mnSearchDay = mnCurDay;
        mnSearchHour = mnCurHour;
        mnSearchMinute = mnCurMin;
        mnSearchSecond = mnCursecond;

        // Zero-padded year, month and day with no separators. For example, month 3 and day 7 give
        // the last four characters 0307. The player and the alarm search both take this string.
        msDate = String.format("%04d%02d%02d", mnSearchYear, mnSearchMonth, mnSearchDay);

        // The timebar spans one P2PDefines.ONE_DAY_IN_MS from local midnight of the play date,
        // with the cursor starting at midnight.
        long begTimestamp = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
        long endTimestamp = begTimestamp + P2PDefines.ONE_DAY_IN_MS;
        mScalableTimebarView.initTimebarLengthAndPosition(begTimestamp, endTimestamp, begTimestamp);

        // A single tap matters only in full screen. There it slides the toolbar up and the timebar
        // down together, or brings them back. The activity's onViewAnimate flag is true while the
        // timebar animation runs.
        mVideowindow.setGestureDetectListener(new LivePlayerView.IGestureDetectListener() {
            @Override
            public void click(int count) { //单击
                if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {
                    if (isFullScreenCtrlShow) {
                        ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                        ToggleViewOutBound.hideToBottom(400, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                            @Override
                            public void onToggleStart() {
                                ((VideoPlayBackActivity) getActivity()).onViewAnimate = true;
                            }

                            @Override
                            public void onToggleEnd() {
                                ((VideoPlayBackActivity) getActivity()).onViewAnimate = false;
                            }
                        });
                    } else {
                        ToggleViewOutBound.showFromTop(400, fullscreen_toolbar, null);
                        ToggleViewOutBound.showFromBottom(400, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                            @Override
                            public void onToggleStart() {
                                ((VideoPlayBackActivity) getActivity()).onViewAnimate = true;
                            }

                            @Override
                            public void onToggleEnd() {
                                ((VideoPlayBackActivity) getActivity()).onViewAnimate = false;
                            }
                        });
                    }
                    // The flag is flipped right after the animations start, so a second tap
                    // reverses whatever state was last requested.
                    isFullScreenCtrlShow = !isFullScreenCtrlShow;
                }
            }

            @Override
            public void doubleClick(int x, float y) {

            }
        });

        // The zoom buttons only change the timebar's scale. The player and its position are not
        // touched.
        btn_zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScalableTimebarView.scaleByPressingButton(true);
            }
        });

        btn_zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScalableTimebarView.scaleByPressingButton(false);
            }
        });

        // The adapter shares mCloudFiles. Taps on its rows arrive in mCloudFileItemClick with the
        // row position and an action code.
        mAdapter = new LtCloudFilesListAdapter(getActivity(), mCloudFiles);
        lv_cloud_files.setLayoutManager(new LinearLayoutManager(getActivity()));
        lv_cloud_files.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(mCloudFileItemClick);

        // Created once here and reused. Making it non-cancelable means a back press cannot dismiss
        // it.
        wait_rec_list_dialog = AliSDCardPlaybackFragment.newGetRecListDialog((AppCompatActivity) getActivity());
        wait_rec_list_dialog.setCancelable(false);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        if (calendar.get(Calendar.MONTH) > 0) {
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) - 1, 1);
        } else {
            calendar.set(calendar.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Queued messages are dropped before the player is released, so no later FLASH_TIME or SEEKTO2
     * runs against a released player or unbound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling the timer is wrapped in try, so any exception here, including one from a
        // timer that was never set, is printed and the rest of the teardown still runs.
        try {
            mTickTimer.cancel();
            mTickTimer.purge();
            mTickTimer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mGlnkPlayer != null && glnkCloudAVStream != null) ltStop();

        // Stops the alarm searcher so its callbacks stop posting list items after the view is
        // gone.
        if (glnkCloudSearch != null) {
            glnkCloudSearch.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Resumes a player that onStop paused. ltPlay below still replaces it with a new player.
        if (mbHasVideo && isPause) {
            if (mGlnkPlayer != null) {
                mGlnkPlayer.resumePlay();
                isPause = false;
            }
        }


        // The portrait layout must exist before ltPlay, because the renderer binds to mVideoView,
        // which switchScreenOrientation creates. Each onStart therefore builds a new player for
        // msDate.
        switchScreenOrientation(false);
        ltPlay();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing happens only when video has already arrived. isPause records this so onStart can
        // resume.
        mPausePlay = true;
        if (mbHasVideo) {
            if (mGlnkPlayer != null) {
                mGlnkPlayer.pausePlay();
                isPause = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases whichever player is current. ltStop may already have released it and set the
        // field to null.
        if (mGlnkPlayer != null)
            mGlnkPlayer.release();
    }

    /**
     * Takes a 1-based month and subtracts 1 for Calendar, so month 1 sets Calendar.MONTH 0. The
     * result is local midnight in the device's default zone, in epoch milliseconds.
     */
    public static long getTimesMorning(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // In full screen, back only requests portrait, and the layout switch itself happens in
            // onConfigurationChanged. Outside full screen it finishes the activity.
            case R.id.fullscreen_back:
                if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.fullscreen_minimize:
                {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;

            // The loading dialog is pinned to the top of the window and passed to the permission
            // helper, which is expected to show or dismiss it during the request.
            case R.id.id_portrait_ctrl_btn0: {
                final Dialog mDialogSnap = DialogUtils.createLoadingDialog(getActivity(), getResources().getString(R.string.storage_premisson));
                WindowManager.LayoutParams windowManager = mDialogSnap.getWindow().getAttributes();
                windowManager.gravity = Gravity.TOP;
                mDialogSnap.getWindow().setAttributes(windowManager);
                // Android 13 (TIRAMISU) and newer use the media read permissions. Older versions
                // ask for external storage read and write.
                String[] mStringPermissions = {""};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mStringPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
                } else {
                    mStringPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
                if (!permissionsUtil.hasPermissions(mStringPermissions)) {
                    permissionsUtil.requestPermissions(
                            new PermissionsUtil.PermissionsGrantedListener() {
                                // A grant takes no further action here. The snapshot is taken only
                                // on a tap made when the permissions are already held.
                                @Override
                                public void onPermissionsAllGranted() {

                                }

                                @Override
                                public void onPermissionsRefused() {
                                    mDialogSnap.dismiss();
                                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                                    View dialogLayout = inflater.inflate(R.layout.dialog_ban_promission, null);
                                    Button btnConfirm = dialogLayout.findViewById(R.id.btn_confirm);
                                    Button btnCancel = dialogLayout.findViewById(R.id.btn_cancel);
                                    TextView textRemind = dialogLayout.findViewById(R.id.tv_remind);
                                    TextView textContent = dialogLayout.findViewById(R.id.tv_content);
                                    textRemind.setText(getString(R.string.tip));
                                    textContent.setText(getString(R.string.apply_permiss_storage));
                                    btnConfirm.setText(getString(R.string.ok));
                                    btnCancel.setText(getString(R.string.cancel));
                                    Dialog builders = new Dialog(getActivity());
                                    builders.setContentView(dialogLayout);
                                    builders.show();
                                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            builders.dismiss();
                                            ExtraFunc.intentSetPermission();
                                        }
                                    });
                                    btnCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            builders.dismiss();
                                        }
                                    });
                                    // A transparent window background lets the custom layout's own
                                    // shape show. Setting it non-cancelable means only its two
                                    // buttons close it.
                                    builders.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    builders.setCancelable(false);
                                }
                            },
                            mDialogSnap,
                            mStringPermissions);
                } else {
                    ltScreenshots();
                }
            }
            break;

            // Uses the same permission flow as the snapshot button. Recording starts or stops only
            // when the permissions are already held.
            case R.id.id_portrait_ctrl_btn1: {
                final Dialog mDialogSnap = DialogUtils.createLoadingDialog(getActivity(), getResources().getString(R.string.storage_premisson));
                WindowManager.LayoutParams windowManager = mDialogSnap.getWindow().getAttributes();
                windowManager.gravity = Gravity.TOP;
                mDialogSnap.getWindow().setAttributes(windowManager);
                String[] mStringPermissions = {""};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mStringPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
                } else {
                    mStringPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
                if (!permissionsUtil.hasPermissions(mStringPermissions)) {
                    permissionsUtil.requestPermissions(
                            new PermissionsUtil.PermissionsGrantedListener() {
                                @Override
                                public void onPermissionsAllGranted() {

                                }

                                @Override
                                public void onPermissionsRefused() {
                                    mDialogSnap.dismiss();
                                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                                    View dialogLayout = inflater.inflate(R.layout.dialog_ban_promission, null);
                                    Button btnConfirm = dialogLayout.findViewById(R.id.btn_confirm);
                                    Button btnCancel = dialogLayout.findViewById(R.id.btn_cancel);
                                    TextView textRemind = dialogLayout.findViewById(R.id.tv_remind);
                                    TextView textContent = dialogLayout.findViewById(R.id.tv_content);
                                    textRemind.setText(getString(R.string.tip));
                                    textContent.setText(getString(R.string.apply_permiss_storage));
                                    btnConfirm.setText(getString(R.string.ok));
                                    btnCancel.setText(getString(R.string.cancel));
                                    Dialog builders = new Dialog(getActivity());
                                    builders.setContentView(dialogLayout);
                                    builders.show();
                                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            builders.dismiss();
                                            ExtraFunc.intentSetPermission();
                                        }
                                    });
                                    btnCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            builders.dismiss();
                                        }
                                    });
                                    builders.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    builders.setCancelable(false);
                                }
                            },
                            mDialogSnap,
                            mStringPermissions);
                } else {
                    // startRecordMp4 sets isLtRecordMp4 only when the player accepts the
                    // recording, so the icon changes only after a real start.
                    if (!isLtRecordMp4) {
                        startRecordMp4();
                        if (isLtRecordMp4) {
                            portrait_ctrl_btn1.setImageResource(R.drawable.record_ing_icon);
                        }
                    } else {
                        isLtRecordMp4 = false;
                        stopRecordMp4();
                        portrait_ctrl_btn1.setImageResource(R.drawable.record_icon);
                    }
                }
            }
            break;

            // The pause button state flips first, and then pauseOrResume and the icon and label
            // follow the new state.
            case R.id.id_portrait_ctrl_btn2:
                isLtDevPause = !isLtDevPause;
                if (isLtDevPause) {
                    pauseOrResume(true);
                    portrait_ctrl_btn2.setImageResource(R.drawable.play_cloud);
                    portrait_ctrl_btn2.setBottomText(R.string.btn_continue);
                } else {
                    pauseOrResume(false);
                    portrait_ctrl_btn2.setImageResource(R.drawable.pause_cloud);
                    portrait_ctrl_btn2.setBottomText(R.string.btn_pause);
                }
                break;

            // After the flip, true stops audio and shows the disabled icon, and false starts it.
            // Starting from true, the first tap turns sound on.
            case R.id.id_portrait_ctrl_btn3:
                isOpenTrack = !isOpenTrack;
                if (isOpenTrack) {
                    stopTracking();
                    portrait_ctrl_btn3.setImageResource(R.drawable.sound_disable_icon);
                } else {
                    startTracking();
                    portrait_ctrl_btn3.setImageResource(R.drawable.sound_enable_icon);
                }
                break;

            // Builds a calendar dialog with the current day preselected. Confirming a date
            // restarts playback for that day.
            case R.id.id_portrait_ctrl_btn4:
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout, null);
                final CalendarView calendarView = (CalendarView) view.findViewById(R.id.calendar_view);
                // horizontal orientation
                calendarView.setCalendarOrientation(0);
                calendarView.clearConnectedDays();
                if (mConnectedDays != null) {
                    calendarView.addConnectedDays(mConnectedDays);
                }
                // Preselects the current day so confirming without a change keeps the same date.
                Day day = new Day(mCalenderSelect);
                calendarView.getSelectionManager().toggleDay(day);
                MessageDialog.show(((AppCompatActivity) getActivity()), getString(R.string.select_date), "", getString(R.string.ok), getString(R.string.cancel))
                        .setCustomView(view).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // An empty selection leaves everything unchanged. Otherwise the first
                        // selected date replaces the search date and msDate.
                        List<Calendar> string = calendarView.getSelectedDates();
                        if (string.size() > 0) {
                            mCalenderSelect = string.get(0);
                            mCloudFiles.clear();
                            mnSearchYear = string.get(0).get(Calendar.YEAR);
                            mnSearchMonth = string.get(0).get(Calendar.MONTH) + 1;
                            mnSearchDay = string.get(0).get(Calendar.DAY_OF_MONTH);
                            msDate = String.format("%04d%02d%02d", mnSearchYear, mnSearchMonth, mnSearchDay);
                            // Posting with zero delay runs ltPlay only after this callback
                            // returns. want_play_time and the timebar range below are updated
                            // before the new player starts.
                            mHandler.sendEmptyMessageDelayed(VIDEO_PLAY, 0);
                            want_play_time = -1;
                            long begTimestamp = getTimesMorning(mnSearchYear, mnSearchMonth, mnSearchDay);
                            long endTimestamp = begTimestamp + P2PDefines.ONE_DAY_IN_MS;
                            mScalableTimebarView.initTimebarLengthAndPosition(begTimestamp, endTimestamp, begTimestamp);
                            begTimestamp = getTimesMorning(mnSearchYear, mnSearchMonth, mnSearchDay);
                            endTimestamp = P2PDefines.ONE_DAY_IN_MS;
                        }
                        return false;
                    }
                });
                break;

            case R.id.tvEmptyLog:  //关闭 打印日志内容
                clPrintLog.setVisibility(View.GONE);
                lv_cloud_files.setVisibility(View.VISIBLE);
                break;
            case R.id.btnCopyContent:
                // Copies the raw log buffer as plain text. An empty buffer only shows a toast.
                ClipboardManager cmb = (ClipboardManager) (getActivity().getSystemService(Context.CLIPBOARD_SERVICE));
                if (!TextUtils.isEmpty(mInfoBuffer)) {
                    ClipData clip = ClipData.newPlainText("text_label", mInfoBuffer);
                    cmb.setPrimaryClip(clip);
                    ToastUtils.showShort("已复制到剪贴板");
                } else {
                    ToastUtils.showShort("内容为空");
                }
                break;
            // Clears both the buffer and the view, and only when there is text, so an empty log is
            // left untouched.
            case R.id.btnEmptyContent:
                if (mInfoView != null && !TextUtils.isEmpty(mInfoBuffer)) {
                    mInfoView.setText("");
                    mInfoBuffer.setLength(0);
                }
                break;

        }
    }

    /**
     * Rebuilds rootView from scratch for the requested mode. The VideoPlayBackActivity flag is set
     * first because the gesture handler and updateCtrlBtnState read it.
     */
    void switchScreenOrientation(boolean isInFullScreen) {
        ((VideoPlayBackActivity) getActivity()).isInFullScreen = isInFullScreen;

        // Everything is detached and re-added in dependency order, because the RelativeLayout
        // rules below refer to siblings by id, and those siblings must already be children of
        // rootView.
        rootView.removeAllViews();
        mVideowindow.removeAllViews();
        isFullScreenCtrlShow = isInFullScreen;
        ToggleViewOutBound.resetView(fullscreen_toolbar, View.VISIBLE);
        ToggleViewOutBound.resetView(mScalableTimebarView, View.VISIBLE);

        if (isInFullScreen) {

            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.black));
            mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            // The current flags are saved before the full-screen ones are applied. A later switch
            // to portrait restores exactly what was there before.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);

            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


            // Real metrics include the system bars, so in full screen the video window is sized to
            // the whole physical display.
            WindowManager mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;


            ConstraintLayout.LayoutParams p = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            p.topToTop = R.id.fullscreen_toolbar;
            p.leftMargin = 0;
            p.topMargin = 0;
            // Explicit pixel sizes matter here because initMatrix reads mVideoView's layout params
            // and needs real dimensions, not MATCH_PARENT or WRAP_CONTENT.
            p.width = screenWidth;
            p.height = screenHeight;

            rootView.addView(mVideowindow, p);
            // The AView is kept across switches. It is removed from its old parent first because a
            // view that already has a parent cannot be added to another one.
            if (mVideoView == null) {
                mVideoView = new AView(getActivity());
            } else {
                ViewGroup playerView = (ViewGroup) mVideoView.getParent();
                if (playerView != null)
                    playerView.removeView(mVideoView);
            }
            mVideoView.setBackgroundColor(getResources().getColor(R.color.blue_0));
            RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            nParams.leftMargin = 0;
            nParams.topMargin = 0;
            nParams.width = screenWidth;
            nParams.height = screenHeight;
            mVideowindow.addView(mVideoView, nParams);
            nParams = new RelativeLayout.LayoutParams(-1, -1);
            // Adding the toolbar after the video window puts it above the video in drawing order.
            rootView.addView(fullscreen_toolbar);

            // The loading overlay copies the video window's bounds through align rules on
            // ltRlPlay, so it covers exactly the video area in both modes.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.ltRlPlay);
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.ltRlPlay);
            params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ltRlPlay);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ltRlPlay);
            rootView.addView(llLoading, params);


            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_bottom));
            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_top));
            portrait_split_1.setVisibility(View.GONE);
            portrait_split_2.setVisibility(View.GONE);

            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // In full screen the timebar sits at the bottom over the video, and its zoom buttons
            // are hidden.
            rootView.addView(timebar_layout, params);

            timebar_zoom_layout.setVisibility(View.GONE);


            ((VideoPlayBackActivity) getActivity()).updateControl(true);
            // Two seconds after entering full screen the controls hide themselves. The state is
            // checked again in case the user has left full screen or already hidden them.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (((VideoPlayBackActivity) getActivity()).isInFullScreen && isFullScreenCtrlShow) {
                        ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                        ToggleViewOutBound.hideToBottom(400, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                            @Override
                            public void onToggleStart() {
                                ((VideoPlayBackActivity) getActivity()).onViewAnimate = true;
                            }

                            @Override
                            public void onToggleEnd() {
                                ((VideoPlayBackActivity) getActivity()).onViewAnimate = false;
                            }
                        });
                        isFullScreenCtrlShow = false;
                    }
                }
            }, 2000);

        } else {

            ((VideoPlayBackActivity) getActivity()).updateControl(false);


            // Returns to the saved system UI flags and the white navigation bar, and drops the
            // full-screen window flag.
            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.white));
            getActivity().getWindow().getDecorView().setSystemUiVisibility(mUserVisibility);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            portrait_realplay_ctrl.setBackgroundColor(getResources().getColor(R.color.colorToolbarBg));
            portrait_split_1.setVisibility(View.VISIBLE);
            portrait_split_2.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams splitParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.addView(realplay_padding_area, splitParams);
            WindowManager mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            // Portrait video keeps a 16:9 box with integer math. For example, a width of 1080
            // gives 1080*9/16 = 607.
            int screenHeight = screenWidth * 9 / 16;
            ConstraintLayout.LayoutParams p = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            p.leftMargin = 0;
            p.topMargin = 0;
            p.width = screenWidth;
            p.height = screenHeight;

            rootView.addView(mVideowindow, p);
            if (mVideoView == null) {
                mVideoView = new AView(getActivity());
            } else {
                ViewGroup playerView = (ViewGroup) mVideoView.getParent();
                if (playerView != null)
                    playerView.removeView(mVideoView);
            }
            mVideoView.setBackgroundColor(getResources().getColor(R.color.blue_0));
            RelativeLayout.LayoutParams nParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            nParams.leftMargin = 0;
            nParams.topMargin = 0;
            nParams.width = screenWidth;
            nParams.height = screenHeight;
            mVideowindow.addView(mVideoView, nParams);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_LEFT, R.id.ltRlPlay);
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.ltRlPlay);
            params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ltRlPlay);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ltRlPlay);
            rootView.addView(llLoading, params);

            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.ltRlPlay);
            rootView.addView(portrait_realplay_ctrl, params);

            params = new RelativeLayout.LayoutParams(-1, -2);
            params.addRule(RelativeLayout.BELOW, R.id.id_portrait_realplay_ctrl);
            rootView.addView(timebar_layout, params);

            // Removing before adding keeps at most one copy of the listener, however many times
            // the layout is rebuilt.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(mTimebarLayoutListener);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(mTimebarLayoutListener);
            timebar_zoom_layout.setVisibility(View.VISIBLE);

            // The log panel and the file list are both stretched from below the timebar to the
            // bottom with a height of 0, so they share the same area, and visibility decides which
            // one shows.
            RelativeLayout.LayoutParams playParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    0);
            playParams.addRule(RelativeLayout.BELOW, R.id.timebar_layout);
            playParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(clPrintLog, playParams);
            RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    0);
            listParams.addRule(RelativeLayout.BELOW, R.id.timebar_layout);
            listParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(lv_cloud_files, listParams);
        }
        // The timebar is told its host changed size so it can lay out its scale again for the new
        // width.
        mScalableTimebarView.setScreenChanged();

        updateCtrlBtnState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenOrientation(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchScreenOrientation(false);
        }

        if (mGlnkAViewRender != null)
            initMatrix(mGlnkAViewRender, mVideoView);
    }

    /**
     * Sets the full-screen button text colors only in full screen. The snapshot icon is reset in
     * both modes.
     */
    void updateCtrlBtnState() {
        if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {


            int colorID = getResources().getColor(R.color.player_ctrl_btn_color);
            fullscreen_back.setTextColor(colorID);
            fullscreen_minimize.setTextColor(colorID);
        }

        portrait_ctrl_btn0.setImageResource(R.drawable.capture_icon);
    }

    /**
     * Starts playback of the day in msDate with a brand-new player. It is called from onStart and,
     * through VIDEO_PLAY, from the date dialog.
     */
    private void ltPlay() {
        // Releasing first guarantees only one player exists. resetProcess then clears the old
        // day's segments before new periods arrive.
        ltStop();
        resetProcess();
        userId = Md5Util.processOpenId(commonDevice.ownerAccount);
        mGlnkPlayer = new GlnkCloudPlayer();

        // The renderer draws into mVideoView, so this needs switchScreenOrientation to have run.
        // Its size callback produces VIDEO_SIZE_CHANGE.
        mGlnkAViewRender = new GlnkAViewRender(getActivity(), mVideoView);
        mGlnkAViewRender.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mGlnkPlayer.setListener(mGlnkCloudPlayListener, mGlnkCloudSearchListener);
        mGlnkPlayer.setGlnkAViewRender(mGlnkAViewRender);
        // The day is fixed in the player's metadata at creation. Changing the day therefore means
        // calling ltPlay again, not seeking.
        mGlnkPlayer.setMetaData(lt_gid, 0, msDate);
        mGlnkPlayer.start();


        long begTimestamp = getTimesMorning(mnSearchYear, mnSearchMonth, mnSearchDay);
        long endTimestamp = P2PDefines.ONE_DAY_IN_MS;

        // The alarm list for the day is searched only for devices whose capability string includes
        // alarm_push_cloud.
        if (commonDevice.allCaps.contains("alarm_push_cloud")) {
            getCloudMessage(msDate);
        }
    }

    private void resetProcess() {
        mVideos.clear();
    }

    /**
     * After this, mbHasVideo is false until the next player reports a video size, so snapshot,
     * recording and audio are refused in between.
     */
    private void ltStop() {
        if (mGlnkPlayer != null) {
            mGlnkPlayer.release();
            mGlnkPlayer = null;
        }
        mbHasVideo = false;
    }


    /**
     * Runs once a second through FLASH_TIME and reschedules itself. It stops once mGlnkPlayer is
     * null.
     */
    public void freshScoll() {
        if (mGlnkPlayer == null)
            return;

        int ntime = mGlnkPlayer.getCurrentPosition();
        int year = (ntime >> 16) & 0x0000ffff;
        int month = (ntime >> 8) & 0x000000ff;
        int day = ntime & 0x000000ff;
        // The player position is read as milliseconds into the day. For example, 45296000 ms is
        // 45296 s, which gives hour 12, minute 34 and second 56.
        int curplayTimeSec = mGlnkPlayer.getCurrentPosition() / 1000;
        int hour = curplayTimeSec / 3600;
        int miniter = curplayTimeSec / 60 % 60;
        int second = curplayTimeSec % 60;

        String tmpstr1;
        if (curplayTimeSec != 0) {
            tmpstr1 = String.format("%02d:%02d:%02d ", hour, miniter, second);
            tmpstr1 = String.format("%04d-%02d-%02d %02d:%02d:%02d ", year, month, day, hour, miniter, second);
        }
        if (curplayTimeSec > 0 && !bIsTouching) {
            long currentPosition = 0;
            // On the first tick with a position above 0, a requested start time becomes a real
            // seek to mnSearchHour:mnSearchMinute:mnSearchSecond, and want_play_time is cleared so
            // it happens only once.
            if (want_play_time > 0) {
                mGlnkPlayer.seekTo(mnSearchHour, mnSearchMinute, mnSearchSecond);
                currentPosition = getTimeOfMillis(mnSearchHour, mnSearchMinute, mnSearchSecond);
                want_play_time = -1;
            } else {
                currentPosition = getTimeOfMillis(hour, miniter, second);
            }
            Log.d(TAG, "freshScoll:当前时间戳-----------：" + currentPosition);
            mScalableTimebarView.setCurrentTimeInMillisecond(currentPosition);
        }
        // The reschedule is unconditional, so the tick keeps running even when the position is 0
        // or the user is touching the bar.
        mHandler.sendEmptyMessageDelayed(FLASH_TIME, 1000);
    }
    /**
     * The render callback is turned into a VIDEO_SIZE_CHANGE message, so the matrix fit and the
     * loading-overlay change happen on mHandler's thread.
     */
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(int width, int height) {
            super.onVideoSizeChanged(width, height);
            Message msg = new Message();
            msg.what = VIDEO_SIZE_CHANGE;
            msg.arg1 = width;
            msg.arg2 = height;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Fits the video into mVideoView by rebuilding the renderer's own matrix. The view size comes
     * from layout params, so these must hold pixel values.
     */
    private void initMatrix(GlnkAViewRender aViewRender, AView aView) {
        Matrix matrix = aViewRender.getMatrix();
        int videoWidth = aViewRender.getVideoWidth();
        int videoHeight = aViewRender.getVideoHeigth();
        matrix.reset();
        int viewWidth = aView.getLayoutParams().width;
        int viewHeight = aView.getLayoutParams().height;

        Log.e(TAG, "videoWidth = " + videoWidth + ",videoHeight = " + videoHeight + ",winWidth=" + viewWidth + ",winHeight=" + viewHeight);

        // When the video is larger in either dimension, the side with the larger excess sets a
        // uniform scale and the other axis is centered. For example, 1920x1080 in 1080x607 gives
        // excesses 840 and 473, a ratio of 0.5625 and a vertical shift of (607-607.5)/2 = -0.25.
        if (videoWidth > viewWidth || videoHeight > viewHeight) {
            if (videoWidth - viewWidth > videoHeight - viewHeight) {
                float ratioWidth = viewWidth * 1.0f / videoWidth;
                matrix.postScale(ratioWidth, ratioWidth);
                matrix.postTranslate(0, (viewHeight - videoHeight * ratioWidth) / 2);
            } else {
                float ratioHeight = viewHeight * 1.0f / videoHeight;
                matrix.postScale(ratioHeight, ratioHeight);
                matrix.postTranslate((viewWidth - videoWidth * ratioHeight) / 2, 0);
            }
        } else {
            // A smaller video is first centered and then stretched about the view center with
            // separate x and y ratios. For example, 640x360 in 1080x607 is shifted by (220, 123.5)
            // and scaled by 1.6875 and about 1.686.
            matrix.postTranslate(viewWidth > videoWidth ? (viewWidth - videoWidth) / 2.0f : 0, viewHeight > videoHeight ? (viewHeight - videoHeight) / 2.0f : 0);
            float ratioW = viewWidth * 1.0f / videoWidth;
            Log.d(TAG, "initMatrix: ratioW=" + ratioW + ",winWidth=" + viewWidth + ",videoWidth=" + videoWidth);
            matrix.postScale(viewWidth * 1.0f / videoWidth, viewHeight * 1.0f / videoHeight, viewWidth / 2, viewHeight / 2);
        }
    }


    /**
     * Places a clock time on the current search date in the default zone. For example, 01:02:03
     * gives that day's midnight plus 3723000 ms when no clock change falls in between.
     */
    public long getTimeOfMillis(int hour, int minute, int second) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(mnSearchYear, mnSearchMonth - 1, mnSearchDay);
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.MINUTE, minute);
        mCalendar.set(Calendar.SECOND, second);
        mCalendar.set(Calendar.MILLISECOND, 0);
        return mCalendar.getTimeInMillis();
    }


    /**
     * Asks the web API for a page of history messages between two second-based times. The request
     * JSON is encoded with RC4_Base64_encode_decode before it is posted.
     */
    private void ltAlarmMsgList(int offset, int limit, int beginTime, int endTime) {
        LTDevHistoryListReq ltSetDeviceTimeReq = new LTDevHistoryListReq();
        ltSetDeviceTimeReq.setGid(lt_gid);
        ltSetDeviceTimeReq.setLimit(limit);
        ltSetDeviceTimeReq.setOffset(offset);
        ltSetDeviceTimeReq.setBeginTime(beginTime);
        ltSetDeviceTimeReq.setEndTime(endTime);
        Log.d(TAG, "ltAlarmMsgList:设备历史消息req---------开始时间=" + beginTime + ";結束時間=" + endTime);
        LTUserClient.doPostAction(LTUserClient.HTTP_URL + PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl + "/anjia/apiv2/GetGidLog", RC4_Base64_encode_decode.encode(JSON.toJSONString(ltSetDeviceTimeReq)), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The waiting dialog is hidden as soon as any response arrives, before its status
                // is checked.
                AliSDCardPlaybackFragment.hideGetRecListDialog(wait_rec_list_dialog);
                if (response != null) {
                    // Only HTTP 200 bodies are decoded and parsed. Other statuses just close the
                    // response, and onFailure does nothing.
                    if (response.code() == 200) {
                        String resultStr = response.body().string();
                        String json = RC4_Base64_encode_decode.decode(resultStr);
                        LTDevHistoryListRsp ltSetDeviceTimeRsp = JSON.parseObject(json, LTDevHistoryListRsp.class);

                        ltTotalMsg = ltSetDeviceTimeRsp.getTotal();
                        if (ltSetDeviceTimeRsp.getCode() == 200) {
                            for (int i = 0; i < ltSetDeviceTimeRsp.getList().size(); i++) {
                                LtCloudFilesListAdapter.LtCloudFileItem cloudFileItem = new LtCloudFilesListAdapter.LtCloudFileItem();
                                LTDevHistoryListRsp.ListDTO msgResult = ltSetDeviceTimeRsp.getList().get(i);
                                cloudFileItem.snapshotImg = switchUrlPath(lt_gid, msgResult.getImg());
                                // The server time is in seconds and list items hold milliseconds.
                                // For example, "1700" becomes 1700000. A non-numeric value throws
                                // out of this callback.
                                cloudFileItem.timestamp = Long.parseLong(msgResult.getGidTimestamp()) * 1000;
                                cloudFileItem.fileDuration = 30;
                                cloudFileItem.isPlaying = false;
                                mCloudFiles.add(cloudFileItem);
                            }
                        } else {
                            ltSetDeviceTimeRsp.getCode();
                        }
                    } else {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * Each call replaces glnkCloudAVStream with a new instance. onDestroyView checks this field
     * before calling ltStop.
     */
    private String switchUrlPath(String lt_gid, String pic) {
        glnkCloudAVStream = new GlnkCloudAVStream();
        return glnkCloudAVStream.cloudPicPthToUrl(lt_gid, pic);
    }

    // 截图
    public void ltScreenshots() {
        // A frame is needed from a player that has already reported video. Otherwise the user is
        // told to wait.
        if (mbHasVideo) {
            if (mGlnkPlayer != null) {
                Bitmap frame = mGlnkPlayer.getFrame();
                if (frame != null) {
                    long timeStamp = System.currentTimeMillis();


                    // The image and its thumbnail share the same millisecond file name, in the
                    // video and thumbnail directories.
                    String pic_path = ExtraFunc.DCIM_VIDEO + "/" + timeStamp + ".jpg";
                    ExtraFunc.SaveBitmapToImage_(frame, pic_path, ExtraFunc.DCIM_VIDEO_THUMB + "/" + timeStamp + ".jpg", null);
                    TipDialogs.NotificationMsg.show((getActivity()), R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_snap_success)).setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                        @Override
                        public void OnClick(int i) {
                            Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                            intent.putExtra("ARG_IMG_PATH", pic_path);
                            ActivityUtils.startActivity(intent);
                        }
                    });
                }
                // Once a player exists, this returns whether or not a frame was captured, so a
                // null frame shows no message.
                return;
            }
        }

        Toast.makeText(getActivity(), "连接中,请稍后...", Toast.LENGTH_SHORT).show();
    }

    //打开声音
    public void startTracking() {
        // Audio can be toggled only once video has arrived. The btn3 flag still flips even when
        // this only shows the waiting toast.
        if (mbHasVideo) {
            if (mGlnkPlayer != null) {
                mGlnkPlayer.startTracking();
                return;
            }
        }
        Toast.makeText(getActivity(), "连接中,请稍后...", Toast.LENGTH_SHORT).show();
    }

    //关闭声音
    public void stopTracking() {
        if (mbHasVideo) {
            if (mGlnkPlayer != null) {

                mGlnkPlayer.stopTracking();
                return;
            }
        }
        Toast.makeText(getActivity(), "连接中,请稍后...", Toast.LENGTH_SHORT).show();
    }

    //开始录像
    public void startRecordMp4() {

        // Recording needs a live player with video. The millisecond time string names the file and
        // is kept so stopRecordMp4 can name the thumbnail to match.
        if (!mbHasVideo || mGlnkPlayer == null) {
            Toast.makeText(getActivity(), "连接中,请稍后...", Toast.LENGTH_SHORT).show();
        } else {
            ltTimestr = String.valueOf(System.currentTimeMillis());
            saveLtVideoPath = ExtraFunc.DCIM_VIDEO + "/" + ltTimestr + ".mp4";
            // Only a return value of 0 counts as a successful start. Any other value is shown in
            // the failure toast.
            int ret = mGlnkPlayer.startRecord(saveLtVideoPath, 1);
            if (ret == 0) {
                isLtRecordMp4 = true;
                Toast.makeText(getActivity(), "开始录像", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "录像失败" + ret, Toast.LENGTH_SHORT).show();
            }
        }


    }

    //结束录像
    public void stopRecordMp4() {
        // With no player there is nothing to stop, and no thumbnail or media scan is produced.
        if (mGlnkPlayer == null)
            return;

        mGlnkPlayer.stopRecord();

        // The thumbnail reuses ltTimestr from startRecordMp4, so the video and its thumbnail have
        // the same base name.
        String glnkImageSavePath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ltTimestr + ".jpg";
        final Bitmap thumbBitmap = mGlnkPlayer.getFrame();
        if (thumbBitmap != null) {
            ExtraFunc.SaveVideo(thumbBitmap, null, glnkImageSavePath, null);
            // The media-scan broadcast is sent only when a frame was captured for the thumbnail.
            Uri uri = Uri.fromFile(new File(saveLtVideoPath));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            getActivity().sendBroadcast(intent);
        }

    }

    //暂停或播放
    private void pauseOrResume(Boolean AllPause) {
        // Does nothing before a player exists. isPause is updated only together with a real pause
        // or resume call.
        if (mGlnkPlayer == null)
            return;
        if (AllPause) {
            mGlnkPlayer.pausePlay();
            isPause = true;
        } else {
            mGlnkPlayer.resumePlay();
            isPause = false;
        }
    }


    /**
     * start cloud info searcher to get the alarm
     */
    private void getCloudMessage(String Date) {
        if (!TextUtils.isEmpty(userId))
            userId = Md5Util.processOpenId(commonDevice.ownerAccount);
        // Only one alarm search runs at a time. The previous searcher is stopped before a new one
        // starts for the given day.
        if (glnkCloudSearch != null) {
            glnkCloudSearch.stop();
        }
        glnkCloudSearch = new GlnkCloudSearch();
        glnkCloudSearch.setMetaData(mGid, 0, Date, 2);
        glnkCloudSearch.setListener(new GlnkCloudSearchListener() {
            @Override
            public void onCloudPushInfo(long utcTime, int nAlarmType, int nChannelNo, int nVirChannelNo, String pAlarmPicName) {
                super.onCloudPushInfo(utcTime, nAlarmType, nChannelNo, nVirChannelNo, pAlarmPicName);
                Log.d(TAG, "onCloudPushInfo: ========" + utcTime + "；类型=" + nAlarmType + ";sAlarmPicName=" + pAlarmPicName);
                LtCloudFilesListAdapter.LtCloudFileItem cloudFileItem = new LtCloudFilesListAdapter.LtCloudFileItem();
                cloudFileItem.snapshotImg = pAlarmPicName;
                cloudFileItem.timestamp = utcTime;
                cloudFileItem.fileDuration = 30;
                cloudFileItem.isPlaying = false;
                // The search callback may run off the main thread, so the new item is added and
                // the adapter notified through mHandler, where the list is also read.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCloudFiles.add(cloudFileItem);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onSearchEnds(int result) {
                super.onSearchEnds(result);
            }
        });
        glnkCloudSearch.start();
    }

    /**
     * Action 0 seeks to the tapped item's time. Other action codes are only logged.
     */
    LtCloudFilesListAdapter.ItemClickListener mCloudFileItemClick = new LtCloudFilesListAdapter.ItemClickListener() {

        @Override
        public void onItemClick(int position, int action) {
            Log.d(TAG, "onItemClick " + position + " " + action);

            LtCloudFilesListAdapter.LtCloudFileItem clickItem = null;
            try {
                // An out-of-range position throws here and is caught, so a stale tap does nothing.
                clickItem = mCloudFiles.get(position);
                if (action == 0) {
                    llLoading.setVisibility(View.VISIBLE);
                    mHandler.removeMessages(SEEKTO2);
                    Message message = new Message();
                    // Item timestamps are in milliseconds and SEEKTO2 takes seconds. The same
                    // one-second debounce as a timebar drag applies.
                    message.obj = (clickItem.timestamp / 1000);
                    message.what = SEEKTO2;
                    mHandler.sendMessageDelayed(message, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Polls the cloud API until a cloud file's transform reaches 100, then downloads its thumbnail
     * and video and updates a progress dialog. It re-posts itself on mReqHandle every 4000 ms
     * while it waits.
     */
    class CloudFileTransformRun implements Runnable {
        View mDialogView;
        TextView mTipView;
        ProgressBar mProgressBar;
        MessageDialog mDialog;

        /**
         * Finds the tip text and progress bar in the dialog view and resets them, so the view must
         * contain tv_tip_text and pb_progress.
         */
        public CloudFileTransformRun(View dlgView) {
            this.mDialogView = dlgView;
            mTipView = dlgView.findViewById(R.id.tv_tip_text);
            mProgressBar = dlgView.findViewById(R.id.pb_progress);
            mTipView.setText(R.string.cloud_transform);
            mProgressBar.setProgress(0);
        }

        /**
         * Must be called before the video download succeeds, because the success callback sets the
         * OK button on mDialog.
         */
        public void setDialog(MessageDialog dialog) {
            mDialog = dialog;
        }

        @Override
        public void run() {
            // Each poll sends the device id and mFileName, so both fields must be set before the
            // first run.
            Map<String, Object> item = new ArrayMap<String, Object>();
            item.put("iotId", mGid);
            item.put("fileName", mFileName);

            IoTRequest request = new IoTRequestBuilder().setScheme(Scheme.HTTPS)
                    .setPath("/vision/customer/vod/cloudfile/get").setApiVersion("2.1.0").setAuthType("iotAuth")
                    .setParams(item).build();
            new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
                @Override
                public void onFailure(IoTRequest request, Exception e) {
                    // A transport failure simply retries after 4000 ms, with no limit on the
                    // number of attempts.
                    mReqHandle.postDelayed(CloudFileTransformRun.this, 4000);
                }

                @Override
                public void onResponse(IoTRequest request, IoTResponse response) {
                    Log.d(TAG, "cloudfile get onResponse. code: " + response.getCode() + ", data: " + response.getData());
                    // A non-200 code shows the transform failure text and stops polling, since
                    // nothing re-posts the runnable.
                    if (200 != response.getCode()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBar.setProgress(0);
                                mTipView.setText(R.string.cloud_transform_fail);
                            }
                        });
                    } else {
                        // A 200 response without data ends the polling silently.
                        if (null == response.getData()) {
                            return;
                        }
                        String data = response.getData().toString();
                        Object urlObj = JSONPath.eval(data, "$.progress");
                        try {
                            // A missing or non-numeric progress value throws and is caught below,
                            // which also ends the polling.
                            final int progress = Integer.parseInt(urlObj.toString());
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "transfer progress:" + progress);
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mProgressBar.setProgress(progress);
                                        }
                                    });
                                }
                            });
                            // Only a progress of exactly 100 starts the downloads. Any other value
                            // polls again after 4000 ms.
                            if (100 == progress) {
                                urlObj = JSONPath.eval(data, "$.url");
                                long timestamp = System.currentTimeMillis();
                                // The video and thumbnail share one millisecond timestamp and a
                                // .cloud suffix, in the video and thumbnail directories.
                                String savePath = ExtraFunc.DCIM_VIDEO + "/" + timestamp + ".cloud.mp4";
                                String saveThumbPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + timestamp + ".cloud.jpg";
                                HttpsDownloadUtil thumbUtil = new HttpsDownloadUtil();
                                // The thumbnail comes from the thumbUrl field, not from the
                                // response. Its failure is ignored.
                                thumbUtil.download(thumbUrl, saveThumbPath, new HttpsDownloadUtil.OnDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess(File file) {
                                        Log.i(TAG, "Video thumbnail download success.");
                                    }

                                    @Override
                                    public void onDownloading(long progress, long total) {

                                    }

                                    @Override
                                    public void onDownloadFailed() {

                                    }
                                });

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressBar.setProgress(0);
                                        mTipView.setText(R.string.cloud_download_file);
                                    }
                                });
                                // The video download uses the shared downloadUtil. Its progress
                                // values are cast to int and written directly to the progress bar.
                                downloadUtil.download(urlObj.toString(), savePath, new HttpsDownloadUtil.OnDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess(File file) {
                                        Log.d(TAG, "onDownloadSuccess.");
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                downloadResult = true;
                                                mProgressBar.setProgress(100);
                                                mTipView.setText(R.string.cloud_download_success);

                                                // After a successful download the OK button opens
                                                // the saved file in SimpleVideoPlayer2Activity, and
                                                // the dialog can then be dismissed.
                                                mDialog.setOkButton(getString(R.string.cloud_file_view), new OnDialogButtonClickListener() {
                                                    @Override
                                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                                        Log.d(TAG, "view todo");

                                                        Intent intent = new Intent(getActivity(), SimpleVideoPlayer2Activity.class);
                                                        intent.putExtra("ARG_VIDEO_PATH", savePath);
                                                        ActivityUtils.startActivity(intent);

                                                        return false;
                                                    }
                                                });
                                                mDialog.setCancelable(true);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onDownloading(long progress, long total) {
                                        Log.d(TAG, "download progress:" + progress);
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    mProgressBar.setProgress((int) progress);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onDownloadFailed() {
                                        Log.d(TAG, "onDownloadFailed.");
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mTipView.setText(R.string.cloud_download_fail);
                                            }
                                        });
                                    }
                                });
                            } else {
                                mReqHandle.postDelayed(CloudFileTransformRun.this, 4000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Set by the two-argument constructor or by the onViewCreated fallback. Its uid, credentials,
     * channel, owner account and capability string feed the player, the searcher and the alarm
     * request.
     */
    private DeviceManager.Device commonDevice;


}
