/*
 * Holds a player slot: a constraint layout that can be inflated from XML through its three
 * standard constructors and that records, through setDevice, a slot index, a container layout and
 * a device.
 */
package com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;

public class MyCommonPlayerView extends ConstraintLayout {

    private int playerIndex;
    private ConstraintLayout playerContainer;
    private DeviceManager.Device device;

    public MyCommonPlayerView(@NonNull Context context) {
        super(context);
    }

    public MyCommonPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCommonPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the three values; it builds no child views and starts no playback.
     */
    public void setDevice(int playerIndex, ConstraintLayout playerContainer, DeviceManager.Device device) {
        this.playerIndex = playerIndex;
        this.playerContainer = playerContainer;
        this.device = device;
    }
}
