/*
 * Shows two capture switches for a device's video input, one writing the capture field
 * ForctAntiflicker (added to the screen only in develop mode) and one writing ispadvmode, and
 * keeps them in step with the device's video configuration. onCreate picks a LanSettingCtrl and
 * requests command 501. For P2P devices that is a fresh controller registered with CurrentCtrl;
 * for LAN devices it is the controller already current. The reply arrives through the EventBus
 * subscriber, which parses it into m_video_config and calls loadConfigToUI. Flipping a switch
 * edits that shared config and sends it back as command 524, and a loading spinner covers each
 * round trip.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.video_acquisition_set;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_Ptz_Direction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoAcquisitionActivity extends BaseActivity implements View.OnClickListener,
        SettingsItem.OnRootClickListener {

    private static final String TAG = "VideoAcquisitionActivity";
    Typeface mIconfont;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;

    @BindView(R.id.id_settings_group_content)
    LinearLayout settings_group_content;

    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;

    /**
     * Only added to the layout when GlobalData.developMode is set, but its listener is attached
     * either way.
     */
    private SettingsItem siAcquisition;//采集辅助
    private SettingsItem siANightSeeFace;//夜晚人脸识别模式
    private static EventMsg.LanSettingExchangeResult result;
    private static final int VIDEO_ACQUISITION = 1;


    /**
     * Intent extra keys read in onCreate; the type and channel fall back to -1 when the extra is
     * absent.
     */
    public final static String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public final static String ARG_DEV_TYPE = "ARG_DEV_TYPE";
    public final static String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";

    private DeviceManager.Device device;
    private LanSettingCtrl mCtrl;
    private String mUid = "";
    private int mType;
    private int mChannel;
    /**
     * Created and registered with CurrentCtrl only on the P2P path; on the LAN path the controller
     * already current is used instead.
     */
    private LanSettingCtrl mSettingCtrl;
    /**
     * Null until the 501 reply is parsed; the switch listeners return early while it or its
     * capture part is null, so toggles before the reply send nothing.
     */
    NetSDK_Media_Video_Config m_video_config;
    private NetSDK_Ptz_Direction m_ptz_direction;


    SettingsItem siPtzLevel;
    SettingsItem siPtzVert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_acquisition);
        ButterKnife.bind(this);

        // Registration comes before the 501 request so the subscriber is in place for its reply;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);

        // The icon font lets the toolbar buttons render glyph strings such as R.string.icon_back.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);

        toolbar_title.setText(getString(R.string.video_acquisition));

        siANightSeeFace = new SettingsItem(this).initMine(0, getString(R.string.night_see_face),
                "", false, true).setRootPaddingTopBottom(12, 12).showLeftIcon(false)
                .setLeftIconSize(28, 28).setTextContentSize(15).setOnRootClickListener(this, -1);
        siAcquisition = new SettingsItem(this).initMine(0, getString(R.string.resistance_to_flash),
                "", false, true).setRootPaddingTopBottom(12, 12).showLeftIcon(false)
                .setLeftIconSize(28, 28).setTextContentSize(15).setOnRootClickListener(this, -1);

        Intent intent = getIntent();
        mUid = intent.getStringExtra(ARG_SERIAL_ID);
        mCtrl = new LanSettingCtrl(mUid, -1, "", "");
        mType = intent.getIntExtra(ARG_DEV_TYPE, -1);
        mChannel = intent.getIntExtra(ARG_PLAY_CHANNEL, -1);

        // DeviceSettingsActivity.mLanDev selects the path: P2P devices come from DeviceManager and
        // get a new controller with the requested channel, made current so later calls through
        // CurrentCtrl reach it; LAN devices come from LanDeviceManager and reuse the current
        // controller.
        if (!DeviceSettingsActivity.mLanDev) {
            if (mUid != null) {
                device = DeviceManager.getInstance().findDeviceFromUid(mUid);
            }
            mSettingCtrl = new LanSettingCtrl(mUid, mChannel, "", "");
            CurrentCtrl.getInstance().setCurrentCtrl(mSettingCtrl);
            // Command 501 fetches the video configuration; Event matches its reply by the same
            // number.
            mSettingCtrl.P2PGetDevConfig(device, 501, null);

        } else {
            device = LanDeviceManager.getInstance().findDevice(mUid);
            CurrentCtrl.getInstance().getCurrentCtrl().P2PGetDevConfig(device,
                    501, null);
        }

        if(GlobalData.developMode){
            settings_group_content.addView(siAcquisition);
        }

        settings_group_content.addView(siANightSeeFace);
        // The spinner stays up until Event sees a 501 or 524 reply.
        wait_spin_view.show();

        siAcquisition.getSwitchButton().setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (m_video_config == null || m_video_config.capture == null) {
                    return;
                }
                if(isChecked){
                    m_video_config.capture.ForctAntiflicker = "1";
                }else{
                    m_video_config.capture.ForctAntiflicker = "0";
                }

                // Both listeners follow the same order: edit one capture field, call
                // addHead(false), send the capture XML as command 524, show the spinner.
                m_video_config.addHead(false);
                // Sending through CurrentCtrl rather than mSettingCtrl covers both the P2P and LAN
                // paths.
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(device,
                        524, m_video_config.getCaptureXMLString());
                wait_spin_view.show();
            }
        });

        // Both switches edit the same capture object, so each 524 send also carries the other
        // switch's last value.
        siANightSeeFace.getSwitchButton().setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (m_video_config == null || m_video_config.capture == null) {
                    return;
                }
                if(isChecked){
                    m_video_config.capture.ispadvmode = "1";
                }else{
                    m_video_config.capture.ispadvmode = "0";
                }

                m_video_config.addHead(false);
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(device,
                        524, m_video_config.getCaptureXMLString());
                wait_spin_view.show();

            }
        });

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left: // 返回
                finish();
                break;
        }
    }

    Handler mHandle = new Handler();

    /**
     * Runs on the main thread, so it can touch views directly. Other message types and other
     * command numbers are ignored and leave the spinner as it is; a failed cast or parse is
     * printed and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        if (msg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {

            try {
                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                if (result.cmd == 501) {
                    wait_spin_view.hide();
                    // The parsed object replaces any earlier config, so later switch edits build
                    // on the latest reply.
                    m_video_config = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(result.response);
                    loadConfigToUI();

                } else if (result.cmd == 524) {
                    wait_spin_view.hide();
                    // After a 524 reply the edited config becomes the current controller's copy.
                    CurrentCtrl.getInstance().getCurrentCtrl().m_video_config = m_video_config;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any value other than "1" shows the switch as off. If the reply did not parse or either flag
     * is null or empty, neither switch is touched and a timeout toast is shown.
     */
    void loadConfigToUI() {

        try {
            // If parsing left m_video_config null, this line throws and the catch block below
            // shows the timeout toast.
            NetSDK_Media_Video_Config.Capture capture = m_video_config.capture;

            if (TextUtils.isEmpty(capture.ForctAntiflicker) || TextUtils.isEmpty(capture.ispadvmode)) {
                ToastUtils.showShort(R.string.tip_get_config_timeout);
                wait_spin_view.hide();
                return;
            }

            if(capture.ForctAntiflicker.equals("1")){
                siAcquisition.setSwitchButton().setChecked(true);
            } else{
                siAcquisition.setSwitchButton().setChecked(false);
            }

            if(capture.ispadvmode.equals("1")){
                siANightSeeFace.setSwitchButton().setChecked(true);
            } else{
                siANightSeeFace.setSwitchButton().setChecked(false);
            }

            wait_spin_view.hide();


        } catch (Exception e) {
            // Event hides the spinner before calling this method, so the catch path only has to
            // print and toast.
            e.printStackTrace();
            ToastUtils.showShort(R.string.tip_get_config_timeout);
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later replies from reaching this finished screen.
        EventBus.getDefault().unregister(this);
        // Detaches the SettingsItem views from the container.
        settings_group_content.removeAllViews();
    }

    @Override
    public void onRootClick(View v) {
        int groupId = (int) v.getTag();
    }
}
