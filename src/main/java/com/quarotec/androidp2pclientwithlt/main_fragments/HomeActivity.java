/*
 * Sets up the app's main screen: a ViewPager2 of fragments (device list, messages, local files, an
 * optional mall page and a personal page) driven by a bottom navigation bar, with the tab order
 * chosen from build-type constants and the stored login name. onCreate initialises the device
 * manager, storage folders, an optional banner ad and the speech engine, forwards a pending update
 * to a local broadcast, and asks for floating-window and notification permissions. Tab selections
 * post event-bus messages so fragments can refresh, and page changes are mirrored back to the bar.
 * The activity listens on the event bus from onCreate to onDestroy for logout, shared-device and
 * push messages; logout clears stored credentials and reopens the login screen.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bertsir.zbar.utils.PermissionUtils;

import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.quarotec.androidp2pclientwithlt.DownLoad.update.UpdateBean;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.WindowManager.FloatWindowManagerNew;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.lt_module.global.LtGlobalData;
import com.quarotec.androidp2pclientwithlt.main_fragments.adapter.HomePagerAdapter;
import com.quarotec.androidp2pclientwithlt.main_fragments.alarm.MessageFragment;
import com.quarotec.androidp2pclientwithlt.main_fragments.local_data.HistoryFileFragment;
import com.quarotec.androidp2pclientwithlt.main_fragments.mall.MallFragment;
import com.quarotec.androidp2pclientwithlt.main_fragments.mine.MyHomePageFragment;
import com.quarotec.androidp2pclientwithlt.main_fragments.monitor.DeviceListFragment2;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.user_modify_pwd.ModifyPasswordActivity;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToastUtils;
import com.quarotec.txt2voicesynthesizer.OnlineText2Voice;
import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import glnk.service.GlnkService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also receives DeviceListFragment2 results through onResult, which does nothing here.
 */
public class HomeActivity extends BaseActivity implements DeviceListFragment2.OnResultListener {

    String TAG = "HomeActivity";
    public static final String ARG_FROM = "ARG_FROM";
    private String fromPage;
    // 是否是账号登陆的界面
    private boolean isAccountJudge;
    /**
     * Set only when the FN build constant is 0 and the stored login name equals the fixed number
     * checked in onCreate; this selects the device-first tab layout, and onResume hides the bottom
     * bar in the same case.
     */
    private boolean isFN;
    /**
     * True only in the third layout when APP_CUSTOM_TYPE_GW is 0; that layout then has no mall
     * page, so it holds four tabs instead of five.
     */
    private boolean isGreatWallApp;
    /**
     * Gates the CHANGE_TO_CLOUD_LIST_FRAG event on the fourth tab; it starts false.
     */
    private boolean versionGreater;
    /**
     * Floating-window permission dialog built by banNotRemindDialog; it must be built before
     * show() is called.
     */
    private Dialog mDialog;
    private Dialog mDialogRemind;
    public static final String INTENT_KEY_APP_UPDATE = "intent_key_app_update";

    /**
     * Pages given to HomePagerAdapter; the list order must match the order of the navigation
     * items, since a tab's index is also used as the page index.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar mBottomNavigationBar;
    @BindView(R.id.vp_home)
    ViewPager2 mVpHome;

    /**
     * Keeps the local-files page, which every layout creates.
     */
    HistoryFileFragment mHisFrg = null;

    private HomePagerAdapter homePagerAdapter;

    Unbinder unbinder = null;
    Typeface iconfont;
    /**
     * Time the activity was created, in milliseconds.
     */
    long mUpdateTime = 0;
    private DeviceManager.Device mDevice;
    Handler mHandle = new Handler();
    private String offLinePushStr;
    PermissionsUtil permissionsUtil;
    View view;
    @BindView(R.id.flContainer)
    RelativeLayout flContainer;
    private ToastUtils mToast;

    /**
     * Banner view made in mBannerAd; it is null when the stored ad options turn the banner off.
     */
    private ATBannerView mBannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Registered here and unregistered in onDestroy; Event() receives messages only in
        // between.
        EventBus.getDefault().register(this);
        String loginedName = PreferencesStoreCw.GetOwnerLoginPhoneNumber(this);

        //初始化SDK
        DeviceManager.getInstance().init(P2PApplication.getInstance());

