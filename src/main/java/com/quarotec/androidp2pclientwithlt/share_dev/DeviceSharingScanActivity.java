/*
 * Screen where a device owner names another user, by typing an account or scanning a QR code, to
 * share a device with. `startActivity` packs the device uid and the existing share list into the
 * intent, and `onCreate` binds the views and reads them back. The confirm button and a successful
 * scan go through nearly the same checks. The checks reject the owner's own account and malformed
 * accounts, and `accountAddIdentify` first splits "account;tag" input. An accepted account reaches
 * `AddFriendUi`, which skips accounts already in the share list and sends an add-friend request. A
 * successful response opens DeviceSharingPermissionActivity and closes this screen. EventBus
 * registration in `onCreate` is paired with unregistration in `onDestroy`.
 */
package com.quarotec.androidp2pclientwithlt.share_dev;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrManager;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSharingManageActivity;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.eventbus.EventMsg;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.ExtraFunction;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.utils.ToastUtils;
import com.quarotec.androidp2pclientwithlt.utils.Validator;
import com.blankj.utilcode.util.ActivityUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSharingScanActivity extends SettingBaseActivity implements View.OnClickListener {
    private String scanStr = "";
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.qrCode)
    ResizableImageView qrCode;

    /**
     * Filled from the intent in `getIntentData`: the share flag, the current share list used for
     * duplicate checks, and the device uid passed on to the permission screen.
     */
    private boolean isShareDev;
    private ArrayList<DeviceSharingManageActivity.SharingUser> userList;
    private String mUid;
    /**
     * Set true when a scan succeeds and reset at the end of `accountAddIdentify`.
     */
    private boolean isScanCode;
    /**
     * Intent extra keys used by `startActivity` to write the values and by `getIntentData` to read
     * them.
     */
    public static String IS_SHARE_DEV = "isShareDev";
    public static String SHARE_USER = "share_user";
    public static String SHARE_LIST = "share_list";
    public static String SHARE_UID = "share_uid";
    private ToastUtils mToast;
    private Dialog mDialog;

    private Typeface mIconfont;

    @BindView(R.id.tvShareConfirm)
    TextView tvShareConfirm;

    /**
     * The share list travels as a Serializable extra and comes back through `getSerializableExtra`
     * with an unchecked cast, so SharingUser must be serializable.
     */
    public static void startActivity(Context context, boolean isShareDev, String uid, ArrayList<DeviceSharingManageActivity.SharingUser> shareList){
        Intent intent = new Intent(context, DeviceSharingScanActivity.class);
        intent.putExtra(IS_SHARE_DEV, isShareDev);
        intent.putExtra(SHARE_LIST, shareList);
        intent.putExtra(SHARE_UID, uid);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_scan);
        // Binding must come before any listener or typeface call below, because the annotated
        // fields are null until then.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg),1); // 设置状态栏颜色（图标为深色）
        StatusBarUtil.setLightMode(this); // 设置状态栏（图标）字体颜色深色
        EventBus.getDefault().register(this);

        // The toolbar buttons show glyphs from this icon font, which is why the back button's text
        // is the `icon_back` string rather than an image.
        mIconfont = Typeface.createFromAsset(this.getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);

        qrCode.setOnClickListener(this);
        tvShareConfirm.setOnClickListener(this);

        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);
        toolbar_title.setText(getString(R.string.privilege_share_dev));
        // Runs after binding and before any click can arrive, so `mUid` and `userList` are ready
        // for `AddFriendUi`.
        getIntentData();

        mToast = ToastUtils.getToastEmail();
    }

    private void getIntentData(){
        mUid = getIntent().getStringExtra(SHARE_UID);
        isShareDev = getIntent().getBooleanExtra(IS_SHARE_DEV, false);
        // If no list was passed, `userList` stays null. The duplicate loop in `AddFriendUi` then
        // throws inside its try block and the request is still sent.
        userList = (ArrayList<DeviceSharingManageActivity.SharingUser>) getIntent().getSerializableExtra(SHARE_LIST);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.qrCode:
                WindowManager.LayoutParams params;
                // A loading dialog showing the storage-permission text is pinned to the top of the
                // window and handed to QrManager together with the scan config.
                mDialog = DialogUtils.createLoadingDialog(
                        DeviceSharingScanActivity.this, getApplicationContext().getResources().getString(R.string.storage_premisson));
                params = mDialog.getWindow().getAttributes();
                params.gravity = Gravity.TOP;
                mDialog.getWindow().setAttributes(params);

                QrManager qrManager = QrManager.getInstance();
                qrManager.init(ExtraFunction.buildQrScanConfig(this.getString(R.string.scan_user_qrcode),this.getString(R.string.tip_put_qr_code_in_box),
                        this.getString(R.string.tip_select_qr_image),false,false),mDialog);
                qrManager.startScan(this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onOpenInputDialog(AppCompatActivity activity) {

                    }

                    @Override
                    public void onScanSuccess(ScanResult result) {
                        isScanCode = true;
                        String content = result.getContent();

                        if(P2PDefines.APP_CUSTOM_TYPE_AC18PRO==0&&!content.contains(";")){
                            // The owner's stored login account is refused first, before its format
                            // is even checked.
                            if(!content.equals(PreferencesStoreCw.GetOwnerLoginPhoneNumber(DeviceSharingScanActivity.this))){
                                if(!Validator.isMobile(content)&&!Validator.isEmail(content)){
                                    TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this,getString(R.string.error),getString(R.string.fail_invalid_phone_num));
                                }else {
                                    AddFriendUi(content);
                                }
                            }else {
                                TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this,getString(R.string.tip),getString(R.string.fail_cant_share_me));
                            }
                        }else {
                            // The flags are tested in a fixed order, and the first one equal to 0
                            // picks the tag number that `accountAddIdentify` compares against
                            // "A"+number.
                            if(P2PDefines.APP_CUSTOM_TYPE_FN==0){
                                accountAddIdentify(content,1);
                            }else if(P2PDefines.APP_CUSTOM_TYPE_GW==0){
                                accountAddIdentify(content,2);
                            }else if(P2PDefines.APP_CUSTOM_TYPE_PN==0){
                                accountAddIdentify(content,4);
                            }else if(P2PDefines.APP_CUSTOM_TYPE_KJZY==0){
                                accountAddIdentify(content,5);
                            }else {
                                TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this,getString(R.string.tip),getString(R.string.fail_different_app));
                            }
                        }
                    }
                });
                break;

            case R.id.main_toolbar_iv_left:
                finish();
                break;

            case R.id.tvShareConfirm:

                if((P2PDefines.APP_CUSTOM_TYPE_AC18PRO==0&&!etAccount.getText().toString().contains(";"))){

                    if(!etAccount.getText().toString().equals(PreferencesStoreCw.GetOwnerLoginPhoneNumber(DeviceSharingScanActivity.this))){
                        if(!Validator.isMobile(etAccount.getText().toString())&&!Validator.isEmail(etAccount.getText().toString())){
                            TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this,getString(R.string.error),getString(R.string.fail_invalid_phone_num));
                        }else {
                            AddFriendUi(etAccount.getText().toString());
                        }

                    }else {
                        TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this,getString(R.string.tip),getString(R.string.fail_cant_share_me));
                    }
                }else {
                    if(P2PDefines.APP_CUSTOM_TYPE_FN==0){
                        accountAddIdentify(etAccount.getText().toString()+";A1",1);
                    }else if(P2PDefines.APP_CUSTOM_TYPE_GW==0){
                        accountAddIdentify(etAccount.getText().toString()+";A2",2);
                    }else if(P2PDefines.APP_CUSTOM_TYPE_PN==0){
                        accountAddIdentify(etAccount.getText().toString()+";A4",4);
                    }else if(P2PDefines.APP_CUSTOM_TYPE_KJZY==0){
                        accountAddIdentify(etAccount.getText().toString()+";A5",5);
                    }else {
                        TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this,getString(R.string.tip),getString(R.string.fail_different_app));
                    }
                }


                break;
        }
    }

    private void accountAddIdentify(String scanStr,int APP) {
        // Only exactly two parts are accepted. "abc;A1;A2" gives three parts and "abc;" splits to
        // just ["abc"], because `split` drops trailing empty strings. Both leave the tag empty and
        // end at the different-app message.
        String[] scannedWordsScan = scanStr.split(";");
        String scannedScan = "";
        String scannedIdentify = "";
        //判断解析出来的数据是否正常
        if(scannedWordsScan.length==2){
            scannedScan = scannedWordsScan[0];
            scannedIdentify = scannedWordsScan[1];
        }
        if(TextUtils.isEmpty(scannedIdentify)){
            TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this,getString(R.string.tip),getString(R.string.fail_different_app));
            // This early return skips the `isScanCode` reset at the end.
            return;
        }else {
            // There are four outcomes from the account match and the tag match. Own account with a
            // matching tag is refused. Own account with another tag is format-checked like any
            // other account. Another account with a matching tag is format-checked. Another
            // account with another tag is refused as a different app.
            if (scannedScan.equals(PreferencesStoreCw.GetOwnerLoginPhoneNumber(DeviceSharingScanActivity.this))&&scannedIdentify.equals("A"+APP)){
                TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this,getString(R.string.tip),getString(R.string.fail_cant_share_me));
            }else if (scannedScan.equals(PreferencesStoreCw.GetOwnerLoginPhoneNumber(DeviceSharingScanActivity.this))&&!scannedIdentify.equals("A"+APP)) {
                if(!Validator.isMobile(scannedScan)&&!Validator.isEmail(scannedScan)){
                    TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this,getString(R.string.error),getString(R.string.fail_invalid_phone_num));
                }else {
                    AddFriendUi(scannedScan);
                }
            }else if(!scannedScan.equals(PreferencesStoreCw.GetOwnerLoginPhoneNumber(DeviceSharingScanActivity.this))&&scannedIdentify.equals("A"+APP)){
                if(!Validator.isMobile(scannedScan)&&!Validator.isEmail(scannedScan)){
                    TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this,getString(R.string.error),getString(R.string.fail_invalid_phone_num));
                }else {
                    AddFriendUi(scannedScan);
                }
            }else {
                TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this,getString(R.string.tip),getString(R.string.fail_different_app));
            }
        }

        // Reached after every branch except the empty-tag return above.
        isScanCode = false;

    }

    /**
     * Checks for an existing share with the same `friendAccountName`, then sends an automatic
     * add-friend request and handles its response in the listener. Any exception in the duplicate
     * loop is printed, and the request is sent anyway.
     */
    void AddFriendUi(String account){
        try {
            for (DeviceSharingManageActivity.SharingUser user :
                    userList) {
                if (user.friendAccountName.equals(account)) {
                    TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this, this.getString(R.string.tip), this.getString(R.string.friend_share_exist));
                    return;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The request is started first and the response listener is registered right after, on the
        // shared CwUserClient instance.
        CwUserClient.getInstance().AutoAddFriend(account);
        CwUserClient.getInstance().setOnItemAddFriendClick(new CwUserClient.OnItemAddFriendClick() {
            @Override
            public void onItemAddFriendClick(AddFriendResponse response) {
               String code = response.getCode();
                // Each listed error code shows its own error dialog and returns without leaving
                // this screen.
                if(code.equals("100104003")){
                    TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this, DeviceSharingScanActivity.this.getString(R.string.error), DeviceSharingScanActivity.this.getString(R.string.fail_friend_not_exist));
                    return;
                } else if(code.equals("100104005")){
                    TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this, DeviceSharingScanActivity.this.getString(R.string.error), DeviceSharingScanActivity.this.getString(R.string.fail_not_area));
                    return;
                } else if(code.equals("100104006")){
                    TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this, DeviceSharingScanActivity.this.getString(R.string.error), DeviceSharingScanActivity.this.getString(R.string.fail_yourself_identity_not_exist));
                    return;
                } else if(code.equals("100104007")) {
                    TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this, DeviceSharingScanActivity.this.getString(R.string.error), DeviceSharingScanActivity.this.getString(R.string.fail_friend_identity_not_exist));
                    return;
                } else if(code.equals("100000004")){
                    try {
                        DeviceSharingScanActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GlobalData.isRegisterIntent = false;
                                mToast.ToastShowNoPic(DeviceSharingScanActivity.this, null, DeviceSharingScanActivity.this.getResources().getString(R.string.token_expired));
                                ActivityUtils.startActivity(new Intent(DeviceSharingScanActivity.this,UsernameLoginActivity1.class));
                                GlobalData.clearGroupData();
                            }
                        });
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    return;
                }
                // Every other code, success included, reads `response.getData()` and opens the
                // permission screen with the friend's openId, account name, true and the device
                // uid. `finish` then removes this screen from the back stack.
                DeviceSharingPermissionActivity.startActivity(DeviceSharingScanActivity.this, response.getData().friendOpenId,
                        response.getData().friendAccountName, true, mUid);
                finish();
            }
        });
    }

    /**
     * Main-thread EventBus subscriber attached by the register call in `onCreate`. Its switch has
     * no cases, so received messages trigger nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters what `onCreate` registered, so the bus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
