/*
 * Computes recording disk space live. onCreate builds the layout in code and seeds four numeric
 * fields with defaults. Each field's watcher calls update on every edit. update parses all four
 * fields, runs diskSizeGB and shows the result in GB and TB, or a dash when any field fails to
 * parse.
 */
package com.quarotec.androidp2pclientwithlt;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Disk calculator of the tools list: the disk space that recording needs, from the number of channels, the
 * stream bit rate (kbps), the hours recorded a day and the days kept.
 */
public class ToolDiskCalculatorActivity extends Activity {
    private EditText etChannels;
    private EditText etBitrate;
    private EditText etHours;
    private EditText etDays;
    private TextView tvResult;

    /** Gigabytes (1024^3 bytes) that the recordings take. */
    static double diskSizeGB(int channels, int bitrateKbps, double hoursPerDay, int days) {
        // Bit rate counts kilobits of 1000 bits and is divided by 8 for bytes per second. With the
        // defaults this is 4 × 256000 B/s × 24 h × 3600 s × 30 days = 2,654,208,000,000 bytes.
        double bytes = channels * (bitrateKbps * 1000.0 / 8) * hoursPerDay * 3600 * days;
        // Binary gigabytes: the default case gives about 2471.92, which update shows as "2471.9 GB
        // (2.41 TB)".
        return bytes / (1024.0 * 1024 * 1024);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.disk_calculator);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels; the cast truncates, so a density of 2.625 gives 42.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        etChannels = field(root, "Channels", "4");
        etBitrate = field(root, "Bit rate (kbps)", "2048");
        etHours = field(root, "Hours a day", "24");
        etDays = field(root, "Days kept", "30");
        tvResult = new TextView(this);
        tvResult.setTextSize(18);
        root.addView(tvResult);
        setContentView(root);
        // The first result is computed here, because each field's text is set before its watcher
        // is attached, so the defaults never trigger update.
        update();
    }

    private EditText field(LinearLayout root, String label, String value) {
        TextView tv = new TextView(this);
        tv.setText(label);
        root.addView(tv);
        EditText et = new EditText(this);
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et.setText(value);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update();
            }
        });
        root.addView(et);
        return et;
    }

    private void update() {
        // Guards calls made before tvResult exists. tvResult is created after all four fields, so
        // once it is set every field is set too.
        if (tvResult == null) {
            return;
        }
        try {
            double gb = diskSizeGB(Integer.parseInt(etChannels.getText().toString()),
                    Integer.parseInt(etBitrate.getText().toString()),
                    Double.parseDouble(etHours.getText().toString()),
                    Integer.parseInt(etDays.getText().toString()));
            tvResult.setText(String.format(Locale.US, "%.1f GB (%.2f TB)", gb, gb / 1024));
        } catch (NumberFormatException e) {
            tvResult.setText("-");
        }
    }
}
