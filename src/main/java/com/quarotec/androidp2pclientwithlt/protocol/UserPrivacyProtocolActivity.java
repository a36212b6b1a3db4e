/*
 * Shows a web page in an embedded WebView, with a toolbar title and icon-font back and close
 * buttons. onCreate reads a URL and a title from the launching Intent, configures the WebView and
 * its two clients, then loads home_url. When no URL is given, it falls back to a fixed help page.
 * Once a load reaches 100 percent, the chrome client stores the page address in curr_url. onClick
 * compares that address with home_url to decide whether back steps through WebView history or
 * closes the screen.
 */
package com.quarotec.androidp2pclientwithlt.protocol;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class UserPrivacyProtocolActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "UserPrivacyProtocolActivity";

    /**
     * Keys for the Intent extras: the caller puts the page URL under ARG_URL and the toolbar text
     * under ARG_TITLE.
     */
    public static final String ARG_URL = "ARG_URL";
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_SHOW_USER_FEEDBACK_BTN = "ARG_SHOW_USER_FEEDBACK_BTN";

    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.bottom_btn)
    TextView bottom_btn;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;


    ProgressBar web_progress_bar;
    WebView web_view;

    /**
     * Address this screen starts from, either the ARG_URL value or the help-page fallback; onClick
     * treats being back on it as the end of in-page navigation.
     */
    String home_url = "";
    /**
     * Written only when a load reports 100 percent progress, so it stays empty until the first
     * page finishes and lags behind a page still loading.
     */
    String curr_url = "";//当前正在打开的网页url地址
    Typeface iconFont;
    String mGid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_web_view);

        StatusBarUtil.setColor(UserPrivacyProtocolActivity.this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);

        // Binding has to happen before the toolbar fields are used below, because the annotated
        // fields hold nothing until then.
        ButterKnife.bind(this);

        // The buttons' text comes from string resources rendered in this icon font, so each button
        // shows a glyph instead of letters.
        iconFont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        Intent intent = getIntent();
        String url = intent.getStringExtra(ARG_URL);
        String title = intent.getStringExtra(ARG_TITLE);
        // Provisional value, reassigned near the end of onCreate once the null-URL fallback is
        // decided.
        home_url = url;

        Log.d(TAG, "onCreate: 路径----------"+home_url);
        //webview用于展示网页
        web_view = (WebView) findViewById(R.id.web_view);
        //webview加载网页的进度
        web_progress_bar = (ProgressBar) findViewById(R.id.web_progress_bar);
        //设置webview的支持的功能，支持js的功能、支持android跟js相互调用,支持webStorage对象存储
        WebSettings webSettings = web_view.getSettings();


        //可以访问文件
        webSettings.setAllowFileAccess(true);
        //开启javascript
        webSettings.setJavaScriptEnabled(true);
        //支持localStorage
        webSettings.setDomStorageEnabled(true);

        // A missing title becomes empty text; if the URL is also missing, the help-page title set
        // later replaces it.
        title = title == null ? "" : title;
        toolbar_title.setText(title);

        main_toolbar_iv_left.setTypeface(iconFont);
        main_toolbar_iv_right.setTypeface(iconFont);

        main_toolbar_iv_left.setText(getString(R.string.icon_back));
        main_toolbar_iv_right.setText(getString(R.string.icon_close));

        main_toolbar_iv_left.setOnClickListener(this);
        main_toolbar_iv_right.setOnClickListener(this);


        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url != null && (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:"))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        web_view.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    web_progress_bar.setVisibility(View.INVISIBLE);
                    curr_url = view.getUrl();
                } else {
                    web_progress_bar.setVisibility(View.VISIBLE);
                    web_progress_bar.setProgress(newProgress);
                }
            }
        });



        // With no ARG_URL the help page is shown. Its cache is cleared only on the first such open
        // while the GlobalData flag is still set, so later opens may be served from cache.
        if(url == null) {
            home_url = "http://help.example/getmobileapp/ac18plus/help_doc_v1/index.html";
            toolbar_title.setText(R.string.help_page);
            if(GlobalData.isHelpPageFirstLoad) {
                web_view.clearCache(true);
                GlobalData.isHelpPageFirstLoad = false;
            }
        }
        else home_url = url;
        // Loading starts after both clients are attached, so the first page's progress and link
        // handling already go through them.
        web_view.loadUrl(home_url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                if (curr_url.equals(home_url) || !web_view.canGoBack()) {
                    finish();
                } else {
                    web_view.goBack(); // goBack()表示返回WebView的上一页面
                }
                break;
            case R.id.main_toolbar_iv_right:
                finish();
                break;
        }
    }

}
