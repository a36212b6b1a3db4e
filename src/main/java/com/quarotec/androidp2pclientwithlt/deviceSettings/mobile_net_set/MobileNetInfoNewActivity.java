/*
 * Shows the mobile-network (4G) status of one device and lets the user change how it picks its SIM
 * operator. When the screen opens, it sends command 1037 to the device and asks the panel device
 * for its work4gcard property. The 1037 reply comes back as an EventBus message, is parsed into
 * cfg, and fills the views. The switches and rows then edit cfg in place, and Save sends those
 * fields back as G4Config XML with command 339. The card tabs are separate from Save: each tab
 * selection is sent to the device at once through the panel helper.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.mobile_net_set;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.customView.Switch4gTabsLayout;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DialogTimeoutChecker;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import ipc.android.sdk.com.NetSDK_MobileNetStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Only the back button and the Save button are registered with this click listener; every other
 * view gets its own lambda or listener in onCreate.
 */
public class MobileNetInfoNewActivity extends SettingBaseActivity implements View.OnClickListener {

    private static final String TAG = "MobileNetInfoNewActivity";
    /**
     * Intent extra keys that the caller fills. getIntentData reads UID, CHANNEL, USERNAMEMOBILE,
     * PASSWORDMOBILE, WORK4GCARD and OSD_G4.
     */
    public final static String UID = "UID";
    public final static String CHANNEL = "CHANNEL";
    public final static String PASSWORDMOBILE = "PASSWORDMOBILE";
    public final static String USERNAMEMOBILE = "USERNAMEMOBILE";
    public final static String WORK4GCARD= "WORK4GCARD";
    public final static String WORK4GCARDATTRIBUTES= "WORK4GCARDATTRIBUTES";
    public final static String OSD_G4 = "OSD_G4";

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;

    @BindView(R.id.toolbar_title)
    TextView  toolbar_title;

    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;

    @BindView(R.id.id_manufacturer)
    TextView id_manufacturer;

    @BindView(R.id.id_model)
    TextView id_model;

    @BindView(R.id.id_imei)
    TextView id_imei;

    @BindView(R.id.id_operator)
    TextView id_operator;

    @BindView(R.id.id_serv_status)
    TextView id_serv_status;

    @BindView(R.id.id_sim_status)
    TextView id_sim_status;

    @BindView(R.id.id_dial_status)
    TextView id_dial_status;

    @BindView(R.id.id_iccid)
    TextView id_iccid;

    @BindView(R.id.id_imsi)
    TextView id_imsi;

    @BindView(R.id.id_signal_level)
    TextView id_signal_level;

    @BindView(R.id.btn_save_)
    Button btn_save_;

    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;

    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;

    @BindView(R.id.customCardTabLayout)
    Switch4gTabsLayout customCardTabLayout;

    @BindView(R.id.switchButton)
    SwitchButton switchButton;

    @BindView(R.id.rlTelecom1)
    RelativeLayout rlTelecom1;

    @BindView(R.id.rlMobile1)
    RelativeLayout rlMobile1;

    @BindView(R.id.ivTelecom)
    ImageView ivTelecom;

    @BindView(R.id.ivMobile)
    ImageView ivMobile;

    @BindView(R.id.ivCurrentStatus)
    ImageView ivCurrentStatus;

    @BindView(R.id.tvMoblieIccid)
    TextView tvMoblieIccid;

    @BindView(R.id.tvTelecomIccid)
    TextView tvTelecomIccid;

    @BindView(R.id.tvMobileStatus)
    TextView tvMobileStatus;

    @BindView(R.id.tvTelecomStatus)
    TextView tvTelecomStatus;

    @BindView(R.id.ivTelecomSignal)
    ImageView ivTelecomSignal;

    @BindView(R.id.ivMoblieSignal)
    ImageView ivMoblieSignal;

    @BindView(R.id.ll_switch_card)
    LinearLayout ll_switch_card;

    @BindView(R.id.llCurrentInfo)
    LinearLayout llCurrentInfo;

    @BindView(R.id.sbEnableShowOperator)
    SwitchButton sbEnableShowOperator;

