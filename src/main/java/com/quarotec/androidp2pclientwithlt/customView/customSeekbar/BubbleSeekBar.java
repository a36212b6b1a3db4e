package com.quarotec.androidp2pclientwithlt.customView.customSeekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The electronic zoom bar of the players: 0 (no zoom) to 10. When the user lets go, the chosen
 * level is handed on as text, "" for no zoom.
 */
public class BubbleSeekBar extends AppCompatSeekBar {

    public interface OnDataCallback {
        void callback(String value);
    }

    private OnDataCallback mOnDataCallback;

    public BubbleSeekBar(Context context) {
        super(context);
        init();
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMax(10);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnDataCallback != null) {
                    int progress = seekBar.getProgress();
                    mOnDataCallback.callback(progress == 0 ? "" : String.valueOf(progress));
                }
            }
        });
    }

    /**
     * Shows a zoom level read from the device, e.g. 2.5 is shown as 3.
     */
    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    public void setOnDataCallback(OnDataCallback callback) {
        mOnDataCallback = callback;
    }
}
