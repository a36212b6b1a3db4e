/*
 * Lets the user view and change a camera's LED fill-light mode (one of three choices) and send it
 * to the device. On creation it builds a separate config object from the XML of the current
 * controller's video config and closes the page if that fails or has no capture section. Picking a
 * mode writes "0", "1" or "2" into that copy; saving sends the capture XML as command 524 and
 * starts a DialogTimeoutChecker. The device's reply arrives through EventBus; for command 524 it
 * stops the checker, copies the edited config back into the controller and closes the page after a
 * tip dialog.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.ir_cut_ipc_set;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DialogTimeoutChecker;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SjLineEdit;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.suke.widget.SwitchButton;

import deadline.statebutton.StateButton;

import ipc.android.sdk.com.NetSDK_Media_Video_Config;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IRCutSettingTopSeeIPCActivity extends SettingBaseActivity implements View.OnClickListener {
    private static final String TAG = "IRCutSettingTopSeeIPC";
    /**
     * The target passed to P2PSetDevConfig on save, looked up from the ARG_SERIAL_ID extra.
     */
    private DeviceManager.Device mDevice;
    private String uid;
    /**
     * Intent extra keys; within this class only ARG_SERIAL_ID is read.
     */
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_LAN_OR_P2P = "ARG_LAN_OR_P2P";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";

    /**
     * Created anew on each save press, so it stays null until the first save.
     */
    DialogTimeoutChecker timeoutChecker = null;
    /**
     * Working copy of the video config; picker edits land here and reach the shared controller
     * config only after the device answers command 524.
     */
    NetSDK_Media_Video_Config mConfig = null;
    boolean mIsAdvanceVisible = false;
    ArrayList<String> mWorkModeList = new ArrayList<>();
    /**
     * Entry order matters: the list index equals the led_mode value, so 0, 1 and 2 map to these
     * three labels.
     */
    ArrayList<String> mLedModeList = new ArrayList<>();
    ArrayList<String> mLedOptionModeList = new ArrayList<>();
    ArrayList<String> illumination_list = new ArrayList<>();
    ArrayList<String> brightness_value_list = new ArrayList<>();

    Typeface mIconfont;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;

    @BindView(R.id.btn_more_settings)
    RelativeLayout btn_more_settings;
    @BindView(R.id.rl_normal_setting)
    RelativeLayout rl_normal_setting;
    @BindView(R.id.sb_keep_color_on)
    SwitchButton sb_keep_color_on;
    @BindView(R.id.le_light_off_sensitivity)
    SjLineEdit le_light_off_sensitivity;

    @BindView(R.id.led_brightness_mode_list_view)
    SegmentControl led_brightness_mode_list_view;
    @BindView(R.id.le_work_mode_select)
    SjLineEdit le_work_mode_select;
    @BindView(R.id.le_ircut_led_mode)
    SjLineEdit le_ircut_led_mode;
    @BindView(R.id.ircut_led_mode_layout)
    LinearLayout ircut_led_mode_layout;
    @BindView(R.id.le_ircut_led_option)
    SjLineEdit le_ircut_led_option;
    @BindView(R.id.ircut_sensitivity_layout)
    LinearLayout ircut_sensitivity_layout;
    @BindView(R.id.le_ircut_sensitivity_editor)
    SjLineEdit le_ircut_sensitivity_editor;
    @BindView(R.id.ircut_day_night_time_layout)
    LinearLayout ircut_day_night_time_layout;
    @BindView(R.id.le_ircut_start_time)
    SjLineEdit le_ircut_start_time;
    @BindView(R.id.le_ircut_end_time)
    SjLineEdit le_ircut_end_time;
    @BindView(R.id.ircut_led_delay_layout)
    LinearLayout ircut_led_delay_layout;
    @BindView(R.id.le_ircut_openled_delay)
    SjLineEdit le_ircut_openled_delay;
    @BindView(R.id.ircut_manual_ctrl_layout)
    LinearLayout ircut_manual_ctrl_layout;
    @BindView(R.id.btn_ircut_day_switch)
    StateButton btn_ircut_day_switch;
    @BindView(R.id.btn_ircut_night_switch)
    StateButton btn_ircut_night_switch;
    @BindView(R.id.btn_save)
    StateButton btn_save;
    @BindView(R.id.le_led_brightness_value)
    SjLineEdit le_led_brightness_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ircut_setting);
        // Must follow setContentView so the @BindView fields can find their views in the inflated
        // layout.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);

        // Paired with the unregister in onDestroy; while registered, Event receives the device's
        // replies.
        EventBus.getDefault().register(this);

        //菜单按钮设置图标字体
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        //设置Toolbar的icon
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(getString(R.string.ircut_setting));
        //设置Toolbar点击事件
        main_toolbar_iv_left.setOnClickListener(this);
        //更多设置按钮点击事件
        btn_more_settings.setOnClickListener(this);
        // Of the setting rows, only the LED mode row is left visible on this page.
        rl_normal_setting.setVisibility(View.GONE);
        ircut_led_mode_layout.setVisibility(View.VISIBLE);
        le_ircut_led_option.setVisibility(View.GONE);

        //获取已经连接好的设备
        Intent intent = getIntent();
        uid = intent.getStringExtra(ARG_SERIAL_ID);
        mDevice = DeviceManager.getInstance().findDeviceFromUid(uid);

        //保存按钮点击事件
        btn_save.setOnClickListener(this);

        //获取视频配置
        try {
            // Parsing the shared config's XML into a new object means picker edits change mConfig,
            // not the controller's m_video_config, until a save is confirmed.
            mConfig = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(CurrentCtrl.getInstance().getCurrentCtrl().m_video_config.toXMLString());
            // Later code dereferences mConfig.capture without checks, so a missing capture section
            // ends the page here.
            if (mConfig == null || mConfig.capture == null) {
                this.finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading or parsing the config also closes the page.
            this.finish();
            return;
        }

        //模拟10秒超时
        wait_spin_view.show();
        // Message 1 closes the page after 10 s. It is removed once the config has been loaded
        // into the UI below, when the reply to command 524 arrives, or in onDestroy.
        mHandler.sendEmptyMessageDelayed(1, 10000);

        //初始化led补光模式
        mLedModeList.add(getString(R.string.pure_infrared));
        mLedModeList.add(getString(R.string.white_only));
        mLedModeList.add(getString(R.string.two_light));
        le_ircut_led_mode.initTextInput(R.string.ircut_led_mode).setContentEditable(false).getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialogs.BottomMenu.show(IRCutSettingTopSeeIPCActivity.this, mLedModeList, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Each branch stores the selected index as text. For example, the third
                        // entry (index 2) stores "2", and so would any index above 1.
                        NetSDK_Media_Video_Config.Capture capture = mConfig.capture;
                        if (index == 0) {
                            capture.led_mode = String.valueOf(0);
                        }else if(index == 1){
                            capture.led_mode = String.valueOf(1);
                        } else {
                            capture.led_mode = String.valueOf(2);
                        }
                        // Only the shown label changes here; nothing is sent until the save button
                        // is pressed.
                        le_ircut_led_mode.setContent(mLedModeList.get(index));
                    }
                }, true, getString(R.string.cancel));
            }
        });
        // The label is set to 16sp.
        le_ircut_led_mode.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // Loading reads the local copy synchronously, so the spinner and message 1 set up above
        // are cleared straight after it.
        loadConfigToUi();
        wait_spin_view.hide();
        mHandler.removeMessages(1);
    }

    /**
     * Maps capture.led_mode to a label: "1" shows the second entry and "2" the third. Text that
     * fails to parse, or any other number such as "5", leaves or yields the first entry.
     */
    void loadConfigToUi() {
        try {
            NetSDK_Media_Video_Config.Capture capture = mConfig.capture;
            int nLedMode = 0;
            try {
                nLedMode = Integer.parseInt(capture.led_mode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (nLedMode == 2) {
                le_ircut_led_mode.setContent(mLedModeList.get(2));
            } else {
                if(nLedMode == 1){
                    le_ircut_led_mode.setContent(mLedModeList.get(1));
                }else {
                    le_ircut_led_mode.setContent(mLedModeList.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy.");
        EventBus.getDefault().unregister(this);
        try {
            // timeoutChecker is null when save was never pressed; the resulting exception is
            // caught, so the handler cleanup below still runs.
            timeoutChecker.stop();
            timeoutChecker = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //停止超時
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                this.finish();
                break;
            case R.id.btn_save: {
                // Stops the previous checker so repeated save presses do not leave an older timer
                // running.
                if (timeoutChecker != null) {
                    timeoutChecker.stop();
                }
                // On timeout, the spinner is hidden, the button text restored, and an error dialog
                // shown whose button closes the page.
                timeoutChecker = DialogTimeoutChecker.createChecker(this, this.wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener() {
                    @Override
                    public void onTimeOut(Object sender) {
                        wait_spin_view.hide();
                        btn_save.setText(R.string.save);
                        TipDialogs.showNormalInfoDialog(IRCutSettingTopSeeIPCActivity.this, IRCutSettingTopSeeIPCActivity.this.getString(R.string.error), IRCutSettingTopSeeIPCActivity.this.getString(R.string.tip_set_timeout), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IRCutSettingTopSeeIPCActivity.this.finish();
                            }
                        });
                    }
                });
                // The checker is armed before the request goes out, so a reply that never arrives
                // still ends in the timeout dialog.
                this.timeoutChecker.start(6000);

                wait_spin_view.show();
                btn_save.setText(R.string.tip_waitting);
                // The header flag is set before getCaptureXMLString builds the payload; only the
                // capture section is sent.
                mConfig.addHead(false);
                // The command number 524 here is the same number Event matches the reply against.
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(mDevice, 524, mConfig.getCaptureXMLString());
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Delivered on the main thread because the handler changes views and shows dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT: {
                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                // Reply to the save request sent in onClick.
                if (result.cmd == 524) {
                    // Stops the save timer first so its timeout dialog cannot appear after a
                    // successful reply.
                    this.timeoutChecker.stop();
                    wait_spin_view.hide();
                    btn_save.setText(R.string.save);
                    loadConfigToUi();
                    // Clears the whole handler queue, including any pending message 1.
                    mHandler.removeCallbacksAndMessages(null);
                    // Publishes the confirmed edits as a new object parsed from mConfig's XML, so
                    // later readers of m_video_config see the new LED mode.
                    CurrentCtrl.getInstance().getCurrentCtrl().m_video_config = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(mConfig.toXMLString());
                    TipDialogs.showNormalInfoDialog(IRCutSettingTopSeeIPCActivity.this, getString(R.string.tip), getString(R.string.two_light_switch), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IRCutSettingTopSeeIPCActivity.this.finish();
                        }
                    });
                } else if (result.cmd == 1046) {
                    Toast.makeText(this, R.string.tip_set_success, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs on the main looper so it can touch views. Only what == 1 is handled; other messages
     * return false and fall through to default handling.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what != 1)
                return false;
            // Hides the spinner and shows a timeout toast before closing the page.
            wait_spin_view.hide();
            ToastUtils.showShort("获取超时，请重试！");
            IRCutSettingTopSeeIPCActivity.this.finish();
            return true;
        }
    });
}
