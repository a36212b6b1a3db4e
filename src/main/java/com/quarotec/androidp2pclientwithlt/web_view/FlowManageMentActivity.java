/*
 * Shows a flow-management web page in a WebView and leaves through one exit path that can notify
 * other screens. onCreate reads the URL and a refresh flag from the Intent, configures the
 * WebView, hands app, mail and phone links to the system, and loads the page, falling back to a
 * help page when no URL is given. The WebChromeClient keeps curr_url at the last fully loaded
 * page, which the toolbar back button compares with home_url to choose between history and exit. A
 * left fling on the root view, the system back key and the close button all go through
 * showExitDialog, which posts G4_ACTIVACTED when the refresh flag is "1" before finishing.
 */
package com.quarotec.androidp2pclientwithlt.web_view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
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
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 流量管理的activity，滑动ontouch手势监听到方法
 *
 */
public class FlowManageMentActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "FlowManageMentActivity";

    WebView web_view;
    ProgressBar web_progress_bar;

    public static final String ARG_URL = "ARG_URL"; //网页链接
    public static final String ARG_TITLE = "ARG_TITLE"; //跳转后顶部文字标题
    public static final String ARG_SHOW_USER_FEEDBACK_BTN = "ARG_SHOW_USER_FEEDBACK_BTN"; //是否显示bug反馈按钮
    public static final String ARG_REFRESH = "ARG_REFRESH"; //退出时是否通知刷新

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


    private GestureDetector gestureDetector;
    /**
     * A fling counts only when both its horizontal distance in pixels and its horizontal speed in
     * pixels per second exceed 100.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;
    Typeface mIconfont;
    String mGid;
    /**
     * Holds the ARG_REFRESH extra; only the string "1" makes the exit post the refresh event.
     */
    private String isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_web_view);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);

        ButterKnife.bind(this);
        // Icon font for the two toolbar buttons, whose texts are glyph strings from resources.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);

        Intent intent = getIntent();
        String page_url = intent.getStringExtra(ARG_URL); //接收传过来的Url
        String refresh = intent.getStringExtra(ARG_REFRESH); //"1"表示退出时通知刷新
        isRefresh = refresh;
        home_url = page_url;

        web_view = (WebView) findViewById(R.id.web_view);
        web_progress_bar = (ProgressBar) findViewById(R.id.web_progress_bar);

        //WebView最直接的就是加载网页，loadUrl需要页面联网访问
        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);

        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(getString(R.string.icon_back));
        main_toolbar_iv_right.setText(getString(R.string.icon_close));

        main_toolbar_iv_left.setOnClickListener(this);
        main_toolbar_iv_right.setOnClickListener(this);

        // The title is fixed here whatever ARG_TITLE holds, and is replaced with the help title
        // below when no URL was passed.
        toolbar_title.setText(getString(R.string.g4_flow_manager));

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the touch listener report the gesture as consumed,
                // so the view keeps receiving the move and up events that onFling needs.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // A positive distance means the finger moved left. Example: start x 500, end x 300
                // at 800 px/s gives 200 > 100, so the page exits; a rightward fling of the same
                // size is consumed but does nothing.
                float xDistance = e1.getX() - e2.getX();
                if (Math.abs(xDistance) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (xDistance > 0){
                        showExitDialog();
                    }
                    return true;
                }
                return false;
            }
        });
        View rootView = findViewById(android.R.id.content);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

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
                // At 100% the bar hides and curr_url is updated; the toolbar back button relies on
                // this value.
                if (newProgress == 100) {
                    web_progress_bar.setVisibility(View.INVISIBLE);
                    curr_url = view.getUrl();

                } else {
                    web_progress_bar.setVisibility(View.VISIBLE);
                    web_progress_bar.setProgress(newProgress);
                }
            }
        });
        // With no URL the default help page loads; GlobalData.isHelpPageFirstLoad is a
        // process-wide flag shared with HelpPageWebViewActivity, so only the first default-help
        // load on either screen clears the WebView cache.
        if (page_url == null) {
            page_url = "http://help.example/help_doc_v1/index.html";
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
    public void onBackPressed(){
        // The system back key always leaves the screen without stepping back through web history,
        // unlike the toolbar back button.
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回键
            case R.id.main_toolbar_iv_left:
                // Exact string match: if the home URL redirects, curr_url differs from home_url
                // and back calls goBack instead of exiting, until there is no history left.
                if (curr_url.equals(home_url) || !web_view.canGoBack()){
                    showExitDialog();
                }else{
                    web_view.goBack();
                }
                break;

            // 退出键
            case R.id.main_toolbar_iv_right:
                showExitDialog();
                break;
        }
    }

    /**
     * 退出页面，需要时先通知刷新
     */
    private void showExitDialog() {
        // A missing or empty flag, or any value other than "1", just finishes; with "1" the event
        // is posted first and then the screen finishes.
        if (!TextUtils.isEmpty(isRefresh)) {
            if (isRefresh.equals("1")) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.G4_ACTIVACTED, ""));
                finish();

            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
