/*
 * Shows and changes a camera's work mode and its battery display choice over the P2P settings
 * channel. On create it reads the device uid and channel from the intent, sends a 501 config
 * request through LanSettingCtrl, and waits for the reply on EventBus. Event parses that reply
 * into mVideoCfg, and loadConfigToUI lights the matching indicators. Each mode or display click
 * edits mVideoCfg, sends it with command 524 and updates the indicators at once. The 524 reply
 * hides the spinner, stores mVideoCfg in CurrentCtrl and closes the screen.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.work_model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.power_manager.PowerSetActivity;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.jaeger.library.StatusBarUtil;

import ipc.android.sdk.com.NetSDK_Media_Video_Config;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the mode buttons, their info icons, the back button and both
 * display cards, and onClick dispatches on view id.
 */
public class WorkModelActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;

    @BindView(R.id.ivSuperLowPowerModelRemind)
    ImageView ivSuperLowPowerModelRemind;
    @BindView(R.id.ivSuperLowPowerModel)
    ImageView ivSuperLowPowerModel;
    @BindView(R.id.ivLowPowerModelRemind)
    ImageView ivLowPowerModelRemind;
    @BindView(R.id.ivLowPowerModel)
    ImageView ivLowPowerModel;
    @BindView(R.id.ivPerformanceModelRemind)
    ImageView ivPerformanceModelRemind;
    @BindView(R.id.ivPerformanceModel)
    ImageView ivPerformanceModel;
    @BindView(R.id.ivMicroPowerModelRemind)
    ImageView ivMicroPowerModelRemind;
    @BindView(R.id.ivMicroPowerModel)
    ImageView ivMicroPowerModel;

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

    private Typeface mIconfont;
    public static final String TAG = WorkModelActivity.class.getSimpleName();
    /**
     * Intent extra keys shared by startActivity and initData; the channel is stored under its key
     * as an int, not as the string the caller passes.
     */
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";

    /**
     * Device uid from the intent; when it is null, initData sends nothing, so the screen stays
     * unloaded.
     */
    private String uid;
    /**
     * Channel from the intent, or -1 when the extra is missing.
     */
    private int mChannel;
    private DeviceManager.Device mDevice;
    /**
     * Created in initData only when uid is present; it carries both the 501 request and every 524
     * send.
     */
    private LanSettingCtrl mSettingCtrl;
    /**
     * Set by the four work-mode clicks and read by the next 524 reply, so only mode changes
     * produce the success toast; the reply clears it again.
     */
    private boolean isSetSuccess = false;
    /**
     * Config parsed from the 501 reply, null until then; every send path checks it first and shows
     * a failure toast instead of sending. Clicks mutate this same object, so it reflects the
     * values most recently sent.
     */
    private NetSDK_Media_Video_Config mVideoCfg;

    /**
     * The channel must be a decimal integer string, because Integer.parseInt throws
     * NumberFormatException otherwise; for example "1" is put into the intent as the int 1.
     */
    public static void startActivity(Context context, String uid, String channel) {
        Intent intent = new Intent(context, WorkModelActivity.class);
        intent.putExtra(ARG_SERIAL_ID, uid);
        intent.putExtra(ARG_PLAY_CHANNEL, Integer.parseInt(channel));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initData sends the 501 request, so the reply can reach Event;
        // onDestroy unregisters to balance this.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_work_model);
        // Fills the @BindView fields; initView below relies on them being set.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);

        // The toolbar buttons show glyphs from this icon font, so it must be loaded before
        // initView sets their typeface and text.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Styles the toolbar and routes clicks to this activity's onClick; main_toolbar_iv_right gets
     * the font but no text or listener.
     */
    private void initView() {
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        toolbar_title.setText("工作模式");
        main_toolbar_iv_left.setText(R.string.icon_back);
        ivSuperLowPowerModel.setOnClickListener(this);
        ivSuperLowPowerModelRemind.setOnClickListener(this);
        ivLowPowerModel.setOnClickListener(this);
        ivLowPowerModelRemind.setOnClickListener(this);
        ivPerformanceModel.setOnClickListener(this);
        ivPerformanceModelRemind.setOnClickListener(this);
        ivMicroPowerModel.setOnClickListener(this);
        ivMicroPowerModelRemind.setOnClickListener(this);
        main_toolbar_iv_left.setOnClickListener(this);
        llDisplayRemainPower.setOnClickListener(this);
        llDisplayVoltage.setOnClickListener(this);
    }

    private void initData() {
        uid = getIntent().getStringExtra(ARG_SERIAL_ID);
        mChannel = getIntent().getIntExtra(ARG_PLAY_CHANNEL, -1);
        if (uid != null) {
            // The spinner stays up until a 501 reply with a response arrives in Event.
            wait_spin_view.show();
            mDevice = DeviceManager.getInstance().findDeviceFromUid(uid);
            mSettingCtrl = new LanSettingCtrl(uid, mChannel, "", "");
            // 501: request the current media video config
            mSettingCtrl.P2PGetDevConfig(mDevice, 501, "");
            // The power display section is shown only when either capability list of the device
            // contains osd_4g.
            if (mDevice.allCaps.contains("osd_4g") ||
                    mDevice.gunBallCaps.contains("osd_4g")) {
                llPowerDisplay.setVisibility(View.VISIBLE);
            } else {
                llPowerDisplay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on the main thread, so it can touch views directly; any exception while handling, such
     * as a failed cast or parse, is caught and printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msgEvent) {
        // 12289: LAN setting exchange result
        if (msgEvent._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            try {
                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msgEvent._msg_body;
                // A 501 reply with a null response leaves the spinner showing and mVideoCfg
                // unchanged.
                if (result.cmd == 501) {
                    if (result.response != null) {
                        wait_spin_view.hide();
                        // mVideoCfg takes the parse result before the null check, so a null result
                        // makes later clicks refuse to send.
                        NetSDK_Media_Video_Config video_config = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(result.response);
                        mVideoCfg = video_config;
                        if (null != video_config) {
                            loadConfigToUI(video_config);
                        }
                    }
                } else if (result.cmd == 524) {
                    // A 524 reply closes the screen whichever click sent it; the toast appears
                    // only after a work-mode change, since the display-card clicks leave
                    // isSetSuccess false.
                    if (isSetSuccess)
                        Toast.makeText(WorkModelActivity.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                    isSetSuccess = false;
                    // Publishes the edited config to the shared CurrentCtrl instance before the
                    // activity finishes.
                    CurrentCtrl.getInstance().getCurrentCtrl().m_video_config = mVideoCfg;
                    wait_spin_view.hide();
                    this.finish();
                    Log.d(TAG, "CMD_SET_MEDIA_VIDEO_CAPTURE finish");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * aov_mode "2" with aov_fps "5", "2" or "1" selects super low power, low power or performance,
     * and aov_mode "1" selects micro power whatever the fps. Any other pair, for example mode "2"
     * with fps "3", leaves the four indicators as they were.
     */
    private void loadConfigToUI(NetSDK_Media_Video_Config video_config) {
        if (video_config != null && video_config.capture != null) {
            if (video_config.capture.aov_mode.equals("2") && video_config.capture.aov_fps.equals("5")) {
                ivSuperLowPowerModel.setBackgroundResource(R.drawable.lamplight_select);
                ivLowPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivPerformanceModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivMicroPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
            } else if (video_config.capture.aov_mode.equals("2") && video_config.capture.aov_fps.equals("2")) {
                ivSuperLowPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivLowPowerModel.setBackgroundResource(R.drawable.lamplight_select);
                ivPerformanceModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivMicroPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
            } else if (video_config.capture.aov_mode.equals("2") && video_config.capture.aov_fps.equals("1")) {
                ivSuperLowPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivLowPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivPerformanceModel.setBackgroundResource(R.drawable.lamplight_select);
                ivMicroPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
            } else if (video_config.capture.aov_mode.equals("1")) {
                ivSuperLowPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivLowPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivPerformanceModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivMicroPowerModel.setBackgroundResource(R.drawable.lamplight_select);
            }

            // show_voltage "0" selects the remaining-power card and "1" the voltage card; any
            // other value leaves both cards unchanged.
            if (video_config.capture.show_voltage.equals("0")) {
                llDisplayRemainPower.setBackgroundResource(R.drawable.shape_bg_card_check);
                llDisplayVoltage.setBackgroundResource(R.drawable.shape_bg_card_defualt);
                ivPowerLevel.setImageResource(R.drawable.lamplight_select);
                ivVoltage.setImageResource(R.drawable.lamplight_not_select);
            } else if (video_config.capture.show_voltage.equals("1")) {
                llDisplayRemainPower.setBackgroundResource(R.drawable.shape_bg_card_defualt);
                llDisplayVoltage.setBackgroundResource(R.drawable.shape_bg_card_check);
                ivPowerLevel.setImageResource(R.drawable.lamplight_not_select);
                ivVoltage.setImageResource(R.drawable.lamplight_select);
            }
        }
    }

    /**
     * Each setting click checks mVideoCfg, edits it, shows the spinner, sends it with command 524
     * and updates the indicators straight away, without waiting for the reply; the info icons only
     * open a dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSuperLowPowerModel:
                if (mVideoCfg == null) {
                    Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                    return;
                }
                mVideoCfg.addHead(false);
                // Marks this send as a mode change so that the 524 reply shows the success toast.
                isSetSuccess = true;
                mVideoCfg.capture.aov_mode = "2";
                mVideoCfg.capture.aov_fps = "5";
                wait_spin_view.show();
                mSettingCtrl.P2PSetDevConfig(mDevice, 524, mVideoCfg.getCaptureXMLString());

                // Indicators change before the reply arrives; the reply then closes the screen, so
                // they are never re-read from the device here.
                ivSuperLowPowerModel.setBackgroundResource(R.drawable.lamplight_select);
                ivLowPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivPerformanceModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivMicroPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
                break;
            case R.id.ivLowPowerModel:
                if (mVideoCfg == null) {
                    Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                    return;
                }
                mVideoCfg.addHead(false);
                isSetSuccess = true;
                mVideoCfg.capture.aov_mode = "2";
                mVideoCfg.capture.aov_fps = "2";
                wait_spin_view.show();
                mSettingCtrl.P2PSetDevConfig(mDevice, 524, mVideoCfg.getCaptureXMLString());

                ivSuperLowPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivLowPowerModel.setBackgroundResource(R.drawable.lamplight_select);
                ivPerformanceModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivMicroPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
                break;
            case R.id.ivPerformanceModel:
                if (mVideoCfg == null) {
                    Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                    return;
                }
                mVideoCfg.addHead(false);
                isSetSuccess = true;
                mVideoCfg.capture.aov_mode = "2";
                mVideoCfg.capture.aov_fps = "1";
                wait_spin_view.show();
                mSettingCtrl.P2PSetDevConfig(mDevice, 524, mVideoCfg.getCaptureXMLString());

                ivSuperLowPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivLowPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivPerformanceModel.setBackgroundResource(R.drawable.lamplight_select);
                ivMicroPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
                break;

            case R.id.ivMicroPowerModel:
                if (mVideoCfg == null) {
                    Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                    return;
                }
                mVideoCfg.addHead(false);
                isSetSuccess = true;
                // Micro power is recognised by aov_mode "1" alone, since loadConfigToUI ignores
                // aov_fps in this mode, so the "0" written here does not affect how it is shown.
                mVideoCfg.capture.aov_mode = "1";
                mVideoCfg.capture.aov_fps = "0";
                wait_spin_view.show();
                mSettingCtrl.P2PSetDevConfig(mDevice, 524, mVideoCfg.getCaptureXMLString());

                ivSuperLowPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivLowPowerModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivPerformanceModel.setBackgroundResource(R.drawable.lamplight_not_select);
                ivMicroPowerModel.setBackgroundResource(R.drawable.lamplight_select);
                break;
            case R.id.ivSuperLowPowerModelRemind:
                // Each dialog states the frame interval that matches the aov_fps value its mode
                // click writes, here 5 for super low power.
                workModelDialog("超级省电模式", "* 5秒一帧");
                break;
            case R.id.ivLowPowerModelRemind:
                workModelDialog("省电模式", "* 2秒一帧");
                break;
            case R.id.ivPerformanceModelRemind:
                workModelDialog("性能模式", "* 1秒一帧");
                break;
            case R.id.ivMicroPowerModelRemind:
                workModelDialog("微功耗模式", "* 多帧模式");
                break;

            case R.id.main_toolbar_iv_left:
                this.finish();
                break;
            case R.id.llDisplayRemainPower:
                if (mVideoCfg == null) {
                    Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                    return;
                }
                mVideoCfg.addHead(false);
                wait_spin_view.show();
                // Sends only the show_voltage attribute, not the whole capture.
                // mVideoCfg.capture.show_voltage is updated locally to match.
                mVideoCfg.capture.show_voltage = "0";
                mSettingCtrl.P2PSetDevConfig(mDevice, 524, makeShowVoltage("0"));
                llDisplayRemainPower.setBackgroundResource(R.drawable.shape_bg_card_check);
                llDisplayVoltage.setBackgroundResource(R.drawable.shape_bg_card_defualt);
                ivPowerLevel.setImageResource(R.drawable.lamplight_select);
                ivVoltage.setImageResource(R.drawable.lamplight_not_select);
                break;
            // Mirror of the remaining-power card with show_voltage "1".
            case R.id.llDisplayVoltage:
                if (mVideoCfg == null) {
                    Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                    return;
                }
                mVideoCfg.addHead(false);
                wait_spin_view.show();
                mVideoCfg.capture.show_voltage = "1";
                mSettingCtrl.P2PSetDevConfig(mDevice, 524, makeShowVoltage("1"));
                llDisplayRemainPower.setBackgroundResource(R.drawable.shape_bg_card_defualt);
                llDisplayVoltage.setBackgroundResource(R.drawable.shape_bg_card_check);
                ivPowerLevel.setImageResource(R.drawable.lamplight_not_select);
                ivVoltage.setImageResource(R.drawable.lamplight_select);
                break;
        }
    }

    /**
     * Inflates dialog_work_model into a transparent-styled dialog, fills its title and body from
     * the arguments, and dismisses it from its own OK text; the views are looked up on the
     * inflated layout, so finding them after show() still works.
     */
    private void workModelDialog(String workModel, String workModelContent) {
        AlertDialog wrokModelDialog = new AlertDialog.Builder(this, R.style.TransparentDialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_work_model, null);
        wrokModelDialog.setView(view);
        wrokModelDialog.show();
        TextView tvWorkModel = view.findViewById(R.id.tvWorkModel);
        TextView tvWorkModelContent = view.findViewById(R.id.tvWorkModelContent);
        TextView tv_dialog_ok = view.findViewById(R.id.tv_dialog_ok);
        tvWorkModel.setText(workModel);
        tvWorkModelContent.setText(workModelContent);
        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wrokModelDialog.dismiss();
            }
        });
    }

    /**
     * For "1" the result is <Capture, a newline, show_voltage="1", a newline, /> and a trailing
     * newline. The value is inserted unescaped; callers pass only "0" or "1".
     */
    private String makeShowVoltage(String show_voltage) {
        return "<Capture\nshow_voltage=\"" + show_voltage + "\"\n/>\n";
    }
}
