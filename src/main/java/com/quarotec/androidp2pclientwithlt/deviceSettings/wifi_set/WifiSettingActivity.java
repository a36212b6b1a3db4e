/*
 * Lists the Wi-Fi networks a camera device can see and lets the user point the device at one of
 * them. Every request and list read goes through one LanSettingCtrl, chosen in onCreate for either
 * the wide-area or the LAN path. Results come back as EventBus messages on the main thread, and
 * Event rebuilds the list or shows the outcome. Tapping a row asks for confirmation or a password,
 * sends setWifiConfig, then shows a spinner guarded by a DialogTimeoutChecker until a result event
 * or the timeout arrives.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.wifi_set;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DialogTimeoutChecker;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.WifiInfo;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.utils.BytesHexStrTranslate;
import com.blankj.utilcode.util.ActivityUtils;
import com.jaeger.library.StatusBarUtil;

import ipc.android.sdk.com.NetSDK_Wifi_Config;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the click listener for the back button and for every network row that loadWifiList
 * creates.
 */
public class WifiSettingActivity extends SettingBaseActivity implements View.OnClickListener, SettingsItem.OnRootClickListener {
    public static final String TAG = "WifiSettingActivity";
    public final static String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public final static String ARG_CHANNEL = "ARG_CHANNEL";
    public final static String ARG_LAN_OR_P2P="ARG_LAN_OR_P2P";
    public final static String ARG_PLATFROM="ARG_PLATFROM";


