package com.quarotec.androidp2pclientwithlt.lan_live_player;

import android.os.Bundle;

import com.quarotec.androidp2pclientwithlt.main_fragments.BaseActivity;

/**
 * The devices found on the local network, opened from the local-connection tip and the tools
 * list: it shows P2pLanSearchFragment, which searches while resumed and binds a tapped device.
 */
public class LanDeviceListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new P2pLanSearchFragment())
                    .commit();
        }
    }
}
