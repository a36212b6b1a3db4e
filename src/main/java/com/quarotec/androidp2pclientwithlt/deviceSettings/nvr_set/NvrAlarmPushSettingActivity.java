/*
 * Lets the user turn alarm push notifications on or off for one device and pick how often they may
 * repeat. onCreate looks the device up by the serial id from the Intent and, for an NVR, builds
 * one switch row per channel. It then fills the screen from one of two sources: the device's
 * cached alarmFreq JSON when devType is 2, or a property query through CwPanelDeviceHelper for any
 * other type. The field mSeconds carries the chosen interval in seconds between the loader, the
 * master switch, the interval menu and the save handler. onClick turns the switches and mSeconds
 * into per-channel or single-frequency settings and sends them, where a frequency of 0 means push
 * is off.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.nvr_set;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.CommonDeviceHelper;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.LtDeviceHelper;
import com.quarotec.androidp2pclientwithlt.lt_module.rsp_setproperty.RspSetProperty;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import deadline.statebutton.StateButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Both click interfaces are served by this activity: View clicks come from the back button and the
 * save button, and root clicks come from the interval row, which registers itself with the value
 * 1.
 */
public class NvrAlarmPushSettingActivity extends SettingBaseActivity implements View.OnClickListener, SettingsItem.OnRootClickListener {
    private static final String TAG = "NvrInfoActivity";

    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;

    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;


    @BindView(R.id.sb_all_switch)
    SwitchButton sb_all_switch; //主开关，总开关

    /**
     * Shown above the per-channel rows and hidden for single-camera devices, so the rows and their
     * header are seen only for an NVR.
     */
    @BindView(R.id.sub_ipc_container_splitter) LinearLayout sub_ipc_container_splitter;;
    @BindView(R.id.sub_ipc_container)
    LinearLayout sub_ipc_container; //在此添加子通道开关。单IPC设备不显示
    @BindView(R.id.select_freq_time) SettingsItem select_freq_time; // 选择推送频率时长
    @BindView(R.id.root_container) LinearLayout root_container;
    @BindView(R.id.btn_ok)
    StateButton btn_ok;


    Typeface mIconfont;

