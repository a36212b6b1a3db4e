/*
 * Shows a device's 4G SIM details and lets the user choose between automatic and manual SIM slot
 * selection and pick which operator card is active. On start it sends P2P command 1037 to query
 * the device, and it separately reads the panel property work4gcard to preselect a card tab. The
 * device's reply arrives as an EventBus event and is parsed into the cfg object, which fills the
 * views. The switch and the two card rows then edit cfg in place. The save button sends cfg's
 * Manual and CurOperator fields as a G4Config element under config 339, and the 339 reply closes
 * the screen.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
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
import com.quarotec.androidp2pclientwithlt.customView.Switch4gTabsLayout;
import com.quarotec.androidp2pclientwithlt.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DialogTimeoutChecker;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import ipc.android.sdk.com.NetSDK_MobileNetStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;

/**
 * Acts as click listener only for the back and save buttons; every other view gets its own lambda
 * in onCreate.
 */
public class MobileNetInfoNewActivity extends SettingBaseActivity implements View.OnClickListener {
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    private LanSettingCtrl mSettingCtrl;
    /**
     * Keys for the Intent extras read in getIntentData; the caller must supply UID and CHANNEL for
     * the device query to target the right device.
     */
    public static final String UID = "UID";
    public static final String CHANNEL = "CHANNEL";
    public static final String USERNAMEMOBILE = "USERNAMEMOBILE";
    public static final String PASSWORDMOBILE = "PASSWORDMOBILE";
    public static final String WORK4GCARD = "WORK4GCARD";
    public static final String WORK4GCARDATTRIBUTES = "WORK4GCARDATTRIBUTES";
    private String uid;
    private int mChannel;
    private boolean work4gCard;
    private int work4gCardAttributes;
    private String deviceId;
    private String openId;
    private String accessToken;
    private static final String TAG = "MobileNetInfoNewActivity";

    @BindView(R.id.id_manufacturer)
    TextView id_manufacturer;
    @BindView(R.id.id_model)
    TextView id_model;

    @BindView(R.id.id_iccid)
    TextView id_iccid;
    @BindView(R.id.id_imsi)
    TextView id_imsi;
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
    @BindView(R.id.id_signal_level)
    TextView id_signal_level;
    @BindView(R.id.tvTelecomStatus)
    TextView tvTelecomStatus;
    @BindView(R.id.tvMobileStatus)
    TextView tvMobileStatus;

    @BindView(R.id.tvTelecomIccid)
    TextView tvTelecomIccid;
    @BindView(R.id.tvMoblieIccid)
    TextView tvMoblieIccid;
    @BindView(R.id.btn_save_)
    Button btn_save_;


    /**
     * Holds the last parsed 1037 reply and stays null until that reply arrives. Every listener
     * that edits it returns early while it is null. The switch and the card rows change its Manual
     * and CurOperator fields, and the save button sends those two values.
     */
    private NetSDK_MobileNetStatus cfg;

    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;
    /**
     * Built in onCreate. Its callback runs when it times out, and the handler for the 339 reply
     * stops it.
     */
    private DialogTimeoutChecker timeoutChecker;

    Typeface mIconfont;
    @BindView(R.id.ivTelecom)
    ImageView ivTelecom;
    @BindView(R.id.ivMobile)
    ImageView ivMobile;
    @BindView(R.id.switchButton)
    SwitchButton switchButton;
    @BindView(R.id.rlTelecom1)
    RelativeLayout rlTelecom1;
    @BindView(R.id.rlMobile1)
    RelativeLayout rlMobile1;

    @BindView(R.id.customCardTabLayout)
    Switch4gTabsLayout customCardTabLayout;

