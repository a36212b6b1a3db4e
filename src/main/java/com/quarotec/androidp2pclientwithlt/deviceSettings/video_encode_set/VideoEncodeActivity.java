/*
 * Shows and edits a device's video encoding settings for its main stream (config Stream "1",
 * capability stream_type "0") and its sub stream (Stream "2", stream_type "1"): codec, resolution,
 * bitrate, frame rate, and in develop mode the bitrate control and QP fields. onCreate wires the
 * pickers, then either asks the device for its config through a new LanSettingCtrl, or parses the
 * config the current ctrl already holds. On the remote path command 501 is sent, its reply
 * triggers 1031, and the replies arrive through EventBus in Event. loadConfigToUI matches the
 * EncodeList entries in mVideoCfg against the capability list to fill option lists, ranges and
 * preset bitrates. The codec, resolution and bitrate-control pickers write into mVideoCfg and then
 * call loadConfigToUI again. Save checks the typed values against the loaded ranges, writes both
 * streams into mVideoCfg and sends the whole config as XML with command 523.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.video_encode_set;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.jaeger.library.StatusBarUtil;
import com.sevenheaven.segmentcontrol.SegmentControl;

import deadline.statebutton.StateButton;

import ipc.android.sdk.com.NetSDK_Media_Capability;
import ipc.android.sdk.com.NetSDK_Media_Video_Config;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Only the back button and the save button use this class as their click listener and reach
 * onClick; every other view gets its own anonymous listener in onCreate.
 */
public class VideoEncodeActivity extends SettingBaseActivity implements View.OnClickListener {
    private static final String TAG = "VideoEncodeActivity";

    /**
     * Of these intent extra keys, onCreate reads only ARG_SERIAL_ID, ARG_PLAY_CHANNEL and
     * ARG_CONSUMER_IPC.
     */
    public final static String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public final static String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public final static String ARG_DEV_TYPE = "ARG_DEV_TYPE";
    public final static String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public final static String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";
    public final static String ARG_CONSUMER_IPC = "ARG_CONSUMER_IPC";

    @BindView(R.id.toolbar_title)     TextView        toolbar_title;
    @BindView(R.id.main_toolbar_iv_left)
    Button mButtonLeft;
    @BindView(R.id.main_toolbar_iv_right)     Button          main_toolbar_iv_right;
    @BindView(R.id.id_toolbar_normal) RelativeLayout  toolbar_normal;
    @BindView(R.id.le_main_codec) SjLineEdit le_main_codec;  //主码流，编码器
    @BindView(R.id.le_main_bitrate) SjLineEdit le_main_bitrate; // 码流控制
    @BindView(R.id.le_main_qp) SjLineEdit le_main_qp; // QP开关
    @BindView(R.id.le_main_stream_qpmax) SjLineEdit le_main_stream_qpmax; //qpmax
    @BindView(R.id.le_main_stream_qpmin) SjLineEdit le_main_stream_qpmin; // qpmin
    @BindView(R.id.le_main_resolution) SjLineEdit le_main_resolution; // 主码流分辨率
    @BindView(R.id.le_sub_resolution) SjLineEdit le_sub_resolution;  // 子码流分辨率
    @BindView(R.id.le_sub_codec) SjLineEdit le_sub_codec;  //子码流编码器
    @BindView(R.id.le_sub_bitrate) SjLineEdit le_sub_bitrate; // 码流控制
    @BindView(R.id.le_sub_qp) SjLineEdit le_sub_qp; // QP开关
    @BindView(R.id.le_sub_stream_qpmax) SjLineEdit le_sub_stream_qpmax;
    @BindView(R.id.le_sub_stream_qpmin) SjLineEdit le_sub_stream_qpmin;
    @BindView(R.id.btn_save) StateButton btn_save;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;
    @BindView(R.id.id_main_stream_settings_layout) LinearLayout id_main_stream_settings_layout;
    @BindView(R.id.id_sub_stream_settings_layout)  LinearLayout id_sub_stream_settings_layout;

    /**
     * Save starts it with 10 seconds and the 523 reply stops it. If it fires, it hides the
     * spinner, restores the save label and shows an error dialog, and mVideoCfg keeps the edits.
     */
    DialogTimeoutChecker timeoutChecker = null;
    /**
     * Codec choices for the main stream, taken from capabilities with stream_type "0".
     * loadConfigToUI clears the list and refills it, skipping duplicates.
     */
    ArrayList<String> EncodeFormatList0 = new ArrayList<>();
    /**
     * Bitrate-control choices shared by both streams. Only develop mode adds VBR and CBR.
     * Otherwise the list stays empty and both bitrate-control fields are hidden.
     */
    ArrayList<String> EncodeBitrateList = new ArrayList<>();
    ArrayList<String> EncodeFormatList1 = new ArrayList<>();
    /**
     * Main-stream resolution choices. loadConfigToUI appends values not yet present and does not
     * clear the list. The main resolution picker may replace it with a deduplicated copy in which
     * "3MP" is renamed.
     */
    ArrayList<String> ResolutionList0 = new ArrayList<>();
    ArrayList<String> ResolutionList1= new ArrayList<>();
    /**
     * Each QP list is rebuilt as "0" and "1" every time its picker opens, so repeated opens never
     * stack entries.
     */
    ArrayList<String> QP0= new ArrayList<>();
    ArrayList<String> QP1= new ArrayList<>();

