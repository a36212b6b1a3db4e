/*
 * Sets up the FCM push channel for the app's main process and keeps the current registration token
 * both in the fcmToken field and in the SharePrefsUtils cache. initFcmPush checks the process and
 * Google Play services, registers a local broadcast receiver, then asks FirebaseMessaging for a
 * token asynchronously. The completion listener and the receiver, which
 * LTFBMessageService.onNewToken feeds, each store a non-empty token and call
 * LTFBAPushService.notifyFcmLock(). getToken reads the field first and falls back to the cache,
 * and release undoes the receiver registration. filterFCMNotification pulls message_content out of
 * a notification intent and Base64-decodes it when it is one segment in JSON parse mode.
 */
package com.jaldezo.ltfbapush.main.fcm;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jaldezo.ltfbapush.main.LTFBACallback;
import com.jaldezo.ltfbapush.main.LTFBAConfigure;
import com.jaldezo.ltfbapush.main.LTFBAPushService;
import com.jaldezo.ltfbapush.util.SharePrefsUtils;
import com.jaldezo.ltfbapush.util.ULog;

import java.util.List;

public class FcmPushService {

    /**
     * Created on the first call to getSingleton and reused after that.
     */
    private static FcmPushService singleton;

    /**
     * Null until initFcmPush loads the cache or a token arrives; while it is null, getToken reads
     * SharePrefsUtils instead.
     */
    private String fcmToken = null;

    public static FcmPushService getSingleton() {
        if (singleton == null) {
            singleton = new FcmPushService();
        }
        return singleton;
    }

    private static final String TAG = "FcmPushService";

    private FcmPushService() {

    }

    /**
     * Works before initFcmPush has run, because it then goes straight to the cache.
     */
    public String getToken(Context context) {
        if (fcmToken != null) {
            return fcmToken;
        } else {
            return SharePrefsUtils.getFcmTokenCache(context);
        }
    }

    /**
     * Stops initFcmPush from registering mRegistrationBroadcastReceiver a second time when it is
     * called again; release sets it back to false.
     */
    private boolean bIsRegisterReceiver = false;

    /**
     * Package-private because LTFBMessageService.onNewToken sends new tokens under this action,
     * with the token in the FCM_TOKEN extra.
     */
    static final String REFRESH_TOKEN_FROM_FIREBASE = "refreshTokenFromFirebase";

