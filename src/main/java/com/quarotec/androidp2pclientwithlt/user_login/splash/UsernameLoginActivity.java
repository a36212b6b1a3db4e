/*
 * Splash screen that may show a full-screen splash ad and then tries to log in again with the
 * refresh token saved from the last login, routing to HomeActivity on success and to
 * UsernameLoginActivity1 otherwise. Ad listener callbacks and the onResume and onPause lifecycle
 * share the canJumpImmediately flag, so that startLogin runs only once the ad has closed or failed
 * while the screen is in the foreground. startLogin arms a 6-second main-thread timeout that
 * forces the fallback screen unless a success or fallback path cancels it first. After
 * HomeActivity starts, the account's device sort list, group list and device-group list are
 * fetched, merged, cached per owner phone number and published to LTUserClient and
 * GlobalViewModel.
 */
package com.quarotec.androidp2pclientwithlt.user_login.splash;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.p2p_application.GlobalViewModel;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp;
import com.quarotec.androidp2pclientwithlt.user_login.user_account_configs.GetAccountDeviceListConfigsRsp.devGroup;
import com.quarotec.androidp2pclientwithlt.utils.HttpsDownloadUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToastUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Has no layout logic of its own beyond inflating activity_splash_screen; all navigation starts
 * new tasks from the application context and then finishes this activity.
 */
public class UsernameLoginActivity extends BaseActivity {

    private static final String TAG = "UsernameLoginActivity";
    /**
     * Starts false; onResume sets it to true and onPause clears it, and jumpWhenCanClick consumes
     * it, so one ad event plus the activity being resumed together trigger a single startLogin.
     */
    private final AtomicBoolean canJumpImmediately = new AtomicBoolean(false); // 是否已经可以跳转的标志位
    private ATSplashAd splashAd;
    ConstraintLayout splashAdContainer;
    private ToastUtils mToast;

    /**
     * These three lists are filled only by the account-config callback after a successful login,
     * then handed to LTUserClient, preferences and GlobalViewModel; they are empty until then.
     */
    private ArrayList<GetAccountDeviceListConfigsRsp.devGroup> devGroupList = new ArrayList<>();
    private ArrayList<String> groupList = new ArrayList<>();
    private ArrayList<String> devSortList = new ArrayList<>();

    // 添加标志位来跟踪HomeActivity是否已启动
    private boolean isHomeActivityLaunched = false;