    @BindView(R.id.llShowOperator)
    LinearLayout llShowOperator;

    /**
     * Icon font loaded from assets, so the toolbar buttons draw glyphs from their text, such as
     * the back arrow.
     */
    Typeface mIconfont;

    /**
     * Looked up by uid in getIntentData. It stays null when no uid was passed, and is handed as-is
     * to every control call.
     */
    private DeviceManager.Device device;

    private String uid;
    private int mChannel;
    private String openId;
    private String accessToken;
    /**
     * Set from the WORK4GCARD extra (default false). When false, the card tab row is hidden.
     */
    private boolean work4gCard;
    /**
     * Set from the OSD_G4 extra (default false). It hides the show-operator row when false and
     * selects which XML Save sends.
     */
    private boolean osdG4;
    private int  work4gCardAttributes;

    /**
     * Stays null until a 1037 reply is parsed in Event. The Save button and the listeners that
     * edit Manual, CurOperator or UnShowOperator check it first and do nothing further while it is
     * null.
     */
    private NetSDK_MobileNetStatus cfg;
    private LanSettingCtrl mSettingCtrl;

    private boolean mSwitchButtonFlag = false;
    /**
     * Starts at -1 and is set by Event: 0 when CurOperator is "0", otherwise 1. disPlaySimInfo
     * uses it to pick which row and which IMSI entry to show.
     */
    private int mSimType = -1;
    /**
     * Built in getIntentData as the password extra, "@", then the username extra. If either extra
     * is absent, the literal text null takes its place.
     */
    private String deviceId;
    /**
     * True means the detail panel is collapsed, so the next arrow tap expands it. This matches the
     * GONE state and down icon set in onCreate.
     */
    private boolean isDisplaySimInfo = true;


