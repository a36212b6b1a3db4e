/*
 * Shows the SD card state of one device and drives its formatting. onCreate builds a LAN or P2P
 * settings controller from a static flag and sends command 1014. The reply reaches Event on the
 * main thread, which turns the XML into StorageInfo objects and has loadStorageList rebuild a row
 * with a usage pie, status text and format button for the device named sd1. Confirming a format
 * asks the controller to format, then a single-thread scheduler re-sends 1014 every five seconds.
 * mInFormatState, mWorkingFormatDev, oldPercent and mFormats carry the run across replies until a
 * reported status or a larger free ratio ends it.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.storage_set;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.jaeger.library.StatusBarUtil;

import deadline.statebutton.StateButton;

import ipc.android.sdk.com.NetSDK_Storage_Info;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StorageListActivity extends SettingBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in onCreate: the serial ID picks the device from the LAN or P2P
     * registry, and the play channel goes to the P2P controller as its transport mode, defaulting
     * to -1 when absent.
     */
    public static final String ARG_LAN_OR_P2P = "ARG_LAN_OR_P2P";
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";


    private static final String TAG = "StorageListActivity";
    private static String intent_key_device;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    Typeface mIconfont;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.id_toolbar_normal)

    RelativeLayout toolbar_normal;
    LanSettingCtrl mSettingCtrl;
    @BindView(R.id.id_storage_list_container)
    LinearLayout storage_list_container;
    /**
     * Capacity text for the sd1 row, rewritten on each loadStorageList pass; the capacity view
     * reads it only when tapped, so it shows whatever the latest pass left here.
     */
    private String right_str;
    private Dialog mNewDialog;
    /*
    0 表示设备没有sd卡
    1 表示设备所有空间已经初始化完成
    2 表示设备未初始化，需要格式化
    3 表示设备正在格式化
    80 表示格式化完成
    81 表示卡未初始化
    82 表示存储盘满
    83 表示卡异常或者已经设置写保护
     */
    private static final int Storage_NONE = 0;
    /**
     * These mirror the numeric Status codes parsed in loadStorageList, but its checks for 0 and 1
     * use literal values, so changing Storage_NONE or Storage_OK alone would not change those
     * branches.
     */
    private static final int Storage_OK = 1;
    private static final int Storage_UNFORMATED = 2;
    private static final int Storage_FORMATING = 3;
    private static final int Storage_FORMATED = 80;
    private static final int Storage_UNINITED = 81;
    private static final int Storage_FULL = 82;
    private static final int Storage_EXEPTION = 83;
    private static final int Storage_Mounting = 84;
    private static final int Storage_Unpartitioned = 85;
    /**
     * True from an accepted format request until the reply for mWorkingFormatDev shows it settled;
     * while true, a 1014 reply is only drawn once that device settles, not on every reply.
     */
    private boolean mInFormatState = false;
    /**
     * Name of the device whose format is pending, taken from the tapped button's StorageInfo and
     * matched by name against each later reply.
     */
    private String mWorkingFormatDev = "";
    /**
     * Free/Total ratio of the device when format was tapped; a later reply must show a larger
     * ratio before an empty-status device counts as formatted, and -1 lets any ratio pass.
     */
    private float oldPercent = 0.0f;
    private int isLanDev;
    private DeviceManager.Device mDevice;
    @BindView(R.id.empty_view)
    RelativeLayout empty_view;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;
    @BindView(R.id.ptr_frame_layout)
    SwipeRefreshLayout ptr_frame_layout;
    @BindView(R.id.rlFormat)
    RelativeLayout rlFormat;
    @BindView(R.id.tvFormatPercent)
    TextView tvFormatPercent;
    @BindView(R.id.pbDownloadingProgress1)
    ProgressBar pbDownloadingProgress1;
    private Runnable periodicTask;
    /**
     * Handle of the current polling run; only one run is kept, since startExecutorTask cancels the
     * previous one before scheduling.
     */
    private ScheduledFuture<?> future;
    /**
     * One background thread that only times the polls; the 1014 request itself is posted back to
     * the main thread.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Re-sends the 1014 storage query every five seconds, first after five seconds, until
     * stopExecutorTask or the cancel in loadStorageList ends it; replies arrive through Event like
     * any other query.
     */
    void startExecutorTask() {
        stopExecutorTask();
        future = executor.scheduleAtFixedRate(() -> {
            // The timer thread does not call the controller itself; each tick hops to the main
            // looper so the request is made on the same thread as the other 1014 queries.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (mSettingCtrl != null)
                    mSettingCtrl.P2PSystemControl(mDevice, 1014, "");
            });
        }, 5, 5, TimeUnit.SECONDS);
    }
    /**
     * Cancels with interrupt; the future stays non-null, and cancelling a run that is already
     * cancelled or finished has no further effect, so repeated calls change nothing.
     */
    void stopExecutorTask(){
        if (future!=null){
            future.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_list);
        // Binds the annotated view fields; it has to run after setContentView and before any of
        // those fields is used below.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(StorageListActivity.this);
        // From here until onDestroy unregisters, 1014 replies and format results reach Event.
        EventBus.getDefault().register(this);
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        // Built once and shown only when a format request is accepted; the reply handlers and
        // onDestroy dismiss it.
        mNewDialog = DialogUtils.createLoadingDialog(this, "TF卡正在格式化中,请稍等。");
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(getString(R.string.storage_list));
        main_toolbar_iv_left.setOnClickListener(this);
        Intent intent = getIntent();
        intent.getIntExtra(ARG_LAN_OR_P2P, -1);
        String serial = intent.getStringExtra(ARG_SERIAL_ID);
        int playback_tranport_mode = intent.getIntExtra(ARG_PLAY_CHANNEL, -1);
        if (isLanDev < 0) {
            finish();
        }
        // A static flag on the settings screen decides the transport: P2P looks the device up by
        // UID and builds a controller from serial and transport mode, LAN uses the device's
        // lanUserHandle and puts its title name in the toolbar.
        if (!DeviceSettingsActivity.mLanDev) {
            mDevice = DeviceManager.getInstance().findDeviceFromUid(serial);
            mSettingCtrl = new LanSettingCtrl(serial, playback_tranport_mode, "", "");
            // The controller is also registered with CurrentCtrl so it can be reached through that
            // singleton.
            CurrentCtrl.getInstance().setCurrentCtrl(mSettingCtrl);
        } else {
            mDevice = LanDeviceManager.getInstance().getLanDevice(serial);
            mSettingCtrl = new LanSettingCtrl(mDevice.lanUserHandle, false, false, false, null);
            toolbar_title.setText(mDevice.titleName + "-" + getString(R.string.setting));
            CurrentCtrl.getInstance().setCurrentCtrl(mSettingCtrl);
        }
        // First storage query; the screen has no rows until its reply reaches Event.
        if (mSettingCtrl != null)
            mSettingCtrl.P2PSystemControl(mDevice, 1014, "");
        ptr_frame_layout.setColorSchemeResources(R.color.store_used_color);
        ptr_frame_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing mFormats means the reply this refresh triggers shows no format success
                // or failure tip.
                mFormats=false;
                mSettingCtrl.P2PSystemControl(mDevice, 1014, "");
            }
        });

    }

    /**
     * Teardown order: stop receiving events, stop the poll and its thread so no query fires for a
     * finished screen, then dismiss the loading dialog if it is still showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        wait_spin_view.hide();
        EventBus.getDefault().unregister(this);
        stopExecutorTask();
        executor.shutdownNow();
        if (mNewDialog != null && mNewDialog.isShowing()) {
            mNewDialog.dismiss();
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_toolbar_iv_left) {
            finish();
        }
    }

    /**
     * Runs on the main thread, so it updates views directly; handles storage replies (cmd 1014), a
     * failed setting and the format result flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT:
                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                switch (result.cmd) {
                    case 1014:
                        // Parses the XML reply; the list built below keeps every reported device,
                        // including ones with zero Total.
                        NetSDK_Storage_Info storage_info = new NetSDK_Storage_Info();
                        storage_info = (NetSDK_Storage_Info) storage_info.fromXML(result.response);
                        Log.d(TAG, "Event: ======" + result.response);
                        List<StorageInfo> mStorageInfoList = new ArrayList<StorageInfo>();

                        for (NetSDK_Storage_Info.DeviceInfo dev : storage_info.m_dev_list) {
                            StorageInfo info = new StorageInfo();
                            info.DevName = dev.DevName;
                            info.Status = dev.Status;
                            // Any Mounted value other than "0" counts as mounted.
                            info.Mounted = dev.Mounted.equals("0") ? false : true;
                            // Integer.valueOf throws NumberFormatException for a non-numeric Total
                            // or Used; this loop has no try, so such a reply propagates out of
                            // Event before any row is drawn.
                            info.Total = Integer.valueOf(dev.Total);
                            info.Used = Integer.valueOf(dev.Used);
                            // Free is derived, not reported: Total 1000 and Used 250 give Free
                            // 750.
                            info.Free = info.Total - info.Used;
                            // Inconsistent sizes mark the card unmounted: Total 1000 with Used
                            // 1200 gives Free -200, so Mounted becomes false; with Total 0 no
                            // check is made. Both branches keep the device.
                            if (info.Total > 0) {
                                if (info.Free > info.Total || info.Free < 0) {
                                    info.Mounted = false;
                                }
                                mStorageInfoList.add(info);
                            } else {
                                mStorageInfoList.add(info);
                            }
                            //判断是否正在格式化
                            if (!TextUtils.isEmpty(dev.Status) && dev.Status.equals("3")) {
                                // A device reporting status "3" is mid-format: the inline progress
                                // panel replaces the blocking dialog and shows the device's
                                // Percent as text and bar value.
                                rlFormat.setVisibility(View.VISIBLE);
                                mNewDialog.dismiss();
                                if (!TextUtils.isEmpty(dev.Percent)) {
                                    tvFormatPercent.setText(dev.Percent);
                                    // Percent has to be an integer string here, or parseInt throws
                                    // out of Event.
                                    pbDownloadingProgress1.setProgress(Integer.parseInt(dev.Percent));
                                }
                            } else if (!TextUtils.isEmpty(dev.Status) && (dev.Status.equals("83")||dev.Status.equals("84")||
                                    dev.Status.equals("85")||dev.Status.equals("82"))) {
                                // Statuses 82 to 85 during a format run end it as failed: hide the
                                // progress panel, stop polling and show the tip. The check sits
                                // inside the device loop, so each such device shows its own tip.
                                if (mFormats){
                                    rlFormat.setVisibility(View.INVISIBLE);
                                    mNewDialog.dismiss();
                                    stopExecutorTask();
                                    TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), "格式化失败,TF卡异常！", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                }
                            }
                        }

                        //如果状态是 Storage_FORMATING 刷新显示，隐藏底部弹出框

                        if (mInFormatState) {
                            //判断当前格式化的值
                            for (StorageInfo devInfo : mStorageInfoList) {
                                // Only the device being formatted decides the outcome; if no reply
                                // entry carries its name, nothing is redrawn and the format state
                                // stays.
                                if (devInfo.DevName.equals(mWorkingFormatDev)) {
                                    // Any reported status ends the run and redraws;
                                    // loadStorageList then sets the status text, stops or keeps
                                    // polling and shows the success tip for status 1.
                                    if (!TextUtils.isEmpty(devInfo.Status)) {
                                        mInFormatState = false;
                                        wait_spin_view.hide();
                                        loadStorageList(mStorageInfoList);
                                        mSettingCtrl.mStorageInfo = storage_info;
                                    } else {
                                        // With no status, success is inferred from space: mounted,
                                        // Total above zero and a larger free ratio than before.
                                        // Example: 200/1000 before (0.2) and 990/1000 now (0.99)
                                        // passes; an unchanged 0.2 does not.
                                        if (devInfo.Mounted && devInfo.Total > 0 && ((float) devInfo.Free / (float) devInfo.Total > oldPercent)) {
                                            mInFormatState = false;
                                            wait_spin_view.hide();
                                            loadStorageList(mStorageInfoList);
                                            mSettingCtrl.mStorageInfo = storage_info;
                                            TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.format_success), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Closing the success tip clears the device's
                                                    // formatSuccess flag.
                                                    mDevice.formatSuccess = false;
                                                }
                                            });
                                            if (mNewDialog != null) {
                                                if (mNewDialog.isShowing()) {
                                                    mNewDialog.dismiss();
                                                }
                                            }
                                        }
                                    }
                                    // Stops at the first device with the matching name.
                                    break;
                                }
                            }
                        } else {
                            //停止刷新动画
                            ptr_frame_layout.setRefreshing(false);
                            // Outside a format run each reply stops the refresh spinner and
                            // redraws; exceptions from drawing, such as a non-numeric Status, are
                            // logged and dropped. Inside a format run the spinner is left as it
                            // is.
                            try {
                                loadStorageList(mStorageInfoList);
                                mSettingCtrl.mStorageInfo = storage_info;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case EventMsg.SETTING_SET_FAIL:
                // A failed setting is reported as a format failure; closing the tip clears
                // formatSuccess when a device is known.
                TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.format_fail), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mDevice != null)
                            mDevice.formatSuccess = false;
                    }
                });
                break;
            case EventMsg.FORMAT_DEVICE_RESULT:
                try {
                    // The body is cast to Integer; a null or other type throws and is only logged.
                    // A value of 1 sets oldPercent to -1, so the next empty-status reply for the
                    // formatting device passes the ratio check whenever it is mounted with Total
                    // above zero.
                    Integer outline = (Integer) msg._msg_body;
                    if (outline == 1) {
                        oldPercent = -1.0f;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set when a format request is accepted and cleared only by pull-to-refresh; while set,
     * status-1 rows show the success tip and statuses 82 to 85 show the failure tip, on every
     * reply.
     */
    private boolean mFormats = false;

    /**
     * Rebuilds the container from scratch, adding a row only for devices named sd1; each row gets
     * a usage pie, status text, a capacity label and a format button, and the status decides
     * whether polling stops.
     */
    void loadStorageList(List<StorageInfo> storageInfoList) {
        // Clearing first keeps rows from piling up across the repeated replies of a polling run.
        storage_list_container.removeAllViews();
        for (int i = 0; i < storageInfoList.size(); i++) {

            StorageInfo storage = storageInfoList.get(i);
            float sd_used_value = storage.Used;
            //sd卡状态
            String status = storage.Status;
            int sd_status = 0;
            // Status parsing and the capacity text apply only to sd1; other devices leave
            // sd_status at 0 and get no row below.
            if (storage.DevName.equals("sd1")) {//sd
                // An empty status is treated as code 0 whether or not the card is mounted; only
                // the capacity text differs.
                if (TextUtils.isEmpty(status)) {
                    if (!storage.Mounted) {
                        sd_status = Storage_NONE;
                        right_str = getString(R.string.not_mounted);
                    } else {
                        sd_status = Storage_NONE;
                        float sd_size = storage.Total / 1024f;
                        right_str = getString(R.string.sd_total) + String.format("%.1f G", sd_size);
                    }
                } else {
                    // A non-numeric status throws NumberFormatException out of this method.
                    sd_status = Integer.parseInt(status);
                    if (sd_status > 0) {
                        // Total is divided by 1024 and printed with one decimal: Total 30720 gives
                        // "30.0 G".
                        float sd_size = storage.Total / 1024f;
                        right_str = getString(R.string.sd_total) + String.format("%.1f G", sd_size);
                    } else {
                        right_str = getString(R.string.not_mounted);
                    }
                }
            }
            String left_str;
            if (storage.DevName.equals("sd1")) {
                left_str = getString(R.string.storage_l) + " " + storage.DevName;
                View view = LayoutInflater.from(this)
                        .inflate(R.layout.item_of_storage_list, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                PieChart chart = (PieChart) view.findViewById(R.id.pie_chat_usage);
                StateButton btn_format = (StateButton) view.findViewById(R.id.btn_format);
                TextView tv_capacity = (TextView) view.findViewById(R.id.tv_capacity);//容量
//                sd卡状态
                TextView tv_sd_status = (TextView) view.findViewById(R.id.tv_sd_status);
                LinearLayout llSdCard = view.findViewById(R.id.llSdCard);
                TextView tvFormatState = view.findViewById(R.id.tvFormatState);
                tv_title.setText(left_str);
                List<PieEntry> entries = new ArrayList<>();
                // Zero used and zero free would leave the pie empty, so it draws 0 against 100, a
                // full free slice.
                if (sd_used_value == 0f && storage.Free == 0) {
                    entries.add(new PieEntry(0, getString(R.string.sd_used)));
                    entries.add(new PieEntry(100, getString(R.string.sd_free)));
                } else {
                    entries.add(new PieEntry(sd_used_value, getString(R.string.sd_used)));
                    entries.add(new PieEntry(storage.Free, getString(R.string.sd_free)));
                }
                List<Integer> colors = new ArrayList<Integer>();
                colors.add(getResources().getColor(R.color.store_used_color));
                colors.add(getResources().getColor(R.color.store_free_color));
                PieDataSet dataSet = new PieDataSet(entries, "");
                dataSet.setColors(colors);
                dataSet.setDrawValues(true);
                dataSet.setValueTextSize(14f);
                dataSet.setValueTextColor(Color.WHITE);

                PieData data = new PieData(dataSet);
                // Slices are labelled as percentages of the whole: Used 300 and Free 700 show 30%
                // and 70%.
                data.setValueFormatter(new PercentFormatter(chart));
                chart.setDrawHoleEnabled(false);
                chart.setRotationAngle(-90f);
                chart.setUsePercentValues(true);
                chart.setData(data);
                chart.setDrawEntryLabels(false);
                chart.getDescription().setEnabled(false);
                //获取sd内存大小
                tv_capacity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the field right_str at tap time, not the value this row computed.
                        tv_capacity.setText(right_str);
                    }
                });
                // Without a device the card area is hidden and no status branch runs, so polling
                // is left as it is.
                if (mDevice == null) {
                    llSdCard.setVisibility(View.GONE);
                } else if (sd_status == 0) {
                    tv_sd_status.setText(getResources().getString(R.string.sd_card_none));
                    tv_sd_status.setTextColor(getResources().getColor(R.color.black));
                    rlFormat.setVisibility(View.GONE);
                    //停止轮询
                    stopExecutorTask();
                } else if (sd_status == 1) {

                    tv_sd_status.setTextColor(getResources().getColor(R.color.store_free_color));
                    tv_sd_status.setText(getResources().getString(R.string.sd_card_ok));
                    rlFormat.setVisibility(View.GONE);
                    tvFormatState.setVisibility(View.VISIBLE);
                    tvFormatState.setText("存储卡准备就绪");
                    // Shown on each status-1 redraw while mFormats is set.
                    if (mFormats){
                        TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.format_success), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    }
                    if (mNewDialog!=null&&mNewDialog.isShowing()){
                        mNewDialog.dismiss();
                    }
                    //停止轮询
                    if (future!=null){
                        // Same effect as stopExecutorTask. Of the handled codes only status 3
                        // keeps polling; codes not listed here touch no status view and leave it
                        // running.
                        future.cancel(true);
                    }
                } else if (sd_status == Storage_UNFORMATED) {
                    tv_sd_status.setTextColor(getResources().getColor(R.color.black));
                    tv_sd_status.setText(getResources().getString(R.string.sd_card_unformated));
                    rlFormat.setVisibility(View.GONE);
                    tvFormatState.setVisibility(View.VISIBLE);
                    tvFormatState.setText("存储卡未初始化,请格式化");
                    //停止轮询
                    stopExecutorTask();
                } else if (sd_status == Storage_FORMATING) {
                    // While formatting, polling continues and the progress panel shown by Event
                    // stays visible, so later replies can update the percentage.
                    tv_sd_status.setTextColor(getResources().getColor(R.color.rec_date_color));
                    tv_sd_status.setText(getResources().getString(R.string.sd_card_formating));
                    tvFormatState.setVisibility(View.VISIBLE);
                    tvFormatState.setText("正在格式化");
                } else if (sd_status == Storage_FORMATED) {
                    tv_sd_status.setTextColor(getResources().getColor(R.color.black));
                    tv_sd_status.setText(getResources().getString(R.string.sd_card_formarted));
                    rlFormat.setVisibility(View.GONE);
                    tvFormatState.setVisibility(View.VISIBLE);
                    tvFormatState.setText("存储卡准备就绪");
                    //停止轮询
                    stopExecutorTask();
                } else if (sd_status == Storage_UNINITED) {
                    tv_sd_status.setTextColor(getResources().getColor(R.color.rec_date_color));
                    tv_sd_status.setText(getResources().getString(R.string.sd_card_uninited));
                    rlFormat.setVisibility(View.GONE);
                    tvFormatState.setVisibility(View.VISIBLE);
                    tvFormatState.setText("存储卡未初始化,请格式化");
                    //停止轮询
                    stopExecutorTask();
                } else if (sd_status == Storage_FULL) {
                    tv_sd_status.setTextColor(getResources().getColor(R.color.rec_date_color));
                    tv_sd_status.setText(getResources().getString(R.string.sd_card_full));
                    rlFormat.setVisibility(View.GONE);
                    tvFormatState.setVisibility(View.VISIBLE);
                    tvFormatState.setText("是否设置了录像满停止录像");
                    //停止轮询
                    stopExecutorTask();
                } else if (sd_status == Storage_EXEPTION) {
                    tv_sd_status.setTextColor(getResources().getColor(R.color.rec_date_color));
                    tv_sd_status.setText(getResources().getString(R.string.sd_card_status_exception));
                    rlFormat.setVisibility(View.GONE);
                    tvFormatState.setVisibility(View.VISIBLE);
                    tvFormatState.setText("存储卡已损坏或写保护,请格式化");
                    //停止轮询
                    stopExecutorTask();
                } else if (sd_status == Storage_Mounting) {
                    tv_sd_status.setTextColor(getResources().getColor(R.color.rec_date_color));
                    tv_sd_status.setText(getResources().getString(R.string.sd_card_status_exception));
                    rlFormat.setVisibility(View.GONE);
                    tvFormatState.setVisibility(View.VISIBLE);
                    tvFormatState.setText("存储卡已损坏或写保护,请格式化");
                    //停止轮询
                    stopExecutorTask();
                } else if (sd_status == Storage_Unpartitioned) {
                    tv_sd_status.setTextColor(getResources().getColor(R.color.rec_date_color));
                    tv_sd_status.setText("未分区");
                    rlFormat.setVisibility(View.GONE);
                    tvFormatState.setVisibility(View.VISIBLE);
                    tvFormatState.setText("存储卡已损坏或写保护,请格式化");
                    //停止轮询
                    stopExecutorTask();
                }
                // The button carries this row's StorageInfo, so the click handler reads the values
                // from this redraw.
                btn_format.setTag(storage);
                btn_format.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final StorageInfo info = (StorageInfo) v.getTag();
                        mWorkingFormatDev = info.DevName;
                        // Float division: with Total 0 this gives NaN or Infinity instead of
                        // throwing. Both fields are set before the confirm dialog, so cancelling
                        // still leaves the new name and ratio in place.
                        oldPercent = ((float) info.Free / (float) info.Total);

                        TipDialogs.showQuestionDialog(StorageListActivity.this, getString(R.string.tip), getString(R.string.format_tip), getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only an accepted request starts the run: blocking dialog, format
                                // state, mFormats and polling; a false return leaves everything
                                // else unchanged apart from the two fields set above.
                                if (mSettingCtrl.formatStorage(mWorkingFormatDev)) {
                                    mNewDialog.show();
                                    mInFormatState = true;
                                    mFormats=true;
                                    startExecutorTask();
                                }
                            }
                        }, getString(R.string.cancel));
                    }
                });
                // A non-zero status shows the row; status 0 shows the empty view instead unless
                // the card reports mounted, which covers an empty status on a mounted card.
                if (sd_status != 0) {
                    empty_view.setVisibility(View.GONE);
                    storage_list_container.addView(view);
                } else {
                    empty_view.setVisibility(View.VISIBLE);
                    if (storage.Mounted) {
                        empty_view.setVisibility(View.GONE);
                        storage_list_container.addView(view);
                    }
                }
            }
        }
    }
}
