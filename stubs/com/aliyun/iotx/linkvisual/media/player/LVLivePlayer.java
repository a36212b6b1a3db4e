// Stand-in for LinkVisual's live player (see StandInPlayer): plays a device's live stream by iotId as a
// plain frame and reports its states.
package com.aliyun.iotx.linkvisual.media.player;

import android.content.Context;

import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;

public class LVLivePlayer extends StandInPlayer {
    private LVStreamType streamType;
    private int bufferedFrameCount;
    private int reconnectCount;

    public LVLivePlayer(Context context) {
        super(context);
    }

    public void setLiveDataSource(String iotId, LVStreamType type) {
        setLiveDataSource(iotId, type, 0);
    }

    public void setLiveDataSource(String iotId, LVStreamType type, int timeoutMs) {
        source = iotId;
        streamType = type;
    }

    public void setBufferedFrameCount(int count) {
        bufferedFrameCount = count;
    }

    public void setReconnectCount(int count) {
        reconnectCount = count;
    }

    public void audioFocus() {
    }

    public void reset() {
        stop();
        source = null;
    }
}
