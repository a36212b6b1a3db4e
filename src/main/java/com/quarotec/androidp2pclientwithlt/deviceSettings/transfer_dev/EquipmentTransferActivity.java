/*
 * Walks the user through handing one device over to another account, switching between a reminder
 * panel, an account-entry panel and a confirm panel by changing their visibility. The target
 * account is typed in or read from a scanned QR code. Pressing start asks the shared CwUserClient
 * to add that account as a friend, and its reply supplies friendOpenId. Confirming then runs one
 * of three flows: a legacy transfer; a cloud transfer followed by a device command and an unbind;
 * or a transfer by open ids followed by push registration. The success paths post LT_ADD_DEVICE on
 * EventBus and open HomeActivity.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.transfer_dev;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrManager;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.CwInvokeServiceParams;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.helper.LtDeviceHelper;
import com.quarotec.androidp2pclientwithlt.lt_module.delDevice.LTUnBindResponseModel;
import com.quarotec.androidp2pclientwithlt.lt_module.device_push.LTPushRequestModel;
import com.quarotec.androidp2pclientwithlt.lt_module.global.LtGlobalData;
import com.quarotec.androidp2pclientwithlt.lt_module.transferDevice.LTTransferDeviceRequestModel;
import com.quarotec.androidp2pclientwithlt.lt_module.transferDevice.LTTransferDeviceResponseModel;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClientData;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.ExtraFunction;
import com.quarotec.androidp2pclientwithlt.main_fragments.HomeActivity;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.share_dev.AddFriendResponse;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.utils.ToastUtils;
import com.jaeger.library.StatusBarUtil;

import deadline.statebutton.StateButton;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * State here is shared across asynchronous callbacks: onCreate and initData fill the device and
 * login fields, the add-friend callback fills friendOpenId, and the transfer callbacks read both
 * and dismiss whichever loading dialog their flow created.
 */
