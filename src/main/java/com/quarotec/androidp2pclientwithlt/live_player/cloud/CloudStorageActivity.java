/*
 * Shows a device's cloud-storage web page full screen. The URL and title come from intent extras.
 * setUpWebView, shared with CloudWebViewFragment, enables JavaScript and DOM storage, sends some
 * link schemes out to other apps and drives the progress bar. Back steps through the page's
 * history first and closes the activity only on its first page.
 */
package com.quarotec.androidp2pclientwithlt.live_player.cloud;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quarotec.androidp2pclientwithlt.R;

/**
 * The cloud-storage page of a device (the mall's web page at ARG_URL, titled ARG_TITLE), opened from the
 * players, playback and the device list; back goes back in the page, then closes it.
 */
public class CloudStorageActivity extends AppCompatActivity {
    /**
     * Extra keys callers put the URL and title under.
     */
    public static final String ARG_URL = "ARG_URL";
    public static final String ARG_TITLE = "ARG_TITLE";

    WebView web_view;
    ProgressBar web_progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_web_view);
        String url = getIntent().getStringExtra(ARG_URL);
        String title = getIntent().getStringExtra(ARG_TITLE);
        ((TextView) findViewById(R.id.toolbar_title)).setText(title == null ? "" : title);
        Button left = findViewById(R.id.main_toolbar_iv_left);
        // The left button follows the same history-first back rule; the right button closes at
        // once.
        left.setOnClickListener(v -> onBackPressed());
        Button right = findViewById(R.id.main_toolbar_iv_right);
        right.setOnClickListener(v -> finish());
        // The layout's bottom button is not used here.
        findViewById(R.id.bottom_btn).setVisibility(View.GONE);
        web_progress_bar = findViewById(R.id.web_progress_bar);
        web_view = findViewById(R.id.web_view);
        setUpWebView(web_view, web_progress_bar);
        // With no URL extra the WebView stays blank.
        if (url != null) {
            web_view.loadUrl(url);
        }
    }

    /** JavaScript and storage on; pay and phone links go to the apps that handle them. */
    static void setUpWebView(WebView webView, ProgressBar progressBar) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only weixin:, alipays: and tel: links leave the WebView; a null URL falls to the
                // default.
                if (url != null && (url.startsWith("weixin://") || url.startsWith("alipays://")
                        || url.startsWith("tel:"))) {
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        // When no app takes the link, startActivity throws; returning false lets
                        // the WebView try to load it itself.
                        return false;
                    }
                    return true;
                }
                // Other URLs load inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden once loading reaches 100, shown for any value below that.
                progressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Until the page has no history left, back goes back inside the page.
        if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