    @BindView(R.id.wait_spin_view)  LoadingSpinView wait_spin_view;
    @BindView(R.id.id_toolbar_normal) RelativeLayout toolbar_normal;
    @BindView(R.id.toolbar_title) TextView toolbar_title;
    @BindView(R.id.main_toolbar_iv_left) Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right) Button main_toolbar_iv_right;
    @BindView(R.id.id_wifi_list_container) LinearLayout wifi_list_container;
    @BindView(R.id.ptr_frame_layout) SwipeRefreshLayout ptr_frame_layout;

    @BindView(R.id.empty_view) RelativeLayout empty_view;

    NetSDK_Wifi_Config mWifiConfig;
    Typeface mIconfont;
    /**
     * Set once in onCreate, before the first refresh; the refresh listener, Event, loadWifiList
     * and onRootClick all call it and assume it is not null.
     */
    LanSettingCtrl mSettingCtrl;
    private static String intent_key_device;

    private int mChannel;
    private String uid;
    private int mplatFrom;
    /**
     * Snapshot taken by loadWifiList; onRootClick resolves a tapped row by its index in this list,
     * so it must stay the list the rows were built from.
     */
    private List<WifiInfo> wifiList;
    private List<WifiInfo> mWifilist = new ArrayList<>();
    private DeviceManager.Device mDevice;
    int isLanDev = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_setting);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        EventBus.getDefault().register(this);


        mIconfont = Typeface.createFromAsset(this.getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(getString(R.string.wifi_configuration));
        main_toolbar_iv_left.setOnClickListener(this);

        // Missing channel and platform extras default to 1; the serial id is used to look up the
        // LAN device.
        uid=getIntent().getStringExtra(ARG_SERIAL_ID);
        mChannel=getIntent().getIntExtra(ARG_CHANNEL,1);
        mplatFrom=getIntent().getIntExtra(ARG_PLATFROM,1);

        if(isLanDev<0){
            finish();
        }

        // The wide-area path reuses the controller already held by CurrentCtrl. The LAN path
        // builds a new controller from the LAN device's handle and stores it in CurrentCtrl so
        // that holder points at this session.
        if(DeviceSettingsActivity.mLanDev==false){//广域网设置
            mSettingCtrl = CurrentCtrl.getInstance().getCurrentCtrl();
        }else {//局域网设置
            mDevice = LanDeviceManager.getInstance().getLanDevice(uid);
            mSettingCtrl = new LanSettingCtrl(mDevice.lanUserHandle,false,false,false,null);
            CurrentCtrl.getInstance().setCurrentCtrl(mSettingCtrl);
        }



        // Created before any request is sent. On timeout it only hides the spinner and shows an
        // error whose OK button does nothing, so the user stays on this screen.
        timeoutChecker = DialogTimeoutChecker.createChecker(WifiSettingActivity.this, wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener(){
            @Override
            public void onTimeOut(Object sender) {
                wait_spin_view.hide();
                TipDialogs.showNormalInfoDialog(WifiSettingActivity.this, getString(R.string.error), getString(R.string.tip_set_timeout), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        });

        ptr_frame_layout.setColorSchemeResources(R.color.blue_0);

        // The container is disabled while a refresh is pending and re-enabled by the wifi-list
        // result event. If the request throws, no event will come, so the indicator and container
        // are reset here.
        ptr_frame_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                wifi_list_container.setEnabled(false);
                try {
                    mSettingCtrl.refreshWifiListRequest();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ptr_frame_layout.setRefreshing(false);
                    wifi_list_container.setEnabled(true);
                }
            }
        });


        // The pull-to-refresh indicator is turned on only if the request call returned without
        // throwing. EventBus is registered earlier in onCreate so the result event cannot be
        // missed.
        try {
            mSettingCtrl.refreshWifiListRequest();
            ptr_frame_layout.setRefreshing(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.d(TAG,"onCreate.");
    }

    /**
     * True only between onStart and onStop; Event reads it to avoid opening the success dialog
     * while the activity is not visible.
     */
    boolean isCanStartDialog = true;
    @Override
    protected void onStart() {
        super.onStart();
        isCanStartDialog = true;
    }


    @Override
    protected void onStop() {
        super.onStop();
        isCanStartDialog = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"onDestroy.");
        // Unregistering stops further Event calls after destruction. Any exception from stopping
        // the checker is only logged.
        EventBus.getDefault().unregister(this);
        try {
            timeoutChecker.stop();
            timeoutChecker = null;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener, and it closes the screen.
        switch (v.getId()) {
            default:
                break;
            case R.id.main_toolbar_iv_left:
                finish();
        }
    }




    DialogTimeoutChecker timeoutChecker=null;
    /**
     * Runs on the main thread, so it may touch views directly. Each case stops the UI state
     * started for its request: the refresh indicator, the spinner, or the timeout checker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg)
    {
        switch (msg._msg_type) {
            default:
                break;
            // The body is a Boolean success flag. On failure the error dialog closes the screen
            // when OK is pressed; on success the rows are rebuilt. The container is re-enabled in
            // both cases.
            case 12293: // wifi list result
            {
                boolean success = (boolean)msg._msg_body;
                ptr_frame_layout.setRefreshing(false);
                if (!success) {
                    TipDialogs.showNormalInfoDialog(WifiSettingActivity.this, getString(R.string.error), getString(R.string.get_wifi_list_fail), new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }else {
                    loadWifiList();
                }
                wifi_list_container.setEnabled(true);
            }
            break;

            // Closes the screen once the user acknowledges the failure dialog.
            case EventMsg.SETTING_SET_FAIL: // wifi set failed
            {
                wait_spin_view.hide();
                timeoutChecker.stop();
                TipDialogs.showNormalInfoDialog(WifiSettingActivity.this, getString(R.string.tip), getString(R.string.tip_wifi_set_fail), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
            break;

            case EventMsg.SETTING_SET_WIFI_RESULT: // wifi set succeeded
            {
                Log.d(TAG, "Wifi set success!!");
                // The spinner and timeout checker are always cleared. The success dialog is
                // shown only between onStart and onStop.
                wait_spin_view.hide();
                timeoutChecker.stop();
                loadWifiList();
                if (isCanStartDialog) {
                    TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.tip_wifi_set_config_success), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the home screen and closes this one after the user confirms.
                            ActivityUtils.startActivity(HomeActivity.class);
                            finish();
                        }
                    });
                }
            }
            break;

            // Clears the spinner, checker and refresh indicator together, then redraws the list
            // from the controller's current data.
            case EventMsg.SETTING_GET_WIFI_AP_RESULT:
            {
                timeoutChecker.stop();
                wait_spin_view.hide();
                ptr_frame_layout.setRefreshing(false);
                loadWifiList();
            }
            break;
        }
    }




    /**
     * Removes all rows and rebuilds them from the controller's list, one SettingsItem per entry
     * with a non-empty SSID. Each entry is wrapped in its own try, so a bad entry is skipped and
     * the rest still show.
     */
    void loadWifiList() {
        wifi_list_container.removeAllViews();
        wifiList = mSettingCtrl.getWifiList();

        for (int i = 0; i < wifiList.size(); i++) {
            try {
                WifiInfo info = wifiList.get(i);

                // Signal icon by quality: above 85 gives sig0, 66–85 gives sig1, 41–65 gives sig2,
                // 40 or lower gives sig3. For example, a quality of 70 gives sig1 and exactly 40
                // gives sig3.
                int wifiSigLevelIconRes = R.drawable.wifi_sig0;
                if (info.quality > 85) { //<wifi强>
                    wifiSigLevelIconRes = R.drawable.wifi_sig0;
                } else if (info.quality > 65) {
                    wifiSigLevelIconRes = R.drawable.wifi_sig1;
                } else if (info.quality > 40) {
                    wifiSigLevelIconRes = R.drawable.wifi_sig2;
                } else { //<wifi弱>
                    wifiSigLevelIconRes = R.drawable.wifi_sig3;

                }

                // Logs the SSID's bytes in the platform default charset as hex, which shows
                // non-ASCII names byte for byte.
                Log.d(TAG, info.ssid + ":" + BytesHexStrTranslate.bytesToHexFun1(info.ssid.getBytes()));
                // State icon: a check mark when the SSID equals the device's current SSID,
                // otherwise a lock for any authMode other than "OPEN", otherwise none.
                int wifiStateIconRes = R.drawable.empty;

                //判断是否选中wifi/////////////////////////////////////////////////////////////
                if (mSettingCtrl.getCurrWifiSSID().equals(info.ssid)) { //<wifi选中状态>
                    wifiStateIconRes = R.drawable.checked;
                } else {
                    if (!info.authMode.equals("OPEN")) {
                        wifiStateIconRes = R.drawable.wifi_lock;
                    } else { //<wifi非选中状态已开放>
                        wifiStateIconRes = R.drawable.empty;
                    }
                }
                ///////////////////////////////////////////////////////////////////////////////
                if (!TextUtils.isEmpty(info.ssid)) {
                    // The listener receives i, the position in wifiList, not the position in the
                    // container. Rows with empty SSIDs are skipped, so container positions can
                    // differ from i, and onRootClick reads i back from the view tag.
                    SettingsItem item = (new  SettingsItem(this)).initMine(wifiStateIconRes, info.ssid, "",true)
                            .setRootPaddingTopBottom(14, 14)
                            .setLeftIconSize(18, 18)
                            .setTextContentSize(16)
                            .setIvRightIcon(wifiSigLevelIconRes)
                            .setDividerBottomColor(R.color.splitter_line1).setOnRootClickListener(this, i); //注意这里的i
                    wifi_list_container.addView(item);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        // Visibility follows the size of wifiList, not the number of rows added, so a list whose
        // SSIDs are all empty still hides the empty view.
        if (wifiList.size() > 0) {
            empty_view.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Reads the wifiList index back from the tag and builds the prompt as the "connecting to"
     * text, the SSID, a comma, then the confirm or password text. Any exception, such as an index
     * that is out of range, is only logged.
     */
    @Override
    public void onRootClick(View view) {
        int i = (int)view.getTag();
        try {
            final WifiInfo wifiInfo = wifiList.get(i);
            Log.d(TAG, "ready to set wifi:" + wifiInfo.ssid);
            List<String> dotLoadingList = new ArrayList<String>();
            dotLoadingList.add(".");
            String msgTitle = getString(R.string.tip_going_connect_to);
            msgTitle = msgTitle + " " + wifiInfo.ssid + ", ";
            // Open networks need no password, so a yes/no question is enough.
            if (wifiInfo.authMode.equals("OPEN")) {
                TipDialogs.showQuestionDialog(this,
                        getString(R.string.tip),
                        msgTitle + getString(R.string.tip_setwifi_confirm),
                        getString(R.string.ok),
                        new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Sends an empty password for an open network. If sending fails
                                // the screen closes; otherwise the spinner and the checker wait
                                // for SETTING_SET_WIFI_RESULT or SETTING_SET_FAIL.
                                if (mSettingCtrl.setWifiConfig("OPEN", wifiInfo.ssid, "")) {
                                    wait_spin_view.show();
                                    timeoutChecker.start(6000);
                                } else {
                                    finish();
                                }
                            }
                        },
                        getString(R.string.cancel));
            } else {
                // Secured networks prompt for a password and send the network's own authMode with
                // it.
                TipDialogs.InputDialog.show(this,
                        getString(R.string.tip),
                        msgTitle + getString(R.string.tip_input_wifi_password),
                        getString(R.string.ok),
                        new TipDialogs.InputDialog.InputDialogOkButtonClickListener(){
                            @Override
                            public boolean onClick(final String text) {
                                // Accepts 1 to 32 characters: an 8-character password passes,
                                // while an empty or 33-character one shows a toast and returns
                                // true without sending anything.
                                if (text.length() > 32 || text.equals("")) {
                                    Toast.makeText(WifiSettingActivity.this, getString(R.string.tip_wifi_password_not_empty), Toast.LENGTH_SHORT).show();
                                    return true;
                                }
                                // Returns false after the request is sent; the spinner, the
                                // checker and the result events then follow as for open networks.
                                if (mSettingCtrl.setWifiConfig(wifiInfo.authMode, wifiInfo.ssid, text)) {
                                    wait_spin_view.show();
                                    timeoutChecker.start(6000);
                                } else {
                                    finish();
                                }
                                return false;
                            }
                        },
                        getString(R.string.cancel));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
