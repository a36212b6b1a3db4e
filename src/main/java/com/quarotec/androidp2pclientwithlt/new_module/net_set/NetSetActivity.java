/*
 * Shows and edits a device's network settings (IP mode, address, netmask, gateway, DNS, MTU) and
 * sends changes back to the device. initData reads the device from the intent and finds its
 * DeviceManager entry. It then fetches the config through a PanelDevice when devType is 1, or
 * through a DataChannel otherwise; both paths parse the reply into the shared networkConfig field
 * and render it with refreshUi. The MTU is requested separately, and its reply arrives as an
 * EventBus event handled by Event. Dialog edits only change networkConfig and the labels; nothing
 * reaches the device until the OK button calls saveData, which sends over the same path used for
 * loading.
 */
package com.quarotec.androidp2pclientwithlt.new_module.net_set;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityNetSetBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.other_tools.SettingChangeListener;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.adapter.AdapterDataChannelListener;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetworkConfig;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import com.quarotec.androidp2pclientwithlt.new_module.util.VerifierUtil;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.WaitDialog;

import glnk.client.DataChannel;

import ipc.android.sdk.com.NetSDK_Set_Mtu;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.w3c.dom.Document;

public class NetSetActivity extends BaseActivity<ActivityNetSetBinding, NetSetViewModel> {
    public static final String TAG = "NetSetActivity";

    /**
     * Intent key shared by startActivity and initData; the CommonDevice is put as an extra and
     * read back with getSerializableExtra, so both sides must use this key.
     */
    private static final String intent_key_device = "device";
    /**
     * initData treats 0, and a missing extra (which defaults to 0), as isLanDev true; any other
     * value makes it false.
     */
    public static final String ARG_LAN_OR_P2P = "ARG_LAN_OR_P2P";//是否为局域网

    /**
     * Resolved once, when the class loads, from the application context. These two strings are
     * both the row labels and the two BottomMenu entries, whose indexes 0 and 1 become the DHCP
     * values "0" and "1".
     */
    private static final String DHCP_NO_AUTO = AppUtils.getApp().getString(R.string.dhcp_no_auto);
    private static final String DHCP_AUTO = AppUtils.getApp().getString(R.string.dhcp_auto);


    /**
     * Device passed in by startActivity; its networkType picks the sub-config: 0 selects
     * lanConfig, 1 selects wifiConfig, and any other value hides the address rows.
     */
    private CommonDevice mCommonDevice;
    /**
     * Entry found by iotId. Its devType picks the transport: 1 uses PanelDevice, any other value
     * uses DataChannel.
     */
    private DeviceManager.Device device;
    /**
     * Assigned only in loadData. realLoadData, the devType 1 branch of saveData and
     * restartDeviceNetwork all send through it.
     */
    private PanelDevice panelDevice;
    //------------MTU-------------------
    private NetSDK_Set_Mtu m_mtu_set;
    /**
     * Built in loadMtuValue; mRun uses it to resend the MTU request and saveData uses it to send
     * the 1121 MTU set.
     */
    private LanSettingCtrl mCtrl;
    private boolean isLanDev;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity; it runs mRun.
     */
    Handler mHandle = new Handler();
    //------------MTU-------------------

    private NetworkConfig networkConfig;

    /**
     * Set only on the non-devType-1 path; onDestroy stops it when it exists.
     */
    private DataChannel mDataChannel;

