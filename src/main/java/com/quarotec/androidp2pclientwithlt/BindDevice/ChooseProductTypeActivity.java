package com.quarotec.androidp2pclientwithlt.BindDevice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.quarotec.androidp2pclientwithlt.R;

/**
 * First step of adding a device: the user picks the kind of camera, and the pairing screen
 * (DeviceScanQrCodeActivity) opens with it as "camera_type" ("0" the camera, "1" the second kind,
 * which shows the other reset tip there).
 */
public class ChooseProductTypeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.device_scan);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[]{getString(R.string.camera), getString(R.string.camera1)}));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, DeviceScanQrCodeActivity.class);
            intent.putExtra("camera_type", String.valueOf(position));
            startActivity(intent);
            finish();
        });
        setContentView(listView);
    }
}
