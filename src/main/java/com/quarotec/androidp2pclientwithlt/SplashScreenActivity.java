/*
 * Shows a full-screen splash and, 3 seconds after it starts, picks the next screen from the cached
 * app config. If isAnouncementWillShow is set, it opens the username login screen. Otherwise
 * StartApp signs in again from stored login data: it refreshes the token, trades the returned
 * authCode for a LoginBusiness session, saves the new tokens and opens HomeActivity. With the true
 * argument used here, every failure on that path opens the default login screen. The flag is
 * cleared on a successful sign-in and set on a failed one, so it decides which route the next
 * launch takes.
 */
package com.quarotec.androidp2pclientwithlt;

import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quarotec.androidp2pclientwithlt.main_fragments.ExtraFunction;

public class SplashScreenActivity extends BaseActivity {

    private static final String TAG = "SplashScreenActivity";

    /**
     * The what code of the single delayed message; onStop also uses it to cancel that message.
     */
    private static final int MOBILE_QUERY = 1;
    private EffectInVisiableHandler mtimeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On Android P and later, lets the full-screen window extend into the display cutout along
        // the short edges.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams windowAttributes = getWindow().getAttributes();
            windowAttributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(windowAttributes);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mtimeHandler = new EffectInVisiableHandler();
        // The message arrives 3000 ms later, which gives the splash its display time before
        // handleMessage navigates.
        Message msg = mtimeHandler.obtainMessage(MOBILE_QUERY);
        //发送
        mtimeHandler.sendMessageDelayed(msg,3000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the pending message means that leaving the splash within 3 seconds cancels
        // navigation; onStart posts a fresh message when the splash is shown again.
        if (mtimeHandler != null) {
            mtimeHandler.removeMessages(MOBILE_QUERY);
        }
    }

