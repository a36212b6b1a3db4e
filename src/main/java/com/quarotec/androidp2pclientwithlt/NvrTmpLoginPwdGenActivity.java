package com.quarotec.androidp2pclientwithlt;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * NVR temporary login password of the tools list, opened with the serial number scanned from the NVR's QR
 * code (ARG_SERIAL_NUM). The rule that turns a serial into the temporary password is the NVR maker's and is
 * not in this program's sources: this screen shows the scanned serial only (named in the README as a gap).
 */
public class NvrTmpLoginPwdGenActivity extends Activity {
    public static final String ARG_SERIAL_NUM = "ARG_SERIAL_NUM";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.nvr_tmp_pwd);
        TextView tv = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(18);
        String serial = getIntent().getStringExtra(ARG_SERIAL_NUM);
        tv.setText(serial == null ? "" : serial);
        setContentView(tv);
    }
}
