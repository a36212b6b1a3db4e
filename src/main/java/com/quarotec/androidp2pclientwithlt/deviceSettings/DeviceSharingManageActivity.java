/*
 * Lists the accounts a device is shared with and lets the user share the device with a new
 * account, change an account's privileges or revoke its access. The device uid arrives as an
 * intent extra. RefreshSharingUser fetches the user list through the CwUserClient singleton, fills
 * userList and rebuilds one SettingsItem row per user through loadUserList. A new share goes from
 * a scanned or typed account name to AddFriendUi, then through the AutoAddFriend callback to the
 * privilege dialog in shareDeviceToAccountPre, then to SetFriendPrivilege and finally
 * doShareDevice. Tapping a row opens a menu leading to modifyFriendPrivilege or onDelSharing, and
 * an EventBus message about a remote accept triggers a reload.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrManager;

import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.ext.WrapLinearLayout;
import com.quarotec.androidp2pclientwithlt.share_dev.AddFriendResponse;
import com.quarotec.androidp2pclientwithlt.utils.ReflectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.suke.widget.SwitchButton;

import deadline.statebutton.StateButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.quarotec.androidp2pclientwithlt.main_fragments.ExtraFunction;

/**
 * The activity itself handles clicks on the toolbar back button and the bottom share button, and
 * receives row clicks from every SettingsItem user row.
 */
