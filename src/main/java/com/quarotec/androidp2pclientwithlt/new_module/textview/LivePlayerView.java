package com.quarotec.androidp2pclientwithlt.new_module.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quarotec.androidp2pclientwithlt.main_fragments.DeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;

import java.util.ArrayList;

/**
 * The live picture under the smart-alarm drawing screens: the app's live player view
 * (live_player_view.LivePlayerView) fed with the screens' CommonDevice channels, each looked up
 * as the device list's device by its iotId.
 */
public class LivePlayerView extends FrameLayout {

    private final com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView mPlayerView;

    public LivePlayerView(Context context) {
        this(context, null);
    }

    public LivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayerView = new com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView(context);
        addView(mPlayerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCurrentDevice(Context context, ArrayList<CommonDevice> devices, int index,
                                 com.quarotec.androidp2pclientwithlt.live_player.ali_lt_live_player.live_player_view.LivePlayerView.IGestureDetectListener listener) {
        ArrayList<DeviceManager.Device> list = new ArrayList<>();
        int position = 0;
        int selected = index;
        for (CommonDevice d : devices) {
            DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(d.getIotId());
            if (device != null) {
                list.add(device);
            } else if (position < index) {
                selected--;
            }
            position++;
        }
        mPlayerView.setCurrentDevice(context, list, selected, listener);
    }

    public void start() {
        mPlayerView.start();
    }

    public void stop() {
        mPlayerView.stop();
    }
}
