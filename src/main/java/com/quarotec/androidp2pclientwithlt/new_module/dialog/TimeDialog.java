package com.quarotec.androidp2pclientwithlt.new_module.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Picks a time of day as hour, minute and second.
 */
public class TimeDialog {

    public interface OnListener {
        void onSelected(BaseDialog dialog, int hour, int minute, int second);

        default void onCancel(BaseDialog dialog) {
        }
    }

    public static class Builder {
        private final Context context;
        private int hour;
        private int minute;
        private int second;
        private String title = "";
        private String confirm = "OK";
        private String cancel = "Cancel";
        private OnListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHour(int hour) {
            this.hour = hour;
            return this;
        }

        public Builder setMinute(int minute) {
            this.minute = minute;
            return this;
        }

        public Builder setSecond(int second) {
            this.second = second;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        private NumberPicker picker(int max, int value) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(0);
            picker.setMaxValue(max);
            picker.setValue(Math.max(0, Math.min(max, value)));
            picker.setFormatter(v -> v < 10 ? "0" + v : String.valueOf(v));
            return picker;
        }

        public BaseDialog show() {
            final BaseDialog dialog = new BaseDialog(context);
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, pad);

            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);

            LinearLayout pickers = new LinearLayout(context);
            pickers.setGravity(Gravity.CENTER);
            final NumberPicker hourPicker = picker(23, hour);
            final NumberPicker minutePicker = picker(59, minute);
            final NumberPicker secondPicker = picker(59, second);
            pickers.addView(hourPicker);
            pickers.addView(minutePicker);
            pickers.addView(secondPicker);
            root.addView(pickers);

            LinearLayout buttons = new LinearLayout(context);
            Button cancelButton = new Button(context);
            cancelButton.setText(cancel);
            Button confirmButton = new Button(context);
            confirmButton.setText(confirm);
            buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(buttons);

            cancelButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCancel(dialog);
                }
                dialog.dismiss();
            });
            confirmButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelected(dialog, hourPicker.getValue(), minutePicker.getValue(), secondPicker.getValue());
                } else {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(root);
            dialog.show();
            return dialog;
        }
    }
}