    /**
     * Pass 0 as lanOrP2pType to make the screen treat the device as isLanDev.
     */
    public static void startActivity(Context context, CommonDevice commonDevice, int lanOrP2pType) {
        Intent intent = new Intent(context, NetSetActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        intent.putExtra(ARG_LAN_OR_P2P, lanOrP2pType);
        context.startActivity(intent);
    }

    @Override
    protected Class<NetSetViewModel> getViewModel() {
        return NetSetViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_net_set;
    }

    @Override
    protected void initData() {
        // Registration must happen before any MTU request goes out, or the 1120 reply event would
        // be missed. It happens before the device null check, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.net_set));

        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        isLanDev = (getIntent().getIntExtra(ARG_LAN_OR_P2P, 0) == 0);

        // Every later step dereferences device. When no entry matches the iotId, the method stops
        // here: no rows are adjusted, no config is loaded and no MTU request is sent.
        device = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
        if (device == null) {
            return;
        }

        // Sets row visibility first, so rows that will not be used are hidden before any reply
        // arrives.
        showDefaultView();
        // Does not stop the loads below; for unsupported devices they still start during the 1.5 s
        // before the screen closes.
        checkDeviceState();
        if (device.devType == 1) {
            loadData();
        } else {
            loadLtData();
        }
        // Runs for both transports, independent of the config load.
        loadMtuValue();
    }


    private void loadLtData() {
        mDataChannel = new DataChannel();
        // Identity and credentials come from the DeviceManager entry; the channel number comes
        // from the CommonDevice.
        mDataChannel.setMetaData(device.uid, device.duser, device.dpwd, mCommonDevice.getChannelNumber(), 3, 2);
        mDataChannel.setDataChannelListener(new AdapterDataChannelListener() {
            @Override
            public void onAuthorized(int result) {
                super.onAuthorized(result);
                // Only result == 1 triggers the config request. The XML is zlib-compressed before
                // sending over the data channel.
                if (result == 1) {
                    // Builds the same GET request, with code 300 and an empty body, that
                    // realLoadData uses on the PanelDevice path.
                    String reqXml = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", 300, "");
                    byte[] bytes = PrivateProtocolUtil.Define.jniZLib.zLibCompress(reqXml.getBytes(), 0);
                    mDataChannel.sendManuData(bytes);
                }
            }

            @Override
            public void onConnected(int mode, String ip, int port) {
                super.onConnected(mode, ip, port);
                Log.d(TAG, "onConnected:--------->" + mode);
            }

            @Override
            public void onDisconnected(int reason) {
                super.onDisconnected(reason);
                Log.d(TAG, "onDisconnected:--------->" + reason);
            }

            @Override
            public void onIOCtrlByManu(boolean isSuccess, String xml, XmlHeader xmlHeader, Document document, String msgBody, String errorMsg) {
                Log.d(TAG, "onIOCtrlByManu: =====" + xml);
                // On failure the error is logged and shown as a toast; the spinner is still hidden
                // below.
                if (isSuccess) {
                    // Replies are told apart by message code: 300 matches the GET request, and 320
                    // matches the SET request that saveData sends with code 320.
                    if (xmlHeader.getMsg_code() == 300) {
                        // Parsed from the message body and kept in the field, so the dialogs and
                        // saveData edit this same object.
                        networkConfig = NetworkConfig.fromXml(msgBody);
                        refreshUi(networkConfig);
                    } else if (xmlHeader.getMsg_code() == 320) {
                        Toast.makeText(NetSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Toast.makeText(NetSetActivity.this, getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onIOCtrlByManu:errorMsg：" + errorMsg);
                }
                // Runs for every reply, including codes other than 300 and 320.
                mViewBinding.waitSpinView.hide();
            }
        });
        mDataChannel.start();
    }

    private void showDefaultView() {
        // && binds tighter than ||, so the rows hide when the type is neither 0 nor 1, or when the
        // device is an NVR of any type. For example, type 2 hides them, type 0 on an NVR hides
        // them, and type 1 on a non-NVR shows them.
        if (mCommonDevice.getNetworkType() != 0 && mCommonDevice.getNetworkType() != 1 || mCommonDevice.isNVR()) {
            mViewBinding.llIpConfigMode.setVisibility(View.GONE);
            mViewBinding.llIpAddress.setVisibility(View.GONE);
            mViewBinding.llMask.setVisibility(View.GONE);
            mViewBinding.llGateway.setVisibility(View.GONE);
            mViewBinding.llDns1.setVisibility(View.GONE);
            mViewBinding.llDns2.setVisibility(View.GONE);
        } else {
            mViewBinding.llIpConfigMode.setVisibility(View.VISIBLE);
            mViewBinding.llIpAddress.setVisibility(View.VISIBLE);
            mViewBinding.llMask.setVisibility(View.VISIBLE);
            mViewBinding.llGateway.setVisibility(View.VISIBLE);
            mViewBinding.llDns1.setVisibility(View.VISIBLE);
            mViewBinding.llDns2.setVisibility(View.VISIBLE);
        }
    }

    private void checkDeviceState() {
        // A null or empty capability string counts as unsupported: a wait dialog shows the
        // message, and 1500 ms later the dialog is dismissed and the screen closes.
        if (TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            WaitDialog.show(NetSetActivity.this, getString(R.string.device_not_support));

            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        }
    }

    private void loadData() {
        // The spinner stays until realLoadData's callback hides it, or until the screen closes on
        // init failure.
        mViewBinding.waitSpinView.show();
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        // An already initialised PanelDevice skips the asynchronous init and sends the request
        // right away.
        if (panelDevice.isInit()) {
            realLoadData();
        } else {
            // A failed init closes the screen with a timeout toast, so realLoadData never runs and
            // panelDevice is never used.
            panelDevice.init(this, (success, o) -> {
                if (!success) {
                    ToastUtil.showShort(getString(R.string.get_timeout));
                    finish();
                } else {
                    realLoadData();
                }
            });
        }

    }

    private void realLoadData() {
        String reqXml = "";
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        // Channel, GET message name and code 300 with an empty body; the same 300 is passed to
        // p2PSendXml below.
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", 300, "");
        LogUtils.dTag(TAG, "messages:" + messages);
        // On success the returned object is cast to NetworkConfig. On failure networkConfig stays
        // null, which leaves the dialogs unfilled and makes saveData stop with a timeout toast.
        // The spinner is hidden either way.
        PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, messages.getBytes(), 300, (result, object) -> {
            if (result) {
                networkConfig = (NetworkConfig) object;
                refreshUi(networkConfig);
            }
            mViewBinding.waitSpinView.hide();
        });
    }

    private void refreshUi(NetworkConfig networkConfig) {
        // Any exception, such as a null sub-config or a null DHCP, stops the update part way:
        // fields already set keep their new text and the rest keep their old text.
        try {
            // Only types 0 and 1 fill the mode and address rows; other types reach only the DNS
            // and MTU lines, and showDefaultView has hidden their rows.
            if (mCommonDevice.getNetworkType() == 0) {
                // DHCP "0" shows the manual label; any other value, including "1", shows the
                // automatic label.
                mViewBinding.tvIpConfigMode.setText(networkConfig.lanConfig.DHCP.equals("0") ? DHCP_NO_AUTO : DHCP_AUTO);
                // String concatenation turns a null field into the text "null" instead of
                // throwing.
                mViewBinding.tvIpAddress.setText("" + networkConfig.lanConfig.IPAddress);
                mViewBinding.tvMask.setText("" + networkConfig.lanConfig.Netmask);
                mViewBinding.tvGateway.setText("" + networkConfig.lanConfig.Gateway);
            } else if (mCommonDevice.getNetworkType() == 1) {
                mViewBinding.tvIpConfigMode.setText(networkConfig.wifiConfig.DHCP.equals("0") ? DHCP_NO_AUTO : DHCP_AUTO);
                mViewBinding.tvIpAddress.setText("" + networkConfig.wifiConfig.IPAddress);
                mViewBinding.tvMask.setText("" + networkConfig.wifiConfig.Netmask);
                mViewBinding.tvGateway.setText("" + networkConfig.wifiConfig.Gateway);
            }
            // DNS and MTU are always read from lanConfig, even when the device uses wifiConfig.
            mViewBinding.tvDns1.setText("" + networkConfig.lanConfig.DNS1);
            mViewBinding.tvDns2.setText("" + networkConfig.lanConfig.DNS2);
            String MTU = networkConfig.lanConfig.MTU;
            // May later be overwritten by Event when the separate 1120 MTU reply arrives;
            // whichever arrives last is what the field shows.
            mViewBinding.etMtuValue.setText("" + MTU);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------获取MTU---------------------
    public void loadMtuValue() {
        // isLanDev selects a controller built from the iotId; otherwise the controller is built
        // from the lanUserHandle of the LanDeviceManager entry.
        if (isLanDev) {
            mCtrl = new LanSettingCtrl(mCommonDevice.getIotId(), -1, "", "");
        } else {
            //局域网
            DeviceManager.Device dev = LanDeviceManager.getInstance().findDevice(mCommonDevice.getIotId());
            // Every callback of this listener is empty, so MTU results are taken only from the
            // EventBus path in Event.
            mCtrl = new LanSettingCtrl(dev.lanUserHandle, new SettingChangeListener() {
                @Override
                public void OnSettingInitResult(boolean enable) {

                }

                @Override
                public void OnSetAlarmLinkageResult(boolean enable) {

                }

                @Override
                public void OnSetMotionSensitivityResult(boolean enable) {

                }

                @Override
                public void OnSetPDSensitivityResult(boolean enable) {

                }

                @Override
                public void OnSetRecordModeResult(boolean enable) {

                }

                @Override
                public void OnFormatResult(boolean enable) {

                }

                @Override
                public void OnSetVideoCaptureResult(boolean enable) {

                }

                @Override
                public void OnSetWifiConfigResult(boolean enable) {

                }

                @Override
                public void OnSetStreamQualityResult(boolean enable) {

                }

                @Override
                public void OnRebootResult(boolean enable) {

                }

                @Override
                public void OnRestoreResult(boolean enable) {

                }

                @Override
                public void OnSyncTimeResult(boolean enable) {

                }
            });
        }

        // The first request goes through CurrentCtrl's controller, not mCtrl; its reply is
        // expected as a LAN_SETTING_EXCHANGE_RESULT event with cmd 1120.
        CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(device, 1120, "");//此处发送请求MTU
        // A 0 ms delay queues mRun for a later pass of the looper, after initData returns, instead
        // of running it now.
        mHandle.postDelayed(mRun, 0);

    }

    /**
     * Resends the 1120 request through mCtrl only while no MTU reply has been parsed. It is posted
     * once, so it runs once.
     */
    Runnable mRun = new Runnable() {
        @Override
        public void run() {
            if (m_mtu_set == null) {
                //重试
                mCtrl.P2PSystemControl(device, 1120, "");
            }
        }

    };
    //----------------获取MTU-----------------------------

    @Override
    protected void initListener() {
        // The toolbar back arrow only closes the screen; pending edits are dropped.
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });

        // Editing is allowed only when GlobalData.developMode is set; otherwise tapping any row
        // here does nothing.
        mViewBinding.llIpConfigMode.setOnClickListener(v -> {
            if (!GlobalData.developMode) {
                return;
            }
            ArrayList<String> dhcpList = new ArrayList<>();
            dhcpList.add(DHCP_NO_AUTO);
            dhcpList.add(DHCP_AUTO);

            // The chosen index is stored as text: 0 becomes "0" (manual) and 1 becomes "1"
            // (automatic), matching the checks in refreshUi and the address dialogs. Without a
            // loaded config only the label changes.
            BottomMenu.show(this, dhcpList, (text, index) -> {
                mViewBinding.tvIpConfigMode.setText("" + text);
                if (networkConfig != null) {
                    if (mCommonDevice.getNetworkType() == 0) {
                        networkConfig.lanConfig.DHCP = "" + index;
                    } else if (mCommonDevice.getNetworkType() == 1) {
                        networkConfig.wifiConfig.DHCP = "" + index;
                    }
                }
            });
        });

        mViewBinding.llIpAddress.setOnClickListener(v -> {
            if (!GlobalData.developMode) {
                return;
            }
            if (mCommonDevice.getNetworkType() == 0) {
                // Only DHCP "1" blocks editing; "0" or any other value lets the dialog open.
                if (networkConfig != null && networkConfig.lanConfig.DHCP.equals("1")) {
                    //dhcp模式，无法编辑ip地址
                    return;
                }
            } else if (mCommonDevice.getNetworkType() == 1) {
                if (networkConfig != null && networkConfig.wifiConfig.DHCP.equals("1")) {
                    //dhcp模式，无法编辑ip地址
                    return;
                }
            }

            InputDialog inputDialog = InputDialog.show(this, getString(R.string.ip_addr_config_title), null, getString(R.string.ok), getString(R.string.cancel));
            // The dialog is prefilled from the current sub-config when one has loaded; otherwise
            // it opens empty.
            if (networkConfig != null) {
                if (mCommonDevice.getNetworkType() == 0) {
                    inputDialog.setInputText(networkConfig.lanConfig.IPAddress);
                } else if (mCommonDevice.getNetworkType() == 1) {
                    inputDialog.setInputText(networkConfig.wifiConfig.IPAddress);
                }
            }

            inputDialog.setOnOkButtonClickListener((dialog, v1, inputStr) -> {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showShort(getString(R.string.input_cant_empty));
                } else {
                    // Rejected input shows a toast and leaves both the label and networkConfig
                    // unchanged.
                    if (VerifierUtil.isIPAddr(inputStr)) {
                        // The label updates even when networkConfig is null; saveData then stops
                        // at its null check, so nothing is sent.
                        mViewBinding.tvIpAddress.setText("" + inputStr);
                        if (networkConfig != null) {
                            if (mCommonDevice.getNetworkType() == 0) {
                                networkConfig.lanConfig.IPAddress = "" + inputStr;
                            } else if (mCommonDevice.getNetworkType() == 1) {
                                networkConfig.wifiConfig.IPAddress = "" + inputStr;
                            }
                        }
                    } else {
                        ToastUtil.showShort(getString(R.string.input_content_error));
                    }
                }
                return false;
            });
        });

        // Same DHCP gate and sub-config selection as the address row, and the same flow through to
        // the dialog.
        mViewBinding.llMask.setOnClickListener(v -> {
            if (!GlobalData.developMode) {
                return;
            }
            if (mCommonDevice.getNetworkType() == 0) {
                if (networkConfig != null && networkConfig.lanConfig.DHCP.equals("1")) {
                    //dhcp模式，无法编辑ip地址
                    return;
                }
            } else if (mCommonDevice.getNetworkType() == 1) {
                if (networkConfig != null && networkConfig.wifiConfig.DHCP.equals("1")) {
                    //dhcp模式，无法编辑ip地址
                    return;
                }
            }


            InputDialog inputDialog = InputDialog.show(this, getString(R.string.net_mask_config_title), null, getString(R.string.ok), getString(R.string.cancel));
            if (networkConfig != null) {
                if (mCommonDevice.getNetworkType() == 0) {
                    inputDialog.setInputText(networkConfig.lanConfig.Netmask);
                } else if (mCommonDevice.getNetworkType() == 1) {
                    inputDialog.setInputText(networkConfig.wifiConfig.Netmask);
                }
            }

            inputDialog.setOnOkButtonClickListener((dialog, v1, inputStr) -> {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showShort(getString(R.string.input_cant_empty));
                } else {
                    // The netmask is checked with the same isIPAddr test as the address.
                    if (VerifierUtil.isIPAddr(inputStr)) {
                        mViewBinding.tvMask.setText("" + inputStr);
                        if (networkConfig != null) {
                            if (mCommonDevice.getNetworkType() == 0) {
                                networkConfig.lanConfig.Netmask = "" + inputStr;
                            } else if (mCommonDevice.getNetworkType() == 1) {
                                networkConfig.wifiConfig.Netmask = "" + inputStr;
                            }
                        }

                    } else {
                        ToastUtil.showShort(getString(R.string.input_content_error));
                    }
                }
                return false;
            });
        });

        // The gateway row follows the address row's flow: DHCP gate, prefill from the selected
        // sub-config, then validate and store.
        mViewBinding.llGateway.setOnClickListener(v -> {
            if (!GlobalData.developMode) {
                return;
            }
            if (mCommonDevice.getNetworkType() == 0) {
                if (networkConfig != null && networkConfig.lanConfig.DHCP.equals("1")) {
                    //dhcp模式，无法编辑ip地址
                    return;
                }
            } else if (mCommonDevice.getNetworkType() == 1) {
                if (networkConfig != null && networkConfig.wifiConfig.DHCP.equals("1")) {
                    //dhcp模式，无法编辑ip地址
                    return;
                }
            }

            InputDialog inputDialog = InputDialog.show(this, getString(R.string.gateway_config_title), null, getString(R.string.ok), getString(R.string.cancel));
            if (networkConfig != null) {
                if (mCommonDevice.getNetworkType() == 0) {
                    inputDialog.setInputText(networkConfig.lanConfig.Gateway);
                } else if (mCommonDevice.getNetworkType() == 1) {
                    inputDialog.setInputText(networkConfig.wifiConfig.Gateway);
                }
            }

            inputDialog.setOnOkButtonClickListener((dialog, v1, inputStr) -> {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showShort(getString(R.string.input_cant_empty));
                } else {
                    if (VerifierUtil.isIPAddr(inputStr)) {
                        mViewBinding.tvGateway.setText("" + inputStr);
                        if (networkConfig != null) {
                            if (mCommonDevice.getNetworkType() == 0) {
                                networkConfig.lanConfig.Gateway = "" + inputStr;
                            } else if (mCommonDevice.getNetworkType() == 1) {
                                networkConfig.wifiConfig.Gateway = "" + inputStr;
                            }
                        }

                    } else {
                        ToastUtil.showShort(getString(R.string.input_content_error));
                    }
                }
                return false;
            });
        });

        // Gated on the selected sub-config's DHCP, but the value is read from and written to
        // lanConfig for both network types.
        mViewBinding.llDns1.setOnClickListener(v -> {
            if (!GlobalData.developMode) {
                return;
            }
            if (mCommonDevice.getNetworkType() == 0) {
                if (networkConfig != null && networkConfig.lanConfig.DHCP.equals("1")) {
                    //dhcp模式，无法编辑ip地址
                    return;
                }
            } else if (mCommonDevice.getNetworkType() == 1) {
                if (networkConfig != null && networkConfig.wifiConfig.DHCP.equals("1")) {
                    //dhcp模式，无法编辑ip地址
                    return;
                }
            }


            InputDialog inputDialog = InputDialog.show(this, getString(R.string.dns1_config_title), null, getString(R.string.ok), getString(R.string.cancel));

            if (networkConfig != null) {
                inputDialog.setInputText(networkConfig.lanConfig.DNS1);
            }

            inputDialog.setOnOkButtonClickListener((dialog, v1, inputStr) -> {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showShort(getString(R.string.input_cant_empty));
                } else {
                    if (VerifierUtil.isIPAddr(inputStr)) {
                        mViewBinding.tvDns1.setText("" + inputStr);
                        if (networkConfig != null) {
                            networkConfig.lanConfig.DNS1 = "" + inputStr;
                        }
                    } else {
                        ToastUtil.showShort(getString(R.string.input_content_error));
                    }
                }
                return false;
            });
        });

