/*
 * Manages the app's FCM push channel through one process-wide instance. initFcmPush checks for
 * Google Play services, registers a local broadcast receiver for token refreshes and asks Firebase
 * for the current token. Any non-empty token is stored both in memory and in the
 * shared-preferences cache, then LTFBAPushService.notifyFcmLock is called.
 * LTFBMessageService.onNewToken feeds the same receiver through the REFRESH_TOKEN_FROM_FIREBASE
 * action. release undoes the receiver registration, and filterFCMNotification extracts message
 * text from a notification intent, Base64-decoding it when needed.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.fcm;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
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

import java.util.List;

public class FcmPushService {
    private static final String TAG = "FcmPushService";

    /**
     * Created on the first getSingleton call and reused for the rest of the process.
     */
    private static FcmPushService singleton;

    /**
     * In-memory token; null until initFcmPush seeds it from the cache or a refresh arrives.
     */
    private String fcmToken = null;
    /**
     * Tracks whether the receiver is registered, so repeated initFcmPush calls register it only
     * once and release unregisters only what was registered.
     */
    private boolean bIsRegisterReceiver = false;
    /**
     * Package-private so LTFBMessageService can use the same action string when it broadcasts a
     * new token.
     */
    static final String REFRESH_TOKEN_FROM_FIREBASE   = "refreshTokenFromFirebase";

    public static FcmPushService getSingleton() {
        if (singleton == null) {
            singleton = new FcmPushService();
        }
        return singleton;
    }

    private FcmPushService() {
    }

    /**
     * Prefers the in-memory token and otherwise reads the cache through the application instance;
     * the context argument is not used.
     */
    public String getToken(Context context) {
        if (fcmToken != null) {
            return fcmToken;
        } else {
            return SharePrefsUtils.getFcmTokenCache(P2PApplication.getInstance());
        }
    }

    public void initFcmPush(Context context, LTFBACallback callback) {
        if (checkGooglePlayServices(context)) {
            if (!bIsRegisterReceiver){
                LocalBroadcastManager.getInstance(context).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter(REFRESH_TOKEN_FROM_FIREBASE));
                bIsRegisterReceiver = true;
            }

            Log.d(TAG,"开始注册推送通道：FCM");
            // Seeds the token from the cache first, so getToken has a value while the Firebase
            // request below is still running.
            fcmToken = SharePrefsUtils.getFcmTokenCache(context);
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.d(TAG, "onSuccess s = " + s);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Only a failure whose message contains SERVICE_NOT_AVAILABLE turns the FCM
                    // channel off and signals notifyFcmLock; other failures just reach the
                    // completion listener, which logs them.
                    if (e.getMessage().contains("SERVICE_NOT_AVAILABLE")) {
                        LTFBAConfigure.OPEN_FCM_PUSH_CHANNEL = false;
                        LTFBAPushService.notifyFcmLock();
                        Log.d(TAG, "SERVICE_NOT_AVAILABLE : LTFBAConfigure.OPEN_FCM_PUSH_CHANNEL=false");
                    }
                }
            }).addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (task.isSuccessful()) {
                        String refreshToken = task.getResult();
                        // An empty result is ignored, so the cached or earlier token stays in
                        // place.
                        if (!TextUtils.isEmpty(refreshToken)) {
                            SharePrefsUtils.setFcmTokenCache(context, refreshToken);
                            fcmToken = refreshToken;
                            LTFBAPushService.notifyFcmLock();
                        }
                        Log.d(TAG, "onComplete refreshToken = " + refreshToken);
                    } else {
                        Log.d(TAG, "onComplete task.getException() = " + task.getException());
                    }
                }
            });
        } else {
            // Without Play services the static channel flag is turned off and the caller is told
            // through the callback with code -1.
            LTFBAConfigure.OPEN_FCM_PUSH_CHANNEL = false;
            if (callback != null) {
                callback.onLTFBACallbackFailed("-1","Without GooglePlayServices. OPEN_FCM_PUSH_CHANNEL=false.");
            }
        }
    }


    /**
     * Asks Firebase to drop the token; the in-memory fcmToken and the cached copy are not cleared
     * here.
     */
    public void deleteToken() {
        FirebaseMessaging.getInstance().deleteToken();
    }

    /**
     * Receives the token broadcast from LTFBMessageService.onNewToken and applies the same
     * non-empty check and bookkeeping as the completion listener above.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (intentAction.equalsIgnoreCase(REFRESH_TOKEN_FROM_FIREBASE)) {
                String refreshToken = intent.getStringExtra("FCM_TOKEN");
                if (!TextUtils.isEmpty(refreshToken)) {
                    SharePrefsUtils.setFcmTokenCache(context, refreshToken);
                    fcmToken = refreshToken;
                    Log.d(TAG, "FCM : 注册到FCM_TOKEN : " + fcmToken);
                    LTFBAPushService.notifyFcmLock();
                }
            }
        }
    };

    /**
     * Returns true only when the current process's name equals the package name; a null process
     * list, or no entry matching this pid, yields false.
     */
    private boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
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

    private boolean checkGooglePlayServices(Context context) {
        if (context == null) {
            Log.d(TAG, "FCM : checkPlayServices fail, context is null");
            return false;
        }

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (status != ConnectionResult.SUCCESS) {
            Log.d(TAG, "FCM : GoogleApiAvailability 缺少Google服务");
            googleApiAvailability.isUserResolvableError(status);
            return false;
        }
        Log.d(TAG, "FCM : GoogleApi 套件检查成功");
        return true;
    }

    public void release(Context context) {
        if (bIsRegisterReceiver){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mRegistrationBroadcastReceiver);
            bIsRegisterReceiver = false;
        }
    }

    public String filterFCMNotification(Context context, Intent intent, boolean isOpenEntrance) {
        if (intent == null) {
            return null;
        }

        // Looks first for a bundle stored under the FCM_CHANNEL key and falls back to the intent's
        // own extras. A null intent, null extras or empty content all return null.
        Bundle extras = intent.getBundleExtra(LTFBAPushService.FCM_CHANNEL);
        Log.d(TAG, "filterFCMNotification extras = " + extras);
        if (extras == null) {
            extras = intent.getExtras();
            Log.i("FCM_FILTER", "getExtras : " + extras);
        }

        if (extras == null) {
            return null;
        }


        extras.getString("LTMessageID");
        String content = extras.getString("message_content");
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Counts segments split on '|'. String.split drops trailing empty pieces, so "a|b" gives
        // 2, while "a|" gives 1 and is treated like a single segment.
        int contentType = content.split("\\|").length;

        // Single-segment content in JSON parse mode arrives Base64 encoded
        if (contentType == 1) {
            if (SharePrefsUtils.isJsonParseType(context)) {
                // Spaces are turned back into '+' before decoding, since a Base64 '+' can arrive
                // as a space after URL-style decoding. Content with several segments is returned
                // unchanged.
                content = content.replace(' ', '+');
                content = new String(Base64.decode(content, Base64.DEFAULT));
            }
        }
        return content;
    }

}