    @BindView(R.id.main_stream_quality_list_view) SegmentControl main_stream_quality_list_view;
    @BindView(R.id.sub_stream_quality_list_view) SegmentControl sub_stream_quality_list_view;
    @BindView(R.id.tvMainQpMax) TextView tvMainQpMax;
    @BindView(R.id.tvMainQpMin) TextView tvMainQpMin;
    @BindView(R.id.tvSubQpMax) TextView tvSubQpMax;
    @BindView(R.id.tvSubQpMin) TextView tvSubQpMin;
    @BindView(R.id.le_main_stream_custom_bitrate) SjLineEdit le_main_stream_custom_bitrate;
    @BindView(R.id.le_sub_stream_custom_bitrate) SjLineEdit le_sub_stream_custom_bitrate;
    @BindView(R.id.le_main_stream_framerate) SjLineEdit le_main_stream_framerate;
    @BindView(R.id.le_sub_stream_framerate) SjLineEdit le_sub_stream_framerate;
    @BindView(R.id.main_stream_framerate_range) TextView main_stream_framerate_range;
    @BindView(R.id.sub_stream_framerate_range) TextView sub_stream_framerate_range;
    @BindView(R.id.main_stream_bitrate_range)   TextView main_stream_bitrate_range;
    @BindView(R.id.sub_stream_bitrate_range)   TextView sub_stream_bitrate_range;
    @BindView(R.id.main_custom_bitrate_layout) LinearLayout main_custom_bitrate_layout;
    @BindView(R.id.sub_custom_bitrate_layout)  LinearLayout sub_custom_bitrate_layout;

    /**
     * Set once the main resolution picker has folded "3MP" into "2304X1296". From then on,
     * choosing "2304X1296" writes "3MP" into the config.
     */
    private boolean isModify3MP; //ptz3mpn需要特殊处理，3mp和2304X1296需要隐藏一个

    /**
     * Selected index of the quality segment control for each stream. Index 0 leaves the bitrate
     * field editable; any other index fills it from the matching slot of the preset list and locks
     * it. Save writes the index as BitRateQuality.
     */
    int mMainQuality = 0;
    int mSubQuality = 0;
    /**
     * These are copied into qp_max and qp_min as strings by setMainStreamQbMax and
     * setMainStreamQbMin.
     */
    int mQpmax = 0;
    int mQpmin = 0;

    /**
     * Six preset bitrates in segment order, rebuilt by loadConfigToUI: the config's own BitRate,
     * min, the midpoint of min and default, default, the midpoint of default and max, and max.
     */
    ArrayList<String> main_bitrate_list = new ArrayList<>();
    /**
     * Inclusive bounds for the save check. They stay 0 until loadConfigToUI reads them from the
     * matched capability, so before that only a bitrate of exactly 0 passes.
     */
    int main_max_bitrate = 0;
    int main_min_bitrate = 0;
    /**
     * Frame-rate bounds used both to build the picker options and for the save check. They start
     * at 1 to 20 until a matched capability supplies its own range.
     */
    int main_max_framerate = 20;
    int main_min_framerate = 1;

    ArrayList<String> sub_bitrate_list = new ArrayList<>();
    int sub_max_bitrate = 0;
    int sub_min_bitrate = 0;
    int sub_max_framerate = 20;
    int sub_min_framerate = 1;

    /**
     * Value written into the custom bitrate field at the end of each load. It is replaced by the
     * config's BitRate, by a chosen preset, or by the value just saved.
     */
    int curr_main_bitrate   = 800;
    int curr_main_framerate = 1;

    int curr_main_qpenable = 1;

    int curr_sub_bitrate   = 800;
    int curr_sub_framerate = 1;

    /**
     * Icon font from assets, so the toolbar buttons can render glyph strings such as
     * R.string.icon_back.
     */
    Typeface mIconfont;
    /**
     * Channel from the intent, -1 when the extra is absent. It is passed to the LanSettingCtrl
     * built on the remote path.
     */
    private int        mChannel;

    /**
     * Working config for this screen. The pickers and save edit its EncodeList entries in place,
     * and it is serialized whole for command 523. It stays null until the 501 reply or the local
     * XML parse succeeds.
     */
    NetSDK_Media_Video_Config mVideoCfg = null;
    /**
     * Taken from the current ctrl in onCreate. When true, codecs containing "265+" are left out of
     * the lists, and an "H265+" config entry is rewritten to "H265".
     */
    boolean mIsTpsDevice = false;
    /**
     * Read from ARG_CONSUMER_IPC. In this class it only produces a log line.
     */
    boolean mIsConsumerIpc = false;

    /**
     * Found by uid in DeviceManager. It stays null when no serial id was passed, and it is handed
     * to each P2P call made here.
     */
    private DeviceManager.Device device;

    /**
     * Built only on the remote path in onCreate and made the current ctrl, so later CurrentCtrl
     * lookups in this activity, including the save request, go through it.
     */
    private LanSettingCtrl mSettingCtrl  = null;

    private String uid = "";