    private boolean mSwitchButtonFlag = false;
    /**
     * Slot the last 1037 reply reported as current: 0 for the first ICCID entry, 1 for the second,
     * and -1 before any reply.
     */
    private int mSimType = -1;
    /**
     * True means the next tap on ivCurrentStatus expands the current-card details. It is inverted
     * after every tap, so it always points at the opposite of the visible state.
     */
    private boolean isDisplaySimInfo = true;
    @BindView(R.id.ll_switch_card)
    LinearLayout ll_switch_card;
    @BindView(R.id.llCurrentInfo)
    LinearLayout llCurrentInfo;
    @BindView(R.id.ivCurrentStatus)
    ImageView ivCurrentStatus;
    @BindView(R.id.ivTelecomSignal)
    ImageView ivTelecomSignal;
    @BindView(R.id.ivMoblieSignal)
    ImageView ivMoblieSignal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_net_info_new);
        // Must follow setContentView so the @BindView fields resolve against the inflated layout;
        // every later view access depends on it.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(MobileNetInfoNewActivity.this);
        // Lets the Event method receive device replies. It is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(R.string.moble_net);
        main_toolbar_iv_left.setOnClickListener(this);
        btn_save_.setOnClickListener(this);
        // The details panel starts collapsed with the down icon, which matches isDisplaySimInfo
        // starting as true.
        llCurrentInfo.setVisibility(View.GONE);
        ivCurrentStatus.setBackgroundResource(R.drawable.down_icon);
        // Must run before the work4gCard check below and before the helper is built, because it
        // fills uid and work4gCard from the Intent.
        getIntentData();
        if (!work4gCard) {//一个卡槽，隐藏切换卡
            ll_switch_card.setVisibility(View.GONE);
        }
        // Used only by the tab selection below to write the active card slot for this uid.
        CwPanelDeviceHelper panelDeviceHelper = new CwPanelDeviceHelper(getApplicationContext(), uid);
        //插卡e卡槽切换计时器
        timeoutChecker = DialogTimeoutChecker.createChecker(
                this, wait_spin_view, o -> {
                    // Timeout path: the spinner is hidden and an error dialog is shown with an
                    // empty click handler.
                    wait_spin_view.hide();
                    TipDialogs.showNormalInfoDialog(
                            MobileNetInfoNewActivity.this,
                            getString(R.string.error),
                            getString(R.string.setting_change_fail),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                }
        );
        // Tab 0 writes slot 0 and any other tab writes slot 1. The completion result is ignored,
        // so the UI gets no feedback on failure.
        customCardTabLayout.setTabSelect(tabIndex -> {
            if (tabIndex == 0) {
                panelDeviceHelper.setWork4gCard(0, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object result) {

                    }
                });
            } else {
                panelDeviceHelper.setWork4gCard(1, new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, Object result) {
                    }
                });

            }
        });
        // Checked means automatic selection and unchecked means manual. Only cfg and the lamp
        // icons change here; nothing reaches the device until save.
        switchButton.setOnCheckedChangeListener(((view, isChecked) -> {
            if (cfg == null) {
                return;
            }
            // In automatic mode both rows are disabled, so Android does not deliver their clicks
            // and CurOperator cannot change. The current card's lamp is shown as not selectable.
            if (isChecked) {
                //手动切换至自动切换
                rlTelecom1.setEnabled(false);
                rlMobile1.setEnabled(false);
                cfg.Manual = "0";
                if (cfg.CurOperator.equals("0")) {
                    ivTelecom.setBackgroundResource(R.drawable.lamplight_cannot_select);//不可选择
                    ivMobile.setBackgroundResource(R.drawable.lamplight_not_select);//不选择
                } else {
                    ivMobile.setBackgroundResource(R.drawable.lamplight_cannot_select);//不可选择
                    ivTelecom.setBackgroundResource(R.drawable.lamplight_not_select);//不选择

                }
            } else {
                //自动切换至手动切换
                rlTelecom1.setEnabled(true);
                rlMobile1.setEnabled(true);
                // Manual "1" enables the rows. The current card's lamp shows as selected, so the
                // user can move the selection with the row clicks below.
                cfg.Manual = "1";
                if (cfg.CurOperator.equals("0")) {
                    ivTelecom.setBackgroundResource(R.drawable.lamplight_select);//可选
                    ivMobile.setBackgroundResource(R.drawable.lamplight_not_select);//不选择
                } else {
                    ivMobile.setBackgroundResource(R.drawable.lamplight_select);//可选
                    ivTelecom.setBackgroundResource(R.drawable.lamplight_not_select);//不选择
                }
            }
        }));
        // Picks the first card (CurOperator "0") locally. The row is disabled in automatic mode,
        // so this only runs in manual mode.
        rlTelecom1.setOnClickListener(v -> {
            Log.d(TAG, "onCreate:rlTelecom1------------");
            if (cfg == null) {
                return;
            }
            cfg.CurOperator = "0";
            ivTelecom.setBackgroundResource(R.drawable.lamplight_select);//可选
            ivMobile.setBackgroundResource(R.drawable.lamplight_not_select);//不选择
        });
        // Picks the second card (CurOperator "1") locally, mirroring the handler above.
        rlMobile1.setOnClickListener(v -> {
            Log.d(TAG, "onCreate:rlTelecom2------------");
            if (cfg == null) {
                return;
            }
            cfg.CurOperator = "1";
            ivTelecom.setBackgroundResource(R.drawable.lamplight_not_select);//不选择
            ivMobile.setBackgroundResource(R.drawable.lamplight_select);//可选
        });
        // Toggles the details panel. For example, the first tap finds isDisplaySimInfo true, shows
        // the panel with the up icon, and then sets the flag to false.
        ivCurrentStatus.setOnClickListener(view -> {
            if (isDisplaySimInfo) {//展示卡的信息
                ivCurrentStatus.setBackgroundResource(R.drawable.up_icon);
                llCurrentInfo.setVisibility(View.VISIBLE);
            } else {//隐藏卡的信息
                ivCurrentStatus.setBackgroundResource(R.drawable.down_icon);
                llCurrentInfo.setVisibility(View.GONE);
            }
            isDisplaySimInfo = !isDisplaySimInfo;
        });
    }

    /**
     * Reads the login config and Intent extras into fields, then starts both device reads. Their
     * results come back asynchronously: the 1037 reply through Event, and work4gcard through the
     * panel callback.
     */
    private void getIntentData() {
        PreferencesStore.LoginConfig config = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
        openId = config.getOpenId;
        accessToken = config.getAccessToken;
        Intent intent = getIntent();
        uid = intent.getStringExtra(UID);
        // Defaults to -1 when the caller omits the channel.
        mChannel = intent.getIntExtra(CHANNEL, -1);
        String UserNameMobile = intent.getStringExtra(USERNAMEMOBILE);
        String PasswordMobile = intent.getStringExtra(PASSWORDMOBILE);
        deviceId = PasswordMobile + "@" + UserNameMobile;
        // A missing extra counts as a single slot, so onCreate hides the card-switch section.
        work4gCard = intent.getBooleanExtra(WORK4GCARD, false);
        // When mLanDev is false, a new LanSettingCtrl is built for this uid and channel. Otherwise
        // the shared control from CurrentCtrl sends the query. Either way, the reply is expected
        // as a LAN_SETTING_EXCHANGE_RESULT event.
        if (!DeviceSettingsActivity.mLanDev) {
            mSettingCtrl = new LanSettingCtrl(uid, mChannel, "", "");
            // 发送P2P命令
            mSettingCtrl.P2PSystemControl(1037, "");
        } else {
            CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(1037, "");
        }
        // Reads all panel properties and pulls only data.work4gcard.value from the result; a
        // missing path yields null and leaves the tab unchanged.
        new PanelDevice(uid).getProperties(new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object result) {
                Object work4gcard = JSONPath.eval(result, "$.data.work4gcard.value");
                if (work4gcard != null)//卡转换信息
                {
                    // The value is unboxed as an Integer: 0 selects tab 0 and any other value
                    // selects tab 1, matching the values the tab listener writes.
                    if ((int) work4gcard == 0) {
                        customCardTabLayout.setCurrentIndex(0);
                    } else {
                        customCardTabLayout.setCurrentIndex(1);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the bus from holding and calling this activity after it is
        // destroyed.
        super.onDestroy();
        Log.d(TAG, "onDestroy.");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            // Does nothing until the 1037 reply has filled cfg. Otherwise it shows the waiting
            // text and the spinner, and the 339 reply handler in Event then hides the spinner and
            // finishes.
            case R.id.btn_save_:
                if (cfg == null) {
                    break;
                }
                btn_save_.setText(R.string.tip_waitting);
                cfg.addHead(false);
                wait_spin_view.show();
                Log.d(TAG, "onClick:btnsave-----------》" + makeNetworkG4CfgXml(cfg.Manual, cfg.CurOperator));
                // Sends through the shared CurrentCtrl control whichever way the query was sent in
                // getIntentData.
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(339, makeNetworkG4CfgXml(cfg.Manual, cfg.CurOperator));
                break;
        }
    }

    /**
     * Delivered on the main thread, so views can be updated directly. Only
     * LAN_SETTING_EXCHANGE_RESULT messages are handled, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        if (msg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            try {
                EventMsg.LanSettingExchangeResult ret = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                // 1037 answers the query from getIntentData. 339 answers the write from the save
                // button.
                if (ret.cmd == 1037) {
                    Log.d(TAG, "Event:新的移动网络配置信息----------》" + ret.response);
                    // Replaces cfg with a fresh parse on every 1037 reply, which discards any
                    // unsaved switch or row edits.
                    cfg = (NetSDK_MobileNetStatus) new NetSDK_MobileNetStatus().fromXML(ret.response);
                    id_manufacturer.setText(cfg.Manufacturer);
                    id_model.setText(cfg.Model);
                    if (cfg != null) {
                        String[] iccids = (cfg.IccidList).split(",");
                        // Each ICCID is cut to a fixed length: 19 characters for the first entry
                        // and 20 for the second. A missing second entry leaves the mobile ICCID
                        // empty. Entries shorter than those lengths throw, the exception is caught
                        // below, and the fields after this point stay unfilled.
                        String telecom = iccids[0].substring(0, 19);
                        String moblie = iccids.length > 1 ? iccids[1].substring(0, 20) : "";
                        tvTelecomIccid.setText(telecom);
                        tvMoblieIccid.setText(moblie);
                        // Manual "0" is automatic mode. The switch, rows and lamps are set the
                        // same way as in the switch listener, and CurOperator chooses which ICCID
                        // and IMSI the details panel shows.
                        if (cfg.Manual.equals("0")) {//自动切换卡槽（看上次的状态）
                            Log.d(TAG, "Event:===============自动切换iccid:" + cfg.IccidList);
                            rlTelecom1.setEnabled(false);
                            rlMobile1.setEnabled(false);
                            switchButton.setChecked(true);
                            //根据上次卡槽激活的状态，设置高亮呼吸灯是否可选
                            // 0 ：电信卡 1 : 移动卡
                            if (cfg.CurOperator.equals("0")) {
                                ivTelecom.setBackgroundResource(R.drawable.lamplight_cannot_select);//不可选择
                                ivMobile.setBackgroundResource(R.drawable.lamplight_not_select);//不选择
                                mSimType = 0;
                                disPlaySimInfo(cfg, 0, telecom, moblie);
                            } else {
                                ivMobile.setBackgroundResource(R.drawable.lamplight_cannot_select);//不可选择
                                ivTelecom.setBackgroundResource(R.drawable.lamplight_not_select);//不选择
                                mSimType = 1;
                                disPlaySimInfo(cfg, 1, telecom, moblie);

                            }
                        } else {//手动切换卡槽
                            Log.d(TAG, "Event:===============手动切换iccid:" + cfg.IccidList);
                            rlTelecom1.setEnabled(true);
                            rlMobile1.setEnabled(true);
                            switchButton.setChecked(false);
                            if (cfg.CurOperator.equals("0")) {
                                ivTelecom.setBackgroundResource(R.drawable.lamplight_select);//可选
                                ivMobile.setBackgroundResource(R.drawable.lamplight_not_select);//不选择
                                mSimType = 0;
                                disPlaySimInfo(cfg, 0, telecom, moblie);
                            } else {
                                ivMobile.setBackgroundResource(R.drawable.lamplight_select);//可选
                                ivTelecom.setBackgroundResource(R.drawable.lamplight_not_select);//不选择
                                mSimType = 1;
                                disPlaySimInfo(cfg, 1, telecom, moblie);
                            }
                        }
                        id_imei.setText(cfg.IMEI);
                        id_operator.setText(cfg.Operator);

                        // Statuses 0 to 4 map to localized texts; for example, 2 shows the
                        // available-service string. Any other value is shown as its raw number.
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

                        // Only 1 counts as a normal SIM; every other value shows the disabled
                        // text.
                        if (cfg.nSimStatus == 1) {
                            id_sim_status.setText(getString(R.string.mbnet_sim_normal));
                        } else {
                            id_sim_status.setText(getString(R.string.mbnet_sim_disable));
                        }

                        // 0 and 1 have texts; other values are shown as raw numbers.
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

                        // The raw level is shown as a number, while disPlaySimInfo turns the same
                        // value into bars.
                        id_signal_level.setText(String.valueOf(cfg.nSignalLevel));

                    }

                } else if (ret.cmd == 339) {
                    // The write was acknowledged, so the spinner and the timeout checker are
                    // stopped before the screen closes.
                    wait_spin_view.hide();
                    timeoutChecker.stop();
                    Toast.makeText(this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception ex) {
                // Any exception, including the ICCID and IMSI indexing above, ends the update at
                // that point; views set earlier keep their new values, and the error is only
                // printed.
                ex.printStackTrace();
            }
        }
    }

    /**
     * @param cfg     移动网络状态
     * @param status  卡槽 0：电信卡 1：移动卡
     * @param telecom 电信卡ICCID
     * @param moblie  移动卡ICCID
     */
    private void disPlaySimInfo(NetSDK_MobileNetStatus cfg, int status, String telecom, String moblie) {
        // Status 0 fills the details from the first ICCID and IMSI entries and marks the first
        // card connected with bars. The second card's signal icon is set offline; status 1 does
        // the reverse.
        if (status == 0) {//电信卡插入卡槽中
            Log.d(TAG, "disPlaySimInfo:电信卡");
            id_iccid.setText(telecom);
            String[] imsi = (cfg.ImsiList).split(",");
            id_imsi.setText(imsi[0]);
            tvTelecomStatus.setText("已连接");
            // Bars from nSignalLevel: below 50 is one, 50–64 two, 65–77 three, 78–88 four, and 89
            // or more five. For example, level 70 fails the first two tests and matches the third,
            // giving three bars.
            if (cfg.nSignalLevel < 50) {
                ivTelecomSignal.setBackgroundResource(R.drawable.g4_online_one);//一格信号
            } else if (cfg.nSignalLevel >= 50 && cfg.nSignalLevel < 65) {
                ivTelecomSignal.setBackgroundResource(R.drawable.g4_online_two);//两格信号
            } else if (cfg.nSignalLevel >= 65 && cfg.nSignalLevel < 78) {
                ivTelecomSignal.setBackgroundResource(R.drawable.g4_online_three);//三格信号
            } else if (cfg.nSignalLevel >= 78 && cfg.nSignalLevel < 89) {
                ivTelecomSignal.setBackgroundResource(R.drawable.g4_online_four);//四格信号
            } else {
                ivTelecomSignal.setBackgroundResource(R.drawable.g4_online_five);//五格信号
            }
            // Only one slot is active at a time, so the other card's icon is always shown offline
            // here.
            ivMoblieSignal.setBackgroundResource(R.drawable.g4_offline);

        } else {
            Log.d(TAG, "disPlaySimInfo:移动卡");
            id_iccid.setText(moblie);
            String[] imsi = (cfg.ImsiList).split(",");
            // Reads the second IMSI entry. A list with a single entry throws here, and the
            // caller's catch ends that event's update.
            id_imsi.setText(imsi[1]);
            tvMobileStatus.setText("已连接");
            if (cfg.nSignalLevel < 50) {
                ivMoblieSignal.setBackgroundResource(R.drawable.g4_online_one);//一格信号
            } else if (cfg.nSignalLevel >= 50 && cfg.nSignalLevel < 65) {
                ivMoblieSignal.setBackgroundResource(R.drawable.g4_online_two);//两格信号
            } else if (cfg.nSignalLevel >= 65 && cfg.nSignalLevel < 78) {
                ivMoblieSignal.setBackgroundResource(R.drawable.g4_online_three);//三格信号
            } else if (cfg.nSignalLevel >= 78 && cfg.nSignalLevel < 89) {
                ivMoblieSignal.setBackgroundResource(R.drawable.g4_online_four);//四格信号
            } else {
                ivMoblieSignal.setBackgroundResource(R.drawable.g4_online_five);//五格信号
            }

            ivTelecomSignal.setBackgroundResource(R.drawable.g4_offline);
        }
    }

    /**
     * Builds the self-closing G4Config element sent with config 339, with one attribute per line.
     * For example, Manual "1" and operator "0" give <G4Config, Manual="1", CurOperator="0" and />
     * on four lines. Both values are inserted exactly as given.
     */
    private String makeNetworkG4CfgXml(String Mannual, String operator) {
        StringBuilder sb = new StringBuilder();
        sb.append("<" + "G4Config" + "\n");
        sb.append("Manual" + "=" + "\"" + Mannual + "\"" + "\n");
        sb.append("CurOperator" + "=" + "\"" + operator + "\"" + "\n");
        sb.append("/>" + "\n");
        return sb.toString();
    }
}
