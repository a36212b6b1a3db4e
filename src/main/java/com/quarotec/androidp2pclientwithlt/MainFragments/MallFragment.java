/*
 * Shows a mall web page inside this fragment's WebView when an EventBus LOAD_MALL message arrives,
 * building the URL from the stored login access token and open ID. ButterKnife binds the views in
 * onViewCreated, and the EventBus subscription lasts until onDestroy. Settings-item root clicks
 * are routed through onRootClick by their integer view tag.
 */
package com.quarotec.androidp2pclientwithlt.MainFragments;

import android.graphics.Typeface;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallFragment extends Fragment implements View.OnClickListener , SettingsItem.OnRootClickListener {
    private static final String TAG = "MallFragment";
    View mView;
    Unbinder unbinder;

    Typeface iconfont;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.user_settings_layout)
    LinearLayout user_info_layout;

    @BindView(R.id.web_view)
    WebView web_view;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded in onCreate, when the fragment is already attached, so getActivity() returns the
        // host whose assets hold the icon font.
        iconfont = Typeface.createFromAsset(getActivity().getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_mall, container, false);


        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Fills the @BindView fields through the generated MallFragment_ViewBinding; until this
        // runs, web_view and the other bound fields are null.
        unbinder = ButterKnife.bind(this, mView);
        // Registered here and unregistered only in onDestroy; MAIN thread mode delivers Event on
        // the UI thread, which the WebView calls below require.
        EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            case EventMsg.LOAD_MALL:{
                Log.d(TAG, "Event:加载网页url");
                // Reads the saved login info; its access token and open ID become query parameters
                // of the page URL.
                PreferencesStore.LoginConfig  loginConfig= PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
                // Traffic query page for the logged-in account
                String url="https://mall.example/h5mall/traffic4g/query?Authorization=YOUR_AUTHORIZATION_KEY&AnjToken="+
                        loginConfig.getAccessToken+"&openId="+loginConfig.getOpenId;
                // Masks the token before logging: for example '...&AnjToken=abc123&openId=x' is
                // logged as '...&AnjToken=***&openId=x', because [^&]* stops at the next
                // parameter.
                Log.d(TAG, "url:"+url.replaceAll("AnjToken=[^&]*", "AnjToken=***"));
                // Setting a WebViewClient keeps link navigation inside this view instead of
                // handing it to an external browser, and JavaScript is enabled before loadUrl so
                // the page's scripts run on first load.
                web_view.setWebChromeClient(new WebChromeClient());
                web_view.setWebViewClient(new WebViewClient());
                web_view.getSettings().setJavaScriptEnabled(true);
                web_view.loadUrl(url);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRootClick(View v) {
        // The view tag must hold an Integer, otherwise the unboxing cast throws.
        switch ((int) v.getTag()) {
           case 1:{
               // With no devices counted, a tip dialog is shown and the method returns; otherwise
               // case 1 falls through to default, which does nothing.
               if(DeviceManager.getInstance().getAliDeviceCount()==0) {
                   TipDialogs.showNormalInfoDialog((AppCompatActivity) getActivity(), getString(R.string.tip),
                           getString(R.string.tip_cloud_need_device));
                  return ;
               }

            }
          default:
           {
               break;
           }

        }

    }
}