    /**
     * Sets up the toolbar, the EventBus registration, field visibility by mode, every picker and
     * listener, then starts loading. The fields get values only when loadConfigToUI runs: directly
     * on the local path, or after the 1031 reply on the remote one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_encode);
        // Binding has to follow setContentView, because the @BindView fields are looked up in the
        // inflated layout. Every view access below depends on it.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg),1);
        StatusBarUtil.setLightMode(this);

        // Registered before any request goes out, so the replies handled in Event cannot arrive
        // unheard. onDestroy unregisters.
        EventBus.getDefault().register(this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        mButtonLeft.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        mButtonLeft.setText(R.string.icon_back);
        toolbar_title.setText(getString(R.string.video_encode));
        mButtonLeft.setOnClickListener(this);

        mIsConsumerIpc = getIntent().getBooleanExtra(ARG_CONSUMER_IPC,false);

        uid = getIntent().getStringExtra(ARG_SERIAL_ID);
        mChannel = getIntent().getIntExtra(ARG_PLAY_CHANNEL, -1);

        // Read from whichever ctrl is current before the remote path below may replace it with a
        // new LanSettingCtrl.
        mIsTpsDevice = CurrentCtrl.getInstance().getCurrentCtrl().isTpsDevice;

        // Without a serial id no lookup happens and device stays null.
        if(uid != null){
            device = DeviceManager.getInstance().findDeviceFromUid(uid);
        }

        // Develop mode shows bitrate control and the QP switch and limits for both streams, and
        // offers VBR and CBR. Otherwise those fields are hidden, and save neither parses nor
        // writes the QP values.
        if(GlobalData.developMode) {
            EncodeBitrateList.add("VBR");
            EncodeBitrateList.add("CBR");

            le_main_qp.setVisibility(View.VISIBLE);
            le_sub_qp.setVisibility(View.VISIBLE);
            le_main_stream_qpmax.setVisibility(View.VISIBLE);
            le_main_stream_qpmin.setVisibility(View.VISIBLE);
            le_sub_stream_qpmax.setVisibility(View.VISIBLE);
            le_sub_stream_qpmin.setVisibility(View.VISIBLE);
            tvMainQpMax.setVisibility(View.VISIBLE);
            tvMainQpMin.setVisibility(View.VISIBLE);
            tvSubQpMin.setVisibility(View.VISIBLE);
            tvSubQpMax.setVisibility(View.VISIBLE);
            le_main_bitrate.setVisibility(View.VISIBLE);
            le_sub_bitrate.setVisibility(View.VISIBLE);
        }else{
            le_main_qp.setVisibility(View.GONE);
            le_sub_qp.setVisibility(View.GONE);
            le_main_stream_qpmax.setVisibility(View.GONE);
            le_main_stream_qpmin.setVisibility(View.GONE);
            le_sub_stream_qpmax.setVisibility(View.GONE);
            le_sub_stream_qpmin.setVisibility(View.GONE);
            tvMainQpMax.setVisibility(View.GONE);
            tvMainQpMin.setVisibility(View.GONE);
            tvSubQpMin.setVisibility(View.GONE);
            tvSubQpMax.setVisibility(View.GONE);
            le_main_bitrate.setVisibility(View.GONE);
            le_sub_bitrate.setVisibility(View.GONE);
        }

        if(mIsConsumerIpc){
            Log.d(TAG, "This is consumer ipc, bitrate should limit.");
        }

        // Created here but started only by save, so the initial load on the remote path runs
        // without this timeout.
        timeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view,
                new DialogTimeoutChecker.OnTimeOutListener() {
                    @Override
                    public void onTimeOut(Object sender) {
                        wait_spin_view.hide();
                        btn_save.setText(R.string.save);
                        TipDialogs.showNormalInfoDialog(VideoEncodeActivity.this, getString(R.string.error), getString(R.string.setting_time_out),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                    }
                });

        //主码流
        //编码设置
        le_main_codec.initTextInput(R.string.encode).setContentEditable(false).
                getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, EncodeFormatList0,
                                new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                                    @Override
                                    public void onClick(String text, int index) {
                                        // The main stream is the config entry with Stream "1". The
                                        // chosen codec is written into it, then the reload
                                        // rematches capabilities, so ranges and presets follow the
                                        // new codec.
                                        NetSDK_Media_Video_Config.EncodeConfig encCfg0 = findEncCfg(mVideoCfg.encode.EncodeList, "1");
                                        if (encCfg0 != null) {
                                            encCfg0.EncodeFormat = text;
                                            Log.i(TAG, "EncodeConfig set format " + encCfg0.EncodeFormat);
                                        } else {
                                            Log.w(TAG, "EncodeConfig not found");
                                        }
                                        loadConfigToUI();
                                    }
                                }, true, getString(R.string.cancel))
                        .setTitle(getString(R.string.encode));
            }
        });

        //码流控制 - 子码流
        le_sub_bitrate.initTextInput(R.string.bitrate_control).setContentEditable(false).
                getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes BitRateControl on the Stream "2" entry and shows it at once. The reload
                // then sets the field again from the config.
                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, EncodeBitrateList,
                                new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                                    @Override
                                    public void onClick(String text, int index) {
                                        NetSDK_Media_Video_Config.EncodeConfig encCfg1 = findEncCfg(mVideoCfg.encode.EncodeList, "2");
                                        if (encCfg1 != null) {
                                            encCfg1.BitRateControl = text;
                                            le_sub_bitrate.setContent(text);
                                            Log.i(TAG, "Sub BitRateControl set format " + encCfg1.BitRateControl);
                                        } else {
                                            Log.w(TAG, "Sub BitRateControl not found");
                                        }
                                        loadConfigToUI();
                                    }
                                }, true, getString(R.string.cancel))
                        .setTitle(getString(R.string.bitrate_control));
            }
        });

        //码流控制 - 主码流
        le_main_bitrate.initTextInput(R.string.bitrate_control).setContentEditable(false).
                getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, EncodeBitrateList,
                                new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                                    @Override
                                    public void onClick(String text, int index) {
                                        // Same as the sub-stream picker, but for the Stream "1"
                                        // entry and the main field.
                                        NetSDK_Media_Video_Config.EncodeConfig encCfg2 = findEncCfg(mVideoCfg.encode.EncodeList, "1");
                                        if (encCfg2 != null) {
                                            encCfg2.BitRateControl = text;
                                            le_main_bitrate.setContent(text);
                                            Log.i(TAG, "Main BitRateControl set format " + encCfg2.BitRateControl);
                                        } else {
                                            Log.w(TAG, "Main BitRateControl not found");
                                        }
                                        loadConfigToUI();
                                    }
                                }, true, getString(R.string.cancel))
                        .setTitle(getString(R.string.bitrate_control));
            }
        });

        //QP开关 - 主码流
        le_main_qp.initTextInput(R.string.qp_).setContentEditable(false).
                getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only changes the field text. The value reaches the config on save, and only in
                // develop mode, where the field is visible.
                QP0.clear();
                QP0.add("0");
                QP0.add("1");
                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, QP0,
                                new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                                    @Override
                                    public void onClick(String text, int index) {
                                        le_main_qp.setContent(text);
                                    }
                                }, true, getString(R.string.cancel))
                        .setTitle(getString(R.string.qp_));
            }
        });

        //QP开关 - 子码流
        le_sub_qp.initTextInput(R.string.qp_).setContentEditable(false).
                getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QP1.clear();
                QP1.add("0");
                QP1.add("1");
                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, QP1,
                                new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                                    @Override
                                    public void onClick(String text, int index) {
                                        le_sub_qp.setContent(text);
                                    }
                                }, true, getString(R.string.cancel))
                        .setTitle(getString(R.string.qp_));
            }
        });

        // qpmax、qpmin
        le_main_stream_qpmax.initTextInput(R.string.empty_txt);
        le_main_stream_qpmin.initTextInput(R.string.empty_txt);
        le_sub_stream_qpmax.initTextInput(R.string.empty_txt);
        le_sub_stream_qpmin.initTextInput(R.string.empty_txt);

        //分辨率
        le_main_resolution.initTextInput(R.string.resolution).setContentEditable(false).
                getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //主码流分辨率修改的时候，2304x1296和3mp只能存在一个
                if(ResolutionList0.contains("3MP"))
                {
                    isModify3MP = true;
                    int index = ResolutionList0.indexOf("3MP");
                    ResolutionList0.set(index, "2304X1296");

                    // removeDuplicate_3 returns a new list, so the result must be assigned back
                    // for the menu to use it.
                    ResolutionList0 = removeDuplicate_3(ResolutionList0);
                }

                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, ResolutionList0,
                                new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                                    @Override
                                    public void onClick(String text, int index) {
                                        NetSDK_Media_Video_Config.EncodeConfig encCfg2 = findEncCfg(mVideoCfg.encode.EncodeList, "1");

                                        if (encCfg2 != null) {
                                            // After the fold, either spelling is written as "3MP",
                                            // the name the device listed. Without the fold,
                                            // "2304X1296" is written unchanged.
                                            if(text.contains("3MP")){
                                                encCfg2.Resolution = "3MP";
                                            }else if(text.contains("2304X1296")){
                                                if(isModify3MP){
                                                    encCfg2.Resolution = "3MP";
                                                }else{
                                                    encCfg2.Resolution = "2304X1296";
                                                }
                                            }else{
                                                encCfg2.Resolution = text;
                                            }
                                            Log.i(TAG, "EncodeConfig set Resolution " + encCfg2.Resolution);
                                        } else {
                                            Log.w(TAG, "EncodeConfig not found");
                                        }
                                        loadConfigToUI();
                                    }
                                }, true, getString(R.string.cancel))
                        .setTitle(getString(R.string.resolution));
            }
        });

        //子码流设置
        //编码设置-子码流
        le_sub_codec.initTextInput(R.string.encode).setContentEditable(false).
                getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, EncodeFormatList1,
                                new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                                    @Override
                                    public void onClick(String text, int index) {
                                        NetSDK_Media_Video_Config.EncodeConfig encCfg0 = findEncCfg(mVideoCfg.encode.EncodeList, "2");
                                        if (encCfg0 != null) {
                                            encCfg0.EncodeFormat = text;
                                        } else {
                                            Log.w(TAG, "EncodeConfig not found");
                                        }
                                        loadConfigToUI();
                                    }
                                }, true, getString(R.string.cancel))
                        .setTitle(getString(R.string.encode));
            }
        });

        //分辨率
        le_sub_resolution.initTextInput(R.string.resolution).setContentEditable(false).
                getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sub-stream resolutions are shown and stored exactly as listed, with no 3MP
                // handling.
                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, ResolutionList1,
                                new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                                    @Override
                                    public void onClick(String text, int index) {
                                        NetSDK_Media_Video_Config.EncodeConfig encCfg2 = findEncCfg(mVideoCfg.encode.EncodeList, "2");
                                        if (encCfg2 != null) {
                                            encCfg2.Resolution = text;
                                            Log.i(TAG, "EncodeConfig set Resolution " + encCfg2.Resolution);
                                        } else {
                                            Log.w(TAG, "EncodeConfig not found");
                                        }
                                        loadConfigToUI();
                                    }
                                }, true, getString(R.string.cancel))
                        .setTitle(getString(R.string.resolution));
            }
        });

        //码流控制
        //自定义码流
        le_main_stream_custom_bitrate.initTextInput(R.string.empty_txt);
        le_sub_stream_custom_bitrate.initTextInput(R.string.empty_txt);

        le_main_stream_framerate.initTextInput(R.string.framerate).setContentEditable(false).
                getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Options run from min to max inclusive; e.g. 1 to 20 gives 20 entries. The chosen
                // index is added to the minimum, so index 4 with a minimum of 1 gives 5.
                ArrayList<String> framerate_list = new ArrayList<>();
                for(int i = main_min_framerate; i <= main_max_framerate; ++i) {
                    framerate_list.add(String.valueOf(i));
                }

                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, framerate_list, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Only the field and curr_main_framerate change here. Save reads the field
                        // text, not mVideoCfg, when it sends.
                        curr_main_framerate = main_min_framerate + index;
                        le_main_stream_framerate.setContent(String.valueOf(curr_main_framerate));
                    }
                }, true, getString(R.string.cancel))
                        .setTitle(getString(R.string.tip_select_framerate));
            }
        });

        le_sub_stream_framerate.initTextInput(R.string.framerate).setContentEditable(false).
                getInputEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> framerate_list = new ArrayList<>();
                for(int i = sub_min_framerate; i <= sub_max_framerate; i++) {
                    framerate_list.add(String.valueOf(i));
                }

                TipDialogs.BottomMenu.show(VideoEncodeActivity.this, framerate_list, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Same index-to-value mapping as the main picker: the sub minimum plus the
                        // chosen index.
                        curr_sub_framerate = sub_min_framerate + index;
                        le_sub_stream_framerate.setContent(String.valueOf(curr_sub_framerate));
                    }
                }, true, getString(R.string.cancel))
                        .setTitle(getString(R.string.tip_select_framerate));
            }
        });

        main_stream_quality_list_view.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Requires main_bitrate_list to have been filled by loadConfigToUI. Index 0 is the
                // custom slot, holding the config's own bitrate, and stays editable. Other indexes
                // show a preset in a greyed, locked field; e.g. index 3 shows the capability's
                // default bitrate.
                mMainQuality = index;
                curr_main_bitrate = Integer.parseInt(main_bitrate_list.get(index));
                le_main_stream_custom_bitrate.setContent(main_bitrate_list.get(index));
                if(index != 0){
                    le_main_stream_custom_bitrate.setContentEditable(false);
                    le_main_stream_custom_bitrate.setContenColor(getResources().getColor(R.color.diablefont));
                }else{
                    le_main_stream_custom_bitrate.setContentEditable(true);
                    le_main_stream_custom_bitrate.resetContenColor();
                }
            }
        });

        sub_stream_quality_list_view.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Same rule as the main segment control, using sub_bitrate_list.
                mSubQuality = index;
                curr_sub_bitrate = Integer.parseInt(sub_bitrate_list.get(index));
                le_sub_stream_custom_bitrate.setContent(sub_bitrate_list.get(index));
                if(index != 0){
                    le_sub_stream_custom_bitrate.setContentEditable(false);
                    le_sub_stream_custom_bitrate.setContenColor(getResources().getColor(R.color.diablefont));
                }else{
                    le_sub_stream_custom_bitrate.setContentEditable(true);
                    le_sub_stream_custom_bitrate.resetContenColor();
                }
            }
        });
        btn_save.setOnClickListener(this);

        // When DeviceSettingsActivity.mLanDev is false, a LanSettingCtrl for this uid and channel
        // becomes the current ctrl, command 501 is sent, and the spinner waits for Event.
        // Otherwise the current ctrl's m_video_config is written to XML and parsed back into
        // mVideoCfg, and the UI loads at once.
        if(!DeviceSettingsActivity.mLanDev){
            wait_spin_view.show();
            mSettingCtrl = new LanSettingCtrl(uid,mChannel, "", "");
            CurrentCtrl.getInstance().setCurrentCtrl(mSettingCtrl);
            mSettingCtrl.P2PGetDevConfig(device,501,null);
        }else {
            try {
                String video_xml = CurrentCtrl.getInstance().getCurrentCtrl().m_video_config.toXMLString();
                Log.d(TAG,"xmlStr:"+video_xml);
                // If this step throws, mVideoCfg stays null. The second try only logs the XML, and
                // loadConfigToUI then logs and returns, leaving the fields at their initial
                // content.
                mVideoCfg = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(video_xml);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "video config transfer fail!!!");
                try {
                    Log.i(TAG, "=====!" + CurrentCtrl.getInstance().getCurrentCtrl().m_video_config.toXMLString());
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            loadConfigToUI();
        }

    }

    /**
     * Keeps the first occurrence of each element, in the original order, by scanning the output
     * list with contains, which costs O(n²). It returns a new list and leaves the argument as it
     * was; e.g. [a, b, a, c] gives [a, b, c].
     */
    public static ArrayList removeDuplicate_3(ArrayList list) {
        ArrayList tmpList = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            if (!tmpList.contains(list.get(i))){
                tmpList.add(list.get(i));
            }
        }
        return tmpList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"onDestroy.");
        EventBus.getDefault().unregister(this);
        try {
            timeoutChecker.stop();
            timeoutChecker = null;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Linear search that returns the first entry whose Stream equals streamId, or null when none
     * does. This screen passes "1" for the main stream and "2" for the sub stream.
     */
    NetSDK_Media_Video_Config.EncodeConfig findEncCfg(List<NetSDK_Media_Video_Config.EncodeConfig> encodeList, String streamId) {
        for (NetSDK_Media_Video_Config.EncodeConfig encCfg : encodeList) {
            if (encCfg.Stream.equals(streamId))
                return encCfg;
        }
        return null;
    }

    /**
     * These copy the activity's current values into an entry as strings; e.g. mMainQuality 3
     * becomes BitRateQuality "3". Save calls the two quality setters.
     */
    void setMainStreamQualityParam(NetSDK_Media_Video_Config.EncodeConfig encCfg) {
        encCfg.BitRateQuality = ""+mMainQuality;
    }
    void setSubStreamQualityParam(NetSDK_Media_Video_Config.EncodeConfig encCfg) {
        encCfg.BitRateQuality = ""+mSubQuality;
    }
    void setMainStreamQbMin(NetSDK_Media_Video_Config.EncodeConfig encCfg) {
        encCfg.qp_min = "" + mQpmin;
    }
    void setMainStreamQbMax(NetSDK_Media_Video_Config.EncodeConfig encCfg) {
        encCfg.qp_max = "" + mQpmax;
    }

    /**
     * Back finishes the activity without saving. Edits made through the pickers live only in this
     * activity's mVideoCfg.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.btn_save:
                // The main stream is parsed, checked and written into mVideoCfg before the sub
                // stream is parsed. If a sub value then fails, the main entry has already changed
                // in mVideoCfg, but nothing is sent.
                NetSDK_Media_Video_Config.EncodeConfig encodeCfg0 = null;
                NetSDK_Media_Video_Config.EncodeConfig encodeCfg1 = null;
                int i_main_bit_rate = 0;
                int i_main_frame_rate = 0;
                int i_main_qp_min = 0;
                int i_main_qp_max = 0;
                int i_main_qp_enable = 0;
                // The main bitrate and framerate must parse as integers, and the QP fields too in
                // develop mode, where they are shown. If any one fails, the save stops with no
                // message and nothing is sent.
                try {
                    i_main_bit_rate = Integer.parseInt(le_main_stream_custom_bitrate.getInputString());
                    if (GlobalData.developMode) {
                        i_main_qp_max = Integer.parseInt(le_main_stream_qpmax.getInputString());
                        i_main_qp_min = Integer.parseInt(le_main_stream_qpmin.getInputString());
                    }
                    i_main_frame_rate = Integer.parseInt(le_main_stream_framerate.getInputString());
                    if (GlobalData.developMode) {
                        i_main_qp_enable = Integer.parseInt(le_main_qp.getInputString());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }

                // The bounds are inclusive and come from the capability matched in loadConfigToUI;
                // e.g. with 256 to 4096, 5000 shakes the field and shows a toast. A frame rate
                // outside its range only shakes the field.
                if( i_main_bit_rate<main_min_bitrate || i_main_bit_rate>main_max_bitrate){
                    le_main_stream_custom_bitrate.shake();
                    Toast.makeText(VideoEncodeActivity.this, R.string.tip_out_of_range, Toast.LENGTH_SHORT).show();
                    return;
                }

                if(i_main_frame_rate<main_min_framerate || i_main_frame_rate>main_max_framerate){
                    le_main_stream_framerate.shake();
                    return;
                }

                // Marks the save as in progress. The 523 reply and the timeout handler both set
                // the label back to save.
                btn_save.setText(R.string.tip_waitting);
                mVideoCfg.addHead(false);

                //主码流
                encodeCfg0 = findEncCfg(mVideoCfg.encode.EncodeList, "1");
                // The segment index is stored as BitRateQuality, so loadConfigToUI can reselect
                // the same segment after a reload.
                setMainStreamQualityParam(encodeCfg0);
                curr_main_bitrate = i_main_bit_rate;
                curr_main_framerate = i_main_frame_rate;
                encodeCfg0.BitRate = String.valueOf(i_main_bit_rate);
                encodeCfg0.FrameRate = String.valueOf(i_main_frame_rate);
                if (GlobalData.developMode) {
                    encodeCfg0.qp_enable = String.valueOf(i_main_qp_enable);
                    encodeCfg0.qp_max = String.valueOf(i_main_qp_max);
                    encodeCfg0.qp_min = String.valueOf(i_main_qp_min);
                }

                int i_sub_bit_rate = 0;
                int i_sub_frame_rate = 0;
                int i_sub_qp_min = 0;
                int i_sub_qp_max = 0;
                int i_sub_qp_enable = 0;
                try {
                    i_sub_bit_rate = Integer.parseInt(le_sub_stream_custom_bitrate.getInputString());
                    i_sub_frame_rate = Integer.parseInt(le_sub_stream_framerate.getInputString());
                    if (GlobalData.developMode) {
                        i_sub_qp_max = Integer.parseInt(le_sub_stream_qpmax.getInputString());
                        i_sub_qp_min = Integer.parseInt(le_sub_stream_qpmin.getInputString());
                        i_sub_qp_enable = Integer.parseInt(le_sub_qp.getInputString());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }

                if( i_sub_bit_rate<sub_min_bitrate || i_sub_bit_rate>sub_max_bitrate){
                    le_sub_stream_custom_bitrate.shake();
                    Toast.makeText(VideoEncodeActivity.this, R.string.tip_out_of_range, Toast.LENGTH_SHORT).show();
                    return;
                }

                if(i_sub_frame_rate<sub_min_framerate || i_sub_frame_rate>sub_max_framerate){
                    le_sub_stream_framerate.shake();
                    return;
                }

                //子码流
                mVideoCfg.addHead(false);
                // Sub-stream values are written into the Stream "2" entry the same way as the main
                // stream, after their own range checks.
                encodeCfg1 = findEncCfg(mVideoCfg.encode.EncodeList, "2");
                setSubStreamQualityParam(encodeCfg1);
                curr_sub_bitrate = i_sub_bit_rate;
                curr_sub_framerate = i_sub_frame_rate;
                encodeCfg1.BitRate = String.valueOf(i_sub_bit_rate);
                encodeCfg1.FrameRate = String.valueOf(i_sub_frame_rate);
                if (GlobalData.developMode) {
                    encodeCfg1.qp_enable = String.valueOf(i_sub_qp_enable);
                    encodeCfg1.qp_max = String.valueOf(i_sub_qp_max);
                    encodeCfg1.qp_min = String.valueOf(i_sub_qp_min);
                }

                // The timeout is armed before sending, so a lost reply still resets the UI after
                // 10 seconds. The request goes through the current ctrl, which is the
                // LanSettingCtrl from onCreate on the remote path.
                timeoutChecker.start(10*1000);
                wait_spin_view.show();
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(device, 523, mVideoCfg.toXMLString());
                break;
        }
    }
    /**
     * Runs on the main thread, so it can update views directly. Only LAN_SETTING_EXCHANGE_RESULT
     * messages are handled, and a failed cast or parse is printed and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        if (msg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT){

            try {
                EventMsg.LanSettingExchangeResult exchangeResult =
                        (EventMsg.LanSettingExchangeResult)msg._msg_body;
                // The remote chain: the 501 reply is parsed as the video config and triggers 1031.
                // The 1031 reply is parsed as the media capability, stored on the current ctrl,
                // and only then is the UI filled and the spinner hidden. A null response stops the
                // chain there.
                if (!DeviceSettingsActivity.mLanDev) {
                    if (exchangeResult.cmd == 501) {
                        if(exchangeResult.response != null){
                            mVideoCfg = (NetSDK_Media_Video_Config)new NetSDK_Media_Video_Config().fromXML(exchangeResult.response);
                            CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(device, 1031, null);
                        }
                    }else if(exchangeResult.cmd == 1031) {
                        if(exchangeResult.response != null){
                            CurrentCtrl.getInstance().getCurrentCtrl().m_media_capability = (NetSDK_Media_Capability)new NetSDK_Media_Capability().fromXML(exchangeResult.response);
                            loadConfigToUI();
                            wait_spin_view.hide();
                        }
                    }else if (exchangeResult.cmd == 523) {
                        // Any 523 result is treated as success; the response is not read. The
                        // edited mVideoCfg becomes the current ctrl's m_video_config, and the UI
                        // is reloaded from it.
                        wait_spin_view.hide();
                        timeoutChecker.stop();
                        btn_save.setText(R.string.save);
                        Toast.makeText(VideoEncodeActivity.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();

                        CurrentCtrl.getInstance().getCurrentCtrl().m_video_config = mVideoCfg;
                        loadConfigToUI();
                    }
                }else{
                    // On the local path, the config and capability were already on the ctrl, so
                    // only the save reply is handled.
                    if (exchangeResult.cmd == 523) {
                        wait_spin_view.hide();
                        timeoutChecker.stop();
                        btn_save.setText(R.string.save);
                        Toast.makeText(VideoEncodeActivity.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();

                        CurrentCtrl.getInstance().getCurrentCtrl().m_video_config = mVideoCfg;
                        loadConfigToUI();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the option lists and preset bitrates from the capability list. For each stream it
     * finds the capability whose stream type, codec and resolution match the config entry, then
     * pushes that entry's values, ranges and quality selection into the views. It runs after each
     * reply and each config-changing picker, so it must tolerate repeated calls.
     */
    void loadConfigToUI() {
        NetSDK_Media_Capability.VideoCap vidCap1 = null;
        NetSDK_Media_Capability.VideoCap vidCap2 = null;

        NetSDK_Media_Capability media_capability = null;
        NetSDK_Media_Video_Config.Encode encode = null;
        NetSDK_Media_Video_Config.EncodeConfig encCfg0 = null;
        NetSDK_Media_Video_Config.EncodeConfig encCfg1 = null;

        // The codec lists and preset lists start empty on each call. The resolution lists are not
        // cleared here; they only gain values not yet present.
        EncodeFormatList0.clear();
        EncodeFormatList1.clear();
        main_bitrate_list.clear();
        sub_bitrate_list.clear();

        // If the ctrl or mVideoCfg is missing, the error is only logged here, and with
        // media_capability or encode still null nothing below is loaded.
        try {
            NetSDK_Media_Capability mediaCap = CurrentCtrl.getInstance().getCurrentCtrl().m_media_capability;
            media_capability = mediaCap;
            encode = mVideoCfg.encode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (media_capability == null || encode == null) {
            Log.w(TAG, "media capability or encode config not available.");
            return;
        }

        // Every capability is compared with every config entry, so for each stream the last match
        // in capability order wins. Capabilities number streams "0" and "1" while config entries
        // use "1" and "2", hence the exStream offset below.
        for (NetSDK_Media_Capability.VideoCap vCap : media_capability.videoCaps) {
            // On TPS devices, capabilities whose codec contains "265+" are skipped entirely: they
            // add no list entries and are never matched.
            if (mIsTpsDevice && vCap.codec.contains("265+"))
                continue;
            if (vCap.stream_type.equals("0")) {
                if (!EncodeFormatList0.contains(vCap.codec))
                    EncodeFormatList0.add(vCap.codec);

                if (!ResolutionList0.contains(vCap.resolution))
                    ResolutionList0.add(vCap.resolution);
            }
            else if (vCap.stream_type.equals("1")) {
                if (!EncodeFormatList1.contains(vCap.codec))
                    EncodeFormatList1.add(vCap.codec);

                if (!ResolutionList1.contains(vCap.resolution))
                    ResolutionList1.add(vCap.resolution);
            }
            //--- Then load for encode cfg list ---//
            for (NetSDK_Media_Video_Config.EncodeConfig encCfg : encode.EncodeList) {
                try {
                    // Rewrites the config in place, so a TPS device's "H265+" entry is also saved
                    // back as "H265".
                    if (mIsTpsDevice && encCfg.EncodeFormat.equals("H265+"))
                        encCfg.EncodeFormat = "H265";

                    // E.g. Stream "2" gives 1, which matches sub-stream capabilities. A
                    // non-numeric Stream throws, and only this entry is skipped for this
                    // capability.
                    int exStream = Integer.valueOf(encCfg.Stream) - 1;

                    //ptz 3mpn设备能力集里有3mp和2304x1296两种，会导致无法过滤到已有分辨率，
                    //这里编一下
                    boolean is3mpresolution = false;
                    // When the capability is "3MP" or "2304X1296", either name in the config
                    // counts as a match, provided stream type and codec agree. E.g. a config
                    // saying "3MP" matches a capability listed as "2304X1296".
                    if((vCap.resolution.equals("3MP")) ||
                            vCap.resolution.equals("2304X1296")) {
                        is3mpresolution = true;
                    }
                    if(!is3mpresolution){
                        //一般情况下的赋值
                        if(vCap.stream_type.equals(String.valueOf(exStream)) &&
                                vCap.codec.equals(encCfg.EncodeFormat) &&
                                vCap.resolution.equals(encCfg.Resolution)) {
                            if(vCap.stream_type.equals("0")){
                                encCfg0 = encCfg;
                                vidCap1 = vCap;
                            }else if (vCap.stream_type.equals("1")){
                                encCfg1 = encCfg;
                                vidCap2 = vCap;
                            }
                        }
                    } else {
                        if( (encCfg.Resolution.equals("3MP")  ||
                                encCfg.Resolution.equals("2304X1296")) &&
                                vCap.stream_type.equals(String.valueOf(exStream))&&
                                vCap.codec.equals(encCfg.EncodeFormat)){
                            //2304x1296是3mp设备替换进来的，和3mp是同一个
                            if(vCap.stream_type.equals("0")){
                                encCfg0 = encCfg;
                                vidCap1 = vCap;
                            }else if (vCap.stream_type.equals("1")) {
                                encCfg1 = encCfg;
                                vidCap2 = vCap;
                            }
                        }
                    }

                    if (vCap.stream_type.equals(String.valueOf(exStream))  &&
                            (vCap.codec.equals(encCfg.EncodeFormat) && vCap.resolution.equals(encCfg.Resolution))) {
                        if (vCap.stream_type.equals("0")) {
                            vidCap1 = vCap;
                            encCfg0 = encCfg;
                        }
                        else if (vCap.stream_type.equals("1")) {
                            encCfg1 = encCfg;
                            vidCap2 = vCap;
                        }
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // 主码流
        if (vidCap1 != null) {
            try {
                //编码器
                le_main_codec.setContent(encCfg0.EncodeFormat);
                //码流控制
                le_main_bitrate.setContent(encCfg0.BitRateControl);
                le_main_qp.setContent(encCfg0.qp_enable);
                le_main_stream_qpmax.setContent(encCfg0.qp_max);
                le_main_stream_qpmin.setContent(encCfg0.qp_min);
                // Both "3MP" and "2304X1296" are displayed as "2304X1296", the single entry the
                // main resolution picker offers after folding.
                if(encCfg0.Resolution.equals("3MP"))
                    le_main_resolution.setContent("2304X1296");
                else if(encCfg0.Resolution.equals("2304X1296"))
                    le_main_resolution.setContent("2304X1296");
                else
                    le_main_resolution.setContent(encCfg0.Resolution);

                //码流控制
                curr_main_framerate = Integer.parseInt(encCfg0.FrameRate);
                main_max_framerate  = Integer.parseInt(vidCap1.max_frame_rate);
                main_min_framerate  = Integer.parseInt(vidCap1.min_frame_rate);

                curr_main_bitrate = Integer.parseInt(encCfg0.BitRate);
                main_min_bitrate  = Integer.parseInt(vidCap1.min_bit_rate);
                main_max_bitrate  = Integer.parseInt(vidCap1.max_bit_rate);
                int default_bitrate   = Integer.parseInt(vidCap1.bit_rate);
                // Presets in segment order; e.g. BitRate 1500, min 256, default 2048 and max 4096
                // give [1500, 256, 1152, 2048, 3072, 4096].
                main_bitrate_list.add(encCfg0.BitRate);
                main_bitrate_list.add(String.valueOf(main_min_bitrate));
                main_bitrate_list.add(String.valueOf((main_min_bitrate + default_bitrate) / 2));
                main_bitrate_list.add(String.valueOf(default_bitrate));
                main_bitrate_list.add(String.valueOf((main_max_bitrate + default_bitrate) / 2));
                main_bitrate_list.add(String.valueOf(main_max_bitrate));

                // The segment index comes from the config. After a load, the custom field always
                // shows the config's BitRate; the index only decides whether the field is
                // editable.
                mMainQuality = Integer.parseInt(encCfg0.BitRateQuality);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            Log.w(TAG, "main stream capability not found.");
            id_main_stream_settings_layout.setVisibility(View.GONE);
        }
        // 子码流
        if (vidCap2 != null) {
            try {
                le_sub_codec.setContent(encCfg1.EncodeFormat);
                le_sub_bitrate.setContent(encCfg1.BitRateControl);
                le_sub_qp.setContent(encCfg1.qp_enable);
                le_sub_stream_qpmax.setContent(encCfg1.qp_max);
                le_sub_stream_qpmin.setContent(encCfg1.qp_min);
                // The sub-stream resolution is shown as stored, with no 3MP renaming.
                le_sub_resolution.setContent(encCfg1.Resolution);

                //码流控制
                curr_sub_bitrate   = Integer.parseInt(encCfg1.BitRate);
                curr_sub_framerate = Integer.parseInt(encCfg1.FrameRate);
                sub_max_framerate  = Integer.parseInt(vidCap2.max_frame_rate);
                sub_min_framerate  = Integer.parseInt(vidCap2.min_frame_rate);

                sub_min_bitrate = Integer.parseInt(vidCap2.min_bit_rate);
                sub_max_bitrate = Integer.parseInt(vidCap2.max_bit_rate);
                int default_bitrate = Integer.parseInt(vidCap2.bit_rate);
                sub_bitrate_list.add(encCfg1.BitRate);
                // Same six-slot layout as the main presets. Here the min and max slots reuse the
                // capability's own strings.
                sub_bitrate_list.add(vidCap2.min_bit_rate);
                sub_bitrate_list.add(String.valueOf((sub_min_bitrate + default_bitrate) / 2));
                sub_bitrate_list.add(String.valueOf(default_bitrate));
                sub_bitrate_list.add(String.valueOf((sub_max_bitrate + default_bitrate) / 2));
                sub_bitrate_list.add(vidCap2.max_bit_rate);

                mSubQuality = Integer.parseInt(encCfg1.BitRateQuality);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            Log.w(TAG, "sub stream capability not found.");
            id_sub_stream_settings_layout.setVisibility(View.GONE);
        }

        // Selection and editability follow the same rule as the segment listeners: 0 leaves the
        // field editable, any other index greys and locks it.
        main_stream_quality_list_view.setSelectedIndex(mMainQuality);
        boolean is_custom = mMainQuality != 0;
        if(is_custom){
            le_main_stream_custom_bitrate.setContentEditable(false);
            le_main_stream_custom_bitrate.setContenColor(getResources().getColor(R.color.diablefont));
        }else{
            le_main_stream_custom_bitrate.setContentEditable(true);
            le_main_stream_custom_bitrate.resetContenColor();
        }
        le_main_stream_custom_bitrate.setContent(String.valueOf(curr_main_bitrate));
        le_main_stream_framerate.setContent(String.valueOf(curr_main_framerate));
        // Range labels show the inclusive bounds that save checks against, e.g. "(256 - 4096)".
        main_stream_bitrate_range.setText("("+main_min_bitrate + " - " + main_max_bitrate+")");
        main_stream_framerate_range.setText("("+main_min_framerate + " - " + main_max_framerate+")");

        // The sub stream gets the same treatment, using its own index, bounds and current values.
        sub_stream_quality_list_view.setSelectedIndex(mSubQuality);
        is_custom = mSubQuality != 0;
        if(is_custom){
            le_sub_stream_custom_bitrate.setContentEditable(false);
            le_sub_stream_custom_bitrate.setContenColor(getResources().getColor(R.color.diablefont));
        }else{
            le_sub_stream_custom_bitrate.setContentEditable(true);
            le_sub_stream_custom_bitrate.resetContenColor();
        }
        le_sub_stream_custom_bitrate.setContent(String.valueOf(curr_sub_bitrate));
        le_sub_stream_framerate.setContent(String.valueOf(curr_sub_framerate));
        sub_stream_bitrate_range.setText("("+sub_min_bitrate + " - " + sub_max_bitrate+")");
        sub_stream_framerate_range.setText("("+ sub_min_framerate + " - " + sub_max_framerate+")");
    }
}
