/*
 * Shows and edits a camera's IR-cut day/night settings and fill-light settings, all held in one
 * NetSDK_Media_Video_Config (mConfig). onCreate reads capability flags and device ids from the
 * launching Intent, builds the option lists and wires each editor so that a pick is written
 * straight into mConfig.capture. The config comes from one of two places: when mLan is 1 it is
 * copied from the current controller's cached video config, and otherwise a command 501 request is
 * sent and the reply arrives through the EventBus handler Event. loadConfigToUi redraws every
 * editor and the visibility of each section from mConfig.capture, so it may run only once mConfig
 * is set. Saving validates the numeric fields, sends command 524 under a 6-second
 * DialogTimeoutChecker and, when the 524 reply arrives, redraws the screen and stores a copy of
 * mConfig in the current controller's m_video_config.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.ir_cut_nvr_set;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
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
import com.quarotec.androidp2pclientwithlt.deviceSettings.DialogTimeoutChecker;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SjLineEdit;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.suke.widget.SwitchButton;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import deadline.statebutton.StateButton;

import ipc.android.sdk.com.NetSDK_IRCut_Ctrl;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener, so the back button, the more-settings row, the day and night
 * switch buttons and the save button all route to onClick. The editors and the lamp rows use their
 * own anonymous listeners, set up in onCreate.
 */
public class IRCutSettingActivity extends SettingBaseActivity implements View.OnClickListener {
    private static final String TAG = "IRCutSettingActivity";

    /**
     * Keys for the Intent extras that onCreate reads. When an extra is absent, the LED flags
     * default to false and both the channel and the LAN/P2P mode default to -1.
     */
    public static final String ARG_LED_CTRL_SUPPORT = "ARG_LED_CTRL_SUPPORT";
    public static final String ARG_LED_DELAY_SUPPORT = "ARG_LED_DELAY_SUPPORT";
    public static final String ARG_IR_LED = "ARG_IR_LED";
    public static final String ARG_WHITE_LED = "ARG_WHITE_LED";
    public static final String ARG_DOUBLE_LED = "ARG_DOUBLE_LED";
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_LAN_USER = "ARG_LAN_USER";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";
    public static final String ARG_LAN_OR_P2P = "ARG_LAN_OR_P2P";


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
     * Shown only when GlobalData.developMode is set, and hidden otherwise. onCreate decides this
     * once.
     */
    @BindView(R.id.rl_normal_setting)
    RelativeLayout rl_normal_setting;          //正常设置界面

    @BindView(R.id.btn_save)
    StateButton btn_save;

    @BindView(R.id.le_work_mode_select)
    SjLineEdit le_work_mode_select;         //工作模式

    @BindView(R.id.le_ircut_sensitivity_editor)
    SjLineEdit le_ircut_sensitivity_editor; //切换灵敏度

    @BindView(R.id.btn_ircut_day_switch)
    StateButton btn_ircut_day_switch;      //切换到白天状态按钮

    @BindView(R.id.btn_ircut_night_switch)
    StateButton btn_ircut_night_switch;    //切换到夜晚状态按钮

    /**
     * Holds the day and night switch buttons. loadConfigToUi shows it only when manual mode (index
     * 3) is both selected and confirmed by the device.
     */
    @BindView(R.id.ircut_manual_ctrl_layout)
    LinearLayout ircut_manual_ctrl_layout;

    /**
     * Shown only when the work mode index is 0, which is the first entry of mWorkModeList.
     */
    @BindView(R.id.ircut_sensitivity_layout)
    LinearLayout ircut_sensitivity_layout;

    /**
     * Shown only when the work mode index is 1, which is the second entry of mWorkModeList. It
     * holds the night start and end time editors.
     */
    @BindView(R.id.ircut_day_night_time_layout)
    LinearLayout ircut_day_night_time_layout;

    @BindView(R.id.le_ircut_start_time)
    SjLineEdit le_ircut_start_time;         //晚起始时间

    @BindView(R.id.le_ircut_end_time)
    SjLineEdit le_ircut_end_time;           //晚结束时间

    @BindView(R.id.btn_more_settings)
    RelativeLayout btn_more_settings;       //更多设置按钮

    /**
     * Made visible in loadConfigToUi only when mIsLedLightCtrlSupport is set. It holds the lamp
     * rows and the fill-light option editor.
     */
    @BindView(R.id.ircut_led_mode_layout)
    LinearLayout ircut_led_mode_layout;

    @BindView(R.id.le_ircut_led_mode)
    SjLineEdit le_ircut_led_mode;           //补光模式

    @BindView(R.id.le_ircut_led_option)
    SjLineEdit le_ircut_led_option;         //补光选项

    /**
     * Made visible in loadConfigToUi only when mIsLedDelaySupport is set. It holds the brightness,
     * delay and light-off sensitivity editors.
     */
    @BindView(R.id.ircut_led_delay_layout)
    LinearLayout ircut_led_delay_layout;

