/*
 * Shows and edits a device's super power saving switch and battery display choice through a LAN
 * setting control. initData sends a read (501) for the media video capture config. The reply
 * arrives through EventBus in Event, which parses it into mVideoCfg, fills the switch and two
 * display cards, and only then wires their listeners. Each listener edits mVideoCfg in place and
 * sends it back as a write (524). The 524 reply stores the config into CurrentCtrl and closes the
 * screen. EventBus registration spans onCreate to onDestroy.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.power_manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import ipc.android.sdk.com.NetSDK_Media_Video_Config;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 超级省电设置
 */
public class PowerSetActivity extends SettingBaseActivity implements View.OnClickListener {
    private static final String TAG = PowerSetActivity.class.getSimpleName();
    /**
     * Intent extra keys: ARG_SERIAL_ID carries the device uid, ARG_PLAY_CHANNEL the channel as an
     * int, and OSD_G4 a boolean that decides whether the power display section is shown.
     */
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String OSD_G4 = "OSD_G4";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";

    private LanSettingCtrl mSettingCtrl;
    private DeviceManager.Device mDevice;
    private int mChannel;
    private String uid;
    /**
     * Last config read from the device. Writes reserialise this same object, so fields this screen
     * does not touch are sent back with the values the device reported.
     */
    private NetSDK_Media_Video_Config mVideoCfg = null;
    /**
     * Read from the OSD_G4 extra; false when absent, which hides llPowerDisplay.
     */
    private boolean osdG4;

    @BindView(R.id.sbEnableSuperPower)
    SwitchButton sbEnableSuperPower;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;
    /**
     * Loaded in onCreate so the toolbar buttons can render icon glyph strings such as icon_back.
     */
    private Typeface mIconfont;
    @BindView(R.id.llPowerDisplay)
    LinearLayout llPowerDisplay;
    @BindView(R.id.llDisplayRemainPower)
    LinearLayout llDisplayRemainPower;
    @BindView(R.id.llDisplayVoltage)
    LinearLayout llDisplayVoltage;

    @BindView(R.id.ivPowerLevel)
    ImageView ivPowerLevel;
    @BindView(R.id.ivVoltage)
    ImageView ivVoltage;


    /**
     * The channel arrives as text and is parsed here, so a non-numeric string throws
     * NumberFormatException before the activity starts. OSD_G4 is not set, so screens opened this
     * way hide the power display section.
     */
    public static void startActivity(Context context, String deviceUid, String channel) {
        Intent it = new Intent(context, PowerSetActivity.class);
        it.putExtra(ARG_SERIAL_ID, deviceUid);
        it.putExtra(ARG_PLAY_CHANNEL, Integer.parseInt(channel));
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initData sends the 501 read, so the reply delivered to Event has a
        // subscriber.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_power_manager);
        // Must follow setContentView, because binding searches the window's views for every
        // @BindView id.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);

        // initView uses the bound views and the icon font, so it must follow both.
        initView();
        initData();
        main_toolbar_iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        toolbar_title.setText(getResources().getString(R.string.battery_mode));

        main_toolbar_iv_left.setText(R.string.icon_back);
    }

