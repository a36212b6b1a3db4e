/*
 * Screen where the user types or scans another user's account to share a device with them.
 * startActivity packs the device uid, a share flag and the current share list into the intent, and
 * onCreate binds views, then reads those extras. A QR scan fills the account box and keeps the raw
 * scanned text in scanStr. On confirm, the build flags in P2PDefines pick either a plain
 * phone-or-email check or accountAddIdentify, which expects text of the form "account;A<type>".
 * AddFriendUi then asks the shared CwUserClient to add the friend and, on success, opens
 * LTShareUserPermissionActivity with the friend and mUid. The callback set on that singleton is
 * removed in onDestroy.
 */
package com.quarotec.androidp2pclientwithlt.lt_module.shareDev;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity1;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.lt_module.shareDev.shareGetList.LTShareGetListResponseModel;
import com.quarotec.androidp2pclientwithlt.main_fragments.CwUserClient;
import com.quarotec.androidp2pclientwithlt.main_fragments.ExtraFunction;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.share_dev.AddFriendResponse;
import com.quarotec.androidp2pclientwithlt.utils.ToastUtils;
import com.quarotec.androidp2pclientwithlt.utils.Validator;
import com.blankj.utilcode.util.ActivityUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

/**
 * 扫码分享
 */
public class LTShareUserScanActivity extends SettingBaseActivity implements View.OnClickListener {

    private static final String TAG = "LTShareUserScanActivity";
    /**
     * Intent extra keys: startActivity writes three of them and initData reads the same three
     * back.
     */
    public static String SHARE_UID = "share_uid";
    public static String IS_SHARE_DEV = "isShareDev";
    public static String SHARE_LIST = "share_list";
    public static String SHARE_USER = "share_user";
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
    @BindView(R.id.tvShareConfirm)
    TextView tvShareConfirm;

    private Typeface mIconfont;
    /**
     * Set to true only by a successful scan and never reset in this class, so from then on confirm
     * sends scanStr instead of the edited text for types 1, 4 and 5.
     */
    private boolean isScanCode;
    /**
     * Holds the raw scanned content, including any ";A<n>" suffix that is stripped from the text
     * box.
     */
    private String scanStr = "";
    private ToastUtils mToast;
    private Dialog mDialog;

    /**
     * Device uid taken from the intent and handed on to the permission screen.
     */
    private String mUid;
    private boolean isShareDev;
    private ArrayList<LTShareGetListResponseModel.ShareListDTO> userList;

