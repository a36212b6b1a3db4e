/*
 * Builds a tools menu as a vertical list of SettingsItem rows inside add_item_root and sends a tap
 * on a row to another screen. Each row is registered with this activity and an integer index.
 * onRootClick reads that index back from the tapped view's tag and switches on it, so the indices
 * passed in onCreate and the cases in onRootClick must stay matched. One row is added only in
 * develop mode, and the QR row checks the scanned text before opening the password screen with it.
 * The toolbar back button finishes the activity.
 */
package com.quarotec.androidp2pclientwithlt;

import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceListActivity;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrManager;

import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.blankj.utilcode.util.ActivityUtils;
import com.jaeger.library.StatusBarUtil;
import com.quarotec.androidp2pclientwithlt.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.main_fragments.ExtraFunction;

public class ToolsListActivity extends BaseActivity implements View.OnClickListener, SettingsItem.OnRootClickListener {
    private static final String TAG = "ToolsListActivity";
    /**
     * Icon font loaded from assets in onCreate. The toolbar buttons use it so that icon string
     * resources such as R.string.icon_back draw as glyphs rather than letters.
     */
    Typeface mIconfont;

    @BindView(R.id.main_toolbar_iv_left)        Button main_toolbar_iv_left;
    @BindView(R.id.toolbar_title)               TextView toolbar_title;
    @BindView(R.id.main_toolbar_iv_right)        Button main_toolbar_iv_right;

    @BindView(R.id.id_add_item_root)            LinearLayout add_item_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_list);
        StatusBarUtil.setColor(ToolsListActivity.this,
                getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        // Binding must run after setContentView, because the @BindView fields are looked up in the
        // inflated layout and stay null until this call.
        ButterKnife.bind(ToolsListActivity.this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        // The right button only gets the font here; it receives no text or click listener in this
        // class.
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(R.string.tools);
        main_toolbar_iv_left.setOnClickListener(this);

        // Rows appear in the order they are added. The second argument of setOnRootClickListener
        // (1 here) is the value onRootClick expects to cast from the view tag to open
        // LanDeviceListActivity.
        add_item_root.addView(new SettingsItem(this)
                        .initMine(R.drawable.settings_wifi,
                                getResources().getString(R.string.preview_lan_device),
                                "", true)
                        .setRootPaddingTopBottom(10, 10)
                        .setLeftIconSize(32, 32)
                        .setTextContentSize(16)
                        .setTextContentColor(R.color.black)
                        .setDividerBottomHeight(0)
                        .setOnRootClickListener(this,1)
        );

        // Index 2 is registered only if GlobalData.developMode is true when the screen is created,
        // so outside that mode no row reaches case 2 in onRootClick.
        if (GlobalData.developMode) {
            add_item_root.addView(new SettingsItem(this)
                    .initMine(R.drawable.device_upgrade,
                            getResources().getString(R.string.upgrade_firmware),
                            "", true)
                    .setRootPaddingTopBottom(10, 10)
                    .setLeftIconSize(32, 32)
                    .setTextContentSize(16)
                    .setTextContentColor(R.color.black)
                    .setDividerBottomHeight(0)
                    .setOnRootClickListener(this, 2)
            );
        }

        add_item_root.addView(new SettingsItem(this)
                            .initMine(R.drawable.nvr_pwd_find,
                                    getResources().getString(R.string.nvr_tmp_pwd),
                                    "", true)
                            .setRootPaddingTopBottom(10, 10)
                            .setLeftIconSize(32, 32)
                            .setTextContentSize(16)
                            .setTextContentColor(R.color.black)
                            .setDividerBottomHeight(0)
                            .setOnRootClickListener(this, 3)
        );

        // This row uses index 5, not 4, and there is no case 4. A new row needs both a fresh index
        // and a matching case in onRootClick.
        add_item_root.addView(new SettingsItem(this)
                .initMine(R.drawable.settings_storage,
                        getResources().getString(R.string.disk_calculator),
                        "", true)
                .setRootPaddingTopBottom(10, 10)
                .setLeftIconSize(32, 32)
                .setTextContentSize(16)
                .setTextContentColor(R.color.black)
                .setDividerBottomHeight(0)
                .setOnRootClickListener(this, 5)
        );
    }

    @Override
    public void onClick(View v) {
        // Only the left toolbar button is registered with this listener, so any other id is
        // ignored.
        if (v.getId() == R.id.main_toolbar_iv_left) {
            finish();
        }
    }

    @Override
    public void onRootClick(View v) {
        // Unboxes the tag of the tapped row; a null or non-Integer tag would throw here. An index
        // with no matching case falls through the switch and does nothing.
        int idx = (int) v.getTag();
        switch (idx) {
            case 1: {
                ActivityUtils.startActivity(new Intent(
                                                ToolsListActivity.this,
                                                LanDeviceListActivity.class));
                break;
            }

            case 2: {
                ActivityUtils.startActivity(new Intent(
                                                ToolsListActivity.this,
                                                LanUpgradeActivity.class));
                break;
            }

            case 3: {
                // Configures the shared QrManager and starts the scanner; the decoded text arrives
                // later in onScanSuccess.
                QrManager.getInstance().init(ExtraFunction.buildQrScanConfig(
                                "",
                                getString(R.string.nvr_tmp_pwd_qr),
                                getString(R.string.tip_select_qr_image),
                                false))
                        .startScan(this, new QrManager.OnScanResultCallback() {
                            @Override
                            public void onScanSuccess(ScanResult result) {
                                Log.i("QRCode", "onScanSuccess: " + result.getContent());
                                // Anything over 20 characters is rejected with an info dialog. A
                                // 21-character code shows invalid_serial_num, while a code of 20
                                // characters or fewer, including an empty one, is passed on.
                                if (result.getContent().length() > 20) {
                                    TipDialogs.showNormalInfoDialog(ToolsListActivity.this,
                                            getString(R.string.tip),
                                            getString(R.string.invalid_serial_num));
                                } else {
                                    Intent i = new Intent(ToolsListActivity.this, NvrTmpLoginPwdGenActivity.class);
                                    // The raw scanned text travels under the key ARG_SERIAL_NUM,
                                    // which NvrTmpLoginPwdGenActivity must read with the same key.
                                    i.putExtra("ARG_SERIAL_NUM", result.getContent());
                                    ActivityUtils.startActivity(i);
                                }
                            }

                            @Override
                            public void onOpenInputDialog(AppCompatActivity activity) {

                            }
                        });
                break;
            }

            case 5: {
                ActivityUtils.startActivity(new Intent(
                                                ToolsListActivity.this,
                                                ToolDiskCalculatorActivity.class));
                break;
            }
        }
    }
}
