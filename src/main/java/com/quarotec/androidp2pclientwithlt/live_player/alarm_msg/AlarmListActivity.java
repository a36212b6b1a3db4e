/*
 * Shows the alarm history of one device as a filterable list sorted newest first. It gathers
 * entries from whichever sources fit the device: cloud queries over 23-hour windows that walk back
 * about seven days, a paged and date-bounded query, an encoded HTTP history endpoint, XML search
 * requests sent over the device data channel (their replies come back as EventBus events), and a
 * cloud search listener. Every source appends to mAlarmList and then calls loadFilteredList, which
 * rebuilds the adapter's list from mFilterType and sorts it. A main-thread handler closes the
 * screen ten seconds after onCreate unless a success path removes the pending message first. The
 * device and its cloud info arrive through IntentDataTool's shared map, which startActivity fills
 * before launching.
 */
package com.quarotec.androidp2pclientwithlt.live_player.alarm_msg;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.quarotec.androidp2pclientwithlt.DownLoad.update.util.Md5Util;
import com.quarotec.androidp2pclientwithlt.ImageViewerActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.adapters.AlarmListAdapter;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.Divider;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.lt_module.dev_history_msg.LTDevHistoryListReq;
import com.quarotec.androidp2pclientwithlt.lt_module.dev_history_msg.LTDevHistoryListRsp;
import com.quarotec.androidp2pclientwithlt.lt_module.global_util.LtDeviceManager;
import com.quarotec.androidp2pclientwithlt.lt_module.intent_data.IntentDataTool;
import com.quarotec.androidp2pclientwithlt.lt_module.lt_push_code.LTPushAlarmMsgCode;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.ExtraFunction;
import com.quarotec.androidp2pclientwithlt.main_fragments.alarm.AlarmEventResp;
import com.quarotec.androidp2pclientwithlt.main_fragments.alarm.AlarmEventRespNew;
import com.quarotec.androidp2pclientwithlt.main_fragments.util.DateTimeUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.play_back.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import glnk.cloud.GlnkCloudAVStream;
import glnk.cloud.GlnkCloudSearch;
import glnk.cloud.GlnkCloudSearchListener;

import ipc.android.sdk.com.NetSDK_RecordList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Activity that is also the click listener for its toolbar and calendar views and the load-more
 * listener for the refresh layout. All loading state lives in the fields below, so loaders,
 * callbacks and user actions all read and write the same counters and lists.
 */
public class AlarmListActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {
    private final String TAG = AlarmListActivity.class.getSimpleName();
    /**
     * Key under which startActivity stores the device in IntentDataTool's map. onCreate reads it
     * back from that map, not from the Intent extras.
     */
    private static final String intent_key_device = "device";
    public static final String ARG_USERNAME = "ARG_USERNAME";
    public static final String ARG_PWD = "ARG_PWD";
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_GID = "ARG_GID";
    public static final String ARG_REPLAY_SPEED = "ARG_REPLAY_SPEED";
    /**
     * Used as a key in the shared IntentDataTool map, the same way as intent_key_device, not as an
     * Intent extra.
     */
    public static final String ARG_DEVICE_CLOUD_INFO = "ARG_DEVICE_CLOUD_INFO";
    /**
     * Read as a boolean Intent extra in onCreate. startActivity in this class does not set it, so
     * it reads false unless the caller added it to the Intent itself.
     */
    public static final String ARG_IS_BUY_CLOUD = "ARG_IS_BUY_CLOUD";
    /**
     * Read as a boolean Intent extra. When true, tapping an alarm only opens its preview picture
     * instead of starting playback.
     */
    public static final String ARG_IS_SHARED_BY_OTHER = "ARG_IS_SHARED_BY_OTHER";
    public static final String ARG_GUN_BALL = "ARG_GUN_BALL";
    /**
     * Formats a cloud push time as text in getCloudMessage so that it can be compared with msDate
     * to keep only entries from the search day.
     */
    SimpleDateFormat formatStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Launches the screen for one device. Both objects go into IntentDataTool's static map rather
     * than into the Intent, so onCreate depends on that map still holding them when it runs. The
     * Intent itself carries no extras from here.
     */
    public static void startActivity(Context context, DeviceManager.Device device, CwCloudClient.DeviceCloudInfo deviceCloudInfo) {
        Intent intent = new Intent(context, AlarmListActivity.class);

        HashMap<String, Object> objHashMap = new HashMap<>();
        objHashMap.put(intent_key_device, device);
        objHashMap.put(ARG_DEVICE_CLOUD_INFO, deviceCloudInfo);
        IntentDataTool.putData(objHashMap);
        context.startActivity(intent);
    }

    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;

    @BindView(R.id.main_toolbar_iv_right_ll)
    LinearLayout main_toolbar_iv_right_ll;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    /**
     * Icon font loaded from the app assets in onCreate. With it set, the toolbar buttons draw
     * glyphs from the string resources, such as R.string.icon_back, as icons.
     */
    Typeface mIconfont;

    @BindView(R.id.id_alarmListView)
    RecyclerView alarmListView;
    /**
     * Master list that every loader appends to. It is never shown directly. Only loadFilteredList
     * copies it into mFilteredAlarmList. Picking a new date clears it.
     */
    List<AlarmListAdapter.DeviceAlarm> mAlarmList = new LinkedList<>();
    /**
     * The exact list object given to the adapter. loadFilteredList clears and refills it in place,
     * so the adapter keeps a valid reference. Item clicks index into this list, not into
     * mAlarmList.
     */
    LinkedList<AlarmListAdapter.DeviceAlarm> mFilteredAlarmList = new LinkedList<>();
    AlarmListAdapter mAdapter;