    /**
     * The segment index is stored as led_brightness_mode. Index 0 hides the brightness value
     * editor, and the save step then skips brightness validation.
     */
    @BindView(R.id.led_brightness_mode_list_view)
    SegmentControl led_brightness_mode_list_view;   //亮度模式

    @BindView(R.id.le_led_brightness_value)
    SjLineEdit le_led_brightness_value;   //亮度值

    @BindView(R.id.le_ircut_openled_delay)
    SjLineEdit le_ircut_openled_delay;    //延时开灯

    @BindView(R.id.le_light_off_sensitivity)
    SjLineEdit le_light_off_sensitivity;    //光熄灭灵敏度

    @BindView(R.id.sb_keep_color_on)
    SwitchButton sb_keep_color_on;        //全时彩色开启

    @BindView(R.id.iv_intelligent_double_light)
    ImageView iv_intelligent_double_light;                  //智能双光

    @BindView(R.id.iv_white_light_mode)
    ImageView iv_white_light_mode;                          //白光

    @BindView(R.id.iv_infrared_mode)
    ImageView iv_infrared_mode;                              //红外

    @BindView(R.id.rl_intelligent_double_light)
    RelativeLayout rl_intelligent_double_light;              //智能双光布局

    @BindView(R.id.rl_white_light_mode)
    RelativeLayout rl_white_light_mode;                      //白光布局

    @BindView(R.id.rl_infrared_mode)
    RelativeLayout rl_infrared_mode;                        //红外布局

    //数据相关
    private String mUid;
    private String uid;
    /**
     * Created only on the non-LAN path, where it is installed as the current controller. Every
     * later command goes through CurrentCtrl.getInstance().getCurrentCtrl() rather than through
     * this field.
     */
    private LanSettingCtrl mSettingCtrl;
    private int mChannel;
    /**
     * A value of 1 selects the cached-config path in onCreate. Any other value, including the -1
     * default, sends a 501 request to the device instead.
     */
    private int mLan;

    /**
     * These three flags decide how loadConfigToUi draws the lamp rows. mIsDoubleLed is checked
     * first, then mIsIrLed, then mIsWhiteLed.
     */
    private boolean mIsIrLed;                                 //是否支持IR灯
    private boolean mIsWhiteLed;                              //是否支持白光灯
    private boolean mIsDoubleLed;                             //是否支持双光模式

    /**
     * Looked up by mUid in onCreate and passed to every P2P get, set and control call made from
     * this screen.
     */
    private DeviceManager.Device device;

    Typeface mIconfont;

    /**
     * Created afresh for each save and armed for 6000 ms. It is stopped by the 524 reply, by the
     * next save and in onDestroy.
     */
    DialogTimeoutChecker timeoutChecker = null;             //超时检测器
    /**
     * Stays null until a config has been loaded. Every editor callback writes into
     * mConfig.capture, and loadConfigToUi reads from it.
     */
    NetSDK_Media_Video_Config mConfig = null;

    /**
     * Both flags come from the Intent. loadConfigToUi fills in the LED sections only when at least
     * one of them is set.
     */
    boolean mIsLedLightCtrlSupport = false;
    boolean mIsLedDelaySupport = false;
    /**
     * True only when the device's stored IrcutMode is 3. It is refreshed by
     * test_and_set_ircut_mode, and never by a menu pick.
     */
    boolean mDeviceInManualMode = false;
    boolean mIsAdvanceVisible = false;

    /**
     * The index of each entry is the value stored in IrcutMode: auto is 0, timing is 1, passive is
     * 2 and manual is 3. This order must match what the device uses.
     */
    ArrayList<String> mWorkModeList = new ArrayList<String>();
    /**
     * The index of each entry is the led_mode value: 0 is pure infrared, 1 is white light only and
     * 2 is both lights.
     */
    ArrayList<String> mLedModeList = new ArrayList<String>();
    /**
     * The option index maps to the device's ispadvmode with the value 3 skipped. The pick handler
     * and loadConfigToUi convert between the two.
     */
    ArrayList<String> mLedOptionModeList = new ArrayList<String>();

    /**
     * The device stores the index into this list, not the text shown. loadConfigToUi looks the
     * text back up by that index.
     */
    ArrayList<String> illumination_list = new ArrayList<String>();
    /**
     * The index times 10 gives the percentage that is stored. For example, index 7 gives 70, which
     * is shown as "70%".
     */
    ArrayList<String> brightness_value_list = new ArrayList<String>();

