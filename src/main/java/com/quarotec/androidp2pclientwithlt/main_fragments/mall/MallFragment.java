/*
 * Shows a web mall page inside this fragment when an event asks for it. onCreate loads an icon
 * font, onCreateView inflates the layout, and onViewCreated binds the views, subscribes to
 * EventBus and turns the toolbar's left text into a back button. A LOAD_MALL event then reads the
 * stored login info, builds a URL carrying the access token and openId, sets up the WebView and
 * loads the page. The WebView field is only filled once views are bound, so the event must come
 * after onViewCreated.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.fragment.BaseFragment;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.skyworthdigital.aicamera.FlavorConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallFragment extends BaseFragment implements View.OnClickListener, SettingsItem.OnRootClickListener
{
    private static final String TAG = "MallFragment";
    View mView;
    Unbinder unbinder;
    /**
     * Loaded once in onCreate and applied to the toolbar text, so the icon string resource draws
     * as a glyph.
     */
    Typeface iconfont;

    @BindView(R.id.user_settings_layout)
    LinearLayout user_info_layout;

    @BindView(R.id.main_toolbar_iv_left)
    TextView main_toolbar_iv_left;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        iconfont =Typeface.createFromAsset(getActivity().getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_mall , container, false);
        return mView;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
         // The cast requires the host activity to be a BaseActivity, or it throws
         // ClassCastException.
         immersion((BaseActivity) getActivity(),view,true);

         // Binding has to come before any use of the annotated fields, including the event handler
         // below.
         unbinder = ButterKnife.bind(this ,mView);

        // onViewCreated can run again for the same fragment instance, and registering twice would
        // fail, so registration only happens if it has not already been done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        main_toolbar_iv_left.setTypeface(iconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);

    }

    /**
     * Delivered on the main thread so the WebView can be touched directly. Other message types are
     * ignored, and each LOAD_MALL reinstalls the clients and reloads the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final EventMsg eventMsg)
    {
        if(eventMsg._msg_type == EventMsg.LOAD_MALL){
            PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());

            String accessToken = loginbackInfo.getAccessToken;
            String openId = loginbackInfo.getOpenId;

            // Token and openId are joined in unencoded, so a null value becomes the text "null" in
            // the query.
            String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/query?Authorization=YOUR_CLIENT_ID&AnjToken="+accessToken+"&openId="+openId+"&clientId=YOUR_CLIENT_ID";
            // Only the domain and path are logged, leaving the query with its credentials out.
            Log.d(TAG, "url:" + FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/query");
            web_view.setWebChromeClient(new WebChromeClient());
            web_view.getSettings().setJavaScriptEnabled(true); // 是否启用js功能,默认false禁止
            web_view.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    //开始加载网页时要做的工作
                    Log.d(TAG,"web page load start");
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    //加载完成时要做的工作
                    Log.d(TAG,"web page load finished");
                }

                // Returning true tells the WebView the app has handled the URL, so the page does
                // not try to load it.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    Log.d(TAG, "url:" + url);
                    try {
                        if (url != null && (url.startsWith("weixin://") //微信
                                || url.startsWith("alipays://") //支付宝
                                || url.startsWith("mailto:") //邮件
                                || url.startsWith("tel:")//电话
                        )) {
                            // Non-web schemes are handed to whichever app handles them through
                            // ACTION_VIEW.
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        return false;
                    }

                    //处理http和https开头的url
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });

            // The page loads only after the clients and JavaScript setting above are in place, so
            // its first navigations go through them.
            web_view.loadUrl(url);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
        // The field stays null if the view was never created and bound.
        if(web_view != null) {
            web_view.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.main_toolbar_iv_left){
            // The back button steps back through the page's own history instead of leaving the
            // fragment.
            web_view.goBack();
        }
    }

    public  void onRootClick(View v)
    {
        // Unboxing the tag needs it to be an Integer, and a missing tag throws
        // NullPointerException.
        int tag = (int)v.getTag();
        // For tag 1 with no devices counted, a tip dialog is shown and the method stops; every
        // other case does nothing here.
        if(tag ==1 && DeviceManager.getInstance().getAliDeviceCount()==0)
        {
            TipDialogs.showNormalInfoDialog((AppCompatActivity)getActivity(),getString(R.string.tip),getString(R.string.tip_cloud_need_device));
            return;
        }
    }
}
