/*
 * Lets the user choose what a friend account may do with one device: share it anew, edit an
 * existing share, or revoke it. The intent carries the device uid plus either the friend's openid
 * and account or a share-list entry. initData reads these, looks the device up in DeviceManager,
 * and fills the permission switches. For NVRs without the isGunBall flag it also adds one checkbox
 * per channel. A new share sends the switch states through CwUserClient.SetFriendPrivilege and,
 * only on code 200, posts owner, friend and device to the apiv2 Share endpoint; editing sends
 * SetFriendPrivilege alone, and revoking sends a DELETE to that endpoint. Share, revoke and edit
 * success paths post REFRESH_SHARE_LIST on EventBus and finish, the edit path only when the entry
 * has privileges.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.shareDev;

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

import com.alibaba.fastjson.JSON;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.WrapLinearLayout;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.lt_module.LTUserClient;
import com.quarotec.androidp2pclientwithlt.lt_module.shareDev.shareDelDev.LTShareDelDevRequestModel;
import com.quarotec.androidp2pclientwithlt.lt_module.shareDev.shareDelDev.LTShareDelDevResponseModel;
import com.quarotec.androidp2pclientwithlt.lt_module.shareDev.shareGetList.LTShareGetListResponseModel;
import com.quarotec.androidp2pclientwithlt.lt_module.utils.RC4_Base64_encode_decode;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.p2p_application.P2PApplication;
import com.quarotec.androidp2pclientwithlt.share_dev.AddFriendResponse;
import com.quarotec.androidp2pclientwithlt.utils.ReflectionUtils;
import com.quarotec.androidp2pclientwithlt.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LTShareUserPermissionActivity extends SettingBaseActivity implements View.OnClickListener {

    private static final String TAG = LTShareUserPermissionActivity.class.getSimpleName();


    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.ll_modify_permission)
    LinearLayout ll_modify_permission;
    @BindView(R.id.ll_new_share_dev)
    LinearLayout ll_new_share_dev;
    @BindView(R.id.tv_friend_account)
    TextView tv_friend_account;
    /**
     * Its trimmed text is sent as the nickname in both privilege calls, and the edit path fills it
     * from the nickName privilege.
     */
    @BindView(R.id.tv_share_phone_num)  //备注
    TextView tv_share_phone_num;

    /**
     * Forced on and disabled in initData, so play permission is always sent as true.
     */
    @BindView(R.id.sb_play)
    SwitchButton sb_play;
    @BindView(R.id.sb_play_back)
    SwitchButton sb_play_back;
    @BindView(R.id.sb_dev_set)
    SwitchButton sb_dev_set;
    @BindView(R.id.sb_ptz)
    SwitchButton sb_ptz;
    @BindView(R.id.sb_talk)
    SwitchButton sb_talk;

    /**
     * Holds one inflated item_of_nvr_channel row per sub-device; child order is channel order and
     * is read back into the channel bit string.
     */
    @BindView(R.id.chn_share_list_container)
    WrapLinearLayout chn_share_list_container;
    /**
     * Made visible only when the device is an NVR without isGunBall.
     */
    @BindView(R.id.chn_share_container)
    LinearLayout chn_share_container;

    @BindView(R.id.tv_cancel_share)
    TextView tv_cancel_share;
    @BindView(R.id.tv_new_share)
    TextView tv_new_share;
    @BindView(R.id.tv_modify_permission) TextView tv_modify_permission;

    /**
     * Shown when a new share starts and hidden from the callbacks of ltShareAddDev and the failure
     * path of shareDeviceToAccountPre.
     */
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;

    private String mUid;
    private boolean isShareDev;
    /**
     * Share-list entry for the edit and revoke paths; its privileges list fills the switches and
     * is rewritten after a successful edit. It is null on the new-share path, whose starter puts
     * no SHARE_USER extra.
     */
    private LTShareGetListResponseModel.ShareListDTO shareUserInfo;
    /**
     * Friend account from the new-share intent; shown in the account field and passed to
     * SetFriendPrivilege.
     */
    private String shareAccount;
    /**
     * Friend openid: target of SetFriendPrivilege for a new share and ua in the Share POST.
     */
    private String shareOpenid;
    /**
     * Logged-in user's openid, taken from stored login info rather than the intent; sent as
     * ownerUA in the Share POST.
     */
    private String shareOwnerOpenId;

    private DeviceManager.Device mMainDevice;
    private ToastUtils mToast;
    /**
     * Trimmed remark text, captured again at the start of each privilege call.
     */
    private String nickName;

    private AddFriendResponse addFriendResponse;

    /**
     * Icon font that lets the toolbar buttons render glyphs from string resources such as
     * icon_back.
     */
    Typeface mIconfont;

    //已有分享设备进入分享权限设置
    public static String SHARE_USER = "share_user";
    public static String SHARE_UID = "share_uid";
    //新分享设备进入分享权限设置
    public static String SHARE_OPENID = "share_openid";
    public static String SHARE_ACCOUNT = "share_account";
    /**
     * Boolean extra: true picks the new-share panel, false (also the default when absent) picks
     * the edit panel.
     */
    public static String IS_SHARE_DEV = "isShareDev";
    public static String SHARE_ADD_FRIEND = "share_add_friend";

    /**
     * 修改已有分享设备权限
     * @param context
     * @param shareUserInfo
     * @param uid
     */
    public static void startActivity(Context context, LTShareGetListResponseModel.ShareListDTO shareUserInfo
            , boolean shareDev, String uid, String openid) {
        // Puts no SHARE_ACCOUNT extra, so shareAccount is null on this path. SHARE_USER comes back
        // through getSerializableExtra in initData.
        Intent intent = new Intent(context, LTShareUserPermissionActivity.class);
        intent.putExtra(SHARE_USER, shareUserInfo);
        intent.putExtra(IS_SHARE_DEV, shareDev);
        intent.putExtra(SHARE_UID, uid);
        intent.putExtra(SHARE_OPENID, openid);
        context.startActivity(intent);
    }

    /**
     * 新分享设备
     * @param context
     * @param openid
     * @param account
     * @param shareDev
     * @param uid
     */
    public static void startActivity(Context context, String openid, String account, boolean shareDev, String uid) {
        // Leaves SHARE_USER unset, so shareUserInfo is null; the caller's shareDev flag still
        // decides which panel initData shows.
        Intent intent = new Intent(context, LTShareUserPermissionActivity.class);
        intent.putExtra(SHARE_OPENID, openid);
        intent.putExtra(SHARE_ACCOUNT, account);
        intent.putExtra(IS_SHARE_DEV, shareDev);
        intent.putExtra(SHARE_UID, uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initListner, whose ButterKnife.bind needs the views, and
        // initListner must run before initData writes to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lt_share_permission);
        initListner();
        initData();
    }

    private void initListner() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.colorToolbarBg),1);
        StatusBarUtil.setLightMode(this);
        // Applied to both toolbar buttons, though only the left one gets a click listener and a
        // glyph here.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setOnClickListener(this);
        tv_cancel_share.setOnClickListener(this);
        tv_new_share.setOnClickListener(this);
        tv_modify_permission.setOnClickListener(this);

        // icon
        main_toolbar_iv_left.setText(R.string.icon_back);
        // title
        toolbar_title.setText(getString(R.string.promission_title));


    }

    /**
     * Reads every extra into fields, then picks the panel. A blank uid, or one DeviceManager
     * cannot find, only shows a toast. Otherwise isShareDev selects either the new-share panel
     * with every switch on, or the edit panel filled from the entry's privileges.
     */
    private void initData() {
        PreferencesStore.LoginConfig loginBackInfo = PreferencesStore.getLoginbackInfo(getApplication());
        mUid = getIntent().getStringExtra(SHARE_UID);
        isShareDev = getIntent().getBooleanExtra(IS_SHARE_DEV, false);
        shareUserInfo = (LTShareGetListResponseModel.ShareListDTO) getIntent().getSerializableExtra(SHARE_USER);
        shareAccount = getIntent().getStringExtra(SHARE_ACCOUNT);
        shareOpenid = getIntent().getStringExtra(SHARE_OPENID);
        // getOpenId is read as a field of the stored login config.
        shareOwnerOpenId = loginBackInfo.getOpenId;

        // Play is always granted: it is checked and disabled before any branch, so neither panel
        // can turn it off.
        sb_play.setChecked(true);
        sb_play.setEnabled(false);

        if (!TextUtils.isEmpty(mUid)){
            // Null when DeviceManager holds no device with this uid.
            mMainDevice = DeviceManager.getInstance().findDeviceFromUid(mUid);
            if (mMainDevice != null){
                if(isShareDev){ //新分享设备
                    ll_modify_permission.setVisibility(View.GONE);
                    ll_new_share_dev.setVisibility(View.VISIBLE);
                    // 设置默认选中
                    tv_friend_account.setText(shareAccount);
                    // Every switch starts on, so a new share grants all permissions unless the
                    // user turns some off.
                    sb_play.setChecked(true);
                    sb_talk.setChecked(true);
                    sb_ptz.setChecked(true);
                    sb_dev_set.setChecked(true);
                    sb_play_back.setChecked(true);

                    try {
                        // Recolours the locked play switch through its private checkedColor field;
                        // a failure only prints the stack trace and leaves the default colour.
                        ReflectionUtils.setPrivateField(sb_play, "checkedColor", getResources().getColor(R.color.disable_switch_bg));
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    // Channel labels are 1-based, so sub-device index 0 shows as 1, and every
                    // channel starts shared.
                    if(mMainDevice.isNVR&&!mMainDevice.isGunBall){  //nvr 通道分享
                        chn_share_container.setVisibility(View.VISIBLE);
                        LayoutInflater inflater = LayoutInflater.from(this);
                        for (int i = 0; i< mMainDevice.subDevicesList.size(); i++){
                            View channelView = inflater.inflate(R.layout.item_of_nvr_channel, chn_share_list_container, false);
                            CheckBox chBox = channelView.findViewById(R.id.chbox);
                            chBox.setText(String.valueOf(i+1));
                            chBox.setChecked(true);
                            chn_share_list_container.addView(channelView);
                        }
                    }
                }else{ //修改已有分享设备权限
                    ll_modify_permission.setVisibility(View.VISIBLE);
                    ll_new_share_dev.setVisibility(View.GONE);
                    // 设置默认值
                    tv_friend_account.setText(shareUserInfo != null ? shareUserInfo.getFriendAccountName() : "");
                    // Switches are only filled when the entry has privileges; otherwise they keep
                    // their current state, with play still locked on.
                    if ((shareUserInfo != null) && !shareUserInfo.privileges.isEmpty()) {
                        try {
                            ReflectionUtils.setPrivateField(sb_play, "checkedColor", getResources().getColor(R.color.disable_switch_bg));
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                        String nickname = "";
                        String share_channels = "";
                        // Each key sets one switch: a status equal to enable turns it on and any
                        // other value off. device_control is the exception, where an empty status
                        // also means on. nickName and share_channels are only collected, and
                        // unknown keys are ignored.
                        for (CwUserClient.CwGetFriendsPrivilegeResponse.Privilege privilege: shareUserInfo.privileges){
                            switch(privilege.key){
                                case "nickName":
                                    nickname = privilege.status;
                                    break;
                                case "video_look_back":
                                    sb_play_back.setChecked(privilege.status.equals("enable"));
                                    break;
                                case "device_control":
                                    if (TextUtils.isEmpty(privilege.status)){
                                        sb_dev_set.setChecked(true);
                                    }else{
                                        sb_dev_set.setChecked(privilege.status.equals("enable"));
                                    }
                                    break;
                                case "ptz_control":
                                    sb_ptz.setChecked(privilege.status.equals("enable"));
                                    break;
                                case "talk":
                                    sb_talk.setChecked(privilege.status.equals("enable"));
                                    break;
                                case "share_channels":
                                    share_channels = privilege.status;
                                    break;
                            }
                            // Runs on every pass, so the remark field ends with the last nickName
                            // seen, or empty if none came.
                            tv_share_phone_num.setText(TextUtils.isEmpty(nickname)?"":nickname);
                        }

                        if(mMainDevice.isNVR&&!mMainDevice.isGunBall){
                            chn_share_container.setVisibility(View.VISIBLE);
                            LayoutInflater inflater = LayoutInflater.from(this);
                            for (int i = 0; i< mMainDevice.subDevicesList.size(); i++){
                                View channelView = inflater.inflate(R.layout.item_of_nvr_channel, chn_share_list_container, false);
                                CheckBox chBox = channelView.findViewById(R.id.chbox);
                                chBox.setText(String.valueOf(i+1));
                                try {
                                    // share_channels holds one character per channel in order,
                                    // with 1 meaning shared. charAt past the end throws and the
                                    // catch marks that channel shared, so "10" over three channels
                                    // gives checked, unchecked, checked.
                                    chBox.setChecked(share_channels.charAt(i)=='1');
                                }catch(Exception ex){
                                    chBox.setChecked(true);
                                }
                                chn_share_list_container.addView(channelView);
                            }
                        }
                    }
                }
            }else{
                // No panel or channel setup happens when the device is not found; only this toast
                // is shown.
                com.blankj.utilcode.util.ToastUtils.showShort("获取好友信息超时！请重试");
            }
        }else{
            com.blankj.utilcode.util.ToastUtils.showShort("获取好友信息超时！请重试");
        }
    }

    @Override
    public void onClick(View view) {
        // Only the new-share action shows the spinner; edit and revoke give no busy indicator.
        switch (view.getId()){
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.tv_cancel_share:
                onDelSharing();
                break;
            case R.id.tv_new_share:
                wait_spin_view.show();
                shareDeviceToAccountPre(shareOpenid);
                break;
            case  R.id.tv_modify_permission:
                modifyFriendPrivilege(shareUserInfo);
                break;
        }
    }

    public void modifyFriendPrivilege(LTShareGetListResponseModel.ShareListDTO friendAccountName ){
        // The remark is read at send time, so edits made after the screen opened are included.
        nickName = tv_share_phone_num.getText().toString().trim();

        String shareChannelStatus = "";
        // One character per channel row in child order, 1 when checked and 0 otherwise. Rows
        // checked, unchecked, checked, checked give "1011"; with no rows the string is empty.
        for (int i = 0; i< chn_share_list_container.getChildCount(); i++){
            CheckBox chBox = chn_share_list_container.getChildAt(i).findViewById(R.id.chbox);
            if(chBox.isChecked()){
                shareChannelStatus += "1";
            }else{
                shareChannelStatus += "0";
            }
        }
        // A final copy lets the anonymous callback capture it, since the loop reassigns
        // shareChannelStatus.
        final String shareChannels = shareChannelStatus;

        CwUserClient.getInstance().SetFriendPrivilege(friendAccountName.getUserid(), mUid+"@aiot_",
                sb_play.isChecked(), sb_play_back.isChecked(), sb_dev_set.isChecked(), sb_ptz.isChecked(), sb_talk.isChecked(), shareChannelStatus,
                nickName, shareAccount, new CwUserClient.SubscriberListener() {

                    @Override
                    public void onSuccess(CwUserClient.CwResponse cwResponse) {
                        Toast.makeText(LTShareUserPermissionActivity.this, R.string.operation_success, Toast.LENGTH_LONG).show();
                        // With an empty privileges list nothing is updated, no refresh event is
                        // posted and the screen stays open after the success toast.
                        if (!friendAccountName.privileges.isEmpty()){
                            try {
                                for (CwUserClient.CwGetFriendsPrivilegeResponse.Privilege privilege: friendAccountName.privileges){
                                    switch (privilege.key){
                                        case "video_look_back":
                                            privilege.status = (sb_play_back.isChecked()? "enable":"false");
                                            break;
                                        case "device_control":
                                            // An empty device_control status is written as enable
                                            // whatever the switch shows, matching initData
                                            // treating empty as on.
                                            if (TextUtils.isEmpty(privilege.status)){
                                                privilege.status = "enable";
                                            }else{
                                                privilege.status = (sb_dev_set.isChecked()? "enable":"false");
                                            }
                                            break;
                                        case "ptz_control":
                                            privilege.status = (sb_ptz.isChecked()? "enable":"false");
                                            break;
                                        case "talk":
                                            privilege.status = (sb_talk.isChecked()? "enable":"false");
                                            break;
                                        case "share_channels":
                                            privilege.status = shareChannels;
                                            break;
                                    }
                                }
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }

                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.REFRESH_SHARE_LIST,""));
                            LTShareUserPermissionActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFail(int responseCode, String responseStr) {
                        Log.d(TAG, "SetFriendPrivilege fail");
                        Toast.makeText(LTShareUserPermissionActivity.this, R.string.operation_fail, Toast.LENGTH_LONG).show();
                        // These response codes also post LOG_OUT_RIGHT_NOW with argument 1; other
                        // failures only toast.
                        if (responseCode == 100000004 || responseCode == 100000005 || responseCode==1000000010){
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW, 1));
                        }
                    }
                });
    }

    /**
     * Asks for confirmation first; only the delete button sends the request. It names the
     * logged-in user as owner, the entry's user id as ua and mUid as gid. It uses the same model
     * and endpoint as the share, but sends them with doDelete.
     */
    private void onDelSharing() {
        PreferencesStore.LoginConfig loginBackInfo = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance());
        String loginOpenid = loginBackInfo.getOpenId;
        TipDialogs.showQuestionDialog(LTShareUserPermissionActivity.this,
                getString(R.string.tip),
                getString(R.string.tip_del_sharing),
                getString(R.string.delete),
                (dialog, which) ->{
                    try {
                        LTShareDelDevRequestModel request = new LTShareDelDevRequestModel();
                        request.setOwnerUA(loginOpenid);
                        request.setUa(shareUserInfo.getUserid());
                        request.setGid(mUid);
                        String serverUrl = PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl;
                        // Falls back to a fixed host when no web URL is stored; the final URL is
                        // HTTP_URL, then host, then the apiv2 Share path.
                        String host = TextUtils.isEmpty(serverUrl)?"service.example":serverUrl;
                        LTUserClient.doDelete(LTUserClient.HTTP_URL + host + "/anjia/apiv2/Share",
                                RC4_Base64_encode_decode.encode(JSON.toJSONString(request)), new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        com.blankj.utilcode.util.ToastUtils.showShort("删除分享设备失败：" + e.getLocalizedMessage());
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // Success needs both HTTP status 200 and code 200 inside
                                        // the decoded JSON; either failing shows that code and
                                        // message in a toast.
                                        if (response.code() == 200) {
                                            // string() reads the whole body in one go, so it can
                                            // only be called once per response.
                                            String encodeStr = response.body().string();
                                            String result = RC4_Base64_encode_decode.decode(encodeStr);
                                            LTShareDelDevResponseModel rspModel = JSON.parseObject(result, LTShareDelDevResponseModel.class);
                                            String resultMsg = rspModel.getMsg();
                                            int code = rspModel.getCode();

                                            if (code == 200) {
                                                com.blankj.utilcode.util.ToastUtils.showShort("删除分享设备成功！");
                                                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.REFRESH_SHARE_LIST,""));
                                                finish();
                                            } else {
                                                com.blankj.utilcode.util.ToastUtils.showShort("删除分享设备失败：[" + code + "]" + resultMsg);
                                            }
                                        } else {
                                            Log.d(TAG, "onResponse:请求失败-----------------");
                                            response.close();
                                            com.blankj.utilcode.util.ToastUtils.showShort("删除分享设备失败：[" + response.code() + "]" + response.message());
                                        }
                                    }
                                });

                    } catch (Exception e) {
                        // Exceptions thrown while building or queuing the request are only
                        // printed, with no message to the user.
                        e.printStackTrace();
                    }
                },getString(R.string.cancel));
    }

    /**
     * First of two steps for a new share: it grants the chosen privileges to the friend's openid.
     * Only a success callback carrying code 200 goes on to ltShareAddDev, which creates the share
     * itself.
     */
    public void shareDeviceToAccountPre(String friendAccountId) {
        nickName = tv_share_phone_num.getText().toString().trim();

        String shareChannelStatus = "";
        for (int i = 0; i< chn_share_list_container.getChildCount(); i++){
            CheckBox chBox = chn_share_list_container.getChildAt(i).findViewById(R.id.chbox);
            if(chBox.isChecked()){
                shareChannelStatus += "1";
            }else{
                shareChannelStatus += "0";
            }
        }

        CwUserClient.getInstance().SetFriendPrivilege(friendAccountId, mUid+"@aiot_",
                sb_play.isChecked(), sb_play_back.isChecked(), sb_dev_set.isChecked(), sb_ptz.isChecked(),
                sb_talk.isChecked(), shareChannelStatus, nickName, shareAccount,
                new CwUserClient.SubscriberListener() {

                    @Override
                    public void onSuccess(CwUserClient.CwResponse cwResponse) {
                        // Any other code arriving through onSuccess does nothing further.
                        if (cwResponse.code == 200) {
                            ltShareAddDev(shareOwnerOpenId, shareOpenid, mUid , null);
                        }
                    }

                    @Override
                    public void onFail(int responseCode, String responseStr) {
                        wait_spin_view.hide();
                        com.blankj.utilcode.util.ToastUtils.showShort("设置权限失败！" + responseCode + "[" + responseStr+"]");
                        // This code leads to a token-expired toast and opens
                        // UsernameLoginActivity1; other codes add an operation_fail toast after
                        // the one above.
                        if (responseCode == 100000004){
                            try{
                                // Posted to the main thread because it shows a toast and starts an
                                // activity.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mToast.ToastShowNoPic(LTShareUserPermissionActivity.this,
                                                null,
                                                getResources().getString(R.string.token_expired));
                                        ActivityUtils.startActivity(new Intent(LTShareUserPermissionActivity.this,
                                                UsernameLoginActivity1.class));
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            Toast.makeText(LTShareUserPermissionActivity.this, R.string.operation_fail, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    /**
     * Posts ownerUA, ua and gid to the Share endpoint, encoded as in onDelSharing. Every outcome
     * hides the spinner. Success needs an HTTP 200 whose decoded JSON also carries code 200; it
     * then toasts, posts REFRESH_SHARE_LIST and finishes.
     */
    public void ltShareAddDev(String ownerOpenId, String uOpenId, String devId , CwUserClient.CallbackLtShareDelDev callbackLtShareDelDev ) {
        LTShareDelDevRequestModel request = new LTShareDelDevRequestModel();
        request.setOwnerUA(ownerOpenId);
        request.setUa(uOpenId);
        request.setGid(devId);

        String serverUrl = PreferencesStore.getAiotInfo(P2PApplication.getInstance()).getWebUrl;
        String host = TextUtils.isEmpty(serverUrl)?"service.example":serverUrl;
        LTUserClient.doPostAction(LTUserClient.HTTP_URL + host + "/anjia/apiv2/Share",
                RC4_Base64_encode_decode.encode(JSON.toJSONString(request)), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp runs callbacks off the main thread, so view changes go through
                        // runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                wait_spin_view.hide();
                            }
                        });
                        // fail
                        com.blankj.utilcode.util.ToastUtils.showShort("分享设备失败！["+e.getLocalizedMessage()+"]");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                wait_spin_view.hide();
                            }
                        });
                        if ((null!=response)&&(response.code() == 200)) {
                            String encodeStr = response.body().string();
                            String result = RC4_Base64_encode_decode.decode(encodeStr);
                            LTShareDelDevResponseModel rspModel = JSON.parseObject(result, LTShareDelDevResponseModel.class);
                            // A body that parses to null shows nothing beyond hiding the spinner.
                            if(rspModel!=null){
                                int code = rspModel.getCode();
                                String resultMsg = rspModel.getMsg();
                                if (code == 200) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            com.blankj.utilcode.util.ToastUtils.showShort("分享设备成功！");
                                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.REFRESH_SHARE_LIST, ""));
                                            finish();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // code and resultMsg are effectively final locals, so
                                            // the Runnable can capture them.
                                            com.blankj.utilcode.util.ToastUtils.showShort("分享设备失败：[" + code + "]" + resultMsg);
                                        }
                                    });
                                }
                            }

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // fail
                                    com.blankj.utilcode.util.ToastUtils.showShort("分享设备失败：["+ response.code() +"]"+response.message());
                                }
                            });
                        }
                    }
                });
    }


    /**
     * Shares the device with a list of accounts through CwUserClient.ShareDeviceTo. On success an
     * info dialog appears, and its button posts REFRESH_SHARE_LIST and finishes; failures show an
     * error dialog and leave the screen open.
     */
    void doShareDevice(ArrayList<String> accounts, String devUid) {

        CwUserClient.getInstance().ShareDeviceTo(accounts, devUid,
                new CwUserClient.SubscriberListener() {

                    @Override
                    public void onSuccess(CwUserClient.CwResponse cwResponse) {
                        /*分享成功之后的代码*/
                        Log.i(TAG, "Share device success");
                        String msgStr = "";
                        msgStr = getString(R.string.tip_share_success);
                        TipDialogs.showNormalInfoDialog(LTShareUserPermissionActivity.this,
                                getString(R.string.tip),
                                msgStr,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.REFRESH_SHARE_LIST,""));
                                        finish();
                                    }
                                });

                    }

                    @Override
                    public void onFail(int responseCode, String responseStr) {
                        Log.d(TAG, "onFail: =====" + responseStr);
                        String msgStr = "";
                        // 2088 and 2087 lead to the same tip_share_device_sended text. Any other
                        // code appends the server text and the bracketed code, so responseStr x
                        // with code 7 ends the message with x[7].
                        if (responseCode == 2088){   //设备已经分享给好友帐户
                            msgStr = getString(R.string.tip_share_device_sended);
                            TipDialogs.showNormalInfoDialog(LTShareUserPermissionActivity.this,
                                    getString(R.string.error),
                                    msgStr);
                        }else if (responseCode == 2087){   //设备已经分享给好友帐户
                            msgStr = getString(R.string.tip_share_device_sended);
                            TipDialogs.showNormalInfoDialog(LTShareUserPermissionActivity.this,
                                    getString(R.string.error),
                                    msgStr);
                        }  else{
                            msgStr = getString(R.string.tip_share_device_fail);
                            msgStr = msgStr + responseStr + "[" + responseCode + "]";
                            TipDialogs.showNormalInfoDialog(LTShareUserPermissionActivity.this,
                                    getString(R.string.error),
                                    msgStr);
                        }

                    }
                });
    }
}
