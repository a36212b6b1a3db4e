/*
 * Tip screen shown before a local camera connection. It picks a customer-specific hint from
 * P2PDefines flags and wires three taps. Back closes the screen. OK calls
 * LanDeviceManager.logoutAndClearAllDevices, opens LanDeviceListActivity and closes itself. The
 * hint text opens the system Wi‑Fi settings.
 */
package com.quarotec.androidp2pclientwithlt.user_login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.global.P2PDefines;
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceListActivity;
import com.quarotec.androidp2pclientwithlt.lan_live_player.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.jaeger.library.StatusBarUtil;

import deadline.statebutton.StateButton;

public class LocalCamConnectionTipActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "LocalCamConnectionTip";
    /**
     * Icon font loaded from assets in onCreate, so the back button's text renders as an icon
     * glyph.
     */
    Typeface mIconFont;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.btn_ok)
    StateButton btn_ok;
    @BindView(R.id.tv_go_to_wifi_setting)
    TextView tv_go_to_wifi_setting;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_cam_connection_tip);
        // Must follow setContentView so the @BindView fields can find their views. Until this call
        // every bound field is null.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);

        // The KJZY flag at 0 takes priority over the HE flag at 0. With neither at 0, the generic
        // Wi‑Fi tip text is shown.
        if(P2PDefines.APP_CUSTOM_TYPE_KJZY == 0){
            tv_go_to_wifi_setting.setText(R.string.goto_wifi_tip_kj);
        }
        else if(P2PDefines.APP_CUSTOM_TYPE_HE == 0){
            tv_go_to_wifi_setting.setText(R.string.goto_wifi_tip_he);
        }
        else{
            tv_go_to_wifi_setting.setText(R.string.goto_wifi_tip);
        }
        mIconFont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);

        toolbar_title.setText(R.string.local_connection);
        main_toolbar_iv_left.setTypeface(mIconFont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        // All three listeners point to this activity, and onClick tells them apart by view ID.
        tv_go_to_wifi_setting.setOnClickListener(this);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.main_toolbar_iv_left:
                finish();
                break;

            case R.id.btn_ok:
                // Device state is cleared before the list screen starts. finish then removes this
                // tip, so pressing back from the list skips it.
                LanDeviceManager.getInstance().logoutAndClearAllDevices();
                ActivityUtils.startActivity(new Intent(LocalCamConnectionTipActivity.this, LanDeviceListActivity.class));
                finish();
                break;

            case R.id.tv_go_to_wifi_setting:
                Intent it = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // This screen stays open, so the user comes back here after changing Wi‑Fi in
                // system settings.
                startActivityForResult(it, 0);
            default:
                break;
        }
    }
}
