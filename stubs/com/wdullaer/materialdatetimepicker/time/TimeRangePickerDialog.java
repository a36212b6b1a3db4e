// Stand-in for the TimeRangePickerDialog the app imports beside the served materialdatetimepicker 3.6.4 (which has
// none): picks a start and an end time of day; OK hands both to the listener, which dismisses the dialog itself.
package com.wdullaer.materialdatetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

public class TimeRangePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeRangeSet(TimeRangePickerDialog view, int hourOfDayStart, int minuteStart, int secondStart,
                            int hourOfDayEnd, int minuteEnd, int secondEnd);
    }

    private OnTimeSetListener listener;
    private final int[] start = new int[3];
    private final int[] end = new int[3];
    private boolean enableSeconds;
    private boolean dismissOnPause;
    private Integer accentColor;
    private NumberPicker[] startPickers;
    private NumberPicker[] endPickers;

    public TimeRangePickerDialog() {
    }

    public void initialize(OnTimeSetListener listener, int hourOfDay, int minute, int second, boolean is24HourMode) {
        this.listener = listener;
        start[0] = end[0] = hourOfDay;
        start[1] = end[1] = minute;
        start[2] = end[2] = second;
    }

    public void setAccentColor(int color) {
        accentColor = color;
    }

    public void dismissOnPause(boolean dismissOnPause) {
        this.dismissOnPause = dismissOnPause;
    }

    public void enableSeconds(boolean enableSeconds) {
        this.enableSeconds = enableSeconds;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        startPickers = addRow(root, "Start", start);
        endPickers = addRow(root, "End", end);
        AlertDialog d = new AlertDialog.Builder(getActivity())
                .setView(root)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        d.setOnShowListener(di -> {
            Button ok = d.getButton(DialogInterface.BUTTON_POSITIVE);
            Button cancel = d.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (accentColor != null) {
                ok.setTextColor(accentColor);
                cancel.setTextColor(accentColor);
            }
            ok.setOnClickListener(v -> {
                for (int i = 0; i < 3; i++) {
                    startPickers[i].clearFocus();
                    endPickers[i].clearFocus();
                }
                if (listener != null) {
                    listener.onTimeRangeSet(this, startPickers[0].getValue(), startPickers[1].getValue(),
                            enableSeconds ? startPickers[2].getValue() : 0, endPickers[0].getValue(),
                            endPickers[1].getValue(), enableSeconds ? endPickers[2].getValue() : 0);
                }
            });
        });
        return d;
    }

    private NumberPicker[] addRow(LinearLayout root, String label, int[] init) {
        TextView title = new TextView(getActivity());
        title.setText(label);
        title.setGravity(Gravity.CENTER);
        if (accentColor != null) title.setTextColor(accentColor);
        root.addView(title);
        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(Gravity.CENTER);
        NumberPicker[] pickers = new NumberPicker[3];
        int[] max = {23, 59, 59};
        for (int i = 0; i < 3; i++) {
            NumberPicker p = new NumberPicker(getActivity());
            p.setMinValue(0);
            p.setMaxValue(max[i]);
            p.setValue(init[i]);
            p.setFormatter(v -> String.format(Locale.US, "%02d", v));
            if (i == 2 && !enableSeconds) p.setVisibility(View.GONE);
            pickers[i] = p;
            row.addView(p);
        }
        root.addView(row);
        return pickers;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dismissOnPause) dismiss();
    }
}