    /**
     * Runs on the main looper. Message 1 is the 10-second load timeout posted in onCreate: it
     * hides the spinner, shows a timeout toast and closes the screen. Any successful config load
     * clears it with removeCallbacksAndMessages(null).
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if(message.what == 1) {
                wait_spin_view.hide();
                ToastUtils.showShort("获取超时，请重试！");
                finish();
                return true;
            }

            return false;
        }
    });

    /**
     * Points at the same capture object as mConfig.capture once a config has loaded. The three
     * lamp rows write led_mode through it, so a tap before loading has no object to write to.
     */
    private NetSDK_Media_Video_Config.Capture capture_led;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ircut_setting);
        // The views must be bound before any of the setup below touches them.
        ButterKnife.bind(this);

        StatusBarUtil.setColor( this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode( this );

        // Registered here and unregistered in onDestroy. The 501, 524 and 1046 replies all reach
        // Event through this registration.
        EventBus.getDefault().register(this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);

        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText( getString(R.string.ircut_setting) );

        main_toolbar_iv_left.setOnClickListener(this);

        btn_more_settings.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        if(GlobalData.developMode) {
            rl_normal_setting.setVisibility(View.VISIBLE);
        }
        else {
            rl_normal_setting.setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        // The capability flags decide which LED sections appear. mUid and mChannel identify the
        // device and channel used by the non-LAN controller.
        mIsLedLightCtrlSupport = intent.getBooleanExtra(ARG_LED_CTRL_SUPPORT, false);
        mIsLedDelaySupport = intent.getBooleanExtra(ARG_LED_DELAY_SUPPORT, false);
        mIsIrLed = intent.getBooleanExtra(ARG_IR_LED, false);
        mIsWhiteLed = intent.getBooleanExtra(ARG_WHITE_LED, false);
        mIsDoubleLed = intent.getBooleanExtra(ARG_DOUBLE_LED, false);
        mUid = intent.getStringExtra(ARG_SERIAL_ID);
        mChannel = intent.getIntExtra(ARG_PLAY_CHANNEL, -1);
        mLan = intent.getIntExtra(ARG_LAN_OR_P2P, -1);

        // The device is found from the serial id. It is used later as the target of every P2P
        // call.
        device = DeviceManager.getInstance().findDeviceFromUid(mUid);

        //设置模式列表
        mWorkModeList.add(getString(R.string.auto));
        mWorkModeList.add(getString(R.string.timing));
        mWorkModeList.add(getString(R.string.passive));
        mWorkModeList.add(getString(R.string.manual));

        //补光模式
        mLedModeList.add(getString(R.string.pure_infrared));
        mLedModeList.add(getString(R.string.white_only));
        mLedModeList.add(getString(R.string.two_light));

        //亮度值
        brightness_value_list.add("0%");
        brightness_value_list.add("10%");
        brightness_value_list.add("20%");
        brightness_value_list.add("30%");
        brightness_value_list.add("40%");
        brightness_value_list.add("50%");
        brightness_value_list.add("60%");
        brightness_value_list.add("70%");
        brightness_value_list.add("80%");
        brightness_value_list.add("90%");
        brightness_value_list.add("100%");

        //补光选项列表
        mLedOptionModeList.add(getString(R.string.led_img_normal));
        mLedOptionModeList.add(getString(R.string.led_img_face_exposure_prevention));
        mLedOptionModeList.add(getString(R.string.led_img_plate_mode1));
        mLedOptionModeList.add(getString(R.string.led_img_plate_mode2));
        mLedOptionModeList.add(getString(R.string.led_img_plate_mode3));
        mLedOptionModeList.add(getString(R.string.led_img_plate_mode4));
        mLedOptionModeList.add(getString(R.string.led_img_plate_mode5));
        mLedOptionModeList.add(getString(R.string.led_img_plate_mode6));

        //延时开灯
        illumination_list.add("0.01");
        illumination_list.add("0.05");
        illumination_list.add("0.08");
        illumination_list.add("0.10");
        illumination_list.add("0.20");
        illumination_list.add("0.30");
        illumination_list.add("0.40");
        illumination_list.add("0.50");
        illumination_list.add("0.60");
        illumination_list.add("0.70");
        illumination_list.add("0.80");
        illumination_list.add("0.90");
        illumination_list.add("1.0");
        illumination_list.add("1.1");
        illumination_list.add("1.2");
        illumination_list.add("1.3");
        illumination_list.add("1.4");
        illumination_list.add("1.5");

        // Shows the spinner and arms the 10-second load timeout before any config is requested.
        // Both the LAN path below and the 501 reply cancel it. If neither happens within 10000 ms,
        // message 1 closes the screen.
        wait_spin_view.show();
        mHandler.sendEmptyMessageDelayed(1, 10 * 1000);

        //工作模式
        le_work_mode_select
                .initTextInput(R.string.ircut_mode)
                .setContentEditable(false)
                .getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialogs.BottomMenu.show(IRCutSettingActivity.this, mWorkModeList, new TipDialogs.BottomMenu.OnMenuItemClickListener() {

                    @Override
                    public void onClick(String text, int index) {
                        // The menu index is stored as a string. For example, picking "manual"
                        // (index 3) stores "3". loadConfigToUi then switches the sections, but the
                        // manual buttons stay hidden until the device confirms mode 3.
                        mConfig.capture.IrcutMode = String.valueOf(index);
                        le_work_mode_select.setContent(mWorkModeList.get(index));

                        loadConfigToUi();
                    }
                }, true, getString(R.string.cancel));
            }
        });
        le_work_mode_select.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


        // mConfig has not been loaded yet at this point. The exception handler inside absorbs the
        // failure, and mDeviceInManualMode keeps its false default. The method runs again once a
        // config arrives.
        test_and_set_ircut_mode();

        btn_ircut_day_switch.setOnClickListener(this);
        btn_ircut_night_switch.setOnClickListener(this);

        le_ircut_sensitivity_editor.initTextInput(R.string.ircut_sensitivity);
        // Accepts signed whole numbers. The 0 to 100 range is checked only when saving, and only
        // in auto mode.
        le_ircut_sensitivity_editor.getInputEdit().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        le_ircut_sensitivity_editor.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        le_ircut_led_mode
                .initTextInput(R.string.ircut_led_mode)
                .setContentEditable(false)
                .getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialogs.BottomMenu.show(IRCutSettingActivity.this, mLedModeList, new TipDialogs.BottomMenu.OnMenuItemClickListener() {

                    @Override
                    public void onClick(String text, int index) {
                        /**
                         * led_mode
                         * 0 红外
                         * 1 白光
                         * 2 双光
                         */
                        NetSDK_Media_Video_Config.Capture capture = mConfig.capture;
                        // The menu index maps one to one onto led_mode: 0 is infrared, 1 is white
                        // and 2 is double. Any index above 1 stores 2.
                        if( index == 0 ) {
                            capture.led_mode = String.valueOf(0);
                        }
                        else if( index == 1 ) {
                            capture.led_mode = String.valueOf(1);
                        }
                        else {
                            capture.led_mode = String.valueOf(2);
                        }

                        le_ircut_led_mode.setContent(mLedModeList.get(index));
                    }
                }, true, getString(R.string.cancel));
            }
        });
        le_ircut_led_mode.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


        // Each lamp row marks its own icon as selected, clears the other two and writes led_mode
        // through capture_led. For single-LED devices, loadConfigToUi disables the rows that do
        // not apply.
        rl_intelligent_double_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_intelligent_double_light.setBackgroundResource(R.drawable.lamplight_select);
                iv_infrared_mode.setBackgroundResource(R.drawable.lamplight_not_select);
                iv_white_light_mode.setBackgroundResource(R.drawable.lamplight_not_select);

                capture_led.led_mode = String.valueOf(2);
            }
        });

        rl_infrared_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_intelligent_double_light.setBackgroundResource(R.drawable.lamplight_not_select);
                iv_infrared_mode.setBackgroundResource(R.drawable.lamplight_select);
                iv_white_light_mode.setBackgroundResource(R.drawable.lamplight_not_select);

                capture_led.led_mode = String.valueOf(0);
            }
        });

        rl_white_light_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_intelligent_double_light.setBackgroundResource(R.drawable.lamplight_not_select);
                iv_infrared_mode.setBackgroundResource(R.drawable.lamplight_not_select);
                iv_white_light_mode.setBackgroundResource(R.drawable.lamplight_select);

                capture_led.led_mode = String.valueOf(1);
            }
        });

        le_ircut_led_option
                .initTextInput(R.string.ircut_led_option)
                .setContentEditable(false)
                .getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialogs.BottomMenu.show(IRCutSettingActivity.this, mLedOptionModeList, new TipDialogs.BottomMenu.OnMenuItemClickListener() {

                    @Override
                    public void onClick(String text, int index) {
                        // For example, options 0 to 2 store "0" to "2", while option 3 stores "4"
                        // and option 7 stores "8". loadConfigToUi subtracts one from stored values
                        // above 3 to find the option again.
                        NetSDK_Media_Video_Config.Capture capture = mConfig.capture;
                        le_ircut_led_option.setContent(mLedOptionModeList.get(index));
                        //第3项之后的选项，设备取值跳过3
                        capture.ispadvmode = String.valueOf(index > 2 ? index + 1 : index );
                    }
                }, true, getString(R.string.cancel));
            }
        });
        le_ircut_led_option.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);



        led_brightness_mode_list_view.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // The segment index is written before the visibility change, so mode 0 both hides
                // the percentage editor and makes save keep the stored brightness value.
                mConfig.capture.led_brightness_mode = String.valueOf(index);
                if( index == 0 )
                {
                    le_led_brightness_value.setVisibility(View.GONE);
                }
                else
                {
                    le_led_brightness_value.setVisibility(View.VISIBLE);
                }
            }
        });

        le_led_brightness_value
                .initTextInput(R.string.led_brightness_)
                .setContentEditable(false)
                .getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialogs.BottomMenu.show(IRCutSettingActivity.this, brightness_value_list, new TipDialogs.BottomMenu.OnMenuItemClickListener() {

                    @Override
                    public void onClick(String text, int index) {
                        // For example, picking "50%" (index 5) stores "50". On save, the display
                        // text is parsed back after the "%" is removed.
                        mConfig.capture.led_brightness_value = String.valueOf(index * 10);
                        le_led_brightness_value.setContent(brightness_value_list.get(index));
                    }
                }, true, getString(R.string.cancel));
            }
        });
        le_led_brightness_value.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


        le_ircut_openled_delay
                .initTextInput(R.string.ircut_openled_delay)
                .setContentEditable(false)
                .getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialogs.BottomMenu.show(IRCutSettingActivity.this, illumination_list, new TipDialogs.BottomMenu.OnMenuItemClickListener() {

                    @Override
                    public void onClick(String text, int index) {
                        // The list index is stored, not the number shown. For example, picking
                        // "0.50" (index 7) stores "7".
                        mConfig.capture.IrcutOpenLedDelay = String.valueOf( index );
                        le_ircut_openled_delay.setContent(illumination_list.get(index));
                    }
                }, true, getString(R.string.cancel));
            }
        });
        le_ircut_openled_delay.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        le_light_off_sensitivity.initTextInput(R.string.light_off_sensitivity);
        le_light_off_sensitivity.getInputEdit().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        le_light_off_sensitivity.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        //晚起始时间
        le_ircut_start_time
                .initTextInput(R.string.ircut_night_start)
                .setContentEditable(false)
                .getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is opened for each tap. It starts at 00:00:00 in 24-hour mode with
                // seconds enabled, and it closes when the activity pauses.
                com.wdullaer.materialdatetimepicker.time.TimePickerDialog tpd = new com.wdullaer.materialdatetimepicker.time.TimePickerDialog();

                tpd.initialize(new com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(com.wdullaer.materialdatetimepicker.time.TimePickerDialog view, int hourOfDay, int minute, int second) {
                        // Zero-padded to HH:mm:ss. For example, 7, 5 and 0 become "07:05:00". The
                        // same text is stored in the config and shown in the editor.
                        String time = String.format("%02d:%02d:%02d", hourOfDay, minute, second);
                        mConfig.capture.IrcutNightStartTime = time;
                        le_ircut_start_time.setContent(time);
                    }
                }, 0, 0, 0, true);

                tpd.dismissOnPause(true);

                tpd.enableSeconds(true);
                tpd.show(getFragmentManager(), "TimePickerDialog");
            }
        });
        le_ircut_start_time.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);


        //晚结束时间
        le_ircut_end_time
                .initTextInput(R.string.ircut_night_end)
                .setContentEditable(false)
                .getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works the same way as the start-time picker, but writes IrcutNightEndTime.
                com.wdullaer.materialdatetimepicker.time.TimePickerDialog tpd = new com.wdullaer.materialdatetimepicker.time.TimePickerDialog();

                tpd.initialize(new com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(com.wdullaer.materialdatetimepicker.time.TimePickerDialog view, int hourOfDay, int minute, int second) {
                        String time = String.format("%02d:%02d:%02d", hourOfDay, minute, second);
                        mConfig.capture.IrcutNightEndTime = time;
                        le_ircut_end_time.setContent(time);
                    }
                }, 0, 0, 0, true);

                tpd.dismissOnPause(true);

                tpd.enableSeconds(true);
                tpd.show(getFragmentManager(), "TimePickerDialog");
            }
        });
        le_ircut_end_time.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        sb_keep_color_on.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // A checked switch stores "1" and an unchecked one stores "0". loadConfigToUi
                // treats any value other than "0" as on.
                mConfig.capture.IrcutKeepColor = isChecked ? "1" : "0";
            }
        });

        // LAN mode: the config is taken from the current controller, with no network request.
        if( mLan == 1 )
        {
            try {
                // Round-trips the current controller's cached m_video_config through XML into a
                // new NetSDK_Media_Video_Config. A null result, a missing capture section or any
                // exception closes the screen.
                mConfig = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(CurrentCtrl.getInstance().getCurrentCtrl().m_video_config.toXMLString());
                if (mConfig == null || mConfig.capture == null) {
                    finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }

            // capture_led must be set before the lamp rows are used. The manual-mode flag must be
            // refreshed before loadConfigToUi decides whether to show the manual buttons.
            capture_led = mConfig.capture;
            test_and_set_ircut_mode();
            loadConfigToUi();
            wait_spin_view.hide();
            // Cancels the 10-second load timeout, because the config is already in hand.
            mHandler.removeCallbacksAndMessages(null);
        }
        else {

            // Non-LAN path: the new controller is made current so that the later 524 and 1046
            // calls, which go through CurrentCtrl, reach the same device and channel. The 501
            // reply is handled in Event.
            mSettingCtrl = new LanSettingCtrl(mUid, mChannel, "", "");
            CurrentCtrl.getInstance().setCurrentCtrl(mSettingCtrl);
            //501: 获取视频配置
            mSettingCtrl.P2PGetDevConfig(device, 501, null);
        }
    }

    /**
     * Sets mDeviceInManualMode to true only when IrcutMode parses to 3, and to false for any other
     * number. A null config or a value that does not parse leaves the flag unchanged. It is called
     * after each config load and after each 524 reply, so the flag follows what the device holds.
     */
    void test_and_set_ircut_mode() {
        try {
            NetSDK_Media_Video_Config.Capture capture = mConfig.capture;
            int ircut_mode = Integer.parseInt(capture.IrcutMode);

            if( ircut_mode == 3 ) {
                mDeviceInManualMode = true;
            }
            else {
                mDeviceInManualMode = false;
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: mConfig and its capture are non-null, and IrcutMode parses as an integer.
     * Values outside the list, such as 7 or -1, are shown as the first mode. The LED sections are
     * filled in, and the spinner is hidden, only when at least one LED capability flag is set.
     */
    void loadConfigToUi() {
        NetSDK_Media_Video_Config.Capture capture = mConfig.capture;

        int ircut_mode = Integer.parseInt(capture.IrcutMode);
        if( ircut_mode < 0 || ircut_mode >= mWorkModeList.size()) {
            ircut_mode = 0;
        }

        // Any value other than "0" turns the switch on.
        sb_keep_color_on.setChecked(capture.IrcutKeepColor.equals("0") ? false : true);

        le_work_mode_select.setContent(mWorkModeList.get(ircut_mode));

        // The manual day/night buttons appear only when manual is both selected and confirmed by
        // the device. mDeviceInManualMode is refreshed from the device's config when it loads and
        // after a 524 save succeeds, so picking "manual" in the menu alone does not show them.
        if( ircut_mode == 3 && mDeviceInManualMode ) {
            ircut_manual_ctrl_layout.setVisibility(View.VISIBLE);
        }
        else {
            ircut_manual_ctrl_layout.setVisibility(View.GONE);
        }

        // Auto mode (index 0) shows the sensitivity editor. The editor's content is refreshed even
        // while it is hidden.
        if( ircut_mode == 0) {
            ircut_sensitivity_layout.setVisibility(View.VISIBLE);
        }
        else {
            ircut_sensitivity_layout.setVisibility(View.GONE);
        }
        le_ircut_sensitivity_editor.setContent(capture.IrcutSensitivity);

        // Timing mode (index 1) shows the night start and end editors. Their content is refreshed
        // whatever the mode.
        if( ircut_mode == 1) {
            ircut_day_night_time_layout.setVisibility(View.VISIBLE);
        }
        else {
            ircut_day_night_time_layout.setVisibility(View.GONE);
        }
        le_ircut_start_time.setContent(capture.IrcutNightStartTime);
        le_ircut_end_time.setContent(capture.IrcutNightEndTime);

        if(mIsLedLightCtrlSupport || mIsLedDelaySupport) {
            if(mIsLedLightCtrlSupport) {
                // If parsing fails partway, these defaults of 0 stay in place, and option 0 is
                // shown.
                int led_mode = 0;                   //补光模式
                int ispadvmode = 0;                 //补光选项

                try {
                    // For example, a stored "7" becomes 6 and selects option 6. A stored "9"
                    // becomes 8, which is past the eight options, so option 0 is shown instead.
                    led_mode = Integer.parseInt(capture.led_mode);
                    ispadvmode = Integer.parseInt(capture.ispadvmode);
                    // Stored values after the third option skip 3, so they map back one position,
                    // and values outside the option list fall back to the first option.
                    if (ispadvmode > 3) {
                        ispadvmode = ispadvmode - 1;
                    }
                    if (ispadvmode < 0 || ispadvmode >= mLedOptionModeList.size()) {
                        ispadvmode = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Double-LED devices show whichever lamp matches led_mode. IR-only and white-only
                // devices mark their single lamp as selected and disable the other two rows,
                // whatever led_mode says.
                if( mIsDoubleLed ) {
                    if (led_mode == 2) {
                        iv_intelligent_double_light.setBackgroundResource(R.drawable.lamplight_select);
                    } else if (led_mode == 1) {
                        iv_white_light_mode.setBackgroundResource(R.drawable.lamplight_select);
                    } else if (led_mode == 0) {
                        iv_infrared_mode.setBackgroundResource(R.drawable.lamplight_select);
                    }
                }
                else if( mIsIrLed ) {
                    iv_infrared_mode.setBackgroundResource(R.drawable.lamplight_select);

                    rl_intelligent_double_light.setEnabled(false);
                    rl_white_light_mode.setEnabled(false);

                    iv_intelligent_double_light.setBackgroundResource(R.drawable.lamplight_cannot_select);
                    iv_white_light_mode.setBackgroundResource(R.drawable.lamplight_cannot_select);
                }
                else if(mIsWhiteLed) {
                    iv_white_light_mode.setBackgroundResource(R.drawable.lamplight_select);

                    rl_intelligent_double_light.setEnabled(false);
                    rl_infrared_mode.setEnabled(false);

                    iv_infrared_mode.setBackgroundResource(R.drawable.lamplight_cannot_select);
                    iv_intelligent_double_light.setBackgroundResource(R.drawable.lamplight_cannot_select);
                }
                else {
                    if (led_mode == 2) {
                        iv_intelligent_double_light.setBackgroundResource(R.drawable.lamplight_select);
                    } else if (led_mode == 1) {
                        iv_white_light_mode.setBackgroundResource(R.drawable.lamplight_select);
                    } else if (led_mode == 0) {
                        iv_infrared_mode.setBackgroundResource(R.drawable.lamplight_select);
                    }
                }
                le_ircut_led_option.setContent(mLedOptionModeList.get(ispadvmode));
            }

            // If parsing fails partway, the values that were not parsed keep their default of 0.
            if (mIsLedDelaySupport) {
                int led_brightness_mode = 0;        //亮度模式
                int led_brightness_value = 0;       //亮度值
                int IrcutOpenLedDelay = 0;          //延时开灯
                int light_off_sensitivity = 0;        //光熄灭灵敏度

                try {
                    led_brightness_mode = Integer.parseInt(capture.led_brightness_mode);
                    led_brightness_value = Integer.parseInt(capture.led_brightness_value);
                    IrcutOpenLedDelay = Integer.parseInt(capture.IrcutOpenLedDelay);
                    light_off_sensitivity = Integer.parseInt(capture.light_off_sensitivity);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The segment shown follows led_brightness_mode. Mode 0 hides the percentage
                // editor, matching the segment click handler.
                led_brightness_mode_list_view.setSelectedIndex(led_brightness_mode);
                le_led_brightness_value.setContent(String.valueOf( led_brightness_value ) + "%");

                if (led_brightness_mode == 0) {
                    le_led_brightness_value.setVisibility(View.GONE);
                }
                else {
                    le_led_brightness_value.setVisibility(View.VISIBLE);
                }

                le_light_off_sensitivity.setContent(String.valueOf(light_off_sensitivity));

                // Index 0 and out-of-range values both show the first entry. For example, a stored
                // 7 shows "0.50", and a stored 25 shows "0.01".
                if( IrcutOpenLedDelay <= 0 || IrcutOpenLedDelay >= illumination_list.size() ) {
                    le_ircut_openled_delay.setContent(illumination_list.get(0));
                }
                else {
                    le_ircut_openled_delay.setContent(illumination_list.get(IrcutOpenLedDelay));
                }
            }

            if( mIsLedLightCtrlSupport )
                ircut_led_mode_layout.setVisibility(View.VISIBLE);
            else
                ircut_led_mode_layout.setVisibility(View.GONE);


            if( mIsLedDelaySupport )
                ircut_led_delay_layout.setVisibility(View.VISIBLE);
            else
                ircut_led_delay_layout.setVisibility(View.GONE);

            // Cancels the load timeout. This only happens when the LED branch runs.
            wait_spin_view.hide();
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The checker is null if the user never saved, so the try block absorbs that case. Pending
     * handler messages are dropped so that the load timeout cannot fire after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy.");
        EventBus.getDefault().unregister(this);

        try {
            timeoutChecker.stop();
            timeoutChecker = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;

            // Hides the more-settings row and redraws the screen from the current config.
            case R.id.btn_more_settings: {
                mIsAdvanceVisible = true;
                btn_more_settings.setVisibility(View.GONE);

                loadConfigToUi();
            }
            break;

            case R.id.btn_ircut_day_switch: {
                // Builds the day-mode request XML and sends it as command 1046 through the current
                // controller. Event shows a success toast when the 1046 reply arrives.
                NetSDK_IRCut_Ctrl ctrl = new NetSDK_IRCut_Ctrl();
                String req_xml = ctrl.makeCtrlReqXml("DayMode");
                //1046: IRCut控制
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(device, 1046, req_xml);
            }
            break;

            case R.id.btn_ircut_night_switch: {
                NetSDK_IRCut_Ctrl ctrl = new NetSDK_IRCut_Ctrl();
                String req_xml = ctrl.makeCtrlReqXml("NightMode");
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(device, 1046, req_xml);
            }
            break;

            // Validates the fields shown for the current mode and capabilities, writes them into
            // mConfig.capture, arms a 6-second timeout and sends command 524. The first invalid
            // field shakes, shows a toast and returns without sending anything.
            case R.id.btn_save: {
                int value = 0;
                boolean bsuccess = true;


                // Nothing has loaded yet, so there is nothing to send.
                if (mConfig == null) {
                    break;
                }
                NetSDK_Media_Video_Config.Capture capture = mConfig.capture;

                int ircut_mode = Integer.parseInt(capture.IrcutMode);

                // The sensitivity is validated only in auto mode (index 0), because that is the
                // only mode in which its editor is visible.
                if( ircut_mode == 0 )
                {
                    try {
                        String value_str = le_ircut_sensitivity_editor.getInputString();
                        value = Integer.parseInt(value_str);
                        // The range is 0 to 100 inclusive. For example, "120" fails, and so does
                        // empty text, because parseInt throws. Either case shakes the editor.
                        if (value < 0 || value > 100) {
                            bsuccess = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        bsuccess = false;
                    }

                    if (!bsuccess) {
                        le_ircut_sensitivity_editor.shake();
                        ToastUtils.showShort(R.string.value_error);
                        return;
                    }

                    mConfig.capture.IrcutSensitivity = String.valueOf(value);
                }

                if( mIsLedDelaySupport )
                {
                    int brightness_mode = 0;
                    int brightness_value = 0;
                    int light_off_sensitivity = 0;

                    try {
                        String value_str = capture.led_brightness_mode;
                        brightness_mode = Integer.parseInt(value_str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The percentage is checked only when the brightness mode is not 0. For
                    // example, the text "50%" has its "%" removed and parses to 50, which is
                    // within 0 to 100.
                    if( brightness_mode != 0 ) {
                        try {
                            String value_str = le_led_brightness_value.getInputString().replaceAll("%", "");
                            brightness_value = Integer.parseInt(value_str);
                            if (brightness_value < 0 || brightness_value > 100) {
                                bsuccess = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            bsuccess = false;
                        }

                        if (!bsuccess) {
                            le_led_brightness_value.shake();
                            ToastUtils.showShort(R.string.value_error);
                            return;
                        }

                        mConfig.capture.led_brightness_value = String.valueOf(brightness_value);
                    }

                    // Whenever delay support is on, the light-off sensitivity is always validated,
                    // in the same 0 to 100 range.
                    try {
                        String value_str = le_light_off_sensitivity.getInputString();
                        light_off_sensitivity = Integer.parseInt(value_str);
                        if (light_off_sensitivity < 0 || light_off_sensitivity > 100) {
                            bsuccess = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        bsuccess = false;
                    }

                    if (!bsuccess) {
                        le_light_off_sensitivity.shake();
                        ToastUtils.showShort(R.string.value_error);
                        return;
                    }
                    mConfig.capture.light_off_sensitivity = String.valueOf(light_off_sensitivity);
                }


                // Copies the raw sensitivity text into the config whatever the work mode, just
                // before the request is built.
                capture.IrcutSensitivity = le_ircut_sensitivity_editor.getInputString();

                //检测  启动
                if (timeoutChecker != null) {
                    timeoutChecker.stop();
                }
                // If there is no 524 reply in time, this hides the spinner, restores the save
                // label, shows an error dialog and closes the screen when the dialog is dismissed.
                timeoutChecker = DialogTimeoutChecker.createChecker(IRCutSettingActivity.this, wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener() {
                    @Override
                    public void onTimeOut(Object sender) {
                        wait_spin_view.hide();
                        btn_save.setText(R.string.save);
                        TipDialogs.showNormalInfoDialog(IRCutSettingActivity.this, getString(R.string.error), getString(R.string.tip_set_timeout), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                });

                timeoutChecker.start(6000L);

                wait_spin_view.show();
                btn_save.setText(R.string.tip_waitting);


                //save config and write dev config
                mConfig.addHead(false);
                //524: 设置图像参数
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(device, 524, mConfig.getCaptureXMLString());
            }
            break;

            default:
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so the view updates below are allowed.
     * Only LAN_SETTING_EXCHANGE_RESULT messages are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        //12289: 设置交互结果
        if (msg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
            // If the 501 reply fails to parse, mConfig stays null and this handler returns. The
            // still-armed 10-second load timeout then closes the screen.
            if (result.cmd == 501) {
                NetSDK_Media_Video_Config config = null;

                config = (NetSDK_Media_Video_Config)new NetSDK_Media_Video_Config().fromXML(result.response);

                mConfig = config;
                if (config == null) {
                    return;
                }

                // Uses the same order as the LAN path: set capture_led, refresh the manual-mode
                // flag, then redraw.
                capture_led = mConfig.capture;
                test_and_set_ircut_mode();
                loadConfigToUi();

                wait_spin_view.hide();
                mHandler.removeCallbacksAndMessages(null);
            }
            else if (result.cmd == 524) {
                // A 524 reply means the save went through. The manual-mode flag is refreshed from
                // the mode just sent, so choosing manual and saving now reveals the day and night
                // buttons.
                timeoutChecker.stop();
                wait_spin_view.hide();
                btn_save.setText(R.string.save);

                test_and_set_ircut_mode();
                loadConfigToUi();

                // Stores a copy of the saved config on the current controller. This copy is what a
                // later LAN-mode open of this screen reads in onCreate.
                CurrentCtrl.getInstance().getCurrentCtrl().m_video_config = (NetSDK_Media_Video_Config)new NetSDK_Media_Video_Config().fromXML(mConfig.toXMLString());

                // The dialog only shows information, and closing it keeps the screen open.
                TipDialogs.showNormalInfoDialog(IRCutSettingActivity.this, getString(R.string.tip),
                        getString(R.string.two_light_switch), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
            else if (result.cmd == 1046)
            {
                // The 1046 reply, which answers a day or night switch, only shows a success toast.
                // The config is not reloaded.
                Toast.makeText(IRCutSettingActivity.this, R.string.tip_set_success, Toast.LENGTH_SHORT).show();
            }
        }
    }


}