    /**
     * Intent extra keys: the serial id is used to find the device in DeviceManager, and the
     * channel count decides how many channel rows are built and how many settings a save sends.
     */
    public static final String ARG_SERIAL_ID="ARG_SERIAL_ID";
    public static final String ARG_CHANNEL_NUM = "ARG_CHANNEL_NUM";
    /**
     * Set once in onCreate; a null lookup ends the activity before any handler can use it.
     */
    DeviceManager.Device mMainDevice;
    String mUid;
    int mChannelNum = 1; //通道数
    /**
     * Interval in seconds mapped to its display label. A LinkedHashMap keeps insertion order, so
     * menu index i and key index i refer to the same entry; onRootClick depends on this when it
     * turns the picked index back into seconds.
     */
    Map<Integer, String> mMinuteNameMap = new LinkedHashMap<>();
    /**
     * Interval sent on save, in seconds. 0 means nothing has been chosen or loaded yet; load, the
     * master switch and the menu all write it.
     */
    int mSeconds = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nvr_alarm_push_setting);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);

        // The toolbar buttons draw their symbols as glyphs from this icon font, so their text is
        // set after the typeface is applied.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);

        toolbar_title.setText(getString(R.string.alarm_push_set));

        main_toolbar_iv_left.setOnClickListener(this);
        btn_ok.setOnClickListener(this);


        Intent intent = getIntent();
        mUid = intent.getStringExtra(ARG_SERIAL_ID);
        Log.d("PanelDeviceHelper", "onCreate: uid=========" + mUid);
        // Without the extra the screen assumes a single channel, so an NVR started without it gets
        // one row.
        mChannelNum = intent.getIntExtra(ARG_CHANNEL_NUM ,1);
        mMainDevice = DeviceManager.getInstance().findDeviceFromUid(mUid);

        // Every later step reads mMainDevice, so the activity must stop here rather than go on
        // with a null device.
        if (null == mMainDevice) {
            //设备不存在则退出
            finish();
            return;
        }

        // Keys are seconds: 60, 120, 300, 600, 1200, 1800, 3600 and 7200. Their order here sets
        // the order of the bottom menu.
        mMinuteNameMap.put(60, getString(R.string.minute_1));
        mMinuteNameMap.put(60 * 2, getString(R.string.minute_2));
        mMinuteNameMap.put(60 * 5, getString(R.string.minute_5));
        mMinuteNameMap.put(60 * 10, getString(R.string.minute_10));
        mMinuteNameMap.put(60 * 20, getString(R.string.minute_20));
        mMinuteNameMap.put(60 * 30, getString(R.string.minute_30));
        mMinuteNameMap.put(60 * 60, getString(R.string.hour_1));
        mMinuteNameMap.put(60 * 60 * 2, getString(R.string.hour_2));


        // The master switch only shows or hides the channel rows and the interval row; each
        // channel switch keeps its own state while hidden.
        sb_all_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                sub_ipc_container.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                root_container.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Turning push on with no interval known sets 300 seconds, so a save right after
                // does not send 0, which the save code treats as off.
                if (mSeconds == 0) {
                    mSeconds = 5 * 60; //默认5分钟
                }
            }
        });


        // Registering with the value 1 is what makes onRootClick open the interval menu for this
        // row.
        select_freq_time.initMine(R.drawable.empty, getString(R.string.alarm_freq), "", true)
                .setRootPaddingTopBottom(10,10)
                .setRootPaddingLeftRight(5, 15)
                .setLeftIconSize(0,0)
                .setTextContentSize(16)
                .setTextContentColor(R.color.black)
                .setDividerBottomHeight(0)
                .setOnRootClickListener(this, 1);
        // Placeholder label; both load paths replace it with a label from mMinuteNameMap once the
        // config is read.
        select_freq_time.setRightText("60");

        // Row i is added at child index i, so a channel number can be used directly as the index
        // in sub_ipc_container. Load and save both depend on this, so no other view may be added
        // to the container ahead of the rows.
        if(mMainDevice.isNVR) {
            for (int i = 0; i < mChannelNum; ++i) {
                // Each row is inflated from the same layout, so every row has its own tv_title and
                // sb_switch found by id.
                View v = LayoutInflater.from(this).inflate(R.layout.item_title_switch_, null);
                TextView tv_title = v.findViewById(R.id.tv_title);
                SwitchButton sb_switch = v.findViewById(R.id.sb_switch);
                tv_title.setText(getString(R.string.nvr_channel_ind) + String.valueOf(i + 1));

                sb_switch.setChecked(true); //添加子通道，默认全选；
                // The tag stores the channel index; the load and save code reaches rows by
                // position, not by this tag.
                v.setTag(Integer.valueOf(i));
                sub_ipc_container.addView(v);
            }
        }
        else {
            // Single-channel devices hide only the header here; they get no rows, so the container
            // stays empty.
            sub_ipc_container_splitter.setVisibility(View.GONE);
        }

        // The spinner stays up until one of the load branches below hides it, either after the UI
        // is filled or together with the timeout dialog.
        wait_spin_view.show();


        //如果是lt设备，直接使用缓存的参数应用到UI
        if(mMainDevice.devType == 2) {
            //如果时间参数没获取到
            if(TextUtils.isEmpty(mMainDevice.alarmFreq)) {
                // With no cached interval string there is nothing to show, so the user can only
                // close the screen. The dialog cannot be cancelled, and its button finishes the
                // activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wait_spin_view.hide();
                        TipDialogs.showNormalInfoDialog(NvrAlarmPushSettingActivity.this, getString(R.string.tip)
                                , getString(R.string.tip_get_config_timeout), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        NvrAlarmPushSettingActivity.this.finish();
                                    }
                                }).setCanCancel(false);
                    }
                });

            }
            else {

                // Fills the UI from the cached string without a device query. Only the NVR array
                // format is parsed here, so for another device seconds stays 0 and the master
                // switch ends up off.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //parse pushset
                        int seconds = 0;
                        // Set to true if at least one channel has a positive frequency; that
                        // becomes the master switch state.
                        boolean bTurnOnAll = false;
                        try {
                            if(mMainDevice.isNVR) {
                                String AlarmFreq = mMainDevice.alarmFreq;
                                Log.d(TAG, "AlarmFreqJson:" + AlarmFreq);
                                // The cache holds a JSON array of channel/frequency objects.
                                // Parsing is inside the outer try, so malformed JSON leaves
                                // seconds at 0 and push shown as off.
                                List<CwPanelDeviceHelper.AlarmFreqBean> alarmFreqBeans = JSON.parseArray(AlarmFreq, CwPanelDeviceHelper.AlarmFreqBean.class);
                                for (CwPanelDeviceHelper.AlarmFreqBean bean : alarmFreqBeans) {
                                    try {
                                        // A bean whose channel has no matching row throws inside
                                        // the inner try, so only that bean is skipped and the rest
                                        // still apply.
                                        View v = sub_ipc_container.getChildAt(bean.getChannel());
                                        SwitchButton sb_switch = v.findViewById(R.id.sb_switch);
                                        // A channel is shown as on when its frequency is positive;
                                        // 0 or below shows it off.
                                        sb_switch.setChecked((bean.getFrequency() > 0) ? true : false);

                                        if(bean.getFrequency() > 0) {
                                            bTurnOnAll = true;
                                        }
                                        // The last channel with a positive frequency sets the
                                        // interval. For beans {0:120},{1:0},{2:600}, rows 0 and 2
                                        // are on, row 1 is off, and seconds ends at 600.
                                        if(bean.getFrequency() > 0) {
                                            seconds = bean.getFrequency();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // mSeconds keeps the raw loaded value even when no label matches it.
                        mSeconds = seconds; //秒
                        boolean bExist = false;
                        // Finds the label whose key equals the loaded seconds; 600 shows the
                        // 10-minute text.
                        for (Map.Entry<Integer, String> item : mMinuteNameMap.entrySet()) {
                            if (item.getKey().intValue() == seconds) {
                                select_freq_time.setRightText(item.getValue());
                                bExist = true;
                                break;
                            }
                        }
                        // A value with no entry, such as 0 or 90, shows the 5-minute label while
                        // mSeconds keeps the loaded value. A save then sends that value unless the
                        // user picks from the menu.
                        if(!bExist) {
                            //默认选择5分钟
                            select_freq_time.setRightText(getString(R.string.minute_5));
                        }


                        // Set after mSeconds, and the visibility is also set directly, so the
                        // screen ends up consistent whether or not setChecked triggers the
                        // listener.
                        sb_all_switch.setChecked(bTurnOnAll);
                        sub_ipc_container.setVisibility(bTurnOnAll ? View.VISIBLE : View.GONE);
                        root_container.setVisibility(bTurnOnAll ? View.VISIBLE : View.GONE);


                        wait_spin_view.hide();
                    }
                });

            }
        }
        else {
            // Asks the device for its current properties; the callback below either fills the UI
            // or shows the timeout dialog.
            CwPanelDeviceHelper panelDeviceHelper = new CwPanelDeviceHelper(this, mUid);
            panelDeviceHelper.getProperties(new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object result) {
                    if(success) {

                        try{
                            // Pulls only the AlarmFreq value out of the returned property set. For
                            // an NVR it is an array of channel beans; otherwise it is one object
                            // with a frequency field.
                            Object arr = JSONPath.eval(result, "$.data.AlarmFreq.value");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //parse pushset
                                    int seconds = 0;
                                    boolean bTurnOnAll = false;
                                    try {
                                        // Single-camera format: one frequency for the whole
                                        // device. A parse failure leaves seconds at 0 and push
                                        // shown as off.
                                        if(!mMainDevice.isNVR) {
                                            String AlarmFreq = arr.toString();
                                            Log.d(TAG, "AlarmFreqJson:" + AlarmFreq);

                                            try {
                                                // Read through toString and parseInt, so a number in
                                                // either JSON number or string form gives the int
                                                // seconds.
                                                seconds = Integer.parseInt(JSONPath.eval(arr, "$.frequency").toString());
                                                bTurnOnAll = (seconds > 0) ? true:false;

                                                // A negative frequency counts as off and is stored
                                                // as 0, so it later gets the 5-minute label.
                                                if(seconds < 0) {
                                                    seconds = 0;
                                                }

                                            }
                                            catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        else {
                                            // NVR format, handled the same way as the cached path:
                                            // per-channel switches, and the last positive
                                            // frequency gives the interval.
                                            String AlarmFreq = arr.toString();
                                            Log.d(TAG, "AlarmFreqJson:" + AlarmFreq);
                                            List<CwPanelDeviceHelper.AlarmFreqBean> alarmFreqBeans = JSON.parseArray(AlarmFreq, CwPanelDeviceHelper.AlarmFreqBean.class);
                                            for (CwPanelDeviceHelper.AlarmFreqBean bean : alarmFreqBeans) {
                                                try {
                                                    View v = sub_ipc_container.getChildAt(bean.getChannel());
                                                    SwitchButton sb_switch = v.findViewById(R.id.sb_switch);
                                                    sb_switch.setChecked((bean.getFrequency() > 0) ? true : false);

                                                    if(bean.getFrequency() > 0) {
                                                        bTurnOnAll = true;
                                                    }
                                                    if(bean.getFrequency() > 0) {
                                                        seconds = bean.getFrequency();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // As in the cached path, the raw value is kept even if no
                                    // label matches.
                                    mSeconds = seconds; //秒


                                    // Label lookup with a 5-minute fallback, identical to the
                                    // cached path.
                                    boolean bExist = false;
                                    for (Map.Entry<Integer, String> item : mMinuteNameMap.entrySet()) {
                                        if (item.getKey().intValue() == seconds) {
                                            select_freq_time.setRightText(item.getValue());
                                            bExist = true;
                                            break;
                                        }
                                    }
                                    if(!bExist) {
                                        //默认选择5分钟
                                        select_freq_time.setRightText(getString(R.string.minute_5));
                                    }


                                    // Applies the master state and the matching visibility of both
                                    // groups, then ends the wait.
                                    sb_all_switch.setChecked(bTurnOnAll);
                                    sub_ipc_container.setVisibility(bTurnOnAll ? View.VISIBLE : View.GONE);
                                    root_container.setVisibility(bTurnOnAll ? View.VISIBLE : View.GONE);


                                    wait_spin_view.hide();
                                }
                            });

                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else {

                        // The query failed, so there is no config to edit; the non-cancelable
                        // dialog closes the screen.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                wait_spin_view.hide();
                                TipDialogs.showNormalInfoDialog(NvrAlarmPushSettingActivity.this, getString(R.string.tip)
                                        , getString(R.string.tip_get_config_timeout), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                NvrAlarmPushSettingActivity.this.finish();
                                            }
                                        }).setCanCancel(false);
                            }
                        });

                    }
                }
            });


        }


    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen without saving. Save picks one of four send paths: devType 2 or
        // not, then NVR or single camera.
        int id = view.getId();
        switch (id) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.btn_ok:
                // The button is disabled with a waiting label so repeated taps cannot send
                // overlapping saves. Each path's callback restores it.
                wait_spin_view.show();
                btn_ok.setEnabled(false);
                btn_ok.setText(R.string.tip_waitting);

                // devType 2 saves go through CommonDeviceHelper for an NVR; single-camera devices
                // use the same CwPanelDeviceHelper call as any other device type.
                if (mMainDevice.devType == 2) {

                    if (mMainDevice.isNVR) {
                        // One bean per channel, 0 to mChannelNum-1, taken from row i of the
                        // container.
                        LinkedList<LtDeviceHelper.AlarmFreqBean> settings = new LinkedList<>();

                        for (int i = 0; i < mChannelNum; ++i) {
                            try {
                                LtDeviceHelper.AlarmFreqBean freqBean = new LtDeviceHelper.AlarmFreqBean();
                                freqBean.setChannel(i);



                                // A channel gets mSeconds only when both the master switch and its
                                // own switch are on. With 4 channels, master on, channel 1 off and
                                // mSeconds 300, the list is 300, 0, 300, 300. With master off,
                                // every channel gets 0.
                                if(sb_all_switch.isChecked()) {
                                    View v = sub_ipc_container.getChildAt(i);
                                    SwitchButton sb_switch = v.findViewById(R.id.sb_switch);
                                    if(sb_switch.isChecked()) {
                                        int freq = mSeconds;
                                        freqBean.setFrequency(freq);
                                    }
                                    else {
                                        freqBean.setFrequency(0);
                                    }
                                }
                                else {
                                    freqBean.setFrequency(0);
                                }

                                settings.add(freqBean);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // On success the reply body is parsed to update the cache, so the next
                        // time this screen opens the cached path shows what was just saved.
                        CommonDeviceHelper easyDeviceHelper = new CommonDeviceHelper(this, mMainDevice);
                        easyDeviceHelper.setAlarmPush(settings, new CwPanelDeviceHelper.EasyResponse() {
                            @Override
                            public void onResp(boolean success, String body) {
                                if (success) {
                                    Log.d("PanelDeviceHelper", "onResp: msg = " + body);

                                    // The reply is expected to echo back the applied AlarmFreq
                                    // list. That list, stored back into alarmFreq as JSON, is what
                                    // the cached load path parses.
                                    Gson gson = new Gson();
                                    RspSetProperty rspSetProperty = gson.fromJson(body, RspSetProperty.class);
                                    LinkedList<LtDeviceHelper.AlarmFreqBean> list = rspSetProperty.getSetProperty().getAlarmFreq();
                                    mMainDevice.alarmFreq = gson.toJson(list);

                                    wait_spin_view.hide();
                                    btn_ok.setText(R.string.save);
                                    btn_ok.setEnabled(true);

                                    TipDialogs.showNormalInfoDialog(NvrAlarmPushSettingActivity.this, getString(R.string.tip)
                                            , getString(R.string.save_success), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    NvrAlarmPushSettingActivity.this.finish();
                                                }
                                            }).setCanCancel(false);
                                }
                                else {
                                    // On failure the button is restored with no message, so the
                                    // user can simply try again.
                                    wait_spin_view.hide();
                                    btn_ok.setText(R.string.save);
                                    btn_ok.setEnabled(true);
                                }
                            }
                        });


                    } else {
                        // Single camera: one frequency for the device, mSeconds when the master
                        // switch is on and 0 otherwise. The channel rows play no part.
                        CwPanelDeviceHelper panelDeviceHelper = new CwPanelDeviceHelper(this, mUid);
                        int freq = sb_all_switch.isChecked() ? mSeconds : 0;
                        CwPanelDeviceHelper.IpcAlarmFreqBean alarmFreqBeans = new CwPanelDeviceHelper.IpcAlarmFreqBean();
                        alarmFreqBeans.setFrequency(freq);
                        panelDeviceHelper.seIpcPushSetting(alarmFreqBeans, new IPanelCallback() {
                            @Override
                            public void onComplete(boolean success, Object result) {
                                Log.d(TAG, "seIpcPushSetting finished. b:" + success);

                                // Views are changed only inside runOnUiThread, since the callback
                                // gives no promise about which thread it runs on.
                                NvrAlarmPushSettingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        wait_spin_view.hide();
                                        btn_ok.setText(R.string.save);
                                        btn_ok.setEnabled(true);
                                        // The button is restored in both cases, but only a
                                        // successful save shows the dialog that closes the screen.
                                        if (!success) {
                                            return;
                                        }

                                        TipDialogs.showNormalInfoDialog(NvrAlarmPushSettingActivity.this, getString(R.string.tip)
                                                , getString(R.string.save_success), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        NvrAlarmPushSettingActivity.this.finish();
                                                    }
                                                }).setCanCancel(false);
                                    }
                                });
                            }
                        });

                    }

                }
                else {
                    // Same per-channel rule as the devType 2 NVR path, but the list is sent with
                    // setAlarmPushSettings and the device cache is not updated.
                    if (mMainDevice.isNVR) {
                        LinkedList<CwPanelDeviceHelper.AlarmFreqBean> settings = new LinkedList<>();
                        // Builds one bean per channel from row i. An exception for one channel
                        // drops only that channel from the list.
                        for (int i = 0; i < mChannelNum; ++i) {

                            try {
                                CwPanelDeviceHelper.AlarmFreqBean freqBean = new CwPanelDeviceHelper.AlarmFreqBean();
                                freqBean.setChannel(i);

                                if(sb_all_switch.isChecked()) {
                                    View v = sub_ipc_container.getChildAt(i);
                                    SwitchButton sb_switch = v.findViewById(R.id.sb_switch);
                                    if(sb_switch.isChecked()) {
                                        int freq = mSeconds;
                                        freqBean.setFrequency(freq);
                                    }
                                    else {
                                        freqBean.setFrequency(0);
                                    }
                                }
                                else {
                                    freqBean.setFrequency(0);
                                }

                                settings.add(freqBean);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        // The result is only reported; the saved values are not written into the
                        // device cache.
                        CwPanelDeviceHelper panelDeviceHelper = new CwPanelDeviceHelper(this, mUid);
                        panelDeviceHelper.setAlarmPushSettings(settings, new IPanelCallback() {
                            @Override
                            public void onComplete(boolean success, Object result) {
                                Log.d(TAG, "setAlarmPushSettings finished.");

                                // Same handling as the other send paths: restore the button, and
                                // on success show a dialog that closes the screen when dismissed.
                                NvrAlarmPushSettingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        wait_spin_view.hide();
                                        btn_ok.setText(R.string.save);
                                        btn_ok.setEnabled(true);
                                        if (!success) {
                                            return;
                                        }

                                        TipDialogs.showNormalInfoDialog(NvrAlarmPushSettingActivity.this, getString(R.string.tip)
                                                , getString(R.string.save_success), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        NvrAlarmPushSettingActivity.this.finish();
                                                    }
                                                }).setCanCancel(false);
                                    }
                                });

                            }
                        });
                    }
                    else {
                        // Same single-frequency save as the devType 2 single-camera path: mSeconds
                        // when master is on, else 0.
                        CwPanelDeviceHelper panelDeviceHelper = new CwPanelDeviceHelper(this, mUid);
                        int freq = sb_all_switch.isChecked() ? mSeconds : 0;
                        CwPanelDeviceHelper.IpcAlarmFreqBean alarmFreqBeans = new CwPanelDeviceHelper.IpcAlarmFreqBean();
                        alarmFreqBeans.setFrequency(freq);
                        panelDeviceHelper.seIpcPushSetting(alarmFreqBeans, new IPanelCallback() {
                            @Override
                            public void onComplete(boolean success, Object result) {
                                Log.d(TAG, "seIpcPushSetting finished. b:" + success);

                                NvrAlarmPushSettingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        wait_spin_view.hide();
                                        btn_ok.setText(R.string.save);
                                        btn_ok.setEnabled(true);
                                        if (!success) {
                                            return;
                                        }

                                        TipDialogs.showNormalInfoDialog(NvrAlarmPushSettingActivity.this, getString(R.string.tip)
                                                , getString(R.string.save_success), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        NvrAlarmPushSettingActivity.this.finish();
                                                    }
                                                }).setCanCancel(false);
                                    }
                                });
                            }
                        });

                    }

                }


                break;
        }
    }

    @Override
    public void onRootClick(View view) {
        // The value is the one given when the row registered its listener in onCreate; only 1 is
        // handled.
        int tag = (int) view.getTag();
        switch (tag) {
            case 1: {
                // Menu entries are the labels in the map's insertion order, from 1 minute up to 2
                // hours.
                ArrayList<String> menus = new ArrayList<>();
                menus.addAll(mMinuteNameMap.values());
                TipDialogs.BottomMenu.show(NvrAlarmPushSettingActivity.this, menus, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // The picked index is mapped back to the key at the same position. Index 2
                        // gives 300, so picking the third item sets 5 minutes.
                        Integer seconds = Integer.parseInt(((Integer) mMinuteNameMap.keySet().toArray()[index]).toString());
                        select_freq_time.setRightText(text);
                        // Only the local value changes here; nothing is sent until the save button
                        // is pressed.
                        mSeconds = seconds;

                    }
                });
            }
            break;
        }
    }
}