    /**
     * The process and Play services checks come first, so a non-main process or a device without
     * Play services never registers the receiver or requests a token. The callback is used only
     * for these two early failures; success is never reported through it.
     */
    public void initFcmPush(final Context context, final LTFBACallback callback) {

        // shouldInit also returns false when our pid is missing from the running process list, so
        // that case fails here too.
        if (!shouldInit(context)) {
            if (callback != null) {
                callback.onLTFBACallbackFailed("-1", "FcmPush needs to be registered in the main process.");
            }
            return;
        }

        if (!checkGooglePlayServices(context)) {
            // LTFBMessageService checks this same flag and drops data messages while it is false.
            LTFBAConfigure.OPEN_FCM_PUSH_CHANNEL = false;
            if (callback != null) {
                callback.onLTFBACallbackFailed("-1", "Without GooglePlayServices. OPEN_FCM_PUSH_CHANNEL=false.");
            }
            return;
        }

        // 注册一个本地广播对象, 用于获取token, 设置FcmTokenCache, 唤醒临界区
        if (!bIsRegisterReceiver) {
            LocalBroadcastManager.getInstance(context).registerReceiver(
                    mRegistrationBroadcastReceiver,
                    new IntentFilter(REFRESH_TOKEN_FROM_FIREBASE));
            bIsRegisterReceiver = true;
        }

        ULog.d(TAG, "开始注册推送通道：FCM" );

        // Seeds the field from the cache, so getToken has a value while the async request is still
        // pending.
        fcmToken = SharePrefsUtils.getFcmTokenCache(context);

        // All attached listeners run when the task finishes. The success listener only logs, the
        // failure listener handles SERVICE_NOT_AVAILABLE, and the complete listener stores the
        // token.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ULog.d(TAG, "onSuccess s = " + s);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        String error = e.getMessage();
                        // On SERVICE_NOT_AVAILABLE the channel is switched off and notifyFcmLock
                        // is called even though no token was obtained.
                        if(error.contains("SERVICE_NOT_AVAILABLE")){
                            LTFBAConfigure.OPEN_FCM_PUSH_CHANNEL = false;
                            LTFBAPushService.notifyFcmLock();
                            ULog.d(TAG, "SERVICE_NOT_AVAILABLE : LTFBAConfigure.OPEN_FCM_PUSH_CHANNEL=false");
                        }
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // The failure listener has already handled the error, so here it is only
                        // logged.
                        if (!task.isSuccessful()) {
                            ULog.d(TAG, "onComplete task.getException() = " + task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String refreshToken = task.getResult();
                        // A null or empty result leaves the token loaded from the cache in place.
                        if (!TextUtils.isEmpty(refreshToken)) {
                            SharePrefsUtils.setFcmTokenCache(context, refreshToken);
                            fcmToken = refreshToken;
                            LTFBAPushService.notifyFcmLock();
                        }

                        ULog.d(TAG, "onComplete refreshToken = " + refreshToken);
                    }
                });
    }

    /**
     * Only asks Firebase to delete its token; neither fcmToken nor the cache is changed here.
     */
    public void deleteToken() {
        FirebaseMessaging.getInstance().deleteToken();
    }
    
    /**
     * Returns true only when the entry matching our pid has the package name as its process name,
     * compared ignoring case. For example, a process named "<package>:push" returns false. It also
     * returns false when the process list is null or has no entry for our pid.
     */
    private boolean shouldInit(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info != null && info.pid == myPid) {
                    return info.processName.equalsIgnoreCase(mainProcessName);
                }
            }
        }
        return false;
    }

    /**
     * Returns false for a null context, or for any availability result other than
     * ConnectionResult.SUCCESS, such as Play services being missing or out of date.
     */
    private boolean checkGooglePlayServices(Context context) {
        if (context == null) {
            ULog.d(TAG, "FCM : checkPlayServices fail, context is null");
            return false;
        }

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {
            ULog.d(TAG, "FCM : GoogleApiAvailability 缺少Google服务");
            googleAPI.isUserResolvableError(result);
            return false;
        } else {
            ULog.d(TAG, "FCM : GoogleApi 套件检查成功");
        }

        return true;
    }

    /**
     * Ignores other actions and empty tokens. Otherwise it stores the token in the cache and in
     * the field, then calls notifyFcmLock, the same way the token completion listener does.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (!intent.getAction().equalsIgnoreCase(REFRESH_TOKEN_FROM_FIREBASE)) {
                return;
            }

            String refreshToken = intent.getStringExtra("FCM_TOKEN");
            if (TextUtils.isEmpty(refreshToken)) {
                return;
            }
            
            SharePrefsUtils.setFcmTokenCache(context, refreshToken);
            fcmToken = refreshToken;
            ULog.d(TAG, "FCM : 注册到FCM_TOKEN : " + fcmToken);
            LTFBAPushService.notifyFcmLock();
        }
    };
    
    /**
     * Unregisters only if registered, so a later initFcmPush can register the receiver again.
     */
    public void release(Context context) {
        if (bIsRegisterReceiver) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(
                    mRegistrationBroadcastReceiver);
            bIsRegisterReceiver = false;
        }
    }

    /**
     * Looks first for a bundle nested under the LTFBAPushService.FCM_CHANNEL extra, then falls
     * back to the intent's own extras. Returns null for a null intent, for no extras, or for an
     * empty message_content. isRemoteMsg is not read.
     */
    public String filterFCMNotification(Context context, Intent intent, boolean isRemoteMsg){
        if(intent == null){
            return null;
        }

        Bundle extras = intent.getBundleExtra(LTFBAPushService.FCM_CHANNEL);
        ULog.d(TAG, "filterFCMNotification extras = " + extras);

        if (extras == null){
            extras = intent.getExtras();
            Log.i("FCM_FILTER", "getExtras : " + extras);
        }

        if (extras == null) {
            return null;
        }

        extras.getString("LTMessageID");
        String message_content    = extras.getString("message_content");

        if (TextUtils.isEmpty(message_content)) {
            return null;
        }

        // 单段内容按Base64编码的JSON处理
        String[] items = message_content.split("\\|");
        if(items.length == 1 && SharePrefsUtils.isJsonParseType(context)){
            // Spaces are turned back into '+' before decoding, to restore Base64 text in which '+'
            // became a space. Flag 0 is Base64.DEFAULT, which throws IllegalArgumentException on
            // input it cannot decode.
            String base64 = message_content.replace(' ', '+');
            message_content = new String(Base64.decode( base64, 0));
        }

        return message_content;
    }
}
