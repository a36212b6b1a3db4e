package com.quarotec.androidp2pclientwithlt.BindDevice;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Reached when the LAN search found the camera that joined the Wi-Fi with the shown pairing code
 * (ARG_BIND_GID: its P2P id): it hands the camera on to be bound and named, "aiot" ids on platform
 * 2 and the others on platform 1, as the LAN list does.
 */
public class IpcWifiConnectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String gid = getIntent().getStringExtra("ARG_BIND_GID");
        Intent intent = new Intent(this, BindDevFinalActivity.class);
        intent.putExtra(BindDevFinalActivity.ARG_BIND_GID, gid);
        intent.putExtra(BindDevFinalActivity.ARG_BIND_DEV_USERNAME, "");
        intent.putExtra(BindDevFinalActivity.ARG_BIND_DEV_PWD, "");
        intent.putExtra(BindDevFinalActivity.ARG_BIND_TYPE_PLATFORM, gid != null && gid.contains("aiot") ? 2 : 1);
        startActivity(intent);
        finish();
    }
}
