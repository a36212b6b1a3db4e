/*
 * Lets the user set which rights a friend gets on one device: live view, playback, talk, PTZ and
 * device settings, plus the channels of an NVR that is not a gun-ball unit. It serves both a new
 * share and a change to an existing share. One of the two static startActivity overloads fills the
 * Intent, onCreate binds the views and registers with EventBus, getIntentData reads the extras and
 * looks up the device, and initData sets the switches and builds one channel CheckBox per
 * sub-device. A new share first sends the privileges with SetFriendPrivilege, then shares the
 * device uid and its sub-device uids in batches through doShareDevice using the returned
 * identityId. A modification sends SetFriendPrivilege and copies the switch states back into
 * shareUserInfo's privileges, while cancel unbinds the device and its sub-devices. Successful
 * flows post REFRESH_SHARE_LIST and finish the activity, the share flow only after the user
 * confirms its success dialog.
 */
package com.quarotec.androidp2pclientwithlt.share_dev;

import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSharingManageActivity;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.WrapLinearLayout;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.utils.ReflectionUtils;
import com.quarotec.androidp2pclientwithlt.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that runs in one of two modes chosen by the IS_SHARE_DEV extra; it handles its own button
 * clicks through onClick.
 */
public class DeviceSharingPermissionActivity extends SettingBaseActivity implements View.OnClickListener {
    private static final String TAG = "DeviceSharingPermissionActivity";
    /**
     * 修改好友权限
     */
    public static String IS_SHARE_DEV = "isShareDev";
    /**
     * Extra key for the Serializable SharingUser; only the modify overload of startActivity sets
     * it.
     */
    public static String SHARE_USER = "share_user";
    /**
     * Extra key for the device uid; both overloads set it and getIntentData resolves the device
     * from it.
     */
    public static String SHARE_UID = "share_uid";
    /**
     * Extra key for the friend's account; only the new-share overload sets it, and its value is
     * also sent to SetFriendPrivilege.
     */
    public static String SHARE_ACCOUNT = "share_account";
    /**
     * Extra key for the friend's openid; only the new-share overload sets it, and it is the target
     * of SetFriendPrivilege in that flow.
     */
    public static String SHARE_OPENID = "share_openid";
    public static String SHARE_ADD_FRIEND = "share_add_friend";//  新增的好友分享

