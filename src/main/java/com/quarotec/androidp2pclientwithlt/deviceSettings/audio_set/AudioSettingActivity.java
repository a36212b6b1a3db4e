/*
 * Lets the user read and change a device's audio capture settings and its audio-prompt settings
 * over the P2P setting channel. onCreate uses or installs the current LanSettingCtrl, requests
 * command 502 and CMD_GET_REMIND_VOICE, and starts a 10-second handler timeout that closes the
 * screen unless the 502 reply arrives first. Replies come in as EventBus events on the main
 * thread. The 502 reply is parsed into mConfig and pushed into the widgets, and the prompt reply
 * fills the voice strings and the prompt switch. Saving copies the widgets back into mConfig and
 * sends command 527 under a 6-second DialogTimeoutChecker, plus the prompt settings once startup,
 * ota and sdcard values are all known.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.audio_set;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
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
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.blankj.utilcode.util.ToastUtils;
import com.github.rubensousa.previewseekbar.PreviewSeekBar;
import com.github.rubensousa.previewseekbar.PreviewSeekBarLayout;
import com.github.rubensousa.previewseekbar.base.PreviewLoader;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import deadline.statebutton.StateButton;

import ipc.android.sdk.com.NetSDK_AUDIO_PARAM_EXTEND;
import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class AudioSettingActivity extends SettingBaseActivity implements View.OnClickListener {

    private static final String TAG = "AudioSettingActivity";
    /**
     * Reads the audio-prompt settings; Event routes a non-empty reply for this command to
     * parseRemindVoice.
     */
    public static final int CMD_GET_REMIND_VOICE = 0xd5;
    /**
     * Used on save to write the AudioPromptConfig element built in onClick.
     */
    public static final int CMD_SET_REMIND_VOICE = 0xeb;
    

    /**
     * Intent extra keys; this class reads only ARG_SERIAL_ID and ARG_PLAY_CHANNEL.
     */
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";

    /**
     * Save timeout, created anew on each save and stopped by a 527/522 reply or in onDestroy.
     */
    DialogTimeoutChecker timeoutChecker = null;
    /**
     * Last configuration parsed from the 502 reply; it stays null until that reply arrives, and
     * saving is ignored while it is null.
     */
    NetSDK_AUDIO_PARAM_EXTEND mConfig = null;

    /**
     * Set only when DeviceSettingsActivity.mLanDev is false; every send on save goes through
     * CurrentCtrl instead of this field.
     */
    private LanSettingCtrl mSettingCtrl = null;
    /**
     * Stays -1 when the intent carries no channel extra.
     */
    private int mChannel = -1;
    private String uid;
    private DeviceManager.Device mMainDevice;

    /**
     * Filled from the prompt reply so that save can echo startup, ota and sdcard unchanged; the
     * saved network value comes from the switch, not from netWorkVoice.
     */
    private String sdcardVoice;
    private String netWorkVoice;
    private String startupVoice;
    private String otaVoice;


    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    /**
     * Icon font loaded from assets for both toolbar buttons; the back button's text is an icon
     * string drawn in that font.
     */
    Typeface mIconfont;


    @BindView(R.id.btn_save)
    StateButton btn_save;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;



    @BindView(R.id.aec_layout)
    LinearLayout aec_layout;
    @BindView(R.id.sb_pick_up)
    SwitchButton sb_pick_up;
    @BindView(R.id.pick_up_layout)
    LinearLayout pick_up_layout;
    @BindView(R.id.amplify_layout)
    LinearLayout amplify_layout;
    @BindView(R.id.sb_amplify_on)
    SwitchButton sb_amplify_on;
    @BindView(R.id.remindVoiceSwitch)
    LinearLayout remindVoiceSwitch;
    @BindView(R.id.sbRemindVoice)
    SwitchButton sbRemindVoice;
    @BindView(R.id.sb_aec_on)
    SwitchButton sb_aec_on;
    @BindView(R.id.volume_play_seek_bar)
    PreviewSeekBar volume_play_seek_bar;
    @BindView(R.id.volume_seek_bar)
    PreviewSeekBar volume_seek_bar;
    @BindView(R.id.tv_show_progress_volume_play)
    TextView tv_show_progress_volume_play;
    @BindView(R.id.tv_show_progress_volume)
    TextView tv_show_progress_volume;
    @BindView(R.id.volume_preview_layout)
    PreviewSeekBarLayout volume_preview_layout;
    @BindView(R.id.volume_play_preview_layout)
    PreviewSeekBarLayout volume_play_preview_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_setting);
        // Must follow setContentView, because binding looks views up in the window just inflated,
        // and must precede any use of the @BindView fields below.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);

        // Registered before the requests go out so their EventMsg replies can reach Event;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);


        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);

        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(getString(R.string.audio_settings));

        //返回按钮绑定
        main_toolbar_iv_left.setOnClickListener(this);
        //保存按钮
        btn_save.setOnClickListener(this);

        //Intent获取传递的UId值和PlayChannel
        Intent info_intent = getIntent();
        // The device found for this uid is the target of every request and the source of the
        // capability checks in loadConfigToUi.
        uid = info_intent.getStringExtra(ARG_SERIAL_ID);
        mChannel = info_intent.getIntExtra(ARG_PLAY_CHANNEL, -1);
        mMainDevice = DeviceManager.getInstance().findDeviceFromUid(uid);


        // Without mLanDev a fresh controller is built and made current; otherwise the controller
        // already held by CurrentCtrl is reused. Both branches issue the same two reads.
        if(!DeviceSettingsActivity.mLanDev){
            mSettingCtrl = new LanSettingCtrl(uid, mChannel, "", "");
            CurrentCtrl.getInstance().setCurrentCtrl(mSettingCtrl);
            mSettingCtrl.P2PGetDevConfig(mMainDevice, 502, null);
            mSettingCtrl.P2PGetDevConfig(mMainDevice, CMD_GET_REMIND_VOICE, null);
        }else {
            CurrentCtrl.getInstance().getCurrentCtrl().P2PGetDevConfig(mMainDevice, 502, null);
            CurrentCtrl.getInstance().getCurrentCtrl().P2PGetDevConfig(mMainDevice, CMD_GET_REMIND_VOICE, null);
        }
        wait_spin_view.show();
        // Message 1 fires after 10 s and ends the screen unless the 502 reply clears the handler
        // first; the prompt reply does not cancel it.
        mHandler.sendEmptyMessageDelayed(1,10*1000);

        // Both bars run from 0 to 100, and each preview loader mirrors the position as text, e.g.
        // position 37 shows "37".
        volume_seek_bar.setMax(100);
        volume_preview_layout.setPreviewLoader(new PreviewLoader() {
            @Override
            public void loadPreview(long currentPosition, long max) {
                tv_show_progress_volume.setText(String.valueOf(currentPosition));
            }
        });

        volume_play_seek_bar.setMax(100);
        volume_play_preview_layout.setPreviewLoader(new PreviewLoader() {
            @Override
            public void loadPreview(long currentPosition, long max) {
                tv_show_progress_volume_play.setText(String.valueOf(currentPosition));
            }
        });

    }

    /**
     * Main-looper handler used only for the load timeout: message 1 hides the spinner, shows a
     * retry toast and finishes, and any other message is left unconsumed by returning false.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(),new Handler.Callback(){

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:   //获取超时
                    wait_spin_view.hide();
                    ToastUtils.showShort("获取超时，请重试！");
                    finish();
                    return true;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        // Stopping the save checker and dropping queued messages keeps either timeout from firing
        // on a finished activity.
        super.onDestroy();
        Log.d(TAG, "onDestroy.");
        EventBus.getDefault().unregister(this);
        if (timeoutChecker != null) {
            timeoutChecker.stop();
            timeoutChecker = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }
    /**
     * Each section has its own try, so one missing or non-numeric field only skips or hides its
     * own row. For example, if the amplify value fails Integer.valueOf, the amplify row is hidden
     * while the volumes still load. A volume failure leaves both bars unchanged.
     */
    void loadConfigToUi() {
        try {
            Log.i(TAG, "to xml " +  mConfig.toXMLString());
            // Values arrive as numeric strings, e.g. "80" becomes progress 80 of 100.
            int vol = Integer.valueOf(mConfig.getVolume());
            volume_seek_bar.setProgress(vol);
            int vol_play = Integer.valueOf(mConfig.getVolumePlay());
            volume_play_seek_bar.setProgress(vol_play);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            int amplify = Integer.valueOf(mConfig.getAmplify());
            // Any non-zero value turns the switch on.
            sb_amplify_on.setChecked(amplify != 0);
        } catch (Exception e) {
            e.printStackTrace();
            amplify_layout.setVisibility(View.GONE);
        }

        try {
            // The AEC row is shown only when the device lists the capability; a missing capability
            // or a parse failure hides it.
            if (mMainDevice.allCaps.contains(NetSDK_SysControlString.FUNCTION_AEC_ENABLE)) {
                int vol_aec = Integer.valueOf(mConfig.getAec_enable());
                sb_aec_on.setChecked(vol_aec != 0);
            }else {
                aec_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            aec_layout.setVisibility(View.GONE);
        }

        try {
            // The pick-up row counts the capability from either allCaps or gunBallCaps.
            if (mMainDevice.allCaps.contains(NetSDK_SysControlString.FUNCTION_MUTE_PTZ_TURN)||
                    mMainDevice.gunBallCaps.contains(NetSDK_SysControlString.FUNCTION_MUTE_PTZ_TURN)) {
                int mute_ptz_turn = Integer.valueOf(mConfig.getMute_ptz_turn());
                sb_pick_up.setChecked(mute_ptz_turn != 0);
            }else {
                pick_up_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            pick_up_layout.setVisibility(View.GONE);
        }

        // The prompt row is only ever made visible here, never hidden, so its visibility otherwise
        // follows the layout.
        if (mMainDevice.allCaps.contains("audioprompt")) {
            remindVoiceSwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches replies by command. 502 loads the configuration, 527 or 522 counts as a saved
     * configuration, and CMD_GET_REMIND_VOICE fills the prompt fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        if (msg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            EventMsg.LanSettingExchangeResult lset_msg = (EventMsg.LanSettingExchangeResult) msg._msg_body;
            if (lset_msg.cmd == 502) {
                // Clearing every message cancels the 10-second load timeout.
                mHandler.removeCallbacksAndMessages(null);
                wait_spin_view.hide();
                // Each 502 reply replaces mConfig with a freshly parsed object, discarding unsaved
                // edits already copied into the old one.
                mConfig = (NetSDK_AUDIO_PARAM_EXTEND) new NetSDK_AUDIO_PARAM_EXTEND().fromXML(lset_msg.response);
                loadConfigToUi();
            } else if (lset_msg.cmd == 527 || lset_msg.cmd == 522) {
                // On save success the timeout is stopped, the button label and spinner are reset,
                // and a toast is shown. A re-parsed copy of mConfig is then stored as the current
                // controller's m_audio_config, so later edits to mConfig do not change that copy.
                timeoutChecker.stop();
                wait_spin_view.hide();
                btn_save.setText(R.string.save);
                Toast.makeText(this, R.string.tip_set_success, Toast.LENGTH_SHORT).show();
                //保存到本地
                CurrentCtrl.getInstance().getCurrentCtrl().m_audio_config = (NetSDK_AUDIO_PARAM_EXTEND) new NetSDK_AUDIO_PARAM_EXTEND().fromXML(mConfig.toXMLString());
            }else if(lset_msg.cmd==CMD_GET_REMIND_VOICE){
                //获取配置语音提示的数据
                if(!TextUtils.isEmpty(lset_msg.response))
                    parseRemindVoice(lset_msg.response);
            }
        }
    }

    /**
     * Handles the save and back buttons registered in onCreate.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_save:
                // A click before the 502 reply has loaded a configuration is ignored.
                if (mConfig == null) {
                    break;
                }
                // Widget state goes back into mConfig as strings; each switch becomes "1" or "0".
                mConfig.setVolume(String.valueOf(volume_seek_bar.getProgress()));
                mConfig.setVolumePlay(String.valueOf(volume_play_seek_bar.getProgress()));
                mConfig.setAmplify(sb_amplify_on.isChecked() ? "1" : "0");//是否放大
                mConfig.setAec_enable(sb_aec_on.isChecked() ? "1" : "0");//是否开启回声消除
                mConfig.setMute_ptz_turn(sb_pick_up.isChecked() ? "1" : "0");//拾音

                // Stopping the previous checker first means only the newest save can time out.
                if (timeoutChecker != null) {
                    timeoutChecker.stop();
                }
                // After the timeout, the spinner is hidden, the label is restored, and an error
                // dialog is shown whose button also closes the screen.
                timeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener() {
                    @Override
                    public void onTimeOut(Object sender) {
                        wait_spin_view.hide();
                        btn_save.setText(R.string.save);
                        TipDialogs.showNormalInfoDialog(AudioSettingActivity.this, getString(R.string.error), getString(R.string.tip_set_timeout), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                });
                timeoutChecker.start(6000);


                wait_spin_view.show();
                btn_save.setText(R.string.tip_waitting);
                // Builds the Capture element from mConfig. For example, volume 50, play 70,
                // amplify on, AEC off and pick-up on give Volume="50" VolumePlay="70" amplify="1"
                // aec_enable="0" mute_ptz_turn="1".
                String param = " <Capture \n" +
                        "    Volume=\"" + mConfig.getVolume() + "\"\n" +
                        "    VolumePlay=\"" + mConfig.getVolumePlay() + "\"\n" +
                        "    amplify=\"" + mConfig.getAmplify() + "\"\n" +
                        "    aec_enable=\"" + mConfig.getAec_enable() + "\"\n" +
                        "    mute_ptz_turn=\"" + mConfig.getMute_ptz_turn() + "\"\n" +
                        "    /> ";
                // The reply to this command comes back through Event as command 527.
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(mMainDevice, 527, param);

                //设置语音提示
                String params = " <AudioPromptConfig \n" +
                        "    startup=\"" + startupVoice + "\"\n" +
                        "    ota=\"" + otaVoice + "\"\n" +
                        "    network=\"" + ((sbRemindVoice.isChecked()) ? "1" : "0") + "\"\n" +
                        "    sdcard=\"" + sdcardVoice + "\"\n" +
                        "    /> ";

                // Sent right after 527 without waiting for its reply, once the prompt config is known.
                if (startupVoice != null && otaVoice != null && sdcardVoice != null)
                    CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(mMainDevice, CMD_SET_REMIND_VOICE, params);
                break;
            // Back leaves without sending anything.
            case R.id.main_toolbar_iv_left:
                finish();
                break;
        }
    }


    /**
     * 解析语音配置
     */
    private void parseRemindVoice(String response) {

        // Only a root element named AudioPromptConfig is read. Unknown attributes are ignored, and
        // an absent attribute leaves its field at the earlier value. Any parse error is logged,
        // and fields already assigned before the error keep their new values.
        try {
            /*获取一个dom解析工厂*/
            DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
            //禁止DOCTYPE和外部实体
            try {
                // If the parser lacks this feature the exception is swallowed, and parsing
                // continues with only entity expansion turned off.
                domfac.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            domfac.setExpandEntityReferences(false);
            DocumentBuilder domBuilder = domfac.newDocumentBuilder();
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            InputStream inputStream = new ByteArrayInputStream(response.getBytes());
            Document doc = domBuilder.parse(inputStream);
            Element element = doc.getDocumentElement();
            String tag = element.getTagName(); //获取节点名称
            if ("AudioPromptConfig".equals(tag)) {
                NamedNodeMap attributes = element.getAttributes(); //获取元素属性
                for (int i = 0; i < attributes.getLength(); i++) {
                    Node node = attributes.item(i);
                    String nodeValue = node.getNodeValue();
                    String nodeName = node.getNodeName();
                    switch (nodeName) {
                        case "startup":
                            startupVoice = nodeValue;
                            break;

                        case "ota":
                            otaVoice = nodeValue;
                            break;

                        case "network":
                            netWorkVoice = nodeValue;
                            // Only the exact value "1" checks the switch; "0", an empty value or
                            // anything else unchecks it.
                            if (nodeValue.equals("1")) {
                                sbRemindVoice.setChecked(true);
                            }else {
                                sbRemindVoice.setChecked(false);
                            }
                            Log.d(TAG, "parseRemindVoice:  = " + nodeName + ",value=" + nodeValue);
                            break;

                        case "sdcard":
                            sdcardVoice = nodeValue;
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "parseRemindVoice: Exception="+e.getLocalizedMessage());
        }

    }
}
