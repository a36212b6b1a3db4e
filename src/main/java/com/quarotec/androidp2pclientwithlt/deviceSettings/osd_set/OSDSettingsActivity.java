/*
 * Edits a camera's on-screen overlay settings: the enable switch, the title text and its corner,
 * the time corner and the Transparency index. It also offers developer-only debug flag commands.
 * onCreate shows a spinner, arms a 10-second handler fallback and a 6-second fetch checker, then
 * asks the current control for config 501. The answer arrives as an EventBus
 * LAN_SETTING_EXCHANGE_RESULT, is parsed into mVideoCfg and is shown by loadConfigToUI. Saving
 * writes the chosen fields back into that same object and sends it as config 525, so a fetch must
 * succeed before a save can run; the 525 result stores the config on the current control and
 * closes the screen.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.osd_set;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.CwInvokeServiceParams;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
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
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.LtDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.suke.widget.SwitchButton;

import deadline.statebutton.StateButton;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;

import ipc.android.sdk.com.NetSDK_Media_Video_Config;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so the back button and the save button share the single onClick
 * switch keyed by view id.
 */
public class OSDSettingsActivity extends SettingBaseActivity implements View.OnClickListener{
    /**
     * Corner indexes in the same order as the four entries of both position menus, so a menu index
     * is stored directly as mTitlePos or mTimePos; for example index 2 becomes PosX "1", PosY "0"
     * on save.
     */
    private static final int POS_LEFT_UP = 0;
    private static final int POS_LEFT_BOTTOM = 1;
    private static final int POS_RIGHT_UP = 2;
    private static final int POS_RIGHT_BOTTOM = 3;

    private static final String TAG = "OSDSettingsActivity";

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;

    @BindView(R.id.le_title_name)
    SjLineEdit le_title_name;
    @BindView(R.id.le_title_pos)
    SjLineEdit le_title_pos;
    @BindView(R.id.le_time_pos)
    SjLineEdit le_time_pos;
    @BindView(R.id.le_transparency)
    SjLineEdit le_transparency;

    @BindView(R.id.sb_open_or_off)
    SwitchButton sb_open_or_off;

    @BindView(R.id.ll_transparency)
    LinearLayout ll_transparency;

    @BindView(R.id.btn_save)
    StateButton btn_save;

    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;

    /**
     * Main-looper handler used only for the MSG_INIT fallback: if no 501 result is handled within
     * 10 seconds, it hides the spinner, shows a timeout toast and finishes the activity.
     */
    private Handler mHandler;
    /**
     * Guards the save request (525): started just before sending and stopped when the 525 result
     * arrives; on timeout it restores the save label and shows a failure dialog but keeps the
     * screen open.
     */
    DialogTimeoutChecker timeoutChecker = null;
    /**
     * Guards the config fetch (501); on timeout its dialog finishes the activity once the user
     * dismisses it.
     */
    private DialogTimeoutChecker getTimeoutChecker;
    /**
     * Current corner choices, left-up until loadConfigToUI or a menu pick changes them; they are
     * read only when save is pressed.
     */
    int mTitlePos = POS_LEFT_UP;
    int mTimePos = POS_LEFT_UP;
    private static final int MSG_INIT = 1;

    /**
     * Created only on the non-LAN path, and then installed in CurrentCtrl so that later calls made
     * through CurrentCtrl reach it.
     */
    private LanSettingCtrl mSettingCtrl = null;

    /**
     * Filled from intent extras in onCreate; uid also keys the device lookup and is the target of
     * the Ali service call.
     */
    private String uid = "";
    private int mChannel = -1;
    private String mUsername = "";
    private String mPassword = "";

    public static final String ARG_UID = "ARG_UID";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";
    public static final String ARG_PLAT_FROM = "ARG_PLAT_FROM";

    /**
     * Menu labels for the Transparency value: the list position is the number saved and the index
     * loadConfigToUI reads back, so a stored value outside 0..3 makes get() throw inside
     * loadConfigToUI's try block.
     */
    private ArrayList<String> mTransparencyList;
    private int mTransparencyPos = 0;
    private DeviceManager.Device mDevice;
    /**
     * Chooses the debug-command path in InfoSuperposition: 1 uses the Ali service call, and any
     * other value, including the -1 default, uses the LT DataChannel.
     */
    private int isPlatfrom;
    // LT
    private LtDeviceHelper ltDeviceHelper;
    /**
     * Kept so that the next cmdLt call and onDestroy can stop the channel opened by the previous
     * call.
     */
    private DataChannel mDataChannel;