        // Same as the DNS1 row: the DHCP gate uses the selected sub-config, but the value lives
        // only in lanConfig.
        mViewBinding.llDns2.setOnClickListener(v -> {
            if (!GlobalData.developMode) {
                return;
            }
            if (mCommonDevice.getNetworkType() == 0) {
                if (networkConfig != null && networkConfig.lanConfig.DHCP.equals("1")) {
                    //dhcp模式，无法编辑ip地址
                    return;
                }
            } else if (mCommonDevice.getNetworkType() == 1) {
                if (networkConfig != null && networkConfig.wifiConfig.DHCP.equals("1")) {
                    //dhcp模式，无法编辑ip地址
                    return;
                }
            }

            InputDialog inputDialog = InputDialog.show(this, getString(R.string.dns2_config_title), null, getString(R.string.ok), getString(R.string.cancel));
            if (networkConfig != null) {
                inputDialog.setInputText(networkConfig.lanConfig.DNS2);
            }

            inputDialog.setOnOkButtonClickListener((dialog, v1, inputStr) -> {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showShort(getString(R.string.input_cant_empty));
                } else {
                    if (VerifierUtil.isIPAddr(inputStr)) {
                        mViewBinding.tvDns2.setText("" + inputStr);
                        if (networkConfig != null) {
                            networkConfig.lanConfig.DNS2 = "" + inputStr;
                        }
                    } else {
                        ToastUtil.showShort(getString(R.string.input_content_error));
                    }
                }
                return false;
            });
        });

        mViewBinding.btnOk.setOnClickListener(v -> {
            saveData();
        });
    }

    /**
     * Holds the delayed follow-up step of saveData; onDestroy clears it so that step cannot run
     * after the screen is gone.
     */
    private Handler uiHandler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops a pending 3000 ms step from saveData so it does not touch views or send a request
        // after destruction.
        uiHandler.removeCallbacksAndMessages(null);
        if (mDataChannel != null) {
            mDataChannel.stop();
        }
    }


    /**
     * MAIN thread mode delivers the event on the UI thread, which the toast and view update below
     * need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg evMsg) {
        // Only cmd 1120 is handled; other commands, including the 1121 reply to saveData's MTU
        // set, are ignored.
        if (evMsg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            try {
                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) evMsg._msg_body;
                if (result.cmd == 1120) {
                    //MTU
                    m_mtu_set = NetSDK_Set_Mtu.fromXML(result.response);
                    // An empty MtuValue is reported as a config timeout and leaves the MTU field
                    // as it was.
                    if (TextUtils.isEmpty(m_mtu_set.MtuValue)) {
                        Toast.makeText(NetSetActivity.this, getString(R.string.tip_get_config_timeout), Toast.LENGTH_SHORT).show();
                    } else {
                        mViewBinding.etMtuValue.setText(String.valueOf(m_mtu_set.MtuValue));
                    }
                }
            } catch (Exception e) {
                // Also catches a failed cast of the message body and a failed XML parse.
                e.printStackTrace();
            }
        }

    }

    /**
     * Order: check the MTU range, send the MTU set through mCtrl, require a loaded config, store
     * the MTU in it, then send the whole config over the device's transport.
     */
    private void saveData() {
        int value;
        try {
            value = Integer.parseInt(mViewBinding.etMtuValue.getText().toString());
        } catch (NumberFormatException e) {
            // empty or non-numeric input is treated as out of range
            value = -1;
        }
        // The range is inclusive: "1400" and "1500" pass; "1501", "1399" and an empty field (which
        // becomes -1) are refused before anything is sent.
        if (value < 1400 || value > 1500) {
            Toast.makeText(this, getString(R.string.tip_out_of_range), Toast.LENGTH_SHORT).show();
            return;
        }
        // Sent before the networkConfig check, so the MTU set goes out even when the config never
        // loaded.
        mCtrl.P2PSystemControl(device, 1121, new NetSDK_Set_Mtu(value).toXmlString());//此处发送设置MTU

        if (networkConfig == null) {
            ToastUtil.showShort(getString(R.string.setting_time_out));
            return;
        }

        // The MTU is also written into lanConfig, so the config XML sent below carries the same
        // value.
        networkConfig.lanConfig.MTU = "" + value;
        String reqXml = networkConfig.toXMLString();
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        // Built like the GET request, but with SYSTEM_CONFIG_SET_MESSAGE, code 320 and the edited
        // config XML as the body.
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", 320, reqXml);

        LogUtils.dTag(TAG, "messages:" + messages);

        // On the DataChannel path onIOCtrlByManu hides the spinner; on the PanelDevice path the
        // delayed step below hides it.
        mViewBinding.waitSpinView.show();
        // panelDevice is assigned only by loadData, which runs only for devType 1; the others set
        // it over their data channel, whose 320 reply closes this screen.
        if (device.devType != 1) {
            // Compressed the same way as the GET request in loadLtData.
            mDataChannel.sendManuData(PrivateProtocolUtil.Define.jniZLib.zLibCompress(messages.getBytes(), 0));
            return;
        }
        // Each reply clears any pending step and schedules a new one 3000 ms later, so only the
        // latest runs. On failure that step only hides the spinner.
        PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, messages.getBytes(), 320, (result, object) -> {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.postDelayed(() -> {
                if (result) {
                    LogUtils.dTag(TAG, "----------》Thread:" + Thread.currentThread().getName());

                    //----------------重启设备连接网络--------------------
                    restartDeviceNetwork();
                }
                mViewBinding.waitSpinView.hide();
            }, 3000);
        });
    }

    /**
     * Sends SYSTEM_CONTROL_MESSAGE with code 1027 and an empty body through panelDevice. Success
     * shows a toast, opens HomeActivity and closes this screen; failure leaves the screen open
     * with no message.
     */
    private void restartDeviceNetwork() {
        String reqXml = "";
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1027, "");
        LogUtils.dTag(TAG, "messages:" + messages);
        PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, messages.getBytes(), 1027, (result, object) -> {
            if (result) {
                Toast.makeText(NetSetActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                // The instance startActivity(Intent) of Activity, not this class's static helper,
                // which takes three arguments.
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }
        });
    }
}
