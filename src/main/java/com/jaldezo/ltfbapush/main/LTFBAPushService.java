/*
 * Configures a push-registration client and sends device subscription requests (register, modify,
 * resume, cancel) to the configured alarm-set URL. Each public request method clears
 * skip_wait_token, runs its do-method on a new thread and then starts a timeout thread. The
 * do-method builds an AlarmSetBean from LTFBAConfigure values, then getChannelTokenList blocks on
 * fcmLock until FcmPushService returns a token or the timeout sets skip_wait_token. Register and
 * modify post only when the token differs from lastFcmToken, which is replaced only after a
 * response whose "re" is "1". The locks, the flag and the generation counter are static, while
 * token state lives in the instance returned by getSingleton.
 */
package com.jaldezo.ltfbapush.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.jaldezo.ltfbapush.main.fcm.FcmPushService;
import com.jaldezo.ltfbapush.net.OkHttpRequest;
import com.jaldezo.ltfbapush.util.BeanCollection;
import com.jaldezo.ltfbapush.util.PackageUtil;
import com.jaldezo.ltfbapush.util.SharePrefsUtils;
import com.jaldezo.ltfbapush.util.ULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class LTFBAPushService {
    /**
     * Wait limit in milliseconds for the FCM token, read by the timeout thread when it begins
     * sleeping. initLTFBAPush resets it to 10000, so a value set by setSubscribeTimeoutMS before
     * init is overwritten.
     */
    private long SUBSCRIBE_TIME_OUT_MS = 10000;
    public static final String TAG = "LTFBAPushService";
    /**
     * tempFcmToken holds the token found by the latest getChannelTokenList. lastFcmToken takes
     * that value only after the server answers with "re" equal to "1". fcmTokenChange records
     * whether the two differed at the latest lookup.
     */
    private String tempFcmToken = "";
    private String lastFcmToken = "";
    private boolean fcmTokenChange;
    private static final Object aliLock = new Object();
    private static final Object fcmLock = new Object();
    /**
     * Volatile because the timeout thread and the request methods write it while a worker thread
     * reads it in getChannelTokenList.
     */
    private static volatile boolean skip_wait_token = false;
    /**
     * Each timeout thread captures the generation current when it starts, and only a still-current
     * one sets skip_wait_token. Example: request A starts at 0 s and gets generation 1, and
     * request B starts at 5 s and gets generation 2. A's timer wakes at 10 s, sees 2, and only
     * notifies. B's timer sets the flag at 15 s.
     */
    private static final AtomicInteger subscribeGeneration = new AtomicInteger();
    private static LTFBAPushService singleton;
    public static String FCM_CHANNEL = "FCM_CHANNEL";

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static LTFBAPushService getSingleton() {
        if (singleton == null) {
            singleton = new LTFBAPushService();
        }
        return singleton;
    }

    public static void notifyAliLock() {
        synchronized (aliLock) {
            aliLock.notifyAll();
        }
    }

    /**
     * Wakes every thread blocked in getChannelTokenList so it re-reads the FCM token. A woken
     * thread that still finds null waits again unless skip_wait_token is set.
     */
    public static void notifyFcmLock() {
        synchronized (fcmLock) {
            fcmLock.notifyAll();
        }
    }

    public String getPushChannelID() {
        return LTFBAConfigure.getPushChannelID();
    }

    /**
     * Returns whatever FcmPushService holds, possibly empty. When it is empty and initialisation
     * is allowed, FCM init starts without a callback, but the empty value is still returned, so
     * the caller must ask again later.
     */
    public String getFcmToken(Context context, boolean mayInitPus4Fcm) {
        String fcmToken = FcmPushService.getSingleton().getToken(context);

        if (TextUtils.isEmpty(fcmToken) && context != null && mayInitPus4Fcm) {
            FcmPushService.getSingleton().initFcmPush(context, null);
        }

        return fcmToken;
    }

    /**
     * Only turns debug on; passing false leaves LTFBAConfigure.DEBUG unchanged. The application
     * context is stored so debug info has a context to use.
     */
    public void setDebugMode(Context context, boolean debug) {
        if (debug) {
            LTFBAConfigure.DEBUG = true;
            if (context != null) {
                LTFBAConfigure.applicationContext = context.getApplicationContext();
            }
            LTFBAConfigure.sendDebugInfo("Open debug Mode");
        }
    }

    /**
     * Sets both the in-memory flag and the persisted preference. The parse_type of outgoing
     * requests is taken from the in-memory flag.
     */
    public void enableNewJsonFormat(Context context, boolean enable) {
        LTFBAConfigure.enableNewJsonFormat(enable);
        SharePrefsUtils.setJsonParseType(context, enable);
    }

    public void setSysPushMode(int mode) {
        LTFBAConfigure.setPushMode(mode);
    }

    public void setAlarmUrl(String alarmUrl) {
        LTFBAConfigure.setAlarmSetUrl(alarmUrl);
    }

    public void setAppPkgName(String appPkgName) {
        LTFBAConfigure.setAppPkgName(appPkgName);
    }

    public void setThirdChannelActivity(String classPath) {
        LTFBAConfigure.setThirdChannelActivity(classPath);
    }

    public void setLTImeiToken(String ltImeiToken) {
        LTFBAConfigure.setLTPhoneImei(ltImeiToken);
    }

    public void setUserAccount(String account) {
        LTFBAConfigure.setUserAccount(account);
    }

    public void setPhoneLang(String phoneLang) {
        LTFBAConfigure.setPhoneLang(phoneLang);
    }

    public void setLtSystemID(String systemID) {
        LTFBAConfigure.setLtSystemID(systemID);
    }

    public void setAppExpansion(String pem) { LTFBAConfigure.setAppExpansion(pem); }

    public boolean isFcmChannelEnable() {
        return LTFBAConfigure.OPEN_FCM_PUSH_CHANNEL;
    }

    public void setFcmChannelEnable(boolean enable) {
        LTFBAConfigure.OPEN_FCM_PUSH_CHANNEL = enable;
    }

    public boolean isAliChannelEnable() { return LTFBAConfigure.OPEN_ALI_PUSH_CHANNEL; }

    public void setAliChannelEnable(boolean enable) { LTFBAConfigure.OPEN_ALI_PUSH_CHANNEL = enable; }

    /**
     * Reads manifest meta-data, and each key overrides configuration only when present, since the
     * default "invalid" is compared case-insensitively. A non-numeric HTTP timeout is caught and
     * leaves the OkHttp default unchanged. FCM init starts only if the FCM channel is enabled.
     */
    public void initLTFBAPush(Context context, LTFBACallback callback) {
        ULog.d(TAG, "initLTFBAPush Current android.os.Build.MANUFACTURER : " + Build.MANUFACTURER);

        String timeOutStr = PackageUtil.getMetaDataFromApplication(context.getApplicationContext(), "LTFBA.httpclient.timeout", "30");
        try {
            OkHttpRequest.setDefaultTimeout(Integer.parseInt(timeOutStr));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String systemID = PackageUtil.getMetaDataFromApplication(context.getApplicationContext(), "com.jaldezo.app.systemid", "invalid");
        if (!systemID.equalsIgnoreCase("invalid")) {
            LTFBAConfigure.setLtSystemID(systemID);
        }
        String fcmChannel = PackageUtil.getMetaDataFromApplication(context.getApplicationContext(), "com.google.firebase.messaging.default_notification_channel_id", "invalid");
        if (!fcmChannel.equalsIgnoreCase("invalid")) {
            LTFBAConfigure.setPushChannelID(fcmChannel);
        }
        String fcmProjectNum = PackageUtil.getMetaDataFromApplication(context.getApplicationContext(), "com.jaldezo.fcm.projectnumber", "invalid");
        if (!fcmProjectNum.equalsIgnoreCase("invalid")) {
            LTFBAConfigure.setFcmProjectNum(fcmProjectNum);
        }
        String fcmAccessKey = PackageUtil.getMetaDataFromApplication(context.getApplicationContext(), "com.jaldezo.fcm.accesskey", "invalid");
        if (!fcmAccessKey.equalsIgnoreCase("invalid")) {
            LTFBAConfigure.setFcmAccessKey(fcmAccessKey);
        }

        if (LTFBAConfigure.OPEN_FCM_PUSH_CHANNEL) {
            FcmPushService.getSingleton().initFcmPush(context, callback);
        }

        SUBSCRIBE_TIME_OUT_MS = 10000;
    }

    /**
     * A null intent yields null without consulting FCM; otherwise FCM decides what string to
     * return.
     */
    public String filterThirdChannelNotification(Context context, Intent intent, boolean isInForeground) {
        if (intent == null) {
            return null;
        }
        return FcmPushService.getSingleton().filterFCMNotification(context,intent, isInForeground);
    }

    public void setSubscribeTimeoutMS(long SUBSCRIBE_TIME_OUT_MS) {
        this.SUBSCRIBE_TIME_OUT_MS = SUBSCRIBE_TIME_OUT_MS;
    }

    /**
     * Sleeps for the configured time, then sets skip_wait_token unless a newer request has started,
     * and wakes waiters on both locks.
     * Nothing cancels it, so it runs the full time even when the token arrives early.
     */
    private void startSubscribeTimeout() {
        // Incremented before the thread starts, so this timer's generation is already current for
        // the request that started it.
        final int generation = subscribeGeneration.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(SUBSCRIBE_TIME_OUT_MS);
                    if (generation == subscribeGeneration.get()) {
                        skip_wait_token = true;
                    }
                    // Notifies even when the generation is stale; a waiter then finds the flag
                    // false and, if the token is still null, waits again.
                    synchronized (fcmLock) {
                        fcmLock.notifyAll();
                    }
                    synchronized (aliLock) {
                        aliLock.notifyAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Returns a map with an "fcm" entry only when the FCM channel is enabled and a token was
     * obtained. The map is empty when FCM is disabled or the wait timed out, and a timeout also
     * reports "-100" to the callback. As a side effect it updates tempFcmToken and fcmTokenChange.
     */
    private HashMap<String, BeanCollection.TokenBean> getChannelTokenList(Context context, LTFBACallback subscribeCallback) {
        HashMap<String, BeanCollection.TokenBean> retMap = new HashMap<>();

        if (LTFBAConfigure.OPEN_FCM_PUSH_CHANNEL) {
            String fcmToken = FcmPushService.getSingleton().getToken(context);
            // Only null keeps the loop going; an empty string from getToken is accepted as a token
            // and leaves immediately.
            while (fcmToken == null) {
                synchronized (fcmLock) {
                    try {
                        // The flag is checked while holding fcmLock. The timeout thread's
                        // notifyAll needs the same lock, so it cannot fall between this check and
                        // wait(), and the wakeup is not lost.
                        if (!skip_wait_token) {
                            fcmLock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    fcmToken = FcmPushService.getSingleton().getToken(context);
                }
                // Once the flag is set, the sentinel replaces fcmToken even if the re-read just
                // found a real token, which ends the loop.
                if (skip_wait_token) {
                    fcmToken = "obtain_fcmToken_timeout";
                }
            }

            if (!fcmToken.equalsIgnoreCase("obtain_fcmToken_timeout")) {
                ULog.d(TAG, "getChannelTokenList lastFcmToken = " + lastFcmToken + "\nfcmToken = " + fcmToken);
                // After resetTokenList, lastFcmToken is "", so any non-empty token counts as a
                // change.
                if (!lastFcmToken.equals(fcmToken)) { fcmTokenChange = true; }
                else { fcmTokenChange = false; }
                tempFcmToken = fcmToken;

                BeanCollection.TokenBean fcmToken_bean = new BeanCollection.TokenBean();
                fcmToken_bean.app_key = LTFBAConfigure.getFcmAccessKey();
                fcmToken_bean.app_token = fcmToken;
                fcmToken_bean.push_platform = "4";
                fcmToken_bean.push_mode = 2;
                retMap.put("fcm", fcmToken_bean);
                LTFBAConfigure.sendDebugInfo("fcmToken : " + fcmToken_bean);
            } else {
                LTFBAConfigure.sendDebugInfo("FcmToken Timeout. Please Check GooglePlayService OR Network Settings");
                // Resume and cancel still go on after this and may post without an "fcm" entry, so
                // the callback can be invoked more than once for one of those requests.
                subscribeCallback.onLTFBACallbackFailed("-100", "FcmToken Timeout. Please Check GooglePlayService OR Network Settings");
            }
        }

        return retMap;
    }

    /**
     * The callback is invoked later from the worker thread or from the HTTP callback, never from
     * this method. The flag is cleared before the timer starts, so a true value left by an earlier
     * request does not skip this wait.
     */
    public void registerDevicesPushService(final Context context, final List<BeanCollection.DeviceBean> deviceBeans, final LTFBACallback callback) {
        skip_wait_token = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                doRegisterDevicesPushService(context, deviceBeans, callback);
            }
        }).start();

        startSubscribeTimeout();
    }

    private void doRegisterDevicesPushService(Context context, List<BeanCollection.DeviceBean> deviceBeans, final LTFBACallback callback) {
        // Returns without invoking the callback; the timeout thread started by the caller still
        // runs.
        if (deviceBeans == null) {
            LTFBAConfigure.sendDebugInfo("registerDevicesPushService deviceBeans is null !!!");
            return ;
        }

        LTFBAConfigure.sendDebugInfo("doRegisterDevicesPushService ...");
        BeanCollection.AlarmSetBean alarmSetBean = new BeanCollection.AlarmSetBean();
        alarmSetBean.act_type = "5";
        alarmSetBean.push_mode = LTFBAConfigure.getPushMode();
        alarmSetBean.phone_type = "2"; // android-2
        alarmSetBean.phone_lang = LTFBAConfigure.getPhoneLang();
        alarmSetBean.account = LTFBAConfigure.getUserAccount();
        alarmSetBean.log_sys_id = LTFBAConfigure.getLtSystemID();
        alarmSetBean.phone_imei = LTFBAConfigure.getLTPhoneImei();
        alarmSetBean.dev_list = deviceBeans;
        alarmSetBean.popupActivity = LTFBAConfigure.getAppPkgName();
        alarmSetBean.parse_type = LTFBAConfigure.isNewJsonFormat() ? 1 : 0;
        String pem = LTFBAConfigure.getAppExpansion();
        if (!TextUtils.isEmpty(pem)) {
            // Base64.DEFAULT inserts line breaks into long output and ends with a newline.
            // getBytes uses the platform default charset.
            alarmSetBean.app_expansion = new String(Base64.encode(pem.getBytes(), Base64.DEFAULT));
        }

        LTFBAConfigure.sendDebugInfo("getChannelTokenList 前 ...");
        // Blocks this worker thread until a token arrives or the timeout fires.
        HashMap<String, BeanCollection.TokenBean> tokenList = getChannelTokenList(context, callback);
        alarmSetBean.app_token_list = tokenList;
        LTFBAConfigure.sendDebugInfo("getChannelTokenList 后 ...");
        // A timed-out FCM lookup stops here, and the callback has already received "-100" from
        // getChannelTokenList.
        if (LTFBAConfigure.OPEN_FCM_PUSH_CHANNEL && !tokenList.containsKey("fcm")) {
            return;
        }
        // Posts only when the FCM token differs from the last accepted one, and otherwise reports
        // "888". If FCM is disabled, fcmTokenChange keeps its earlier value.
        if (tokenListChange()) {
            OkHttpRequest.Instance().post(LTFBAConfigure.getAlarmSetUrl(), alarmSetBean, TAG, new LTFBACallback() {
                @Override
                public void onLTFBACallbackFailed(String code, String errMsg) {
                    callback.onLTFBACallbackFailed(code, errMsg);
                }

                @Override
                public void onLTFBACallbackSuccess(String data) {
                    // The caller's callback runs before lastFcmToken is updated. If the data is
                    // not JSON or has no "re", the exception is caught and lastFcmToken stays as
                    // it was, so the next register or modify posts again.
                    callback.onLTFBACallbackSuccess(data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String re = jsonObject.getString("re");
                        if ("1".equalsIgnoreCase(re)) lastFcmToken = tempFcmToken;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        else { callback.onLTFBACallbackFailed("888", "token no change"); }
    }

    /**
     * Same thread and timeout sequence as registerDevicesPushService, leading to a request with
     * act_type "3".
     */
    public void modifyDevicesPushService(final Context context, final List<BeanCollection.DeviceBean> deviceBeans, final LTFBACallback callback) {
        skip_wait_token = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                doModifyDevicesPushService(context, deviceBeans, callback);
            }
        }).start();

        startSubscribeTimeout();
    }

    /**
     * Mirrors doRegisterDevicesPushService, including the null-list early return, the FCM timeout
     * return and the token-change check, and differs only in act_type and the missing debug
     * messages.
     */
    private void doModifyDevicesPushService(Context context, List<BeanCollection.DeviceBean> deviceBeans, final LTFBACallback callback) {
        if (deviceBeans == null) {
            LTFBAConfigure.sendDebugInfo("modifyDevicesPushService deviceBeans is null !!!");
            return ;
        }

        LTFBAConfigure.sendDebugInfo("doModifyDevicesPushService ...");
        BeanCollection.AlarmSetBean alarmSetBean = new BeanCollection.AlarmSetBean();
        alarmSetBean.act_type = "3";
        alarmSetBean.push_mode = LTFBAConfigure.getPushMode();
        alarmSetBean.phone_type = "2"; // android-2
        alarmSetBean.phone_lang = LTFBAConfigure.getPhoneLang();
        alarmSetBean.account = LTFBAConfigure.getUserAccount();
        alarmSetBean.log_sys_id = LTFBAConfigure.getLtSystemID();
        alarmSetBean.phone_imei = LTFBAConfigure.getLTPhoneImei();
        alarmSetBean.dev_list = deviceBeans;
        alarmSetBean.popupActivity = LTFBAConfigure.getAppPkgName();
        alarmSetBean.parse_type = LTFBAConfigure.isNewJsonFormat() ? 1 : 0;
        String pem = LTFBAConfigure.getAppExpansion();
        if (!TextUtils.isEmpty(pem)) {
            alarmSetBean.app_expansion = new String(Base64.encode(pem.getBytes(), Base64.DEFAULT));
        }

        HashMap<String, BeanCollection.TokenBean> tokenList = getChannelTokenList(context, callback);
        alarmSetBean.app_token_list = tokenList;
        if (LTFBAConfigure.OPEN_FCM_PUSH_CHANNEL && !tokenList.containsKey("fcm")) {
            return;
        }
        if (tokenListChange()) {
            OkHttpRequest.Instance().post(LTFBAConfigure.getAlarmSetUrl(), alarmSetBean, TAG, new LTFBACallback() {
                @Override
                public void onLTFBACallbackFailed(String code, String errMsg) {
                    callback.onLTFBACallbackFailed(code, errMsg);
                }

                @Override
                public void onLTFBACallbackSuccess(String data) {
                    callback.onLTFBACallbackSuccess(data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String re = jsonObject.getString("re");
                        // Accepting the token here makes a later modify or register with the same
                        // token report "888" instead of posting.
                        if ("1".equalsIgnoreCase(re)) lastFcmToken = tempFcmToken;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        else { callback.onLTFBACallbackFailed("888", "token no change"); }
    }

    /**
     * Reflects only the latest getChannelTokenList call, so it must be read after that call in the
     * same request.
     */
    private boolean tokenListChange() {
        ULog.d(TAG, "tokenListChange fcmTokenChange = " + fcmTokenChange);
        return fcmTokenChange;
    }

    /**
     * Clearing lastFcmToken makes the next register or modify post for any non-empty token.
     */
    public void resetTokenList() {
        tempFcmToken = "";
        lastFcmToken = "";
        fcmTokenChange = false;
    }

    /**
     * Same thread and timeout sequence as the other request methods; the callback may also receive
     * "-100" from the token wait.
     */
    public void resumeDevicesPushService(final Context context, final LTFBACallback callback) {
        skip_wait_token = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                doResumeDevicesPushService(context, callback);
            }
        }).start();

        startSubscribeTimeout();
    }

    /**
     * Resume posts whatever the token state, sending a null device list, and never updates
     * lastFcmToken.
     */
    private void doResumeDevicesPushService(Context context, final LTFBACallback callback) {
        LTFBAConfigure.sendDebugInfo("doResumeDevicesPushService ...");
        BeanCollection.AlarmSetBean alarmSetBean = new BeanCollection.AlarmSetBean();
        alarmSetBean.act_type = "1";
        alarmSetBean.push_mode = LTFBAConfigure.getPushMode();
        alarmSetBean.phone_type = "2"; // android-2
        alarmSetBean.phone_lang = LTFBAConfigure.getPhoneLang();
        alarmSetBean.account = LTFBAConfigure.getUserAccount();
        alarmSetBean.log_sys_id = LTFBAConfigure.getLtSystemID();
        alarmSetBean.phone_imei = LTFBAConfigure.getLTPhoneImei();
        alarmSetBean.dev_list = null;
        alarmSetBean.popupActivity = LTFBAConfigure.getAppPkgName();
        alarmSetBean.parse_type = LTFBAConfigure.isNewJsonFormat() ? 1 : 0;
        String pem = LTFBAConfigure.getAppExpansion();
        if (!TextUtils.isEmpty(pem)) {
            alarmSetBean.app_expansion = new String(Base64.encode(pem.getBytes(), Base64.DEFAULT));
        }

        // This may be an empty map when FCM is disabled or timed out, and the request is posted
        // anyway.
        alarmSetBean.app_token_list = getChannelTokenList(context, callback);
        OkHttpRequest.Instance().post(LTFBAConfigure.getAlarmSetUrl(), alarmSetBean, TAG, new LTFBACallback() {
            @Override
            public void onLTFBACallbackFailed(String code, String errMsg) {
                callback.onLTFBACallbackFailed(code, errMsg);
            }

            @Override
            public void onLTFBACallbackSuccess(String data) {
                callback.onLTFBACallbackSuccess(data);
            }
        });
    }

    /**
     * Same thread and timeout sequence, leading to doCancelDevicesPushService.
     */
    public void cancelDevicesPushService(final Context context, final LTFBACallback callback) {
        skip_wait_token = false;

        new Thread(new Runnable() {
            @Override
            public void run() {
                doCancelDevicesPushService(context, callback);
            }
        }).start();

        startSubscribeTimeout();
    }

    /**
     * Cancel sends an empty device list and clears popupActivity, pem and both expansion fields,
     * unlike the other requests. It posts even when the token map is empty.
     */
    private void doCancelDevicesPushService(Context context, final LTFBACallback callback) {
        LTFBAConfigure.sendDebugInfo("doCancelDevicesPushService ...");
        BeanCollection.AlarmSetBean alarmSetBean = new BeanCollection.AlarmSetBean();
        alarmSetBean.act_type = "2";
        alarmSetBean.push_mode = LTFBAConfigure.getPushMode();
        alarmSetBean.phone_type = "2"; // android-2
        alarmSetBean.phone_lang = LTFBAConfigure.getPhoneLang();
        alarmSetBean.account = LTFBAConfigure.getUserAccount();
        alarmSetBean.log_sys_id = LTFBAConfigure.getLtSystemID();
        alarmSetBean.phone_imei = LTFBAConfigure.getLTPhoneImei();
        alarmSetBean.dev_list = new ArrayList<>();
        alarmSetBean.popupActivity = null;
        alarmSetBean.pem = null;
        alarmSetBean.parse_type = LTFBAConfigure.isNewJsonFormat() ? 1 : 0;
        alarmSetBean.app_expansion = null;
        alarmSetBean.web_expansion = null;
        alarmSetBean.app_token_list = getChannelTokenList(context, callback);
        OkHttpRequest.Instance().post(LTFBAConfigure.getAlarmSetUrl(), alarmSetBean, TAG, new LTFBACallback() {
            @Override
            public void onLTFBACallbackFailed(String code, String errMsg) {
                callback.onLTFBACallbackFailed(code, errMsg);
            }

            @Override
            public void onLTFBACallbackSuccess(String data) {
                callback.onLTFBACallbackSuccess(data);
            }
        });
    }

    public void release(Context context) {
    }
}
