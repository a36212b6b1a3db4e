/*
 * Shows a full-width dialog anchored to the bottom of the screen that counts down ten seconds and,
 * unless the user picks an action first, reports that playback should stop. onCreate sets up the
 * window, binds the views, wires the two buttons and starts the timer, in that order. Every exit
 * path goes through the overridden dismiss(): the stop button, the continue button and the timer's
 * finish. That dismiss() cancels the timer before closing, so the timer cannot report onStopPlay
 * after a button has already reported a choice. The listener receives either onStopPlay or
 * onContinuePlay(false).
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.quarotec.androidp2pclientwithlt.R;

public class EyeProtectDialog extends AppCompatDialog {
    /**
     * Sets both the first button label and the timer length, 10 × 1000 = 10000 ms.
     */
    private static final int COUNTDOWN_SECONDS = 10;
    
    private TextView tvHint;
    private TextView btnStop;
    private TextView btnContinue;
    private TextView cbRemind;
    
    /**
     * Changed only in onTick, from the time left on the timer.
     */
    private int remainingSeconds = COUNTDOWN_SECONDS;
    private CountDownTimer countDownTimer;
    /**
     * May be null; each callback site checks it before calling.
     */
    private final OnActionListener actionListener;
    private static final int REMIND_INTERVAL_MINUTES = 15;

    public interface OnActionListener {
        void onContinuePlay(boolean dontRemindAnymore);
        void onStopPlay();
    }

    public EyeProtectDialog(@NonNull Context context, OnActionListener listener) {
        super(context,R.style.BottomSheetDialog);
        this.actionListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_eye_protect);

        Window window = getWindow();
        // getWindow() can return null, and then the dialog keeps its theme's default placement and
        // animation.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);

            window.setWindowAnimations(R.style.BottomSheetAnimation);
        }
        
        // initViews must run first, because setupListeners and startCountdown dereference the
        // views it looks up.
        initViews();
        setupListeners();
        startCountdown();
    }
    
    private void initViews() {
        tvHint = findViewById(R.id.tv_hint);
        btnStop = findViewById(R.id.btn_stop);
        btnContinue = findViewById(R.id.btn_continue);
        cbRemind = findViewById(R.id.cb_remind);

        tvHint.setText(getContext().getResources().getString(R.string.static_ten_second_stop_play));
        // The count is passed as a String, so the format placeholder in continue_play must accept
        // a string, such as %s; %d would throw IllegalFormatConversionException.
        btnContinue.setText(String.format(getContext().getResources().getString(R.string.continue_play), COUNTDOWN_SECONDS+""));
        cbRemind.setText(getContext().getResources().getString(R.string.static_remind_me_after_15_minute));
    }
    
    private void setupListeners() {
        btnStop.setOnClickListener(v -> {
            // Dismissing first cancels the countdown, so onFinish cannot send a second stop after
            // this one.
            dismiss();
            if (actionListener != null) {
                actionListener.onStopPlay();
            }
        });
        
        btnContinue.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                // The flag is always false from this button.
                actionListener.onContinuePlay(false);
            }
        });
    }
    
    private void startCountdown() {
        // Ticks roughly once a second for 10000 ms. Integer division truncates, so 9980 ms left
        // shows 9.
        countDownTimer = new CountDownTimer(COUNTDOWN_SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingSeconds = (int) (millisUntilFinished / 1000);
                btnContinue.setText(String.format(getContext().getResources().getString(R.string.continue_play), remainingSeconds+""));
            }
            
            @Override
            public void onFinish() {

                // A timeout is reported just like pressing stop.
                dismiss();
                if (actionListener != null) {
                    actionListener.onStopPlay();
                }
            }
        }.start();
    }
    
    @Override
    public void dismiss() {
        // The null check covers dismiss() being called before onCreate has created the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }
}
