/*
 * Shows a help page or another web page in a WebView, with an optional feedback button. onCreate
 * registers with EventBus, reads the URL, title and feedback flag from the Intent, sets the
 * WebView to hand app, mail and phone links to the system, and loads the page, falling back to a
 * default help page with a one-time cache clear. The WebChromeClient records the last fully loaded
 * URL in curr_url; the toolbar back button and the back key both compare it with home_url to
 * choose between going back in history and finishing. onDestroy unregisters from EventBus,
 * balancing the registration in onCreate.
 */
package com.quarotec.androidp2pclientwithlt.web_view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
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
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.mine.user_center.UserFeedbackActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpPageWebViewActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CloudWebViewActivity";

    WebView web_view;
    ProgressBar web_progress_bar;

    public static final String ARG_URL = "ARG_URL"; //网页链接
    public static final String ARG_TITLE = "ARG_TITLE"; //跳转后顶部文字标题
    public static final String ARG_SHOW_USER_FEEDBACK_BTN = "ARG_SHOW_USER_FEEDBACK_BTN"; //是否显示bug反馈按钮

    /**
     * home_url is the address loaded at start; curr_url is the last page that reached 100%
     * progress and stays empty until the first load completes.
     */
    String home_url = ""; //默认地址
    String curr_url = "";

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;

    @BindView(R.id.bottom_btn)
    TextView bottom_btn;

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;

    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;

    Typeface mIconfont;
    String mGid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus accepts the registration only because this class has a @Subscribe method
        // (Event); it is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_cloud_web_view);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);

        ButterKnife.bind(this);
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);

        Intent intent = getIntent();
        String page_url = intent.getStringExtra(ARG_URL); //接收传过来的Url
        String page_title= intent.getStringExtra(ARG_TITLE); //接收传过来的App顶部栏文字标题

        GlobalData.current_pay_cloud_gid = mGid;

        // The bug-report button is shown only when the caller passes true; otherwise it keeps its
        // layout defaults.
        if (intent.getBooleanExtra(ARG_SHOW_USER_FEEDBACK_BTN, false)){
            Log.d(TAG, "showFeedback");
            bottom_btn.setVisibility(View.VISIBLE);
            bottom_btn.setText(R.string.bug_report);
            bottom_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            bottom_btn.setTextColor(getResources().getColor(R.color.warn_color));
            bottom_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HelpPageWebViewActivity.this, UserFeedbackActivity.class);
                    ActivityUtils.startActivity(intent);

                    // Finishing after starting the feedback screen removes this page from the back
                    // stack, so leaving feedback does not return here.
                    HelpPageWebViewActivity.this.finish();

                }
            });;
        }

        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(getString(R.string.icon_back));
        main_toolbar_iv_right.setText(getString(R.string.icon_close));

        main_toolbar_iv_left.setOnClickListener(this);
        main_toolbar_iv_right.setOnClickListener(this);



        // A null title becomes empty text; it is overwritten with the help title below when no URL
        // is given.
        if (page_title == null){
            page_title = "";
        }
        toolbar_title.setText(page_title);


        web_view = (WebView) findViewById(R.id.web_view);
        web_progress_bar = (ProgressBar) findViewById(R.id.web_progress_bar);


        //WebView最直接的就是加载网页，loadUrl需要页面联网访问
        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);


        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                Log.d(TAG, "web page load start");
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Log.d(TAG, "web page load finished");
            }

            /*
             *@return 其他app的scheme交给系统打开,可以自己打印调试.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "url:" + url);
                try {
                    if (url != null) {
                        // Only these four prefixes leave the WebView; they open through
                        // ACTION_VIEW in whichever app handles them, and returning true keeps the
                        // WebView from loading them.
                        if (url.startsWith("weixin://") //微信
                                || url.startsWith("alipays://") //支付宝
                                || url.startsWith("mailto:") //邮箱
                                || url.startsWith("tel:")  //电话
                                ) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // Returning false hands the URL back to the WebView, which then tries to load
                    // it itself.
                    return false;
                }

                //处理http和https开头的url
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        web_view.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    web_progress_bar.setVisibility(View.INVISIBLE);
                    // At 100% the bar hides and curr_url is updated; both back paths depend on
                    // this value.
                    curr_url = view.getUrl();

                } else {
                    web_progress_bar.setVisibility(View.VISIBLE);
                    web_progress_bar.setProgress(newProgress);
                }
            }
        });
        // With no URL the default help page loads; GlobalData.isHelpPageFirstLoad is shared with
        // FlowManageMentActivity, so only the first default-help load on either screen clears the
        // WebView cache.
        if (page_url == null) {
            page_url = "https://help.example/h5mall/help/index.html";
            home_url = page_url;
            toolbar_title.setText(R.string.help_page);
            if (GlobalData.isHelpPageFirstLoad) {
                web_view.clearCache(true);
                GlobalData.isHelpPageFirstLoad = false;
            }
        } else {
            home_url = page_url;
        }


        web_view.loadUrl(home_url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate; without it EventBus would keep a
        // reference to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        //接收统一发送的EventBus事件通知
        int msgType = msg._msg_type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回键
            case R.id.main_toolbar_iv_left:
                // Exact string match: a home URL that redirects leaves curr_url different, so back
                // steps through history, and exits once there is none.
                if (curr_url.equals(home_url) || !web_view.canGoBack()){
                    finish();
                }else{
                    web_view.goBack();
                }
                break;

            // 退出键
            case R.id.main_toolbar_iv_right:
                // The close button finishes at once, whatever history the WebView holds.
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key behaves like the toolbar back button: exit on the home page or with no history,
        // otherwise go back one page. Returning true consumes the key.
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (curr_url.equals(home_url) || !web_view.canGoBack()){
                    finish();
                }else{
                    web_view.goBack();
                }
                return true;
        }
        // Every key other than back keeps the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