    /**
     * Parsed from the 501 response and null until then; save does nothing while it is null.
     */
    NetSDK_Media_Video_Config mVideoCfg;

    @BindView(R.id.ispInfoOpen)
    TextView ispInfoOpen;
    @BindView(R.id.ispInfoClose)
    TextView ispInfoClose;
    @BindView(R.id.tempInfoOpen)
    TextView tempInfoOpen;
    @BindView(R.id.tempInfoClose)
    TextView tempInfoClose;
    @BindView(R.id.cpuInfoOpen)
    TextView cpuInfoOpen;
    @BindView(R.id.cpuInfoClose)
    TextView cpuInfoClose;
    @BindView(R.id.rlIspInfo)
    RelativeLayout rlIspInfo;
    @BindView(R.id.rlTempInfo)
    RelativeLayout rlTempInfo;
    @BindView(R.id.rlCpuInfo)
    RelativeLayout rlCpuInfo;

    /**
     * Icon font set on the toolbar buttons so that text such as R.string.icon_back renders as an
     * icon glyph.
     */
    Typeface mIconfont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_osdsettings);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        // Registration comes before the 501 request below because its answer is delivered as an
        // event to Event(); onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Callback returns true only for MSG_INIT, so any other message is left unhandled.
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == MSG_INIT) {
                    wait_spin_view.hide();
                    ToastUtils.showShort("获取超时，请重试！");
                    finish();
                    return true;
                }
                return false;
            }
        });

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        //指定文字字体
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);

        main_toolbar_iv_left.setText(R.string.icon_back);

        toolbar_title.setText(getString(R.string.video_osd));
        //设置点击监听
        main_toolbar_iv_left.setOnClickListener(this);

        // Builds mTransparencyList before any menu can open; it runs after ButterKnife.bind
        // because it may change ll_transparency's visibility.
        initListData();

        // Missing extras leave uid, username and password null and the channel and platform at -1.
        uid = getIntent().getStringExtra(ARG_UID);
        mChannel = getIntent().getIntExtra(ARG_PLAY_CHANNEL, -1);
        mUsername = getIntent().getStringExtra(ARG_PLAY_USERNAME);
        mPassword = getIntent().getStringExtra(ARG_PLAY_PASSWORD);
        isPlatfrom = getIntent().getIntExtra(ARG_PLAT_FROM, -1);

        wait_spin_view.show();;
        // Ten-second fallback; Event removes it once a 501 result has been processed.
        mHandler.sendEmptyMessageDelayed(MSG_INIT, 10000);

        // DeviceSettingsActivity.mLanDev picks the route. When it is off, a fresh LanSettingCtrl
        // for this uid and channel is created and made current. When it is on, the already-current
        // control is reused and the device is found through LanDeviceManager instead.
        if (!DeviceSettingsActivity.mLanDev) {
            mDevice = DeviceManager.getInstance().findDeviceFromUid(uid);
            mSettingCtrl = new LanSettingCtrl(uid, mChannel, "", "");
            CurrentCtrl.getInstance().setCurrentCtrl(mSettingCtrl);

            // 501: get video config
            mSettingCtrl.P2PGetDevConfig(mDevice, 501, null);
        } else {
            mDevice = LanDeviceManager.getInstance().findDevice(uid);
            CurrentCtrl.getInstance().getCurrentCtrl().P2PGetDevConfig(mDevice, 501, null);
        }

        // Created here but started only when save sends the request.
        timeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener() {
            @Override
            public void onTimeOut(Object sender) {
                wait_spin_view.hide();
                btn_save.setText(R.string.save);
                TipDialogs.showNormalInfoDialog(OSDSettingsActivity.this, getString(R.string.error), getString(R.string.setting_change_fail), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }
        });

        getTimeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener() {
            @Override
            public void onTimeOut(Object sender) {
                wait_spin_view.hide();
                TipDialogs.showNormalInfoDialog(OSDSettingsActivity.this, getString(R.string.error), getString(R.string.tip_get_config_timeout), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
        // Starts the 6-second fetch timer right after the request, so the same fetch is watched by
        // two timeouts: this checker and the 10-second MSG_INIT message.
        getTimeoutChecker.start(6000);

        le_title_name.initTextInput(R.string.title);
        le_title_name.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // Position fields are not typed into; tapping opens a bottom menu whose entries follow the
        // POS_* order, so the picked index is stored as mTitlePos unchanged.
        le_title_pos.initTextInput(R.string.title_pos)
                .setContentEditable(false)
                .getInputEdit()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ArrayList<String> strings = new ArrayList<>();
                        strings.add(getString(R.string.left_top));
                        strings.add(getString(R.string.left_bottom));
                        strings.add(getString(R.string.right_up));
                        strings.add(getString(R.string.right_bottom));

                        TipDialogs.BottomMenu.show(OSDSettingsActivity.this, strings, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
                                mTitlePos = index;
                                le_title_pos.setContent(text);
                            }
                        }, true, getString(R.string.cancel)).setTitle(getString(R.string.title_pos));

                    }
                });
        le_title_pos.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // Same menu pattern as the title position; the picked index is stored as mTimePos.
        le_time_pos.initTextInput(R.string.time_pos)
                .setContentEditable(false)
                .getInputEdit()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ArrayList<String> strings = new ArrayList<>();
                        strings.add(getString(R.string.left_top));
                        strings.add(getString(R.string.left_bottom));
                        strings.add(getString(R.string.right_up));
                        strings.add(getString(R.string.right_bottom));

                        TipDialogs.BottomMenu.show(OSDSettingsActivity.this, strings, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
                                mTimePos = index;
                                le_time_pos.setContent(text);
                            }
                        }, true, getString(R.string.cancel)).setTitle(getString(R.string.time_pos));

                    }
                });
        le_time_pos.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // Uses the library BottomMenu over mTransparencyList; the picked index is kept in
        // mTransparencyPos and written as overlay.Transparency on save.
        le_transparency.initTextInput(R.string.transparency_pos)
                .setContentEditable(false)
                .getInputEdit()
                .setOnClickListener((v) ->
                        {
                            BottomMenu.show(OSDSettingsActivity.this, mTransparencyList, new OnMenuItemClickListener() {
                                @Override
                                public void onClick(String text, int index) {
                                    mTransparencyPos = index;
                                    le_transparency.setContent(text);
                                }
                            }).setCancelButtonText(R.string.cancel).setTitle(getString(R.string.transparency_pos));
                        }
                );
        le_transparency.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        btn_save.setOnClickListener(this);

        // The debug rows become visible only in develop mode, but the click listeners below are
        // attached in every mode.
        if (GlobalData.developMode) {
            rlIspInfo.setVisibility(View.VISIBLE);
            rlTempInfo.setVisibility(View.VISIBLE);
            rlCpuInfo.setVisibility(View.VISIBLE);
        }
        // Each open/close pair sends the matching command string for one flag through
        // InfoSuperposition.
        ispInfoOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoSuperposition(ISP_INFO_OPEN);
            }
        });
        ispInfoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoSuperposition(ISP_INFO_CLOSE);
            }
        });
        tempInfoOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoSuperposition(TEMP_INFO_OPEN);
            }
        });
        tempInfoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoSuperposition(TEMP_INFO_CLOSE);
            }
        });
        cpuInfoOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoSuperposition(CPU_INFO_OPEN);
            }
        });
        cpuInfoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoSuperposition(CPU_INFO_CLOSE);
            }
        });
    }