    // 添加超时相关变量
    private Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the pending timeout task so that startTimeoutMonitor can replace it and
     * stopTimeoutMonitor can cancel it; it is null when no timeout is armed.
     */
    private Runnable timeoutRunnable;
    /**
     * Measured in milliseconds from startLogin, not from onCreate, so time spent showing the ad
     * does not count toward it.
     */
    private static final int TIMEOUT_DURATION = 6000; // 6秒超时时间
    /**
     * Set by the timeout task before it navigates and reset by stopTimeoutMonitor, so a timeout
     * that has fired does not fire again until the monitor is stopped.
     */
    private boolean isTimeoutTriggered = false; // 标志位，防止重复触发

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);
        EventBus.getDefault().register(this);

        // 初始化 Toast 工具
        mToast = ToastUtils.getToastEmail();

        // 开屏广告
        splashAdContainer = findViewById(R.id.splashAdContainer);
        // Stored ad options decide whether the splash ad is requested at all or login starts
        // directly.
        PreferencesStore.AdOptions options = PreferencesStore.getAdOptions(this);

        // Both branches end up passing the value of isSplashScreen to showAd.
        if (options.isSplashScreen()) {
            showAd(options.isSplashScreen());
        }else {
            showAd(false);
        }
    }

    /**
     * 请替换占位ID
     */
    private void showAd(boolean annouceWillShow ) {
        // When false, login starts at once from onCreate, before the first onResume, and
        // canJumpImmediately is never used.
        if (annouceWillShow) {
            // All three branches on the P2PDefines flags pass the same placement string to
            // initSplashAd.
            if (P2PDefines.APP_CUSTOM_TYPE_FN == 0) {
                initSplashAd("YOUR_SPLASH_PLACEMENT_ID");
            } else if (P2PDefines.APP_CUSTOM_TYPE_PN == 0) {
                initSplashAd("YOUR_SPLASH_PLACEMENT_ID");
            } else {
                initSplashAd("YOUR_SPLASH_PLACEMENT_ID");
            }
        } else {
            startLogin();
        }
    }

    /**
     * Two-phase gate: the first call that finds the flag false only arms it, and the call that
     * finds it true clears it and logs in. Example: the ad fails while the app is paused, so the
     * flag goes false to true; onResume then sees true, calls here again, and getAndSet(false)
     * returns true, so startLogin runs once.
     */
    private void jumpWhenCanClick() {
        if (canJumpImmediately.getAndSet(false)) {
            startLogin();
        } else {
            canJumpImmediately.set(true);
        }
    }

    /**
     * Every exit path either reaches startDefaultActivity, which cancels the timeout, or leaves
     * the timeout armed so that it forces the fallback screen after 6 s.
     */
    private void startLogin() {
        // 启动登录超时监控
        startTimeoutMonitor();

        // With no usable network, a global flag is set for other screens and the user goes
        // straight to the default login screen without trying the refresh token.
        if (!HttpsDownloadUtil.isNetSystemUsable(this.getApplication())) {
            GlobalData.CURRENT_NET_WORK_UNAVAILABLE = true;
            Toast.makeText(P2PApplication.getInstance(),
                    getString(R.string.current_net_unavailable), Toast.LENGTH_SHORT).show();
            startDefaultActivity();
            return;
        }

        // 自动登录
        String strLoginInfo = PreferencesStoreCw.GetOwnerLoginInfo(this);

        // No saved login info means no earlier session, so the manual login screen is shown.
        if (TextUtils.isEmpty(strLoginInfo)) {
            startDefaultActivity();
            return;
        }

        // The saved string is the JSON of the last CwLoginResponse, which autoLogin parses for its
        // refresh token.
        autoLogin(strLoginInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If an ad event arrived while paused, the flag was armed and this call runs startLogin.
        // The flag is set to true afterward in every case, so the next ad event fired while
        // resumed logs in immediately.
        if (canJumpImmediately.get()) {
            jumpWhenCanClick();
        }
        canJumpImmediately.set(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag means an ad event arriving in the background only arms it and login
        // waits for the next onResume.
        canJumpImmediately.set(false);
    }

    private void initSplashAd(String placeId) {//初始化开屏广告，并开始缓存广告，同时入场景
        Configuration configuration = getResources().getConfiguration();
        DisplayMetrics dm = getResources().getDisplayMetrics();

        int widthPixels;
        int heightPixels;

        // 判断屏幕方向是否为横屏
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the ad area is 85% of the screen width; for example, a 2400 by 1080
            // display gives 2040 by 1080 pixels.
            widthPixels = (int) (dm.widthPixels * 0.85);
            heightPixels = dm.heightPixels;
            // 横屏逻辑处理
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            widthPixels = dm.widthPixels;
            heightPixels = dm.heightPixels;
            // 竖屏逻辑处理
        } else {
            // 方向未知或其他处理
            widthPixels = dm.widthPixels;
            heightPixels = dm.heightPixels;
        }

        // The listener field is passed here, and the last argument is 5 * 1000 = 5000 ms for the
        // ad load.
        splashAd = new ATSplashAd(this, placeId, listner, 5 * 1000);

        Map<String, Object> localMap = new HashMap<String, Object>();
        // The computed pixel size goes to the ad SDK under the key_width and key_height
        // local-extra keys.
        localMap.put("key_width", widthPixels);
        localMap.put("key_height", heightPixels);
        splashAd.setLocalExtra(localMap);
        splashAd.loadAd();

        // Enters the ad scenario for this placement with an empty scenario id, right after the
        // load is started.
        ATSplashAd.entryAdScenario(placeId, "");

    }

    /**
     * Ad callbacks. Only timeout, no-ad and dismiss move the flow forward, each through
     * jumpWhenCanClick on the UI thread; the other callbacks only log.
     */
    ATSplashExListener listner = new ATSplashExListener() {
        @Override
        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            Log.d(TAG, "onDeeplinkCallback:" + atAdInfo + ",boolean=" + isSuccess);
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            Log.d(TAG, "onDownloadConfirm:" + atAdInfo + ",boolean=" + atNetworkConfirmInfo);

        }

        // 加载成功回调
        @Override
        public void onAdLoaded(boolean isTimeout) {
            Log.d(TAG, "onAdLoaded:" + "=" + isTimeout);
            // A load reported as timed out is not shown here; onAdLoadTimeout handles that case by
            // moving on to login.
            if (!isTimeout) {
                splashAd.show(UsernameLoginActivity.this, splashAdContainer);
            }
        }

        // 加载广告超时
        @Override
        public void onAdLoadTimeout() {
            Log.d(TAG, "onAdLoadTimeout:");
            // Posted to the UI thread because jumpWhenCanClick may call startLogin, which touches
            // views, the timeout handler and activity navigation.
            runOnUiThread(() -> {
                jumpWhenCanClick();
            });
        }

        // 没有可用广告
        @Override
        public void onNoAdError(AdError adError) {
            Log.d(TAG, "onNoAdError:" + "=" + adError);

            runOnUiThread(() -> {
                jumpWhenCanClick();
            });
        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            Log.d(TAG, "onAdShow:" + "=" + atAdInfo);
        }

        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
            Log.d(TAG, "onAdClick:" + "=" + atAdInfo);

        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
            runOnUiThread(() -> {
                // Arming the flag before the call makes jumpWhenCanClick log in right away,
                // whether or not onResume has run since the last pause.
                canJumpImmediately.set(true);
                jumpWhenCanClick();
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus to match the register call in onCreate.
        EventBus.getDefault().unregister(this);

        // 停止超时监控
        stopTimeoutMonitor();

        // 清理Handler
        if (timeoutHandler != null) {
            // Passing null removes every pending callback and message on this handler, not just
            // the timeout task.
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The subscriber body is empty, so EventMsg posts, including LOG_OUT_RIGHT_NOW from
     * onLoginFailed, cause no action in this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg eventMsg) {

    }

    /**
     * CW
     * auto login
     */
    public void autoLogin(String refreshTokenInfo) {

        // The stored string is parsed back into the response type saved by the earlier login, and
        // only data.refreshToken is read from it.
        CwUserClient.CwLoginResponse lastLoginResponse = JSON.parseObject(refreshTokenInfo, CwUserClient.CwLoginResponse.class);
        // This return and the one for an empty refresh token leave the timeout armed, so the user
        // reaches UsernameLoginActivity1 with the token-expired toast after 6 s.
        if (lastLoginResponse.data == null) {
            return;
        }


        if (TextUtils.isEmpty(lastLoginResponse.data.refreshToken)) {
            return;
        }
        // Two steps: the refresh token is exchanged for a new CwLoginResponse, whose authCode then
        // logs in through LoginBusiness; only when both succeed does HomeActivity open.
        CwUserClient.getInstance().RefreshTokenOnly(lastLoginResponse.data.refreshToken, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse cwResponse) {
                CwUserClient.CwLoginResponse rsp = (CwUserClient.CwLoginResponse) (cwResponse);

                // The auth code from the refreshed response is the only credential passed to
                // LoginBusiness.authCodeLogin.
                String authCode = rsp.data.authCode;
                if (TextUtils.isEmpty(authCode)) {
                    com.blankj.utilcode.util.ToastUtils.showShort("登录失败![Authcode为空]");
                    startDefaultActivity();
                    return;
                }

                // Success leads to HomeActivity; failure clears the saved announcement-suppression
                // setting and picks a route based on the error code.
                LoginBusiness.authCodeLogin(authCode, new ILoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        // If the timeout or another path has already finished this activity, the
                        // late success is ignored so that no second screen is started.
                        if (isFinishing()) {
                            return;
                        }
                        // 停止超时监控
                        stopTimeoutMonitor();

                        // The announcement is suppressed after a successful automatic login;
                        // onLoginFailed sets the same flag back to true.
                        PreferencesStore.CAppConfig appConfig = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
                        appConfig.isAnouncementWillShow = false;
                        PreferencesStore.SetAppConfig(P2PApplication.getInstance(), appConfig);
                        GlobalData.isLogout = false;

                        GlobalData.h5MallDomain = rsp.data.h5mallDomain;
                        // The refreshed tokens are stored before getToken and before HomeActivity
                        // starts, so later requests use the new session.
                        CwUserClient.keepTokens(rsp);
                        PreferencesStore.setAppUpgrade(P2PApplication.getInstance(), true);

                        CwUserClient.getInstance().getToken();

                        // 登录成功，立即启动HomeActivity
                        Intent intent = new Intent(P2PApplication.getInstance(), HomeActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is added because the intent is built with the
                        // application context.
                        intent.putExtra("ARG_FROM", "");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // Set before finish so the timeout task and the config-failure branch
                        // below can see that HomeActivity is already running.
                        isHomeActivityLaunched = true;
                        finish(); // 关闭当前活动

                        // 登录成功后异步获取用户配置信息
                        CwUserClient.getInstance().getAccountConfigs(new CwUserClient.getAccountConfigsCallBack() {
                            @Override
                            public void getConfigsCallback(boolean build, int code, String data) {
                                // Runs after this activity has finished, so it only updates static
                                // LTUserClient lists, per-owner preferences and GlobalViewModel.
                                LogUtils.dTag(TAG, "getConfigsCallback: =======" + data);
                                try {
                                    if (build && !TextUtils.isEmpty(data)) {
                                        // Each of the three lists inside "data" arrives as a JSON
                                        // string that is decoded separately with Gson.
                                        JSONObject object = (JSONObject) JSONObject.parseObject(data).get("data");
                                        if (object != null) {

                                            // A devGroupList key marks the newer config format;
                                            // without it the legacy branch rebuilds groups from
                                            // devSortlist alone.
                                            if (object.containsKey("devGroupList")) {
                                                // The server key is "devSortlist", with a lowercase
                                                // l, unlike the field name.
                                                Object devSortObject = object.get("devSortlist");
                                                Object groupListObject = object.get("groupList");
                                                Object devGroupListObject = object.get("devGroupList");


                                                // Non-string or empty values leave the previous list
                                                // unchanged, which is the empty initial list on the
                                                // first call.
                                                if (devSortObject instanceof String) {
                                                    String devSortJson = (String) devSortObject;
                                                    if (!TextUtils.isEmpty(devSortJson)) {
                                                        devSortList = new Gson().fromJson(devSortJson, new TypeToken<ArrayList<String>>() {
                                                        }.getType());
                                                    }
                                                }

                                                if (groupListObject instanceof String) {
                                                    String groupListJson = (String) groupListObject;
                                                    if (!TextUtils.isEmpty(groupListJson)) {
                                                        groupList = new Gson().fromJson(groupListJson, new TypeToken<ArrayList<String>>() {
                                                        }.getType());
                                                    }
                                                }

                                                if (devGroupListObject instanceof String) {
                                                    String devGroupListJson = (String) devGroupListObject;
                                                    if (!TextUtils.isEmpty(devGroupListJson)) {
                                                        devGroupList = new Gson().fromJson(devGroupListJson, new TypeToken<ArrayList<GetAccountDeviceListConfigsRsp.devGroup>>() {
                                                        }.getType());
                                                        // LinkedHashSet keeps the first occurrence of each
                                                        // entry and the original order; which entries count
                                                        // as equal depends on devGroup's equals and
                                                        // hashCode.
                                                        if (devGroupList != null && !devGroupList.isEmpty()) {
                                                            // 使用LinkedHashSet去重，保持插入顺序
                                                            devGroupList = new ArrayList<>(new LinkedHashSet<>(devGroupList));
                                                        }
                                                    }
                                                }

                                                // 1. 如果devSortList存在，则使用LinkedHashSet保持分类顺序，并去重
                                                if (devSortList != null && !devSortList.isEmpty()) {
                                                    // Deduplicates sort ids keeping the first position,
                                                    // for example A, B, A becomes A, B. devGroupList is
                                                    // created empty if Gson returned null, because the
                                                    // loop below adds to it.
                                                    devSortList = new ArrayList<>(new LinkedHashSet<>(devSortList));
                                                    // 确保 devGroupList 已初始化
                                                    if (devGroupList == null) {
                                                        devGroupList = new ArrayList<>();
                                                    }
                                                }


                                                //处理
                                                //2.devSort 存在
                                                //遍历 devSortList，缺少的设备以空名称添加到devGroupList
                                                if (devSortList != null && !devSortList.isEmpty()) {
                                                    // Every sort id with no group whose cloud id matches
                                                    // gets a new devGroup with an empty group name.
                                                    // Example: sort list A, B and groups containing only
                                                    // (A, g1) results in (A, g1), (B, ""); empty ids
                                                    // never match.
                                                    for (int i = 0; i < devSortList.size(); i++) {
                                                        boolean isExist = false;

                                                        String devName1 = devSortList.get(i);
                                                        //遍历devGroupList，判断当前devGroupList中是否存在该devName1
                                                        for (int j = 0; j < devGroupList.size(); j++) {
                                                            devGroup group = devGroupList.get(j);
                                                            if (group != null && !TextUtils.isEmpty(group.getCloudID()) && !TextUtils.isEmpty(devName1)) {
                                                                if (group.getCloudID().equals(devName1)) {
                                                                    isExist = true;
                                                                    break;
                                                                }
                                                            }
                                                        }

                                                        //如果devGroupList中没有该devName1，则添加到devGroupList中
                                                        if (!isExist) {
                                                            devGroupList.add(new devGroup(devSortList.get(i), ""));
                                                        }
                                                    }
                                                } else if (devGroupList != null && !devGroupList.isEmpty()) {

                                                    //3.devGroup 存在，devSort 不存在
                                                    //遍历 devGroupList，缺少的设备添加到 devSortList
                                                    for (int i = 0; i < devGroupList.size(); i++) {
                                                        // Used only when the sort list is empty: each
                                                        // group's cloud id missing from the sort list is
                                                        // appended in group order, so groups (C, g) and (D,
                                                        // h) give sort list C, D.
                                                        String devName1 = devGroupList.get(i).getCloudID();

                                                        boolean isExist = false;
                                                        //遍历devSortList，判断当前devSortList中是否存在该devName1
                                                        for (int j = 0; j < devSortList.size(); j++) {
                                                            String devName2 = devSortList.get(j);
                                                            if (!TextUtils.isEmpty(devName2) && !TextUtils.isEmpty(devName1)) {
                                                                if (devName1.equals(devName2)) {
                                                                    isExist = true;
                                                                    break;
                                                                }
                                                            }
                                                        }

                                                        //如果devSortList中没有该devName1，则添加到devSortList中
                                                        if (!isExist) {
                                                            devSortList.add(devGroupList.get(i).getCloudID());
                                                        }
                                                    }
                                                }

                                                // 把获取到的groupList保存到全局变量中
                                                LTUserClient.groupList = groupList;
                                                // The merged lists become process-wide state in
                                                // LTUserClient for other screens to read.
                                                LTUserClient.devGroupList = devGroupList;

                                                // All three lists are stored under the owner's login
                                                // phone number, so each account keeps its own cache;
                                                // the catch block reads them back.
                                                PreferencesStore.saveStringList(P2PApplication.getInstance(),
                                                        PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()),
                                                        devSortList);

                                                PreferencesStore.saveGroupList(P2PApplication.getInstance(),
                                                        PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()),
                                                        groupList);

                                                PreferencesStore.saveDevGroupList(P2PApplication.getInstance(),
                                                        PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()),
                                                        devGroupList);

                                                // The GlobalViewModel is scoped to the application
                                                // instance, so observers elsewhere receive the
                                                // posted group list.
                                                ViewModelProvider viewModelProvider = new ViewModelProvider(P2PApplication.getInstance());
                                                GlobalViewModel globalViewModel = viewModelProvider.get(GlobalViewModel.class);

                                                // 更新全局变量
                                                globalViewModel.postData(groupList);

                                            } else {
                                                //用兼容旧版的处理方式
                                                String devSortListJson = (String) object.get("devSortlist");
                                                // Legacy format: every sort id becomes a devGroup
                                                // with an empty group name, and an empty or missing
                                                // devSortlist means nothing is changed or saved. A
                                                // non-string value makes the cast throw, which leads
                                                // to the catch block.
                                                if (!TextUtils.isEmpty(devSortListJson)) {
                                                    // 使用Gson将devSortList转换为ArrayList<String>
                                                    devSortList = new Gson().fromJson(devSortListJson, new TypeToken<ArrayList<String>>() {
                                                    }.getType());
                                                    //默认创建一个devGroupList
                                                    ArrayList<devGroup> curDevGroupList = new ArrayList<>();
                                                    // Example: sort list X, Y builds groups (X, ""), (Y,
                                                    // "") in the same order.
                                                    for (int i = 0; i < devSortList.size(); i++) {
                                                        curDevGroupList.add(new devGroup(devSortList.get(i), ""));
                                                    }
                                                    // The rebuilt list replaces both the static
                                                    // LTUserClient list and this activity's field, so
                                                    // the saves below use it.
                                                    LTUserClient.devGroupList = devGroupList = curDevGroupList;

                                                    //把数据上传到账户配置
                                                    if (!curDevGroupList.isEmpty()) {
                                                        // Uploads the converted config in the new format
                                                        // with an empty group-name list, so the server
                                                        // returns devGroupList next time; the callback only
                                                        // logs.
                                                        CwUserClient.getInstance().setAccountConfigs(devSortList, curDevGroupList, new ArrayList<>(), new CwUserClient.setAccountConfigsCallBack() {
                                                            @Override
                                                            public void setConfigsCallback(boolean build, int code) {
                                                                Log.d("setAccountConfigs", "setConfigsCallback: ");
                                                            }
                                                        });
                                                    }

                                                    // groupList here is whatever the field held, which
                                                    // is the empty initial list unless it was set
                                                    // earlier.
                                                    PreferencesStore.saveStringList(P2PApplication.getInstance(),
                                                            PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()),
                                                            devSortList);

                                                    PreferencesStore.saveGroupList(P2PApplication.getInstance(),
                                                            PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()),
                                                            groupList);

                                                    PreferencesStore.saveDevGroupList(P2PApplication.getInstance(),
                                                            PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()),
                                                            devGroupList);

                                                    ViewModelProvider viewModelProvider = new ViewModelProvider(P2PApplication.getInstance());
                                                    GlobalViewModel globalViewModel = viewModelProvider.get(GlobalViewModel.class);

                                                    // 更新全局变量
                                                    globalViewModel.postData(groupList);
                                                }
                                            }
                                        }
                                    } else {
                                        // 获取配置失败时，若HomeActivity尚未启动则跳转到HomeActivity
                                        if (!isHomeActivityLaunched) {
                                            // The success path sets isHomeActivityLaunched before
                                            // requesting configs, so this guard keeps HomeActivity
                                            // from being started a second time.
                                            Intent intent = new Intent(P2PApplication.getInstance(), HomeActivity.class);
                                            intent.putExtra("ARG_FROM", "");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            isHomeActivityLaunched = true;
                                            finish(); // 关闭当前活动
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any parse or cast failure falls back to the lists cached for
                                    // this phone number, replacing the static lists only when a
                                    // cached list is not empty.
                                    e.printStackTrace();
                                    // 从本地缓存获取配置
                                    PreferencesStore.getStringList(P2PApplication.getInstance(),
                                            PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));
                                    // The cached group list is posted to GlobalViewModel even when
                                    // it is empty.
                                    ArrayList<String> groupArrayList = PreferencesStore.getGroupList(P2PApplication.getInstance(),
                                            PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));
                                    if (!groupArrayList.isEmpty()) {
                                        LTUserClient.groupList = groupArrayList;
                                    }
                                    ArrayList<devGroup> devGroupArrayList = PreferencesStore.getDevGroupList(P2PApplication.getInstance(),
                                            PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance()));
                                    if (!devGroupArrayList.isEmpty()) {
                                        LTUserClient.devGroupList = devGroupArrayList;
                                    }

                                    ViewModelProvider viewModelProvider = new ViewModelProvider(P2PApplication.getInstance());
                                    GlobalViewModel globalViewModel = viewModelProvider.get(GlobalViewModel.class);

                                    // 更新全局变量
                                    globalViewModel.postData(groupArrayList);

                                    // Only opens the manual login screen if HomeActivity has not
                                    // been started.
                                    if (!isHomeActivityLaunched) {
                                        startDefaultActivity();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoginFailed(int errorCode, String errorMsg) {
                        // 登录失败
                        PreferencesStore.CAppConfig appConfig = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
                        // Restoring the flag lets the announcement show again on the next
                        // successful path.
                        appConfig.isAnouncementWillShow = true;
                        PreferencesStore.SetAppConfig(P2PApplication.getInstance(), appConfig);

                        // For error 500 the server message is shown with its code in brackets,
                        // then the manual login screen opens.
                        if (errorCode == 500) {
                            com.blankj.utilcode.util.ToastUtils.showShort(errorMsg + "[" + errorCode + "]");
                            startDefaultActivity();
                            return;
                        } else if (errorCode == 100000004 ||
                                errorCode == 100000005 ||
                                errorCode == 1000000010) {
                            // For the listed token-error codes a LOG_OUT_RIGHT_NOW event is posted
                            // and the method returns without navigating or stopping the timeout,
                            // so unless something else finishes this activity the 6 s timeout
                            // opens UsernameLoginActivity1.
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW, 1));
                            return;
                        }
                        // Any other code shows a generic retry toast and falls back to manual
                        // login.
                        com.blankj.utilcode.util.ToastUtils.showShort("登录失败,请重试");
                        startDefaultActivity();

                    }
                });
            }

            @Override
            public void onFail(int code, String desc) {
                // Token-related codes also show the centered token-expired toast and clear
                // DeviceManager before the fallback; every failure code ends on the manual login
                // screen.
                if (code == 100000010 ||//用户登录Token，即RefreshToken已过期,请重新登录
                        code == 100000005 ||//Token无效，跳转到登录页
                        code == 100000004 ||//Token过期，跳转到登录页
                        code == 1000000010
                ) {
                    mToast = ToastUtils.getToastEmail();
                    // 窗口显示为居中位置
                    mToast.ToastShowNoPic(P2PApplication.getInstance(), null,
                            getResources().getString(R.string.token_expired));
                    // Clears the device state held by the DeviceManager singleton so that the next
                    // account does not see devices from this one.
                    DeviceManager.getInstance().clear();
                }

                // 跳转到默认登录页面
                startDefaultActivity();

            }
        });
    }

    /**
     * 进入默认登录页面
     */
    private void startDefaultActivity() {
        // 停止超时监控
        stopTimeoutMonitor();

        // Both branches start UsernameLoginActivity1 in a new task and then finish; calling
        // stopTimeoutMonitor first prevents the timeout from starting the same screen again.
        if (!isFinishing()) {
            Intent intent = new Intent(P2PApplication.getInstance(), UsernameLoginActivity1.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            P2PApplication.getInstance().startActivity(intent);
            finish();
        } else {
            try {
                // When the activity is already finishing, any exception from starting the screen
                // is rethrown wrapped in a RuntimeException.
                Intent intent = new Intent(P2PApplication.getInstance(), UsernameLoginActivity1.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                P2PApplication.getInstance().startActivity(intent);
                finish();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 启动登录超时监控
     */
    private void startTimeoutMonitor() {
        // 取消之前的超时任务
        if (timeoutRunnable != null) {
            // Cancelling the earlier task first means that repeated startLogin calls keep at most
            // one pending timeout, and each call restarts the 6 s count.
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }

        // 创建新的超时任务
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // 只有当Activity还没有结束且HomeActivity还没有启动，且超时任务还没有被触发时，才执行超时逻辑
                if (!isFinishing() && !isHomeActivityLaunched && !isTimeoutTriggered) {
                    // 标记超时已被触发，防止重复执行
                    isTimeoutTriggered = true;

                    // The handler already runs on the main looper, so the runOnUiThread block
                    // below runs right away, and it checks isFinishing again before navigating.
                    Log.w(TAG, "登录流程超时，强制跳转到默认页面");
                    // 切换到主线程执行跳转
                    runOnUiThread(() -> {
                        // The fallback repeats startDefaultActivity's navigation inline and shows
                        // the token-expired toast, but it leaves the timeout fields as they are.
                        if (!isFinishing()) {
                            com.blankj.utilcode.util.ToastUtils.showShort(getResources().getString(R.string.token_expired));
                            Intent intent = new Intent(P2PApplication.getInstance(), UsernameLoginActivity1.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            P2PApplication.getInstance().startActivity(intent);
                            finish();
                        }
                    });
                }
            }
        };

        // 启动超时任务
        timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT_DURATION);
    }

    /**
     * 停止登录超时监控
     */
    private void stopTimeoutMonitor() {
        // Cancels the pending task and drops the reference, so a later startTimeoutMonitor starts
        // from a clean state; calling it with nothing armed is harmless.
        if (timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        // 重置超时标志位，为下次使用做准备
        isTimeoutTriggered = false;
    }
}
