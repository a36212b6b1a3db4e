/*
 * Reads the stored owner login phone number once in onCreate, encodes it as a black-on-white QR
 * bitmap and stacks that image above the same number as text, both centred in a vertical layout
 * built in code.
 */
package com.quarotec.androidp2pclientwithlt;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.yoojia.zxing.qrcode.Encoder;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;

/**
 * "My code" of the mine tab: shows this account as a QR code, which the owner of a device scans in
 * DeviceSharingScanActivity to share the device with this account.
 */
public class ReceiveDeviceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = PreferencesStoreCw.GetOwnerLoginPhoneNumber(this);
        // The square side is two thirds of the screen width in pixels, using integer division: a
        // 1080-px wide screen gives 720, and so does a 1081-px one.
        int side = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        Encoder encoder = new Encoder.Builder()
                .setBackgroundColor(Color.WHITE)
                .setCodeColor(Color.BLACK)
                .setOutputBitmapPadding(0)
                .setOutputBitmapWidth(side)
                .setOutputBitmapHeight(side)
                .build();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        ImageView code = new ImageView(this);
        // The same account string feeds the QR image and the caption, so a scanner reads exactly
        // what is printed below the code.
        code.setImageBitmap(encoder.encode(account));
        TextView name = new TextView(this);
        name.setGravity(Gravity.CENTER);
        name.setText(account);
        root.addView(code);
        root.addView(name);
        setContentView(root);
    }
}