        // A failure is only logged, so the screen still opens without the folders.
        if(!initFileDir()) {
            Log.d(TAG, "Init storage device fail..");
        }

        //改变状态栏颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);

        // Runs before ButterKnife.bind, so mBannerAd looks up flContainer itself with
        // findViewById.
        if (PreferencesStore.getAdOptions(this).isBanner()) {
            mBannerAd();
        }

        //文字转语音
        OnlineText2Voice.getInstance().initEngine(getApplicationContext());

        //注解
        unbinder = ButterKnife.bind(this);
        //字体
        iconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        //更新时间
        mUpdateTime = System.currentTimeMillis();
        //接收别的界面返回进来的参数
        Intent getIntentData = getIntent();
        fromPage = getIntentData.getStringExtra(ARG_FROM);
        // Swiping is disabled, so pages change only through the bottom bar or setCurrentItem.
        mVpHome.setUserInputEnabled(false);
        // An update passed in by the previous screen is forwarded as a local broadcast. The action
        // is chosen by the first build constant that equals 0, checked as AC18PRO, then FN, then
        // PN; if none is 0, nothing is sent.
        UpdateBean updateBean = (UpdateBean) getIntentData.getSerializableExtra("update_data_intent_key");
        if (updateBean != null) {
            Intent intent;
            if (P2PDefines.APP_CUSTOM_TYPE_AC18PRO == 0)
                intent = new Intent("com.fenveto.app.VERSION_CHECK");
            else if(P2PDefines.APP_CUSTOM_TYPE_FN == 0)
                intent = new Intent("com.fenveto.app.VERSION_CHECK_FN");
            else if(P2PDefines.APP_CUSTOM_TYPE_PN == 0)
                intent = new Intent("com.fenveto.app.VERSION_CHECK_PN");
            else intent = null;
            if (intent != null) {
                intent.putExtra("update_data_intent_key", updateBean);
                LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(intent);
            }
        }

        // The permission prompt appears only if the app-op check fails, the user has not answered
        // the prompt before (both buttons save that flag), and the login name is not the fixed
        // number.
        if (!getAppOps(HomeActivity.this) && !PreferencesStoreCw.GetFloatingWindow(this) && !loginedName.equals("13900000000")) {
            banNotRemindDialog();
            mDialog.show();
        }

