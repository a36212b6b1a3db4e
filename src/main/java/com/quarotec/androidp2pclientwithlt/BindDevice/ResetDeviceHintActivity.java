package com.quarotec.androidp2pclientwithlt.BindDevice;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quarotec.androidp2pclientwithlt.R;

/**
 * How to reset a camera before pairing it again, opened from the pairing screen's bottom tips
 * (ARG_FROM names the caller); the button goes back to it.
 */
public class ResetDeviceHintActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText(R.string.reset_add_dev);
        Button ok = new Button(this);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> finish());
        root.addView(hint);
        root.addView(ok);
        setContentView(root);
    }
}