    @BindView(R.id.right_arrow)
    ResizableImageView right_arrow;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_loading_indicator)
    LinearLayout ll_loading_indicator;
    @BindView(R.id.empty_view)
    RelativeLayout empty_view;


    /**
     * Device uid used for every query. For a gun-ball device onCreate replaces it with the uid of
     * the first sub-device.
     */
    String mGid = "";
    /**
     * Uid of a gun-ball device's second sub-device. It is sent with mGid in gun-ball cloud queries
     * and decides which channel label an alarm gets.
     */
    private String mGunUid;
    boolean mReplaySpeed = false;
    String mUsername = "";
    String mPassword = "";
    String mTitle = "";

    boolean mIsBuyCloud = false;
    private boolean mIsGunBall;
    boolean mIsShared = false;
    /**
     * Makes loadFilteredList hide the loading indicator only the first time it runs.
     */
    boolean mIsFirstLoad = true;

    /**
     * Ten-second timeout. onCreate arms handler message 1 with it, and success paths cancel it by
     * clearing the handler.
     */
    private static final long DELAY_MILLIS = 10000L;
    /**
     * Filter codes 0 to 3 also serve as PopupMenu item ids, so a chosen menu item's id can be
     * stored directly in mFilterType.
     */
    private static final int FILTER_ALL = 0;
    private static final int FILTER_MOTION = 1;
    private static final int FILTER_IO = 2;
    private static final int FILTER_OTHER = 3;
    private static final int FILTER_HUMAN = 4;

    int mFilterType = FILTER_ALL;
    long lastItemClickTime = 0;
    /**
     * Upper bound, in milliseconds, of the next cloud query window. Each loadCloudAlarmList call
     * moves it back 23 hours. Picking a date resets it to the end of that day.
     */
    long mCurrentLoadTime;
    /**
     * Today's local start from ExtraFunction plus one day's duration minus one second, which is
     * the last second of today.
     */
    long mTodayEndTime = 0;
    /**
     * Point seven day-durations before mTodayEndTime. Cloud window paging continues only while
     * mCurrentLoadTime has not gone past it.
     */
    long mEndLoadTime = 0;
    // Calendar
    @BindView(R.id.tv_calendar)
    TextView tv_calendar;
    @BindView(R.id.iv_calendar)
    ImageView iv_calendar;
    @BindView(R.id.fb_select_date)
    FloatingActionButton fb_select_date;
    /**
     * Start of the picked day in seconds since the epoch, parsed in the date picker callback.
     * Cloud and history requests multiply it by 1000 where they need milliseconds.
     */
    private long selectStartTime;
    private long selectEndTime;
    /**
     * Set once a date is picked. It moves onLoadMore to the picked-day paging branch.
     */
    private boolean isSelectDate;

    long mSelectTime;
    boolean mFirstLoad = true;
    private DeviceManager.Device mAlarmDevice;
    String mSelectEndTime;
    String mSelectStartTime;
    /**
     * Search day as eight digits: year, month and day, zero padded. It is given to the cloud
     * search and to the same-day check.
     */
    private String msDate;
    /**
     * Search day parts with a 1-based month. The XML request builders format them into the start
     * and end times.
     */
    private int mnSearchYear;
    private int mnSearchMon;
    private int mnSearchDay;
    /**
     * Total count from the last history response. It stays null until a response arrives, and
     * onLoadMore only pages the history endpoint when it is above zero.
     */
    private Integer ltTotalMsg;
    private GlnkCloudAVStream glnkCloudAVStream;
    /**
     * Today's date with a 1-based month. It is passed to DateUtils.offsetPhoneAndIpc to correct
     * alarm times for the phone versus device time zone.
     */
    int mYear = 0;
    int mMonth = 0;
    int mDay = 0;
    /**
     * Set true in onCreate and false in onStop. Data-channel replies handled in Event are dropped
     * while it is false.
     */
    private boolean isAlarmListActivity;
    private GlnkCloudSearch glnkCloudSearch;
    private DeviceManager.Device mCommonDevice;
    /**
     * Offset and page size for loadAlarmMsgList. onLoadMore adds maxMsgNum before each request, so
     * the first extra page asks for offset 100.
     */
    private int msgOffsetNum = 0;
    private int maxMsgNum = 100;
    /**
     * Paging token from the last loadAlarmMsgList response. It is -1 before any response, and a
     * value of 0 stops further picked-day loads for platform devices.
     */
    private int nextToken = -1;
    private CwCloudClient.DeviceCloudInfo mCloudInfo;
    private long startTime;
    private long endTime;
    /**
     * Page size and offset for the history endpoint. They start at 500 and 0. Picking a date
     * resets the offset to 0 and the limit to 20, so later pages on that day step 20, 40, 60 and
     * so on.
     */
    private int ltLimit = 500;
    private int ltOffset = 0;

    /**
     * Runs on the main looper. Message 1 is the load timeout: if it is still queued after
     * DELAY_MILLIS, the handler shows a toast and closes the screen. Any success path that calls
     * removeCallbacksAndMessages(null) cancels it. Returning false for other codes leaves them to
     * the default handling.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    ToastUtils.showShort("获取超时，请重试！");
                    finish();
                    return true;
                }
                default:
                    break;
            }

            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar color and light mode before the content view, so the bar matches the
        // toolbar background.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_alarm_list);
        // Binds the @BindView fields. This must happen before any view field is used below, or
        // those fields are still null.
        ButterKnife.bind(this);
        // Registers Event for data-channel replies. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(R.string.alarm_list);
        // Show LoadingIndicator
        ll_loading_indicator.setVisibility(View.VISIBLE);
        // The toolbar buttons, the filter arrow, the date button and both calendar views all route
        // to onClick, which tells them apart by view id.
        main_toolbar_iv_left.setOnClickListener(this);
        main_toolbar_iv_right.setOnClickListener(this);
        right_arrow.setOnClickListener(this);
        fb_select_date.setOnClickListener(this);
        tv_calendar.setOnClickListener(this);
        iv_calendar.setOnClickListener(this);


        // Marks the screen active so that Event accepts replies to the XML requests sent below.
        isAlarmListActivity = true;

        alarmListView.setLayoutManager(new LinearLayoutManager(this));
        alarmListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());

        // Reads the device and cloud info that startActivity stored. An exception here is only
        // printed, and the lines after it dereference mCommonDevice, so the map must already hold
        // the device.
        try {
            mCommonDevice = (DeviceManager.Device) IntentDataTool.getStringObjectHashMap().get(intent_key_device);
            mCloudInfo = (CwCloudClient.DeviceCloudInfo) IntentDataTool.getStringObjectHashMap().get(ARG_DEVICE_CLOUD_INFO);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing uid becomes an empty string, which keeps the TextUtils.isEmpty checks and the
        // string building below working.
        mGid = mCommonDevice.uid;
        if (mGid == null) {
            mGid = "";
        }
        mReplaySpeed = mCommonDevice.replaySpeedSupport;
        mUsername = mCommonDevice.username;
        mPassword = mCommonDevice.password;
        mTitle = mCommonDevice.titleName;
        mIsBuyCloud = getIntent().getBooleanExtra(ARG_IS_BUY_CLOUD, false);
        mIsShared = getIntent().getBooleanExtra(ARG_IS_SHARED_BY_OTHER, false);
        mIsGunBall = mCommonDevice.isGunBall;
        // Captures today's date once, with the month shifted to 1-based. The search-day fields
        // start from these values.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1; // Note: zero based!
        mDay = calendar.get(Calendar.DAY_OF_MONTH);


        // Looks up the registered device by uid. Its isGunBall and timeZone fields drive channel
        // labels and time correction in every loader.
        mAlarmDevice = DeviceManager.getInstance().findDeviceFromUid(mGid);
        mnSearchYear = mYear;
        mnSearchMon = mMonth;
        mnSearchDay = mDay;
        // Builds the eight-digit search-day string from the 1-based search fields.
        msDate = String.format("%04d%02d%02d", mnSearchYear, mnSearchMon, mnSearchDay);

        // For a gun-ball device with sub-devices, the first sub-device becomes mGid and the second
        // becomes mGunUid. This runs before any loader starts, because every loader queries with
        // mGid.
        if (mIsGunBall && !TextUtils.isEmpty(mGid)) {
            DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(mGid);
            if (device != null && !device.subDevicesList.isEmpty()) {
                DeviceManager.Device deviceCh1 = device.subDevicesList.get(0);
                DeviceManager.Device deviceCh2 = device.subDevicesList.get(1);
                mGunUid = deviceCh2.uid;
                mGid  =deviceCh1.uid;
            }
        }


        // Puts the device name in front of the screen title. A null name is replaced with an empty
        // string.
        if (mTitle != null) {
            toolbar_title.setText(mTitle + " " + getString(R.string.alarm_list));
        } else {
            mTitle = "";
        }

        // The adapter keeps a reference to mFilteredAlarmList, which is why loadFilteredList
        // refills that same list instead of replacing it.
        mAdapter = new AlarmListAdapter(this, mFilteredAlarmList);
        alarmListView.setAdapter(mAdapter);
        alarmListView.addItemDecoration(Divider.builder().color(getResources().getColor(R.color.splitter_line1)).height(0).build());

        // Shared devices only show the stored preview picture, or a toast if there is none. Owned
        // devices open playback at the alarm time. The cloud info is passed only when it exists
        // and GetCloudInfo succeeds. The catch path starts playback without cloud info and with
        // the gun-ball flag set to false.
        mAdapter.setOnItemClickListener(new AlarmListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                final AlarmListAdapter.DeviceAlarm alarm = mFilteredAlarmList.get(position);
                if (mIsShared) {
                    if (TextUtils.isEmpty(alarm.picUrl)) {
                        Toast.makeText(AlarmListActivity.this, R.string.no_preview_pic, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(AlarmListActivity.this, ImageViewerActivity.class);
                        intent.putExtra("ARG_IMG_PATH", alarm.picUrl);
                        ActivityUtils.startActivity(intent);
                    }
                } else {
                    try {
                        if (mCloudInfo != null) {
                            // The credential argument is built as the password, then "@", then the
                            // username, taken from the registered device.
                            CwCloudClient.getInstance().GetCloudInfo(mGid, mAlarmDevice.password + "@" + mAlarmDevice.username, new CwUserClient.SubscriberListener() {
                                @Override
                                public void onSuccess(CwUserClient.CwResponse response) {
                                    VideoPlayBackActivity.startActivity(AlarmListActivity.this, mCommonDevice, mCloudInfo, alarm.alarmTime, true, mIsGunBall);
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    VideoPlayBackActivity.startActivity(AlarmListActivity.this, mCommonDevice, null, alarm.alarmTime, true, mIsGunBall);
                                }
                            });

                        } else {
                            VideoPlayBackActivity.startActivity(AlarmListActivity.this, mCommonDevice, null, alarm.alarmTime, true, mIsGunBall);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        VideoPlayBackActivity.startActivity(AlarmListActivity.this, mCommonDevice, null, alarm.alarmTime, true, false);
                    }
                }

            }
        });

        // Pull-to-refresh is turned off, so only load-more gestures reach this activity. The
        // autoRefresh call plays the refresh animation, and onRefresh itself only logs.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.autoRefresh(400, 250, 1f, true);
        // Cloud window paging starts from the current moment and walks backward.
        mCurrentLoadTime = new Date().getTime();
        // These two bounds set how far back cloud window paging may reach: from the end of today
        // back through seven day-durations.
        mTodayEndTime = ExtraFunction.getTimesmorning() + ExtraFunction.getADayDurationInMillis() - 1 * 1000;
        mEndLoadTime = mTodayEndTime - (ExtraFunction.getADayDurationInMillis() * 7);
        //平台设备
        if (mCommonDevice.devType == 1) {
            //获取lt平台报警消息
            loadCloudAlarmList(true);
            // Platform devices run the cloud window query and the history endpoint together for
            // today, converting milliseconds to seconds for the latter. Both append to mAlarmList
            // independently, and sorting in loadFilteredList orders the merged result.
            ltAlarmMsgList(ltOffset, ltLimit, (int) (getTodaystartTime() / 1000), (int) (getTodayEndTime() / 1000));
        } else {
            //V10&V9&NVR，获取云存储
            if (mCommonDevice.allCaps.contains("alarm_push_cloud")&&mCommonDevice.storagerid != 0) {
                // Devices that report the alarm_push_cloud capability and have a nonzero
                // storagerid get their alarms only from the cloud search. The other loaders are
                // skipped.
                isAlarmPushCloud = true;
                getCloudMessage();
            } else {
                //获取下本地硬盘报警消息   获取ipc的 alarmList
                loadCloudAlarmList(true);
                // Other devices combine the cloud window query, the data-channel XML search and
                // the today-bounded history endpoint.
                getV10AlarmList();
                //获取lt平台报警消息
                ltAlarmMsgList(ltOffset, ltLimit, (int) (getTodaystartTime() / 1000), (int) (getTodayEndTime() / 1000));
            }
        }

        // Shows today's date in the calendar text until the user picks another day.
        String s = DateUtils.timeStamp2Date(System.currentTimeMillis(), null);
        tv_calendar.setText(s);
        // Check if the message was not received then cancel the operation with a timed out
        mHandler.sendEmptyMessageDelayed(1, DELAY_MILLIS);
    }

    /**
     * Set in onCreate when the device alarms come from the cloud push search.
     */
    private boolean isAlarmPushCloud = false;

    /**
     * 获取NVR报警消息
     */
    private void getV10AlarmList() {
        // Sends the data-channel search only to devices that report one of the two listed
        // capabilities. Two requests go out, a SearchMode 1 query and a SearchMode 11 query for
        // page 0, both with search handle -1 and covering the whole search day.
        if (mCommonDevice.allCaps.contains("aov_support")||mCommonDevice.allCaps.contains("aor_support")) {
            // Wraps the XML in a SYSTEM_CONTROL_MESSAGE with command 1021. Event matches replies
            // by that same command number.
            String req = PrivateProtocolUtil.generateAJNormalConfigString(0, "SYSTEM_CONTROL_MESSAGE", 1021, makeIpcAlarmReqXml("-1"));
            // The request text is zlib-compressed through the JNI helper before it is sent.
            byte[] result = PrivateProtocolUtil.Define.jniZLib.zLibCompress(req.getBytes(), 0);
            // Looks up the data channel registered for mGid. The reply comes back asynchronously
            // as a LAN_SETTING_EXCHANGE_RESULT event.
            LtDeviceManager.getInstance().ltDataChannelMap.get(mGid).sendManuData(result);
            String AlarmReq = PrivateProtocolUtil.generateAJNormalConfigString(0, "SYSTEM_CONTROL_MESSAGE", 1021, makeAlarmReqXml("-1", String.valueOf(0)));
            byte[] result1 = PrivateProtocolUtil.Define.jniZLib.zLibCompress(AlarmReq.getBytes(), 0);
            LtDeviceManager.getInstance().ltDataChannelMap.get(mGid).sendManuData(result1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, clears the handler so that the timeout cannot close an
        // already destroyed screen, and stops any running cloud search.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        if (null != glnkCloudSearch) {
            glnkCloudSearch.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this, replies from the device data channel are ignored until the activity is
        // created again.
        isAlarmListActivity = false;
    }

    /**
     * Delivered on the main thread. It handles replies to the command 1021 searches sent by
     * getV10AlarmList and by the paging request below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT: {
                EventMsg.LanSettingExchangeResult exchange_rst = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                // The reply is parsed first to get its searchMode. Only mode 11, the alarm search,
                // is turned into list entries.
                NetSDK_RecordList recordList = NetSDK_RecordList.fromXML(exchange_rst.response);
                // The command number and the active flag together keep replies to other requests,
                // or replies that arrive after onStop, from changing the list.
                if (exchange_rst.cmd == 1021 && isAlarmListActivity) {
                    switch (recordList.searchMode) {
                        case 11: {
                            try {
                                // 创建文档对象
                                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                                try {
                                    // reject DOCTYPE declarations in the device response
                                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                                } catch (ParserConfigurationException ignored) {
                                    // feature not supported by this parser
                                }
                                DocumentBuilder builder;
                                builder = factory.newDocumentBuilder();
                                ByteArrayInputStream inputStream = new ByteArrayInputStream(exchange_rst.response.getBytes());
                                // The root element carries Page, AlarmCount and SearchHandle
                                // attributes. Each alarm is an Item child element.
                                Document doc = builder.parse(inputStream);
                                Element element = doc.getDocumentElement();

                                String strPage = element.getAttribute("Page");
                                String strAlarmCount = element.getAttribute("AlarmCount");
                                String strSearchHandle = element.getAttribute("SearchHandle");

                                // A missing or non-numeric attribute throws NumberFormatException.
                                // The outer catch then only cancels the timeout, and no entries
                                // are added.
                                int nAlarmCnt = Integer.parseInt(strAlarmCount);
                                int nHandle = Integer.parseInt(strSearchHandle);
                                Log.d("lt------", "AlarmListNodes.length=" + nAlarmCnt + ";page=" + strPage);
                                // A negative handle or a zero count adds nothing and does not
                                // refresh the list. Only a positive count goes on to read the
                                // items.
                                if (nHandle < 0) {
                                    Log.d("lt------", "invalid:" + nHandle);
                                } else if (nAlarmCnt == 0) {
                                    Log.d("lt------", "AlarmCount == 0, finish");
                                } else {
                                    if (nAlarmCnt > 0) {
                                        if (null != mHandler) {
                                            // Data arrived, so the ten-second timeout is
                                            // cancelled.
                                            mHandler.removeCallbacksAndMessages(null);
                                        }
                                        NodeList alarmlist = element.getElementsByTagName("Item");
                                        // Item times come in the device format, eight date digits,
                                        // a space, then hours, minutes and seconds. They are
                                        // parsed as phone local time.
                                        SimpleDateFormat sFormatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                                        for (int i = 0; i < alarmlist.getLength(); i++) {
                                            element = (Element) alarmlist.item(i);
                                            String strTime = element.getAttribute("Time");
                                            String strAlarm = element.getAttribute("Alarm");
                                            String strDu = element.getAttribute("Du");
                                            String strCh = element.getAttribute("Chn");
                                            Date time = sFormatter.parse(strTime);
                                            String alarmTitle = null;
                                            // Motion Detect
                                            if (strAlarm.equals("md")) {
                                                // Every branch of this chain, including the final
                                                // else, passes strAlarm unchanged to the same
                                                // lookup. The title therefore depends only on
                                                // CwUserClient.getNvrAlarmMsgTypeByEventType.
                                                alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                            }
                                            // People Detect
                                            else if (strAlarm.equals("pd")) {
                                                alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                            }
                                            // Motion Recognition
                                            else if (strAlarm.equals("mr")) {
                                                alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                            }
                                            // license plate recognition
                                            else if (strAlarm.equals("lpr")) {
                                                alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                            }
                                            // I/O
                                            else if (strAlarm.equals("io")) {
                                                alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                            }
                                            // Vehicle Detection
                                            else if (strAlarm.equals("car")) {
                                                alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                            }
                                            // Video Occlusion Alarm
                                            else if (strAlarm.equals("vo")) {
                                                alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                            }
                                            // Temperature Alarm / Temperature Monitoring
                                            else if (strAlarm.equals("th")) {
                                                alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                            }
                                            // Flame Alarm
                                            else if (strAlarm.equals("fl")) {
                                                alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                            }
                                            // Gas Over Alarm
                                            else if (strAlarm.equals("gt")) {
                                                alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                            }
                                            // Other Alarm
                                            else {
                                                alarmTitle = CwUserClient.getNvrAlarmMsgTypeByEventType(strAlarm);
                                            }
                                            AlarmListAdapter.DeviceAlarm alarm = new AlarmListAdapter.DeviceAlarm();
                                            // Gun-ball channel label: "1" gets one fixed label,
                                            // any other non-empty channel gets the other, and an
                                            // empty channel gives an empty label.
                                            if (mAlarmDevice.isGunBall) {
                                                alarm.isGunball = true;
                                                alarm.gunballCh = !TextUtils.isEmpty(strCh) ? (strCh.equals("1") ? "广角镜头" : "追踪镜头") : "";
                                            } else {
                                                alarm.isGunball = false;
                                            }
                                            // Channel -1 is set on every entry built in this
                                            // class.
                                            alarm.ch = -1;
                                            alarm.title = alarmTitle;
                                            alarm.alarmTime = time.getTime();
                                            mAlarmList.add(alarm);
                                        }
                                        // A reply with exactly 500 alarms asks for more, reusing
                                        // the returned search handle with page 1. A smaller count
                                        // ends the search.
                                        if (nAlarmCnt == 500) {
                                            String req = PrivateProtocolUtil.generateAJNormalConfigString(0, "SYSTEM_CONTROL_MESSAGE", 1021, makeAlarmReqXml(strSearchHandle, String.valueOf(1)));
                                            byte[] result = PrivateProtocolUtil.Define.jniZLib.zLibCompress(req.getBytes(), 0);
                                            LtDeviceManager.getInstance().ltDataChannelMap.get(mGid).sendManuData(result);
                                        }
                                    }
                                    // Event already runs on the main thread, so runOnUiThread runs
                                    // the refresh at once.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadFilteredList();

                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Any parse or time-format failure drops the whole reply, but the
                                // timeout is still cancelled so the screen does not close.
                                e.printStackTrace();
                                if (null != mHandler) {
                                    mHandler.removeCallbacksAndMessages(null);
                                }
                            }
                        }
                        default: {
                            break;
                        }
                    }
                }
                break;
            }


            case EventMsg.LT_ALARM_COMMING: {
                int state = GlobalData.last_login_type;
                break;
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.i(TAG, "onRefresh");

    }

    boolean isLoading = false;
    int alreadyNum = 0;
    final int needNum = 30;

    /**
     * Fetches one cloud window of 23 hours (82,800,000 ms) ending at mCurrentLoadTime, then moves
     * that bound back. On success it calls itself until it has at least needNum alarms or has
     * passed mEndLoadTime. Example: if each window returns 5 alarms, six windows give 30 and
     * paging stops. If windows come back empty, it keeps stepping back 23 hours until the bound
     * falls below mEndLoadTime.
     */
    void loadCloudAlarmList(boolean isRefresh) {
        // Only top-level calls reset the count. The recursive calls pass false, so one load
        // accumulates across windows.
        if (isRefresh) {
            alreadyNum = 0;
        }
        // each request covers 23 hours back from mCurrentLoadTime
        long startTime = mCurrentLoadTime - 82800000;
        long endTime = mCurrentLoadTime;
        // The bound moves back before the request is sent, so the next call, recursive or from
        // onLoadMore, starts exactly where this window began.
        mCurrentLoadTime -= 82800000l;
        isLoading = true;
        // Gun-ball devices query both sub-device uids in one request.
        if (mIsGunBall) {
            final SimpleDateFormat formatS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final ArrayList<String> gid = new ArrayList<>();
            gid.add(mGid);
            gid.add(mGunUid);
            CwUserClient.getInstance().QueryGunBallHistoryMsgList(startTime, endTime, new CwUserClient.SubscriberListener() {
                @Override
                public void onSuccess(CwUserClient.CwResponse response) {
                    // A successful response cancels the load timeout.
                    if (null != mHandler) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    CwUserClient.CwGetAlarmListResponse alarmRsp = (CwUserClient.CwGetAlarmListResponse) response;
                    // Each item in the batch is inserted at the list size taken on arrival, so the
                    // batch ends up after older entries in reverse order. That order does not
                    // matter, because loadFilteredList sorts by time.
                    int index = mAlarmList.size();
                    ArrayList<String> list = new ArrayList<>();

                    try {
                        for (AlarmEventResp.AlarmItem item : alarmRsp.data.data) {
                            AlarmListAdapter.DeviceAlarm alarm = new AlarmListAdapter.DeviceAlarm();
                            alarm.title = item.title;
                            alarm.ch = -1;
                            alarm.body = item.body;
                            alarm.iotId = item.iotId;
                            alarm.isGunball = true;
                            // Alarms from mGid get the first channel label and alarms from mGunUid
                            // get the second. When GetPlang returns 1, localized strings are used;
                            // otherwise the plain CH1 and CH2 are used.
                            if (item.iotId.equals(mGid)) {
                                if (ExtraFunc.GetPlang() == 1) {
                                    alarm.gunballCh = AlarmListActivity.this.getString(R.string.tracking_shot_alarm);
                                } else {
                                    alarm.gunballCh = "CH1";
                                }
                            } else if (item.iotId.equals(mGunUid)) {
                                if (ExtraFunc.GetPlang() == 1) {
                                    alarm.gunballCh = AlarmListActivity.this.getString(R.string.wode_angle_lens);
                                } else {
                                    alarm.gunballCh = "CH2";
                                }
                            }
                            // Corrects the server time by the phone-to-device offset, multiplied
                            // by 1000 to turn seconds into milliseconds. For example, an offset of
                            // 3600 moves the alarm 3,600,000 ms earlier. Gun-ball devices use
                            // their own time zone field.
                            if (mAlarmDevice.isGunBall) {
                                alarm.alarmTime = item.gmtCreate - (DateUtils.offsetPhoneAndIpc(mYear, mMonth, mDay, mAlarmDevice.gunBallTimeZone) * 1000L);
                            } else {
                                alarm.alarmTime = item.gmtCreate - (DateUtils.offsetPhoneAndIpc(mYear, mMonth, mDay, mAlarmDevice.timeZone) * 1000L);
                            }


                            alarm.thumbUrl = "res:///" + ExtraFunction.getAlarmTypeImageRes(alarm.title);
                            // If extParam fails to parse, the exception is swallowed, alarmType
                            // and eventId stay unset, and the alarm never gets a picture.
                            try {
                                AlarmEventResp.ExtParam extParam = JSON.parseObject(item.extData.extParam, AlarmEventResp.ExtParam.class);
                                alarm.alarmType = CwUserClient.AliAlarmTypeToApp(extParam.alarmType);
                                alarm.eventId = extParam.eventId;
                                if (!TextUtils.isEmpty(extParam.eventId)) {
                                    list.add(extParam.eventId);
                                }
                            } catch (Exception e) {
                            }
                            // Left empty until the picture query matches this alarm by eventId.
                            alarm.picUrl = "";
                            mAlarmList.add(index, alarm);
                            Log.d(TAG, "add alarm:" + alarm.alarmTime);
                            // In this gun-ball branch the picture query runs inside the item loop,
                            // with the eventId list collected so far and the current item's iotId.
                            if (list.size() > 0) {
                                CwUserClient.getInstance().QueryDeviceAlarmPicture(item.iotId, list, new CwUserClient.SubscriberListener() {
                                    @Override
                                    public void onSuccess(CwUserClient.CwResponse response) {
                                        CwUserClient.CwAlarmPictureResponse pictureResponse = (CwUserClient.CwAlarmPictureResponse) response;
                                        try {
                                            for (CwUserClient.CwAlarmPictureResp.PictureItem picture : pictureResponse.data.pictureList) {
                                                // Matches pictures to alarms by eventId and stops at
                                                // the first match. An alarm without an eventId
                                                // throws in equals, and the inner catch skips it.
                                                for (AlarmListAdapter.DeviceAlarm savedAlarm : mAlarmList) {
                                                    try {
                                                        if (savedAlarm.eventId.equals(picture.eventId)) {
                                                            savedAlarm.picUrl = picture.picUrl;
                                                            break;
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        loadFilteredList();
                                    }

                                    @Override
                                    public void onFail(int errCode, String errMsg) {
                                        // A failed picture query also ends the load-more animation
                                        // and refreshes the list without pictures.
                                        isLoading = false;
                                        mRefreshLayout.finishLoadMore();

                                        loadFilteredList();
                                    }
                                });
                            }
                        }
                        // Counts alarms toward needNum even when some lacked an eventId or failed
                        // extParam parsing.
                        alreadyNum += alarmRsp.data.data.size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    loadFilteredList();

                    // Keeps fetching earlier windows until 30 alarms are found or the seven-day
                    // bound is passed, and only then ends the load-more animation.
                    if (alreadyNum < needNum && mCurrentLoadTime >= mEndLoadTime) {
                        loadCloudAlarmList(false);
                    } else {
                        mRefreshLayout.finishLoadMore();
                        isLoading = false;
                    }
                    Log.d(TAG, "find now:" + alreadyNum);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // A failed window stops paging for this load, and no retry is made.
                    isLoading = false;
                    mRefreshLayout.finishLoadMore();
                }
            }, gid);

        } else {
            // Non-gun-ball devices query mGid alone. The per-item handling matches the gun-ball
            // branch, without the channel labels.
            CwUserClient.getInstance().QueryDeviceAlarmList(mGid, startTime, endTime, new CwUserClient.SubscriberListener() {
                @Override
                public void onSuccess(CwUserClient.CwResponse response) {
                    // A successful response cancels the load timeout.
                    if (null != mHandler) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    CwUserClient.CwGetAlarmListResponse alarmRsp = (CwUserClient.CwGetAlarmListResponse) response;
                    // Same insertion rule as the gun-ball branch: the batch goes in at the size
                    // taken on arrival, and the later sort restores time order.
                    int index = mAlarmList.size();
                    ArrayList<String> list = new ArrayList<>();
                    try {
                        for (AlarmEventResp.AlarmItem item : alarmRsp.data.data) {
                            AlarmListAdapter.DeviceAlarm alarm = new AlarmListAdapter.DeviceAlarm();
                            alarm.title = item.title;
                            alarm.ch = -1;
                            alarm.body = item.body;
                            alarm.iotId = item.iotId;
                            if (mAlarmDevice.isGunBall) {
                                alarm.alarmTime = item.gmtCreate - (DateUtils.offsetPhoneAndIpc(mYear, mMonth, mDay, mAlarmDevice.gunBallTimeZone) * 1000L);
                            } else {
                                alarm.alarmTime = item.gmtCreate - (DateUtils.offsetPhoneAndIpc(mYear, mMonth, mDay, mAlarmDevice.timeZone) * 1000L);
                            }


                            alarm.thumbUrl = "res:///" + ExtraFunction.getAlarmTypeImageRes(alarm.title);
                            try {
                                AlarmEventResp.ExtParam extParam = JSON.parseObject(item.extData.extParam, AlarmEventResp.ExtParam.class);
                                alarm.alarmType = CwUserClient.AliAlarmTypeToApp(extParam.alarmType);
                                alarm.eventId = extParam.eventId;
                                if (!TextUtils.isEmpty(extParam.eventId)) {
                                    list.add(extParam.eventId);
                                }
                            } catch (Exception e) {
                            }
                            alarm.picUrl = "";
                            mAlarmList.add(index, alarm);
                        }
                        // Adds this window's count toward the needNum target.
                        alreadyNum += alarmRsp.data.data.size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Here one picture query covers the whole batch, sent after the item loop with
                    // every collected eventId.
                    if (list.size() > 0) {
                        CwUserClient.getInstance().QueryDeviceAlarmPicture(mGid, list, new CwUserClient.SubscriberListener() {
                            @Override
                            public void onSuccess(CwUserClient.CwResponse response) {
                                CwUserClient.CwAlarmPictureResponse pictureResponse = (CwUserClient.CwAlarmPictureResponse) response;
                                try {
                                    for (CwUserClient.CwAlarmPictureResp.PictureItem item : pictureResponse.data.pictureList) {
                                        // Matches each returned picture to the first alarm in the
                                        // master list with the same eventId. Alarms without an
                                        // eventId are skipped by the inner catch.
                                        for (AlarmListAdapter.DeviceAlarm alarm : mAlarmList) {
                                            try {
                                                if (alarm.eventId.equals(item.eventId)) {
                                                    alarm.picUrl = item.picUrl;
                                                    break;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                loadFilteredList();
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                isLoading = false;
                                mRefreshLayout.finishLoadMore();

                                loadFilteredList();
                            }
                        });
                    }

                    // The list is refreshed right away, and again when the pictures arrive, so
                    // entries appear before their previews.
                    loadFilteredList();
                    // Same stopping rule as above: continue while fewer than 30 alarms and the
                    // bound is still within range.
                    if (alreadyNum < needNum && mCurrentLoadTime >= mEndLoadTime) {
                        loadCloudAlarmList(false);
                    } else {
                        mRefreshLayout.finishLoadMore();
                        isLoading = false;
                    }

                    Log.d(TAG, "find now:" + alreadyNum);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // A failed window also cancels the timeout, so the screen stays open showing
                    // whatever other sources supply.
                    if (null != mHandler) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    Log.d(TAG, "onFail");
                    isLoading = false;
                    mRefreshLayout.finishLoadMore();
                }
            });

        }


    }

    /**
     * Rebuilds the visible list from mAlarmList by the current filter, sorts it newest first,
     * notifies the adapter, and switches the empty view. It runs after every load and after every
     * filter change, so the filter never discards data; it only narrows what is copied.
     */
    void loadFilteredList() {

        mFilteredAlarmList.clear();
        if (mFilterType == FILTER_ALL) {
            mFilteredAlarmList.addAll(mAlarmList);
        } else {
            for (AlarmListAdapter.DeviceAlarm alarm : mAlarmList) {

                String title = alarm.title;
                // Matching is on the exact title text. Three listed titles count as motion, one as
                // IO, and any other title as other. FILTER_ALL skips this switch entirely.
                switch (title) {
                    case "移动侦测":
                    case "主动呼叫":
                    case "人形侦测":
                        if (mFilterType == FILTER_MOTION) {
                            mFilteredAlarmList.add(alarm);
                        }
                        break;
                    case "IO告警":
                        if (mFilterType == FILTER_IO) {
                            mFilteredAlarmList.add(alarm);
                        }
                        break;
                    default:
                        if (mFilterType == FILTER_OTHER) {
                            mFilteredAlarmList.add(alarm);
                        }
                        break;
                }

            }
        }

        // Orders by alarmTime, descending. For example, times 2000 and 1000 return -1, so 2000
        // comes first, and equal times return 0.
        Comparator<? super AlarmListAdapter.DeviceAlarm> listItemComparator = new Comparator<AlarmListAdapter.DeviceAlarm>() {
            //如果要从小到大排序，这里就return o1.time-o2.time,这里是从大到小排序，就是告诉compator是否交换，当返回负数就是不交换，返回正数就是交换咯
            // 当相等的时候也不用交换
            @Override
            public int compare(AlarmListAdapter.DeviceAlarm advertsOne,
                               AlarmListAdapter.DeviceAlarm advertsTwo) {
                if (advertsOne.alarmTime < advertsTwo.alarmTime) {
                    return 1;
                } else if (advertsOne.alarmTime == advertsTwo.alarmTime) {
                    return 0;
                } else {
                    return -1;
                }

            }
        };
        // Collections.sort is stable, so alarms with the same time keep the order they had in
        // mAlarmList.
        Collections.sort(mFilteredAlarmList, listItemComparator);

        mAdapter.notifyDataSetChanged();
        // Shows the empty view whenever the current filter leaves nothing, even when mAlarmList
        // holds alarms of other types.
        if (mFilteredAlarmList.size() == 0) {
            empty_view.setVisibility(View.VISIBLE);
        } else {
            empty_view.setVisibility(View.GONE);
        }
        // Hides the loading indicator on the first refresh from any source, even if that refresh
        // is empty.
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
            ll_loading_indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the next page by mode: picked day or today, platform device or not. In most branches
     * the load-more animation ends as soon as the request is sent, rather than when its data
     * arrives.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Picked-day mode, set by the date picker.
        if (isSelectDate) {
            //平台
            if (mCommonDevice.devType == 1) {
                //获取报警消息
                if (nextToken != 0) {
                    // The offset is advanced before the call. After a date pick the first extra
                    // page asks for offset 100 with limit 100.
                    loadAlarmMsgList(msgOffsetNum += maxMsgNum, maxMsgNum, selectStartTime, selectEndTime);
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            } else {
                // Devices with a nonzero storagerid got the whole day from the cloud search or the
                // data channel, so there is nothing more to page.
                if (mCommonDevice.storagerid != 0) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    if (ltTotalMsg != null && ltTotalMsg > 0) {
                        // Advances the history offset by the page size. After a date pick the
                        // limit is 20, so pages start at 20, 40 and so on. The picked-day bounds
                        // are already in seconds.
                        ltAlarmMsgList(ltOffset += ltLimit, ltLimit, (int) selectStartTime, (int) selectEndTime);
                        mRefreshLayout.finishLoadMore();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }

            }

        } else {
            //平台
            if (mCommonDevice.devType == 1) {
                //获取报警消息
                if (isLoading) {
                    // Returns without ending the animation, because the running cloud chain ends
                    // it when it finishes.
                    return;
                }
                // Loads more cloud windows only while the window bound is still newer than the
                // seven-day limit.
                if (mCurrentLoadTime > mEndLoadTime) {
                    // Passes true, so alreadyNum resets and each load-more aims for another 30
                    // alarms.
                    loadCloudAlarmList(true);
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            } else {
                if (mCommonDevice.storagerid != 0) {
                    mRefreshLayout.finishLoadMore();
                } else {
                    if (ltTotalMsg != null && ltTotalMsg > 0) {
                        // Today's history pages step by 500 from offset 0: 500, then 1000, and so
                        // on, with today's bounds converted to seconds.
                        ltAlarmMsgList(ltOffset += ltLimit, ltLimit, (int) (getTodaystartTime() / 1000), (int) (getTodayEndTime() / 1000));
                        mRefreshLayout.finishLoadMore();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                }

            }


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Shows a calendar inside a message dialog. The OK handler reads the first selected
            // date into local variables only, so confirming it does not reload or change any list
            // state.
            case R.id.fb_select_date: {
                View viewById = LayoutInflater.from(this).inflate(R.layout.dialog_select_date_layout, null);
                CalendarView calendarView = viewById.findViewById(R.id.calendar_view);
                calendarView.setCalendarOrientation(0);
                calendarView.clearConnectedDays();
                MessageDialog dialog = MessageDialog.show(this, getString(R.string.select_date), "", getString(R.string.ok), getString(R.string.cancel)).setCustomView(viewById);
                dialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        List<Calendar> selectedDates = calendarView.getSelectedDates();
                        int year = 0;
                        int month = 0;
                        int day = 0;
                        if (selectedDates.size() > 0) {
                            Log.d(TAG, selectedDates.get(0).toString());
                            year = selectedDates.get(0).get(Calendar.YEAR);
                            month = selectedDates.get(0).get(Calendar.MONTH);
                            day = selectedDates.get(0).get(Calendar.DAY_OF_MONTH);
                        }
                        return true;
                    }
                });
                break;
            }
            // Opens a date picker preset to today. Its month index is zero-based, which is why the
            // callback adds 1.
            case R.id.iv_calendar: {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog picker;
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH); // Note: zero based!
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                picker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectYear, int monthOfYear, int dayOfMonth) {
                        // Clears the master list so that only the picked day's results appear once
                        // the loaders refresh the filtered list.
                        mAlarmList.clear();
                        mFirstLoad = false;
                        isSelectDate = true;
                        tv_calendar.setText(selectYear + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        // Builds the day's first and last second as text and parses the timestamps
                        // into seconds. For example, month index 2 becomes "-3-" in the text.
                        selectStartTime = Integer.parseInt(DateUtils.date2TimeStamp(selectYear + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
                        selectEndTime = Integer.parseInt(DateUtils.date2TimeStamp(selectYear + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 23:59:59", "yyyy-MM-dd HH:mm:ss"));
                        mnSearchYear = selectYear;
                        mnSearchMon = monthOfYear + 1;
                        mnSearchDay = dayOfMonth;
                        // Cloud window paging restarts from the end of the picked day in
                        // milliseconds. mEndLoadTime is not changed here.
                        mCurrentLoadTime = selectEndTime * 1000;
                        // Resets all paging state for the new day. The history page size drops
                        // from 500 to 20.
                        msgOffsetNum = 0;
                        nextToken = -1;
                        ltOffset = 0;
                        ltLimit = 20;
                        //平台
                        if (mCommonDevice.devType == 1) {
                            // Platform devices use the token-paged query for the picked day, plus
                            // the cloud window chain starting from that day's end.
                            loadAlarmMsgList(msgOffsetNum, maxMsgNum, selectStartTime, selectEndTime);
                            loadCloudAlarmList(true);
                        } else {
                            // Updates the search day used by the cloud search and its same-day
                            // filter.
                            msDate = String.format("%04d%02d%02d", mnSearchYear, mnSearchMon, mnSearchDay);
                            //V10&V9&NVR，获取云存储
                            if ((mCommonDevice.gunBallCaps.contains("alarm_push_cloud") || mCommonDevice.allCaps.contains("alarm_push_cloud")) && mCommonDevice.storagerid != 0) {
                                getCloudMessage();
                            } else {
                                // Resends the data-channel search for the new day, using the
                                // updated search fields, and queries the history endpoint with the
                                // picked-day bounds in seconds.
                                getV10AlarmList();
                                ltAlarmMsgList(ltOffset, ltLimit, (int) selectStartTime, (int) selectEndTime);
                            }
                        }
                    }
                }, year, month, day);
                picker.show();

                break;
            }


            case R.id.main_toolbar_iv_left: {
                finish();
                break;
            }
            // Both the right toolbar button and the arrow open the filter menu.
            case R.id.main_toolbar_iv_right:
            case R.id.right_arrow: {
                // The menu is built with the application context.
                PopupMenu popupMenu = new PopupMenu(P2PApplication.getInstance(), v);

                Menu menu = popupMenu.getMenu();

                // Menu item ids are the filter constants, so onMenuItemClick can store the id
                // directly. The current filter shows as checked.
                menu.add(0, FILTER_ALL, 0, R.string.all).setCheckable(true).setChecked(mFilterType == FILTER_ALL);
                menu.add(0, FILTER_MOTION, 1, R.string.only_motion).setCheckable(true).setChecked(mFilterType == FILTER_MOTION);
                menu.add(0, FILTER_IO, 2, R.string.io_alarm).setCheckable(true).setChecked(mFilterType == FILTER_IO);
                menu.add(0, FILTER_OTHER, 3, R.string.other_alarm).setCheckable(true).setChecked(mFilterType == FILTER_OTHER);
                // Makes group 0 exclusive, so only one filter shows as checked.
                menu.setGroupCheckable(0, true, true);

                popupMenu.show();

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Stores the chosen filter and rebuilds the visible list from the data
                        // already loaded. No new request is sent.
                        mFilterType = item.getItemId();
                        Log.d(TAG, "onMenuItemClick: mFilterType:" + mFilterType);
                        loadFilteredList();

                        return true;
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * 获取平台设备报警消息（时间单位为秒）
     */
    private void loadAlarmMsgList(int offset, int limit, long startTime, long endTime) {
        CwUserClient.getInstance().QueryDeviceAlarmListNew(mGid, offset, limit, startTime * 1000L, endTime * 1000L, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                CwUserClient.CwGetAlarmListResponse1 alarmRsp = (CwUserClient.CwGetAlarmListResponse1) response;
                nextToken = alarmRsp.data.getNextToken();
                Log.d(TAG, "loadAlarmMsgList onSuccess:" + alarmRsp.data.getNextToken());
                // The batch is inserted at the list size taken on arrival. Order is restored by
                // the sort in loadFilteredList.
                int index = mAlarmList.size();
                ArrayList<String> list = new ArrayList<>();
                try {
                    for (AlarmEventRespNew.DataDTO item : alarmRsp.data.getData()) {
                        AlarmListAdapter.DeviceAlarm alarm = new AlarmListAdapter.DeviceAlarm();
                        alarm.title = item.getTitle();
                        alarm.ch = -1;
                        alarm.body = item.getBody();
                        alarm.iotId = item.getIotId();
                        // Same time-zone correction as the other cloud loaders: the offset in
                        // seconds is multiplied by 1000 and subtracted.
                        if (mAlarmDevice.isGunBall) {
                            alarm.alarmTime = item.getGmtCreate() - (DateUtils.offsetPhoneAndIpc(mYear, mMonth, mDay, mAlarmDevice.gunBallTimeZone) * 1000L);
                        } else {
                            alarm.alarmTime = item.getGmtCreate() - (DateUtils.offsetPhoneAndIpc(mYear, mMonth, mDay, mAlarmDevice.timeZone) * 1000L);
                        }
                        alarm.thumbUrl = "res:///" + ExtraFunction.getAlarmTypeImageRes(alarm.title);
                        // An extParam parse failure is swallowed, and that alarm gets no eventId
                        // and no picture.
                        try {
                            AlarmEventRespNew.ExtParam extParam = JSON.parseObject(item.getExtData().getExtParam(), AlarmEventRespNew.ExtParam.class);
                            alarm.alarmType = CwUserClient.AliAlarmTypeToApp(extParam.alarmType);
                            alarm.eventId = extParam.eventId;
                            if (!TextUtils.isEmpty(extParam.eventId)) {
                                list.add(extParam.eventId);
                            }
                        } catch (Exception e) {
                        }
                        alarm.picUrl = "";
                        mAlarmList.add(index, alarm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (list.size() > 0) {
                    CwUserClient.getInstance().QueryDeviceAlarmPicture(mGid, list, new CwUserClient.SubscriberListener() {
                        @Override
                        public void onSuccess(CwUserClient.CwResponse response) {
                            CwUserClient.CwAlarmPictureResponse pictureResponse = (CwUserClient.CwAlarmPictureResponse) response;
                            try {
                                for (CwUserClient.CwAlarmPictureResp.PictureItem picture : pictureResponse.data.pictureList) {
                                    // Gives each returned picture to the first alarm with the same
                                    // eventId. Alarms without an eventId are skipped by the inner
                                    // catch.
                                    for (AlarmListAdapter.DeviceAlarm alarm : mAlarmList) {
                                        try {
                                            if (alarm.eventId.equals(picture.eventId)) {
                                                alarm.picUrl = picture.picUrl;
                                                break;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loadFilteredList();
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            mRefreshLayout.finishLoadMore();
                        }
                    });
                }
                // Refreshes right away. A second refresh follows if the picture query succeeds.
                loadFilteredList();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // A failed query only ends the load-more animation.
                mRefreshLayout.finishLoadMore();
            }
        });
    }


    /**
     * ltAlarmMsgList
     */
    private void ltAlarmMsgList(int skipSize, int limit, int startTime, int endTime) {
        Log.d(TAG, "ltAlarmMsgList:开始时间---=" + startTime + ";结束时间=" + endTime + ";gid:" + mCommonDevice.uid);
        LTDevHistoryListReq ltDevHistoryListReq = new LTDevHistoryListReq();
        ltDevHistoryListReq.setGid(mGid);
        ltDevHistoryListReq.setLimit(limit);
        ltDevHistoryListReq.setOffset(skipSize);
        ltDevHistoryListReq.setBeginTime(startTime);
        ltDevHistoryListReq.setEndTime(endTime);
        String jsonString = JSON.toJSONString(ltDevHistoryListReq);
        Log.d(TAG, "ltAlarmMsgList:设备历史消息req---------=" + jsonString);
        // The host comes from the stored web URL setting. If the setting is empty, a fixed host
        // string is used instead.
        String webUrl = PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl;
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = "service.example";
        }
        String url = LTUserClient.HTTP_URL + webUrl + "/anjia/apiv2/GetGidLog";
        LTUserClient.doPostAction(url, RC4_Base64_encode_decode.encode(jsonString), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged. Load-more calls have already ended their
                // animation before this request was sent.
                Log.d(TAG, "onFailure: 2222222" + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final List<AlarmListAdapter.DeviceAlarm> newAlarms = new ArrayList<>();
                if (response != null) {
                    if (response.code() == 200) {
                        // Reading the body as a string also closes it. Only the non-200 branch
                        // closes the response explicitly.
                        String body = response.body().string();
                        LTDevHistoryListRsp ltDevHistoryListRsp = JSON.parseObject(RC4_Base64_encode_decode.decode(body), LTDevHistoryListRsp.class);
                        // The total is stored before the code check, so onLoadMore sees it even
                        // when the code is not 200.
                        ltTotalMsg = ltDevHistoryListRsp.getTotal();
                        if (ltDevHistoryListRsp.getCode() == 200) {
                            // Items are built on the OkHttp thread into a local list, so
                            // mAlarmList is changed only inside the runOnUiThread block.
                            for (int i = 0; i < ltDevHistoryListRsp.getList().size(); i++) {
                                AlarmListAdapter.DeviceAlarm alarm = new AlarmListAdapter.DeviceAlarm();
                                LTDevHistoryListRsp.ListDTO listDTO = ltDevHistoryListRsp.getList().get(i);
                                alarm.ch = -1;
                                // Turns the stored picture path into a URL through the cloud
                                // stream helper.
                                alarm.picUrl = switchUrlPath(mGid, listDTO.getImg());
                                // The device timestamp in seconds is multiplied by 1000 and
                                // corrected by the phone-to-device offset, also converted from
                                // seconds.
                                alarm.alarmTime = Long.parseLong(listDTO.getGidTimestamp()) * 1000 - (DateUtils.offsetPhoneAndIpc(mYear, mMonth, mDay, mAlarmDevice.timeZone) * 1000L);
                                alarm.title = LTPushAlarmMsgCode.getNvrAlarmMsgTypeByEventType(listDTO.getEventType());
                                // Adding at index 0 reverses the response order. The later sort
                                // puts the list back in time order.
                                newAlarms.add(0, alarm);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAlarmList.addAll(newAlarms);
                                    loadFilteredList();
                                }
                            });
                            return;
                        }
                        int code = ltDevHistoryListRsp.getCode();
                    } else {
                        response.close();
                    }
                }
            }
        });

    }

    /**
     * Creates a new GlnkCloudAVStream on each call and converts the picture path with it, keyed by
     * the field mGid.
     */
    private String switchUrlPath(String gid, String url) {
        glnkCloudAVStream = new GlnkCloudAVStream();
        return glnkCloudAVStream.cloudPicPthToUrl(mGid, url);
    }

    /**
     * Today at 00:00:00 local time, in milliseconds. Callers divide by 1000 to get seconds for the
     * history endpoint.
     */
    public static long getTodaystartTime() {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        Date date = currentDate.getTime();
        return date.getTime();
    }

    /**
     * Today at 23:59:59 local time, in milliseconds. Together with getTodaystartTime it bounds
     * today's history query.
     */
    public static long getTodayEndTime() {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        currentDate.set(Calendar.HOUR_OF_DAY, 23);
        currentDate.set(Calendar.MINUTE, 59);
        currentDate.set(Calendar.SECOND, 59);
        Date date = currentDate.getTime();
        return date.getTime();
    }

    /**
     * Builds a REQUEST_PARAM element with SearchMode 1, page 0 and the given handle, covering the
     * whole search day from 00:00:00 to 23:59:59. The output is declared gb2312 and has no XML
     * declaration. If building fails, it returns an empty string.
     */
    public String makeIpcAlarmReqXml(String searchHandle) {
        String start = String.format("%04d%02d%02d 00:00:00", mnSearchYear, mnSearchMon, mnSearchDay);
        String end = String.format("%04d%02d%02d 23:59:59", mnSearchYear, mnSearchMon, mnSearchDay);
        try {
            // 创建文档对象
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder;
            builder = factory.newDocumentBuilder();
            Document doc = builder.newDocument();
            Element element = doc.createElement("REQUEST_PARAM");
            doc.appendChild(element);
            element.setAttribute("SearchMode", "1");
            element.setAttribute("SearchHandle", searchHandle);

            element.setAttribute("StartTime", start);
            element.setAttribute("EndTime", end);
            element.setAttribute("Page", "0");

            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            transformer.transform(new DOMSource(doc), new StreamResult(printWriter));

            return stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same request as makeIpcAlarmReqXml, but with SearchMode 11 and a caller-chosen page. Mode 11
     * is the only mode whose replies Event turns into list entries.
     */
    public String makeAlarmReqXml(String searchHandle, String page) {
        String start = String.format("%04d%02d%02d 00:00:00", mnSearchYear, mnSearchMon, mnSearchDay);
        String end = String.format("%04d%02d%02d 23:59:59", mnSearchYear, mnSearchMon, mnSearchDay);
        try {
            // 创建文档对象
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder;
            builder = factory.newDocumentBuilder();
            Document doc = builder.newDocument();
            Element element = doc.createElement("REQUEST_PARAM");
            doc.appendChild(element);
            element.setAttribute("SearchMode", "11");
            element.setAttribute("SearchHandle", searchHandle);

            element.setAttribute("StartTime", start);
            element.setAttribute("EndTime", end);
            element.setAttribute("Page", page);

            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            transformer.transform(new DOMSource(doc), new StreamResult(printWriter));
            return stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Starts a cloud search for mGid on msDate, reusing one GlnkCloudSearch per activity, which
     * onDestroy stops. The listener receives one callback per alarm. It keeps only alarms from the
     * search day, refreshes the list on the UI thread, and cancels the load timeout on every
     * callback.
     */
    private void getCloudMessage() {
        if (null == glnkCloudSearch) {
            glnkCloudSearch = new GlnkCloudSearch();
        }
        // The owner account is hashed through Md5Util into an open id.
        String openId = Md5Util.processOpenId(mCommonDevice.ownerAccount);
        glnkCloudSearch.setMetaData(mGid, 0, msDate, 2);
        GlnkCloudSearchListener searchListener = new GlnkCloudSearchListener() {
            @Override
            public void onCloudPushInfo(long utcTime, int nAlarmType, int nChannelNo, int nVirChannelNo, String pAlarmPicName) {
                super.onCloudPushInfo(utcTime, nAlarmType, nChannelNo, nVirChannelNo, pAlarmPicName);
                Log.d(TAG, "onCloudPushInfo: ========" + utcTime + "；类型=" + nAlarmType + ";sAlarmPicName=" + pAlarmPicName);
                AlarmListAdapter.DeviceAlarm alarm = new AlarmListAdapter.DeviceAlarm();
                if (mAlarmDevice.isGunBall) {
                    alarm.isGunball = true;
                    // The channel number always gives a non-empty string, so only its value
                    // decides the label: "1" gives one label and any other number gives the other.
                    alarm.gunballCh = !TextUtils.isEmpty(Integer.toString(nChannelNo)) ? (Integer.toString(nChannelNo).equals("1") ? "广角镜头" : "追踪镜头") : "";
                } else {
                    alarm.isGunball = false;
                }
                alarm.ch = -1;
                alarm.title = LTPushAlarmMsgCode.getNvrAlarmMsgTypeByEventType(nAlarmType);
                alarm.picUrl = pAlarmPicName;
                // Subtracts the phone-to-device offset, converted from seconds to milliseconds,
                // from the pushed UTC time.
                alarm.alarmTime = utcTime - (DateUtils.offsetPhoneAndIpc(mYear, mMonth, mDay, mAlarmDevice.timeZone) * 1000L);
                //取出当天的
                String format = formatStr.format(utcTime);
                // Only alarms whose formatted time falls on the search day are added. The list is
                // refreshed and the timeout cancelled for every callback, including skipped ones.
                if (DateTimeUtil.compareIfSameDay(format, msDate)) {
                    mAlarmList.add(alarm);
                }
                AlarmListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFilteredList();
                    }
                });
                mHandler.removeCallbacksAndMessages(null);
            }


        };
        glnkCloudSearch.setListener(searchListener);
        glnkCloudSearch.start();
    }

    /**
     * Pairs an alarm timestamp with its alarm type code.
     */
    static class AlarmEventFrag {
        public long timestamp;
        public int nAlarmType;

        public AlarmEventFrag(long timestamp, int alarmType) {
            this.timestamp = timestamp;
            this.nAlarmType = alarmType;
        }

    }

}