    /**
     * The list travels as a Serializable extra, so its elements must be serializable for the
     * intent to be delivered.
     */
    public static void startActivity(Context context, boolean isShareDev, String uid, ArrayList<LTShareGetListResponseModel.ShareListDTO> userList){
        Intent intent = new Intent(context, LTShareUserScanActivity.class);
        intent.putExtra(IS_SHARE_DEV, isShareDev);
        intent.putExtra(SHARE_LIST, userList);
        intent.putExtra(SHARE_UID, uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout must be set before initListner, because ButterKnife.bind there looks up views
        // in this content.
        setContentView(R.layout.activity_lt_share_scan);
        initListner();
        initData();
    }

    private void initData(){
        mUid = getIntent().getStringExtra(SHARE_UID);
        Log.d("GETLTSHARE", "initData:设备gid2："+mUid);
        isShareDev = getIntent().getBooleanExtra(IS_SHARE_DEV,false);
        // Unchecked cast of the serializable extra; the result is null when the caller passed no
        // list.
        userList = (ArrayList<LTShareGetListResponseModel.ShareListDTO>) getIntent().getSerializableExtra(SHARE_LIST);
    }

    private void initListner(){
        // Must run first, because every line below uses a bound view field.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg),1);
        StatusBarUtil.setLightMode(this);
        // The toolbar buttons use this icon font, so the text set from R.string.icon_back is drawn
        // as a glyph.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        qrCode.setOnClickListener(this);
        tvShareConfirm.setOnClickListener(this);
        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);
        toolbar_title.setText(getString(R.string.privilege_share_dev));
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tvShareConfirm:
                // Plain path, taken only when the AC18PRO flag is 0 and the text has no ';'. It
                // rejects the owner's own login number, then accepts only a mobile number or an
                // email.
                if (P2PDefines.APP_CUSTOM_TYPE_AC18PRO == 0 && !etAccount.getText().toString().contains(";")){
                    if (!etAccount.getText().toString().equals(PreferencesStoreCw.GetOwnerLoginPhoneNumber(this))){
                        if (Validator.isMobile(etAccount.getText().toString()) || Validator.isEmail(etAccount.getText().toString())) {
                            AddFriendUi(etAccount.getText().toString());
                        } else {
                            TipDialogs.showNormalInfoDialog(this, getString(R.string.error), getString(R.string.fail_invalid_phone_num));
                        }
                    } else {
                        TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.fail_cant_share_me));
                    }
                }else {
                    // Each flag maps to a type number (1, 2, 3, 4, 5 or 7). For types 1, 4 and 5,
                    // typed text gets ";A<type>" appended, so "user1" under type 4 becomes
                    // "user1;A4" and passes the identify check. For types 2, 3 and 7 the user must
                    // type the suffix. Typed "user1;A1" under type 1 becomes "user1;A1;A1", which
                    // splits into three parts and fails.
                    if (P2PDefines.APP_CUSTOM_TYPE_FN == 0) {
                        if (isScanCode){
                            accountAddIdentify(this.scanStr, 1);
                        } else {
                            accountAddIdentify(this.etAccount.getText().toString()+";"+"A1", 1);
                        }
                    } else if (P2PDefines.APP_CUSTOM_TYPE_GW == 0) {
                        accountAddIdentify(this.etAccount.getText().toString(), 2);
                    } else if (P2PDefines.APP_CUSTOM_TYPE_XDZHSH == 0) {
                        accountAddIdentify(this.etAccount.getText().toString(), 3);
                    } else if (P2PDefines.APP_CUSTOM_TYPE_PN == 0) {
                        if (isScanCode){
                            accountAddIdentify(this.scanStr, 4);
                        } else {
                            accountAddIdentify(this.etAccount.getText().toString()+";"+"A4", 4);
                        }
                    } else if (P2PDefines.APP_CUSTOM_TYPE_KJZY == 0) {
                        if (isScanCode){
                            accountAddIdentify(this.scanStr, 5);
                        } else {
                            accountAddIdentify(this.etAccount.getText().toString()+";"+"A5", 5);
                        }
                    } else if (P2PDefines.APP_CUSTOM_TYPE_HE == 0) {
                        accountAddIdentify(this.etAccount.getText().toString(), 7);
                    } else {
                        // No known build flag is 0, so the account is refused as coming from a
                        // different app.
                        TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.fail_different_app));
                    }
                }

                break;
            case R.id.qrCode:
                // 二维码
                mDialog = DialogUtils.createLoadingDialog(this, getApplicationContext().getResources().getString(R.string.storage_premisson));
                WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                params.gravity = Gravity.TOP;//设置对话框置顶显示
                mDialog.getWindow().setAttributes(params);
                QrManager qrManager = QrManager.getInstance();
                qrManager.init(ExtraFunction.buildQrScanConfig(getString(R.string.scan_user_qrcode),
                        getString(R.string.tip_put_qr_code_in_box),
                        getString(R.string.tip_select_qr_image), false,false),mDialog);
                qrManager.startScan(this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(ScanResult result) {
                        isScanCode = true;
                        String scanContent = result.getContent();
                        scanStr = scanContent;
                        // Only the part before the first ';' is shown, so a scan of "user1;A1"
                        // shows "user1" while scanStr keeps "user1;A1".
                        if (P2PDefines.APP_CUSTOM_TYPE_AC18PRO == 0 && !scanContent.contains(";")){
                            etAccount.setText(scanContent);
                        } else {
                            int index = scanContent.indexOf(";");
                            if (index < 0) {
                                etAccount.setText(scanContent);
                            } else {
                                String a = scanContent.substring(0, index);
                                etAccount.setText(a);
                            }
                        }
                    }
                    @Override
                    public void onOpenInputDialog(AppCompatActivity activity) {
                    }
                });
                break;
            case R.id.main_toolbar_iv_left:
                finish();
                break;
        }
    }

    /**
     * Splits "phone;identify". Any input not giving exactly two parts leaves identify empty and
     * lands in the first branch. String.split drops trailing empty parts, so "user1;" yields one
     * part. A matching tag is "A" + type, e.g. "A5" for type 5. The owner's own phone is refused
     * only when the tag matches. The owner's phone with another tag, or another phone with a
     * matching tag, goes on to the phone-or-email check. Any other combination is treated as a
     * different app.
     */
    private void accountAddIdentify(String account, int type){
        String phone = "";
        String identify = "";
        String[] parts = account.split(";");
        if (parts.length == 2) {
            phone = parts[0];
            identify = parts[1];
        }

        if (TextUtils.isEmpty(identify)) {
            TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.fail_different_app));
        } else if (phone.equals(PreferencesStoreCw.GetOwnerLoginPhoneNumber(this)) && identify.equals("A" + type)) {
            TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.fail_cant_share_me));
        } else if (phone.equals(PreferencesStoreCw.GetOwnerLoginPhoneNumber(this)) && !identify.equals("A" + type)) {
            if (Validator.isMobile(phone) || Validator.isEmail(phone)) {
                AddFriendUi(phone);
            } else {
                TipDialogs.showNormalInfoDialog(this, getString(R.string.error), getString(R.string.fail_invalid_phone_num));
            }
        } else if (!phone.equals(PreferencesStoreCw.GetOwnerLoginPhoneNumber(this)) && identify.equals("A" + type)){
            if (Validator.isMobile(phone) || Validator.isEmail(phone)) {
                AddFriendUi(phone);
            } else {
                TipDialogs.showNormalInfoDialog(this, getString(R.string.error), getString(R.string.fail_invalid_phone_num));
            }
        }else {
            TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.fail_different_app));
        }
    }

    /**
     * Sends the add-friend request through the CwUserClient singleton and installs this screen's
     * listener on it, replacing any listener set before.
     */
    void AddFriendUi(String phone){
        CwUserClient.getInstance().AutoAddFriend(phone);
        CwUserClient.getInstance().setOnItemAddFriendClick(new CwUserClient.OnItemAddFriendClick() {
            @Override
            public void onItemAddFriendClick(AddFriendResponse response) {
                // Four codes each show their own error dialog and stop. A fifth code sends the
                // user to log in again.
                if (response.getCode().equals("100104003")){
                    TipDialogs.showNormalInfoDialog(LTShareUserScanActivity.this, getString(R.string.error), getString(R.string.fail_friend_not_exist));
                    return;
                }
                if (response.getCode().equals("100104005")){
                    TipDialogs.showNormalInfoDialog(LTShareUserScanActivity.this, getString(R.string.error), getString(R.string.fail_not_area));
                    return;
                }
                if (response.getCode().equals("100104006")){
                    TipDialogs.showNormalInfoDialog(LTShareUserScanActivity.this, getString(R.string.error), getString(R.string.fail_yourself_identity_not_exist));
                    return;
                }
                if (response.getCode().equals("100104007")){
                    TipDialogs.showNormalInfoDialog(LTShareUserScanActivity.this, getString(R.string.error), getString(R.string.fail_friend_identity_not_exist));
                    return;
                }
                // Resets GlobalData.isRegisterIntent, shows the token-expired toast and opens the
                // login screen, all posted to the UI thread.
                if (response.getCode().equals("100000004")) {
                    try {
                        LTShareUserScanActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GlobalData.isRegisterIntent = false;
                                mToast.ToastShowNoPic(LTShareUserScanActivity.this, null,
                                        getResources().getString(R.string.token_expired));
                                ActivityUtils.startActivity(new Intent(LTShareUserScanActivity.this, UsernameLoginActivity1.class));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Reached for every code except the five above. getData() is cast to
                // AddFriendResponse.Data, and its friend id and account name open the permission
                // screen together with mUid. This screen then closes.
                LTShareUserPermissionActivity.startActivity(LTShareUserScanActivity.this,
                        ((AddFriendResponse.Data) response.getData()).friendOpenId,
                        ((AddFriendResponse.Data) response.getData()).friendAccountName, true, mUid);
                // Closing this screen after the launch means back navigation from the permission
                // screen skips the account entry step.
                LTShareUserScanActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singleton's listener so it no longer points at this destroyed activity or
        // acts on later responses.
        CwUserClient.getInstance().setOnItemAddFriendClick(null);
    }

}