public class EquipmentTransferActivity extends SettingBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.ll_start_transfer_remind)
    LinearLayout ll_start_transfer_remind;
    @BindView(R.id.ll_start_transfer)
    LinearLayout ll_start_transfer;
    @BindView(R.id.ll_start_transfer_last)
    LinearLayout ll_start_transfer_last;

    @BindView(R.id.btn_next_transfer)
    StateButton btn_next_transfer;
    @BindView(R.id.btn_start_transfer)
    StateButton btn_start_transfer;
    @BindView(R.id.qr_code)
    ResizableImageView qr_code;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.btn_start_transfer_last)
    StateButton btn_start_transfer_last;
    private static final String TAG = "EquipmentTransferActivity";
    /**
     * Intent extra keys read by initData; the caller must supply ARG_UID, the two credential
     * extras and ARG_DEV_TYPE before any transfer can use them.
     */
    public static final String ARG_UID = "ARG_UID";
    public static final String ARG_PLAY_USERNAME_MAIN = "ARG_PLAY_USERNAME_MAIN";
    public static final String ARG_PLAY_PASSWORD_MAIN = "ARG_PLAY_PASSWORD_MAIN";
    public static final String ARG_DEV_TYPE = "ARG_DEV_TYPE";
    private String currentAccount;
    private String uid;
    private String username_;
    private String password_;
    /**
     * Holds -1 when the ARG_DEV_TYPE extra is absent; only the value 1 selects the cloud-service
     * branch inside devEquipTransferV2.
     */
    private int mDevType;
    private PanelDevice panelDevice;
    Typeface mIconfont;
    private ToastUtils mToast;


    /**
     * Loading dialog for the legacy flow only; devEquipTransfer creates it and both of its
     * callbacks dismiss it.
     */
    private Dialog mNewDialog;
    /**
     * Loading dialog shared by devEquipTransferV2, unbindDev and ltUnbindDev, which dismiss but
     * never create it, so it must be created and shown before those calls.
     */
    private Dialog mNewDialogV2;
    /**
     * Login data read once in onCreate; its getOpenId is sent as the sender id and used for the
     * delete-device call.
     */
    private PreferencesStore.LoginConfig loginbackInfo;
    private LtDeviceHelper ltDeviceHelper;
    /**
     * Null when DeviceManager has no device for uid; the confirm button then does nothing and no
     * dialog appears.
     */
    private DeviceManager.Device mCommonDevice;
    /**
     * Only created by killLtP2p; onDestroy stops it when present.
     */
    private DataChannel mDataChannel;
    private String dataXml;
    /**
     * Null until the add-friend callback runs; the open-id transfer refuses to start while it is
     * empty.
     */
    private String friendOpenId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_transfer);
        // Views are bound here, so every bound field is null before this call and usable after it.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);
        // The toolbar buttons use the icon font so that strings such as icon_back render as glyphs
        // rather than plain characters.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        toolbar_title.setText(getString(R.string.equipment_transfer_title));
        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);
        btn_next_transfer.setOnClickListener(this);
        btn_start_transfer.setOnClickListener(this);
        btn_start_transfer_last.setOnClickListener(this);
        qr_code.setOnClickListener(this);

        // Owner login phone number with ";A0" appended, built once per screen.
        currentAccount = PreferencesStoreCw.GetOwnerLoginPhoneNumber(this) + ";A0";

        //初始化toast
        mToast = ToastUtils.getToastEmail();
        loginbackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
        // Runs after binding and after loginbackInfo is loaded; the device lookup in initData
        // depends on the uid extra.
        initData();
    }

    /**
     * Copies the intent extras into fields and resolves the in-memory device record for uid; a
     * missing uid extra gives a null uid and most likely no device.
     */
    private void initData() {
        username_ = getIntent().getStringExtra(ARG_PLAY_USERNAME_MAIN);
        password_ = getIntent().getStringExtra(ARG_PLAY_PASSWORD_MAIN);
        uid = getIntent().getStringExtra(ARG_UID);
        panelDevice = new PanelDevice(uid);
        // Defaults to -1 when the caller did not pass a device type.
        mDevType = getIntent().getIntExtra(ARG_DEV_TYPE, -1);
        //从内存中获取当前设备
        mCommonDevice = DeviceManager.getInstance().findDeviceFromUid(uid);
    }

    /**
     * Single click handler for the toolbar back button, the QR icon and the three step buttons,
     * dispatched by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            //显示输入转移账号的界面
            case R.id.btn_next_transfer:
                // Leaves the reminder step and shows only the account-entry panel.
                ll_start_transfer_remind.setVisibility(View.GONE);
                ll_start_transfer.setVisibility(View.VISIBLE);
                ll_start_transfer_last.setVisibility(View.GONE);
                break;
            //扫描二维码获取账号
            case R.id.qr_code:
                // Scanner setup: the three strings are the scan screen's title and hints, and the
                // result arrives in the callback below on success, or through a manual-input
                // dialog.
                QrManager.getInstance().init(ExtraFunction.buildQrScanConfig(
                        getString(R.string.scan_user_qrcode),
                        getString(R.string.tip_put_qr_code_in_box),
                        getString(R.string.tip_select_qr_image),
                        false, false), null).startScan(this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(ScanResult res) {
                        if (res != null) {
                            if (res.getContent() != null) {
                                String qrcodeText = res.getContent();
                                String userId;
                                // The part after the first semicolon is dropped, so scanned
                                // content "alice;A1" fills the field with "alice"; content with no
                                // semicolon is used whole.
                                if (qrcodeText.contains(";")) {
                                    userId = qrcodeText.substring(0, qrcodeText.indexOf(";"));
                                } else {
                                    userId = qrcodeText;
                                }

                                etAccount.setText(userId);


                            }
                        }
                    }

                    @Override
                    public void onOpenInputDialog(AppCompatActivity activity) {
                        TipDialogs.InputDialog.show(activity, getString(R.string.tip),
                                getString(R.string.tip_input_user_id),
                                getString(R.string.ok), new TipDialogs.InputDialog.InputDialogOkButtonClickListener() {
                                    @Override
                                    public boolean onClick(String input) {

                                        // Non-empty manual input goes into the account field;
                                        // empty input only shows a prompt toast.
                                        if (!TextUtils.isEmpty(input)) {
                                            etAccount.setText(input);

                                        } else {
                                            com.blankj.utilcode.util.ToastUtils.showShort(R.string.tip_input_user_id_first);
                                            return false;
                                        }
                                        return false;
                                    }
                                }, getString(R.string.cancel));
                    }
                });
                break;
            //转移设备,先根据用户名称获取好友id，再使用好友id转移
            case R.id.btn_start_transfer:
                // Exact string match against the owner's login phone number; any other text, even
                // with extra spaces, passes this check.
                String string = PreferencesStoreCw.GetOwnerLoginPhoneNumber(this);
                if (etAccount.getText().toString().equals(string)) {
                    TipDialogs.showNormalInfoDialog(EquipmentTransferActivity.this,
                            getString(R.string.error),
                            "不能转移给自己!");
                    return;
                }

                // The reply to this request arrives through the listener set on the next line;
                // that listener is a single slot on the shared client and onDestroy clears it.
                CwUserClient.getInstance().AutoAddFriend(etAccount.getText().toString());
                CwUserClient.getInstance().setOnItemAddFriendClick(new CwUserClient.OnItemAddFriendClick() {
                    @Override
                    public void onItemAddFriendClick(AddFriendResponse addFriendResponse) {
                        boolean success2 = addFriendResponse.getSuccess();
                        if (success2) {

                            //自动添加一个好友
                            if (!TextUtils.isEmpty(etAccount.getText().toString())) {
                                // The panel change is posted with runOnUiThread, so it is applied
                                // on the main thread whichever thread delivers the reply.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ll_start_transfer_remind.setVisibility(View.GONE);
                                        ll_start_transfer.setVisibility(View.GONE);
                                        ll_start_transfer_last.setVisibility(View.VISIBLE);

                                    }
                                });


                            } else {
                                TipDialogs.showNormalInfoDialog(EquipmentTransferActivity.this,
                                        getString(R.string.error),
                                        getString(R.string.tip_input_user_id_first));
                                return;
                            }
                        } else {
                            TipDialogs.showNormalInfoDialog(EquipmentTransferActivity.this,
                                    getString(R.string.error),
                                    getString(R.string.fail_friend_not_exist));
                        }
                        // Reached after a successful reply with a non-empty field and after a
                        // failed reply; the empty-field branch returns first and leaves
                        // friendOpenId unchanged.
                        AddFriendResponse.Data data = (AddFriendResponse.Data) addFriendResponse.getData();
                        friendOpenId = data.friendOpenId;

                    }
                });
                break;
            case R.id.btn_start_transfer_last:
                // Without a device record the confirm press is ignored.
                if (mCommonDevice != null) {

                    // For devType 1, the V2 flow is used only when password_ appears in the plusPk
                    // or zlNewPk list; otherwise the legacy flow runs. Every other devType always
                    // takes V2. The V2 dialog is created here, while the legacy flow creates its
                    // own.
                    if (mCommonDevice.devType == 1) {
                        if (Arrays.asList(CwUserClientData.plusPk).contains(password_) || Arrays.asList(CwUserClientData.zlNewPk).contains(password_)) {
                            //zlplus equip
                            mNewDialogV2 = DialogUtils.createLoadingDialog(EquipmentTransferActivity.this, getString(R.string.equipment_transfer_loading));
                            mNewDialogV2.show();

                            devEquipTransferV2();
                        } else {
                            devEquipTransfer();
                        }
                    } else {
                        mNewDialogV2 = DialogUtils.createLoadingDialog(EquipmentTransferActivity.this, getString(R.string.equipment_transfer_loading));
                        mNewDialogV2.show();
                        devEquipTransferV2();
                    }
                }


                break;
            default:
                break;
        }
    }

    /**
     * Legacy transfer: shows its own loading dialog, then sends the target account together with
     * password_ and username_ joined by "@", e.g. "pk1" and "dev" give "pk1@dev".
     */
    private void devEquipTransfer() {
        mNewDialog = DialogUtils.createLoadingDialog(EquipmentTransferActivity.this, getString(R.string.equipment_transfer_loading));
        mNewDialog.show();
        CwUserClient.getInstance().devEquipmentTransfer(etAccount.getText().toString(), password_ + "@" + username_, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                CwUserClient.EquipmentTransferBean equipmentTransferBean = (CwUserClient.EquipmentTransferBean) response;
                Log.d("设备转移测试", "onSuccess: 旧设备转移=" + equipmentTransferBean);
                String message = equipmentTransferBean.message;
                int code = equipmentTransferBean.code;
                // Success needs both message "successed" and code 200. Only then is the
                // non-cancelable success dialog shown; otherwise the failure message is shown.
                if (message.equals("successed") && code == 200) {
                    mNewDialog.dismiss();
                    //跳转主页
                    TipDialogs.showNormalInfoDialog(EquipmentTransferActivity.this,
                            getString(R.string.warn),
                            getString(R.string.equipment_transfer_success), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //跳转主页
                                    Intent intent = new Intent(EquipmentTransferActivity.this, HomeActivity.class);
                                    // Order on success: open HomeActivity, post LT_ADD_DEVICE so
                                    // the device list is reloaded, then close this screen.
                                    startActivity(intent);

                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_ADD_DEVICE, ""));//发送解绑消息，刷新设备列表
                                    finish();

                                }

                            }).setCanCancel(false);

                } else {
                    mNewDialog.dismiss();
                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.equipment_transfer_fail) + "[" + message + "]");
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Every failure dismisses the dialog first; the code then decides whether to toast
                // and go home, to force a logout, or only to toast.
                Log.d(TAG, "onSuccess: 旧设备转移失败=" + code + ";msg=" + message);
                mNewDialog.dismiss();
                //当前用户未注册，转移失败！
                if (code == 100105004) {
                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.equipment_transfer_fail) + "[" + message + "]");
                    finish();

                    //跳转主页
                    Intent intent = new Intent(EquipmentTransferActivity.this, HomeActivity.class);
                    startActivity(intent);

                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_ADD_DEVICE, ""));//发送解绑消息，刷新设备列表


                } else if (code == 100000004 || code == 100000005 || code == 1000000010) {
                    //通知退出登录
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW, 1));
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.equipment_transfer_fail) + "[" + message + "]");
                }
            }
        });
    }

    /**
     * When mDevType is 1, a cloud call with the same account and "password@username" pair runs,
     * and on success it moves on to killP2p and then unbindDev. Otherwise a transfer by open ids
     * runs, which needs uid, the stored open id and friendOpenId. In both branches mNewDialogV2
     * stays up until a final outcome.
     */
    private void devEquipTransferV2() {
        if (mDevType == 1) {
            CwUserClient.getInstance().devEquipmentTransferV2(etAccount.getText().toString(), password_ + "@" + username_, new CwUserClient.SubscriberListener() {
                @Override
                public void onSuccess(CwUserClient.CwResponse response) {
                    CwUserClient.EquipmentTransferBean equipmentTransferBean = (CwUserClient.EquipmentTransferBean) response;
                    String message = equipmentTransferBean.message;
                    int code = equipmentTransferBean.code;
                    // On success the dialog stays open; killP2p always ends in unbindDev, which
                    // dismisses it.
                    if (message.equals("successed") && code == 200) {
                        //关闭p2p
                        killP2p(uid);
                    } else {
                        mNewDialogV2.dismiss();
                        com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.equipment_transfer_fail) + "[" + message + "]");
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    // Failure codes are handled as in the legacy flow, except that no branch here
                    // closes the screen or opens HomeActivity.
                    mNewDialogV2.dismiss();
                    if (code == 100105004) {
                        com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.equipment_transfer_fail) + "[" + message + "]");
                    } else if (code == 100000004 || code == 100000005
                            || code == 1000000010) {
                        //通知退出登录
                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW, 1));
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.equipment_transfer_fail) + "[" + message + "]");
                    }
                }
            });
        } else {
            // If any of the three ids is empty, for example because the add-friend reply never
            // arrived, a toast is shown, the dialog is dismissed and no request is sent.
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(loginbackInfo.getOpenId) || TextUtils.isEmpty(friendOpenId)) {
                com.blankj.utilcode.util.ToastUtils.showShort("必要参数为空,请重试或者重新登录再试！");
                mNewDialogV2.dismiss();
                return;
            }
            LTTransferDeviceRequestModel ltTransferDeviceRequestModel = new LTTransferDeviceRequestModel();
            ltTransferDeviceRequestModel.setGid(uid);
            ltTransferDeviceRequestModel.setUa(loginbackInfo.getOpenId);//我的id
            ltTransferDeviceRequestModel.setTo_ua(friendOpenId);//接收对象ID
            CwUserClient.getInstance().ltTransferDev(ltTransferDeviceRequestModel, new CwUserClient.CallbackTransferDevice() {
                @Override
                public void callbackTransferDeviceRsp(boolean success, LTTransferDeviceResponseModel ltTransferDeviceResponseModel, String mag) {
                    // Success needs all three conditions: the success flag, the message "success"
                    // and code 200; anything else toasts the message and dismisses the dialog.
                    int code = ltTransferDeviceResponseModel.getCode();
                    Log.d(TAG, "callbackTransferDeviceRsp:浪涛转移设备=" + success + ";msg=" + mag + ";code=" + code);
                    if (success && mag.equals("success") && code == 200) {
                        com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.equipment_transfer_success));
                        mNewDialogV2.dismiss();
                        //通知刷新主页
                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_ADD_DEVICE, ""));//发送解绑消息，刷新设备列表
                        //绑定设备PUSH
                        List<LTPushRequestModel.DevListDTO> devListDTOS = new ArrayList<>();
                        LTPushRequestModel.DevListDTO devListDTO = new LTPushRequestModel.DevListDTO();
                        devListDTO.setGid(uid);
                        devListDTO.setChannelNo(0);
                        devListDTO.setAlarmType(0);
                        devListDTO.setPushMode(1);
                        if (LtGlobalData.AliPushSwtich) {
                            devListDTO.setSwitchState(1);
                        } else {
                            devListDTO.setSwitchState(0);
                        }
                        devListDTO.setGidName("摄像机");
                        devListDTO.setCompanyId("YOUR_COMPANY_ID");
                        devListDTOS.add(devListDTO);
                        // The push callback is empty, so the push result does not affect the rest
                        // of the flow; the screen closes straight after the request is made.
                        CwUserClient.getInstance().ltPush(3, devListDTOS, new CwUserClient.ltPushCallBack() {
                            @Override
                            public void pushCallback(boolean success, int states) {
                            }
                        });
                        // finish only marks the activity to close, so the HomeActivity start below
                        // still runs.
                        finish();

                        //跳转主页
                        Intent intent = new Intent(EquipmentTransferActivity.this, HomeActivity.class);
                        startActivity(intent);


                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.equipment_transfer_fail) + "[" + mag + "]");
                        mNewDialogV2.dismiss();
                    }
                }

            });

        }


    }

    /**
     * Final step of the cloud V2 flow, reached only from killP2p's callback. Both outcomes dismiss
     * mNewDialogV2; success shows a non-cancelable dialog whose button opens HomeActivity, posts
     * the refresh and closes this screen.
     */
    private void unbindDev() {
        CwUserClient.getInstance().UnBindDevice1(uid, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                mNewDialogV2.dismiss();
                //跳转主页
                TipDialogs.showNormalInfoDialog(EquipmentTransferActivity.this,
                        getString(R.string.warn),
                        getString(R.string.equipment_transfer_success), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //跳转主页
                                Intent intent = new Intent(EquipmentTransferActivity.this, HomeActivity.class);
                                startActivity(intent);

                                //发送解绑消息，刷新设备列表
                                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_ADD_DEVICE, ""));
                                finish();

                            }

                        }).setCanCancel(false);

            }

            @Override
            public void onFail(int code, String message) {
                mNewDialogV2.dismiss();
                com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.equipment_transfer_fail) + ":[" + message + "]");
            }
        });
    }

    /**
     * Sends a "debugcmd" service call with a cmd argument of "killall p2p_server" to the device
     * identified by iotId, through a CwPanelDeviceHelper built for this activity.
     */
    public void killP2p(String iotId) {
        CwInvokeServiceParams cwInvokeServiceParams = new CwInvokeServiceParams();
        String identifier = "debugcmd";
        cwInvokeServiceParams.setIdentifier(identifier);
        cwInvokeServiceParams.setIotId(iotId);
        cwInvokeServiceParams.addArg("cmd", "killall p2p_server");
        CwPanelDeviceHelper deviceHelper = new CwPanelDeviceHelper(this, iotId);
        IPanelCallback iPanelCallback = new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object result) {
                if (!success) {
                    Log.d(TAG, "killP2p:调试命令发送失败![]");
                } else {
                    Log.d("equip", "结束P2P进程onSuccess");
                    Log.d(TAG, "killP2p:调试命令发送成功");
                }
                //解绑
                unbindDev();
            }
        };
        deviceHelper.invokeService(cwInvokeServiceParams.toJsonString(), iPanelCallback);
    }

    /**
     * Opens a data channel to the device using the uid, duser and dpwd stored on mCommonDevice.
     * Once authorized, it asks ltDeviceHelper to send its kill request; the device's reply arrives
     * in onIOCtrlByManu and starts ltUnbindDev.
     */
    public void killLtP2p() {
        ltDeviceHelper = new LtDeviceHelper(this, mCommonDevice);
        mDataChannel = new DataChannel();
        mDataChannel.setMetaData(mCommonDevice.uid, mCommonDevice.duser, mCommonDevice.dpwd,
                0, 3, 2);
        mDataChannel.setDataChannelListener(new DataChannelListener() {
            @Override
            protected void onIOCtrlByManu(byte[] bytes) {
                //上报返回的消息
                dataXml = "";

                if (bytes != null) {
                    // The reply is copied before being passed to the zlib decompressor, and
                    // dataXml is cleared at the start of each reply.
                    byte[] resourceXML = Arrays.copyOf(bytes, bytes.length);
                    byte[] uncompressZLibData = PrivateProtocolUtil.Define.jniZLib.zLibUncompress(resourceXML);
                    if (uncompressZLibData != null) {
                        dataXml = new String(uncompressZLibData);
                    }
                }

                // An empty or undecompressible reply is only logged; no unbind follows for it.
                if (TextUtils.isEmpty(dataXml)) {
                    Log.d("LT_TAG", mCommonDevice.titleName + "==》" + mCommonDevice.uid + "==>parseIOCtrlByManu: dataXml is null");
                    return;
                }
                dataXml = dataXml.trim();
                Log.d(TAG, "onIOCtrlByManu:-----------》" + dataXml);
                //解绑
                ltUnbindDev();

            }

            @Override
            public void onAuthorized(int result) {
                // The kill command is only sent for result 1. Any other code leaves the channel
                // open, and no unbind follows.
                if (result == 1) {
                    ltDeviceHelper.killLtP2p(new CwPanelDeviceHelper.EasyResponse() {
                        @Override
                        public void onResp(boolean success, String msg) {

                        }
                    });

                }
            }
        });
    }

    /**
     * Deletes the device from the current account using the stored open id and uid. A null
     * response is only logged, and nothing else follows, including the dialog dismissal.
     */
    private void ltUnbindDev() {
        CwUserClient.getInstance().LtDelDevice(loginbackInfo.getOpenId, uid, new CwUserClient.CallbackLtDelDev() {
            @Override
            public void ltDelDevRst(LTUnBindResponseModel ltUnBindResponseModel) {
                Log.d(TAG, "ltDelDevRst:解绑--------》" + (ltUnBindResponseModel != null ? ltUnBindResponseModel.getMsg() : null));
                if (ltUnBindResponseModel != null) {

                    // The dialog, toast and navigation run on the main thread through
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int code = ltUnBindResponseModel.getCode();
                            // Only code 200 counts as success; any other code is shown in the
                            // failure toast, e.g. "[500]".
                            if (code == 200) {
                                mNewDialogV2.dismiss();
                                com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.equipment_transfer_success));
                                finish();

                                //跳转主页
                                Intent intent = new Intent(EquipmentTransferActivity.this, HomeActivity.class);
                                startActivity(intent);
                                //通知主页刷新
                                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_ADD_DEVICE, ""));
                            } else {
                                mNewDialogV2.dismiss();

                                com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.equipment_transfer_fail) + ":[" + code + "]");
                            }
                        }
                    });

                }
            }
        });

    }

    /**
     * Picks a suffix from whichever custom-type constant is 0, checked in order AC18PRO, FN, PN,
     * and the first match wins. With AC18PRO non-zero and FN 0, "alice" becomes "alice;A1"; if
     * none is 0 the result is an empty string.
     */
    private String etAccountString() {
        if (P2PDefines.APP_CUSTOM_TYPE_AC18PRO == 0) {
            return etAccount.getText().toString();
        } else if (P2PDefines.APP_CUSTOM_TYPE_FN == 0) {
            return etAccount.getText().toString() + ";A1";
        } else if (P2PDefines.APP_CUSTOM_TYPE_PN == 0) {
            return etAccount.getText().toString() + ";A4";
        } else {
            return "";
        }

    }

    /**
     * Stops the data channel if killLtP2p created one, and clears the listener on the shared
     * client so that the client no longer holds this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDataChannel != null) {
            mDataChannel.stop();
        }
        CwUserClient.getInstance().setOnItemAddFriendClick(null);
    }
}