        //适配安卓13获取通知权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Runtime notification permission exists only from API 33, so older devices skip the
            // request.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_POST_NOTIFICATION);
            }
        }

        // First layout: device list, messages, files, mine, at indexes 0 to 3.
        if(P2PDefines.APP_CUSTOM_TYPE_KJZY == 0){
            // 先清空列表
            mFragmentList.clear();
            isAccountJudge = true;
            isGreatWallApp = false;
            // 订阅设备Fragment
            mFragmentList.add(new DeviceListFragment2());
            // 消息警报
            mFragmentList.add(new MessageFragment());
            // 本地文件
            mHisFrg = new HistoryFileFragment();
            mFragmentList.add(mHisFrg);
            // 我的
            mFragmentList.add(new MyHomePageFragment());
            Log.d(TAG, "step 6");
            //禁用 BottomNavigationBar 自带的炫酷动画
            mBottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
            //设置固定模式，这样Icon的大小就不会改变了
            //添加按钮
            mBottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.monitoring_down, R.string.main_page).setInactiveIconResource((R.mipmap.monitoring_up)))
                    .addItem(new BottomNavigationItem(R.mipmap.message_down,  R.string.message).setInactiveIconResource((R.mipmap.message_up)))
                    .addItem(new BottomNavigationItem(R.mipmap.monitoring_video_down,  R.string.files).setInactiveIconResource((R.mipmap.monitoring_video_up)))
                    .addItem(new BottomNavigationItem(R.mipmap.more_down,  R.string.mine).setInactiveIconResource((R.mipmap.more_up)));
        }else if((P2PDefines.APP_CUSTOM_TYPE_FN == 0) && (loginedName.equals("13900000000"))){
            // 先清空列表
            mFragmentList.clear();
            isFN = true;
            isGreatWallApp = false;
            // 订阅设备Fragment
            mFragmentList.add(new DeviceListFragment2());
            // 消息警报
            mFragmentList.add(new MessageFragment());
            // 本地文件
            mHisFrg = new HistoryFileFragment();
            mFragmentList.add(mHisFrg);
            // 我的
            mFragmentList.add(new MyHomePageFragment());
            Log.d(TAG, "step 6");
            //禁用 BottomNavigationBar 自带的炫酷动画
            mBottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
            //设置固定模式，这样Icon的大小就不会改变了
            //添加按钮
            mBottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.monitoring_down, R.string.main_page).setInactiveIconResource((R.mipmap.monitoring_up)))
                    .addItem(new BottomNavigationItem(R.mipmap.message_down,  R.string.message).setInactiveIconResource((R.mipmap.message_up)))
                    .addItem(new BottomNavigationItem(R.mipmap.monitoring_video_down,  R.string.files).setInactiveIconResource((R.mipmap.monitoring_video_up)))
                    .addItem(new BottomNavigationItem(R.mipmap.more_down,  R.string.mine).setInactiveIconResource((R.mipmap.more_up)));
        }else {
            // Third layout: messages 0, files 1, devices 2, then mall 3 and mine 4, or mine 3 when
            // APP_CUSTOM_TYPE_GW is 0 and no mall page is added.
            mFragmentList.clear();
            // 消息警报
            mFragmentList.add(new MessageFragment());
            // 本地文件
            mHisFrg = new HistoryFileFragment();
            mFragmentList.add(mHisFrg);

            // 订阅设备Fragment
            mFragmentList.add(new DeviceListFragment2());

            if(P2PDefines.APP_CUSTOM_TYPE_GW != 0)
                mFragmentList.add(new MallFragment());
            else isGreatWallApp = true;

            // 我的
            mFragmentList.add(new MyHomePageFragment());
            Log.d(TAG, "step 6");
            //禁用 BottomNavigationBar 自带的炫酷动画
            mBottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
            //设置固定模式，这样Icon的大小就不会改变了
            //添加按钮
            mBottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.message_down,  R.string.message).setInactiveIconResource((R.mipmap.message_up)));
                    mBottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.monitoring_video_down,  R.string.files).setInactiveIconResource((R.mipmap.monitoring_video_up)))
                    .addItem(new BottomNavigationItem(R.mipmap.monitoring_down, R.string.main_page).setInactiveIconResource((R.mipmap.monitoring_up)));

            if(!isGreatWallApp)
                mBottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.mall_down,  R.string.mall).setInactiveIconResource((R.mipmap.mall_up)));
                // Only the mall item is guarded by the if above; the mine item is added in both
                // cases, as the last tab.
                mBottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.more_down,  R.string.mine).setInactiveIconResource((R.mipmap.more_up)));
        }

        //initialise() 之后才能修改各个 tab 的布局
        mBottomNavigationBar.initialise();
        // 设置参数
        {
            // 8, 25 and 10 are the bottom spacing, the icon size in dp and the label size in dp
            // that setBottomNavigationItem applies to every tab.
            int bottomMargin = 8;
            int iconSize = 25;
            int textSize = 10;
            // This must run after initialise(), because the tab views it edits by reflection exist
            // only from then on.
            setBottomNavigationItem(mBottomNavigationBar, bottomMargin, iconSize, textSize);
        }

        mBottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Events depend on both the layout and the position. In the third layout with a
                // mall, position 0 posts LOAD_MESSAGE_ALARM, 1 posts CHANGE_TO_REC_LIST_FRAG, and
                // 3 posts LOAD_MALL, after a cloud-list event when versionGreater is set.
                if(!isAccountJudge && !isFN) {
                    if (isGreatWallApp) {
                        switch (position) {
                            case 0:
                                // Each post sits in its own try so that an exception thrown while
                                // delivering an event is only printed and the page switch below
                                // still happens.
                                try {
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CHANGE_TO_REC_LIST_FRAG, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3:
                                if (versionGreater) {
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CHANGE_TO_CLOUD_LIST_FRAG, ""));
                                }
                                break;
                        }
                    }else {
                        switch (position) {
                            case 0:
                                try {
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOAD_MESSAGE_ALARM, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CHANGE_TO_REC_LIST_FRAG, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3:
                                if (versionGreater) {
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CHANGE_TO_CLOUD_LIST_FRAG, ""));
                                }
                                try {
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOAD_MALL, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }else {
                    if(isGreatWallApp) {
                        switch (position) {
                            case 0:
                                try {
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOAD_MESSAGE_ALARM, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CHANGE_TO_REC_LIST_FRAG, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }else if (P2PDefines.APP_CUSTOM_TYPE_KJZY == 0) {
                        switch (position) {
                            case 1:
                                try {
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOAD_MESSAGE_ALARM, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                try {
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CHANGE_TO_REC_LIST_FRAG, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    } else {
                        switch (position) {
                            case 0:
                                try {
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOAD_MESSAGE_ALARM, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CHANGE_TO_REC_LIST_FRAG, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3:
                                if (versionGreater) {
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CHANGE_TO_CLOUD_LIST_FRAG, ""));
                                }
                                try {
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOAD_MALL, ""));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }
                // Runs for every tab, after any events. false switches the page without a scroll
                // animation.
                mVpHome.setCurrentItem(position, false);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });

        // Each call replaces the previous limit, so only the last if/else has effect: 4 pages when
        // APP_CUSTOM_TYPE_KJZY is 0, otherwise 6.
        if (isAccountJudge) {
            mVpHome.setOffscreenPageLimit(6);
        } else {
            mVpHome.setOffscreenPageLimit(4);
        }

        if (isFN) {
            mVpHome.setOffscreenPageLimit(6);
        } else {
            mVpHome.setOffscreenPageLimit(4);
        }

        if (isGreatWallApp) {
            mVpHome.setOffscreenPageLimit(6);
        } else {
            mVpHome.setOffscreenPageLimit(4);
        }

        if(P2PDefines.APP_CUSTOM_TYPE_KJZY == 0){
            mVpHome.setOffscreenPageLimit(4);
        }else {
            mVpHome.setOffscreenPageLimit(6);
        }

        homePagerAdapter = new HomePagerAdapter(this,mFragmentList);
        mVpHome.setAdapter(homePagerAdapter);
        // onPageSelected only calls selectTab when the bar disagrees. selectTab fires
        // onTabSelected, which sets the same page again, so without this check the two listeners
        // would keep calling each other.
        mVpHome.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (mBottomNavigationBar.getCurrentSelectedPosition() != position) {
                    mBottomNavigationBar.selectTab(position);
                }
            }
        });

        // Waits 3000 ms on the main thread before auto-adding devices shared with this account.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CwUserClient.AutoAddSharingDevices(HomeActivity.this);
            }
        }, 3000);

        // The starting tab is the device list in every layout: index 0 in the first two layouts
        // and index 2 in the third. The isAccountJudge branch only runs when KJZY is not 0.
        if(P2PDefines.APP_CUSTOM_TYPE_KJZY == 0){
            mBottomNavigationBar.selectTab(0);
            mVpHome.setCurrentItem(0, false);
        } else if(isAccountJudge) {
            mBottomNavigationBar.selectTab(2);
            mVpHome.setCurrentItem(2, false);
        }else if(isFN) {
            mBottomNavigationBar.selectTab(0);
            mVpHome.setCurrentItem(0, false);
        }else {
            mBottomNavigationBar.selectTab(2);
            mVpHome.setCurrentItem(2, false);
        }
        // On success, copies the server's push-enabled setting into LtGlobalData.AliPushSwtich; on
        // failure, the old value is kept.
        CwUserClient.getInstance().GetUserNoticeSettings(new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse userNoticeSettings) {
                LtGlobalData.AliPushSwtich = ((CwUserClient.CwGetUserNoticeSettings) userNoticeSettings).isPushEnable;
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    /**
     * banner条
     */
    private void mBannerAd() {
        // Explicit lookup because this method runs before ButterKnife binds the views.
        flContainer = (RelativeLayout)findViewById(R.id.flContainer);
        mBannerView = new ATBannerView(HomeActivity.this);
        if (P2PDefines.APP_CUSTOM_TYPE_FN == 0) {

            mBannerView.setPlacementId("YOUR_PLACEMENT_ID");
        } else if (P2PDefines.APP_CUSTOM_TYPE_PN == 0) {

            mBannerView.setPlacementId("YOUR_PLACEMENT_ID");
        } else {
            mBannerView.setPlacementId("YOUR_PLACEMENT_ID");
        }

        Map<String, Object> localMap = new HashMap<>();
        // 设置 banner 的宽和高
        // 最大的宽度可以通过 getResources().getDisplayMetrics().widthPixels 获取。
        int viewWidth;
        // The banner width is the full screen width in pixels, and the height is 60 dp converted
        // by dip2px.
        viewWidth = getResources().getDisplayMetrics().widthPixels;
        localMap.put("key_width", viewWidth);
        localMap.put("key_height", dip2px( 60));
        mBannerView.setLocalExtra(localMap);
        if (flContainer != null){
            // If the layout has no flContainer, the banner is still loaded but never attached to
            // the screen.
            flContainer .addView(mBannerView);
        }

        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                // The container is shown only once an ad has loaded.
                if (flContainer != null){
                    flContainer.setVisibility(View.VISIBLE);
                }
                Log.d("横幅广告", "onBannerLoaded: ");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.e("横幅广告", "onBannerFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.e("横幅广告", "onBannerClicked:" + entity);
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.e("横幅广告", "onBannerShow:" + entity);
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // On close, the container is hidden and the banner is removed from its parent, so
                // it takes no space until the activity is created again.
                if (flContainer != null){
                    flContainer .setVisibility(View.GONE);
                }

                Log.e("横幅广告", "onBannerClose:" + entity);
                if (mBannerView != null && mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                Log.e("横幅广告", "onBannerAutoRefreshed:" + entity);
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e("横幅广告", "onBannerAutoRefreshFail:" + adError);
                Log.e(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });

        // The scenario must be set before loadAd starts the request.
        mBannerView.setScenario("YOUR_SCENARIO_ID");
        mBannerView.loadAd();
    }

    //dp和px转换
    public int dip2px(float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. Example: density 2.75 and
        // 60 dp give 60*2.75+0.5 = 165.5, which becomes 165 px.
        final float scale = getApplication().getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Clears the inherited disableSlidingBack flag on every touch, before normal dispatch.
        disableSlidingBack = false;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Creates each app folder if it is missing, in a fixed order. It stops at the first folder
     * that fails, logs it and returns false, so later folders are not tried; it returns true only
     * when all six exist.
     */
    boolean initFileDir() {
        if(!FileUtils.createOrExistsDir(ExtraFunc.DCIM_VIDEO_THUMB)) {
            Log.e(TAG,"Create AC18Pro dir fail " + ExtraFunc.DCIM_VIDEO_THUMB);
            return false;
        }

        if(!FileUtils.createOrExistsDir(ExtraFunc.DCIM_LOG_TXT)) {
            Log.e(TAG,"Create dir fail " + ExtraFunc.DCIM_LOG_TXT);
            return false;
        }

        if(!FileUtils.createOrExistsDir(ExtraFunc.DCIM_THUMB_TMP)) {
            Log.e(TAG,"Create dir fail " + ExtraFunc.DCIM_THUMB_TMP);
            return false;
        }

        if(!FileUtils.createOrExistsDir(ExtraFunc.NVR_IMAGE)) {
            Log.e(TAG,"Create dir fail " + ExtraFunc.NVR_IMAGE);
            return false;
        }

        if(!FileUtils.createOrExistsDir(ExtraFunc.DCIM_TTS_TMP)) {
            Log.e(TAG,"Create dir fail " + ExtraFunc.DCIM_TTS_TMP);
            return false;
        }

        if(!FileUtils.createOrExistsDir(ExtraFunc.DCIM_LT_TP)) {
            Log.e(TAG,"Create dir fail " + ExtraFunc.DCIM_LT_TP);
            return false;
        }

        return true;
    }

    @Override
    public void onResult(String imagePath) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Anything already in the bundle is removed before the superclass writes its own state
        // into it.
        outState.clear();
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String loginedName1 = PreferencesStoreCw.GetOwnerLoginPhoneNumber(this);
         // Same condition as the second layout in onCreate; in that case the bottom bar is hidden
         // every time the screen resumes.
         if((P2PDefines.APP_CUSTOM_TYPE_FN == 0) && (loginedName1.equals("13900000000"))){
             mBottomNavigationBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        mFragmentList.clear();
        // Undoes the binding from onCreate, and unregisters so the bus stops calling Event() on
        // this activity.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        Log.w(TAG,"onDestroy");
        GlnkService.getInstance().release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Both branches do the same thing: Back moves the whole task to the background instead
            // of finishing this activity, and the key is consumed.
            if(GlobalData.last_login_type < 0) {
                moveTaskToBack(true);
            } else {
                moveTaskToBack(true);
            }
            return true;
        }
        return false;
    }

    /**
     * Wait dialog shown during a type-0 logout; logoutAccount dismisses it, so that method assumes
     * this was set first.
     */
    private TipDialog dialog = null;

    /**
     * Time of the last logout that was handled, used to drop repeat events.
     */
    private long lastLogOutTime = 0;

    /**
     * Delivered on the main thread, so the UI and dialog calls below are allowed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            case EventMsg.LT_GET_CLOUD_DEVICE_INFO_RESULT:
                Log.d(TAG, "get cloud device info come.");
                break;
            case EventMsg.LOG_OUT_RIGHT_NOW:
                Log.d(TAG, "LOG_OUT_RIGHT_NOW");
                long nowLogOutTime = System.currentTimeMillis();
                // Example: a logout handled at time T stores T; another at T+400 fails T+400 >
                // T+1000 and is dropped; one at T+1001 is handled. The first event always passes
                // because lastLogOutTime starts at 0.
                if(nowLogOutTime > (lastLogOutTime + 1000)) { //1秒能收到多条登出事件，我们只处理一次
                    lastLogOutTime = nowLogOutTime;
                    try {
                        // The body must be an Integer: 1 handles an expired token, 2 opens the
                        // password-change screen, and any other value does a full account logout.
                        // A different body type throws, and the catch below then skips the global
                        // flag resets.
                        int nType = (int) msg._msg_body;
                        if (nType == 1) {
                            PreferencesStore.CAppConfig tmp = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
                            tmp.isAnouncementWillShow = true;
                            PreferencesStore.SetAppConfig(P2PApplication.getInstance(),tmp);
                            mToast = ToastUtils.getToastEmail();
                            mToast.ToastShowNoPic(P2PApplication.getInstance(),null, getResources().getString(R.string.token_expired));
                            // Device and group data are cleared before all activities close and
                            // the login screen opens; the stored token is cleared after that.
                            DeviceManager.getInstance().clear();

                            GlobalData.clearGroupData();

                            ActivityUtils.finishAllActivities();
                            ExtraFunction.StartDefaultLoginActivity(this);

                            PreferencesStoreCw.SaveOwnerLoginToken(P2PApplication.getInstance(), "");
                        } else if (nType == 2) {
                            PreferencesStore.CAppConfig tmp = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
                            tmp.isAnouncementWillShow = true;
                            PreferencesStore.SetAppConfig(P2PApplication.getInstance(), tmp);

                            ActivityUtils.finishAllActivities();
                            Intent intent = new Intent(this, ModifyPasswordActivity.class);
                            // The flag passed with the extra tells the password screen it was
                            // opened from this path.
                            intent.putExtra("ARG_FROM_WEEK_PWD",true);

                            ActivityUtils.startActivity(intent);
                        } else {
                            // The dialog stays up until the account-login logout callback calls
                            // logoutAccount.
                            dialog = WaitDialog.show(this, getString(R.string.tip_waitting));
                            String token = PreferencesStore.getLoginbackInfo(this).getAccessToken;
                            // The result of the server logout is only logged; the local cleanup
                            // depends on LoginBusiness.logout below.
                            CwUserClient.getInstance().logout(token, new CwUserClient.SubscriberListener() {
                                @Override
                                public void onSuccess(CwUserClient.CwResponse response) {
                                    Log.d(TAG, "onSuccess:退出登录成功=");
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    Log.d(TAG, "onSuccess:退出登录失败=" + code + ";msg=" + message);
                                }
                            });
                            // Both success and failure call logoutAccount, so local credentials
                            // are cleared even if the remote logout fails.
                            LoginBusiness.logout(new ILogoutCallback() {
                                @Override
                                public void onLogoutSuccess() {
                                    Log.d(TAG, "阿里onSuccess:退出登录成功=");
                                    dialog.doDismiss();
                                    logoutAccount();
                                }

                                @Override
                                public void onLogoutFailed(int code, String error) {
                                    Log.d(TAG, "阿里onSuccess:退出登录失败=" + error);
                                    logoutAccount();
                                    dialog.doDismiss();
                                }
                            });
                            com.aliyun.alink.linksdk.tmp.api.DeviceManager.getInstance().clearAccessTokenCache();

                            // Removes each device in ltDevicesList on a background thread, calling
                            // delGid once per device uid.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for(int i = 0; i < DeviceManager.getInstance().ltDevicesList.size(); i++) {
                                        DeviceManager.getInstance().delGid(DeviceManager.getInstance().ltDevicesList.get(i).uid);
                                        Log.d(TAG, "run:调用delGid方法=" + i);
                                    }
                                }
                            }).start();

                            // Called with 2 and no payload; the callback ignores the result.
                            CwUserClient.getInstance().ltPush(2, null, new CwUserClient.ltPushCallBack() {
                                @Override
                                public void pushCallback(boolean pushEnabled, int code) {
                                }
                            });
                        }
                        // Reset for all three logout types, after the chosen branch has run.
                        GlobalData.CLOUD_SWITCH_G4 = false;
                        GlobalData.isLogout = true;

                        GlobalData.isRegisterIntent = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case EventMsg.NEW_SHARE_DEVICE_COME:
                // Uses the top activity, which may not be this one; the cast assumes it is an
                // AppCompatActivity.
                CwUserClient.getInstance().AutoAddSharingDevices((AppCompatActivity) ActivityUtils.getTopActivity());
                PermissionUtils.permission(P2PApplication.getInstance().getApplicationContext(), "android.permission-group.STORAGE")
                        .rationale(new PermissionUtils.OnRationaleListener() {
                            @Override
                            public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                                // When the storage permission was refused before, the request is
                                // repeated without showing an explanation.
                                shouldRequest.again(true);
                            }
                        })
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> granted) {
                            }

                            @Override
                            public void onDenied(List<String> denied, List<String> notApplyList) {
                            }
                        }).request();
                break;

            case EventMsg.GET_PUSH_MSG:
                String data = (String)msg._msg_body;
                // Null or empty push data is ignored; any other string is shown in a floating
                // window.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                FloatWindowManagerNew.createWindow(P2PApplication.getInstance().getApplicationContext(), data, 0);
                break;

        }
    }

    /**
     * Clears the stored token, login details and service URLs, turns off the upgrade flag, and
     * marks the announcement to show again. It then closes every activity, opens the login screen
     * and resets the global network and group state. It expects the dialog field to be set.
     */
    private void logoutAccount(){
        PreferencesStoreCw.SaveOwnerLoginToken(P2PApplication.getInstance(), "");
        PreferencesStore.CAppConfig tmp = PreferencesStore.GetAppConfig(this);
        tmp.isAnouncementWillShow = true;
        PreferencesStore.SetAppConfig(this, tmp);
        PreferencesStore.setAppUpgrade(P2PApplication.getInstance(), false);
        PreferencesStore.LoginConfig loginConfig = new PreferencesStore.LoginConfig();
        loginConfig.getAuthCode = "";
        loginConfig.getAccessToken = "";
        loginConfig.getRefreshToken = "";
        loginConfig.getOpenId = "";
        loginConfig.getExpiresIn = "";
        loginConfig.getExpiration = "";
        PreferencesStore.setLoginbackInfo(P2PApplication.getInstance(), loginConfig);
        PreferencesStore.AiotInfo aiotInfo = new PreferencesStore.AiotInfo();
        aiotInfo.getWebUrl = "";
        aiotInfo.getPushUrl = "";
        aiotInfo.getNodeName = "";
        PreferencesStore.setAiotInfo(P2PApplication.getInstance(), aiotInfo);

        dialog.doDismiss();
        ActivityUtils.finishAllActivities();
        ExtraFunction.StartDefaultLoginActivity(this);

        GlobalData.CURRENT_NET_WORK_UNAVAILABLE = false;
        GlobalData.clearGroupData();
    }

    @Override
    protected  void onStart() {
        super.onStart();
    }

    /**
     * Changes tab layout through the bar's private mTabContainer field, found by name among its
     * declared fields. The container gets a height of 48 dp and no padding, and each tab gets a 48
     * dp tall container with 15 dp side padding. Only IllegalAccessException is caught.
     */
    private void setBottomNavigationItem(BottomNavigationBar mBottomNavigationBar, int bottomMargin, int iconSize, int textSize) {
        Field[] declaredFields = mBottomNavigationBar.getClass().getDeclaredFields();
        for (int i = 0; i < declaredFields.length; i++) {
            Field field = declaredFields[i];
            field.setAccessible(true);
            if (field.getName().equals("mTabContainer")) {
                try {
                    LinearLayout linearLayout = (LinearLayout) field.get(mBottomNavigationBar);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                    layoutParams.height = dip2px(48);// 设置整体高度
                    linearLayout.setLayoutParams(layoutParams);
                    linearLayout.setPadding(0, 0, 0, 0);
                    for (int j = 0; j < linearLayout.getChildCount(); j++) {
                        View view = linearLayout.getChildAt(j);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, dip2px(48));// 设置每个tab的宽高
                        FrameLayout container = (FrameLayout) view
                                .findViewById(R.id.fixed_bottom_navigation_container);
                        container.setLayoutParams(params);
                        container.setPadding(dip2px(15), dip2px(0), dip2px(15), dip2px(0)); // 设置每个tab的内边距

                        TextView labelView = (TextView) view.findViewById(R.id.fixed_bottom_navigation_title);
                        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);// 设置文字大小
                        labelView.setIncludeFontPadding(false);
                        // With the values from onCreate, the bottom padding is 15 - 10 - 8/2 = 1
                        // dp under the label.
                        labelView.setPadding(0, 0, 0, dip2px(15 - textSize - bottomMargin / 2));// 设置文字的边距
                        ImageView imageView = (ImageView) view.findViewById(R.id.fixed_bottom_navigation_icon);
                        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(dip2px(iconSize), dip2px(iconSize));// 设置图标大小
                        // This margin is bottomMargin/2 in raw pixels, not dp, so 8 gives 4 px.
                        layoutParams2.setMargins(0, 0, 0, bottomMargin / 2);
                        layoutParams2.gravity = Gravity.CENTER;
                        imageView.setLayoutParams(layoutParams2);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Calls AppOpsManager.checkOp(int, int, String) by reflection with op number 24, the calling
     * uid and this package. It returns true only when the result equals MODE_ALLOWED; a missing
     * service or any exception gives false.
     */
    public static boolean getAppOps(Context context) {
        boolean result = false;
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return result;
            }
            Class localClass = object.getClass();
            //系统类反射，得到一些关于权限类的驱动、状态信息
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            //得到弹出窗口的是否打开的权限操作
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return result;
            }
            Object[] arrayOfObject = new Object[3];
            arrayOfObject[0] = 24;
            arrayOfObject[1] = Binder.getCallingUid();
            arrayOfObject[2] = context.getPackageName();
            //获取操作后，判断返回值是否为0来判断权限是否开放
            int m = (Integer) method.invoke(object, arrayOfObject);
            if (m == AppOpsManager.MODE_ALLOWED) {
                result = true;
            }
        } catch (Exception ignored) {

        }
        return result;
    }


    /**
     * Builds mDialog with a confirm button and a cancel button; both save the floating-window
     * flag, so onCreate does not show the prompt again. Confirm also opens this app's system
     * settings page. setCancelable(false) means the user must press one of the buttons.
     */
    private void banNotRemindDialog() {
        mDialogRemind = DialogUtils.createLoadingDialog(HomeActivity.this, getResources().getString(R.string.floating_window_premission));
        Window window = mDialogRemind.getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.gravity = Gravity.TOP;
        mDialogRemind.getWindow().setAttributes(windowAttributes);
        view = (View) LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_ban_promission, null);
        Button deleteDevice = (Button) view.findViewById(R.id.btn_confirm);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        TextView mPromission = (TextView) view.findViewById(R.id.tv_remind);
        TextView mContent = (TextView) view.findViewById(R.id.tv_content);

        mPromission.setText(getString(R.string.apply_promission));
        mContent.setText(getString(R.string.float_window_promission));

        deleteDevice.setText(getString(R.string.go_authorization));
        cancel.setText(getString(R.string.cancel));

        mDialog = new Dialog(HomeActivity.this);
        mDialog.setContentView(view);

        deleteDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesStoreCw.SaveFloatingWindow(HomeActivity.this);
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                mDialog.dismiss();
                mDialogRemind.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesStoreCw.SaveFloatingWindow(HomeActivity.this);
                mDialog.dismiss();
                mDialogRemind.dismiss();
            }
        });

        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setCancelable(false);
    }

    /**
     * Request code passed with the notification permission request in onCreate.
     */
    private static final int REQUEST_CODE_POST_NOTIFICATION = 1;
}
