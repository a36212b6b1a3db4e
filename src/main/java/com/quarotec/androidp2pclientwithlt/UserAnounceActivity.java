/*
 * Shows the user announcement page in a WebView and asks the user to agree or refuse. onCreate
 * picks the local HTML file by language and loads it. Refusing just closes the screen. Agreeing
 * records in the app config that the announcement need not be shown again, sets the global
 * agreement flag and opens the default login screen. The back key walks the WebView history, using
 * curr_url as it is recorded while links are followed.
 */
package com.quarotec.androidp2pclientwithlt;

import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.ExtraFunction;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.jaeger.library.StatusBarUtil;

import deadline.statebutton.StateButton;

public class UserAnounceActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UserAnounceActivity";
    Typeface mIconfont;


    @BindView(R.id.btn_refuse)      StateButton btn_refuse;
    @BindView(R.id.btn_agree)       StateButton btn_agree;
    @BindView(R.id.web_view)        WebView web_view;

    /**
     * home_url is fixed in onCreate; curr_url starts empty and changes only when
     * shouldOverrideUrlLoading sees a navigation.
     */
    String home_url = "";
    String curr_url = "";

    Handler mHandle = new Handler();
    Runnable mWaitInitRun = new Runnable() {
        @Override
        public void run() {
            if (GlobalData.isNetSDKInit == false) {
                // Polls every 100 ms until the network SDK reports that it is initialised, then
                // opens login and closes this screen.
                mHandle.postDelayed(this, 100);
            } else {
                ExtraFunction.StartDefaultLoginActivity(UserAnounceActivity.this);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_anounce);
        StatusBarUtil.setColor(UserAnounceActivity.this,
                getResources().getColor(R.color.white), 1);
        StatusBarUtil.setLightMode(this);
        ButterKnife.bind(UserAnounceActivity.this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        btn_refuse.setOnClickListener(this);
        btn_agree.setOnClickListener(this);

        // A GetPlang() value of 1 selects user_announce.html; any other value selects
        // user_announce_en.html in the same directory.
        if (ExtraFunc.GetPlang() == 1) {
            home_url = GlobalData.announceHtmlDir + "/user_announce.html";
        } else {
            home_url = GlobalData.announceHtmlDir + "/user_announce_en.html";
        }
        Log.d(TAG, "home_url:" + home_url);

        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                replaceAppName();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // WebView does not call this for the initial loadUrl, so curr_url stays empty on
                // the first page and the back key then depends on canGoBack.
                curr_url = url;
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        web_view.loadUrl(home_url);
    }

    private void replaceAppName() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refuse:
                finish();
                break;

            case R.id.btn_agree:
                // Reading the whole stored config and writing it back keeps its other fields
                // unchanged and clears only isAnouncementWillShow.
                PreferencesStore.CAppConfig appConfig = PreferencesStore.GetAppConfig(UserAnounceActivity.this);
                appConfig.isAnouncementWillShow = false;
                PreferencesStore.SetAppConfig(UserAnounceActivity.this, appConfig);
                // Disabling the button stops a second tap from launching the login screen again
                // before finish takes effect.
                btn_agree.setEnabled(false);
                GlobalData.isAgreementOk = true;

                ExtraFunction.StartDefaultLoginActivity(UserAnounceActivity.this);
                finish();

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the screen when curr_url equals the home page or the WebView has no
                // history; otherwise it steps back in WebView history. The key is consumed in both cases.
                if (curr_url.equals(home_url) || !web_view.canGoBack()) {
                    finish();
                } else {
                    web_view.goBack();
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