    /**
     * Its timeout hides the spinner and shows an error dialog. Event stops it when the 339 save
     * reply arrives.
     */
    private DialogTimeoutChecker timeoutChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_net_info_new);
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg),1);
        StatusBarUtil.setLightMode(this);

        // Registration must happen before getIntentData sends the 1037 request, or the reply event
        // could be missed. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);

        toolbar_title.setText(R.string.moble_net);

        // The spinner stays up until Event hides it, either after filling the views from the 1037
        // reply or in its catch block.
        wait_spin_view.show();

        main_toolbar_iv_left.setOnClickListener(this);
        btn_save_.setOnClickListener(this);

        // The detail panel starts collapsed with the down arrow, which matches isDisplaySimInfo
        // being true.
        llCurrentInfo.setVisibility(View.GONE);
        ivCurrentStatus.setBackgroundResource(R.drawable.down_icon);

        // Must run before the visibility checks below, because it sets work4gCard and osdG4. It
        // also sends the 1037 request.
        getIntentData();

        if(!work4gCard){
            ll_switch_card.setVisibility(View.GONE);
        }
        if (!osdG4) {
            llShowOperator.setVisibility(View.GONE);
        }


        //切卡
        CwPanelDeviceHelper panelDevice = new CwPanelDeviceHelper(getApplicationContext(), uid);

        // The listener only handles a timeout. It hides the spinner and shows a dialog whose OK
        // button does nothing more.
        timeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view, new DialogTimeoutChecker.DialogTimeoutListener() {
            @Override
            public void onTimeout(DialogTimeoutChecker checker) {
                wait_spin_view.hide();
                TipDialogs.showNormalInfoDialog(MobileNetInfoNewActivity.this,
                        getString(R.string.error), getString(R.string.setting_change_fail), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            }
        });

        // A tab tap is sent straight to the device: index 0 sends 0, and any other index sends 1.
        // Both callbacks ignore the result, and this choice is not part of what Save sends.
        customCardTabLayout.setTabSelect(new Switch4gTabsLayout.OnTabSelectListener() {
            @Override
            public void onSelect(int index) {
                if (index == 0){
                    panelDevice.setWork4gCard(0, new IPanelCallback() {
                        @Override
                        public void onComplete(boolean isOk, Object retObj) {
                        }
                    });
                }else {
                    panelDevice.setWork4gCard(1,  new IPanelCallback() {
                        @Override
                        public void onComplete(boolean isOk, Object retObj) {
                        }
                    });
                }
            }
        });

        // The switch shows the inverse of the stored flag. Checked stores UnShowOperator "0",
        // unchecked stores "1". The value reaches the device only through Save, and only when
        // osdG4 is true.
        sbEnableShowOperator.setOnCheckedChangeListener((view, isChecked) -> {
            if (cfg == null) {
                Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                return;
            }

            if (isChecked) {
                cfg.UnShowOperator = "0";
            } else {
                cfg.UnShowOperator = "1";
            }

        });


        // Checked means automatic switching (Manual "0"). Both operator rows are disabled and the
        // current operator's lamp is drawn as not selectable. Unchecked means manual (Manual "1"),
        // with the rows enabled and the current lamp drawn as selected. For example, CurOperator
        // "1" with the switch checked gives the mobile lamp lamplight_cannot_select and the
        // telecom lamp lamplight_not_select.
        switchButton.setOnCheckedChangeListener((view, isChecked) -> {
            if (cfg == null) {
                Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                return;
            }
            if (isChecked) {
                rlTelecom1.setEnabled(false);
                rlMobile1.setEnabled(false);
                //自动切换设置为0
                cfg.Manual = "0";
                if (cfg.CurOperator.equals("0")){
                    ivTelecom.setBackgroundResource(R.drawable.lamplight_cannot_select);
                    ivMobile.setBackgroundResource(R.drawable.lamplight_not_select);
                }else {
                    ivMobile.setBackgroundResource(R.drawable.lamplight_cannot_select);
                    ivTelecom.setBackgroundResource(R.drawable.lamplight_not_select);
                }

            } else {
                rlTelecom1.setEnabled(true);
                rlMobile1.setEnabled(true);
                //自动切换设置为1
                cfg.Manual = "1";
                if (cfg.CurOperator.equals("0")){
                    ivTelecom.setBackgroundResource(R.drawable.lamplight_select);
                    ivMobile.setBackgroundResource(R.drawable.lamplight_not_select);
                }else {
                    ivMobile.setBackgroundResource(R.drawable.lamplight_select);
                    ivTelecom.setBackgroundResource(R.drawable.lamplight_not_select);
                }
            }
        });

        // Choosing a row only changes cfg and the lamps; nothing is sent until Save. The rows are
        // disabled in automatic mode, so these handlers take effect only while manual mode is on.
        rlTelecom1.setOnClickListener(view -> {
            if (cfg == null) {
                return;
            }
            //选择电信卡
            cfg.CurOperator = "0";
            ivTelecom.setBackgroundResource(R.drawable.lamplight_select);
            ivMobile.setBackgroundResource(R.drawable.lamplight_not_select);

        });

        rlMobile1.setOnClickListener(view -> {
            if (cfg == null) {
                return;
            }
            //选择移动卡
            cfg.CurOperator = "1";
            ivTelecom.setBackgroundResource(R.drawable.lamplight_not_select);
            ivMobile.setBackgroundResource(R.drawable.lamplight_select);
        });

        // Toggles the detail panel and flips the arrow icon. It does not depend on cfg, so it
        // works before the 1037 reply arrives.
        ivCurrentStatus.setOnClickListener(view -> {
            if (isDisplaySimInfo){
                ivCurrentStatus.setBackgroundResource(R.drawable.up_icon);
                llCurrentInfo.setVisibility(View.VISIBLE);
            }else {
                ivCurrentStatus.setBackgroundResource(R.drawable.down_icon);
                llCurrentInfo.setVisibility(View.GONE);
            }
            isDisplaySimInfo = !isDisplaySimInfo;
        });

    }

    /**
     * Collects login and intent data, resolves the device, and starts both queries. The 1037 reply
     * arrives later through Event, and the panel reply arrives in the callback below.
     */
    private void getIntentData() {
        PreferencesStore.LoginConfig loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
        openId = loginbackInfo.getOpenId;
        accessToken = loginbackInfo.getAccessToken;

        Intent intent = getIntent();
        uid = intent.getStringExtra(UID);
        // CHANNEL defaults to -1 when the caller did not supply it.
        mChannel = intent.getIntExtra(CHANNEL, -1);
        String userNameMobile = intent.getStringExtra(USERNAMEMOBILE);
        String passwordMobile = intent.getStringExtra(PASSWORDMOBILE);
        deviceId = passwordMobile + "@" + userNameMobile;
        work4gCard = intent.getBooleanExtra(WORK4GCARD,false);
        osdG4 = intent.getBooleanExtra(OSD_G4, false);

        if (uid != null) {
            device = DeviceManager.getInstance().findDeviceFromUid(uid);
        }

        // The static mLanDev flag picks the route for the 1037 request: a new LanSettingCtrl for
        // this uid and channel, or the shared CurrentCtrl. Either way the reply arrives through
        // Event.
        if (!DeviceSettingsActivity.mLanDev) {
            this.mSettingCtrl = new LanSettingCtrl(uid, mChannel, "", "");
            mSettingCtrl.P2PSystemControl(device, 1037, "");
        } else {
            CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(device, 1037, "");
        }

        // Reads the device's work4gcard property to preselect a tab. A missing value leaves the
        // tabs as they are. Any value other than 0 selects tab 1, so a value of 2 also gives index
        // 1.
        PanelDevice panelDevice = new PanelDevice(uid);
        panelDevice.getProperties(new IPanelCallback() {
            @Override
            public void onComplete(boolean isOk, Object retObj) {
                Object tokens = JSONPath.eval(retObj, "$.data.work4gcard.value");
                if (tokens != null){
                    int curTab = ((Integer)tokens).intValue();

                    if (curTab == 0){
                        customCardTabLayout.setCurrentIndex(0);
                    }else {
                        customCardTabLayout.setCurrentIndex(1);
                    }
                }

            }
        });

    }

    /**
     * Unregisters from EventBus so replies that arrive after the screen closes are not delivered
     * to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Save builds and sends the config. The back button just closes the screen without sending
     * anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save_:{
                // cfg is null until the 1037 reply has been parsed, so nothing can be sent before
                // then.
                if (cfg == null) {
                    Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                    break;
                }
                btn_save_.setText(R.string.tip_waitting);

                cfg.addHead(false);

                wait_spin_view.show();

                // With osdG4 set, the XML includes UnShowOperator; otherwise only Manual and
                // CurOperator are sent. The save always goes through the shared CurrentCtrl, and
                // its 339 reply is handled in Event.
                if (osdG4) {
                    CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(device, 339,
                            makeNetworkG4CfgXml1(cfg.Manual, cfg.CurOperator,cfg.UnShowOperator));
                } else {
                    CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(device, 339,
                            makeNetworkG4CfgXml(cfg.Manual, cfg.CurOperator));
                }

            }break;

            case R.id.main_toolbar_iv_left:
                finish();
                break;

            default:break;
        }
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg event) {
        // Only type-12289 messages are handled here. The 1037 reply fills the screen, and the 339
        // reply confirms a save and closes the activity. Any exception in either branch is caught
        // below, which hides the spinner and shows a short error message.
        if (event._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            try {
                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) event._msg_body;

                if (result.cmd == 1037) {
                    NetSDK_MobileNetStatus tempSdkMobleNetStatus = new NetSDK_MobileNetStatus();
                    // Replaces cfg entirely, so any edits the user made before this reply are
                    // lost.
                    cfg = (NetSDK_MobileNetStatus) tempSdkMobleNetStatus.fromXML(result.response);

                    //填充数据
                    id_manufacturer.setText(cfg.Manufacturer);
                    id_model.setText(cfg.Model);


                    if (cfg != null) {
                        // Checked when UnShowOperator is "0", the inverse of how the switch
                        // listener writes it.
                        sbEnableShowOperator.setChecked(cfg.UnShowOperator.equals("0"));


                        // IccidList is split on commas. The first entry is shown on the telecom
                        // row cut to at most 19 characters, and the second on the mobile row cut
                        // to at most 20. A missing second entry leaves the mobile row empty.
                        String[] iccidList = cfg.IccidList.split(",");
                        // For example, a 22-character first entry keeps characters 0 to 18 because
                        // Math.min(19, 22) is 19. A 10-character entry is kept whole.
                        String substringTel = iccidList[0].substring(0, Math.min(19, iccidList[0].length()));
                        String substringMobile = iccidList.length > 1
                                ? iccidList[1].substring(0, Math.min(20, iccidList[1].length())) : "";
                        tvTelecomIccid.setText(substringTel);
                        tvMoblieIccid.setText(substringMobile);

                        // Manual "0" is automatic mode. This branch sets the same row states and
                        // lamp icons as the switch listener, then sets mSimType from CurOperator:
                        // "0" gives 0, any other value gives 1.
                        if(cfg.Manual.equals("0")){
                            rlTelecom1.setEnabled(false);
                            rlMobile1.setEnabled(false);
                            switchButton.setChecked(true);
                            if (cfg.CurOperator.equals("0")){
                                ivTelecom.setBackgroundResource(R.drawable.lamplight_cannot_select);
                                ivMobile.setBackgroundResource(R.drawable.lamplight_not_select);
                                mSimType = 0;
                                disPlaySimInfo(cfg,mSimType, substringTel, substringMobile);
                            }else {
                                ivMobile.setBackgroundResource(R.drawable.lamplight_cannot_select);
                                ivTelecom.setBackgroundResource(R.drawable.lamplight_not_select);
                                mSimType = 1;
                                disPlaySimInfo(cfg,mSimType, substringTel, substringMobile);
                            }
                        } else {
                            rlTelecom1.setEnabled(true);
                            rlMobile1.setEnabled(true);
                            switchButton.setChecked(false);
                            if (cfg.CurOperator.equals("0")){
                                ivTelecom.setBackgroundResource(R.drawable.lamplight_select);
                                ivMobile.setBackgroundResource(R.drawable.lamplight_not_select);
                                mSimType = 0;
                                disPlaySimInfo(cfg,mSimType, substringTel, substringMobile);
                            }else {
                                ivMobile.setBackgroundResource(R.drawable.lamplight_select);
                                ivTelecom.setBackgroundResource(R.drawable.lamplight_not_select);
                                mSimType = 1;
                                disPlaySimInfo(cfg,mSimType, substringTel, substringMobile);
                            }
                        }


                        id_imei.setText(cfg.IMEI);
                        id_operator.setText(cfg.Operator);

                        // Status codes 0 to 4 map to text resources. Any other code is shown as
                        // its raw number, so 7 appears as "7".
                        switch(cfg.nSvrStatus) {
                            case 0: {
                                id_serv_status.setText(getString(R.string.mbnet_serv_no));
                            }
                            break;

                            case 1: {
                                id_serv_status.setText(getString(R.string.mbnet_serv_limited));
                            }
                            break;

                            case 2: {
                                id_serv_status.setText(getString(R.string.mbnet_serv_available));
                            }
                            break;

                            case 3: {
                                id_serv_status.setText(getString(R.string.mbnet_serv_limited_region));
                            }
                            break;

                            case 4: {
                                id_serv_status.setText(getString(R.string.mbnet_serv_power_save));
                            }
                            break;

                            default: {
                                id_serv_status.setText(String.valueOf(cfg.nSvrStatus));
                            }
                            break;
                        }

                        // Only status 1 counts as normal. Every other value, including 0 and
                        // negatives, shows the disabled text.
                        if (cfg.nSimStatus != 1) {
                            id_sim_status.setText(getString(R.string.mbnet_sim_disable));
                        } else {
                            id_sim_status.setText(getString(R.string.mbnet_sim_normal));
                        }

                        // 0 is not dialed and 1 is dialed. Other codes are shown as raw numbers.
                        switch(cfg.nDialStatus) {
                            case 0: {
                                id_dial_status.setText(getString(R.string.mbnet_dial_no));
                            }
                            break;

                            case 1: {
                                id_dial_status.setText(getString(R.string.mbnet_dialed));
                            }
                            break;

                            default: {
                                id_dial_status.setText(String.valueOf(cfg.nDialStatus));
                            }
                            break;
                        }

                        id_signal_level.setText(String.valueOf(cfg.nSignalLevel));
                    }

                    // Reached after the views are filled, so the spinner hides only once the
                    // screen has data.
                    wait_spin_view.hide();
                } else if (result.cmd == 339) {
                    wait_spin_view.hide();
                    timeoutChecker.stop();

                    Toast.makeText(this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();

                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                wait_spin_view.hide();
                Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fills the detail rows for the active SIM. mSimType 0 uses the telecom row, the first ICCID
     * and the first IMSI entry. Any other value uses the mobile row, the second ICCID and the
     * second IMSI entry. The active row gets a fixed status text and a signal icon, and the other
     * row's signal icon is set to offline.
     */
    private void disPlaySimInfo(NetSDK_MobileNetStatus cfg, int mSimType, String substringTel, String substringMobile) {
        if(mSimType == 0){
            id_iccid.setText(substringTel);
            String[] imsiList = cfg.ImsiList.split(",");
            id_imsi.setText(imsiList[0]);

            tvTelecomStatus.setText("已连接");
            // The signal thresholds give one bar below 50, two for 50 to 64, three for 65 to 77,
            // four for 78 to 88, and five from 89 up. For example, a level of 70 shows
            // g4_online_three, and negative values show one bar.
            if (cfg.nSignalLevel < 50){
                ivTelecomSignal.setBackgroundResource(R.drawable.g4_online_one);
            }else if (cfg.nSignalLevel >=50 && cfg.nSignalLevel < 65){
                ivTelecomSignal.setBackgroundResource(R.drawable.g4_online_two);
            }else if (cfg.nSignalLevel >=65 && cfg.nSignalLevel < 78){
                ivTelecomSignal.setBackgroundResource(R.drawable.g4_online_three);
            }else if (cfg.nSignalLevel >=78 && cfg.nSignalLevel < 89){
                ivTelecomSignal.setBackgroundResource(R.drawable.g4_online_four);
            }else {
                ivTelecomSignal.setBackgroundResource(R.drawable.g4_online_five);
            }

            ivMoblieSignal.setBackgroundResource(R.drawable.g4_offline);

        }else {
            id_iccid.setText(substringMobile);
            String[] imsiList = cfg.ImsiList.split(",");
            id_imsi.setText(imsiList[1]);

            tvMobileStatus.setText("已连接");
            // Same thresholds as the telecom branch, applied to the mobile row's signal icon.
            if (cfg.nSignalLevel < 50){
                ivMoblieSignal.setBackgroundResource(R.drawable.g4_online_one);
            }else if (cfg.nSignalLevel >=50 && cfg.nSignalLevel < 65){
                ivMoblieSignal.setBackgroundResource(R.drawable.g4_online_two);
            }else if (cfg.nSignalLevel >=65 && cfg.nSignalLevel < 78){
                ivMoblieSignal.setBackgroundResource(R.drawable.g4_online_three);
            }else if (cfg.nSignalLevel >=78 && cfg.nSignalLevel < 89){
                ivMoblieSignal.setBackgroundResource(R.drawable.g4_online_four);
            }else {
                ivMoblieSignal.setBackgroundResource(R.drawable.g4_online_five);
            }

            ivTelecomSignal.setBackgroundResource(R.drawable.g4_offline);
        }


    }

    /**
     * Builds a self-closing G4Config element, with each attribute on its own line and values
     * inserted as-is. For example, Manual "1" and CurOperator "0" give a G4Config with Manual="1"
     * and CurOperator="0".
     */
    private String makeNetworkG4CfgXml(String  Manual , String CurOperator) {
        return "<G4Config\n" +
                "Manual=\"" + Manual + "\"\n" +
                "CurOperator=\"" + CurOperator + "\"\n" +
                "/>\n";
    }

    /**
     * Same element as makeNetworkG4CfgXml plus an UnShowOperator attribute. Save uses this version
     * when osdG4 is true.
     */
    private String makeNetworkG4CfgXml1(String Manual, String CurOperator, String UnShowOperator) {
        return "<G4Config\n" +
                "Manual=\"" + Manual + "\"\n" +
                "CurOperator=\"" + CurOperator + "\"\n" +
                "UnShowOperator=\"" +UnShowOperator + "\"\n" +
                "/>\n";
    }

}