public class DeviceSharingManageActivity extends SettingBaseActivity implements
        View.OnClickListener,
        SettingsItem.OnRootClickListener {

    /**
     * Intent extra key for the device uid; onCreate reads the same literal key into mUid.
     */
    public static final String ARG_GID = "ARG_GID";

    /**
     * Request code checked in onActivityResult; a result with this code carries the chosen friend
     * id under ARG_FRIEND_ID and goes straight to the privilege dialog.
     */
    public static final int REQ_A_FRIEND_CODE = 1200;
    public static final String ARG_USER_SCANED = "ARG_USER_SCANED";
    public static final String ARG_FRIEND_ID = "ARG_FRIEND_ID";
    private final String TAG = "DeviceSharingManage";
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    /**
     * Icon font loaded from assets in onCreate and applied to both toolbar buttons so their text
     * renders as icon glyphs.
     */
    Typeface mIconfont;
    @BindView(R.id.btn_bottom)
    StateButton btn_bottom;
    @BindView(R.id.empty_view)
    RelativeLayout empty_view;
    @BindView(R.id.id_rooms_list_container)
    LinearLayout rooms_list_container;
    @BindView(R.id.ptr_layout)
    SwipeRefreshLayout ptr_layout;
    @BindView(R.id.empty_tip)
    TextView empty_tip;
    /**
     * Holds the users from the last successful refresh in server order; it backs the rows in
     * rooms_list_container and is searched for duplicates in AddFriendUi.
     */
    List<SharingUser> userList = new ArrayList<>();
    String mCurrAddUser = "";
    @BindView(R.id.empty_pic)
    ResizableImageView empty_pic;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;
    /**
     * Uid of the device being managed, taken from the intent; every request in this screen is made
     * for it, with sub-device uids added for an NVR.
     */
    String mUid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_rooms_list);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        // Registered here and unregistered in onDestroy, so Event only receives messages while the
        // activity exists.
        EventBus.getDefault().register(this);
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(getString(R.string.device_share));
        empty_tip.setText(R.string.no_sharing);
        main_toolbar_iv_left.setOnClickListener(this);

        btn_bottom.setVisibility(View.VISIBLE);
        btn_bottom.setText(R.string.share_to_friend);
        btn_bottom.setOnClickListener(this);

        ptr_layout.setEnabled(true);
        ptr_layout.setColorSchemeResources(R.color.blue_0);
        ptr_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RefreshSharingUser();
            }
        });
        empty_view.setVisibility(View.GONE);
        // Read before the first refresh because GetDeviceUserList is called with it.
        mUid = getIntent().getStringExtra("ARG_GID");

        empty_pic.setImageResource(R.drawable.share_to_other);
        // Initial load; the same method also serves pull-to-refresh and the remote-accept event.
        RefreshSharingUser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the add-friend callback on the singleton so it no longer refers to this activity
        // after destruction.
        CwUserClient.getInstance().setOnItemAddFriendClick(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.btn_bottom:
                // Opens the QR scanner with the titles and tips built by buildQrScanConfig; both a
                // scanned code and text typed into the scanner's input dialog end in AddFriendUi.
                QrManager.getInstance().init(ExtraFunction.buildQrScanConfig(getString(R.string.scan_user_qrcode), getString(R.string.tip_put_qr_code_in_box),
                        getString(R.string.tip_select_qr_image),
                        true))
                        .startScan(this, new QrManager.OnScanResultCallback() {
                            @Override
                            public void onScanSuccess(ScanResult result) {
                                Log.i("QRCode", "onScanSuccess: " + result.getContent());
                                // The raw QR content is used as the account name without any
                                // parsing.
                                AddFriendUi(result.getContent());
                            }

                            @Override
                            public void onOpenInputDialog(AppCompatActivity qrScanActivity) {
                                TipDialogs.InputDialog.show(qrScanActivity, getString(R.string.tip),
                                        getString(R.string.tip_input_user_id), getString(R.string.ok),
                                        new TipDialogs.InputDialog.InputDialogOkButtonClickListener() {
                                            @Override
                                            public boolean onClick(String inputText) {
                                                // Empty input shows a toast and returns true without
                                                // closing the scanner; otherwise the scanner screen
                                                // is finished, the text is used as the account name
                                                // and false is returned.
                                                if (TextUtils.isEmpty(inputText)) {
                                                    ToastUtils.showShort(R.string.tip_input_user_id_first);
                                                    return true;
                                                }
                                                qrScanActivity.finish();
                                                AddFriendUi(inputText);
                                                return false;
                                            }
                                        }, getString(R.string.cancel));
                            }
                        });
                break;
            default:
                break;

        }
    }

    /**
     * Starts sharing with an account name. If userList already holds a user with exactly that
     * account name, an info dialog is shown and nothing is sent. Otherwise the spinner is shown,
     * AutoAddFriend is issued and a callback is stored on the singleton that passes the friend's
     * open id to the privilege dialog. An exception in the duplicate loop, such as a user with a
     * null account name, is only printed and the add continues.
     */
    void AddFriendUi(String accountName) {
        try {
            for (SharingUser user : userList) {
                if (user.friendAccountName.equals(accountName)) {
                    TipDialogs.showNormalInfoDialog(DeviceSharingManageActivity.this,
                            getString(R.string.tip),
                            getString(R.string.friend_share_exist));
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        wait_spin_view.show();
        CwUserClient.getInstance().AutoAddFriend(accountName);
        CwUserClient.getInstance().setOnItemAddFriendClick(new CwUserClient.OnItemAddFriendClick() {
            @Override
            public void onItemAddFriendClick(AddFriendResponse addFriendResponse) {
                // The response data is cast to AddFriendResponse.Data; its friendOpenId becomes
                // the friend id later sent to SetFriendPrivilege.
                shareDeviceToAccountPre(((AddFriendResponse.Data) addFriendResponse.getData()).friendOpenId);
            }
        });
    }

    /**
     * Runs on the main thread because RefreshSharingUser touches views; only
     * REMOTE_ACCEPT_SHARE_DEVICE messages cause a reload, and all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        if (msg._msg_type == EventMsg.REMOTE_ACCEPT_SHARE_DEVICE) {
            RefreshSharingUser();
        }
    }

    /**
     * Guards RefreshSharingUser against overlapping loads; it is set before the request and
     * cleared on every return path of both callbacks.
     */
    volatile boolean refreshBusy = false;

    /**
     * Clears the rows and userList first, then requests the device's users with 0 as the second
     * argument. On success each item is copied into a SharingUser and loadUserList draws the rows;
     * a response whose success field is the string false shows the empty view instead. On failure
     * an error dialog is shown whose button finishes the activity. A call made while refreshBusy
     * is set returns at once, so pulling to refresh during a load does nothing.
     */
    void RefreshSharingUser() {
        if (refreshBusy)
            return;
        refreshBusy = true;

        ptr_layout.setRefreshing(true);
        rooms_list_container.removeAllViews();
        userList.clear();

        CwUserClient.getInstance().GetDeviceUserList(mUid, 0, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse cwResponse) {
                // Stops the pull-to-refresh indicator before any branch, so it is cleared on every
                // success path.
                ptr_layout.setRefreshing(false);
                // success is compared as a string, so only exactly "false" counts as failure; any
                // other value is treated as a user list.
                if (cwResponse.success.equals("false")) {
                    empty_view.setVisibility(View.VISIBLE);
                    empty_pic.setImageResource(R.drawable.share_to_other);
                    refreshBusy = false;
                    return;
                }

                // The cast assumes the client returns this subtype for GetDeviceUserList.
                CwUserClient.CwGetDevUsersResponse resp = (CwUserClient.CwGetDevUsersResponse) cwResponse;
                for (CwUserClient.CwDevUsersResp.UserItem userItem : resp.data.data) {
                    SharingUser user = new SharingUser();
                    user.friendOpenId = userItem.mFriendOpenId;
                    user.identityId = userItem.identityId;
                    user.friendAccountName = userItem.mFriendAccountName;
                    user.privileges = userItem.myPrivilegeList;
                    // An incomplete entry aborts the whole list
                    if (TextUtils.isEmpty(user.friendOpenId)
                            || TextUtils.isEmpty(user.identityId)
                            || TextUtils.isEmpty(user.friendAccountName)
                            || user.privileges == null
                            || user.privileges.size() < 0) {
                        refreshBusy = false;
                        return;
                    }
                    userList.add(user);
                }
                // Reached only when every entry passed the completeness check.
                loadUserList();
                refreshBusy = false;
            }

            @Override
            public void onFail(int code, String errMsg) {
                Log.e(TAG, "GetDeviceUserList fail!" + code);
                refreshBusy = false;
                ptr_layout.setRefreshing(false);
                // The dialog's button finishes the activity, so a failed load closes the screen.
                TipDialogs.showNormalInfoDialog(DeviceSharingManageActivity.this,
                        getString(R.string.error),
                        getString(R.string.fail_get_user_list),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
            }
        });
    }

    /**
     * Shows the privilege dialog for a new share with friendId. The first switch is set on and
     * disabled, so the user cannot turn that privilege off. On OK the switch states and the
     * channel string go to SetFriendPrivilege. If the response carries an identity id, the device,
     * and for an NVR its channels, is shared with that identity through doShareDevice.
     */
    void shareDeviceToAccountPre(String friendId) {
        Log.d(TAG, "shareDeviceToAccountPre: 进入到阿里接口");
        View privilegeSelectView = LayoutInflater.from(this).inflate(R.layout.dialog_select_privilege, null);

        SwitchButton sb_enable0 = privilegeSelectView.findViewById(R.id.sb_enable0);
        SwitchButton sb_enable1 = privilegeSelectView.findViewById(R.id.sb_enable1);
        SwitchButton sb_enable2 = privilegeSelectView.findViewById(R.id.sb_enable2);
        SwitchButton sb_enable3 = privilegeSelectView.findViewById(R.id.sb_enable3);
        SwitchButton sb_enable4 = privilegeSelectView.findViewById(R.id.sb_enable4);
        sb_enable0.setChecked(true);
        sb_enable0.setEnabled(false);
        try {
            // Sets the switch's private checkedColor field by reflection so the locked switch is
            // drawn in the disabled colour; a failure is only printed and leaves the default
            // colour.
            ReflectionUtils.setPrivateField(sb_enable0, "checkedColor", getResources().getColor(R.color.disable_switch_bg));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final LinearLayout chn_share_container = privilegeSelectView.findViewById(R.id.chn_share_container);
        final WrapLinearLayout chn_share_list_container = privilegeSelectView.findViewById(R.id.chn_share_list_container);
        DeviceManager.getInstance().findDeviceFromUid(mUid);

        // The body of the dialog is the inflated privilege view, attached as its custom view.
        MessageDialog messageDialog= MessageDialog.show(this, getString(R.string.privilege_select),
                        getString(R.string.empty_txt),
                        getString(R.string.ok),
                        getString(R.string.cancel))
                .setCustomView(privilegeSelectView);
        messageDialog .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // Shown before the request; both callbacks of SetFriendPrivilege hide it.
                wait_spin_view.show();
                String shareChannels = "";
                // Builds one character per channel row in row order, '1' for checked and '0' for
                // unchecked; for example, four rows with the first and third checked give "1010".
                int childCount = chn_share_list_container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View v1 = chn_share_list_container.getChildAt(i);
                    CheckBox chbox = (CheckBox) v1.findViewById(R.id.chbox);
                    if (chbox.isChecked()) {
                        shareChannels += "1";
                    } else {
                        shareChannels += "0";
                    }

                }

                Log.d(TAG, "shareChannels:" + shareChannels);
                Log.d(TAG, "onClick: 添加好友：" + friendId + "; mUid:" + mUid);
                Log.d(TAG, "SetFriendPrivilege:各个按钮的状态1：" + sb_enable1.isChecked());
                Log.d(TAG, "SetFriendPrivilege:各个按钮的状态2：" + sb_enable2.isChecked());
                Log.d(TAG, "SetFriendPrivilege:各个按钮的状态3：" + sb_enable3.isChecked());
                Log.d(TAG, "SetFriendPrivilege:各个按钮的状态4：" + sb_enable4.isChecked());
                // Argument order matters: friend id, device uid, the five switches from 0 to 4,
                // then the channel string.
                CwUserClient.getInstance().SetFriendPrivilege(friendId, mUid, sb_enable0.isChecked(),
                        sb_enable1.isChecked(),
                        sb_enable2.isChecked(),
                        sb_enable3.isChecked(),
                        sb_enable4.isChecked(),
                        shareChannels,
                        new CwUserClient.SubscriberListener() {
                            @Override
                            public void onSuccess(CwUserClient.CwResponse cwResponse) {
                                Log.d(TAG, "SetFriendPrivilege success");
                                wait_spin_view.hide();
                                CwUserClient.FriendPrivilegeSetResponse fpsresp = (CwUserClient.FriendPrivilegeSetResponse) cwResponse;
                                Log.d(TAG, "onSuccess:resp.data.identityId:" + fpsresp.data.identityId);

                                // An empty identity id is only logged; no share request is made,
                                // and the spinner was already hidden above.
                                if (TextUtils.isEmpty(fpsresp.data.identityId)) {
                                    Log.e(TAG, "Friend identityId is empty");
                                } else {
                                    ArrayList<String> uidList = new ArrayList<>();
                                    uidList.add(mUid);
                                    DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(mUid);
                                    if (device.isNVR) {
                                        // Share NVR channels in batches of at most 18 uids
                                        for (DeviceManager.Device subDevice : device.subDevicesList) {
                                            uidList.add(subDevice.uid);
                                            // The list starts with mUid, so the first batch is
                                            // mUid plus 17 channels; with 40 channels the batches
                                            // hold 18, 18 and 5 uids, and only the first batch
                                            // includes mUid.
                                            if (uidList.size() >= 18) {
                                                Log.i(TAG, "==> Share device batch");
                                                doShareDevice(uidList, fpsresp.data.identityId);
                                                uidList.clear();
                                            }
                                        }
                                        // Sends whatever is left after the last full batch; it is
                                        // skipped when the channels filled the batches exactly.
                                        if (uidList.size() > 0) {
                                            Log.i(TAG, "==> Share device batch");
                                            doShareDevice(uidList, fpsresp.data.identityId);
                                        }
                                    } else {
                                        // A device that is not an NVR is shared as a list with the
                                        // single uid.
                                        doShareDevice(uidList, fpsresp.data.identityId);
                                    }
                                }
                            }

                            @Override
                            public void onFail(int code, String errMsg) {
                                wait_spin_view.hide();
                                Log.d(TAG, "SetFriendPrivilege fail");
                                Toast.makeText(DeviceSharingManageActivity.this,
                                        R.string.operation_fail,
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                return false;
            }
        });
    }

    /**
     * Sends one ShareDeviceTo request for the given uids to the identity and reports the result in
     * a dialog. For an NVR this runs once per batch, so a single share can show several success or
     * error dialogs.
     */
    void doShareDevice(ArrayList<String> uidList, String identityId) {
        wait_spin_view.show();
        CwUserClient.getInstance().ShareDeviceTo(uidList, identityId, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse cwResponse) {
                Log.i(TAG, "Share device success");
                wait_spin_view.hide();
                String msg = getString(R.string.tip_share_success);
                TipDialogs.showNormalInfoDialog(DeviceSharingManageActivity.this,
                        getString(R.string.tip),
                        msg);
            }

            @Override
            public void onFail(int code, String errMsg) {
                Log.d(TAG, "onFail:msg：" + errMsg);
                wait_spin_view.hide();
                // Codes 2088 and 2087 both show the tip_share_device_sended text; any other code
                // shows the failure text with the code in brackets, so 500 gives the failure text
                // followed by [500].
                if (code == 2088) {
                    String msg = getString(R.string.tip_share_device_sended);
                    TipDialogs.showNormalInfoDialog(DeviceSharingManageActivity.this,
                            getString(R.string.error),
                            msg);
                } else if (code == 2087) {
                    String msg = getString(R.string.tip_share_device_sended);
                    TipDialogs.showNormalInfoDialog(DeviceSharingManageActivity.this,
                            getString(R.string.error),
                            msg);
                } else {
                    String msg = getString(R.string.tip_share_device_fail) + "[" + code + "]";
                    TipDialogs.showNormalInfoDialog(DeviceSharingManageActivity.this,
                            getString(R.string.error),
                            msg);
                }
            }
        });
    }

    /**
     * Shows or hides the empty view depending on list size and appends one row per user; it does
     * not clear the container, so callers remove the old rows first.
     */
    void loadUserList() {
        if (userList.size() == 0) {
            empty_view.setVisibility(View.VISIBLE);
        } else {
            empty_view.setVisibility(View.GONE);
        }
        for (final SharingUser user : userList) {
            // The user is passed along with the listener so onRootClick can recover it from the
            // row's tag.
            SettingsItem item = new SettingsItem(this)
                    .initMine(R.drawable.head, user.friendAccountName, "", true)
                    .setRootPaddingTopBottom(10, 10)
                    .setLeftIconSize(48, 48)
                    .setTextContentSize(14)
                    .setOnRootClickListener(this, user);
            rooms_list_container.addView(item);
        }
    }

    @Override
    public void onRootClick(View v) {
        // The tag is expected to be the SharingUser given to setOnRootClickListener in
        // loadUserList.
        final SharingUser info = (SharingUser) v.getTag();
        Log.d(TAG, "onRootClick:打印点击账号的信息：" + info.toString());
        ArrayList<String> list = new ArrayList<String>();
        list.add(getString(R.string.change_privilege));
        list.add(getString(R.string.delete));

        TipDialogs.BottomMenu.show(this, list, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                // Indexes follow the order in which the menu strings were added: 0 changes
                // privileges and 1 deletes.
                switch (index) {
                    case 0:
                        modifyFriendPrivilege(info);
                        break;
                    case 1:
                        onDelSharing(info);
                        break;
                }
            }
        });
    }

    /**
     * Asks for confirmation, then revokes the user's access to mUid and, for an NVR, to every
     * channel uid in a single request without batching. On success the user is removed from
     * userList and the rows are rebuilt; on failure only the spinner is hidden. An exception while
     * building the request, such as a device lookup failing, is printed and nothing is sent.
     */
    private void onDelSharing(final SharingUser currDelItem) {
        TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.tip_del_sharing),
                getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            ArrayList<String> uidList = new ArrayList<>();
                            uidList.add(mUid);
                            DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(mUid);
                            if (device.isNVR) {
                                for (DeviceManager.Device subDevice : device.subDevicesList) {
                                    uidList.add(subDevice.uid);
                                }
                            }
                            wait_spin_view.show();
                            // identityId names the share to remove; entries without it never reach
                            // the list, because RefreshSharingUser rejects them.
                            CwUserClient.getInstance().UnbindShareDeviceByManager(currDelItem.identityId, uidList, new CwUserClient.SubscriberListener() {
                                @Override
                                public void onSuccess(CwUserClient.CwResponse cwResponse) {
                                    wait_spin_view.hide();
                                    // SharingUser does not override equals, so this removes the
                                    // exact object taken from the row tag.
                                    userList.remove(currDelItem);
                                    rooms_list_container.removeAllViews();
                                    loadUserList();
                                }

                                @Override
                                public void onFail(int code, String errMsg) {
                                    wait_spin_view.hide();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, getString(R.string.cancel));
    }


    /**
     * Opens the privilege dialog filled in from the user's stored privileges and sends the edited
     * set with SetFriendPrivilege. The privilege keys map to switches: video_look_back to 1,
     * device_control to 2, ptz_control to 3 and talk to 4, while share_channels holds the channel
     * string. On success the stored privileges are updated in place, so reopening the dialog shows
     * the new state without a refresh.
     */
    private void modifyFriendPrivilege(final SharingUser sharingUser) {

        Log.d(TAG, "modifyFriendPrivilege:openid:" + sharingUser.friendOpenId);

        View privilegeSelectView = LayoutInflater.from(this).inflate(R.layout.dialog_select_privilege, null);

        SwitchButton sb_enable0 = privilegeSelectView.findViewById(R.id.sb_enable0);
        SwitchButton sb_enable1 = privilegeSelectView.findViewById(R.id.sb_enable1);
        SwitchButton sb_enable2 = privilegeSelectView.findViewById(R.id.sb_enable2);
        SwitchButton sb_enable3 = privilegeSelectView.findViewById(R.id.sb_enable3);
        SwitchButton sb_enable4 = privilegeSelectView.findViewById(R.id.sb_enable4);
        sb_enable0.setChecked(true);
        sb_enable0.setEnabled(false);
        String sharedChannels = "";
        // One try covers both the reflection call and the loop; an exception stops the remaining
        // keys from being applied and leaves those switches at their defaults.
        try {
            ReflectionUtils.setPrivateField(sb_enable0, "checkedColor", getResources().getColor(R.color.disable_switch_bg));
            for (CwUserClient.CwGetFriendsPrivilegeResponse.Privilege privilege : sharingUser.privileges) {
                Log.d(TAG, "modifyFriendPrivilege:privilege:" + privilege.status);
                if (privilege.key.equals("video_look_back")) {
                    // Only the exact status "enable" turns a switch on; any other value leaves it
                    // off.
                    sb_enable1.setChecked(privilege.status.equals("enable"));
                } else if (privilege.key.equals("device_control")) {
                    sb_enable2.setChecked(privilege.status.equals("enable"));
                } else if (privilege.key.equals("ptz_control")) {
                    Log.d(TAG, "modifyFriendPrivilege: privilege.status："+privilege.status);
                    sb_enable3.setChecked(privilege.status.equals("enable"));
                } else if (privilege.key.equals("talk")) {
                    sb_enable4.setChecked(privilege.status.equals("enable"));
                } else if (privilege.key.equals("share_channels")) {
                    sharedChannels = privilege.status;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final LinearLayout chn_share_container = privilegeSelectView.findViewById(R.id.chn_share_container);
        final WrapLinearLayout chn_share_list_container = privilegeSelectView.findViewById(R.id.chn_share_list_container);
        DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(mUid);
        // For an NVR, one checkbox row is added per channel, labelled from 1.
        if (device.isNVR) {
            chn_share_container.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < device.subDevicesList.size(); i++) {
                View v = inflater.inflate(R.layout.item_of_nvr_channel, chn_share_list_container, false);
                CheckBox chbox = (CheckBox) v.findViewById(R.id.chbox);
                chbox.setText(String.valueOf(i + 1));
                try {
                    // A stored string shorter than the channel count throws here and that channel
                    // defaults to checked; for example, "10" with four channels checks channels 1,
                    // 3 and 4.
                    chbox.setChecked(sharedChannels.charAt(i) == '1');
                } catch (Exception e) {
                    chbox.setChecked(true);
                }
                chn_share_list_container.addView(v);
            }
        }
        MessageDialog messageDialog= MessageDialog.show(this, getString(R.string.change_privilege),
                        getString(R.string.empty_txt),
                        getString(R.string.ok),
                        getString(R.string.cancel))
                .setCustomView(privilegeSelectView);
        messageDialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // Shown before the request; both callbacks hide it.
                wait_spin_view.show();
                String shareChannels = "";
                int childCount = chn_share_list_container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View v1 = chn_share_list_container.getChildAt(i);
                    CheckBox chbox = (CheckBox) v1.findViewById(R.id.chbox);
                    if (chbox.isChecked()) {
                        shareChannels += "1";
                    } else {
                        shareChannels += "0";
                    }

                }
                Log.d(TAG, "shareChannels:" + shareChannels);

                // Effectively final copy so the success callback can store the same string.
                String shareChannels_f = shareChannels;
                Log.d(TAG, "onClick:修改好友权限的状态分别是：sb0：" + sb_enable0.isChecked()+
                        ";sb1" + sb_enable1.isChecked()+";sb2" + sb_enable2.isChecked()+";sb3" + sb_enable3.isChecked()+";sb4" + sb_enable4.isChecked());
                CwUserClient.getInstance().SetFriendPrivilege(sharingUser.friendOpenId, mUid, sb_enable0.isChecked(),
                        sb_enable1.isChecked(),
                        sb_enable2.isChecked(),
                        sb_enable3.isChecked(),
                        sb_enable4.isChecked(),
                        shareChannels,
                        new CwUserClient.SubscriberListener() {
                            @Override
                            public void onSuccess(CwUserClient.CwResponse cwResponse) {
                                Log.d(TAG, "SetFriendPrivilege success");
                                wait_spin_view.hide();
                                Toast.makeText(DeviceSharingManageActivity.this,
                                        R.string.operation_success,
                                        Toast.LENGTH_LONG)
                                        .show();
                                try {
                                    // Writes "enable" or "false" back into the existing entries;
                                    // keys not already in the list are not added.
                                    for (CwUserClient.CwGetFriendsPrivilegeResponse.Privilege privilege : sharingUser.privileges) {
                                        if (privilege.key.equals("video_look_back")) {
                                            privilege.status = sb_enable1.isChecked() ? "enable" : "false";
                                        } else if (privilege.key.equals("device_control")) {
                                            privilege.status = sb_enable2.isChecked() ? "enable" : "false";
                                        } else if (privilege.key.equals("ptz_control")) {
                                            privilege.status = sb_enable3.isChecked() ? "enable" : "false";
                                        } else if (privilege.key.equals("talk")) {
                                            privilege.status = sb_enable4.isChecked() ? "enable" : "false";
                                        } else if (privilege.key.equals("share_channels")) {
                                            privilege.status = shareChannels_f;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(int code, String errMsg) {
                                wait_spin_view.hide();
                                Log.d(TAG, "SetFriendPrivilege fail");
                                Toast.makeText(DeviceSharingManageActivity.this,
                                        R.string.operation_fail,
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
                return false;
            }
        });

    }

    /**
     * Handles the result of a friend picker started with REQ_A_FRIEND_CODE; only result code 1 is
     * accepted, and the friend id then goes to shareDeviceToAccountPre.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode:" + requestCode + "-resultCode:" + resultCode);
        if (resultCode != 1) {
            Log.d(TAG, "resultCode != 1.");
            return;
        }

        if (requestCode == REQ_A_FRIEND_CODE) {
            String friendId = data.getStringExtra(ARG_FRIEND_ID);
            Log.d(TAG, "Select friendId:" + friendId);
            shareDeviceToAccountPre(friendId);
        }
    }

    /**
     * One account the device is shared with, as built by RefreshSharingUser; identityId is used to
     * revoke the share, and privileges backs the modify dialog and is updated after a successful
     * change.
     */
    public static class SharingUser implements Serializable {
        public String friendOpenId;
        public String friendAccountName;
        public String friendNickname;
        public String identityId;
        public ArrayList<CwUserClient.CwGetFriendsPrivilegeResponse.Privilege> privileges;

        /**
         * Used in the log line written when a row is clicked.
         */
        @Override
        public String toString() {
            return "SharingUser{" +
                    "friendOpenId='" + friendOpenId + '\'' +
                    ", friendAccountName='" + friendAccountName + '\'' +
                    ", friendNickname='" + friendNickname + '\'' +
                    ", identityId='" + identityId + '\'' +
                    ", privileges=" + privileges +
                    '}';
        }
    }

}