    /**
     * isStartDefaultActivity matters only when an exception is thrown, such as when stored login
     * text does not parse into data: true opens the default login screen, and false leaves the
     * current screen as it is.
     */
    public static void StartApp(boolean isStartDefaultActivity, AppCompatActivity activity) {
        final CwUserClient.CwLoginResponse loginInfo;
        try {
            loginInfo = JSON.parseObject(PreferencesStoreCw.GetOwnerLoginInfo(P2PApplication.getInstance()), CwUserClient.CwLoginResponse.class);
            Log.d(TAG, "StartApp:loginInfo：" + loginInfo.data.toString());

            // Sends only the stored refresh token; the response handled below must carry a new
            // authCode for the second sign-in step.
            CwUserClient.getInstance().RefreshTokenOnly(loginInfo.data.refreshToken, new CwUserClient.SubscriberListener() {
                @Override
                public void onSuccess(CwUserClient.CwResponse t) {
                    // The cast relies on this call passing a CwLoginResponse; resp is also read
                    // inside the nested login callback.
                    CwUserClient.CwLoginResponse resp = (CwUserClient.CwLoginResponse) t;
                    final String code = resp.data.authCode;
                    Log.d(TAG, "loginAliBusiness: 调用刷新令牌成功");
                    LoginBusiness.authCodeLogin(code, new ILoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            PreferencesStore.CAppConfig appConfigInCache = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
                            // Clearing the flag makes the next splash try this automatic sign-in
                            // again instead of opening the login screen.
                            appConfigInCache.isAnouncementWillShow = false;
                            PreferencesStore.SetAppConfig(P2PApplication.getInstance(), appConfigInCache);

                            Log.d(TAG, "loginAliBusiness onLoginSuccess");
                            ToastUtils.showShort("登录成功");

                            // Saves the tokens from the refresh response, not the older values in
                            // loginInfo, so later calls use the new ones.
                            PreferencesStore.LoginConfig loginBackInfo = new PreferencesStore.LoginConfig();
                            loginBackInfo.getAuthCode = resp.data.authCode;
                            loginBackInfo.getAccessToken = resp.data.accessToken;
                            loginBackInfo.getRefreshToken = resp.data.refreshToken;
                            loginBackInfo.getOpenId = resp.data.openId;
                            loginBackInfo.getExpiresIn = resp.data.expiresIn;
                            loginBackInfo.getExpiration = resp.data.expiration;
                            PreferencesStore.setLoginbackInfo(P2PApplication.getInstance(), loginBackInfo);

                            // Started through the application context, because the splash calls
                            // finish right after StartApp returns and this start must not depend
                            // on it.
                            Intent intent = new Intent(P2PApplication.getInstance(), HomeActivity.class);
                            intent.putExtra("ARG_FROM","");

                            ActivityUtils.startActivity(intent);
                            CwUserClient.getInstance().getToken();
                        }

                        @Override
                        public void onLoginFailed(int errorCode, String failed) {
                            PreferencesStore.CAppConfig appConfigInCache = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
                            // Setting the flag sends the next splash straight to the username
                            // login screen instead of retrying the automatic sign-in.
                            appConfigInCache.isAnouncementWillShow = true;
                            PreferencesStore.SetAppConfig(P2PApplication.getInstance(), appConfigInCache);

                            Log.w(TAG, "loginAliBusiness onLoginFailed code1111: " + errorCode + ", failed: " + failed);
                            startDefaultActivity();
                        }
                    });

                }

                @Override
                public void onFail(int error, String msg) {
                    // Logs and opens the default login screen.
                    Log.d(TAG, "onFail: error：" + error + "; msg:" + msg);
                    startDefaultActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (isStartDefaultActivity) {
                startDefaultActivity();
            }
        }

    }

    private static void startDefaultActivity() {
        // A no-argument Handler posts to the calling thread's looper; the zero delay defers the
        // start until the current callback has returned.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ExtraFunction.StartDefaultLoginActivity(P2PApplication.getInstance());
            }
        }, 0);
    }

    private static void startHomeActivity() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Log.d(TAG, "run:进入主界面");
                Intent intent = new Intent(P2PApplication.getInstance(), HomeActivity.class);
                intent.putExtra("ARG_FROM","");
                ActivityUtils.startActivity(intent);
            }
        }, 0);
    }

    /**
     * A second sign-in path that calls RefreshToken with the full stored response and opens
     * HomeActivity directly on success, without the LoginBusiness step.
     */
    private static void refreshTokenAndLogin(CwUserClient.CwLoginResponse loginInfo) {
        try {
            Log.d(TAG, "RefreshToken and login");
            CwUserClient.getInstance().RefreshToken(loginInfo, new CwUserClient.SubscriberListener() {
                @Override
                public void onSuccess(CwUserClient.CwResponse t) {
                    Log.d(TAG, "refresh token success");
                    startHomeActivity();
                }

                @Override
                public void onFail(int error, String msg) {
                    Log.d(TAG, "refresh token fail");
                    startDefaultActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            startDefaultActivity();
        }
    }

    /**
     * A non-static inner handler created in onStart, so it runs on the main thread and can use the
     * outer activity to start screens and finish the splash.
     */
    private class EffectInVisiableHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MOBILE_QUERY:
                    PreferencesStore.CAppConfig appConfig = PreferencesStore.GetAppConfig(P2PApplication.getInstance().getApplicationContext());
                    if(appConfig.isAnouncementWillShow){
                        Log.d(TAG, "onStart进入: 进入登录界面：" + appConfig.isAnouncementWillShow);
                        ActivityUtils.startActivity(new Intent(SplashScreenActivity.this, UsernameLoginActivity1.class));
                        SplashScreenActivity.this.finish();
                    }else{
                        Log.d(TAG, "onStart进入: 进入登录界面1：" + appConfig.isAnouncementWillShow);
                        // The splash finishes while the network sign-in may still be pending; the
                        // callbacks start the next screen later through the application context.
                        StartApp(true, null);
                        SplashScreenActivity.this.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