    /**
     * Becomes visible only when the device is an NVR and not a gun-ball unit.
     */
    @BindView(R.id.chn_share_container)
    LinearLayout chn_share_container;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.tv_cancel_share)
    TextView tv_cancel_share;
    /**
     * Holds one inflated channel item per sub-device, in order, so child i stands for channel i+1
     * and for character i of the channel string.
     */
    @BindView(R.id.chn_share_list_container)
    WrapLinearLayout chn_share_list_container;
    @BindView(R.id.tv_friend_account)
    TextView tv_friend_account;
    /**
     * Live-view switch; getIntentData forces it checked and disabled, so live view is always
     * requested.
     */
    @BindView(R.id.sb_play)
    SwitchButton sb_play;
    @BindView(R.id.sb_play_back)
    SwitchButton sb_play_back;
    @BindView(R.id.sb_talk)
    SwitchButton sb_talk;
    @BindView(R.id.sb_ptz)
    SwitchButton sb_ptz;
    @BindView(R.id.sb_dev_set)
    SwitchButton sb_dev_set;
    @BindView(R.id.tv_new_share)
    TextView tv_new_share;
    @BindView(R.id.ll_modify_permission)
    LinearLayout ll_modify_permission;
    @BindView(R.id.ll_new_share_dev)
    LinearLayout ll_new_share_dev;
    @BindView(R.id.tv_modify_permission)
    TextView tv_modify_permission;
    /**
     * Nickname text; it is filled from the nickName privilege and read back and trimmed before
     * each SetFriendPrivilege call.
     */
    @BindView(R.id.tv_share_phone_num)
    TextView tv_share_phone_num;


    /**
     * Set only in modify mode; its privileges list is read in initData and overwritten after a
     * successful update.
     */
    private DeviceSharingManageActivity.SharingUser shareUserInfo;
    private String shareAccount;
    private String shareOpenid;
    private boolean isShareDev;
    private String mUid;
    private AddFriendResponse addFriendResponse;

    /**
     * Captured from tv_share_phone_num just before each privilege request, so it always reflects
     * the latest on-screen text.
     */
    private String nickName;

    /**
     * 跳转至已分享的用户-修改好友权限页面
     *
     * @param activity
     * @param user
     * @param isShareDev 是否是分享设备
     */
    public static void startActivity(Context activity, DeviceSharingManageActivity.SharingUser user, boolean isShareDev,String mUid) {
        // Modify mode: passes the existing SharingUser and leaves SHARE_OPENID and SHARE_ACCOUNT
        // unset, so those fields stay null here.
        Intent intent = new Intent(activity, DeviceSharingPermissionActivity.class);
        intent.putExtra(SHARE_USER, user);
        intent.putExtra(IS_SHARE_DEV, isShareDev);
        intent.putExtra(SHARE_UID, mUid);
        activity.startActivity(intent);
    }

    /**
     * 跳转至新分享的用户固件权限页面
     *
     * @param activity
     * @param isShareDev
     */
    public static void startActivity(Context activity, String openid, String account, boolean isShareDev,String mUid) {
        // New-share mode: passes openid and account instead of a SharingUser, so shareUserInfo
        // stays null in this mode.
        Intent intent = new Intent(activity, DeviceSharingPermissionActivity.class);
        intent.putExtra(SHARE_OPENID, openid);
        intent.putExtra(SHARE_ACCOUNT, account);
        intent.putExtra(IS_SHARE_DEV, isShareDev);
        intent.putExtra(SHARE_UID, mUid);
        activity.startActivity(intent);
    }

    /**
     * Icon font applied to the toolbar buttons so that text such as R.string.icon_back renders as
     * a glyph.
     */
    Typeface mIconfont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_permission);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setOnClickListener(this);
        tv_cancel_share.setOnClickListener(this);
        tv_new_share.setOnClickListener(this);
        tv_modify_permission.setOnClickListener(this);

        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(getString(R.string.promission_title));

        // getIntentData must run before initData, because initData reads isShareDev, shareUserInfo
        // and mMainDevice, which getIntentData sets.
        getIntentData();
        // mToast is assigned here, before any network callback can use it in the token-expired
        // path.
        mToast = ToastUtils.getToastEmail();
        initData();
    }

    /**
     * Copies every extra into fields, locks the live-view switch on, and resolves mMainDevice from
     * DeviceManager by uid.
     */
    private void getIntentData() {
        mUid = getIntent().getStringExtra(SHARE_UID);
        isShareDev=getIntent().getBooleanExtra(IS_SHARE_DEV,false);
        shareUserInfo = (DeviceSharingManageActivity.SharingUser) getIntent().getSerializableExtra(SHARE_USER);
        shareAccount=getIntent().getStringExtra(SHARE_ACCOUNT);
        shareOpenid=getIntent().getStringExtra(SHARE_OPENID);

        /**
         * 默认为实时视频
         */
        sb_play.setChecked(true);
        // Disabling the switch keeps live view on in both modes, since the checked state is read
        // when building each request.
        sb_play.setEnabled(false);
        // initData and the NVR checks dereference mMainDevice, so the uid passed in must match a
        // device known to DeviceManager.
        mMainDevice = DeviceManager.getInstance().findDeviceFromUid(mUid);

    }

    /**
     * Fills the UI for the current mode; channel checkboxes are rebuilt from the sub-device count
     * of mMainDevice.
     */
    private void initData() {
        // Stays empty in new-share mode; in modify mode it takes the share_channels privilege, one
        // '0' or '1' per channel.
        String shareChannels = "";
        if (isShareDev) {
            ll_modify_permission.setVisibility(View.GONE);
            ll_new_share_dev.setVisibility(View.VISIBLE);
            tv_friend_account.setText(shareAccount);
            // 默认全部开启权限
            sb_play.setChecked(true);
            sb_talk.setChecked(true);
            sb_ptz.setChecked(true);
            sb_dev_set.setChecked(true);
            sb_play_back.setChecked(true);

            try {
                // Sets the switch's private checkedColor field so the locked live-view switch
                // looks disabled; if reflection fails, the error is only logged and the default
                // colour stays.
                ReflectionUtils.setPrivateField(sb_play,"checkedColor",getResources().getColor(R.color.disable_switch_bg));
            } catch (Exception e) {
                e.printStackTrace();
            }
            /**
             * NVR 情况下 加载通道数据
             */
            if (mMainDevice.isNVR && !mMainDevice.isGunBall) {
                chn_share_container.setVisibility(View.VISIBLE);
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                // One checkbox per sub-device, labelled from 1; for example, 4 sub-devices give
                // boxes "1" to "4", all checked for a new share.
                for (int i = 0; i < mMainDevice.subDevicesList.size(); i++) {
                    // The item is inflated with attachToRoot false so that layout params come from
                    // the container, and it is then added explicitly below.
                    View view = layoutInflater.inflate(R.layout.item_of_nvr_channel, chn_share_list_container, false);
                    CheckBox chn_checkbox = view.findViewById(R.id.chbox);
                    chn_checkbox.setText(String.valueOf(i+1));
                    chn_checkbox.setChecked(true);
                    chn_share_list_container.addView(view);
                }
            }
        } else {
            ll_modify_permission.setVisibility(View.VISIBLE);
            ll_new_share_dev.setVisibility(View.GONE);
            tv_friend_account.setText(shareUserInfo.friendAccountName);

            try {
                ReflectionUtils.setPrivateField(sb_play,"checkedColor",getResources().getColor(R.color.disable_switch_bg));
                // Privileges apply only when the list is non-empty; otherwise the switches keep
                // the checked state set in the layout.
                if (null != shareUserInfo) {
                    if (!shareUserInfo.privileges.isEmpty()) {
                        String nickName="";
                        for (CwUserClient.CwGetFriendsPrivilegeResponse.Privilege privilege : shareUserInfo.privileges) {
                            switch (privilege.key) {
                                case "video_look_back":
                                    // Only the exact status "enable" checks the switch; any other
                                    // non-null value unchecks it.
                                    sb_play_back.setChecked(privilege.status.equals("enable"));
                                    break;
                                case "device_control":
                                    // An empty device_control status counts as granted, unlike the
                                    // other keys.
                                    if (TextUtils.isEmpty(privilege.status)) {
                                        sb_dev_set.setChecked(true);
                                    } else {
                                        sb_dev_set.setChecked(privilege.status.equals("enable"));
                                    }
                                    break;
                                case "ptz_control":
                                    sb_ptz.setChecked(privilege.status.equals("enable"));
                                    break;
                                case "talk":
                                    sb_talk.setChecked(privilege.status.equals("enable"));
                                    break;
                                // The channel string is stored here and applied to the checkboxes
                                // after the loop, once they have been created.
                                case "share_channels":
                                    shareChannels = privilege.status;
                                    break;
                                case "nickName":
                                    nickName = privilege.status;
                                    break;
                            }
                            // Runs after each privilege, so the field ends with the last nickName
                            // value seen, or empty if there was none.
                            tv_share_phone_num.setText(TextUtils.isEmpty(nickName)?"":nickName);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            /**
             * NVR 情况下 加载通道数据
             */
            if (mMainDevice.isNVR && !mMainDevice.isGunBall) {
                chn_share_container.setVisibility(View.VISIBLE);
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                // Rebuilds the channel boxes and checks each one from the stored channel string.
                for (int i = 0; i < mMainDevice.subDevicesList.size(); i++) {
                    View view = layoutInflater.inflate(R.layout.item_of_nvr_channel, chn_share_list_container, false);
                    CheckBox chn_checkbox = view.findViewById(R.id.chbox);

                    chn_checkbox.setText(String.valueOf(i+1));
                    try {
                        // Character i set to '1' checks channel i+1; for example, "101" with 4
                        // channels checks 1 and 3, leaves 2 unchecked, and checks 4 because charAt
                        // throws past the end.
                        boolean isSelected = (shareChannels.charAt(i) == '1');
                        chn_checkbox.setChecked(isSelected);
                    } catch (Exception e) {
                        chn_checkbox.setChecked(true);
                    }
                    chn_share_list_container.addView(view);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes the four clickable views: back finishes, cancel unbinds the share, new share
        // starts the two-step share, and modify sends the updated privileges.
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
                case R.id.tv_cancel_share:
                    onDelSharing();
                break;
                case R.id.tv_new_share:
                shareDeviceToAccountPre(shareOpenid);
                break;
                case R.id.tv_modify_permission:
                    modifyFriendPrivilege(shareUserInfo);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {

        }
    }


    /**
     * Entry point for the modify button; it delegates unchanged.
     */
    private void modifyFriendPrivilege(DeviceSharingManageActivity.SharingUser shareUserInfo) {
        modifyFriendsPermission(shareUserInfo);
    }

    /**
     * Builds a channel mask and nickname from the UI and sends them with the five switch states
     * for the already shared friend.
     */
    public void modifyFriendsPermission(DeviceSharingManageActivity.SharingUser shareUserInfo) {
        String channels = "";
        nickName=tv_share_phone_num.getText().toString().trim();
        // One character per channel checkbox in container order; for example, checked, unchecked,
        // checked gives "101", and a device without channel boxes gives "".
        for (int i = 0; i < chn_share_list_container.getChildCount(); i++) {
            CheckBox chn_checkbox = chn_share_list_container.getChildAt(i).findViewById(R.id.chbox);
            channels = chn_checkbox.isChecked() ? (channels + "1") : (channels + "0");
        }
        // The anonymous listener needs an effectively final copy, because channels is reassigned
        // inside the loop.
        String finalChannels = channels;
        // The boolean order must match SetFriendPrivilege: live view, playback, device settings,
        // PTZ, talk.
        CwUserClient.getInstance().SetFriendPrivilege(shareUserInfo.friendOpenId,
                mUid,
                sb_play.isChecked(),
                sb_play_back.isChecked(),
                sb_dev_set.isChecked(),
                sb_ptz.isChecked(),
                sb_talk.isChecked(),
                channels,nickName,shareAccount,
                new CwUserClient.SubscriberListener() {
                    @Override
                    public void onSuccess(CwUserClient.CwResponse response) {
                        Toast.makeText(DeviceSharingPermissionActivity.this,
                                R.string.operation_success,
                                Toast.LENGTH_LONG).show();
                        try {
                            // Copies the submitted states into this activity's SharingUser,
                            // writing "enable" or "false"; keys not listed, such as nickName, keep
                            // their old status.
                            for (CwUserClient.CwGetFriendsPrivilegeResponse.Privilege privilege : shareUserInfo.privileges) {
                                switch (privilege.key) {
                                    case "video_look_back":
                                        privilege.status = sb_play_back.isChecked() ? "enable" : "false";
                                        break;
                                    case "device_control":
                                        if (TextUtils.isEmpty(privilege.status)) {
                                            privilege.status = sb_dev_set.isChecked() ? "enable" : "false";
                                        } else {
                                            privilege.status = sb_dev_set.isChecked() ? "enable" : "false";
                                        }
                                        break;
                                    case "ptz_control":
                                        privilege.status = sb_ptz.isChecked() ? "enable" : "false";
                                        break;
                                    case "talk":
                                        privilege.status = sb_talk.isChecked() ? "enable" : "false";
                                        break;
                                    case "share_channels":
                                        privilege.status = finalChannels;
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Posts the refresh before finishing so the list screen can reload the
                        // share list.
                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.REFRESH_SHARE_LIST, ""));
                        finish();
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        Log.d(TAG, "SetFriendPrivilege fail");
                        Toast.makeText(DeviceSharingPermissionActivity.this,
                                R.string.operation_fail,
                                Toast.LENGTH_LONG).show();
                        // These three error codes also post LOG_OUT_RIGHT_NOW with argument 1,
                        // after the failure toast is shown.
                        if (error == 100000004
                                || error == 100000005
                                || error == 1000000010) {
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW, 1));
                        }
                    }
                });
    }

    /**
     * Asks for confirmation first; only the delete button of the dialog triggers the unbind.
     */
    private void onDelSharing() {
        TipDialogs.showQuestionDialog(DeviceSharingPermissionActivity.this,
                DeviceSharingPermissionActivity.this.getString(R.string.tip),
                DeviceSharingPermissionActivity.this.getString(R.string.tip_del_sharing),
                DeviceSharingPermissionActivity.this.getString(R.string.delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        try {
                            // The unbind list holds the main uid plus, for an NVR, every
                            // sub-device uid.
                            ArrayList<String> arrayListGuuid = new ArrayList<>();
                            arrayListGuuid.add(mUid);
                            DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(mUid);
                            if (device.isNVR) {
                                for (DeviceManager.Device subDevice : device.subDevicesList) {
                                    arrayListGuuid.add(subDevice.uid);
                                }
                            }
                            // Unbinds by the shared user's identityId; on success it refreshes the
                            // list and closes, and on failure it only shows a toast.
                            CwUserClient.getInstance().UnbindShareDeviceByManager(shareUserInfo.identityId, arrayListGuuid, new CwUserClient.SubscriberListener() {
                                @Override
                                public void onSuccess(CwUserClient.CwResponse response) {
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.REFRESH_SHARE_LIST, ""));
                                    finish();
                                }

                                @Override
                                public void onFail(int error, String msg) {
                                    Log.d(TAG, "UnbindShareDeviceByManager fail");
                                    Toast.makeText(DeviceSharingPermissionActivity.this,
                                            R.string.operation_fail,
                                            Toast.LENGTH_LONG).show();
                                }
                            });


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                DeviceSharingPermissionActivity.this.getString(R.string.cancel));
    }

    /**
     * Entry point for the new-share button; it passes the openid from the Intent.
     */
    void shareDeviceToAccountPre(String f_openid) {
            shareDevSetPermisson(f_openid);
    }


    /**
     * First step of a new share: it stores the privileges for the friend, and its success handler
     * starts the device share.
     */
    public void shareDevSetPermisson(String f_openid) {
        String channels = "";
        nickName=tv_share_phone_num.getText().toString().trim();
        for (int i = 0; i < chn_share_list_container.getChildCount(); i++) {
            CheckBox chn_checkbox = chn_share_list_container.getChildAt(i).findViewById(R.id.chbox);
            channels = chn_checkbox.isChecked() ? (channels + "1") : (channels + "0");
        }
        CwUserClient.getInstance().SetFriendPrivilege(f_openid,
                mUid,
                sb_play.isChecked(),
                sb_play_back.isChecked(),
                sb_dev_set.isChecked(),
                sb_ptz.isChecked(),
                sb_talk.isChecked(),
                channels,nickName,shareAccount,
                new CwUserClient.SubscriberListener() {
                    @Override
                    public void onSuccess(CwUserClient.CwResponse response) {
                        // The response is cast to FriendPrivilegeSetResponse because its data
                        // carries the friend's identityId, which the share call needs.
                        CwUserClient.FriendPrivilegeSetResponse privilegeSetResponse = (CwUserClient.FriendPrivilegeSetResponse) response;
                            // Without an identityId no share request is sent; the user sees
                            // friends_identy_empty instead.
                            if (!TextUtils.isEmpty(privilegeSetResponse.data.identityId)) {
                                ArrayList<String> arrayListGuuid = new ArrayList<>();
                                arrayListGuuid.add(mUid);
                                DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(mUid);
                                if (device.isNVR) {
                                    // 分批分享，每批最多 18 个设备
                                    for (DeviceManager.Device subDevice : device.subDevicesList) {
                                        // Sub-devices with an empty uid are skipped.
                                        if (!TextUtils.isEmpty(subDevice.uid)) {
                                            arrayListGuuid.add(subDevice.uid);
                                        }
                                        // The main uid counts toward the first batch; for example,
                                        // 40 sub-devices give batches of 18 (main + 17), 18 and 5,
                                        // which means three ShareDeviceTo calls.
                                        if (arrayListGuuid.size() >= 18) {
                                            Log.i(TAG, "==> Share device batch");
                                            doShareDevice(arrayListGuuid, privilegeSetResponse.data.identityId);
                                            arrayListGuuid.clear();
                                        }
                                    }
                                    // Sends the remainder that did not fill a full batch of 18.
                                    if (arrayListGuuid.size() > 0) {
                                        Log.i(TAG, "==> Share device batch");
                                        doShareDevice(arrayListGuuid, privilegeSetResponse.data.identityId);
                                    }
                                } else {
                                    // A non-NVR device is shared as the single main uid.
                                    doShareDevice(arrayListGuuid, privilegeSetResponse.data.identityId);
                                }
                            } else {
                                Log.e(TAG, "Friend identityId is empty");
                                com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.friends_identy_empty));
                            }
                    }

                    @Override
                    public void onFail(int error, String msg) {
                        // Error 100000004 shows token_expired and opens UsernameLoginActivity1 on
                        // the UI thread; any other error shows the generic failure toast.
                        if (error == 100000004) {
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mToast.ToastShowNoPic(DeviceSharingPermissionActivity.this,
                                                null,
                                                getResources().getString(R.string.token_expired));
                                        ActivityUtils.startActivity(new Intent(DeviceSharingPermissionActivity.this, UsernameLoginActivity1.class));
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(DeviceSharingPermissionActivity.this,
                                    R.string.operation_fail,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    /**
     * Helper from ToastUtils.getToastEmail, assigned in onCreate and used in the token-expired
     * path.
     */
    private ToastUtils mToast;

    /**
     * Device resolved from mUid in getIntentData; its isNVR, isGunBall and subDevicesList drive
     * the channel UI and the uid lists.
     */
    private DeviceManager.Device mMainDevice;

    /**
     * Sends one batch of uids to the friend's identityId; each call has its own callback, so
     * several batches can each raise a dialog.
     */
    void doShareDevice(ArrayList<String> arrayListGuuid, String identityId) {
        for (int i = 0; i < arrayListGuuid.size(); i++) {
            Log.d(TAG, "doShareDevice: =====" + arrayListGuuid.size()+";ioiid="+arrayListGuuid.get(i));
        }
        CwUserClient.getInstance().ShareDeviceTo(arrayListGuuid, identityId, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                Log.i(TAG, "Share device success");
                String content = getString(R.string.tip_share_success);
                // The refresh post and finish happen only when the user presses the dialog button.
                TipDialogs.showNormalInfoDialog(DeviceSharingPermissionActivity.this, getString(R.string.tip), content,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.REFRESH_SHARE_LIST, ""));
                                finish();
                            }
                        });
            }

            @Override
            public void onFail(int error, String msg) {
                Log.d(TAG, "onFail:msg---------------：" + msg+";error="+error);
                // Errors 2088 and 2087 both show tip_share_device_sended; any other error appends
                // the server message and code, for example msg "x" and error 5 give the tip text
                // followed by "x[5]".
                if (error==2088){
                    String content = getString(R.string.tip_share_device_sended);
                    TipDialogs.showNormalInfoDialog(DeviceSharingPermissionActivity.this, getString(R.string.error), content);
                }else if (error==2087){
                    String content = getString(R.string.tip_share_device_sended);
                    TipDialogs.showNormalInfoDialog(DeviceSharingPermissionActivity.this, getString(R.string.error), content);
                }else {
                    String content = getString(R.string.tip_share_device_fail) + msg + "[" + error + "]";
                    TipDialogs.showNormalInfoDialog(DeviceSharingPermissionActivity.this, getString(R.string.error), content);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, so EventBus drops this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
