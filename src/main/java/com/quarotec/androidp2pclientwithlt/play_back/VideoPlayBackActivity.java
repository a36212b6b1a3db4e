/*
 * Hosts playback of one device's recordings, with a tab row that switches between memory-card
 * playback and either cloud playback or a cloud-storage introduction web page. startActivity
 * stores the device, cloud info, alarm time and two flags through IntentDataTool. onCreate reads
 * them back in initData, builds a two-entry fragment list in initFragments, then opens the first
 * tab in initPlayBackListener. The activity itself handles clicks, the back and volume keys, and
 * touches. In full screen with a gun-ball device, touches drag a small player view by changing its
 * layout margins.
 */
package com.quarotec.androidp2pclientwithlt.play_back;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CloudWebViewFragment;
import com.quarotec.androidp2pclientwithlt.live_player.cloud.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.lt_module.intent_data.IntentDataTool;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.play_back.pb_card.AliSDCardPlaybackFragment;
import com.quarotec.androidp2pclientwithlt.play_back.pb_card.LTSDCardPlaybackFragment;
import com.quarotec.androidp2pclientwithlt.play_back.pb_card_d40.AliSDCardPlaybackD40Fragment;
import com.quarotec.androidp2pclientwithlt.play_back.pb_cloud.LTCloudPlaybackFragment;
import com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card.AliSDCardPlaybackGunBallFragment;
import com.quarotec.androidp2pclientwithlt.play_back.pb_gunball_card.LTSDCardPlaybackGunBallFragment;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.skyworthdigital.aicamera.FlavorConstants;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoPlayBackActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = VideoPlayBackActivity.class.getSimpleName();

    /**
     * Keys in the IntentDataTool map, shared by startActivity, initData and handedDevice; they are
     * not intent extra names.
     */
    private static final String intent_key_device = "device";
    private static final String intent_key_alarmTime = "alarm_time";

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;

    Typeface mIconfont;

    String openId, accessToken;

    public boolean isInFullScreen = false;

    /**
     * Holds exactly two entries after initFragments. Index 0 is a card playback fragment; index 1
     * is cloud playback, the cloud web page, or a second card entry when there is no cloud info.
     * Tab positions index into it directly.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    public boolean onViewAnimate = false;

    /**
     * Time in ms of the previous toolbar title tap, compared in onClick to detect a quick second
     * tap.
     */
    private long lastClick;

    private SegmentTabLayout customVideoTabLayout;
    /**
     * Single-title tab set used when only card playback is offered; the two-title set adds the
     * cloud tab at position 1.
     */
    private String[] mPlayBackCardTitle = {"卡回放"};
    private String[] mPlayBackTitle = {"卡回放", "云回放"};

    private DeviceManager.Device mCommonDevice;
    private String mTitle;
    private int channel;
    public String mGid; //主机的UID
    public String mPk;
    public String mDn;
    public String mDevName;
    private boolean mSpeed; //是否支持倍速回放
    private int isPlatFrom;
    private int timeZone;

    public String mMainUid;
    public String mGunGid; //枪机的UID

    private long mAlarmTime;

    /**
     * Margins of the draggable small player after the latest drag step, written by
     * updateSmallPlayerPosition.
     */
    public int dragViewTopMargin;
    public int dragViewLeftMargin;
    /**
     * Last per-event drag offset in pixels, zeroed on each press.
     */
    int moveX;
    int moveY;
    private CwCloudClient.DeviceCloudInfo mCloudInfo;
    private long isWantPlayTime;
    private AliSDCardPlaybackFragment sdCardPlaybackFragment;
    private LTCloudPlaybackFragment cloudPlaybackFragment;
    private AliSDCardPlaybackD40Fragment sdCardPlaybackD40Fragment;
    private AliSDCardPlaybackGunBallFragment sdCardPlaybackGunBallFragment;

    private LTSDCardPlaybackFragment ltsdCardPlaybackFragment;
    private LTCloudPlaybackFragment ltcloudPlaybackFragment;
    private LTSDCardPlaybackFragment ltsdCardPlaybackD40Fragment;
    private LTSDCardPlaybackGunBallFragment ltsdCardPlaybackGunBallFragment;

    private boolean supportG4; //是否支持4G
    private boolean isNvr;  //是否是NVR
    private boolean isShare;
    /**
     * Set by initData when only the card tab is shown; initPlayBackListener then opens tab 0.
     */
    private boolean isOnlyCard;
    private boolean isAlarmList;

    private boolean
            isGunBall; //是否是球机


    private String      lt_gid;
    private String      lt_username;
    private String      lt_passwd;
    private Integer  lt_channelNo;
    private CloudWebViewFragment cloudWebViewFragment;


    /**
     * Of these keys, this class reads ARG_GID and ARG_WANT_PLAY_TIME from the intent extras, and
     * ARG_DEVICE_CLOUD_INFO, ARG_ALARM_LIST and ARG_GUN_BALL from the IntentDataTool map.
     */
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_PLAY_TITLE = "ARG_PLAY_TITLE";
    public static final String ARG_WANT_PLAY_TIME = "ARG_WANT_PLAY_TIME";
    public static final String ARG_CLOUD_STATE = "ARG_CLOUD_STATE";
    public static final String ARG_D_FOUR_ZERO = "ARG_D_FOUR_ZERO";
    public static final String ARG_G4_SUPPORT = "ARG_G4_SUPPORT";
    public static final String ARG_REPLAY_SPEED = "ARG_REPLAY_SPEED";
    public static final String ARG_GID = "ARG_GID";
    public static final String ARG_SHARE = "ARG_SHARE";
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_SERIAL_ID_MAIN = "ARG_SERIAL_ID_MAIN";
    public static final String ARG_SERIAL_ID_GUN = "ARG_SERIAL_ID_GUN";
    public static final String ARG_ISNVR = "ARG_ISNVR";
    public static final String ARG_GUN_BALL = "ARG_GUN_BALL";
    public static final String ARG_DEVICE_CLOUD_INFO = "ARG_DEVICE_CLOUD_INFO";
    public static final String ARG_TIME_ZONE = "ARG_TIME_ZONE";
    public static final String ARG_ALARM_LIST = "ARG_ALARM_LIST";

    /** The device the screen was last handed, for a fragment that the FragmentManager re-creates without one. */
    public static DeviceManager.Device handedDevice() {
        // Reads the same map entry that initData reads, so it returns whatever was last stored
        // under the device key, or null if nothing was.
        return (DeviceManager.Device) IntentDataTool.getStringObjectHashMap().get(intent_key_device);
    }

    /**
     * Data goes into IntentDataTool's shared map rather than into intent extras, so putData must
     * run before the activity starts. The alarm time is autoboxed to a Long here and read back
     * with IntentDataTool.getLong in initData.
     */
    public static void startActivity(Context context, DeviceManager.Device device, CwCloudClient.DeviceCloudInfo cloudInfo, long alarmTime,boolean isAlarmList,boolean isGunBall) {
        Intent intent = new Intent(context, VideoPlayBackActivity.class);

        // 参数通过IntentDataTool传递
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put(intent_key_device, device);
        stringObjectHashMap.put(ARG_DEVICE_CLOUD_INFO, cloudInfo);
        stringObjectHashMap.put(intent_key_alarmTime, alarmTime);
        stringObjectHashMap.put(ARG_ALARM_LIST, isAlarmList);
        stringObjectHashMap.put(ARG_GUN_BALL, isGunBall);
        IntentDataTool.putData(stringObjectHashMap);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_back);
        // Views must be bound before initData, which sets toolbar text, fonts and listeners on
        // them.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);
        setKeepScreenOn();
        initData();
        // initData already called finish when no device was handed over; returning here skips
        // fragment setup, which reads the device's fields.
        if (mCommonDevice == null) {
            return;
        }
        initFragments();
        initPlayBackListener();
    }


    /**
     * Chooses the opening tab. With both tabs shown, cloud tab 1 opens first unless the screen was
     * opened from an alarm list for a device whose cloud status is 0. For example, isAlarmList
     * true with status 0 opens tab 0, and with status 1 opens tab 1. mCloudInfo is non-null on the
     * else path, because initData sets isOnlyCard whenever it is null.
     */
    private void initPlayBackListener() {
        if (isOnlyCard) {
            customVideoTabLayout.setCurrentTab(0);
            switchFragment(0);
        } else {
            if (isAlarmList && mCloudInfo.getCloudStatus() == 0) {
                customVideoTabLayout.setCurrentTab(0);
                switchFragment(0);
            } else {
                customVideoTabLayout.setCurrentTab(1);
                switchFragment(1);
            }
        }
        // The listener is attached after the opening switch, so choosing the initial tab does not
        // pass through it; reselecting the current tab does nothing.
        customVideoTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Reads login info and the handed-over data, copies device fields into the activity, sets the
     * title and decides which tabs show. Without a device it finishes and returns early, leaving
     * customVideoTabLayout unset.
     */
    private void initData() {
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_right.setText(R.string.icon_fullscreen);

        // openId and accessToken are used only to build the cloud web page address in
        // initFragments.
        PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
        openId = loginbackInfo.getOpenId;
        accessToken = loginbackInfo.getAccessToken;

        // The device list's cloud button names a device with a bought plan by ARG_GID alone.
        String gid = getIntent().getStringExtra(ARG_GID);
        if (gid != null) {
            HashMap<String, Object> byId = new HashMap<>();
            // Looks up the device and its cloud info by that uid; if the device lookup yields
            // null, the activity finishes below.
            byId.put(intent_key_device, DeviceManager.getInstance().findDeviceFromUid(gid));
            byId.put(ARG_DEVICE_CLOUD_INFO, CwCloudClient.getInstance().GetCloudInfoFromHistory(gid));
            IntentDataTool.putData(byId);
        }
        mCommonDevice = (DeviceManager.Device) IntentDataTool.getStringObjectHashMap().get(intent_key_device);
        mCloudInfo = (CwCloudClient.DeviceCloudInfo) IntentDataTool.getStringObjectHashMap().get(ARG_DEVICE_CLOUD_INFO);
        // A missing alarm time falls back to 0, and a missing flag to false.
        mAlarmTime = IntentDataTool.getLong(intent_key_alarmTime, 0);
        isAlarmList = IntentDataTool.getBoolean(ARG_ALARM_LIST,false);
        isGunBall = IntentDataTool.getBoolean(ARG_GUN_BALL,false);


        if (mCommonDevice == null){
            finish();
            return;
        }
        mTitle = mCommonDevice.titleName;
        channel = mCommonDevice.channelNumber;
        mGid = mCommonDevice.uid;
        mPk = mCommonDevice.password;
        mDn = mCommonDevice.username;
        mDevName = mCommonDevice.titleName;
        timeZone = mCommonDevice.timeZone;
        isPlatFrom  = mCommonDevice.devType;
        mSpeed =  mCommonDevice.replaySpeedSupport;

        // Only gun-ball devices of devType 1 set mGunGid, taking it from the second sub-device.
        if (mCommonDevice.devType == 1){   //阿里
            if (isGunBall){
                // 枪机UID取第2个子设备的uid
                for (int i = 0; i < mCommonDevice.subDevicesList.size(); i++) {
                    // Only the pass at index 1 reads, so a list with fewer than two sub-devices
                    // leaves mGunGid null.
                    if (i == 1) mGunGid = mCommonDevice.subDevicesList.get(i).uid;
                }
            }
        }
        mMainUid =  mCommonDevice.uid;
        // Unlike the other inputs, this value comes from the real intent extras rather than
        // IntentDataTool, and defaults to 0.
        isWantPlayTime = getIntent().getLongExtra(ARG_WANT_PLAY_TIME, 0);
        supportG4 = mCommonDevice.support4G;
        isShare = mCommonDevice.sharedByOther;
        isNvr = mCommonDevice.isNVR;

        lt_gid=mCommonDevice.uid;
        lt_username=mCommonDevice.duser;
        lt_passwd=mCommonDevice.dpwd;
        lt_channelNo=mCommonDevice.channelNumber;

        // A negative channel always shows the bare title. Otherwise channels count from 0 and
        // display from 1, so channel 2 on an NVR gives "Name-CH3". devType 1 omits the suffix for
        // gun-ball devices and non-NVRs, devType 2 adds it for every NVR, and any other devType
        // leaves the title as the layout set it.
        if (channel < 0) {
            toolbar_title.setText(mTitle);
        } else {
            if (mCommonDevice.devType == 1){  //阿里
                if (mCommonDevice.isNVR) {
                    if (isGunBall){
                        toolbar_title.setText(mTitle);      //球机不显示通道号
                    }else {
                        toolbar_title.setText(mTitle + "-CH" + (channel+1)); //通道号从0开始，显示时加1
                    }
                } else {
                    toolbar_title.setText(mTitle);
                }
            }else if (mCommonDevice.devType == 2){ //live
                if (mCommonDevice.isNVR) {
                    toolbar_title.setText(mTitle + "-CH" + (channel+1));
                } else if (mCommonDevice.isGunBall){
                    toolbar_title.setText(mTitle);      //球机不显示通道号
                }else {
                    toolbar_title.setText(mTitle);
                }
            }

        }
        // Found here rather than bound with the other views; initPlayBackListener and
        // updateControl both need it.
        customVideoTabLayout = (SegmentTabLayout) findViewById(R.id.customVideoTabLayout);
        main_toolbar_iv_left.setOnClickListener(this);
        main_toolbar_iv_right.setOnClickListener(this);
        toolbar_title.setOnClickListener(this);

        // Only the card tab shows for gun-ball or 4G devices, for shared devices or NVRs whose
        // cloud status is 0, and whenever cloud info is null. For example, a shared device with
        // status 1 gets both tabs.
        if (mCloudInfo != null) {
            //球机、4G设备，或未开通云存储的分享设备和NVR，只显示卡回放
            if (isGunBall || supportG4  || (isShare && mCloudInfo.getCloudStatus() == 0) || (isNvr && mCloudInfo.getCloudStatus() == 0)) {
                customVideoTabLayout.setTabData(mPlayBackCardTitle);
                isOnlyCard = true;
            } else {
                customVideoTabLayout.setTabData(mPlayBackTitle);
            }
        } else {
            customVideoTabLayout.setTabData(mPlayBackCardTitle);
            isOnlyCard = true;
        }
    }

    /**
     * Builds every playback fragment for both devType branches, though only two end up in the
     * list. The unused ones still exist, so onClick and dispatchTouchEvent can reach them without
     * null checks. Each fragment receives the alarm time and the device.
     */
    private void initFragments() {
        fragments.clear();
        //sdcard
        sdCardPlaybackFragment = new AliSDCardPlaybackFragment(mAlarmTime,mCommonDevice);
        //云存储
        cloudPlaybackFragment = new LTCloudPlaybackFragment(mAlarmTime,mCommonDevice);
        //d40
        sdCardPlaybackD40Fragment = new AliSDCardPlaybackD40Fragment(mAlarmTime,mCommonDevice);
        //球机
        sdCardPlaybackGunBallFragment = new AliSDCardPlaybackGunBallFragment(mAlarmTime,mCommonDevice);

        //----------------------------------------------------------------------
        //sdcard
        ltsdCardPlaybackFragment = new LTSDCardPlaybackFragment(mAlarmTime,mCommonDevice);
        //云存储
        ltcloudPlaybackFragment = new LTCloudPlaybackFragment(mAlarmTime,mCommonDevice);
        //d40
        ltsdCardPlaybackD40Fragment = new LTSDCardPlaybackFragment(mAlarmTime,mCommonDevice);
        //球机
        ltsdCardPlaybackGunBallFragment = new LTSDCardPlaybackGunBallFragment(mAlarmTime,mCommonDevice);
        // 云存储介绍H5页面
        String configWebSite;
        // For devType 1 the page gets mGid as iotId and deviceId made of mPk and mDn joined by
        // "@". Other devices send an empty iotId and the uid as deviceId. Uri.encode escapes only
        // the device name (a space becomes %20); the other values are appended as they are.
        if (mCommonDevice.devType == 1){
            String deviceId = mPk + "@" + mDn;
            configWebSite = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/cloudStorage/introduce?openId=" + openId + "&iotId=" + mGid + "&Authorization=YOUR_AUTHORIZATION&AnjToken=" + accessToken + "&deviceId=" + deviceId + "&deviceName=" + Uri.encode(mDevName);
        }else {
            String deviceId = mCommonDevice.uid;
            configWebSite = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/cloudStorage/introduce?openId=" + openId + "&iotId=" + "" + "&Authorization=YOUR_AUTHORIZATION&AnjToken=" + accessToken + "&deviceId=" + deviceId+ "&deviceName=" + Uri.encode(mDevName);
        }

        cloudWebViewFragment = CloudWebViewFragment.newInstance(
               configWebSite
        );

        // First entry: the stitch-capable variant takes priority over the gun-ball one, and each
        // splits on whether devType is 1.
        if(mCommonDevice.supportTwolens_stitch) {
            //先判断是不是D40,然后判断是阿里还是live设备
            if (mCommonDevice.devType == 1){
                    fragments.add(sdCardPlaybackD40Fragment);
            }else {
                    fragments.add(ltsdCardPlaybackD40Fragment);
            }
        }else {
            if (isGunBall) {
                //先判断是阿里还是live设备
                if (mCommonDevice.devType == 1){
                    fragments.add(sdCardPlaybackGunBallFragment);
                }else {
                    fragments.add(ltsdCardPlaybackGunBallFragment);
                }
            } else {
                //判断是阿里还是live设备
                if (mCommonDevice.devType == 1){
                    fragments.add(sdCardPlaybackFragment);
                }else {
                    fragments.add(ltsdCardPlaybackFragment);
                }
            }
        }

        //如果已开通云存储，显示云存储回放，反之显示WEB页面。
        //如果无云存储信息，直接显示sd卡
        if (mCloudInfo != null) {
            //阿里和live判断
            if (mCloudInfo.getCloudStatus() == 1) {
                if (mCommonDevice.devType == 1){
                    fragments.add(cloudPlaybackFragment);
                }else {
                    fragments.add(ltcloudPlaybackFragment);
                }
            } else {
                fragments.add(cloudWebViewFragment);
            }
        } else {
            if (mCommonDevice.devType == 1){
                fragments.add(sdCardPlaybackFragment);
            }else {
                fragments.add(ltsdCardPlaybackFragment);
            }
        }
    }

    /**
     * Replaces whatever is in flContainer with the fragment at that index. The list holds two
     * entries, so any position other than 0 or 1 throws IndexOutOfBoundsException. commit is
     * asynchronous, so the fragment is not yet attached when this returns.
     */
    private void switchFragment(int value) {
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragments.get(value)).commit();
    }


    @Override
    public void onClick(View v) {

        // The left button backs out in steps: first leave full screen, then let a visible cloud
        // web page go back, and only then close the activity.
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                if (isInFullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (cloudWebViewFragment != null && cloudWebViewFragment.isVisible()){
                    cloudWebViewFragment.onBackPressed();
                }else {
                    finish();
                }

                break;
            case R.id.fullscreen_minimize:
                // Runs for any view with this id that uses this activity as its click listener;
                // initData registers only the three toolbar views.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.main_toolbar_iv_right:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.toolbar_title:
                // In develop mode, a second title tap within 400 ms shows a playback fragment's
                // log panel. For example, taps at 1000 and 1300 ms give 300 < 400 and show it.
                // lastClick updates on every tap, so a third quick tap shows it again.
                long curr = System.currentTimeMillis();
                long sinceLastClick = curr - lastClick;
                if (sinceLastClick < 400 && GlobalData.developMode) {
                    if (isGunBall) {
                        ltsdCardPlaybackGunBallFragment.clPrintLog.setVisibility(View.VISIBLE);
                        ltsdCardPlaybackFragment.lv_alarm_list.setVisibility(View.GONE);
                    }else {

                        if (mCloudInfo != null && mCloudInfo.getCloudStatus() == 1) {
                            ltcloudPlaybackFragment.clPrintLog.setVisibility(View.VISIBLE);
                            ltcloudPlaybackFragment.lv_cloud_files.setVisibility(View.GONE);
                        } else {
                            ltsdCardPlaybackFragment.clPrintLog.setVisibility(View.VISIBLE);
                            ltsdCardPlaybackFragment.lv_alarm_list.setVisibility(View.GONE);
                        }
                    }
                }

                lastClick = curr;
                break;
        }
    }

    /**
     * Hides the toolbar and tab row in full screen and shows them otherwise; it changes only
     * visibility, not orientation or isInFullScreen.
     */
    public void updateControl(boolean isFullScreen) {
        if (isFullScreen) {
            toolbar_normal.setVisibility(View.GONE);
            customVideoTabLayout.setVisibility(View.GONE);
        } else {
            toolbar_normal.setVisibility(View.VISIBLE);
            customVideoTabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back and volume keys are always consumed by returning true. Back follows the same
        // order as the left toolbar button, except that in full screen it does nothing while
        // onViewAnimate is set, so that press is dropped rather than delayed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (cloudWebViewFragment != null && cloudWebViewFragment.isVisible()){
                    cloudWebViewFragment.onBackPressed();
                }else if (!isInFullScreen) {
                    finish();
                } else {
                    // 滑动View的时候不能够触发事件,这里判断下如果正在滑动UI的情况禁止立即设置屏幕方向操作
                    if (!onViewAnimate) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                SystemInfoUtil.adjustMediaVolumeValue(this, true);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                SystemInfoUtil.adjustMediaVolumeValue(this, false);
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Raw screen position of the last handled touch point, moved forward after each drag step so
     * that moves are measured incrementally.
     */
    private float downX;
    private float downY;
    /**
     * True while the current gesture started inside the small player view.
     */
    boolean isPressSmallPlayer = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isInFullScreen) {
            if (isGunBall) {
                // location receives the small player's top-left corner in window coordinates;
                // isPlatFrom 1 reads one fragment's view, and any other value reads the other's.
                int[] location = new int[2];

                if (isPlatFrom == 1) {
                    sdCardPlaybackGunBallFragment.canDragGunBallPlayerView.getLocationInWindow(location);
                }else {
                    ltsdCardPlaybackGunBallFragment.canDragGunBallPlayerView.getLocationInWindow(location);
                }

                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = ev.getRawX();
                        downY = ev.getRawY();

                        moveX = 0;
                        moveY = 0;

                        // A press counts only if it is strictly inside the view's rectangle. For
                        // example, with the view at x 100 and width 200, downX 150 counts, but 100
                        // and 300 do not.
                        if (isPlatFrom == 1) {
                            //判断按下点是否在小窗播放器内
                            if (downX > location[0] && downX < (location[0] + sdCardPlaybackGunBallFragment.canDragGunBallPlayerView.getWidth())) {
                                if (downY > location[1] && downY < (location[1] + sdCardPlaybackGunBallFragment.canDragGunBallPlayerView.getHeight())) {
                                    isPressSmallPlayer = true;
                                } else {
                                    isPressSmallPlayer = false;
                                }
                            } else {
                                isPressSmallPlayer = false;
                            }
                        }else {
                            if (downX > location[0] && downX < (location[0] + ltsdCardPlaybackGunBallFragment.canDragGunBallPlayerView.getWidth())) {
                                if (downY > location[1] && downY < (location[1] + ltsdCardPlaybackGunBallFragment.canDragGunBallPlayerView.getHeight())) {
                                    isPressSmallPlayer = true;
                                } else {
                                    isPressSmallPlayer = false;
                                }
                            } else {
                                isPressSmallPlayer = false;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float currX = ev.getRawX();
                        float currY = ev.getRawY();

                        // Offset since the last handled point, truncated to int; moving from 100.0
                        // to 112.7 gives 12.
                        moveX = (int) (currX - downX);
                        moveY = (int) (currY - downY);


                        if (isPressSmallPlayer) {
                            updateSmallPlayerPosition(moveX, moveY);

                            // Resetting the start point makes the next ACTION_MOVE add only its
                            // own step, not the whole drag again.
                            downX = currX;
                            downY = currY;
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // Release ends the drag until the next press sets the flag again.
                        isPressSmallPlayer = false;
                        break;
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shifts the small player by the offset through its RelativeLayout margins and records the new
     * margins. The cast requires the view's layout params to be RelativeLayout params. Margins are
     * not clamped, so they can go negative. For example, leftMargin 40 with moveX 12 becomes 52.
     */
    private void updateSmallPlayerPosition(int moveX, int moveY) {
        // isPlatFrom 2 moves the second fragment's view, and any other value moves the first's.
        if (isPlatFrom == 2){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ltsdCardPlaybackGunBallFragment.canDragGunBallPlayerView.getLayoutParams();
            int topMargin = layoutParams.topMargin;
            int leftMargin = layoutParams.leftMargin;

            layoutParams.topMargin = topMargin + moveY;
            dragViewTopMargin = layoutParams.topMargin;

            layoutParams.leftMargin = leftMargin + moveX;
            dragViewLeftMargin = layoutParams.leftMargin;

            ltsdCardPlaybackGunBallFragment.canDragGunBallPlayerView.setLayoutParams(layoutParams);
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sdCardPlaybackGunBallFragment.canDragGunBallPlayerView.getLayoutParams();
            int topMargin = layoutParams.topMargin;
            int leftMargin = layoutParams.leftMargin;

            layoutParams.topMargin = topMargin + moveY;
            dragViewTopMargin = layoutParams.topMargin;

            layoutParams.leftMargin = leftMargin + moveX;
            dragViewLeftMargin = layoutParams.leftMargin;

            sdCardPlaybackGunBallFragment.canDragGunBallPlayerView.setLayoutParams(layoutParams);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the list's references to the fragments; the individual fragment fields still hold
        // theirs.
        fragments.clear();
    }
}
