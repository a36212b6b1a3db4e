package com.quarotec.androidp2pclientwithlt.BindDevice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.global.GlobalData;

/**
 * First step of adding a device: the user enters the Wi-Fi the camera is to join (name and
 * password, which the pairing screen shows in its code; left empty, it shows the account only)
 * and picks the kind of camera, and the pairing screen (DeviceScanQrCodeActivity) opens with it as
 * "camera_type" ("0" the camera, "1" the second kind, which shows the other reset tip there).
 */
public class ChooseProductTypeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.device_scan);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText ssid = new EditText(this);
        ssid.setHint(R.string.tip_input_wifi_ssid);
        EditText password = new EditText(this);
        password.setHint(R.string.tip_input_wifi_password);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[]{getString(R.string.camera), getString(R.string.camera1)}));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            GlobalData.wificfg_wifi_ssid = ssid.getText().toString();
            GlobalData.wificfg_wifi_password = password.getText().toString();
            Intent intent = new Intent(this, DeviceScanQrCodeActivity.class);
            intent.putExtra("camera_type", String.valueOf(position));
            startActivity(intent);
            finish();
        });
        root.addView(ssid);
        root.addView(password);
        root.addView(listView);
        setContentView(root);
    }
}
