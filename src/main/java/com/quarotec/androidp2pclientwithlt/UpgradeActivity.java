/*
 * Shows the app's current version and drives an in-app update through the OnlineUpgrader
 * singleton. The screen attaches mUpgradeListener on create and clears it on destroy; status
 * changes, download completion and failures arrive through it and are posted to the UI thread.
 * updateBtn maps a numeric status to the button's text and enabled state, and updateUI sets the
 * info text and a click action that fits the status, so the two are called together after each
 * change. A 16-second timeout guards an update check started from this screen.
 */
package com.quarotec.androidp2pclientwithlt;

import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.upgradeimpl.OnlineUpgrader;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;

import deadline.statebutton.StateButton;

import java.io.File;

public class UpgradeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UpgradeActivity";
    Typeface mIconfont;

    @BindView(R.id.id_toolbar_normal)           RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)        Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)        Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)               TextView toolbar_title;

    @BindView(R.id.tv_curr_version)             TextView tv_curr_version;
    @BindView(R.id.tv_upgrade_info)             TextView tv_upgrade_info;

    @BindView(R.id.btn_upgrade)                 StateButton btn_upgrade;
    @BindView(R.id.iv_upgrade)                StateButton iv_upgrade;

    /**
     * Created with the activity on the main thread and used only to schedule and cancel
     * mCheckRunnable.
     */
    Handler mHandle = new Handler();

    /**
     * The last file reported by OnDownloadCompleted while this screen was open, or null.
     */
    File mApkFile;

    OnlineUpgrader.OnlineUpgraderListener mUpgradeListener = new OnlineUpgrader.OnlineUpgraderListener() {
        @Override
        public void OnUpgradeStatus(int status) {
            UpgradeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any status report means the check has answered, so the pending 16-second
                        // timeout is cancelled before the screen is refreshed.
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
        public void OnDownloadCompleted(File apk_file) {
            UpgradeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mApkFile = apk_file;
                    // 11 is the status that updateBtn shows with the install label and that
                    // updateUI's >= 11 branch uses to install mApkFile on a tap.
                    updateBtn(11);
                    updateUI();
                }
            });
            // Installation is started directly from the callback's thread, without waiting for the
            // posted UI update.
            AppUtils.installApp(apk_file);
        }

        @Override
        public void OnDownloadFail() {
            UpgradeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(R.string.tip_download_fail);
                }
            });
        }
    };

    Runnable mCheckRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "check upgrade timeout!");
            // Detaching the listener means a reply that arrives after the timeout no longer
            // changes this screen.
            OnlineUpgrader.getInstance().setListener(null);
            tv_upgrade_info.setText(R.string.tip_no_new_version);
            updateBtn(-1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        StatusBarUtil.setColor(UpgradeActivity.this,
                getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        ButterKnife.bind(UpgradeActivity.this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);
        toolbar_title.setText(R.string.version);

        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);

            tv_curr_version.setText(getString(R.string.curr_version) + " " + info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is attached before the status is read, and the screen is drawn from the
        // singleton's current status, so reopening this screen during a download shows that state.
        OnlineUpgrader.getInstance().setListener(mUpgradeListener);
        updateBtn(OnlineUpgrader.getInstance().getStatus());
        updateUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singleton's reference to this activity's listener so that later callbacks do
        // not touch the views of a destroyed screen; the pending timeout is removed for the same
        // reason.
        OnlineUpgrader.getInstance().setListener(null);
        try {
            mHandle.removeCallbacks(mCheckRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_toolbar_iv_left) {
            finish();
        }
    }

    void updateUI() {
        // Only statuses -1, 0, 1 and values of 11 or above match a branch. For any other value,
        // such as 10, the text and click action stay as they were.
        if (OnlineUpgrader.getInstance().getStatus() == 1) {
            Log.d(TAG, "Beta.getUpgradeInfo() != null");
            // release notes: Chinese part first, English part after "----"
            String[] notes = OnlineUpgrader.getInstance().mNewVerInfo.split("----");

            String log = "";
            // If the notes contain no ---- separator, notes has one element. When GetPlang() is
            // not 1, notes[1] then throws, and the catch leaves log empty, so the feature line is
            // blank.
            try {
                if (ExtraFunc.GetPlang() == 1) {
                    log = notes[0];
                } else {
                    log = notes[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The size is divided by 1024 twice before " M" is appended; for example, 5242880
            // gives 5.
            tv_upgrade_info.setText(getString(R.string.new_version) + " " + OnlineUpgrader.getInstance().mNewVerName + "\n" +
                    getString(R.string.file_size) + " " + OnlineUpgrader.getInstance().mNewVErSize/1024/1024 + " M\n" +
                    getString(R.string.new_feature) + "\n" +
                    log + "\n");
            btn_upgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is read again at tap time, because it may have changed after this
                    // listener was set.
                    if (OnlineUpgrader.getInstance().getStatus() >= 1) {
                        Log.i(TAG, "getStatus:" + OnlineUpgrader.getInstance().getStatus());
                        // The button switches to the disabled downloading state before
                        // startUpgrade, so a second tap cannot start another download while this
                        // one runs.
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
                    btn_upgrade.setEnabled(false);
                    btn_upgrade.setText(R.string.check_update_now);
                    // Timeout of 16000 ms. If no status arrives by then, mCheckRunnable shows no
                    // new version and hides the button; an earlier reply through OnUpgradeStatus
                    // cancels it.
                    mHandle.postDelayed(mCheckRunnable, 1000*16);
                    OnlineUpgrader.getInstance().checkUpdate();
                }
            });
        } else if(OnlineUpgrader.getInstance().getStatus() >= 11) {
            btn_upgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Installs only if a download finished while this screen was open. After the
                    // screen is reopened, mApkFile is null, so status 11 downloads again, as does
                    // status 12.
                    if (OnlineUpgrader.getInstance().getStatus() == 11 && mApkFile != null) {
                        AppUtils.installApp(mApkFile);
                    } else {
                        updateBtn(10);
                        OnlineUpgrader.getInstance().startUpgrade();
                        ToastUtils.showShort(R.string.download_backround_tip);
                    }
                }
            });
        }
    }

    public void updateBtn(int status) {
        Log.i(TAG, "Update button status:" + status);
        // -1 hides both buttons and returns early. Every other status makes btn_upgrade visible,
        // and a value with no case (such as 2) leaves its text and enabled state unchanged.
        if (status == -1) {
            btn_upgrade.setVisibility(View.GONE);
            iv_upgrade.setVisibility(View.GONE);
            return;
        }

        btn_upgrade.setVisibility(View.VISIBLE);
        switch (status) {
            case 0: {
                btn_upgrade.setEnabled(true);
                btn_upgrade.setText(getString(R.string.check_update));
                break;
            }

            case 1: {
                btn_upgrade.setEnabled(true);
                btn_upgrade.setText(R.string.begin_download);
                break;
            }

            case 10: {
                btn_upgrade.setEnabled(false);
                btn_upgrade.setText(R.string.downloading);
                break;
            }

            case 11: {
                btn_upgrade.setEnabled(true);
                btn_upgrade.setText(getString(R.string.install));
                break;
            }

            case 12: {
                btn_upgrade.setEnabled(true);
                btn_upgrade.setText(R.string.begin_download);
                break;
            }

        }
    }
}