/**
 * Labels are fixed strings, not resources, and their order defines the values 0 to 3; the row
 * container is shown only in develop mode.
 */
private void initListData() {
    mTransparencyList = new ArrayList<>();
    mTransparencyList.add("不叠加");
    mTransparencyList.add("叠加分辨率");
    mTransparencyList.add("叠加码率");
    mTransparencyList.add("叠加分辨率和码率");
    if(GlobalData.developMode){
        ll_transparency.setVisibility(View.VISIBLE);
    }
}

    @Override
    protected void onDestroy() {
        // Stops both checkers and removes any pending MSG_INIT so no timeout callback runs after
        // the activity is gone; it also stops any debug DataChannel still open.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(timeoutChecker != null) {
            timeoutChecker.stop();
            timeoutChecker = null;
        }
        if(getTimeoutChecker != null) {
            getTimeoutChecker.stop();
            getTimeoutChecker = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        if(mDataChannel != null){
            mDataChannel.stop();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.btn_save:
                // With no loaded config there is nothing to edit, so save is ignored without
                // feedback.
                if (mVideoCfg == null) {
                    break;
                }
                // Titles longer than 128 characters are rejected before any field changes; the
                // return leaves the button label as it was.
                if (le_title_name.getInputString().length() > 128) {
                    Toast.makeText(this, getString(R.string.input_text_too_long), Toast.LENGTH_SHORT).show();
                    le_title_name.shake();
                    return;
                }

                btn_save.setText(R.string.tip_waitting);

                // mVideoCfg is edited in place, so after a save timeout the edited values remain
                // in it for the next attempt.
                mVideoCfg.addHead(false);
                // The switch maps to "1" when on and "0" when off; loadConfigToUI treats any value
                // other than "0" as on.
                mVideoCfg.overlay.Enable = sb_open_or_off.isChecked() ? "1":"0";

                // The same text goes into both Title and TitleUtf8; loadConfigToUI reads TitleUtf8
                // first.
                mVideoCfg.overlay.titleOverlay.Title = le_title_name.getInputString();
                mVideoCfg.overlay.titleOverlay.TitleUtf8 = le_title_name.getInputString();

                /**
                 * 0 左上
                 * 1 左下
                 * 2 右上
                 * 3 右下
                 */
                switch (mTitlePos) {
                    case POS_LEFT_UP:
                        // left up
                        mVideoCfg.overlay.titleOverlay.PosX = "0";
                        mVideoCfg.overlay.titleOverlay.PosY = "0";
                        break;

                    case POS_LEFT_BOTTOM:
                        // left bottom
                        mVideoCfg.overlay.titleOverlay.PosX = "0";
                        mVideoCfg.overlay.titleOverlay.PosY = "1";
                        break;

                    case POS_RIGHT_UP:
                        // right up
                        mVideoCfg.overlay.titleOverlay.PosX = "1";
                        mVideoCfg.overlay.titleOverlay.PosY = "0";
                        break;

                    case POS_RIGHT_BOTTOM:
                        // right bottom
                        mVideoCfg.overlay.titleOverlay.PosX = "1";
                        mVideoCfg.overlay.titleOverlay.PosY = "1";
                        break;
                }

                // Same mapping as the title: PosX "0" is left and "1" is right, PosY "0" is top
                // and "1" is bottom; for example POS_LEFT_BOTTOM writes PosX "0", PosY "1".
                switch (mTimePos) {
                    case POS_LEFT_UP:
                        // left up
                        mVideoCfg.overlay.timeOverlay.PosX = "0";
                        mVideoCfg.overlay.timeOverlay.PosY = "0";
                        break;

                    case POS_LEFT_BOTTOM:
                        // left bottom
                        mVideoCfg.overlay.timeOverlay.PosX = "0";
                        mVideoCfg.overlay.timeOverlay.PosY = "1";
                        break;

                    case POS_RIGHT_UP:
                        // right up
                        mVideoCfg.overlay.timeOverlay.PosX = "1";
                        mVideoCfg.overlay.timeOverlay.PosY = "0";
                        break;

                    case POS_RIGHT_BOTTOM:
                        // right bottom
                        mVideoCfg.overlay.timeOverlay.PosX = "1";
                        mVideoCfg.overlay.timeOverlay.PosY = "1";
                        break;
                }

                // The menu index is stored as text; for example, picking the fourth entry writes
                // "3".
                mVideoCfg.overlay.Transparency = String.valueOf(mTransparencyPos);
                // The timer and spinner start before sending, so a missing 525 result is reported
                // after 6 seconds.
                timeoutChecker.start(6000);
                wait_spin_view.show();;

                // 525: set overlay config
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(mDevice, 525, mVideoCfg.getOverlayXMLString());
                break;

            default:
                break;
        }
    }

    /**
     * Runs on the main thread for every EventMsg, but only LAN setting results are handled, split
     * by cmd: 501 is the fetch answer and 525 the save answer. A result with any other cmd still
     * hides the spinner, and any exception, such as a failed cast or parse, is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        // 12289: LAN setting exchange result
        if(msg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            try {
                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                if(result.cmd == 501) {
                    // Restarts the fetch timer before parsing; loadConfigToUI stops it only after
                    // every field is shown, so if parsing or display fails, the fetch-timeout
                    // dialog appears 6 seconds later.
                    getTimeoutChecker.start(6000);

                    mVideoCfg = new NetSDK_Media_Video_Config();
                    // fromXML returns the parsed object, which replaces the freshly created
                    // instance.
                    mVideoCfg = mVideoCfg.fromXML(result.response);

                    loadConfigToUI();

                    // Cancels the 10-second MSG_INIT fallback; this line is reached even when
                    // loadConfigToUI caught an error internally.
                    mHandler.removeCallbacksAndMessages(null);
                } else if(result.cmd == 525) {
                    timeoutChecker.stop();
                    btn_save.setText(R.string.save);
                    Toast.makeText(this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();

                    // The config just sent is stored as the current control's m_video_config
                    // before the screen closes.
                    CurrentCtrl.getInstance().getCurrentCtrl().m_video_config = mVideoCfg;

                    finish();
                }
                wait_spin_view.hide();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies mVideoCfg.overlay into the widgets and position fields in order: transparency,
     * switch, title text, title corner and time corner, and then stops the fetch timer. A failure
     * at any step skips everything after it, including that stop.
     */
    void loadConfigToUI() {
        try {
            NetSDK_Media_Video_Config.Overlay overlay = mVideoCfg.overlay;

            // Example: Transparency "2" selects the third label; a non-numeric value throws
            // NumberFormatException, which the outer catch absorbs.
            mTransparencyPos = Integer.parseInt(overlay.Transparency);
            le_transparency.setContent(mTransparencyList.get(mTransparencyPos));

            sb_open_or_off.setChecked(overlay.Enable.equals("0") ? false : true);

            NetSDK_Media_Video_Config.TitleOverlay titleOverlay = overlay.titleOverlay;
            // TitleUtf8 is used first, and Title only when TitleUtf8 is null or empty; if both are
            // empty, the title field keeps its current text.
            if (!TextUtils.isEmpty(titleOverlay.TitleUtf8)) {
                le_title_name.setContent(titleOverlay.TitleUtf8);
            } else if (!TextUtils.isEmpty(titleOverlay.Title)) {
                try {
                    le_title_name.setContent(titleOverlay.Title);

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

            // Reverses the save mapping, except that any pair other than the three checked, for
            // example PosX "5", falls through to right-bottom.
            if (titleOverlay.PosX.equals("0") && titleOverlay.PosY.equals("0")) {
                // left up
                mTitlePos = POS_LEFT_UP;
                le_title_pos.setContent(getString(R.string.left_top));
            } else if (titleOverlay.PosX.equals("0") && titleOverlay.PosY.equals("1")) {
                // left bottom
                mTitlePos = POS_LEFT_BOTTOM;
                le_title_pos.setContent(getString(R.string.left_bottom));
            } else if (titleOverlay.PosX.equals("1") && titleOverlay.PosY.equals("0")) {
                // right up
                mTitlePos = POS_RIGHT_UP;
                le_title_pos.setContent(getString(R.string.right_up));
            } else {
                // right bottom
                mTitlePos = POS_RIGHT_BOTTOM;
                le_title_pos.setContent(getString(R.string.right_bottom));
            }


            NetSDK_Media_Video_Config.TimeOverlay timeOverlay = overlay.timeOverlay;

            if (timeOverlay.PosX.equals("0") && timeOverlay.PosY.equals("0")) {
                // left up
                mTimePos = POS_LEFT_UP;
                le_time_pos.setContent(getString(R.string.left_top));
            } else if (timeOverlay.PosX.equals("0") && timeOverlay.PosY.equals("1")) {
                // left bottom
                mTimePos = POS_LEFT_BOTTOM;
                le_time_pos.setContent(getString(R.string.left_bottom));
            } else if (timeOverlay.PosX.equals("1") && timeOverlay.PosY.equals("0")) {
                // right up
                mTimePos = POS_RIGHT_UP;
                le_time_pos.setContent(getString(R.string.right_up));
            } else {
                // right bottom
                mTimePos = POS_RIGHT_BOTTOM;
                le_time_pos.setContent(getString(R.string.right_bottom));
            }

            getTimeoutChecker.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Command strings sent as debug commands: each open string touches a flag file under /tmp and
     * each close string deletes it with rm -f, which does not fail when the file is already gone.
     */
    public static final String ISP_INFO_OPEN = "touch /tmp/isp_osd.flag";
    public static final String ISP_INFO_CLOSE = "rm -f /tmp/isp_osd.flag";
    public static final String TEMP_INFO_OPEN = "touch /tmp/tmp_show.flag";
    public static final String TEMP_INFO_CLOSE = "rm -f /tmp/tmp_show.flag";
    public static final String CPU_INFO_OPEN = "touch /tmp/cpu_show.flag";
    public static final String CPU_INFO_CLOSE = "rm -f /tmp/cpu_show.flag";
    /**
     * Routes one command string by isPlatfrom; neither path waits for or returns a result, and the
     * outcome is shown only as a toast.
     */
    public void InfoSuperposition(String cmdInfo){
        if(isPlatfrom == 1){
            cmdAli(cmdInfo);
        }else{
            cmdLt(cmdInfo);
        }
    }

    /**
     * Builds a debugcmd service call carrying the device channel, uid as the iot id and the
     * command as the cmd argument, then invokes it through a new CwPanelDeviceHelper; the callback
     * only logs and toasts success or failure.
     */
    private void cmdAli(String cmdInfo) {
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("debugcmd");
        params.setChannel(mDevice.channelNumber);
        params.setIotId(uid);
        params.addArg("cmd",cmdInfo);

        CwPanelDeviceHelper deviceHelper = new CwPanelDeviceHelper(this, uid);
        Log.d(TAG, "InfoSuperposition: ---------发送调试命令=" + params.toJsonString());
        deviceHelper.invokeService(params.toJsonString(), new IPanelCallback() {
            @Override
            public void onComplete(boolean isSuccess, Object data) {
                if (!isSuccess) {
                    Log.d(TAG, "InfoSuperposition:调试命令发送失败![]");
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setBgColor(getResources().getColor(R.color.white)).show("操作失败![]");
                    return;
                } else {
                    Log.d(TAG, "InfoSuperposition:调试命令发送成功");
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setBgColor(getResources().getColor(R.color.white)).show("操作成功!");
                    return;
                }
            }
        });
    }

    /**
     * Each call stops any earlier DataChannel, then creates a new helper and a new DataChannel and
     * overwrites mDataChannel. The command is only sent after authorization succeeds.
     */
    public void cmdLt(String cmdInfo) {
        if (mDataChannel != null) {
            mDataChannel.stop();
        }
        ltDeviceHelper = new LtDeviceHelper(this, mDevice);
        mDataChannel = new DataChannel();
        // Channel credentials come from mDevice, not from the username and password passed in the
        // intent.
        mDataChannel.setMetaData(mDevice.uid, mDevice.duser, mDevice.dpwd,mDevice.channelNumber, 3, 2);
        mDataChannel.setDataChannelListener(new DataChannelListener() {
            @Override
            public void onAuthorized(int res) {
                // The command is sent only when res is 1; any other authorization result is
                // dropped without a toast.
                if (res == 1) {
                    ltDeviceHelper.cmdDebug(cmdInfo, new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean isSuccess, String arg1) {
                            if (!isSuccess) {
                                Log.d(TAG, "InfoSuperposition:调试命令发送失败![]");
                                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setBgColor(getResources().getColor(R.color.white)).show("操作失败![]");
                                return;
                            } else {
                                Log.d(TAG, "InfoSuperposition:调试命令发送成功");
                                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setBgColor(getResources().getColor(R.color.white)).show("操作成功!");
                                return;
                            }
                        }
                    });
                }
            }
        });
        // Starts connecting; onAuthorized fires later, and the channel stays open until the next
        // cmdLt call or onDestroy stops it.
        mDataChannel.start();
    }
}
