// Stand-in for LinkVisual's player listener; the rarely used reports have empty defaults.
package com.aliyun.iotx.linkvisual.media.player.listener;

import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;

public interface ILVPlayerListener {
    void onPlayerStateChange(LVPlayerState state);

    void onError(LVPlayerError error);

    default void onRenderedFirstFrame(int firstLatency) {
    }

    default void onVideoSizeChanged(int width, int height) {
    }

    default void onVideoJitterBufferEmpty() {
    }

    default void onSeiInfoUpdate(byte[] bytes, int len, long timestamp) {
    }

    default void onStandardSeiInfoUpdate(byte[] bytes, int len, long timestamp) {
    }
}
