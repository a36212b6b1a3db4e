/*
 * Shows the mobile-network status of one device and lets the user pick the working SIM card and
 * toggle whether the operator is shown. onCreate binds the views and reads intent extras and login
 * data through getIntentData. It then sends a 1037 request and shows the refresh spinner with the
 * save button disabled. The reply comes back as an EventBus event on the main thread: Event parses
 * it into cfg, fills the text views, stops the spinner and enables the button when an ICCID is
 * present. The operator switch edits cfg and sends it back as config 339, and the button uses the
 * displayed ICCID to open a traffic page.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.mobile_net_set;

import android.content.Intent;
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

import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.customView.Switch4gTabsLayout;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.web_view.FlowManageMentActivity;
import com.quarotec.androidp2pclientwithlt.web_view.HelpPageWebViewActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.jaeger.library.StatusBarUtil;
import com.skyworthdigital.aicamera.FlavorConstants;
import com.suke.widget.SwitchButton;

import deadline.statebutton.StateButton;

import ipc.android.sdk.com.NetSDK_MobileNetStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MobileNetInfoActivity extends SettingBaseActivity implements View.OnClickListener {

    /**
     * Keys for the intent extras; getIntentData reads the values stored under these names.
     */
    public static final String UID = "UID";
    public static final String USERNAMEMOBILE = "USERNAMEMOBILE";
    public static final String PASSWORDMOBILE = "PASSWORDMOBILE";
    public static final String WORK4GCARD = "WORK4GCARD";
    public static final String OSD_G4 = "OSD_G4";
    public static final String WORK4GCARDATTRIBUTES = "WORK4GCARDATTRIBUTES";

    /**
     * Built in getIntentData from two extras joined by "@", and sent only as a parameter of the
     * traffic page URL.
     */
    private String deviceId;
    /**
     * Looked up from uid, and stays null when the UID extra is absent; it is the target of every
     * control and config call here.
     */
    private DeviceManager.Device device;
    private String uid;
    /**
     * Set from intent extras: work4gCard and osdG4 decide whether the card-switch and operator
     * rows are visible, and osdG4 also picks which XML form the switch sends.
     */
    private boolean work4gCard;
    private boolean osdG4;
    private int work4gCardAttributes;

    private static final String TAG = "MobileNetInfoActivity";

    Typeface mIconfont;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.ptr_frame_layout)
    SwipeRefreshLayout ptr_frame_layout;

    @BindView(R.id.id_manufacturer)
    TextView id_manufacturer;
    @BindView(R.id.id_model)
    TextView id_model;
    @BindView(R.id.id_iccid)
    TextView id_iccid;
    @BindView(R.id.id_imei)
    TextView id_imei;
    @BindView(R.id.id_imsi)
    TextView id_imsi;
    @BindView(R.id.id_operator)
    TextView id_operator;
    @BindView(R.id.id_serv_status)
    TextView id_serv_status;
    @BindView(R.id.id_sim_status)
    TextView id_sim_status;
    @BindView(R.id.id_dial_status)
    TextView id_dial_status;
    @BindView(R.id.id_signal_level)
    TextView id_signal_level;

    @BindView(R.id.btn_save)
    StateButton btn_save;

    @BindView(R.id.ll_switch_card)
    LinearLayout ll_switch_card;

    @BindView(R.id.llShowOperator)
    LinearLayout llShowOperator;
    @BindView(R.id.sbEnableShowOperator)
    SwitchButton sbEnableShowOperator;

    @BindView(R.id.customCardTabLayout)
    Switch4gTabsLayout customCardTabLayout;

    /**
     * Last parsed status reply; null until the first 1037 reply arrives, and the operator switch
     * refuses to act while it is null.
     */
    private NetSDK_MobileNetStatus cfg;

    /**
     * Taken from the saved login info and used only to build the traffic page URL.
     */
    private String openId;
    private String accessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_net_info);
        // Must come before any use of the @BindView fields, which stay null until bound.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        // Needed so Event receives the device replies; balanced by unregister in onDestroy.
        EventBus.getDefault().register(this);

        // The toolbar buttons use an icon font, so text such as R.string.icon_back draws as a
        // glyph.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(R.string.moble_net);
        main_toolbar_iv_left.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        // Must run before the visibility checks and the helper creation, because it sets
        // work4gCard, osdG4 and uid.
        getIntentData();
        if (!work4gCard) {
            ll_switch_card.setVisibility(View.GONE);
        }
        if (!osdG4) {
            llShowOperator.setVisibility(View.GONE);
        }
        CwPanelDeviceHelper helper = new CwPanelDeviceHelper(getApplicationContext(), uid);

        ptr_frame_layout.setColorSchemeResources(R.color.blue_0);
        // Pull-to-refresh sends the status request again and disables the button; Event stops the
        // spinner and may re-enable the button when the reply arrives.
        ptr_frame_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(device, 1037, "");
                btn_save.setEnabled(false);

            }
        });

        // setRefreshing(true) shows the spinner without calling onRefresh, so the first request is
        // sent directly here.
        CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(device, 1037, "");
        ptr_frame_layout.setRefreshing(true);
        btn_save.setEnabled(false);

        // Tab 0 sends card value 0 and any other tab sends 1 through the helper bound to uid.
        customCardTabLayout.setTabSelect(new Switch4gTabsLayout.ITabSelect() {
            @Override
            public void onTabSelect(int position) {

                if (position == 0) {

                    helper.setWork4gCard(0, new IPanelCallback() {
                        @Override
                        public void onComplete(boolean success, Object data) {

                        }
                    });
                } else {

                    helper.setWork4gCard(1, new IPanelCallback() {
                        @Override
                        public void onComplete(boolean success, Object data) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Loads the login credentials and intent extras, finds the device, starts an asynchronous read
     * of the current working card, and installs the operator switch listener.
     */
    private void getIntentData() {

        PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
        openId = loginbackInfo.getOpenId;
        accessToken = loginbackInfo.getAccessToken;

        Intent intent = getIntent();
        uid = intent.getStringExtra(UID);
        String username = intent.getStringExtra(USERNAMEMOBILE);
        // Example: a PASSWORDMOBILE extra of "abc" and a USERNAMEMOBILE of "u1" give "abc@u1"; a
        // missing extra becomes the text "null" through string concatenation.
        deviceId = intent.getStringExtra(PASSWORDMOBILE) + "@" + username;

        work4gCard = intent.getBooleanExtra(WORK4GCARD, false);
        osdG4 = intent.getBooleanExtra(OSD_G4, false);

        if (uid != null) {
            device = DeviceManager.getInstance().findDeviceFromUid(uid);
        }

        // The callback sets the tab from $.data.work4gcard.value: 0 selects tab 0 and any other
        // value selects tab 1; the tab is left unchanged when the path is absent.
        PanelDevice panelDevice = new PanelDevice(uid);
        panelDevice.getProperties(new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object result) {
                Object work4gCardValue = JSONPath.eval(result, "$.data.work4gcard.value");
                if (work4gCardValue != null) {
                    int work4gCard = (int)work4gCardValue;
                    if (work4gCard == 0) {
                        customCardTabLayout.setCurrentIndex(0);
                    } else {
                        customCardTabLayout.setCurrentIndex(1);
                    }
                }
            }
        });

        // Checked writes UnShowOperator "0" and unchecked writes "1". The updated cfg is then sent
        // with config 339. With no reply parsed yet, a failure toast is shown and nothing is sent.
        sbEnableShowOperator.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (cfg == null) {
                    Toast.makeText(MobileNetInfoActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isChecked) {
                    cfg.UnShowOperator = "0";
                } else {
                    cfg.UnShowOperator = "1";
                }

                cfg.addHead(false);

                // osdG4 devices get the three-attribute XML with UnShowOperator. Other devices get
                // only Manual and CurOperator, so for them the switch value is not sent.
                if (osdG4) {
                    CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(device, 339, makeNetworkG4CfgXml1(cfg.Manual, cfg.CurOperator, cfg.UnShowOperator));
                } else {
                    CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(device, 339, makeNetworkG4CfgXml(cfg.Manual, cfg.CurOperator));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The back button finishes the activity; btn_save opens a traffic page for the displayed
     * ICCID.
     */
    @Override
    public void onClick(View view) {
        int vid = view.getId();
        switch (vid) {
            case R.id.main_toolbar_iv_left:
                this.finish();
                break;
            case R.id.btn_save:
                try{

                    // The ICCID is read back from the view and trimmed by the same rule Event
                    // uses, so text already trimmed stays the same.
                    String tmpIccid = id_iccid.getText().toString();
                    String rightIccid;
                    if (RegexUtils.isMatch("^(8986)(03|11).*$", tmpIccid)) {
                        rightIccid = tmpIccid.substring(0, Math.min(19, tmpIccid.length()));
                    } else {
                        rightIccid = tmpIccid.substring(0, Math.min(20, tmpIccid.length()));
                    }
                    // The first flavour constant equal to 0 picks the page; if none of the three
                    // is 0, the click does nothing.
                    if (P2PDefines.APP_CUSTOM_TYPE_AC18PRO == 0 || P2PDefines.APP_CUSTOM_TYPE_FN == 0) {
                        // The login openId and access token, the trimmed ICCID and deviceId are
                        // appended as query parameters exactly as they are, without URL encoding.
                        String url = FlavorConstants.OWNER_H5MALL_DOMAIN + "/h5mall/traffic4g/info?openId=" + openId + "&iccid=" + rightIccid
                                + "&Authorization=YOUR_CLIENT_ID&AnjToken=" + accessToken + "&deviceId=" + deviceId + "&clientId=YOUR_CLIENT_ID";

                        Log.d(TAG, "open traffic info page");
                        Intent intent = new Intent(MobileNetInfoActivity.this, HelpPageWebViewActivity.class);
                        intent.putExtra("ARG_URL", url);
                        intent.putExtra("ARG_TITLE", "");
                        ActivityUtils.startActivity(intent);
                    } else if (P2PDefines.APP_CUSTOM_TYPE_GW == 0){
                        // This branch passes only the ICCID, and opens a different web activity
                        // with ARG_REFRESH set to "-1".
                        String encodeUrl = "http://simflow.example/portal/index.html?iccid=" + rightIccid;

                        Intent intent = new Intent(MobileNetInfoActivity.this, FlowManageMentActivity.class);
                        intent.putExtra("ARG_URL", encodeUrl);
                        intent.putExtra("ARG_REFRESH", "-1");
                        intent.putExtra("ARG_TITLE", "");
                        ActivityUtils.startActivity(intent);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread, so it can touch views directly. It acts only on
     * LAN_SETTING_EXCHANGE_RESULT events whose cmd is 1037 and ignores all others.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg event) {
        if (event._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            try {
                EventMsg.LanSettingExchangeResult exchangeResult = (EventMsg.LanSettingExchangeResult) event._msg_body;
                if (exchangeResult.cmd == 1037) {

                    // Each reply replaces cfg, so a refresh discards earlier values, including any
                    // edits made by the switch.
                    NetSDK_MobileNetStatus netSDK_wifiCurrAp = (NetSDK_MobileNetStatus) new NetSDK_MobileNetStatus().fromXML(exchangeResult.response);
                    this.cfg = netSDK_wifiCurrAp;
                    if (cfg != null) {

                        sbEnableShowOperator.setChecked(cfg.UnShowOperator.equals("0"));
                        id_manufacturer.setText(cfg.Manufacturer);
                        id_model.setText(cfg.Model);

                        // ICCIDs with prefix 898603/898611 are cut to 19 characters, others to 20
                        String tmpIccid = cfg.ICCID == null ? "" : cfg.ICCID;
                        String rightIccid;
                        // Example: an ICCID starting "898603" that is 22 characters long keeps 19
                        // characters; one starting "898601" keeps 20. Strings shorter than the
                        // limit stay whole because of Math.min.
                        if (RegexUtils.isMatch("^(8986)(03|11).*$", tmpIccid)) {
                            rightIccid = tmpIccid.substring(0, Math.min(19, tmpIccid.length()));
                        } else {
                            rightIccid = tmpIccid.substring(0, Math.min(20, tmpIccid.length()));
                        }

                        id_iccid.setText(rightIccid);
                        id_imei.setText(cfg.IMEI);
                        id_imsi.setText(cfg.IMSI);
                        id_operator.setText(cfg.Operator);
                        // Service codes 0–4 map to text; any other code is shown as its raw
                        // number.
                        switch (cfg.nSvrStatus) {
                            case 0:
                                id_serv_status.setText(getString(R.string.mbnet_serv_no));
                                break;
                            case 1:
                                id_serv_status.setText(getString(R.string.mbnet_serv_limited));
                                break;
                            case 2:
                                id_serv_status.setText(getString(R.string.mbnet_serv_available));
                                break;
                            case 3:
                                id_serv_status.setText(getString(R.string.mbnet_serv_limited_region));
                                break;
                            case 4:
                                id_serv_status.setText(getString(R.string.mbnet_serv_power_save));
                                break;
                            default:
                                id_serv_status.setText(String.valueOf(cfg.nSvrStatus));
                                break;
                        }
                        // Only 1 counts as a normal SIM; every other value is shown as disabled.
                        if (cfg.nSimStatus != 1) {
                            id_sim_status.setText(getString(R.string.mbnet_sim_disable));
                        } else {
                            id_sim_status.setText(getString(R.string.mbnet_sim_normal));
                        }
                        // Dial codes 0 and 1 map to text; any other code is shown as its raw
                        // number.
                        switch (cfg.nDialStatus) {
                            case 0:
                                id_dial_status.setText(getString(R.string.mbnet_dial_no));
                                break;
                            case 1:
                                id_dial_status.setText(getString(R.string.mbnet_dialed));
                                break;
                            default:
                                id_dial_status.setText(String.valueOf(cfg.nDialStatus));
                                break;
                        }
                        id_signal_level.setText(String.valueOf(cfg.nSignalLevel));
                        // The spinner stops only after a reply has been parsed successfully.
                        ptr_frame_layout.setRefreshing(false);

                        // The button keeps its disabled state from onCreate or the refresh
                        // listener until a reply carries an ICCID.
                        if (!TextUtils.isEmpty(cfg.ICCID)) {
                            //设置返回空时不可点击
                            btn_save.setEnabled(true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts values into the XML as they are, without escaping; ("1", "2") gives a G4Config element
     * with Manual="1" and CurOperator="2", one attribute per line.
     */
    private String makeNetworkG4CfgXml(String manual, String curOperator) {
        return "<G4Config\n"
                + "Manual=\"" + manual + "\"\n"
                + "CurOperator=\"" + curOperator + "\"\n"
                + "/>\n";
    }


    /**
     * Same as makeNetworkG4CfgXml plus an UnShowOperator attribute; used only when osdG4 is set.
     */
    private String makeNetworkG4CfgXml1(String manual, String curOperator, String unShowOperator) {
        return "<G4Config\n"
                + "Manual=\"" + manual + "\"\n"
                + "CurOperator=\"" + curOperator + "\"\n"
                + "UnShowOperator=\"" + unShowOperator + "\"\n"
                + "/>\n";
    }
}
