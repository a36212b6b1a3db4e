/*
 * Shows the app version and links to the user agreement and privacy policy, and runs the in-app
 * upgrade flow through the OnlineUpgrader singleton. onCreate registers mUpgradeListener and draws
 * the current status. updateBtn sets the button's visibility, label and enabled state from a
 * status code, and updateUI chooses the button's click action and the info text from the
 * upgrader's status. The listener callbacks post both updates with runOnUiThread. A manual check
 * is bounded by mCheckRunnable after 16 seconds, and onDestroy unregisters the listener and
 * cancels that timeout.
 */
package com.quarotec.androidp2pclientwithlt;

import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.protocol.UserPrivacyProtocolActivity;
import com.quarotec.androidp2pclientwithlt.protocol.UserProtocolActivity;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.upgradeimpl.OnlineUpgrader;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.DraweeView;
import com.jaeger.library.StatusBarUtil;

import java.io.File;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AboutActivity";

    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.tv_app_version)
    TextView tv_app_version;

    @BindView(R.id.logoImageView) DraweeView logoImageView;
    @BindView(R.id.tv_user_announce) TextView tv_user_announce;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;
    @BindView(R.id.btn_upgrade)
    TextView btn_upgrade;
    @BindView(R.id.iv_upgrade)
    ImageView iv_upgrade;
    @BindView(R.id.tv_upgrade_info)
    TextView tv_upgrade_info;
    @BindView(R.id.rl_contact)
    RelativeLayout rl_contact;

    /**
     * Time of the previous logo tap in milliseconds, used to detect double taps.
     */
    long lastClickTime = 0L;
    /**
     * Created during construction on the main thread, so runnables posted to it, such as the check
     * timeout, run on the UI thread.
     */
    Handler mHandle = new Handler();
    Typeface mIconfont;
    /**
     * Package delivered by the last completed download, installed by the install button.
     */
    File mDownloadedApk;

    /**
     * Receives OnlineUpgrader events while registered, from onCreate until onDestroy or until the
     * check timeout detaches it.
     */
    OnlineUpgrader.OnlineUpgraderListener mUpgradeListener = new OnlineUpgrader.OnlineUpgraderListener() {
        @Override
        public void OnUpgradeStatus(int status) {
            AboutActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any status report ends the pending check, so the timeout is cancelled
                        // before it can hide the button.
                        mHandle.removeCallbacks(mCheckRunnable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateBtn(status);
                    updateUI();
                }
            });
        }

        @Override
        public void OnDownloadCompleted(File apk) {
           // Kept so the install click handler can reinstall this file instead of starting a new
           // check.
           mDownloadedApk = apk;
           AboutActivity.this.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   updateBtn(11);
                   updateUI();
               }
           });
            // Installation also starts here at once, from the callback's thread, and the install
            // button lets the user start it again later.
            AppUtils.installApp(apk);
        }

        @Override
        public void OnDownloadFail() {
            AboutActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(R.string.tip_download_fail);
                }
            });
        }
    };

    /**
     * Timeout for a manual check. If no status arrives within 16 seconds of the click, it detaches
     * the listener, shows the no-new-version text and hides the button through state -1.
     */
    Runnable mCheckRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "check upgrade timeout!");
            OnlineUpgrader.getInstance().setListener(null);
            tv_upgrade_info.setText(R.string.tip_no_new_version);
            updateBtn(-1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(AboutActivity.this, (getResources().getColor(R.color.colorToolbarBg)), 1);
        StatusBarUtil.setLightMode(AboutActivity.this);
        StatusBarUtil.hideFakeStatusBarView(this);
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(R.string.about);

        main_toolbar_iv_left.setOnClickListener(this);
        logoImageView.setOnClickListener(this);
        // The contact row stays hidden unless the stored owner phone number equals this fixed
        // value.
        if (PreferencesStoreCw.GetOwnerLoginPhoneNumber(this).equals("10000000000")) {
            rl_contact.setVisibility(View.VISIBLE);
        }
        try {
            // The version line is the version name between two string resources, and a lookup
            // failure leaves the layout's default text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            tv_app_version.setText(getString(R.string.version_name) + pInfo.versionName + getString(R.string.app_type));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For language code 1 both link texts get 《 and 》 as format arguments. Other languages
        // pass empty strings, except that the privacy text gets " | " as its first argument.
        if (ExtraFunc.GetPlang() == 1) {
            this.tv_user_announce.setText(String.format(getString(R.string.user_announce), "《", "》"));
            this.tv_privacy.setText(String.format(getString(R.string.privacy_proto), "《", "》"));
        } else {
            this.tv_user_announce.setText(String.format(getString(R.string.user_announce), "", ""));
            this.tv_privacy.setText(String.format(getString(R.string.privacy_proto), " | ", ""));
        }

        this.tv_user_announce.setClickable(true);
        this.tv_privacy.setClickable(true);

        this.tv_user_announce.setOnClickListener(this);
        this.tv_privacy.setOnClickListener(this);
        // The listener is registered before the status is read, so a change between the read and
        // the first draw still reaches this screen.
        OnlineUpgrader.getInstance().setListener(mUpgradeListener);
        updateBtn(OnlineUpgrader.getInstance().getStatus());
        updateUI();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the singleton from calling back into this destroyed activity.
        OnlineUpgrader.getInstance().setListener(null);
        try {
            mHandle.removeCallbacks(mCheckRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads the upgrader status again and handles four cases. Status 1 shows the details and a
     * download click, -1 shows the no-update text, 0 sets up a manual check, and 11 or higher
     * installs the downloaded file. Other values, such as 10 while downloading, keep the button's
     * previous click handler.
     */
    void updateUI() {
        if (OnlineUpgrader.getInstance().getStatus() == 1) {
            iv_upgrade.setVisibility(View.VISIBLE);
            Log.d(TAG, "Beta.getUpgradeInfo() != null");

            String info = "";
            // mNewVerInfo holds two descriptions separated by "----": the first is used for
            // language 1 and the second otherwise. Text with no separator gives a one-element
            // array, and the caught index error then leaves info empty for other languages.
            String[] strAry = OnlineUpgrader.getInstance().mNewVerInfo.split("----");
            try {
                if (ExtraFunc.GetPlang() == 1) {
                    info = strAry[0];
                } else {
                    info = strAry[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            tv_upgrade_info.setText(getString(R.string.new_version) + " " + OnlineUpgrader.getInstance().mNewVerName + "\n" + getString(R.string.file_size) + " " + OnlineUpgrader.getInstance().mNewVErSize / 1024 / 1024 + " M" + "\n" + getString(R.string.new_feature) + "\n" + info + "\n");

            btn_upgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For status 1 or higher, the button is switched to the disabled downloading
                    // state (10) before the download starts, so a second tap cannot start another
                    // download.
                    if (OnlineUpgrader.getInstance().getStatus() >= 1) {
                        Log.i(TAG, "getStatus:" + OnlineUpgrader.getInstance().getStatus());
                        updateBtn(10);
                        OnlineUpgrader.getInstance().startUpgrade();
                        ToastUtils.showShort(R.string.download_backround_tip);
                    }
                }
            });
        } else if (OnlineUpgrader.getInstance().getStatus() == -1) {
            tv_upgrade_info.setText(R.string.tip_no_new_version);
            iv_upgrade.setVisibility(View.GONE);
        } else if (OnlineUpgrader.getInstance().getStatus() == 0) {
            btn_upgrade.setVisibility(View.VISIBLE);
            btn_upgrade.setText(R.string.check_update);
            btn_upgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the button blocks repeated checks until a status callback
                    // re-enables it or the timeout hides it.
                    btn_upgrade.setEnabled(false);
                    btn_upgrade.setText(R.string.check_update_now);
                    // The timeout is posted before the check starts, so even an immediate status
                    // callback can cancel it.
                    mHandle.postDelayed(mCheckRunnable, 16 * 1000);
                    OnlineUpgrader.getInstance().checkUpdate();
                }
            });

        } else if (OnlineUpgrader.getInstance().getStatus() >= 11) {
            btn_upgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // After a completed download the saved file is installed again. Without one,
                    // for example in a new instance of this activity, the click requests a fresh
                    // check instead.
                    if (mDownloadedApk != null) {
                        AppUtils.installApp(mDownloadedApk);
                        return;
                    }
                    OnlineUpgrader.getInstance().checkUpdate();
                }
            });
        }
    }

    /*
    *升级按钮状态：【-1，无新版本】，【0，检测更新】【1，开始下载】【10，下载中】 【11，安装】【12，开始下载】
    * */
    public void updateBtn(int state) {
        Log.i(TAG, "Update button status:" + state);
        // State -1 hides the button and returns. Every other state shows it first, and a code
        // outside the switch, such as 2, only makes it visible and keeps its previous label and
        // enabled state.
        if (state == -1) {
            btn_upgrade.setVisibility(View.GONE);
            return;
        } else {
            btn_upgrade.setVisibility(View.VISIBLE);
        }
        switch (state) {
            case 0:
                btn_upgrade.setEnabled(true);
                btn_upgrade.setText(getString(R.string.check_update));
                break;
            case 1:
                btn_upgrade.setEnabled(true);
                btn_upgrade.setText(R.string.begin_download);
                break;
            case 10:
                btn_upgrade.setEnabled(false);
                btn_upgrade.setText(R.string.downloading);
                break;
            case 11:
                btn_upgrade.setEnabled(true);
                btn_upgrade.setText(getString(R.string.install));
                break;
            case 12:
                btn_upgrade.setEnabled(true);
                btn_upgrade.setText(R.string.begin_download);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.logoImageView:
                long curClickTime = System.currentTimeMillis();
                // Two logo taps less than 400 ms apart flip the global developMode flag.
                // lastClickTime is updated on every tap, so taps at 0, 300 and 600 ms toggle the
                // flag twice and leave it as it was.
                if ( curClickTime - lastClickTime < 400) {
                   GlobalData.developMode = !GlobalData.developMode;
                   int strResId = GlobalData.developMode ? R.string.developModeOpen : R.string.developModeClosed;
                   Toast.makeText(this, strResId, Toast.LENGTH_SHORT).show();
                }
                lastClickTime = curClickTime;
                break;
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.tv_privacy:
                intent = new Intent(AboutActivity.this, UserPrivacyProtocolActivity.class);
                intent.putExtra("ARG_URL", "https://ac18pro.example/h5mall/protocolPro/user_privacy_protocol.html");
                intent.putExtra("ARG_TITLE", "隐私政策");
                ActivityUtils.startActivity(intent);
                break;
            case R.id.tv_user_announce:
                intent = new Intent(AboutActivity.this, UserProtocolActivity.class);
                intent.putExtra("ARG_URL", "https://ac18pro.example/h5mall/protocolPro/user_protocol.html");
                intent.putExtra("ARG_TITLE", "用户协议");
                ActivityUtils.startActivity(intent);
                break;
        }
    }
}
