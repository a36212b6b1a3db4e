/*
 * Loads a device's RTMP push settings over the P2P control channel, shows them in an editable
 * form, and sends edited values back. onCreate registers for EventBus, finds the device from the
 * serial id extra, starts a timeout checker with the spinner and requests the configuration with
 * command 600. Replies arrive through the Event subscriber: a 600 reply is parsed into mConfig and
 * fills the form, the OK button copies the form into that same object and sends it with command
 * 620, and a 620 reply ends the screen. The click handler and the subscriber share mConfig, the
 * two menu indexes and timeoutChecker.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.rtmp_set;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import deadline.statebutton.StateButton;

import ipc.android.sdk.com.NetSDK_MediaStreamConfig;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RtmpSettingActivity extends SettingBaseActivity implements View.OnClickListener {

    public static final String TAG = "RtmpSettingActivity";
    /**
     * Intent extra key for the device uid; when the extra is missing, device stays null and is
     * still passed to the config requests as is.
     */
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;

    /**
     * Holds the RTMP input rows; it is visible only while sb_enable is checked, both on load and
     * when the switch is toggled.
     */
    @BindView(R.id.id_input_group)
    LinearLayout input_group;

    @BindView(R.id.le_proto_type)
    SjLineEdit le_proto_type;

    @BindView(R.id.le_stream_type)
    SjLineEdit le_stream_type;

    @BindView(R.id.le_server)
    SjLineEdit le_server;

    @BindView(R.id.le_server_port)
    SjLineEdit le_server_port;

    @BindView(R.id.le_app_name)
    SjLineEdit le_app_name;

    @BindView(R.id.le_stream_id)
    SjLineEdit le_stream_id;

    @BindView(R.id.btn_ok)
    StateButton btn_ok;

    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;

    @BindView(R.id.sb_enable)
    SwitchButton sb_enable;

    Typeface mIconfont;
    private String uid;
    private DeviceManager.Device device;
    /**
     * Replaced on save, so at any time it guards only the most recent request; the subscriber
     * stops whichever checker is current.
     */
    DialogTimeoutChecker timeoutChecker = null;
    /**
     * Null until a 600 reply parses; OK clicks are ignored while it is null. The save reuses this
     * parsed object, so config fields the form does not show go back with the values the device
     * sent.
     */
    NetSDK_MediaStreamConfig mConfig = null;

    /**
     * Position picked in the protocol menu: 0 is standard and 1 is compatible, in the order the
     * items are added. On save only 0 maps to "0", and any other value, including the initial -1,
     * maps to "1".
     */
    private int mProtoIndex = -1;
    /**
     * Stream menu position: 0 is main stream and 1 is sub stream; saved as "0" for 0 and "1" for
     * anything else.
     */
    private int mStreamType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtmp_setting);
        // Registered before the 600 request is sent so its reply can reach Event; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        //设置顶部状态栏颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        //设置顶部状态栏字体颜色为黑色
        StatusBarUtil.setLightMode(this);

        // Must follow setContentView, and the bound views are only used after this call.
        ButterKnife.bind(this);
        // 获取字体图标
        mIconfont = Typeface.createFromAsset(getAssets(),
                P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(R.string.rtmp_settings);

        // Assigns uid and checks it in one step; the device lookup is skipped when the extra is
        // absent.
        if ((uid = getIntent().getStringExtra(ARG_SERIAL_ID)) != null){
            device = DeviceManager.getInstance().findDeviceFromUid(uid);
        }

        main_toolbar_iv_left.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        // The protocol row is read-only text, so tapping it opens a bottom menu instead of the
        // keyboard; the chosen label is shown and its index kept for the save.
        le_proto_type.initTextInput(R.string.proto_type)
                .setContentEditable(false)
                .getInputEdit()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ArrayList<String> items = new ArrayList<String>();
                        items.add(getString(R.string.proto_standard));
                        items.add(getString(R.string.proto_compatible));

                        TipDialogs.BottomMenu.show(RtmpSettingActivity.this,
                                items,
                                new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                                    @Override
                                    public void onClick(String text, int index) {
                                        // index follows the item order above, e.g. picking the
                                        // second item stores 1 and shows the compatible label.
                                        mProtoIndex = index;
                                        le_proto_type.setContent(text);
                                    }
                                },
                                true,
                                getString(R.string.cancel)).setTitle(getString(R.string.proto_type));
                    }
                });

        le_proto_type.getLeftTextView()
                .setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        16);


        le_stream_type.initTextInput(R.string.stream_type)
                .setContentEditable(false)
                .getInputEdit()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ArrayList<String> items = new ArrayList<String>();
                        items.add(getString(R.string.main_stream_settings));
                        items.add(getString(R.string.sub_stream_settings));

                        TipDialogs.BottomMenu.show(RtmpSettingActivity.this,
                                items,
                                new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                                    @Override
                                    public void onClick(String text, int index) {
                                        // Picking the second item stores 1, which the save turns
                                        // into rtmp_streamno "1".
                                        mStreamType = index;
                                        le_stream_type.setContent(text);
                                    }
                                },
                                true,
                                getString(R.string.cancel)).setTitle(getString(R.string.stream_type));
                    }
                });

        le_stream_type.getLeftTextView()
                .setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        16);

        // The four free-text rows are checked only for being non-empty, and only when RTMP is
        // enabled; their content is not validated for format.
        le_server.initTextInput(R.string.server_ip);
        le_server.getLeftTextView()
                .setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        16);

        le_server_port.initTextInput(R.string.server_port);
        le_server_port.getLeftTextView()
                .setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        16);

        le_app_name.initTextInput(R.string.rtmp_app_name);
        le_app_name.getLeftTextView()
                .setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        16);

        le_stream_id.initTextInput(R.string.rtmp_streamid);
        le_stream_id.getLeftTextView()
                .setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        16);


        // Load-time timeout: with no 600 reply in time, the spinner is hidden, an error is shown,
        // and dismissing it closes the screen, since there is nothing to edit.
        timeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener() {
            @Override
            public void onTimeOut(Object sender) {
                wait_spin_view.hide();
                btn_ok.setText(R.string.save);

                TipDialogs.showNormalInfoDialog(RtmpSettingActivity.this,
                        getString(R.string.error),
                        getString(R.string.tip_get_config_timeout),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                RtmpSettingActivity.this.finish();
                            }
                        });
            }
        });
        timeoutChecker.start(6000L);

        wait_spin_view.show();
        // While waiting, the button shows the waiting text; the 600 request below is sent with an
        // empty payload and answered in Event.
        btn_ok.setText(R.string.tip_waitting);

        // 获取设备配置
        CurrentCtrl.getInstance().getCurrentCtrl().
                P2PGetDevConfig(device,
                        600,
                        "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the checker and drops the reference; any exception from stop is only printed, so
        // destruction continues.
        try{
            timeoutChecker.stop();
            timeoutChecker = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                // the configuration has not been loaded yet
                if (mConfig == null) {
                    return;
                }
                // With RTMP disabled the fields may be empty and are sent as they are. When
                // enabled, the first empty field in the order server, port, app name, stream id
                // shakes and the save stops there.
                if (sb_enable.isChecked()){
                    if (le_server.getInputString().length() == 0) {
                        le_server.shake();
                        return;
                    }
                    if (le_server_port.getInputString().length() == 0) {
                        le_server_port.shake();
                        return;
                    }
                    if (le_app_name.getInputString().length() == 0) {
                        le_app_name.shake();
                        return;
                    }
                    if (le_stream_id.getInputString().length() == 0) {
                        le_stream_id.shake();
                        return;
                    }
                }


                // This replaces any earlier checker, which is stopped first. Unlike the load-time
                // one, this timeout keeps the screen open so the user can retry.
                if (timeoutChecker != null) {
                    timeoutChecker.stop();
                }
                timeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener() {
                    @Override
                    public void onTimeOut(Object sender) {
                        wait_spin_view.hide();
                        btn_ok.setText(R.string.save);

                        TipDialogs.showNormalInfoDialog(RtmpSettingActivity.this,
                                getString(R.string.error),
                                getString(R.string.setting_change_fail),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                });
                timeoutChecker.start(6000L);

                wait_spin_view.show();
                btn_ok.setText(R.string.tip_waitting);

                // The form values are copied onto the loaded object and serialized with
                // toXMLString for the 620 request.
                mConfig.addHead(false);
                // Switch state becomes "1" when on and "0" when off.
                mConfig.rtmp_enable = sb_enable.isChecked() ? "1" : "0";
                // For example, mProtoIndex 1 and mStreamType 0 give rtmp_type "1" and
                // rtmp_streamno "0".
                mConfig.rtmp_type = mProtoIndex==0 ? "0" : "1";
                mConfig.rtmp_streamno = mStreamType == 0 ? "0" : "1";
                mConfig.rtmp_server = le_server.getInputString();
                mConfig.rtmp_port = le_server_port.getInputString();
                mConfig.rtmp_appname = le_app_name.getInputString();
                // After these assignments the whole object goes to the device as command 620; its
                // reply is handled in Event and closes the screen.
                mConfig.rtmp_streamid= le_stream_id.getInputString();

                CurrentCtrl.getInstance().getCurrentCtrl().
                        P2PSetDevConfig(device,
                                620,
                                mConfig.toXMLString());
                break;
            // The left toolbar button closes the screen without saving.
            case R.id.main_toolbar_iv_left:
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread so it can touch views. Only LAN_SETTING_EXCHANGE_RESULT messages are
     * handled, and result.cmd tells the load reply (600) from the save reply (620); other commands
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg){
        if (msg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult)msg._msg_body;

            if (result.cmd == 600){
                // Cancels the load-time checker so its error dialog does not follow a reply that
                // has arrived.
                timeoutChecker.stop();
                wait_spin_view.hide();
                btn_ok.setText(R.string.ok);

                try {
                    // A parse failure is printed and leaves mConfig as it was, so the null check
                    // below can report it.
                    mConfig = (NetSDK_MediaStreamConfig) NetSDK_MediaStreamConfig.fromXML(result.response);
                    // Any value other than "0" counts as enabled.
                    sb_enable.setChecked(!mConfig.rtmp_enable.equals("0"));

                    // Visibility is set directly before the listener is attached, so the
                    // setChecked call above does not go through the listener.
                    input_group.setVisibility(sb_enable.isChecked() ? View.VISIBLE : View.GONE);
                    sb_enable.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                            Log.d(TAG, "onCheckedChanged:"+isChecked);

                            int target_state = isChecked ? View.VISIBLE : View.GONE;
                            // Visibility is changed only when it differs from the switch state.
                            if (input_group.getVisibility() != target_state)
                                input_group.setVisibility(target_state);
                        }
                    });
                    Log.d(TAG, "Event:进来获取到的协议类型："+mConfig.rtmp_streamno);
                    // The same mapping as the save: "0" means standard or main stream, any other
                    // value compatible or sub stream, so an unchanged form sends these values back
                    // as "0" or "1".
                    le_proto_type.setContent(mConfig.rtmp_type.equals("0") ? getString(R.string.proto_standard) : getString(R.string.proto_compatible));
                    le_stream_type.setContent(mConfig.rtmp_streamno.equals("0") ? getString(R.string.main_stream_settings) : getString(R.string.sub_stream_settings));
                    mProtoIndex = mConfig.rtmp_type.equals("0") ? 0 : 1;
                    mStreamType = mConfig.rtmp_streamno.equals("0") ? 0 : 1;
                    le_server.setContent(mConfig.rtmp_server);
                    le_server_port.setContent(mConfig.rtmp_port);
                    le_app_name.setContent(mConfig.rtmp_appname);
                    le_stream_id.setContent(mConfig.rtmp_streamid);

                }catch (Exception e){
                    e.printStackTrace();
                }

                // Reached when the reply could not be turned into a config; the user sees the load
                // error text and the screen closes on dismiss.
                if (mConfig == null){
                    Log.e(TAG, "错误: parse xml fail!!" );
                    TipDialogs.showNormalInfoDialog(this,
                            getString(R.string.error),
                            getString(R.string.tip_get_config_timeout),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    RtmpSettingActivity.this.finish();
                                }
                            });
                }
            }else if (result.cmd == 620) {
                // Any 620 reply is treated as success: the response body is not read, a toast is
                // shown and the screen closes.
                timeoutChecker.stop();
                wait_spin_view.hide();
                btn_ok.setText(R.string.ok);
                Toast.makeText(this, R.string.tip_set_success, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

}