    private void initData() {
        uid = getIntent().getStringExtra(ARG_SERIAL_ID);
        // A missing channel defaults to -1, which is passed unchanged to LanSettingCtrl.
        mChannel = getIntent().getIntExtra(ARG_PLAY_CHANNEL, -1);
        osdG4 = getIntent().getBooleanExtra(OSD_G4, false);
        // Without a uid no request is sent, mSettingCtrl stays null and no reply arrives, so the
        // listeners are never registered and the controls do nothing.
        if (null != uid) {
            wait_spin_view.show();
            mDevice = DeviceManager.getInstance().findDeviceFromUid(uid);
            mSettingCtrl = new LanSettingCtrl(uid, mChannel, "", "");
            // 501: read the media video capture config
            mSettingCtrl.P2PGetDevConfig(mDevice, 501, "");
            if (osdG4) {
                llPowerDisplay.setVisibility(View.VISIBLE);
            } else {
                llPowerDisplay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called only from the 501 reply, after loadConfigToUI has set the switch. Because of that
     * ordering, setting the switch programmatically never sends a write.
     */
    private void registerSwitchListener() {
        sbEnableSuperPower.setOnCheckedChangeListener((view, isChecked) -> {
            if (null == mVideoCfg) {
                Toast.makeText(PowerSetActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                return;
            }
            mVideoCfg.addHead(false);
            // "3" turns super power saving on and "0" turns it off, matching loadConfigToUI, which
            // compares the parsed value with 3. For example, a device reporting "3" shows the
            // switch on, and turning it off sends "0" with command 524.
            mVideoCfg.capture.VideoEncodeMode = sbEnableSuperPower.isChecked() ? "3" : "0";
            wait_spin_view.show();
            // 524: write the media video capture config
            mSettingCtrl.P2PSetDevConfig(mDevice, 524, mVideoCfg.getCaptureXMLString());
        });

        llDisplayRemainPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card visuals change at once, before the device confirms; these are the same
                // drawables loadConfigToUI sets when show_voltage is "0".
                llDisplayRemainPower.setBackgroundResource(R.drawable.shape_bg_card_check);
                llDisplayVoltage.setBackgroundResource(R.drawable.shape_bg_card_defualt);
                ivPowerLevel.setImageResource(R.drawable.lamplight_select);
                ivVoltage.setImageResource(R.drawable.lamplight_not_select);

                mVideoCfg.addHead(false);
                // "0" selects the remaining-power card and "1" the voltage card, the same mapping
                // loadConfigToUI reads back.
                mVideoCfg.capture.show_voltage = "0";
                wait_spin_view.show();
                mSettingCtrl.P2PSetDevConfig(mDevice, 524, mVideoCfg.getCaptureXMLString());

            }
        });

        llDisplayVoltage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                llDisplayRemainPower.setBackgroundResource(R.drawable.shape_bg_card_defualt);
                llDisplayVoltage.setBackgroundResource(R.drawable.shape_bg_card_check);
                ivPowerLevel.setImageResource(R.drawable.lamplight_not_select);
                ivVoltage.setImageResource(R.drawable.lamplight_select);

                mVideoCfg.addHead(false);
                mVideoCfg.capture.show_voltage = "1";
                wait_spin_view.show();
                mSettingCtrl.P2PSetDevConfig(mDevice, 524, mVideoCfg.getCaptureXMLString());
            }
        });
    }

    /**
     * Runs on the main thread because it touches views; every message type other than
     * LAN_SETTING_EXCHANGE_RESULT is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        if (msg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            try {
                // A body of another type throws ClassCastException, which the catch below absorbs
                // along with parse errors.
                EventMsg.LanSettingExchangeResult exResult = (EventMsg.LanSettingExchangeResult) msg._msg_body;

                if (exResult.cmd == 501) {
                    if (exResult.response != null) {
                        wait_spin_view.hide();
                        // When the response is null nothing is parsed and mVideoCfg keeps its
                        // previous value.
                        mVideoCfg = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(exResult.response);
                        if (mVideoCfg != null) {
                            loadConfigToUI(mVideoCfg);
                            // Listeners are attached 800 ms after the UI is filled, so the
                            // setChecked in loadConfigToUI cannot fire the switch listener and
                            // send a write.
                            new Handler().postDelayed(() -> {
                                registerSwitchListener();
                            }, 800);
                        }
                    }
                    // Hides the spinner whether or not a response came back.
                    wait_spin_view.hide();
                } else if (exResult.cmd == 524) {
                    // Any 524 reply is treated as success, since the response content is not
                    // checked. The edited config becomes the current control's video config and
                    // the screen closes, so each change made here ends the activity.
                    Toast.makeText(PowerSetActivity.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                    CurrentCtrl.getInstance().getCurrentCtrl().m_video_config = mVideoCfg;

                    wait_spin_view.hide();
                    finish();
                    Log.d(TAG, "CMD_SET_MEDIA_VIDEO_CAPTURE finish");
                }

            } catch (Exception e) {
                // Errors are only printed; the UI is left in whatever state it reached.
                e.printStackTrace();
            }
        }
    }

    /**
     * The parameter shadows the field of the same name; callers pass that field.
     */
    private void loadConfigToUI(NetSDK_Media_Video_Config mVideoCfg) {

        if (null == mVideoCfg) {
            return;
        }
        // An empty or null mode leaves the switch as it is; a non-numeric mode makes parseInt
        // throw, which Event's catch handles.
        String enableSuperPower = mVideoCfg.capture.VideoEncodeMode;
        if (!TextUtils.isEmpty(enableSuperPower)) {
            int videoEncodeMode = Integer.parseInt(enableSuperPower);
            sbEnableSuperPower.setChecked(videoEncodeMode == 3);
        }

        // Values other than "0" and "1" leave both cards as the layout set them.
        if (mVideoCfg.capture.show_voltage.equals("0")) {
            llDisplayRemainPower.setBackgroundResource(R.drawable.shape_bg_card_check);
            llDisplayVoltage.setBackgroundResource(R.drawable.shape_bg_card_defualt);
            ivPowerLevel.setImageResource(R.drawable.lamplight_select);
            ivVoltage.setImageResource(R.drawable.lamplight_not_select);
        } else if (mVideoCfg.capture.show_voltage.equals("1")) {
            llDisplayRemainPower.setBackgroundResource(R.drawable.shape_bg_card_defualt);
            llDisplayVoltage.setBackgroundResource(R.drawable.shape_bg_card_check);
            ivPowerLevel.setImageResource(R.drawable.lamplight_not_select);
            ivVoltage.setImageResource(R.drawable.lamplight_select);
        }


    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate so no events reach a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
